/*
 * Controller for region records that serves list and form pages, a JSON endpoint returning every
 * region with its count, and paged queries. It also saves, fetches and deletes regions by id
 * through JdoneSysRegionService. save chooses between insert and update by whether the bound
 * entity carries an id, and stamps the session user's login id.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRegion;
import com.sydanex.jdone.modules.sys.service.JdoneSysRegionService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * <b>中文含义:</b><br>区域信息管理<br>
 * <b>功能描述:</b><br>
 * 区域信息管理<br>
 *
 */

@Controller
@RequestMapping({"/sys/region"})
public class SysRegionController {

	@Autowired
	private JdoneSysRegionService sysRegionService;

	// Logger used to trace entry into save.
	private Logger log = LoggerFactory.getLogger(SysRegionController.class);

	@RequestMapping({"/regionList"})
	public String regionList() {
		return "jdone/sys/region/regionList";
	}

	// Returns every region with no paging; total is simply the list size.
	@RequestMapping(value = {"/dis_management"}, produces = {"application/json"})
	@ResponseBody
	public Map<String, Object> management() {

		Map<String, Object> result = new HashMap<>();
		List<JdoneSysRegion> list = this.sysRegionService.findList(null, null);
		result.put("total", Integer.valueOf(list.size()));
		result.put("rows", list);
		return result;
	}

	// The bound entity goes to the form as submitted, so request fields prefill it.
	@RequestMapping({"/regionForm"})
	public String regionForm(JdoneSysRegion sysRegion, Model model) {
		model.addAttribute("sysRegion", sysRegion);
		return "jdone/sys/region/regionForm";
	}

	@RequestMapping({"/save"})
	@ResponseBody
	public JdoneSysRegion save(JdoneSysRegion sysRegion) {
		this.log.info("SysRegionController.save.start!", new Object[0]);
		SessionUser user = WebContext.getSessionUser();
		// An update stamps only the updating user; an insert stamps both users and a new id from
		// StringUtils.getGuid32. The returned entity carries that id.
		if (StringUtils.isNotEmpty(sysRegion.getId())) {
			sysRegion.setUpdateUserId(user.getLoginId());
			this.sysRegionService.update(sysRegion);
		} else {
			sysRegion.setCreateUserId(user.getLoginId());
			sysRegion.setUpdateUserId(user.getLoginId());
			sysRegion.setId(StringUtils.getGuid32());
			this.sysRegionService.save(sysRegion);
		}
		return sysRegion;
	}

	@RequestMapping({"/delete"})
	@ResponseBody
	public String delete(JdoneSysRegion sysRegion) {
		// id is a comma-separated list, and each id is deleted by its own service call. Because of
		// @ResponseBody, the view name is written as the response body.
		String[] ids = sysRegion.getId().split(",");
		if (ids.length > 0) {
			for (String id : ids) {
				this.sysRegionService.deleteById(id);
			}
			return "jdone/sys/region/regionList";
		}
		return "jdone/sys/region/regionList";
	}

	@RequestMapping({"/findById"})
	@ResponseBody
	public JdoneSysRegion get(JdoneSysRegion sysRegion, Model model) {
		// Null is returned when no id was supplied.
		JdoneSysRegion entity = null;
		if (sysRegion != null) {
			String id = sysRegion.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = (JdoneSysRegion) this.sysRegionService.findById(id);
			}
		}
		return entity;
	}

	@ResponseBody
	@RequestMapping({"/findPageList"})
	public Map<String, Object> findPageList(JdoneSysRegion sysRegion, Model model, int page, int rows) {
		Map<String, Object> map = new HashMap<>();
		// The bound entity itself serves as the page filter.
		PageDataResultSet<JdoneSysRegion> list = this.sysRegionService.getEntityPageData(page, rows, sysRegion, null);
		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
	}
}
