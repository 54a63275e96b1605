/*
 * Saves each batch of operation log records, such as those built by LogHandleFactory, through the
 * operation service.
 */
package com.sydanex.jdone.modules.log.pro;

import com.sydanex.framework.log.pro.AbstractLogProcessor;
import com.sydanex.jdone.modules.log.entity.LogOperation;
import com.sydanex.jdone.modules.log.service.JdoneLogDataArchiveService;
import com.sydanex.jdone.modules.log.service.LogOperationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 操作日志处理
 */
@Component
public class LogOperationProcess extends AbstractLogProcessor<LogOperation> {
	
	@Autowired
	private LogOperationService operationService;
	
	@Autowired
	private JdoneLogDataArchiveService jdoneLogDataArchiveService;
	
	@Override
	public void process(List<LogOperation> logList) {
		try {
			// The whole batch goes to one saveBatch call; an exception is printed and not passed
			// to the caller.
			operationService.saveBatch(logList);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
