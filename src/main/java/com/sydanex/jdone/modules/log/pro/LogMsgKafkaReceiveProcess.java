/*
 * Archives each batch of received Kafka message records and then saves it through the receive
 * service, printing and swallowing any failure.
 */
package com.sydanex.jdone.modules.log.pro;

import com.sydanex.framework.log.BasicLogObj;
import com.sydanex.framework.log.pro.AbstractLogProcessor;
import com.sydanex.jdone.modules.log.entity.JdoneLogMsgKafkaReceive;
import com.sydanex.jdone.modules.log.service.JdoneLogDataArchiveService;
import com.sydanex.jdone.modules.log.service.JdoneLogMsgKafkaReceiveService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: kafka接收消息
 */
@Component
public class LogMsgKafkaReceiveProcess extends AbstractLogProcessor<JdoneLogMsgKafkaReceive> {

	@Autowired
	private JdoneLogMsgKafkaReceiveService jdoneLogMsgKafkaReceiveService;
	
	@Autowired
	private JdoneLogDataArchiveService jdoneLogDataArchiveService;

    @Override
    public void process(List<JdoneLogMsgKafkaReceive> logList) {
            try{
				// archive accepts List<BasicLogObj>, so the typed records are copied into a list
				// of that wider type first.
				List<BasicLogObj> basicLogList = new ArrayList<>(0);
				basicLogList.addAll(logList);
				jdoneLogDataArchiveService.archive(basicLogList);

                // Runs only after archive returns; an archive failure skips the save and ends in
                // the catch below.
                jdoneLogMsgKafkaReceiveService.saveBatch(logList);
            }catch (Exception e){
                e.printStackTrace();
            }
    }
}
