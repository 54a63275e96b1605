/*
 * Handles the upload-file pages and the JSON calls behind them, delegating to
 * FrwsUploadFileService. The form view is filled from the stored record looked up by the bound id.
 * findPageList builds a parameter map from the bound entity plus optional upload time bounds and
 * asks the service for one page ordered by OPER_TIME descending. save only inserts, always with a
 * newly generated id, and delete takes a comma-separated id list; both report the outcome in a
 * success and msg map, while errors in findPageList are thrown on to Spring instead.
 */
package com.sydanex.frwsServer.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.frwsServer.entity.FrwsUploadFile;
import com.sydanex.frwsServer.service.FrwsUploadFileService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/uploadFile")
public class FrwsUploadFileController {

    protected Logger logger = LoggerFactory.getLogger(FrwsUploadFileController.class);

    @Autowired
    private FrwsUploadFileService uploadFileService;

    @RequestMapping(value = "/uploadFileList")
    public String uploadFileList() {
        return "frws/uploadFile/uploadFileList";
    }
    @RequestMapping(value = "/uploadFileForm")
    public String uploadFileForm(FrwsUploadFile uploadFile, Model model) {
        // The bound object is replaced by the stored record, so the view gets the saved values
        // rather than the request's; the id is passed on exactly as bound.
        uploadFile = uploadFileService.findById(uploadFile.getId());
        model.addAttribute("uploadFile", uploadFile);
        return "frws/uploadFile/uploadFileForm";
    }

    @RequestMapping(value = "/findPageList", produces = "application/json")
    @ResponseBody
    public Map<String, Object> findPageList(FrwsUploadFile uploadFile, Model model, int page, int rows,
                                            @RequestParam(required = false)String uploadStartTime,
                                            @RequestParam(required = false)String uploadEndTime) throws Exception{
        logger.info("FrwsUploadFileController.findPageList.start!");
        //倒序
        Map<String, Object> result = new HashMap<String, Object>(0);
        // Serializing the bound entity to JSON and reading it back yields a map of its fields, so
        // the service receives the filter as map entries alongside the two time bounds.
        Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(uploadFile));
        // Either time bound may be null because both parameters are optional; they are put into
        // the map in either case.
        param.put("uploadStartTime",uploadStartTime);
        param.put("uploadEndTime",uploadEndTime);

        // Uses the map-based page query rather than the entity-based one, sorted by OPER_TIME
        // descending.
        PageDataResultSet<FrwsUploadFile> list = uploadFileService.getUploadFilePageData(page, rows, param, "OPER_TIME DESC");
        result.put("rows",list.getData());
        result.put("total",list.getTotal());
        return result;
    }

    @RequestMapping(value = "/save", produces = "application/json")
    @ResponseBody
    public Map<String, Object> save(FrwsUploadFile uploadFile, Model model) {
        Map<String, Object> result = new HashMap<String, Object>(0);
        try{
                // Every call inserts: a newly generated id replaces any id the request sent.
                String guid = StringUtils.getGuid32();
                uploadFile.setId(guid);
                uploadFileService.save(uploadFile);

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
    public Map<String, Object> delete(FrwsUploadFile uploadFile) {
        Map<String, Object> result  = new HashMap<String, Object>(0);
        try {
            String ids = uploadFile.getId();
            // Same comma-separated form as the other delete handlers: "f1,f2" deletes f1 and then
            // f2, and a missing id makes split throw, which the catch reports as failure.
            String [] idArray = ids.split(",");
            //逐个删除
            if (idArray.length > 0) {
                for (String id : idArray){
                    // Each deletion is its own call, so a failure on a later id comes after
                    // earlier ones were already requested.
                    uploadFileService.deleteById(id);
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
