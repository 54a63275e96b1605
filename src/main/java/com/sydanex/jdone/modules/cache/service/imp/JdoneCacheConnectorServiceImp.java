/*
 * Implements the cache connector service purely by inheriting the generic base service; every
 * operation comes from the base class and its connector mapper.
 */
package com.sydanex.jdone.modules.cache.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.cache.dao.JdoneCacheConnectorMapper;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheConnector;
import com.sydanex.jdone.modules.cache.service.JdoneCacheConnectorService;

public class JdoneCacheConnectorServiceImp extends BaseService<JdoneCacheConnectorMapper, JdoneCacheConnector>
		implements JdoneCacheConnectorService {

}
