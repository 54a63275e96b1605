/*
 * Fires an asynchronous JOB_TASK_START event for each task instance whose status is "1", passing
 * the instance id as the event argument. The service is looked up from ServiceContext once, when
 * the class is initialized.
 */
package com.sydanex.jdone.modules.task.util;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.spring.event.EventTrigger;
import com.sydanex.jdone.modules.task.entity.Taskinst;
import com.sydanex.jdone.modules.task.service.TaskinstService;
import com.sydanex.jdone.modules.task.service.imp.TaskinstServiceImp;

import java.util.List;

/**
*<p>
* ClassName: JobStart<br>
* Description: 为所有启动状态的任务实例异步触发启动事件<br>
*/
public class JobStart {

    /**
     * This is a static field looked up through ServiceContext rather than injected, so it is
     * resolved when the class loads.
     */
    static TaskinstService taskinstService=(TaskinstService)ServiceContext.getServiceByClass(TaskinstServiceImp.class);
    
    public void initJobStart(){
        Taskinst inst = new Taskinst();
        // The probe sets only the status for findList.
        inst.setTaskStatus("1");
        List<Taskinst> taskinsts = taskinstService.findList(inst, null);
        for(Taskinst taskinst : taskinsts){
            // Events are fired without waiting, so the loop finishes before the listeners have
            // necessarily handled them.
            EventTrigger.triggerEventAsync(this, "JOB_TASK_START", new Object[] { taskinst.getId() });
        }
    }
}
