/*
 * Archives each batch of sent Kafka message records and then saves it through the send service,
 * printing and swallowing any failure.
 */
package com.sydanex.jdone.modules.log.pro;

import com.sydanex.framework.log.BasicLogObj;
import com.sydanex.framework.log.pro.AbstractLogProcessor;
import com.sydanex.jdone.modules.log.entity.JdoneLogMsgKafkaSend;
import com.sydanex.jdone.modules.log.service.JdoneLogDataArchiveService;
import com.sydanex.jdone.modules.log.service.JdoneLogMsgKafkaSendService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: kafka发送消息
 */
@Component
public class LogMsgKafkaSendProcess extends AbstractLogProcessor<JdoneLogMsgKafkaSend> {

	@Autowired
	private JdoneLogMsgKafkaSendService jdoneLogMsgKafkaSendService;
	
	@Autowired
	private JdoneLogDataArchiveService jdoneLogDataArchiveService;

    @Override
    public void process(List<JdoneLogMsgKafkaSend> logList) {
		try{
			// The records are copied into a List<BasicLogObj> because that is the type archive
			// takes.
			List<BasicLogObj> basicLogList = new ArrayList<>(0);
			basicLogList.addAll(logList);
			jdoneLogDataArchiveService.archive(basicLogList);

			// Saved only once archiving succeeds; either failure ends in the catch and the method
			// returns normally.
			jdoneLogMsgKafkaSendService.saveBatch(logList);
		}catch (Exception e){
			e.printStackTrace();
		}
    }
}
