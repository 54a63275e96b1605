/*
 * Forwards an internal SQL-execution log record to LogProcessCenter when an
 * _SQL_EXCUTE_LOG_COLLECT_ event fires, but only if at least one configuration row exists for the
 * record's sqlMark.
 */
package com.sydanex.jdone.modules.log.core.handle;

import com.sydanex.framework.log.LogProcessCenter;
import com.sydanex.framework.spring.event.EventHandle;
import com.sydanex.framework.spring.event.EventHandleMark;
import com.sydanex.framework.spring.event.FrameworkEvent;
import com.sydanex.jdone.modules.log.entity.LogSqlexcute;
import com.sydanex.jdone.modules.log.service.JdoneLogConfSqlexcuteService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@EventHandleMark( events={"_SQL_EXCUTE_LOG_COLLECT_"} )
public class SqlExcuteLogCollectEventHandle implements EventHandle {

    @Autowired
    JdoneLogConfSqlexcuteService confSqlexcuteService;

    @Override
    public void done(FrameworkEvent event) {
        LogSqlexcute log = (LogSqlexcute) event.getTranArgs()[0];
        // There is no catch here, so an exception from the cast or the lookup reaches whatever
        // invoked done.
        if (!confSqlexcuteService.findBySqlMark(log.getSqlMark()).isEmpty()) {
            LogProcessCenter.collect(log);
        }
    }
}
