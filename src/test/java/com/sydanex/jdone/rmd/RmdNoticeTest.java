/*
 * Exercises the notice module through MockMvc. The admin saves notices addressed to roles, users,
 * organisations or regions, and the tests check which receivers see them, how signing and muting
 * write confirm rows, and the rmdMsg inbox endpoints. setUp creates the roles RD and SB, each with
 * a user, through ActTestSupport, and moves the SB user into an extra organisation row so that
 * targeting by organisation and region can tell the two apart. tearDown removes them, together
 * with every notice whose title starts with this run's title and its receiver and confirm rows.
 */
package com.sydanex.jdone.rmd;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.sydanex.jdone.act.ActTestSupport;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Announcements with receivers; reading, signing and muting them; the inbox's own endpoints. */
public class RmdNoticeTest extends ActTestSupport {

	private MockHttpSession admin;
	private String role, sub, title;

	@Before
	public void setUp() throws Exception {
		admin = admin();
		role = roleWithUser("RD");
		// Carries the per-run suffix u, so tearDown can find every notice of this run by title
		// prefix.
		title = "通告" + u;
		sub = roleWithUser("SB");
		// Adds an organisation with code 331100000000 and moves the SB user (id sub_u) into it, so
		// SB is the only receiver in that organisation.
		jdbc.update("insert into jdone_sys_org (id, code, sys_code, name, pid) values (?, '331100000000', '331100000000', '下级单位', 'jdone_root_org')", "T" + u);
		jdbc.update("update jdone_sys_user set org_code = '331100000000', org_sys_code = '331100000000', org_name = '下级单位' where id = ?", sub + "_u");
	}

	@After
	public void tearDown() {
		dropUsersAndRoles();
		jdbc.update("delete from jdone_sys_org where id = ?", "T" + u);
		// Confirm and receiver rows go first, because their subqueries find the notices by title
		// and return nothing once the notices are deleted.
		jdbc.update("delete from jdone_rmd_notice_confirm where notice_id in (select id from jdone_rmd_notice where notice_title like ?)", title + "%");
		jdbc.update("delete from jdone_rmd_notice_obj where notice_id in (select id from jdone_rmd_notice where notice_title like ?)", title + "%");
		jdbc.update("delete from jdone_rmd_notice where notice_title like ?", title + "%");
	}

	/**
	 * Posts the notice form with defaults (urgency 2, released, a fixed start date) that kv
	 * overrides, since a later put replaces an earlier key in the LinkedHashMap. The request must
	 * render the list view, and the method returns the id found by the full title. Passing id
	 * edits that notice; passing a new name changes its title.
	 */
	private String save(String name, String... kv) throws Exception {
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("noticeTitle", title + name);
		p.put("urgentLevel", "2");
		p.put("isRelease", "1");
		p.put("startDate", "2020-01-01");
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		MockHttpServletRequestBuilder b = req(HttpMethod.POST, "/rmd/notice/save").session(admin);
		p.forEach((k, v) -> b.param(k, v));
		mvc.perform(b).andExpect(view().name("jdone/rmd/noticeList"));
		return id("jdone_rmd_notice where notice_title = ?", p.get("noticeTitle"));
	}

	private String mine(MockHttpSession s) throws Exception {
		// Rows of the session user's own notice list as text, so tests look for ids with contains.
		return json(s, "/rmd/notice/finduserNoticeList", "page", "1", "rows", "50").get("rows").toString();
	}

	@Test
	public void announcementsAreKeptWithTheirReceiversAndReachOnlyThem() throws Exception {
		// Four notices: one to role RD that needs signing, one to the RD user with an expiry date,
		// one to an organisation, and one to a region saved as a draft (isRelease 0).
		String byRole = save("R", "isConfirm", "1", "roles", role, "rolesNames", "RD");
		String byUser = save("U", "users", role + "_u", "usersNames", "RD" + u, "expireDate", "2021-01-01");
		String byOrg = save("O", "orgs", "330000000000", "orgsNames", "平台管理单位");
		String byReg = save("G", "regs", "331100", "regsNames", "下级区域", "isRelease", "0");
		// The admin list shows all four, drafts included.
		post(admin, "/rmd/notice/findPageList", "page", "1", "rows", "10", "noticeTitle", title).andExpect(jsonPath("$.total").value(4));
		Map<?, ?> receivers = (Map<?, ?>) attr(post(admin, "/rmd/notice/noticeForm", "id", byRole), "map");
		assertEquals(role, receivers.get("roles"));
		post(admin, "/rmd/notice/edit", "id", byUser).andExpect(jsonPath("$.notice.expireDate").value("2021-01-01 00:00:00"));
		post(admin, "/rmd/notice/previewNotice/" + byOrg).andExpect(view().name("jdone/rmd/previewNotice")).andExpect(model().attributeExists("notice"));
		// Saving with the same id and empty users keeps the id and removes its receiver rows; the
		// next save restores the user.
		assertEquals(byUser, save("U2", "id", byUser, "users", "", "usersNames", "", "urgentLevel", "1"));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_rmd_notice_obj where notice_id = ?", Integer.class, byUser));
		save("U", "id", byUser, "users", role + "_u", "usersNames", "RD" + u);

		MockHttpSession rd = as(role);
		String seen = mine(rd);
		// RD sees the role, user and organisation notices but not the draft.
		assertEquals(true, seen.contains(byRole) && seen.contains(byUser) && seen.contains(byOrg) && !seen.contains(byReg));
		MockHttpSession sb = as(sub);
		seen = mine(sb);
		assertEquals("a draft reaches nobody", true, seen.contains(byOrg) && !seen.contains(byReg) && !seen.contains(byRole) && !seen.contains(byUser));
		// Once released, the region notice reaches SB; region 331100 matches the first digits of
		// SB's organisation code 331100000000.
		save("G", "id", byReg, "regs", "331100", "regsNames", "下级区域");
		assertEquals(true, mine(sb).contains(byReg));
		// noticeShowData for RD lists the role notice but not the user notice.
		seen = json(rd, "/rmd/notice/noticeShowData").toString();
		assertEquals(true, seen.contains(byRole) && !seen.contains(byUser));

		// Deleting several ids at once removes their receiver rows; a delete without id fails.
		post(admin, "/rmd/notice/delete", "id", byRole + "," + byReg).andExpect(jsonPath("$.success").value(true));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_rmd_notice_obj where notice_id in (?, ?)", Integer.class, byRole, byReg));
		post(admin, "/rmd/notice/delete").andExpect(jsonPath("$.success").value(false));
	}

	@Test
	public void receiversSignOnceAndMuteNotices() throws Exception {
		// signed needs confirmation (isConfirm 1), plain does not; both go to role RD.
		String signed = save("S", "isConfirm", "1", "roles", role, "rolesNames", "RD"), plain = save("P", "roles", role, "rolesNames", "RD");
		MockHttpSession rd = as(role);
		// Signing twice must leave a single confirm row. Signing plain or an unknown id adds no
		// row, and reciever_mark holds the role id in lower case.
		for (int i = 0; i < 2; i++) {
			mvc.perform(req(HttpMethod.GET, "/rmd/notice/sign/" + signed).session(rd));
		}
		mvc.perform(req(HttpMethod.GET, "/rmd/notice/sign/" + plain).session(rd));
		mvc.perform(req(HttpMethod.GET, "/rmd/notice/sign/nosuch").session(rd));
		assertEquals(1, (int) jdbc.queryForObject("select count(*) from jdone_rmd_notice_confirm where notice_id = ? and reciever_mark = ?", Integer.class, signed,
				role.toLowerCase()));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_rmd_notice_confirm where notice_id = ?", Integer.class, plain));
		// Muting writes a confirm row even for a notice that needs no signature.
		mvc.perform(req(HttpMethod.POST, "/rmd/notice/noNotice/" + plain).session(rd));
		assertEquals(1, (int) jdbc.queryForObject("select count(*) from jdone_rmd_notice_confirm where notice_id = ?", Integer.class, plain));
		// Each page name renders the view of the same name under jdone/rmd/.
		for (String page : new String[] { "noticeList", "userNoticeList", "userSignNoticeList", "appointRecieverForm" }) {
			mvc.perform(req(HttpMethod.GET, "/rmd/notice/" + page).session(rd)).andExpect(view().name("jdone/rmd/" + page));
		}
	}

	@Test
	public void inboxMessagesAreFoundAndMuted() throws Exception {
		String id = "T" + u + "m";
		// A message row for role RD inserted directly, with is_not_rmd 0 so that noPrompt has
		// something to change.
		jdbc.update("insert into jdone_rmd_msg (id, biz_id, biz_type, msg_title, msg_status, rec_obj_mark, send_org_code, is_not_rmd) values (?, ?, 'RMDT', '消息', '00', ?, ?, 0)",
				id, id, role, ORG);
		MockHttpSession rd = as(role);
		// The inserted message is the first row of RD's list.
		post(rd, "/act/rmdMsg/findPageList", "page", "1", "rows", "10", "createStartTime", "2020-01-01").andExpect(jsonPath("$.rows[0].id").value(id));
		post(rd, "/act/rmdMsg/getRmgByBizIdAndType", "bizId", id, "bizType", "RMDT").andExpect(jsonPath("$[0].msgTitle").value("消息"));
		// noPrompt sets isNotRmd to 1, which findById then returns; an unknown id gives a body
		// without id.
		post(rd, "/act/rmdMsg/noPrompt", "msgId", id).andExpect(jsonPath("$.success").value(true));
		post(rd, "/act/rmdMsg/findById", "id", id).andExpect(jsonPath("$.isNotRmd").value(1));
		post(rd, "/act/rmdMsg/findById", "id", "nosuch").andExpect(jsonPath("$.id").doesNotExist());
		post(rd, "/act/rmdMsg/rmdMsgList").andExpect(view().name("jdone/act/jdoneRmdMsgList"));
		jdbc.update("delete from jdone_rmd_msg where id = ?", id);
	}
}
