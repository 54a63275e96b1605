/*
 * Covers the workflow configuration endpoints with the admin session. setUp saves a group and a
 * model in it. The two tests save, list, render and delete groups, models, nodes, transition rules
 * and node processing rules for that model. tearDown deletes every rule and node row tied to the
 * model id, then the model and the group. A row a test has already deleted leaves nothing for its
 * delete to remove, so the same cleanup serves both tests.
 */
package com.sydanex.jdone.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;
import com.sydanex.jdone.modules.act.entity.JdoneActModel;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpSession;

/** Workflow groups, models, nodes, transition rules, node processing parameters and the model's process editor page. */
public class ActConfigTest extends ActTestSupport {

	/**
	 * s is the admin session from admin(); model is the saved model's id, which both tests and
	 * tearDown use.
	 */
	private MockHttpSession s;
	private String model;

	@Before
	public void setUp() throws Exception {
		s = admin();
		// Only the group save is checked here. If the model save fails, its JSON has no "id", and
		// get("id").asText() throws NullPointerException before any test runs.
		post(s, "/act/actGroup/save", "groupMark", "g" + u, "groupName", "测试组" + u).andExpect(jsonPath("$.success").value(true));
		model = json(s, "/act/model/save", "modelMark", "m" + u, "modelName", "模型" + u, "groupMark", "g" + u, "dealUrl", "/act/pendTask/pendTaskForm").get("id").asText();
	}

	@After
	public void tearDown() {
		// Rows tied to the model go first: processing rules, transition rules and nodes by
		// model_id, then the model itself, then the group by its mark.
		jdbc.update("delete from jdone_act_node_process_rule where model_id = ?", model);
		jdbc.update("delete from jdone_act_node_tran_rule where model_id = ?", model);
		jdbc.update("delete from jdone_act_node where model_id = ?", model);
		jdbc.update("delete from jdone_act_model where id = ?", model);
		jdbc.update("delete from jdone_act_group where group_mark = ?", "g" + u);
	}

	@Test
	public void groupsAndModelsAreSavedListedAndDeleted() throws Exception {
		mvc.perform(req(HttpMethod.GET, "/act/model/list").session(s)).andExpect(view().name("jdone/act/jdoneActModelList"));
		mvc.perform(req(HttpMethod.GET, "/act/actGroup/actGroupList").session(s)).andExpect(view().name("jdone/act/jdoneActGroupList"));
		mvc.perform(req(HttpMethod.GET, "/system/actModelSelect").session(s)).andExpect(view().name("jdone/common/selector/actModelSelect"));
		assertEquals(model, ((JdoneActModel) attr(post(s, "/act/model/actModelForm", "id", model), "actModel")).getId());
		// Saving with an existing id updates that model: the list below finds the new name, and
		// findById finds the new dealUrl "/x".
		post(s, "/act/model/save", "id", model, "modelMark", "m" + u, "modelName", "改名" + u, "groupMark", "g" + u, "dealUrl", "/x");
		post(s, "/act/model/findPageList", "page", "1", "rows", "10", "modelMark", "m" + u)
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].modelName").value("改名" + u));
		post(s, "/act/model/findById", "id", model).andExpect(jsonPath("$.dealUrl").value("/x"));
		JsonNode tree = json(s, "/act/model/treeData");
		String t = tree.toString();
		// In treeData the group node's id is its mark "g"+u rather than its row id, and the model
		// node shows its modelMark as mark.
		assertTrue(t, t.contains("\"id\":\"g" + u + "\"") && t.contains("\"mark\":\"m" + u + "\""));
		post(s, "/act/actGroup/findPageList", "page", "1", "rows", "10", "groupMark", "g" + u).andExpect(jsonPath("$.rows[0].groupName").value("测试组" + u));
		// The group's row id is read from the table because setUp kept only the model id.
		String group = id("jdone_act_group where group_mark = ?", "g" + u);
		post(s, "/act/actGroup/save", "id", group, "groupMark", "g" + u, "groupName", "新组名").andExpect(jsonPath("$.success").value(true));
		post(s, "/act/actGroup/findAll", "groupMark", "g" + u).andExpect(jsonPath("$[0].groupName").value("新组名"));
		post(s, "/act/actGroup/delete", "id", group).andExpect(jsonPath("$.success").value(true));
		post(s, "/act/model/delete", "id", model).andExpect(jsonPath("$.success").value(true));
		// The count confirms the model row is really gone, not just reported as deleted. The next
		// call sends no id and is refused with success false.
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from jdone_act_model where id = ?", Integer.class, model));
		post(s, "/act/model/delete").andExpect(jsonPath("$.success").value(false));
	}

	@Test
	public void nodesRulesAndProcessingParameters() throws Exception {
		// n1 gets orderId 1 and n2 gets orderId 2; the list below expects n2 in rows[1].
		post(s, "/act/actNode/save", "modelId", model, "actNodeName", "一审", "nodeMark", "n1", "roleCode", "R1", "proOrgRange", "01", "orderId", "1")
				.andExpect(jsonPath("$.success").value(true));
		String n1 = id("jdone_act_node where model_id = ? and node_mark = 'n1'", model);
		// Setting transNodeId to n1 makes n1 the node before n2. The list shows n1 as n2's
		// transNodeMark, and findPrevNodes for n2 returns n1.
		post(s, "/act/actNode/save", "modelId", model, "actNodeName", "二审", "nodeMark", "n2", "roleCode", "R2", "transNodeId", n1, "orderId", "2");
		String n2 = id("jdone_act_node where model_id = ? and node_mark = 'n2'", model);
		post(s, "/act/actNode/findPageList", "page", "1", "rows", "10", "modelId", model)
				.andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.rows[1].transNodeMark").value("n1"));
		post(s, "/act/actNode/findAll", "modelId", model).andExpect(jsonPath("$[0].modelMark").value("m" + u));
		// openModeler answers with a redirect to the editor JSP with the model id in the query.
		// getResource, given the part between CTX and '?', returns null if that JSP is missing
		// from src/main/webapp.
		String editor = mvc.perform(req(HttpMethod.GET, "/act/model/openModeler?id=" + model).session(s)).andReturn().getResponse().getRedirectedUrl();
		assertEquals(CTX + "/act/process-editor/modeler.jsp?modelId=" + model, editor);
		assertNotNull(servletContext.getResource(editor.substring(CTX.length(), editor.indexOf('?'))));
		post(s, "/act/actNode/findPrevNodes", "modelId", model, "nodeId", n2).andExpect(jsonPath("$[0].id").value(n1));
		post(s, "/act/actNode/actNodeForm", "id", n2, "modelId", model).andExpect(view().name("jdone/act/jdoneActNodeForm"));
		// An unknown node id together with an unknown model id makes the save fail with success
		// false.
		post(s, "/act/actNode/save", "id", "nosuch", "modelId", "nosuch").andExpect(jsonPath("$.success").value(false));

		// A transition rule is tied to the model id and a node mark. The list reports the node's
		// name and a display name for ruleType springbean, and an unknown mark is refused.
		post(s, "/act/nodeRule/save", "modelId", model, "nodeMark", "n2", "ruleType", "springbean", "ruleScript", "ACT_NEXT_NODE_FILTER_DEDAULT_BEAN")
				.andExpect(jsonPath("$.success").value(true));
		post(s, "/act/nodeRule/findPageList", "page", "1", "rows", "10", "modelId", model)
				.andExpect(jsonPath("$.rows[0].nodeName").value("二审")).andExpect(jsonPath("$.rows[0].ruleTypeName").value("Spring Bean 过滤器"));
		post(s, "/act/nodeRule/save", "modelId", model, "nodeMark", "nosuch").andExpect(jsonPath("$.success").value(false));
		post(s, "/act/nodeRule/nodeRuleList", "modelId", model, "nodeMark", "n2", "nodeId", n2)
				.andExpect(view().name("jdone/act/jdoneActNodeRuleList")).andExpect(model().attribute("nodeId", n2));

		// saveNodeProRule takes the node id as id, and the processing-rule row carries that same
		// id. queryForObject would throw on more than one row, so the single "default" value shows
		// the second save replaced the first.
		post(s, "/act/nodeRule/saveNodeProRule", "id", n2, "getProUserWay", "springbean", "getProUserWayMark", "B1").andExpect(jsonPath("$.success").value(true));
		post(s, "/act/nodeRule/saveNodeProRule", "id", n2, "getProUserWay", "default").andExpect(jsonPath("$.success").value(true));
		assertEquals("default", jdbc.queryForObject("select get_pro_user_way from jdone_act_node_process_rule where id = ?", String.class, n2));
		assertEquals("n2", ((JdoneActNode) attr(post(s, "/act/nodeRule/nodeProRuleForm", "id", n2), "actNode")).getNodeMark());
		post(s, "/act/nodeRule/saveNodeProRule", "id", "nosuch").andExpect(jsonPath("$.success").value(false));

		// Deleting n2 leaves n1 as the model's only node.
		post(s, "/act/actNode/delete", "id", n2).andExpect(jsonPath("$.success").value(true));
		post(s, "/act/actNode/findAll", "modelId", model).andExpect(jsonPath("$.length()").value(1));
	}
}
