/*
 * Spring MVC controller for application records: it renders the list and form pages and serves
 * JSON endpoints that create or update, delete, enable or disable, and page applications through
 * JdoneSysAppService. saveApp chooses insert or update by whether the request carries an "id"
 * parameter, and an insert fills in the id, the audit fields and zero flags before persisting. The
 * write endpoints report their outcome as a map with "success" and "msg" keys and turn any caught
 * exception into the message instead of rethrowing it. Changing the disabled flag also resets the
 * AppManager cache after the database update.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.sys.core.AppManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;
import com.sydanex.jdone.modules.sys.service.JdoneSysAppService;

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
 * 应用管理
 */
@Controller
@RequestMapping("/sys/app")
public class AppController {
    /**
     * Injected by Spring; every data endpoint below goes through this service for lookup, save,
     * delete and paging.
     */
    @Autowired
    private JdoneSysAppService appService;

    /**
     * 跳转到应用管理
     * @param request
     * @param model
     * @return
     */
    @RequestMapping("/appList")
    public String appList(HttpServletRequest request,Model model) {
        // The list page receives resType "app" as a model attribute next to the view name.
        model.addAttribute("resType", "app");
        return "jdone/sys/app/appList";
    }

    /**
     * 根据id获取应用数据
     * @param request
     * @param model
     * @return
     */
    @RequestMapping("/appForm")
    public String appForm(HttpServletRequest request, Model model) {
        String id = request.getParameter("id");
        // Only an exactly empty id skips the lookup; otherwise the entity returned by findById is
        // cast and exposed as "app" so the form can prefill, and without it the form opens blank
        // for a new entry.
        if (!"".equals(id)) {
            JdoneSysApp app = (JdoneSysApp)appService.findById(id);
            model.addAttribute("app", app);
        }
        return "jdone/sys/app/appForm";
    }

    /**
     * 保存应用信息
     * @param request
     * @param app
     * @return
     */
    @RequestMapping("/saveApp")
    @ResponseBody
    public Map<String, Object> saveApp(HttpServletRequest request, JdoneSysApp app) {
        Map<String, Object> result = new HashMap<>();
        // The id is read from the raw request rather than from the bound entity, and an empty or
        // missing id means create.
        String id = request.getParameter("id");
        try {
            if (StringUtils.isEmpty(id)) {
                // A new record gets a generated GUID, the session user as both creator and
                // updater, the current time for both timestamps, and isDisabled and isdel set to
                // 0.
                app.setId(StringUtils.getGuid32());
                app.setCreateTime(new Date());
                app.setCreateUserId(WebContext.getSessionUser().getUserId());
                app.setUpdateTime(new Date());
                app.setUpdateUserId(WebContext.getSessionUser().getUserId());
                app.setIsDisabled(0);
                app.setIsdel(0);
                // The boolean passed to saveOrUpdate is false on this insert path and true on the
                // update path below.
                appService.saveOrUpdate(app, false);
                result.put("success", true);
                result.put("msg", "保存成功!");
            } else {
                // Updates stamp only the update time and user; all other fields are saved as bound
                // from the request.
                app.setUpdateTime(new Date());
                app.setUpdateUserId(WebContext.getSessionUser().getUserId());
                appService.saveOrUpdate(app, true);
                result.put("success", true);
                result.put("msg", "修改成功!");
            }
        } catch (Exception e) {
            result.put("success", false);
            result.put("msg", "系统异常:" + e.getMessage());
        }

        return result;
    }

    /**
     * 删除应用
     * @param request
     * @return
     */
    @RequestMapping("/deleteApp")
    @ResponseBody
    public Map<String, Object> deleteApp(HttpServletRequest request) {
        // ids is a comma-separated list, e.g. "a1,b2" becomes ["a1","b2"] and is passed to
        // deleteApps as one array.
        String ids = request.getParameter("ids");
        Map<String, Object> result = new HashMap<>();
        // A missing or empty ids parameter fails at once, without calling the service.
        if (StringUtils.isEmpty(ids)) {
            result.put("success", false);
            result.put("msg", "待删除的应用id不能为空");
            return result;
        }
        try {
            String[] idsArr = ids.split(",");
            appService.deleteApps(idsArr);
            result.put("success", true);
            result.put("msg", "删除成功!");
        } catch (Exception e) {
            result.put("success", false);
            result.put("msg", "删除异常:" + e.getMessage());
        }
        return result;
    }

    /**
     * 根据id和禁用标志，对指定应用进行禁用和启用操作
     * @param id 应用id
     * @param disableFlag 禁用标志
     * @return
     */
    @RequestMapping("/disableApp")
    @ResponseBody
    public Map<String, Object> disableApp(String id, Integer disableFlag) {
        Map<String, Object> result = new HashMap<>();
        // Both parameters are required; disableFlag is stored as isDisabled exactly as given, with
        // no range check.
        if (StringUtils.isEmpty(id) || disableFlag == null) {
            result.put("success", false);
            result.put("msg", "应用id或禁用操作标识不能为空");
            return result;
        }
        try {
            JdoneSysApp app = (JdoneSysApp)appService.findById(id);
            if (app == null) {
                result.put("success", false);
                result.put("msg", "未找到对应的应用信息");
                return result;
            }
            app.setIsDisabled(disableFlag);
            appService.update(app);
            //更新AppManager中的数据
            AppManager.getInstance().resetCache();
            result.put("success", true);
            result.put("msg", "操作成功!");
        } catch (Exception e) {
            result.put("success", false);
            result.put("msg", "操作异常:" + e.getMessage());
        }
        return result;
    }

    /**
     * 获取应用相关数据
     * @param request
     * @param sysApp
     * @param page
     * @param rows
     * @return
     */
    @RequestMapping("/getAppPageData")
    @ResponseBody
    public Map<String, Object> getAppPageData(HttpServletRequest request, JdoneSysApp sysApp, int page, int rows) {
        // page and rows go straight to the service, sorted by "order_id", and the fields bound
        // into sysApp act as the filter; the result is returned under the "rows" and "total" keys.
        PageDataResultSet<JdoneSysApp> list = appService.getEntityPageData(page, rows, sysApp, "order_id");
        Map<String, Object> result = new HashMap<>();
        result.put("rows", list.getData());
        result.put("total", list.getTotal());
        return result;
    }
}
