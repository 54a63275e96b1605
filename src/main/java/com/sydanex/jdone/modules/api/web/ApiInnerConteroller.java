/*
 * Serves the admin pages and JSON endpoints under /api/inner for three record kinds: licenses,
 * authorization entries that tie a license serial number to an inner API, and inner API
 * definitions. Page handlers return view names. The @ResponseBody handlers bind request parameters
 * onto an entity, pass it to the matching service and answer with a map: "success" and "msg" for
 * actions, "rows" and "total" for grids. Each save endpoint picks insert or update by whether the
 * bound id is empty. On insert it sets dataFlag "0", both timestamps and a new id from
 * StringUtils.getGuid32(). The find* check endpoints answer success=true when a conflicting record
 * exists.
 */
package com.sydanex.jdone.modules.api.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.api.entity.JdoneApiAuthinfo;
import com.sydanex.jdone.modules.api.entity.JdoneApiInner;
import com.sydanex.jdone.modules.api.entity.JdoneApiLicense;
import com.sydanex.jdone.modules.api.service.JdoneApiAuthinfoService;
import com.sydanex.jdone.modules.api.service.JdoneApiInnerService;
import com.sydanex.jdone.modules.api.service.JdoneApiLicenseService;
import com.sydanex.jdone.modules.api.service.JdoneApiOuterService;
import com.sydanex.jdone.modules.api.util.RandomUtil;
import com.sydanex.jdone.modules.sys.entity.JdoneSysGroup;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.service.JdoneSysAppService;
import com.sydanex.jdone.modules.sys.service.JdoneSysGroupService;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.cglib.beans.BeanMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/api/inner")
public class ApiInnerConteroller {
	
	/**
	 * Spring injects each service field, and the handlers keep no other state between requests.
	 */
	@Autowired
	private JdoneApiInnerService apiInnerService;
	@Autowired
	private JdoneApiOuterService apiOuterService;
	@Autowired
	private JdoneApiLicenseService apiLicenseService;
	@Autowired
	private JdoneApiAuthinfoService apiAuthinfoService;
	@Autowired
	private JdoneSysGroupService sysGroupService;
	@Autowired
	private JdoneSysAppService sysAppService;
	@Autowired
	private JdoneSysOrgService jdoneSysOrgService;
	
	@RequestMapping(value="/licenseList" )
	public String licenseList(){
		return "jdone/api/inner/licenseList";
	}

	@RequestMapping(value="/authinfoList" )
	public String authinfoList(){
		return "jdone/api/inner/authinfoList";
	}
	
	@RequestMapping(value="/innerListNew" )
	public String innerListNew(){
		return "jdone/api/inner/innerListNew";
	}
	@RequestMapping(value="/innerList" )
	public ModelAndView innerList(String id){
		// The incoming id is handed to the list view as the model attribute "id".
		ModelAndView view = new ModelAndView("jdone/api/inner/innerList");
		view.addObject("id", id);
		return view;
	}
	/**
	 * 分页列表查询
	 */
	@ResponseBody
	@RequestMapping(value = "/findPageList")
	public Map<String, Object> findPageList(JdoneApiLicense apiLicense, Model model,
			int page,int rows) {
		// page and rows are primitive int, so Spring cannot bind a request that omits them. "rows"
		// gets the service's page data and "total" its total count.
		Map<String, Object> map = new HashMap<>();
		// 获取分页数据
		PageDataResultSet<JdoneApiLicense> list = this.apiLicenseService
				.getEntityPageData(page, rows, apiLicense, null);
		// 返回前台
		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
	}
	/**
	 * 分页列表查询
	 */
	@ResponseBody
	@RequestMapping(value = "/findautoinfoPageList")
	public Map<String, Object> findautoinfoPageList(JdoneApiAuthinfo apiAuthinfo, Model model,
			int page,int rows) {
		Map<String, Object> map = new HashMap<>();
		// 获取分页数据
		PageDataResultSet<JdoneApiAuthinfo> list = this.apiAuthinfoService
				.getEntityPageData(page, rows, apiAuthinfo, null);
		// 返回前台
		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
	}
	/**
	 * 分页列表查询
	 */
	@ResponseBody
	@RequestMapping(value = "/findinnerPageList")
	public Map<String, Object> findinnerPageList(JdoneApiInner apiInner,String groupId, Model model,
			int page,int rows) {
		Map<String, Object> map = new HashMap<>();
		// 获取分页数据
		if(StringUtils.isNotEmpty(groupId)){
		 apiInner.setGroupId(groupId);
		}
		PageDataResultSet<JdoneApiInner> list = this.apiInnerService
				.getEntityPageData(page, rows, apiInner, null);
		// 返回前台
		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
	}
	
	@RequestMapping(value = "/addorUplicenseForm")
	public String addorUplicenseForm(JdoneApiLicense apiLicense, Model model) {
		
		// bs is the form's mode label: "新增" (add) by default, switched to "修改" (edit) when an id
		// is posted.
		String bs="新增";
		
		if(StringUtils.isNotEmpty(apiLicense.getId())){
			// In edit mode the bound entity is replaced by whatever findById returns, so other
			// posted fields are not shown on the form.
			apiLicense=this.apiLicenseService.findById(apiLicense.getId());
			bs="修改";
		}
		model.addAttribute("apiLicense", apiLicense);
		model.addAttribute("bs", bs);
		return "jdone/api/inner/addorUplicenseForm";
	}
	@RequestMapping(value = "/addorUpauthinfoForm")
	public String addorUpauthinfoForm(JdoneApiAuthinfo apiAuthinfo, Model model) {
		
		String bs="新增";
		
		if(StringUtils.isNotEmpty(apiAuthinfo.getId())){
			apiAuthinfo=this.apiAuthinfoService.findById(apiAuthinfo.getId());
			bs="修改";
		}
	    List<JdoneApiLicense> appList =this.apiLicenseService.findApiLicenses();
		// These lists are added to the model only when non-empty, so the template gets no
		// "appList" or "inners" attribute at all, not an empty list.
		if (appList != null && appList.size() > 0) {
            model.addAttribute("appList", appList);
        }
		List<JdoneApiInner> inners =this.apiInnerService.findList(null, null);
		if (inners != null && inners.size() > 0) {
            model.addAttribute("inners", inners);
        }
		model.addAttribute("apiAuthinfo", apiAuthinfo);
		model.addAttribute("bs", bs);
		return "jdone/api/inner/addorUpauthinfoForm";
	}
	
	@RequestMapping(value = "/addorUpinnerForm")
	public String addorUpinnerForm(JdoneApiInner apiInner, Model model) {
		
		String bs="新增";
		
		if(StringUtils.isNotEmpty(apiInner.getId())){
			apiInner=this.apiInnerService.findById(apiInner.getId());
			bs="修改";
		}
		// Group choices come from the groups with business mark "nbjk". The outer form asks for
		// "wbjk" instead.
		List<JdoneSysGroup> apiGroups= this.sysGroupService.findBizMark("nbjk");
		if(apiGroups!=null&&apiGroups.size()>0){
			model.addAttribute("apiGroups",apiGroups);
		}
		model.addAttribute("apiInner", apiInner);
		model.addAttribute("bs", bs);
		return "jdone/api/inner/addorUpinnerForm";
	}
	@RequestMapping("/save")
	@ResponseBody
	public Map<String, Object> save(JdoneApiLicense apiLicense) {		
		Map<String, Object> result = new HashMap<>(0);
		// A non-empty id means update. Only updateTime is set here, so createTime, snNo and
		// dataFlag are whatever the request posted.
		if(StringUtils.isNotEmpty(apiLicense.getId())){
			apiLicense.setUpdateTime(new Date());
			this.apiLicenseService.update(apiLicense);
			result.put("success",true);
			result.put("msg","修改成功！");
		}else{
			// A new license gets a serial number made of authDwdm followed by
			// RandomUtil.randomUtil(). For example, authDwdm "A1" and suffix "X" give "A1X".
			// String concatenation turns a null authDwdm into the text "null".
			String snNo=apiLicense.getAuthDwdm()+RandomUtil.randomUtil();
			apiLicense.setSnNo(snNo);
			apiLicense.setDataFlag("0");
			apiLicense.setCreateTime(new Date());
			apiLicense.setUpdateTime(new Date());
			apiLicense.setId(StringUtils.getGuid32());
			this.apiLicenseService.save(apiLicense);
			result.put("success",true);
			result.put("msg","新增成功！");
		}
		return result;
	}
	@RequestMapping(value="/findparam", produces="application/json")
	@ResponseBody
	public Map<String, Object> findparam(String apiId,String snNo) {
		Map<String, Object> result = new HashMap<>(0);
		String msg = "";
		try {
			// The result reads inverted: success=true means an authorization for this apiId and
			// snNo already exists, so the caller must not add another, while false means none was
			// found. An exception also gives false, with the message "失败" (failed).
			JdoneApiAuthinfo apiAuthinfo =this.apiAuthinfoService.selectByApiAuthinfo(apiId, snNo);
			if (apiAuthinfo!=null) {
				result.put("success", true);
				result.put("msg",msg+"该授权已存在，不可重复进行相同授权");
			}else{
				result.put("success", false);	
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", msg+"失败");
		}
		return result;
	}
	
	@RequestMapping("/saveauthinfo")
	@ResponseBody
	public Map<String, Object> saveauthinfo(JdoneApiAuthinfo apiAuthinfo) {		
		Map<String, Object> result = new HashMap<>(0);
		// The inner API is looked up before branching because its serviceMark is copied into
		// apiMark on both insert and update.
		JdoneApiInner apiInner =this.apiInnerService.findById(apiAuthinfo.getApiId());
		if(StringUtils.isNotEmpty(apiAuthinfo.getId())){
			apiAuthinfo.setApiMark(apiInner.getServiceMark());
			apiAuthinfo.setUpdateTime(new Date());
			this.apiAuthinfoService.update(apiAuthinfo);
			result.put("success",true);
			result.put("msg","修改成功！");
		}else{
			apiAuthinfo.setApiMark(apiInner.getServiceMark());
			apiAuthinfo.setDataFlag("0");
			apiAuthinfo.setCreateTime(new Date());
			apiAuthinfo.setUpdateTime(new Date());
			apiAuthinfo.setId(StringUtils.getGuid32());
			this.apiAuthinfoService.save(apiAuthinfo);
			result.put("success",true);
			result.put("msg","新增成功！");
		}
		return result;
	}
	@RequestMapping("/saveinner")
	@ResponseBody
	public Map<String, Object> saveinner(JdoneApiInner apiInner) {		
		Map<String, Object> result = new HashMap<>(0);
		if(StringUtils.isNotEmpty(apiInner.getId())){
			apiInner.setUpdateTime(new Date());
			this.apiInnerService.update(apiInner);
			result.put("success",true);
			result.put("msg","修改成功！");
		}else{
			apiInner.setDataFlag("0");
			apiInner.setCreateTime(new Date());
			apiInner.setUpdateTime(new Date());
			apiInner.setId(StringUtils.getGuid32());
			this.apiInnerService.save(apiInner);
			result.put("success",true);
			result.put("msg","新增成功！");
		}
		return result;
	}
	@RequestMapping("/findinnerbymark")
	@ResponseBody
	public Map<String, Object> findinnerbymark(String serviceMark) {
		Map<String, Object> result = new HashMap<>(0);
		String msg = "";
		try {
			// Same convention as findparam: success=true means the service mark is already taken
			// by an inner API.
			JdoneApiInner inner=this.apiInnerService.getApiInnerBymark(serviceMark);
			if(inner!=null){
				result.put("success", true);
				result.put("msg", msg+"接口标识已存在请勿重复增加");
			}else{
				result.put("success", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", msg + "失败");
		}
		return result;
	}
	@RequestMapping(value = "/deleteauthinfo", produces = "application/json")
	@ResponseBody
	public Map<String, Object> deleteauthinfo(JdoneApiAuthinfo apiAuthinfo) {
		Map<String, Object> result = new HashMap<>(0);
		try {
			// The id field carries a comma-separated list, so "a,b" deletes a and then b. The loop
			// stops at the first exception after the earlier ids have already gone to deleteById,
			// and the response reports failure. An id of only commas splits to an empty array,
			// deletes nothing and still reports success.
			String[] ids = apiAuthinfo.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					this.apiAuthinfoService.deleteById(id);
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
	@RequestMapping(value = "/delete", produces = "application/json")
	@ResponseBody
	public Map<String, Object> delete(JdoneApiLicense apiLicense) {
		Map<String, Object> result = new HashMap<>(0);
		try {
			String[] ids = apiLicense.getId().split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					this.apiLicenseService.deleteById(id);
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
	@RequestMapping(value = "/deleteinner", produces = "application/json")
	@ResponseBody
	public Map<String, Object> deleteinner(JdoneApiInner apiInner) {
		Map<String, Object> result = new HashMap<>(0);
		String msg = "删除";
		// Here the split runs before the try, so only exceptions from deleteById are turned into
		// the "删除失败" response.
		String[] ids = apiInner.getId().split(",");
		try {
			if (ids.length > 0) {
				for (String id : ids) {
					this.apiInnerService.deleteById(id);
				}
			}
			result.put("success", true);
			result.put("msg", msg + "成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", msg + "失败");
		}
		return result;
	}
	
	@RequestMapping("/findlicenses")
	@ResponseBody
	public Map<String, Object> findlicenses(JdoneApiAuthinfo apiLicense) {
		Map<String, Object> result = new HashMap<>(0);
		String msg = "删除";
		// apiMark arrives comma-separated and is split into apiMarks for findByapiMarks. The map
		// gets success=true and a "delete failed, authorized interfaces exist" message only when
		// at least one authorization matches. When none match it is returned empty, with no
		// "success" key.
		String[] serviceMarks = apiLicense.getApiMark().split(",");
		apiLicense.setApiMarks(serviceMarks);
		try {
			List<JdoneApiAuthinfo> licenses=this.apiAuthinfoService.findByapiMarks(apiLicense);
			if(licenses.size()>0){
				result.put("success", true);
				result.put("msg", msg + "失败,存在已授权的接口！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", msg + "失败");
		}
		return result;
	}
	
	@ResponseBody
	@RequestMapping("treeData")
	public List<Map<String, Object>> treeData(JdoneSysOrg sysorg,HttpServletResponse response) {
		// Each org is wrapped by BeanMap.create as a map view of its bean properties, giving one
		// JSON object per org. A null or empty query result yields an empty list.
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>(0);
		List<JdoneSysOrg> list = this.jdoneSysOrgService.findList(sysorg, null);
		if (list != null && list.size() > 0) {
			for (JdoneSysOrg org : list) {
				Map<String, Object> map = BeanMap.create(org);
				mapList.add(map);
			}
			return mapList;
		}
		return mapList;
	}
}
