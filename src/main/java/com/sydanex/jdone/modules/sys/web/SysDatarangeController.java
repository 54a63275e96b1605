/*
 * Manages the data-range tree. It renders the list and edit pages, returns the whole tree or a
 * name-filtered part of it as ZtreeData, saves, pages and deletes entries, and resolves a
 * data-range type. Entries point to their parent through groupId, and an empty value or "-1" marks
 * a top-level entry. For a name search, each match is widened with its ancestors through
 * addParentMenus and its descendants through addChildMenus before DatarangeUtil builds the tree.
 * Save and delete call DataRangeManager.resetCache only after the service call succeeds.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.sys.core.DataRangeManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysDataRange;
import com.sydanex.jdone.modules.sys.entity.ZtreeData;
import com.sydanex.jdone.modules.sys.service.JdoneSysDatarangeService;
import com.sydanex.jdone.modules.sys.util.DatarangeUtil;
import com.sydanex.jdone.modules.sys.util.SysUtil;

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

@Controller
@RequestMapping("/sys/datarange")
public class SysDatarangeController {
	@Autowired
	private JdoneSysDatarangeService sysDatarangeService;
	
	@RequestMapping("/datarangegroupList")
	public String datarangegroupList(Model model){
		return "jdone/sys/datarange/datarangegroupList";
	}
	
	@RequestMapping("/getDatarangeTree")
	@ResponseBody
	public List<ZtreeData> getMenuTree(HttpServletRequest request){
		// With a name, only the matches plus their ancestors and descendants are kept, and their
		// ids go into pers. Without a name, every entry is returned and pers stays empty.
		List<JdoneSysDataRange> menus = new ArrayList<JdoneSysDataRange>();
		// The set lets an entry reached from several matches be added once, as far as
		// JdoneSysDataRange's equals and hashCode allow.
		Set<JdoneSysDataRange> setMenus=new HashSet<>();
		List<String> pers = new ArrayList<>();
		String name=request.getParameter("name");
		if(StringUtils.isNotEmpty(name)) {
			List<JdoneSysDataRange> list=sysDatarangeService.findAllByName(name);
			// The full list is loaded once and shared by both walks, so relatives are searched in
			// memory. Only parent records are reloaded, through findById.
			List<JdoneSysDataRange> all=sysDatarangeService.findList(null, null);
			Set<String> menuIsChilnd=new HashSet<>();
			for (JdoneSysDataRange me : list) {
				setMenus.addAll(addParentMenus(me, null,menuIsChilnd,all));
				setMenus.addAll(addChildMenus(me.getId(),null,all));
			}
			menus.addAll(setMenus);
			for (JdoneSysDataRange menu : menus) {
				pers.add(menu.getId());
			}
			Collections.sort(menus);
		}else {
			 menus = sysDatarangeService.findList(null, null);
			 Collections.sort(menus);
		}
		
		return DatarangeUtil.getPermissionMenuTree(menus, pers, false);
	}
	/**
	 * Walks upward from menu, adding it and each parent to Pmenus until it reaches an entry whose
	 * groupId is empty or "-1"; that entry's id is recorded in menuIsChilnd. A null Pmenus starts
	 * a new set, and the recursive calls share it. Example: C with groupId B, B with groupId A,
	 * and A with groupId "-1" gives {C, B, A} and adds A's id to menuIsChilnd.
	 */
	public Set<JdoneSysDataRange> addParentMenus(JdoneSysDataRange menu,Set<JdoneSysDataRange> Pmenus,Set<String> menuIsChilnd,List<JdoneSysDataRange> all){
		
		if(Pmenus==null) {
			Pmenus=new HashSet<>();
		}
		Pmenus.add(menu);
		if(StringUtils.isNotEmpty(menu.getGroupId())&&!menu.getGroupId().equals("-1")) {
			String Pid="";
			// The parent id is read from the entry in all that has the same id. If several match,
			// the last one wins; if none does, Pid stays empty.
			for (JdoneSysDataRange m : all) {
				if (menu.getId().equals(m.getId())) {
					Pid=m.getGroupId();
				}
			}
			JdoneSysDataRange me=sysDatarangeService.findById(Pid);
			Pmenus.add(me);
			addParentMenus(me, Pmenus,menuIsChilnd,all);
		}else {
			menuIsChilnd.add(menu.getId());
		}

		return Pmenus;
	}
	/**
	 * Walks down depth-first. Every entry whose groupId equals id is added, then searched for its
	 * own children. For A with child B and grandchild C, the result is {B, C}; A itself is not
	 * included.
	 */
	public Set<JdoneSysDataRange> addChildMenus(String id,Set<JdoneSysDataRange> Cmenus,List<JdoneSysDataRange> menus){
		
		if(Cmenus==null) {
			Cmenus=new HashSet<>();
		}
		for (JdoneSysDataRange me :menus) {
			if(id.equals(me.getGroupId())) {
				Cmenus.add(me);
				addChildMenus(me.getId(), Cmenus, menus);
			}
		}
		return Cmenus;
	}
	
	@RequestMapping("/datarangeList")
	public String datarangeList(HttpServletRequest request,Model model) throws Exception{
		
		// groupLevel and pid are copied from the request as they are and may be null. resType is
		// fixed to datarange.
		String groupLevel=request.getParameter("groupLevel");
		model.addAttribute("groupLevel", groupLevel);
		String pid=request.getParameter("pid");
		model.addAttribute("pid", pid);
		model.addAttribute("resType","datarange");
		return "jdone/sys/datarange/datarangeList";
	}
	
	/**
	 * 跳转到分组编辑
	 * @param request
	 * @param model
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/datarangegroupForm")
	public String datarangegroupForm(HttpServletRequest request,Model model) throws Exception{
		String menuId =request.getParameter("id"); 
		model.addAttribute("menu", sysDatarangeService.findById(menuId));
		return "jdone/sys/datarange/datarangegroupForm";
	}
	
	/**
	 * 跳转到数据范围编辑
	 * @param request
	 * @param model
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/datarangeForm")
	public String datarangeForm(HttpServletRequest request,Model model)throws Exception{
		String menuId =request.getParameter("id"); 
		model.addAttribute("menu", sysDatarangeService.findById(menuId));
		String pid=request.getParameter("pid");
		model.addAttribute("pid", pid);
		return "jdone/sys/datarange/datarangeForm";
	}
	/**
	 * 数据保存
	 * @param request
	 * @param menu
	 * @return
	 */
	@RequestMapping("/saveDatarange")
	@ResponseBody
	public Map<String, Object> saveDatarange(HttpServletRequest request,JdoneSysDataRange menu){
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// A non-empty id means an edit, handled wholly by updateRange. Otherwise a new entity
			// is built field by field from the bound form.
			if (StringUtils.isNotEmpty(menu.getId())) {
				sysDatarangeService.updateRange(menu);
			}else{
				
				String level=menu.getMark();
				
				// The stored groupLevel is the parent's groupLevel, a dash, and this entry's mark.
				// Under a parent with groupLevel "org", mark "dept" gives "org-dept"; without a
				// parent it is just the mark.
				if(StringUtils.isNotEmpty(menu.getGroupId())) {
					JdoneSysDataRange sysDatarangeGroup=sysDatarangeService.findById(menu.getGroupId());
					level=sysDatarangeGroup.getGroupLevel()+"-"+level;
				}
				JdoneSysDataRange  m=new JdoneSysDataRange();
				m.setId(StringUtils.getGuid32());
				m.setCreateTime(new Date());
				m.setCreateUserId(WebContext.getSessionUser().getUserId());
				m.setName(menu.getName());
				m.setOrderId(menu.getOrderId());
				m.setDataFlag(menu.getDataFlag());
				m.setMark(menu.getMark());
				m.setIsEnableAuth(menu.getIsEnableAuth());
				m.setIsEnableRange(menu.getIsEnableRange());
				m.setDataFlag("0");
				
				m.setIsGroup(menu.getIsGroup());
				// An empty groupId is stored as "-1" and makes the entry a leaf. Any other value,
				// null included, is kept and gives isLeaf false.
				m.setGroupId("".equals(menu.getGroupId())?"-1":menu.getGroupId());
				m.setIsLeaf("".equals(menu.getGroupId()));
				m.setGroupLevel(level);
				// defaultRange falls back to "user" when the form leaves it empty.
				m.setDefaultRange(StringUtils.isEmpty(menu.getDefaultRange())?"user":menu.getDefaultRange());
				
				sysDatarangeService.save(m);
				
			}
			// A failed save skips this reset, so the cached data ranges stay unchanged.
			DataRangeManager.getInstance().resetCache();// 重置数据范围缓存
			result.put("success", true);
			result.put("msg", "保存成功!");
			return result;
		}catch(Exception e){
			result.put("success", false);
			result.put("msg", "保存失败!错误:"+e.getMessage());
			e.printStackTrace();
			return result;
		}
	}
	
	@ResponseBody
	@RequestMapping("/findPageList")
	public Map<String, Object> findPageList(HttpServletRequest request,JdoneSysDataRange sysDatarange, Model model, int page,
			int rows) {
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> param = new HashMap<>();
		try {
			// The bound entity is round-tripped through JSON to get its properties as a map of
			// query parameters. If that fails, the error is printed and the query gets the empty
			// map.
			param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(sysDatarange));
		 
		} catch (Exception e) {
			e.printStackTrace();
		}
	 
		PageDataResultSet<JdoneSysDataRange> list = sysDatarangeService.getEntityPageData(page, rows, param, null);
		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
	}
	
	/**
	 * 删除数据范围
	 * @param request
	 * @return
	 */
	@RequestMapping("/deleteDatarangeById")
	@ResponseBody
	public Map<String, Object> deleteDatarangeById(HttpServletRequest request) {
		String nodes = request.getParameter("id");
		// id holds comma-separated ids; "a,b" becomes [a, b], and both are removed in one
		// deleteBatch call.
		String[] ids = nodes.split(",");
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			sysDatarangeService.deleteBatch(ids);
			DataRangeManager.getInstance().resetCache();// 重置数据范围缓存
			result.put("success", true);
			result.put("msg", "删除成功!");
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "删除失败!错误:" + e.getMessage());
		}
		return result;
	}
	
	@RequestMapping("/getDataRangeType")
	@ResponseBody
	public String getDataRangeType(HttpServletRequest request,Model model){
		String mark=request.getParameter("mark");
		String roleCode=request.getParameter("role");
		// Returns SysUtil's string for the mark and role request parameters as the response body.
		return SysUtil.getDataRangeType(mark, roleCode);
	}
	
}
