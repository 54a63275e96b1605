package com.sydanex.jdone.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.JdoneTestBase;

import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.servlet.http.HttpSession;

import org.hamcrest.CoreMatchers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Certificate login, role choice, log out, proxy login (local mode). */
public class LoginVariantsTest extends JdoneTestBase {

	/**
	 * Fixed ids shared by seed(), cleanUp() and the tests; USER_CARD is the id card of the second
	 * user, and proxy login picks that user by it.
	 */
	static final String ROLE = "t7_role", ADMIN_ROLE = "t7_admin_role", USER = "t7_user", USER_CARD = "33000019990909009X";

	@Before
	public void seed() {
		// Delegates to the static helper, which takes the template as an argument and needs no
		// test instance.
		seed(jdbc);
	}

	@After
	public void cleanUp() {
		cleanUp(jdbc);
	}

	/** A second role for the administrator and a second user (id card USER_CARD) with that role. */
	static void seed(JdbcTemplate jdbc) {
		// Clearing first lets seeding run even if an earlier run stopped before its @After step,
		// since these fixed ids would otherwise meet leftover rows.
		cleanUp(jdbc);
		jdbc.update("insert into jdone_sys_role (id, code, name, level, is_admin, is_super_admin) values (?, 'T7', '测试角色', 30, 0, 0)", ROLE);
		jdbc.update("insert into jdone_sys_user (id, login_id, login_psd, name, id_card, org_code, org_name, org_sys_code) values"
				+ " (?, 't7user', 'x', '测试用户', ?, '330000000000', '平台管理单位', '330000000000')", USER, USER_CARD);
		// One statement inserts two links to role T7: ADMIN_ROLE for jdone_admin and t7_user_role
		// for USER. The tests pass ADMIN_ROLE as the urid when choosing a role.
		jdbc.update("insert into jdone_sys_user_role (id, user_id, rid, role_code, role_name) values (?, 'jdone_admin', ?, 'T7', '测试角色'),"
				+ " ('t7_user_role', ?, ?, 'T7', '测试角色')", ADMIN_ROLE, ROLE, USER, ROLE);
	}

	static void cleanUp(JdbcTemplate jdbc) {
		// Link rows are removed before the user and role rows they refer to.
		jdbc.update("delete from jdone_sys_user_role where id in ('t7_admin_role', 't7_user_role')");
		jdbc.update("delete from jdone_sys_user where id = ?", USER);
		jdbc.update("delete from jdone_sys_role where id = ?", ROLE);
		// Role choices made in the tests are written onto jdone_admin's own row, so they are reset
		// here rather than deleted.
		jdbc.update("update jdone_sys_user set current_user_role_id = null, default_user_role_id = null where id = 'jdone_admin'");
	}

	/**
	 * generateCertificate reads a PEM or DER encoded certificate and throws CertificateException
	 * on anything else.
	 */
	static X509Certificate cert(String name) throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
				LoginVariantsTest.class.getResourceAsStream("/pki/" + name + ".pem"));
	}

	/**
	 * Returns null when nobody is signed in on the session, which the failed-certificate test
	 * checks.
	 */
	static SessionUser user(HttpSession session) {
		return (SessionUser) session.getAttribute("_const_session_user_");
	}

	@Test
	public void certificateLoginSignsInTheHolderOfTheIdCard() throws Exception {
		// The login page only names the HTTPS endpoint that performs the certificate check.
		mvc.perform(req(HttpMethod.GET, "/loginpki")).andExpect(view().name("jdone/sys/loginpki"))
				.andExpect(model().attribute("pkiCheckUrl", "https://localhost:8443/jdone/loginpkiCheck"));
		MockHttpSession session = new MockHttpSession();
		// The certificate is passed as a one-element chain in the standard servlet attribute. On
		// success the check redirects to the service parameter unchanged.
		mvc.perform(req(HttpMethod.GET, "/loginpkiCheck").param("service", "http://localhost/jdone/index?aid=jdone").session(session)
				.requestAttr("javax.servlet.request.X509Certificate", new X509Certificate[] { cert("admin") }))
				.andExpect(redirectedUrl("http://localhost/jdone/index?aid=jdone"));
		// The signed-in user is the one whose id card matches the certificate, so admin.pem must
		// resolve to the administrator's card.
		assertEquals("330000199001010011", user(session).getIdCard());
	}

	@Test
	public void certificateWithoutKnownIdCardGoesBackToThePkiPage() throws Exception {
		// Two failure cases share one loop: null means no certificate attribute at all, and
		// unknown.pem is a certificate whose card matches no user.
		for (X509Certificate cert : new X509Certificate[] { null, cert("unknown") }) {
			MockHttpSession session = new MockHttpSession();
			MockHttpServletRequestBuilder check = req(HttpMethod.GET, "/loginpkiCheck").session(session);
			if (cert != null) {
				check.requestAttr("javax.servlet.request.X509Certificate", new X509Certificate[] { cert });
			}
			// Both cases fall back to the PKI page on plain HTTP port 8080 and leave the session
			// without a user.
			mvc.perform(check).andExpect(redirectedUrl("http://localhost:8080/jdone/loginpki"));
			assertNull(user(session));
		}
	}

	@Test
	public void tokenReturnedToLoginpkiOpensTheSession() throws Exception {
		// The identity token of a fresh admin session, passed as __it, signs a second empty
		// session in without a password.
		String token = ((SessionUser) admin().getAttribute("_const_session_user_")).getIdentityToken();
		MockHttpSession session = new MockHttpSession();
		mvc.perform(req(HttpMethod.GET, "/loginpki").param("__it", token).session(session))
				.andExpect(redirectedUrl("http://localhost/jdone/index"));
		assertEquals("jdone_admin", user(session).getUserId());
	}

	@Test
	public void roleIsChosenAndKeptAsDefault() throws Exception {
		MockHttpSession session = admin();
		// The selection page lists the user's roles, so the seeded ADMIN_ROLE link must appear in
		// userRoles.
		mvc.perform(req(HttpMethod.GET, "/loginRole/select").session(session)).andExpect(view().name("jdone/sys/loginRoleSelect"))
				.andExpect(model().attribute("userRoles", CoreMatchers.containsString(ADMIN_ROLE)));
		// dft=true also makes the chosen role the default; the JSON answer carries the URL to
		// continue at.
		mvc.perform(req(HttpMethod.POST, "/loginRole/set").param("urid", ADMIN_ROLE).param("dft", "true").session(session))
				.andExpect(jsonPath("$.success").value(true)).andExpect(jsonPath("$.redirectUrl").value("http://localhost/jdone/index"));
		assertEquals("T7", user(session).getRoleCode());
		// Both columns must hold ADMIN_ROLE; the SQL || operator joins them, giving
		// t7_admin_role,t7_admin_role.
		assertEquals(ADMIN_ROLE + "," + ADMIN_ROLE, jdbc.queryForObject("select current_user_role_id || ',' || default_user_role_id"
				+ " from jdone_sys_user where id = 'jdone_admin'", String.class));
		// A new login picks up the stored default role without choosing it again.
		assertEquals("T7", user(admin()).getRoleCode());
		// Without urid the request is rejected with status 400.
		mvc.perform(req(HttpMethod.POST, "/loginRole/set").session(session)).andExpect(status().isBadRequest());
	}

	@Test
	public void logOutEndsTheSessionAndForgetsTheCurrentRole() throws Exception {
		MockHttpSession session = admin();
		// A role is chosen first so that log out has a current role to clear.
		mvc.perform(req(HttpMethod.POST, "/loginRole/set").param("urid", ADMIN_ROLE).session(session));
		mvc.perform(req(HttpMethod.GET, "/index/loginOut").session(session)).andExpect(redirectedUrl("http://localhost/jdone/login"));
		assertTrue(session.isInvalid());
		// The column is expected to be an empty string afterwards, not null.
		assertEquals("", jdbc.queryForObject("select current_user_role_id from jdone_sys_user where id = 'jdone_admin'", String.class));
	}

	@Test
	public void proxyLoginActsAsAnotherUserAndRestores() throws Exception {
		MockHttpSession session = admin();
		// The admin takes over the seeded user found by id card. The session user becomes that
		// user and records the admin as the proxy.
		mvc.perform(req(HttpMethod.POST, "/userProxy").param("idCard", USER_CARD).session(session))
				.andExpect(jsonPath("$.success").value(true));
		assertEquals(USER, user(session).getUserId());
		assertTrue(user(session).getIsProxyLogin());
		assertEquals("jdone_admin", user(session).getProxyUserId());
		// Restoring puts the admin back in the same session.
		mvc.perform(req(HttpMethod.POST, "/proxyRestore").session(session)).andExpect(jsonPath("$.redirectUrl").value("http://localhost/jdone/index"));
		assertEquals("jdone_admin", user(session).getUserId());
		assertFalse(user(session).getIsProxyLogin());
		// An id card with no user renders the error view and leaves the admin signed in.
		mvc.perform(req(HttpMethod.POST, "/userProxy").param("idCard", "110000190001010000").session(session)).andExpect(view().name("error"));
		assertEquals("jdone_admin", user(session).getUserId());
	}
}
