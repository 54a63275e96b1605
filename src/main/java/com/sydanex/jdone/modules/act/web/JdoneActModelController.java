/*
 * Spring MVC controller for workflow models, backed by JdoneActModelService for all storage. The
 * list and form handlers only pick a JSP view. The @ResponseBody handlers return an entity, a list
 * or a map that is written straight into the response. Save inserts or updates depending on
 * whether the bound id is empty. Delete takes a comma-separated id string. The paged list returns
 * a map with "rows" and "total" keys, and openModeler hands off to the modeler page by redirect.
 */
package com.sydanex.jdone.modules.act.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.act.entity.JdoneActModel;
import com.sydanex.jdone.modules.act.service.JdoneActModelService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 功能说明： 模型controller
 */
@Controller
@RequestMapping(value = "/act/model")
public class JdoneActModelController {
	
	
	/**
	 * Static logger, written to only when save fails.
	 */
	private static Logger logger = LoggerFactory.getLogger(JdoneActModelController.class);
	
	@Autowired
	private JdoneActModelService jdoneActModelService;
	
	/**
	 * 模型管理页面
	 * @category 分类编号
	 */
	@RequestMapping(value = {"list", ""})
	public String modelList(String category, HttpServletRequest request, HttpServletResponse response, Model model) {
	// Returns just the logical view name and adds nothing to the model.
	return "jdone/act/jdoneActModelList";
	}
	
	@RequestMapping(value = "/findById")
	@ResponseBody
	public JdoneActModel get (JdoneActModel actModel, Model model){
		// Stays null when no model object or no id is bound, so an empty id gives a null result
		// without reaching the service.
		JdoneActModel entity = null;
		if (actModel != null) {
			String id = actModel.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = jdoneActModelService.findById(id);
			}
		}
		return entity;
	}
	
	@RequestMapping(value = "/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneActModel actModel, Model model,int page, int rows) {
		// page and rows are primitive ints, so both request parameters must be present and numeric
		// for binding to succeed. The empty string is passed as the order argument, unlike the
		// node-rule list, which asks for "UPDATE_TIME DESC".
		PageDataResultSet<JdoneActModel> list = jdoneActModelService.getEntityPageData(page, rows, actModel, "");
		Map<String, Object> result = new HashMap<String, Object>(0);
		// The dictionary code "jdone_act_group" is passed together with the property name
		// "groupMark", so the returned rows are the translated list rather than the raw page data.
		result.put("rows", DicUtil.translate(list.getData(), new String[]{"jdone_act_group"}, new String[]{"groupMark"}));
		result.put("total", list.getTotal());
		return result;
	}
	
	@RequestMapping(value = "/actModelForm")
	public String actModelForm(JdoneActModel actModel, Model model) {
		model.addAttribute("actModel",actModel);
		return "jdone/act/jdoneActModelForm";
	}
	
	/**
	 * 保存模型（无id时新建，否则更新）
	 *
	 */
	@RequestMapping(value = {"save"}, method = RequestMethod.POST)
	@ResponseBody
	public JdoneActModel create(JdoneActModel actModel, Model model ,HttpServletRequest request,
			HttpServletResponse response) {
		try {
			// An empty id marks a new record. A generated id is set before save, so the returned
			// entity already carries the key the client needs for later edits.
			if (StringUtils.isEmpty(actModel.getId())) {
				actModel.setId(StringUtils.getGuid32());
				jdoneActModelService.save(actModel);
			} else {
				jdoneActModelService.update(actModel);
			}
			
			// Any non-empty opType is overwritten with "2", so the returned entity reports "2"
			// whatever value was posted.
			if(StringUtils.isNotEmpty(actModel.getOpType())){
				actModel.setOpType("2");
				model.addAttribute("actModel", actModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("保存模型失败：",e);
			// Rethrown instead of turned into a map, so a failed save surfaces through Spring's
			// exception handling rather than as a normal response body.
			throw new RuntimeException("保存模型失败", e);
		}
		return actModel;
	}
	
	/**
	 * 打开模型编辑器
	 *
	 */
	@RequestMapping("openModeler")
	public String openModeler(JdoneActModel actModel, HttpServletRequest request, HttpServletResponse response) {
		// The "redirect:" prefix makes Spring send a redirect, with the bound id appended as the
		// modelId query parameter.
		return "redirect:/act/process-editor/modeler.jsp?modelId="+actModel.getId();
	}
	/**
	 * 删除模型
	 *
	 */
	@RequestMapping(value = "delete", produces = "application/json")
	@ResponseBody
	public Map<String, Object> delete(JdoneActModel actModel) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// Ids come as one comma-separated string, so "a,b" deletes a, then b. A missing id or
			// a failing delete jumps to the catch and reports success=false.
			String[] ids = actModel.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					jdoneActModelService.deleteById(id);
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
	
	@ResponseBody
	@RequestMapping(value = "treeData")
	public List<Map<String, Object>> treeData(HttpServletResponse response) {
		return jdoneActModelService.getTreeData();
	}
}
