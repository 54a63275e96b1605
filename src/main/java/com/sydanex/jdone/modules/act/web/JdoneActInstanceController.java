/*
 * Gives JSON access to workflow process instances: lookup by id or by business id and type, the
 * node list used to draw the process diagram, the start-time executing user for a process key, and
 * candidate approvers by role and department code. Each endpoint delegates to
 * JdoneActInstanceService and returns its result unchanged, apart from splitting the role string
 * in findApprovalUsers.
 */
package com.sydanex.jdone.modules.act.web;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act.service.JdoneActInstanceService;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程实例Controller
 * 
 */
@Controller
@RequestMapping("/act/actInstance")
public class JdoneActInstanceController{

	protected Logger	logger				= LoggerFactory.getLogger(JdoneActInstanceController.class);

    @Autowired
    private JdoneActInstanceService jdoneActInstanceService;

	/**
	 * 根据对象信息查询唯一对象数据
	 * @param inst
	 * @param model
	 * @return
	 */
    @RequestMapping("/findById")
    @ResponseBody
    public JdoneActInstance get(JdoneActInstance inst, Model model) {
        // Returns null, and so an empty body, when no id is bound; otherwise the service result is
        // returned as is.
        JdoneActInstance entity = null;
        if (inst != null) {
            String id = inst.getId();
            if (StringUtils.isNotEmpty(id)) {
                entity = jdoneActInstanceService.findById(id);
            }
        }
        return entity;
    }

    /**
     * 流程图
     * @param inst
     * @return
     */
    @RequestMapping(value="/getProcessPic", produces="application/json")
	@ResponseBody
	public List<JdoneActNode> getProcessPic(JdoneActInstance inst){
    	List<JdoneActNode> result = jdoneActInstanceService.getProcessPic(inst);
		return result;
	}

    /**
     * 获取流程启动执行用户
     * @param cmdObj
     * @return
     */
    @RequestMapping(value="/getProcessStratExecuteUser", produces="application/json")
	@ResponseBody
	public Map<String,Object> getProcessStratExecuteUser(NodeProcessCmdObj cmdObj){
    	Map<String,Object> result = new HashMap<>(0);
    	// Only the process key of the bound command object is used, and the service's map replaces
    	// the empty one created above.
    	result = jdoneActInstanceService.getProcessStratExecuteUser(cmdObj.getActKey());
		return result;
	}

    /**
     * 根据角色和部门编码查询审批用户
     * 多个角色用,号隔开
     * @param roles
     * @param sysCode
     * @return
     */
    @RequestMapping(value = "/findApprovalUsers",produces = "application/json")
    @ResponseBody
    public List<JdoneSysUser> findApprovalUsers(String roles,String sysCode){
    	// roles must not be null. "a,b" becomes ["a","b"], and whitespace around the commas is not
    	// trimmed.
    	String[] roleList = roles.split(",");
    	List<JdoneSysUser> result = jdoneActInstanceService.findApprovalUsers(roleList, sysCode);
    	return result;
    }


    /**
	 * 根据业务ID和业务类型查询流程实例
	 * @param inst
	 * @param model
	 * @return
	 */
    @RequestMapping("/getInstByBizIdAndType")
    @ResponseBody
    public List<JdoneActInstance> getInstByBizIdAndType(JdoneActInstance inst, Model model) {
    	// Null unless an instance was bound; otherwise it is every instance the service finds for
    	// that business id and type.
    	List<JdoneActInstance> entity = null;
        if (inst != null) {
        	entity = jdoneActInstanceService.findByBizIdAndType(inst);
        }
    	return entity;
    }

 }
