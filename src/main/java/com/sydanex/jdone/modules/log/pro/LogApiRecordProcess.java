/*
 * Processes each batch of API call records by saving it through the service and then pushing it
 * with LogApiRecordPushUtil.
 */
package com.sydanex.jdone.modules.log.pro;

import com.sydanex.framework.log.pro.AbstractLogProcessor;
import com.sydanex.jdone.modules.log.entity.JdoneLogApiRecord;
import com.sydanex.jdone.modules.log.service.JdoneLogApiRecordService;
import com.sydanex.jdone.modules.log.util.LogApiRecordPushUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: api调用日志
 */
@Component
public class LogApiRecordProcess extends AbstractLogProcessor<JdoneLogApiRecord> {
	
	@Autowired
	private JdoneLogApiRecordService apiRecordService;
	
	@Override
	public void process(List<JdoneLogApiRecord> logList) {
		try {
			// Saving comes first, so a save failure skips the push; any exception is printed and
			// the method returns normally.
			apiRecordService.saveBatch(logList);
			//推送api调用记录
			LogApiRecordPushUtil.pushLog(logList);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
