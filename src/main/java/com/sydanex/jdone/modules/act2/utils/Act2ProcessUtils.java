/*
 * Prepares workflow reminder messages for batch handling in two steps.
 * getUserCanBatchProcessActMsg loads the session user's pending tasks and unprocessed messages,
 * pairs each message with the first task whose id appears in its deal URL, and copies the message
 * properties into a map with model and node names added. batchProcessActMsgClassify then groups
 * such maps by one or more key fields into parent entries, each holding its members under
 * "children". Both methods return an empty list rather than null when there is nothing to process.
 */
package com.sydanex.jdone.modules.act2.utils;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActModel;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act.service.JdoneActModelService;
import com.sydanex.jdone.modules.act.service.JdoneActNodeService;
import com.sydanex.jdone.modules.act.service.imp.JdoneActModelServiceImp;
import com.sydanex.jdone.modules.act.service.imp.JdoneActNodeServiceImp;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstPendTaskService;
import com.sydanex.jdone.modules.act2.service.imp.JdoneAct2InstPendTaskServiceImp;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgService;
import com.sydanex.jdone.modules.rmd.service.imp.JdoneRmdMsgServiceImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作流2相关方法
 */
public abstract class Act2ProcessUtils {

	/**
	 * 获取用户可批量处理的流程待办消息
	 * @param msgQueryParams
	 * @param sessionUser
	 * @return
	 */
	public static List<Map<String,Object>> getUserCanBatchProcessActMsg(Map<String,Object> msgQueryParams,SessionUser sessionUser){
		// Result for every early exit. No tasks or no messages yield this empty list.
		List<Map<String,Object>> dataList = new ArrayList<Map<String,Object>>(0);
		try {
			if(sessionUser == null){
				// Thrown inside the try, so the outer catch wraps it again with the generic
				// message.
				throw new ProgramException("获取用户可批量处理的流程待办消息失败：当前SessionUser为空");
			}
			JdoneRmdMsgService jdoneRmdMsgService = (JdoneRmdMsgService)ServiceContext.getServiceByClass(JdoneRmdMsgServiceImp.class);
			JdoneAct2InstPendTaskService jdoneAct2InstPendTaskService = (JdoneAct2InstPendTaskService)ServiceContext.getServiceByClass(JdoneAct2InstPendTaskServiceImp.class);
			JdoneActModelService jdoneActModelService = (JdoneActModelService)ServiceContext.getServiceByClass(JdoneActModelServiceImp.class);
			JdoneActNodeService jdoneActNodeService = (JdoneActNodeService)ServiceContext.getServiceByClass(JdoneActNodeServiceImp.class);
			// Pending tasks are fetched first, so the message query is skipped when the user has
			// none.
			List<JdoneActInstPendTask> taskList = jdoneAct2InstPendTaskService.getPendTasksByUserId(sessionUser.getUserId());
			if(taskList == null || taskList.size()==0){
				return dataList;
			}
			// The caller's map is reused, so the msgStatus and recObjMark entries added below
			// remain in it after the call.
			Map<String,Object> paramMap = msgQueryParams;
			if(paramMap == null){
				paramMap = new HashMap<String,Object>(0);
			}
			//查询当前用户的提醒消息
			paramMap.put("msgStatus", "00");
			paramMap.put("recObjMark", sessionUser.getIdCard());
			// Messages come back newest first by create_time, which sets the order of the returned
			// list.
			PageDataResultSet<JdoneRmdMsg> pageData = jdoneRmdMsgService.getRmgDataByParamMap(-1, -1, paramMap, "create_time desc");
			if(pageData.getTotal() == 0){
				return dataList;
			}
			// Builds modelMark → {"model": model, "nodeMapper": nodeMark → node} so each task
			// resolves with two map lookups. Every model is checked against every node. Models
			// sharing a modelMark keep the last model but merge their nodes.
			Map<String,Map<String,Object>> modelNodeMapper = new HashMap<>(0);
			List<JdoneActNode> nodeList = jdoneActNodeService.findList(null, null);
			List<JdoneActModel> modelList = jdoneActModelService.findList(null, null);
			for(JdoneActModel model : modelList){
				Map<String,Object> mapper = modelNodeMapper.get(model.getModelMark());
				if(mapper == null){
					mapper = new HashMap<String,Object>(0);
					modelNodeMapper.put(model.getModelMark(), mapper);
				}
				mapper.put("model", model);
				for(JdoneActNode node : nodeList){
					if(node.getModelId().equals(model.getId())){
						Map<String,Object> nodeMapper = (Map<String,Object>)mapper.get("nodeMapper");
						if(nodeMapper == null){
							nodeMapper = new HashMap<String,Object>(0);
							mapper.put("nodeMapper", nodeMapper);
						}
						nodeMapper.put(node.getNodeMark(), node);
					}
				}
			}
			for(JdoneRmdMsg msg : pageData.getData()){
				if(StringUtils.isEmpty(msg.getMsgDealUrl())){
					continue;
				}
				//只取第一个匹配的待办
				for(JdoneActInstPendTask task : taskList){
					// A task matches when its id appears anywhere in the message's deal URL.
					if(msg.getMsgDealUrl().contains(task.getId())){
						Map<String,Object> map = null;
						try{
							map= PropertyUtil.getObjectRootProps(msg);
							Map<String,Object> modelMap = modelNodeMapper.get(task.getActKey());
							JdoneActModel model = (JdoneActModel)modelMap.get("model");
							Map<String,Object> nodeMapper = (Map<String,Object>)modelMap.get("nodeMapper");
							JdoneActNode node = (JdoneActNode)nodeMapper.get(task.getNodeMark());
							map.put("actModelName", model.getModelName());
							map.put("actKey", model.getModelMark());
							map.put("nodeName", node.getActNodeName());
							map.put("nodeMark", node.getNodeMark());
						}catch (Exception e) {}
						if(map != null){
							dataList.add(map);
						}
						break;
					}
				}
			}
			return dataList;
		} catch (Exception e) {
			throw new ProgramException("获取用户可批量处理的流程待办消息失败",e);
		}
	}

	/**
	 * 将流程待办消息数据按指定的分类Key归类保存到列表中
	 * @param msgMapList  消息对象Mapper列表 需包含(sjbh,sjmc,actKey,actModelName,nodeMark,nodeName)
	 * @param classifyKeys 分类Key，多个以逗号分隔，数据对象中不包含该Key时直接抛异常
	 * @return
	 */
	public static List<Map<String,Object>> batchProcessActMsgClassify(List<Map<String,Object>> msgMapList,String classifyKeys){
		List<Map<String,Object>> resultDataList = new ArrayList<Map<String,Object>>(0);
		if(msgMapList == null || msgMapList.size()==0){
			return resultDataList;
		}
		if(StringUtils.isEmpty(classifyKeys)){
			return resultDataList;
		}
		//classifyKeys 解析
		String[] classifyKeyArr = classifyKeys.split(",");
		for(String key : classifyKeyArr){//若不存在则直接抛异常
			// Only the first map is checked for the keys. Later maps missing a key contribute the
			// text null to their group key.
			if(!msgMapList.get(0).containsKey(key)){
				throw new ProgramException("可批量处理的流程待办消息归类异常：待分类的数据对象中不包含该属性:"+key);
			}
		}
		Map<String,Map<String,Object>> dataMapper = new HashMap<String,Map<String,Object>>(0);
		List<String> keyList = new ArrayList<>(0);
		for(Map<String,Object> data : msgMapList){
			String key = "";
			for(String classifyKey : classifyKeyArr){
				// Values are cast to String, so a non-String value throws ClassCastException.
				key += (String)data.get(classifyKey)+":";
			}
			// Removes the trailing colon. With keys actKey,nodeMark and values leave and audit,
			// the key goes from leave:audit: to leave:audit.
			key = key.substring(0,key.length()-1);
			// keyList records first-seen order, because the HashMap alone would return groups in
			// no fixed order.
			if(!keyList.contains(key)){
				keyList.add(key);
			}
			Map<String,Object> dataMap = dataMapper.get(key);
			if(dataMap == null){
				// Each group copies its header fields from the first map in that group. Later
				// members only join the children list.
				dataMap = new HashMap<String,Object>(0);
				dataMap.put("sjbh", data.get("sjbh"));
				dataMap.put("sjmc", data.get("sjmc"));
				dataMap.put("actKey", data.get("actKey"));
				dataMap.put("actModelName", data.get("actModelName"));
				dataMap.put("nodeMark", data.get("nodeMark"));
				dataMap.put("nodeName", data.get("nodeName"));
				dataMapper.put(key, dataMap);
			}
			List<Map<String,Object>> childList = (List<Map<String,Object>>)dataMap.get("children");
			if(childList == null){
				childList = new ArrayList<Map<String,Object>>(0);
				dataMap.put("children", childList);
			}
			childList.add(data);
		}
		for(String key : keyList){
			resultDataList.add(dataMapper.get(key));
		}
		return resultDataList;
	}
	
}
