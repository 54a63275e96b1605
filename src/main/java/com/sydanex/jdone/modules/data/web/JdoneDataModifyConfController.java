/*
 * Serves the configuration admin pages and starts data-modification approvals. CRUD endpoints
 * list, page, save and delete configurations through JdoneDataModifyConfService. Starting a change
 * takes two steps: dataModifySubmitForm enriches the submitted JSON with the configured process
 * key and marked value for the submit page. dataModifyProcess then saves the request through
 * JdoneDataModifySpbService and starts its process with ProcessEngineService, removing the saved
 * request if the start fails.
 */
package com.sydanex.jdone.modules.data.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.act.service.ProcessEngineService;
import com.sydanex.jdone.modules.data.entity.JdoneDataModifyConf;
import com.sydanex.jdone.modules.data.entity.JdoneDataModifySpb;
import com.sydanex.jdone.modules.data.service.JdoneDataModifyConfService;
import com.sydanex.jdone.modules.data.service.JdoneDataModifySpbService;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/data/modifyConf")
public class JdoneDataModifyConfController {

	protected Logger logger = LoggerFactory.getLogger(JdoneDataModifyConfController.class);

	@Autowired
	private JdoneDataModifyConfService jdoneDataModifyConfService;

	@Autowired
	private JdoneDataModifySpbService jdoneDataModifySpbService;

	@Autowired
	private ProcessEngineService processEngineService;

	@RequestMapping("/dataModifyConfList")
	public String dataModifyConfList(){
		return "jdone/data/jdoneDataModifyConfList";
	}

	/**
	 * Returns null without querying when the bound entity has no id.
	 */
	@RequestMapping("/findById")
	@ResponseBody
	public JdoneDataModifyConf findById(JdoneDataModifyConf dataModifyConf,Model model){
		JdoneDataModifyConf entity=null;
		if (dataModifyConf!=null){
			String id=dataModifyConf.getId();
			if(StringUtils.isNotEmpty(id)){
				entity=(JdoneDataModifyConf) jdoneDataModifyConfService.findById(id);
			}
		}

		return entity;
	}

	@RequestMapping("/getDspData")
	@ResponseBody
	public Map<String, Object> getDspData(String modifyBizType,String bizMarkValue){
		Map<String, Object> result = new HashMap<String, Object>(0);

		JdoneDataModifySpb dataModifySpb=jdoneDataModifySpbService.getDspData(modifyBizType,bizMarkValue);
		// When no request matches the business type and marked value, success is false and no data
		// entry is added.
		if (dataModifySpb==null){
			result.put("success", false);		
		}else{
			result.put("success", true);	
			result.put("data", dataModifySpb);
		}
		return result;		
	}

	@RequestMapping("/dataModifyConfForm")
	public String dataModifyConfForm(JdoneDataModifyConf dataModifyConf,Model model){
		model.addAttribute("dataConf", dataModifyConf);		
		return "jdone/data/jdoneDataModifyConfForm";
	}

	/**
	 * Prepares the submit page. The URL-decoded JSON must hold bizType, paramNames and
	 * paramValues; actKey and bizMarkValue from the matching configuration are added before it is
	 * re-serialised into the model. Any failure is only printed, and the page is returned without
	 * dataStr.
	 */
	@RequestMapping(value = "/dataModifySubmitForm",method=RequestMethod.GET)
	public String dataModifySubmitForm(String dataStr,Model model){

		try {
			if (StringUtils.isNotEmpty(dataStr)){
				dataStr=URLDecoder.decode(dataStr, "UTF-8");
			}
			Map<String, Object> param = JsonUtil.jsonStringToMap(dataStr);

			JdoneDataModifyConf dataConf=jdoneDataModifyConfService.findByBizType((String)param.get("bizType"));

			Map<String, Object> modifyParam=this.getModifyParam(param);
			param.put("actKey",dataConf.getActKey());
			// The marked value is the submitted value whose name equals the configured marked
			// field, e.g. field id with names "id,name" and values "7,A" gives 7; it is null if
			// that name was not submitted.
			param.put("bizMarkValue", (String) modifyParam.get(dataConf.getBizMarkField()));

			model.addAttribute("dataStr", JsonUtil.getJsonString(param));
		} catch (Exception e) {
			e.printStackTrace();
		}		

		return "jdone/data/dataModifySubmitForm";
	}

	/**
	 * Pairs names and values by position in the same way as the service: values keep trailing
	 * empties, and fewer values than names throws ArrayIndexOutOfBoundsException.
	 */
	private Map<String, Object> getModifyParam(Map<String, Object> param) {

		Map<String,Object> result = new HashMap<String, Object>(0);
		String[] paramNames=((String) param.get("paramNames")).split(",");
		String[] paramValues=((String) param.get("paramValues")).split(",", -1);

		for(int i = 0 ; i < paramNames.length ; i ++){
			result.put(paramNames[i], paramValues[i]);
		}
		return result;
	}

	@RequestMapping(value = "/dataModifyProcess",produces = {"application/json"})
	@ResponseBody
	public Map<String, Object> dataModifyProcess(NodeProcessCmdObj cmdObj,JdoneRmdMsg rmdMsg,String dataStr){

		Map<String, Object> result = new HashMap<String, Object>(0);
		try {

			if (StringUtils.isNotEmpty(dataStr)){
				dataStr=URLDecoder.decode(dataStr, "UTF-8");
			}
			Map<String, Object> param = JsonUtil.jsonStringToMap(dataStr);

			// The applicant comes from the web session, not from the request.
			cmdObj.setSessionUser(WebContext.getSessionUser());
			// Cleared so the inner catch can only delete a row that saveDataModifySpb created in
			// this call, never an id bound from the request.
			cmdObj.setBizId(null);
			try {
			jdoneDataModifySpbService.saveDataModifySpb(param, cmdObj, rmdMsg);

			processEngineService.startProcess(cmdObj, rmdMsg);
			} catch (Exception e) { // the request is saved outside the start's transaction: remove it when the start fails
				if (StringUtils.isNotEmpty(cmdObj.getBizId())) jdoneDataModifySpbService.deleteById(cmdObj.getBizId());
				// Rethrown so the outer catch reports the failure with the exception's message.
				throw e;
			}

			result.put("success", true);
			result.put("msg", "通用数据变更流程启动成功");

		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", new StringBuilder("通用数据变更流程启动失败:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		return result;
	}

	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneDataModifyConf dataModifyConf,Model model,int page,int rows){

		logger.info("JdoneDataModifyConfController.findPageList.start!", new Object[0]);
		Map<String, Object> result = new HashMap<String, Object>(0);
		// page and rows are primitive ints, so both must be sent; the grid gets the rows plus the
		// total, ordered by TJXGSJ descending.
		PageDataResultSet<JdoneDataModifyConf> list=jdoneDataModifyConfService.getEntityPageData(page,rows,dataModifyConf,"TJXGSJ DESC");

		result.put("rows", list.getData());
		result.put("total", list.getTotal());

		return result;
	}

	@RequestMapping("/findAll")
	@ResponseBody
	public List<JdoneDataModifyConf> findAll(JdoneDataModifyConf dataModifyConf,Model model){
		return jdoneDataModifyConfService.findList(dataModifyConf, null);
	}

	@RequestMapping(value = "/save",produces = {"application/json"})
	@ResponseBody
	public Map<String, Object> save(JdoneDataModifyConf dataModifyConf,Model model){

		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// A present id means update; otherwise a new id from getGuid32 is assigned and the row
			// is inserted.
			if(StringUtils.isNotEmpty(dataModifyConf.getId())){
				jdoneDataModifyConfService.update(dataModifyConf);
			}else{
				dataModifyConf.setId(StringUtils.getGuid32());
				jdoneDataModifyConfService.save(dataModifyConf);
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

	@RequestMapping(value = "/delete",produces = {"application/json"})
	@ResponseBody
	public Map<String, Object> delete(JdoneDataModifyConf dataModifyConf){

		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// id may carry several comma-separated ids, each deleted in turn. The first failure
			// stops the loop and the response reports failure, and a missing id fails the same
			// way.
			String[] ids=dataModifyConf.getId().split(",");
			if (ids.length>0){
				for(String id:ids){
					jdoneDataModifyConfService.deleteById(id);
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

	/**
	 * Standalone check of Arrays.binarySearch: "2" in the sorted {"1","2","3"} is found at index
	 * 1, which is printed.
	 */
	public static void main(String[] args) {
		String[] ss={"1","2","3"};

		String s="2";
		int index=Arrays.binarySearch(ss, s);
		System.out.println(index);
	}

}
