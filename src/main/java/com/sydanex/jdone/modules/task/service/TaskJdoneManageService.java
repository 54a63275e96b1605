package com.sydanex.jdone.modules.task.service;

import com.sydanex.jdone.modules.task.entity.TaskJobObj;
import com.sydanex.jdone.modules.task.util.TaskJobListener;

import org.quartz.SchedulerException;

/**
 * Controls scheduled jobs described by TaskJobObj. Registering a listener can throw the Quartz
 * SchedulerException.
 */
public interface TaskJdoneManageService{

	/**
	 * 启动任务执行
	 * @param taskJobObj
	 */
	void startJob(TaskJobObj taskJobObj) throws Exception;

	/**
	 * 暂停任务执行
	 * @param taskJobObj
	 */
	void pauseJob(TaskJobObj taskJobObj) throws Exception;

	/**
	 * 移除任务
	 * @param taskJobObj
	 */
	void removeJob(TaskJobObj taskJobObj);
	
	
	/**
	 * 添加任务监听器
	 * @param taskJobListener
	 * @throws SchedulerException
	 */
	void addJobListener(TaskJobListener taskJobListener) throws SchedulerException;

}
