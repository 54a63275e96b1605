/*
 * Declares the service contract for cache connector records, which adds nothing beyond the generic
 * base service operations bound to the connector mapper.
 */
package com.sydanex.jdone.modules.cache.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.cache.dao.JdoneCacheConnectorMapper;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheConnector;

public abstract interface JdoneCacheConnectorService extends IBaseService<JdoneCacheConnectorMapper, JdoneCacheConnector> {

}
