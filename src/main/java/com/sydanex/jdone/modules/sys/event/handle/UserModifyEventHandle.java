/*
 * Publishes user add, update and delete events as messages. The user carried as the event's first
 * transaction argument is flattened into a property map and sent under the event's type name. Any
 * failure is only logged, so the code that fires the event never sees an exception.
 */
package com.sydanex.jdone.modules.sys.event.handle;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.msg.MessageProduceCenter;
import com.sydanex.framework.spring.event.EventHandle;
import com.sydanex.framework.spring.event.EventHandleMark;
import com.sydanex.framework.spring.event.FrameworkEvent;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
        用户修改(增删改)-事件类
 */
@Component
@EventHandleMark(events = {"USER_MODIFY_ADD","USER_MODIFY_UPDATE","USER_MODIFY_DELETE"})
public class UserModifyEventHandle implements EventHandle{

    private static Logger logger = LoggerFactory.getLogger(UserModifyEventHandle.class);
    
    @Autowired
    private JdoneSysUserService userService; 
    
    @Override
    public void done(FrameworkEvent event) {
        try {
            // An empty argument array or a first argument that is not a user throws here, and the
            // catch block below handles it.
            JdoneSysUser sysUser = (JdoneSysUser)event.getTranArgs()[0];
            if (sysUser == null) {
                logger.error("kafka{}消息发送失败!未找到用户信息{},", event.getType(), "");
                return;
            }
            Map<String, Object> data = PropertyUtil.getObjectRootProps(sysUser);
            // The event type doubles as the message name. The target "jdone-framework" is repeated
            // literally in the log line below, so the two must change together.
            MessageProduceCenter.send(this, event.getType(), data, "jdone-framework");
            logger.info("消息发送成功!已发送{}消息到kafka中的{},", event.getType(), "jdone-framework");
        }  catch (Exception e) {
            e.printStackTrace();
            logger.error("kafka{}消息发送失败!异常信息{},", event.getType(), e.getMessage());
        }
        
    }
}
