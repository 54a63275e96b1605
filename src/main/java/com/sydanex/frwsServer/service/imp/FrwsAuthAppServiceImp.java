/*
 * Implements token validation for authorised apps as a single mapper lookup on the auth code.
 */
package com.sydanex.frwsServer.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.frwsServer.dao.FrwsAuthAppMapper;
import com.sydanex.frwsServer.entity.FrwsAuthApp;
import com.sydanex.frwsServer.service.FrwsAuthAppService;

public class FrwsAuthAppServiceImp extends BaseService<FrwsAuthAppMapper, FrwsAuthApp> implements FrwsAuthAppService {

	@Override
	public FrwsAuthApp validateAuthCode(String authToken) {
		// A null result means no app holds this token, and the server service treats null as a
		// failed check.
		FrwsAuthApp authApp = baseDao.selectByAuthCode(authToken);
		return authApp;
	}

}
