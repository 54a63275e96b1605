/*
 * Runs the application's extra startup steps and stops lazy processing on shutdown. extraInit
 * receives a service factory and initialises, in order, the cache, dictionary, data source and
 * storage managers from it. It then touches the app and workflow-handler singletons, starts the
 * message producer factory and the slow SQL and long transaction check task, then the scheduled
 * jobs and the instance-data recycling task. It logs a line before and after each step. destroy
 * lets the base class shut down first and then stops the lazy-deal utility.
 */
package com.sydanex.jdone.common.servlet;

import com.sydanex.framework.core.ServiceFactory;
import com.sydanex.framework.core.cache.container.CacheContainerManagerFactory;
import com.sydanex.framework.core.db.DataSourceManagerFactory;
import com.sydanex.framework.core.dic.DicManagerFactory;
import com.sydanex.framework.core.frws.storage.StorageManagerFactory;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.lazydeal.LazyDealUtil;
import com.sydanex.framework.msg.MessageProducerFactory;
import com.sydanex.framework.web.servlet.SystemStartServlet;
import com.sydanex.jdone.modules.act.core.NodeProHandleManager;
import com.sydanex.jdone.modules.act2.core.timer.RecycleInstDataTimerTask;
import com.sydanex.jdone.modules.log.core.timer.LogSlowDataTimerTask;
import com.sydanex.jdone.modules.sys.core.AppManager;
import com.sydanex.jdone.modules.task.util.JobStart;

/**
 * 系统启动类
 * 
 * 
 */
public class SystemStart extends SystemStartServlet {
	/**
	 * 序列id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Nothing here catches exceptions, so a failure in one step ends the method and leaves every
	 * later step unstarted. The paired start and end log lines show which step was reached last.
	 */
	public void extraInit(ServiceFactory factory) {
		Logger logger = LoggerFactory.getLogger(SystemStart.class);
		logger.info("开始初始化扩展功能------------");

		logger.info("----------------初始化缓存管理器--------------");
		CacheContainerManagerFactory.init(factory);
		logger.info("----------------初始化缓存管理器完毕--------------");

		logger.info("--------------------------------------------");

		logger.info("----------------初始化字典管理器--------------");
		DicManagerFactory.init(factory);
		logger.info("----------------初始化字典管理器完毕--------------");

		logger.info("--------------------------------------------");

		logger.info("----------------初始化数据源管理器--------------");
		DataSourceManagerFactory.init(factory);
		logger.info("----------------初始化数据源管理器完毕--------------");
		logger.info("--------------------------------------------");

		logger.info("----------------初始化文件容器管理器--------------");
		StorageManagerFactory.init(factory);
		logger.info("----------------初始化文件容器管理器完毕--------------");

		logger.info("--------------------------------------------");
		logger.info("--------------------------------------------");

		logger.info("---------------初始化系统应用信息-----------------------------");
		// The returned instance is discarded; the call is made so the class and its instance are
		// set up here, during startup.
		AppManager.getInstance();
		logger.info("---------------系统应用信息初始化完毕-----------------------------");

		logger.info("--------------------------------------------");

		logger.info("-------------------初始化流程前置后置事件接口开始---------------");
		// Same pattern as AppManager: the getter is called only to set up the handler manager at
		// startup.
		NodeProHandleManager.getInstance();
		logger.info("-------------------初始化流程前置后置事件接口完毕---------------");

		logger.info("--------------------------------------------");

		logger.info("-------------------初始化消息生产中心开始---------------");
		MessageProducerFactory.init(factory);
		logger.info("-------------------初始化消息生产中心完毕---------------");

		logger.info("--------------------------------------------");

		logger.info("-------------------初始化慢sql和长事务检测任务---------------");
		LogSlowDataTimerTask.init();
		logger.info("-------------------初始化慢sql和长事务检测任务完毕---------------");

		logger.info("--------------------------------------------");
		logger.info("-------------------启动task任务---------------");
		//启动task定时任务
		JobStart jobStart = new JobStart();
		// Scheduled jobs are started from a fresh JobStart that is not kept after this method
		// returns.
		jobStart.initJobStart();;
	
		//启动流程实例数据数据回收任务
		RecycleInstDataTimerTask.init();
		logger.info("-------------------启动task任务完毕---------------");
		logger.info("扩展功能初始化完毕------------");
	}

	/**
	 * 系统销毁。
	 */
	@Override
	public void destroy() {
		// Base class teardown runs before lazy processing is stopped.
		super.destroy();
		// JEE服务器关闭时，停止支持延迟处理的相关工具
		LazyDealUtil.stopLazyDeal();

	}
}
