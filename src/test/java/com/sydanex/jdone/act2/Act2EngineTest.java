/*
 * Drives workflow v2 end to end through its HTTP endpoints. setUp has admin build a model with two
 * nodes, sh and sp, plus one user per node role. start and complete wrap the engine calls. inst,
 * task and msgs read the instance, pending-task and message tables directly to check each step.
 * Every process uses bizType type and the model uses mark key, so tearDown can delete by those two
 * values. Each test starts one or more business ids, moves them through review and approval, and
 * then checks task owners, message status and history, retracts, filters, rule beans, the recycle
 * timer and the tag output.
 */
package com.sydanex.jdone.act2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.act.ActTestSupport;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act2.core.node.anotation.ActNextNodeFilterBean;
import com.sydanex.jdone.modules.act2.core.node.tran.ActNextNodeFilter;
import com.sydanex.jdone.modules.act2.core.node.tran.ActNextNodeFilterVariables;
import com.sydanex.jdone.modules.act2.core.timer.RecycleInstDataTimerTask;
import com.sydanex.jdone.modules.act2.tags.ActEngineTag;
import com.sydanex.jdone.modules.act2.utils.Act2ProcessUtils;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.stereotype.Component;

/**
 * Workflow v2 with its plug-ins, timer, tag, events and the inbox: a model with a review node sh and an
 * approval node sp (return goes back to sh), started by admin and run by the two nodes' users through /act2/engine.
 */
public class Act2EngineTest extends ActTestSupport {

	/** Next-node plug-in: refuses the next node for business ids starting with "x". */
	@Component
	@ActNextNodeFilterBean("ACT2_TEST_FILTER")
	public static class NoXFilter implements ActNextNodeFilter {
		@Override
		public boolean doFilter(JdoneActNode nextNode, ActNextNodeFilterVariables v) {
			// xbiz ("x" + u) is refused here, so its next-node list is empty, while "f" + u passes
			// once the rule names this filter.
			return !v.getBizId().startsWith("x");
		}
	}

	private MockHttpSession admin;
	/**
	 * sh and sp are role codes; their users have ids sh + "_u" and sp + "_u". shNode and spNode
	 * are node ids. key is the model mark. type is the bizType of every process, and tearDown
	 * deletes by it.
	 */
	private String sh, sp, shNode, spNode, key, type;

	@Before
	public void setUp() throws Exception {
		admin = admin();
		sh = roleWithUser("SH");
		sp = roleWithUser("SP");
		key = "k" + u;
		type = "T" + u;
		// The model save answers with JSON whose id is the new model's id. The node saves below
		// need it.
		String model = json(admin, "/act/model/save", "modelMark", key, "modelName", "二号流程", "dealUrl", "/demo/form").get("id").asText();
		// The review node. It is the verify node and its back type is "02".
		post(admin, "/act/actNode/save", "modelId", model, "actNodeName", "审核", "nodeMark", "sh", "roleCode", sh, "proOrgRange", "01",
				"nodeBackType", "02", "isVreifyNode", "1", "isApprovalNode", "0");
		shNode = id("jdone_act_node where model_id = ? and node_mark = 'sh'", model);
		// The approval node. transNodeId points at shNode, and that is the node a return from sp
		// goes back to, as checked through backNodeList in the first test.
		post(admin, "/act/actNode/save", "modelId", model, "actNodeName", "审批", "nodeMark", "sp", "roleCode", sp, "proOrgRange", "01",
				"nodeBackType", "01", "isVreifyNode", "0", "isApprovalNode", "1", "transNodeId", shNode);
		spNode = id("jdone_act_node where model_id = ? and node_mark = 'sp'", model);
	}

	@After
	public void tearDown() {
		dropUsersAndRoles();
		// Instances, pending tasks, process records and messages all carry biz_type, so one loop
		// clears everything this instance's processes created.
		for (String t : new String[] { "jdone_act_inst_node_pro", "jdone_act_inst_pend_task", "jdone_act_instance", "jdone_rmd_msg", "jdone_rmd_msg_his" }) {
			jdbc.update("delete from " + t + " where biz_type = ?", type);
		}
		// Transition rules are added by the filter test through /act/nodeRule/save and are keyed
		// by model mark.
		jdbc.update("delete from jdone_act_node_tran_rule where model_mark = ?", key);
		// Process rules are stored under the node id, as saveNodeProRule is called with id spNode.
		jdbc.update("delete from jdone_act_node_process_rule where id in (?, ?)", shNode, spNode);
		jdbc.update("delete from jdone_act_node where model_mark = ?", key);
		jdbc.update("delete from jdone_act_model where model_mark = ?", key);
	}

	private JsonNode start(String biz) throws Exception {
		// Admin starts the process with proType "01" and hands it directly to the sh user at ORG.
		return json(admin, "/act2/engine/startProcess", "actKey", key, "bizId", biz, "bizType", type, "bizName", "事项" + biz, "proType", "01",
				"proResultType2", "00", "proOpinion", "请审核", "nextNodeId", shNode, "nextNodeProOrgSysCode", ORG, "nextNodeProUserId", sh + "_u",
				"rmdMsg.msgTitle", "");
	}

	private JsonNode complete(MockHttpSession s, String biz, String proType, String result, String next, String user) throws Exception {
		// A comma means two business ids. bizType is then repeated once per id, because a single
		// type for two ids is refused (see the completeTask mismatch check). instId is left empty,
		// since inst() can only resolve one id. Batches here always hold exactly two ids.
		boolean batch = biz.contains(",");
		return json(s, "/act2/engine/completeTask", "actKey", key, "bizId", biz, "bizType", batch ? type + "," + type : type, "instId", batch ? "" : inst(biz),
				"proType", proType, "proResultType2", result, "proOpinion", result, "nextNodeId", next, "nextNodeProOrgSysCode", ORG,
				"nextNodeProUserId", user, "rmdMsg.msgTitle", "");
	}

	private String inst(String biz) {
		// Takes the newest instance, so a business id that was started again resolves to its
		// latest run.
		return id("jdone_act_instance where biz_id = ? order by start_time desc limit 1", biz);
	}

	private String task(String biz, String col) {
		// Needs exactly one pending task for the business id; at most one exists per id at any
		// point these tests call it.
		return jdbc.queryForObject("select " + col + " from jdone_act_inst_pend_task where biz_id = ?", String.class, biz);
	}

	private String msgs(String table, String biz) {
		// Each row reads status:first four title characters:recipient. For example, a review
		// message to sh reads "01:【审核】:" + sh. Rows are ordered by creation time and then
		// recipient, so the joined string shows the message sequence.
		return String.join(",", jdbc.queryForList("select msg_status || ':' || substr(msg_title, 1, 4) || ':' || rec_obj_mark from " + table
				+ " where biz_id = ? order by create_time, rec_obj_mark", String.class, biz));
	}

	@Test
	public void processRunsFromStartThroughReturnToApprovalAndItsMessagesMoveToHistory() throws Exception {
		String biz = "b" + u;
		// Before any start, init type is "01" and sh is offered as the first node.
		JsonNode init = json(admin, "/act2/engine/processInit", "actKey", key, "bizId", biz, "bizType", type).get("data");
		assertEquals("01", init.get("initType").asText());
		assertEquals(shNode, init.get("nextNodeList").get(0).get("id").asText());
		// The candidate organisation and user lookups for sh return ORG and sh's user, the same
		// values start() then submits.
		post(admin, "/act2/engine/getNextNodeProOrgPageData", "page", "1", "pagesize", "10", "nextNodeId", shNode).andExpect(jsonPath("$.rows[0].sysCode").value(ORG));
		post(admin, "/act2/engine/getNextNodeProUserPageData", "page", "1", "pagesize", "10", "nextNodeId", shNode, "nextNodeProOrgSysCode", ORG)
				.andExpect(jsonPath("$.rows[0].id").value(sh + "_u"));
		assertTrue(start(biz).get("success").asBoolean());

		MockHttpSession a = as(sh), b = as(sp);
		// Starting left one message in the sh user's inbox, titled with the node name and the
		// business name.
		post(a, "/act/rmdMsg/findPageList", "page", "1", "rows", "10", "bizId", biz).andExpect(jsonPath("$.total").value(1))
				.andExpect(jsonPath("$.rows[0].msgTitle").value("【审核】事项" + biz));
		init = json(a, "/act2/engine/processInit", "actKey", key, "bizId", biz, "bizType", type).get("data");
		// For the current handler, init type becomes "02" and the process can be acted on.
		assertTrue(init.get("isEnablePro").asBoolean() && "02".equals(init.get("initType").asText()));
		assertEquals(spNode, init.get("nextNodeList").get(0).get("id").asText());
		// proType "02" with result "00" forwards the task to sp.
		assertTrue(complete(a, biz, "02", "00", spNode, sp + "_u").get("success").asBoolean());
		assertEquals("sp", task(biz, "node_mark"));

		assertEquals(shNode, json(b, "/act2/engine/processInit", "actKey", key, "bizId", biz, "bizType", type).get("data").get("backNodeList").get(0).get("id").asText());
		// proType "03" with result "03" returns the task without naming a next node. The engine
		// gives it back to the sh user.
		complete(b, biz, "03", "03", "", "");
		assertEquals(sh + "_u", task(biz, "node_pro_user_id"));
		// After the return, both earlier messages have status 01 and a third message, with status
		// 03, goes to sh.
		assertEquals("01:【审核】:" + sh + ",01:【审批】:" + sp + ",03:【已退回:" + sh, msgs("jdone_rmd_msg", biz));
		complete(a, biz, "02", "00", spNode, sp + "_u");
		// Result "01" at the approval node ends the process. The instance gets complete_type "01"
		// and no pending task remains.
		assertTrue(complete(b, biz, "03", "01", "", "").get("success").asBoolean());
		assertEquals("01", jdbc.queryForObject("select complete_type from jdone_act_instance where biz_id = ?", String.class, biz));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_act_inst_pend_task where biz_id = ?", Integer.class, biz));
		// Completing a finished process is refused. The error prefix is stripped so only the
		// reason is compared.
		assertEquals("当前流程已完结", complete(b, biz, "03", "01", "", "").get("msg").asText().replace("处理异常：", ""));

		// The test polls up to 50 times at 100 ms, about 5 s, until the live message table is
		// empty for this business id before checking the history.
		for (int i = 0; i < 50 && !msgs("jdone_rmd_msg", biz).isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals("", msgs("jdone_rmd_msg", biz));
		// The four messages of this run (two review hand-offs, one approval hand-off and one
		// return) end up in history.
		assertEquals(4, msgs("jdone_rmd_msg_his", biz).split(",").length);
		post(b, "/act/rmdMsg/findProcessedPageList", "page", "1", "rows", "10", "bizId", biz).andExpect(jsonPath("$.total").value(2))
				.andExpect(jsonPath("$.rows[0].clrXm").value("SP" + u));
	}

	@Test
	public void handlersAreChangedTasksCompletedInBatchAndMistakesRefused() throws Exception {
		String b1 = "c" + u, b2 = "d" + u, b3 = "e" + u;
		// A second user holding the sh role. Its login is sh + "b" and its id is sh + "b_u".
		userWithRole(sh + "b", sh, "SHB");
		start(b1);
		start(b2);
		start(b3);
		post(admin, "/act2/engine/changeProUsersForm", "bizId", b1, "bizType", type).andExpect(view().name("jdone/act/changeProUsersForm"))
				.andExpect(model().attribute("instId", inst(b1))).andExpect(model().attribute("actKey", key));
		// isOnlyChangeProUsers switches init to type "04" and reports the current handler.
		JsonNode init = json(admin, "/act2/engine/processInit", "actKey", key, "bizId", b1, "bizType", type, "isOnlyChangeProUsers", "true").get("data");
		assertEquals("04", init.get("initType").asText());
		assertEquals(sh + "_u", init.get("initProUserId").asText());
		post(admin, "/act2/engine/changeProUsers", "actKey", key, "bizId", b1, "bizType", type, "instId", inst(b1), "nextNodeId", shNode,
				"nextNodeProOrgSysCode", ORG, "nextNodeProUserId", sh + "b_u", "rmdMsg.msgTitle", "").andExpect(jsonPath("$.success").value(true));
		assertEquals(sh + "b_u", task(b1, "node_pro_user_id"));
		// After reassignment, b1's only live message has status 00 and goes to the new user.
		assertEquals("00:【审核】:" + sh + "b", msgs("jdone_rmd_msg", b1));
		// The sh user did not start b2, so changing its handlers is refused.
		post(as(sh), "/act2/engine/changeProUsers", "actKey", key, "bizId", b2, "bizType", type, "instId", inst(b2), "nextNodeId", shNode,
				"rmdMsg.msgTitle", "").andExpect(jsonPath("$.msg").value("处理异常：变更流程审核审批人操作只能由上报人处理！"));

		MockHttpSession a = as(sh);
		// The session user is stored under "_const_session_user_". b2 and b3 still wait at sh for
		// the sh user, while b1 was reassigned, hence 2.
		List<Map<String, Object>> batch = Act2ProcessUtils.getUserCanBatchProcessActMsg(null, (SessionUser) a.getAttribute("_const_session_user_"));
		assertEquals(2, batch.size());
		List<Map<String, Object>> groups = Act2ProcessUtils.batchProcessActMsgClassify(batch, "actKey,nodeMark");
		// Grouping by actKey and nodeMark puts both tasks in a single sh group with two children.
		assertEquals("sh:2", groups.get(0).get("nodeMark") + ":" + ((List<?>) groups.get(0).get("children")).size());
		assertTrue(complete(a, b2 + "," + b3, "02", "00", spNode, sp + "_u").get("success").asBoolean());
		assertEquals("sp", task(b2, "node_mark"));
		assertEquals("sp", task(b3, "node_mark"));
		assertEquals("01:【审核】:" + sh + ",00:【审批】:" + sp, msgs("jdone_rmd_msg", b3));
		// The sp user returns both tasks in one batch. b3 goes back to sh.
		assertTrue(complete(as(sp), b2 + "," + b3, "03", "03", "", "").get("success").asBoolean());
		assertEquals("sh", task(b3, "node_mark"));

		// b1 is still running, so starting it again is refused.
		assertEquals("处理异常：当前业务还有未完结的流程，请先完结该流程！", start(b1).get("msg").asText());
		post(admin, "/act2/engine/completeTask", "bizType", type).andExpect(jsonPath("$.msg").value("处理异常：bizId和bizType不能为空"));
		// Two ids with one bizType cannot be paired, so the request is refused.
		post(admin, "/act2/engine/completeTask", "bizId", b2 + "," + b3, "bizType", type).andExpect(jsonPath("$.msg").value("处理异常：bizId和bizType无法正确匹配"));
		post(admin, "/act2/engine/startProcess", "actKey", "nosuch", "bizId", b1, "bizType", type, "rmdMsg.msgTitle", "")
				.andExpect(jsonPath("$.msg").value("处理异常：未找到key为nosuch的流程定义"));
		post(admin, "/act2/engine/processInit", "actKey", "nosuch", "bizId", b1, "bizType", type).andExpect(jsonPath("$.success").value(false));
	}

	@Test
	public void lastStepIsRetractedByItsHandlerOnlyAndInstancesAreDeleted() throws Exception {
		String biz = "r" + u, other = "s" + u;
		start(biz);
		start(other);
		MockHttpSession a = as(sh), b = as(sp);
		complete(a, biz, "02", "00", spNode, sp + "_u");
		// Only the handler of the last step can retract it. The sp user is refused.
		post(b, "/act2/engine/actRetract", "bizId", biz, "bizType", type).andExpect(jsonPath("$.msg").value("处理异常：流程撤回失败：您无权撤回流程！"));
		post(a, "/act2/engine/actRetract", "bizId", biz, "bizType", type).andExpect(jsonPath("$.success").value(true));
		assertEquals("sh", task(biz, "node_mark"));
		// After the retract, sh's message has status 00 and sp's has status 02.
		assertEquals("00:【审核】:" + sh + ",02:【审批】:" + sp, msgs("jdone_rmd_msg", biz));
		assertEquals(1, (int) jdbc.queryForObject("select count(*) from jdone_act_inst_node_pro_retratc where biz_id = ? and retract_user_id = ?", Integer.class,
				biz, sh + "_u"));
		// tearDown does not clear the retract table, so this test removes its own row.
		jdbc.update("delete from jdone_act_inst_node_pro_retratc where biz_id = ?", biz);

		// Admin retracts at the first node, which removes the instance altogether, so the next
		// retract finds no instance.
		post(admin, "/act2/engine/actRetract", "bizId", biz, "bizType", type).andExpect(jsonPath("$.success").value(true));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_act_instance where biz_id = ?", Integer.class, biz));
		post(admin, "/act2/engine/actRetract", "bizId", biz, "bizType", type).andExpect(jsonPath("$.msg").value("处理异常：流程撤回失败：流程数据异常，未找到对应的流程实例信息"));

		// Deleting the instance also clears its pending task and live messages.
		post(admin, "/act2/engine/deleteProcessInst", "actKey", key, "bizId", other, "bizType", type).andExpect(jsonPath("$.success").value(true));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_act_inst_pend_task where biz_id = ?", Integer.class, other));
		assertEquals("", msgs("jdone_rmd_msg", other));
	}

	@Test
	public void nextNodesAreFilteredAndCandidatesComeFromTheNodesRuleBeans() throws Exception {
		String biz = "f" + u, xbiz = "x" + u;
		start(biz);
		start(xbiz);
		MockHttpSession a = as(sh);
		// A spring-bean transition rule on sp that names no registered filter leaves sh with no
		// next node.
		post(admin, "/act/nodeRule/save", "modelId", id("jdone_act_model where model_mark = ?", key), "nodeMark", "sp", "ruleType", "springbean",
				"ruleScript", "NO_SUCH_FILTER");
		post(a, "/act2/engine/processInit", "actKey", key, "bizId", biz, "bizType", type).andExpect(jsonPath("$.data.nextNodeList.length()").value(0));
		// Pointing the rule at the plug-in above lets sp through for every business id except
		// those starting with "x".
		jdbc.update("update jdone_act_node_tran_rule set rule_script = 'ACT2_TEST_FILTER' where model_mark = ?", key);
		post(a, "/act2/engine/processInit", "actKey", key, "bizId", biz, "bizType", type).andExpect(jsonPath("$.data.nextNodeList[0].nodeMark").value("sp"));
		post(a, "/act2/engine/processInit", "actKey", key, "bizId", xbiz, "bizType", type).andExpect(jsonPath("$.data.nextNodeList.length()").value(0));
		// Completing xbiz towards sp, which its filter hides, is refused.
		assertEquals("处理异常：重复提交流程处理?", complete(a, xbiz, "02", "00", spNode, sp + "_u").get("msg").asText());

		// With the shorter org code "330000" and isContainsChildOrg, sp's user at ORG is still
		// found. With no org at all, the total is 0.
		post(a, "/act2/engine/getNextNodeProUserPageData", "page", "1", "pagesize", "10", "nextNodeId", spNode, "nextNodeProOrgSysCode", "330000",
				"isContainsChildOrg", "true").andExpect(jsonPath("$.rows[0].id").value(sp + "_u"));
		post(a, "/act2/engine/getNextNodeProUserPageData", "page", "1", "pagesize", "10", "nextNodeId", spNode).andExpect(jsonPath("$.total").value(0));
		// The node's org lookup now uses a bean name that does not exist, which yields no orgs.
		// Its user lookup uses the default bean, which still finds sp's user at ORG.
		post(admin, "/act/nodeRule/saveNodeProRule", "id", spNode, "getProOrgWay", "springbean", "getProOrgWayMark", "NO_SUCH_BEAN",
				"getProUserWay", "springbean", "getProUserWayMark", "ACT_NODE_GET_PRO_USER_DEDAULT_BEAN");
		post(a, "/act2/engine/getNextNodeProOrgPageData", "page", "1", "pagesize", "10", "nextNodeId", spNode).andExpect(jsonPath("$.total").value(0));
		post(a, "/act2/engine/getNextNodeProUserPageData", "page", "1", "pagesize", "10", "nextNodeId", spNode, "nextNodeProOrgSysCode", ORG)
				.andExpect(jsonPath("$.total").value(1));
	}

	@Test
	public void staleTasksAreReturnedByTheTimerAndTheTagRendersTheWidget() throws Exception {
		String stale = "t" + u, fresh = "n" + u;
		start(stale);
		start(fresh);
		complete(as(sh), stale, "02", "00", spNode, sp + "_u");
		// Backdating only stale's pending task by 200 hours makes the timer return it.
		jdbc.update("update jdone_act_inst_pend_task set tran_time = now() - interval '200 hours' where biz_id = ?", stale);
		new RecycleInstDataTimerTask().run();
		assertEquals("sh", task(stale, "node_mark"));
		// The timer records the return as result '03', made by jdone_admin, and gives the task
		// back to sh.
		assertEquals("jdone_admin", jdbc.queryForObject("select pro_user_id from jdone_act_inst_node_pro where biz_id = ? and pro_result_type = '03'",
				String.class, stale));
		// fresh was never forwarded and was not backdated, so it keeps its node and its handler.
		assertEquals("sh", task(fresh, "node_mark"));
		assertEquals(sh + "_u", task(fresh, "node_pro_user_id"));

		MockPageContext pc = new MockPageContext(servletContext);
		ActEngineTag tag = new ActEngineTag();
		tag.setPageContext(pc);
		tag.setId("eng");
		// The single quote in the key must come out escaped as \' inside the generated script
		// call.
		tag.setActKey("k'1");
		tag.setBizId("b1");
		tag.doEndTag();
		String html = ((MockHttpServletResponse) pc.getResponse()).getContentAsString();
		assertTrue(html, html.contains("$('#eng').ligerProcessEngine({actKey:'k\\'1',") && html.contains("<div id='eng'"));
	}
}
