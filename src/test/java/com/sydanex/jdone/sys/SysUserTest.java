/*
 * Covers user accounts through the user and user-role endpoints. Each test starts from a fresh
 * user that addUser creates as administrator and cleanUp removes. The tests check sign-in,
 * password storage and reset, editing and deletion, a user's own password change, role grants and
 * the police-officer search. Sign-in is judged by the SessionUser held in the session, so a null
 * result means the login was refused.
 */
package com.sydanex.jdone.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sydanex.framework.core.utils.EncryptUtil;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpSession;

/** Users, own password, police-officer search, a user's roles, user events. */
public class SysUserTest extends SysTestSupport {

	/**
	 * u is the unique suffix, idCard the generated id card, and uid the id that the save returned.
	 */
	private String u, idCard, uid;

	@Before
	public void addUser() throws Exception {
		session = admin();
		u = uid();
		// Fourteen fixed characters, three digits of u and a trailing X make an eighteen-character
		// id card.
		idCard = "33990019800101" + u.substring(0, 3) + "X";
		uid = (String) ((Map<?, ?>) json("/sys/user/save", "loginId", "t" + u, "loginPsd", "Pw" + u, "name", "测试民警" + u, "idCard", idCard, "sex", "2",
				"orgCode", "330000000000", "orgName", "平台管理单位", "orgSysCode", "330000000000")).get("id");
	}

	@After
	public void cleanUp() {
		// Grant rows are removed before the user they point to.
		jdbc.update("delete from jdone_sys_user_role where user_id = ?", uid);
		jdbc.update("delete from jdone_sys_user where id = ?", uid);
	}

	private SessionUser signedIn(HttpSession s) {
		// login may return no session, hence the null check.
		return s == null ? null : (SessionUser) s.getAttribute("_const_session_user_");
	}

	@Test
	public void addedUserSignsInOnceHeHasARole() throws Exception {
		// Passwords are stored as the uppercase hex MD5 of the plain text.
		assertEquals(EncryptUtil.md5("Pw" + u).toUpperCase(), jdbc.queryForObject("select login_psd from jdone_sys_user where id = ?", String.class, uid));
		// A user without a role cannot sign in, even with the right password.
		assertNull(signedIn(login("t" + u, "Pw" + u)));

		// Granting a role answers "1" on success.
		assertEquals("1", post("/sys/userRole/save", "userId", uid, "rid", "jdone_super_admin", "grantType", "1", "fgOrgCode", "330000000000"));
		SessionUser su = signedIn(login("t" + u, "Pw" + u));
		assertEquals("SUPER_ADMIN", su.getRoleCode());
		assertNull(signedIn(login("t" + u, "wrong")));
		assertNotNull("the seeded administrator still signs in", signedIn(admin()));
	}

	@Test
	public void usersAreEditedFoundResetAndDeleted() throws Exception {
		Map<String, Object> user = json("/sys/user/findById", "id", uid);
		// Sending the stored hash back as loginPsd leaves the password unchanged; the next line
		// checks that the hash is still the same.
		json("/sys/user/save", "id", uid, "loginId", "t" + u, "loginPsd", (String) user.get("loginPsd"), "name", "测试民警" + u, "phone", "13800000000");
		assertEquals(user.get("loginPsd"), ((Map<?, ?>) json("/sys/user/findByIdCard", "idCard", idCard)).get("loginPsd"));
		// An unknown id card gives an empty body, which json turns into null.
		assertNull(json("/sys/user/findByIdCard", "idCard", "000000000000000000"));
		Map<String, Object> page = json("/sys/user/findPageList", "name", "测试民警" + u, "page", "1", "rows", "10");
		assertEquals("13800000000", ((Map<?, ?>) ((List<?>) page.get("rows")).get(0)).get("phone"));

		post("/sys/user/resetPsw", "id", uid);
		// A reset sets the password to the last six characters of the id card: "01", the three
		// digits of u and "X". For u starting "123" that is "01123X".
		assertEquals(EncryptUtil.md5(idCard.substring(12)).toUpperCase(), jdbc.queryForObject("select login_psd from jdone_sys_user where id = ?", String.class, uid));

		assertEquals("jdone/sys/user/userList", post("/sys/user/delete", "id", uid));
		assertNull(json("/sys/user/findById", "id", uid));
		// The delete also writes a USER_MODIFY_DELETE message naming the user. It need not exist
		// yet when the request returns, so the loop polls every 100 ms for about ten seconds
		// before the exact count is checked.
		String published = "select count(*) from jdone_log_msg_kafka_send where msg_type = 'USER_MODIFY_DELETE' and msg_content like '%" + uid + "%'";
		for (int i = 0; i < 100 && jdbc.queryForObject(published, Integer.class) == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals("the delete was published", 1, (int) jdbc.queryForObject(published, Integer.class));
	}

	@Test
	public void userChangesOwnPasswordAndContacts() throws Exception {
		// The user needs a role before it can sign in and reach its own pages.
		post("/sys/userRole/save", "userId", uid, "rid", "jdone_super_admin", "grantType", "1");
		// From here on, requests run in the user's own session.
		session = (MockHttpSession) login("t" + u, "Pw" + u);
		// The password page's model holds the signed-in user, whose loginPsd is the stored hash.
		JdoneSysUser me = (JdoneSysUser) mvc.perform(req(HttpMethod.GET, "/sys/user/updateUserPassWord").session(session)).andReturn()
				.getModelAndView().getModel().get("sysuser");
		// Sending that hash back leaves the password as it was, as the next sign-in shows.
		json("/sys/user/updateUser", "id", uid, "loginPsd", me.getLoginPsd(), "email", "me@example.com", "officeTel", "0571-1");
		assertNotNull(signedIn(login("t" + u, "Pw" + u)));
		// A new plain password replaces the old one.
		json("/sys/user/updateUser", "id", uid, "loginPsd", "New" + u, "email", "me@example.com");
		assertNull(signedIn(login("t" + u, "Pw" + u)));
		assertNotNull(signedIn(login("t" + u, "New" + u)));
		assertEquals("me@example.com", jdbc.queryForObject("select email from jdone_sys_user where id = ?", String.class, uid));
	}

	@Test
	public void roleAssignmentsOfAUserAreListedEditedAndDeleted() throws Exception {
		post("/sys/userRole/save", "userId", uid, "rid", "jdone_super_admin", "grantType", "1");
		// A second grant of the same role, with grant type 0 and a time window, is accepted as a
		// separate row.
		assertEquals("1", post("/sys/userRole/save", "userId", uid, "rid", "jdone_super_admin", "grantType", "0", "kssj", "2024-01-01 00:00:00", "jssj", "2030-01-01 00:00:00"));
		// The page shows one row although two grants exist, as findByRid returning 2 shows below.
		Map<String, Object> page = json("/sys/userRole/findPageList", "userId", uid);
		assertEquals("only the administrator's grants are listed", 1, page.get("total"));
		Map<?, ?> row = (Map<?, ?>) ((List<?>) page.get("rows")).get(0);
		assertTrue(row.containsKey("ridName"));
		String id = (String) row.get("id");
		// Saving with the grant's id edits it; fgCode picks the organisation whose name findById
		// returns.
		post("/sys/userRole/save", "id", id, "userId", uid, "rid", "jdone_super_admin", "grantType", "1", "fgCode", "330000000000");
		Map<String, Object> one = json("/sys/userRole/findById", "id", id);
		assertEquals("平台", one.get("fgOrgName"));
		assertEquals(2, ((List<?>) json("/sys/userRole/findByRid", "rid", "jdone_super_admin", "userId", uid)).size());
		// isPermission reports false for this role in the administrator's session.
		assertEquals(false, ((Map<?, ?>) json("/sys/userRole/isPermission", "rid", "jdone_super_admin")).get("success"));
		assertEquals("1", post("/sys/userRole/delete", "id", id));
		assertEquals(0, ((Map<?, ?>) json("/sys/userRole/findPageList", "userId", uid)).get("total"));
	}

	@Test
	public void policeOfficerSearchNeedsACriterion() throws Exception {
		// With no criterion the search returns an empty list, not every user.
		assertEquals(0, ((List<?>) json("/sys/user/getMjData")).size());
		List<Map<String, Object>> found = json("/sys/user/getMjData", "name", "测试民警" + u, "sex", "2");
		assertEquals(uid, found.get(0).get("id"));
		assertEquals(1, ((List<?>) json("/Jdone/select/mj/getMjData", "idCard", idCard)).size());
		// Moving the user to a sub-unit code directly in the database sets up the region check
		// below.
		jdbc.update("update jdone_sys_user set org_sys_code = '330102010000' where id = ?", uid);
		assertEquals("a region code takes in its sub-units", 1, ((List<?>) json("/Jdone/select/mj/getMjData", "orgSysCode", "330000", "idCard", idCard)).size());
		Map<String, Object> model = mvc.perform(req(HttpMethod.GET, "/Jdone/select/mj/openMjSelect").session(session)).andReturn().getModelAndView().getModel();
		// In this data, regCode is the first six characters of the twelve-character OrgCode.
		assertEquals("330000", model.get("regCode"));
		assertEquals("330000000000", model.get("OrgCode"));
	}
}
