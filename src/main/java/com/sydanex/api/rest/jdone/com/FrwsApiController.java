/*
 * Spring MVC controller with two JSON endpoints that pass their work to the FrwsApiForThirdPart
 * SDK. The first asks for a direct-upload grant and returns its root properties plus a status
 * flag. The second lists file info for a business id. Neither endpoint lets an exception escape: a
 * failure comes back as "status" false with the exception text in "msg".
 */
package com.sydanex.api.rest.jdone.com;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.spring.mvc.DateEditor;
import com.sydanex.frws.sdk.FrwsApiForThirdPart;
import com.sydanex.frws.sdk.core.obj.ApplyDirectUploadResultObj;
import com.sydanex.frws.sdk.core.obj.FileInfoObj;
import com.sydanex.frws.sdk.core.obj.VisitParamObj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 无插件文件上传接口控制器
 */
@Controller
@RequestMapping("rest/jdone/com/frws")
public class FrwsApiController {

	private Logger logger = LoggerFactory.getLogger(FrwsApiController.class);

	

	/**
	 * Registers DateEditor for every Date property bound from request parameters, including fields
	 * of VisitParamObj in getFileInfoList.
	 */
	@InitBinder
    public void initBinder(ServletRequestDataBinder binder) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    dateFormat.setLenient(true);
    binder.registerCustomEditor(Date.class, new DateEditor());
    }
	/**
	 * 获取上传url及相关访问控制对象
	 * @param orgSysCode 机构代码
	 * @param orgName 机构名
	 * @param operDxmc 操作人名称
	 * @param operDxbs 操作人标识
	 * @return 上传申请结果属性及状态
	 */
	@RequestMapping(value="/getUploadUrl",produces="application/json")
	@ResponseBody
	public Map<String, Object> getUploadUrl(
			@RequestParam(value="orgSysCode", required=false) String orgSysCode,//机构代码
			@RequestParam(value="orgName", required=false) String orgName,//机构名
			@RequestParam(value="operDxmc", required=false) String operDxmc,//操作人名称
			@RequestParam(value="operDxbs", required=false) String operDxbs//操作人标识
	) throws Exception{
		// This map is replaced at 65 on success, so it only reaches the caller when
		// applyDirectUpload or getObjectRootProps throws.
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// The four optional parameters go to the SDK by position in the order org code, org
			// name, operator name, operator id; any of them may be null because none is required.
			ApplyDirectUploadResultObj applyResult = FrwsApiForThirdPart.applyDirectUpload(
					new String[]{orgSysCode,orgName,operDxmc,operDxbs});
			result = PropertyUtil.getObjectRootProps(applyResult);
			// "status" is put after the property copy, so it overrides any root property of the
			// same name.
			result.put("status", applyResult.getIsSuccess());
		} catch (Exception e) {
			result.put("status",false);
			result.put("msg",e.getMessage());
			// The error is logged here but not rethrown, so the caller still gets a normal JSON
			// map.
			logger.error("结果属性获取异常:{}",new Object[]{e.getMessage()});
		}
		return result;
	}
	
	/**
	 * 获取文件信息集合
	 * @param visitParam 文件对象
	 * @return 文件集合，包含预览图等信息
	 */
	@RequestMapping(value="/getFileInfoList",produces="application/json")
    @ResponseBody
	public Map<String, Object> getFileInfoList(
			VisitParamObj visitParam) throws Exception {
		Map<String, Object> resultMap = new HashMap<String, Object>(0);
		// An empty bizId returns early without calling the SDK.
		if(StringUtils.isEmpty(visitParam.getBizId())){
			resultMap.put("status", false);
			resultMap.put("msg", "获取失败:bizId不能为空");
			return resultMap;
		}
		try {
			List<FileInfoObj> fileInfoList = new ArrayList<FileInfoObj>(0);
			// The presence of bizType chooses the lookup: without it, all files for bizId are
			// returned; with it, they are filtered by both ids. Both calls receive operator name
			// and id as a two-element array.
			if(StringUtils.isEmpty(visitParam.getBizType())){
				fileInfoList = FrwsApiForThirdPart.getFileInfoList(visitParam.getBizId(), new String[]{visitParam.getOperDxmc(),visitParam.getOperDxbs()});
			}else{
				fileInfoList = FrwsApiForThirdPart.getFileInfoListByBizIdBizType(visitParam.getBizId(), visitParam.getBizType(), new String[]{visitParam.getOperDxmc(),visitParam.getOperDxbs()});
			}
			resultMap.put("status", true);
			resultMap.put("msg", "获取成功");
			resultMap.put("data", fileInfoList);
		} catch (Exception e) {
			// The SDK's exception message is appended to a fixed failure prefix.
			resultMap.put("status", false);
			resultMap.put("msg", "获取失败:"+e.getMessage());
		}
		return resultMap;
    }
	
	
}
