/*
 * Implements the configuration lookup by business type by passing the type straight to the
 * mapper's findByBizType; every other operation comes from the generic base service.
 */
package com.sydanex.jdone.modules.data.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.data.dao.JdoneDataModifyConfMapper;
import com.sydanex.jdone.modules.data.entity.JdoneDataModifyConf;
import com.sydanex.jdone.modules.data.service.JdoneDataModifyConfService;

public class JdoneDataModifyConfServiceImp extends BaseService<JdoneDataModifyConfMapper, JdoneDataModifyConf> implements JdoneDataModifyConfService{

	@Override
	public JdoneDataModifyConf findByBizType(String bizType) {
		return this.baseDao.findByBizType(bizType);
	}

}
