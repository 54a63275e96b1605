/*
 * Serves the approval-record pages: a list view, a detail form, lookup by id, a paged grid query
 * and withdrawal. Withdrawal retracts the process through ProcessEngine2Service and deletes the
 * request row only once JdoneAct2InstanceService finds no process instance left for it.
 */
package com.sydanex.jdone.modules.data.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act2.core.EngineProcessBasicCmdObj;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstanceService;
import com.sydanex.jdone.modules.act2.service.ProcessEngine2Service;
import com.sydanex.jdone.modules.data.entity.JdoneDataModifySpb;
import com.sydanex.jdone.modules.data.service.JdoneDataModifySpbService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/data/modifySpb")
public class JdoneDataModifySpbController {

	protected Logger logger = LoggerFactory.getLogger(JdoneDataModifySpbController.class);

	@Autowired
	private JdoneDataModifySpbService jdoneDataModifySpbService;

	@Autowired
	private ProcessEngine2Service processEngine2Service;

	@Autowired
	private JdoneAct2InstanceService jdoneAct2InstanceService;

	@RequestMapping("/dataModifySpbList")
	public String dataModifySpbList(){
		return "jdone/data/jdoneDataModifySpbList";
	}

	/**
	 * Returns null without querying when the bound record has no id.
	 */
	@RequestMapping("/findById")
	@ResponseBody
	public JdoneDataModifySpb findById(JdoneDataModifySpb dataModifySpb,Model model){
		JdoneDataModifySpb entity=null;
		if (dataModifySpb!=null){
			String id=dataModifySpb.getId();
			if(StringUtils.isNotEmpty(id)){
				entity=(JdoneDataModifySpb) jdoneDataModifySpbService.findById(id);
			}
		}

		return entity;
	}

	@RequestMapping("/dataModifySpbForm")
	public String dataModifySpbForm(JdoneDataModifySpb dataModifySpb,Model model){
		// The bound record only supplies the id; the model gets the stored row from findById
		// instead.
		dataModifySpb=(JdoneDataModifySpb) jdoneDataModifySpbService.findById(dataModifySpb.getId());
		model.addAttribute("dataSpb", dataModifySpb);
		return "jdone/data/jdoneDataModifySpbForm";
	}

	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneDataModifySpb dataModifySpb,Model model,int page,int rows){

		logger.info("JdoneDataModifySpbController.findPageList.start!", new Object[0]);
		Map<String, Object> result = new HashMap<String, Object>(0);
		// page and rows are primitive ints, so both must be sent; the grid gets the rows plus the
		// total, ordered by TJXGSJ descending.
		PageDataResultSet<JdoneDataModifySpb> list=jdoneDataModifySpbService.getEntityPageData(page,rows,dataModifySpb,"TJXGSJ DESC");

		result.put("rows", list.getData());
		result.put("total", list.getTotal());

		return result;
	}

	@RequestMapping(value = "/delete",produces = {"application/json"})
	@ResponseBody
	public Map<String, Object> delete(EngineProcessBasicCmdObj cmdObj){

		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// The current session user performs the retraction.
			cmdObj.setCurrentProUser(WebContext.getSessionUser());
			processEngine2Service.retract(cmdObj);

			// Looked up after retracting. If an instance still exists for this bizId and bizType,
			// the request row is kept, so it is removed only when nothing is left.
			JdoneActInstance actInst=jdoneAct2InstanceService.findLastestInstance("",cmdObj.getBizId(),cmdObj.getBizType());
			if (actInst==null){
				jdoneDataModifySpbService.deleteById(cmdObj.getBizId());
			}

			result.put("success", true);
			result.put("msg", "操作成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "操作失败");
		}
		return result;
	}
}
