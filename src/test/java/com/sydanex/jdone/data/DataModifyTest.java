/*
 * Tests approval types that change rows of a scratch table only after a workflow approves the
 * request. setUp builds a model with review node ksh and approval node ldsp, roles sh and sp each
 * with a user, a table with rows r1 to r3, and two approval types: upd, which sets name, and del,
 * which deletes the row. request posts a change request that creates a request row in state 01
 * plus a workflow instance of business type tysjbg_{type}. complete then drives its tasks as a
 * role's user, and the tests check the request row, the pending task and the table contents after
 * each step. tearDown removes every row keyed by u.
 */
package com.sydanex.jdone.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;
import com.sydanex.jdone.act.ActTestSupport;
import com.sydanex.jdone.modules.data.entity.JdoneDataModifyConf;
import com.sydanex.jdone.modules.data.entity.JdoneDataModifySpb;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Approval types over a scratch business table, requests started with workflow v1 (review
 * node ksh returning to the requester, approval node ldsp), approved / returned / refused / withdrawn (v2 retract).
 */
public class DataModifyTest extends ActTestSupport {

	private MockHttpSession admin;
	/**
	 * sh and sp are role codes, kshNode and ldspNode node ids, key the model mark, table the
	 * scratch table, upd and del the two approval types.
	 */
	private String sh, sp, kshNode, ldspNode, key, table, upd, del;

	@Before
	public void setUp() throws Exception {
		admin = admin();
		// The tests address each role's user as the role code plus _u.
		sh = roleWithUser("SH");
		sp = roleWithUser("SP");
		key = "sjbg" + u;
		table = "tdata_" + u;
		upd = "upd" + u;
		del = "del" + u;
		String model = json(admin, "/act/model/save", "modelMark", key, "modelName", "数据变更审批", "dealUrl", "/act/pendTask/pendTaskForm").get("id").asText();
		// ksh is the review node, with back type 02, and has no incoming node.
		post(admin, "/act/actNode/save", "modelId", model, "actNodeName", "审核", "nodeMark", "ksh", "roleCode", sh, "proOrgRange", "01",
				"nodeBackType", "02", "isVreifyNode", "1", "isApprovalNode", "0");
		kshNode = id("jdone_act_node where model_id = ? and node_mark = 'ksh'", model);
		// ldsp is the approval node, with back type 01, reached from ksh.
		post(admin, "/act/actNode/save", "modelId", model, "actNodeName", "审批", "nodeMark", "ldsp", "roleCode", sp, "proOrgRange", "01",
				"nodeBackType", "01", "isVreifyNode", "0", "isApprovalNode", "1", "transNodeId", kshNode);
		ldspNode = id("jdone_act_node where model_id = ? and node_mark = 'ldsp'", model);
		jdbc.execute("create table " + table + " (id varchar primary key, name varchar)");
		// Every test starts from r1=one, r2=two, r3=three.
		jdbc.update("insert into " + table + " values ('r1', 'one'), ('r2', 'two'), ('r3', 'three')");
		// The UPDATE type sets name from the request's new value; the DELETE type needs no SQL
		// part.
		conf(upd, "UPDATE", "name = #{name}");
		conf(del, "DELETE", "");
	}

	@After
	public void tearDown() {
		dropUsersAndRoles();
		jdbc.execute("drop table if exists " + table);
		// Workflow and reminder rows of both types are found by business type tysjbg_{type}.
		for (String t : new String[] { "jdone_act_inst_node_pro", "jdone_act_inst_node_pro_retratc", "jdone_act_inst_pend_task", "jdone_act_instance",
				"jdone_rmd_msg", "jdone_rmd_msg_his" }) {
			jdbc.update("delete from " + t + " where biz_type in (?, ?)", "tysjbg_" + upd, "tysjbg_" + del);
		}
		jdbc.update("delete from jdone_data_modify_spb where modify_biz_type in (?, ?)", upd, del);
		// The pattern also catches the temporary types tmp1 and tmp2.
		jdbc.update("delete from jdone_data_modify_conf where modify_biz_type like ?", "%" + u);
		jdbc.update("delete from jdone_act_node where model_mark = ?", key);
		jdbc.update("delete from jdone_act_model where model_mark = ?", key);
	}

	private JsonNode conf(String type, String modifyType, String sqlPart, String... more) throws Exception {
		// oldName is recorded before the change and name after it; bizMarkField id picks the table
		// row.
		String[] kv = { "modifyBizType", type, "modifyBizTypeName", "变更" + type, "actKey", key, "modifyType", modifyType, "modifyBizTable", table,
				"bizMarkField", "id", "modifySqlPart", sqlPart, "bvParamNames", "oldName", "avParamNames", "name" };
		// Extra pairs are appended after the fixed ones; passing id turns the save into an edit of
		// that row.
		String[] all = new String[kv.length + more.length];
		System.arraycopy(kv, 0, all, 0, kv.length);
		System.arraycopy(more, 0, all, kv.length, more.length);
		return json(admin, "/data/modifyConf/save", all);
	}

	private static String dataStr(String type, String values, String reason) throws Exception {
		// values is comma-separated in the order id,oldName,name: "r1,one,uno" asks to change r1
		// from one to uno; the JSON is URL-encoded before posting.
		return URLEncoder.encode("{\"bizType\":\"" + type + "\",\"paramNames\":\"id,oldName,name\",\"paramValues\":\"" + values
				+ "\",\"proOpinion\":\"" + reason + "\"}", "UTF-8");
	}

	/** Posts the request as dataModifySubmitForm does, handing it to the review node's user; returns the request's id. */
	private String request(String type, String values, String user) throws Exception {
		// The reason is "原因" plus the values, which later tests read back as bgyy.
		JsonNode r = json(admin, "/data/modifyConf/dataModifyProcess", "dataStr", dataStr(type, values, "原因" + values), "bizType", type,
				"currentNodeId", kshNode, "currentProOrgSysCode", ORG, "currentProUserId", user, "isMobileRmd", "0", "isMailRmd", "0");
		assertTrue(r.toString(), r.get("success").asBoolean());
		// Finds the open request (state 01) by type and by the first value as row key, so only one
		// open request per type and row may exist at a time.
		return id("jdone_data_modify_spb where modify_biz_type = ? and biz_mark_value = ? and bgsqzt = '01'", type, values.split(",")[0]);
	}

	private JsonNode complete(String role, String spb, String proType, String result, String next, String user) throws Exception {
		// The request's id is the workflow's business id, so pending task and instance are found
		// by it; the result is also sent as opinion, which row() later shows as spyj.
		return json(as(role), "/act/engine/completeProcess", "taskId", id("jdone_act_inst_pend_task where biz_id = ?", spb), "actInstId",
				id("jdone_act_instance where biz_id = ?", spb), "bizId", spb, "proType", proType, "proResultType", result, "proOpinion", result,
				"currentNodeId", next, "currentProOrgSysCode", ORG, "currentProUserId", user, "isMobileRmd", "0", "isMailRmd", "0");
	}

	private void passReview(String spb) throws Exception {
		// sh's user approves ksh and hands ldsp to sp's user.
		assertTrue(complete(sh, spb, "sh", "approve", ldspNode, sp + "_u").get("success").asBoolean());
	}

	private ResultActions submitForm(String type) throws Exception {
		// Always asks for r1 changing from one to uno, with an empty reason.
		return mvc.perform(req(HttpMethod.GET, "/data/modifyConf/dataModifySubmitForm").session(admin).param("dataStr", dataStr(type, "r1,one,uno", "")));
	}

	private String one(String from, Object... args) {
		// from is a fragment following select, e.g. "name from t where id = ?".
		return jdbc.queryForObject("select " + from, String.class, args);
	}

	private String row(String spb) {
		// Gives state:result:opinion with nulls as empty, e.g. "04::reject" when spjg is null.
		return jdbc.queryForObject("select bgsqzt || ':' || coalesce(spjg, '') || ':' || coalesce(spyj, '') from jdone_data_modify_spb where id = ?",
				String.class, spb);
	}

	private String names() {
		// Rows in id order as id=name, e.g. "r1=one,r2=two,r3=three".
		return String.join(",", jdbc.queryForList("select id || '=' || name from " + table + " order by id", String.class));
	}

	@Test
	public void approvalTypesAreSavedFoundEditedAndDeleted() throws Exception {
		post(admin, "/data/modifyConf/dataModifyConfList").andExpect(view().name("jdone/data/jdoneDataModifyConfList"));
		// Both types created in setUp have u in their names, hence total 2.
		post(admin, "/data/modifyConf/findPageList", "page", "1", "rows", "10", "modifyBizTypeName", u).andExpect(jsonPath("$.total").value(2));
		JsonNode dels = json(admin, "/data/modifyConf/findAll", "modifyType", "DELETE", "actKey", key);
		assertEquals(del, dels.get(0).get("modifyBizType").asText());
		String id = id("jdone_data_modify_conf where modify_biz_type = ?", upd);
		// Edits upd through its id, changing the SQL part.
		conf(upd, "UPDATE", "name = #{name} || '!'", "id", id);
		post(admin, "/data/modifyConf/findById", "id", id).andExpect(jsonPath("$.modifySqlPart").value("name = #{name} || '!'"));
		assertEquals(id, ((JdoneDataModifyConf) attr(post(admin, "/data/modifyConf/dataModifyConfForm", "id", id), "dataConf")).getId());

		conf("tmp1" + u, "DELETE", "");
		conf("tmp2" + u, "DELETE", "");
		// Ids of the two temporary types joined by commas, deleted together below.
		String ids = one("string_agg(id, ',') from jdone_data_modify_conf where modify_biz_type in (?, ?)", "tmp1" + u, "tmp2" + u);
		post(admin, "/data/modifyConf/delete", "id", ids).andExpect(jsonPath("$.success").value(true));
		post(admin, "/data/modifyConf/findPageList", "page", "1", "rows", "10", "modifyBizTypeName", u).andExpect(jsonPath("$.total").value(2));
		// A delete without an id answers a failure message.
		post(admin, "/data/modifyConf/delete").andExpect(jsonPath("$.msg").value("删除失败"));
		// An unknown id gives an empty body.
		post(admin, "/data/modifyConf/findById", "id", "nosuch").andExpect(content().string(""));
	}

	@Test
	public void approvedChangesAreWrittenToTheBusinessTableAndReturnedOrRefusedOnesAreNot() throws Exception {
		Object form = attr(submitForm(upd),
				"dataStr");
		// The form's dataStr carries the model key and r1 as business mark value.
		assertTrue(String.valueOf(form), String.valueOf(form).contains("\"actKey\":\"" + key + "\"") && form.toString().contains("\"bizMarkValue\":\"r1\""));

		String s1 = request(upd, "r1,one,uno", sh + "_u");
		// The open request for r1 is found with its before value and requester name.
		post(admin, "/data/modifyConf/getDspData", "modifyBizType", upd, "bizMarkValue", "r1").andExpect(jsonPath("$.data.id").value(s1))
				.andExpect(jsonPath("$.data.modifyBefore").value("{\"oldName\":\"one\"}")).andExpect(jsonPath("$.data.sqrXm").value("管理员"));
		assertEquals("tysjbg_" + upd, one("biz_type from jdone_act_instance where biz_id = ?", s1));
		passReview(s1);
		// Passing review alone leaves the table unchanged.
		assertEquals("r1=one", names().split(",")[0]);
		// Empty next node and user finish the process at ldsp.
		assertTrue(complete(sp, s1, "sp", "approve", "", "").get("isFinished").asBoolean());
		// Approved: state 02 and result 02.
		assertEquals("02:02:approve", row(s1));
		// Once finished, no open request is found for r1.
		post(admin, "/data/modifyConf/getDspData", "modifyBizType", upd, "bizMarkValue", "r1").andExpect(jsonPath("$.success").value(false));

		String s2 = request(upd, "r2,two,dos", sh + "_u");
		// Rejecting at review finishes the process with state 04 and no result.
		assertTrue(complete(sh, s2, "sh", "reject", "", "").get("isFinished").asBoolean());
		assertEquals("04::reject", row(s2));

		String s3 = request(del, "r3,three,-", sh + "_u");
		passReview(s3);
		complete(sp, s3, "sp", "disagree", "", "");
		// Disagreeing at approval gives state 03 and result 03; only s1's change to r1 reached the
		// table.
		assertEquals("03:03:disagree", row(s3));
		assertEquals("r1=uno,r2=two,r3=three", names());

		String s4 = request(del, "r3,three,-", sh + "_u");
		passReview(s4);
		complete(sp, s4, "sp", "approve", "", "");
		// An approved DELETE request removes r3.
		assertEquals("r1=uno,r2=two", names());

		String s5 = request(upd, "r2,two,", sh + "_u");
		passReview(s5);
		complete(sp, s5, "sp", "approve", "", "");
		// An empty new value is written, leaving r2's name empty.
		assertEquals("r1=uno,r2=", names());
	}

	@Test
	public void requestsAreBrowsedAndWithdrawnStepByStepUntilTheRequestIsGone() throws Exception {
		String s = request(upd, "r2,two,zwei", sh + "_u");
		post(admin, "/data/modifySpb/dataModifySpbList").andExpect(view().name("jdone/data/jdoneDataModifySpbList"));
		post(admin, "/data/modifySpb/findPageList", "page", "1", "rows", "10", "modifyBizType", upd, "bgsqzt", "01")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].modifyAfter").value("{\"name\":\"zwei\"}"));
		post(admin, "/data/modifySpb/findById", "id", s).andExpect(jsonPath("$.bgyy").value("原因r2,two,zwei"));
		assertEquals("r2", ((JdoneDataModifySpb) attr(post(admin, "/data/modifySpb/dataModifySpbForm", "id", s), "dataSpb")).getBizMarkValue());
		// After review the task waits at ldsp.
		passReview(s);

		// sp's user may not withdraw, while sh's user withdraws one step, back to ksh.
		post(as(sp), "/data/modifySpb/delete", "bizId", s, "bizType", "tysjbg_" + upd).andExpect(jsonPath("$.success").value(false));
		post(as(sh), "/data/modifySpb/delete", "bizId", s, "bizType", "tysjbg_" + upd).andExpect(jsonPath("$.success").value(true));
		assertEquals("ksh", one("node_mark from jdone_act_inst_pend_task where biz_id = ?", s));
		// The requester's withdrawal at the first node removes the request and its instance,
		// leaving the table untouched.
		post(admin, "/data/modifySpb/delete", "bizId", s, "bizType", "tysjbg_" + upd).andExpect(jsonPath("$.success").value(true));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_data_modify_spb where id = ?", Integer.class, s));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_act_instance where biz_id = ?", Integer.class, s));
		assertEquals("r1=one,r2=two,r3=three", names());
		post(admin, "/data/modifySpb/delete", "bizId", "nosuch", "bizType", "tysjbg_" + upd).andExpect(jsonPath("$.msg").value("操作失败"));
		// An unknown id leaves no dataSpb in the form model.
		post(admin, "/data/modifySpb/dataModifySpbForm", "id", "nosuch").andExpect(model().attributeDoesNotExist("dataSpb"));
	}

	@Test
	public void failedStartsLeaveNoRequestAndAFailingWriteBackRefusesTheApproval() throws Exception {
		// An unknown type still renders the submit form, but without dataStr.
		submitForm("nosuch" + u).andExpect(view().name("jdone/data/dataModifySubmitForm")).andExpect(model().attributeDoesNotExist("dataStr"));
		JsonNode r = json(admin, "/data/modifyConf/dataModifyProcess", "dataStr", dataStr("nosuch" + u, "r1,one,x", ""), "bizType", "nosuch" + u);
		assertFalse(r.get("success").asBoolean());
		// A request without a handler is refused, and neither failure leaves a request row.
		r = json(admin, "/data/modifyConf/dataModifyProcess", "dataStr", dataStr(upd, "r1,one,x", "无办理人"), "bizType", upd, "currentProUserId", "");
		assertFalse(r.get("success").asBoolean());
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_data_modify_spb where modify_biz_type = ?", Integer.class, upd));

		// Points the UPDATE at a column the table lacks, so the write at final approval fails.
		conf(upd, "UPDATE", "no_such_column = #{name}", "id", id("jdone_data_modify_conf where modify_biz_type = ?", upd));
		String s = request(upd, "r1,one,x", sh + "_u");
		passReview(s);
		// The failed write makes the approval fail: the request stays in state 01, the task stays
		// at ldsp and the table is unchanged.
		assertFalse(complete(sp, s, "sp", "approve", "", "").get("success").asBoolean());
		assertEquals("01::", row(s));
		assertEquals("ldsp", one("node_mark from jdone_act_inst_pend_task where biz_id = ?", s));
		assertEquals("r1=one,r2=two,r3=three", names());
	}
}
