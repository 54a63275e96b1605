/*
 * MyBatis mapper for group records that adds an update by primary key and lookups by business
 * mark, by name pattern, and by resource type with mark.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneSysGroup;

import java.util.List;

public interface JdoneSysGroupMapper extends IBaseDao<JdoneSysGroup>{
	
	int updateByPrimaryKey(JdoneSysGroup record);
	
	List<JdoneSysGroup> findBizMark(String bizMark);

	List<JdoneSysGroup> findByLikeGroupName(String name);
	
	List<JdoneSysGroup> findByResType_AuthMark(String resType,String resMark);
}
