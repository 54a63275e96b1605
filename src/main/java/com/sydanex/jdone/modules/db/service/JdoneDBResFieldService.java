package com.sydanex.jdone.modules.db.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.db.dao.JdoneDBResFieldMapper;
import com.sydanex.jdone.modules.db.entity.JdoneDBResField;
import com.sydanex.jdone.modules.db.entity.JdoneDBResTable;

import java.util.List;
import java.util.Map;

/**
 * 功能：数据库资源库_表字段资源表<br>
 */
public interface JdoneDBResFieldService extends IBaseService<JdoneDBResFieldMapper, JdoneDBResField> {

    /**
     * 表关联字段列表
     * @param resTable
     * @return
     */
    PageDataResultSet<JdoneDBResField> findRefField(JdoneDBResTable resTable);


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

    /**
     * 获取被同步的字段信息
     * @param dbField
     * @param columns
     * @param map
     * @return
     */
    Map<String, Object> getSynList(JdoneDBResField dbField, List<JdoneDBResField> columns, Map<String, Object> map);
}
