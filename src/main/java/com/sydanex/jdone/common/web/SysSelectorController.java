/*
 * Spring MVC controller under /system that backs selector dialogs for regions, organisations,
 * users, roles and workflow models. Page handlers return view names, some with a model attribute.
 * The ResponseBody handlers query the org, role, app and user services and return either a map
 * with rows and total for grid paging, or a list of property maps built with cglib BeanMap for
 * tree widgets. Region lists and role-member lists are paged in memory by slicing the full result;
 * the other grids are paged by the service.
 */
package com.sydanex.jdone.common.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysAppService;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.cglib.beans.BeanMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/system")
public class SysSelectorController {
	@Autowired
	private JdoneSysOrgService orgService;

	@Autowired
	private JdoneSysRoleService jdoneSysRoleService;

	@Autowired
	private JdoneSysAppService appService;
	@Autowired
	private JdoneSysUserService userService;

	@RequestMapping(value = "/regionList")
	public String regionList() {
		return "jdone/common/selector/regionSelector";
	}

	@RequestMapping(value = "/findPageDate")
	@ResponseBody
	public Map<String, Object> findPageDate(HttpServletRequest request,
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "rows", required = false) Integer rows,
			JdoneSysOrg org) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// The bound org is turned into JSON and back to get a map of its properties, which
			// serves as the query parameters.
			Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil
					.getJsonString(org));
			PageDataResultSet<JdoneSysOrg> data = new PageDataResultSet<JdoneSysOrg>();
			// 获取所有的行政区划
			List<JdoneSysOrg> list = new ArrayList<>();

			// 如果传递了code过来，则获取特定的code中的相关信息
			String code = request.getParameter("code");
			String dsCode = request.getParameter("dsCode");
			param.put("dsCode", dsCode);
			// When code is given, its comma-split values go in as Codes; otherwise the query runs
			// on the bound fields and dsCode alone.
			if (StringUtils.isNotEmpty(code)) {
				param.put("Codes", code.split(","));
				list = orgService.getRegCodeList(param);
			} else {
				list = orgService.getRegCodeList(param);
			}

			List<JdoneSysOrg> sysOrgList = new ArrayList<>();
			// 制作符合前台传递进来的数据
			if (rows != null && page != null) {
				// In-memory slice: page 2 with rows 10 copies indices 10 to 19 and stops early at
				// the end of the list; rows of zero or less copy nothing.
				for (int i = (page - 1) * rows; i < list.size()
						&& i < page * rows && rows > 0; i++) {
					sysOrgList.add(list.get(i));
				}
			}
			// An empty slice, as when paging is absent or the page lies past the end, falls back
			// to the whole list, while total is always the full size.
			if (sysOrgList != null && sysOrgList.size() > 0) {
				data.setTotal(list.size());
				data.setData(sysOrgList);
			} else {
				data.setTotal(list.size());
				data.setData(list);
			}
			map.put("total", data.getTotal());
			map.put("rows", data.getData());
		} catch (Exception e) {
			map.put("success", false);
			map.put("msg", "查询失败");
		}
		return map;
	}

	/*
	 * 加载机构树
	 */
	@RequestMapping(value = "/sysOrg", method = RequestMethod.GET)
	public ModelAndView sysOrg() {
		ModelAndView mv = new ModelAndView("jdone/common/selector/orgSelector");
		SessionUser user = WebContext.getSessionUser();
		mv.addObject("regCode", user.getOrgSysCode());
		return mv;
	}

	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneSysOrg sysorg, String Codes,
			String sysCodes, Model model,
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "rows", required = false) Integer rows) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil
					.getJsonString(sysorg));
			// A comma-separated id becomes idArr, and its first value is also used as id.
			if (StringUtils.isNotEmpty(sysorg.getId())) {
				String[] idArr = sysorg.getId().split(",");
				param.put("idArr", idArr);
				param.put("id", idArr[0]);
			}
			if (StringUtils.isNotEmpty(Codes)) {
				param.put("Codes", Codes.split(","));
			}
			if (StringUtils.isNotEmpty(sysCodes)) {
				param.put("sysCodes", sysCodes.split(","));
			}
			// Missing paging values reach the service as -1 rather than null.
			if (page == null) {
				page = -1;
			}
			if (rows == null) {
				rows = -1;
			}
			PageDataResultSet<JdoneSysOrg> list = orgService.getPageDataByMap(
					page, rows, param, null);
			result.put("rows", list.getData());
			result.put("total", list.getTotal());
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "查询失败");
		}
		return result;
	}

	/*
	 * 查询机构树
	 */
	@RequestMapping("/treeData")
	@ResponseBody
	public List<Map<String, Object>> treeData(String sysCode) {
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		// Only an empty string is left out; a null sysCode passes this test and is put in the map
		// as null.
		if (!"".equals(sysCode)) {
			map.put("sysCode", sysCode);
		}
		List<JdoneSysOrg> list = orgService.findList(map, null);
		if (list != null && list.size() > 0) {
			for (JdoneSysOrg sysorg : list) {
				// BeanMap gives a Map view of the entity's properties, so the JSON is keyed by
				// property name.
				mapList.add(BeanMap.create(sysorg));
			}
			return mapList;
		} else {
			return mapList;
		}
	}

	@RequestMapping("/userList")
	public String userList(Model model) {
		model.addAttribute("appList", appService.findList(null, null));
		return "jdone/common/selector/userSelector";
	}

	@RequestMapping("/findPage")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneSysUser sysuser, Model model,
			Integer page, Integer rows, JdoneSysRole sysrole) {
		Map<String, Object> result = new HashMap<String, Object>();
		PageDataResultSet<JdoneSysUser> list = null;
		List<JdoneSysUser> list1 = null;
		// 当前选择器没有选中任何选项，查询所有人员，机构和角色都为空
		if (StringUtils.isEmpty(sysuser.getId())) {
			list = userService.getEntityPageData(page, rows, sysuser, null);
			// Rows go through DicUtil.translate with dictionary jdone_sys_org for field orgCode
			// before being returned.
			result.put("rows", DicUtil.translate(list.getData(),
					new String[] { "jdone_sys_org" },
					new String[] { "orgCode" }));
			result.put("total", list.getTotal());
		} else {
			// 查询机构下面的人员
			JdoneSysOrg org = (JdoneSysOrg) orgService.findById(sysrole
					.getId());
			if (org != null) {
				sysuser.setOrgCode(org.getCode());
				// The id is cleared so the user query filters by the org code just set instead of
				// by the selected id.
				sysuser.setId("");
				list = userService.getEntityPageData(page, rows, sysuser, null);
				result.put("rows", DicUtil.translate(list.getData(),
						new String[] { "jdone_sys_org" },
						new String[] { "orgCode" }));
				result.put("total", list.getTotal());
			} else {
				//查询角色下面的人员
				list1 = userService.selectRoleFindUser(sysrole.getId());
				// 手动进行分页。
				PageDataResultSet<JdoneSysUser> data = new PageDataResultSet<JdoneSysUser>();

				List<JdoneSysUser> noticeList = new ArrayList<JdoneSysUser>();

				// 制作符合前台传递进来的数据
				for (int i = (page - 1) * rows; i < list1.size()
						&& i < page * rows && rows > 0; i++) {
					noticeList.add(list1.get(i));
				}
				// As in findPageDate, an empty slice falls back to the whole member list, and
				// total is the full count.
				if (noticeList != null && noticeList.size() > 0) {
					data.setTotal(list1.size());
					data.setData(noticeList);
				} else {
					data.setTotal(list1.size());
					data.setData(list1);
				}
				result.put("rows", DicUtil.translate(data.getData(),
						new String[] { "jdone_sys_org" },
						new String[] { "orgCode" }));
				result.put("total", data.getTotal());
			}
		}
		return result;
	}

	@RequestMapping("/roleList")
	public String roleList() {
		return "jdone/common/selector/roleSelector";
	}

	@RequestMapping("/findPageListData")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneSysRole sysrole, Model model,
			int page, int rows) {
		Map<String, Object> result = new HashMap<String, Object>();
		PageDataResultSet<JdoneSysRole> list = jdoneSysRoleService
				.getEntityPageData(page, rows, sysrole, null);
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}

	@ResponseBody
	@RequestMapping("/treeDataRoles")
	public List<Map<String, Object>> treeDataRoles(HttpServletRequest request) {
		String doc = request.getParameter("doc");
		// 根据app获取AppLevel
		JdoneSysApp app = (JdoneSysApp) appService.findById(doc);
		List<JdoneSysRole> list = jdoneSysRoleService.findListByLevel(String
				.valueOf(app.getAppLevel()));
		List<Map<String, Object>> roleLevel = new ArrayList<Map<String, Object>>();
		if (list != null && list.size() > 0) {
			for (JdoneSysRole role : list) {
				roleLevel.add(BeanMap.create(role));
			}
		}
		return roleLevel;
	}

	@ResponseBody
	@RequestMapping("/treeDataRole")
	public List<Map<String, Object>> treeDataRole() {
		return jdoneSysRoleService.getTreeData(0);
	}

	@RequestMapping("/treesData")
	@ResponseBody
	public List<Map<String, Object>> treeData1() {
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
		// Unlike treeDataRoles, every role is returned with no level filter.
		List<JdoneSysRole> list = jdoneSysRoleService.findList(null, null);
		if (list != null && list.size() > 0) {
			for (JdoneSysRole role : list) {
				mapList.add(BeanMap.create(role));
			}
			return mapList;
		} else {
			return mapList;
		}
	}

	@RequestMapping("/actModelSelect")
	public String actModelSelect() {
		return "jdone/common/selector/actModelSelect";
	}

}
