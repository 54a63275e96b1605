/*
 * Tests the OAuth administration endpoints for resources, clients and grants through MockMvc as an
 * admin, and then the token flow from end to end. Before each test a JDK HttpServer on a free
 * loopback port turns each exchange into a mock request for OauthServerServlet, and the token
 * manager's server URI prefix is pointed at it. After each test the prefix is restored, rows
 * carrying this run's suffix u are deleted and the resource URI cache is cleared. The helpers
 * build requests (call, post), read rows over JDBC (id, col), create fixtures (resources, client)
 * and ask the token service without a session (token, refreshToken).
 */
package com.sydanex.jdone.res;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.jayway.jsonpath.JsonPath;
import com.sun.net.httpserver.HttpServer;
import com.sydanex.framework.core.cache.map.LocalConcurrentMapCache;
import com.sydanex.jdone.JdoneTestBase;
import com.sydanex.jdone.common.security.oauth.token.ThirdPartyOauthTokenManager;
import com.sydanex.jdone.common.security.oauth.util.OauthAccessUtil;

import java.net.InetSocketAddress;
import java.net.URLDecoder;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import standin.oauth.OauthServerServlet;

/**
 * Protected resources, clients and grants; tokens from the OAuth server
 * stand-in (reached over HTTP: a small server in the test hands the requests to it) used on granted resources.
 */
public class OauthTest extends JdoneTestBase {

	/**
	 * Registered below as a resource that needs no user information, so an application-level token
	 * may reach it.
	 */
	private static final String DIC = "/api/rest/jdone/sys/ApiFrontBasicService/getDynamicDicData";
	/**
	 * Registered as a resource with isNeedUserInfo set, so only a token bound to a user passes.
	 */
	private static final String WHO = "/api/rest/jdone/sys/ApiFrontBasicService/loginTokenValidate";
	/**
	 * Base path of the token service; token() appends "grantToken" or "refreshToken".
	 */
	private static final String TOKEN = "/api/rest/jdone/oauth/OauthTokenService/";

	/**
	 * The injected bean may be a proxy, so startServer unwraps it with AopTestUtils before writing
	 * its private field.
	 */
	@Autowired
	private ThirdPartyOauthTokenManager bean;
	/**
	 * The unwrapped target, and in prefix the URI prefix it had, which stopServer puts back.
	 */
	private Object manager;
	private Object prefix;
	private HttpServer server;
	private MockHttpSession session;
	/**
	 * Base-36 nanoTime makes every name unique per test instance (for example 36 gives "10"), so
	 * the LIKE patterns in stopServer delete only this run's rows.
	 */
	private final String u = Long.toString(System.nanoTime(), 36);
	/** the query strings the OAuth server was called with */
	private final StringBuilder queries = new StringBuilder();
	/**
	 * Group mark; the leaf marks are stored as this mark plus "." plus the given mark.
	 */
	private final String g = "g" + u;
	/**
	 * Row ids of the two leaf resources, set by resources().
	 */
	private String dic;
	private String who;

	@Before
	public void startServer() throws Exception {
		// The admin session authorises every administration call made through post().
		session = admin();
		OauthServerServlet oauth = new OauthServerServlet();
		// The servlet needs its config before service() can be called.
		oauth.init(new MockServletConfig(servletContext));
		// Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/oauthserver/", ex -> {
			MockHttpServletRequest rq = new MockHttpServletRequest(ex.getRequestMethod(), ex.getRequestURI().getPath());
			// The servlet sees only the part after "/oauthserver", so "/oauthserver/x" gives
			// pathInfo "/x".
			rq.setPathInfo(ex.getRequestURI().getPath().substring("/oauthserver".length()));
			// A request without a query string adds the line "null", because StringBuilder appends
			// a null String that way.
			queries.append(ex.getRequestURI().getRawQuery()).append('\n');
			// The query and the form body are merged into one parameter list. Each piece is split
			// only at the first "=", so "a=b=c" gives name a with value "b=c", and a piece without
			// "=" gets an empty value.
			for (String kv : (ex.getRequestURI().getRawQuery() + "&" + IOUtils.toString(ex.getRequestBody(), "UTF-8")).split("&")) {
				String[] p = kv.split("=", 2);
				rq.addParameter(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
			}
			MockHttpServletResponse rs = new MockHttpServletResponse();
			// Any exception from the servlet becomes status 500, so the caller still receives an
			// answer.
			try {
				oauth.service(rq, rs);
			} catch (Exception e) {
				rs.setStatus(500);
			}
			byte[] b = rs.getContentAsByteArray();
			// With a length of 0, HttpServer uses chunked encoding; the empty write and close()
			// then end the body.
			ex.sendResponseHeaders(rs.getStatus(), b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		manager = AopTestUtils.getTargetObject(bean);
		prefix = ReflectionTestUtils.getField(manager, "oauthServerUriPrefix");
		// From here on, every call the token manager makes to the OAuth server reaches the
		// in-process server above.
		ReflectionTestUtils.setField(manager, "oauthServerUriPrefix", "http://127.0.0.1:" + server.getAddress().getPort() + "/oauthserver");
	}

	@After
	public void stopServer() {
		// Stops at once, with no delay for exchanges still running.
		server.stop(0);
		ReflectionTestUtils.setField(manager, "oauthServerUriPrefix", prefix);
		// Assignments are deleted before the clients and resources they point at. "c"+u+"%" covers
		// both the "a" and the "b" clients.
		jdbc.update("delete from jdone_oauth_resource_assign where client_id like ?", "c" + u + "%");
		jdbc.update("delete from jdone_oauth_client where client_id like ?", "c" + u + "%");
		// "g%"+u+"%" matches the group, its leaves and also the "g2"+u marks left by the rename
		// test.
		jdbc.update("delete from jdone_oauth_resource where mark like ?", "g%" + u + "%");
		// Clears cached resource URIs so the next test does not see the protection state of this
		// one.
		resUriCache().clear();
	}

	/**
	 * Reads the static MAPCACHE field of OauthAccessUtil through reflection.
	 */
	private static LocalConcurrentMapCache resUriCache() {
		return (LocalConcurrentMapCache) ReflectionTestUtils.getField(OauthAccessUtil.class, "MAPCACHE");
	}

	/**
	 * kv holds name/value pairs, so an odd count fails on kv[i + 1]. A null session sends the
	 * request anonymously, the way an outside client would.
	 */
	private ResultActions call(MockHttpSession s, String path, String... kv) throws Exception {
		MockHttpServletRequestBuilder r = req(HttpMethod.POST, path).header("X-Requested-With", "XMLHttpRequest");
		for (int i = 0; i < kv.length; i += 2) {
			// An access_token value starting with "H:" is sent as a header with the prefix
			// removed, so tests can cover both header and parameter delivery.
			if ("access_token".equals(kv[i]) && kv[i + 1].startsWith("H:")) r.header("access_token", kv[i + 1].substring(2));
			else r.param(kv[i], kv[i + 1]);
		}
		return mvc.perform(s == null ? r : r.session(s));
	}

	private ResultActions post(String path, String... kv) throws Exception {
		// Fails the test unless the JSON reply has success true.
		return call(session, path, kv).andExpect(jsonPath("$.success").value(true));
	}

	private String id(String table, String column, String value) {
		// Sees only live rows (data_flag null or '0'). queryForObject throws when no row or more
		// than one row matches.
		return jdbc.queryForObject("select id from " + table + " where " + column + " = ? and coalesce(data_flag, '0') = '0'", String.class, value);
	}

	private String col(String table, String column, String id) {
		// Reads by id whatever the data_flag.
		return jdbc.queryForObject("select " + column + " from " + table + " where id = ?", String.class, id);
	}

	/** A group g and its resources g.dic (application access) and g.who (needs a user); protected at once (the OAuth access validator caches URIs 3 min). */
	private void resources() throws Exception {
		post("/res/oauth/resource/saveResource", "name", "组" + u, "mark", g, "isGroup", "1", "orderId", "1");
		// The group must exist first, because its row id is the groupId of both leaves.
		String group = id("jdone_oauth_resource", "mark", g);
		post("/res/oauth/resource/saveResource", "name", "字典" + u, "mark", "dic", "groupId", group, "isGroup", "0", "resUri", DIC,
				"resType", "api", "appMark", "jdone", "isNeedUserInfo", "0", "orderId", "1");
		post("/res/oauth/resource/saveResource", "name", "身份" + u, "mark", "who", "groupId", group, "isGroup", "0", "resUri", WHO,
				"resType", "api", "appMark", "jdone", "isNeedUserInfo", "1", "orderId", "2");
		// The leaves were saved with the marks "dic" and "who" but are looked up as g+".dic" and
		// g+".who", which shows the group prefix is added when saving.
		dic = id("jdone_oauth_resource", "mark", g + ".dic");
		who = id("jdone_oauth_resource", "mark", g + ".who");
		resUriCache().clear();
	}

	private String client(String suffix, String secret) throws Exception {
		post("/res/oauth/client/saveClient", "clientId", "c" + u + suffix, "clientName", "客户端" + suffix, "clientSecret", secret);
		// Returns the row id, not the client_id; the grant endpoints use the client_id, and the
		// edit endpoints use the row id.
		return id("jdone_oauth_client", "client_id", "c" + u + suffix);
	}

	private static String body(ResultActions r) throws Exception {
		return r.andReturn().getResponse().getContentAsString();
	}

	/** The access token (refresh token for "refresh") granted to client c{u}{suffix}, null when refused. */
	private String token(String suffix, String secret, String... kv) throws Exception {
		String[] all = new String[kv.length + 4];
		System.arraycopy(new String[] { "client_id", "c" + u + suffix, "client_secret", secret }, 0, all, 0, 4);
		System.arraycopy(kv, 0, all, 4, kv.length);
		// The refresh endpoint is chosen only when the first extra key is refresh_token. For
		// example token("a","sa","refresh_token",r) sends client_id c{u}a, client_secret sa and
		// refresh_token r to TOKEN+"refreshToken".
		boolean refresh = kv.length > 0 && "refresh_token".equals(kv[0]);
		String body = body(call(null, TOKEN + (refresh ? "refreshToken" : "grantToken"), all));
		// Both modes read $.data.access_token, and only when $.isSuccess is true.
		return JsonPath.read(body, "$.isSuccess") ? JsonPath.read(body, "$.data.access_token") : null;
	}

	private String refreshToken(String suffix, String secret) throws Exception {
		// Makes a new grant and reads its refresh token without checking $.isSuccess.
		return JsonPath.read(body(call(null, TOKEN + "grantToken", "client_id", "c" + u + suffix, "client_secret", secret)), "$.data.refresh_token");
	}

	@Test
	public void resourcesAreGroupedMarkedAndDeleted() throws Exception {
		resources();
		// markLevel g with isGroup 0 should list only the two leaves.
		call(session, "/res/oauth/resource/findPageList", "page", "1", "rows", "10", "markLevel", g, "isGroup", "0").andExpect(jsonPath("$.total").value(2));
		// A name filter still returns the tree from the group down to the matching leaf.
		call(session, "/res/oauth/resource/getResourceTree", "name", "身份" + u)
				.andExpect(jsonPath("$[?(@.mark == '" + g + "')].children[*].mark").value(g + ".who"));
		// The form splits a leaf mark into the group part pmark (g plus ".") and the own part
		// cmark.
		mvc.perform(req(HttpMethod.GET, "/res/oauth/resource/resourceForm?id=" + dic).session(session))
				.andExpect(view().name("jdone/res/oauth/resourceForm")).andExpect(model().attribute("pmark", g + "."))
				.andExpect(model().attribute("cmark", "dic"));
		// Renaming the group mark re-marks its children, so dic becomes "g2"+u+".dic".
		post("/res/oauth/resource/saveResource", "id", id("jdone_oauth_resource", "mark", g), "name", "组", "mark", "g2" + u, "isGroup", "1");
		assertEquals("g2" + u + ".dic", col("jdone_oauth_resource", "mark", dic));
		post("/res/oauth/resource/deleteResourceById", "id", who);
		// A count of 0 shows the row is removed, not only flagged.
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_oauth_resource where id = ?", Integer.class, who));
		// A groupId that matches no row makes the save fail.
		call(session, "/res/oauth/resource/saveResource", "name", "x", "mark", "x", "groupId", "nosuchgroup", "isGroup", "0")
				.andExpect(jsonPath("$.success").value(false));
	}

	@Test
	public void clientsAreRegisteredEditedAndDeleted() throws Exception {
		String a = client("a", "secretA");
		String b = client("b", "secretB");
		// The clientId filter matches by prefix here, so both c{u}a and c{u}b are counted.
		call(session, "/res/oauth/client/clientPageList", "page", "1", "rows", "10", "clientId", "c" + u).andExpect(jsonPath("$.total").value(2));
		// A generated secret has 20 word characters or hyphens.
		assertTrue(((String) JsonPath.read(body(post("/res/oauth/client/autoGenerateSecret")), "$.data")).matches("[\\w-]{20}"));
		// Passing the row id makes saveClient update the client instead of adding one.
		post("/res/oauth/client/saveClient", "id", a, "clientId", "c" + u + "a", "clientName", "改名", "clientSecret", "secretA2");
		assertEquals("secretA2", col("jdone_oauth_client", "client_secret", a));
		post("/res/oauth/client/saveAdditional", "id", a, "additionalInformation", "{\"userTokenType\":\"user-login-login_id\",\"k\":\"v\"}");
		mvc.perform(req(HttpMethod.GET, "/res/oauth/client/additionalForm?id=" + a).session(session))
				.andExpect(view().name("jdone/res/oauth/clientAdditionalForm")).andExpect(model().attribute("additionalInformationExtParams", "k=v"));
		mvc.perform(req(HttpMethod.GET, "/res/oauth/client/clientViewForm?id=" + b).session(session)).andExpect(model().attribute("viewFlag", "true"));
		post("/res/oauth/client/deleteClients", "ids", b);
		call(session, "/res/oauth/client/clientPageList", "page", "1", "rows", "10", "clientId", "c" + u).andExpect(jsonPath("$.total").value(1));
		// An empty id list is refused.
		call(session, "/res/oauth/client/deleteClients", "ids", "").andExpect(jsonPath("$.success").value(false));
		// An unknown client id leads to some view other than the edit form.
		mvc.perform(req(HttpMethod.GET, "/res/oauth/client/clientForm?id=nosuchclient").session(session))
				.andExpect(view().name(not("jdone/res/oauth/clientForm")));
	}

	@Test
	public void grantsMakeTheClientsScopeAndAuthorities() throws Exception {
		resources();
		String a = client("a", "sa");
		String b = client("b", "sb");
		post("/res/oauth/resource/assign/saveAssign", "resId", dic, "clientId", "c" + u + "a", "sqlx", "long");
		// One grant sets scope to the resource mark, and authorities start with that mark and ":".
		assertEquals(g + ".dic", col("jdone_oauth_client", "scope", a));
		assertTrue(col("jdone_oauth_client", "authorities", a).startsWith(g + ".dic:"));
		// Assigning the same resource to the same client again is refused.
		call(session, "/res/oauth/resource/assign/saveAssign", "resId", dic, "clientId", "c" + u + "a").andExpect(jsonPath("$.success").value(false));
		// notInClient leaves out resources the client already holds.
		call(session, "/res/oauth/resource/getResourceTree", "notInClient", "c" + u + "a")
				.andExpect(content().string(not(containsString(dic)))).andExpect(content().string(containsString(who)));
		post("/res/oauth/resource/assign/saveClientAssign", "clientId", "c" + u + "b", "ids", dic + "," + who);
		// A batch grant joins the marks in scope with commas, in the order given.
		assertEquals(g + ".dic," + g + ".who", col("jdone_oauth_client", "scope", b));
		call(session, "/res/oauth/resource/assign/saveClientAssign", "clientId", "nosuchclient", "ids", dic)
				.andExpect(jsonPath("$.message").value("终端获取失败"));
		// dic is now granted to both a and b.
		call(session, "/res/oauth/resource/assign/pageList", "page", "1", "rows", "10", "resId", dic).andExpect(jsonPath("$.total").value(2));
		call(session, "/res/oauth/resource/assign/getAssignPageData", "page", "1", "rows", "10", "clientId", "c" + u + "b")
				.andExpect(jsonPath("$.rows.length()").value(2));
		assertEquals(2, ((java.util.List<?>) mvc.perform(req(HttpMethod.GET, "/res/oauth/client/resourceView?id=" + b).session(session))
				.andExpect(view().name("jdone/res/oauth/resourceView")).andReturn().getModelAndView().getModel().get("assignList")).size());
		String bDic = jdbc.queryForObject("select id from jdone_oauth_resource_assign where client_id = ? and res_id = ?", String.class, "c" + u + "b", dic);
		post("/res/oauth/resource/assign/batchUpdateAssign", "ids", bDic, "clientId", "c" + u + "b", "sqlx", "temp",
				"sqsxKssj", "2020-01-01 00:00:00", "sqsxJzsj", "2099-01-01");
		assertEquals("temp", col("jdone_oauth_resource_assign", "sqlx", bDic));
		// An end given as a bare date comes back with a midnight time added.
		post("/res/oauth/resource/assign/getAssignResInfo", "assId", bDic).andExpect(jsonPath("$.data.sqsxJzsj").value("2099-01-01 00:00:00"));
		String before = col("jdone_oauth_client", "authorities", b);
		post("/res/oauth/resource/assign/saveAdditional", "id", bDic, "additionalInformation", "{\"dicNames\":\"X\"}");
		// Extra information on a grant is written into the client's authorities.
		assertTrue(!before.equals(col("jdone_oauth_client", "authorities", b)));
		post("/res/oauth/resource/assign/deleteAssignById", "id", bDic);
		// updateClientAssign rebuilds scope from the grants that remain, leaving only who.
		post("/res/oauth/client/updateClientAssign", "clientId", "c" + u + "b");
		assertEquals(g + ".who", col("jdone_oauth_client", "scope", b));
	}

	@Test
	public void aGrantedClientGetsATokenAndReachesItsResources() throws Exception {
		resources();
		client("a", "sa");
		String b = client("b", "sb");
		post("/res/oauth/resource/assign/saveAssign", "resId", dic, "clientId", "c" + u + "a", "sqlx", "long");
		post("/res/oauth/resource/assign/saveClientAssign", "clientId", "c" + u + "b", "ids", who);
		String t = token("a", "sa");
		// A wrong secret or an unknown client gets no token.
		assertTrue(t != null && token("a", "wrong") == null && token("nobody", "sa") == null);
		call(null, DIC, "access_token", t).andExpect(jsonPath("$.isSuccess").value(true));
		// A token is accepted both as a parameter and as a header.
		call(null, DIC, "access_token", "H:" + t).andExpect(jsonPath("$.isSuccess").value(true));
		call(null, DIC, "access_token", t + "x").andExpect(jsonPath("$.msg", containsString("校验失败")));
		// Client a holds no grant on who, so its token is refused there.
		call(null, WHO, "access_token", t).andExpect(jsonPath("$.msg", containsString("没有权限")));
		String r = refreshToken("a", "sa");
		// The access token obtained with a refresh token works like the first one.
		call(null, DIC, "access_token", token("a", "sa", "refresh_token", r)).andExpect(jsonPath("$.isSuccess").value(true));
		// The recorded query strings must not contain client_secret, so the token manager has to
		// send secrets in POST bodies.
		assertFalse("the secret and refresh token go in the body: " + queries, queries.toString().contains("client_secret"));
		// A refresh token only works for the client it was issued to.
		assertTrue(token("b", "sb", "refresh_token", r) == null);
		// Asking for a scope that was never granted is refused.
		assertTrue(token("a", "sa", "scope", g + ".who") == null);

		String appToken = token("b", "sb");
		// A token without a user is refused on a resource that needs user information.
		call(null, WHO, "access_token", appToken).andExpect(jsonPath("$.msg", containsString("需要绑定合法的用户")));
		// User tokens are refused until the client's additional information names a userTokenType.
		assertTrue(token("b", "sb", "type", "user-login-login_id", "uid", ADMIN) == null);
		post("/res/oauth/client/saveAdditional", "id", b, "additionalInformation", "{\"userTokenType\":\"user-login-login_id\"}");
		call(null, WHO, "access_token", "H:" + token("b", "sb", "type", "user-login-login_id", "uid", ADMIN))
				.andExpect(jsonPath("$.data.userInfo.loginId").value(ADMIN));

		String aDic = jdbc.queryForObject("select id from jdone_oauth_resource_assign where client_id = ?", String.class, "c" + u + "a");
		// Moving the grant window wholly into the past makes the token t, issued earlier, fail on
		// its next use.
		post("/res/oauth/resource/assign/batchUpdateAssign", "ids", aDic, "clientId", "c" + u + "a", "sqlx", "temp",
				"sqsxKssj", "2020-01-01", "sqsxJzsj", "2021-01-01");
		call(null, DIC, "access_token", t).andExpect(jsonPath("$.msg", containsString("已到期")));
	}
}
