/*
 * Controller for home page address settings that belong to an application: it renders the list and
 * form pages and serves JSON endpoints for paging, lookup by id, role names for an app, save and
 * delete, all through JdoneSysHomePageSettingService. A JdoneSysHomePageSetting bound from the
 * request serves as the filter when paging, as the key holder in findById and delete, and as the
 * full record in save. Save chooses insert or update by whether the bound id is empty and records
 * the session user's name as creator or updater.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.entity.JdoneSysHomePageSetting;
import com.sydanex.jdone.modules.sys.service.JdoneSysHomePageSettingService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 资源管理数据设置
 */
@Controller
@RequestMapping("/sys/hpset")
public class HomePageSettingController {
    /**
     * Injected by Spring; every data endpoint in this controller goes through this service.
     */
    @Autowired
    private JdoneSysHomePageSettingService hpSettingService;

    /**
     * 跳转到设置地址列表界面
     * @param appId
     * @param model
     * @return
     */
    @RequestMapping("/SettingAddressList")
    public String SettingAddressList(String appId,Model model) {
        // The appId from the request is handed to the list page as a model attribute.
        model.addAttribute("appId",appId);
        return "jdone/sys/app/settingAddressList";
    }

    /**
     * 获取设置地址集合
     * @param homePageSet
     * @param page
     * @param rows
     */
    @RequestMapping("/getSetAddressPageData")
    @ResponseBody
    public Map<String, Object> getSetAddressPageData(JdoneSysHomePageSetting homePageSet, int page, int rows) {
        Map<String, Object> result = new HashMap<>();
        // Fields bound into homePageSet act as the filter, results are sorted by "order_id", and
        // they are returned under the "rows" and "total" keys.
        PageDataResultSet<JdoneSysHomePageSetting> list = hpSettingService.getEntityPageData(page, rows, homePageSet, "order_id");
        result.put("rows", list.getData());
        result.put("total", list.getTotal());
        return result;
    }

    /**
     * 获取设置地址详情
     * @param hpSet
     * @return
     */
    @RequestMapping("/findById")
    @ResponseBody
    public JdoneSysHomePageSetting findById(JdoneSysHomePageSetting hpSet) {
        // When the request has no id, an empty entity is returned instead of running a lookup.
        JdoneSysHomePageSetting homePageSetting = new JdoneSysHomePageSetting();
        if (hpSet != null) {
            String id = hpSet.getId();
            if (StringUtils.isNotEmpty(id)) {
                homePageSetting = (JdoneSysHomePageSetting) hpSettingService.findById(id);
            }
        }
        return homePageSetting;
    }

    /**
     * 跳转到保存设置地址界面
     * @param hpSet
     * @return
     */
    @RequestMapping("/SettingAddressForm")
    public String SettingAddressForm(JdoneSysHomePageSetting hpSet,Model model) {
        // Whatever fields the request bound into hpSet are passed to the form as "hpSet" so it can
        // prefill.
        model.addAttribute("hpSet",hpSet);
        return "jdone/sys/app/settingAddressForm";
    }

    /**
     * 根据角色级别获取角色名称
     * @param hpSet
     * @return 按名称去重的角色名称和编码
     */
    @RequestMapping("/getHpSetRoleCodeBylevel")
    @ResponseBody
    public Map<String,Object> getHpSetRoleCodeBylevel(JdoneSysHomePageSetting hpSet){
        Map<String,Object> result = new HashMap<>();
        // The LinkedHashMap keeps first-seen order and deduplicates by name, and the first code
        // wins: rows (A,1), (B,2), (A,3) produce [{A,1}, {B,2}].
        Map<String, Map<String, String>> flMap = new LinkedHashMap<>();
        List<Map<String,Object>> codeList = hpSettingService.getHpSetRoleCodeBylevel(hpSet.getAppId());
        for (Map<String, Object> map : codeList) {
            Map<String, String> flObj = new HashMap<>();
            String name = (String) map.get("name");
            String code = (String) map.get("code");
            if (!flMap.containsKey(name)) {
                flObj.put("name",name);
                flObj.put("code",code);
                flMap.put(name,flObj);
            }

        }
        // The deduplicated name and code pairs are returned as a collection under the key "name".
        result.put("name",flMap.values());
        return result;
    }

    /**
     * 保存设置地址数据
     * @param homePageSet
     * @return
     * @throws Exception
     */
    @RequestMapping("/save")
    @ResponseBody
    public Map<String, Object> saveDwzh(HttpServletRequest request,JdoneSysHomePageSetting homePageSet) throws Exception
    {
        Map<String, Object> map = new HashMap<>();
        SessionUser user = WebContext.getSessionUser();
        // An empty id means insert, with the creator set through setCrtateUserId; otherwise the
        // record is updated. Both paths store the session user's name, not the user id, and the
        // map returned is always empty, while exceptions propagate to the caller.
        if (StringUtils.isEmpty(homePageSet.getId())){
            homePageSet.setCrtateUserId(user.getName());
            hpSettingService.saveHpSetting(homePageSet);
        }else{
            homePageSet.setUpdateUserId(user.getName());
            hpSettingService.upDateHpSetting(homePageSet);
        }
        return map;
    }

    /**
     * 根据id删除设置地址数据
     * @param hpSet
     * @return
     */
    @RequestMapping("/deleteHpSetById")
    @ResponseBody
    public Map<String,Object> deleteHpSetById(JdoneSysHomePageSetting hpSet) throws Exception {
        Map<String,Object> result = new HashMap<String,Object>(0);
        // id holds comma-separated ids, and each one is deleted by its own service call, so a
        // failure partway through leaves the earlier ids already deleted.
        String[] ids = hpSet.getId().split(",");
        if(ids.length > 0) {
            for (String id : ids){
                hpSettingService.deleteById(id);
            }
        }
        return  result;
    }
}
