/*
 * Drives the REST API's login, role, dictionary, attachment and workflow operations through
 * MockMvc, the way a front end without a server session would. send performs a request, sending a
 * token as the X-Token header when given, and parses the answer. The answer's isSuccess, message
 * and data fields are read by call, data and refused, and token logs in on top of them. Tests
 * create users, roles, a workflow model and uploaded files whose keys all carry the per-instance
 * suffix u. clean deletes those rows after every test, first waiting for reminder messages of the
 * test's business to drain.
 */
package com.sydanex.jdone.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sydanex.frws.sdk.FrwsClientServlet;
import com.sydanex.jdone.JdoneTestBase;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.Cookie;

import org.junit.After;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The open REST API as a separated front end uses it, without a server session, its login
 * token sent as header X-Token (or cookie __user_token__, or parameter __it).
 */
public class ApiRestTest extends JdoneTestBase {

	/**
	 * Base path of the basic service; operation names such as loginWithPassword are appended to
	 * it.
	 */
	private static final String B = "/api/rest/jdone/sys/ApiFrontBasicService/";
	/**
	 * Base path of the workflow engine service, used the same way as B.
	 */
	private static final String E = "/api/rest/jdone/act/ApiFrontActEngineService/";
	/**
	 * Organisation code given to created users as org_code and org_sys_code, and expected back in
	 * the upload URL and in the organisation rows of a workflow node.
	 */
	private static final String ORG = "330000000000";
	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * nanoTime in base 36, so every test instance gets its own suffix; all created keys end with
	 * it, so clean removes only this test's rows.
	 */
	private final String u = Long.toString(System.nanoTime(), 36);

	@After
	public void clean() throws Exception {
		// Polls up to 50 times at 100 ms (about 5 seconds at most) while reminder messages for
		// business W{u} remain, and stops as soon as the count is zero; the history delete below
		// then runs after that wait, or after the limit if the rows never drain.
		for (int i = 0; i < 50 && jdbc.queryForObject("select count(*) from jdone_rmd_msg where biz_id = ?", Integer.class, "W" + u) > 0; i++) {
			Thread.sleep(100);
		}
		// Workflow and reminder rows are all keyed by business id W{u}; instance rows go last,
		// after the rows that describe their tasks and handling.
		for (String t : new String[] { "jdone_rmd_msg_his", "jdone_act_inst_pend_task", "jdone_act_inst_node_pro", "jdone_act_instance" }) {
			jdbc.update("delete from " + t + " where biz_id = ?", "W" + u);
		}
		// Nodes are removed before the model they belong to.
		jdbc.update("delete from jdone_act_node where model_mark = ?", "api" + u);
		jdbc.update("delete from jdone_act_model where model_mark = ?", "api" + u);
		// The pattern T%{u} matches every id user() builds: users T{name}{u}, roles T{code}{u} and
		// user-role links T{name}{code}{u}; links are deleted before the users and roles they
		// join.
		jdbc.update("delete from jdone_sys_user_role where user_id like ?", "T%" + u);
		jdbc.update("delete from jdone_sys_user where id like ?", "T%" + u);
		jdbc.update("delete from jdone_sys_role where id like ?", "T%" + u);
		// Files uploaded by client() are always stored under business F{u}.
		jdbc.update("delete from frws_upload_file where biz_id = ?", "F" + u);
	}

	/**
	 * kv holds name/value pairs posted as request parameters, so it must have even length or kv[i
	 * + 1] throws; a null token sends no header, which is how tests check refusal of anonymous
	 * calls. The body is parsed as UTF-8 JSON whatever the HTTP status.
	 */
	private JsonNode send(MockHttpServletRequestBuilder r, String token, String... kv) throws Exception {
		if (token != null) r.header("X-Token", token);
		for (int i = 0; i < kv.length; i += 2) r.param(kv[i], kv[i + 1]);
		return JSON.readTree(mvc.perform(r).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	/**
	 * Every API operation here is called with POST.
	 */
	private JsonNode call(String token, String path, String... kv) throws Exception {
		return send(req(HttpMethod.POST, path), token, kv);
	}

	/** The data of a successful answer. */
	private JsonNode data(String token, String path, String... kv) throws Exception {
		JsonNode r = call(token, path, kv);
		// The whole answer is the assertion message, so a failure shows the server's refusal text.
		assertTrue(r.toString(), r.get("isSuccess").asBoolean());
		return r.get("data");
	}

	/**
	 * Asserts a refused answer whose message contains the given text; a substring is enough.
	 */
	private void refused(JsonNode r, String message) {
		assertFalse(r.toString(), r.get("isSuccess").asBoolean());
		assertTrue(r.toString(), r.get("message").asText().contains(message));
	}

	private String token(String user, String password) throws Exception {
		// The data of a successful password login is the token string itself.
		return data(null, B + "loginWithPassword", "username", user, "password", password).asText();
	}

	/** User T{name}{u} of ORG (login id lower case, password test123) holding roles T{code}{u}; returns the login id. */
	private String user(String name, String... codes) {
		// With name U and u = abc this gives id TUabc and login id tuabc; the tests log these
		// users in with password test123.
		String id = "T" + name + u;
		jdbc.update("insert into jdone_sys_user (id, login_id, id_card, login_psd, name, org_code, org_name, org_sys_code) values (?, ?, ?, ?, ?, ?, '平台管理单位', ?)",
				id, id.toLowerCase(), id, "CC03E747A6AFBBCBF8BE7668ACFEBEE5", name, ORG, ORG);
		for (String c : codes) {
			// Each code inserts a new role row T{code}{u} at level 10, so a code may be passed
			// only once per test or the role id repeats.
			jdbc.update("insert into jdone_sys_role (id, code, name, level) values (?, ?, ?, 10)", "T" + c + u, "T" + c + u, c);
			// The user-role id T{name}{code}{u} is what the API later reports as
			// currentUserRoleId, e.g. TUAabc for user U and role A.
			jdbc.update("insert into jdone_sys_user_role (id, user_id, rid, role_code, role_name, grant_type) values (?, ?, ?, ?, ?, '1')",
					"T" + name + c + u, id, "T" + c + u, "T" + c + u, c);
		}
		// token() needs the lower-case login id, not the stored id.
		return id.toLowerCase();
	}

	/**
	 * Returns a new array of a followed by b, leaving a untouched, so the shared parameter list w
	 * can be extended per call.
	 */
	private static String[] with(String[] a, String... b) {
		List<String> all = new ArrayList<String>(Arrays.asList(a));
		all.addAll(Arrays.asList(b));
		return all.toArray(new String[0]);
	}

	/** The file client stand-in (/frws/client/*) at url; with names: a multipart upload of those files to business F{u}. */
	private String client(String url, String... names) throws Exception {
		// Calls the servlet directly instead of through MockMvc; url must contain '?', and the
		// part before it becomes the request URI. For /a/b/c?x=1&y=2 the URI is /a/b/c, the path
		// info /c and the parameters x=1 and y=2.
		MockHttpServletRequest r = new MockHttpServletRequest(servletContext, "POST", url.substring(0, url.indexOf('?')));
		r.setPathInfo(url.substring(url.lastIndexOf('/'), url.indexOf('?')));
		// Each pair is split at its first '=' only, so a value may itself contain '='; a pair
		// without '=' would throw.
		for (String kv : url.substring(url.indexOf('?') + 1).split("&")) {
			r.addParameter(kv.split("=", 2)[0], kv.split("=", 2)[1]);
		}
		// Every request body carries business F{u} and type doc, separated by boundary XB, whether
		// or not files follow.
		StringBuilder s = new StringBuilder("--XB\r\nContent-Disposition: form-data; name=\"bizId\"\r\n\r\nF" + u
				+ "\r\n--XB\r\nContent-Disposition: form-data; name=\"bizType\"\r\n\r\ndoc\r\n");
		for (String n : names) {
			// Each name becomes one file part whose content is the name itself.
			s.append("--XB\r\nContent-Disposition: form-data; name=\"file\"; filename=\"").append(n).append("\"\r\n\r\n").append(n).append("\r\n");
		}
		r.setContentType("multipart/form-data; boundary=XB");
		// The closing boundary ends the multipart body.
		r.setContent(s.append("--XB--\r\n").toString().getBytes(StandardCharsets.UTF_8));
		FrwsClientServlet servlet = new FrwsClientServlet();
		// A fresh servlet is built and initialised with the test servlet context on every call.
		servlet.init(new MockServletConfig(servletContext));
		MockHttpServletResponse resp = new MockHttpServletResponse();
		servlet.service(r, resp);
		// Callers look for "status":true in this raw text.
		return resp.getContentAsString(StandardCharsets.UTF_8);
	}

	@Test
	public void frontEndLogsInAndLoadsItsProfileWithItsToken() throws Exception {
		// A wrong password and empty credentials are both refused with the same message.
		refused(call(null, B + "loginWithPassword", "username", ADMIN, "password", "wrong"), "帐号或密码错误");
		refused(call(null, B + "loginWithPassword", "username", "", "password", ""), "帐号或密码错误");
		String t = token(ADMIN, ADMIN_PASSWORD);
		JsonNode p = data(t, B + "loginTokenValidate");
		assertEquals("管理员", p.get("name").asText());
		assertEquals("[\"SUPER_ADMIN\"]", p.get("roles").toString());
		assertEquals("jdone", p.get("currentAppId").asText());
		assertTrue(p.get("userRouters").toString().contains("\"path\":\"/sys/app/appList\""));
		assertTrue(p.get("pageViewPermissions").toString().contains("sys_menu_del"));
		assertTrue(p.get("refreshToken").asText().startsWith("eyJ"));
		assertTrue(p.get("avatar").asText().startsWith("https://"));
		// Header __user_caid__ selects the current application, overriding the default jdone.
		assertEquals("jdone_hall", send(req(HttpMethod.GET, B + "loginTokenValidate").header("__user_caid__", "jdone_hall"), t).get("data").get("currentAppId").asText());
		// Token and application id may both come as cookies; token is null here, so no X-Token
		// header is sent.
		assertEquals("jdone_hall", send(req(HttpMethod.GET, B + "loginTokenValidate").cookie(new Cookie("__user_token__", t), new Cookie("__user_caid__", "jdone_hall")), null)
				.get("data").get("currentAppId").asText());
		// The token is also accepted as request parameter __it.
		assertEquals(ADMIN, data(null, B + "loginTokenValidate", "__it", t).get("userInfo").get("loginId").asText());
		refused(call(null, B + "loginTokenValidate"), "未检测到当前访问用户的身份信息");
		// A corrupted token gets a different message from a missing one.
		refused(call(t + "x", B + "loginTokenValidate"), "令牌校验失败");

		// Login by login id needs no password; its token sits in userInfo.identityToken.
		JsonNode byLoginId = data(null, B + "loginWithLoginId", "loginId", ADMIN);
		assertEquals("管理员", data(byLoginId.get("userInfo").get("identityToken").asText(), B + "loginTokenValidate").get("name").asText());
		assertEquals(ADMIN, data(null, B + "loginWithIdCard", "idCard", "330000199001010011").get("userInfo").get("loginId").asText());
		// Unknown id card and unknown login id are refused with different messages.
		refused(call(null, B + "loginWithIdCard", "idCard", "nosuch" + u), "user not found");
		refused(call(null, B + "loginWithLoginId", "loginId", "nosuch" + u), "帐号或密码错误");
	}

	@Test
	public void roleIsSwitchedTokenRefreshedAndSessionEnded() throws Exception {
		// Roles A and B give user-role ids TUA{u} and TUB{u}.
		String t = token(user("U", "A", "B"), "test123");
		JsonNode p = data(t, B + "loginTokenValidate");
		assertEquals(2, p.get("roles").size());
		// Picks whichever role is not current, so the switch is visible whichever one the server
		// chose first.
		String other = ("TUA" + u).equals(p.get("currentUserRoleId").asText()) ? "TUB" + u : "TUA" + u;
		// Switching returns a new access token; isDefault true also stores the role as the user's
		// default, checked in the database below.
		String t2 = data(t, B + "changeLoginRole", "userRoleId", other, "isDefault", "true").get("accessToken").asText();
		assertEquals(other, data(t2, B + "loginTokenValidate").get("currentUserRoleId").asText());
		assertEquals(other, jdbc.queryForObject("select default_user_role_id from jdone_sys_user where id = ?", String.class, "TU" + u));
		// Refreshing must yield a different token that still carries the switched role.
		String t3 = data(t2, B + "refreshToken").get("accessToken").asText();
		assertNotEquals(t2, t3);
		assertEquals(other, data(t3, B + "loginTokenValidate").get("currentUserRoleId").asText());
		// A successful logout answers with empty data.
		assertEquals("", data(t3, B + "logout").asText());
		refused(call(t3 + "x", B + "refreshToken"), "令牌校验失败");
		refused(call(null, B + "changeLoginRole", "userRoleId", other), "未检测到当前访问用户的身份信息");
	}

	@Test
	public void dictionariesAndAttachmentsForTheFrontEnd() throws Exception {
		// Page 2 with 3 rows per page holds Total - 3 rows only when the dictionary has 4 to 6
		// entries; with Total 5 it holds 2.
		JsonNode d = data(null, B + "getDynamicDicData", "dicName", "ZD_SYS_JSJB", "page", "2", "pagesize", "3");
		assertEquals(d.get("Total").asInt() - 3, d.get("Rows").size());
		// Filters rows by a value of the name field.
		d = data(null, B + "getDynamicDicData", "dicName", "ZD_SYS_JSJB", "queryFields", "name", "queryValue", "省");
		assertEquals("10", d.get("Rows").get(0).get("code").asText());
		// An unknown dictionary answers success with Total 0 instead of a refusal.
		assertEquals(0, data(null, B + "getDynamicDicData", "dicName", "NOSUCH").get("Total").asInt());

		refused(call(null, B + "getUploadUrl"), "未检测到当前访问用户的身份信息");
		String url = data(token(ADMIN, ADMIN_PASSWORD), B + "getUploadUrl").get("uploadUrl").asText();
		// The upload URL carries the caller's organisation code as parameter osc.
		assertTrue(url, url.contains("osc=" + ORG));
		assertTrue(client(url, "a.txt", "b.PDF").contains("\"status\":true"));
		// Two files come back for business F{u} and type doc.
		JsonNode files = data(null, B + "getFilesInfoByBizId", "bid", "F" + u, "btype", "doc");
		assertEquals(2, files.size());
		assertTrue(files.toString(), files.findValuesAsText("name").containsAll(Arrays.asList("a.txt", "b.PDF")));
		// Upload b.PDF is reported with type pdf.
		assertTrue(files.findValuesAsText("type").contains("pdf"));
		// The first file's deleteUrl goes through client() with no file names, so its body carries
		// only bizId and bizType.
		assertTrue(client(files.get(0).get("deleteUrl").asText()).contains("\"status\":true"));
		// Without btype, files of every type are returned; one is left after the delete.
		assertEquals(1, data(null, B + "getFilesInfoByBizId", "bid", "F" + u).size());
		assertEquals(0, data(null, B + "getFilesInfoByBizId", "bid", "F" + u, "btype", "other").size());
	}

	@Test
	public void workflowV2IsDrivenThroughRest() throws Exception {
		// The model and its nodes are set up through the session-based admin pages; only the
		// process itself runs through REST.
		MockHttpSession admin = admin();
		String model = JSON.readTree(mvc.perform(req(HttpMethod.POST, "/act/model/save").session(admin).param("modelMark", "api" + u)
				.param("modelName", "接口流程").param("dealUrl", "/x")).andReturn().getResponse().getContentAsString()).get("id").asText();
		// dw holds role TD{u}, fz holds role TF{u}.
		String dw = user("D", "D"), fz = user("F", "F");
		// sh is a review node for role TD{u} with no incoming node; sp is an approval node for
		// role TF{u} reached from sh.
		String sh = node(admin, model, "sh", "D", "1", "");
		String sp = node(admin, model, "sp", "F", "0", sh);
		String t = token(ADMIN, ADMIN_PASSWORD), td = token(dw, "test123"), tf = token(fz, "test123");
		// Parameters shared by every engine call: model key, business W{u}, reminder type and the
		// next node's organisation.
		String[] w = { "actKey", "api" + u, "bizId", "W" + u, "bizType", "apitest", "rmdMsg.msgType", "apitest", "nextNodeProOrgSysCode", ORG };

		// The payload is nested one level deeper, in data.data.
		JsonNode init = data(t, E + "processInit", w).get("data");
		// initType 01 is reported before any instance exists, offering sh as the next node.
		assertEquals("01", init.get("initType").asText());
		assertEquals(sh, init.get("nextNodeList").get(0).get("id").asText());
		assertTrue(data(t, E + "getNextNodeProOrgPageData", "page", "1", "pagesize", "10", "nextNodeId", sh).get("rows").toString().contains(ORG));
		assertEquals("TD" + u, data(t, E + "getNextNodeProUserPageData", "nextNodeId", sh, "nextNodeProOrgSysCode", ORG).get("rows").get(0).get("id").asText());
		// The process is started with TF as handler of sh; the next call reassigns it to TD.
		assertTrue(data(t, E + "startProcess", with(w, "nextNodeId", sh, "nextNodeProUserId", "TF" + u, "proType", "01")).get("success").asBoolean());
		String inst = jdbc.queryForObject("select id from jdone_act_instance where biz_id = ?", String.class, "W" + u);
		assertTrue(data(t, E + "changeProUsers", with(w, "instId", inst, "nextNodeId", sh, "nextNodeProUserId", "TD" + u)).get("success").asBoolean());

		// After the reassignment TF may no longer process, while TD may, with initType 02 and sp
		// next.
		assertFalse(data(tf, E + "processInit", w).get("data").get("isEnablePro").asBoolean());
		init = data(td, E + "processInit", w).get("data");
		assertEquals("02", init.get("initType").asText());
		assertTrue(init.get("isEnablePro").asBoolean());
		assertEquals(sp, init.get("nextNodeList").get(0).get("id").asText());
		data(td, E + "completeTask", with(w, "instId", inst, "nextNodeId", sp, "nextNodeProUserId", "TF" + u, "proType", "02", "proResultType2", "00"));
		// TD's completion moved the pending task to node sp.
		assertEquals("sp", jdbc.queryForObject("select node_mark from jdone_act_inst_pend_task where inst_id = ?", String.class, inst));
		assertTrue(data(tf, E + "completeTask", with(w, "instId", inst, "proType", "03", "proResultType2", "01")).get("success").asBoolean());
		// TF's proType 03 completion finishes the instance.
		assertEquals(1, (int) jdbc.queryForObject("select is_complete from jdone_act_instance where id = ?", Integer.class, inst));

		// Completing a finished instance is still a successful answer; the outcome is only in msg.
		assertTrue(data(tf, E + "completeTask", with(w, "instId", inst, "proType", "03", "proResultType2", "01")).get("msg").asText().contains("已完结"));
		// An unknown model key is likewise reported in msg, not as a refused answer.
		assertTrue(data(t, E + "startProcess", "actKey", "nosuch" + u, "bizId", "W" + u, "bizType", "apitest", "rmdMsg.msgType", "apitest")
				.get("msg").asText().contains("未找到key为nosuch"));
		refused(call(null, E + "processInit", w), "未检测到当前访问用户的身份信息");
	}

	/** A review (verify "1") or approval node of model for role T{code}{u}, reached from node trans; its id. */
	private String node(MockHttpSession admin, String model, String mark, String code, String verify, String trans) throws Exception {
		// verify "1" makes a review node and isApprovalNode is its opposite, so every node is
		// exactly one of the two; trans "" gives a node with no incoming node.
		mvc.perform(req(HttpMethod.POST, "/act/actNode/save").session(admin).param("modelId", model).param("actNodeName", mark).param("nodeMark", mark)
				.param("roleCode", "T" + code + u).param("proOrgRange", "01").param("nodeBackType", "02").param("isVreifyNode", verify)
				.param("isApprovalNode", "1".equals(verify) ? "0" : "1").param("transNodeId", trans));
		// The node's id is read back from the database by model and mark, because the save answer
		// is not read.
		return jdbc.queryForObject("select id from jdone_act_node where model_id = ? and node_mark = ?", String.class, model, mark);
	}
}
