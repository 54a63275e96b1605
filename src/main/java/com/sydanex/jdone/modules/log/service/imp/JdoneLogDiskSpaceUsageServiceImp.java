package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogDiskSpaceUsageMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogDiskSpaceUsage;
import com.sydanex.jdone.modules.log.service.JdoneLogDiskSpaceUsageService;

/**
 * 磁盘空间占用Service-实现类
 */
public class JdoneLogDiskSpaceUsageServiceImp extends BaseService<JdoneLogDiskSpaceUsageMapper, JdoneLogDiskSpaceUsage> implements JdoneLogDiskSpaceUsageService {

	@Override
	public JdoneLogDiskSpaceUsage findByIp(String ip) {
		return this.baseDao.findByIp(ip);
	}
}
