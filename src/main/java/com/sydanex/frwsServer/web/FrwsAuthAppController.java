/*
 * Serves the pages and JSON calls for managing FrwsAuthApp records, binding request parameters
 * onto the entity and handing it to FrwsAuthAppService. Two handlers return view names; findById,
 * findAll and findPageList read records, while save and delete change them. A new record gets both
 * a generated id and an authorization code from RandomUtil before it is saved, while an update
 * passes the bound entity on as sent. Save and delete turn any exception into a map with success
 * false and a message.
 */
package com.sydanex.frwsServer.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.frwsServer.entity.FrwsAuthApp;
import com.sydanex.frwsServer.service.FrwsAuthAppService;
import com.sydanex.frwsServer.util.RandomUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/authApp")
public class FrwsAuthAppController {

    protected Logger logger = LoggerFactory.getLogger(FrwsAuthAppController.class);

    @Autowired
    private FrwsAuthAppService authAppService;

    @RequestMapping(value = "/authAppList")
    public String authAppList() {
        return "frws/authApp/authAppList";
    }

    @RequestMapping(value = "/findById", produces = "application/json")
    @ResponseBody
    public FrwsAuthApp get(FrwsAuthApp authApp, Model model) {
        FrwsAuthApp entity = null;
        if (authApp != null) {
            String id = authApp.getId();
            if (StringUtils.isNotEmpty(id)) {
                entity = authAppService.findById(id);
            }
        }
        return entity;
    }

    @RequestMapping(value = "/findAll", produces = "application/json")
    @ResponseBody
    public List<FrwsAuthApp> findAll(FrwsAuthApp authApp, Model model) {
        // The bound authApp is handed to findList with null as the second argument, and the whole
        // list is returned without paging.
        return authAppService.findList(authApp, null);
    }
    @RequestMapping(value = "/authAppForm")
    public String authAppForm(FrwsAuthApp authApp, Model model) {
        // The bound request object goes into the model as is, so no stored record is loaded here;
        // the view sees only what the request carried.
        model.addAttribute("authApp", authApp);
        return "frws/authApp/authAppForm";
    }

    @RequestMapping(value = "/findPageList", produces = "application/json")
    @ResponseBody
    public Map<String, Object> findPageList(FrwsAuthApp authApp, Model model, int page, int rows) {
        logger.info("FrwsAuthAppController.findPageList.start!");
        //倒序
        Map<String, Object> result = new HashMap<String, Object>(0);
        // Filters by the bound fields and orders by TJXGSJ descending, then returns the page under
        // rows and the total count under total.
        PageDataResultSet<FrwsAuthApp> list = authAppService.getEntityPageData(page, rows, authApp, "TJXGSJ DESC");
        result.put("rows",list.getData());
        result.put("total",list.getTotal());
        return result;
    }

    @RequestMapping(value = "/save", produces = "application/json")
    @ResponseBody
    public Map<String, Object> save(FrwsAuthApp authApp, Model model) {
        Map<String, Object> result = new HashMap<String, Object>(0);
        try{
            // Only creation calls RandomUtil, so an update sends whatever authCode the request
            // bound, possibly none.
            if (StringUtils.isNotEmpty(authApp.getId())){
                authAppService.update(authApp);
            }else {
                //新增时生成授权码
                String authCode = RandomUtil.getAuthCode();
                // The code and the id are both set before save, so the inserted record carries
                // both.
                authApp.setAuthCode(authCode);
                String guid = StringUtils.getGuid32();
                authApp.setId(guid);
                authAppService.save(authApp);
            }
            result.put("success",true);
            result.put("msg", "保存成功");
        }catch(Exception e) {
            // Failures are only printed to standard error; the caller sees success false and the
            // failure message.
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", "保存失败");
        }
        return result;
    }

    @RequestMapping(value = "/delete", produces = "application/json")
    @ResponseBody
    public Map<String, Object> delete(FrwsAuthApp authApp) {
        Map<String, Object> result  = new HashMap<String, Object>(0);
        try {
            String ids = authApp.getId();
            // The id parameter may carry several comma-separated ids: "x,y" deletes x and then y.
            // A request without an id fails at split, and the catch reports that as failure.
            String [] idArray = ids.split(",");
            //逐个删除
            if (idArray.length > 0) {
                for (String id : idArray){
                    // Deletions are separate calls, so a failure partway reports success false
                    // after earlier ids were already passed to deleteById.
                    authAppService.deleteById(id);
                }
            }
            result.put("success", true);
            result.put("msg", "删除成功");
        }catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", "删除失败");
        }
        return  result;
    }

}
