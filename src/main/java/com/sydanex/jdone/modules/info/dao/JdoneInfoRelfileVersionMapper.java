/*
 * Mapper for file version rows, adding a lookup by info id.
 */
package com.sydanex.jdone.modules.info.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.info.entity.JdoneInfoRelfileVersion;

import java.util.List;

/**
 * 	文件相关版本数据库表 
 * @ClassName:     JdoneInfoRelfileVersionMapper
 */
public interface JdoneInfoRelfileVersionMapper extends IBaseDao<JdoneInfoRelfileVersion> {
	
	/**
	 * Its one argument carries no Param name, unlike selectListData's.
	 */
	List<JdoneInfoRelfileVersion> selectByInfoId(String infoId);

}
