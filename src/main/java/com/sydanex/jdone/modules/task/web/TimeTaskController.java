/*
 * Serves the task-management pages and JSON endpoints under /task: it renders views for listing,
 * adding and editing scheduled tasks, and stores each task with its execution strategy and
 * key/value parameters through the task services. Start, stop and delete requests look up the
 * task's deployment instances by deploy id, take the first one's address and send an HTTP GET to
 * that remote agent, then record the change locally. Add and update requests first turn the
 * submitted strategy into a seconds-first cron string through getCronExpression, which also clears
 * the strategy fields the chosen type does not use, so the strategy is saved only after that call.
 */
package com.sydanex.jdone.modules.task.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.spring.ContextPropertyConfigurer;
import com.sydanex.framework.spring.mvc.DateEditor;
import com.sydanex.jdone.modules.task.entity.TaskBatchinst;
import com.sydanex.jdone.modules.task.entity.TaskDeployinst;
import com.sydanex.jdone.modules.task.entity.TaskExeStrategy;
import com.sydanex.jdone.modules.task.entity.TaskParam;
import com.sydanex.jdone.modules.task.entity.TaskUploadRecord;
import com.sydanex.jdone.modules.task.entity.Taskinst;
import com.sydanex.jdone.modules.task.service.TaskBatchinstService;
import com.sydanex.jdone.modules.task.service.TaskDeployinstService;
import com.sydanex.jdone.modules.task.service.TaskExeStrategyService;
import com.sydanex.jdone.modules.task.service.TaskParamService;
import com.sydanex.jdone.modules.task.service.TaskUploadRecordService;
import com.sydanex.jdone.modules.task.service.TaskinstService;
import com.sydanex.jdone.modules.task.util.HttpClientUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/** 
* @ClassName: TimeTaskController 
* @Description: 定时任务控制器
*  
*/
@Controller
@RequestMapping(value = "/task")
public class TimeTaskController {

	@Autowired
	private TaskinstService taskinstService;
	@Autowired
	private TaskParamService taskParamService;
	@Autowired
	private TaskBatchinstService taskBatchinstService;
	@Autowired
	private TaskExeStrategyService taskExeStrategyService;
	@Autowired
	private TaskDeployinstService taskDeployinstService;
	@Autowired
	private TaskUploadRecordService taskUploadRecordService;
	
	@Resource(name = "propertyConfigurer")
	private ContextPropertyConfigurer contextPropertyConfigurer;
	
	@InitBinder
	public void initBinder(ServletRequestDataBinder binder) {
		// Lets request parameters bind straight into Date properties such as the strategy's
		// fixTime, which the fixed-time strategy type reads.
		binder.registerCustomEditor(Date.class, new DateEditor());
	}
	
	@RequestMapping(value = "/taskList")
	public String taskList(){
		return "jdone/task/taskList";
	}
	
	@RequestMapping(value = "/taskTableList")
	public String taskTableList(Taskinst taskinst,Model model){
		// Echoes the bound filter object back so the table view can use the same search criteria.
		model.addAttribute("taskinst", taskinst);
		return "jdone/task/taskTableList";
	}
	
	@RequestMapping(value = "/addTask")
	public String addTask(@RequestParam(value = "batchTaskMark",required = false) String batchTaskMark,
			@RequestParam(value = "batchTaskType",required = false) String batchTaskType,Taskinst taskinst,Model model){
		//任务管理界面添加
		if(StringUtils.isNotEmpty(taskinst.getTaskMark())){
			TaskUploadRecord taskUploadRecord = new TaskUploadRecord();
			taskUploadRecord.setJobMark(taskinst.getTaskMark());
			taskUploadRecord.setTaskType(taskinst.getTaskType());
			List<TaskUploadRecord> T = taskUploadRecordService.findList(taskUploadRecord, null);
			taskUploadRecord = T.get(0);	
			taskinst.setTaskName(taskUploadRecord.getJobName());
			taskinst.setDeployId(taskUploadRecord.getDeployId());
			taskinst.setTaskType(taskUploadRecord.getTaskType());
			taskinst.setJobImpClass(taskUploadRecord.getJobImpClass());
			taskinst.setTaskMark(taskUploadRecord.getJobMark());
		}
		//批处理界面添加
		if(StringUtils.isNotEmpty(batchTaskMark)){
			TaskBatchinst taskBatchinst = new TaskBatchinst();
			taskBatchinst.setTaskMark(batchTaskMark);
			taskBatchinst.setTaskType(batchTaskType);
			List<TaskBatchinst> taskBatchinstList = taskBatchinstService.findList(taskBatchinst, null);
			if(taskBatchinstList != null && taskBatchinstList.size() > 0){
				taskinst.setTaskName(taskBatchinstList.get(0).getTaskName());
				taskinst.setTaskMark(batchTaskMark);
				taskinst.setDeployId(taskBatchinstList.get(0).getDeployId());
				taskinst.setTaskType(taskBatchinstList.get(0).getTaskType());
				// Batch tasks always run through one fixed job class name rather than a class
				// taken from the batch record.
				taskinst.setJobImpClass("com.sydanex.taskClient.job.BatchJob");
			}
		}
		model.addAttribute("taskinst", taskinst);
		return "jdone/task/addTask";
	}
	@RequestMapping(value = "/updateTask")
	public String updateTask(String id,Model model){
		Taskinst taskinst = taskinstService.findById(id);
		TaskExeStrategy taskExeStrategy = taskExeStrategyService.selectByTaskId(id);
		// Only the fixed-time strategy type "4" carries a fixTime, so the formatted value is added
		// to the model just for that type.
		if(taskExeStrategy.getStrategyType().equals("4")){
			model.addAttribute("fixTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(taskExeStrategy.getFixTime()));
		}
		TaskParam taskParam = new TaskParam();
		taskParam.setTaskId(id);
		List<TaskParam> taskParamList = taskParamService.findList(taskParam, null);
		String paramKeyStr = "";
		String paramValueStr = "";
		// Joins parameters into parallel comma-separated strings; for keys a and b with values 1
		// and 2 the view gets "a,b" and "1,2" once the trailing comma is cut. With no parameters
		// both stay empty.
		if(taskParamList != null && taskParamList.size() > 0){
			for(TaskParam t : taskParamList){
				paramKeyStr += t.getParamKey() + ",";
				paramValueStr += t.getParamValue() + ",";
			}
			paramKeyStr = paramKeyStr.substring(0,paramKeyStr.length() - 1);
			paramValueStr = paramValueStr.substring(0,paramValueStr.length() - 1);
		}
		model.addAttribute("taskinst", taskinst);
		model.addAttribute("taskExeStrategy", taskExeStrategy);
		model.addAttribute("paramKeyStr", paramKeyStr);
		model.addAttribute("paramValueStr", paramValueStr);
		return "jdone/task/updateTask";
	}
	
	@RequestMapping(value = "/startTask")
	@ResponseBody
	public Map<String,Object> startTask(String id) throws Exception{
		Map<String,Object> result = new HashMap<String,Object>(0);
		Taskinst taskinst = taskinstService.findById(id);
		TaskExeStrategy taskExeStrategy = taskExeStrategyService.selectByTaskId(id);
		//判断指定时间是否已过
		if("4".equals(taskExeStrategy.getStrategyType())){
			if(taskExeStrategy.getFixTime().compareTo(new Date()) < 0){
				result.put("msg", "该任务执行时间失效！");
				return result;
			}
		}
		TaskDeployinst taskDeployinst = new TaskDeployinst();
		taskDeployinst.setDeployId(taskinst.getDeployId());
		List<TaskDeployinst> taskDeployinstList = taskDeployinstService.findList(taskDeployinst, null);
		TaskParam taskParam = new TaskParam();
		taskParam.setTaskId(id);
		List<TaskParam> taskJobParamList = taskParamService.findList(taskParam, null);
		String jobParamKeyStr = "";
		String jobParamValueStr = "";
		if(taskJobParamList != null && taskJobParamList.size() > 0){
			for(TaskParam t : taskJobParamList){
				jobParamKeyStr += t.getParamKey() + ",";
				jobParamValueStr += t.getParamValue() + ",";
			}
			jobParamKeyStr = jobParamKeyStr.substring(0,jobParamKeyStr.length() - 1);
			jobParamValueStr = jobParamValueStr.substring(0,jobParamValueStr.length() - 1);
		}
		// Targets the first deployment instance found for the task's deploy id; keys and values
		// travel as the same comma-joined pair that updateTask builds.
		String url = "http://" + taskDeployinstList.get(0).getInstIp()+ "/task/http/startTimeTask?"
				+ "mark=" + encodeParam(taskinst.getTaskMark())
				+ "&categoryMark=" + encodeParam(taskinst.getTaskType())
				+ "&jobClass=" + encodeParam(taskinst.getJobImpClass())
				+ "&cronExp=" + encodeParam(taskExeStrategy.getCron())
				+ "&jobParamKeyStr=" + URLEncoder.encode(jobParamKeyStr,"utf-8")
				+ "&jobParamValueStr=" + URLEncoder.encode(jobParamValueStr,"utf-8");
		// URLEncoder output contains no spaces (it writes '+'), so only the unencoded instance
		// address can still hold a space at this point.
		url = url.replace(" ", "%20");
		HttpClientUtil.getMethod(url);
		// Status "1" is written after the remote GET returns; startTime keeps the first start
		// while lastStartTime moves on every start.
		taskinst.setTaskStatus("1");
		if(taskinst.getStartTime() == null){
			taskinst.setStartTime(new Date());
		}
		taskinst.setLastStartTime(new Date());
		taskinst.setUpdateTime(new Date());
		taskinstService.update(taskinst);
		result.put("msg", "任务启动成功！");
		return result;
	}
	
	@RequestMapping(value = "/stopTask")
	@ResponseBody
	public Map<String,Object> stopTask(String id){
		Map<String,Object> result = new HashMap<String,Object>(0);
		Taskinst taskinst = taskinstService.findById(id);
		TaskDeployinst taskDeployinst = new TaskDeployinst();
		taskDeployinst.setDeployId(taskinst.getDeployId());
		List<TaskDeployinst> taskDeployinstList = taskDeployinstService.findList(taskDeployinst, null);
		// Only mark and category are sent to stop a task; locally the status goes back to "0", the
		// value new tasks also start with.
		String url = "http://" + taskDeployinstList.get(0).getInstIp()+ "/task/http/stopTimeTask?"
				+ "mark=" + encodeParam(taskinst.getTaskMark())
				+ "&categoryMark=" + encodeParam(taskinst.getTaskType());
		HttpClientUtil.getMethod(url);
		taskinst.setTaskStatus("0");
		taskinst.setUpdateTime(new Date());
		taskinstService.update(taskinst);
		result.put("msg", "任务停止成功！");
		return result;
	}
	@RequestMapping(value = "/getTaskData")
	@ResponseBody
	public Map<String,Object> getTaskData(Taskinst taskinst,int page,int rows){
		Map<String,Object> result = new HashMap<String,Object>(0);
		// Returns the total count and the current page's rows under "total" and "rows", the shape
		// a paging grid reads.
		PageDataResultSet<Taskinst> taskList = taskinstService.getEntityPageData(page, rows, taskinst, null);
		result.put("total", taskList.getTotal());
		result.put("rows", taskList.getData());
		return result;
	}
	
	@ResponseBody
	@RequestMapping(value = "getTaskTreeData")
	public List<Map<String, Object>> getTaskTreeData(HttpServletResponse response){
		return taskinstService.getTaskTreeData();
	}

	@RequestMapping(value = "/addTaskData")
	@ResponseBody
	public Map<String,Object> addTaskData(Taskinst taskinst,TaskExeStrategy taskExeStrategy,String[] keys,String[] values){
		Map<String,Object> result = new HashMap<String,Object>(0);
		//获取运行周期
    	String cronStr = getCronExpression(taskExeStrategy);
    	if("error".equals(cronStr)){
    		result.put("msg", "运行时间格式错误！");
    		return result;
		}
    	// The submitted task itself is the search filter; any existing match counts as a
    	// duplicate. The new id is assigned only after this query, so it cannot narrow the search.
    	List<Taskinst> taskintList = taskinstService.findList(taskinst, null);
    	if(taskintList != null && taskintList.size() > 0){
    		result.put("msg", "该任务标识已存在！");
    		return result;
    	}
    	taskinst.setTaskStatus("0");
    	taskinst.setExeCount(0);
    	taskinst.setCreateTime(new Date());
    	taskinst.setId(StringUtils.getGuid32());
    	int num = taskinstService.save(taskinst);
    	// The strategy is linked to the task by the task's fresh GUID and stores the cron string
    	// built above, after getCronExpression has cleared the unused fields.
    	taskExeStrategy.setTaskId(taskinst.getId());
    	taskExeStrategy.setCron(cronStr);
    	taskExeStrategy.setCreateTime(new Date());
    	taskExeStrategy.setId(StringUtils.getGuid32());
    	taskExeStrategyService.save(taskExeStrategy);
    	// Keys and values are paired by index, so values must hold at least as many entries as
    	// keys.
    	if(keys != null && keys.length > 0 && values != null && values.length > 0){
	    	for(int i = 0; i < keys.length; i++){
	        	TaskParam taskParam = new TaskParam();
	        	taskParam.setTaskId(taskinst.getId());
	        	taskParam.setParamKey(keys[i]);
	        	taskParam.setParamValue(values[i]);
	        	taskParam.setCreateTime(new Date());
	        	taskParam.setId(StringUtils.getGuid32());
	        	taskParamService.save(taskParam);
	    	}
    	
    	}
    	// The reported outcome depends only on the task row's save count, not on the strategy or
    	// parameter saves.
    	if(num > 0){
    		result.put("success", true);
    		result.put("msg", "添加成功！");
    	}else{
    		result.put("msg", "添加失败！");
    	}
		return result;
	}
	
	@RequestMapping(value = "/delectTaskData")
	@ResponseBody
	public Map<String,Object> delectTaskData(String[] ids){
		Map<String,Object> result = new HashMap<String,Object>(0);
		for(int i = 0; i < ids.length; i++){
			// The task is loaded before deletion because its deploy id, mark and type are still
			// needed for the instance lookup and the remote delete call.
			Taskinst taskinst = taskinstService.findById(ids[i]);
			taskinstService.deleteById(ids[i]);
			TaskDeployinst taskDeployinst = new TaskDeployinst();
			taskDeployinst.setDeployId(taskinst.getDeployId());
			List<TaskDeployinst> taskDeployinstList = taskDeployinstService.findList(taskDeployinst, null);
			TaskExeStrategy taskExeStrategy = taskExeStrategyService.selectByTaskId(ids[i]);
			// Local strategy and parameter rows are removed before the remote agent is told to
			// drop the task.
			taskExeStrategyService.deleteById(taskExeStrategy.getId());
			taskParamService.deleteByTaskId(ids[i]);
			String url = "http://" + taskDeployinstList.get(0).getInstIp() + "/task/http/delectTimeTaskData?"
					     + "mark=" + encodeParam(taskinst.getTaskMark())
					     + "&categoryMark=" + encodeParam(taskinst.getTaskType());
			HttpClientUtil.getMethod(url);
		}
		result.put("msg", "任务删除成功！");
		return result;
	}
	
	@RequestMapping(value = "/getJobImpClassData")
	@ResponseBody
	public List<Map> getJobImpClassData(String deployId) throws Exception{
		List<Map> list = new  ArrayList<Map>();
		// An empty deploy id or an unknown deployment yields an empty list without contacting any
		// agent.
		if(StringUtils.isEmpty(deployId)){
			return list;
		}
		TaskDeployinst taskDeployinst = new TaskDeployinst();
		taskDeployinst.setDeployId(deployId);
		List<TaskDeployinst> taskDeployinstList = taskDeployinstService.findList(taskDeployinst, null);
		if(taskDeployinstList != null && taskDeployinstList.size() > 0){
			String url = "http://" + taskDeployinstList.get(0).getInstIp()+ "/task/http/getTimeTaskImpClassData";
			String dataStr = HttpClientUtil.getMethod(url);
			// The agent's JSON reply is parsed into one map per available job class.
			list = JsonUtil.getListFromJsonString(dataStr, Map.class);
		}
		return list;
	}
	
	@RequestMapping(value = "/updateTaskData")
	@ResponseBody
	public Map<String,Object> updateTaskData(Taskinst taskinst,TaskExeStrategy taskExeStrategy,String[] keys,String[] values){
		Map<String,Object> result = new HashMap<String,Object>(0);
		// The existing task is found by using the submitted task as the filter and taking the
		// first match; only name, deploy id, type, remark and job class are copied over.
		List<Taskinst> taskintList = taskinstService.findList(taskinst, null);
		Taskinst pastTaskinst = taskintList.get(0);
		pastTaskinst.setTaskName(taskinst.getTaskName());
		pastTaskinst.setDeployId(taskinst.getDeployId());
		pastTaskinst.setTaskType(taskinst.getTaskType());
		pastTaskinst.setRemark(taskinst.getRemark());
		pastTaskinst.setJobImpClass(taskinst.getJobImpClass());
		pastTaskinst.setUpdateTime(new Date());
		// The task row is written before the cron is checked, so an "error" result still leaves
		// these task fields saved.
		int num = taskinstService.update(pastTaskinst);
		//获取运行周期
    	String cronStr = getCronExpression(taskExeStrategy);
    	if("error".equals(cronStr)){
    		result.put("msg", "运行时间格式错误！");
    		return result;
		}
    	TaskExeStrategy pastTaskExeStrategy = taskExeStrategyService.selectByTaskId(pastTaskinst.getId());
    	// Keeps the stored strategy's id, task link and creation time, so the bound strategy
    	// replaces the old one in place.
    	taskExeStrategy.setId(pastTaskExeStrategy.getId());
    	taskExeStrategy.setTaskId(pastTaskExeStrategy.getTaskId());
    	taskExeStrategy.setCreateTime(pastTaskExeStrategy.getCreateTime());
    	taskExeStrategy.setCron(cronStr);
    	taskExeStrategy.setUpdateTime(new Date());
    	taskExeStrategyService.update(taskExeStrategy);
    	// Parameters are replaced wholesale: all old rows for the task are deleted, then each
    	// submitted key/value pair is inserted again.
    	taskParamService.deleteByTaskId(pastTaskinst.getId());
    	if(keys != null && keys.length > 0 && values != null && values.length > 0){
	    	for(int i = 0; i < keys.length; i++){
	        	TaskParam taskParam = new TaskParam();
	        	taskParam.setTaskId(taskinst.getId());
	        	taskParam.setParamKey(keys[i]);
	        	taskParam.setParamValue(values[i]);
	        	taskParam.setCreateTime(new Date());
	        	taskParam.setId(StringUtils.getGuid32());
	        	taskParamService.save(taskParam);
	    	}
    	}
    	if(num > 0){
    		result.put("success", true);
    		result.put("msg", "修改成功！");
    	}else{
    		result.put("msg", "修改失败！");
    	}
		return result;
	}
	
	/**
	 * Wraps URL encoding so callers need no checked exception; UTF-8 is a charset every Java
	 * platform must support. String.valueOf turns a null value into the text "null".
	 */
	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Builds a six- or seven-field cron string (seconds first) from the strategy type and nulls
	 * the fields that type ignores. Returns "error" when required fields are missing and an empty
	 * string for an unknown type; strategyType must parse as an integer.
	 */
	public  String getCronExpression(TaskExeStrategy taskExeStrategy) {
    	String cronStr = "";
    	switch (Integer.valueOf(taskExeStrategy.getStrategyType())) {
		case 0 ://按间隔
			// Interval mode needs exactly one of minute or hour: both set or both empty is
			// rejected.
			if((StringUtils.isNotEmpty(taskExeStrategy.getMinute())
					&& StringUtils.isNotEmpty(taskExeStrategy.getHour()))
					|| (StringUtils.isEmpty(taskExeStrategy.getMinute())
					&& StringUtils.isEmpty(taskExeStrategy.getHour()))){  
				cronStr = "error";
				break;
			}
			//分钟补充判断
			if(StringUtils.isNotEmpty(taskExeStrategy.getMinute())){  
				taskExeStrategy.setMonth(null);
				taskExeStrategy.setDay(null);
				taskExeStrategy.setWeek(null);
				taskExeStrategy.setHour(null);
				taskExeStrategy.setFixTime(null);
				// Minute interval 15 gives "0 0/15 * * * ?", firing every 15 minutes from the top
				// of the hour.
				cronStr = "0 0/" + taskExeStrategy.getMinute() + " * * * ?";  
			//小时补充判断		  
			} else {  
				taskExeStrategy.setMonth(null);
				taskExeStrategy.setDay(null);
				taskExeStrategy.setWeek(null);
				taskExeStrategy.setMinute(null);
				taskExeStrategy.setFixTime(null);
				// Hour interval 2 gives "0 0 0/2 * * ?", firing at minute zero every second hour.
				cronStr = "0 0 0/" + taskExeStrategy.getHour() + " * * ?";  
			} 
			break;
		case 1 ://每天
			if(StringUtils.isEmpty(taskExeStrategy.getMinute()) 
					|| StringUtils.isEmpty(taskExeStrategy.getHour())){
				cronStr = "error";
				break;
			}
			taskExeStrategy.setMonth(null);
			taskExeStrategy.setDay(null);
			taskExeStrategy.setWeek(null);
			taskExeStrategy.setFixTime(null);
			// Daily at minute 30, hour 8 gives "0 30 8 * * ?".
			cronStr = "0 " + taskExeStrategy.getMinute()  //分钟
			    + " " + taskExeStrategy.getHour()    //小时
			    + " * * ?";                             //日
			break;
		case 2 ://每周
			if(StringUtils.isEmpty(taskExeStrategy.getMinute()) 
					|| StringUtils.isEmpty(taskExeStrategy.getHour())
					|| StringUtils.isEmpty(taskExeStrategy.getWeek())){
				cronStr = "error";
				break;
			}
			taskExeStrategy.setMonth(null);
			taskExeStrategy.setDay(null);
			taskExeStrategy.setFixTime(null);
			// Weekly puts "?" in day-of-month and the week value last; minute 30, hour 8, week MON
			// gives "0 30 8 ? * MON".
			cronStr = "0 " + taskExeStrategy.getMinute()  //分钟
			    + " " + taskExeStrategy.getHour()    //小时
			    + " ?"                                 //日
			    + " * "                                //月
			    + taskExeStrategy.getWeek();            //周
			break;
		case 3 ://自定义
			if(StringUtils.isEmpty(taskExeStrategy.getMinute()) 
					|| StringUtils.isEmpty(taskExeStrategy.getHour())
					|| StringUtils.isEmpty(taskExeStrategy.getDay())
					|| StringUtils.isEmpty(taskExeStrategy.getMonth())){  
				cronStr = "error";
				break;
			}
			taskExeStrategy.setWeek(null);
			taskExeStrategy.setFixTime(null);
			// Custom mode fixes day and month and leaves the weekday open; minute 30, hour 8, day
			// 1, month 6 gives "0 30 8 1 6 ?".
			cronStr = "0 " + taskExeStrategy.getMinute()  //分钟
			    + " " + taskExeStrategy.getHour()         //小时
			    + " " + taskExeStrategy.getDay()          //日
                + " " + taskExeStrategy.getMonth()        //月
			    + " ?";                                      //周
			break;
		case 4 ://指定
			if(taskExeStrategy.getFixTime() == null){
				cronStr = "error";
				break;
			}
			taskExeStrategy.setMonth(null);
			taskExeStrategy.setDay(null);
			taskExeStrategy.setWeek(null);
			taskExeStrategy.setHour(null);
			taskExeStrategy.setMinute(null);
			//获取年月日时分秒
			Calendar cal = Calendar.getInstance();
			cal.setTime(taskExeStrategy.getFixTime());
			// Adds a seventh year field so the expression matches one moment; Calendar months are
			// zero-based, so a MONTH value of 0 is written as 1.
			cronStr = cal.get(Calendar.SECOND)         //秒
				+ " " + cal.get(Calendar.MINUTE)       //分钟
			    + " " + cal.get(Calendar.HOUR_OF_DAY)  //小时
			    + " " + cal.get(Calendar.DATE)         //日
			    + " " + (cal.get(Calendar.MONTH) + 1)  //月
			    + " ?"                                 //周
				+ " " +  cal.get(Calendar.YEAR);       //年
			break;
		default:
			break;
		}
    	return cronStr;
    }
	
}
