/*
 * Tests the file-record service end to end. It covers the admin pages for auth apps, client apps,
 * groups and upload records, and the REST server endpoints that validate uploads and visits and
 * keep file records. It also covers the client servlet that stores, serves and deletes the files
 * themselves. Rows carry the suffix u, and clean deletes them from the four tables by suffix.
 * post, json and data wrap MockMvc and parse replies with Jackson. client builds a multipart
 * request by hand and runs it on a fresh FrwsClientServlet outside MockMvc.
 */
package com.sydanex.jdone.frws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.frws.sdk.FrwsClientServlet;
import com.sydanex.frwsServer.entity.FrwsUploadFile;
import com.sydanex.jdone.JdoneTestBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The file-server control plane, its pages and the file-server stand-in. */
@SuppressWarnings("unchecked")
public class FrwsTest extends JdoneTestBase {

	/**
	 * Sent as the at parameter wherever a call must pass the auth check; "wrong" is sent instead
	 * to see the check fail.
	 */
	private static final String AT = "JdoneLocalFrwsAuthCode0000000001";
	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Each test prefixes it (a, b, c, g, B, C, f) to form marks and business ids, so clean can
	 * match them all by suffix.
	 */
	private final String u = Long.toString(System.nanoTime(), 36);
	private MockHttpSession session;

	@Before
	public void signIn() throws Exception {
		session = admin();
	}

	@After
	public void clean() {
		// The pattern "%" + u matches any mark ending in u, whatever its prefix letter.
		jdbc.update("delete from frws_auth_app where auth_app_mark like ?", "%" + u);
		jdbc.update("delete from frws_client_app where app_mark like ?", "%" + u);
		jdbc.update("delete from frws_group where group_mark like ?", "%" + u);
		jdbc.update("delete from frws_upload_file where biz_id like ?", "%" + u);
	}

	private ResultActions post(String path, String... kv) throws Exception {
		MockHttpServletRequestBuilder r = req(HttpMethod.POST, path).session(session).header("X-Requested-With", "XMLHttpRequest");
		for (int i = 0; i < kv.length; i += 2) r.param(kv[i], kv[i + 1]);
		return mvc.perform(r);
	}

	private Map<String, Object> json(String path, String... kv) throws Exception {
		return JSON.readValue(post(path, kv).andReturn().getResponse().getContentAsString(), Map.class);
	}

	private Map<String, Object> data(String path, String... kv) throws Exception {
		// Only for replies that wrap their payload in a "data" object; the cast throws if data is
		// a list.
		return (Map<String, Object>) json(path, kv).get("data");
	}

	private int count(String where, Object... args) {
		// "where" is pasted into the SQL, with args bound to its placeholders.
		return jdbc.queryForObject("select count(*) from frws_upload_file where " + where, Integer.class, args);
	}

	/** a request to the file client stand-in (/frws/client/*); files: name, content, ... */
	private MockHttpServletResponse client(String op, String at, String fileId, String bizId, String bizType, String... files) throws Exception {
		MockHttpServletRequest r = new MockHttpServletRequest(servletContext, "POST", CTX + "/frws/client/" + op);
		// MockHttpServletRequest does not derive the path info from the URI, so "/op" is set by
		// hand.
		r.setPathInfo("/" + op);
		r.addParameter("at", at);
		if (fileId != null) r.addParameter("fileId", fileId);
		// A multipart body is built only when files are given; files come as name/content pairs,
		// e.g. "a.txt", "hello" adds one file part after the bizId and bizType parts.
		if (files.length > 0) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			StringBuilder s = new StringBuilder();
			s.append("--XB\r\nContent-Disposition: form-data; name=\"bizId\"\r\n\r\n").append(bizId).append("\r\n");
			s.append("--XB\r\nContent-Disposition: form-data; name=\"bizType\"\r\n\r\n").append(bizType).append("\r\n");
			for (int i = 0; i < files.length; i += 2) {
				s.append("--XB\r\nContent-Disposition: form-data; name=\"file\"; filename=\"").append(files[i]).append("\"\r\n\r\n").append(files[i + 1]).append("\r\n");
			}
			// Ends with the closing boundary --XB--; the body is encoded as UTF-8, so non-ASCII
			// file names and contents reach the servlet as UTF-8 bytes.
			b.write(s.append("--XB--\r\n").toString().getBytes(StandardCharsets.UTF_8));
			r.setContentType("multipart/form-data; boundary=XB");
			r.setContent(b.toByteArray());
		}
		FrwsClientServlet servlet = new FrwsClientServlet();
		// A new servlet is created and initialised on every call, so no state carries over between
		// calls.
		servlet.init(new MockServletConfig(servletContext, "frwsClient"));
		MockHttpServletResponse resp = new MockHttpServletResponse();
		servlet.service(r, resp);
		return resp;
	}

	private Map<String, Object> clientJson(MockHttpServletResponse resp) throws Exception {
		return JSON.readValue(resp.getContentAsString(), Map.class);
	}

	@Test
	public void authAppsClientAppsAndGroupsAreSavedListedAndDeleted() throws Exception {
		post("/authApp/save", "authAppMark", "a" + u).andExpect(jsonPath("$.success").value(true));
		String id = jdbc.queryForObject("select id from frws_auth_app where auth_app_mark = ?", String.class, "a" + u);
		String code = jdbc.queryForObject("select auth_code from frws_auth_app where id = ?", String.class, id);
		// Saving an auth app generates a 32-character auth code; the rename that follows keeps the
		// same code, which the page query checks.
		assertEquals(32, code.length());
		post("/authApp/save", "id", id, "authAppMark", "b" + u).andExpect(jsonPath("$.success").value(true));
		post("/authApp/findPageList", "authAppMark", "b" + u, "page", "1", "rows", "10")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].authCode").value(code));
		post("/clientApp/save", "appName", "c", "appMark", "c" + u, "clientRootUrl", "/jdone").andExpect(jsonPath("$.success").value(true));
		post("/clientApp/findAll", "appMark", "c" + u).andExpect(jsonPath("$[0].clientRootUrl").value("/jdone"));
		// The storage, client and auth-app lists are stored as comma-separated text, which
		// findById returns unchanged.
		post("/group/save", "groupName", "g", "groupMark", "g" + u, "storageList", "s1,s2", "clientList", "c" + u,
				"authAppList", "b" + u, "belongMatchStrs", "4401").andExpect(jsonPath("$.success").value(true));
		String gid = jdbc.queryForObject("select id from frws_group where group_mark = ?", String.class, "g" + u);
		// A save with only id and name keeps the other columns, so storageList is still "s1,s2".
		post("/group/save", "id", gid, "groupName", "g2").andExpect(jsonPath("$.success").value(true));
		post("/group/findById", "id", gid).andExpect(jsonPath("$.groupName").value("g2")).andExpect(jsonPath("$.storageList").value("s1,s2"));
		post("/group/groupForm", "id", gid).andExpect(view().name("frws/group/groupForm")).andExpect(model().attributeExists("group"));
		post("/group/delete", "id", gid).andExpect(jsonPath("$.success").value(true));
		post("/authApp/delete", "id", id).andExpect(jsonPath("$.success").value(true));
		post("/group/findPageList", "groupMark", "g" + u, "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(0));
		// After the delete, findById returns an empty body, so the root path has no value.
		post("/authApp/findById", "id", id).andExpect(jsonPath("$").doesNotExist());
	}

	@Test
	public void uploadValidatePicksAGroupOfTheAppAndOrganisation() throws Exception {
		// The app, client and group are written directly so the group's match strings are known;
		// the group accepts organisation codes matched by 4401 or 4402.
		jdbc.update("insert into frws_auth_app (id, auth_app_mark, auth_code) values (?, ?, ?)", "a" + u, "a" + u, "code" + u);
		jdbc.update("insert into frws_client_app (id, app_mark, client_root_url) values (?, ?, 'http://files.test')", "c" + u, "c" + u);
		jdbc.update("insert into frws_group (id, group_mark, storage_list, client_list, auth_app_list, belong_match_strs) values (?, ?, 's1', ?, ?, '4401,4402')",
				"g" + u, "g" + u, "c" + u, "a" + u);
		// 440200 is expected to pick this group and return its mark and the client's root URL;
		// 330100 and a missing osc find no group, and a wrong code fails the check with a
		// different message.
		Map<String, Object> ok = data("/rest/frws/server/uploadValidate", "at", "code" + u, "osc", "440200");
		assertEquals(true, ok.get("isSuccess"));
		assertEquals("g" + u, ok.get("groupMark"));
		assertEquals("http://files.test", ok.get("clientRootUrl"));
		assertEquals("未搜索到文件上传分组及容器！", data("/rest/frws/server/uploadValidate", "at", "code" + u, "osc", "330100").get("msg"));
		assertEquals("未搜索到文件上传分组及容器！", data("/rest/frws/server/uploadValidate", "at", "code" + u).get("msg"));
		assertEquals("校验不通过", data("/rest/frws/server/uploadValidate", "at", "wrong", "osc", "440200").get("msg"));
	}

	@Test
	public void fileRecordsAreRegisteredListedVisitedCopiedAndDeleted() throws Exception {
		// For client app "local", the download URL is built from the client download path with the
		// auth code and file id as parameters.
		Map<String, Object> saved = data("/rest/frws/server/saveFileInfo", "at", AT, "id", "f" + u, "realName", "a.txt", "fileType", "txt",
				"bizId", "B" + u, "bizType", "doc", "clientAppMark", "local", "filePath", "default/x/a.txt");
		assertTrue(((String) saved.get("downUrl")).startsWith("/jdone/frws/client/download?at=" + AT + "&fileId=f" + u));
		Map<String, Object> list = json("/rest/frws/server/getFileInfoList", "at", AT, "bizId", "B" + u);
		assertEquals("a.txt", ((List<Map<String, Object>>) list.get("data")).get(0).get("realName"));
		// A wrong auth code makes the list call report status false.
		assertEquals(false, json("/rest/frws/server/getFileInfoList", "at", "wrong", "bizId", "B" + u).get("status"));
		assertEquals("default/x/a.txt", data("/rest/frws/server/visitValidate", "at", AT, "fileId", "f" + u).get("filePath"));
		assertEquals(false, data("/rest/frws/server/visitValidate", "at", "wrong", "fileId", "f" + u).get("isSuccess"));
		// Copying needs no auth code: each record of the source business id is duplicated under
		// the new id and type with the same file_path; a source with no records yields a message
		// instead.
		assertEquals(true, json("/rest/frws/server/fileMultiplexing", "bizId", "C" + u, "bizType", "copy", "sourceBizId", "B" + u).get("status"));
		assertEquals(1, count("biz_id = ? and biz_type = 'copy' and file_path = 'default/x/a.txt'", "C" + u));
		assertEquals("无文件可复用", json("/rest/frws/server/fileMultiplexing", "bizId", "C" + u, "sourceBizId", "none" + u).get("msg"));
		assertEquals(true, json("/rest/frws/server/deleteFileInfo", "at", AT, "fileId", "f" + u).get("status"));
		assertEquals(0, count("id = ?", "f" + u));
		// An unknown client app mark makes the save fail.
		assertEquals(false, json("/rest/frws/server/saveFileInfo", "at", AT, "id", "g" + u, "realName", "b.txt",
				"bizId", "B" + u, "clientAppMark", "none" + u, "filePath", "x/b.txt").get("status"));
	}

	@Test
	public void testEndpointShowsTheIndexView() throws Exception {
		// Sent without a session.
		mvc.perform(req(HttpMethod.GET, "/rest/frws/server/test")).andExpect(view().name("index"));
	}

	@Test
	public void uploadedFileRecordsAreSearchedSavedAndDeleted() throws Exception {
		post("/uploadFile/save", "realName", "r" + u + ".txt", "bizId", "B" + u, "filePath", "x/r.txt").andExpect(jsonPath("$.success").value(true));
		String id = jdbc.queryForObject("select id from frws_upload_file where biz_id = ?", String.class, "B" + u);
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// Bounding the upload time by today finds the record; an end date before the upload
		// excludes it.
		post("/uploadFile/findPageList", "realName", "r" + u, "uploadStartTime", today, "uploadEndTime", today, "page", "1", "rows", "10")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].id").value(id));
		post("/uploadFile/findPageList", "realName", "r" + u, "uploadEndTime", "2020-01-01", "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(0));
		assertEquals("B" + u, ((FrwsUploadFile) post("/uploadFile/uploadFileForm", "id", id).andReturn().getModelAndView().getModel().get("uploadFile")).getBizId());
		post("/uploadFile/delete", "id", id).andExpect(jsonPath("$.success").value(true));
		assertEquals(0, count("id = ?", id));
	}

	@Test
	public void filesStoredThroughTheStandInComeBackByBizIdAndType() throws Exception {
		// The upload URL for organisation 330100 is expected to carry AT as its auth code.
		Map<String, Object> apply = json("/rest/jdone/com/frws/getUploadUrl", "orgSysCode", "330100");
		assertEquals(true, apply.get("status"));
		assertTrue(((String) apply.get("uploadUrl")).startsWith("/jdone/frws/client/upload?at=" + AT));
		// One upload carries two files under type doc and a second carries one under type img,
		// giving three records for the business id, one of them of type img.
		Map<String, Object> up = clientJson(client("upload", AT, null, "B" + u, "doc", "a.txt", "hello", "说明.txt", "文"));
		assertEquals(true, up.get("status"));
		assertEquals(true, clientJson(client("upload", AT, null, "B" + u, "img", "c.png", "png")).get("status"));
		List<Map<String, Object>> all = (List<Map<String, Object>>) json("/rest/jdone/com/frws/getFileInfoList", "bizId", "B" + u).get("data");
		assertEquals(3, all.size());
		List<Map<String, Object>> img = (List<Map<String, Object>>) json("/rest/jdone/com/frws/getFileInfoList", "bizId", "B" + u, "bizType", "img").get("data");
		assertEquals("c.png", img.get(0).get("realName"));
		// Both doc records are stored with auth app mark "jdone".
		assertEquals(2, count("biz_id = ? and biz_type = 'doc' and auth_app_mark = 'jdone'", "B" + u));
		// The first returned record is a.txt, so downloading it yields "hello".
		String fileId = (String) ((List<Map<String, Object>>) up.get("data")).get(0).get("id");
		assertEquals("hello", client("download", AT, fileId, null, null).getContentAsString());
		// A wrong auth code makes download answer 404 and delete report status false.
		assertEquals(404, client("download", "wrong", fileId, null, null).getStatus());
		assertEquals(false, clientJson(client("delete", "wrong", fileId, null, null)).get("status"));
		// Files live under the frws.storage.dir property, falling back to jdone-frws in the system
		// temp folder, at the record's file_path.
		File stored = new File(PropertiesManager.getProp("frws.storage.dir", System.getProperty("java.io.tmpdir") + "/jdone-frws"),
				jdbc.queryForObject("select file_path from frws_upload_file where id = ?", String.class, fileId));
		assertTrue(stored.isFile());
		// The copy shares the original's file_path, so both records point at the same stored file.
		json("/rest/frws/server/fileMultiplexing", "bizId", "C" + u, "sourceBizId", "B" + u, "sourceFileIdList", fileId);
		String copyId = jdbc.queryForObject("select id from frws_upload_file where biz_id = ?", String.class, "C" + u);
		// Deleting the original removes its row but leaves the file while the copy still refers to
		// it; deleting the copy then removes the file.
		assertEquals(true, clientJson(client("delete", AT, fileId, null, null)).get("status"));
		assertEquals(0, count("id = ?", fileId));
		assertTrue(stored.isFile());
		assertEquals(true, clientJson(client("delete", AT, copyId, null, null)).get("status"));
		assertFalse(stored.exists());
		// An empty bizId is rejected with a message and nothing is stored.
		assertEquals("bizId不能为空", clientJson(client("upload", AT, null, "", "doc", "d.txt", "x")).get("msg"));
		// Listing without a bizId reports status false.
		assertEquals(false, json("/rest/jdone/com/frws/getFileInfoList", "bizType", "img").get("status"));
	}
}
