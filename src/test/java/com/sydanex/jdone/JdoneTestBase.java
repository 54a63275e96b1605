/*
 * Base for the MockMvc tests. Before each test, setUpMvc builds a fresh MockMvc and JdbcTemplate
 * from the injected beans. On the first run it also calls SystemStart.init, after Spring has built
 * both contexts, with a servlet config named systemStart. Subclasses send requests through req,
 * which puts every path under CTX. They sign in with login or admin, which post to /loginCheck;
 * the session returned must be attached to each later request that needs a signed-in user.
 */
package com.sydanex.jdone;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;

import com.sydanex.jdone.common.servlet.SystemStart;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The real root and MVC contexts against the jdone database, started as web.xml starts them (SystemStart after the
 * root context), with a session signed in through the real local login.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public abstract class JdoneTestBase {

	public static final String CTX = "/jdone";
	public static final String ADMIN = "admin";
	public static final String ADMIN_PASSWORD = "admin123";

	// Static, so subclasses share it: SystemStart runs before the first test in the JVM and is
	// skipped for every later test class.
	private static boolean started;

	@Autowired
	protected WebApplicationContext wac;
	@Autowired
	protected ServletContext servletContext;
	@Autowired
	private DataSource dataSource;
	protected JdbcTemplate jdbc;

	protected MockMvc mvc;

	@Before
	public void setUpMvc() throws Exception {
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
		jdbc = new JdbcTemplate(dataSource);
		if (!started) {
			started = true;
			new SystemStart().init(new MockServletConfig(servletContext, "systemStart"));
		}
	}

	/** A request to a path under the context, with the servlet path DispatcherServlet ("/") gives it. */
	protected static MockHttpServletRequestBuilder req(HttpMethod method, String path) {
		// Example: "/act/model/openModeler?id=7" gives the URI "/jdone/act/model/openModeler?id=7"
		// and the servlet path "/act/model/openModeler". The query is cut off because a servlet
		// path holds none.
		String servletPath = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
		return request(method, CTX + path).contextPath(CTX).servletPath(servletPath);
	}

	/** Signs in through /loginCheck and returns the session it opened. */
	protected HttpSession login(String user, String password) throws Exception {
		// getSession(false) creates no session, so the result can be null when the request ends
		// without one; wrongOrEmptyPasswordGoesBackToLogin allows for that.
		return mvc.perform(req(HttpMethod.POST, "/loginCheck").param("username", user).param("password", password)
				.session(new MockHttpSession())).andReturn().getRequest().getSession(false);
	}

	protected MockHttpSession admin() throws Exception {
		return (MockHttpSession) login(ADMIN, ADMIN_PASSWORD);
	}
}
