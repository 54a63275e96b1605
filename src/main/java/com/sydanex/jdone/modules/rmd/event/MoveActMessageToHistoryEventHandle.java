/*
 * Handles the MOVE_ACT_RMD_MESSAGE_TO_HISTORY framework event by reading a business id and
 * business type from the event's transaction arguments and asking the reminder message service to
 * move the matching messages into the history table. Malformed arguments are ignored silently, and
 * a failed move is only logged, so the event publisher never sees an exception from the move
 * itself.
 */
package com.sydanex.jdone.modules.rmd.event;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.spring.event.EventHandle;
import com.sydanex.framework.spring.event.EventHandleMark;
import com.sydanex.framework.spring.event.FrameworkEvent;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
@EventHandleMark(events = { "MOVE_ACT_RMD_MESSAGE_TO_HISTORY" })
public class MoveActMessageToHistoryEventHandle implements EventHandle {


    private static Logger logger = LoggerFactory.getLogger(MoveActMessageToHistoryEventHandle.class);

    @Autowired
    private JdoneRmdMsgService jdoneRmdMsgService;

    /*
     *  0 实例ID
     *  1 流程BizType
     * */
    @Override
    public void done(FrameworkEvent event) {
        // Fewer than two arguments means no business type is available, so the event is dropped
        // without any log entry.
        if(event.getTranArgs().length<2){
            return;
        }
        String bizId = (String)event.getTranArgs()[0];
        String bizType = (String)event.getTranArgs()[1];
        // StringUtils.isEmpty is true for both null and "", so either value missing ends the
        // handling quietly.
        if(StringUtils.isEmpty(bizId)||StringUtils.isEmpty(bizType)){
            return;
        }
        try {
            logger.info("开始迁移(bizId:{},bizType:{})的消息到history表中",bizId,bizType);
            jdoneRmdMsgService.moveRmdMsgToHistory(bizId,bizType);
            logger.info("成功迁移(bizId:{},bizType:{})的消息到history表中",bizId,bizType);
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace, and the exception is
            // swallowed here.
            logger.error("迁移(bizId:{},bizType:{})的消息到history表中失败：{}",bizId,bizType,e.getMessage());
        }
    }
}
