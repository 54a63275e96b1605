/*
 * Serves the interface-call log screens: a list view, a paged JSON query for that list, and a
 * detail form for one record. The query copies the bound entity's fields into a parameter map,
 * adds a date range widened to whole days, and asks the service for one page sorted newest
 * req_time first.
 */
package com.sydanex.jdone.modules.log.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.jdone.modules.log.entity.JdoneLogInterfaceCall;
import com.sydanex.jdone.modules.log.service.JdoneLogInterfaceCallService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 接口调用日志controller
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
@Controller
@RequestMapping("/interface/log")
public class InterfaceLogController {
	@Autowired
	private JdoneLogInterfaceCallService interfaceCallService;

	/**
	 * 查询列表页面
	 * 
	 * @return
	 */
	@RequestMapping("/logInterfaceList")
	public ModelAndView logInterfaceList() {
		// Only names the view template; no model data is added here.
		ModelAndView mv = new ModelAndView("jdone/log/logInterfaceList");
		return mv;
	}

	/**
	 * 获取列表数据
	 * 
	 * @param request
	 * @param interfaceCall
	 * @param page
	 * @param rows
	 * @param sendStartTime
	 * @param sendEndTime
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/getLogInterfaceData")
	@ResponseBody
	public Map<String, Object> getLogInterfaceData(HttpServletRequest request, JdoneLogInterfaceCall interfaceCall,
			int page, int rows, @RequestParam(required = false) String sendStartTime,
			@RequestParam(required = false) String sendEndTime) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		// Round-trips the bound entity through JSON so each field the request filled becomes a map
		// entry under its JSON name, which the service's map-based query reads.
		Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(interfaceCall));
		// Widens a day-only start value to that day's first second so the whole start day is
		// included; an empty value gets no suffix and goes to the parser as it came.
		if (StringUtils.isNotEmpty(sendStartTime)) {
			sendStartTime = sendStartTime + "  00:00:00";
		}
		// Likewise pushes the end day to its last second, making the range include the end day.
		if (StringUtils.isNotEmpty(sendEndTime)) {
			sendEndTime = sendEndTime + "  23:59:59";
		}
		param.put("sendStartTime", DateUtil.parseDateTime(sendStartTime));
		param.put("sendEndTime", DateUtil.parseDateTime(sendEndTime));
		// page and rows are primitive ints, so the request must carry both.
		PageDataResultSet<JdoneLogInterfaceCall> list = interfaceCallService.selectByParamMap(page, rows, param, "req_time DESC");
		// The response holds the current page under rows and the full match count under total.
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}

	/**
	 * 查看详情
	 * 
	 * @param interfaceCall
	 * @param model
	 * @return
	 */
	@RequestMapping("/logInterfaceForm")
	public String logInterfaceForm(JdoneLogInterfaceCall interfaceCall, Model model) {
		// With an id, the bound object is replaced by the stored record; without one, the
		// request-bound object itself goes to the form.
		if (StringUtils.isNotEmpty(interfaceCall.getId())) {
			interfaceCall = interfaceCallService.findById(interfaceCall.getId());
		}
		model.addAttribute("interfaceCall", interfaceCall);
		return "jdone/log/logInterfaceForm";
	}
}
