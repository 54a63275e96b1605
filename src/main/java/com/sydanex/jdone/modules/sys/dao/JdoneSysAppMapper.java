/*
 * MyBatis mapper for application records that adds a delete of several rows by id, exposed to the
 * SQL as ids, to the inherited IBaseDao methods.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;

import org.apache.ibatis.annotations.Param;

public interface JdoneSysAppMapper extends IBaseDao<JdoneSysApp> {
	
	void deleteAppsByIds(@Param("ids") String[] ids);
}
