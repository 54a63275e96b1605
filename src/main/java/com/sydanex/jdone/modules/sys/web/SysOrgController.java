/*
 * Serves the pages and JSON endpoints under /sys/org for organization records and for the mapping
 * from an organization code to a system code. Beyond lookup, paged search, save, delete and tree
 * data, it proposes a system code for a new organization. It does this from an existing mapping,
 * or else from the parent organization's sysCode and the mappings that share its prefix. The
 * endpoints share no state beyond the injected services.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.entity.JdoneOrgSysCodeMapping;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneOrgSysCodeMappingService;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 机构管理-Controller
 */
@Controller
@RequestMapping("/sys/org")
public class SysOrgController {

	/**
	 * Used only to log the start of the paged search.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());
	@Autowired
	private JdoneSysOrgService jdoneSysOrgService;
	
	@Autowired
	private JdoneSysUserService sysUserService;
	
	@Autowired
	private JdoneOrgSysCodeMappingService sysCodeService;
	
	@RequestMapping("/orgList")
	public String orgList() {

		return "jdone/sys/org/orgList";
	}
	
	/**
	 * Returns null when no entity or no id is bound.
	 */
	@RequestMapping("/findById")
	@ResponseBody
	public JdoneSysOrg get(JdoneSysOrg sysorg, Model model) {
		
		JdoneSysOrg entity = null;		
		if (sysorg != null) {
			String id = sysorg.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = jdoneSysOrgService.findById(id);
			}
		}		
		return entity;
	}
	
	@RequestMapping("/orgForm")
	public String orgForm(JdoneSysOrg sysorg, Model model, String opType) {
		// The bound entity and opType are echoed to the form view.
		model.addAttribute("sysorg", sysorg);
		model.addAttribute("opType", opType);
		return "jdone/sys/org/orgForm";
	}
	
	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneSysOrg sysorg,String Codes,String sysCodes, Model model,
			int page, int rows) {
		
		logger.info("SysOrgController.findPageList.start!");
		Map<String,Object> result=new HashMap<String, Object>(0);
		try{
			// Param starts from the entity's fields as a map; the extra keys below add multi-value
			// filters.
			Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(sysorg));
			
			if(StringUtils.isNotEmpty(sysorg.getId())){
				// A comma-separated id is split; the full array goes under idArr and the first
				// element replaces id. Example: "a,b" gives idArr [a, b] and id "a".
				String[] idArr =sysorg.getId().split(",");
				param.put("idArr",idArr );
				param.put("id", idArr[0]);
			}
			
			if(StringUtils.isNotEmpty(Codes)){
				param.put("Codes",Codes.split(","));
			}
			
			if(StringUtils.isNotEmpty(sysCodes)){
				param.put("sysCodes", sysCodes.split(","));
			}
			
			// Results are ordered by code ascending.
			PageDataResultSet<JdoneSysOrg> list = jdoneSysOrgService.getPageDataByMap(page, rows, param, "code asc");
			result.put("rows", list.getData());
			result.put("total", list.getTotal());
		 }catch(Exception e2){	
			// On failure the map holds success and msg instead of rows and total.
			result.put("success", false);
		 	result.put("msg", "查询失败");
		}
		return result;
	}
	
	
	@RequestMapping("/save")
	@ResponseBody
	public Map<String, Object> save(JdoneSysOrg sysorg, Model model, String opType) {
		Map<String,Object> result=new HashMap<String, Object>(0);
		SessionUser user=WebContext.getSessionUser();
		
		// A non-empty id means update; otherwise the org gets a new 32-character guid.
		if (StringUtils.isNotEmpty(sysorg.getId())) {// update
				
				sysorg.setUpdateUserId(user.getLoginId());
				jdoneSysOrgService.update(sysorg);
		} else {// add
			sysorg.setCreateUserId(user.getLoginId());
			sysorg.setUpdateUserId(user.getLoginId());
			sysorg.setId(StringUtils.getGuid32());
			
			// A mapping is created only when a sysCode is given and none exists yet for the org
			// code; an existing mapping is left unchanged.
			if(StringUtils.isNotEmpty(sysorg.getSysCode())){ //保存机构编码映射
				JdoneOrgSysCodeMapping sysCodeMap = sysCodeService.findByOrgCode(sysorg.getCode());
				if(sysCodeMap == null){
					JdoneOrgSysCodeMapping newSysCodeMap = new JdoneOrgSysCodeMapping();
					newSysCodeMap.setId(StringUtils.getGuid32());
					newSysCodeMap.setOrgCode(sysorg.getCode());
					newSysCodeMap.setSysCode(sysorg.getSysCode());
					sysCodeService.save(newSysCodeMap);
				}
			}
			
			jdoneSysOrgService.saveAndSysCode(sysorg);
		}
		
		// Any non-empty opType is answered with "2".
		if(StringUtils.isNotEmpty(opType)){
			result.put("opType", "2");
		}
		
		result.put("sysorg", sysorg);
		return result;
	}
	
	@RequestMapping("/findSysCode")
	@ResponseBody
	public Map<String, Object> findSysCode(JdoneSysOrg sysorg) {
		Map<String,Object> result=new HashMap<String, Object>(0);
		// isOrg is true when no org has this code; msg is true when a mapping for the code exists.
		JdoneSysOrg sysOrg2 = jdoneSysOrgService.findByCode(sysorg.getCode());
		if(sysOrg2==null){
			result.put("isOrg", true); //该编码尚无机构
		}else
			result.put("isOrg", false); //该编码已有机构
		JdoneOrgSysCodeMapping sysCodeMap = sysCodeService.findByOrgCode(sysorg.getCode());
		if(sysCodeMap==null){
			result.put("msg", false);
		}else
			result.put("msg", true);
		
		return result;
	}
	
	@RequestMapping("/saveSysCode")
	@ResponseBody
	public Map<String, Object> saveSysCode(JdoneSysOrg sysorg) {
		Map<String,Object> result=new HashMap<String, Object>(0);
		// Saves a new mapping without checking for an existing one.
		JdoneOrgSysCodeMapping newSysCodeMap = new JdoneOrgSysCodeMapping();
		newSysCodeMap.setId(StringUtils.getGuid32());
		newSysCodeMap.setOrgCode(sysorg.getCode());
		newSysCodeMap.setSysCode(sysorg.getSysCode());
		sysCodeService.save(newSysCodeMap);
		return result;
	}
	
	@RequestMapping("/getSysCode")
	@ResponseBody
	public Map<String, Object> getSysCode(JdoneSysOrg sysorg) {
		Map<String,Object> result=new HashMap<String, Object>(0);
		// Stays empty when there is no mapping and no parent is found.
		String sysCode = "";//系统编码
		JdoneOrgSysCodeMapping sysCodeMap = sysCodeService.findByOrgCode(sysorg.getCode());
		if(sysCodeMap != null){
			sysCode = sysCodeMap.getSysCode();
		}else{
			JdoneSysOrg pOrg = jdoneSysOrgService.findById(sysorg.getPid());//父级组织机构
			if(pOrg!=null){
				List<JdoneOrgSysCodeMapping> nextOrgList= new ArrayList<JdoneOrgSysCodeMapping>(0);
				// The branches test longer zero suffixes first, since "000000" also ends with
				// "0000" and "00". A code ending in "000000" is used as is. Otherwise the parent's
				// sysCode picks which two-digit segment to increment: the first mapping returned
				// for the code's prefix supplies the current digits. Example: code "110101120000",
				// parent sysCode "110100000000", first result "110101030000" gives num 3 and
				// "110101040000".
				if(sysorg.getCode().endsWith("000000")){
					sysCode = sysorg.getCode();
				}else if(pOrg.getSysCode().endsWith("000000")){
					nextOrgList = sysCodeService.findBySysCodeSuffix(sysorg.getCode().substring(0, 6), "0000");
					int num = Integer.parseInt(nextOrgList.get(0).getSysCode().substring(6, 8));
					sysCode = sysorg.getCode().substring(0, 6) + String.format("%02d", num+1) + "0000";
				}else if(pOrg.getSysCode().endsWith("0000")){
					nextOrgList = sysCodeService.findBySysCodeSuffix(sysorg.getCode().substring(0, 8), "00");
					int num = Integer.parseInt(nextOrgList.get(0).getSysCode().substring(8, 10));
					sysCode = sysorg.getCode().substring(0, 8) + String.format("%02d", num+1) + "00";
				}else if(pOrg.getSysCode().endsWith("00")){
					nextOrgList = sysCodeService.findBySysCodeSuffix(sysorg.getCode().substring(0, 10), "");
					int num = Integer.parseInt(nextOrgList.get(0).getSysCode().substring(10));
					sysCode = sysorg.getCode().substring(0, 10) + String.format("%02d", num+1);
				}
			}
		}
		
		result.put("sysCode", sysCode);
		
		return result;
	}

	@RequestMapping("/delete")
	@ResponseBody
	public String delete(JdoneSysOrg sysorg) {
		// The id may be a comma-separated list, and each part is deleted on its own. Both branches
		// return the same string as the response body.
		String[] ids=sysorg.getId().split(",");
		if(ids.length>0){
			for(String id:ids){
				jdoneSysOrgService.deleteById(id);
	        }
			
			return "jdone/sys/org/orgList";
		}else{
		
			return "jdone/sys/org/orgList";
		}
	}
	
	@ResponseBody
	@RequestMapping(value = "treeData", method = RequestMethod.POST)
	public List<JdoneSysOrg> treeData(JdoneSysOrg sysorg, HttpServletResponse response) {	
		// The bound entity is passed as the filter for the list.
		List<JdoneSysOrg> list = jdoneSysOrgService.findList(sysorg, null);
		return list;
	} 
	
	@RequestMapping("/initSysCode")
	public void initSysCode(){
		jdoneSysOrgService.initSysCode();
	}
	
	@RequestMapping("/findSysUserByIdCard")
	@ResponseBody
	public JdoneSysUser findSysUserByIdCard(String fzrSfz) {
		// Looks up a user by the id card value in fzrSfz.
		JdoneSysUser jdoneSysUser=sysUserService.findSysUserByIdCard(fzrSfz);
		return jdoneSysUser;
	}
}
