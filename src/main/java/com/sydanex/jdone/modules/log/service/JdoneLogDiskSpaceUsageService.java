/*
 * Service contract for disk usage rows that adds a lookup by ip.
 */
package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogDiskSpaceUsageMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogDiskSpaceUsage;

/**
 * 磁盘空间占用Service
 */
public interface JdoneLogDiskSpaceUsageService extends IBaseService<JdoneLogDiskSpaceUsageMapper, JdoneLogDiskSpaceUsage> {

	/**
	 * Returns a single entity rather than a list, so the contract gives one row per ip.
	 */
	JdoneLogDiskSpaceUsage findByIp(String ip);
}
