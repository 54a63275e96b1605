/*
 * Handles /db/resource requests for resource records through JdoneDBResourceService. findById and
 * findPageList answer with JSON: the entity, or a map of "rows" and "total". resourceList,
 * resourceForm, save and delete return the resource list view name. Because delete is
 * @ResponseBody, its view name reaches the client as response text rather than a rendered page.
 */
package com.sydanex.jdone.modules.db.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.db.entity.JdoneDBResource;
import com.sydanex.jdone.modules.db.service.JdoneDBResourceService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 	资源Controller
 * </p>
 */
@Controller
@RequestMapping(value = "/db/resource")
public class DBResourceController {
	protected Logger logger = LoggerFactory.getLogger(DBResourceController.class);
	@Autowired
	private JdoneDBResourceService jdoneResourceService;
	
	/**
	 * 资源基本页面
	 * @return
	 */
	@RequestMapping(value = "/resourceList")
	public String resourceList(){
		return "jdone/db/resourceList";
	}
	
	/**
	 * 根据id查询一条资源信息
	 * @param resource
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/findById")
	@ResponseBody
	public JdoneDBResource get(JdoneDBResource resource,Model model){
		JdoneDBResource entity = null;
		if(resource != null){
			String id = resource.getId();
			if(StringUtils.isNotEmpty(id)){
				// The lookup runs only for an id that passes isNotEmpty; otherwise the handler
				// returns null.
				entity = jdoneResourceService.findById(id);
			}
		}
		return entity;
	}
	
	
	/**
	 * 新增、编辑资源信息
	 * @param resource
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/resourceForm")
	public String resourceForm(JdoneDBResource resource,Model model){
		model.addAttribute("resource", resource);
		return "jdone/db/resourceForm";
	}
	
	/**
	 * 根据条件分页显示 资源信息
	 * @param resource
	 * @param model
	 * @param page
	 * @param rows
	 * @return
	 */
	@RequestMapping(value = "/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneDBResource resource,Model model,int page, int rows){
		logger.info("ResourceController.findPageList.start!");
		Map<String, Object> result = new HashMap<String, Object>(0);
		// Both page and rows must be present because they are primitive ints. The response uses
		// the same rows/total map shape as the other paged endpoints.
		PageDataResultSet<JdoneDBResource> list = (PageDataResultSet<JdoneDBResource>) jdoneResourceService.getEntityPageData(page, rows, resource,null);
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}
	
	/**
	 * 保存资源信息
	 * @param resource
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/save")
	public String save(JdoneDBResource resource,Model model){
		// The id decides insert versus update, so a new record receives its id here from
		// StringUtils.getGuid32 before save is called.
		if(StringUtils.isNotEmpty(resource.getId())){
			jdoneResourceService.update(resource);
		} else {
			resource.setId(StringUtils.getGuid32());
			jdoneResourceService.save(resource);
		}
		// Renders the list view directly, with no redirect and no success flag, so any exception
		// from the service propagates to Spring.
		return "jdone/db/resourceList";
	}
	
	/**
	 * 删除资源
	 * @param resource
	 * @return
	 */
	@RequestMapping(value = "/delete")
	@ResponseBody
	public String delete(JdoneDBResource resource){
		// Comma-joined ids are deleted one at a time, e.g. "a,b" calls deleteById("a") and then
		// deleteById("b"). Both branches return the same view name as the response text.
		String[] ids = resource.getId().split(",");
		if(ids.length > 0){
			for(String id : ids){
				jdoneResourceService.deleteById(id);
			}
			return "jdone/db/resourceList";
		} else {
			return "jdone/db/resourceList";
		}
	}
	
}
