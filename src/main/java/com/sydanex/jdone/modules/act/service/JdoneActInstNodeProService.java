/*
 * Service contract for node handling records, where each row notes who handled a step of a process
 * instance and where the work goes next. createActStartNodePro writes the first record when an
 * instance starts. completeInstNodePro writes one record per later step, each read from the
 * previous record. The find methods read this history back by instance, node, message, handling
 * type or page. Generic persistence comes from IBaseService over JdoneActInstNodeProMapper.
 */
package com.sydanex.jdone.modules.act.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.act.dao.JdoneActInstNodeProMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;

import java.util.List;

public interface JdoneActInstNodeProService extends IBaseService<JdoneActInstNodeProMapper, JdoneActInstNodePro> {

    //创建流程启动节点办理记录
    JdoneActInstNodePro createActStartNodePro(JdoneActInstance actInstance, NodeProcessCmdObj cmdObj, JdoneRmdMsg rmdMsg);

    //完成节点信息
    JdoneActInstNodePro completeInstNodePro(NodeProcessCmdObj cmdObj, String nodeId);

    //查询办理历史
    PageDataResultSet<JdoneActInstNodePro> findProHisList(int page, int rows, JdoneActInstPendTask pendTask, String orderBy);

    //根据消息获取办理信息
    List<JdoneActInstNodePro> findProInfoByMsg(JdoneRmdMsg rmdMsg, String userId);

    //获取最后一条办理信息
    JdoneActInstNodePro findLastNodePro(String id, String nodeId);

    //根据办理类型获取办理信息
    List<JdoneActInstNodePro> findProInfoByProType(String id, String proType, String bizType);

    //根据实例ID获取办理信息
    List<JdoneActInstNodePro> findProInfoByInstId(String instId);

}
