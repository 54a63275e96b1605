/*
 * Schedules, pauses and removes Quartz jobs described by TaskJobObj, each under a JobKey built
 * from mark and categoryMark, with the trigger sharing that key. Every call goes through one
 * lazily created and already started in-memory scheduler held by this instance. destroy shuts that
 * scheduler down and clears it, so a later call builds a fresh one with no jobs. With RAMJobStore,
 * jobs and triggers are not kept across a restart.
 */
package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.task.entity.TaskJobObj;
import com.sydanex.jdone.modules.task.service.TaskJdoneManageService;
import com.sydanex.jdone.modules.task.util.TaskJobListener;

import java.util.Properties;

import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.beans.factory.DisposableBean;

/**
 * @ClassName: TaskJdoneManageServiceImp
 * @Description: 任务调度管理（Quartz），任务以 mark 为名称、categoryMark 为分组
 */
public class TaskJdoneManageServiceImp implements TaskJdoneManageService, DisposableBean {

	private static final Logger logger = LoggerFactory.getLogger(TaskJdoneManageServiceImp.class);

	/**
	 * Null until first use and again after destroy; it is read and written only inside
	 * synchronized methods.
	 */
	private Scheduler scheduler;

	/**
	 * 获取（首次使用时创建并启动）本服务的调度器
	 */
	private synchronized Scheduler getScheduler() throws SchedulerException {
		if (scheduler == null) {
			Properties props = new Properties();
			props.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, "JdoneTaskScheduler");
			props.setProperty("org.quartz.threadPool.class", "org.quartz.simpl.SimpleThreadPool");
			props.setProperty("org.quartz.threadPool.threadCount", "10");
			props.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
			Scheduler s = new StdSchedulerFactory(props).getScheduler();
			s.start();
			scheduler = s;
		}
		return scheduler;
	}

	private static JobKey jobKey(TaskJobObj job) {
		// A null categoryMark puts the job in Quartz's default group.
		return JobKey.jobKey(job.getMark(), job.getCategoryMark());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void startJob(TaskJobObj job) throws Exception {
		if (StringUtils.isEmpty(job.getMark()) || StringUtils.isEmpty(job.getCronExp())) {
			throw new IllegalArgumentException("任务标识与cron表达式不能为空");
		}
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// Prefers the thread's context class loader and falls back to this class's own loader when
		// none is set; a null jobClass makes Class.forName throw.
		Class<?> jobClass = Class.forName(job.getJobClass(), true, loader != null ? loader : getClass().getClassLoader());
		if (!Job.class.isAssignableFrom(jobClass)) {
			throw new IllegalArgumentException("任务实现类未实现org.quartz.Job：" + job.getJobClass());
		}
		Scheduler s = getScheduler();
		JobKey key = jobKey(job);
		// 已存在的任务按最新的定义重新调度
		if (s.checkExists(key)) {
			// Deleting the job also removes its trigger, so scheduling under the same key below
			// does not clash.
			s.deleteJob(key);
		}
		JobDetail detail = JobBuilder.newJob((Class<? extends Job>) jobClass).withIdentity(key).build();
		// cronSchedule throws for an invalid expression; by that point any existing job under this
		// key has already been deleted.
		Trigger trigger = TriggerBuilder.newTrigger().withIdentity(key.getName(), key.getGroup())
				.withSchedule(CronScheduleBuilder.cronSchedule(job.getCronExp())).build();
		s.scheduleJob(detail, trigger);
		logger.info("任务已启动：{}.{}，cron：{}", key.getGroup(), key.getName(), job.getCronExp());
	}

	@Override
	public void pauseJob(TaskJobObj job) throws Exception {
		getScheduler().pauseJob(jobKey(job));
	}

	@Override
	public void removeJob(TaskJobObj job) {
		try {
			// Scheduler failures are logged and swallowed here, while the other methods throw; an
			// unknown key just makes deleteJob return false.
			getScheduler().deleteJob(jobKey(job));
		} catch (SchedulerException e) {
			logger.error("移除任务失败：" + job.getCategoryMark() + "." + job.getMark(), e);
		}
	}

	@Override
	public void addJobListener(TaskJobListener taskJobListener) throws SchedulerException {
		// With no matcher given, the listener receives events for all jobs; it belongs to the
		// current scheduler and is not carried over once destroy discards it.
		getScheduler().getListenerManager().addJobListener(taskJobListener);
	}

	@Override
	public synchronized void destroy() throws Exception {
		if (scheduler != null) {
			scheduler.shutdown(false);
			scheduler = null;
		}
	}
}
