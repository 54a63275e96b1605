/*
 * Serves the pages and JSON endpoints under /sys/operation for operation records, which form a
 * tree through each record's groupId. The tree endpoint either loads every operation or, for a
 * name search, gathers each match with its ancestor chain and all descendants before handing the
 * sorted list to OperationUtil. The save and delete endpoints write through
 * JdoneSysOperationService and then reset the OperationManager cache, but only when the write did
 * not throw.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.sys.core.OperationManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOperation;
import com.sydanex.jdone.modules.sys.entity.ZtreeData;
import com.sydanex.jdone.modules.sys.service.JdoneSysOperationService;
import com.sydanex.jdone.modules.sys.util.OperationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 功能点管理
 */

@Controller
@RequestMapping("/sys/operation")
public class SysOperationController {

	/**
	 * Every data endpoint here reads and writes through this service.
	 */
	@Autowired
	private JdoneSysOperationService sysOperationService;

	@RequestMapping("/operationgroupList")
	public String operationgroupList(Model model) {
		
		return "jdone/sys/operation/operationgroupList";
	}

	/**
	 * 加载功能点树
	 */
	@RequestMapping("/getOperationTree")
	@ResponseBody
	public List<ZtreeData> getOperationTree(HttpServletRequest request) {
		// The HashSet merges nodes reached from several matches, so a shared ancestor appears
		// once; pers stays empty when no name is given.
		List<JdoneSysOperation> operations = new ArrayList<JdoneSysOperation>();
		Set<JdoneSysOperation> setMenus = new HashSet<JdoneSysOperation>();
		List<String> pers = new ArrayList<String>();
		String name= request.getParameter("name");
		
		if (StringUtils.isNotEmpty(name)) {// 按名称查询，添加父节点和子节点
			List<JdoneSysOperation> list = sysOperationService.findAllByName(name);
			// All rows are loaded once and passed to both helpers, so the child search scans
			// memory instead of querying again.
			List<JdoneSysOperation> all =sysOperationService.findList(null, null);
			Set<String> menuIsChilnd = new HashSet<String>();
			for (JdoneSysOperation me : list) {
				// Each match adds itself and its ancestors, then all of its descendants, into the
				// same set.
				setMenus.addAll(addParentMenus(me,null,menuIsChilnd,all));
				setMenus.addAll(addChildMenus(me.getId(),null,all));
			}
			operations.addAll(setMenus);
			// Every kept node's id goes into pers, the second argument of getPermissionMenuTree.
			for (JdoneSysOperation menu : operations) {
				pers.add(menu.getId());
			}
			// Sorting needs JdoneSysOperation to be Comparable; the HashSet gave no order of its
			// own.
			Collections.sort(operations);
		} else {
			operations = sysOperationService.findList(null, null);
			Collections.sort(operations);
		}

		return OperationUtil.getPermissionMenuTree(operations, pers, false);
	}

	/**
	 * Walks upward: adds the node, and while its groupId is non-empty and not "-1" finds the
	 * parent id, loads the parent and recurses. The top node's id goes into menuIsChilnd. Example:
	 * C (group B), B (group A), A (group "-1") gives {C, B, A} and menuIsChilnd gets A.
	 */
	public Set<JdoneSysOperation> addParentMenus(JdoneSysOperation menu,Set<JdoneSysOperation> Pmenus,Set<String> menuIsChilnd,List<JdoneSysOperation> all){//查找所有父节点
		if (Pmenus == null) {
			Pmenus =  new HashSet<JdoneSysOperation>();
		}
		Pmenus.add(menu);
		if (StringUtils.isNotEmpty(menu.getGroupId()) && !menu.getGroupId().equals("-1")) {
			
						String Pid="";
						// The parent id is read from the entry in all with the same id; if several
						// match, the last one wins.
						for(JdoneSysOperation m :all){
							if(menu.getId().equals(m.getId())){
								  Pid=m.getGroupId();
							}
						}
						JdoneSysOperation me = (JdoneSysOperation)sysOperationService.findById(Pid);
						Pmenus.add(me);
						addParentMenus(me,Pmenus,menuIsChilnd,all);
			return Pmenus;
		} else {
			menuIsChilnd.add(menu.getId());
			return Pmenus;
		}
	}
	
	/**
	 * Depth first: each entry whose groupId equals id is added and its own children searched, with
	 * one full scan of menus per visited node. Example: A with children B and C, and B with child
	 * D, gives {B, D, C}.
	 */
	public Set<JdoneSysOperation> addChildMenus(String id,Set<JdoneSysOperation> Cmenus,List<JdoneSysOperation> menus){//查找所有子节点
		if (Cmenus == null) {
			Cmenus = new HashSet<JdoneSysOperation>();
		}
		for (JdoneSysOperation me : menus) {
			if (id.equals(me.getGroupId())) {
				Cmenus.add(me);
				addChildMenus(me.getId(),Cmenus,menus);
			} 
		}
		return Cmenus;
	}

	@RequestMapping("/operationList")
	public String operationList(HttpServletRequest request, Model model) throws Exception {
		// Both request values are passed straight to the list view.
		String groupLevel=request.getParameter("groupLevel");
		model.addAttribute("groupLevel", groupLevel);
		String pid=request.getParameter("pid");
		model.addAttribute("pid", pid);
		model.addAttribute("resType", "oper");
		return "jdone/sys/operation/operationList";
	}

	@RequestMapping("/operationgroupForm")
	public String operationgroupForm(HttpServletRequest request, Model model) throws Exception {
		String menuId = request.getParameter("id");
		model.addAttribute("menu", sysOperationService.findById(menuId));
		return "jdone/sys/operation/operationgroupForm";
	}

	@RequestMapping("/operationForm")
	public String operationForm(HttpServletRequest request, Model model) throws Exception {
		String menuId = request.getParameter("id");
		model.addAttribute("menu", sysOperationService.findById(menuId));
		String pid=request.getParameter("pid");
		model.addAttribute("pid", pid);
		return "jdone/sys/operation/operationForm";
	}

	@RequestMapping("/saveOperation")
	@ResponseBody
	public Map<String, Object> saveOperation(HttpServletRequest request, JdoneSysOperation menu){
		Map<String, Object> result = new HashMap<String, Object>();
		try{
		// A non-empty id means update; otherwise a new record is built.
		if(StringUtils.isNotEmpty(menu.getId())){
    		
    		// On update the session user's id card is stored as the updater.
    		menu.setUpdateUserId(WebContext.getSessionUser().getIdCard());//当前登录人
    		sysOperationService.updateOperation(menu);
    	}else{
    		// The level starts as the new mark and is prefixed with the parent's groupLevel and
    		// "-". Example: parent "sys-user" with mark "add" gives "sys-user-add".
    		String level=menu.getMark();
    		if(StringUtils.isNotEmpty(menu.getGroupId())){//有父ID
    			JdoneSysOperation sysoperationGroup = (JdoneSysOperation)sysOperationService.findById(menu.getGroupId());
    			level=sysoperationGroup.getGroupLevel()+"-"+level;
    		}
			JdoneSysOperation m = new JdoneSysOperation();
			m.setId(StringUtils.getGuid32());
			m.setCreateTime(new Date());
			m.setCreateUserId(WebContext.getSessionUser().getUserId());//当前登录人
			m.setName(menu.getName());
			m.setOrderId(menu.getOrderId());
			m.setDataFlag(menu.getDataFlag());
			m.setMark(menu.getMark());
			m.setIsEnableAuth(menu.getIsEnableAuth());
			m.setIsEnableRange(menu.getIsEnableRange());
			// dataFlag ends up "0" whatever value was copied just above.
			m.setDataFlag("0");
			m.setIsGroup(menu.getIsGroup());
			// An empty groupId is stored as "-1", the root value that addParentMenus stops at;
			// isLeaf is true exactly in that case.
			m.setGroupId("".equals(menu.getGroupId())?"-1":menu.getGroupId());
			m.setIsLeaf("".equals(menu.getGroupId())); 
			m.setGroupLevel(level);
			sysOperationService.save(m);
    	}
		// Reached only after a successful write, because an exception jumps straight to the catch.
		OperationManager.getInstance().resetCache();
    	result.put("success", true);
	 	result.put("msg", "保存成功!");	 	
	}catch(Exception e){
		result.put("success", false);
	 	result.put("msg", "保存失败!" + "错误:" + e.getMessage());
	 	e.printStackTrace();
	}
		return result;
	}

	@ResponseBody
	@RequestMapping("/findPageList")
	public Map<String, Object> findPageList(HttpServletRequest request,JdoneSysOperation sysoperation, Model model,int page, int rows){
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> param = new HashMap<String, Object>();
		try {
			// The bound entity is turned to JSON and then to a map so its fields become query
			// filters. If that fails, the empty map is used and the query runs unfiltered.
			param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(sysoperation));
		} catch (Exception e) {
			e.printStackTrace();
		}
		PageDataResultSet<JdoneSysOperation> list=sysOperationService.getEntityPageData(page, rows, param, null);
		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
		
	}
	
	@RequestMapping("/deleteoperationById")
	@ResponseBody
	public Map<String, Object> deleteoperationById(HttpServletRequest request){
		String nodes= request.getParameter("id");
		// The id parameter may carry several ids separated by commas.
		String  []ids= nodes.split(",");
		Map<String, Object> result = new HashMap<String, Object>();
		try{
			sysOperationService.deleteBatch(ids);
			OperationManager.getInstance().resetCache();
	    	result.put("success", true);
		 	result.put("msg", "删除成功!");	 	
		}catch(Exception e){
			result.put("success", false);
		 	result.put("msg", "删除失败!" + "错误:" + e.getMessage());		 	
		}
		return result;
	}

}
