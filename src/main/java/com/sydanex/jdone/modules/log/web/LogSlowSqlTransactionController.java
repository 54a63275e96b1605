/*
 * Serves list pages, paged grid data and detail forms for slow SQL and slow transaction logs. Each
 * data endpoint turns the bound entity into a parameter map through a JSON round trip and adds a
 * date range widened to whole days. It then queries its service ordered by tjxgsj, newest first,
 * and returns "rows" and "total". Form endpoints load a stored record by id, or pass the bound
 * object through when no id is given.
 */
package com.sydanex.jdone.modules.log.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowSql;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowTransaction;
import com.sydanex.jdone.modules.log.service.JdoneLogSlowSqlService;
import com.sydanex.jdone.modules.log.service.JdoneLogSlowTransactionService;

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

@Controller
@RequestMapping("/slowSqlTransaction/log")
public class LogSlowSqlTransactionController {

	@Autowired
	private JdoneLogSlowSqlService slowSqlService;
	@Autowired
	private JdoneLogSlowTransactionService slowTransactionService;

	@RequestMapping("/slowSqlList")
	public ModelAndView slowSqlList() {
		ModelAndView mv = new ModelAndView("jdone/log/slowSqlList");
		return mv;
	}

	@RequestMapping("/slowTransactionList")
	public ModelAndView slowTransactionList() {
		ModelAndView mv = new ModelAndView("jdone/log/slowTransactionList");
		return mv;
	}

	@RequestMapping("/getSlowSqlData")
	@ResponseBody
	public Map<String, Object> getSlowSqlData(HttpServletRequest request, JdoneLogSlowSql slowSql, int page, int rows,
			@RequestParam(required = false) String sendStartTime, @RequestParam(required = false) String sendEndTime)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		// Serialising the bound entity and reading it back gives a map of its properties, which
		// selectByParamMap takes together with the added time keys.
		Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(slowSql));
		// A date-only start is extended to the start of that day and the end to its last second,
		// so both bounding days are included in the range.
		if (StringUtils.isNotEmpty(sendStartTime)) {
			sendStartTime = sendStartTime + "  00:00:00";
		}
		if (StringUtils.isNotEmpty(sendEndTime)) {
			sendEndTime = sendEndTime + "  23:59:59";
		}
		// An empty or absent bound is passed to parseDateTime unchanged.
		param.put("sendStartTime", DateUtil.parseDateTime(sendStartTime));
		param.put("sendEndTime", DateUtil.parseDateTime(sendEndTime));
		PageDataResultSet<JdoneLogSlowSql> list = slowSqlService.selectByParamMap(page, rows, param, "tjxgsj DESC");
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}

	@RequestMapping("/getSlowTransactionData")
	@ResponseBody
	public Map<String, Object> getSlowTransactionData(HttpServletRequest request, JdoneLogSlowTransaction slowTransaction, int page, int rows,
			@RequestParam(required = false) String sendStartTime, @RequestParam(required = false) String sendEndTime)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		// Performs the same conversion as getSlowSqlData, for the transaction entity.
		Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(slowTransaction));
		if (StringUtils.isNotEmpty(sendStartTime)) {
			sendStartTime = sendStartTime + "  00:00:00";
		}
		if (StringUtils.isNotEmpty(sendEndTime)) {
			sendEndTime = sendEndTime + "  23:59:59";
		}
		param.put("sendStartTime", DateUtil.parseDateTime(sendStartTime));
		param.put("sendEndTime", DateUtil.parseDateTime(sendEndTime));
		PageDataResultSet<JdoneLogSlowTransaction> list = slowTransactionService.selectByParamMap(page, rows, param, "tjxgsj DESC");
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}

	@RequestMapping("/logSlowSqlForm")
	public String logSlowSqlForm(JdoneLogSlowSql slowSql, Model model) {
		// With an id, the bound object is replaced by the stored record; without one, the bound
		// object reaches the form as is.
		if (StringUtils.isNotEmpty(slowSql.getId())) {
			slowSql = slowSqlService.findById(slowSql.getId());
		}
		model.addAttribute("slowSql", slowSql);
		return "jdone/log/slowSqlForm";
	}

	@RequestMapping("/logSlowTransactionForm")
	public String logSlowTransactionForm(JdoneLogSlowTransaction slowTransaction, Model model) {
		// Follows the same pattern as logSlowSqlForm, under the model key "slowTransaction".
		if (StringUtils.isNotEmpty(slowTransaction.getId())) {
			slowTransaction = slowTransactionService.findById(slowTransaction.getId());
		}
		model.addAttribute("slowTransaction", slowTransaction);
		return "jdone/log/slowTransactionForm";
	}
}
