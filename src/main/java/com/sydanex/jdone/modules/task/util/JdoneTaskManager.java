/*
 * Lazily created singleton that loads the jobs assigned to this host and starts them on first
 * access. The constructor runs init, which first registers a TaskJobListener with the manage
 * service. It then finds the deployment whose mark equals the taskClient.mark property and turns
 * each of that deployment's task instances into a TaskJobObj, taking the cron from the instance's
 * execution strategy. Next it writes any missing job class file into the classpath root from its
 * stored upload record, and starts jobs whose status is "1". getTaskJobs and getTaskJob then read
 * the list built during init.
 */
package com.sydanex.jdone.modules.task.util;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.spring.ContextPropertyConfigurer;
import com.sydanex.jdone.modules.task.entity.TaskDeploy;
import com.sydanex.jdone.modules.task.entity.TaskExeStrategy;
import com.sydanex.jdone.modules.task.entity.TaskJobObj;
import com.sydanex.jdone.modules.task.entity.TaskUploadRecord;
import com.sydanex.jdone.modules.task.entity.Taskinst;
import com.sydanex.jdone.modules.task.service.TaskDeployService;
import com.sydanex.jdone.modules.task.service.TaskExeStrategyService;
import com.sydanex.jdone.modules.task.service.TaskJdoneManageService;
import com.sydanex.jdone.modules.task.service.TaskUploadRecordService;
import com.sydanex.jdone.modules.task.service.TaskinstService;
import com.sydanex.jdone.modules.task.service.imp.TaskDeployServiceImp;
import com.sydanex.jdone.modules.task.service.imp.TaskExeStrategyServiceImp;
import com.sydanex.jdone.modules.task.service.imp.TaskJdoneManageServiceImp;
import com.sydanex.jdone.modules.task.service.imp.TaskUploadRecordServiceImp;
import com.sydanex.jdone.modules.task.service.imp.TaskinstServiceImp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
* @ClassName: JdoneTaskManager
* @Description: TODO(任务驱动类)
*/
public class JdoneTaskManager {

    /**
     * Holds the single instance, which getInstance sets once and nothing resets.
     */
    private static JdoneTaskManager manager = null;

    /**
     * Filled only during init, and getTaskJob searches it in order.
     */
    private List<TaskJobObj> taskJobObjList = new ArrayList<TaskJobObj>();

    /**
     * 静态属性配置类注入
     */
    @Resource(name = "propertyConfigurer")
    private ContextPropertyConfigurer contextPropertyConfigurer;

    /**
     * @Title: JdoneTaskManager
     * @Description: TODO(私有化构造函数)
     */
    private JdoneTaskManager() {
        // All loading and job starting happens here, so the first getInstance call does this work
        // and later calls return the cached object.
        init();
    }

    /**
     * @Title: getInstance
     * @Description: TODO(获取任务驱动的实例)
     * @return
     */
    public static JdoneTaskManager getInstance() {

        if (manager == null) {
            manager = new JdoneTaskManager();
        }
        return manager;
    }

    /**
     * @Title: getTaskJobs
     * @Description: TODO(获取当前主机所持有的所有任务)
     * @return
     */
    public List<TaskJobObj> getTaskJobs() {
        // The live field is returned rather than a copy, so changes a caller makes are visible to
        // getTaskJob.
        return taskJobObjList;
    }

    /**
     * @Title: getTaskJob
     * @Description: TODO(获取任务类别标识和任务标识对应的任务对象)
     * @param categoryMark
     * @param jobMark
     * @return
     */
    public TaskJobObj getTaskJob(String categoryMark, String jobMark) {
        // A null or empty mark returns null before any search.
        if (StringUtils.isEmpty(categoryMark) || StringUtils.isEmpty(jobMark)) {
            return null;
        } else {
            for (TaskJobObj t : taskJobObjList) {
                // Both the category mark and the job mark must match, and the first match in load
                // order wins, so a later duplicate is never returned.
                if (categoryMark.equals(t.getCategoryMark()) && jobMark.equals(t.getMark())) {
                    return t;
                }
            }
            return null;
        }
    }

    /**
     * @Title: init
     * @Description: TODO(初始化任务队列)
     */
    private void init() {
        // Services are fetched from ServiceContext by implementation class because this object is
        // created with new in getInstance, so container injection does not reach its locals.
        TaskJdoneManageService taskManageService=(TaskJdoneManageService)ServiceContext.getServiceByClass(TaskJdoneManageServiceImp.class);
        TaskDeployService taskDeployService=(TaskDeployService)ServiceContext.getServiceByClass(TaskDeployServiceImp.class);
        TaskinstService taskinstService=(TaskinstService)ServiceContext.getServiceByClass(TaskinstServiceImp.class);
        TaskExeStrategyService taskExeStrategyService=(TaskExeStrategyService)ServiceContext.getServiceByClass(TaskExeStrategyServiceImp.class);
        TaskUploadRecordService taskUploadRecordService=(TaskUploadRecordService)ServiceContext.getServiceByClass(TaskUploadRecordServiceImp.class);
        
        // This host's deploy mark, read from the static property store, selects which deployment's
        // tasks are loaded.
        String deployMark = ContextPropertyConfigurer.getPropertyValue("taskClient.mark");
        try {
            
            // The listener is added before any job below is started.
            taskManageService.addJobListener(new TaskJobListener());
            TaskDeploy taskDeploy = new TaskDeploy();
            taskDeploy.setDeployMark(deployMark);
            // Deployments are queried by deploy mark, and only the first match is used.
            List<TaskDeploy> taskDeployList = taskDeployService.findList(taskDeploy, null);
            if (taskDeployList != null && taskDeployList.size() > 0) {
                //根据任务发布主机信息表查询实例信息表
                Taskinst taskinst = new Taskinst();
                // Instances are filtered by that deployment's id.
                taskinst.setDeployId(taskDeployList.get(0).getId());
                List<Taskinst> taskList = taskinstService.findList(taskinst, null);
                for (Taskinst t : taskList) {
                    TaskJobObj taskJobObj = new TaskJobObj();
                    taskJobObj.setMark(t.getTaskMark());
                    taskJobObj.setJobClass(t.getJobImpClass());
                    taskJobObj.setCategoryMark(t.getTaskType());
                    taskJobObj.setStatus(t.getTaskStatus());
                    TaskExeStrategy taskExeStrategy = taskExeStrategyService.selectByTaskId(t.getId());
                    // The cron is taken from the execution strategy looked up by the instance's
                    // id.
                    taskJobObj.setCronExp(taskExeStrategy.getCron());
                    taskJobObjList.add(taskJobObj);
                }
            }
            if (taskJobObjList != null && taskJobObjList.size() > 0) {//如果该发布主机下存在任务
                // This is the classpath root, for example /app/WEB-INF/classes/, and job class
                // files are expected beneath it.
                String classPath = JdoneTaskManager.class.getClassLoader().getResource("").getPath();
                for (TaskJobObj job : taskJobObjList) {
                    // The class file path is built from the fully qualified name: for example,
                    // com.example.MyJob under /app/classes/ gives
                    // /app/classes/com/example/MyJob.class.
                    String clsPath=classPath+job.getJobClass().replace(".", "/")+".class";
                    File newFile=new File(clsPath);
                    // Only missing class files are written; an existing file is left in place even
                    // if the stored upload differs.
                    if(!newFile.exists()){
                        TaskUploadRecord taskUploadRecord = new TaskUploadRecord();
                        taskUploadRecord.setTaskType(job.getCategoryMark());
                        taskUploadRecord.setJobMark(job.getMark());
                        // Upload records are matched by category and job mark, and the bytes of
                        // the first match are written.
                        List<TaskUploadRecord> taskUploadRecordList = taskUploadRecordService.findList(taskUploadRecord,null);
                        InputStream in=new ByteArrayInputStream(taskUploadRecordList.get(0).getFileStream());
                        FileOutputStream out=new FileOutputStream(new File(clsPath));
                        // The bytes are copied in 2048-byte chunks until read returns -1.
                        byte[] b=new byte[2048];
                        int len=0;
                        while((len=in.read(b))!=-1){
                            out.write(b,0,len);
                        }
                        in.close();
                        out.close();
                    }
                    // Jobs with any other status stay in the list, where getTaskJob can still find
                    // them, but they are not started.
                    if ("1".equals(job.getStatus())) {//如果任务的状态为启动状态的话,启动该任务
                        taskManageService.startJob(job);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and ends the rest of init, while jobs already added or
            // started keep their state and the instance is still created.
            e.printStackTrace();
        }
    }
}
