/*
 * Applies cache connector add and remove events to the manager returned by
 * CacheConnectorManagerFactory. The annotation lists the two event types, and done matches
 * event.getType() against the same constants, so other types are only logged. An add event carries
 * one JdoneCacheConnector in tranArgs[0], which is handed to the manager as is. A remove event
 * carries a list in that slot, and each connector is removed by its mark.
 */
package com.sydanex.jdone.modules.cache.core.event.handler;

import com.sydanex.framework.core.cache.connector.CacheConnectorManager;
import com.sydanex.framework.core.cache.connector.CacheConnectorManagerFactory;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.spring.event.EventHandle;
import com.sydanex.framework.spring.event.EventHandleMark;
import com.sydanex.framework.spring.event.FrameworkEvent;
import com.sydanex.jdone.modules.cache.core.event.EventCons;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheConnector;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
@EventHandleMark(events = {
		EventCons.CONNECTOR_MANAGE_ADD,
		EventCons.CONNECTOR_MANAGE_RM
})
public class ConnectorManageEventHandle implements EventHandle {
	
	private static Logger logger = LoggerFactory.getLogger(ConnectorManageEventHandle.class);


	@Override
	public void done(FrameworkEvent event) {
		
		String eventType = event.getType();
		
		logger.info("接收到缓存连接器变更事件{},开始进行变更........", eventType);

		//获取缓存连接器管理器
		CacheConnectorManager manager = CacheConnectorManagerFactory.getcacheConnectorManager();
		
		if (EventCons.CONNECTOR_MANAGE_ADD.equals(eventType)) {
			
			// The entity extends CacheConnectorInfoObj and its setters copy trimmed values into
			// the parent fields, so the object passed to the manager already holds those values.
			JdoneCacheConnector connector = (JdoneCacheConnector) event.getTranArgs()[0];
			manager.addCacheConnector(connector);
			logger.info("变更{}连接器成功....", connector.getMark());
			
		}else if(EventCons.CONNECTOR_MANAGE_RM.equals(eventType)){
			
			@SuppressWarnings("unchecked")
			List<JdoneCacheConnector> connectorList = (List<JdoneCacheConnector>) event.getTranArgs()[0];
			// Each removal reads only the mark, so the other fields of the listed connectors do
			// not matter here, and an empty list removes nothing.
			for (JdoneCacheConnector conn : connectorList) {
				manager.removeCacheConnector(conn.getMark());
				logger.info("删除{}连接器成功....", conn.getMark());
			}
			
		}
		
		
	}

}
