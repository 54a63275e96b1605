/*
 * Manages operation log configuration records through a list view, a form view and JSON endpoints
 * for lookup, paging, save and delete. Lookups go to the service by id or by servlet path. Paging
 * passes the bound entity itself as the filter with no sort order. Save picks update or insert by
 * whether the id is filled, and delete accepts several ids joined by commas. Save and delete catch
 * any exception and answer with success false and a message instead of an error status.
 */
package com.sydanex.jdone.modules.log.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.log.entity.JdoneLogConfOperation;
import com.sydanex.jdone.modules.log.service.JdoneLogConfOperationService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 日志配置-operation controller
 */
@Controller
@RequestMapping("/log/conf/operation")
public class JdoneLogConfOperationController {

	/**
	 * Used only by findPageList, to log entry to that handler.
	 */
	protected Logger logger = LoggerFactory.getLogger(JdoneLogConfOperationController.class);

	@Autowired
	private JdoneLogConfOperationService jdoneLogConfOperationService;

	@RequestMapping("/logConfList")
	public String logConfList() {
		return "jdone/log/logConfOperationList";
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
	public JdoneLogConfOperation findById(JdoneLogConfOperation logConf, Model model) {
		// Stays null when no entity or no id is supplied, so no lookup runs on an empty key.
		JdoneLogConfOperation entity = null;
		if (logConf != null) {
			String id = logConf.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = jdoneLogConfOperationService.findById(id);
			}
		}
		return entity;
	}

	@RequestMapping(value = "/findByServletPath")
	@ResponseBody
	public JdoneLogConfOperation findByServletPath(JdoneLogConfOperation logConf, Model model) {
		// Several records may share a servlet path; only the first in the service's order is
		// returned, and when none match a new blank entity is returned instead of null.
		List<JdoneLogConfOperation> logConfList = jdoneLogConfOperationService.findByServletPath(logConf.getServletPath());
		return logConfList.size() == 0 ? new JdoneLogConfOperation() : logConfList.get(0);
	}

	@RequestMapping("/logConfForm")
	public String logConfForm(JdoneLogConfOperation logConf, Model model) {
		// Only the fields bound from the request reach the form; the stored record is not reloaded
		// here.
		model.addAttribute("logConf", logConf);
		return "jdone/log/logConfOperationForm";
	}

	@RequestMapping(value = "/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneLogConfOperation logConf, Model model, int page, int rows) {
		logger.info("JdoneLogConfOperationController.findPageList.start!");
		Map<String, Object> result = new HashMap<String, Object>(0);
		// The bound entity acts as the filter, and null leaves ordering to the service.
		PageDataResultSet<JdoneLogConfOperation> list = jdoneLogConfOperationService.getEntityPageData(page, rows, logConf, null);
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}

	@RequestMapping(value = "/save", produces = { "application/json" })
	@ResponseBody
	public Map<String, Object> save(JdoneLogConfOperation logConf, Model model) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// A filled id means the record is updated; an empty id means insert, with a fresh id
			// from getGuid32 assigned first so the saved row always has one.
			if (StringUtils.isNotEmpty(logConf.getId())) {
				jdoneLogConfOperationService.update(logConf);
			} else {
				logConf.setId(StringUtils.getGuid32());
				jdoneLogConfOperationService.save(logConf);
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
	public Map<String, Object> delete(JdoneLogConfOperation logConf) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// Ids arrive as one comma-separated string, so "a,b" leads to two deleteById calls; a
			// null id makes split throw, which the catch reports as failure. An exception ends the
			// loop after earlier ids were already passed to the service.
			String[] ids = logConf.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					jdoneLogConfOperationService.deleteById(id);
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
