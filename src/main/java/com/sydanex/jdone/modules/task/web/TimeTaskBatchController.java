/*
 * Spring MVC controller under /task that serves page views and JSON endpoints for batch task
 * definitions. Each task record (TaskBatchinst) has an input record, output field mappings and
 * filter parameters, all linked to it by taskId. Adding validates the parallel field arrays, saves
 * the task under a new id from StringUtils.getGuid32, then saves the input, and saves outputs and
 * parameters only when the task row was saved. Updating overwrites the task and input, then
 * replaces outputs and parameters by deleting every row for the taskId and inserting fresh ones.
 * Deleting removes the task and then its child rows.
 */
package com.sydanex.jdone.modules.task.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.db.entity.JdoneDBResTable;
import com.sydanex.jdone.modules.task.entity.TaskBatchInput;
import com.sydanex.jdone.modules.task.entity.TaskBatchOutput;
import com.sydanex.jdone.modules.task.entity.TaskBatchParam;
import com.sydanex.jdone.modules.task.entity.TaskBatchinst;
import com.sydanex.jdone.modules.task.service.TaskBatchInputService;
import com.sydanex.jdone.modules.task.service.TaskBatchOutputService;
import com.sydanex.jdone.modules.task.service.TaskBatchParamService;
import com.sydanex.jdone.modules.task.service.TaskBatchinstService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* 任务批次数据Controller
*
*/
@Controller
@RequestMapping("/task")
public class TimeTaskBatchController {
	
	/**
	 * Each service handles one table. The output, input and parameter services are all queried or
	 * deleted through the owning task's id.
	 */
	@Autowired
	private TaskBatchinstService taskBatchinstService;
	
	@Autowired
	private TaskBatchOutputService taskBatchOutputService;	
	
	@Autowired
	private TaskBatchInputService taskBatchInputService;
	
	@Autowired
	private TaskBatchParamService taskBatchParamService;
	
	/**任务列表页面
	 * @return
	 */
	@RequestMapping("/taskBatchinstList")
	public String taskBatchinstList(){
		return "jdone/task/taskBatchinstList";
	}
	
	/**弹出列表页面
	 * @return
	 */
	@RequestMapping("/tableList")
	public String resTableRefList(JdoneDBResTable resTable,String type,Model model){
		// The bound resTable and the type value go back to the popup view unchanged, so the page
		// can tell which lookup opened it.
		model.addAttribute("resTable", resTable);
		model.addAttribute("type",type);
		return "jdone/task/tableList";
	}
	

	/**增加任务
	 * @return
	 */
	@RequestMapping("/addTaskBatchinst")
	public String addTaskBatchinst(){
		return "jdone/task/addTaskBatchinst";
	}
	
	/**修改任务
	 * @return
	 */
	@RequestMapping("/updateTaskBatchinst")
	public String updateTaskBatchinst(String taskId,Model model){
		// Gathers the task, its input, outputs and parameters into model attributes for the edit
		// form.
		TaskBatchinst taskBatchinst = taskBatchinstService.findById(taskId);
		String outputFieldStr = "";
		String paramNameStr = "";
		String  operatorStr= "";
		String paramValueStr = "";
		TaskBatchOutput taskBatchOutput = new TaskBatchOutput();
		taskBatchOutput.setTaskId(taskId);
		TaskBatchInput taskBatchInput = new TaskBatchInput();
		taskBatchInput.setTaskId(taskId);
		TaskBatchParam taskBatchParam = new TaskBatchParam();
		taskBatchParam.setTaskId(taskId);
		
		List<TaskBatchOutput> taskBatchOutputList = taskBatchOutputService.findList(taskBatchOutput, null);
		List<TaskBatchInput> taskBatchInputList = taskBatchInputService.findList(taskBatchInput, null);
		List<TaskBatchParam> taskBatchParamList = taskBatchParamService.findList(taskBatchParam, null);
		
		// Joins the output fields into one comma-separated string with no trailing comma. For
		// example, fields a, b and c become "a,b,c".
		if(taskBatchOutputList!=null&&taskBatchOutputList.size()!=0){
			for (int i = 0; i < taskBatchOutputList.size(); i++) {
				if(i==taskBatchOutputList.size()-1){
					outputFieldStr = outputFieldStr +taskBatchOutputList.get(i).getOutputField();
				}else{
					outputFieldStr = outputFieldStr +taskBatchOutputList.get(i).getOutputField()+",";
				}
			}
		}
		
		// Builds three strings in step, so position i in the name, operator and value strings
		// belongs to the same parameter. For example, two rows (age,>,18) and (city,=,X) give
		// "age,city", ">,=" and "18,X".
		if(taskBatchParamList!=null&&taskBatchParamList.size()!=0){
			for (int i = 0; i < taskBatchParamList.size(); i++) {
				if(i==taskBatchParamList.size()-1){
					paramNameStr = paramNameStr +taskBatchParamList.get(i).getParamName();
					operatorStr = operatorStr +taskBatchParamList.get(i).getOperator();
					paramValueStr = paramValueStr +taskBatchParamList.get(i).getParamValue();
				}else{
					paramNameStr = paramNameStr +taskBatchParamList.get(i).getParamName()+",";
					operatorStr = operatorStr +taskBatchParamList.get(i).getOperator()+",";
					paramValueStr = paramValueStr +taskBatchParamList.get(i).getParamValue()+",";
				}
			}
		}
		
		// Only the first input record is placed in the model. The edit page works with a single
		// input per task.
		model.addAttribute("taskBatchInput",taskBatchInputList.get(0));
		model.addAttribute("outputFieldStr",outputFieldStr);
		model.addAttribute("paramNameStr",paramNameStr);
		model.addAttribute("operatorStr",operatorStr);
		model.addAttribute("paramValueStr",paramValueStr);
		model.addAttribute("taskBatchinst",taskBatchinst);
		return "jdone/task/updateTaskBatchinst";
	}
	
	/**查询任务数据
	 * @param taskBatchinst
	 * @return
	 */
	@RequestMapping("/getTaskBatchinstData")
	@ResponseBody
	public Map<String, Object> getTaskBatchinstData(TaskBatchinst taskBatchinst, int page, int rows) {
		// The JSON map has a "total" key for the full match count and a "rows" key for the current
		// page's records. The page and rows values are passed straight to getEntityPageData.
		Map<String, Object> result = new HashMap<String, Object>(0);
		PageDataResultSet<TaskBatchinst> list = taskBatchinstService.getEntityPageData(page, rows, taskBatchinst, null);
		result.put("total", list.getTotal());
		result.put("rows", list.getData());
		return result;
	}
	
	/**添加任务数据
	 * @param taskBatchinst
	 * @return
	 */
	@RequestMapping("/addTaskBatchinstData")
	@ResponseBody
	public Map<String, Object> addTaskBatchinstData(TaskBatchinst taskBatchinst,TaskBatchInput taskBatchInput,
			String [] inputFields,String [] outputFields,String [] paramNames,String [] operators,String [] paramValues) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		
		TaskBatchinst tb = new TaskBatchinst();
		tb.setTaskMark(taskBatchinst.getTaskMark());
		tb.setTaskType(taskBatchinst.getTaskType());
		// A task is rejected as a duplicate when any existing record has the same taskMark and
		// taskType. The update endpoint does not repeat this check.
		List<TaskBatchinst> list = taskBatchinstService.findList(tb, null);
		if(list.size()!=0){
			result.put("msg", "该任务分类下该任务标识已存在！");
			return result;
		}
		
		// inputFields, outputFields and the three parameter arrays are read as parallel arrays by
		// index. inputFields is read at every outputFields index.
		if(outputFields==null||inputFields==null|| outputFields.length==0){
			result.put("msg", "输出或输入字段配置没有配置！");
			return result;
		}
		int j = 0;
		// Every output field must be non-empty. The variable j counts how many rows also have a
		// non-empty input field. For example, outputs [x,y] with inputs ["",col] give j=1 and pass
		// validation.
		for (int i = 0; i < outputFields.length; i++) {
			if(StringUtils.isEmpty(outputFields[i])){
				result.put("msg", "输出字段配置有误！");
				return result;
			}
			if(StringUtils.isNotEmpty(inputFields[i])){
				j++;
			}
		}
		// Rejects the request when no row maps an input field, since at least one output mapping
		// must be saved.
		if(j==0){
			result.put("msg", "输出字段配置有误！");
			return result;
		}
		
		if(paramNames!=null&&paramNames.length>0){
			for (int i = 0; i < paramNames.length; i++) {
				// A parameter row is accepted only when its name, operator and value are all
				// non-empty.
				if(StringUtils.isEmpty(paramNames[i])||StringUtils.isEmpty(operators[i])||StringUtils.isEmpty(paramValues[i])){
					result.put("msg", "输入参数配置有误！");
					return result;
				}
			}
		}
		
		taskBatchinst.setCreateTime(new Date());
		taskBatchinst.setUpdateTime(new Date());
		// New records are written with dataFlag "0".
		taskBatchinst.setDataFlag("0");
		taskBatchinst.setId(StringUtils.getGuid32());
		// The task is saved first so its generated id can serve as the taskId of every child row.
		int num = taskBatchinstService.save(taskBatchinst);
		
		taskBatchInput.setTaskId(taskBatchinst.getId());
		taskBatchInput.setCreateTime(new Date());
		taskBatchInput.setUpdateTime(new Date());
		taskBatchInput.setDataFlag("0");
		taskBatchInput.setId(StringUtils.getGuid32());
		// The input record is saved whatever save returned for the task.
		taskBatchInputService.save(taskBatchInput);
		
		if(num>0){
			// Rows with an empty input field are skipped. In the [x,y] example only y is saved,
			// mapped from col.
			for (int i = 0; i < outputFields.length; i++) {
				if(StringUtils.isNotEmpty(inputFields[i])){
					TaskBatchOutput taskBatchOutput = new TaskBatchOutput();
					taskBatchOutput.setTaskId(taskBatchinst.getId());
					taskBatchOutput.setInputField(inputFields[i]);
					taskBatchOutput.setOutputField(outputFields[i]);
					taskBatchOutput.setCreateTime(new Date());
					taskBatchOutput.setUpdateTime(new Date());
					taskBatchOutput.setDataFlag("0");
					taskBatchOutput.setId(StringUtils.getGuid32());
					taskBatchOutputService.save(taskBatchOutput);
				}
			}
			if(paramNames!=null&&paramNames.length>0){
				for (int i = 0; i < paramNames.length; i++) {
					TaskBatchParam taskBatchParam = new TaskBatchParam();
					taskBatchParam.setTaskId(taskBatchinst.getId());
					taskBatchParam.setParamName(paramNames[i]);
					taskBatchParam.setOperator(operators[i]);
					taskBatchParam.setParamValue(paramValues[i]);
					taskBatchParam.setCreateTime(new Date());
					taskBatchParam.setUpdateTime(new Date());
					taskBatchParam.setDataFlag("0");
					taskBatchParam.setId(StringUtils.getGuid32());
					taskBatchParamService.save(taskBatchParam);
				}
			}
			result.put("success", true);
			result.put("msg", "添加成功！");
			return result;
		}else{
			result.put("msg", "添加失败！");
			return result;
		}
		
	}
	
	/**更新任务数据
	 * @param taskBatchinst
	 * @return
	 */
	@RequestMapping("/updateTaskBatchinstData")
	@ResponseBody
	public Map<String, Object> updateTaskBatchinstData(TaskBatchinst taskBatchinst,TaskBatchInput taskBatchInput,
			String inputId,String [] inputFields,String [] outputFields,String [] paramNames,String [] operators,String [] paramValues) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		// Applies the same array validation as addTaskBatchinstData, so the rules stay matched
		// between the two endpoints.
		if(outputFields==null||inputFields==null|| outputFields.length==0){
			result.put("msg", "输出或输入字段配置没有配置！");
			return result;
		}
		int j = 0;
		for (int i = 0; i < outputFields.length; i++) {
			if(StringUtils.isEmpty(outputFields[i])){
				result.put("msg", "输出字段配置有误！");
				return result;
			}
			if(StringUtils.isNotEmpty(inputFields[i])){
				j++;
			}
		}
		if(j==0){
			result.put("msg", "输出字段配置有误！");
			return result;
		}
		
		if(paramNames!=null&&paramNames.length>0){
			for (int i = 0; i < paramNames.length; i++) {
				if(StringUtils.isEmpty(paramNames[i])||StringUtils.isEmpty(operators[i])||StringUtils.isEmpty(paramValues[i])){
					result.put("msg", "输入参数配置有误！");
					return result;
				}
			}
		}
		
		taskBatchinst.setUpdateTime(new Date());
		int num = taskBatchinstService.update(taskBatchinst);
		
		// inputId is sent separately so the input update targets the existing input row rather
		// than using the id bound from the task.
		taskBatchInput.setId(inputId);
		taskBatchInput.setTaskId(taskBatchinst.getId());
		taskBatchInput.setUpdateTime(new Date());
		taskBatchInputService.update(taskBatchInput);
		
		if(num>0){
			// Deletes all existing outputs and parameters for the task, then recreates them from
			// the request. After a successful update the stored rows exactly match the submitted
			// arrays.
			taskBatchOutputService.deleteByTaskId(taskBatchinst.getId());
			taskBatchParamService.deleteByTaskId(taskBatchinst.getId());
			for (int i = 0; i < outputFields.length; i++) {
				if(StringUtils.isNotEmpty(inputFields[i])){
					TaskBatchOutput taskBatchOutput = new TaskBatchOutput();
					taskBatchOutput.setTaskId(taskBatchinst.getId());
					taskBatchOutput.setInputField(inputFields[i]);
					taskBatchOutput.setOutputField(outputFields[i]);
					taskBatchOutput.setCreateTime(new Date());
					taskBatchOutput.setUpdateTime(new Date());
					taskBatchOutput.setDataFlag("0");
					taskBatchOutput.setId(StringUtils.getGuid32());
					taskBatchOutputService.save(taskBatchOutput);
				}
			}
			// When paramNames is empty the loop does nothing, so this check behaves the same as
			// the length check in the add path.
			if(paramNames!=null){
				for (int i = 0; i < paramNames.length; i++) {
					TaskBatchParam taskBatchParam = new TaskBatchParam();
					taskBatchParam.setTaskId(taskBatchinst.getId());
					taskBatchParam.setParamName(paramNames[i]);
					taskBatchParam.setOperator(operators[i]);
					taskBatchParam.setParamValue(paramValues[i]);
					taskBatchParam.setCreateTime(new Date());
					taskBatchParam.setUpdateTime(new Date());
					taskBatchParam.setDataFlag("0");
					taskBatchParam.setId(StringUtils.getGuid32());
					taskBatchParamService.save(taskBatchParam);
				}
			}
			result.put("success", true);
			// The update path returns the same success and failure messages as the add path.
			result.put("msg", "添加成功！");
			return result;
		}else{
			result.put("msg", "添加失败！");
			return result;
		}
	}
	
	/**删除任务数据
	 * @param ids
	 * @return
	 */
	@RequestMapping("/delectTaskBatchinstData")
	@ResponseBody
	public Map<String, Object> delectTaskBatchinstData(String [] ids) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		int delectNum = 0;
		// For each id, the task row is deleted first, and then its outputs, input and parameters
		// are deleted by taskId. Only the count from the task deletions is summed.
		for (int i = 0; i < ids.length; i++) {
			int num = taskBatchinstService.deleteById(ids[i]);
			delectNum = delectNum+num;
			taskBatchOutputService.deleteByTaskId(ids[i]);
			taskBatchInputService.deleteByTaskId(ids[i]);
			taskBatchParamService.deleteByTaskId(ids[i]);
		}
		// Success is reported only when the total equals the number of ids. For example, three ids
		// whose deletes return 1, 1 and 0 sum to 2, so the failure message is returned even though
		// two tasks and their child rows were removed.
		if(delectNum==ids.length){
			result.put("msg", "数据删除成功！");
		}else{
			result.put("msg", "数据删除失败！");
		}
		return result;
	}
	
}
