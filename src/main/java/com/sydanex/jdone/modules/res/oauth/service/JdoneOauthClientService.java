/*
 * Service contract for OAuth clients. It covers lookup by client identifier and rebuilding a
 * client's resource ids, scopes and authorities from its assignments. It also covers deleting or
 * updating a client together with its assignment rows.
 */
package com.sydanex.jdone.modules.res.oauth.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.res.oauth.dao.JdoneOauthClientMapper;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthClient;

import java.util.List;

/**
 * 接口认证客服端service
 */
public interface JdoneOauthClientService extends IBaseService<JdoneOauthClientMapper, JdoneOauthClient> {
	/**
	 * Looks up by the client identifier string, not by primary key. The implementation returns
	 * null for an empty identifier or when nothing matches.
	 */
	public JdoneOauthClient findByClientId(String clientId);

	/**
	 * 根据客户端标识列表，重新生成客户端的资源、范围及权限信息
	 * 
	 * @param clientList
	 */
	public void updateClientResScopeAuth(List<String> clientList);

	/**
	 * 根据资源主键查找对应的客户端，并修改相关信息
	 * 
	 * @param resId
	 */
	void updateClientResScopeAuth(String resId);

	/**
	 * 根据客户端主键，删除客户端相关信息
	 * 
	 * @param id
	 */
	void deleteClient(String id);

	/**
	 * 根据客户端配置信息修改客户端信息
	 * @param client
	 * @param sessionUser
	 */
	void updateClient(JdoneOauthClient client, SessionUser sessionUser);

}
