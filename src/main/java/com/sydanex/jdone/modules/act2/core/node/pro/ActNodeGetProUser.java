package com.sydanex.jdone.modules.act2.core.node.pro;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;

/**
 * 节点获取下一节点的办理/签收用户
 */
public interface ActNodeGetProUser {
    String DEDAULT_BEAN="ACT_NODE_GET_PRO_USER_DEDAULT_BEAN"; //默认的Bean名称

    /**
     * 获取下一个节点的办理/签收用户
     *
     * @param pageNo
     * @param pageSize
     * @param nextNode                      下一个节点
     * @param sessionUser                   当前用户
     * @param nextNodeProUserOrgSysCode     下一节点的处理单位代码,使用该参数可以判断提交对象在哪个节点
     * @param nextNodeProRoles              下一节点的处理角色，多个用半角 “,” 分割
     * @param queryWhere                    查询条件
     * @param extParams                     扩展字段
     * @return
     */
    PageDataResultSet<JdoneSysUser> getNextNodeProUserPageData(int pageNo, int pageSize, JdoneActNode nextNode, SessionUser sessionUser, String nextNodeProUserOrgSysCode,String nextNodeProRoles,String queryWhere,Object... extParams);
}
