/*
 * Saves each batch of SQL execution log records through the SQL execution log service.
 */
package com.sydanex.jdone.modules.log.pro;

import com.sydanex.framework.log.pro.AbstractLogProcessor;
import com.sydanex.jdone.modules.log.entity.LogSqlexcute;
import com.sydanex.jdone.modules.log.service.JdoneLogDataArchiveService;
import com.sydanex.jdone.modules.log.service.LogSqlexcuteService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: sql执行日志
 */
@Component
public class LogSqlexcuteProcess extends AbstractLogProcessor<LogSqlexcute> {
	
	@Autowired
	private LogSqlexcuteService logSqlexcuteService;
	
	@Autowired
	private JdoneLogDataArchiveService jdoneLogDataArchiveService;
	
	@Override
	public void process(List<LogSqlexcute> logList) {
		// With no try/catch here, a failing saveBatch propagates to whatever invokes process.
		logSqlexcuteService.saveBatch(logList);
	}
}
