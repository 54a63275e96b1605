/*
 * Service contract for OAuth permission resources. Updates and batch deletes also keep assignment
 * rows and the affected clients' derived scope data in step.
 */
package com.sydanex.jdone.modules.res.oauth.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.res.oauth.dao.JdoneOauthResourceMapper;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResource;

import java.util.List;

/**
 * oauth权限资源service
 */
public interface JdoneOauthResourceService extends IBaseService<JdoneOauthResourceMapper, JdoneOauthResource> {
	/**
	 * Filters by name through the generic select, and the implementation returns the newest rows
	 * first.
	 */
	public List<JdoneOauthResource> findAllByName(String name);

	/**
	 * 保存资源
	 * 
	 * @param resource
	 */
	void saveResource(JdoneOauthResource resource);

	/**
	 * 修改资源
	 * 
	 * @param resource
	 */
	void updateResource(JdoneOauthResource resource);

	/**
	 * 批量删除资源
	 * 
	 * @param ids
	 */
	void deleteBatch(String[] ids);
}
