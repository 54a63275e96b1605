/*
 * MyBatis mapper for process instances, adding a list lookup and a single-row lookup to the
 * inherited IBaseDao operations.
 */
package com.sydanex.jdone.modules.act.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface JdoneActInstanceMapper extends IBaseDao<JdoneActInstance> {
    /**
     * Takes an entity as the query argument and can return several instances.
     */
    List<JdoneActInstance> selectByBizIdAndType(JdoneActInstance jdoneActInstance);

    /**
     * Returns at most one instance for the actKey, bizId and bizType triple.
     */
    JdoneActInstance selectLastestInstance(@Param("actKey") String actKey, @Param("bizId") String bizId,
                                           @Param("bizType") String bizType);
}
