/*
 * Drives a two-node model through the engine endpoints from start to finish. setUp rebuilds model
 * "mytest" with node dwld (isVreifyNode 1, role dw) and node fzld (isApprovalNode 1, role fz,
 * transNodeId dwld). The helpers start an instance, look up its pending task, complete that task
 * and read the message statuses stored for a business id. The tests follow where a task goes on
 * approve and reject, and the instance row left at the end. They also check the history and
 * message tables, admin's change of approver, and the HTML the start and approve tags write.
 */
package com.sydanex.jdone.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;
import com.sydanex.jdone.modules.sys.tags.ActApproveTag;
import com.sydanex.jdone.modules.sys.tags.ActStartTag;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;

/**
 * Workflow v1 with its handlers and tags: model "mytest" (the sample handlers' key) with a review node dwld and an
 * approval node fzld, started by admin, handed between the two nodes' users until the end.
 */
public class ActFlowTest extends ActTestSupport {

	/**
	 * TYPE is the bizType sent to every start and lookup in this class.
	 */
	static final String TYPE = "test_2050005";
	private MockHttpSession admin;
	/**
	 * dw and fz hold what roleWithUser returns for "DW" and "FZ". They are used as the two nodes'
	 * roleCode, and with "_u" added as the user ids the tasks are handed to.
	 */
	private String dw, fz, dwNode, fzNode;

	@Before
	public void setUp() throws Exception {
		admin = admin();
		dw = roleWithUser("DW");
		fz = roleWithUser("FZ");
		// The model mark is fixed, and tearDown removes only users and roles. So setUp first
		// deletes any "mytest" nodes and model still in the tables, nodes before the model, and
		// then saves new ones.
		jdbc.update("delete from jdone_act_node where model_mark = 'mytest'");
		jdbc.update("delete from jdone_act_model where model_mark = 'mytest'");
		String model = json(admin, "/act/model/save", "modelMark", "mytest", "modelName", "测试流程", "dealUrl", "/act/pendTask/pendTaskForm").get("id").asText();
		// dwld has nodeBackType 02 and fzld has 01.
		// returnToStarterEndsTheInstanceAndMistakesAreRefused shows a reject at dwld ending the
		// instance. The first test shows a reject at fzld putting the task back at dwld with its
		// earlier user.
		post(admin, "/act/actNode/save", "modelId", model, "actNodeName", "单位领导审核", "nodeMark", "dwld", "roleCode", dw, "proOrgRange", "01",
				"nodeBackType", "02", "isVreifyNode", "1", "isApprovalNode", "0");
		dwNode = id("jdone_act_node where model_id = ? and node_mark = 'dwld'", model);
		// With transNodeId set to dwNode, findNextProInfo at dwld returns fzld.
		post(admin, "/act/actNode/save", "modelId", model, "actNodeName", "分管领导审批", "nodeMark", "fzld", "roleCode", fz, "proOrgRange", "01",
				"nodeBackType", "01", "isVreifyNode", "0", "isApprovalNode", "1", "transNodeId", dwNode);
		fzNode = id("jdone_act_node where model_id = ? and node_mark = 'fzld'", model);
	}

	@After
	public void tearDown() {
		dropUsersAndRoles();
	}

	/**
	 * Starts a "mytest" instance for biz under TYPE, with its first task at dwld for userId in
	 * ORG. isMobileRmd and isMailRmd are sent as 0. msgTitle becomes the bizName the task forms
	 * show. An empty userId fails the start, and no instance row is created.
	 */
	private JsonNode start(String biz, String userId) throws Exception {
		return json(admin, "/act/engine/startProcess", "bizId", biz, "bizType", TYPE, "actKey", "mytest", "currentNodeId", dwNode,
				"currentProOrgSysCode", ORG, "currentProUserId", userId, "proOpinion", "请审核", "msgTitle", "事项" + biz, "isMobileRmd", "0", "isMailRmd", "0");
	}

	private String task(String biz) {
		return id("jdone_act_inst_pend_task where biz_id = ?", biz);
	}

	/**
	 * The task id and instance id are looked up from biz when this is called, so it must follow
	 * any earlier completion of the same biz. proOpinion repeats result. The tests pass empty next
	 * and user where the task goes back or the process ends.
	 */
	private JsonNode complete(MockHttpSession s, String biz, String proType, String result, String next, String user) throws Exception {
		return json(s, "/act/engine/completeProcess", "taskId", task(biz), "actInstId", id("jdone_act_instance where biz_id = ?", biz), "bizId", biz,
				"proType", proType, "proResultType", result, "proOpinion", result, "currentNodeId", next, "currentProOrgSysCode", ORG,
				"currentProUserId", user, "isMobileRmd", "0", "isMailRmd", "0");
	}

	/**
	 * Returns the msg_status values of biz's rows in table, oldest first and joined by commas.
	 * Rows with a non-zero isdel are skipped, while null counts as 0; for example, rows 01, 01, 00
	 * give "01,01,00", and no rows give "".
	 */
	private String msgStatuses(String table, String biz) {
		return String.join(",", jdbc.queryForList("select msg_status from " + table + " where biz_id = ? and coalesce(isdel, 0) = 0 order by create_time",
				String.class, biz));
	}

	@Test
	public void processRunsFromStartThroughReturnToApprovalWithHandlersAndHistory() throws Exception {
		String biz = "b" + u;
		// Before any start, the first node offered is dwld, and its orgs include ORG.
		JsonNode who = json(admin, "/act/actInstance/getProcessStratExecuteUser", "actKey", "mytest");
		assertEquals(dwNode, who.get("nextNode").get("id").asText());
		assertTrue(who.get("nextOrgs").toString().contains(ORG));
		post(admin, "/act/actInstance/findApprovalUsers", "roles", dw, "sysCode", ORG).andExpect(jsonPath("$[0].id").value(dw + "_u"));
		JsonNode r = start(biz, dw + "_u");
		assertTrue(r.toString(), r.get("success").asBoolean() && !r.get("isFinished").asBoolean());
		post(admin, "/act/actInstance/getInstByBizIdAndType", "bizId", biz, "bizType", TYPE).andExpect(jsonPath("$[0].modelMark").value("mytest"));

		// a and b are the MockHttpSession objects as(dw) and as(fz) return. Only a sees the new
		// task, since it sits at dwld.
		MockHttpSession a = as(dw), b = as(fz);
		post(a, "/act/pendTask/findPageList", "page", "1", "rows", "10", "bizId", biz).andExpect(jsonPath("$.rows[0].nodeMark").value("dwld"));
		post(b, "/act/pendTask/findPageList", "page", "1", "rows", "10", "bizId", biz).andExpect(jsonPath("$.total").value(0));
		post(a, "/act/pendTask/findNextProInfo", "id", task(biz)).andExpect(jsonPath("$[0].nextNode.id").value(fzNode));
		post(a, "/act/pendTask/processExamineForm", "id", task(biz)).andExpect(model().attribute("bizName", "事项" + biz));
		// Approving at dwld hands the task to fzld's user. The reply's cmdObj.callBackData is the
		// value the sample handler for "mytest" returns.
		r = complete(a, biz, "sh", "approve", fzNode, fz + "_u");
		assertEquals(r.toString(), "first node callBackData", r.get("cmdObj").get("callBackData").asText());
		// Read through a's session, the biz's pending task comes back without id or bizId.
		post(a, "/act/pendTask/findById", "id", task(biz)).andExpect(jsonPath("$.id").doesNotExist()).andExpect(jsonPath("$.bizId").doesNotExist());

		// A reject at fzld, whose nodeBackType is 01, returns the task to dwld and to dw's user,
		// as the next lookup shows.
		complete(b, biz, "sh", "reject", "", "");
		post(a, "/act/pendTask/getTaskByBizIdAndType", "bizId", biz, "bizType", TYPE).andExpect(jsonPath("$.nodeMark").value("dwld"))
				.andExpect(jsonPath("$.nodeProUserId").value(dw + "_u"));
		complete(a, biz, "sh", "approve", fzNode, fz + "_u");
		// Four messages so far: the start, the first approval, the reject and the second approval.
		// The three older ones are at 01 and the newest at 00.
		assertEquals("01,01,01,00", msgStatuses("jdone_rmd_msg", biz));
		// The "sp" approval at fzld ends the instance.
		r = complete(b, biz, "sp", "approve", "", "");
		assertTrue(r.toString(), r.get("isFinished").asBoolean());

		// The finished instance is marked complete with complete_type 01, and no pending task is
		// left for biz.
		Map<String, Object> inst = jdbc.queryForMap("select is_complete, complete_type, complete_user_id from jdone_act_instance where biz_id = ?", biz);
		assertEquals(1, inst.get("is_complete"));
		assertEquals("01", inst.get("complete_type"));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_act_inst_pend_task where biz_id = ?", Integer.class, biz));
		// The five history rows are the start and the four completions. The checks expect fzld in
		// the first row and proResultType 03 in the third.
		post(admin, "/act/pendTask/findProHisList", "page", "1", "rows", "10", "bizId", biz, "bizType", TYPE)
				.andExpect(jsonPath("$.total").value(5)).andExpect(jsonPath("$.rows[0].nodeMark").value("fzld"))
				.andExpect(jsonPath("$.rows[2].proResultType").value("03"));
		post(admin, "/act/pendTask/getActHisListByBiz", "page", "1", "rows", "10", "bizId", biz, "bizType", TYPE).andExpect(jsonPath("$.total").value(5));
		post(admin, "/act/pendTask/processHistory", "bizId", biz, "bizType", TYPE).andExpect(view().name("jdone/act/jdoneActProHis"))
				.andExpect(model().attribute("bizId", biz));
		// The history rows are not expected at once. The loop re-reads them up to 50 times, 100 ms
		// apart, while the joined string is shorter than 14 characters, about five seconds at
		// most.
		for (int i = 0; i < 50 && msgStatuses("jdone_rmd_msg_his", biz).length() < 14; i++) {
			Thread.sleep(100);
		}
		// At the end, the message table holds no live rows for biz, and all four are in the
		// history table at 01.
		assertEquals("", msgStatuses("jdone_rmd_msg", biz));
		assertEquals("01,01,01,01", msgStatuses("jdone_rmd_msg_his", biz));
	}

	@Test
	public void returnToStarterEndsTheInstanceAndMistakesAreRefused() throws Exception {
		String biz = "r" + u;
		start(biz, dw + "_u");
		MockHttpSession a = as(dw);
		// A reject at dwld, with nodeBackType 02, ends the instance at once with complete_type 03.
		// It leaves two messages, at 01 and 03.
		assertTrue(complete(a, biz, "sh", "reject", "", "").get("isFinished").asBoolean());
		assertEquals("03", jdbc.queryForObject("select complete_type from jdone_act_instance where biz_id = ?", String.class, biz));
		assertEquals("01,03", msgStatuses("jdone_rmd_msg", biz));

		// Starting with no user is refused, and the instance table gains no row for "e"+u.
		JsonNode r = start("e" + u, "");
		assertTrue(r.toString(), !r.get("success").asBoolean());
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_act_instance where biz_id = ?", Integer.class, "e" + u));
		// Unknown task and instance ids are refused, and findById answers without an id.
		post(a, "/act/engine/completeProcess", "taskId", "nosuch", "actInstId", "nosuch").andExpect(jsonPath("$.success").value(false));
		post(a, "/act/pendTask/findById", "id", "nosuch").andExpect(jsonPath("$.id").doesNotExist());
		// Asking for approver-change info on a finished instance gives this message instead of
		// data.
		post(admin, "/act/pendTask/findModifyAppProInfo", "bizId", biz, "bizType", TYPE).andExpect(jsonPath("$.msg").value("流程不存在或已完结！"));
	}

	@Test
	public void adminMonitorsTasksChangesTheApproverAndTheNewApproverFinishes() throws Exception {
		String biz = "m" + u, other = "o" + u;
		// A second user with dw's role, named with "DWB", becomes the new approver below.
		userWithRole(dw + "b", dw, "DWB");
		start(biz, dw + "_u");
		start(other, dw + "_u");
		// Each filter narrows the monitor list: type, starter, starting org, today's date and
		// bizId leave exactly one row, at dwld. The second instance started just above is filtered
		// out by bizId.
		post(admin, "/act/pendTask/getInstPendTaskData", "page", "1", "rows", "10", "bizType", TYPE, "fqr", "jdone_admin", "fqdw", ORG,
				"sendStartTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), "bizId", biz)
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].node_mark").value("dwld"));
		post(admin, "/act/pendTask/getInstPendTaskData", "page", "1", "rows", "10", "fqr", "nobody").andExpect(jsonPath("$.total").value(0));
		post(admin, "/act/pendTask/instPendTaskForm", "id", task(biz)).andExpect(view().name("jdone/act/pendTaskForm"))
				.andExpect(model().attribute("fqr", org.hamcrest.CoreMatchers.notNullValue()));

		JsonNode info = json(admin, "/act/pendTask/findModifyAppProInfo", "bizId", biz, "bizType", TYPE);
		assertEquals(dwNode, info.get("data").get(0).get("nextNode").get("id").asText());
		// The JSON moves the dwld task, identified by the taskId and nodeProId from
		// findModifyAppProInfo, to dw+"b_u" in ORG. nextRoleCode stays dw.
		String data = "{\"taskId\":\"" + info.get("taskId").asText() + "\",\"nodeProId\":\"" + info.get("nodeProId").asText() + "\",\"currentNodeId\":\""
				+ dwNode + "\",\"currentNodeMark\":\"dwld\",\"currentProUserId\":\"" + dw + "b_u\",\"nextRoleCode\":\"" + dw
				+ "\",\"currentProOrgSysCode\":\"" + ORG + "\",\"bizId\":\"" + biz + "\",\"bizType\":\"" + TYPE + "\"}";
		post(admin, "/act/pendTask/modifyApprover", "dataStr", data).andExpect(jsonPath("$.success").value(true));
		// After the change, only the new approver's session finds the task. An empty JSON object
		// is refused.
		post(as(dw + "b"), "/act/pendTask/findPageList", "page", "1", "rows", "10", "bizId", biz).andExpect(jsonPath("$.total").value(1));
		post(as(dw), "/act/pendTask/findPageList", "page", "1", "rows", "10", "bizId", biz).andExpect(jsonPath("$.total").value(0));
		post(admin, "/act/pendTask/modifyApprover", "dataStr", "{}").andExpect(jsonPath("$.success").value(false));

		post(admin, "/act/pendTask/rmdMsgList", "instId", id("jdone_act_instance where biz_id = ?", biz)).andExpect(model().attribute("bizId", biz));
		// Two messages are listed. rows[0] is addressed to the new "DWB" user, at 00; rows[1] is
		// at 02.
		post(admin, "/act/pendTask/getrmdMsgData", "page", "1", "rows", "10", "bizId", biz, "bizType", TYPE)
				.andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.rows[0].recObjName").value("DWB" + u))
				.andExpect(jsonPath("$.rows[0].msgStatus").value("00")).andExpect(jsonPath("$.rows[1].msgStatus").value("02"));
		post(admin, "/act/pendTask/findProHisListNew", "bizId", biz, "bizType", TYPE).andExpect(jsonPath("$.rows[0].proUserId").value(dw + "b_u"));

		MockHttpSession nb = as(dw + "b");
		// Of the two listed messages, only the 00 one passes the isdel filter in msgStatuses.
		assertEquals("00", msgStatuses("jdone_rmd_msg", biz));
		post(nb, "/act/pendTask/processExamineForm", "id", task(biz)).andExpect(model().attribute("bizName", "事项" + biz));
		post(nb, "/act/pendTask/processApprovalForm", "id", task(biz)).andExpect(model().attribute("bizName", "事项" + biz));
		// The new approver can open both task forms and complete the task. The fz user then
		// finishes it, and the history records dw+"b_u" as a handler.
		JsonNode r = complete(nb, biz, "sh", "approve", fzNode, fz + "_u");
		assertTrue(r.toString(), r.get("success").asBoolean());
		assertTrue(complete(as(fz), biz, "sp", "approve", "", "").get("isFinished").asBoolean());
		post(admin, "/act/pendTask/findProHisList", "page", "1", "rows", "10", "bizId", biz, "bizType", TYPE)
				.andExpect(jsonPath("$.rows[?(@.proUserId == '" + dw + "b_u')]").exists());
	}

	@Test
	public void formsAndTagsRenderTheTaskAndTheStartForm() throws Exception {
		// These form and list pages need no real task: the ids in the request just pass through to
		// the model.
		post(admin, "/act/pendTask/pendTaskForm", "taskId", "t1", "instId", "i1").andExpect(view().name("jdone/act/processCompleteForm"))
				.andExpect(model().attribute("taskId", "t1"));
		post(admin, "/act/pendTask/pendTaskList").andExpect(view().name("jdone/act/jdoneMyToDoList"));
		post(admin, "/act/pendTask/instPendTaskList").andExpect(view().name("jdone/act/instPendTaskList"));
		post(admin, "/act/pendTask/processPic", "modelId", "m", "nodeId", dwNode).andExpect(model().attribute("nodeId", dwNode));
		// getProcessPic for the "mytest" model returns its two nodes.
		post(admin, "/act/actInstance/getProcessPic", "modelId", id("jdone_act_model where model_mark = 'mytest'")).andExpect(jsonPath("$.length()").value(2));

		// Both tags share one MockPageContext, so their output ends up in one response body. The
		// start tag writes the start form with actKey and a currentProUserId field. The approve
		// tag writes links to the examine and approval forms, with taskId and instId in the query.
		MockPageContext pc = new MockPageContext(servletContext);
		ActStartTag start = new ActStartTag();
		start.setPageContext(pc);
		start.setActKey("mytest");
		start.setBizId("b1");
		start.doEndTag();
		ActApproveTag approve = new ActApproveTag();
		approve.setPageContext(pc);
		approve.setTaskId("t1");
		approve.setInstId("i1");
		approve.doEndTag();
		String html = ((MockHttpServletResponse) pc.getResponse()).getContentAsString();
		assertTrue(html, html.contains("id='startProcessForm'") && html.contains("name='actKey' value='mytest'") && html.contains("name='currentProUserId'"));
		assertTrue(html, html.contains("/act/pendTask/processExamineForm?id=t1&instId=i1") && html.contains("/act/pendTask/processApprovalForm?id=t1&instId=i1"));
	}
}
