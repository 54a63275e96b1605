/*
 * Serves the admin pages and JSON endpoints under /api/outer for outer API definitions, plus a
 * path that turns an outer API into a new inner API. Grid, lookup, save and delete endpoints
 * follow the same pattern: bind request parameters onto an entity, call JdoneApiOuterService, and
 * answer with a map holding "success" and "msg" or "rows" and "total". findouter checks whether a
 * group still holds outer or inner APIs, depending on mark. getinner loads an outer API together
 * with the inner-API groups for a form, and savegetinner then always inserts the posted inner API
 * as a new record.
 */
package com.sydanex.jdone.modules.api.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.api.entity.JdoneApiInner;
import com.sydanex.jdone.modules.api.entity.JdoneApiOuter;
import com.sydanex.jdone.modules.api.service.JdoneApiInnerService;
import com.sydanex.jdone.modules.api.service.JdoneApiOuterService;
import com.sydanex.jdone.modules.sys.entity.JdoneSysGroup;
import com.sydanex.jdone.modules.sys.service.JdoneSysGroupService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/api/outer")
public class ApiOuterConteroller {

	@Autowired
	private JdoneApiOuterService apiOuterService;

	@Autowired
	private JdoneSysGroupService sysGroupService;

	@Autowired
	private JdoneApiInnerService apiInnerService;
	
	@RequestMapping(value = "/outerListNew")
	public String outerList() {
		return "jdone/api/outer/outerListNew";
	}

	@RequestMapping(value = "/outerList")
	public ModelAndView outerList(String id, String flag) {
		ModelAndView view = new ModelAndView("jdone/api/outer/outerList");
		view.addObject("id", id);
		return view;
	}

	/**
	 * 分页列表查询
	 */
	@ResponseBody
	@RequestMapping(value = "/findPageList")
	public Map<String, Object> findPageList(JdoneApiOuter apiOuter,
			Model model, int page, int rows) {
		// page and rows are primitive int, so Spring cannot bind a request without them. "rows"
		// holds the service's page data and "total" its total count.
		Map<String, Object> map = new HashMap<>();
		// 获取分页数据
		PageDataResultSet<JdoneApiOuter> list = this.apiOuterService
				.getEntityPageData(page, rows, apiOuter, null);
		// 返回前台
		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
	}

	@RequestMapping(value = "/findouter", produces = "application/json")
	@ResponseBody
	public Map<String, Object> findouter(String groupId, String mark) {
		Map<String, Object> result = new HashMap<>(0);
		String msg = "";
		// sizes stays 0 when mark is neither "outer" nor "inner", so such a call answers
		// success=false as if the group were empty. success=true means the group still holds
		// records and must not be deleted.
		int sizes = 0;
		try {
			if ("outer".equals(mark)) {
				List<JdoneApiOuter> apiOuter = this.apiOuterService
						.findbygroupId(groupId);
				sizes = apiOuter.size();
			} else if ("inner".equals(mark)) {
				List<JdoneApiInner> apiInner = this.apiInnerService
						.findbygroupId(groupId);
				sizes = apiInner.size();
			}
			if (sizes > 0) {
				result.put("success", true);
				result.put("msg", msg + "该分组下有数据，不可删除");
			} else {
				result.put("success", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", msg + "失败");
		}
		return result;
	}

	@RequestMapping(value = "/addorUpwbjkglForm")
	public String addorUpwbjkglForm(JdoneApiOuter apiOuter, Model model) {

		// bs labels the form "新增" (add), or "修改" (edit) once an id is posted and the stored record
		// replaces the bound one.
		String bs = "新增";

		if (StringUtils.isNotEmpty(apiOuter.getId())) {
			apiOuter = this.apiOuterService.findById(apiOuter.getId());
			bs = "修改";
		}
		// Only groups with business mark "wbjk" are offered here.
		List<JdoneSysGroup> apiGroups = this.sysGroupService.findBizMark("wbjk");
		if (apiGroups != null && apiGroups.size() > 0) {
			model.addAttribute("apiGroups", apiGroups);
		}
		model.addAttribute("apiOuter", apiOuter);
		model.addAttribute("bs", bs);
		return "jdone/api/outer/addorUpwbjkglForm";
	}

	@RequestMapping(value = "/findById")
	@ResponseBody
	public JdoneApiOuter wbjkglUpdateForm(JdoneApiOuter apiOuter) {
		// Returns null without calling the service when no id is posted.
		JdoneApiOuter entity = null;
		if (StringUtils.isNotEmpty(apiOuter.getId())) {
			entity = this.apiOuterService.findById(apiOuter.getId());
		}
		return entity;
	}

	@RequestMapping("/save")
	@ResponseBody
	public Map<String, Object> save(JdoneApiOuter apiOuter) {
		Map<String, Object> result = new HashMap<>(0);
		// An update sets only updateTime. An insert sets createTime and a new id, but, unlike the
		// inner-API inserts, neither dataFlag nor updateTime.
		if (StringUtils.isNotEmpty(apiOuter.getId())) {
			apiOuter.setUpdateTime(new Date());
			this.apiOuterService.update(apiOuter);
			result.put("success", true);
			result.put("msg", "修改成功！");
		} else {
			apiOuter.setCreateTime(new Date());
			apiOuter.setId(StringUtils.getGuid32());
			this.apiOuterService.save(apiOuter);
			result.put("success", true);
			result.put("msg", "新增成功！");
		}
		return result;
	}

	@RequestMapping("/findouterbymark")
	@ResponseBody
	public Map<String, Object> findouterbymark(String serviceMark) {
		Map<String, Object> result = new HashMap<>(0);
		String msg = "";
		try {
			// success=true means an outer API with this service mark already exists.
			JdoneApiOuter apiOuter = this.apiOuterService
					.findbyMark(serviceMark);
			if (apiOuter != null) {
				result.put("success", true);
				result.put("msg", msg + "接口标识已存在请勿重复增加");
			} else {
				result.put("success", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", msg + "失败");
		}
		return result;
	}

	@RequestMapping(value = "/delete", produces = "application/json")
	@ResponseBody
	public Map<String, Object> delete(JdoneApiOuter apiOuter) {
		Map<String, Object> result = new HashMap<>(0);
		try {
			// Ids are comma-separated, as in the inner deletes. A failure part-way leaves the
			// earlier ids already handed to deleteById and reports "删除失败".
			String[] ids = apiOuter.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					this.apiOuterService.deleteById(id);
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

	@RequestMapping("/getinner")
	public String getinner(JdoneApiOuter apiOuter, Model model) {
		// The bound outer API is replaced by the stored record with that id, and the group list
		// uses the inner mark "nbjk" because the form produces an inner API.
		apiOuter = this.apiOuterService.findById(apiOuter.getId());
		List<JdoneSysGroup> apiGroups = this.sysGroupService.findBizMark("nbjk");
		if (apiGroups != null && apiGroups.size() > 0) {
			model.addAttribute("apiGroups", apiGroups);
		}
		model.addAttribute("apiOuter", apiOuter);
		return "jdone/api/outer/getinner";
	}

	@RequestMapping(value = "/savegetinner", produces = "application/json")
	@ResponseBody
	public Map<String, Object> savegetinner(JdoneApiInner apiInner) {
		Map<String, Object> result = new HashMap<>(0);
		String msg = "";
		try {
			// msg is set inside the try, so both outcomes read as "新增成功" or "新增失败". Any posted id
			// is overwritten, so this handler only ever inserts, with dataFlag "0" and both
			// timestamps set to now.
			msg = "新增";
			apiInner.setDataFlag("0");
			apiInner.setCreateTime(new Date());
			apiInner.setUpdateTime(new Date());
			apiInner.setId(StringUtils.getGuid32());
			this.apiInnerService.save(apiInner);
			result.put("success", true);
			result.put("msg", msg + "成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", msg + "失败");
		}
		return result;
	}

}
