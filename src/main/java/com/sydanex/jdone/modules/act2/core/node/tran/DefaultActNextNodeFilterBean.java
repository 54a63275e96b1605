/*
 * Default next-node filter registered under ActNextNodeFilter.DEDAULT_BEAN; doFilter ignores both
 * the node and the variables, so every candidate node passes.
 */
package com.sydanex.jdone.modules.act2.core.node.tran;

import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act2.core.node.anotation.ActNextNodeFilterBean;

import org.springframework.stereotype.Component;

/**
 * 默认配置的下一环节过滤器
 * 默认返回true，不对下一节点进行过滤
 */
@ActNextNodeFilterBean(ActNextNodeFilter.DEDAULT_BEAN)
@Component
public class DefaultActNextNodeFilterBean implements ActNextNodeFilter {

    @Override
    public boolean doFilter(JdoneActNode nextNode, ActNextNodeFilterVariables variables) {
        return true;
    }
}
