/*
 * MyBatis mapper for FrwsClientApp rows, adding a lookup by appMark to IBaseDao.
 */
package com.sydanex.frwsServer.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.frwsServer.entity.FrwsClientApp;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 客户端应用
 */
public interface FrwsClientAppMapper extends IBaseDao<FrwsClientApp> {
	/**
	 * Returns a list, so duplicate appMark rows all come back; empty when none match.
	 */
	public List<FrwsClientApp> selectByAppMark(@Param("appMark") String appMark);
}
