/*
 * Spring MVC controller under /act/actGroup that renders the group list and form views and exposes
 * JSON endpoints to look up, page, list, save and delete groups. Request parameters bind into a
 * JdoneActGroup that carries either the id or the filter fields. Every data endpoint delegates to
 * the injected JdoneActGroupService. Save and delete report a success flag and message map instead
 * of letting exceptions reach the caller.
 */
package com.sydanex.jdone.modules.act.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.act.entity.JdoneActGroup;
import com.sydanex.jdone.modules.act.service.JdoneActGroupService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/act/actGroup")
public class JdoneActGroupController {
	
	/**
	 * 日志对象
	 */
	protected Logger logger = LoggerFactory.getLogger(JdoneActGroupController.class);

    @Autowired
    private JdoneActGroupService jdoneActGroupService;


    /**
     * 跳转到群组列表页面
     */
    @RequestMapping(value = "/actGroupList")
    public String sourceList(){
        return "jdone/act/jdoneActGroupList";
    }


    /**
     * 根据id获取群组
     */
    @RequestMapping(value = "/findById")
    @ResponseBody
    public JdoneActGroup get(JdoneActGroup actGroup,Model model) {
        // Stays null when either the bound group or its id is null or empty, so the service is
        // only queried with a real id.
        JdoneActGroup entity = null;
        if(actGroup != null){
            String id = actGroup.getId();
            if(StringUtils.isNotEmpty(id)){
                entity = jdoneActGroupService.findById(id);
            }
        }
        return entity;
    }


    /**
     * 跳转到表单页面
     */
    @RequestMapping(value = "/actGroupForm")
    public String actGroupForm(JdoneActGroup actGroup,Model model) {
        // The bound group goes to the form view unchanged, so any fields sent with the request
        // prefill the form.
        model.addAttribute("actGroup",actGroup);
        return "jdone/act/jdoneActGroupForm";
    }

    /**
     * 分页查询
     */
    @RequestMapping(value = "/findPageList")
    @ResponseBody
    public Map<String, Object> findPageList(JdoneActGroup actGroup, Model model,int page,int rows) {
        logger.info("JdoneActGroupController.findPageList.start!");
        Map<String, Object> result = new HashMap<String, Object>( 0 );
        // The page and rows request parameters are passed straight through, and the bound group's
        // fields act as the query filter.
        PageDataResultSet<JdoneActGroup> list = jdoneActGroupService.getEntityPageData(page, rows, actGroup,"");
        // The response has two keys: the current page's records under rows and the overall match
        // count under total.
        result.put( "rows",list.getData());
        result.put( "total",list.getTotal());
        return result;
    }

    /**
     * 查询所有
     */
    @RequestMapping("/findAll")
    @ResponseBody
    public List<JdoneActGroup> findAll(JdoneActGroup actGroup, Model model) {
        return jdoneActGroupService.findList(actGroup, null);
    }

    /**
     * 保存：有id则更新，否则生成id后新增
     */
    @RequestMapping(value = "/save", produces = "application/json")
    @ResponseBody
    public Map<String, Object> save(JdoneActGroup actGroup, Model model) {

        Map<String, Object> result = new HashMap<String, Object>( 0 );
        try {
            // A null or empty id marks a new record, so a fresh id from getGuid32 is assigned
            // before insert; any other id is treated as an update.
            if(StringUtils.isNotEmpty(actGroup.getId())){
                jdoneActGroupService.update(actGroup);
            }else{
                actGroup.setId(StringUtils.getGuid32());
                jdoneActGroupService.save(actGroup);
            }
            result.put( "success", true );
            result.put( "msg","保存成功");
        } catch (Exception e) {
            // Any service exception is caught here, so the caller still gets a map with success
            // false.
            e.printStackTrace();
            result.put( "success", false );
            result.put( "msg","保存失败");
        }

        return result;
    }


    /**
     * 删除数据，id以逗号分隔
     */
    @RequestMapping(value = "/delete", produces = "application/json")
    @ResponseBody
    public Map<String, Object> delete(JdoneActGroup actGroup) {

        Map<String, Object> result = new HashMap<String, Object>( 0 );
        try {
            // For example, an id of "a,b,c" yields three ids that are deleted one at a time; a
            // null id throws here and is reported as a failed delete.
            String[] ids = actGroup.getId().split( "," );
            if(ids.length>0){
                for(String id:ids){
                    jdoneActGroupService.deleteById(id);
                }
            }
            result.put( "success", true );
            result.put( "msg", "删除成功" );
        } catch (Exception e) {
            e.printStackTrace();
            result.put( "success", false );
            result.put( "msg", "删除失败" );
        }

        return result;
    }
}
