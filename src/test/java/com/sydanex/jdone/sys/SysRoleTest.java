/*
 * Exercises the role endpoints end to end through SysTestSupport.json and post, signed in as the
 * administrator. Role categories are saved, renamed and deleted, roles are saved, listed, put into
 * trees and deleted, and users are assigned to a role. Every code, mark and login id carries the
 * per-test suffix u, so cleanUp can remove by prefix whatever a test made, even when an assertion
 * fails halfway.
 */
package com.sydanex.jdone.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Role categories, roles, assigning users to a role. */
public class SysRoleTest extends SysTestSupport {

	/**
	 * Suffix from uid(), fresh for each test: role codes start with "T" + u, category marks with
	 * "c" + u, and the test user's login id is "t" + u.
	 */
	private String u;

	@Before
	public void signIn() throws Exception {
		session = admin();
		u = uid();
	}

	@After
	public void cleanUp() {
		// Each LIKE pattern also covers the longer codes and marks the tests derive, such as "T" +
		// u + "A" and the renamed mark "c" + u + "x". User-role rows are removed by role code,
		// which also drops jdone_admin's assignment made in usersAreGivenARoleOnceEach.
		jdbc.update("delete from jdone_sys_user_role where role_code like ?", "T" + u + "%");
		jdbc.update("delete from jdone_sys_role where code like ?", "T" + u + "%");
		jdbc.update("delete from jdone_sys_role_cat where group_mark like ?", "c" + u + "%");
		jdbc.update("delete from jdone_sys_user where login_id = ?", "t" + u);
	}

	@Test
	public void categoriesCarryTheirRolesAlongWhenRenamed() throws Exception {
		Map<String, Object> cat = json("/sys/roleCat/save", "groupMark", "c" + u, "groupName", "测试分类");
		json("/sys/roleCat/save", "groupMark", "c" + u + "b", "groupName", "测试分类B");
		// A category saved without an id is found again by its mark, with the same generated id.
		assertEquals(cat.get("id"), ((Map<?, ?>) json("/sys/roleCat/findByGroupMark", "groupMark", "c" + u)).get("id"));
		json("/sys/role/save", "code", "T" + u, "name", "测试角色", "level", "30", "roleKind", "c" + u);
		// Saving with the category's id renames its mark; the next two checks show that the role
		// saved under the old mark now carries the new one in roleKind.
		json("/sys/roleCat/save", "id", (String) cat.get("id"), "groupMark", "c" + u + "x", "groupName", "改名分类");
		assertEquals("c" + u + "x", ((List<Map<String, Object>>) json("/sys/role/findByCode", "code", "T" + u)).get(0).get("roleKind"));
		assertEquals(1, ((List<?>) json("/sys/role/findByRoleKind", "roleKind", "c" + u + "x")).size());
		List<Map<String, Object>> all = json("/sys/roleCat/findAllCat");
		assertTrue(all.stream().anyMatch(c -> ("c" + u + "b").equals(c.get("groupMark"))));

		post("/sys/roleCat/delete", "groupMark", "c" + u + "b");
		// Deleting an unknown mark only has to leave the endpoints working; its answer is not
		// checked.
		post("/sys/roleCat/delete", "groupMark", "no-such-mark");
		// json returns null for an empty body, which is how findByGroupMark answers for a deleted
		// mark.
		assertNull(json("/sys/roleCat/findByGroupMark", "groupMark", "c" + u + "b"));
		assertNotNull(json("/sys/roleCat/findById", "id", (String) cat.get("id")));
	}

	@Test
	public void rolesAreListedTranslatedAndDeleted() throws Exception {
		json("/sys/roleCat/save", "groupMark", "c" + u, "groupName", "测试分类");
		// The save answer wraps the role under "sysrole" and returns opType "2", although "1" was
		// sent.
		Map<String, Object> a = json("/sys/role/save", "code", "T" + u + "A", "name", "测试甲", "level", "20", "roleKind", "c" + u, "isAdmin", "1", "opType", "1");
		String id = (String) ((Map<?, ?>) a.get("sysrole")).get("id");
		assertEquals("2", a.get("opType"));
		json("/sys/role/save", "code", "T" + u + "B", "name", "测试乙", "level", "40", "roleKind", "c" + u);
		// This updates the role by id with only a name; the other fields are not sent again.
		json("/sys/role/save", "id", id, "name", "测试甲(改)");
		assertEquals("测试甲(改)", ((Map<?, ?>) json("/sys/role/findById", "id", id)).get("name"));

		// codes is a comma-separated list; both roles match, so the total is 2.
		Map<String, Object> page = json("/sys/role/findPageList", "codes", "T" + u + "A,T" + u + "B", "page", "1", "rows", "10");
		assertEquals(2, page.get("total"));
		// Only role A has level 20 with isAdmin 1 in this category, so exactly one row comes back.
		assertEquals(1, ((List<?>) json("/sys/role/findByLevelAndIsAdmin", "level", "20", "isAdmin", "1", "roleKind", "c" + u)).size());
		List<Map<String, Object>> tree = json("/sys/role/treeData");
		assertTrue(tree.stream().anyMatch(n -> id.equals(n.get("id"))));
		// Categories appear in the tree as parent nodes whose id is the group mark.
		assertTrue(tree.stream().anyMatch(n -> ("c" + u).equals(n.get("id")) && Boolean.TRUE.equals(n.get("isParent"))));
		List<Map<String, Object>> levels = json("/sys/role/findAllList");
		assertTrue(levels.stream().allMatch(r -> r.containsKey("levelName")));

		// delete answers with a view name, not JSON, so post is used instead of json.
		assertEquals("jdone/sys/role/roleList", post("/sys/role/delete", "id", id));
		assertEquals(1, ((Map<?, ?>) json("/sys/role/findPageList", "codes", "T" + u + "A,T" + u + "B", "page", "1", "rows", "10")).get("total"));
	}

	@Test
	public void usersAreGivenARoleOnceEach() throws Exception {
		Map<String, Object> role = json("/sys/role/save", "code", "T" + u, "name", "测试角色", "level", "40", "roleKind", "01");
		String rid = (String) ((Map<?, ?>) role.get("sysrole")).get("id");
		// The id card is a fixed fourteen-character prefix plus the first four digits of u,
		// eighteen characters in all.
		String uid = (String) ((Map<?, ?>) json("/sys/user/save", "loginId", "t" + u, "loginPsd", "pw", "name", "测试用户" + u, "idCard", "33990019900101" + u.substring(0, 4),
				"orgCode", "330000000000", "orgSysCode", "330000000000")).get("id");
		// userIdList is comma-separated; the seeded jdone_admin is assigned together with the new
		// user.
		Map<String, Object> r = json("/sys/role/saveUserList", "roleId", rid, "userIdList", uid + ",jdone_admin");
		assertEquals("分配用户成功！", r.get("msg"));
		// Assigning the new user again leaves the total at 2 below. No duplicate row is made, and
		// jdone_admin keeps the role although it is missing from this list.
		json("/sys/role/saveUserList", "roleId", rid, "userIdList", uid);
		assertEquals(2, ((Map<?, ?>) json("/sys/role/getRoleFindUserList", "roleId", rid, "page", "1", "rows", "10")).get("total"));
		Map<String, Object> one = json("/sys/role/getRoleFindUserList", "roleId", rid, "username", "测试用户" + u, "page", "1", "rows", "10");
		assertEquals(1, one.get("total"));
		// Rows are keyed by column name, hence login_id.
		assertEquals("t" + u, ((Map<?, ?>) ((List<?>) one.get("rows")).get(0)).get("login_id"));
		// An unknown role id gives a message that starts with the failure text, not an error
		// status.
		assertTrue(((String) ((Map<?, ?>) json("/sys/role/saveUserList", "roleId", "no-such-role", "userIdList", uid)).get("msg")).startsWith("分配用户失败"));
	}
}
