/*
 * Declares the service contract for app version records, inheriting the generic base service
 * operations bound to the version mapper and entity.
 */
package com.sydanex.jdone.modules.devops.app.version.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.devops.app.version.dao.JdoneDevopsAppVersionMapper;
import com.sydanex.jdone.modules.devops.app.version.entity.JdoneDevopsAppVersion;

public interface JdoneDevopsAppVersionService extends IBaseService<JdoneDevopsAppVersionMapper,JdoneDevopsAppVersion> {

}
