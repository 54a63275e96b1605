/*
 * Provides the concrete app version service by inheriting all operations from the generic base
 * service, typed with the version mapper and entity, and adds no behavior of its own.
 */
package com.sydanex.jdone.modules.devops.app.version.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.devops.app.version.dao.JdoneDevopsAppVersionMapper;
import com.sydanex.jdone.modules.devops.app.version.entity.JdoneDevopsAppVersion;
import com.sydanex.jdone.modules.devops.app.version.service.JdoneDevopsAppVersionService;

public class JdoneDevopsAppVersionServiceImp extends BaseService<JdoneDevopsAppVersionMapper, JdoneDevopsAppVersion> implements JdoneDevopsAppVersionService {

}
