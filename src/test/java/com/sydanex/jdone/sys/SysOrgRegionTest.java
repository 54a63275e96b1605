/*
 * Exercises the region and organisation endpoints through the json() and post() helpers of
 * SysTestSupport, as the administrator whose session the @Before step stores in the shared session
 * field. Test codes are built from uid(). The org test follows how system codes are handed out: a
 * city-level org keeps its own code as its system code, and its children get codes numbered under
 * the parent's prefix. A finally block deletes every org and mapping row whose code starts with
 * the test's prefix, whether or not the assertions pass.
 */
package com.sydanex.jdone.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;

/** Regions, organisations, org-code to system-code mapping. */
public class SysOrgRegionTest extends SysTestSupport {

	@Before
	public void signIn() throws Exception {
		session = admin();
	}

	@Test
	public void regionsAreAddedFoundEditedAndDeleted() throws Exception {
		// Region codes are 9 followed by uid(). The two children are code+01 and code+02, and the
		// paged search by code finds both.
		String code = "9" + uid();
		Map<String, Object> a = json("/sys/region/save", "code", code + "01", "name", "甲区" + code, "parentCode", code);
		json("/sys/region/save", "code", code + "02", "name", "乙区" + code, "parentCode", code);
		Map<String, Object> page = json("/sys/region/findPageList", "code", code, "page", "1", "rows", "10");
		assertEquals(2, page.get("total"));
		// Saving with an id updates that region. Fields left out, such as code, keep their stored
		// value, as the next asserts show.
		json("/sys/region/save", "id", (String) a.get("id"), "name", "甲区(改)");
		Map<String, Object> got = json("/sys/region/findById", "id", (String) a.get("id"));
		assertEquals("甲区(改)", got.get("name"));
		assertEquals(code + "01", got.get("code"));
		// An unknown id yields a null JSON body rather than an error.
		assertNull(json("/sys/region/findById", "id", "no-such-region"));
		for (Object r : (List<?>) page.get("rows")) {
			// Deleting answers with the region list view name, not JSON.
			assertEquals("jdone/sys/region/regionList", post("/sys/region/delete", "id", (String) ((Map<?, ?>) r).get("id")));
		}
		assertEquals(0, ((Map<?, ?>) json("/sys/region/findPageList", "code", code, "page", "1", "rows", "10")).get("total"));
	}

	@Test
	public void newOrgsGetSystemCodesFromTheirParents() throws Exception {
		// p6 is 339 followed by three characters of uid(). city appends 000000 and sub appends
		// 520000, so both share the prefix that the cleanup deletes by.
		String p6 = "339" + uid().substring(0, 3), city = p6 + "000000", sub = p6 + "520000";
		try {
			Map<String, Object> c = json("/sys/org/save", "pid", "jdone_root_org", "code", city, "name", "测试市局", "level", "20");
			String cityId = (String) ((Map<?, ?>) c.get("sysorg")).get("id");
			assertEquals(city, ((Map<?, ?>) json("/sys/org/findById", "id", cityId)).get("sysCode"));
			// A child's system code comes from its parent, not from its own code: p6+520000 is
			// offered p6+010000, and once that is taken, p6+530000 is offered p6+020000.
			assertEquals(p6 + "010000", ((Map<?, ?>) json("/sys/org/getSysCode", "code", sub, "pid", cityId)).get("sysCode"));
			json("/sys/org/save", "pid", cityId, "code", sub, "name", "测试派出所", "level", "40");
			// Saving the child records its code pair in the mapping table.
			assertEquals(p6 + "010000", jdbc.queryForObject("select sys_code from jdone_org_sys_code_mapping where org_code = ?", String.class, sub));
			assertEquals(p6 + "020000", ((Map<?, ?>) json("/sys/org/getSysCode", "code", p6 + "530000", "pid", cityId)).get("sysCode"));

			// The two replies differ in both flags: the mapped code gives isOrg false and msg
			// true, the unmapped one gives the reverse, and saveSysCode then turns msg to true.
			Map<String, Object> known = json("/sys/org/findSysCode", "code", sub), fresh = json("/sys/org/findSysCode", "code", p6 + "540000");
			assertEquals(false, known.get("isOrg"));
			assertEquals(true, known.get("msg"));
			assertEquals(true, fresh.get("isOrg"));
			assertEquals(false, fresh.get("msg"));
			json("/sys/org/saveSysCode", "code", p6 + "540000", "sysCode", p6 + "030000");
			assertEquals(true, ((Map<?, ?>) json("/sys/org/findSysCode", "code", p6 + "540000")).get("msg"));

			// Codes takes a comma-separated list of org codes.
			Map<String, Object> page = json("/sys/org/findPageList", "Codes", city + "," + sub, "page", "1", "rows", "10");
			assertEquals(2, page.get("total"));
			List<Map<String, Object>> kids = json("/sys/org/treeData", "pid", cityId);
			assertEquals(sub, kids.get(0).get("code"));
			assertEquals("管理员", ((Map<?, ?>) json("/sys/org/findSysUserByIdCard", "fzrSfz", "330000199001010011")).get("name"));

			// After its sys_code is cleared, initSysCode must restore the same value, p6+010000.
			jdbc.update("update jdone_sys_org set sys_code = null where code = ?", sub);
			mvc.perform(req(HttpMethod.GET, "/sys/org/initSysCode").session(session));
			assertEquals(p6 + "010000", jdbc.queryForObject("select sys_code from jdone_sys_org where code = ?", String.class, sub));

			// Delete takes several ids in one comma-separated value and answers with the org list
			// view name.
			assertEquals("jdone/sys/org/orgList", post("/sys/org/delete", "id", cityId + "," + kids.get(0).get("id")));
			assertEquals(0, ((Map<?, ?>) json("/sys/org/findPageList", "Codes", city + "," + sub, "page", "1", "rows", "10")).get("total"));
		} finally {
			// Deleting by prefix also removes rows the endpoints created, whose ids the test never
			// read.
			jdbc.update("delete from jdone_sys_org where code like ?", p6 + "%");
			jdbc.update("delete from jdone_org_sys_code_mapping where org_code like ?", p6 + "%");
		}
	}
}
