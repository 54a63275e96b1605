/*
 * Stores database-table resources, mirroring the script service but with resource type "01". Field
 * definitions arrive with the table as a list that is parsed into JdoneDBResField objects rather
 * than read from the database. findRefTable pages through the physical tables of a data source
 * after swapping the source id for its database name. The resource, table and fields share one
 * generated id, which the delete method relies on.
 */
package com.sydanex.jdone.modules.db.service.impl;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.db.dao.JdoneDBResTableMapper;
import com.sydanex.jdone.modules.db.entity.JdoneDBResField;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;
import com.sydanex.jdone.modules.db.entity.JdoneDBResTable;
import com.sydanex.jdone.modules.db.entity.JdoneDBResource;
import com.sydanex.jdone.modules.db.entity.JdoneDBSource;
import com.sydanex.jdone.modules.db.service.JdoneDBResFieldService;
import com.sydanex.jdone.modules.db.service.JdoneDBResTableService;
import com.sydanex.jdone.modules.db.service.JdoneDBResourceService;
import com.sydanex.jdone.modules.db.service.JdoneDBSourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数据库表和字段
 *
 */
@Transactional
public class JdoneDBResTableServiceImp extends BaseService<JdoneDBResTableMapper, JdoneDBResTable> implements
		JdoneDBResTableService {

	@Autowired
	private JdoneDBSourceService jdoneSourceService;
	
	@Autowired
	private JdoneDBResourceService jdoneResourceService;
	
	@Autowired
	private JdoneDBResFieldService jdoneFieldService;
	
	@Override
	public PageDataResultSet<JdoneDBResTable> findRefTable(int page,int rows,JdoneDBResTable resTable) {
		JdoneDBSource source = jdoneSourceService.findById(resTable.getSourceId());
		// The caller's resTable is modified here, so its sourceId holds the database name after
		// this call.
		resTable.setSourceId(source.getDbName());
		MybatisPageDataResultSet<JdoneDBResTable> mybatisPageData = baseDao.findRefTable(page,rows,resTable);
		if (mybatisPageData == null) {
            return null;
        }
        return mybatisPageData.convert2PageDataResultSet();
	}

	@Override
	public int saveTableAndField(JdoneDBResTable resTable) {
		//表基本信息设置
		JdoneDBResource resource = setResource(resTable);
		// The same generated id becomes the table id and every field's resId.
		resource.setId(StringUtils.getGuid32());
		//保存资源信息
		int i = jdoneResourceService.save(resource);
		resTable.setId(resource.getId());
		//保存表基本信息
		i += baseDao.insert(resTable);
		//将json集合转换成字段对象的集合
		try {
			// The fieldList value is turned into text with toString and parsed as a JSON list of
			// JdoneDBResField. A parse failure is rethrown as a RuntimeException, so the resource
			// and table inserts above are rolled back.
			List<JdoneDBResField> fieldList = JsonUtil.getListFromJsonString(resTable.getFieldList().toString(), JdoneDBResField.class);
			if(fieldList.size()>0){
				for(JdoneDBResField field:fieldList){
					field.setResId(resTable.getId());
					field.setId(StringUtils.getGuid32());
					i+= jdoneFieldService.save(field);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return i;
	}

	@Override
	public int updateTableAndRes(JdoneDBResTable resTable) {
		// Only the table and resource rows change here, and stored fields stay as they are.
		int i = baseDao.updateByPrimaryKey(resTable);
		// 资源调整
		JdoneDBResource resource = setResource(resTable);
		i += jdoneResourceService.update(resource);
		return i;
	}

	@Override
	public int deleteTableAndField(String id) {
		int i = baseDao.deleteByPrimaryKey(id);
		i += jdoneResourceService.deleteById(id);
		i += jdoneFieldService.deleteByResId(id);
		return i;
	}

	/**
	 * 构建资源表相关信息
	 * 
	 * @param resTable
	 * @return
	 */
	private JdoneDBResource setResource(JdoneDBResTable resTable) {
		JdoneDBResource resource = new JdoneDBResource();
		resource.setId(resTable.getId());
		resource.setSourceId(resTable.getSourceId());
		resource.setResName(resTable.getTableName());
		resource.setResMark(resTable.getTableMark());
		resource.setResDesc(resTable.getTableDesc());
		// "01" marks a table resource, the code on which JdoneDBResourceServiceImp chooses table
		// handling.
		resource.setResType("01");
		resource.setGroupId(resTable.getGroupId());
		return resource;
	}

	@Override
	public int updateGroupTable(JdoneDBResGroup resGroup) {
		return baseDao.updateGroupTable(resGroup);
	}




}
