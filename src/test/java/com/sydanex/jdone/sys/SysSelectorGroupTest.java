/*
 * Checks the /system selector endpoints that dialogs use to pick regions, organisations, users and
 * roles, against the seeded organisation 330000000000, jdone_root_org, jdone_admin,
 * jdone_super_admin and SUPER_ADMIN. It also checks the add, edit and delete cycle of business
 * groups under /sys/group. Only the group test writes data, under a unique business mark that its
 * finally block deletes.
 */
package com.sydanex.jdone.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;

/** Selector dialogs, business groups. */
public class SysSelectorGroupTest extends SysTestSupport {

	@Before
	public void signIn() throws Exception {
		session = admin();
	}

	@Test
	public void regionAndOrganisationSelectorsListTheOrgs() throws Exception {
		// Of the two comma-separated codes, only one yields a row.
		Map<String, Object> regions = json("/system/findPageDate", "code", "330000000000,330000000001", "page", "1", "rows", "10");
		assertEquals(1, regions.get("total"));
		Map<String, Object> orgs = json("/system/findPageList", "sysCodes", "330000000000");
		assertEquals("平台管理单位", ((Map<?, ?>) ((List<?>) orgs.get("rows")).get(0)).get("name"));
		List<Map<String, Object>> tree = json("/system/treeData", "sysCode", "330000000000");
		assertTrue(tree.stream().anyMatch(o -> "jdone_root_org".equals(o.get("id"))));
		// sysOrg renders a view, so its model is read instead of a JSON body.
		assertEquals("330000000000", mvc.perform(req(HttpMethod.GET, "/system/sysOrg").session(session)).andReturn().getModelAndView().getModel().get("regCode"));
	}

	@Test
	public void userSelectorFiltersByOrganisationOrRole() throws Exception {
		// Without an id the search covers all users; each row carries orgCode and an orgCodeName
		// key.
		Map<String, Object> all = json("/system/findPage", "loginId", "admin", "page", "1", "rows", "10");
		assertEquals("330000000000", ((Map<?, ?>) ((List<?>) all.get("rows")).get(0)).get("orgCode"));
		assertTrue(((Map<?, ?>) ((List<?>) all.get("rows")).get(0)).containsKey("orgCodeName"));
		// The same id parameter narrows the list by organisation here and by role below.
		Map<String, Object> ofOrg = json("/system/findPage", "id", "jdone_root_org", "loginId", "admin", "page", "1", "rows", "10");
		assertEquals(1, ofOrg.get("total"));
		Map<String, Object> ofRole = json("/system/findPage", "id", "jdone_super_admin", "page", "1", "rows", "10");
		assertTrue(((List<?>) ofRole.get("rows")).stream().anyMatch(r -> "jdone_admin".equals(((Map<?, ?>) r).get("id"))));
	}

	@Test
	public void roleSelectorListsRolesAndTrees() throws Exception {
		Map<String, Object> page = json("/system/findPageListData", "code", "SUPER_ADMIN", "page", "1", "rows", "10");
		assertEquals(1, page.get("total"));
		List<Map<String, Object>> flat = json("/system/treesData");
		assertTrue(flat.stream().anyMatch(r -> "SUPER_ADMIN".equals(r.get("code"))));
		List<Map<String, Object>> tree = json("/system/treeDataRole");
		// Role categories come back as parent nodes; in the seeded data "01" is one of them.
		assertTrue(tree.stream().anyMatch(n -> "01".equals(n.get("id")) && Boolean.TRUE.equals(n.get("isParent"))));
	}

	@Test
	public void groupsOfABusinessAreAddedEditedAndDeleted() throws Exception {
		// A unique mark keeps these groups apart from any others, so the size checks count only
		// the two made here.
		String biz = "b" + uid();
		try {
			assertEquals("新增成功", ((Map<?, ?>) json("/sys/group/savegroup", "bizMark", biz, "groupName", "分组甲")).get("msg"));
			json("/sys/group/savegroup", "bizMark", biz, "groupName", "分组乙");
			List<Map<String, Object>> groups = json("/sys/group/getInnerTreeData", "bizMark", biz);
			assertEquals(2, groups.size());
			// The first listed group is the first one saved; the final check that "分组乙" remains
			// depends on this order.
			String id = (String) groups.get(0).get("id");
			// Opening the form with an id puts it in edit mode, shown by the bs attribute.
			Map<String, Object> model = mvc.perform(req(HttpMethod.GET, "/sys/group/addorUpgroupForm?id=" + id).session(session)).andReturn()
					.getModelAndView().getModel();
			assertEquals("修改", model.get("bs"));
			// Saving with an id updates instead of adding, as the different message shows.
			assertEquals("修改成功", ((Map<?, ?>) json("/sys/group/savegroup", "id", id, "bizMark", biz, "groupName", "分组丙")).get("msg"));
			assertEquals("删除成功", ((Map<?, ?>) json("/sys/group/deletegroup", "id", id)).get("msg"));
			groups = json("/sys/group/getInnerTreeData", "bizMark", biz);
			assertEquals(1, groups.size());
			assertEquals("分组乙", groups.get(0).get("groupName"));
		} finally {
			// Runs even when an assertion fails, so no test groups are left behind.
			jdbc.update("delete from jdone_sys_group where biz_mark = ?", biz);
		}
	}
}
