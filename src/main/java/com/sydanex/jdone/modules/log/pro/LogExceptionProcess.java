/*
 * Archives each batch of exception log records through the archive service and then saves the
 * batch with the exception service.
 */
package com.sydanex.jdone.modules.log.pro;

import com.sydanex.framework.log.BasicLogObj;
import com.sydanex.framework.log.pro.AbstractLogProcessor;
import com.sydanex.jdone.modules.log.entity.LogException;
import com.sydanex.jdone.modules.log.service.JdoneLogDataArchiveService;
import com.sydanex.jdone.modules.log.service.LogExceptionService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LogExceptionProcess extends AbstractLogProcessor<LogException> {
	@Autowired
	private LogExceptionService exceptionService;
	
	@Autowired
	private JdoneLogDataArchiveService jdoneLogDataArchiveService;
	
	@Override
	public void process(List<LogException> logList) {
		try {
			// archive takes a List<BasicLogObj>, and a List<LogException> is not assignable to it,
			// so the records are copied into a list of the wider type.
			List<BasicLogObj> basicLogList = new ArrayList<>(0);
			basicLogList.addAll(logList);
			jdoneLogDataArchiveService.archive(basicLogList);
			
			// Saving follows archiving, so if archive throws, the save is skipped and the
			// exception is only printed.
			exceptionService.saveBatch(logList);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
