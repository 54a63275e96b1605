/*
 * Shared helpers for the workflow tests: sending form posts and reading their JSON, looking up
 * ids, and creating and removing throwaway roles and users. Every role, user and user-role row
 * gets the per-instance suffix u, so dropUsersAndRoles can delete them all with LIKE patterns.
 * as() signs in as one of these users.
 */
package com.sydanex.jdone.act;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sydanex.jdone.JdoneTestBase;

import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Requests, JSON answers and the users / roles a workflow test hands its tasks to. */
public abstract class ActTestSupport extends JdoneTestBase {

	protected static final String ORG = "330000000000";
	/**
	 * Base-36 System.nanoTime() gives a short suffix that differs per test instance, so rows from
	 * different test methods do not collide.
	 */
	protected final String u = Long.toString(System.nanoTime(), 36);

	protected ResultActions post(MockHttpSession s, String path, String... kv) throws Exception {
		MockHttpServletRequestBuilder b = req(HttpMethod.POST, path).session(s);
		// kv holds name/value pairs. An odd count reaches kv[i + 1] past the end and throws.
		for (int i = 0; i < kv.length; i += 2) {
			b.param(kv[i], kv[i + 1]);
		}
		return mvc.perform(b);
	}

	protected JsonNode json(MockHttpSession s, String path, String... kv) throws Exception {
		// The response body must be JSON, otherwise readTree throws.
		return new ObjectMapper().readTree(post(s, path, kv).andReturn().getResponse().getContentAsString());
	}

	protected static Object attr(ResultActions r, String name) {
		return r.andReturn().getModelAndView().getModel().get(name);
	}

	protected String id(String from, Object... args) {
		// from is a table name followed by its where clause. queryForObject needs exactly one
		// matching row and throws on zero or several.
		return jdbc.queryForObject("select id from " + from, String.class, args);
	}

	/** A role (code returned) and a user of org ORG holding it, password test123; the user's id is role code + "_u". */
	protected String roleWithUser(String name) {
		// With name "SH" and u "abc", the code is "TSHabc". The user id is then "TSHabc_u" and the
		// user-role id "TSHabc_ur".
		String code = "T" + name + u;
		jdbc.update("insert into jdone_sys_role (id, code, name, level) values (?, ?, ?, 10)", code, code, name);
		userWithRole(code, code, name);
		return code;
	}

	/** A user (id login + "_u", password test123) of org ORG holding role code. */
	protected void userWithRole(String login, String code, String name) {
		// login_id is stored lowercased, which is why as() lowercases the role code before signing
		// in.
		jdbc.update("insert into jdone_sys_user (id, login_id, id_card, login_psd, name, org_code, org_name, org_sys_code) values (?, ?, ?, ?, ?, ?, '平台管理单位', ?)",
				login + "_u", login.toLowerCase(), login, "CC03E747A6AFBBCBF8BE7668ACFEBEE5", name + u, ORG, ORG);
		jdbc.update("insert into jdone_sys_user_role (id, user_id, rid, role_code, role_name, grant_type) values (?, ?, ?, ?, ?, '1')",
				login + "_ur", login + "_u", code, code, name);
	}

	protected void dropUsersAndRoles() {
		// User and user-role ids carry "_u" or "_ur" after the suffix, so their patterns end in %.
		// Role ids end with u itself.
		jdbc.update("delete from jdone_sys_user_role where id like ?", "T%" + u + "%");
		jdbc.update("delete from jdone_sys_user where id like ?", "T%" + u + "%");
		jdbc.update("delete from jdone_sys_role where id like ?", "T%" + u);
	}

	protected MockHttpSession as(String roleCode) throws Exception {
		// Only works for users whose login is the lowercased role code, as roleWithUser creates
		// them.
		return (MockHttpSession) login(roleCode.toLowerCase(), "test123");
	}
}
