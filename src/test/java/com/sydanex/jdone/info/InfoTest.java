/*
 * Integration tests drive the notice, file-resource and attachment endpoints through MockMvc as a
 * signed-in admin. They check JSON replies, view names and model attributes, and read the database
 * through jdbc to confirm what was stored. Every row a test creates carries the suffix u, so the
 * @After step can remove it by pattern. Within each test the order of requests matters, because
 * later calls use ids that were read back after earlier saves.
 */
package com.sydanex.jdone.info;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.sydanex.framework.core.frws.file.ByteFileObj;
import com.sydanex.frws.sdk.FrwsApiForThirdPart;
import com.sydanex.frws.sdk.core.obj.FileInfoObj;
import com.sydanex.frws.sdk.core.obj.UploadParamObj;
import com.sydanex.jdone.JdoneTestBase;
import com.sydanex.jdone.modules.info.entity.JdoneInfoNotice;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Notices, their categories and reading; file resources, versions, categories, download centre; business attachments. */
public class InfoTest extends JdoneTestBase {

	/**
	 * A base-36 rendering of nanoTime, for example a short lowercase token of digits and letters.
	 * JUnit 4 builds a new instance for each test method, so each test gets its own suffix. Names,
	 * marks and business ids end in it so that clean() can match them with a leading wildcard.
	 */
	private final String u = Long.toString(System.nanoTime(), 36);
	private MockHttpSession session;

	@Before
	public void signIn() throws Exception {
		// The admin session is replaced before every test, so no test inherits login state from
		// another.
		session = admin();
	}

	@After
	public void clean() {
		// Mute rows are matched on info_id, which here are notice ids such as "n" + u. Rows that
		// point at other rows (mutes, versions, user-role links) are deleted before the rows they
		// name.
		jdbc.update("delete from jdone_info_user_notice_notrmd where info_id like ?", "%" + u);
		// Titles are matched with wildcards on both sides, so any title holding u is removed.
		jdbc.update("delete from jdone_info_notice where title like ?", "%" + u + "%");
		jdbc.update("delete from jdone_info_notice_cat where name like ?", "%" + u);
		jdbc.update("delete from jdone_info_relfile_version where version like ?", "%" + u);
		jdbc.update("delete from jdone_info_relfile where mark like ?", "%" + u);
		jdbc.update("delete from jdone_info_relfile_cat where mark like ?", "%" + u);
		// This one pattern covers every upload made here: business ids b+u, v2+u and f+u all end
		// in u.
		jdbc.update("delete from frws_upload_file where biz_id like ?", "%" + u);
		// The user, role and link are matched by exact id, because only the mute test inserts
		// them.
		jdbc.update("delete from jdone_sys_user_role where id = ?", "ur" + u);
		jdbc.update("delete from jdone_sys_user where id = ?", "us" + u);
		jdbc.update("delete from jdone_sys_role where id = ?", "ro" + u);
	}

	/**
	 * Parameters come in name/value pairs: post(s, "/p", "a", "1", "b", "2") sets a=1 and b=2. An
	 * odd count throws ArrayIndexOutOfBoundsException when the last key is read. Every request is
	 * marked as an XMLHttpRequest.
	 */
	private ResultActions post(MockHttpSession s, String path, String... kv) throws Exception {
		MockHttpServletRequestBuilder r = req(HttpMethod.POST, path).session(s).header("X-Requested-With", "XMLHttpRequest");
		for (int i = 0; i < kv.length; i += 2) r.param(kv[i], kv[i + 1]);
		return mvc.perform(r);
	}

	/**
	 * Sends the request with the admin session set up before the test.
	 */
	private ResultActions post(String path, String... kv) throws Exception {
		return post(session, path, kv);
	}

	/**
	 * The table and where text are spliced into the SQL, and only the values in args are bound.
	 * Spring's queryForObject throws unless exactly one row matches, so the names used to look up
	 * ids must be unique.
	 */
	private String id(String table, String where, Object... args) {
		return jdbc.queryForObject("select id from " + table + " where " + where, String.class, args);
	}

	/**
	 * Stores a one-byte file holding "x" through the frws SDK, bound to the given business id and
	 * type. Listing attachments by that business id then finds it, and its size is reported as
	 * "1".
	 */
	private FileInfoObj upload(String bizId, String bizType, String name) {
		UploadParamObj p = new UploadParamObj();
		p.setBizId(bizId);
		p.setBizType(bizType);
		p.setOrgSysCode("330000000000");
		return FrwsApiForThirdPart.uploadByteFile(new ByteFileObj(name, "x".getBytes(StandardCharsets.UTF_8)), p);
	}

	@SuppressWarnings("unchecked")
	private List<JdoneInfoNotice> notices(MockHttpSession s) throws Exception {
		// Renders the index page for the given session and returns its "notices" model attribute,
		// which holds the notices that user is reminded of.
		return (List<JdoneInfoNotice>) mvc.perform(req(HttpMethod.GET, "/index").session(s)).andReturn().getModelAndView().getModel().get("notices");
	}

	private boolean shows(List<JdoneInfoNotice> notices, String title) {
		// A notice counts as shown only when a title matches exactly.
		return notices.stream().anyMatch(n -> title.equals(n.getTitle()));
	}

	@Test
	public void noticeCategoriesAreSavedListedAndDeleted() throws Exception {
		// A save without an id creates the category. The second save passes the id read back by
		// name, so it renames the same row instead of adding another.
		post("/info/notice/saveCat", "name", "c" + u).andExpect(jsonPath("$.success").value(true));
		String cat = id("jdone_info_notice_cat", "name = ?", "c" + u);
		post("/info/notice/saveCat", "id", cat, "name", "d" + u).andExpect(jsonPath("$.success").value(true));
		// The paged query finds the renamed category, and its submitter column carries the admin's
		// display name.
		post("/info/notice/getNoticeCatPageData", "name", "d" + u, "page", "1", "rows", "10")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].tjrSfzhName").value("管理员"));
		post("/info/notice/noticeCatForm", "id", cat).andExpect(view().name("jdone/info/noticeCatForm")).andExpect(model().attributeExists("noticeCat"));
		post("/info/notice/deleteNoticeCat", "id", cat).andExpect(jsonPath("$.success").value(true));
		// Unlike notices, deleted categories are removed outright.
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_info_notice_cat where id = ?", Integer.class, cat));
	}

	@Test
	public void noticesAreSavedWithAttachmentsPublishedAndDeletedLogically() throws Exception {
		String bid = "b" + u;
		// The empty form prepares a business id and a default reminder window for a new notice.
		post("/info/notice/noticeForm").andExpect(view().name("jdone/info/noticeForm"))
				.andExpect(model().attributeExists("businessId", "rmdStartDate", "rmdEndDate", "noticeCats"));
		// A save without an id stores the notice under the given businessId, which the page query
		// below confirms by expecting rows[0].id to equal bid.
		post("/info/notice/save", "businessId", bid, "title", "草稿" + u, "isPublish", "0", "content", "c").andExpect(jsonPath("$.success").value(true));
		assertNotNull(upload(bid, "Notice_Accessory", "a.txt").getDownUrl());
		post("/info/notice/getNoticePageData", "title", u, "isPublish", "0", "page", "1", "rows", "10")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].id").value(bid)).andExpect(jsonPath("$.rows[0].rmdEndDate").isNotEmpty());
		// Passing id updates the draft in place; only the new title is checked.
		post("/info/notice/save", "id", bid, "businessId", bid, "title", "改" + u, "isPublish", "0").andExpect(jsonPath("$.success").value(true));
		// Publishing sets is_publish to 1 and stamps fbsj, and the edited title must still be
		// stored.
		post("/info/notice/isPublishNotice", "id", bid).andExpect(jsonPath("$.success").value(true));
		assertEquals(1, (int) jdbc.queryForObject("select is_publish from jdone_info_notice where id = ? and title = ? and fbsj is not null", Integer.class, bid, "改" + u));
		// The preview lists the single attachment uploaded earlier under the same business id.
		assertEquals(1, ((List<?>) post("/info/notice/previewNotice/" + bid).andExpect(view().name("jdone/info/previewNotice"))
				.andReturn().getModelAndView().getModel().get("fileInfoList")).size());
		// The delete is logical: the row stays with isdel = 1, but the page query no longer counts
		// it.
		post("/info/notice/deleteNotice", "id", bid).andExpect(jsonPath("$.success").value(true));
		post("/info/notice/getNoticePageData", "title", u, "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(0));
		assertEquals(1, (int) jdbc.queryForObject("select isdel from jdone_info_notice where id = ?", Integer.class, bid));
		// A save that omits isPublish is rejected.
		post("/info/notice/save", "businessId", "x" + u, "title", "无发布" + u).andExpect(jsonPath("$.success").value(false));
		// Unknown ids make each endpoint report failure, and the preview page falls back to the
		// error view.
		post("/info/notice/deleteNotice", "id", "none" + u).andExpect(jsonPath("$.success").value(false));
		post("/info/notice/isPublishNotice", "id", "none" + u).andExpect(jsonPath("$.success").value(false));
		mvc.perform(req(HttpMethod.GET, "/info/notice/previewNotice/none" + u).session(session)).andExpect(view().name("error"));
	}

	@Test
	public void aPublishedNoticeShowsOnTheIndexUntilTheUserMutesIt() throws Exception {
		// Builds a second, non-admin user with a role of level 40. The stored password hash must
		// match ADMIN_PASSWORD, because the clerk logs in with it below.
		jdbc.update("insert into jdone_sys_role (id, code, name, level) values (?, ?, 'clerk', 40)", "ro" + u, "R" + u);
		jdbc.update("insert into jdone_sys_user (id, login_id, login_psd, name, id_card, org_sys_code) values (?, ?, '0192023A7BBD73250516F069DF18B500', 'clerk', ?, '330000000000')",
				"us" + u, "l" + u, "ic" + u);
		jdbc.update("insert into jdone_sys_user_role (id, user_id, rid, role_code, role_name) values (?, ?, ?, ?, 'clerk')", "ur" + u, "us" + u, "ro" + u, "R" + u);
		MockHttpSession clerk = (MockHttpSession) login("l" + u, ADMIN_PASSWORD);
		// One published notice and one draft, to show that only published ones reach the index.
		post("/info/notice/save", "businessId", "n" + u, "title", "公告" + u, "isPublish", "1").andExpect(jsonPath("$.success").value(true));
		post("/info/notice/save", "businessId", "d" + u, "title", "草稿" + u, "isPublish", "0").andExpect(jsonPath("$.success").value(true));
		assertTrue(shows(notices(clerk), "公告" + u));
		assertFalse(shows(notices(clerk), "草稿" + u));
		// The index-notice call returns the published title inside its msg text.
		post("/info/notice/getIndexNotice").andExpect(jsonPath("$.msg").value(containsString("公告" + u)));
		// The clerk mutes the notice; the admin still sees it afterwards, so muting applies per
		// user.
		post(clerk, "/info/notice/notrmd", "infoId", "n" + u).andExpect(jsonPath("$.success").value(true));
		assertFalse(shows(notices(clerk), "公告" + u));
		assertTrue("another user is still reminded", shows(notices(session), "公告" + u));
		mvc.perform(req(HttpMethod.GET, "/info/notice/noticeViewList").session(clerk)).andExpect(view().name("jdone/info/noticeViewList"));
	}

	@Test
	public void fileResourcesVersionsAndCategoriesMakeTheDownloadCentre() throws Exception {
		// Categories are found again by their mark, which stays the same when the name changes.
		post("/info/relfileCatSave", "name", "类" + u, "mark", "c" + u, "orderNo", "0").andExpect(jsonPath("$.success").value(true));
		String cat = id("jdone_info_relfile_cat", "mark = ?", "c" + u);
		post("/info/relfileCatSave", "id", cat, "name", "类2" + u, "mark", "c" + u, "orderNo", "0").andExpect(jsonPath("$.success").value(true));
		// A JSONPath filter finds the renamed category, because other categories can share the
		// first page.
		post("/info/getInfoCatData", "page", "1", "rows", "100").andExpect(jsonPath("$.rows[?(@.name == '类2" + u + "')]").exists());
		post("/info/openInfoCatForm", "id", cat).andExpect(model().attributeExists("infoCat"));
		// Two resources under the same category: a is published later, while b stays unpublished.
		for (String m : new String[] { "a", "b" }) {
			post("/info/relfileSave", "name", "软件" + m, "mark", m + u, "catId", cat, "state", "1").andExpect(jsonPath("$.success").value(true));
		}
		String file = id("jdone_info_relfile", "mark = ?", "a" + u);
		// The update omits state; the listing below still finds both resources by the shared
		// suffix.
		post("/info/relfileSave", "id", file, "name", "软件A", "mark", "a" + u, "catId", cat).andExpect(jsonPath("$.success").value(true));
		// The listing joins in the category name, so it shows the renamed value.
		post("/info/getInfoRelfileData", "mark", u, "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(2))
				.andExpect(jsonPath("$.rows[?(@.name == '软件A')].catName").value("类2" + u));
		post("/info/openInfoRelfileForm", "id", file).andExpect(view().name("jdone/info/infoRelfileForm")).andExpect(model().attributeExists("infoRelfile", "catList"));

		// The version form receives the resource id and a fresh versionId for the new version.
		post("/info/openInfoVersionForm", "infoId", file).andExpect(model().attribute("infoId", file)).andExpect(model().attributeExists("versionId"));
		// v1 is saved as the default, v2 is saved as a non-default, and a save without isDefault
		// is rejected.
		post("/info/relfileVersionSave", "versionId", "v1" + u, "infoId", file, "version", "1" + u, "versionState", "正式", "isDefault", "1").andExpect(jsonPath("$.success").value(true));
		post("/info/relfileVersionSave", "versionId", "v2" + u, "infoId", file, "version", "2" + u, "isDefault", "0").andExpect(jsonPath("$.success").value(true));
		post("/info/relfileVersionSave", "versionId", "v3" + u, "infoId", file, "version", "3" + u).andExpect(jsonPath("$.success").value(false));
		// The resource row points at its default version, v1.
		assertEquals("v1" + u, jdbc.queryForObject("select version_id from jdone_info_relfile where id = ?", String.class, file));
		// Making v2 the default copies its version text into the resource row and clears isDefault
		// on v1.
		post("/info/modifyInfoDefault", "id", "v2" + u).andExpect(jsonPath("$.success").value(true));
		assertEquals("2" + u, jdbc.queryForObject("select version from jdone_info_relfile where id = ?", String.class, file));
		post("/info/getInfoVersionData", "infoId", file, "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(2))
				.andExpect(jsonPath("$.rows[?(@.id == 'v1" + u + "')].isDefault").value(0));
		// The installer file is attached to version v2, the current default.
		upload("v2" + u, "Info_Version", "setup.exe");

		// After publishing, the download data lists resource a with version v2, while unpublished
		// b stays out.
		post("/info/modifyInfoPublish", "id", file).andExpect(jsonPath("$.success").value(true));
		post("/info/getInfoDownloadData").andExpect(jsonPath("$[?(@.id == '" + file + "')].versionId").value("v2" + u))
				.andExpect(jsonPath("$[?(@.mark == 'b" + u + "')]").doesNotExist());
		post("/info/getCatDownloadData").andExpect(jsonPath("$[?(@.id == '" + cat + "')]").exists());
		post("/com/frws/getFilesInfoByBizId", "bid", "v2" + u, "btype", "Info_Version").andExpect(jsonPath("$[0].name").value("setup.exe"));

		// Deleting the default version unpublishes its resource.
		post("/info/deleteVersionById", "id", "v2" + u).andExpect(jsonPath("$.success").value(true));
		assertEquals(0, (int) jdbc.queryForObject("select is_publish from jdone_info_relfile where id = ?", Integer.class, file));
		// Deleting the category leaves its resources in place and sets their cat_id to an empty
		// string.
		post("/info/deleteInfoCatById", "id", cat).andExpect(jsonPath("$.success").value(true));
		assertEquals("", jdbc.queryForObject("select cat_id from jdone_info_relfile where id = ?", String.class, file));
		// Only resource a is deleted, so one match on the suffix remains.
		post("/info/deleteRelfileById", "id", file).andExpect(jsonPath("$.success").value(true));
		post("/info/getInfoRelfileData", "mark", u, "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(1));
		// Every delete or modify endpoint reports failure for an id that does not exist.
		for (String path : new String[] { "/info/deleteRelfileById", "/info/modifyInfoPublish", "/info/deleteVersionById", "/info/deleteInfoCatById", "/info/modifyInfoDefault" }) {
			post(path, "id", "none" + u).andExpect(jsonPath("$.success").value(false));
		}
	}

	@Test
	public void loggedInPagesGetAnUploadUrlAndListAttachments() throws Exception {
		// The upload URL carries an at= token and points at the frws client upload path.
		mvc.perform(req(HttpMethod.GET, "/com/frws/getUploadUrl").session(session)).andExpect(jsonPath("$.status").value(true))
				.andExpect(jsonPath("$.uploadUrl").value(startsWith("/jdone/frws/client/upload?at=")));
		// Two files share one business id but differ in type, so filtering on "doc" returns only
		// A.TXT. Its type is reported as "txt" and its size as the string "1".
		upload("f" + u, "doc", "A.TXT");
		upload("f" + u, "img", "b.png");
		post("/com/frws/getFilesInfoByBizId", "bid", "f" + u, "btype", "doc").andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$[0].type").value("txt")).andExpect(jsonPath("$[0].size").value("1"))
				.andExpect(jsonPath("$[0].downUrl").value(containsString("/frws/client/download?")));
		// An unknown business id gives an empty array, not an error.
		post("/com/frws/getFilesInfoByBizId", "bid", "none" + u, "btype", "doc").andExpect(jsonPath("$.length()").value(0));
	}
}
