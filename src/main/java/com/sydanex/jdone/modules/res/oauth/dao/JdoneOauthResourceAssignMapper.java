/*
 * MyBatis mapper for resource-assignment rows. It adds batch deletion, a bulk rewrite of a
 * resource's stored mark and a paged info query to the inherited IBaseDao operations.
 */
package com.sydanex.jdone.modules.res.oauth.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResourceAssign;
import com.sydanex.jdone.modules.res.oauth.entity.OauthAssignResInfo;

import org.apache.ibatis.annotations.Param;

/**
 * Oauth资源分配关系dao
 */
public interface JdoneOauthResourceAssignMapper extends IBaseDao<JdoneOauthResourceAssign> {

	void deleteBatch(String[] ids);

	/**
	 * The resource service calls this after a resource's mark changes, so assignments hold the new
	 * mark before clients are rebuilt.
	 */
	void updateResMarkByResId(@Param(value = "resId") String resId, @Param(value = "resMark") String resMark);

	MybatisPageDataResultSet<OauthAssignResInfo> getResInfoPageData(@Param(value = "pageNo") int _page,
			@Param(value = "pageSize") int _rows, @Param(value = "param") Object _param,
			@Param(value = "orderBy") String _sort);

}
