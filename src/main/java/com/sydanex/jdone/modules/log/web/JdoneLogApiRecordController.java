/*
 * Backs the API call record list with a view handler and a paged query. The query reads nine
 * optional filters straight from the request, widens the request-time dates to whole days, and
 * passes them to the record service with page, rows and a newest-first req_time order. It returns
 * that page's rows and the total count.
 */
package com.sydanex.jdone.modules.log.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.log.entity.JdoneLogApiRecord;
import com.sydanex.jdone.modules.log.service.JdoneLogApiRecordService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * API调用日志记录controller
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
@Controller
@RequestMapping(value = "/rest/log/apiRecord/")
public class JdoneLogApiRecordController {
	@Autowired
	private JdoneLogApiRecordService recordService;

	@RequestMapping(value = "/logApiRecordList")
	public String logApiRecordList() {
		return "jdone/log/logApiRecordList";
	}

	@RequestMapping(value = "/getDatagrid")
	@ResponseBody
	public Map<String, Object> getDatagrid(HttpServletRequest request, int rows, int page) {
		Map<String, Object> result = new HashMap<String, Object>();
		String reqIp = request.getParameter("reqIp");
		String respIp = request.getParameter("respIp");
		String apiType = request.getParameter("apiType");
		String apiMark = request.getParameter("apiMark");
		String reqTimeStart = request.getParameter("reqTimeStart");
		String reqTimeEnd = request.getParameter("reqTimeEnd");
		String reqAppClientId = request.getParameter("reqAppClientId");
		String respAppMark = request.getParameter("respAppMark");
		String respCode = request.getParameter("respCode");

		// Filters absent from the request are still put, as null values, because getParameter
		// returns null for a missing name; the service therefore sees every key whether or not it
		// was sent.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("reqIp", reqIp);
		param.put("apiType", apiType);
		// Turns a day-only start into that day's first second and the end into its last second, so
		// both boundary days are fully covered; empty values skip the suffix.
		if (StringUtils.isNotEmpty(reqTimeStart)) {
			reqTimeStart += (" 00:00:00");
		}
		if (StringUtils.isNotEmpty(reqTimeEnd)) {
			reqTimeEnd += (" 23:59:59");
		}
		param.put("reqTimeStart", DateUtil.parseDateTime(reqTimeStart));
		param.put("reqTimeEnd", DateUtil.parseDateTime(reqTimeEnd));
		param.put("reqAppClientId", reqAppClientId);
		param.put("respAppMark", respAppMark);
		param.put("respCode", respCode);
		param.put("apiMark", apiMark);
		param.put("respIp", respIp);
		// The service takes page before rows, although this handler's signature declares rows
		// first.
		PageDataResultSet<JdoneLogApiRecord> resultSet = recordService.getEntityPageData(page, rows, param, "req_time desc");
		// Same response shape as the other log lists: total counts all matches, rows holds only
		// the current page.
		result.put("total", resultSet.getTotal());
		result.put("rows", resultSet.getData());
		return result;
	}
}
