/*
 * Keeps workflow reminder messages in step with node processing and retraction, storing everything
 * through jdoneRmdMsgService. saveActRmdMsg first closes the messages the previous processing
 * record produced: it marks them handled with status 01, or deletes them when that record is the
 * current one. It then writes one message per next handler that resolves to a user, each tagged
 * with the current record's id. That nodeProId tag is how the next call and updateActRetractRmdMsg
 * find a step's messages. New content comes from the caller's rmdMsg, falling back field by field
 * to the previous record's newest message.
 */
package com.sydanex.jdone.modules.act2.service.imp;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act2.core.EngineProcessBasicCmdObj;
import com.sydanex.jdone.modules.act2.core.NodeProcessCmdObj2;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstPendTaskService;
import com.sydanex.jdone.modules.act2.service.JdoneActRmdMsgService;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgService;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.util.UriUtils;

/**
 * 流程引擎2的提醒消息处理：
 * 节点处理后将上一处理生成的消息置为已处理，并为下一处理人生成待处理消息（消息的nodeProId为生成它的处理记录）
 */
@Service
public class JdoneActRmdMsgServiceImp implements JdoneActRmdMsgService {

	@Autowired
	private JdoneRmdMsgService jdoneRmdMsgService;

	@Autowired
	private JdoneSysUserService jdoneSysUserService;

	@Autowired
	private JdoneSysOrgService jdoneSysOrgService;

	@Autowired
	private JdoneAct2InstPendTaskService jdoneAct2InstPendTaskService;

	/**
	 * @param rmdMsg         调用方准备的消息内容（标题、处理地址、消息类型等，可为空）
	 * @param node           下一处理节点（流程结束时为空）
	 * @param currentNodePro 本次处理记录
	 * @param nextNodePro    调用方传入的是上一处理记录（生成当前待办消息的记录），启动流程时为空
	 */
	@Override
	public void saveActRmdMsg(JdoneRmdMsg rmdMsg, NodeProcessCmdObj2 cmdObj, JdoneActNode node,
			JdoneActInstNodePro currentNodePro, JdoneActInstNodePro nextNodePro) {
		// The session user is preferred over the current processing user. The chosen user is
		// written as handler of closed messages and as sender of new ones; when it is null, those
		// fields stay unset.
		SessionUser user = cmdObj.getSessionUser() != null ? cmdObj.getSessionUser() : cmdObj.getCurrentProUser();
		String bizId = currentNodePro.getBizId();
		String bizType = currentNodePro.getBizType();
		if (rmdMsg == null) {
			rmdMsg = new JdoneRmdMsg();
		}

		JdoneRmdMsg template = null;
		if (nextNodePro != null) {
			// The newest message of the previous record becomes the template. It is read before
			// those messages are deleted or updated below, so a handler change still reuses the
			// old title and URL.
			template = findFirstMsg(bizId, bizType, nextNodePro.getId());
			if (nextNodePro.getId().equals(currentNodePro.getId())) {
				// 变更处理人：原处理人的待处理消息作废
				JdoneRmdMsg param = new JdoneRmdMsg();
				param.setBizId(bizId);
				param.setBizType(bizType);
				// Here nodeProId is passed wrapped in single quotes, unlike the bare id that
				// processedParam sets for the update path.
				param.setNodeProId("'" + nextNodePro.getId() + "'");
				jdoneRmdMsgService.deleteActNodeProMsgPhysical(param);
			} else {
				// 上一处理生成的消息已由当前用户处理
				jdoneRmdMsgService.updateActMsgByActParam(processedParam(bizId, bizType, nextNodePro.getId(), "01", user));
			}
		}

		// 流程已结束或没有下一处理人时不再生成消息（退回时调用方不传下一节点，处理记录中是退回到的节点）
		String nextUserIds = currentNodePro.getNextProUserId();
		// Result type 03 is the return case: it gets the 【已退回】 prefix and status 03 instead of 00,
		// and passes the guard below without a next node.
		boolean isBack = "03".equals(cmdObj.getProResultType2());
		// Nothing new is written when neither a next node nor a return applies, or when no next
		// users are named; previous messages are already closed by then.
		if ((node == null && !isBack) || StringUtils.isEmpty(nextUserIds)) {
			return;
		}

		String title = stripTitlePrefix(pick(rmdMsg.getMsgTitle(), template == null ? null : template.getMsgTitle()));
		// node is read only when isBack is false, and the guard above makes it non-null in that
		// case. A null isApprovalNode counts as not 1. Example: template title 【审核】合同A on an
		// approval node is stripped to 合同A, then becomes 【审批】合同A.
		title = (isBack ? "【已退回】" : (Integer.valueOf(1).equals(node.getIsApprovalNode()) ? "【审批】" : "【审核】")) + title;
		String dealUrl = buildDealUrl(pick(rmdMsg.getMsgDealUrl(), template == null ? null : template.getMsgDealUrl()),
				currentNodePro, cmdObj.getTaskId());
		Integer isMobileRmd = rmdMsg.getIsMobileRmd() != null ? rmdMsg.getIsMobileRmd()
				: (template == null ? null : template.getIsMobileRmd());
		Integer isMailRmd = rmdMsg.getIsMailRmd() != null ? rmdMsg.getIsMailRmd()
				: (template == null ? null : template.getIsMailRmd());

		JdoneSysOrg recOrg = null;
		String recOrgSysCode = currentNodePro.getNextProOrgSysCode();
		// The receiving org is looked up once, and only when exactly one org sys code is named. A
		// comma means several orgs, and each message then takes its receiver's own org.
		if (StringUtils.isNotEmpty(recOrgSysCode) && !recOrgSysCode.contains(",")) {
			recOrg = jdoneSysOrgService.findBySysCode(recOrgSysCode);
		}

		// Splits on commas, skipping empty entries and trimming ids, so u1,,u2 yields messages for
		// u1 and u2. Ids with no matching user are skipped without error.
		for (String userId : nextUserIds.split(",")) {
			if (StringUtils.isEmpty(userId)) {
				continue;
			}
			JdoneSysUser recUser = jdoneSysUserService.findById(userId.trim());
			if (recUser == null) {
				continue;
			}
			JdoneRmdMsg msg = new JdoneRmdMsg();
			msg.setId(StringUtils.getGuid32());
			msg.setBizId(bizId);
			msg.setBizType(bizType);
			// Tagging with the current record's id lets the next processing step use these
			// messages as its template and close them.
			msg.setNodeProId(currentNodePro.getId());
			msg.setSjbh(pick(rmdMsg.getSjbh(), template == null ? null : template.getSjbh()));
			msg.setSjmc(pick(rmdMsg.getSjmc(), template == null ? null : template.getSjmc()));
			msg.setMsgType(pick(rmdMsg.getMsgType(), template == null ? null : template.getMsgType()));
			msg.setMsgTypeName(pick(rmdMsg.getMsgTypeName(), template == null ? null : template.getMsgTypeName()));
			msg.setMsgTitle(title);
			msg.setMsgContent(StringUtils.isNotEmpty(rmdMsg.getMsgContent()) ? rmdMsg.getMsgContent() : title);
			msg.setMsgDealUrl(dealUrl);
			msg.setMsgStatus(isBack ? "03" : "00");
			msg.setRmdStartTime(rmdMsg.getRmdStartTime());
			msg.setRmdEndTime(rmdMsg.getRmdEndTime());
			msg.setIsMobileRmd(isMobileRmd == null ? 0 : isMobileRmd);
			msg.setIsMailRmd(isMailRmd == null ? 0 : isMailRmd);
			msg.setIsdel(0);
			msg.setCreateTime(new Date());
			if (user != null) {
				msg.setSendObjName(user.getName());
				msg.setSendObjMark(user.getIdCard());
				msg.setSendOrgName(user.getCurrentOrgName());
				msg.setSendOrgCode(user.getCurrentOrgCode());
				msg.setSendOrgSysCode(user.getCurrentOrgSysCode());
			}
			msg.setRecObjName(recUser.getName());
			msg.setRecObjMark(recUser.getIdCard());
			if (recOrg != null) {
				msg.setRecOrgName(recOrg.getName());
				msg.setRecOrgCode(recOrg.getCode());
				msg.setRecOrgSysCode(recOrg.getSysCode());
			} else {
				msg.setRecOrgName(recUser.getOrgName());
				msg.setRecOrgCode(recUser.getOrgCode());
				msg.setRecOrgSysCode(recUser.getOrgSysCode());
			}
			jdoneRmdMsgService.saveRmdMsg(msg, Integer.valueOf(1).equals(msg.getIsMobileRmd()));
		}
	}

	/**
	 * 流程撤回后的消息处理
	 *
	 * @param nodeType 调用方传入的是撤回后恢复为当前的上一处理记录ID
	 * @param nodeId   调用方传入的是被撤回的处理记录ID
	 */
	@Override
	public void updateActRetractRmdMsg(EngineProcessBasicCmdObj cmdObj, String nodeType, String nodeId) {
		// 被撤回的处理所生成的消息置为已撤回
		jdoneRmdMsgService.updateActMsgByActParam(
				processedParam(cmdObj.getBizId(), cmdObj.getBizType(), nodeId, "02", cmdObj.getCurrentProUser()));
		// 被撤回的处理所办结的消息恢复为未处理
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("msgStatus", "01");
		param.put("bizId", cmdObj.getBizId());
		param.put("bizType", cmdObj.getBizType());
		param.put("nodeProId", nodeType);
		List<JdoneRmdMsg> msgs = jdoneRmdMsgService.findList(param, "clsj desc");
		if (msgs == null) {
			return;
		}
		for (JdoneRmdMsg msg : msgs) {
			// Status returns to 00, and the handler fields and clsj are cleared, reversing what
			// processedParam wrote when the message was closed.
			msg.setMsgStatus("00");
			msg.setClrXm("");
			msg.setClrSfzh("");
			msg.setClrDwmc("");
			msg.setClrDwbh("");
			msg.setClrDwxtbh("");
			msg.setClsj(null);
			jdoneRmdMsgService.update(msg);
		}
	}

	@Override
	public void deleteActNodeProMsgPhysical(JdoneRmdMsg rmdMsg) {
		jdoneRmdMsgService.deleteActNodeProMsgPhysical(rmdMsg);
	}

	/**
	 * 某一处理记录生成的消息（作为新消息的内容模板）
	 */
	private JdoneRmdMsg findFirstMsg(String bizId, String bizType, String nodeProId) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("bizId", bizId);
		param.put("bizType", bizType);
		param.put("nodeProId", nodeProId);
		// Ordered by create_time desc, so element 0 is the newest message of that record; the
		// result is null when there is none.
		List<JdoneRmdMsg> msgs = jdoneRmdMsgService.findList(param, "create_time desc");
		return msgs == null || msgs.isEmpty() ? null : msgs.get(0);
	}

	/**
	 * Builds the update that closes a record's messages: the status, handler fields from user, and
	 * clsj set to now. With a null user, only status and clsj are set. Callers pass 01 for
	 * processed and 02 for retracted.
	 */
	private static JdoneRmdMsg processedParam(String bizId, String bizType, String nodeProId, String status, SessionUser user) {
		JdoneRmdMsg param = new JdoneRmdMsg();
		param.setBizId(bizId);
		param.setBizType(bizType);
		param.setNodeProId(nodeProId);
		param.setMsgStatus(status);
		if (user != null) {
			param.setClrXm(user.getName());
			param.setClrSfzh(user.getIdCard());
			param.setClrDwmc(user.getCurrentOrgName());
			param.setClrDwbh(user.getCurrentOrgCode());
			param.setClrDwxtbh(user.getCurrentOrgSysCode());
		}
		param.setClsj(new Date());
		return param;
	}

	/**
	 * 处理地址带上待办ID、流程实例ID、生成消息的处理记录ID（办理页的上一节点处理ID）与业务ID、业务类型（批量处理按地址中的待办ID匹配消息）；
	 * 沿用上一消息由此生成的地址时，换成本次处理记录的参数
	 */
	private String buildDealUrl(String url, JdoneActInstNodePro nodePro, String cmdTaskId) {
		// A URL this method already extended is cut back to its base by dropping everything from
		// the separator before taskId=. For example,
		// /deal?taskId=T&instId=I&prevNodeProId=P&bizId=B&bizType=C becomes /deal. The cut relies
		// on taskId= appearing before prevNodeProId, as this method writes it.
		if (url != null && url.contains("&prevNodeProId=")) {
			url = url.substring(0, url.indexOf("taskId=") - 1);
		}
		if (StringUtils.isEmpty(url) || url.contains("taskId=")) {
			return url;
		}
		String instId = nodePro.getInstId();
		JdoneActInstPendTask task = jdoneAct2InstPendTaskService.findByInstId(instId);
		String taskId = task != null ? task.getId() : cmdTaskId;
		// Only bizId and bizType are URL-encoded as UTF-8; taskId, instId and the record id are
		// appended as they are. The separator is & when the URL already has a query.
		return url + (url.contains("?") ? "&" : "?") + "taskId=" + taskId + "&instId=" + instId + "&prevNodeProId=" + nodePro.getId()
				+ "&bizId=" + UriUtils.encodeQueryParam(nodePro.getBizId(), "UTF-8") + "&bizType=" + UriUtils.encodeQueryParam(nodePro.getBizType(), "UTF-8");
	}

	private static String stripTitlePrefix(String title) {
		if (title == null) {
			return "";
		}
		// Removes one leading bracketed prefix up to the first 】, so 【审核】合同A becomes 合同A and a
		// reused title does not collect prefixes.
		if (title.startsWith("【") && title.indexOf("】") > 0) {
			return title.substring(title.indexOf("】") + 1);
		}
		return title;
	}

	private static String pick(String value, String fallback) {
		return StringUtils.isNotEmpty(value) ? value : fallback;
	}
}
