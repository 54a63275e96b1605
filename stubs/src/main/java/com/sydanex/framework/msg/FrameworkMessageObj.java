// Stand-in for the maker's com.sydanex.framework.msg.FrameworkMessageObj (not available); written from this project's callers.
package com.sydanex.framework.msg;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Message envelope: type, topic, sender and a data map. The id is given when the message is sent. */
public class FrameworkMessageObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String topicName;
	private String sendAppMark;
	private String sendAppName;
	private String sendIp;
	private Date sendTime;
	private Map<String, Object> data = new HashMap<String, Object>();

	public String getId() {
		return id;
	}

	void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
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

	public Map<String, Object> getData() {
		return data;
	}

	/** A null map is kept as an empty one, so getData() can always be written to. */
	public void setData(Map<String, Object> data) {
		this.data = data == null ? new HashMap<String, Object>() : data;
	}
}
