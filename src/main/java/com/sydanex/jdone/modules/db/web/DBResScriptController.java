/*
 * Spring MVC controller under /db/resScript for resource scripts. Page handlers put the bound
 * JdoneDBResScript into the model and pick a view. Save and delete call combined service
 * operations named for the script together with its fields or resources. testScript returns the
 * service's report on whether a script runs.
 */
package com.sydanex.jdone.modules.db.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.db.entity.JdoneDBResScript;
import com.sydanex.jdone.modules.db.service.JdoneDBResScriptService;
import com.sydanex.jdone.modules.db.service.JdoneDBResourceService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 资源脚本信息
 */
@Controller
@RequestMapping("/db/resScript")
public class DBResScriptController {
	
    protected Logger logger = LoggerFactory.getLogger(DBResScriptController.class);
    
    @Autowired
    private JdoneDBResScriptService jdoneResScriptService;
    
    @Autowired
	private JdoneDBResourceService jdoneResourceService;

	@RequestMapping("/resScriptList")
    public String resScriptList(JdoneDBResScript resScript, Model model) {
		model.addAttribute("resScript", resScript);
        return "jdone/db/resScriptList";
    }
	
	@RequestMapping("/findById")
	@ResponseBody
	public JdoneDBResScript get(JdoneDBResScript resScript, Model model) {
		JdoneDBResScript entity = null;
		if (null != resScript) {
			String id = resScript.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = jdoneResScriptService.findById(id);
			}
		}
		return entity;
	}

	@RequestMapping("/resScriptForm")
    public String resScriptForm(JdoneDBResScript resScript, Model model) {
		model.addAttribute("resScript", resScript);
		if (resScript.getId() == null) {
			return "jdone/db/resScriptAddForm";
		}
        return "jdone/db/resScriptEditForm";
    }
	
	@RequestMapping("/resScriptRefList")
	public String resScriptRefList(JdoneDBResScript resScript, Model model) {
		model.addAttribute("resScript", resScript);
		return "jdone/db/resScriptRefList";
	}
	
	@RequestMapping("/resScriptRefForm")
	public String resScriptRefForm(JdoneDBResScript resScript, Model model) {
		model.addAttribute("resScript", resScript);
		return "jdone/db/resScriptRefForm";
	}
	
	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneDBResScript resScript, Model model, int page, int rows) {
		logger.info("ResScriptController.findPageList.start!");
		Map<String, Object> result = new HashMap<>(0);
		// Passes null as the last argument, where the field and group controllers pass an empty
		// string.
		PageDataResultSet<JdoneDBResScript> list = jdoneResScriptService.getEntityPageData(page, rows, resScript, null);
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		
		return result;
	}
	
	@RequestMapping(value = "/save", produces = "application/json")
	@ResponseBody
	public Map<String, Object> save(JdoneDBResScript resScript, Model model) {
		logger.info("ResScriptController.save.start!");
		Map<String, Object> result = new HashMap<>(0);
		try {
			if (StringUtils.isNotEmpty(resScript.getId())) {
				jdoneResScriptService.updateScriptAndRes(resScript);
			} else {
				jdoneResScriptService.saveScriptAndField(resScript);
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
	
	@RequestMapping(value = "/delete", produces = "application/json")
	@ResponseBody
	public Map<String, Object> delete(JdoneDBResScript resScript) {
		Map<String, Object> result = new HashMap<>(0);
		try {
			String[] ids = resScript.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					jdoneResScriptService.deleteScriptAndField(id);
				}
			}
			result.put("success", true);
			result.put("msg", "删除成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "删除失败");
		}
		logger.info("ResScriptController.delete.end!");
		return result;
	}
	
	@RequestMapping(value = "/testScript", produces = "application/json")
	@ResponseBody
	public Map<String, Object> testScript(JdoneDBResScript resScript) {
		Map<String, Object> result = new HashMap<>(0);
		result.put("msg", jdoneResScriptService.testScript(resScript));
		return result;
	}

}
