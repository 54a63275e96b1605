package com.sydanex.jdone.modules.act2.core.node.pro;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;

/**
 * 节点获取下一节点的办理/签收单位
 */
public interface ActNodeGetProOrg {
    String DEDAULT_BEAN="ACT_NODE_GET_PRO_ORG_DEDAULT_BEAN"; //默认的Bean名称

    /**
     * 获取下一节点办理/签收单位
     *
     * @param pageNo
     * @param pageSize
     * @param nextNode      下一节点
     * @param sessionUser   当前用户
     * @param queryWhere    额外的查询条件
     * @param extParams     扩展参数,数据要求：第一个：（boolean）是否是任意单位
     * @return
     */
    PageDataResultSet<JdoneSysOrg> getNextNodeProOrgPageData(int pageNo, int pageSize, JdoneActNode nextNode, SessionUser sessionUser, String queryWhere,Object ...extParams);
}
