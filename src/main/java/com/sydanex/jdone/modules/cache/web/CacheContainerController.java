/*
 * Serves the web pages and JSON endpoints for managing cache container records, and keeps the
 * running cache containers in step with them. Create, edit, delete and enable/disable actions
 * first change the database through JdoneCacheContainerService. They then raise a distributed
 * CONTAINER_MANAGE_ADD or CONTAINER_MANAGE_RM event carrying the affected containers. The clear
 * action skips the database and empties the live container instance held by the
 * CacheContainerManager. Every JSON action returns a map with "success" and "msg" and reports
 * failures there instead of throwing.
 */
package com.sydanex.jdone.modules.cache.web;

import com.sydanex.framework.core.cache.container.CacheContainer;
import com.sydanex.framework.core.cache.container.CacheContainerManager;
import com.sydanex.framework.core.cache.container.CacheContainerManagerFactory;
import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.exception.BizDataException;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.event.devt.DistributeEventTrigger;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheConnector;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheContainer;
import com.sydanex.jdone.modules.cache.service.JdoneCacheConnectorService;
import com.sydanex.jdone.modules.cache.service.JdoneCacheContainerService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/cache/container")
public class CacheContainerController {

	@Autowired 
	private JdoneCacheContainerService containerService;
	@Autowired 
	private JdoneCacheConnectorService connectorService;
	
	@RequestMapping("/containerList")
	public ModelAndView containerList() {
		ModelAndView view = new ModelAndView("jdone/cache/container/containerList");
		return view;
	}
	
	@RequestMapping("/getContainerPageData")
	@ResponseBody
	public Map<String, Object> getContainerPageData(JdoneCacheContainer container,
			Integer page, Integer rows) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		// Round-trips the bound container through JSON so its property values become a plain map
		// of filter parameters keyed by property name.
		Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(container));
		PageDataResultSet<JdoneCacheContainer> list=containerService.getEntityPageData(page, rows, param, null);
		// The "rows"/"total" keys give the paged list shape the list page expects.
		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
	}
	@RequestMapping(value="/addorEditContainerForm",method=RequestMethod.GET)
	public  ModelAndView addorEditContainerForm(String id) throws Exception{
		ModelAndView view = new ModelAndView("jdone/cache/container/addorEditContainerForm");
		// Every connector is loaded so the form can offer them as choices, both when adding and
		// when editing.
		List<JdoneCacheConnector> connectors = connectorService.findList(null, null);
		view.addObject("connectors", connectors);
		// A non-empty id means edit mode, so the existing record is put in the model as "cont";
		// without an id the form opens empty.
		if(StringUtils.isNotEmpty(id)){
			JdoneCacheContainer container = containerService.findById(id);
			view.addObject("cont", container);
		}
		return view;
	}
	@RequestMapping(value="/saveContainer",produces="application/json")
	@ResponseBody
	public Map<String, Object> saveContainer(JdoneCacheContainer container){
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// 先根据连接器标识获取缓存类型
			Map<String,Object> paramMap = new HashMap<String, Object>();
			paramMap.put("mark", container.getConnMark());
			List<JdoneCacheConnector> connectors = connectorService.findList(paramMap, null);
			// The cache type is copied from the first connector whose mark matches; when none
			// matches, cacheType keeps whatever the request bound.
			if(connectors.size()>0)
			container.setCacheType(connectors.get(0).getCacheType());
			// A present id means update, so only the modify time is refreshed; otherwise a new
			// 32-character GUID and both timestamps are set before insert.
			if(StringUtils.isNotEmpty(container.getId())){
				container.setTjxgsj(new Date());
				containerService.update(container);
			}else{
				container.setId(StringUtils.getGuid32());
				container.setTjsj(new Date());
				container.setTjxgsj(new Date());
				containerService.save(container);
			}
			result.put("success", true);
			result.put("msg", "保存成功");
			// The event fires for every state except an explicit 0, so a null isEnable counts as
			// enabled; it fires only after a successful save, because an exception skips it.
			if(!Integer.valueOf(0).equals(container.getIsEnable())){
				DistributeEventTrigger.triggerEvent("CONTAINER_MANAGE_ADD", true, new Object[]{container});
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "保存失败");
		}
		return result;
	}
	//删除缓存容器
	@RequestMapping("/delcontainer")
	@ResponseBody
	public Map<String, Object> delcontainer(String rowsid) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		List<JdoneCacheContainer> containerList = new ArrayList<JdoneCacheContainer>(0);
		// rowsid is a comma-separated id list, e.g. "a,b" deletes a and b; ids with no record are
		// skipped.
		String id[] = rowsid.split(",");
		try {
			for (String containerId : id) {
				JdoneCacheContainer container = containerService.findById(containerId);
				if(container!=null){
					containerService.deleteById(containerId);
					// Only records that existed and were deleted are collected, and the removal
					// event below is sent outside the try. If a later delete throws, the
					// containers already deleted are still removed from the running caches while
					// the response reports failure.
					containerList.add(container);
				}
			}
			result.put("success", true);
			result.put("msg", "删除成功");
			
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "删除失败!");
		}
		//清除容器实例
		if(containerList.size()>0){
			DistributeEventTrigger.triggerEvent("CONTAINER_MANAGE_RM", true, new Object[]{containerList});
		}
		return result;
	}
	
	@RequestMapping("/startOrStop")
	@ResponseBody
	public Map<String, Object> startOrStop(String id){
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			JdoneCacheContainer container = containerService.findById(id);
			// Flips 1 to 0 and 0 to 1; any other value is left as is and saved unchanged. A
			// missing record or null flag throws here and is reported as a failure.
			if(container.getIsEnable() == 1){
				container.setIsEnable(0);
			}
			else if(container.getIsEnable() == 0){
				container.setIsEnable(1);
			}
			container.setTjxgsj(new Date());
			containerService.update(container);
			result.put("success", true);
			result.put("msg", "操作成功");
			// Enabling sends the container itself, while disabling wraps it in a one-element list,
			// the same payload shape delcontainer uses for the removal event.
			if(container.getIsEnable()==1){//启用缓存容器
				DistributeEventTrigger.triggerEvent("CONTAINER_MANAGE_ADD", true, new Object[]{container});
			}else{//停用缓存容器
				List<JdoneCacheContainer> containerList = new ArrayList<JdoneCacheContainer>(0);
				containerList.add(container);
				DistributeEventTrigger.triggerEvent("CONTAINER_MANAGE_RM", true, new Object[]{containerList});
			}
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "操作失败!");
		}
		return result;
	}
	@RequestMapping("/clear")
	@ResponseBody
	public Map<String, Object> clear(String id){
		Map<String, Object> result = new HashMap<String, Object>(0);
		// Success is assumed up front and overwritten by the catch, so any of the checks below
		// turns the reply into a failure that carries the exception text.
		result.put("success", true);
		result.put("msg", "清除成功");
		try {
			JdoneCacheContainer container = containerService.findById(id);
			if(container==null){
				throw new BizDataException("未找到对应的缓存容器信息");
			}
			CacheContainerManager cacheContainerManager = CacheContainerManagerFactory.getCacheContainerManager();
			if(cacheContainerManager==null){
				throw new ProgramException("缓存容器管理器未初始化！");
			}
			// The database record only supplies containerMark, which is the key for the live
			// instance in the manager.
			CacheContainer cacheContainer = cacheContainerManager.getCacheContainer(container.getContainerMark());
			if(cacheContainer==null){
				throw new ProgramException("在缓存容器管理器中未找到对应的容器实例！");
			}
			cacheContainer.clear();
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "清除失败:" + e.getMessage());
		}
		return result;
	}
}
