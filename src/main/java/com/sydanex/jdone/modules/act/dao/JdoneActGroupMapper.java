/*
 * MyBatis mapper for JdoneActGroup records, relying only on inherited IBaseDao operations.
 */
package com.sydanex.jdone.modules.act.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.act.entity.JdoneActGroup;

public interface JdoneActGroupMapper extends IBaseDao<JdoneActGroup>{
	
}
