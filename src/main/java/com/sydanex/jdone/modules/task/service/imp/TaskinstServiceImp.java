/*
 * Builds flat node data for a three-level tree of task deployments, task types and task instances.
 * getTaskTreeData loads deployments and types through findList, and instances through selectAll,
 * each called with null arguments. Each row becomes a map with id, pid and name keys, where pid
 * links the node to its parent: null for deployments, the deploy id for types and the task type
 * value for instances. The result is a single flat list, and the client assembles the hierarchy
 * from the pid links.
 */
package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.task.dao.TaskinstMapper;
import com.sydanex.jdone.modules.task.entity.TaskDeploy;
import com.sydanex.jdone.modules.task.entity.TaskType;
import com.sydanex.jdone.modules.task.entity.Taskinst;
import com.sydanex.jdone.modules.task.service.TaskDeployService;
import com.sydanex.jdone.modules.task.service.TaskTypeService;
import com.sydanex.jdone.modules.task.service.TaskinstService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
* @ClassName: TaskinstServiceImp
* @Description: TODO(任务实例服务实现类)
*/
public class TaskinstServiceImp extends BaseService<TaskinstMapper, Taskinst> implements TaskinstService{

   /**
    * Used directly for the instance list, while deployments and types are read through their
    * services.
    */
   @Autowired
   private TaskinstMapper taskinstMapper;
   
   @Autowired
   private TaskDeployService taskDeployService;
   
   @Autowired
   private TaskTypeService taskTypeService;
   
    @Override
    public List<Map<String, Object>> getTaskTreeData() {
        // Nodes are appended in three passes, so every deployment comes before every type, and
        // every type before every instance.
        List<Map<String,Object>> mapList = new ArrayList<Map<String,Object>>();
        List<TaskDeploy> taskDeployList = taskDeployService.findList(null,null);
        List<TaskType> taskTypeList = taskTypeService.findList(null, null);
        List<Taskinst>  taskinstList = taskinstMapper.selectAll(null, null);
        
        // Null or empty lists are skipped, so a level with no rows adds no nodes.
        if(taskDeployList!=null&&taskDeployList.size()>0){
            for(TaskDeploy taskDeploy:taskDeployList){
                Map<String,Object> taskDeployMap = new HashMap<String,Object>();
                taskDeployMap.put("id",taskDeploy.getId());
                // A null pid marks a deployment as a root node.
                taskDeployMap.put("pid",null);
                taskDeployMap.put("name",taskDeploy.getDeployName());
                mapList.add(taskDeployMap);
            }
        }
        
        if(taskTypeList!=null&&taskTypeList.size()>0){
            for(TaskType taskType:taskTypeList){
                Map<String,Object> taskTypeMap = new HashMap<String,Object>();
                taskTypeMap.put("id",taskType.getId());
                taskTypeMap.put("pid",taskType.getDeployId());
                taskTypeMap.put("name",taskType.getTypeName());
                // Type nodes are marked as expandable even when no instance points to them.
                taskTypeMap.put("isParent",true);
                mapList.add(taskTypeMap);
            }
        }
        
        if(taskinstList!=null&&taskinstList.size()>0){
            for(Taskinst taskinst:taskinstList){
                Map<String,Object> taskinstMap = new HashMap<String,Object>();
                taskinstMap.put("id",taskinst.getId());
                // An instance's parent is found by its taskType value. For example, a type node
                // with id T1 collects every instance whose taskType is T1.
                taskinstMap.put("pid",taskinst.getTaskType());
                taskinstMap.put("name",taskinst.getTaskName());
                mapList.add(taskinstMap);
            }
        }else{
            // With no instances, the list still holds the deployment and type nodes built above.
            return mapList;
        }
        
        return mapList;
    }

}
