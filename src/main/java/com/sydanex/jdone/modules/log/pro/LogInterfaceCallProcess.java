/*
 * Archives each batch of external interface call records and then saves it, skipping the save when
 * the batch is empty.
 */
package com.sydanex.jdone.modules.log.pro;

import com.sydanex.framework.log.BasicLogObj;
import com.sydanex.framework.log.pro.AbstractLogProcessor;
import com.sydanex.jdone.modules.log.entity.JdoneLogInterfaceCall;
import com.sydanex.jdone.modules.log.service.JdoneLogDataArchiveService;
import com.sydanex.jdone.modules.log.service.JdoneLogInterfaceCallService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: 对外接口调用日志
 */
@Component
public class LogInterfaceCallProcess extends AbstractLogProcessor<JdoneLogInterfaceCall> {

    @Autowired
    private JdoneLogInterfaceCallService interfaceCallService;
	
	@Autowired
	private JdoneLogDataArchiveService jdoneLogDataArchiveService;
    
    @Override
    public void process(List<JdoneLogInterfaceCall> logList) {
    		// The copy widens the list to List<BasicLogObj> for archive; with no try/catch here,
    		// an exception from archive or save propagates to the caller of process.
    		List<BasicLogObj> basicLogList = new ArrayList<>(0);
			basicLogList.addAll(logList);
			jdoneLogDataArchiveService.archive(basicLogList);
			
    		// The empty check guards only the save; archive has already been called, even with an
    		// empty list.
    		if(logList.size()>0) {
        		interfaceCallService.saveBatch(logList);
    		}
    }
}
