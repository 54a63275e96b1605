/*
 * Records message traffic as log entries. After a send it builds a JdoneLogMsgKafkaSend from the
 * message's sender, topic, type and send time. Before a received message is handled it builds a
 * JdoneLogMsgKafkaReceive that adds this host's address and the receive time. Both store the
 * message data as JSON and go to LogProcessCenter.collect, other event types do nothing, and
 * exceptions are printed, not thrown.
 */
package com.sydanex.jdone.modules.log.core.handle;

import com.sydanex.framework.core.utils.IpAddressUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.log.LogProcessCenter;
import com.sydanex.framework.msg.FrameworkMessageObj;
import com.sydanex.framework.spring.event.EventHandle;
import com.sydanex.framework.spring.event.EventHandleMark;
import com.sydanex.framework.spring.event.FrameworkEvent;
import com.sydanex.jdone.modules.log.entity.JdoneLogMsgKafkaReceive;
import com.sydanex.jdone.modules.log.entity.JdoneLogMsgKafkaSend;

import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * @description 消息相关事件处理
 */
@Component
@EventHandleMark(events = { "_MESSAGE_SEND_AFTER_", "_MESSAGE_RECD_BEFORE_HANDLE_" })
public class MessageEventHandle implements EventHandle {

	/**
	 * 事件处理方法，统一处理
	 * 
	 * @see com.sydanex.framework.spring.event.EventHandle#done(com.sydanex.framework.spring.event.FrameworkEvent)
	 */
	@Override
	public void done(FrameworkEvent event) {
		System.out.println("触发事件：" + event.getType());
		try {
			String type = event.getType();
			FrameworkMessageObj fmo = (FrameworkMessageObj) event.getTranArgs()[0];
			String msgid = fmo.getId();
			// An empty message id is replaced by a generated one; only the receive record stores
			// it.
			if (StringUtils.isEmpty(msgid)) {
				msgid = StringUtils.getGuid32();
			}
			if ("_MESSAGE_SEND_AFTER_".equals(type)) {
				// Send logging is skipped only when isReSendMsg is present and false, while an
				// absent or true flag proceeds; a non-Boolean value throws ClassCastException,
				// which is caught below.
				if (fmo.getData().get("isReSendMsg") != null && (!(Boolean) fmo.getData().get("isReSendMsg"))) {
					return;
				}
				JdoneLogMsgKafkaSend jdoneLogMsgKafkaSend = new JdoneLogMsgKafkaSend();
				// Each log row gets its own new id, separate from the message id.
				jdoneLogMsgKafkaSend.setId(StringUtils.getGuid32());
				jdoneLogMsgKafkaSend.setAppMark(fmo.getSendAppMark());
				jdoneLogMsgKafkaSend.setAppName(fmo.getSendAppName());

				jdoneLogMsgKafkaSend.setSendIp(fmo.getSendIp());
				jdoneLogMsgKafkaSend.setMsgType(fmo.getType());
				jdoneLogMsgKafkaSend.setTopic(fmo.getTopicName());
				jdoneLogMsgKafkaSend.setSendTime(fmo.getSendTime());
				jdoneLogMsgKafkaSend.setDataFlag("0");
				jdoneLogMsgKafkaSend.setMsgContent(JsonUtil.getJsonString(fmo.getData()));
				LogProcessCenter.collect(jdoneLogMsgKafkaSend);
			} else if ("_MESSAGE_RECD_BEFORE_HANDLE_".equals(type)) {
				JdoneLogMsgKafkaReceive jdoneLogMsgKafkaReceive = new JdoneLogMsgKafkaReceive();
				jdoneLogMsgKafkaReceive.setId(StringUtils.getGuid32());
				jdoneLogMsgKafkaReceive.setSendIp(fmo.getSendIp());
				jdoneLogMsgKafkaReceive.setSendAppMark(fmo.getSendAppMark());
				jdoneLogMsgKafkaReceive.setSendAppName(fmo.getSendAppName());
				jdoneLogMsgKafkaReceive.setSendTime(fmo.getSendTime());
				jdoneLogMsgKafkaReceive.setTopic(fmo.getTopicName());
				jdoneLogMsgKafkaReceive.setMsgId(msgid);
				jdoneLogMsgKafkaReceive.setMsgType(fmo.getType());
				jdoneLogMsgKafkaReceive.setRecIp(IpAddressUtil.getLocalHostIpAddress());
				// The receiver marker and name are fixed literals and the client group and id are
				// empty strings, none of them taken from the message.
				jdoneLogMsgKafkaReceive.setRecAppMark("meiyou");
				jdoneLogMsgKafkaReceive.setRecAppName("meiyou");
				// Receive time is this host's clock at handling, while the send time comes from
				// the message.
				jdoneLogMsgKafkaReceive.setRecTime(new Date());
				jdoneLogMsgKafkaReceive.setRecClientGroup("");
				jdoneLogMsgKafkaReceive.setRecClientId("");
				jdoneLogMsgKafkaReceive.setDataFlag("0");
				jdoneLogMsgKafkaReceive.setMsgContent(JsonUtil.getJsonString(fmo.getData()));
				LogProcessCenter.collect(jdoneLogMsgKafkaReceive);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
