/*
 * MyBatis mapper for OAuth permission resources. It adds a lookup by mark level, plus batch update
 * and delete, which are used when group marks change or resources are removed.
 */
package com.sydanex.jdone.modules.res.oauth.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResource;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * oauth权限资源dao
 */
public interface JdoneOauthResourceMapper extends IBaseDao<JdoneOauthResource> {

	List<JdoneOauthResource> findAllByLevel(String level);


	void updateBatch(@Param("list") List<JdoneOauthResource> newGroups);

	void deleteBatch(@Param("array")String[] ids);
}
