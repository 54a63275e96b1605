/*
 * Applies cache container add and remove events to the manager returned by
 * CacheContainerManagerFactory. The annotation lists the two event types, and done matches
 * event.getType() against the same constants, so any other type is only logged. An add event
 * carries one JdoneCacheContainer in tranArgs[0]. A remove event carries a list in that slot, and
 * each container in it is removed by its mark.
 */
package com.sydanex.jdone.modules.cache.core.event.handler;

import com.sydanex.framework.core.cache.container.CacheContainerManager;
import com.sydanex.framework.core.cache.container.CacheContainerManagerFactory;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.spring.event.EventHandle;
import com.sydanex.framework.spring.event.EventHandleMark;
import com.sydanex.framework.spring.event.FrameworkEvent;
import com.sydanex.jdone.modules.cache.core.event.EventCons;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheContainer;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
@EventHandleMark(events = {EventCons.CONTAINER_MANAGE_ADD,EventCons.CONTAINER_MANAGE_RM})
public class ContainerManageEventHandle implements EventHandle {
	
	private static Logger logger = LoggerFactory.getLogger(ContainerManageEventHandle.class);

	@Override
	public void done(FrameworkEvent event) {
		String eventType = event.getType();
		logger.info("接收到缓存容器变更事件{},开始进行变更........", eventType);

		//获取缓存容器管理器
		CacheContainerManager manager = CacheContainerManagerFactory.getCacheContainerManager();
		if (EventCons.CONTAINER_MANAGE_ADD.equals(eventType)) {
			
			// Add takes a single container rather than a list, so each added container needs its
			// own event.
			JdoneCacheContainer container = (JdoneCacheContainer) event.getTranArgs()[0];
			manager.addCacheContainer(container);
			logger.info("变更{}缓存容器成功....", container.getMark());
			
		}else if(EventCons.CONTAINER_MANAGE_RM.equals(eventType)){
			
			@SuppressWarnings("unchecked")
			List<JdoneCacheContainer> containerList = (List<JdoneCacheContainer>) event.getTranArgs()[0];
			
			// Containers are removed one at a time in list order, each by its mark, and an empty
			// list leaves the manager unchanged.
			for (JdoneCacheContainer container : containerList) {
				manager.removeCacheContainer(container.getMark());
				logger.info("删除{}缓存容器成功....", container.getMark());
			}
		}
		
		
	}

}
