/*
 * Holds one sent message record (sending application, host, topic, type, content and send time)
 * and implements BasicLogObj, with getTrgTime returning sendTime. Accessors store and return
 * values unchanged.
 */
package com.sydanex.jdone.modules.log.entity;

import com.sydanex.framework.log.BasicLogObj;

import java.io.Serializable;
import java.util.Date;

/**
 * Kafka发送消息日志
 */
public class JdoneLogMsgKafkaSend implements BasicLogObj, Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String appMark;
	private String appName;
	private String sendIp;
	private String msgType;
	private String topic;
	/**
	 * sendTime doubles as the trigger time, so setting it also sets the value getTrgTime returns.
	 */
	private Date sendTime;
	/**
	 * msgContent keeps the message body as one String, without parsing.
	 */
	private String msgContent;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppMark() {
		return appMark;
	}

	public void setAppMark(String appMark) {
		this.appMark = appMark;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getSendIp() {
		return sendIp;
	}

	public void setSendIp(String sendIp) {
		this.sendIp = sendIp;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}

	/**
	 * 日志触发时间（归档排序用），取sendTime
	 */
	@Override
	public Date getTrgTime() {
		// Returns null when sendTime has not been set.
		return sendTime;
	}
}
