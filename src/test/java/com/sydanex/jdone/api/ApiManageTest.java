/*
 * Tests API management through its controller endpoints, signed in as admin with an AJAX header.
 * The helpers create inner APIs and licences and read generated ids straight from the database.
 * The tests cover licence serials and edits, inner and outer API registration, grants and their
 * lookups, parameter and return-field rules, and groups. The last test wires a loopback HTTP
 * server back into MockMvc, so the unified gateway can forward a licence holder's sessionless call
 * to the program's own REST endpoint and the refusals can be checked.
 */
package com.sydanex.jdone.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.jayway.jsonpath.JsonPath;
import com.sun.net.httpserver.HttpServer;
import com.sydanex.jdone.JdoneTestBase;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;

import org.hamcrest.CoreMatchers;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Licences, grants, inner and outer APIs, their parameters and return fields, groups, the unified gateway. */
public class ApiManageTest extends JdoneTestBase {

	private MockHttpSession session;
	/**
	 * Base-36 nanoTime suffix that keeps each test's marks, licence units and ids distinct.
	 */
	private final String u = Long.toString(System.nanoTime(), 36);

	@Before
	public void signIn() throws Exception {
		session = admin();
	}

	private ResultActions post(String path, String... kv) throws Exception {
		// Every request is sent with X-Requested-With: XMLHttpRequest and the admin session.
		MockHttpServletRequestBuilder r = req(HttpMethod.POST, path).session(session).header("X-Requested-With", "XMLHttpRequest");
		for (int i = 0; i < kv.length; i += 2) r.param(kv[i], kv[i + 1]);
		return mvc.perform(r);
	}

	private ResultActions ok(String path, String... kv) throws Exception {
		return post(path, kv).andExpect(jsonPath("$.success").value(true));
	}

	private String id(String table, String col, String value) {
		// Requires exactly one row where col equals value, otherwise queryForObject throws.
		return jdbc.queryForObject("select id from " + table + " where " + col + " = ?", String.class, value);
	}

	private String inner(String mark, String url) throws Exception {
		// Inner APIs are always created in group api_group_inner here.
		ok("/api/inner/saveinner", "groupId", "api_group_inner", "serviceMark", mark, "serviceUrl", url);
		return id("jdone_api_inner", "service_mark", mark);
	}

	private String licence(String dwdm) throws Exception {
		// Saving a licence with only authDwdm generates its serial, which is read back by that
		// unit code.
		ok("/api/inner/save", "authDwdm", dwdm);
		return jdbc.queryForObject("select sn_no from jdone_api_license where auth_dwdm = ?", String.class, dwdm);
	}

	@Test
	public void licencesGetASerialAndAreEditedAndDeleted() throws Exception {
		String d1 = "L1" + u, d2 = "L2" + u, sn = licence(d1);
		licence(d2);
		// The serial is the unit code followed by 16 digits, for example "L1abc" plus sixteen
		// digits.
		assertTrue(sn, sn.matches(d1 + "\\d{16}"));
		post("/api/inner/findPageList", "page", "1", "rows", "10", "authDwdm", d1).andExpect(jsonPath("$.total").value(1))
				.andExpect(jsonPath("$.rows[0].snNo").value(sn));
		String id = id("jdone_api_license", "sn_no", sn);
		post("/api/inner/addorUplicenseForm", "id", id).andExpect(view().name("jdone/api/inner/addorUplicenseForm"))
				.andExpect(model().attribute("bs", "修改"));
		// Editing the unit code keeps the serial that was issued at creation.
		ok("/api/inner/save", "id", id, "authDwdm", "L3" + u);
		assertEquals(sn, jdbc.queryForObject("select sn_no from jdone_api_license where auth_dwdm = ?", String.class, "L3" + u));
		post("/api/inner/treeData").andExpect(jsonPath("$[?(@.code == '330000000000')].name").value("平台管理单位"));
		// Several ids are deleted in one call, joined by commas.
		ok("/api/inner/delete", "id", id + "," + id("jdone_api_license", "auth_dwdm", d2));
		// In LIKE, _ matches any one character, so "L_" + u covers the L1, L2 and L3 codes used
		// above.
		assertEquals(0, jdbc.queryForObject("select count(*) from jdone_api_license where auth_dwdm like ?", Integer.class, "L_" + u).intValue());
	}

	@Test
	public void innerAndOuterApisGrantsAndPublishing() throws Exception {
		String a1 = inner("i1" + u, "http://127.0.0.1/x"), a2 = inner("i2" + u, "http://127.0.0.1/y");
		ok("/api/inner/findinnerbymark", "serviceMark", "i1" + u);
		post("/api/inner/findinnerbymark", "serviceMark", "none" + u).andExpect(jsonPath("$.success").value(false));
		// Filtering by u alone matches both marks, i1 + u and i2 + u, so the total is 2.
		post("/api/inner/findinnerPageList", "page", "1", "rows", "10", "groupId", "api_group_inner", "serviceMark", u)
				.andExpect(jsonPath("$.total").value(2));
		post("/api/inner/addorUpinnerForm", "id", a1).andExpect(model().attributeExists("apiGroups"));
		ok("/api/inner/saveinner", "id", a2, "groupId", "api_group_inner", "serviceMark", "i2" + u, "serviceUrl", "http://127.0.0.1/z");

		String sn = licence("G" + u);
		post("/api/inner/addorUpauthinfoForm").andExpect(view().name("jdone/api/inner/addorUpauthinfoForm"))
				.andExpect(model().attributeExists("appList", "inners"));
		// a1 is granted to the licence without IP filtering and returns only the id field. a2 gets
		// no grant, so its parameter lookup for this licence fails.
		ok("/api/inner/saveauthinfo", "apiId", a1, "snNo", sn, "isIpFilter", "0", "resultFieldList", "id");
		ok("/api/inner/findparam", "apiId", a1, "snNo", sn);
		post("/api/inner/findparam", "apiId", a2, "snNo", sn).andExpect(jsonPath("$.success").value(false));
		post("/api/inner/findautoinfoPageList", "page", "1", "rows", "10", "snNo", sn).andExpect(jsonPath("$.rows[0].apiMark").value("i1" + u));
		// Lookup by marks succeeds when a granted API is among them. With only the ungranted mark,
		// the answer has no success field at all.
		ok("/api/inner/findlicenses", "apiMark", "i1" + u + ",i2" + u);
		post("/api/inner/findlicenses", "apiMark", "i2" + u).andExpect(jsonPath("$.success").doesNotExist());
		ok("/api/inner/deleteauthinfo", "id", id("jdone_api_authinfo", "sn_no", sn));
		ok("/api/inner/deleteinner", "id", a1 + "," + a2);
		// "i_" + u covers both i1 and i2.
		assertEquals(0, jdbc.queryForObject("select count(*) from jdone_api_inner where service_mark like ?", Integer.class, "i_" + u).intValue());

		ok("/api/outer/save", "groupId", "api_group_outer", "serviceMark", "o" + u, "serviceUrl", "http://127.0.0.1/o");
		String o = id("jdone_api_outer", "service_mark", "o" + u);
		ok("/api/outer/findouterbymark", "serviceMark", "o" + u);
		post("/api/outer/findPageList", "page", "1", "rows", "10", "serviceMark", "o" + u).andExpect(jsonPath("$.rows[0].id").value(o));
		post("/api/outer/findById", "id", o).andExpect(jsonPath("$.serviceUrl").value("http://127.0.0.1/o"));
		ok("/api/outer/findouter", "groupId", "api_group_outer", "mark", "outer");
		// An unknown group with mark "inner" is answered with success false.
		post("/api/outer/findouter", "groupId", "none" + u, "mark", "inner").andExpect(jsonPath("$.success").value(false));
		post("/api/outer/getinner", "id", o).andExpect(view().name("jdone/api/outer/getinner"))
				.andExpect(model().attributeExists("apiGroups"));
		// Creates an inner API from the outer page under mark p + u. It is deleted right away
		// because the loop above has already run.
		ok("/api/outer/savegetinner", "groupId", "api_group_inner", "serviceMark", "p" + u, "serviceUrl", "http://127.0.0.1/o");
		ok("/api/inner/deleteinner", "id", id("jdone_api_inner", "service_mark", "p" + u));
		ok("/api/outer/delete", "id", o);
	}

	@Test
	public void parametersReturnFieldsAndGroups() throws Exception {
		String api = "api" + u;
		ok("/api/field/saveparam", "apiId", api, "paramName", "page", "defaultValue", "1", "isMust", "0");
		ok("/api/field/saveparam", "apiId", api, "paramName", "q", "isMust", "1");
		// A second parameter named "page" on the same API is refused. Saving with its own id and
		// the same name (below) is allowed.
		post("/api/field/saveparam", "apiId", api, "paramName", "page", "isMust", "0").andExpect(jsonPath("$.success").value(false));
		String p = jdbc.queryForObject("select id from jdone_api_field_param where api_id = ? and param_name = 'page'", String.class, api);
		ok("/api/field/saveparam", "id", p, "apiId", api, "paramName", "page", "defaultValue", "2", "isMust", "0");
		post("/api/field/findparamPageList", "page", "1", "rows", "10", "apiId", api).andExpect(jsonPath("$.total").value(2))
				.andExpect(jsonPath("$.rows[?(@.paramName == 'page')].defaultValue").value("2"));
		post("/api/field/addorUpparamForm", "id", p, "fl", "inner").andExpect(model().attribute("fl", "inner"));

		ok("/api/field/savertn", "apiId", api, "fieldName", "id");
		ok("/api/field/savertn", "apiId", api, "fieldName", "name");
		// Return field names are unique per API in the same way, so a second "id" is refused.
		post("/api/field/savertn", "apiId", api, "fieldName", "id").andExpect(jsonPath("$.success").value(false));
		post("/api/field/getApiRtnList", "apiId", api).andExpect(jsonPath("$[*].fieldName", CoreMatchers.hasItems("id", "name")));
		post("/api/field/findrtnPageList", "page", "1", "rows", "10", "apiId", api).andExpect(jsonPath("$.total").value(2));
		ok("/api/field/deletertn", "id", String.join(",", jdbc.queryForList("select id from jdone_api_field_rtn where api_id = ?", String.class, api)));
		ok("/api/field/deleteparam", "id", String.join(",", jdbc.queryForList("select id from jdone_api_field_param where api_id = ?", String.class, api)));
		// With every field deleted, the return list is an empty array.
		post("/api/field/getApiRtnList", "apiId", api).andExpect(jsonPath("$").isEmpty());

		ok("/api/field/savegroup", "groupMark", "g" + u, "groupName", "组" + u, "apiType", "02");
		post("/api/field/findgroupPageList", "page", "1", "rows", "10", "apiType", "02", "groupName", u).andExpect(jsonPath("$.total").value(1));
		String g = id("jdone_api_group", "group_mark", "g" + u);
		post("/api/field/addorUpgroupForm", "groupMark", "g" + u).andExpect(model().attribute("bs", "修改"));
		// Saving with the id updates the group in place, including its api type.
		ok("/api/field/savegroup", "id", g, "groupMark", "g" + u, "groupName", "改" + u, "apiType", "01");
		assertEquals("01", jdbc.queryForObject("select api_type from jdone_api_group where id = ?", String.class, g));
		ok("/api/field/deletegroup", "id", g);
	}

	/** A licence holder without a session: the gateway calls the program's own REST API (workflow v2: next node's organisations) through a local HTTP hop. */
	@Test
	public void gatewayForwardsForAGrantedLicenceAndRefusesOthers() throws Exception {
		// Loopback server on an ephemeral port (0). The gateway's outbound call lands here.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Strips CTX from the path and replays the form body as a sessionless MockMvc post, so the
		// forwarded call reaches the program's own REST controllers.
		http.createContext(CTX + "/", ex -> {
			MockHttpServletRequestBuilder r = req(HttpMethod.POST, ex.getRequestURI().getPath().substring(CTX.length()));
			// The \A delimiter makes Scanner return the whole body as one token.
			String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
			for (String kv : body.split("&")) {
				// Splits on the first "=" only, so values may contain "=". A pair with no "="
				// makes p[1] out of range.
				String[] p = kv.split("=", 2);
				r.param(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
			}
			try {
				MockHttpServletResponse res = mvc.perform(r).andReturn().getResponse();
				ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
				ex.sendResponseHeaders(200, res.getContentAsByteArray().length);
				try (OutputStream os = ex.getResponseBody()) { os.write(res.getContentAsByteArray()); }
			} catch (Exception e) {
				// Any failure in the replay is answered with status 500 and no body.
				ex.sendResponseHeaders(500, -1);
			}
		});
		http.start();
		String node = "n" + u;
		// A bare node with no model, so the org lookup has a nextNodeId to resolve.
		jdbc.update("insert into jdone_act_node (id, act_node_name, node_mark) values (?, 'api', 'api')", node);
		try {
			// The inner API's service URL points at the loopback server above, which forwards to
			// the org-page endpoint.
			String url = "http://127.0.0.1:" + http.getAddress().getPort() + CTX + "/api/rest/jdone/act/ApiFrontActEngineService/getNextNodeProOrgPageData";
			String api = inner("gw" + u, url), granted = licence("GW1" + u), other = licence("GW2" + u);
			ok("/api/field/saveparam", "apiId", api, "paramName", "page", "defaultValue", "1", "isMust", "0");
			ok("/api/field/saveparam", "apiId", api, "paramName", "pagesize", "defaultValue", "10", "isMust", "0");
			// page, pagesize and isAnyOrg have defaults and are optional. nextNodeId and the token
			// parameter __it are required.
			ok("/api/field/saveparam", "apiId", api, "paramName", "isAnyOrg", "defaultValue", "true", "isMust", "0");
			ok("/api/field/saveparam", "apiId", api, "paramName", "nextNodeId", "isMust", "1");
			ok("/api/field/saveparam", "apiId", api, "paramName", "__it", "isMust", "1");
			// Only the licence granted holds a grant, limited to the id and name fields.
			ok("/api/inner/saveauthinfo", "apiId", api, "snNo", granted, "isIpFilter", "0", "resultFieldList", "id,name");
			// The token is the data field of a password login answer.
			String token = JsonPath.read(mvc.perform(req(HttpMethod.POST, "/api/rest/jdone/sys/ApiFrontBasicService/loginWithPassword")
					.param("username", ADMIN).param("password", ADMIN_PASSWORD)).andReturn().getResponse().getContentAsString(), "$.data");

			// The call carries apiinfo=0, the API mark and the token. Each request below appends
			// its own serial and, where needed, nextNodeId.
			String call = "/api/unified/gw" + u + "?apiinfo=0&apiMark=gw" + u + "&__it=" + token + "&snNo=";
			mvc.perform(req(HttpMethod.GET, call + granted + "&nextNodeId=" + node))
					.andExpect(jsonPath("$.isSuccess").value(true)).andExpect(jsonPath("$.data.rows[?(@.id == 'jdone_root_org')]").exists());
			// The second licence holds no grant, so the call is refused with no data.
			mvc.perform(req(HttpMethod.GET, call + other + "&nextNodeId=" + node))
					.andExpect(jsonPath("$.msg").value("接口写入失败：没有授权")).andExpect(jsonPath("$.data").doesNotExist());
			// Without nextNodeId the required-parameter check refuses the call.
			mvc.perform(req(HttpMethod.GET, call + granted)).andExpect(jsonPath("$.msg").value("接口写入失败：缺少必要参数"));
			String grant = id("jdone_api_authinfo", "sn_no", granted);
			ok("/api/inner/saveauthinfo", "id", grant, "apiId", api, "snNo", granted, "isIpFilter", "1", "ipList", "10.0.0.9");
			mvc.perform(req(HttpMethod.GET, call + granted + "&nextNodeId=" + node)).andExpect(jsonPath("$.msg").value("接口写入失败：IP受限"));

			ok("/api/outer/save", "groupId", "api_group_outer", "serviceMark", "gwo" + u, "serviceUrl", url);
			String outer = id("jdone_api_outer", "service_mark", "gwo" + u);
			// The parameter rules move to the outer API's id, so the same required parameters
			// apply to calls made through it.
			jdbc.update("update jdone_api_field_param set api_id = ? where api_id = ?", outer, api);
			// Calls the outer API with apiinfo=1 and an arbitrary serial. It still returns one
			// organisation for the bare node.
			mvc.perform(req(HttpMethod.GET, "/api/unified/x?apiinfo=1&apiMark=gwo" + u + "&snNo=any&__it=" + token + "&nextNodeId=" + node))
					.andExpect(jsonPath("$.data.total").value(1));
		} finally {
			// Stops the server and removes the node even when an assertion fails.
			http.stop(0);
			jdbc.update("delete from jdone_act_node where id = ?", node);
		}
	}
}
