/*
 * Serves the group management pages and the JSON calls behind them: two handlers return view
 * names, and the rest bind request parameters onto a FrwsGroup and pass it to FrwsGroupService.
 * findById loads one record, findPageList returns one page with a total, save creates or updates,
 * and delete removes one or more records. Save and delete catch any exception and report the
 * outcome as a map with success and msg keys instead of an error status.
 */
package com.sydanex.frwsServer.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.frwsServer.entity.FrwsGroup;
import com.sydanex.frwsServer.service.FrwsGroupService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/group")
public class FrwGroupontroller {

    protected Logger logger = LoggerFactory.getLogger(FrwGroupontroller.class);

    @Autowired
    private FrwsGroupService frwsGroupService;

    @RequestMapping(value = "/groupList")
    public String groupList() {
        return "frws/group/groupList";
    }

    @RequestMapping(value = "/findById", produces = "application/json")
    @ResponseBody
    public FrwsGroup get(FrwsGroup group, Model model) {
        FrwsGroup entity = null;
        if (group != null) {
            String id = group.getId();
            if (StringUtils.isNotEmpty(id)) {
                entity = frwsGroupService.findById(id);
            }
        }
        return entity;
    }
    @RequestMapping(value = "/groupForm")
    public String groupForm(FrwsGroup group, Model model) {
        model.addAttribute("group", group);
        return "frws/group/groupForm";
    }

    @RequestMapping(value = "/findPageList", produces = "application/json")
    @ResponseBody
    public Map<String, Object> findPageList(FrwsGroup group, Model model, int page, int rows) {
        logger.info("FrwsGroupController.findPageList.start!");
        //倒序
        Map<String, Object> result = new HashMap<String, Object>(0);
        PageDataResultSet<FrwsGroup> list = frwsGroupService.getEntityPageData(page, rows, group, "TJXGSJ DESC");
        result.put("rows",list.getData());
        result.put("total",list.getTotal());
        return result;
    }

    @RequestMapping(value = "/save", produces = "application/json")
    @ResponseBody
    public Map<String, Object> save(FrwsGroup group, Model model) {
        Map<String, Object> result = new HashMap<String, Object>(0);
        try{
            // An id in the request selects update; an empty or missing id means a new record.
            if (StringUtils.isNotEmpty(group.getId())){
                frwsGroupService.update(group);
            }else {
                // The id is generated here and set before save, so the inserted record carries it.
                String guid = StringUtils.getGuid32();
                group.setId(guid);
                frwsGroupService.save(group);
            }
            result.put("success",true);
            result.put("msg", "保存成功");
        }catch(Exception e) {
            // Any failure from the service ends here, so the caller always gets a map back, with
            // success false.
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", "保存失败");
        }
        return result;
    }

    @RequestMapping(value = "/delete", produces = "application/json")
    @ResponseBody
    public Map<String, Object> delete(FrwsGroup group) {
        Map<String, Object> result  = new HashMap<String, Object>(0);
        try {
            String ids = group.getId();
            // ids holds one id or several joined by commas; for example "a1,b2" splits into two
            // ids, and deleteById runs for a1 and then b2. A null id makes split throw, and the
            // catch reports that as failure.
            String [] idArray = ids.split(",");
            //逐个删除
            if (idArray.length > 0) {
                for (String id : idArray){
                    // Each id gets its own call, so if one throws, the calls for earlier ids have
                    // already run when failure is reported.
                    frwsGroupService.deleteById(id);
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
