/*
 * Declares the service contract for client-app records, adding a lookup that returns one client
 * record for a given app mark.
 */
package com.sydanex.frwsServer.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.frwsServer.dao.FrwsClientAppMapper;
import com.sydanex.frwsServer.entity.FrwsClientApp;

public interface FrwsClientAppService extends IBaseService<FrwsClientAppMapper, FrwsClientApp>{
	
	FrwsClientApp getClientByAppMark(String appMark);
	
}
