/*
 * Declares the service contract for authorised-app records, adding a lookup that resolves an auth
 * token to its app record.
 */
package com.sydanex.frwsServer.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.frwsServer.dao.FrwsAuthAppMapper;
import com.sydanex.frwsServer.entity.FrwsAuthApp;

public interface FrwsAuthAppService extends IBaseService<FrwsAuthAppMapper, FrwsAuthApp>{
	
	FrwsAuthApp validateAuthCode(String authToken);
	
}
