/*
 * Applies cache business add and remove events to the shared CacheBizManager instance. The
 * annotation lists the two event types, and done compares event.getType() against the same
 * constants, so any other type is only logged and then ignored. An add event carries one
 * JdoneCacheBiz in tranArgs[0], while a remove event carries a list of them in that slot.
 */
package com.sydanex.jdone.modules.cache.core.event.handler;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.spring.event.EventHandle;
import com.sydanex.framework.spring.event.EventHandleMark;
import com.sydanex.framework.spring.event.FrameworkEvent;
import com.sydanex.jdone.modules.cache.core.CacheBizManager;
import com.sydanex.jdone.modules.cache.core.event.EventCons;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheBiz;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 缓存业务类型管理事件处理类
 *
 */
@Component
@EventHandleMark(events = {EventCons.CACHE_BIZ_MANAGE_ADD,EventCons.CACHE_BIZ_MANAGE_RM})
public class CacheBizManageEventHandle implements EventHandle {
	
	private static Logger logger = LoggerFactory.getLogger(CacheBizManageEventHandle.class);
	
	@Override
	public void done(FrameworkEvent event) {
		
		String eventType = event.getType();
		
		logger.info("接收到缓存业务变更事件{},开始进行变更........", eventType);

		//获取缓存业务管理器
		CacheBizManager manager = CacheBizManager.getInstance();
		
		if (EventCons.CACHE_BIZ_MANAGE_ADD.equals(eventType)) {
			
			// The first transfer argument must be a JdoneCacheBiz, or this cast throws before the
			// manager is touched.
			JdoneCacheBiz biz = (JdoneCacheBiz) event.getTranArgs()[0];
			manager.addCacheBiz(biz);
			logger.info("变更{}缓存业务成功....", biz.getBizType());
			
		}else if(EventCons.CACHE_BIZ_MANAGE_RM.equals(eventType)){
			
			@SuppressWarnings("unchecked")
			List<JdoneCacheBiz> bizList = (List<JdoneCacheBiz>) event.getTranArgs()[0];
			// Removal is keyed by bizType only, one call per entry in list order, and an empty
			// list changes nothing.
			for (JdoneCacheBiz biz : bizList) {
				manager.removeCacheBiz(biz.getBizType());
				logger.info("删除{}缓存业务成功....", biz.getBizType());
			}
			
		}
		
		
		
	}

}
