/*
 * Declares the DAO for JdoneDevopsAppVersion; it adds no methods, so all of its operations come
 * from IBaseDao.
 */
package com.sydanex.jdone.modules.devops.app.version.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.devops.app.version.entity.JdoneDevopsAppVersion;

import org.springframework.stereotype.Repository;

@Repository
public interface JdoneDevopsAppVersionMapper extends IBaseDao<JdoneDevopsAppVersion> {

}
