/*
 * Serves workflow models: looks one up by its mark, and flattens all groups and models into tree
 * nodes. Groups are roots with pid "0", and each model sits under the group whose mark equals its
 * groupMark.
 */
package com.sydanex.jdone.modules.act.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.act.dao.JdoneActModelMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActGroup;
import com.sydanex.jdone.modules.act.entity.JdoneActModel;
import com.sydanex.jdone.modules.act.service.JdoneActGroupService;
import com.sydanex.jdone.modules.act.service.JdoneActModelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class JdoneActModelServiceImp extends BaseService<JdoneActModelMapper, JdoneActModel> implements JdoneActModelService {

	@Autowired
	private JdoneActGroupService jdoneActGroupService;
	
	@Override
	public List<Map<String, Object>> getTreeData() {
		List<Map<String,Object>> mapList = new ArrayList<Map<String,Object>>(0);
		List<JdoneActModel> list =this.baseDao.selectAll(null,null);
		addTreeData(mapList, list);
		return mapList;
	}
	
	/**
	 * Groups are added first, then models. A model's pid is its groupMark, matched against the
	 * group entries' ids, so a model whose group is missing is still listed. Only groups get
	 * isParent, and only models get a mark key.
	 */
	private void addTreeData(List<Map<String, Object>> mapList, List<JdoneActModel> list){
		List<JdoneActGroup> groupList = jdoneActGroupService.findList(null, null);

		if(groupList!=null&&groupList.size()>0) {
			for (JdoneActGroup actGroup:groupList) {
				Map<String,Object> entityMap = new HashMap<>();
				entityMap.put("id", actGroup.getGroupMark());
				entityMap.put("pid", "0");
				entityMap.put("isParent", true);
				entityMap.put("name",actGroup.getGroupName());
				mapList.add(entityMap);
			}
		}
		if(list!=null&&list.size()>0) {
			for (JdoneActModel actModel:list) {
				Map<String,Object> roleMap = new HashMap<>();
				roleMap.put("id", actModel.getId());
				roleMap.put("pid", actModel.getGroupMark());
				roleMap.put("name", actModel.getModelName());
				roleMap.put("mark", actModel.getModelMark());
				mapList.add(roleMap);
			}
		}
		
	}

	/**
	 * Delegates to the mapper's lookup by model mark.
	 */
	@Override
	public JdoneActModel findByMark(String modelMark) {
		return this.baseDao.findByMark(modelMark);
	}	
}
