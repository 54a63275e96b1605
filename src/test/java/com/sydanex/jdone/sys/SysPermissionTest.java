/*
 * Builds a separate role, user and user-role link for each test, all keyed by a base-36 nanoTime
 * string, then checks what that user may see once the admin grants menus, operations, data ranges
 * or app ranges. grant() posts the permission list as hand-built JSON through the admin session.
 * The user's view is read back through controllers, or by running JSP tags directly with tag().
 * RoleManager's cache is reset after the rows are inserted and again after they are deleted; tests
 * that insert app rows reset AppManager's cache the same way.
 */
package com.sydanex.jdone.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.jayway.jsonpath.JsonPath;
import com.sydanex.jdone.JdoneTestBase;
import com.sydanex.jdone.modules.sys.core.AppManager;
import com.sydanex.jdone.modules.sys.core.RoleManager;
import com.sydanex.jdone.modules.sys.tags.AppTag;
import com.sydanex.jdone.modules.sys.tags.OperationTag;
import com.sydanex.jdone.modules.sys.tags.UserTag;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.jsp.tagext.Tag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Grants, data-range types, resource ranges and the permission tags, seen by a signed-in user of
 * an ordinary role (level 40, organisation 330000000000).
 */
public class SysPermissionTest extends JdoneTestBase {

	/**
	 * JUnit 4 builds a new instance for each test method, so each test gets its own ids.
	 */
	private final String u = Long.toString(System.nanoTime(), 36);
	private final String role = "R" + u;
	private MockHttpSession admin;
	private MockHttpSession user;

	@Before
	public void roleAndUser() throws Exception {
		// Level 40 with both admin flags off makes an ordinary role.
		jdbc.update("insert into jdone_sys_role (id, code, name, level, is_admin, is_super_admin) values (?, ?, ?, 40, 0, 0)", role, role, "角色" + u);
		// The stored password must match ADMIN_PASSWORD, because the @Before step signs in with
		// it.
		jdbc.update("insert into jdone_sys_user (id, login_id, login_psd, name, id_card, org_code, org_sys_code) values (?, ?, "
				+ "'0192023A7BBD73250516F069DF18B500', ?, ?, '330000000000', '330000000000')", u, u, "用户" + u, u);
		// The link carries grant_type 1 and the organisation 330000000000; its id is the same
		// string u as the user.
		jdbc.update("insert into jdone_sys_user_role (id, user_id, rid, role_code, role_name, grant_type, fg_org_code, fg_org_sys_code) "
				+ "values (?, ?, ?, ?, '角色', '1', '330000000000', '330000000000')", u, u, role, role);
		// Reset after the inserts so the new role is seen.
		RoleManager.getInstance().resetCache();
		admin = admin();
		// Signs in with the seeded login id u.
		user = (MockHttpSession) login(u, ADMIN_PASSWORD);
	}

	@After
	public void cleanUp() {
		// tag() binds a request to the thread; clearing it keeps that request out of the next
		// test.
		RequestContextHolder.resetRequestAttributes();
		jdbc.update("delete from jdone_sys_user_role where id = ?", u);
		jdbc.update("delete from jdone_sys_user where id = ?", u);
		jdbc.update("delete from jdone_sys_role where id = ?", role);
		// Grants made during the test are removed by role code.
		jdbc.update("delete from jdone_sys_permission where role_code = ?", role);
		RoleManager.getInstance().resetCache();
	}

	/**
	 * Sends an AJAX-style post (X-Requested-With header) and reads the varargs as name, value
	 * pairs; an odd count throws ArrayIndexOutOfBoundsException.
	 */
	ResultActions post(MockHttpSession s, String path, String... kv) throws Exception {
		MockHttpServletRequestBuilder b = req(HttpMethod.POST, path).session(s).header("X-Requested-With", "XMLHttpRequest");
		for (int i = 0; i < kv.length; i += 2) {
			b.param(kv[i], kv[i + 1]);
		}
		return mvc.perform(b);
	}

	/**
	 * Builds a JSON array with one roleCode/resType/resMark object per mark. A comma is added once
	 * the builder holds more than the opening bracket, so marks a and b give two objects separated
	 * by one comma. With no marks it sends [], which the menu test uses to withdraw its earlier
	 * grant.
	 */
	ResultActions grant(String resType, String rangeLevel, String... marks) throws Exception {
		StringBuilder d = new StringBuilder("[");
		for (String m : marks) {
			d.append(d.length() > 1 ? "," : "").append("{\"roleCode\":\"").append(role).append("\",\"resType\":\"").append(resType)
					.append("\",\"resMark\":\"").append(m).append("\"}");
		}
		return post(admin, "/sys/permission/savePermission", "dataStr", d.append("]").toString(), "resType", resType, "roleCode", role,
				"rangeLevel", rangeLevel).andExpect(jsonPath("$.success").value(true));
	}

	/** Runs a tag as the JSP page would, in a request of session s; answers what it printed, or its start result. */
	String tag(MockHttpSession s, Tag t) throws Exception {
		MockHttpServletRequest r = new MockHttpServletRequest(servletContext);
		r.setSession(s);
		// Code that looks up the current request through RequestContextHolder finds this request
		// and its session.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(r));
		MockHttpServletResponse res = new MockHttpServletResponse();
		// UTF-8 lets Chinese output read back intact from getContentAsString.
		res.setCharacterEncoding("UTF-8");
		MockPageContext pc = new MockPageContext(servletContext, r, res);
		t.setPageContext(pc);
		int start = t.doStartTag();
		t.doEndTag();
		// Flushing the page writer moves the printed text into the response before it is read.
		pc.getOut().flush();
		// For OperationTag the doStartTag result is returned instead: 0 is SKIP_BODY (hidden) and
		// 1 is EVAL_BODY_INCLUDE (shown).
		return t instanceof OperationTag ? Integer.toString(start) : res.getContentAsString();
	}

	@Test
	public void grantedMenusShowInTheRolesMenuAndAppTag() throws Exception {
		String app = "A" + u;
		jdbc.update("insert into jdone_sys_app (id, mark, name, app_level) values (?, ?, ?, 5)", app, app, "应用" + u);
		AppManager.getInstance().resetCache();
		try {
			// Adds an open menu (isEnableAuth 0) and a controlled one (1) in the same app.
			post(admin, "/sys/menu/saveMenuSettings", "businessId", "o" + u, "appId", app, "name", "公开", "url", "/open", "isEnableAuth", "0");
			post(admin, "/sys/menu/saveMenuSettings", "businessId", "c" + u, "appId", app, "name", "受控", "url", "/ctl", "isEnableAuth", "1");
			post(admin, "/sys/permission/findAuthObjList").andExpect(jsonPath("$[?(@.code == '" + role + "')].levelName").value("基层单位"));
			post(admin, "/sys/permission/getAllMenuTreeData").andExpect(jsonPath("$[?(@.id == 'c" + u + "')].pid").value(app));
			// Before any grant the user gets only the open menu, with a null pid.
			post(user, "/sys/menu/getMenuTreeData", "appId", app).andExpect(jsonPath("$.length()").value(1))
					.andExpect(jsonPath("$[0].pid").value(org.hamcrest.CoreMatchers.nullValue()));
			grant("menu", "", "c" + u);
			post(admin, "/sys/permission/getAuthTreeData", "resType", "menu", "roleCode", role).andExpect(jsonPath("$[?(@.id == 'c" + u + "')]").exists());
			// After the grant both menus show.
			post(user, "/sys/menu/getMenuTreeData", "appId", app).andExpect(jsonPath("$.length()").value(2));
			AppTag t = new AppTag();
			t.setId(app);
			t.setOut("menu");
			// With out=menu the tag prints the menus as JSON; the controlled URL carries an __idit
			// query parameter.
			assertTrue(tag(user, t).contains("\"url\":\"/ctl?__idit="));
			t = new AppTag();
			t.setMark(app);
			// With only mark set, the tag prints the app's name.
			assertEquals("应用" + u, tag(user, t));
			// An empty grant list withdraws the controlled menu again.
			grant("menu", "");
			post(user, "/sys/menu/getMenuTreeData", "appId", app).andExpect(jsonPath("$.length()").value(1));
			// A malformed dataStr gets success false in the answer.
			post(admin, "/sys/permission/savePermission", "dataStr", "not json", "resType", "menu", "roleCode", role)
					.andExpect(jsonPath("$.success").value(false));
		} finally {
			jdbc.update("delete from jdone_sys_menu where app_id = ?", app);
			jdbc.update("delete from jdone_sys_app where id = ?", app);
			AppManager.getInstance().resetCache();
		}
	}

	@Test
	public void operationTagShowsWhatTheRoleHolds() throws Exception {
		post(admin, "/sys/operation/saveOperation", "name", "操作" + u, "mark", "op" + u, "isGroup", "0", "groupId", "o_group_sys",
				"isEnableAuth", "1", "isEnableRange", "0");
		String op = jdbc.queryForObject("select id from jdone_sys_operation where mark = ?", String.class, "op" + u);
		try {
			OperationTag t = new OperationTag();
			t.setMark("op" + u);
			assertEquals("hidden before the grant", "0", tag(user, t));
			assertEquals("always shown to the super administrator", "1", tag(admin, t));
			// The operation id itself is the granted mark.
			grant("oper", "", op);
			post(admin, "/sys/permission/getAuthTreeData", "resType", "oper", "roleCode", role).andExpect(jsonPath("$[?(@.id == '" + op + "')]").exists());
			assertEquals("1", tag(user, t));
			t.setMark("sys_menu_del");
			// sys_menu_del is expected in the seeded data with authorisation control off, so a
			// user with no grant for it still sees it.
			assertEquals("a seeded operation without authorisation control", "1", tag(user, t));
			t.setMark("nosuch");
			// An unknown mark is hidden even from the super administrator.
			assertEquals("0", tag(admin, t));
		} finally {
			post(admin, "/sys/operation/deleteoperationById", "id", op);
		}
	}

	@Test
	public void dataRangeTypeOfARole() throws Exception {
		post(admin, "/sys/datarange/saveDatarange", "name", "范围" + u, "mark", "dr" + u, "isGroup", "0", "groupId", "", "isEnableAuth", "1",
				"isEnableRange", "0", "defaultRange", "org");
		String dr = jdbc.queryForObject("select id from jdone_sys_data_range where mark = ?", String.class, "dr" + u);
		try {
			String q = "/sys/datarange/getDataRangeType?mark=dr" + u + "&role=" + role;
			// Without a grant the answer is the range's defaultRange, org.
			mvc.perform(req(HttpMethod.GET, q).session(user)).andExpect(content().string("org"));
			// The mark joins the range id and the level with a hyphen, for example id-city, and
			// rangeLevel city becomes the role's default.
			grant("datarange", "city", dr + "-city");
			post(admin, "/sys/permission/getAuthTreeData", "resType", "datarange", "roleCode", role)
					.andExpect(jsonPath("$[?(@.id == '" + dr + "')].defaultRange").value("city"));
			mvc.perform(req(HttpMethod.GET, q).session(user)).andExpect(content().string("city"));
			// The admin session gets admin, even with the role parameter naming the test role.
			mvc.perform(req(HttpMethod.GET, q).session(admin)).andExpect(content().string("admin"));
			// An unknown mark gives an empty body.
			mvc.perform(req(HttpMethod.GET, "/sys/datarange/getDataRangeType?mark=nosuch").session(user)).andExpect(content().string(""));
		} finally {
			post(admin, "/sys/datarange/deleteDatarangeById", "id", dr);
		}
	}

	/** The applications the user may see: the root nodes of the permission console's menu tree (AppManager.getAppList). */
	private boolean userSeesApp(String app) throws Exception {
		// Filters the tree JSON by root id; an empty match list means the app is not visible.
		List<?> found = JsonPath.read(post(user, "/sys/permission/getAllMenuTreeData").andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8), "$[?(@.id == '" + app + "')]");
		return !found.isEmpty();
	}

	@Test
	public void appsAboveLevelTenFollowTheirRanges() throws Exception {
		// app_level 20 is above ten, so visibility follows ranges; with no range the user does not
		// see the app.
		String app = "L" + u;
		jdbc.update("insert into jdone_sys_app (id, mark, name, app_level) values (?, ?, ?, 20)", app, app, app);
		AppManager.getInstance().resetCache();
		try {
			assertFalse(userSeesApp(app));
			// Two range marks: 3302, which SelectRange reports as city, and 330000, reported as
			// regs.
			post(admin, "/sys/per/range/saveRange", "resType", "app", "resMark", app, "resName", app, "rangeMarks", "3302,330000")
					.andExpect(jsonPath("$.success").value(true));
			assertTrue(userSeesApp(app));
			// resName arrives percent-encoded and is shown decoded as 应 in the model.
			mvc.perform(req(HttpMethod.GET, "/sys/per/range/SelectRange").param("resType", "app").param("resName", "%E5%BA%94").param("resMark", app).session(admin))
					.andExpect(model().attribute("city", "3302")).andExpect(model().attribute("regs", "330000")).andExpect(model().attribute("resName", "应"));
			// Collects the ids of the region-type ranges only, so deleting them leaves just the
			// city range 3302.
			String ids = jdbc.queryForObject("select string_agg(id, ',') from jdone_sys_per_range where res_obj_mark = ? and range_type = 'reg'",
					String.class, app);
			// Without rangeIds the deletion fails.
			post(admin, "/sys/per/range/deleteRanges", "resType", "app").andExpect(jsonPath("$.success").value(false));
			post(admin, "/sys/per/range/deleteRanges", "resType", "app", "rangeIds", ids).andExpect(jsonPath("$.success").value(true));
			assertFalse("3302 is another city", userSeesApp(app));
		} finally {
			jdbc.update("delete from jdone_sys_per_range where res_obj_mark = ?", app);
			jdbc.update("delete from jdone_sys_app where id = ?", app);
			AppManager.getInstance().resetCache();
		}
	}

	@Test
	public void userTagPrintsTheSessionUser() throws Exception {
		UserTag t = new UserTag();
		assertEquals("用户" + u, tag(user, t));
		t.setOut("roleCode");
		assertEquals(role, tag(user, t));
		// The permission page exposes the user's role level, 40 as seeded.
		mvc.perform(req(HttpMethod.GET, "/sys/permission/permissionList").session(user)).andExpect(model().attribute("roleLevel", 40));
	}
}
