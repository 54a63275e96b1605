/*
 * Records workflow reminder messages and their queued SMS rows, and pages, updates, archives and
 * deletes them through the mapper. createActRmdMsg prefixes the title with a label for the current
 * node and appends the task and instance ids to the deal URL. It then hands off to
 * insertRmdMsgData, which stamps sender and receiving-org data and saves one copy of the message
 * per recipient user id. completeActRmdMsg marks the existing message handled and, when a next
 * handler exists, reuses that stored message as the template for the next step through the same
 * insert path. SMS rows are written next to messages when the mobile flag or includeSendSms asks
 * for them.
 */
package com.sydanex.jdone.modules.rmd.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActModel;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act.service.JdoneActModelService;
import com.sydanex.jdone.modules.act.service.JdoneActNodeService;
import com.sydanex.jdone.modules.rmd.dao.JdoneRmdMsgMapper;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsgSms;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgService;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgSmsService;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;
import com.sydanex.jdone.modules.sys.util.SysUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class JdoneRmdMsgServiceImp extends BaseService<JdoneRmdMsgMapper, JdoneRmdMsg>
		implements JdoneRmdMsgService {

	@Autowired
	private JdoneSysOrgService jdoneSysOrgService;

	@Autowired
	private JdoneSysUserService jdoneSysUserService;

	@Autowired
	private JdoneActModelService jdoneActModelService;

	@Autowired
	private JdoneActNodeService jdoneActNodeService;

	@Autowired
	private JdoneRmdMsgSmsService jdoneRmdMsgSmsService;

	/**
	 * Mutates rmdMsg in place: the title and URL are finished before the insert step reads them,
	 * and afterwards the object holds the id and recipient of the last copy saved.
	 */
	@Override
	public void createActRmdMsg(JdoneRmdMsg rmdMsg, NodeProcessCmdObj cmdObj,
			SessionUser user) {
		String msgTitleStart = getNextMsgTitle(cmdObj
				.getCurrentNodeId());
		rmdMsg.setMsgTitle(msgTitleStart + rmdMsg.getMsgTitle());

		String dealUrl = rmdMsg.getMsgDealUrl();
		// The URL comes from the process model found by the act key only when the caller left it
		// empty; a non-empty URL is kept as given.
		if (StringUtils.isEmpty(dealUrl)) {
			JdoneActModel actModel = jdoneActModelService.findByMark(cmdObj
					.getActKey());
			rmdMsg.setMsgDealUrl(actModel.getDealUrl());
		}
		dealUrl = rmdMsg.getMsgDealUrl();
		// The ids are appended with the right separator, e.g. "a.do" becomes
		// "a.do?taskId=T&instId=I" while "a.do?x=1" becomes "a.do?x=1&taskId=T&instId=I".
		if (dealUrl.contains("?")) {
			rmdMsg.setMsgDealUrl(dealUrl + "&" + "taskId=" + cmdObj.getTaskId()
					+ "&instId=" + cmdObj.getActInstId());
		} else {
			rmdMsg.setMsgDealUrl(dealUrl + "?" + "taskId=" + cmdObj.getTaskId()
					+ "&instId=" + cmdObj.getActInstId());
		}

		insertRmdMsgData(rmdMsg, cmdObj, user);
	}

	/**
	 * Builds only the bracketed prefix: a node with isApprovalNode 1 gives "【审批】", any other value
	 * gives "【审核】", and an empty node id gives "【已退回】". A non-empty id is expected to resolve to a
	 * node.
	 */
	private String getNextMsgTitle(String currentNodeId) {
		String msgTitleStart = "【";
		if (StringUtils.isNotEmpty(currentNodeId)) {
			JdoneActNode currentNode = jdoneActNodeService
					.findById(currentNodeId);
			msgTitleStart = msgTitleStart
					+ (currentNode.getIsApprovalNode() == 1 ? "审批" : "审核")
					+ "】";
		} else {
			msgTitleStart = msgTitleStart + "已退回" + "】";
		}
		return msgTitleStart;
	}

	/**
	 * Shared by the create and complete paths; reads only the current handler ids, the org sys
	 * code and the back type from cmdObj, and saves through saveRmdMsg once per found recipient.
	 */
	private void insertRmdMsgData(JdoneRmdMsg rmdMsg, NodeProcessCmdObj cmdObj,
			SessionUser user) {
		// 发送人相关信息
		rmdMsg.setSendObjName(user.getName());
		rmdMsg.setSendObjMark(user.getIdCard());
		rmdMsg.setSendOrgName(user.getOrgName());
		rmdMsg.setSendOrgCode(user.getOrgCode());
		rmdMsg.setSendOrgSysCode(user.getOrgSysCode());
		// 未处理
		rmdMsg.setMsgStatus("00");
		// A back type of "02" overrides the default status with "03" for every copy saved below.
		if ("02".equals(cmdObj.getNodeBackType())) {
			rmdMsg.setMsgStatus("03");
		}
		// 接收组织相关信息
		rmdMsg.setRecOrgSysCode(cmdObj.getCurrentProOrgSysCode());
		// The receiving org is looked up by sys code and expected to exist; its name and code are
		// copied onto each copy.
		JdoneSysOrg currentOrg = jdoneSysOrgService.findBySysCode(cmdObj
				.getCurrentProOrgSysCode());
		rmdMsg.setRecOrgName(currentOrg.getName());
		rmdMsg.setRecOrgCode(currentOrg.getCode());

		// Content falls back to the title only when it is empty, so a template that already has
		// content keeps it.
		if (StringUtils.isNotEmpty(rmdMsg.getMsgTitle())
				&& StringUtils.isEmpty(rmdMsg.getMsgContent())) {
			rmdMsg.setMsgContent(rmdMsg.getMsgTitle());
		}
		// Both lists grow in step, so index i in the SMS loop pairs a user with the id of the
		// message saved for that user.
		List<JdoneSysUser> reUserList = new ArrayList<JdoneSysUser>(0);
		List<String> msgIdList = new ArrayList<String>(0);
		// 接收人相关信息
		if (StringUtils.isNotEmpty(cmdObj.getCurrentProUserId())) {
			// 可能有多个人
			for (String userId : cmdObj.getCurrentProUserId().split(",")) {
				JdoneSysUser curUser = jdoneSysUserService.findById(userId);
				if (curUser != null) {
					reUserList.add(curUser);
					rmdMsg.setRecObjName(curUser.getName());
					rmdMsg.setRecObjMark(curUser.getIdCard());
					// The same object is saved repeatedly, so each save needs a fresh id to become
					// a separate row.
					rmdMsg.setId(StringUtils.getGuid32());
					// 保存一遍消息
					saveRmdMsg(rmdMsg);
					msgIdList.add(rmdMsg.getId());
				}
			}
		}
		// 不同审批人都分别插入一条
		// 是否需要发送手机短信
		if (rmdMsg.getIsMobileRmd() == 1) {
			for (int i = 0; i < reUserList.size(); i++) {
				JdoneRmdMsgSms msgSms = new JdoneRmdMsgSms();
				msgSms.setId(StringUtils.getGuid32());
				msgSms.setBizId(rmdMsg.getBizId());
				msgSms.setBizType(rmdMsg.getBizType());
				msgSms.setMsgId(msgIdList.get(i));
				msgSms.setContent(rmdMsg.getMsgContent());
				msgSms.setSendObjName(reUserList.get(i).getName());
				msgSms.setSendObjMark(reUserList.get(i).getIdCard());
				msgSms.setSendObjDwmc(reUserList.get(i).getOrgName());
				msgSms.setSendObjDwbh(reUserList.get(i).getOrgCode());
				msgSms.setSendObjDwxtbh(reUserList.get(i).getOrgSysCode());
				msgSms.setSendStatus("0");
				msgSms.setMobileNo(reUserList.get(i).getPhone());
				jdoneRmdMsgSmsService.save(msgSms);
			}
		}

	}

	/**
	 * The passed rmdMsg only carries the biz keys and flags; the stored message found by those
	 * keys supplies the node-pro id and serves as the template for the next step. Nothing happens
	 * when either key is empty.
	 */
	@Override
	public void completeActRmdMsg(JdoneRmdMsg rmdMsg,
			JdoneActInstNodePro comNodePro, SessionUser user) {
		if (StringUtils.isNotEmpty(rmdMsg.getBizId())
				&& StringUtils.isNotEmpty(rmdMsg.getBizType())) {
			// Takes the first match, so at least one stored message must exist for the biz id and
			// type; an empty result throws.
			JdoneRmdMsg newRmdMsg = findByBizIdAndType(rmdMsg).get(0);
			rmdMsg.setMsgStatus("01");
			rmdMsg.setClrXm(user.getName());
			rmdMsg.setClrSfzh(user.getIdCard());
			rmdMsg.setClrDwmc(user.getOrgName());
			rmdMsg.setClrDwbh(user.getOrgCode());
			rmdMsg.setClrDwxtbh(user.getOrgSysCode());
			rmdMsg.setClsj(new Date());
			rmdMsg.setNodeProId(newRmdMsg.getNodeProId());
			// 操作完成 更新本条信息
			updateMsgStatus(rmdMsg);
			// 如果不是流程结束，那么需要新生成一条信息
			if (StringUtils.isNotEmpty(comNodePro.getNextProUserId())) {
				// The old prefix up to the first "】" is replaced, e.g. "【审核】Leave" with an
				// approval next node becomes "【审批】Leave"; with no "】", indexOf gives -1 and the
				// whole title is kept.
				String msgTitle = getNextMsgTitle(comNodePro.getNextNodeId())
						+ newRmdMsg.getMsgTitle().substring(
								newRmdMsg.getMsgTitle().indexOf("】") + 1);
				newRmdMsg.setMsgTitle(msgTitle);
				newRmdMsg.setIsMobileRmd(rmdMsg.getIsMobileRmd());
				newRmdMsg.setIsMailRmd(rmdMsg.getIsMailRmd());
				// A fresh command object carries just the fields insertRmdMsgData reads, pointed
				// at the next handler and org.
				NodeProcessCmdObj cmdObj = new NodeProcessCmdObj();
				cmdObj.setCurrentProUserId(comNodePro.getNextProUserId());
				cmdObj.setCurrentProOrgSysCode(comNodePro
						.getNextProOrgSysCode());
				newRmdMsg.setNodeProId(comNodePro.getId());
				if ("02".equals(comNodePro.getNodeBackType())) {
					cmdObj.setNodeBackType("02");
				}
				insertRmdMsgData(newRmdMsg, cmdObj, user);
			}
		}
	}

	@Override
	public void updateMsgStatus(JdoneRmdMsg rmdMsg) {
		baseDao.updateMsgStatus(rmdMsg);
	}

	@Override
	public List<JdoneRmdMsg> findByBizIdAndType(JdoneRmdMsg rmdMsg) {
		return baseDao.findByBizIdAndType(rmdMsg);
	}

	@Override
	public void updateMsgByBizParam(JdoneRmdMsg rmdMsg) {
		baseDao.updateMsgByBizParam(rmdMsg);
	}

	/**
	 * Every new row starts unread and unhandled: the reminder and read flags are zeroed and the
	 * handler fields are cleared, so a reused template carries no earlier handling data.
	 */
	@Override
	public void saveRmdMsg(JdoneRmdMsg rmdMsg) {
		rmdMsg.setIsNotRmd(0);
		rmdMsg.setIsRead(0);
		rmdMsg.setIsHaveMobileRmd(0);
		rmdMsg.setIsHaveMailRmd(0);
		rmdMsg.setClrXm(null);
		rmdMsg.setClrSfzh(null);
		rmdMsg.setClrDwmc(null);
		rmdMsg.setClrDwbh(null);
		rmdMsg.setClrDwxtbh(null);
		rmdMsg.setClsj(null);
		if (rmdMsg.getRmdStartTime() == null) {
			rmdMsg.setRmdStartTime(new Date());
		}
		// The end time defaults to ten years after the start time, which itself defaults to now.
		if (rmdMsg.getRmdEndTime() == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(rmdMsg.getRmdStartTime());
			calendar.add(Calendar.YEAR, 10);
			rmdMsg.setRmdEndTime(calendar.getTime());
		}
		this.save(rmdMsg);
	}

	@Override
	public PageDataResultSet<JdoneRmdMsg> getRmgDataByParamMap(int page,
			int rows, Map<String, Object> paramObject, String orderBy) {
		// A msgType key is resolved through system parameters into a comma list that the query
		// receives as an array under "msgTypeList"; a missing or unresolved type stores null. The
		// caller's map is modified.
		String msgType = (String) paramObject.get("msgType");
		if (StringUtils.isNotEmpty(msgType)) {
			String msgTypeDetail = SysUtil.getParamValue(msgType);
			if (StringUtils.isNotEmpty(msgTypeDetail)) {
				paramObject.put("msgTypeList", msgTypeDetail.split(","));
			} else {
				paramObject.put("msgTypeList", null);
			}
		} else {
			paramObject.put("msgTypeList", null);
		}
		PageDataResultSet<JdoneRmdMsg> mybatisPageData = this
				.getEntityPageData(page, rows, paramObject, orderBy);
		return mybatisPageData;
	}

	@Override
	public void saveBatch(List<JdoneRmdMsg> dataList) {
		// An empty or null list skips the insert entirely.
		if (dataList != null && dataList.size() > 0) {
			baseDao.insertBatch(dataList);
		}
	}

	@Override
	public void updateActMsgByActParam(JdoneRmdMsg rmdMsg) {
		baseDao.updateActMsgByActParam(rmdMsg);
	}

	@Override
	public void deleteActNodeProMsg(JdoneRmdMsg rmdMsg) {
		baseDao.deleteActNodeProMsg(rmdMsg);
	}

	/**
	 * Same defaults as the single-argument save, then optionally one SMS row for the recipient
	 * whose id card matches recObjMark.
	 */
	@Override
	public void saveRmdMsg(JdoneRmdMsg rmdMsg, Boolean includeSendSms) {
		rmdMsg.setIsNotRmd(0);
		rmdMsg.setIsRead(0);
		rmdMsg.setIsHaveMobileRmd(0);
		rmdMsg.setIsHaveMailRmd(0);
		rmdMsg.setClrXm(null);
		rmdMsg.setClrSfzh(null);
		rmdMsg.setClrDwmc(null);
		rmdMsg.setClrDwbh(null);
		rmdMsg.setClrDwxtbh(null);
		rmdMsg.setClsj(null);
		if (rmdMsg.getRmdStartTime() == null) {
			rmdMsg.setRmdStartTime(new Date());
		}
		if (rmdMsg.getRmdEndTime() == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(rmdMsg.getRmdStartTime());
			calendar.add(Calendar.YEAR, 10);
			rmdMsg.setRmdEndTime(calendar.getTime());
		}
		this.save(rmdMsg);
		if (includeSendSms) {
			// 发送短信
			JdoneSysUser curUser = jdoneSysUserService.findSysUserByIdCard(rmdMsg
					.getRecObjMark());
			if (curUser != null) {
				JdoneRmdMsgSms msgSms = new JdoneRmdMsgSms();
				msgSms.setId(StringUtils.getGuid32());
				msgSms.setBizId(rmdMsg.getBizId());
				msgSms.setBizType(rmdMsg.getBizType());
				msgSms.setMsgId(rmdMsg.getId());
				msgSms.setContent(rmdMsg.getMsgContent());
				msgSms.setSendObjName(curUser.getName());
				msgSms.setSendObjMark(curUser.getIdCard());
				msgSms.setSendObjDwmc(curUser.getOrgName());
				msgSms.setSendObjDwbh(curUser.getOrgCode());
				msgSms.setSendObjDwxtbh(curUser.getOrgSysCode());
				msgSms.setSendStatus("0");
				msgSms.setMobileNo(curUser.getPhone());
				jdoneRmdMsgSmsService.save(msgSms);
			}
		}
	}

	@Override
	public void saveBatch(List<JdoneRmdMsg> dataList,
			Boolean includeSendSms) {
		if (dataList != null && dataList.size() > 0) {
			baseDao.insertBatch(dataList);
		}
		// Recipients are looked up in one query, then an SMS row is built per message whose
		// recipient was found.
		if (includeSendSms && dataList != null) {
			String idCards = "";
			for (JdoneRmdMsg rmdMsg : dataList) {
				// Builds e.g. "A,B," for two messages; split drops the trailing empty element.
				idCards += rmdMsg.getRecObjMark() + ",";
			}
			if (StringUtils.isNotEmpty(idCards)) {
				List<JdoneSysUser> sysUsers = jdoneSysUserService
						.findUsersByIdCards(idCards.split(","));
				Map<String, JdoneSysUser> map = new HashMap<String, JdoneSysUser>();
				// Keyed by id card, so several messages to the same person each still get their
				// own SMS row.
				for (JdoneSysUser sysUser : sysUsers) {
					map.put(sysUser.getIdCard(), sysUser);
				}
				List<JdoneRmdMsgSms> msgSmsList = new ArrayList<JdoneRmdMsgSms>();
				for (JdoneRmdMsg rmdMsg : dataList) {
					JdoneSysUser curUser = map.get(rmdMsg.getRecObjMark());
					if (curUser != null) {
						JdoneRmdMsgSms msgSms = new JdoneRmdMsgSms();
						msgSms.setId(StringUtils.getGuid32());
						msgSms.setBizId(rmdMsg.getBizId());
						msgSms.setBizType(rmdMsg.getBizType());
						msgSms.setMsgId(rmdMsg.getId());
						msgSms.setContent(rmdMsg.getMsgContent());
						msgSms.setSendObjName(curUser.getName());
						msgSms.setSendObjMark(curUser.getIdCard());
						msgSms.setSendObjDwmc(curUser.getOrgName());
						msgSms.setSendObjDwbh(curUser.getOrgCode());
						msgSms.setSendObjDwxtbh(curUser.getOrgSysCode());
						msgSms.setSendStatus("0");
						msgSms.setMobileNo(curUser.getPhone());
						msgSmsList.add(msgSms);
					}
				}
				// 批量发送短信
				jdoneRmdMsgSmsService.saveBatch(msgSmsList);
			}
		}

	}

	@Override
	public void updateMsgByBizParam(JdoneRmdMsg rmdMsg,
			Boolean includeSendSms) {
		// The SMS links to whatever id the caller set on rmdMsg, since the update itself assigns
		// none.
		baseDao.updateMsgByBizParam(rmdMsg);
		if (includeSendSms) {
			// 发送短信
			JdoneSysUser curUser = jdoneSysUserService.findSysUserByIdCard(rmdMsg
					.getRecObjMark());
			if (curUser != null) {
				JdoneRmdMsgSms msgSms = new JdoneRmdMsgSms();
				msgSms.setId(StringUtils.getGuid32());
				msgSms.setBizId(rmdMsg.getBizId());
				msgSms.setBizType(rmdMsg.getBizType());
				msgSms.setMsgId(rmdMsg.getId());
				msgSms.setContent(rmdMsg.getMsgContent());
				msgSms.setSendObjName(curUser.getName());
				msgSms.setSendObjMark(curUser.getIdCard());
				msgSms.setSendObjDwmc(curUser.getOrgName());
				msgSms.setSendObjDwbh(curUser.getOrgCode());
				msgSms.setSendObjDwxtbh(curUser.getOrgSysCode());
				msgSms.setSendStatus("0");
				msgSms.setMobileNo(curUser.getPhone());
				jdoneRmdMsgSmsService.save(msgSms);
			}
		}
	}

	/**
	 * The annotation asks Spring to run the copy and the delete in one transaction, joining a
	 * caller's transaction if there is one.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void moveRmdMsgToHistory(String bizId, String bizType) {
		baseDao.insert2historyByBizIdBizType(bizId, bizType);
		JdoneRmdMsg rmdMsg = new JdoneRmdMsg();
		rmdMsg.setBizId(bizId);
		rmdMsg.setBizType(bizType);
		// The status field carries a comma list of quoted codes rather than a single code; "03" is
		// not among them.
		rmdMsg.setMsgStatus("'00','01','02'");
		baseDao.deletePhysicalByBizIdBizType(rmdMsg);
	}

	@Override
	public void deleteActNodeProMsgPhysical(JdoneRmdMsg rmdMsg) {
		baseDao.deletePhysicalByBizIdBizType(rmdMsg);
	}

	@Override
	public JdoneRmdMsg getActBatchProMsgTemplate(JdoneRmdMsg rmdMsg) {
		return baseDao.selectActBatchProMsgTemplate(rmdMsg);
	}

	@Override
	public void updateActBatchProMsgByParamMap(Map<String, Object> paramMap) {
		baseDao.updateActBatchProMsgByParamMap(paramMap);
	}

	@Override
	public PageDataResultSet<JdoneRmdMsg> getProcessedDataByParamMap(int pageNo,
			int pageSize, Map<String, Object> paramObject, String orderBy) {
		String msgType = (String) paramObject.get("msgType");
		if (StringUtils.isNotEmpty(msgType)) {
			String msgTypeDetail = SysUtil.getParamValue(msgType);
			if (StringUtils.isNotEmpty(msgTypeDetail)) {
				paramObject.put("msgTypeList", msgTypeDetail.split(","));
			} else {
				paramObject.put("msgTypeList", null);
			}
		} else {
			paramObject.put("msgTypeList", null);
		}
		MybatisPageDataResultSet<JdoneRmdMsg> mybatisPageData = baseDao
				.getProcessedDataByParamMap(pageNo, pageSize, paramObject,
						orderBy);
		// A null page from the mapper is passed on as null instead of being converted.
		if (mybatisPageData == null) {
			return null;
		}
		return mybatisPageData.convert2PageDataResultSet();
	}

	@Override
	public JdoneRmdMsg getProcessedById(String id) {
		return baseDao.getProcessedById(id);
	}
}
