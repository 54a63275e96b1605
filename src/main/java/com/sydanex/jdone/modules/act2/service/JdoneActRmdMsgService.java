/*
 * Declares reminder message handling around workflow steps: saving a message for a processed node
 * along with its current and next processing records, updating messages after a retraction, and
 * physically deleting a message. It extends no base service.
 */
package com.sydanex.jdone.modules.act2.service;

import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act2.core.EngineProcessBasicCmdObj;
import com.sydanex.jdone.modules.act2.core.NodeProcessCmdObj2;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;

public interface JdoneActRmdMsgService{
    public abstract void saveActRmdMsg(JdoneRmdMsg rmdMsg, NodeProcessCmdObj2 cmdObj, JdoneActNode node,
                                       JdoneActInstNodePro currentNodePro, JdoneActInstNodePro nextNodePro);


    public abstract void updateActRetractRmdMsg(EngineProcessBasicCmdObj cmdObj, String nodeType, String nodeId);

    /**
     * 删除消息
     * @param rmdMsg
     */
    public abstract void deleteActNodeProMsgPhysical(JdoneRmdMsg rmdMsg);

}
