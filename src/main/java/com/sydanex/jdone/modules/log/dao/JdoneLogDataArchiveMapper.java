package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.log.entity.JdoneLogDataArchive;

import org.apache.ibatis.annotations.Param;

/**
 * 日志归档配置信息Mapper接口
 *
 */
public interface JdoneLogDataArchiveMapper extends IBaseDao<JdoneLogDataArchive> {

    /**
     * 把一张表数据给清空
     */
    int truncateLogTable(@Param("tableName") String tableName);
}
