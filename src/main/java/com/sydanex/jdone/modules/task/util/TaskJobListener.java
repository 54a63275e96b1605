/*
 * Quartz job listener that times each job run and reports its outcome to a remote server.
 * jobToBeExecuted stores a start time in the execution context. jobWasExecuted reads that time
 * back after the run and flags the run as failed when an exception with a non-empty message
 * arrived. It then sends the job key's name and group, both times, the result flag and this host's
 * address as query parameters of an HTTP GET to the configured taskClient.server.
 */
package com.sydanex.jdone.modules.task.util;

import com.sydanex.framework.spring.ContextPropertyConfigurer;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;

/**
 * @ClassName: TaskJobListener
 * @Description: TODO(任务执行过程监听类)
 */
public class TaskJobListener implements JobListener, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 静态属性配置类注入
     */
    @Resource(name = "propertyConfigurer")
    private ContextPropertyConfigurer contextPropertyConfigurer;

    @Override
    public String getName() {
        // Quartz tells listeners apart by this name, so every instance reports the same name,
        // TaskJobListener.
        return this.getClass().getSimpleName();
    }

    @Override
    public void jobToBeExecuted(JobExecutionContext context) {
        // This key must match the one read in jobWasExecuted, because both calls receive the same
        // context for a given run.
        context.put("taskJobListener.startTime", new Date());
    }

    @Override
    public void jobExecutionVetoed(JobExecutionContext context) {

    }

    @Override
    public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {
        int isExeOk = 1;// 默认执行成功为1,失败为0
        // An exception whose message is empty counts as a success.
        if (jobException != null && !"".equals(jobException.getMessage())) {
            isExeOk = 0;
        }
        try {
            String exeServerIp = InetAddress.getLocalHost().getHostAddress();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startTime = (Date) context.get("taskJobListener.startTime");
            // The server property is used as a plain prefix, so it needs its trailing slash, and
            // the job key's name and group are sent as taskMark and taskType.
            String url = ContextPropertyConfigurer.getPropertyValue("taskClient.server") + "rest/jdone/task/http/addTaskLogData?" + "taskMark=" + context.getJobDetail().getKey().getName() + "&taskType=" + context.getJobDetail().getKey().getGroup() + "&exeCmpltTime=" + formatter.format(new Date()) + "&exeStartTime=" + formatter.format(startTime) + "&isExeOk=" + isExeOk + "&exeServerIp=" + exeServerIp;
            // The formatted times contain a space between date and time, which is turned into %20
            // here, while all other characters pass through unescaped.
            url = url.replace(" ", "%20");
            HttpClientUtil.getMethod(url);
        } catch (UnknownHostException e) {
            // If the local address cannot be resolved, the report is not sent.
            e.printStackTrace();
        }
    }
}
