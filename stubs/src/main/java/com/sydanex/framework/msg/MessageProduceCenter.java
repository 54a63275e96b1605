// Stand-in for the maker's com.sydanex.framework.msg.MessageProduceCenter (not available); written from this project's callers.
// The Kafka broker is not available: messages are delivered in this process. Sending fires "_MESSAGE_SEND_AFTER_",
// then, as this node also receives the topic, "_MESSAGE_RECD_BEFORE_HANDLE_"; the project's MessageEventHandle turns
// these into the Kafka send/receive log records.
package com.sydanex.framework.msg;

import com.sydanex.framework.config.project.ProjectInfoHolder;
import com.sydanex.framework.config.project.ProjectObj;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.spring.event.EventTrigger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageProduceCenter {

	static final String EVENT_SEND_AFTER = "_MESSAGE_SEND_AFTER_";
	static final String EVENT_RECD_BEFORE_HANDLE = "_MESSAGE_RECD_BEFORE_HANDLE_";

	private static final Logger LOG = LoggerFactory.getLogger(MessageProduceCenter.class);

	/** Sender identity used when a message names none; set by MessageProducerFactory.init. */
	private static volatile String[] sender;

	/** Sends msg to its own topic, or to topic when one is given. */
	public static void send(FrameworkMessageObj msg, String topic) {
		if (msg == null) {
			return;
		}
		if (StringUtils.isNotEmpty(topic)) {
			msg.setTopicName(topic);
		}
		deliver(msg, null);
	}

	/** Sends a message of the given type and data to topic, from the application source belongs to. */
	public static void send(Object source, String type, Map<String, Object> data, String topic) {
		FrameworkMessageObj msg = new FrameworkMessageObj();
		msg.setType(type);
		msg.setTopicName(topic);
		msg.setData(data == null ? new HashMap<String, Object>() : new HashMap<String, Object>(data));
		deliver(msg, source);
	}

	static void configure(String appMark, String appName, String ip) {
		sender = new String[] { appMark, appName, ip };
	}

	private static void deliver(FrameworkMessageObj msg, Object source) {
		String[] defaults = sender;
		if (defaults == null) {
			MessageProducerFactory.init(null);
			defaults = sender;
		}
		if (StringUtils.isEmpty(msg.getId())) {
			msg.setId(StringUtils.getGuid32());
		}
		if (msg.getSendTime() == null) {
			msg.setSendTime(new Date());
		}
		ProjectObj project = source == null ? null : ProjectInfoHolder.matchProject(source.getClass().getName());
		if (StringUtils.isEmpty(msg.getSendAppMark())) {
			msg.setSendAppMark(project != null ? project.getMark() : defaults[0]);
		}
		if (StringUtils.isEmpty(msg.getSendAppName())) {
			msg.setSendAppName(project != null ? project.getName() : defaults[1]);
		}
		if (StringUtils.isEmpty(msg.getSendIp())) {
			msg.setSendIp(defaults[2]);
		}
		LOG.info("message {} of type {} delivered in process on topic {}", msg.getId(), msg.getType(), msg.getTopicName());
		fire(EVENT_SEND_AFTER, msg);
		fire(EVENT_RECD_BEFORE_HANDLE, msg);
	}

	private static void fire(String event, FrameworkMessageObj msg) {
		try {
			EventTrigger.triggerEventSync(MessageProduceCenter.class, event, msg);
		} catch (RuntimeException e) {
			LOG.error("message event " + event + " failed for message " + msg.getId(), e);
		}
	}
}
