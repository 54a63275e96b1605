/*
 * Base persistence for operation-log configuration, plus selectByServletPath for fetching every
 * configuration row registered under a servlet path.
 */
package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.log.entity.JdoneLogConfOperation;

import java.util.List;

/**
 * 操作日志配置信息Mapper接口
 * 
 *
 */
public interface JdoneLogConfOperationMapper extends IBaseDao<JdoneLogConfOperation> {
    public List<JdoneLogConfOperation> selectByServletPath(String servletPath);
}
