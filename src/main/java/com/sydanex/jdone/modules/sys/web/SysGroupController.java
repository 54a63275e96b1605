/*
 * Handles group records: it supplies the group tree for a bizMark, opens an add-or-edit form,
 * saves, and deletes groups by id. Both the form and savegroup treat an empty bound id as add and
 * any other id as edit. The JSON responses carry a success flag and a msg built from the action
 * label plus 成功 or 失败.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.utils.StringUtils;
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

@Controller
@RequestMapping("/sys/group")
public class SysGroupController {

	@Autowired
	private JdoneSysGroupService sysGroupService;

	@SuppressWarnings("unchecked")
	@RequestMapping(value = "/getInnerTreeData", produces = { "application/json" })
	@ResponseBody
	public List<Map<String, Object>> getInnerTreeData(String bizMark) throws Exception {
		return sysGroupService.getInnerTreeData(bizMark);
	}
	
	@RequestMapping("/addorUpgroupForm")
	public String addorUpgroupForm(JdoneSysGroup sysGroup, Model model){
		// bs is the add/edit label for the form. When an id is given, the bound object is replaced
		// by the stored record, so the form opens prefilled.
		String bs="新增";
		if (StringUtils.isNotEmpty(sysGroup.getId())) {
			sysGroup=sysGroupService.findById(sysGroup.getId());
			bs="修改";
		}
		model.addAttribute("sysGroup", sysGroup);
		model.addAttribute("bs", bs);
		return "jdone/sys/group/addorUpgroupForm";
	}
	
	
	@RequestMapping(value = "/savegroup", produces = { "application/json" })
	@ResponseBody
	public Map<String, Object> savegroup(JdoneSysGroup sysGroup){
		Map<String, Object> result = new HashMap<String, Object>(0);
		String msg="";
		try {
			// An edit only refreshes updateTime before update. A new group gets dataFlag "0", both
			// timestamps and a fresh id before save.
			if (StringUtils.isNotEmpty(sysGroup.getId())) {
				msg="修改";
				sysGroup.setUpdateTime(new Date());
				sysGroupService.update(sysGroup);
			}else {
				msg="新增";
				sysGroup.setDataFlag("0");
				sysGroup.setCreateTime(new Date());
				sysGroup.setUpdateTime(new Date());
				sysGroup.setId(StringUtils.getGuid32());
				sysGroupService.save(sysGroup);
			}
			result.put("success", true);
			result.put("msg", msg+"成功");
			
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			// msg is set before any service call, so the failure message names the action that
			// failed.
			result.put("msg", msg+"失败");
		}
		
		return result;
	}
	
	@RequestMapping("/deletegroup")
	@ResponseBody
	public Map<String, Object> deletegroup(JdoneSysGroup sysGroup){
		Map<String, Object> result = new HashMap<String, Object>(0);
		String msg="";
		// id may hold several comma-separated ids, e.g. "g1,g2", and each is removed by its own
		// deleteById call.
		String[] ids=sysGroup.getId().split(",");
		try {
			if (ids.length>0) {
				msg="删除";
				for (String id : ids) {
					sysGroupService.deleteById(id);
				}
			}
			result.put("success", true);
			result.put("msg", msg+"成功");
			
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", msg+"失败");
		}
		
		return result;
	}
	
}
