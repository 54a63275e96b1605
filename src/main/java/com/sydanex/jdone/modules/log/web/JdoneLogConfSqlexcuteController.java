/*
 * Manages SQL execution log configuration records with list and form views, lookup by id, paging
 * with the bound entity as the filter, save, and delete of comma-separated ids. Save stamps tjxgsj
 * with the current time on both insert and update and picks the branch by whether the id is
 * filled. Save and delete turn any exception into success false with a message.
 */
package com.sydanex.jdone.modules.log.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.log.entity.JdoneLogConfSqlexcute;
import com.sydanex.jdone.modules.log.service.JdoneLogConfSqlexcuteService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 日志配置-sql controller
 */
@Controller
@RequestMapping("/log/conf/sqlexcute")
public class JdoneLogConfSqlexcuteController {

	@Autowired
	private JdoneLogConfSqlexcuteService jdoneLogConfSqlexcuteService;

	@RequestMapping("/logConfList")
	public String logConfList() {
		return "jdone/log/logConfSqlexcuteList";
	}

	/**
	 * 根据id自动
	 * 
	 * @param logConf
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/findById")
	@ResponseBody
	public JdoneLogConfSqlexcute findById(JdoneLogConfSqlexcute logConf, Model model) {
		// Null is returned when the request carries no id, and the service lookup is skipped.
		JdoneLogConfSqlexcute entity = null;
		if (logConf != null) {
			String id = logConf.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = jdoneLogConfSqlexcuteService.findById(id);
			}
		}
		return entity;
	}

	@RequestMapping("/logConfForm")
	public String logConfForm(JdoneLogConfSqlexcute logConf, Model model) {
		// Only the request-bound fields reach the form; the stored record is not reloaded.
		model.addAttribute("logConf", logConf);
		return "jdone/log/logConfSqlexcuteForm";
	}

	@RequestMapping(value = "/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneLogConfSqlexcute logConf, Model model, int page, int rows) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		// Passing null leaves the ordering to the service.
		PageDataResultSet<JdoneLogConfSqlexcute> list = jdoneLogConfSqlexcuteService.getEntityPageData(page, rows, logConf, null);
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}

	@RequestMapping(value = "/save", produces = { "application/json" })
	@ResponseBody
	public Map<String, Object> save(JdoneLogConfSqlexcute logConf, Model model) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			if (StringUtils.isNotEmpty(logConf.getId())) {
				// Both branches set tjxgsj before calling the service, so the stored value is the
				// time of the latest save.
				logConf.setTjxgsj(new Date());
				jdoneLogConfSqlexcuteService.update(logConf);
			} else {
				// A fresh id from getGuid32 is set before insert, so the new row never goes to the
				// service without an id.
				logConf.setId(StringUtils.getGuid32());
				logConf.setTjxgsj(new Date());
				jdoneLogConfSqlexcuteService.save(logConf);
			}
			result.put("success", true);
			result.put("msg", "保存成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "保存失败");
		}
		return result;
	}

	@RequestMapping(value = "/delete", produces = { "application/json" })
	@ResponseBody
	public Map<String, Object> delete(JdoneLogConfSqlexcute logConf) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// For "a,b,c", three deleteById calls run in that order; the first exception ends the
			// loop, and the response reports failure although earlier ids were already passed to
			// the service.
			String[] ids = logConf.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					jdoneLogConfSqlexcuteService.deleteById(id);
				}
			}
			result.put("success", true);
			result.put("msg", "删除成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "删除失败");
		}
		return result;
	}
}
