/*
 * MyBatis DAO for data-change approval records; getDspData binds modifyBizType and bizMarkValue as
 * named query parameters and returns at most one record.
 */
package com.sydanex.jdone.modules.data.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.data.entity.JdoneDataModifySpb;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface JdoneDataModifySpbMapper extends IBaseDao<JdoneDataModifySpb> {
    JdoneDataModifySpb getDspData(@Param("modifyBizType") String modifyBizType, @Param("bizMarkValue") String bizMarkValue);
}
