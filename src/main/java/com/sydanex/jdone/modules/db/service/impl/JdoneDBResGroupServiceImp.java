/*
 * Builds a flat node list for a resource tree and keeps resources in step when a group changes its
 * data source. Each source becomes a root node. Each entry of the ZD_DB_RES_TYPE dictionary (first
 * page of up to 1000 codes) becomes a child of every source. Each group hangs under the node for
 * its source and resource type. Nodes point to their parent through the pid key.
 */
package com.sydanex.jdone.modules.db.service.impl;

import com.sydanex.framework.core.dic.DicCodeObj;
import com.sydanex.framework.core.dic.DicManager;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.db.dao.JdoneDBResGroupMapper;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;
import com.sydanex.jdone.modules.db.entity.JdoneDBSource;
import com.sydanex.jdone.modules.db.service.JdoneDBResGroupService;
import com.sydanex.jdone.modules.db.service.JdoneDBResourceService;
import com.sydanex.jdone.modules.db.service.JdoneDBSourceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 资源组管理
 *
 */
@Transactional
public class JdoneDBResGroupServiceImp extends BaseService<JdoneDBResGroupMapper, JdoneDBResGroup> implements
		JdoneDBResGroupService {

	@Autowired
	private JdoneDBSourceService jdoneSourceService;
	
	@Autowired
	private JdoneDBResourceService jdoneResService;
	
	@Autowired
	private DicManager dicManager;
	
	@Override
	public List<Map<String, Object>> getResGroupTree() {
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
		//查询资源分类
		List<DicCodeObj> resTypList = dicManager.getDicCodePageData("ZD_DB_RES_TYPE", 1, 1000).getData();
		//查询所有的资源源
		List<JdoneDBSource> sourceList = jdoneSourceService.findList(null,null);
		//查询所有资源组
		List<JdoneDBResGroup> groupList = baseDao.selectAll(null,null);
		List<String> idList = new ArrayList<String>();
		// A null or empty source list yields no nodes at all, because groups are added only under
		// listed sources.
		if(sourceList!=null && sourceList.size()>0){
			for(JdoneDBSource source:sourceList){
				Map<String, Object> sourceMap = new HashMap<String, Object>();
				sourceMap.put("id", source.getId());
				idList.add(source.getId());
				sourceMap.put("pid", null);
				sourceMap.put("name", source.getSourceName());
				mapList.add(sourceMap);
				
				if(resTypList!=null&&resTypList.size()>0){
					for(DicCodeObj resType:resTypList){
						Map<String, Object> resTypeMap = new HashMap<String, Object>();
						// The type node id is the source id joined to the dictionary code with no
						// separator. For example, source "S1" and code "01" give "S101", which is
						// the pid that a group of source S1 and resType 01 gets further down.
						resTypeMap.put("id", source.getId()+resType.getCode());
						resTypeMap.put("pid", source.getId());
						resTypeMap.put("name", resType.getName());
						resTypeMap.put("isParent", true);
						mapList.add(resTypeMap);
					}
				}
			}
		}
		
		if(groupList!=null && groupList.size()>0){
			for(JdoneDBResGroup group:groupList){
				// Groups whose source is not in the loaded list are left out, so no node refers to
				// a missing parent.
				if(idList.contains(group.getSourceId())){
					Map<String, Object> groupMap = new HashMap<String, Object>();
					groupMap.put("id", group.getId());
					groupMap.put("pid", group.getSourceId()+group.getResType());
					groupMap.put("name", group.getGroupName());
					mapList.add(groupMap);
				}
			}
		}
		return mapList;
	}
	
	/**
	 * The stored row must be read before the update, because comparing its old sourceId with the
	 * new one is the only way to detect a source change. Resources in the group are re-pointed
	 * only when the source changed.
	 */
	@Override
	public int updateGroupAndChild(JdoneDBResGroup resGroup) {
		//记下修改前的信息
		JdoneDBResGroup group = baseDao.selectByPrimaryKey(resGroup.getId());
		//更新组信息
		baseDao.updateByPrimaryKey(resGroup);
		//更新组时判断数据源id时候做了修改
		if(!group.getSourceId().equals(resGroup.getSourceId())){
			//处理组下面的资源的信息
			jdoneResService.updateGroupData(resGroup);
		}
		// The result is 0 whatever number of rows were updated.
		return 0;
	}

}
