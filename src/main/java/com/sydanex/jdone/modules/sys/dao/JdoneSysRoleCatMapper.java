/*
 * MyBatis mapper for role categories that adds a lookup of one category by group mark.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRoleCat;

import java.io.Serializable;

public interface JdoneSysRoleCatMapper extends IBaseDao<JdoneSysRoleCat>,Serializable {

	JdoneSysRoleCat findByGroupMark(String mark);

}
