/*
 * Serves the reminder-message screens over HTTP: one handler returns the list view name, and the
 * others bind request parameters into a JdoneRmdMsg, call JdoneRmdMsgService and return JSON
 * through @ResponseBody. The two paged queries scope results to the session user's id card and
 * role code, default the start time to five days back, and pass sendOrgCode through DicUtil before
 * returning rows and total. noPrompt flags one message so it is not reminded again.
 */
package com.sydanex.jdone.modules.rmd.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>Description:[信息提醒] 前端控制器</p>
 */
@Controller
@RequestMapping("/act/rmdMsg")
public class JdoneRmdMsgController {
	/**
	 * 日志
	 */
	protected Logger logger = LoggerFactory.getLogger(JdoneRmdMsgController.class);

	/**
	 * 提醒消息服务类
	 */
	@Autowired
	private JdoneRmdMsgService jdoneRmdMsgService;
		
	/**
	 * 跳转到信息提醒列表
	 * @return
	 */
	@RequestMapping("/rmdMsgList")
	public String rmdMsgList(){
		return "jdone/act/jdoneRmdMsgList";
	}

	/**
	 * 提醒消息根据id获取
	 * 
	 * @param rmdMsg
	 *            提醒消息
	 * @param model
	 * @return 提醒消息
	 */
	@RequestMapping(value = "/findById")
	@ResponseBody
	public JdoneRmdMsg findById(JdoneRmdMsg rmdMsg, Model model) {

		// Stays null when the binder gave no entity, the id is empty, or the service finds
		// nothing.
		JdoneRmdMsg entity = null;

		if (rmdMsg != null) {
			String id = rmdMsg.getId();
			if (StringUtils.isNotEmpty(id)) {
				entity = jdoneRmdMsgService.findById(id);
			}
		}
		// A blank JdoneRmdMsg instead of null means the response body is an object even when
		// nothing matched.
		return entity != null ? entity : new JdoneRmdMsg();
	}

	/**
	 * 查询 [信息提醒] 分页列表
	 * 
	 * @param rmdMsg
	 *            实体类
	 * @param model
	 * @return Map<String,Object>
	 */
	@SuppressWarnings("finally")
	@RequestMapping(value = "/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneRmdMsg rmdMsg, Model model, int page, int rows,@RequestParam(required=false) String createStartTime, @RequestParam(required=false) String createEndTime) {
		logger.info("JdoneRmdMsgController.findPageList.start!");
		Map<String, Object> result = new HashMap<String, Object>(0);
		Map<String, Object> param = new HashMap<String, Object>(0);
		// Overwrites any recObjMark sent by the client with the session user's id card, so a
		// client-supplied value never reaches the query. It runs before the try, so a failure
		// while reading the session user is not caught by the handler below.
		rmdMsg.setRecObjMark(WebContext.getSessionUser().getIdCard());
		try {
			// Serialising the bound entity to JSON and back turns its properties into map entries,
			// replacing the empty map created above.
			param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(rmdMsg));
			param.put("recObjRoleMark", WebContext.getSessionUser().getRoleCode());
			// The calendar moves back five days and is formatted as yyyy-MM-dd, so only the day
			// survives and the time of day is dropped; a request made in the afternoon of day N
			// yields the string for day N-5.
			if(StringUtils.isEmpty(createStartTime)) {
				//如果创建时间为空，默认返回今天及之前5天的提醒
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DAY_OF_MONTH, -5);
				Date today = calendar.getTime();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				createStartTime = formatter.format(today);
			}
			param.put("createStartTime", DateUtil.parseDateTime(createStartTime));
			// createEndTime is passed on as received, including when the request omitted it.
			param.put("createEndTime", DateUtil.parseDateTime(createEndTime));
			// Newest messages come first because CREATE_TIME DESC is given as the ordering; page
			// and rows go through unchanged as page number and size.
			PageDataResultSet<JdoneRmdMsg> list = jdoneRmdMsgService.getRmgDataByParamMap(page, rows, param,"CREATE_TIME DESC");
			// Rows pass through DicUtil.translate with the dictionary key ZD_SYS_ORG_CODE_SNAME
			// for the sendOrgCode field; the total is kept beside them for paging.
			result.put("rows", DicUtil.translate(list.getData(),new String[] {"ZD_SYS_ORG_CODE_SNAME"}, new String[] {"sendOrgCode"}));
			result.put("total", list.getTotal());
		} catch (Exception e) {
			// A failure only prints the stack trace, so the client receives a map without rows and
			// total, or with only rows if the failure came after they were put.
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 查询 [已处理] 分页列表
	 * 
	 * @param rmdMsg
	 *            实体类
	 * @param model
	 * @return Map<String,Object>
	 */
	@RequestMapping(value = "/findProcessedPageList")
	@ResponseBody
	public Map<String, Object> findProcessedPageList(JdoneRmdMsg rmdMsg, Model model, int page, int rows,@RequestParam(required=false) String createStartTime, @RequestParam(required=false) String createEndTime) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		Map<String, Object> param = new HashMap<String, Object>(0);
		// Same user scoping and five-day default as findPageList; only the service query differs.
		rmdMsg.setRecObjMark(WebContext.getSessionUser().getIdCard());
		try {
			param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(rmdMsg));
			param.put("recObjRoleMark", WebContext.getSessionUser().getRoleCode());
			if(StringUtils.isEmpty(createStartTime)) {
				//如果创建时间为空，默认返回今天及之前5天的提醒
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DAY_OF_MONTH, -5);
				Date today = calendar.getTime();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				createStartTime = formatter.format(today);
			}
			param.put("createStartTime", DateUtil.parseDateTime(createStartTime));
			param.put("createEndTime", DateUtil.parseDateTime(createEndTime));
			PageDataResultSet<JdoneRmdMsg> list = jdoneRmdMsgService.getProcessedDataByParamMap(page, rows, param,"CREATE_TIME DESC");
			result.put("rows", DicUtil.translate(list.getData(),new String[] {"ZD_SYS_ORG_CODE_SNAME"}, new String[] {"sendOrgCode"}));
			result.put("total", list.getTotal());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 通过业务ID和先上提醒获取提醒消息
	 * 
	 * @param rmdMsg
	 *            提醒消息
	 * @param model
	 * @return 提醒消息
	 */
	@RequestMapping(value = "/getRmgByBizIdAndType")
	@ResponseBody
	public List<JdoneRmdMsg> getRmgByBizIdAndType(JdoneRmdMsg rmdMsg, Model model) {
		List<JdoneRmdMsg> entity = jdoneRmdMsgService.findByBizIdAndType(rmdMsg);
		return  entity;
	}
	
	/**
	 * 不再提示，并对编辑更新
	 * @param msgId
	 * @return
	 */
	@RequestMapping(value="/noPrompt", produces = "application/json")
	@ResponseBody
	public Map<String, Object> noPrompt(String msgId) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			JdoneRmdMsg newRmdMsg = jdoneRmdMsgService.findById(msgId);
			// Sets isNotRmd to 1 and saves the whole entity; an id with no matching message is
			// skipped and still reported as success.
			if(newRmdMsg != null) {
				newRmdMsg.setIsNotRmd(1);
				jdoneRmdMsgService.update(newRmdMsg);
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
