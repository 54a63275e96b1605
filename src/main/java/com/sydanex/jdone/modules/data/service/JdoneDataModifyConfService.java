/*
 * Declares how a data-modification configuration is looked up by its business type, on top of the
 * generic MyBatis service operations.
 */
package com.sydanex.jdone.modules.data.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.data.dao.JdoneDataModifyConfMapper;
import com.sydanex.jdone.modules.data.entity.JdoneDataModifyConf;

public interface JdoneDataModifyConfService extends IBaseService<JdoneDataModifyConfMapper, JdoneDataModifyConf>{

	JdoneDataModifyConf findByBizType(String modifyBizType);
}
