/*
 * MyBatis mapper for model nodes: start nodes of a model, following nodes of a node, and lookups
 * by mark or by id list.
 */
package com.sydanex.jdone.modules.act.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JdoneActNodeMapper extends IBaseDao<JdoneActNode>{
    List<JdoneActNode> findStartNode(String modelId);
    List<JdoneActNode> findNextNode(String nodeId);
    JdoneActNode findByNodeMark(@Param("nodeMark") String nodeMark,@Param("modelId") String modelId);
    /**
     * Loads several nodes from a list of ids in one call.
     */
    List<JdoneActNode> findNodeListByIdList(List<String> nodeTranIdList);
    List<JdoneActNode> findNextNodeList(String nodeId);
}
