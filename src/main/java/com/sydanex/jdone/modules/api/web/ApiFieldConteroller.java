/*
 * Serves the admin pages and JSON endpoints for three kinds of records tied to an API: request
 * parameters, return fields and API groups. Each kind has a page handler that returns a view name,
 * and a paged list endpoint that wraps the service's page data into a rows/total map. It also has
 * a form handler that loads the stored record when a key is given, plus save and delete endpoints
 * that report a success flag and a message. Save picks insert or update by whether the submitted
 * id is empty, so edit forms must post the id back.
 */
package com.sydanex.jdone.modules.api.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.api.entity.JdoneApiFieldParam;
import com.sydanex.jdone.modules.api.entity.JdoneApiFieldRtn;
import com.sydanex.jdone.modules.api.entity.JdoneApiGroup;
import com.sydanex.jdone.modules.api.service.JdoneApiFieldParamService;
import com.sydanex.jdone.modules.api.service.JdoneApiFieldRtnService;
import com.sydanex.jdone.modules.api.service.JdoneApiGroupService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api/field")
public class ApiFieldConteroller {

	/**
	 * One injected service per record kind; the controller keeps no per-request state of its own.
	 */
	@Autowired
	private JdoneApiFieldParamService apiFieldParamService;
	@Autowired
	private JdoneApiFieldRtnService apiFieldRtnService;
	@Autowired
	private JdoneApiGroupService apiGroupService;
	
	/**
	 * These three handlers only pick the view; the grid inside each page fetches its data
	 * separately through the matching find…PageList endpoint.
	 */
	@RequestMapping(value = "/paramList")
	public String paramList() {
		return "jdone/api/field/paramList";
	}
	
	@RequestMapping(value = "/rtnList")
	public String rtnList() {
		return "jdone/api/field/rtnList";
	}
	
	@RequestMapping(value = "/groupList")
	public String groupList() {
		return "jdone/api/field/groupList";
	}
	
	/**
	 * Builds the two-key map a paging grid reads: "rows" holds the current page's entities and
	 * "total" the full match count. The bound entity's filled fields serve as the filter passed to
	 * the service, and page and rows are the page number and page size, passed on unchanged.
	 */
	@ResponseBody
	@RequestMapping(value = "/findparamPageList")
	public Map<String, Object> findparamPageList(JdoneApiFieldParam apiFieldParam, Model model, int page, int rows) {
		Map<String, Object> map = new HashMap<String, Object>();
		PageDataResultSet<JdoneApiFieldParam> list = apiFieldParamService.getEntityPageData(page, rows, apiFieldParam,
				null);
		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
	}
	
	/**
	 * Same rows/total shape as findparamPageList, for return fields.
	 */
	@ResponseBody
	@RequestMapping(value = "/findrtnPageList")
	public Map<String, Object> findrtnPageList(JdoneApiFieldRtn apiFieldRtn, Model model, int page, int rows) {
		Map<String, Object> map = new HashMap<String, Object>();
		PageDataResultSet<JdoneApiFieldRtn> list = apiFieldRtnService.getEntityPageData(page, rows, apiFieldRtn,
				null);
		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
	}
	
	/**
	 * Same rows/total shape as findparamPageList, for API groups.
	 */
	@ResponseBody
	@RequestMapping(value = "/findgroupPageList")
	public Map<String, Object> findgroupPageList(JdoneApiGroup apiGroup, Model model, int page, int rows) {
		Map<String, Object> map = new HashMap<String, Object>();
		PageDataResultSet<JdoneApiGroup> list = apiGroupService.getEntityPageData(page, rows, apiGroup,
				null);
		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
	}
	
	/**
	 * One form serves both add and edit. With an empty id the bound, mostly blank entity is shown
	 * and bs holds the add label. With an id, the stored record replaces it and bs becomes the
	 * edit label. fl is handed to the view untouched.
	 */
	@RequestMapping(value = "/addorUpparamForm")
	public String addorUpparamForm(JdoneApiFieldParam apiFieldParam, String fl, Model model) {
		String bs = "新增";
		if (StringUtils.isNotEmpty(apiFieldParam.getId())) {
			apiFieldParam = apiFieldParamService.findById(apiFieldParam.getId());
			bs = "修改";
		}
		model.addAttribute("apiFieldParam", apiFieldParam);
		model.addAttribute("bs", bs);
		model.addAttribute("fl", fl);
		return "jdone/api/field/addorUpparamForm";
	}
	
	/**
	 * Mirrors addorUpparamForm for return fields, including the fl pass-through.
	 */
	@RequestMapping(value = "/addorUprtnForm")
	public String addorUprtnForm(JdoneApiFieldRtn apiFieldRtn, String fl, Model model) {
		String bs = "新增";
		if (StringUtils.isNotEmpty(apiFieldRtn.getId())) {
			apiFieldRtn = apiFieldRtnService.findById(apiFieldRtn.getId());
			bs = "修改";
		}
		model.addAttribute("apiFieldRtn", apiFieldRtn);
		model.addAttribute("bs", bs);
		model.addAttribute("fl", fl);
		return "jdone/api/field/addorUprtnForm";
	}
	
	/**
	 * Unlike the other two forms, the stored group is looked up by groupMark, not id, so an edit
	 * link must supply the group mark.
	 */
	@RequestMapping(value = "/addorUpgroupForm")
	public String addorUpgroupForm(JdoneApiGroup apiGroup, Model model) {
		String bs = "新增";
		if (StringUtils.isNotEmpty(apiGroup.getGroupMark())) {
			apiGroup = apiGroupService.findApiGroupMark(apiGroup.getGroupMark());
			bs = "修改";
		}
		model.addAttribute("apiGroup", apiGroup);
		model.addAttribute("bs", bs);
		return "jdone/api/field/addorUpgroupForm";
	}
	
	
	@RequestMapping(value = "/saveparam", produces = "application/json")
	@ResponseBody	
	public Map<String, Object> saveparam(JdoneApiFieldParam apiFieldParam) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		String msg = "";
		try {
			// A non-empty id means edit. Only updateTime is set here; createTime and dataFlag are
			// saved as the request posted them.
			if (StringUtils.isNotEmpty(apiFieldParam.getId())) {
				msg = "修改";
				apiFieldParam.setUpdateTime(new Date());
				apiFieldParamService.update(apiFieldParam);
				result.put("success", true);
				result.put("msg", msg + "成功");
			} else {
				// An insert is refused when the same apiId already has a parameter with this name.
				// For example, adding "pageNo" twice to one API returns success false on the
				// second call and saves nothing.
				List<JdoneApiFieldParam> fieldParams = apiFieldParamService.findByname(apiFieldParam.getApiId(), apiFieldParam.getParamName());
				if (fieldParams.size() > 0) {
					msg = "新增";
					result.put("success", false);
					result.put("msg", msg + "失败,该参数值已存在，不可重复增加！");
				}else {
					msg = "新增";
					// New rows get dataFlag "0", create and update times from two separate new
					// Date() calls, and a generated id from getGuid32, all set before save.
					apiFieldParam.setDataFlag("0");
					apiFieldParam.setCreateTime(new Date());
					apiFieldParam.setUpdateTime(new Date());
					apiFieldParam.setId(StringUtils.getGuid32());
					apiFieldParamService.save(apiFieldParam); 
					result.put("success", true);
					result.put("msg", msg + "成功");
				}
				
			}
		} catch (Exception e) {
			// Any exception becomes success false with msg prefixed by whatever label was set
			// before the failure. If findByname throws, msg is still empty, so the reply carries
			// only the failure word.
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", msg + "失败");
		}
		return result;
	}
	
	@RequestMapping(value = "/savertn", produces = "application/json")
	@ResponseBody	
	public Map<String, Object> savertn(JdoneApiFieldRtn apiFieldRtn) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		String msg = "";
		try {
			if (StringUtils.isNotEmpty(apiFieldRtn.getId())) {
				msg = "修改";
				apiFieldRtn.setUpdateTime(new Date());
				apiFieldRtnService.update(apiFieldRtn);
				result.put("success", true);
				result.put("msg", msg + "成功");
			} else {
				List<JdoneApiFieldRtn> fileRtns = apiFieldRtnService.findByname(apiFieldRtn.getApiId(),apiFieldRtn.getFieldName());
				if (fileRtns.size() > 0) {
					msg = "新增";
					result.put("success", false);
					result.put("msg", msg + "失败,该参数值已存在，不可重复增加！");
				}else {
					msg = "新增";
					apiFieldRtn.setDataFlag("0");
					apiFieldRtn.setCreateTime(new Date());
					apiFieldRtn.setUpdateTime(new Date());
					apiFieldRtn.setId(StringUtils.getGuid32());
					apiFieldRtnService.save(apiFieldRtn); 
					result.put("success", true);
					result.put("msg", msg + "成功");
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", msg + "失败");
		}
		return result;
	}
	
	@RequestMapping(value = "/savegroup", produces = "application/json")
	@ResponseBody	
	public Map<String, Object> savegroup(JdoneApiGroup apiGroup) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		String msg = "";
		try {
			if (StringUtils.isNotEmpty(apiGroup.getId())) {
				msg = "修改";
				apiGroup.setUpdateTime(new Date());
				apiGroupService.update(apiGroup);
			} else {
				msg = "新增";
				apiGroup.setDataFlag("0");
				apiGroup.setCreateTime(new Date());
				apiGroup.setUpdateTime(new Date());
				apiGroup.setId(StringUtils.getGuid32());
				apiGroupService.save(apiGroup); 
			}
			result.put("success", true);
			result.put("msg", msg + "成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", msg + "失败");
		}
		return result;
	}
	
	@RequestMapping(value = "/deleteparam", produces = "application/json")
	@ResponseBody	
	public Map<String, Object> deleteparam(JdoneApiFieldParam apiFieldParam) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			String[] ids = apiFieldParam.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					apiFieldParamService.deleteById(id);
				}
			}
			result.put("success", true);
			result.put("msg","删除成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "删除失败");
		}
		return result;
	}
	
	@RequestMapping(value = "/deletertn", produces = "application/json")
	@ResponseBody	
	public Map<String, Object> deletertn(JdoneApiFieldRtn apiFieldRtn) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			String[] ids = apiFieldRtn.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					apiFieldRtnService.deleteById(id);
				}
			}
			result.put("success", true);
			result.put("msg","删除成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "删除失败");
		}
		return result;
	}
	
	@RequestMapping(value = "/deletegroup", produces = "application/json")
	@ResponseBody	
	public Map<String, Object> deletegroup(JdoneApiGroup apiGroup) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			String[] ids = apiGroup.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					apiGroupService.deleteById(id);
				}
			}
			result.put("success", true);
			result.put("msg","删除成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "删除失败");
		}
		return result;
	}
	
	
	/**
	 * Accepts POST only. apiId is read raw from the request, so it is null when absent, and is
	 * passed to the service as is. The list is returned directly as a JSON array, not wrapped in
	 * the rows/total map.
	 */
	@RequestMapping(value = "/getApiRtnList",method = RequestMethod.POST, produces = "application/json")
	@ResponseBody
	public List<JdoneApiFieldRtn> getApiRtnList(HttpServletRequest request) throws Exception {
		String apiId = request.getParameter("apiId");
		List<JdoneApiFieldRtn> result = apiFieldRtnService.getApiFieldRtns(apiId);
		return result;
	}
}
