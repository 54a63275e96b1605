package com.sydanex.jdone.modules.db.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.db.dao.JdoneDBResTableMapper;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;
import com.sydanex.jdone.modules.db.entity.JdoneDBResTable;

/**
 * 功能：数据库资源库_数据表资源表<br>
 */
public interface JdoneDBResTableService extends IBaseService<JdoneDBResTableMapper, JdoneDBResTable> {

    /**
     * 带分页关联表信息
     * @param pageNo
     * @param pageSize
     * @param resTable
     * @return
     */
    PageDataResultSet<JdoneDBResTable> findRefTable(int pageNo,int pageSize, JdoneDBResTable resTable);

    /**
     * 保存表及其字段信息
     * @param jdoneDBGroup
     * @return
     */
    public int saveTableAndField(JdoneDBResTable jdoneDBGroup);

    /**
     * 修改资源和表格
     * @param jdoneDBGroup
     * @return
     */
    int updateTableAndRes(JdoneDBResTable jdoneDBGroup);

    /**
     * 删除资源及其信息
     * @param resourceId （表ID）
     * @return
     */
    int deleteTableAndField(String resourceId);

    /**
     * 将表转移到新的分组
     * @param resGroup
     * @return
     */
    int updateGroupTable(JdoneDBResGroup resGroup);
}
