/*
 * Spring MVC controller for system parameters, which form a tree in which each record points to
 * its group through groupId, and a groupId of "-1" marks a top-level entry. getParamTree builds
 * tree data for the page. Without a name filter it uses every parameter; with one it uses the
 * matches plus their ancestors (addParentMenus) and descendants (addChildMenus). saveParam and
 * deleteparamById write through JdoneSysParamService and then call ParamManager's resetCache so
 * cached parameters pick up the change. Page handlers return template names, and AJAX handlers
 * return maps holding either success/msg or rows/total.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.sys.core.ParamManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysParam;
import com.sydanex.jdone.modules.sys.entity.ZtreeData;
import com.sydanex.jdone.modules.sys.service.JdoneSysParamService;
import com.sydanex.jdone.modules.sys.util.ParamUtil;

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
 * 
 * <b>中文含义:</b><br>系统参数控制器<br>
 * <b>功能描述:</b><br>
 * 用于处理系统管理->参数管理入口<br>
 *
 */

@Controller
@RequestMapping({"/sys/param"})
public class SysParamController {
	// Injected service behind every read and write in this controller.
	@Autowired
	private JdoneSysParamService sysParamService;

	@RequestMapping({"/paramgroupList"})
	public String paramgroupList(Model model) {
		return "jdone/sys/param/paramgroupList";
	}

	@RequestMapping({"/getParamTree"})
	@ResponseBody
	public List<ZtreeData> getParamTree(HttpServletRequest request) {
		// menus is the list handed to the tree builder; setMenus merges the nodes found for
		// several matches, relying on JdoneSysParam's equals/hashCode to drop a node reached
		// twice.
		List<JdoneSysParam> menus = new ArrayList<>();
		Set<JdoneSysParam> setMenus = new HashSet<>();

		// Ids of the filtered nodes, passed to ParamUtil.getPermissionMenuTree; it stays empty
		// when no name filter is given.
		List<String> pers = new ArrayList<>();
		String name = request.getParameter("name");
		if (StringUtils.isNotEmpty(name)) {
			List<JdoneSysParam> list = this.sysParamService.findAllByName(name);

			// The full list is loaded once so both recursive helpers search it in memory.
			List<JdoneSysParam> all = this.sysParamService.findList(null, null);

			// Receives the ids of the top-level records that addParentMenus reaches while walking
			// up.
			Set<String> menuIsChilnd = new HashSet<>();

			// Each match contributes itself, its whole ancestor chain and its whole subtree;
			// matching B in A > B > C yields {A, B, C}.
			for (JdoneSysParam me : list) {
				setMenus.addAll(addParentMenus(me, null, menuIsChilnd, all));

				setMenus.addAll(addChildMenus(me.getId(), null, all));
			}

			menus.addAll(setMenus);

			for (JdoneSysParam menu : menus) {
				pers.add(menu.getId());
			}

			// Sorting uses JdoneSysParam's natural ordering, so the tree builder receives nodes in
			// that order in both branches.
			Collections.sort(menus);
		} else {
			menus = this.sysParamService.findList(null, null);

			Collections.sort(menus);
		}

		return ParamUtil.getPermissionMenuTree(menus, pers, false);
	}

	// Adds menu, then follows groupId links upward one findById call per level, stopping at a
	// record whose groupId is empty or "-1" and recording that record's id in menuIsChilnd; the
	// set is created on the first call and shared by the recursive calls.
	public Set<JdoneSysParam> addParentMenus(JdoneSysParam menu, Set<JdoneSysParam> Pmenus, Set<String> menuIsChilnd, List<JdoneSysParam> all) {
		if (Pmenus == null) {
			Pmenus = new HashSet<>();
		}
		Pmenus.add(menu);
		if ((StringUtils.isNotEmpty(menu.getGroupId())) && (!menu.getGroupId().equals("-1"))) {
			String Pid = "";
			// The parent id comes from the entry in all with the same id, not from menu itself; if
			// none matches, Pid stays "".
			for (JdoneSysParam m : all) {
				if (menu.getId().equals(m.getId())) {
					Pid = m.getGroupId();
				}
			}
			JdoneSysParam me = (JdoneSysParam) this.sysParamService.findById(Pid);
			Pmenus.add(me);

			// The result of the recursive call is ignored because it fills the same Pmenus set.
			addParentMenus(me, Pmenus, menuIsChilnd, all);

			return Pmenus;
		}
		menuIsChilnd.add(menu.getId());

		return Pmenus;
	}

	// Depth-first collection of every entry whose groupId chain leads to id, scanning the whole
	// list at each level; the starting id itself is not added.
	public Set<JdoneSysParam> addChildMenus(String id, Set<JdoneSysParam> Cmenus, List<JdoneSysParam> menus) {
		if (Cmenus == null) {
			Cmenus = new HashSet<>();
		}
		for (JdoneSysParam me : menus) {
			if (id.equals(me.getGroupId())) {
				Cmenus.add(me);
				addChildMenus(me.getId(), Cmenus, menus);
			}
		}
		return Cmenus;
	}

	@RequestMapping({"/paramList"})
	public String paramList(HttpServletRequest request, Model model) throws Exception {
		// Both request values are passed to the view unchanged, including null when absent.
		String groupLevel = request.getParameter("groupLevel");
		String pid = request.getParameter("pid");
		model.addAttribute("groupLevel", groupLevel);
		model.addAttribute("pid", pid);

		return "jdone/sys/param/paramList";
	}

	@RequestMapping({"/paramgroupForm"})
	public String paramgroupForm(HttpServletRequest request, Model model) throws Exception {
		// Loads the record named by id so the group form can be prefilled.
		String menuId = request.getParameter("id");
		model.addAttribute("menu", this.sysParamService.findById(menuId));

		return "jdone/sys/param/paramgroupForm";
	}

	@RequestMapping({"/paramForm"})
	public String paramForm(HttpServletRequest request, Model model) throws Exception {
		String menuId = request.getParameter("id");
		model.addAttribute("menu", this.sysParamService.findById(menuId));

		String pid = request.getParameter("pid");
		model.addAttribute("pid", pid);

		return "jdone/sys/param/paramForm";
	}

	@RequestMapping({"/saveParam"})
	@ResponseBody
	public Map<String, Object> saveParam(HttpServletRequest request, JdoneSysParam menu) {
		Map<String, Object> result = new HashMap<>();
		try {
			// A non-empty id means an update of the bound object; only the updating user is
			// stamped here.
			if (StringUtils.isNotEmpty(menu.getId())) {
				menu.setUpdateUserId(WebContext.getSessionUser().getUserId());

				this.sysParamService.updateParam(menu);
			} else {
				// The level path is the new entry's mark, prefixed by its group's groupLevel and
				// "-"; for example, a group level "sys" and a mark "mail" give "sys-mail".
				String level = menu.getMark();
				if (StringUtils.isNotEmpty(menu.getGroupId())) {
					JdoneSysParam sysparamGroup = (JdoneSysParam) this.sysParamService.findById(menu.getGroupId());
					level = sysparamGroup.getGroupLevel() + "-" + level;
				}
				// A fresh entity is filled from selected fields, so id, creation time and creator
				// are set on the server.
				JdoneSysParam m = new JdoneSysParam();
				m.setId(StringUtils.getGuid32());
				m.setCreateTime(new Date());
				m.setCreateUserId(WebContext.getSessionUser().getUserId());
				m.setName(menu.getName());
				m.setOrderId(menu.getOrderId());
				m.setDataFlag(menu.getDataFlag());
				m.setMark(menu.getMark());
				m.setValue(menu.getValue());
				m.setRemark(menu.getRemark());
				// This follows the copy above, so a new record's dataFlag ends up "0" whatever was
				// submitted.
				m.setDataFlag("0");

				m.setIsGroup(menu.getIsGroup());

				// An empty groupId becomes "-1", the top-level marker that addParentMenus stops
				// at; a null groupId stays null.
				m.setGroupId("".equals(menu.getGroupId()) ? "-1" : menu.getGroupId());

				// isLeaf is true only when groupId was exactly "", not when it was null.
				m.setIsLeaf("".equals(menu.getGroupId()));
				m.setGroupLevel(level);

				this.sysParamService.save(m);
			}
			// Reached only if the write did not throw, so the cache is reset only after a
			// successful save.
			ParamManager.getInstance().resetCache();

			result.put("success", Boolean.valueOf(true));
			result.put("msg", "保存成功!");
		} catch (Exception e) {
			result.put("success", Boolean.valueOf(false));
			result.put("msg", "保存失败!错误:" + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	@ResponseBody
	@RequestMapping({"/findPageList"})
	public Map<String, Object> findPageList(HttpServletRequest request, JdoneSysParam sysparam, Model model, int page, int rows) {
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> param = new HashMap<>();
		try {
			// The bound entity is turned into a criteria map by a JSON round trip; if conversion
			// fails, param keeps the empty map, so no filter is applied.
			param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(sysparam));
		} catch (Exception e) {
			e.printStackTrace();
		}
		PageDataResultSet<JdoneSysParam> list = this.sysParamService.getEntityPageData(page, rows, param, null);
		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
	}

	@RequestMapping({"/deleteparamById"})
	@ResponseBody
	public Map<String, Object> deleteparamById(HttpServletRequest request) {
		// id holds a comma-separated list; a request without id makes nodes null, and split then
		// throws outside the try block.
		String nodes = request.getParameter("id");
		String[] ids = nodes.split(",");
		Map<String, Object> result = new HashMap<>();
		try {
			this.sysParamService.deleteBatch(ids);
			// The cache is reset only after the batch delete succeeds.
			ParamManager.getInstance().resetCache();
			result.put("success", Boolean.valueOf(true));
			result.put("msg", "删除成功!");
		} catch (Exception e) {
			result.put("success", Boolean.valueOf(false));
			result.put("msg", "删除失败!错误:" + e.getMessage());
		}
		return result;
	}
}
