/*
 * Resolves an app mark to one client-app record, choosing at random when several records share
 * that mark.
 */
package com.sydanex.frwsServer.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.frwsServer.dao.FrwsClientAppMapper;
import com.sydanex.frwsServer.entity.FrwsClientApp;
import com.sydanex.frwsServer.service.FrwsClientAppService;
import com.sydanex.frwsServer.util.RandomUtil;

import java.util.List;

public class FrwsClientAppServiceImp extends BaseService<FrwsClientAppMapper, FrwsClientApp> implements FrwsClientAppService {

	@Override
	public FrwsClientApp getClientByAppMark(String appMark) {
		List<FrwsClientApp> clientList =baseDao.selectByAppMark(appMark);
		if (clientList!=null&&clientList.size()>0) {
			// RandomUtil picks the position, so repeated calls for the same mark can return
			// different client records; a null or empty list yields null instead.
			int flog = RandomUtil.getRandomInt(0, clientList.size());
			return (clientList.get(flog));
		}
		return null;
	}

}
