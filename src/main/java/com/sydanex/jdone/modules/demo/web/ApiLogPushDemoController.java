/*
 * Demonstrates pushing API call log records. push loads the first page of five records ordered by
 * req_time descending and passes them to LogApiRecordPushUtil.pushLog. It returns the resulting
 * code as the only entry of a JSON map, and any exception propagates.
 */
package com.sydanex.jdone.modules.demo.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.jdone.modules.log.entity.JdoneLogApiRecord;
import com.sydanex.jdone.modules.log.service.JdoneLogApiRecordService;
import com.sydanex.jdone.modules.log.util.LogApiRecordPushUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * api日志推送demo
 */
@Controller
@RequestMapping("/demo/apiLog")
public class ApiLogPushDemoController {

	@Autowired
	private JdoneLogApiRecordService recordService;

	@RequestMapping("/push")
	@ResponseBody
	public Map<String,Object> push(){
		Map<String,Object> result=new HashMap<String,Object>();
		// Page 1 with size 5 and req_time desc selects the most recent records, and the third
		// argument is passed as null.
		PageDataResultSet<JdoneLogApiRecord> listSet= recordService.getEntityPageData(1,5,null,"req_time desc");
		List<JdoneLogApiRecord> data=listSet.getData();
		String code= LogApiRecordPushUtil.pushLog(data);
		result.put("code",code);
		return result;
	}

}
