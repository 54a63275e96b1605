/*
 * Spring MVC controller under /db/resGroup for resource groups. It serves a form page, lookup by
 * id, paged and full lists, save, delete and tree data, and delegates every data operation to
 * JdoneDBResGroupService.
 */
package com.sydanex.jdone.modules.db.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;
import com.sydanex.jdone.modules.db.service.JdoneDBResGroupService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 资源分组信息
 */
@Controller
@RequestMapping("/db/resGroup")
public class DBResGroupController {
	
    protected Logger logger = LoggerFactory.getLogger(DBResGroupController.class);
    
    @Autowired
    private JdoneDBResGroupService jdoneResGroupService;
	
	@RequestMapping("/findById")
	@ResponseBody
	public JdoneDBResGroup get(JdoneDBResGroup resGroup, Model model) {
		JdoneDBResGroup entity = null;
		if (null != resGroup) {
			String id = resGroup.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = jdoneResGroupService.findById(id);
			}
		}
		return entity;
	}

	@RequestMapping("/resGroupForm")
    public String resGroupForm(JdoneDBResGroup resGroup, Model model) {
		model.addAttribute("resGroup", resGroup);
        return "jdone/db/resGroupForm";
    }
	
	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneDBResGroup resGroup, Model model, int page, int rows) {
		logger.info("ResGroupController.findPageList.start!");
		Map<String, Object> result = new HashMap<>(0);
		PageDataResultSet<JdoneDBResGroup> list = jdoneResGroupService.getEntityPageData(page, rows, resGroup, "");
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		
		return result;
	}
	
	@RequestMapping("/findAll")
	@ResponseBody
	public List<JdoneDBResGroup> findAll(JdoneDBResGroup resGroup, Model model) {
		return jdoneResGroupService.findList(resGroup, null);
	}
	
	@RequestMapping(value = "/save", produces = "application/json")
	@ResponseBody
	public Map<String, Object> save(JdoneDBResGroup resGroup, Model model) {
		Map<String, Object> result = new HashMap<>(0);
		try {
			if (StringUtils.isNotEmpty(resGroup.getId())) {
				jdoneResGroupService.updateGroupAndChild(resGroup);
			} else {
				resGroup.setId(StringUtils.getGuid32());
				jdoneResGroupService.save(resGroup);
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
	
	@RequestMapping("/delete")
	public String delete(JdoneDBResGroup resGroup) {
		jdoneResGroupService.deleteById(resGroup.getId());
		return "jdone/db/resourceList";
	}
	
	@ResponseBody
	@RequestMapping("treeData")
	public List<Map<String, Object>> treeData(HttpServletResponse response) {
		return jdoneResGroupService.getResGroupTree();
	}

}
