/*
 * Spring MVC controller for process nodes, backed by JdoneActNodeService. It renders list and form
 * views, looks up single nodes, and returns a paged list with "rows" and "total". It also lists
 * all matching nodes, saves through saveNode, and deletes a comma-separated set of ids.
 * findPrevNodes loads the matching nodes once and has findTranNodes recursively collect every id
 * reachable through transNodeId links from the given node, into a shared list. It then returns
 * those nodes in load order.
 */
package com.sydanex.jdone.modules.act.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act.service.JdoneActNodeService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 功能说明： act节点controller
 */
@Controller
@RequestMapping("/act/actNode")
public class JdoneActNodeController {
	
	/**
	 * Used only for the entry log line of findPageList.
	 */
	protected Logger logger = LoggerFactory.getLogger(JdoneActNodeController.class);

	@Autowired
	private JdoneActNodeService jdoneActNodeService;
	
	@RequestMapping("/actNodeList")
	public String sourceList() {
		
		return "jdone/act/jdoneActNodeList";
	}
	
	@RequestMapping("/findById")
	@ResponseBody
	public JdoneActNode get (JdoneActNode actNode, Model model){
		JdoneActNode entity = null;
		if (actNode != null) {
			String id = actNode.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = jdoneActNodeService.findById(id);
			}
		}
		return entity;
	}
	
	/**
	 * 修改节点
	 */
	@RequestMapping(value = "/actNodeForm")
	public String actNodeForm(JdoneActNode actNode, Model model) {
		// The request parameters bound into actNode are handed to the form view as "actNode", so
		// the form opens with whatever the caller passed.
		model.addAttribute("actNode", actNode);
		return "jdone/act/jdoneActNodeForm";
	}
	
	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneActNode actNode, Model model,int page, int rows) {
		logger.info("JdoneActNodeController.findPageList.start!");
		Map<String, Object> result = new HashMap<String, Object>(0);
		// page and rows must both be present as ints. The empty order argument requests no
		// specific sort here.
		PageDataResultSet<JdoneActNode> list = jdoneActNodeService.getEntityPageData(page, rows, actNode, "");
		// Rows are run through DicUtil with dictionary "ZD_SYS_DWLX" for property "proOrgType"
		// before being returned.
		result.put("rows",DicUtil.translate(list.getData(), new String[]{"ZD_SYS_DWLX"}, new String[]{"proOrgType"}));
		result.put("total", list.getTotal());
		return result;
	}
	
	@RequestMapping("/findAll")
	@ResponseBody
	public List<JdoneActNode> findAll (JdoneActNode actNode, Model model){
		// Passes the request-bound node and null straight to findList and returns the list
		// unchanged.
		return jdoneActNodeService.findList(actNode, null);
	}
	
	@RequestMapping(value = "/save", produces = "application/json")
	@ResponseBody
	public Map<String, Object> save(JdoneActNode actNode, Model model) {

		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// saveNode receives the bound node as is. Any exception becomes success=false with a
			// fixed message, so the cause is visible only on stderr.
			jdoneActNodeService.saveNode(actNode);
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
	public Map<String, Object> delete(JdoneActNode actNode) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// A missing id throws inside the try and is reported as a failed delete. Each id is
			// deleted in turn until one fails.
			String[] ids = actNode.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					jdoneActNodeService.deleteById(id);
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
	
	@RequestMapping("/findPrevNodes")
	@ResponseBody
	public List<JdoneActNode> findPrevNodes(JdoneActNode actNode, String nodeId) {
		// The node list is loaded once and shared with the recursion, so links to nodes outside
		// this list are still collected as ids but can never appear in the result. nodeId must not
		// be null, because findTranNodes calls nodeId.equals.
		List<JdoneActNode> allNodes = jdoneActNodeService.findList(actNode, null);
		List<JdoneActNode> result = new ArrayList<JdoneActNode>(0);
		List<String> prevNodeIds = new ArrayList<String>(0);
		
		findTranNodes(prevNodeIds, nodeId, allNodes);
		// Filtering over allNodes keeps load order rather than discovery order. The start node
		// appears only if a cycle leads back to it.
		for (int i = 0; i < allNodes.size(); i++) {
			if (prevNodeIds.contains(allNodes.get(i).getId())) {
				result.add(allNodes.get(i));
			}
		}
		
		return result;
	}
	
	/**
	 * 找到流向该节点的所有节点
	 * @param prevNodeIds 返回符合条件的节点
	 * @param nodeId  目标节点id
	 * @param allNodes 所有节点
	 *
	 */
	private void findTranNodes(List<String> prevNodeIds, String nodeId,
			List<JdoneActNode> allNodes) {
		// Every node whose id equals nodeId is scanned, so duplicate ids in the list each
		// contribute their links.
		for (int i = 0; i < allNodes.size(); i++) {
			JdoneActNode nowNode = allNodes.get(i);
			if (nodeId.equals(nowNode.getId()) && StringUtils.isNotEmpty(allNodes.get(i).getTransNodeId())) {
				// Example: A has "B,C" and B has "D". Starting at A, B is added and followed to D,
				// then C is added, giving [B, D, C].
				String[] tranNodes = nowNode.getTransNodeId().split(",");
				for (int j = 0; j < tranNodes.length; j++) {
					// 只对新发现的节点继续查找，避免环路时无限递归
					if (!prevNodeIds.contains(tranNodes[j])) {
						// The id is recorded before the recursive call, so a path that loops back
						// to it finds it already present.
						prevNodeIds.add(tranNodes[j]);
						findTranNodes(prevNodeIds, tranNodes[j], allNodes);
					}
				}
			}
		}
	}
	
	
	
	
	
}
