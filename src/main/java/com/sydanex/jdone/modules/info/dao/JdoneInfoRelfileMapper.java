/*
 * Mapper for related-file rows, adding one paged query whose rows come back as column maps instead
 * of entities.
 */
package com.sydanex.jdone.modules.info.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.info.entity.JdoneInfoRelfile;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 	信息相关文件数据库表 
 * @ClassName:     JdoneInfoRelfileMapper
 */
public interface JdoneInfoRelfileMapper extends IBaseDao<JdoneInfoRelfile> {
	
	/**
	 * Mapped SQL reads the arguments by their Param names, such as param and orderBy.
	 */
	MybatisPageDataResultSet<Map<String, Object>> selectListData(@Param("pageNo") int pageNo,@Param("pageSize") int pageSize,@Param("param") Object param,@Param("orderBy") String orderBy);

}
