/*
 * Serves the cache business administration pages: a list view, paged grid data, an add/edit form
 * offering all containers, and JSON actions to save, delete, enable or disable, and clear a
 * business's cache. Save, delete and toggle write through the business service and then broadcast
 * a distributed event carrying the affected records. Clearing goes to CacheUtil with the stored
 * business type. The save, delete, toggle and clear actions answer with a success and msg map,
 * turning caught exceptions into a failure message.
 */
package com.sydanex.jdone.modules.cache.web;

import com.sydanex.framework.core.cache.CacheUtil;
import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.exception.BizDataException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.event.devt.DistributeEventTrigger;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheBiz;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheContainer;
import com.sydanex.jdone.modules.cache.service.JdoneCacheBizService;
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
@RequestMapping("/cache/biz")
public class CacheBizController {
	@Autowired
	private JdoneCacheBizService bizService;

	@Autowired
	private JdoneCacheContainerService containerService;

	/**
	 * 返回业务列表view
	 * 
	 * @return
	 */
	@RequestMapping("/bizList")
	public ModelAndView bizList() {
		ModelAndView view = new ModelAndView("jdone/cache/biz/bizList");
		return view;
	}

	/**
	 * 获取业务分页数据
	 * 
	 * @param biz
	 * @param page
	 * @param rows
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/getBizPageData")
	@ResponseBody
	public Map<String, Object> getBizPageData(JdoneCacheBiz biz, Integer page, Integer rows) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();

		// The bound entity is serialized to JSON and read back as a map, so its populated fields
		// become the query parameters for the paged lookup.
		Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(biz));

		PageDataResultSet<JdoneCacheBiz> list = bizService.getEntityPageData(page, rows, param, null);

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
	@RequestMapping(value = "/addorEditBizForm", method = RequestMethod.GET)
	public ModelAndView addorEditBizForm(String id) throws Exception {
		ModelAndView view = new ModelAndView("jdone/cache/biz/addorEditBizForm");
		// 获取容器信息
		List<JdoneCacheContainer> containers = containerService.findList(null, null);
		view.addObject("containers", containers);
		// A non-empty id puts the stored record in the model as biz for editing; without an id
		// only the containers are supplied.
		if (StringUtils.isNotEmpty(id)) {
			JdoneCacheBiz biz = bizService.findById(id);
			view.addObject("biz", biz);
		}
		return view;
	}

	/**
	 * 保存业务信息
	 * 
	 * @param biz
	 * @return
	 */
	@RequestMapping(value = "/saveBiz", produces = { "application/json" })
	@ResponseBody
	public Map<String, Object> saveBiz(JdoneCacheBiz biz) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// A non-empty id means update and only tjxgsj is stamped; otherwise the record is new
			// and gets an id from getGuid32 plus both tjsj and tjxgsj.
			if (StringUtils.isNotEmpty(biz.getId())) {
				biz.setTjxgsj(new Date());
				// 更新信息
				bizService.update(biz);
			} else {
				biz.setId(StringUtils.getGuid32());
				biz.setTjsj(new Date());
				biz.setTjxgsj(new Date());
				// 保存信息
				bizService.save(biz);
			}
			result.put("success", true);
			result.put("msg", "保存成功");
			// 触发保存
			DistributeEventTrigger.triggerEvent("CACHE_BIZ_MANAGE_ADD", true, new Object[] { biz });
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "保存失败");
		}
		return result;
	}

	/**
	 * 删除业务信息
	 * 
	 * @param rowsid
	 * @return
	 */
	@RequestMapping("/delBiz")
	@ResponseBody
	public Map<String, Object> delBiz(String rowsid) {
		Map<String, Object> result = new HashMap<String, Object>(0);

		List<JdoneCacheBiz> bizList = new ArrayList<JdoneCacheBiz>(0);
		// 获取要删除的id
		String[] id = rowsid.split(",");
		try {
			// 循环删除
			for (String bizId : id) {
				JdoneCacheBiz biz = bizService.findById(bizId);
				if (biz != null) {
					bizService.deleteById(bizId);
					bizList.add(biz);
				}
			}
			result.put("success", true);
			result.put("msg", "删除成功");
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "删除失败!");
		}

		// The removal event fires whenever at least one record was deleted, even if a later
		// deletion failed and the reply reports failure.
		if (bizList.size() > 0) {
			// 触发删除
			DistributeEventTrigger.triggerEvent("CACHE_BIZ_MANAGE_RM", true, new Object[] { bizList });
		}
		return result;
	}

	@RequestMapping("/startOrStop")
	@ResponseBody
	public Map<String, Object> startOrStop(String id) {
		Map<String, Object> result = new HashMap<String, Object>(0);

		try {
			JdoneCacheBiz biz = bizService.findById(id);
			// 在启用与停用之间切换
			if (biz.getIsEnable() == 1) {
				biz.setIsEnable(0);
			} else if (biz.getIsEnable() == 0) {
				biz.setIsEnable(1);
			}
			biz.setTjxgsj(new Date());
			bizService.update(biz);
			result.put("success", true);
			result.put("msg", "操作成功");

			// 触发启停动作
			DistributeEventTrigger.triggerEvent("CACHE_BIZ_MANAGE_ADD", true, new Object[] { biz });
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "操作失败!");
		}
		return result;
	}

	/**
	 * 清空缓存
	 * 
	 * @param id
	 * @return
	 */
	@RequestMapping("/clear")
	@ResponseBody
	public Map<String, Object> clear(String id) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		// The reply starts as success and is overwritten only on an exception, e.g. "清除失败:"
		// followed by the not-found message when the id matches nothing.
		result.put("success", true);
		result.put("msg", "清除成功");
		try {
			JdoneCacheBiz biz = bizService.findById(id);
			if (biz == null) {
				throw new BizDataException("未找到对应的业务缓存信息");
			}
			// The cache is cleared by the stored record's business type, not by the request id.
			CacheUtil.clear(biz.getBizType());
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "清除失败:" + e.getMessage());
		}
		return result;
	}
}
