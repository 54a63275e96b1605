/*
 * Checks five things against the shared contexts and database of JdoneTestBase. First, that
 * startup filled the cache, dictionary, data-source, application and node-handler registries.
 * Next, that the admin login opens a session and reaches the index, menu and home pages, and that
 * a user holding one plain role lands on a different application. Then, that wrong or empty
 * passwords go back to the login page. Last, that the exception resolver and the session check
 * answer ajax and page requests. The one test that inserts rows also removes them.
 */
package com.sydanex.jdone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.sydanex.framework.core.cache.container.CacheContainerManagerFactory;
import com.sydanex.framework.core.db.DataSourceManagerFactory;
import com.sydanex.framework.core.dic.DicManagerFactory;
import com.sydanex.jdone.common.interceptor.mvc.JdoneExceptionResolver;
import com.sydanex.jdone.modules.act.core.NodeProHandleManager;
import com.sydanex.jdone.modules.com.dic.core.ComDicManager;
import com.sydanex.jdone.modules.sys.core.AppManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The start, local login, the index page and the authorisation check. */
public class StartAndLoginTest extends JdoneTestBase {

	@Test
	public void systemStartRunsEveryStep() {
		// Each of these three asserts checks one startup step: the "cache-default" container, the
		// dictionary manager's type and a default data source.
		assertNotNull(CacheContainerManagerFactory.getCacheContainerManager().getCacheContainer("cache-default"));
		assertTrue(DicManagerFactory.getDicManager() instanceof ComDicManager);
		assertNotNull(DataSourceManagerFactory.getDataSourceManager().getDefault());
		boolean platformApp = false;
		// The loop scans the whole list and |= keeps platformApp true once any application with
		// mark "jdone" is seen.
		for (JdoneSysApp app : AppManager.getInstance().getAppList("", true, true)) {
			platformApp |= "jdone".equals(app.getMark());
		}
		assertTrue("init.json's platform application", platformApp);
		assertNotNull("TysjbgHandle found by the class scan", NodeProHandleManager.getInstance().getAfterHandle("tysjbg_x-model-**-02"));
	}

	@Test
	public void loginOpensSessionAndShowsIndex() throws Exception {
		MockHttpSession session = admin();
		// The login stores the signed-in user under "_const_session_user_", and the following
		// requests reuse this same session.
		assertNotNull(session.getAttribute("_const_session_user_"));
		List<?> apps = (List<?>) mvc.perform(req(HttpMethod.GET, "/index").session(session)).andExpect(view().name("jdone/sys/index"))
				.andExpect(model().attribute("aid", "jdone")).andReturn().getModelAndView().getModel().get("userAppList");
		// The platform application must come first in userAppList. An empty list throws
		// IndexOutOfBoundsException here instead of failing the assertion.
		assertEquals("jdone 平台", ((JdoneSysApp) apps.get(0)).getName());
		// The filter looks only at the top-level entries of the returned array for one whose url
		// is the user list.
		mvc.perform(req(HttpMethod.POST, "/sys/menu/getMenuTreeData").param("appId", "jdone").session(session))
				.andExpect(jsonPath("$[?(@.url == '/sys/user/userList')]").exists());
		mvc.perform(req(HttpMethod.GET, "/index/homePage").session(session)).andExpect(view().name("jdone/sys/homePage"));
	}

	@Test
	public void userWithPlainRoleOpensWorkbench() throws Exception {
		// These rows use fixed ids starting with t4: one role, one user and the link between them,
		// so the user holds this role alone.
		jdbc.update("insert into jdone_sys_role (id, code, name, level) values ('t4_role', 'T4_CLERK', 'clerk', 40)");
		jdbc.update("insert into jdone_sys_user (id, login_id, login_psd, name, id_card, org_sys_code) values "
				+ "('t4_user', 't4_clerk', '0192023A7BBD73250516F069DF18B500', 'clerk', 't4_idcard', '330000000000')");
		jdbc.update("insert into jdone_sys_user_role (id, user_id, rid, role_code, role_name) values ('t4_ur', 't4_user', 't4_role', 'T4_CLERK', 'clerk')");
		try {
			// Signed in with only this role, the user gets aid "jdone_hall" on /index, where admin
			// gets "jdone".
			mvc.perform(req(HttpMethod.GET, "/index").session((MockHttpSession) login("t4_clerk", ADMIN_PASSWORD)))
					.andExpect(model().attribute("aid", "jdone_hall"));
		} finally {
			// The finally block removes the link row first, then the user, then the role, even
			// when the request or its check fails, so the fixed ids are free for the next run.
			jdbc.update("delete from jdone_sys_user_role where id = 't4_ur'");
			jdbc.update("delete from jdone_sys_user where id = 't4_user'");
			jdbc.update("delete from jdone_sys_role where id = 't4_role'");
		}
	}

	@Test
	public void wrongOrEmptyPasswordGoesBackToLogin() throws Exception {
		// A wrong password and an empty one must both end in a redirect to the absolute login URL.
		for (String password : new String[] { "wrong", "" }) {
			mvc.perform(req(HttpMethod.POST, "/loginCheck").param("username", ADMIN).param("password", password))
					.andExpect(redirectedUrl("http://localhost" + CTX + "/login"));
		}
		HttpSession session = login(ADMIN, "wrong");
		// Either no session survives or it carries no user, so a failed login can never pass as
		// signed in.
		assertTrue(session == null || session.getAttribute("_const_session_user_") == null);
	}

	@Test
	public void failedAjaxRequestAnswersItsError() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", CTX + "/sys/app/saveApp");
		request.addHeader("X-Requested-With", "XMLHttpRequest");
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The resolver bean is called directly with a null handler. The X-Requested-With header
		// makes the response body a JSON text holding success false and the exception's message.
		wac.getBean(JdoneExceptionResolver.class).resolveException(request, response, null, new IllegalStateException("boom"));
		String body = response.getContentAsString();
		assertTrue(body, body.contains("\"success\":false") && body.contains("boom"));
	}

	@Test
	public void protectedPageWithoutSessionIsTurnedAway() throws Exception {
		// A page request without a session is redirected to the login page, with a service
		// parameter in the query.
		String url = mvc.perform(req(HttpMethod.GET, "/sys/app/appList")).andExpect(status().is3xxRedirection())
				.andReturn().getResponse().getRedirectedUrl();
		assertTrue(url, url.startsWith(CTX + "/login?service="));
		// The same missing session on an ajax request is answered with JSON success false.
		mvc.perform(req(HttpMethod.POST, "/sys/menu/getMenuTreeData").header("X-Requested-With", "XMLHttpRequest"))
				.andExpect(jsonPath("$.success").value(false));
		assertEquals(302, mvc.perform(req(HttpMethod.GET, "/index")).andReturn().getResponse().getStatus());
	}
}
