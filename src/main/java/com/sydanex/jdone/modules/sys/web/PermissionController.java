/*
 * Serves the permission management page and the JSON data behind it: the roles the session user
 * may grant to, and the menu, operation and data-range trees that user can see. It also returns
 * the items already granted to a chosen role and saves a batch of grants. Every handler reads the
 * current user from WebContext.getSessionUser, so each one needs a logged-in session.
 * savePermission stamps each posted permission, then passes the batch with resType, roleCode and
 * rangeLevel to JdoneSysPermissionService.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.core.AppManager;
import com.sydanex.jdone.modules.sys.core.DataRangeManager;
import com.sydanex.jdone.modules.sys.core.MenuManager;
import com.sydanex.jdone.modules.sys.core.OperationManager;
import com.sydanex.jdone.modules.sys.core.RoleManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;
import com.sydanex.jdone.modules.sys.entity.JdoneSysDataRange;
import com.sydanex.jdone.modules.sys.entity.JdoneSysMenu;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOperation;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPermission;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;
import com.sydanex.jdone.modules.sys.service.JdoneSysPermissionService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 权限相关请求入口
 * 
 * @ClassName: PermissionController
 * 
 * @description: 权限相关请求入口
 * 
 */
@Controller
@RequestMapping("/sys/permission")
public class PermissionController {

	@Autowired
	private JdoneSysPermissionService permissionService;

	/**
	 * 跳转至 权限管理页
	 * 
	 * @param model
	 * @return
	 */
	@RequestMapping("/permissionList")
	public String permissionList(Model model) {
		// Gives the permissionList view the session user's role level.
		model.addAttribute("roleLevel", WebContext.getSessionUser().getRoleLevel());
		return "jdone/sys/permission/permissionList";
	}

	@RequestMapping("/findAuthObjList")
	@ResponseBody
	public List<Map<String, Object>> findAuthObjList(Model model) {
		SessionUser user = WebContext.getSessionUser();
		boolean isSuperAdmin = false;
		// The flag passed to RoleManager is true only for a super admin whose loginId is not
		// "admin". A super admin logged in as "admin" keeps isSuperAdmin false.
		if (user.getIsSuperAdmin() && !"admin".equals(user.getLoginId())) {// 开放给超级管理员授权
			isSuperAdmin = true;
		}
		List<JdoneSysRole> list = RoleManager.getInstance().getRoleList(user.getRoleLevel(), user.getCurrentOrgSysCode(),isSuperAdmin);
		Collections.sort(list);
		// Roles are sorted by JdoneSysRole's natural ordering. DicUtil.translate is then given
		// dictionary code ZD_SYS_JSJB for the level field, and the list of maps it returns goes to
		// the client.
		List<Map<String, Object>> result = DicUtil.translate(list, new String[] { "ZD_SYS_JSJB" }, new String[] { "level" });

		return result;
	}

	/**
	 * 获取菜单根节点数据
	 * 
	 * @param model
	 * @return
	 */
	@RequestMapping("/getAllMenuTreeData")
	@ResponseBody
	public List<JdoneSysMenu> getAllMenuTreeData(Model model) {
		SessionUser user = WebContext.getSessionUser();
		List<JdoneSysMenu> result = new ArrayList<JdoneSysMenu>(0);
		// Builds one flat list that mixes synthetic app nodes with real menus. Each app becomes a
		// JdoneSysMenu whose id is the app id and whose pid is empty, so it acts as a root.
		List<JdoneSysApp> apps = AppManager.getInstance().getAppList(user.getCurrentOrgSysCode(), user.getIsSuperAdmin(),false);
		for (int i = 0; i < apps.size(); i++) {
			JdoneSysMenu appRootMenu = new JdoneSysMenu();
			appRootMenu.setId(apps.get(i).getId());
			appRootMenu.setName(apps.get(i).getName());
			appRootMenu.setPid("");
			appRootMenu.setOrderId(apps.get(i).getOrderId());
			// The pid rewrite below changes the list returned by PropertyUtil.cloneObject, not the
			// list MenuManager returned.
			List<JdoneSysMenu> menuList = (List<JdoneSysMenu>) PropertyUtil.cloneObject(MenuManager.getInstance().getMenuListByAppId(apps.get(i).getId(), user.getCurrentOrgSysCode(), user.getRoleCode(), user.getIsSuperAdmin()));
			for (int j = 0; j < menuList.size(); j++) {
				// A menu with an empty pid is hung under its app node. For app A1, a menu with pid
				// "" ends with pid "A1".
				if (StringUtils.isEmpty(menuList.get(j).getPid())) {
					menuList.get(j).setPid(apps.get(i).getId());
				}
			}
			result.add(appRootMenu);
			result.addAll(menuList);
		}
		// Sorting happens once, after every app's node and menus are added, using JdoneSysMenu's
		// natural ordering.
		Collections.sort(result);
		return result;
	}

	/**
	 * 获取操作根节点数据
	 * 
	 * @param model
	 * @return
	 */
	@RequestMapping("/getAllOperTreeData")
	@ResponseBody
	public List<JdoneSysOperation> getAllOperTreeData(Model model) {
		SessionUser user = WebContext.getSessionUser();
		List<JdoneSysOperation> operList = OperationManager.getInstance().getOperationList(user.getCurrentOrgSysCode(), user.getRoleCode(), user.getIsSuperAdmin());
		return operList;
	}

	/**
	 * 获取数据范围根节点数据
	 * 
	 * @param model
	 * @return
	 */
	@RequestMapping("/getAllDataRangeTreeData")
	@ResponseBody
	public List<JdoneSysDataRange> getAllDataRangeTreeData(Model model) {
		SessionUser user = WebContext.getSessionUser();
		List<JdoneSysDataRange> dataRangeList = DataRangeManager.getInstance().getDataRangeList(user.getCurrentOrgSysCode(), user.getRoleCode(), user.getIsSuperAdmin());
		return dataRangeList;
	}

	/**
	 * 获取授权树数据
	 * 
	 * @param resType
	 * @param model
	 * @return
	 */
	@RequestMapping("/getAuthTreeData")
	@ResponseBody
	public List<Object> getAuthTreeData(String resType, String roleCode, Model model) {
		SessionUser user = WebContext.getSessionUser();
		List<Object> result = new ArrayList<Object>(0);
		// Loads what is granted to the requested roleCode, not to the session user. The managers
		// get an empty org code and false for the super-admin flag, except getAppList, which still
		// gets the user's flag. Menus are appended app by app without app root nodes, and this
		// branch returns on its own.
		if ("menu".equals(resType)) {
			List<JdoneSysApp> apps = AppManager.getInstance().getAppList("", user.getIsSuperAdmin(),false);
			for (int i = 0; i < apps.size(); i++) {
				List<JdoneSysMenu> menuList = MenuManager.getInstance().getMenuListByAppId(apps.get(i).getId(), "", roleCode, false);
				result.addAll(menuList);
			}
			return result;
		}
		// Any resType other than menu, oper or datarange returns an empty list.
		if ("oper".equals(resType)) {
			List<JdoneSysOperation> operList = OperationManager.getInstance().getOperationList("", roleCode, false);
			result.addAll(operList);
		} else if ("datarange".equals(resType)) {
			List<JdoneSysDataRange> dataRangeList = DataRangeManager.getInstance().getDataRangeList("", roleCode);
			result.addAll(dataRangeList);
		}

		return result;
	}

	/**
	 * 批量保存权限
	 * 
	 * @param dataStr
	 *            权限数据
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/savePermission", method = RequestMethod.POST, produces = { "application/json" })
	@ResponseBody
	public Map<String, Object> savePermission(String dataStr, String resType, String roleCode, String rangeLevel, Model model) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// dataStr is a JSON array of JdoneSysPermission objects.
			List<JdoneSysPermission> perList = JsonUtil.getListFromJsonString(dataStr, JdoneSysPermission.class);
			SessionUser user = WebContext.getSessionUser();
			for (int i = 0; i < perList.size(); i++) {
				// Each permission gets a fresh id from getGuid32, and the session user's id card
				// is set as both creator and updater, whatever the client sent.
				perList.get(i).setId(StringUtils.getGuid32());
				perList.get(i).setCreateUserId(user.getIdCard());
				perList.get(i).setUpdateUserId(user.getIdCard());
			}
			permissionService.savePerList(perList, resType, roleCode, rangeLevel);
			result.put("success", true);
			result.put("msg", "保存成功!");
			return result;

		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "保存失败!错误:" + e.getMessage());
		}
		return result;
	}

}
