/*
 * Workflow hook for every process whose business type matches "tysjbg_**". After nodes of type
 * "02" it writes change data back only when the node rejected with back type "02". After nodes of
 * type "03" it writes back whatever the outcome. Both paths delegate to the same service method
 * with the command object.
 */
package com.sydanex.jdone.modules.data.core.handle;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.act.core.annotation.NodeProAfterHandleMark;
import com.sydanex.jdone.modules.act.core.annotation.NodeProHandleMark;
import com.sydanex.jdone.modules.act.core.handle.AbstractNodeProHandleFactory;
import com.sydanex.jdone.modules.data.service.JdoneDataModifySpbService;
import com.sydanex.jdone.modules.data.service.imp.JdoneDataModifySpbServiceImp;

/**
 * 统一数据变更流程节点处理
 */
@NodeProHandleMark(actKey = "**", bizType = "tysjbg_**")
public class TysjbgHandle extends AbstractNodeProHandleFactory {

    /**
     * The service is looked up by its implementation class once, when the handler instance is
     * created.
     */
    private JdoneDataModifySpbService jdoneDataModifySpbService = ServiceContext.getServiceByClass(JdoneDataModifySpbServiceImp.class);

    @NodeProAfterHandleMark(node = "**", nodeType = "02", usePrefixMatch = true)
    public void shAfter(NodeProcessCmdObj cmdObj) throws Exception {
        String backType = cmdObj.getNodeBackType();
        if ("reject".equals(cmdObj.getProResultType()) && "02".equals(backType) ) { //退回且退回类型为02时回写数据
            jdoneDataModifySpbService.updateDataModifySpb(cmdObj);
        }
    }

    @NodeProAfterHandleMark(node = "**", nodeType = "03", usePrefixMatch = true)
    public void spAfter(NodeProcessCmdObj cmdObj) throws Exception {
        //审批通过和审批不通过都回写数据
        jdoneDataModifySpbService.updateDataModifySpb(cmdObj);
    }

}
