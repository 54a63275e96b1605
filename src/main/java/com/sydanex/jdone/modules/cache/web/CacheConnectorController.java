/*
 * Serves the cache connector administration pages: a list view, paged grid data, an add/edit form,
 * JSON save and delete actions, and a live connection test. Save and delete write through the
 * connector service and then broadcast a distributed event with the affected records. The test
 * looks up the runtime connector instance by the record's mark through the connector manager
 * factory, runs its test, and writes the outcome back to the record's cacheStatus. In that field 0
 * marks a working connector and 1 a failing one.
 */
package com.sydanex.jdone.modules.cache.web;

import com.sydanex.framework.core.cache.connector.CacheConnector;
import com.sydanex.framework.core.cache.connector.CacheConnectorManager;
import com.sydanex.framework.core.cache.connector.CacheConnectorManagerFactory;
import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.obj.ResultReturnT;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.event.devt.DistributeEventTrigger;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheConnector;
import com.sydanex.jdone.modules.cache.service.JdoneCacheConnectorService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/cache/connector")
public class CacheConnectorController {
	@Autowired
	private JdoneCacheConnectorService connectorService;

	@RequestMapping("/connectorList")
	public ModelAndView cconnectorList() {
		ModelAndView view = new ModelAndView("jdone/cache/connector/connectorList");

		return view;
	}

	@RequestMapping("/getConnectorPageData")
	@ResponseBody
	public Map<String, Object> getConnectorPageData(JdoneCacheConnector connector, Integer page, Integer rows)
			throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();

		// The entity's populated fields, after a JSON round trip into a map, become the paged
		// query parameters.
		Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(connector));

		PageDataResultSet<JdoneCacheConnector> list = connectorService.getEntityPageData(page, rows, param, null);

		map.put("rows", list.getData());
		map.put("total", list.getTotal());
		return map;
	}

	/**
	 * 新增或编辑的form表单页面
	 * 
	 * @param id 传入id值时为编辑
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/addorEditConnectorForm", method = RequestMethod.GET)
	public ModelAndView addorEditConfigForm(String id) throws Exception {
		ModelAndView view = new ModelAndView("jdone/cache/connector/addorEditConnectorForm");
		// With a non-empty id the stored connector is exposed to the form as cont; otherwise the
		// form opens empty.
		if (StringUtils.isNotEmpty(id)) {
			JdoneCacheConnector connector = connectorService.findById(id);
			view.addObject("cont", connector);
		}
		return view;
	}

	/**
	 * 保存连接器信息
	 * 
	 * @param connector
	 * @return
	 */
	@RequestMapping(value = "/saveConnector", produces = { "application/json" })
	@ResponseBody
	public Map<String, Object> saveConnector(JdoneCacheConnector connector) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			if (StringUtils.isNotEmpty(connector.getId())) {
				connector.setTjxgsj(new Date());
				// 更新信息
				connectorService.update(connector);
			} else {
				connector.setId(StringUtils.getGuid32());
				connector.setTjsj(new Date());
				connector.setTjxgsj(new Date());
				// New connectors start with cacheStatus 0, the normal state, until a connection
				// test says otherwise.
				connector.setCacheStatus(0);
				// 保存信息
				connectorService.save(connector);
			}
			result.put("success", true);
			result.put("msg", "保存成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "保存失败");
			// The early return means the event below fires only after a successful save; since the
			// trigger is outside the try, its exceptions leave the handler instead of becoming a
			// failure reply.
			return result;
		}

		// 触发保存信息
		DistributeEventTrigger.triggerEvent("CONNECTOR_MANAGE_ADD", true, new Object[] { connector });
		return result;
	}

	@RequestMapping("/delConnector")
	@ResponseBody
	public Map<String, Object> delConnector(String rowsid) {
		Map<String, Object> result = new HashMap<String, Object>(0);

		List<JdoneCacheConnector> connectorList = new ArrayList<JdoneCacheConnector>(0);
		// 获取要删除的id
		String[] id = rowsid.split(",");
		try {
			// 循环删除
			for (String connectorId : id) {
				JdoneCacheConnector connector = connectorService.findById(connectorId);
				if (connector != null) {
					connectorService.deleteById(connectorId);
					connectorList.add(connector);
				}
			}
			result.put("success", true);
			result.put("msg", "删除成功");
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "删除失败!");
		}

		// Records deleted before a failure are still announced, because the event depends only on
		// the list being non-empty.
		if (connectorList.size() > 0) {
			// 触发删除信息
			DistributeEventTrigger.triggerEvent("CONNECTOR_MANAGE_RM", true, new Object[] { connectorList });
		}
		return result;
	}

	@RequestMapping("/testCacheService")
	@ResponseBody
	public Map<String, Object> testCacheService(HttpServletRequest request) {
		Map<String, Object> result = new HashMap<>();
		String id = request.getParameter("id");
		// Each check returns a failure reply at once: missing id, unknown connector record,
		// uninitialized manager, then no runtime instance for the record's mark.
		if (StringUtils.isEmpty(id)) {
			result.put("success", false);
			result.put("msg", "检测失败，请选择对应的连接器！");
			return result;
		}
		JdoneCacheConnector connector = connectorService.findById(id);
		if (connector == null) {
			result.put("success", false);
			result.put("msg", "检测失败，未找到对应的连接器信息！");
			return result;
		}
		CacheConnectorManager cacheConnectorManager = CacheConnectorManagerFactory.getcacheConnectorManager();
		if (cacheConnectorManager == null) {
			result.put("success", false);
			result.put("msg", "检测失败，连接器管理未初始化！");
			return result;
		}
		CacheConnector cacheConnector = cacheConnectorManager.getCacheConnector(connector.getMark());
		if (cacheConnector == null) {
			result.put("success", false);
			result.put("msg", "检测失败，在连接器管理器中未找到对应的连接器实例！");
			return result;
		}

		ResultReturnT<String> rt = cacheConnector.test();
		// Only result code 200 counts as a working connection; any other code reports failure with
		// the connector's message.
		if (rt.getCode() == 200) {
			result.put("success", true);
			result.put("msg", "服务正常！");
			// 连接器判断连接正常，需连接器记录为正常
			if (connector.getCacheStatus() == 1) {
				connector.setCacheStatus(0);
				connector.setTjxgsj(new Date());
				connectorService.update(connector);
			}
		} else {
			result.put("success", false);
			result.put("msg", "服务异常：" + rt.getMsg());

			// 连接器判断连接异常，需连接器记录为异常
			if (connector.getCacheStatus() == 0) {
				connector.setCacheStatus(1);
				connector.setTjxgsj(new Date());
				connectorService.update(connector);
			}
		}

		return result;
	}
}
