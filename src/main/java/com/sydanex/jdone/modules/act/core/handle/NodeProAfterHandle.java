/*
 * Callback run after a workflow node has been handled.
 */
package com.sydanex.jdone.modules.act.core.handle;

import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;

/**
 * 功能：流程后置事件处理接口
 */
public interface NodeProAfterHandle {
    
    void afterCompletion(NodeProcessCmdObj cmdObj);
    
}
