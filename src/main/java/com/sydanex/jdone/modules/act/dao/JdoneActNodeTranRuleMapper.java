/*
 * MyBatis mapper for node transition rules, adding one lookup by node mark.
 */
package com.sydanex.jdone.modules.act.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.act.entity.JdoneActNodeTranRule;

import org.apache.ibatis.annotations.Param;

public interface JdoneActNodeTranRuleMapper extends IBaseDao<JdoneActNodeTranRule>{
    JdoneActNodeTranRule selectByNodeMark(@Param("nodeMark")String nodeMark);
}
