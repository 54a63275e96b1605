/*
 * Exposes two JSON endpoints under /com/frws that wrap the third-party file service SDK.
 * getUploadUrl asks the SDK for a direct upload using the current session user's organisation and
 * identity, and returns the result's properties plus a status flag. getFilesInfoByBizId lists the
 * files attached to a business id and type, reshaping each into a flat map of strings for the
 * page. The only shared state is the logger.
 */
package com.sydanex.jdone.modules.com.frws.web;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.frws.sdk.FrwsApiForThirdPart;
import com.sydanex.frws.sdk.core.obj.ApplyDirectUploadResultObj;
import com.sydanex.frws.sdk.core.obj.FileInfoObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 三方附件集成通用Controller
 */
@Controller
@RequestMapping("/com/frws")
public class FrwsController {

    private Logger logger = LoggerFactory.getLogger(FrwsController.class);
    /**
     * 获取附件上传Url地址
     */
    @RequestMapping(value = "/getUploadUrl", method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public Map<String, Object> getUploadUrl() throws Exception {
        // All four identity values default to empty strings and are sent as such when there is no
        // session user.
        String orgSysCode = "";
        String orgName = "";
        String operDxmc = "";
        String operDxbs = "";
        SessionUser user = WebContext.getSessionUser();
        // The user's details are used only when a current organisation code is set; a logged-in
        // user without one still sends four empty strings.
        if (user != null && StringUtils.isNotEmpty(user.getCurrentOrgSysCode())) {
            orgSysCode = user.getCurrentOrgSysCode();
            orgName = user.getCurrentOrgName();
            operDxmc = user.getName();
            operDxbs = user.getIdCard();
        }
        Map<String, Object> result = new HashMap<String, Object>(0);
        try {
            ApplyDirectUploadResultObj applyResult = FrwsApiForThirdPart
                    .applyDirectUpload(new String[] {orgSysCode, orgName, operDxmc, operDxbs});
            // The result map is replaced by the SDK object's root properties, and "status" mirrors
            // its success flag.
            result = PropertyUtil.getObjectRootProps(applyResult);
            result.put("status", applyResult.getIsSuccess());
        } catch (Exception e) {
            // Failures are reported in the body as status false with the exception message under
            // "msg" rather than as an HTTP error.
            result.put("status", false);
            result.put("msg", e.getMessage());
            logger.error("结果属性获取异常:{}", e.getMessage());
        }
        return result;
    }

    /**
     * 获取业务附件列表
     */
    @RequestMapping(value = "/getFilesInfoByBizId", method = RequestMethod.POST, produces = "application/json")
    @ResponseBody
    public List<Map<String, String>> getFilesInfoByBizId(@RequestParam("bid") String bizId, @RequestParam("btype") String bizType) throws Exception {
        List<Map<String, String>> resultList = new ArrayList<Map<String, String>>(0);
        Map<String, String> infoMap = null;
        // Unlike getUploadUrl, SDK exceptions here propagate to the caller.
        List<FileInfoObj> fileInfoList = FrwsApiForThirdPart.getFileInfoListByBizIdBizType(bizId, bizType, new String[0]);
        for (FileInfoObj fileInfo : fileInfoList) {
            infoMap = new HashMap<String, String>(0);
            // The id is exposed under both "id" and "fileId"; the type is lower-cased and the size
            // is turned into a string so every value is a String.
            infoMap.put("id", fileInfo.getId());
            infoMap.put("fileId", fileInfo.getId());
            infoMap.put("name", fileInfo.getRealName());
            infoMap.put("type", fileInfo.getFileType().toLowerCase());
            infoMap.put("size", String.valueOf(fileInfo.getFileSize()));
            infoMap.put("downUrl", fileInfo.getDownUrl());
            infoMap.put("deleteUrl", fileInfo.getDeleteUrl());
            resultList.add(infoMap);
        }
        return resultList;
    }
}
