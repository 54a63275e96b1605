/*
 * Service contract for the nodes of a process model. Besides saving a node, it looks nodes up by
 * model and mark, by a list of IDs, and by position in the graph: the start nodes of a model or
 * the successors of a node, each returned as a list.
 */
package com.sydanex.jdone.modules.act.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act.dao.JdoneActNodeMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;

import java.util.List;

public interface JdoneActNodeService extends IBaseService<JdoneActNodeMapper, JdoneActNode> {

    //保存节点信息
    int saveNode(JdoneActNode node);

    //根据节点标识返回节点信息
    JdoneActNode findByNodeMark(String modelId, String nodeMark);

    //根据流程ID获取启动节点对象
    List<JdoneActNode> findStartNode(String modelId);

    //根据节点获取后继结点
    List<JdoneActNode> findNextNode(String nodeId);

    //根据输入的节点ID获取节点列表
    List<JdoneActNode> findNodeListByIdList(List<String> transNodeIds);

    //根据流程ID获取后续环节
    List<JdoneActNode> findNextNodeList(String modelId);

}
