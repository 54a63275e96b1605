/*
 * MyBatis mapper for menu records that adds a delete of several menus by id and returns the
 * affected row count.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneSysMenu;

import org.apache.ibatis.annotations.Param;

public interface JdoneSysMenuMapper extends IBaseDao<JdoneSysMenu>{

	int deleteMenuByIds(@Param("ids")String[] ids);
}
