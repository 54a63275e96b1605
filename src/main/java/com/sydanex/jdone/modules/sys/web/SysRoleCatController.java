/*
 * Controller for role categories that looks them up by id or group mark, shows the form page,
 * saves, deletes by group mark and lists them all, working through JdoneSysRoleCatService. An
 * update goes through updateCatAndRole, while an insert assigns a new id and calls save. The
 * lookup handlers return null when no key was supplied.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRoleCat;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleCatService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * <b>中文含义:</b><br>系统角色分组信息<br>
 * <b>功能描述:</b><br>
 * 用于系统角色分组信息的入口<br>
 *
 */

@Controller
@RequestMapping({"/sys/roleCat"})
public class SysRoleCatController {
	// Logger declared for this controller.
	protected Logger logger = LoggerFactory.getLogger(SysRoleCatController.class);

	@Autowired
	private JdoneSysRoleCatService roleCatService;

	// Null is returned when the bound entity has no id.
	@RequestMapping({"/findById"})
	@ResponseBody
	public JdoneSysRoleCat get(JdoneSysRoleCat sysRoleCat, Model model) {
		JdoneSysRoleCat entity = null;
		if (sysRoleCat != null) {
			String id = sysRoleCat.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = (JdoneSysRoleCat) this.roleCatService.findById(id);
			}
		}
		return entity;
	}

	// Same lookup pattern as get, but keyed on groupMark.
	@RequestMapping({"/findByGroupMark"})
	@ResponseBody
	public JdoneSysRoleCat findByGroupMark(JdoneSysRoleCat sysRoleCat, Model model) {
		JdoneSysRoleCat entity = null;
		if (sysRoleCat != null) {
			String mark = sysRoleCat.getGroupMark();
			if (StringUtils.isNotEmpty(mark)) {
				entity = this.roleCatService.findByGroupMark(mark);
			}
		}
		return entity;
	}

	@RequestMapping({"/roleCatForm"})
	public String roleCatForm(JdoneSysRoleCat sysRoleCat, Model model) {
		model.addAttribute("sysRoleCat", sysRoleCat);
		return "jdone/sys/role/roleCatForm";
	}

	@RequestMapping({"/save"})
	@ResponseBody
	public JdoneSysRoleCat save(JdoneSysRoleCat sysRoleCat, Model model) {
		// An update goes through updateCatAndRole; an insert gets an id from StringUtils.getGuid32
		// before save. Either way the entity is echoed back.
		if (StringUtils.isNotEmpty(sysRoleCat.getId())) {
			this.roleCatService.updateCatAndRole(sysRoleCat);
		} else {
			sysRoleCat.setId(StringUtils.getGuid32());
			this.roleCatService.save(sysRoleCat);
		}
		return sysRoleCat;
	}

	@RequestMapping({"/delete"})
	public String delete(JdoneSysRoleCat sysRoleCat) {
		// The record to delete is resolved by group mark, not id; if nothing matches, nothing is
		// deleted and the role list view is still returned.
		JdoneSysRoleCat roleCat = this.roleCatService.findByGroupMark(sysRoleCat.getGroupMark());
		if (roleCat != null) {
			this.roleCatService.deleteById(roleCat.getId());
		}
		return "jdone/sys/role/roleList";
	}

	@RequestMapping({"/findAllCat"})
	@ResponseBody
	public List<JdoneSysRoleCat> findAllCat() {
		// Passing null to findList for both arguments returns the unfiltered list, as the other
		// controllers do.
		return this.roleCatService.findList(null, null);
	}
}
