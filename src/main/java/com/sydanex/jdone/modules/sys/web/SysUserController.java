/*
 * Serves the user-management pages and JSON endpoints under /sys/user, delegating lookups, paging,
 * saving, deletion and password resets to the user service. Saves, deletes and self-service
 * updates each publish an asynchronous USER_MODIFY_ADD, USER_MODIFY_UPDATE or USER_MODIFY_DELETE
 * event through EventTrigger with the affected user as the single argument. The current
 * SessionUser from WebContext supplies audit ids and, for the personal password page and update,
 * the only record that may be read and changed there.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.spring.event.EventTrigger;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用户管理Controller
 */
@Controller
@RequestMapping("/sys/user")
public class SysUserController {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private JdoneSysUserService sysUserService;

	/**
	 * 用户信息主页面
	 */
	@RequestMapping("/userList")
	public String userList() {
		return "jdone/sys/user/userList";
	}

	/**
	 * 根据主键ID获取用户信息
	 */
	@RequestMapping("/findById")
	@ResponseBody
	public JdoneSysUser get(JdoneSysUser sysuser, Model model) {
		JdoneSysUser entity = null;
		if (sysuser != null) {
			String id = sysuser.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = sysUserService.findById(id);
			}
		}
		return entity;
	}

	/**
	 * 根据身份证号获取用户信息
	 */
	@RequestMapping("/findByIdCard")
	@ResponseBody
	public JdoneSysUser findByIdCard(JdoneSysUser sysuser, Model model) {
		// Looks a user up by identity card number; a missing user or empty number returns null
		// without a query.
		JdoneSysUser entity = null;
		if (sysuser != null) {
			String idCard = sysuser.getIdCard();
			if (StringUtils.isNotEmpty(idCard)) {
				entity = sysUserService.findSysUserByIdCard(idCard);
			}
		}
		return entity;
	}

	/**
	 * 用户信息form表单
	 */
	@RequestMapping("/userForm")
	public String userForm(JdoneSysUser sysuser, Model model) {
		model.addAttribute("sysuser", sysuser);
		return "jdone/sys/user/userForm";
	}

	/**
	 * 用户角色页面
	 */
	@RequestMapping("/userRoleForm")
	public String userRoleForm(JdoneSysUser sysuser, Model model) {
		model.addAttribute("sysuser", sysuser);
		return "jdone/sys/user/userRoleForm";
	}

	/**
	 * 根据查询条件获取用户列表
	 */
	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneSysUser sysuser, Model model, int page, int rows) {
		logger.info("SysUserController.findPageList.start!");
		Map<String, Object> result = new HashMap<String, Object>(0);
		// The bound user itself is the filter and no sort order is given; unlike the role list,
		// service failures propagate to the caller.
		PageDataResultSet<JdoneSysUser> list = sysUserService.getEntityPageData(page, rows, sysuser, null);
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;

	}

	/**
	 * 用户信息保存
	 */
	@RequestMapping("/save")
	@ResponseBody
	public JdoneSysUser save(JdoneSysUser sysuser, Model model) {
		SessionUser user = WebContext.getSessionUser();
		// Existing ids go through updateUserInfo and new users through saveUserInfo, each followed
		// by its own async event carrying the saved entity.
		if (StringUtils.isNotEmpty(sysuser.getId())) {
			sysuser.setUpdateUserId(user.getLoginId());
			sysUserService.updateUserInfo(sysuser);
			EventTrigger.triggerEventAsync(this, "USER_MODIFY_UPDATE", new Object[] { sysuser });
		} else {
			sysuser.setCreateUserId(user.getLoginId());
			sysuser.setUpdateUserId(user.getLoginId());
			sysUserService.saveUserInfo(sysuser);
			EventTrigger.triggerEventAsync(this, "USER_MODIFY_ADD", new Object[] { sysuser });
		}
		return sysuser;
	}

	/**
	 * 用户信息删除
	 */
	@RequestMapping("/delete")
	@ResponseBody
	public String delete(JdoneSysUser sysuser) {
		// For each comma-separated id the user is loaded before deletion, so the delete event
		// still carries the removed record.
		String ids[] = sysuser.getId().split(",");
		if (ids.length > 0) {
			for (String id : ids) {
				JdoneSysUser user=sysUserService.findById(id);
				sysUserService.deleteById(id);
				EventTrigger.triggerEventAsync(this, "USER_MODIFY_DELETE", new Object[] { user });
			}
			return "jdone/sys/user/userList";
		}
		return "jdone/sys/user/userList";
	}

	/**
	 * 重置密码
	 */
	@RequestMapping("/resetPsw")
	@ResponseBody
	public String resetPsw(JdoneSysUser sysuser) {
		// Resets the password of each comma-separated id in turn; the response text is the list
		// view path.
		String ids[] = sysuser.getId().split(",");
		if (ids.length > 0) {
			for (String id : ids) {
				sysUserService.resetPsw(id);
			}
			return "jdone/sys/user/userList";
		}
		return "jdone/sys/user/userList";
	}

	/**
	 * 打开民警选择树页面
	 */
	@RequestMapping("/openMjSelectDialog")
	public String openMjSelectDialog(Model model, HttpServletRequest request) {
		return "jdone/sys/user/mjSelectDialog";
	}

	/**
	 * 获取民警数据
	 */
	@RequestMapping("/getMjData")
	@ResponseBody
	public List<JdoneSysUser> getMjData(JdoneSysUser jdoneSysUser) {
		// When all seven filter fields are empty an empty list is returned, so a blank search
		// never queries without conditions.
		if (StringUtils.isEmpty(jdoneSysUser.getLoginId()) && StringUtils.isEmpty(jdoneSysUser.getName()) && StringUtils.isEmpty(jdoneSysUser.getIdCard())
				&& StringUtils.isEmpty(jdoneSysUser.getOrgCode()) && StringUtils.isEmpty(jdoneSysUser.getOrgName()) && StringUtils.isEmpty(jdoneSysUser.getOrgSysCode())
				&& StringUtils.isEmpty(jdoneSysUser.getSex())) {
			return new ArrayList<JdoneSysUser>();
		} else {
			List<JdoneSysUser> list = new ArrayList<JdoneSysUser>();
			if (jdoneSysUser != null) {
				list = sysUserService.findList(jdoneSysUser, null);
			}
			return list;
		}
	}

	/**
	 * 修改本人密码页面
	 */
	@RequestMapping(value = "/updateUserPassWord")
	public String updateUserPassWord(Model model) {
		// Loads the logged-in user's own record by the session user id for the password page.
		JdoneSysUser sysUser = sysUserService.findById(WebContext.getSessionUser().getUserId());
		model.addAttribute("sysuser", sysUser);
		return "jdone/sys/user/updateUserPassWord";
	}

	@RequestMapping(value = "/updateUser")
	@ResponseBody
	public JdoneSysUser updateUser(JdoneSysUser sysuser, Model model) {
		SessionUser user = WebContext.getSessionUser();
		// Only the logged-in user's own record can change here: the id must be non-empty and equal
		// the session user id, otherwise nothing is saved and the input is echoed back.
		if (StringUtils.isNotEmpty(sysuser.getId()) && sysuser.getId().equals(user.getUserId())) {
			JdoneSysUser jdoneSysUser = sysUserService.findById(sysuser.getId());
			jdoneSysUser.setUpdateUserId(user.getLoginId());
			// Only password, office phone and email are copied from the request onto the stored
			// record; every other stored field keeps its value.
			jdoneSysUser.setLoginPsd(sysuser.getLoginPsd());
			jdoneSysUser.setOfficeTel(sysuser.getOfficeTel());
			jdoneSysUser.setEmail(sysuser.getEmail());
			sysUserService.updateUserInfo(jdoneSysUser);
			// The event carries the request-bound object rather than the reloaded record that was
			// saved, and that same object is returned.
			EventTrigger.triggerEventAsync(this, "USER_MODIFY_UPDATE", new Object[] { sysuser });
		}
		return sysuser;
	}

}
