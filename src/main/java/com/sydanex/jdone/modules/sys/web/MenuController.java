/*
 * Serves the menu-management pages, which are returned as view names, and their JSON calls, which
 * return entities or maps. Menu reads go through the MenuManager singleton, filtered by the
 * session user's org code, role and super-admin flag. Writes go through the menu service and are
 * followed by MenuManager.resetCache for the affected app, so later reads see the change. Save and
 * delete report their outcome as a map with success and msg instead of throwing.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.core.AppManager;
import com.sydanex.jdone.modules.sys.core.MenuManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;
import com.sydanex.jdone.modules.sys.entity.JdoneSysMenu;
import com.sydanex.jdone.modules.sys.service.JdoneSysAppService;
import com.sydanex.jdone.modules.sys.service.JdoneSysMenuService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 菜单管理
 */
@Controller
@RequestMapping("/sys/menu")
public class MenuController{
    
    /**
     * Handles the persistence calls here: find, save, update and delete of menu records.
     */
    @Autowired
    private JdoneSysMenuService menuService;

    @Autowired
    private JdoneSysAppService appService;

    /**
     * 菜单管理首页
     */
    @RequestMapping("/menuManage")
    public String menuManage(HttpServletRequest req, Model model) throws Exception {
        SessionUser user = WebContext.getSessionUser();
        // Requires a logged-in session: a null session user fails with an exception here.
        List<JdoneSysApp> appList = AppManager.getInstance().getAppList(user.getCurrentOrgSysCode(), user.getIsSuperAdmin(), false);
        model.addAttribute("apps",appList);
        return "jdone/sys/menu/menuManage"; 
    }

	/**
	 * 获得排序后的菜单数据
	 */
	@RequestMapping("/getMenuTreeData")
	@ResponseBody
    public List<JdoneSysMenu> getMenuTreeData(String appId,Model model) {
	    SessionUser user = WebContext.getSessionUser();
	    List<JdoneSysMenu> menuList = MenuManager.getInstance().getMenuListByAppId(appId, user.getCurrentOrgSysCode(), user.getRoleCode(), user.getIsSuperAdmin());
	    // Sorts the returned list in place by JdoneSysMenu's own ordering before it is serialised.
	    Collections.sort(menuList);
        return menuList; 
    }

    /**
     * 打开菜单信息页面
     */
    @RequestMapping("/openMenuForm")
    public String openMenuForm(JdoneSysMenu menu , Model model) throws Exception {
        model.addAttribute("menu", menu);
        // A fresh GUID that the form sends back to saveMenuSettings, where it becomes the id of a
        // new menu if no record has it.
        String businessId = StringUtils.getGuid32();
        model.addAttribute("businessId", businessId);
        model.addAttribute("resType", "menu");
        
        return "jdone/sys/menu/menuForm"; 
    }
    
	/**
     * 根据ID查询菜单
     */
    @RequestMapping("/findById")
    @ResponseBody
    public JdoneSysMenu get(JdoneSysMenu menu , Model model) {
        JdoneSysMenu entity = menuService.findById(menu.getId());
        // Returns an empty menu rather than null, so the client always receives an object.
        return entity==null?new JdoneSysMenu():entity; 
    }
    
    /**
     * 获取菜单授权的人员和角色
     */
    @RequestMapping("/getMenuAuthorRoles")
    @ResponseBody
    public Map<String,Object> getMenuAuthorRoles(HttpServletRequest req) {
        // 默认所有人对所有菜单都具有权限
        Map<String,Object> result= new HashMap<String,Object>();
        // Both lists are always empty strings, so no user or role restriction is reported for any
        // menu.
        result.put("pers", "");
        result.put("role", "");
        return result; 
    }

    /**
     * 保存菜单信息
     */
	@ResponseBody
	@RequestMapping("/saveMenuSettings")
    public Map<String,Object> saveMenuSettings(Model model, JdoneSysMenu menu, HttpServletRequest req){
        String businessId = req.getParameter("businessId");
	    // If businessId matches a stored menu, menu then refers to that stored entity instead of
	    // the request-bound one.
	    JdoneSysMenu sysMenu = menuService.findById(businessId);
        if(sysMenu!=null){
            menu = sysMenu;
        }

		Map<String,Object> result = new HashMap<String,Object>(0);
		SessionUser user = WebContext.getSessionUser();

		try {
		    // A menu with an id is updated; otherwise it is created with both user ids set and
		    // businessId as its id, e.g. a blank form from openMenuForm.
		    if(StringUtils.isNotEmpty(menu.getId())){
	            menu.setUpdateUserId(user.getLoginId());
	            menuService.update(menu);
		    }else{
                menu.setCreateUserId(user.getLoginId());
                menu.setUpdateUserId(user.getLoginId());
                menu.setId(businessId);
                menuService.save(menu);
		    }
		    // Clears the cached menus of this app only, so getMenuTreeData reloads them.
		    MenuManager.getInstance().resetCache(menu.getAppId());
			result.put("success", true);
			result.put("msg", "保存成功!");
		} catch (Exception e) {
			// Failures come back as a message rather than an HTTP error, so callers must read
			// success.
			result.put("success", false);
			result.put("msg", "保存失败!错误:"+e.getMessage());
		}
		return result;
	}
	
	/**
	 * 根据菜单ID删除菜单
	 * @param id 以逗号分隔的菜单ID列表
	 * @param appId 应用ID，用于刷新菜单缓存
	 */
    @RequestMapping("/deleteMenuByIds")
    @ResponseBody
    public Map<String,Object> deleteMenuByIds(String id, String appId){
        // Splits a comma list, e.g. "a,b" gives two ids; a null id fails here, outside the try, so
        // it is not turned into a failure map.
        String[] ids = id.split(",");
        Map<String, Object> result = new HashMap<>();
        try {
            menuService.deleteMenuByIds(ids);
            // Only the cache of the given appId is cleared.
            MenuManager.getInstance().resetCache(appId);
            result.put("success", true);
            result.put("msg", "删除成功!");
        } catch (Exception e) {
            result.put("success", false);
            result.put("msg", "删除失败!错误:"+e.getMessage());
        }
        return result;
    }
    
	/**
	 * 删除菜单权限信息，直接返回成功
	 */
	@RequestMapping("/delPermissionMenu")
	@ResponseBody
    public Map<String, Object> delPermissionMenu(HttpServletRequest req){
		Map<String,Object> result= new HashMap<String,Object>();
		// Returns success without calling any service.
		result.put("success", true);
        result.put("msg", "删除成功!");

		return result; 
    }
	
	/**
	 * 菜单授权页面入口
	 */
	@RequestMapping("/AuthorizationForm")
    public String AuthorizationForm(HttpServletRequest req) {
		return "jdone/sys/menu/AuthorizationForm"; 
    }
	
	/**
	 * 菜单图标选择
	 */
	@RequestMapping("/OpenMenuIconPage")
    public String OpenMenuIconPage(HttpServletRequest req) {
		return "jdone/sys/menu/OpenMenuIconPage"; 
    }
}
