/*
 * Spring MVC controller under /db/resField for resource field records. Page handlers return view
 * names, and most put the bound JdoneDBResField into the model for the view. JSON handlers
 * delegate to JdoneDBResFieldService and wrap results in a map under "rows" and "total". Save and
 * delete catch exceptions and report the outcome as "success" and "msg" entries instead of failing
 * the request.
 */
package com.sydanex.jdone.modules.db.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.db.entity.JdoneDBResField;
import com.sydanex.jdone.modules.db.entity.JdoneDBResTable;
import com.sydanex.jdone.modules.db.service.JdoneDBResFieldService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 资源字段信息
 */
@Controller
@RequestMapping("/db/resField")
public class DBResFieldController {
	
    protected Logger logger = LoggerFactory.getLogger(DBResFieldController.class);
    
    @Autowired
    private JdoneDBResFieldService jdoneResFieldService;

	@RequestMapping("/resFieldList")
    public String resFieldList() {
		
        return "jdone/db/resFieldList";
    }
	
	@RequestMapping("/resFieldSyn")
    public String resFieldSyn(JdoneDBResField resField, Model model) {
		model.addAttribute("resField", resField);
        return "jdone/db/resFieldSyn";
    }
	
	@RequestMapping("/findById")
	@ResponseBody
	public JdoneDBResField get(JdoneDBResField resField, Model model) {
		JdoneDBResField entity = null;
		if (null != resField) {
			String id = resField.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = jdoneResFieldService.findById(id);
			}
		}
		return entity;
	}

	@RequestMapping("/resFieldForm")
    public String resFieldForm(JdoneDBResField resField, Model model) {
		model.addAttribute("resField", resField);
        return "jdone/db/resFieldForm";
    }
	
	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneDBResField resField, Model model, int page, int rows) {
		logger.info("ResFieldController.findPageList.start!");
		Map<String, Object> result = new HashMap<>(0);
		PageDataResultSet<JdoneDBResField> list = jdoneResFieldService.getEntityPageData(page, rows, resField, "");
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		
		return result;
	}
	
	@RequestMapping("/findAllList")
	@ResponseBody
	public Map<String, Object> findAllList(JdoneDBResField resField, Model model) {
		logger.info("ResFieldController.findPageList.start!");
		Map<String, Object> result = new HashMap<>(0);
		List<JdoneDBResField> list = jdoneResFieldService.findList(resField, null);
		result = jdoneResFieldService.getSynList(resField, list, result);
		result.put("rows", list);
		result.put("total", list.size());
		
		return result;
	}
	
	@RequestMapping("/findPkFieldList")
	@ResponseBody
	public Map<String, Object> findPkFieldList(JdoneDBResField resField, Model model) {
		logger.info("ResFieldController.findPageList.start!");
		Map<String, Object> result = new HashMap<>(0);
		List<JdoneDBResField> list = jdoneResFieldService.findList(resField, null);
		result.put("rows", list);
		result.put("total", list.size());
		return result;
	}
	
	@RequestMapping(value = "/save", produces = "application/json")
	@ResponseBody
	public Map<String, Object> save(JdoneDBResField resField, Model model) {
		Map<String, Object> result = new HashMap<>(0);
		try {
			if (StringUtils.isNotEmpty(resField.getId())) {
				jdoneResFieldService.update(resField);
			} else {
				resField.setId(StringUtils.getGuid32());
				jdoneResFieldService.save(resField);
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
	
	@RequestMapping("/updatePkField")
	@ResponseBody
	public int updatePkField(JdoneDBResField resField, Model model) {
		return jdoneResFieldService.updatePkField(resField);
	}
	
	@RequestMapping(value = "/delete", produces = "application/json")
	@ResponseBody
	public Map<String, Object> delete(JdoneDBResField resField) {
		Map<String, Object> result = new HashMap<>(0);
		try {
			String[] ids = resField.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					jdoneResFieldService.deleteById(id);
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
	
	@RequestMapping("/findRefField")
	@ResponseBody
	public Map<String, Object> findRefField(JdoneDBResTable resTable, Model model) {
		logger.info("ResTableController.findRefTable.start!");
		Map<String, Object> result = new HashMap<>(0);
		PageDataResultSet<JdoneDBResField> list = jdoneResFieldService.findRefField(resTable);
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}

}
