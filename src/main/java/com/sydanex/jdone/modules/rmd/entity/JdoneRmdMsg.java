package com.sydanex.jdone.modules.rmd.entity;

import java.io.Serializable;
import java.util.Date;

public class JdoneRmdMsg implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String bizId;
	private String bizType;
	private String sjbh;
	private String sjmc;
	private String msgType;
	private String msgTypeName;
	private String msgTitle;
	private String msgContent;
	private String msgDealUrl;
	private String msgStatus;
	private String nodeProId;
	private String sendObjMark;
	private String sendObjName;
	private String sendOrgCode;
	private String sendOrgName;
	private String sendOrgSysCode;
	private String recObjMark;
	private String recObjName;
	private String recOrgCode;
	private String recOrgName;
	private String recOrgSysCode;
	private Date rmdStartTime;
	private Date rmdEndTime;
	private Integer isNotRmd;
	private Integer isRead;
	private Integer isMobileRmd;
	private Integer isHaveMobileRmd;
	private Integer isMailRmd;
	private Integer isHaveMailRmd;
	private String clrSfzh;
	private String clrXm;
	private String clrDwbh;
	private String clrDwmc;
	private String clrDwxtbh;
	private Date clsj;
	private Date createTime;
	private Integer isdel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getSjbh() {
		return sjbh;
	}

	public void setSjbh(String sjbh) {
		this.sjbh = sjbh;
	}

	public String getSjmc() {
		return sjmc;
	}

	public void setSjmc(String sjmc) {
		this.sjmc = sjmc;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgTypeName() {
		return msgTypeName;
	}

	public void setMsgTypeName(String msgTypeName) {
		this.msgTypeName = msgTypeName;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgDealUrl() {
		return msgDealUrl;
	}

	public void setMsgDealUrl(String msgDealUrl) {
		this.msgDealUrl = msgDealUrl;
	}

	public String getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(String msgStatus) {
		this.msgStatus = msgStatus;
	}

	public String getNodeProId() {
		return nodeProId;
	}

	public void setNodeProId(String nodeProId) {
		this.nodeProId = nodeProId;
	}

	public String getSendObjMark() {
		return sendObjMark;
	}

	public void setSendObjMark(String sendObjMark) {
		this.sendObjMark = sendObjMark;
	}

	public String getSendObjName() {
		return sendObjName;
	}

	public void setSendObjName(String sendObjName) {
		this.sendObjName = sendObjName;
	}

	public String getSendOrgCode() {
		return sendOrgCode;
	}

	public void setSendOrgCode(String sendOrgCode) {
		this.sendOrgCode = sendOrgCode;
	}

	public String getSendOrgName() {
		return sendOrgName;
	}

	public void setSendOrgName(String sendOrgName) {
		this.sendOrgName = sendOrgName;
	}

	public String getSendOrgSysCode() {
		return sendOrgSysCode;
	}

	public void setSendOrgSysCode(String sendOrgSysCode) {
		this.sendOrgSysCode = sendOrgSysCode;
	}

	public String getRecObjMark() {
		return recObjMark;
	}

	public void setRecObjMark(String recObjMark) {
		this.recObjMark = recObjMark;
	}

	public String getRecObjName() {
		return recObjName;
	}

	public void setRecObjName(String recObjName) {
		this.recObjName = recObjName;
	}

	public String getRecOrgCode() {
		return recOrgCode;
	}

	public void setRecOrgCode(String recOrgCode) {
		this.recOrgCode = recOrgCode;
	}

	public String getRecOrgName() {
		return recOrgName;
	}

	public void setRecOrgName(String recOrgName) {
		this.recOrgName = recOrgName;
	}

	public String getRecOrgSysCode() {
		return recOrgSysCode;
	}

	public void setRecOrgSysCode(String recOrgSysCode) {
		this.recOrgSysCode = recOrgSysCode;
	}

	public Date getRmdStartTime() {
		return rmdStartTime;
	}

	public void setRmdStartTime(Date rmdStartTime) {
		this.rmdStartTime = rmdStartTime;
	}

	public Date getRmdEndTime() {
		return rmdEndTime;
	}

	public void setRmdEndTime(Date rmdEndTime) {
		this.rmdEndTime = rmdEndTime;
	}

	public Integer getIsNotRmd() {
		return isNotRmd;
	}

	public void setIsNotRmd(Integer isNotRmd) {
		this.isNotRmd = isNotRmd;
	}

	public Integer getIsRead() {
		return isRead;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public Integer getIsMobileRmd() {
		return isMobileRmd;
	}

	public void setIsMobileRmd(Integer isMobileRmd) {
		this.isMobileRmd = isMobileRmd;
	}

	public Integer getIsHaveMobileRmd() {
		return isHaveMobileRmd;
	}

	public void setIsHaveMobileRmd(Integer isHaveMobileRmd) {
		this.isHaveMobileRmd = isHaveMobileRmd;
	}

	public Integer getIsMailRmd() {
		return isMailRmd;
	}

	public void setIsMailRmd(Integer isMailRmd) {
		this.isMailRmd = isMailRmd;
	}

	public Integer getIsHaveMailRmd() {
		return isHaveMailRmd;
	}

	public void setIsHaveMailRmd(Integer isHaveMailRmd) {
		this.isHaveMailRmd = isHaveMailRmd;
	}

	public String getClrSfzh() {
		return clrSfzh;
	}

	public void setClrSfzh(String clrSfzh) {
		this.clrSfzh = clrSfzh;
	}

	public String getClrXm() {
		return clrXm;
	}

	public void setClrXm(String clrXm) {
		this.clrXm = clrXm;
	}

	public String getClrDwbh() {
		return clrDwbh;
	}

	public void setClrDwbh(String clrDwbh) {
		this.clrDwbh = clrDwbh;
	}

	public String getClrDwmc() {
		return clrDwmc;
	}

	public void setClrDwmc(String clrDwmc) {
		this.clrDwmc = clrDwmc;
	}

	public String getClrDwxtbh() {
		return clrDwxtbh;
	}

	public void setClrDwxtbh(String clrDwxtbh) {
		this.clrDwxtbh = clrDwxtbh;
	}

	public Date getClsj() {
		return clsj;
	}

	public void setClsj(Date clsj) {
		this.clsj = clsj;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getIsdel() {
		return isdel;
	}

	public void setIsdel(Integer isdel) {
		this.isdel = isdel;
	}
}
