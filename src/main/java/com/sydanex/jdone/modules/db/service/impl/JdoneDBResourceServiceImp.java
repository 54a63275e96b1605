/*
 * Keeps the generic resource rows in step with their type-specific table and script rows, choosing
 * between them by resource type "01" (table) or "02" (script). Group source changes and source
 * deletion both go through here.
 */
package com.sydanex.jdone.modules.db.service.impl;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.db.dao.JdoneDBResourceMapper;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;
import com.sydanex.jdone.modules.db.entity.JdoneDBResource;
import com.sydanex.jdone.modules.db.service.JdoneDBResScriptService;
import com.sydanex.jdone.modules.db.service.JdoneDBResTableService;
import com.sydanex.jdone.modules.db.service.JdoneDBResourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数据库资源
 *
 */
@Transactional
public class JdoneDBResourceServiceImp extends BaseService<JdoneDBResourceMapper, JdoneDBResource> implements
		JdoneDBResourceService {
	@Autowired
	private JdoneDBResTableService jdoneResTableService;
	
	@Autowired
	private JdoneDBResScriptService jdoneResScriptService;
	
	/**
	 * All resources of the group are updated first, then either the table rows or the script rows.
	 * A group with any other resType updates only the resource rows.
	 */
	@Override
	public void updateGroupData(JdoneDBResGroup resGroup) {
		// 更新同组下所有资源的数据源id
		baseDao.updateGroupRes(resGroup);
		// 资源分类为01时更新表的数据源id，为02时更新脚本的数据源id
		if ("01".equals(resGroup.getResType())) {
			jdoneResTableService.updateGroupTable(resGroup);
		} else if ("02".equals(resGroup.getResType())) {
			jdoneResScriptService.updateGroupScript(resGroup);
		}
	}
	
	@Override
	public int deleteBySourceId(String sourceId) {
		JdoneDBResource resource = new JdoneDBResource();
		resource.setSourceId(sourceId);
		// The entity passed acts as a filter, so only resources of this sourceId are selected.
		List<JdoneDBResource> resourceList = baseDao.selectAll(resource, null);
		if(resourceList!=null&&resourceList.size()>0){
			for(JdoneDBResource res:resourceList){
				// 先删除资源表
				baseDao.deleteByPrimaryKey(res.getId());
				// deleteTableAndField and deleteScriptAndField also delete the resource row by the
				// same id, which is already gone by that point.
				if("01".equals(res.getResType())){
					 // 删除表和字段
					 jdoneResTableService.deleteTableAndField(res.getId());	 
				}else if("02".equals(res.getResType())){
					 // 删除SQL脚本和字段
					 jdoneResScriptService.deleteScriptAndField(res.getId());
				}
			}
		}
		// The result is the number of resources found, not the number of rows deleted.
		return resourceList==null?0:resourceList.size();
	}

}
