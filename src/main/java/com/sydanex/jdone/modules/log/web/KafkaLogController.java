/*
 * Serves the Kafka message log screens: list and detail views for sent and received messages,
 * paged JSON queries for each, and two resend actions. Queries turn the bound entity into a map of
 * filters, add parsed time bounds, and ask the matching service for a page sorted newest first by
 * send or receive time. The resend actions rebuild FrameworkMessageObj instances from stored
 * records and hand them to MessageProduceCenter. These are either all sent records matching a
 * filter or one sent or received record chosen by id. Failures in either resend action return
 * success false with the exception message.
 */
package com.sydanex.jdone.modules.log.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.msg.FrameworkMessageObj;
import com.sydanex.framework.msg.MessageProduceCenter;
import com.sydanex.framework.spring.mvc.DateEditor;
import com.sydanex.jdone.modules.log.entity.JdoneLogMsgKafkaReceive;
import com.sydanex.jdone.modules.log.entity.JdoneLogMsgKafkaSend;
import com.sydanex.jdone.modules.log.service.JdoneLogMsgKafkaReceiveService;
import com.sydanex.jdone.modules.log.service.JdoneLogMsgKafkaSendService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * kafka消息日志controller
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
@Controller
@RequestMapping(value = "/log/kafka")
public class KafkaLogController {

	// Used for the receive list query, receive details and resending a received record.
	@Autowired
	private JdoneLogMsgKafkaReceiveService jdoneLogMsgKafkaReceiveService;

	// Used for the send list query, send details and both resend actions.
	@Autowired
	private JdoneLogMsgKafkaSendService jdoneLogMsgKafkaSendService;

	// Lets request parameters bind to Date fields of the entities taken by every handler in this
	// controller, parsed by DateEditor.
	@InitBinder
	public void initBinder(ServletRequestDataBinder binder) {
		binder.registerCustomEditor(Date.class, new DateEditor());
	}

	/**
	 * kafka发送消息日志列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/logMsgKafkaSendList")
	public String logMsgKafkaSendList(HttpServletRequest request) {
		return "jdone/log/logMsgKafkaSendList";
	}

	/**
	 * kafka发送消息日志查看详情
	 * 
	 * @param request
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/logMsgKafkaSendDetail")
	public String logMsgKafkaSendDetail(HttpServletRequest request, Model model) {
		// The raw id parameter goes straight to the service, and whatever it returns is exposed to
		// the view under jdoneLogMsgKafkaSend.
		String id = request.getParameter("id");
		JdoneLogMsgKafkaSend jdoneLogMsgKafkaSend = jdoneLogMsgKafkaSendService.findById(id);
		model.addAttribute("jdoneLogMsgKafkaSend", jdoneLogMsgKafkaSend);
		return "jdone/log/logMsgKafkaSendDetail";
	}

	/**
	 * kafka接收消息日志列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/logMsgKafkaReceiveList")
	public String logMsgKafkaReceiveList(HttpServletRequest request) {
		return "jdone/log/logMsgKafkaReceiveList";
	}

	/**
	 * kafka接收消息日志查看详情
	 * 
	 * @param request
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/logMsgKafkaReceiveDetail")
	public String logMsgKafkaReceiveDetail(HttpServletRequest request, Model model) {
		String id = request.getParameter("id");
		JdoneLogMsgKafkaReceive jdoneLogMsgKafkaReceive = jdoneLogMsgKafkaReceiveService.findById(id);
		model.addAttribute("jdoneLogMsgKafkaReceive", jdoneLogMsgKafkaReceive);
		return "jdone/log/logMsgKafkaReceiveDetail";
	}

	/**
	 * 获取kafka发送消息数据
	 * 
	 * @param jdoneLogMsgKafkaSend
	 * @param page
	 * @param rows
	 * @param sendStartTime
	 * @param sendEndTime
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/getLogMsgKafkaSendData")
	@ResponseBody
	public Map<String, Object> getLogMsgKafkaSendData(JdoneLogMsgKafkaSend jdoneLogMsgKafkaSend, int page, int rows,
			@RequestParam(required = false) String sendStartTime, @RequestParam(required = false) String sendEndTime)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>(0);
		// Entity fields filled from the request become map entries under their JSON names, which
		// selectByParamMap uses as filters.
		Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(jdoneLogMsgKafkaSend));
		// Unlike the interface and API-record lists, these strings reach parseDateTime unchanged
		// with no time of day appended, so the client must send a value that parser accepts.
		param.put("sendStartTime", DateUtil.parseDateTime(sendStartTime));
		param.put("sendEndTime", DateUtil.parseDateTime(sendEndTime));
		PageDataResultSet<JdoneLogMsgKafkaSend> jdoneLogMsgKafkaSendList = jdoneLogMsgKafkaSendService.selectByParamMap(page, rows, param,
				"SEND_TIME DESC");
		result.put("total", jdoneLogMsgKafkaSendList.getTotal());
		result.put("rows", jdoneLogMsgKafkaSendList.getData());
		return result;
	}

	/**
	 * 获取kafka接收消息数据
	 * 
	 * @param jdoneLogMsgKafkaReceive
	 * @param page
	 * @param rows
	 * @param sendStartTime
	 * @param sendEndTime
	 * @param recStartTime
	 * @param recEndTime
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/getLogMsgKafkaReceiveData")
	@ResponseBody
	public Map<String, Object> getLogMsgKafkaReceiveData(JdoneLogMsgKafkaReceive jdoneLogMsgKafkaReceive, @RequestParam("page") int page,
			@RequestParam("rows") int rows, @RequestParam(required = false) String sendStartTime, @RequestParam(required = false) String sendEndTime,
			@RequestParam(required = false) String recStartTime, @RequestParam(required = false) String recEndTime) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>(0);
		// The receive query takes two independent ranges, one on send time and one on receive
		// time; all four bounds are optional.
		Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(jdoneLogMsgKafkaReceive));
		param.put("sendStartTime", DateUtil.parseDateTime(sendStartTime));
		param.put("sendEndTime", DateUtil.parseDateTime(sendEndTime));
		param.put("recStartTime", DateUtil.parseDateTime(recStartTime));
		param.put("recEndTime", DateUtil.parseDateTime(recEndTime));
		// Sorted newest receive time first.
		PageDataResultSet<JdoneLogMsgKafkaReceive> jdoneLogMsgKafkaReceiveList = jdoneLogMsgKafkaReceiveService.selectByParamMap(page, rows, param,
				"REC_TIME DESC");
		result.put("total", jdoneLogMsgKafkaReceiveList.getTotal());
		result.put("rows", jdoneLogMsgKafkaReceiveList.getData());
		return result;
	}

	@RequestMapping(value = "/logMsgKafkaResendForm")
	public String logMsgKafkaResendForm(HttpServletRequest request) {
		return "jdone/log/logMsgKafkaResendForm";
	}

	/**
	 * 根据条件补发kafka消息
	 * 
	 * @param request
	 * @param jdoneLogMsgKafkaSend
	 * @return
	 */
	@RequestMapping(value = "/logMsgKafkaResend")
	@ResponseBody
	public Map<String, Object> logMsgKafkaResend(HttpServletRequest request, JdoneLogMsgKafkaSend jdoneLogMsgKafkaSend) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// The resend window uses its own parameter names, kssj and jssj, mapped onto the same
			// sendStartTime and sendEndTime keys the send list query uses.
			String kssj = request.getParameter("kssj");
			String jssj = request.getParameter("jssj");

			Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(jdoneLogMsgKafkaSend));
			param.put("sendStartTime", DateUtil.parseDateTime(kssj));
			param.put("sendEndTime", DateUtil.parseDateTime(jssj));
			// Fetches every matching record with no paging or ordering, so a wide window resends
			// the whole matching set in one request.
			List<JdoneLogMsgKafkaSend> jdoneLogMsgKafkaSendList = jdoneLogMsgKafkaSendService.findList(param, null);

			// 将日志内容发往kafka
			for (JdoneLogMsgKafkaSend msgKafkaSend : jdoneLogMsgKafkaSendList) {
				FrameworkMessageObj msg = new FrameworkMessageObj();
				msg.setSendAppMark(msgKafkaSend.getAppMark());
				msg.setSendAppName(msgKafkaSend.getAppName());
				msg.setSendIp(msgKafkaSend.getSendIp());
				// The send time is the moment of resending, not the time stored in the log record.
				msg.setSendTime(new Date());
				msg.setTopicName(msgKafkaSend.getTopic());
				msg.setType(msgKafkaSend.getMsgType());
				// msgContent must parse into a map; a parse error lands in the catch and the whole
				// request reports failure.
				msg.setData(JsonUtil.jsonStringToMap(msgKafkaSend.getMsgContent()));
				msg.getData().put("isReSendMsg", false);
				// Each message is sent as soon as it is built, so if one fails the loop stops with
				// the earlier records already handed to MessageProduceCenter.
				MessageProduceCenter.send(msg, null);
			}
			result.put("success", true);
			result.put("msg", "操作成功!");
			// Returns on success; the return after the catch serves only the failure path.
			return result;
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "操作失败!错误:" + e.getMessage());
		}
		return result;
	}

	/**
	 * 根据id补发kafka消息(1条)
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/sendOrReceiveAgainById")
	@ResponseBody
	public Map<String, Object> sendOrReceiveAgainById(HttpServletRequest request) {
		// Resends one logged message: type picks the send or receive log, and id picks the record
		// in it.
		Map<String, Object> result = new HashMap<String, Object>(0);
		// Built before the branch so both record types fill the same object, which is then sent
		// once.
		FrameworkMessageObj msg = new FrameworkMessageObj();
		String type = request.getParameter("type");
		String id = request.getParameter("id");

		try {
			if ("send".equals(type)) {
				JdoneLogMsgKafkaSend jdoneLogMsgKafkaSend = jdoneLogMsgKafkaSendService.findById(id);
				msg.setSendAppMark(jdoneLogMsgKafkaSend.getAppMark());
				msg.setSendAppName(jdoneLogMsgKafkaSend.getAppName());
				msg.setSendIp(jdoneLogMsgKafkaSend.getSendIp());
				msg.setSendTime(new Date());
				msg.setTopicName(jdoneLogMsgKafkaSend.getTopic());
				msg.setType(jdoneLogMsgKafkaSend.getMsgType());
				msg.setData(JsonUtil.jsonStringToMap(jdoneLogMsgKafkaSend.getMsgContent()));
				msg.getData().put("isReSendMsg", false);
			} else if ("receive".equals(type)) {
				// A received record is republished through the same producer, using its stored
				// topic, sender fields and content.
				JdoneLogMsgKafkaReceive jdoneLogMsgKafkaReceive = jdoneLogMsgKafkaReceiveService.findById(id);
				msg.setSendAppMark(jdoneLogMsgKafkaReceive.getAppMark());
				msg.setSendAppName(jdoneLogMsgKafkaReceive.getAppName());
				msg.setSendIp(jdoneLogMsgKafkaReceive.getSendIp());
				msg.setSendTime(new Date());
				msg.setTopicName(jdoneLogMsgKafkaReceive.getTopic());
				msg.setType(jdoneLogMsgKafkaReceive.getMsgType());
				msg.setData(JsonUtil.jsonStringToMap(jdoneLogMsgKafkaReceive.getMsgContent()));
				msg.getData().put("isReSendMsg", false);
			}
			// Sends whatever the chosen branch filled, with null as the second argument as in
			// logMsgKafkaResend.
			MessageProduceCenter.send(msg, null);
			// On success only the success key is set; unlike logMsgKafkaResend, no msg text is
			// added.
			result.put("success", true);
		} catch (Exception e) {
			// A null lookup result, unparsable content or a send failure all end here with the
			// exception message appended.
			result.put("success", false);
			result.put("msg", "操作失败!错误:" + e.getMessage());
		}
		return result;
	}
}
