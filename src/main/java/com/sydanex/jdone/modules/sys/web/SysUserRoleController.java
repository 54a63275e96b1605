package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUserRole;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserRoleService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.util.Calendar;
import java.util.Date;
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
 * 用户角色管理Controller
 */
@Controller
@RequestMapping("/sys/userRole")
public class SysUserRoleController {

	protected Logger logger = LoggerFactory.getLogger(SysUserRoleController.class);

	@Autowired
	private JdoneSysUserRoleService sysUserRoleService;

	@Autowired
	private JdoneSysRoleService jdoneSysRoleService;

	/**
	 * 根据查询条件获取用户角色列表
	 */
	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneSysUserRole userRole, Model model) {
		logger.info("SysUserRoleController.findPageList.start!");
		Map<String, Object> result = new HashMap<String, Object>(0);
		// Overrides any grantType filter sent by the client, so only grants of type "1" are
		// listed.
		userRole.setGrantType("1");//系统角色列表只显示系统管理员授权
		List<JdoneSysUserRole> list = sysUserRoleService.findList(userRole, null);
		// Translates rid through jdone_sys_role and fgOrgCode through JDONE_SYS_ORG, paired by
		// position.
		result.put("rows", DicUtil.translate(list, new String[] { "jdone_sys_role", "JDONE_SYS_ORG" }, new String[] { "rid", "fgOrgCode" }));
		// Total is the full list size, because this list is not paged.
		result.put("total", list.size());
		return result;

	}

	/**
	 * 用户角色信息保存
	 */
	@RequestMapping("/save")
	@ResponseBody
	public int save(HttpServletRequest request, JdoneSysUserRole userRole, Model model) {
		SessionUser user = WebContext.getSessionUser();
		String kssj = request.getParameter("kssj");
		String jssj = request.getParameter("jssj");
		// Type "0" takes start and end from kssj and jssj only when both are present. Otherwise
		// the bound values stay.
		if ("0".equals(userRole.getGrantType()) && StringUtils.isNotEmpty(kssj) && StringUtils.isNotEmpty(jssj)) {
			userRole.setGrantStartTime(DateUtil.parseDateTime(kssj));
			userRole.setGrantEndTime(DateUtil.parseDateTime(jssj));
		}
		// Type "1" always gets a start of now and an end 50 years later, replacing any submitted
		// times.
		if ("1".equals(userRole.getGrantType())) {
			userRole.setGrantStartTime(new Date());// 系统管理员授权开始时间为当前操作时间
			Calendar curr = Calendar.getInstance();
			int year = curr.get(Calendar.YEAR);
			curr.set(Calendar.YEAR, year + 50);
			Date date = curr.getTime();
			userRole.setGrantEndTime(date);//授权结束时间,设置50年之后
		}
		if (StringUtils.isNotEmpty(userRole.getId())) {
			// On update the branch code comes from the fgCode request parameter and replaces the
			// bound fgOrgCode.
			String fgCode = request.getParameter("fgCode");
			userRole.setFgOrgCode(fgCode);
			userRole.setUpdateUserId(user.getLoginId());
			return sysUserRoleService.updateUserRole(userRole);
		} else {
			int i = 0;
			if (StringUtils.isNotEmpty(userRole.getFgOrgCode())) {
				// One grant is saved per comma-separated code, e.g. "A,B" saves two, by reusing
				// the same object with fgOrgCode overwritten each pass.
				for (String fgcode : userRole.getFgOrgCode().split(",")) {
					userRole.setCreateUserId(user.getLoginId());
					userRole.setUpdateUserId(user.getLoginId());
					userRole.setFgOrgCode(fgcode);
					i = i + sysUserRoleService.saveUserRole(userRole);
				}
				// Returns the sum of the per-code save results.
				return i;
			} else {
				userRole.setCreateUserId(user.getLoginId());
				userRole.setUpdateUserId(user.getLoginId());
				return sysUserRoleService.saveUserRole(userRole);
			}

		}

	}

	/**
	 * 用户角色信息删除
	 */
	@RequestMapping("/delete")
	@ResponseBody
	public int delete(JdoneSysUserRole userRole) {
		String ids[] = userRole.getId().split(",");
		if (ids.length > 0) {
			for (String id : ids) {
				sysUserRoleService.deleteById(id);
			}
		}
		// Returns the number of ids submitted, not a count confirmed by the service.
		return ids.length;
	}

	/**
	 * 根据角色ID查询用户角色
	 */
	@RequestMapping("/findByRid")
	@ResponseBody
	public List<JdoneSysUserRole> findByRid(JdoneSysUserRole userRole, Model model) {
		// Stays null when no rid is supplied.
		List<JdoneSysUserRole> entity = null;
		String rid = userRole.getRid();
		if (StringUtils.isNotEmpty(rid)) {
			entity = sysUserRoleService.findByRid(userRole);
		}
		return entity;
	}

	/**
	 * 根据主键ID获取用户角色信息
	 */
	@RequestMapping("/findById")
	@ResponseBody
	public JdoneSysUserRole get(JdoneSysUserRole userRole, Model model) {
		JdoneSysUserRole entity = null;
		if (userRole != null) {
			String id = userRole.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = sysUserRoleService.findById(id);
			}
		}
		return entity;
	}

	/**
	 * 判断当前用户是否有某个角色的管理权限
	 */
	@RequestMapping("/isPermission")
	@ResponseBody
	public Map<String, Object> isPermission(JdoneSysUserRole userRole) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		SessionUser user = WebContext.getSessionUser();
		JdoneSysRole role = jdoneSysRoleService.findById(userRole.getRid());
		// True only when the role exists and its level is strictly below the current user's role
		// level. Equal levels yield false.
		if (role != null && role.getLevel() < user.getRoleLevel()) {
			result.put("success", true);
		} else {
			result.put("success", false);
		}
		return result;
	}
}
