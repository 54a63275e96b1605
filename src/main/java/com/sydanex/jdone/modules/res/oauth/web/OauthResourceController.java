/*
 * Spring MVC controller that manages OAuth resources arranged as a tree and linked by group id.
 * Page handlers return views. The two form handlers split a resource's dotted mark into a parent
 * prefix and a last segment so the form can edit only the segment. The tree endpoint builds ztree
 * nodes, either for every resource or, when a name is searched, for the matches plus all their
 * ancestors and descendants. The JSON endpoints page, save and delete resources, and report
 * failures as messages instead of throwing.
 */
package com.sydanex.jdone.modules.res.oauth.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResource;
import com.sydanex.jdone.modules.res.oauth.service.JdoneOauthClientService;
import com.sydanex.jdone.modules.res.oauth.service.JdoneOauthResourceService;
import com.sydanex.jdone.modules.sys.entity.ZtreeData;
import com.sydanex.jdone.modules.sys.util.ParamUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/res/oauth/resource")
public class OauthResourceController {
	
	/**
	 * Shared by the JSON endpoints to log an exception before its message is put into the response
	 * map.
	 */
	private static Logger logger = LoggerFactory.getLogger(OauthResourceController.class);
	
	@Autowired
	private JdoneOauthResourceService resourceService;
	
	@Autowired
	private JdoneOauthClientService clientService;
	
	 /**
     * 资源管理页
     * @param request
     * @return
     */
    @RequestMapping("/resourceGroupList")
    public ModelAndView resourceGroupList(HttpServletRequest request,HttpServletResponse response) {
        return new ModelAndView("jdone/res/oauth/resourceGroupList");
    }
    
    /**
     * 资源管理页
     * @param request
     * @return
     */
    @RequestMapping("/resourceList")
    public ModelAndView resourceList(HttpServletRequest request) {
    	Map<String,Object> model = new HashMap<String,Object>();
    	// pid and mark are passed to the view unchanged; mark is exposed as markLevel, which
    	// findPageList later reads back as a filter.
    	String pid = request.getParameter("pid");
    	String mark = request.getParameter("mark");
    	model.put("pid", pid);
    	model.put("markLevel", mark);
        return new ModelAndView("jdone/res/oauth/resourceList", model);
    }
	
    
    /**
     * 授权资源详细页
     * @param request
     * @return
     */
    @RequestMapping("/resourceGroupForm")
    public ModelAndView resourceGroupForm(HttpServletRequest request) {
    	String id = request.getParameter("id");
    	if(StringUtils.isNotEmpty(id)){
    		JdoneOauthResource resource = resourceService.findById(id);
    		request.setAttribute("resource", resource);
    		
    		//对标识进行拆分
    		String mark = resource.getMark();
    		// The dot is escaped because split takes a regex. Example: "a.b.c" yields cmark "c"
    		// and pmark "a.b", stored as "a.b." with the trailing dot. A mark with no dot keeps
    		// the whole mark as cmark and sets no pmark.
    		String[] markArr = mark.split("\\.");
    		String cmark = mark;
    		if(markArr.length > 1){
    			cmark = markArr[markArr.length-1];
    			// lastIndexOf finds the final ".c" occurrence. For "x.c.c" that is index 3, so
    			// pmark is "x.c".
    			String pmark = mark.substring(0, mark.lastIndexOf("." + cmark));
    			request.setAttribute("pmark", pmark+".");
    		}
    		request.setAttribute("cmark", cmark);
    	}
    	
    	// When pid is given, the parent resource's own mark overwrites any pmark derived from id
    	// above.
    	String pid = request.getParameter("pid");
    	if(StringUtils.isNotEmpty(pid)){
    		JdoneOauthResource presource = resourceService.findById(pid);
    		String pmark = presource.getMark();
    		request.setAttribute("pmark", pmark+".");
    	}
        return new ModelAndView("jdone/res/oauth/resourceGroupForm");
    }
    
    
    /**
     * 授权资源详细页
     * @param request
     * @return
     */
    @RequestMapping("/resourceForm")
    public ModelAndView resourceForm(HttpServletRequest request) {
    	// Same mark splitting as resourceGroupForm, but the values go into the model map instead
    	// of request attributes.
    	String id = request.getParameter("id");
    	Map<String,Object> model = new HashMap<String,Object>();
    	if(StringUtils.isNotEmpty(id)){
    		JdoneOauthResource resource = resourceService.findById(id);
    		model.put("resource", resource);
    		
    		//对标识进行拆分
    		String mark = resource.getMark();
    		String[] markArr = mark.split("\\.");
    		String cmark = mark;
    		if(markArr.length > 1){
    			cmark = markArr[markArr.length-1];
    			String pmark = mark.substring(0, mark.lastIndexOf("." + cmark));
    			model.put("pmark", pmark+".");
    		}
    		model.put("cmark", cmark);
    	}
    	
    	
    	String pid = request.getParameter("pid");
    	if(StringUtils.isNotEmpty(pid)){
    		JdoneOauthResource presource = resourceService.findById(pid);
    		String pmark = presource.getMark();
    		model.put("pmark", pmark+".");
    	}
    	// pid is put into the model even when it is null, so the view always receives the key.
    	model.put("pid", pid);
        return new ModelAndView("jdone/res/oauth/resourceForm",model);
    }
    
    
    @RequestMapping("/getResourceTree")
    @ResponseBody
    public List<ZtreeData> getResourceTree(HttpServletRequest request) {
        List<JdoneOauthResource> resourceList = new ArrayList<JdoneOauthResource>();
        List<String> pers = new ArrayList<String>();
        // The set merges resources reached from several matches. Deduplication depends on
        // JdoneOauthResource's equals and hashCode.
        Set<JdoneOauthResource> resSet = new HashSet<JdoneOauthResource>();
        String name = request.getParameter("name");
        String notInClient = request.getParameter("notInClient");
        if (StringUtils.isNotEmpty(name)) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("name", name);
            param.put("notInClient", notInClient);
            // Matches are ordered by tjsj desc. The second query clears name but keeps
            // notInClient, giving the candidate list used for the parent and child walks.
            List<JdoneOauthResource> list = resourceService.findList(param,"tjsj desc");
            param.put("name", null);
            List<JdoneOauthResource> all = resourceService.findList(param,null);
            Set<String> resIsChild = new HashSet<String>();
            for (JdoneOauthResource mres : list) {
                //查询父节点
                resSet.addAll(addParentMenus(mres, null,resIsChild, all));
                //查询子节点
                resSet.addAll(addChildMenus(mres.getId(), null,all));
            }
            resourceList.addAll(resSet);
            for (JdoneOauthResource res : resourceList) {
                pers.add(res.getId());
            }
        } else {
        	Map<String, Object> param = new HashMap<String, Object>();
        	param.put("notInClient", notInClient);
            resourceList = resourceService.findList(param,null);
        }
        // Collections.sort needs JdoneOauthResource to be Comparable, so the tree is built in that
        // natural order.
        Collections.sort(resourceList);
        List<ZtreeData> permissionResourceTree = ParamUtil.getPermissionResourceTree(resourceList, pers,false);
        return permissionResourceTree;
    }
    
    /**
     * Adds resource to the shared set, then climbs one level at a time. A resource whose groupId
     * is empty or "-1" is a root, and its id goes into resourceIsChilnd. The recursive call's
     * return value is unused because the same set is mutated.
     */
    public Set<JdoneOauthResource> addParentMenus(JdoneOauthResource resource, Set<JdoneOauthResource> presource,Set<String> resourceIsChilnd, List<JdoneOauthResource> all) {
        if (presource == null) {
            presource = new HashSet<JdoneOauthResource>();
        }
        presource.add(resource);
        if (StringUtils.isNotEmpty(resource.getGroupId())&&!"-1".equals(resource.getGroupId())) {
            String Pid = "";
            // The parent id is read from the entry in all that has the same id; if several match,
            // the last one wins. If none matches, Pid stays "" and findById is called with it.
            for(JdoneOauthResource m : all){
                if(resource.getId().equals(m.getId())){
                    Pid = m.getGroupId();
                }
            }
            JdoneOauthResource me = resourceService.findById(Pid);
            presource.add(me);
            // Ancestors accumulate in presource. Example: C(group B), B(group A), A(group "-1")
            // adds C, B, A, then records A's id as a root.
            addParentMenus(me, presource,resourceIsChilnd, all);
            return presource;
        }else{
            //标识该节点没有父节点
            resourceIsChilnd.add(resource.getId());
        }
        return presource;
    }


    /**
     * Depth-first walk over the in-memory list. Each resource whose groupId equals id is added,
     * then its own children are searched. Example: A→B→C called with A adds B, then C.
     */
    public Set<JdoneOauthResource> addChildMenus(String id,Set<JdoneOauthResource> cresource, List<JdoneOauthResource> resources) {
        if(cresource==null){
            cresource = new HashSet<JdoneOauthResource>();
        }
        for(JdoneOauthResource me : resources){
            if(id.equals(me.getGroupId())){
                cresource.add(me);
                addChildMenus(me.getId(), cresource,resources);
            }
        }
        return cresource;
    }
	
	
	   /**
     * 分页查询授权资源
     * @param request
     * @param resource
     * @param page
     * @param rows
     * @return
     */
    @RequestMapping(value = "/findPageList")
    @ResponseBody
    public Map<String, Object> findPageList(HttpServletRequest request , JdoneOauthResource resource, int page, int rows) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
        	String markLevel = request.getParameter("markLevel");
            // The bound resource is turned into a parameter map by a JSON round trip, so its
            // non-excluded fields become query filters alongside markLevel.
            Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(resource));
            param.put("markLevel", markLevel);
            PageDataResultSet<JdoneOauthResource> resultSet = resourceService.getEntityPageData(page, rows, param, "tjsj desc");
            List<JdoneOauthResource> data = resultSet.getData();
            long total = resultSet.getTotal();
            result.put("total", total);
            result.put("rows", data);
        } catch (Exception e) {
        	// On failure, only errorMsg is returned, with no total or rows keys.
        	logger.error("查询授权资源失败",e);
        	result.put("errorMsg", e.getMessage());
        }
        return result;
    }
    
    /**
     * 保存/更新授权资源
     * @param request
     * @param resource
     * @return
     */
    @RequestMapping(value = "/saveResource")
    @ResponseBody
    public Map<String, Object> saveResource(HttpServletRequest request , JdoneOauthResource resource) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
        	// An empty id marks a new resource; any other value is treated as an edit.
        	String id = resource.getId();
        	SessionUser sessionUser = WebContext.getSessionUser();
        	// The modifier's id card is set on both create and edit, while the creator's is set
        	// only on create.
        	resource.setTjxgrSfzh(sessionUser.getIdCard());
        	if(StringUtils.isEmpty(id)){
        		resource.setTjrSfzh(sessionUser.getIdCard());
        		//新增
        		resourceService.saveResource(resource);
        		// Uses the id read back from resource after saving, so the client scope update
        		// targets the newly stored resource.
        		clientService.updateClientResScopeAuth(resource.getId());
        	}else{
        		//编辑
        		String pmark = request.getParameter("pmark");
        		// On edit, the form submits only the last mark segment. The parent prefix is
        		// prepended, e.g. "a.b." + "c" becomes "a.b.c". New resources are saved with the
        		// mark exactly as submitted.
        		if(StringUtils.isNotEmpty(pmark)){
        			resource.setMark(pmark + resource.getMark());
        		}
        		resourceService.updateResource(resource);
        	}
            result.put("msg", "保存成功");
            result.put("success", true);
        } catch (Exception e) {
        	logger.error("保存资源失败",e);
        	result.put("success",false);
            result.put("msg", "保存失败：" + e.getMessage());
        }
        return result;
    }
    
    /**
     * 删除单条／多条资源
     * @param request
     * @return
     */
    @RequestMapping(value = "/deleteResourceById")
    @ResponseBody
    public Map<String, Object> deleteResourceById(HttpServletRequest request) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
        	String id = request.getParameter("id");
        	if(StringUtils.isNotEmpty(id)){
        		// Ids arrive comma-separated. A missing or empty id skips deletion but still
        		// reports success.
        		String[] ids = id.split(",");
        		resourceService.deleteBatch(ids);
        	}
            result.put("msg", "删除成功");
            result.put("success", true);
        } catch (Exception e) {
        	logger.error("删除失败",e);
        	result.put("success",false);
            result.put("msg", "删除失败：" + e.getMessage());
        }
        return result;
    }
    

}
