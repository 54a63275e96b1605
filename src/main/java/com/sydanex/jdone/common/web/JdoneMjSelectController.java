/*
 * Spring MVC controller behind a user selector. One handler puts the session user's current org
 * codes in the model and returns the selector view. The other returns matching users as JSON by
 * passing the bound JdoneSysUser straight to the user service as its filter.
 */
package com.sydanex.jdone.common.web;

import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/Jdone/select/mj")
public class JdoneMjSelectController {
	@Autowired
	private JdoneSysUserService jdoneSysUserService;

	@RequestMapping(value = "/openMjSelect")
	public String openMjSelect(Model model) {
		// regCode is the first six characters of the current org system code; a shorter code makes
		// substring throw.
		model.addAttribute("regCode", WebContext.getSessionUser()
				.getCurrentOrgSysCode().substring(0, 6));
		model.addAttribute("OrgCode", WebContext.getSessionUser()
				.getCurrentOrgCode());
		return "jdone/common/selector/mjSelect";
	}

	@RequestMapping(value = "/getMjData")
	@ResponseBody
	public List<JdoneSysUser> getMjData(JdoneSysUser jdoneSysUser) {
		List<JdoneSysUser> list = jdoneSysUserService.findList(jdoneSysUser,
				null);
		return list;
	}
}
