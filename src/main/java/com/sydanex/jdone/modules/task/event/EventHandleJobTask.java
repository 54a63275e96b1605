/*
 * Starts a scheduled task when a JOB_TASK_START event arrives, taking the task id from the event's
 * first transaction argument. It loads the task, its execution strategy, the deployment instances
 * of the task's deploy id and the task's parameters. From these it builds a GET request to the
 * first deployment instance's startTimeTask endpoint. After the request is sent, it marks the task
 * as started and saves it. Any exception along the way is only printed, so the caller never sees a
 * failure and the task record stays unchanged.
 */
package com.sydanex.jdone.modules.task.event;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.spring.event.EventHandle;
import com.sydanex.framework.spring.event.EventHandleMark;
import com.sydanex.framework.spring.event.FrameworkEvent;
import com.sydanex.jdone.modules.task.entity.TaskDeployinst;
import com.sydanex.jdone.modules.task.entity.TaskExeStrategy;
import com.sydanex.jdone.modules.task.entity.TaskParam;
import com.sydanex.jdone.modules.task.entity.Taskinst;
import com.sydanex.jdone.modules.task.service.TaskDeployinstService;
import com.sydanex.jdone.modules.task.service.TaskExeStrategyService;
import com.sydanex.jdone.modules.task.service.TaskParamService;
import com.sydanex.jdone.modules.task.service.TaskinstService;
import com.sydanex.jdone.modules.task.service.imp.TaskDeployinstServiceImp;
import com.sydanex.jdone.modules.task.service.imp.TaskExeStrategyServiceImp;
import com.sydanex.jdone.modules.task.service.imp.TaskParamServiceImp;
import com.sydanex.jdone.modules.task.service.imp.TaskinstServiceImp;
import com.sydanex.jdone.modules.task.util.HttpClientUtil;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 任务调度开启
 *
 */
@Component
@EventHandleMark(events={"JOB_TASK_START"})
public class EventHandleJobTask implements EventHandle{
	private static Logger logger = LoggerFactory.getLogger(EventHandleJobTask.class);
	
	// These services are fetched from ServiceContext by implementation class when the handler
	// instance is created, not injected by Spring.
	private TaskinstService taskinstService = ServiceContext.getServiceByClass(TaskinstServiceImp.class);
	private TaskExeStrategyService taskExeStrategyService = ServiceContext.getServiceByClass(TaskExeStrategyServiceImp.class);
	private TaskDeployinstService taskDeployinstService = ServiceContext.getServiceByClass(TaskDeployinstServiceImp.class);
	private TaskParamService taskParamService = ServiceContext.getServiceByClass(TaskParamServiceImp.class);
	

	@Override
	public void done(FrameworkEvent event) {
		Object[] trans = event.getTranArgs();
		String id = (String) trans[0];//任务编号
		try {
			Taskinst taskinst = taskinstService.findById(id);
			
			//判断是否有失效时间
			TaskExeStrategy taskExeStrategy = taskExeStrategyService.selectByTaskId(id);
			
			//如果是定点时间,且是一次性的，判断该任务执行的时间是否过期（小于当前时间即已失效，记录错误日志）
			if("4".equals(taskExeStrategy.getStrategyType()) && (taskExeStrategy.getFixTime().compareTo(new Date())) < 0){
				// This only logs: execution goes on, and the expired one-off task is still sent to
				// the executor and marked started.
				logger.error("该任务执行时间失效！");
			}
			
			/**调度器通知对应的执行器启动任务**/
			//获得任务执行实例
			TaskDeployinst taskDeployinst = new TaskDeployinst();
			taskDeployinst.setDeployId(taskinst.getDeployId());
			// Only the first instance returned is used when the URL is built; if the list is
			// empty, get(0) throws and the catch block skips the status update.
			List<TaskDeployinst> taskDeployinstList = taskDeployinstService.findList(taskDeployinst, null);
			
			//查询该任务的对应的参数列表
			TaskParam taskParam = new TaskParam();
			taskParam.setTaskId(id);
			List<TaskParam> taskJobParamList = taskParamService.findList(taskParam, null);
			
			//参数转换
			String jobParamKeyStr = "";
			String jobParamValueStr = "";
			// Joins keys and values into parallel comma lists, so the two stay aligned by
			// position; for example, params (a,1) and (b,2) give "a,b" and "1,2". With no params,
			// both stay empty strings.
			if(taskJobParamList != null && taskJobParamList.size()>0){
				for(TaskParam t : taskJobParamList){
					jobParamKeyStr += t.getParamKey()+",";
					jobParamValueStr += t.getParamValue()+",";
				}
				// Removes the trailing comma that the loop adds after the last entry.
				jobParamKeyStr = jobParamKeyStr.substring(0, jobParamKeyStr.length()-1);
				jobParamValueStr = jobParamValueStr.substring(0, jobParamValueStr.length()-1);
			}
			// The mark, cron and parameter strings are URL-encoded as UTF-8; a null mark or cron
			// becomes the text "null" through String.valueOf.
			String url = "http://"+taskDeployinstList.get(0).getInstIp()+
					    "/task/http/startTimeTask?"
					  + "mark="+URLEncoder.encode(String.valueOf(taskinst.getTaskMark()),"utf-8")
					  +"&categoryMark="+taskinst.getTaskType()
					  +"&jobClass="+taskinst.getJobImpClass()
					  +"&cronExp="+URLEncoder.encode(String.valueOf(taskExeStrategy.getCron()),"utf-8")
					  +"&jobParamKeyStr="+URLEncoder.encode(jobParamKeyStr,"utf-8")
					  +"&jobParamValueStr="+URLEncoder.encode(jobParamValueStr,"utf-8");
			// URLEncoder turns spaces into "+", so any spaces still left here come from the
			// unencoded parts: the IP, the task type or the job class.
			url = url.replace(" ", "%20");
			//请求URL
			HttpClientUtil.getMethod(url);
			
			taskinst.setTaskStatus("1");//任务状态
			// The first start time is set only once, while the last start time is overwritten on
			// every start.
			if(taskinst.getStartTime() == null){
				taskinst.setStartTime(new Date());//启动时间
			}
			taskinst.setLastStartTime(new Date());//最后启动时间
			taskinst.setUpdateTime(new Date());
			// Reached only when every earlier step, including the HTTP call, finished without
			// throwing.
			taskinstService.update(taskinst);
		} catch (Exception e) {
			// Errors are printed rather than rethrown, so the event dispatcher treats the handling
			// as finished.
			e.printStackTrace();
		}
	}
}
