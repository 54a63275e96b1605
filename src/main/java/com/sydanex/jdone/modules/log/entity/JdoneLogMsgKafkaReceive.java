/*
 * Holds one received message record: the message id, topic, type and content; the sending
 * application and host with the send time; and the receiving host, application, client group,
 * client id and receive time. It implements BasicLogObj, and getTrgTime returns recTime, so the
 * receiver's time decides the trigger time, not the sender's. All other accessors store and return
 * values unchanged.
 */
package com.sydanex.jdone.modules.log.entity;

import com.sydanex.framework.log.BasicLogObj;

import java.io.Serializable;
import java.util.Date;

/**
 * Kafka接收消息日志
 */
public class JdoneLogMsgKafkaReceive implements BasicLogObj, Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * msgId is separate from id, and the class does not tie the two together.
	 */
	private String msgId;
	/**
	 * appMark and appName sit beside separate send and rec application fields, and this class
	 * derives none of them from the others.
	 */
	private String appMark;
	private String appName;
	private String sendAppMark;
	private String sendAppName;
	private String sendIp;
	/**
	 * sendTime is kept only as data and does not affect getTrgTime. Example: a message sent at
	 * 10:00 and received at 10:02 reports 10:02 from getTrgTime.
	 */
	private Date sendTime;
	private String topic;
	private String msgType;
	/**
	 * msgContent holds the message body as one String, without parsing.
	 */
	private String msgContent;
	private String recIp;
	private String recAppMark;
	private String recAppName;
	private Date recTime;
	private String recClientGroup;
	private String recClientId;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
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

	public String getSendAppMark() {
		return sendAppMark;
	}

	public void setSendAppMark(String sendAppMark) {
		this.sendAppMark = sendAppMark;
	}

	public String getSendAppName() {
		return sendAppName;
	}

	public void setSendAppName(String sendAppName) {
		this.sendAppName = sendAppName;
	}

	public String getSendIp() {
		return sendIp;
	}

	public void setSendIp(String sendIp) {
		this.sendIp = sendIp;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getRecIp() {
		return recIp;
	}

	public void setRecIp(String recIp) {
		this.recIp = recIp;
	}

	public String getRecAppMark() {
		return recAppMark;
	}

	public void setRecAppMark(String recAppMark) {
		this.recAppMark = recAppMark;
	}

	public String getRecAppName() {
		return recAppName;
	}

	public void setRecAppName(String recAppName) {
		this.recAppName = recAppName;
	}

	public Date getRecTime() {
		return recTime;
	}

	public void setRecTime(Date recTime) {
		this.recTime = recTime;
	}

	public String getRecClientGroup() {
		return recClientGroup;
	}

	public void setRecClientGroup(String recClientGroup) {
		this.recClientGroup = recClientGroup;
	}

	public String getRecClientId() {
		return recClientId;
	}

	public void setRecClientId(String recClientId) {
		this.recClientId = recClientId;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}

	/**
	 * 日志触发时间（归档排序用），取recTime
	 */
	@Override
	public Date getTrgTime() {
		// Returns null when recTime was never set, even if sendTime was set.
		return recTime;
	}
}
