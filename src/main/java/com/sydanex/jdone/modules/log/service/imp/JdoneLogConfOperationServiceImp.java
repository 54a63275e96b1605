package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogConfOperationMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogConfOperation;
import com.sydanex.jdone.modules.log.service.JdoneLogConfOperationService;

import java.util.List;

/**
 * 操作日志配置Service-实现类
 */
public class JdoneLogConfOperationServiceImp extends BaseService<JdoneLogConfOperationMapper, JdoneLogConfOperation> implements JdoneLogConfOperationService {

	@Override
	public List<JdoneLogConfOperation> findByServletPath(String servletPath) {
		return this.baseDao.selectByServletPath(servletPath);
	}
}
