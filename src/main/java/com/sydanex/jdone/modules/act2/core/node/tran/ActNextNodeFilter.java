package com.sydanex.jdone.modules.act2.core.node.tran;

import com.sydanex.jdone.modules.act.entity.JdoneActNode;

/**
 * 节点模块，获取下一节点前的后续处理
 */
public interface ActNextNodeFilter {
    String DEDAULT_BEAN="ACT_NEXT_NODE_FILTER_DEDAULT_BEAN"; //默认的Bean名称

    /**
     * 对指定的节点进行后续的处理
     *
     * @param nextNode      下一节点对象
     * @param variables     参数信息
     * @return              过滤结果
     */
    boolean doFilter(JdoneActNode nextNode, ActNextNodeFilterVariables variables);
}
