/*
 * Runs the CAS login paths end to end. The application, wrapped in CasClientFilter inside casMvc,
 * works with CasServerServlet as the centre. Browser steps reach the centre directly through
 * centre(), and ticket validation reaches it over a local HttpServer. startCentre seeds users from
 * LoginVariantsTest, starts that server on a free port and sets system properties so the
 * application uses CAS at the server's URL; stopCentre clears them and the seeded rows. The
 * centre's sign-on cookie lives in tgc between centre() calls, so a test's steps run in order,
 * like one browser.
 */
package com.sydanex.jdone.sys;

import static com.sydanex.jdone.sys.LoginVariantsTest.ADMIN_ROLE;
import static com.sydanex.jdone.sys.LoginVariantsTest.USER;
import static com.sydanex.jdone.sys.LoginVariantsTest.USER_CARD;
import static com.sydanex.jdone.sys.LoginVariantsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.jayway.jsonpath.JsonPath;
import com.sun.net.httpserver.HttpServer;
import com.sydanex.jdone.JdoneTestBase;
import com.sydanex.jdone.common.interceptor.cas.ClientAuthenticationRedirectStrategy;
import com.sydanex.jdone.common.interceptor.mvc.CasUserLoginInterceptor;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import standin.cas.CasClientFilter;
import standin.cas.CasServerServlet;

/**
 * Single sign-on and the CAS side of login, role choice, log out and proxy login: login.center.type=cas against the CAS centre stand-in,
 * whose ticket validation the CAS client reaches over HTTP (a small server in the test hands it to the stand-in).
 */
public class CasSignOnTest extends JdoneTestBase {

	/**
	 * Application home page; after login the centre redirects back to it with ticket=ST-...
	 * appended.
	 */
	static final String HOME = "http://localhost/jdone/index";
	/**
	 * Every system property a test may set; stopCentre clears each of them, login.validate.type
	 * included, which only one test sets.
	 */
	private static final String[] KEYS = { "login.center.type", "login.url.http", "cas.client.serverName", "login.validate.type" };

	private final CasServerServlet cas = new CasServerServlet();
	private HttpServer server;
	private String centre;
	/**
	 * The centre's CASTGC cookie, null before login, after a refused login or once the centre
	 * expires it.
	 */
	private Cookie tgc;
	/**
	 * MockMvc over the same application with the CAS client filter added; tests that need the
	 * filter use it instead of mvc.
	 */
	private MockMvc casMvc;

	@Before
	public void startCentre() throws Exception {
		LoginVariantsTest.seed(jdbc);
		cas.init(new MockServletConfig(servletContext));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Hands each GET under CTX/cas/ to centre(), so ticket validation from the application
		// shares tgc with the browser steps; any failure is answered with status 200 and an empty
		// body.
		server.createContext(CTX + "/cas/", ex -> {
			byte[] b;
			try {
				b = centre("GET", "http://localhost" + ex.getRequestURI()).getContentAsByteArray();
			} catch (Exception e) {
				b = new byte[0];
			}
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		// The centre lives on the server's port while cas.client.serverName has no port, so
		// service URLs such as HOME have none either.
		centre = "http://localhost:" + server.getAddress().getPort() + CTX + "/cas";
		System.setProperty("login.center.type", "cas");
		System.setProperty("login.url.http", centre);
		System.setProperty("cas.client.serverName", "http://localhost");
		CasClientFilter filter = new CasClientFilter();
		MockFilterConfig config = new MockFilterConfig(servletContext);
		config.addInitParameter("authenticationRedirectStrategyClass", ClientAuthenticationRedirectStrategy.class.getName());
		// The filter passes /cas/ and /loginpki without a ticket, which lets /loginpki produce its
		// own redirect in redirectsToTheCentreAndRefusals.
		config.addInitParameter("skipPaths", "/cas/,/loginpki");
		filter.init(config);
		casMvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(filter).build();
	}

	@After
	public void stopCentre() {
		for (String key : KEYS) {
			System.clearProperty(key);
		}
		server.stop(0);
		LoginVariantsTest.cleanUp(jdbc);
	}

	/** The stand-in answering an absolute URL of the centre; it keeps the sign-on cookie like a browser. */
	private MockHttpServletResponse centre(String method, String url, String... params) throws Exception {
		URI u = URI.create(url);
		// Path info is what follows CTX/cas, e.g. CTX/cas/login gives /login; the URL's query
		// parameters are decoded and added before params.
		MockHttpServletRequest rq = new MockHttpServletRequest(servletContext, method, u.getRawPath());
		rq.setContextPath(CTX);
		rq.setServletPath("/cas");
		rq.setPathInfo(u.getPath().substring((CTX + "/cas").length()));
		for (String kv : u.getRawQuery() == null ? new String[0] : u.getRawQuery().split("&")) {
			String[] p = kv.split("=", 2);
			rq.addParameter(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
		}
		for (int i = 0; i < params.length; i += 2) {
			rq.addParameter(params[i], params[i + 1]);
		}
		// Sends the remembered CASTGC, like a browser would.
		if (tgc != null) {
			rq.setCookies(tgc);
		}
		MockHttpServletResponse rs = new MockHttpServletResponse();
		cas.service(rq, rs);
		// Max age 0 means the centre deletes the cookie, so tgc is cleared; any other CASTGC
		// replaces it, and no cookie leaves tgc unchanged.
		if (rs.getCookie("CASTGC") != null) {
			tgc = rs.getCookie("CASTGC").getMaxAge() == 0 ? null : rs.getCookie("CASTGC");
		}
		return rs;
	}

	/** A page of the application through the CAS client filters; answers where it sends the browser. */
	private String app(String url, MockHttpSession session) throws Exception {
		return casMvc.perform(req(HttpMethod.GET, url.replace("http://localhost" + CTX, "")).session(session)).andReturn()
				.getResponse().getRedirectedUrl();
	}

	/** Follows the centre's redirects back to the application and lets the CAS client validate the ticket. */
	private MockHttpSession signOnVia(String centreUrl) throws Exception {
		// Follows redirects while they stay on the centre, each step using and updating tgc. The
		// first URL off the centre must be HOME with a service ticket. The application validates
		// that ticket over the HTTP server and redirects to HOME without it, and a second request
		// with no redirect proves the session is signed in.
		String next = centreUrl;
		while (next.startsWith(centre)) {
			next = centre("GET", next).getRedirectedUrl();
		}
		assertTrue(next, next.startsWith(HOME + "?ticket=ST-"));
		MockHttpSession session = new MockHttpSession();
		assertEquals(HOME, app(next, session));
		assertNull(app(HOME, session));
		return session;
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	@Test
	public void signOnRoleSwitchProxyAndSignOut() throws Exception {
		// An anonymous visit goes to the centre login with HOME encoded as service.
		assertEquals(centre + "/login?service=" + enc(HOME), app(HOME, new MockHttpSession()));
		String back = centre("POST", centre + "/login", "username", "admin", "password", "admin123", "service", HOME).getRedirectedUrl();
		MockHttpSession session = signOnVia(back);
		assertEquals("jdone_admin", user(session).getUserId());

		// With a current role in the database, the interceptor needs the request bound in
		// RequestContextHolder; the binding is reset in finally so no request stays bound on this
		// thread. Afterwards the session's role code is T7.
		jdbc.update("update jdone_sys_user set current_user_role_id = ? where id = 'jdone_admin'", ADMIN_ROLE);
		MockHttpServletRequest rq = new MockHttpServletRequest(servletContext);
		rq.setSession(session);
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(rq));
		try {
			assertTrue(new CasUserLoginInterceptor().preHandle(rq, new MockHttpServletResponse(), null));
		} finally {
			RequestContextHolder.resetRequestAttributes();
		}
		assertEquals("T7", user(session).getRoleCode());

		// Choosing a role with dft true invalidates the session and returns a centre logout URL
		// whose service is a centre login carrying __lt and __it. Following it signs on again with
		// that role, which is also stored as the default.
		String json = casMvc.perform(req(HttpMethod.POST, "/loginRole/set").param("urid", ADMIN_ROLE).param("dft", "true").session(session))
				.andReturn().getResponse().getContentAsString();
		assertTrue(session.isInvalid());
		String logout = JsonPath.read(json, "$.redirectUrl");
		assertTrue(logout, logout.startsWith(centre + "/logout?service=" + enc(centre + "/login?__lt=a&__it=")));
		session = signOnVia(logout);
		assertEquals("T7", user(session).getRoleCode());
		assertEquals(ADMIN_ROLE, jdbc.queryForObject("select default_user_role_id from jdone_sys_user where id = 'jdone_admin'", String.class));

		// Proxy login as the user with USER_CARD passes through the centre again and marks the
		// session as a proxy login; proxyRestore signs back in as jdone_admin.
		json = casMvc.perform(req(HttpMethod.POST, "/userProxy").param("idCard", USER_CARD).session(session)).andReturn().getResponse()
				.getContentAsString();
		session = signOnVia(JsonPath.read(json, "$.redirectUrl"));
		assertEquals(USER, user(session).getUserId());
		assertTrue(user(session).getIsProxyLogin());
		json = casMvc.perform(req(HttpMethod.POST, "/proxyRestore").session(session)).andReturn().getResponse().getContentAsString();
		session = signOnVia(JsonPath.read(json, "$.redirectUrl"));
		assertEquals("jdone_admin", user(session).getUserId());

		// Logout invalidates the session and sends the browser to the centre logout, which
		// redirects to HOME. The login page shown afterwards asks for a password, so the centre
		// sign-on has ended.
		String out = app("http://localhost/jdone/index/loginOut", session);
		assertEquals(centre + "/logout?service=" + HOME, out);
		assertTrue(session.isInvalid());
		assertEquals(HOME, centre("GET", out).getRedirectedUrl());
		assertTrue(centre("GET", centre + "/login?service=" + enc(HOME)).getContentAsString().contains("name=\"password\""));
	}

	@Test
	public void redirectsToTheCentreAndRefusals() throws Exception {
		// Through mvc, without the CAS filter, /login still redirects to the centre.
		mvc.perform(req(HttpMethod.GET, "/login")).andExpect(redirectedUrl(centre + "/login?service=" + enc(HOME)));
		casMvc.perform(req(HttpMethod.GET, "/loginpki").param("__lt", "a").param("__it", "T1").param("service", HOME)).andExpect(redirectedUrl(centre + "/login?__lt=a&__it=T1&service=" + enc(HOME)));
		// __it on an application URL moves to the centre URL and leaves the service, while other
		// parameters such as aid stay in it.
		assertEquals(centre + "/login?__lt=a&__it=T2&service=" + enc(HOME + "?aid=jdone"),
				app(HOME + "?aid=jdone&__it=T2", new MockHttpSession()));
		// An Ajax request is redirected with a service that ends with the request path and
		// __casAjaxRedirect=true, all URL-encoded.
		String ajax = casMvc.perform(req(HttpMethod.POST, "/sys/menu/getMenuTreeData").header("X-Requested-With", "XMLHttpRequest"))
				.andReturn().getResponse().getRedirectedUrl();
		assertTrue(ajax, ajax.endsWith(enc("/jdone/sys/menu/getMenuTreeData?__casAjaxRedirect=true")));
		// With login.validate.type pki, anonymous visits go to the centre's loginpki with an ealt
		// parameter.
		System.setProperty("login.validate.type", "pki");
		assertTrue(app(HOME, new MockHttpSession()).startsWith(centre + "/loginpki?ealt="));

		// A wrong password shows the error page and sets no CASTGC.
		assertTrue(centre("POST", centre + "/login", "username", "admin", "password", "wrong", "service", HOME).getContentAsString()
				.contains("用户名或密码错误"));
		assertNull(tgc);
		// Validating an unknown ticket answers INVALID_TICKET.
		assertTrue(centre("GET", centre + "/p3/serviceValidate?ticket=ST-x&service=" + enc(HOME)).getContentAsString()
				.contains("INVALID_TICKET"));
		// A ticket issued for HOME is presented at another page of the application; validation
		// fails and the filter throws a ServletException.
		String back = centre("POST", centre + "/login", "username", "admin", "password", "admin123", "service", HOME).getRedirectedUrl();
		try {
			app(back.replace("/index?", "/index/homePage?"), new MockHttpSession());
			fail("a ticket is for its own service only");
		} catch (ServletException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("unknown ticket or other service"));
		}
	}
}
