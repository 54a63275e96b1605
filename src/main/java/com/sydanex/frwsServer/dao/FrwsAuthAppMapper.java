/*
 * MyBatis mapper for FrwsAuthApp rows, adding a lookup by authCode to IBaseDao.
 */
package com.sydanex.frwsServer.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.frwsServer.entity.FrwsAuthApp;

import org.apache.ibatis.annotations.Param;

/**
 * 证书对应的应用
 */
public interface FrwsAuthAppMapper extends IBaseDao<FrwsAuthApp> {
	/**
	 * Returns null when no row matches; MyBatis throws if several rows match.
	 */
	public FrwsAuthApp selectByAuthCode(@Param("authCode") String authCode);
}
