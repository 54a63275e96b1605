/*
 * Serves the role-management pages and JSON endpoints under /sys/role, returning view names for
 * the list, form and member pages and reading, paging, saving and deleting roles through the role
 * service. Role-to-user links come from the user-role service, whose findRidByUser result feeds
 * both the in-memory paged member list and the check that skips users already assigned. Every role
 * save or delete is followed by a reset of the RoleManager singleton's cache so later role lookups
 * see the change. The current SessionUser from WebContext supplies audit user ids and the admin
 * flags and level that shape the form and the tree.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.core.RoleManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUserRole;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserRoleService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * 用户角色Controller
 */
@Controller
@RequestMapping("/sys/role")
public class SysRoleController {

	protected Logger logger = LoggerFactory.getLogger(SysRoleController.class);

	@Autowired
	private JdoneSysRoleService jdoneSysRoleService;

	/**
	 * Reads and writes user-to-role link rows; findRidByUser serves both the member list and the
	 * assignment duplicate check.
	 */
	@Autowired
	private JdoneSysUserRoleService sysUserRoleService;

	/**
	 * 用户角色主页面
	 */
	@RequestMapping("/roleList")
	public String roleList(Model model) {
		model.addAttribute("resType","role");
		return "jdone/sys/role/roleList";
	}

	@RequestMapping("/userSelectList")
	public String userSelectList(Model model) {
		model.addAttribute("resType","role");
		return "jdone/sys/user/userSelectList";
	}

	/**
	 * 根据主键ID获取用户角色
	 */
	@RequestMapping("/findById")
	@ResponseBody
	public JdoneSysRole get(JdoneSysRole sysrole, Model model) {
		// Returns null, giving an empty body, when no role is bound or its id is empty, without
		// querying the service.
		JdoneSysRole entity = null;
		if (sysrole != null) {
			String id = sysrole.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = jdoneSysRoleService.findById(id);
			}
		}
		return entity;
	}

	/**
	 * 角色信息form表单
	 */
	@RequestMapping("/roleForm")
	public String roleForm(JdoneSysRole sysrole, Model model, String opType) {
		model.addAttribute("sysrole", sysrole);
		model.addAttribute("opType", opType);
		// Both flags come from the logged-in session user rather than from the request, so the
		// form can limit what this editor may change.
		model.addAttribute("currentIsSuper", WebContext.getSessionUser().getIsSuperAdmin());
		model.addAttribute("currentIsAdmin", WebContext.getSessionUser().getIsAdmin());
		return "jdone/sys/role/roleForm";
	}

	/**
	 * 根据查询条件获取用户角色列表
	 */
	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneSysRole sysrole, String codes, Model model, int page, int rows) {
		logger.info("SysRoleController.findPageList.start!");
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// Turns the bound role into a plain map through a JSON round trip, so each filled
			// field becomes a query parameter under its property name.
			Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(sysrole));
			if (StringUtils.isNotEmpty(codes)) {
				// A comma list such as "A01,B02" becomes the array {"A01","B02"} under the key
				// codes.
				param.put("codes", codes.split(","));
			}
			// Results are sorted by CODE descending; page and rows are passed to the service
			// unchanged.
			PageDataResultSet<JdoneSysRole> list = jdoneSysRoleService.getPageDataByMap(page, rows, param, "CODE DESC");
			result.put("rows", list.getData());
			result.put("total", list.getTotal());
		} catch (Exception e) {
			// Any failure returns success=false with a message and no rows or total keys, instead
			// of an exception.
			result.put("success", false);
			result.put("msg", "查询失败");
		}
		return result;

	}

	/**
	 * 角色用户页面
	 */
	@RequestMapping("/userRoleForm")
	public String userRoleForm(JdoneSysRole sysrole, Model model) {
		// The role for this id is expected to exist; its id, name and code feed the
		// member-assignment page.
		JdoneSysRole role = jdoneSysRoleService.findById(sysrole.getId());
		model.addAttribute("roleId", role.getId());
		model.addAttribute("roleName", role.getName());
		model.addAttribute("roleCode", role.getCode());
		return "jdone/sys/role/roleUserForm";
	}

	/**
	 * 角色用户列表
	 */
	@RequestMapping("/getRoleFindUserList")
	@ResponseBody
	public Map<String, Object> findPageList(String roleId, String username, String orgCode, Integer page, Integer rows) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		Map<String, Object> param = new HashMap<String, Object>(0);
		param.put("roleId", roleId);
		param.put("username", username);
		param.put("orgCode", orgCode);
		// Loads every matching user-role row at once; paging is then done in memory below.
		List<Map<String, Object>> list1 = sysUserRoleService.findRidByUser(param);
		PageDataResultSet<Map<String, Object>> data = new PageDataResultSet<Map<String, Object>>();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Copies indices from (page-1)*rows up to page*rows, so page 2 with rows 10 takes indices
		// 10 through 19, stopping early at the list end and copying nothing when rows is not
		// positive.
		for (int i = (page - 1) * rows; i < list1.size() && i < page * rows && rows > 0; i++) {
			list.add(list1.get(i));
		}
		// When the slice is empty, as for a page past the end, the whole unpaged list is returned
		// instead; total is the full count in both cases.
		if(list!=null && list.size()>0) {
			data.setTotal(list1.size());
			data.setData(list);
		}
		else {
			data.setTotal(list1.size());
			data.setData(list1);
		}
		result.put("rows", data.getData());
		result.put("total", data.getTotal());
		return result;
	}

	/**
	 * 角色信息保存
	 */
	@RequestMapping("/save")
	@ResponseBody
	public Map<String, Object> save(JdoneSysRole sysrole, Model model,String opType) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		SessionUser user = WebContext.getSessionUser();
		// A non-empty id means an update that sets only the updater; otherwise a new id from
		// getGuid32 and both creator and updater are set before the insert.
		if (StringUtils.isNotEmpty(sysrole.getId())) {
			sysrole.setUpdateUserId(user.getLoginId());
			jdoneSysRoleService.update(sysrole);
		} else {
			sysrole.setCreateUserId(user.getLoginId());
			sysrole.setUpdateUserId(user.getLoginId());
			sysrole.setId(StringUtils.getGuid32());
			jdoneSysRoleService.save(sysrole);
		}
		RoleManager.getInstance().resetCache();//角色发生变更，通知刷角色缓存
		// Any non-empty opType is answered with opType "2", whatever value was sent.
		if (StringUtils.isNotEmpty(opType)) {
			result.put("opType", "2");
		}
		// The returned role carries its id, so the client learns the id assigned to a newly
		// created role.
		result.put("sysrole", sysrole);
		return result;
	}

	/**
	 * 角色信息删除
	 */
	@RequestMapping("/delete")
	@ResponseBody
	public String delete(JdoneSysRole sysrole) {
		// Ids arrive comma-separated, so "r1,r2" deletes two roles one at a time; the cache is
		// reset once after the loop.
		String ids[] = sysrole.getId().split(",");
		if (ids.length > 0) {
			for (String id : ids) {
				jdoneSysRoleService.deleteById(id);
			}
			RoleManager.getInstance().resetCache();//角色发生变更，通知刷角色缓存
			// Because of @ResponseBody this view path is written back as the response text, not
			// rendered as a page.
			return "jdone/sys/role/roleList";
		}
		return "jdone/sys/role/roleList";

	}


	/**
	 * 树形数据加载
	 */
	@ResponseBody
	@RequestMapping(value = "treeData")
	public List<Map<String, Object>> treeData(HttpServletResponse response) {
		SessionUser user = WebContext.getSessionUser();

		// Super admins pass level 0 to the tree query; every other user passes their own role
		// level.
		int roleLevel = 0;
		if (!user.getIsSuperAdmin()) {
			roleLevel = user.getRoleLevel();
		}
		return jdoneSysRoleService.getTreeDataByRoleManager(roleLevel,user);
	}

	/**
	 * 根据角色类别查找所属的角色
	 */
	@RequestMapping("/findByRoleKind")
	@ResponseBody
	public List<JdoneSysRole> findByRoleKind(JdoneSysRole sysrole, Model model) {
		return jdoneSysRoleService.findRolesByRoleKindId(sysrole.getRoleKind());
	}

	/**
	 * 角色编码校验
	 */
	@RequestMapping("/findByCode")
	@ResponseBody
	public List<JdoneSysRole> findByCode(JdoneSysRole sysrole, Model model) {
		return jdoneSysRoleService.findRolesByCode(sysrole.getCode());
	}

	@RequestMapping("/findByLevelAndIsAdmin")
	@ResponseBody
	public List<JdoneSysRole> findByLevelAndIsAdmin(JdoneSysRole sysrole, Model model) {
		return jdoneSysRoleService.findByLevelAndIsAdmin(sysrole);
	}

	/**
	 * 获取所有角色，按级别升序
	 */
	@RequestMapping(value = "/findAllList")
	@ResponseBody
	public List<Map<String, Object>> findAllList(JdoneSysRole userRole, Model model) {
		logger.info("SysRoleController.findAllList.start!");
		//查询所有角色
		List<JdoneSysRole> list = jdoneSysRoleService.findList(null, "LEVEL ASC");
		//翻译角色级别字典
		List<Map<String, Object>> result = DicUtil.translate(list, new String[] { "ZD_SYS_JSJB" }, new String[] { "level" });
		return result;
	}

	/**
	 * 角色分配用户
	 */
	@RequestMapping("/saveUserList")
	@ResponseBody
	public Map<String, Object> saveUserList(String roleId, String userIdList, Model model) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		SessionUser user = WebContext.getSessionUser();
		try {
			// The role's code and name are copied into each new link row, so the role must exist.
			JdoneSysRole sysRole = jdoneSysRoleService.findById(roleId);
			Map<String, Object> param = new HashMap<String, Object>(0);
			param.put("roleId", roleId);
			// Collects the user_id of each row already linked to this role, so those users are not
			// linked a second time.
			List<Map<String, Object>> userRoleList = sysUserRoleService.findRidByUser(param);
			List<String> existUserList = new ArrayList<String>(0);
			for (int j = 0; j < userRoleList.size(); j++) {
				existUserList.add((String) userRoleList.get(j).get("user_id"));
			}
			// Splits the posted ids on commas; each id not already linked gets a new user-role row
			// with grant type "1" and a start time of now.
			String[] userIds = userIdList.split(",");
			for (int i = 0; i < userIds.length; i++) {
				if (!existUserList.contains(userIds[i])) {
					JdoneSysUserRole ur = new JdoneSysUserRole();
					ur.setCreateUserId(user.getLoginId());
					ur.setUpdateUserId(user.getLoginId());
					ur.setRid(roleId);
					ur.setRoleCode(sysRole.getCode());
					ur.setRoleName(sysRole.getName());
					ur.setUserId(userIds[i]);
					ur.setId(StringUtils.getGuid32());
					ur.setGrantType("1");
					ur.setGrantStartTime(new Date());
					//授权结束时间,设置50年之后
					Calendar curr = Calendar.getInstance();
					int year = curr.get(Calendar.YEAR);
					curr.set(Calendar.YEAR, year + 50);
					Date date = curr.getTime();
					ur.setGrantEndTime(date);
					sysUserRoleService.save(ur);
				}
			}
			// status "0" means success and "1" failure, and the failure message appends the
			// exception text.
			result.put("status", "0");
			result.put("msg", "分配用户成功！");
			return result;
		} catch (Exception e) {
			result.put("status", "1");
			result.put("msg", "分配用户失败！" + e.getMessage());
		}
		return result;
	}

}
