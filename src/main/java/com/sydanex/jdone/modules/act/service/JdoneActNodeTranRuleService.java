/*
 * Service contract for node transition rules, adding one lookup of a rule by the mark of the node
 * it leads to.
 */
package com.sydanex.jdone.modules.act.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act.dao.JdoneActNodeTranRuleMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActNodeTranRule;

public interface JdoneActNodeTranRuleService extends IBaseService<JdoneActNodeTranRuleMapper, JdoneActNodeTranRule> {

    //根据节点标识返回节点规则信息
    JdoneActNodeTranRule findByNodeMark(String nextNodeMark);

}
