/*
 * Spring MVC controller that serves task-scheduling data as JSON. It lists the task instances of a
 * deployment with their cron expressions. It records one execution run by bumping the task's count
 * and saving a log row. It also assembles the HTTP or database configuration of a batch task's
 * input or output side. Each lookup passes a new entity with only the filter fields set to
 * findList and then uses element 0 of the result, so only the first match of a query affects the
 * response.
 */
package com.sydanex.api.rest.jdone.com;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.spring.mvc.DateEditor;
import com.sydanex.jdone.modules.db.entity.JdoneDBSource;
import com.sydanex.jdone.modules.db.service.JdoneDBSourceService;
import com.sydanex.jdone.modules.task.entity.TaskBatchInput;
import com.sydanex.jdone.modules.task.entity.TaskBatchOutput;
import com.sydanex.jdone.modules.task.entity.TaskBatchParam;
import com.sydanex.jdone.modules.task.entity.TaskBatchinst;
import com.sydanex.jdone.modules.task.entity.TaskDeploy;
import com.sydanex.jdone.modules.task.entity.TaskExeStrategy;
import com.sydanex.jdone.modules.task.entity.TaskLog;
import com.sydanex.jdone.modules.task.entity.Taskinst;
import com.sydanex.jdone.modules.task.service.TaskBatchInputService;
import com.sydanex.jdone.modules.task.service.TaskBatchOutputService;
import com.sydanex.jdone.modules.task.service.TaskBatchParamService;
import com.sydanex.jdone.modules.task.service.TaskBatchinstService;
import com.sydanex.jdone.modules.task.service.TaskDeployService;
import com.sydanex.jdone.modules.task.service.TaskExeStrategyService;
import com.sydanex.jdone.modules.task.service.TaskLogService;
import com.sydanex.jdone.modules.task.service.TaskinstService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 获取定时任务配置信息的接口
 */

@Controller
@RequestMapping("rest/jdone/task/http")
public class TimeTaskHttpController {
    @Autowired
    private TaskinstService taskinstService;

    @Autowired
    private TaskDeployService taskDeployService;

    @Autowired
    private TaskExeStrategyService taskExeStrategyService;
    @Autowired
    private TaskLogService taskLogService;
    @Autowired
    private TaskBatchinstService taskBatchinstService;
    @Autowired
    private JdoneDBSourceService jdoneSourceService;
    @Autowired
    private TaskBatchOutputService taskBatchOutputService;
    @Autowired
    private TaskBatchInputService taskBatchInputService;
    @Autowired
    private TaskBatchParamService taskBatchParamService;

    @InitBinder
    public void initBinder(ServletRequestDataBinder binder) {
        binder.registerCustomEditor(Date.class, new DateEditor());
    }

    /**
     * Request parameters bind into TaskDeploy, which acts as the query filter. Only the first
     * matching deployment is used, and no match yields an empty list.
     */
    @RequestMapping("/getTaskJobByDeployMark")
    @ResponseBody
    public List<Map<String, Object>> getTaskJobByDeployMark(TaskDeploy taskDeploy) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        List<TaskDeploy> taskDeployList = taskDeployService.findList(taskDeploy, null);
        if (taskDeployList != null && taskDeployList.size() > 0) {
            Taskinst taskinst = new Taskinst();
            taskinst.setDeployId(taskDeployList.get(0).getId());
            List<Taskinst> taskList = taskinstService.findList(taskinst, null);
            for (Taskinst t : taskList) {
                // Each task instance becomes one map with fixed keys for name, mark, status,
                // description, job class, category and cron expression.
                Map<String, Object> map = new HashMap<String, Object>(0);
                map.put("name", t.getTaskName());
                map.put("mark", t.getTaskMark());
                map.put("status", t.getTaskStatus());
                map.put("desc", t.getRemark());
                map.put("jobClass", t.getJobImpClass());
                map.put("categoryMark", t.getTaskType());
                // One strategy query is made per task. The cron expression comes from the strategy
                // row, not from the task instance.
                TaskExeStrategy taskExeStrategy = taskExeStrategyService.selectByTaskId(t.getId());
                map.put("cronExp", taskExeStrategy.getCron());
                result.add(map);
            }
            return result;
        }

        return result;
    }
    
    
    
    @RequestMapping("/addTaskLogData")
    @ResponseBody
    public Map<String, Object> addTaskLogData(TaskLog taskLog, Taskinst t){
    	Map<String, Object> result = new HashMap<String, Object>(0);
    	List<Taskinst> taskinstList = taskinstService.findList(t, null);
    	// The first matching task instance is the one whose run is recorded.
    	Taskinst taskinst = taskinstList.get(0);
    	// The count goes up by one per call, e.g. 4 becomes 5, and the last execution time is set
    	// to now.
    	taskinst.setExeCount(taskinst.getExeCount().intValue()+1);
    	taskinst.setLastExecuteTime(new Date());
    	taskinst.setTaskStatus(null);//运行记录不改任务状态（与启动/停止同时发生时不覆盖）
    	// The task row is updated before the log row is saved. A failure in save therefore leaves
    	// the incremented count in place.
    	taskinstService.update(taskinst);
		// Task name and id are copied from the matched instance, so the log row takes them from
		// the task rather than from the request.
		taskLog.setTaskName(taskinst.getTaskName());
		taskLog.setTaskId(taskinst.getId());
		taskLog.setCreateTime(new Date());
		// Each log row gets a fresh 32-character guid id and the current time.
		taskLog.setId(StringUtils.getGuid32());
    	taskLogService.save(taskLog);
    	// The response is always Success 1 once both writes have returned.
    	result.put("Success", 1);
    	return result;
    }
    
    
    /**
     * 
     * @param taskMark 批量任务标识
     * @param type 输入输出任务类型标识  0=输入  1=输出 
     * httpUrl 接口访问url
     * sourceType 数据源类型 0=http 1=jdbc
     * db相关属性：数据库登录名、密码、连接地址，字段及参数以逗号分隔
     * @return 批量任务数据配置实体  
     */
    @RequestMapping("/getBatchDeployData")
    @ResponseBody
    public Map<String, Object> getReadDeploy(String taskMark,String type){
    	Map<String, Object> result = new HashMap<String, Object>(0);
    	
    	Taskinst taskinst = new Taskinst();
    	taskinst.setTaskMark(taskMark);
    	// This list is read only for lastExecuteTime in the database input branch.
    	List<Taskinst> TaskinstList = taskinstService.findList(taskinst, null);
    	
    	TaskBatchinst taskBatchinst = new TaskBatchinst();
    	taskBatchinst.setTaskMark(taskMark);
    	List<TaskBatchinst> taskBatchinstList = taskBatchinstService.findList(taskBatchinst, null);
    	
    	// An unknown task mark produces a map holding only "msg".
    	if(taskBatchinstList!=null&&taskBatchinstList.size()!=0){
			String inputFieldStr = "";
			String outputFieldStr = "";
			String paramNameStr = "";
			String operatorStr = "";
			String paramValueStr = "";
	    	TaskBatchOutput taskBatchOutput = new TaskBatchOutput();
	    	// All three child queries (outputs, inputs, params) filter on the id of the first
	    	// batch instance.
	    	taskBatchOutput.setTaskId(taskBatchinstList.get(0).getId());
	    	TaskBatchInput taskBatchInput = new TaskBatchInput();
	    	taskBatchInput.setTaskId(taskBatchinstList.get(0).getId());
	    	TaskBatchParam taskBatchParam = new TaskBatchParam();
	    	taskBatchParam.setTaskId(taskBatchinstList.get(0).getId());
	    	
	    	List<TaskBatchOutput> taskBatchOutputList = taskBatchOutputService.findList(taskBatchOutput, null);
	    	List<TaskBatchInput> taskBatchInputList = taskBatchInputService.findList(taskBatchInput, null);
	    	List<TaskBatchParam> taskBatchParamList = taskBatchParamService.findList(taskBatchParam, null);
	    	if(taskBatchOutputList!=null&&taskBatchOutputList.size()!=0){
	    		// Output rows are joined into two comma-separated strings with no trailing comma,
	    		// e.g. rows (a→x) and (b→y) give "a,b" and "x,y". Position i in one string pairs
	    		// with position i in the other.
	    		for(int i=0;i<taskBatchOutputList.size();i++){
	    			if(i==taskBatchOutputList.size()-1){
	    				inputFieldStr = inputFieldStr + taskBatchOutputList.get(i).getInputField();
	    				outputFieldStr = outputFieldStr + taskBatchOutputList.get(i).getOutputField();
	    			}else{
	    				inputFieldStr = inputFieldStr + taskBatchOutputList.get(i).getInputField()+",";
	    				outputFieldStr = outputFieldStr + taskBatchOutputList.get(i).getOutputField()+",";
	    			}
	    		}
	    	}
	    	if(taskBatchParamList!=null&&taskBatchParamList.size()!=0){
	    		// Param rows form three parallel comma lists whose i-th entries make one
	    		// condition, e.g. (age,>,18) and (name,=,x) give "age,name", ">,=" and "18,x".
	    		// With no rows all three stay empty strings.
	    		for(int i=0;i<taskBatchParamList.size();i++){
	    			if(i==taskBatchParamList.size()-1){
	    				paramNameStr = paramNameStr + taskBatchParamList.get(i).getParamName();
	    				operatorStr = operatorStr + taskBatchParamList.get(i).getOperator();
	    				paramValueStr = paramValueStr + taskBatchParamList.get(i).getParamValue();
	    			}else{
	    				paramNameStr = paramNameStr + taskBatchParamList.get(i).getParamName()+",";
	    				operatorStr = operatorStr + taskBatchParamList.get(i).getOperator()+",";
	    				paramValueStr = paramValueStr + taskBatchParamList.get(i).getParamValue()+",";
	    			}
	    		}
	    	}
    	// Type "0" selects the input side; any other value, including a missing type, selects the
    	// output side.
    	if("0".equals(type)){
    		// In the HTTP input case only the URL, the source type and the two field lists are
    		// returned; the param strings are left out.
    		if("0".equals(taskBatchinstList.get(0).getInputType())){//输入用http方式访问
	    		result.put("httpUrl", taskBatchinstList.get(0).getInputUrl());
	    		result.put("sourceType", taskBatchinstList.get(0).getInputType());
	    		result.put("inputFieldStr", inputFieldStr);
	    		result.put("outputFieldStr", outputFieldStr);
	    		
	    	}else{
	    		// For a database input, the connection comes from the DB source named by
	    		// inputSource. The response also carries the param lists, the first input row's
	    		// updateField, the input table and the task's last run time.
	    		JdoneDBSource jdoneDBSource = (JdoneDBSource) jdoneSourceService.findById(taskBatchinstList.get(0).getInputSource());
	    		result.put("dbUserName", jdoneDBSource.getDbUserName());
	    		result.put("dbUserPswd", jdoneDBSource.getDbUserPswd());
	    		result.put("conInfo", jdoneDBSource.getConInfo());
	    		result.put("dbType", jdoneDBSource.getDbType());
	    		result.put("inputFieldStr", inputFieldStr);
	    		result.put("outputFieldStr", outputFieldStr);
	    		result.put("paramNameStr", paramNameStr);
	    		result.put("operatorStr", operatorStr);
	    		result.put("paramValueStr", paramValueStr);
	    		result.put("updateField", taskBatchInputList.get(0).getUpdateField());
	    		result.put("tableName", taskBatchinstList.get(0).getInputTable());
	    		result.put("lastExecuteTime", TaskinstList.get(0).getLastExecuteTime());
	    		result.put("sourceType", taskBatchinstList.get(0).getInputType());
	    	}
    	
    	}else {
    		// The HTTP output case returns the URL, the source type and only the output field
    		// list.
    		if("0".equals(taskBatchinstList.get(0).getOutputType())){//输出用http方式访问
	    		result.put("httpUrl", taskBatchinstList.get(0).getOutputUrl());
	    		result.put("sourceType", taskBatchinstList.get(0).getOutputType());
	    		result.put("outputFieldStr", outputFieldStr);
	    		
	    	}else{
	    		// The database output branch looks up its DB source by the batch instance's
	    		// inputSource id. It also returns logoField from the first input row and the
	    		// output table name.
	    		JdoneDBSource jdoneDBSource = (JdoneDBSource) jdoneSourceService.findById(taskBatchinstList.get(0).getInputSource());
	    		result.put("dbUserName", jdoneDBSource.getDbUserName());
	    		result.put("dbUserPswd", jdoneDBSource.getDbUserPswd());
	    		result.put("conInfo", jdoneDBSource.getConInfo());
	    		result.put("dbType", jdoneDBSource.getDbType());
	    		result.put("inputFieldStr", inputFieldStr);
	    		result.put("outputFieldStr", outputFieldStr);
	    		result.put("logoField", taskBatchInputList.get(0).getLogoField());
	    		result.put("tableName", taskBatchinstList.get(0).getOutputTable());
	    		result.put("sourceType", taskBatchinstList.get(0).getOutputType());
	    		
	    	}
    	}
    	}else{
    		// Message reads "this task mark does not exist".
    		result.put("msg", "该任务标识不存在！");
    	}
    	
    	return result;
    }
    
    
    
    
}
