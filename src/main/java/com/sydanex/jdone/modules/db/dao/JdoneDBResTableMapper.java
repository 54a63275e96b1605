package com.sydanex.jdone.modules.db.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;
import com.sydanex.jdone.modules.db.entity.JdoneDBResTable;

import org.apache.ibatis.annotations.Param;

/**
 * 功能：数据库资源库_数据表资源表<br>
 */
public interface JdoneDBResTableMapper extends IBaseDao<JdoneDBResTable> {

    /**
     * 带分页关联表信息
     * @param pageNo
     * @param pageSize
     * @param resTable
     * @return
     */
    MybatisPageDataResultSet<JdoneDBResTable> findRefTable(@Param(value="pageNo")int pageNo, @Param(value="pageSize")int pageSize, @Param(value="param") JdoneDBResTable resTable);

    /**
     * 将表转移到新的分组
     * @param resGroup
     * @return
     */
    int updateGroupTable(JdoneDBResGroup resGroup);
}
