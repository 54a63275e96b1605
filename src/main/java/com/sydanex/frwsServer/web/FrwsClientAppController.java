/*
 * Provides list and form views for FrwsClientApp records and the JSON endpoints they use, each
 * binding request parameters onto the entity and delegating to FrwsClientAppService. Reads go
 * through findById for one record, findAll for an unpaged list and findPageList for one page with
 * a total. save inserts after generating an id when none is bound, and updates otherwise; delete
 * accepts a comma-separated id list. Both write handlers catch any exception and answer with
 * success and msg entries rather than letting the error reach the caller.
 */
package com.sydanex.frwsServer.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.frwsServer.entity.FrwsClientApp;
import com.sydanex.frwsServer.service.FrwsClientAppService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/clientApp")
public class FrwsClientAppController {

    protected Logger logger = LoggerFactory.getLogger(FrwsClientAppController.class);

    @Autowired
    private FrwsClientAppService clientAppService;

    @RequestMapping(value = "/clientAppList")
    public String clientAppList() {
        return "frws/clientApp/clientAppList";
    }

    @RequestMapping(value = "/findById", produces = "application/json")
    @ResponseBody
    public FrwsClientApp get(FrwsClientApp clientApp, Model model) {
        FrwsClientApp entity = null;
        if (clientApp != null) {
            String id = clientApp.getId();
            if (StringUtils.isNotEmpty(id)) {
                entity = clientAppService.findById(id);
            }
        }
        return entity;
    }

    @RequestMapping(value = "/findAll", produces = "application/json")
    @ResponseBody
    public List<FrwsClientApp> findAll(FrwsClientApp clientApp, Model model) {
        // Uses the bound fields as the filter and null as the second findList argument; no paging
        // is applied.
        return clientAppService.findList(clientApp, null);
    }
    @RequestMapping(value = "/clientAppForm")
    public String clientAppForm(FrwsClientApp clientApp, Model model) {
        // Puts the bound request object into the model as clientApp without reading the stored
        // record.
        model.addAttribute("clientApp", clientApp);
        return "frws/clientApp/clientAppForm";
    }

    @RequestMapping(value = "/findPageList", produces = "application/json")
    @ResponseBody
    public Map<String, Object> findPageList(FrwsClientApp clientApp, Model model, int page, int rows) {
        logger.info("FrwsClientAppController.findPageList.start!");
        //倒序
        Map<String, Object> result = new HashMap<String, Object>(0);
        // The sort is fixed to TJXGSJ descending; the result's data and total are copied into rows
        // and total.
        PageDataResultSet<FrwsClientApp> list = clientAppService.getEntityPageData(page, rows, clientApp, "TJXGSJ DESC");
        result.put("rows",list.getData());
        result.put("total",list.getTotal());
        return result;
    }

    @RequestMapping(value = "/save", produces = "application/json")
    @ResponseBody
    public Map<String, Object> save(FrwsClientApp clientApp, Model model) {
        Map<String, Object> result = new HashMap<String, Object>(0);
        try{
            // The choice between insert and update rests only on whether a non-empty id was bound.
            if (StringUtils.isNotEmpty(clientApp.getId())){
                clientAppService.update(clientApp);
            }else {
                // A fresh id is set on the entity before save, so the new row is stored with it.
                String guid = StringUtils.getGuid32();
                clientApp.setId(guid);
                clientAppService.save(clientApp);
            }
            result.put("success",true);
            result.put("msg", "保存成功");
        }catch(Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", "保存失败");
        }
        return result;
    }

    @RequestMapping(value = "/delete", produces = "application/json")
    @ResponseBody
    public Map<String, Object> delete(FrwsClientApp clientApp) {
        Map<String, Object> result  = new HashMap<String, Object>(0);
        try {
            String ids = clientApp.getId();
            // For ids "c1,c2,c3" the loop calls deleteById three times, in that order; a single id
            // yields one call, and a null id throws here and is reported as failure.
            String [] idArray = ids.split(",");
            //逐个删除
            if (idArray.length > 0) {
                for (String id : idArray){
                    clientAppService.deleteById(id);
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
