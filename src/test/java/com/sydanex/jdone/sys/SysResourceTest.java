/*
 * Runs create, edit, search and delete cycles for system resources through the admin session,
 * mostly as AJAX posts answered with JSON. post() turns trailing arguments into request
 * parameters, read() pulls one JsonPath value from a response, and ok() asserts success true.
 * Operations, data ranges and parameters share groupTree(), which builds a group with two items
 * and checks the group_level path stored for an item. Tests that insert app rows directly reset
 * AppManager's cache so its app list reflects the change, and they delete the row in a finally
 * block.
 */
package com.sydanex.jdone.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.jayway.jsonpath.JsonPath;
import com.sydanex.jdone.JdoneTestBase;
import com.sydanex.jdone.modules.sys.core.AppManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;
import com.sydanex.jdone.modules.sys.util.SysUtil;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Applications, home pages, menus, data ranges, operations and parameters in groups. */
public class SysResourceTest extends JdoneTestBase {

	/**
	 * JUnit 4 builds a new instance for each test method, so each test gets a fresh key.
	 */
	private final String u = Long.toString(System.nanoTime(), 36);

	/**
	 * kv[0] and kv[1] become one parameter, kv[2] and kv[3] the next, and so on.
	 */
	ResultActions post(MockHttpSession s, String path, String... kv) throws Exception {
		MockHttpServletRequestBuilder b = req(HttpMethod.POST, path).session(s).header("X-Requested-With", "XMLHttpRequest");
		for (int i = 0; i < kv.length; i += 2) {
			b.param(kv[i], kv[i + 1]);
		}
		return mvc.perform(b);
	}

	/**
	 * Decodes the body as UTF-8 and lets JsonPath cast the value to the caller's T; a wrong T
	 * fails with ClassCastException where the result is used.
	 */
	static <T> T read(ResultActions r, String path) throws Exception {
		return JsonPath.read(r.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8), path);
	}

	ResultActions ok(ResultActions r) throws Exception {
		return r.andExpect(jsonPath("$.success").value(true));
	}

	@Test
	public void applications() throws Exception {
		MockHttpSession s = admin();
		mvc.perform(req(HttpMethod.GET, "/sys/app/appList").session(s)).andExpect(model().attribute("resType", "app"));
		// Saving without an id creates the app; its id is then looked up by mark.
		ok(post(s, "/sys/app/saveApp", "name", "应用" + u, "mark", u, "appLevel", "5"));
		String id = jdbc.queryForObject("select id from jdone_sys_app where mark = ?", String.class, u);
		ok(post(s, "/sys/app/saveApp", "id", id, "name", "应用改" + u, "mark", u, "appLevel", "5"));
		post(s, "/sys/app/getAppPageData", "mark", u, "page", "1", "rows", "10").andExpect(jsonPath("$.rows[0].name").value("应用改" + u));
		mvc.perform(req(HttpMethod.GET, "/sys/app/appForm?id=" + id).session(s)).andExpect(model().attribute("app", org.hamcrest.CoreMatchers.notNullValue()));
		ok(post(s, "/sys/app/disableApp", "id", id, "disableFlag", "1"));
		// The disabled app must not be among the apps returned by getAppList.
		for (JdoneSysApp a : AppManager.getInstance().getAppList("", true, false)) {
			assertTrue("a disabled app is hidden", !id.equals(a.getId()));
		}
		// An unknown id fails with a not-found message.
		post(s, "/sys/app/disableApp", "id", "nosuch", "disableFlag", "1").andExpect(jsonPath("$.msg").value("未找到对应的应用信息"));
		// Without ids the delete fails.
		post(s, "/sys/app/deleteApp").andExpect(jsonPath("$.success").value(false));
		ok(post(s, "/sys/app/deleteApp", "ids", id));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_sys_app where id = ?", Integer.class, id));
	}

	@Test
	public void homePageSettingsDecideTheIndexUrl() throws Exception {
		MockHttpSession s = admin();
		String app = "hp" + u;
		// Home page settings are keyed by appId, even before any app row with that id exists.
		mvc.perform(req(HttpMethod.GET, "/sys/hpset/SettingAddressList?appId=" + app).session(s)).andExpect(model().attribute("appId", app));
		post(s, "/sys/hpset/getHpSetRoleCodeBylevel", "appId", app).andExpect(jsonPath("$.name[?(@.code == 'SUPER_ADMIN')]").exists());
		post(s, "/sys/hpset/save", "appId", app, "applyRoleCode", "SUPER_ADMIN", "applyRoleName", "超级管理员", "indexUrl", "/a", "orderId", "1");
		String id = read(post(s, "/sys/hpset/getSetAddressPageData", "appId", app, "page", "1", "rows", "10"), "$.rows[0].id");
		// Saving with the id edits the same row, changing indexUrl from /a to /b.
		post(s, "/sys/hpset/save", "id", id, "appId", app, "applyRoleCode", "SUPER_ADMIN", "applyRoleName", "超级管理员", "indexUrl", "/b");
		post(s, "/sys/hpset/findById", "id", id).andExpect(jsonPath("$.indexUrl").value("/b"));
		jdbc.update("insert into jdone_sys_app (id, mark, name, app_level, index_url) values (?, ?, ?, 5, '/app')", app, app, app);
		AppManager.getInstance().resetCache();
		try {
			// For the super administrator the setting's /b overrides the app's own index_url /app;
			// once the setting is deleted, /app is used.
			mvc.perform(req(HttpMethod.GET, "/index?aid=" + app).session(s)).andExpect(model().attribute("indexUrl", "/b"));
			post(s, "/sys/hpset/deleteHpSetById", "id", id);
			mvc.perform(req(HttpMethod.GET, "/index?aid=" + app).session(s)).andExpect(model().attribute("indexUrl", "/app"));
		} finally {
			jdbc.update("delete from jdone_sys_app where id = ?", app);
			AppManager.getInstance().resetCache();
		}
	}

	@Test
	public void menusOfAnApplication() throws Exception {
		MockHttpSession s = admin();
		String app = "ma" + u, top = "mt" + u, sub = "ms" + u;
		mvc.perform(req(HttpMethod.GET, "/sys/menu/openMenuForm?appId=" + app).session(s)).andExpect(view().name("jdone/sys/menu/menuForm"))
				.andExpect(model().attribute("resType", "menu"));
		// The businessId values become the menu ids, as the tree and findById below show.
		ok(post(s, "/sys/menu/saveMenuSettings", "businessId", top, "appId", app, "pid", "", "name", "顶级", "orderId", "1"));
		ok(post(s, "/sys/menu/saveMenuSettings", "businessId", sub, "appId", app, "pid", top, "name", "子", "url", "/x", "orderId", "2"));
		// When id is given, the menu with that id is updated, as findById on sub shows.
		ok(post(s, "/sys/menu/saveMenuSettings", "businessId", "other", "id", sub, "appId", app, "pid", top, "name", "子改", "url", "/y"));
		post(s, "/sys/menu/getMenuTreeData", "appId", app).andExpect(jsonPath("$[0].id").value(top)).andExpect(jsonPath("$[1].url").value("/y"));
		post(s, "/sys/menu/findById", "id", sub).andExpect(jsonPath("$.name").value("子改"));
		// No roles are attached to a menu here, so role is an empty string.
		post(s, "/sys/menu/getMenuAuthorRoles").andExpect(jsonPath("$.role").value(""));
		ok(post(s, "/sys/menu/delPermissionMenu"));
		// Deleting the top menu also removes its child, as the empty tree and the failed lookup of
		// sub show.
		ok(post(s, "/sys/menu/deleteMenuByIds", "id", top, "appId", app));
		post(s, "/sys/menu/getMenuTreeData", "appId", app).andExpect(jsonPath("$.length()").value(0));
		post(s, "/sys/menu/findById", "id", sub).andExpect(jsonPath("$.id").doesNotExist());
	}

	/** The three group trees share one shape: a group, two items in it, an edit, a search, a delete. */
	private void groupTree(String base, String save, String tree, String del, String... extra) throws Exception {
		MockHttpSession s = admin();
		// The table name follows the base path, except datarange, whose table is
		// jdone_sys_data_range.
		String table = "jdone_sys_" + (base.equals("datarange") ? "data_range" : base);
		// isGroup 1 with an empty groupId makes a top-level group.
		ok(post(s, "/sys/" + base + "/" + save, "name", "组" + u, "mark", "g" + u, "isGroup", "1", "groupId", ""));
		String g = jdbc.queryForObject("select id from " + table + " where mark = ?", String.class, "g" + u);
		for (String m : new String[] { "a" + u, "b" + u }) {
			// Items go under group g; extra adds fields only one resource type needs, such as
			// defaultRange or value.
			String[] kv = { "name", "项" + m, "mark", m, "isGroup", "0", "groupId", g, "isEnableAuth", "0", "isEnableRange", "0" };
			ok(post(s, "/sys/" + base + "/" + save, concat(kv, extra)));
		}
		String a = jdbc.queryForObject("select id from " + table + " where mark = ?", String.class, "a" + u);
		// group_level holds the path of marks joined by a hyphen: item a in group g gives g+u, a
		// hyphen, then a+u.
		assertEquals("g" + u + "-a" + u, jdbc.queryForObject("select group_level from " + table + " where id = ?", String.class, a));
		ok(post(s, "/sys/" + base + "/" + save, "id", a, "name", "改" + u, "mark", "a" + u, "isEnableAuth", "1", "isEnableRange", "0"));
		post(s, "/sys/" + base + "/findPageList", "groupId", g, "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(2));
		// A search by name returns the group with only its matching children: one child, the
		// renamed item.
		post(s, "/sys/" + base + "/" + tree, "name", "改" + u).andExpect(jsonPath("$[0].id").value(g))
				.andExpect(jsonPath("$[0].children.length()").value(1)).andExpect(jsonPath("$[0].children[0].name").value("改" + u));
		// An unknown id makes the save fail.
		post(s, "/sys/" + base + "/" + save, "id", "nosuch", "name", "x").andExpect(jsonPath("$.success").value(false));
		// g and a are deleted in one request, yet findPageList still counts one row under g: item
		// b.
		ok(post(s, "/sys/" + base + "/" + del, "id", g + "," + a));
		post(s, "/sys/" + base + "/findPageList", "groupId", g, "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(1));
		// b is removed directly because the endpoint never deleted it.
		jdbc.update("delete from " + table + " where mark = ?", "b" + u);
	}

	private static String[] concat(String[] a, String[] b) {
		// Returns a new array with a's items followed by b's; neither input is changed.
		String[] r = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	@Test
	public void operationsInGroups() throws Exception {
		groupTree("operation", "saveOperation", "getOperationTree", "deleteoperationById");
	}

	@Test
	public void dataRangesInGroups() throws Exception {
		// Data range items also need a defaultRange.
		groupTree("datarange", "saveDatarange", "getDatarangeTree", "deleteDatarangeById", "defaultRange", "org");
	}

	@Test
	public void parametersInGroupsAreReadBySysUtil() throws Exception {
		groupTree("param", "saveParam", "getParamTree", "deleteparamById", "value", "v1");
		MockHttpSession s = admin();
		// The seeded system group is expected to hold a parameter named 慢SQL阈值.
		post(s, "/sys/param/getParamTree").andExpect(jsonPath("$[?(@.id == 'p_group_sys')].children[?(@.name == '慢SQL阈值')]").exists());
		ok(post(s, "/sys/param/saveParam", "name", "参数" + u, "mark", "m" + u, "value", "v1", "isGroup", "0", "groupId", "p_group_sys"));
		// SysUtil sees the saved value at once, and the edit to v2 is seen at once too.
		assertEquals("v1", SysUtil.getParamValue("m" + u));
		String id = jdbc.queryForObject("select id from jdone_sys_param where mark = ?", String.class, "m" + u);
		ok(post(s, "/sys/param/saveParam", "id", id, "name", "参数" + u, "mark", "m" + u, "value", "v2"));
		assertEquals("v2", SysUtil.getParamValue("m" + u));
		ok(post(s, "/sys/param/deleteparamById", "id", id));
		// After deletion the mark reads as an empty string.
		assertEquals("", SysUtil.getParamValue("m" + u));
	}
}
