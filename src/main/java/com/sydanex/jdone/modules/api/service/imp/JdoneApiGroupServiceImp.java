/*
 * Service for API groups that builds list data for a tree view and forwards two lookups to the
 * group mapper. getInnerTreeData loads groups through the inherited findList and keeps those whose
 * apiType matches the requested kind. It reduces each kept group to a map holding its name and
 * mark.
 */
package com.sydanex.jdone.modules.api.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiGroupMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiGroup;
import com.sydanex.jdone.modules.api.service.JdoneApiGroupService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class JdoneApiGroupServiceImp extends BaseService<JdoneApiGroupMapper, JdoneApiGroup> implements JdoneApiGroupService{

	@Autowired
	private JdoneApiGroupMapper apiGroupMapper;
	
	@Override
	public List<Map<String, Object>> getInnerTreeData(String bs) {
		//初始化返回信息
		List<Map<String, Object>> result=new ArrayList<Map<String,Object>>(0);
		//查询全部接口组
		List<JdoneApiGroup>  apps= findList(null, null);
		// A null or empty load returns the new empty list, so callers never receive null.
		if(apps!=null&&apps.size()!=0) {
			// bs "1" selects apiType "01" and bs "2" selects "02"; any other bs, including null,
			// returns the empty list. Example: groups typed 01, 02, 01 with bs "1" give two maps.
			if("1".equals(bs)) {
				//将类型为01的接口组转化为map
				for(JdoneApiGroup group:apps) {
					if("01".equals(group.getApiType())	) {
						Map<String, Object> catMap=new HashMap<>(0);
						catMap.put("groupName", group.getGroupName());
						catMap.put("groupMark", group.getGroupMark());
						result.add(catMap);
					}
				}
			}
			if("2".equals(bs)) {
				//将类型为02的接口组转化为map
				for(JdoneApiGroup group:apps) {
					if("02".equals(group.getApiType())	) {
						Map<String, Object> catMap=new HashMap<>(0);
						catMap.put("groupName", group.getGroupName());
						catMap.put("groupMark", group.getGroupMark());
						result.add(catMap);
					}
				}
				return result;
			}
			return result;
		}else {
			//返回空列表
			return result;
		} 
	}
	
	/**
	 * 
	* @Title: findApiGroups 
	* @Description: 查询接口组
	* @param @param group
	* @param @return    设定文件 
	* @return List<JdoneApiGroup>    返回类型 
	* @throws
	 */
	@Override
	public List<JdoneApiGroup> findApiGroups(String group){
		return  apiGroupMapper.findApiGroups(group);
	}

	@Override
	public JdoneApiGroup findApiGroupMark(String mark) {
		return apiGroupMapper.findApiGroupMark(mark);
	}
	
}
