/*
 * Serves the table-resource endpoints under /db/resTable. The page handlers put the request-bound
 * JdoneDBResTable into the model under "resTable" and return a view name. The @ResponseBody
 * handlers return either the entity or a map that Spring serializes. Paged queries answer with
 * "rows" and "total" taken from a PageDataResultSet, and save and delete answer with "success" and
 * "msg". All data work is done by JdoneDBResTableService.
 */
package com.sydanex.jdone.modules.db.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.db.entity.JdoneDBResTable;
import com.sydanex.jdone.modules.db.service.JdoneDBResTableService;
import com.sydanex.jdone.modules.db.service.JdoneDBResourceService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 	资源表Controller
 * </p>
 */
@Controller
@RequestMapping(value = "/db/resTable")
public class DBResTableController {
	/**
	 * Writes info-level trace lines at the start of findPageList, save and findRefTable and at the
	 * end of delete.
	 */
	protected Logger logger = LoggerFactory.getLogger(DBResTableController.class);
	/**
	 * Performs every lookup, paging query, save and delete in this controller; Spring injects it.
	 */
	@Autowired
	private JdoneDBResTableService jdoneResTableService;
	@Autowired
	private JdoneDBResourceService jdoneResourceService;
	
	/**
	 * 表资源基本页面
	 * @param resTable
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/resTableList")
	public String resTableList(JdoneDBResTable resTable,Model model){
		// Echoes the bound fields back to the list view under "resTable".
		model.addAttribute("resTable", resTable);
		return "jdone/db/resTableList";
	}
	
	/**
	 * 根据id查询一条表资源信息
	 * @param resTable
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/findById")
	@ResponseBody
	public JdoneDBResTable get(JdoneDBResTable resTable,Model model){
		// Stays null unless a usable id is present, and in that case the handler returns null.
		JdoneDBResTable entity = null;
		if(resTable != null){
			String id = resTable.getId();
			// The service lookup runs only when the id passes isNotEmpty.
			if(StringUtils.isNotEmpty(id)){
				entity = jdoneResTableService.findById(id);
			}
		}
		return entity;
	}
	
	
	/**
	 * 新增、编辑表资源信息
	 * @param resTable
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/resTableForm")
	public String resTableForm(JdoneDBResTable resTable,Model model){
		model.addAttribute("resTable", resTable);
		//主键不为空代表更新
		if(resTable.getId() == null){
			return "jdone/db/resTableAddForm";
		}
		return "jdone/db/resTableEditForm";
	}
	
	/**
	 * 表资源引用
	 * @param resTable
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/resTableRefList")
	public String resTableRefList(JdoneDBResTable resTable,Model model){
		// Carries the bound table resource into the reference list view.
		model.addAttribute("resTable", resTable);
		return "jdone/db/resTableRefList";
	}
	
	/**
	 * 表资源引用表单
	 * @param resTable
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/resTableRefForm")
	public String resTableRefForm(JdoneDBResTable resTable,Model model){
		// Carries the bound table resource into the reference form view.
		model.addAttribute("resTable", resTable);
		return "jdone/db/resTableRefForm";
	}
	
	/**
	 * 根据条件分页显示 表资源信息
	 * @param resTable
	 * @param model
	 * @param page
	 * @param rows
	 * @return
	 */
	@RequestMapping(value = "/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneDBResTable resTable,Model model,int page, int rows){
		logger.info("ResTableController.findPageList.start!");
		Map<String, Object> result = new HashMap<String, Object>(0);
		// Because page and rows are primitive ints, the request must supply both. The cast expects
		// the service to return a PageDataResultSet.
		PageDataResultSet<JdoneDBResTable> list = (PageDataResultSet<JdoneDBResTable>) jdoneResTableService.getEntityPageData(page, rows, resTable,null);
		// The current page's records go under "rows" and the result set's total goes under
		// "total".
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}
	
	/**
	 * 保存表资源信息
	 * @param resTable
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/save",produces= "application/json")
	@ResponseBody
	public Map<String, Object> save(JdoneDBResTable resTable,Model model){
		logger.info("ResTableController.save.start!");
		Map<String, Object> result = new HashMap<String, Object>(0);
		try{
			// A non-empty id routes to updateTableAndRes, and otherwise saveTableAndField creates
			// the record, so the client leaves the id empty to insert.
			if(StringUtils.isNotEmpty(resTable.getId())){
				jdoneResTableService.updateTableAndRes(resTable);
			} else {
				jdoneResTableService.saveTableAndField(resTable);
		    }
			result.put("success", true);
			result.put("msg", "保存成功");
		}catch(Exception e){
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "保存失败");
		}
		return result;
	}
	
	/**
	 * 删除资源
	 * @param resTable
	 * @return
	 */
	@RequestMapping(value = "/delete",produces= "application/json")
	@ResponseBody
	public Map<String, Object> delete(JdoneDBResTable resTable){
		Map<String, Object> result = new HashMap<String, Object>(0);
		try{
			// The id parameter may hold several comma-joined ids, e.g. "a1,b2" deletes a1 and then
			// b2, each through its own service call. The first id whose deletion throws ends the
			// loop and the response reports failure.
			String[] ids = resTable.getId().split(",");
			if(ids.length > 0){
				for(String id : ids){
					jdoneResTableService.deleteTableAndField(id);
				}
			}
			result.put("success", true);
			result.put("msg", "删除成功");
		}catch(Exception e){
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "删除失败");
		}
		logger.info("ResTableController.delete.end!");
		return result;
	}
	
	/**
	 * 分页查询所有被资源引用的信息表
	 * @param resTable
	 * @param model
	 * @param page
	 * @param rows
	 * @return
	 */
	@RequestMapping(value = "/findRefTable")
	@ResponseBody
	public Map<String, Object> findRefTable(JdoneDBResTable resTable,Model model,int page, int rows){
		logger.info("ResTableController.findRefTable.start!");
		Map<String, Object> result = new HashMap<String, Object>(0);
		// Uses the same rows/total response shape as findPageList, filled from the service's
		// findRefTable query.
		PageDataResultSet<JdoneDBResTable> list = (PageDataResultSet<JdoneDBResTable>) jdoneResTableService.findRefTable(page,rows,resTable);
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}
	
}
