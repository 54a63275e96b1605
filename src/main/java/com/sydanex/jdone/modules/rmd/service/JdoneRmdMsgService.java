/*
 * Declares the service contract for reminder messages, extending the framework's generic base
 * service bound to the message mapper and entity. Beyond the inherited operations it adds creating
 * and completing messages for process nodes, status and parameter-driven updates, logical and
 * physical deletes, batch saves and two paged queries that take a page index, page size, parameter
 * map and keyword. Three operations (saveRmdMsg, saveBatch and updateMsgByBizParam) come in two
 * forms, the second taking an extra Boolean nonSelfLock flag.
 */
package com.sydanex.jdone.modules.rmd.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.rmd.dao.JdoneRmdMsgMapper;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;

import java.util.List;
import java.util.Map;

public interface JdoneRmdMsgService extends IBaseService<JdoneRmdMsgMapper, JdoneRmdMsg> {
    void createActRmdMsg(JdoneRmdMsg jdoneRmdMsg, NodeProcessCmdObj nodeProcessCmdObj, SessionUser bpmTaskExecutor);

    void completeActRmdMsg(JdoneRmdMsg jdoneRmdMsg, JdoneActInstNodePro jdoneActInstNodePro, SessionUser bpmTaskExecutor);

    void saveRmdMsg(JdoneRmdMsg jdoneRmdMsg);

    void updateMsgStatus(JdoneRmdMsg jdoneRmdMsg);

    List<JdoneRmdMsg> findByBizIdAndType(JdoneRmdMsg search);

    void updateMsgByBizParam(JdoneRmdMsg jdoneRmdMsg);

    PageDataResultSet<JdoneRmdMsg> getRmgDataByParamMap(int pageIndex, int pageSize, Map<String, Object> startParam, String qkeyword);

    void saveBatch(List<JdoneRmdMsg> entityList);

    void updateActMsgByActParam(JdoneRmdMsg jdoneRmdMsg);

    void deleteActNodeProMsg(JdoneRmdMsg jdoneRmdMsg);

    void saveRmdMsg(JdoneRmdMsg jdoneRmdMsg, Boolean nonSelfLock);

    void saveBatch(List<JdoneRmdMsg> entityList, Boolean nonSelfLock);

    void updateMsgByBizParam(JdoneRmdMsg jdoneRmdMsg, Boolean nonSelfLock);

    /**
     * MoveActMessageToHistoryEventHandle calls this only after checking that both arguments are
     * non-empty, passing its bizId as serviceId; anything thrown here is logged by that handler
     * rather than propagated.
     */
    void moveRmdMsgToHistory(String serviceId, String bizType);

    void deleteActNodeProMsgPhysical(JdoneRmdMsg jdoneRmdMsg);

    JdoneRmdMsg getActBatchProMsgTemplate(JdoneRmdMsg jdoneRmdMsg);

    void updateActBatchProMsgByParamMap(Map<String, Object> entityMap);

    PageDataResultSet<JdoneRmdMsg> getProcessedDataByParamMap(int pageIndex, int pageSize, Map<String, Object> startParam, String qkeyword);

    JdoneRmdMsg getProcessedById(String validId);
}
