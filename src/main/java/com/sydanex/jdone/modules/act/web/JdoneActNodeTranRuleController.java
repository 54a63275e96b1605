/*
 * Spring MVC controller for node transition rules and node process rules. Transition rules get
 * list and form views, lookup, a paged list sorted by UPDATE_TIME descending with "ruleType"
 * translated, save, and comma-separated delete. A new transition rule is filled in from the node
 * found by its nodeMark and modelId. Process rules are read and written with the node id as their
 * key: the form and saveNodeProRule load the node and the process rule with that same id.
 * saveNodeProRule inserts or updates depending on whether a rule with that id already exists.
 */
package com.sydanex.jdone.modules.act.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act.entity.JdoneActNodeTranRule;
import com.sydanex.jdone.modules.act.service.JdoneActNodeService;
import com.sydanex.jdone.modules.act.service.JdoneActNodeTranRuleService;
import com.sydanex.jdone.modules.act2.entity.JdoneActNodeProcessRule;
import com.sydanex.jdone.modules.act2.service.JdoneActNodeProcessRuleService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 功能说明： 节点条件controller
 */
@Controller
@RequestMapping(value = "/act/nodeRule")
public class JdoneActNodeTranRuleController {
	
	/**
	 * Used only for the entry log line of findPageList.
	 */
	protected Logger logger = LoggerFactory.getLogger(JdoneActNodeTranRuleController.class);
	
	@Autowired
	private JdoneActNodeTranRuleService jdoneActNodeTranRuleService;
	@Autowired
	private JdoneActNodeService jdoneActNodeService;
	@Autowired
	private JdoneActNodeProcessRuleService jdoneActNodeProcessRuleService;
	
	/**
	 * 页面
	 */
	@RequestMapping(value = {"/nodeRuleList"})
	public String nodeRuleList(JdoneActNodeTranRule nodeRule, HttpServletRequest request, Model model) {
		
		model.addAttribute("nodeRule", nodeRule);
		// nodeId is read raw from the request, not from the bound rule, and passed to the view
		// separately.
		model.addAttribute("nodeId", request.getParameter("nodeId"));
		return "jdone/act/jdoneActNodeRuleList";
	}
	
	@RequestMapping(value = "/findById")
	@ResponseBody
	public JdoneActNodeTranRule findById (JdoneActNodeTranRule nodeRule, Model model){
		// Null when no rule or no id is bound, so an empty id never reaches the service.
		JdoneActNodeTranRule entity = null;
		if (nodeRule != null) {
			String id = nodeRule.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = jdoneActNodeTranRuleService.findById(id);
			}
		}
		return entity;
	}
	
	@RequestMapping(value = "/nodeRuleForm")
	public String nodeRuleForm(JdoneActNodeTranRule nodeRule, HttpServletRequest request, Model model) {
		
		model.addAttribute("nodeRule", nodeRule);
		String nodeId = request.getParameter("nodeId");
		// As in the list view, nodeId comes straight from the request parameter, so the form has
		// it even for a new rule without one.
		model.addAttribute("nodeId", nodeId);
		
		return "jdone/act/jdoneActNodeRuleForm";
	}
	
	/**
	 * 分页列表
	 */
	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneActNodeTranRule nodeRule, Model model,int page, int rows) {
		logger.info("JdoneActNodeTranRuleController.findPageList.start!");
		Map<String, Object> result = new HashMap<String, Object>(0);
		// "UPDATE_TIME DESC" is passed as the order argument, putting the most recently updated
		// rules first.
		PageDataResultSet<JdoneActNodeTranRule> list = jdoneActNodeTranRuleService.getEntityPageData(page, rows, nodeRule, "UPDATE_TIME DESC");
		// Rows are translated with dictionary "JDONE_ACT_NODE_RULETYPE" for property "ruleType".
		result.put("rows", DicUtil.translate(list.getData(),new String[]{"JDONE_ACT_NODE_RULETYPE"}, new String[]{"ruleType"}));
		result.put("total", list.getTotal());
		return result;
	}
	
	@RequestMapping(value = "/save", produces = "application/json")
	@ResponseBody
	public Map<String, Object> save(JdoneActNodeTranRule nodeRule, Model model) {

		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// A non-empty id means an update with only the posted fields. The node lookup below
			// runs only for new rules.
			if (StringUtils.isNotEmpty(nodeRule.getId())) {
				jdoneActNodeTranRuleService.update(nodeRule);
			} else {
				// If no node matches this nodeMark and modelId, actNode is null and the next
				// getter throws. The catch then reports failure and nothing is saved.
				JdoneActNode actNode = jdoneActNodeService.findByNodeMark(nodeRule.getNodeMark(), nodeRule.getModelId());
				nodeRule.setId(StringUtils.getGuid32());
				nodeRule.setNodeName(actNode.getActNodeName());
				// modelId is replaced with the node's own value, and the node's name and modelMark
				// are copied into the rule, so the stored rule repeats these node fields.
				nodeRule.setModelId(actNode.getModelId());
				nodeRule.setModelMark(actNode.getModelMark());
				jdoneActNodeTranRuleService.save(nodeRule);
			}
			result.put("success", true);
			result.put("msg", "保存成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "保存失败");
			
		}
		return result;
	}
	
	@RequestMapping(value = "/delete", produces = "application/json")
	@ResponseBody
	public Map<String, Object> delete(JdoneActNodeTranRule nodeRule) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// Comma-separated ids are deleted one by one. A missing id or a failing delete gives
			// success=false.
			String[] ids = nodeRule.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					jdoneActNodeTranRuleService.deleteById(id);
				}
			}
			result.put("success", true);
			result.put("msg", "删除成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "删除失败");
		}
		return result;
	}
	
	
	/**
	 * 流程参数
	 */
	@RequestMapping(value = {"/nodeProRuleForm"})
	public String nodeProRuleForm(JdoneActNodeProcessRule actNodeProcessRule, Model model) {
		
		// The single bound id is used both as the node id and as the process rule id.
		JdoneActNode actNode = jdoneActNodeService.findById(actNodeProcessRule.getId());
		model.addAttribute("actNode", actNode);
		// The parameter is replaced by the stored rule, which is null when none has been saved for
		// this node. The view then gets a null "actNodeProcessRule".
		actNodeProcessRule = jdoneActNodeProcessRuleService.findById(actNodeProcessRule.getId());
		model.addAttribute("actNodeProcessRule", actNodeProcessRule);
		
		return "jdone/act/nodeProRuleForm";
	}
	
	@RequestMapping(value = "/saveNodeProRule", produces = "application/json")
	@ResponseBody
	public Map<String, Object> saveNodeProRule(JdoneActNodeProcessRule actNodeProcessRule, Model model) {

		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// Whether a stored rule exists under this id decides between update and insert below.
			JdoneActNodeProcessRule processRule = jdoneActNodeProcessRuleService.findById(actNodeProcessRule.getId());
			// The node must exist under the same id. Otherwise the getters below throw and the
			// request reports failure.
			JdoneActNode actNode = jdoneActNodeService.findById(actNodeProcessRule.getId());
			actNodeProcessRule.setModelId(actNode.getModelId());
			actNodeProcessRule.setModelMark(actNode.getModelMark());
			// modelId, modelMark and nodeMark always come from the node, overriding any posted
			// values.
			actNodeProcessRule.setNodeMark(actNode.getNodeMark());
			if (processRule != null){
				// An update stamps updateTime and tjxgsj but leaves createTime as posted. Each new
				// Date() call is separate, so the stamps can differ by a few milliseconds.
				actNodeProcessRule.setUpdateTime(new Date());
				actNodeProcessRule.setTjxgsj(new Date());
				jdoneActNodeProcessRuleService.update(actNodeProcessRule);
			} else {
				// An insert also sets createTime, dataFlag "0" and isdel 0, none of which the
				// update branch touches.
				actNodeProcessRule.setCreateTime(new Date());
				actNodeProcessRule.setTjxgsj(new Date());
				actNodeProcessRule.setUpdateTime(new Date());
				actNodeProcessRule.setDataFlag("0");
				actNodeProcessRule.setIsdel(0);
				jdoneActNodeProcessRuleService.save(actNodeProcessRule);
			}
			result.put("success", true);
			result.put("msg", "保存成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "保存失败");

		}
		return result;
	}
	
}
