/*
 * Looks up groups: most methods pass filters to the mapper, while getInnerTreeData loads every
 * group, filters it by business mark in memory, and turns each match into an id and name map.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysGroupMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysGroup;
import com.sydanex.jdone.modules.sys.service.JdoneSysGroupService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class JdoneSysGroupServiceImp extends BaseService<JdoneSysGroupMapper, JdoneSysGroup> implements
		JdoneSysGroupService {

	@Autowired
	private JdoneSysGroupMapper sysGroupMapper;

	@Override
	public List<Map<String, Object>> getInnerTreeData(String bizMark) {
		List<Map<String, Object>> result = new ArrayList<>(0);
		// Loads all groups unfiltered; a null or empty result returns an empty list, and since
		// bizMark.equals is called, a null bizMark throws NullPointerException once any group
		// exists.
		List<JdoneSysGroup> apps = this.findList(null, null);
		if (apps == null || apps.size() == 0) {
			return result;
		}

		for (JdoneSysGroup group : apps) {
			if (bizMark.equals(group.getBizMark())) {
				// Each match becomes a map with keys "groupName" and "id", kept in the order
				// findList returned them.
				Map<String, Object> catMap = new HashMap<>(0);
				catMap.put("groupName", group.getGroupName());
				catMap.put("id", group.getId());
				result.add(catMap);
			}
		}
		return result;
	}

	@Override
	public List<JdoneSysGroup> findBizMark(String bizMark) {

		// Uses the separately injected sysGroupMapper rather than the inherited baseDao, although
		// both have the JdoneSysGroupMapper type.
		return this.sysGroupMapper.findBizMark(bizMark);
	}

	@Override
	public List<JdoneSysGroup> findByLikeGroupName(String name) {
		return this.baseDao.findByLikeGroupName(name);
	}

	@Override
	public List<JdoneSysGroup> findByResType_AuthMark(String resType, String authMark) {
		return this.baseDao.findByResType_AuthMark(resType, authMark);
	}
}
