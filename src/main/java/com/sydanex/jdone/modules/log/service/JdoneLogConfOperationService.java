/*
 * Service contract for operation log configuration that adds one lookup to the base service.
 */
package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogConfOperationMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogConfOperation;

import java.util.List;

/**
 * 操作日志配置Service
 */
public interface JdoneLogConfOperationService extends IBaseService<JdoneLogConfOperationMapper, JdoneLogConfOperation> {

	/**
	 * Returns a List, so more than one configuration row may match a single servlet path.
	 */
	List<JdoneLogConfOperation> findByServletPath(String servletPath);
}
