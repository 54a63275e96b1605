/*
 * Stores SQL-script resources. Every script is also saved as a generic resource row of type "02"
 * and as the field rows derived from the script's output columns. Resource, script and fields
 * share one id, so the save, update and delete methods all work through that id. Field columns
 * come from DataSourceUtil.getScriptField run against the script's data source, and the script's
 * content decides whether fields are rebuilt on update. The int results are sums of row counts
 * from the calls made.
 */
package com.sydanex.jdone.modules.db.service.impl;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.db.dao.JdoneDBResScriptMapper;
import com.sydanex.jdone.modules.db.entity.JdoneDBResField;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;
import com.sydanex.jdone.modules.db.entity.JdoneDBResScript;
import com.sydanex.jdone.modules.db.entity.JdoneDBResource;
import com.sydanex.jdone.modules.db.entity.JdoneDBSource;
import com.sydanex.jdone.modules.db.service.JdoneDBResFieldService;
import com.sydanex.jdone.modules.db.service.JdoneDBResScriptService;
import com.sydanex.jdone.modules.db.service.JdoneDBResourceService;
import com.sydanex.jdone.modules.db.service.JdoneDBSourceService;
import com.sydanex.jdone.modules.db.util.DataSourceUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数据库SQL脚本
 *
 */
@Transactional
public class JdoneDBResScriptServiceImp extends BaseService<JdoneDBResScriptMapper, JdoneDBResScript> implements
		JdoneDBResScriptService {
	@Autowired
	private JdoneDBSourceService jdoneSourceService;
	
	@Autowired
	private JdoneDBResourceService jdoneResourceService;
	
	@Autowired
	private JdoneDBResFieldService jdoneFieldService;
	
	@Override
	public int saveScriptAndField(JdoneDBResScript resScript) {
		JdoneDBResource resource = setResource(resScript);
		// The new resource id is copied to the script below, and the script's id becomes the resId
		// of every field row.
		resource.setId(StringUtils.getGuid32());
		int i = jdoneResourceService.save(resource);
		//设置资源id
		resScript.setId(resource.getId());
		//保存SQL脚本
		i += baseDao.insert(resScript);
		//获取源sql脚本的返回字段并封装
		JdoneDBSource source = jdoneSourceService.findById(resScript.getSourceId());
		// The JDBC driver class name passed here is fixed to the MySQL driver, whatever the source
		// record holds.
		List<JdoneDBResField> fieldList = DataSourceUtil.getScriptField("com.mysql.jdbc.Driver", source, resScript.getScriptContent());
		try {
			// When no fields are returned, only the resource and script rows are counted in i.
			if (fieldList.size() > 0) {
				for (JdoneDBResField field : fieldList) {
					field.setResId(resScript.getId());
					field.setId(StringUtils.getGuid32());
					i += jdoneFieldService.save(field);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing as a RuntimeException lets the transaction roll back the resource and
			// script inserts made earlier in this call.
			throw new RuntimeException(e);
		}
		return i;
	}

	@Override
	public int updateScriptAndRes(JdoneDBResScript resScript) {
		// The previous content must be read before the update overwrites it, so that the old and
		// new scripts can be compared.
		JdoneDBResScript anaScript = baseDao.selectByPrimaryKey(resScript.getId());
		int i = baseDao.updateByPrimaryKey(resScript);
		// 如果sql脚本有变更，则调整相应的字段信息
		if (!anaScript.getScriptContent().equals(resScript.getScriptContent())) {
			// Old fields are deleted before the new ones are saved, so an edited script never
			// keeps columns it no longer returns.
			jdoneFieldService.deleteByResId(resScript.getId());
			//获取源sql脚本的返回字段并封装
			JdoneDBSource source = jdoneSourceService.findById(resScript.getSourceId());
			List<JdoneDBResField> fieldList = DataSourceUtil.getScriptField("com.mysql.jdbc.Driver", source,resScript.getScriptContent());
			try {
				if (fieldList.size() > 0) {
					for (JdoneDBResField field : fieldList) {
						field.setResId(resScript.getId());
						field.setId(StringUtils.getGuid32());
						i += jdoneFieldService.save(field);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		// 资源调整
		JdoneDBResource resource = setResource(resScript);
		i += jdoneResourceService.update(resource);
		return i;
	}

	@Override
	public int deleteScriptAndField(String id) {
		// One id removes the script, its resource row and all its fields.
		int i = baseDao.deleteByPrimaryKey(id);
		i += jdoneResourceService.deleteById(id);
		i += jdoneFieldService.deleteByResId(id);
		return i;
	}

	/**
	 * 构建资源表相关信息
	 * 
	 * @param resScript
	 * @return
	 */
	private JdoneDBResource setResource(JdoneDBResScript resScript) {
		JdoneDBResource resource = new JdoneDBResource();
		resource.setId(resScript.getId());
		resource.setSourceId(resScript.getSourceId());
		resource.setResName(resScript.getScriptName());
		resource.setResMark(resScript.getScriptMark());
		resource.setResDesc(resScript.getScriptDesc());
		// "02" marks a script resource, and JdoneDBResourceServiceImp uses this code to pick
		// script handling when it updates or deletes resources.
		resource.setResType("02");
		resource.setGroupId(resScript.getGroupId());
		return resource;
	}

	@Override
	public String testScript(JdoneDBResScript resScript) {
		JdoneDBSource source = jdoneSourceService.findById(resScript.getSourceId());
		String msg = "";
		// An unknown source yields an empty message instead of running the test.
		if (source != null) {
			msg = DataSourceUtil.testScript("com.mysql.jdbc.Driver", source,resScript.getScriptContent());
		}
		return msg;
	}

	@Override
	public int updateGroupScript(JdoneDBResGroup resGroup) {
		return baseDao.updateGroupScript(resGroup);
	}

}
