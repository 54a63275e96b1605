package com.sydanex.jdone.modules.db.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.db.entity.JdoneDBResField;
import com.sydanex.jdone.modules.db.entity.JdoneDBResTable;

import org.apache.ibatis.annotations.Param;

/**
 * 功能：数据库资源库_表字段资源表<br>
 */
public interface JdoneDBResFieldMapper extends IBaseDao<JdoneDBResField> {

    /**
     * 表关联字段列表
     * @param resTable
     * @return
     */
    MybatisPageDataResultSet<JdoneDBResField> findRefField(@Param(value="param") JdoneDBResTable resTable);

    /**
     * 根据表ID删除字段
     * @param tableId
     * @return
     */
    int deleteByResId(String tableId);

    /**
     * 更新表主键字段
     * @param field
     */
    int updatePkField(JdoneDBResField field);
}
