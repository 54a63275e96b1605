/*
 * Reads, updates and batch-deletes operation records. Updating a group record replaces its old
 * mark with the new mark in the group level of each related record the mapper finds, and those
 * records are saved in one batch after the main record.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysOperationMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOperation;
import com.sydanex.jdone.modules.sys.service.JdoneSysOperationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JdoneSysOperationServiceImp extends BaseService<JdoneSysOperationMapper, JdoneSysOperation> implements
		JdoneSysOperationService {

	@Override
	public List<JdoneSysOperation> findAllByName(String name) {
		return this.baseDao.findAllByName(name);
	}

	@Override
	public void updateOperation(JdoneSysOperation operation) {
		JdoneSysOperation m = this.findById(operation.getId());
		List<JdoneSysOperation> newGroups = new ArrayList<>();
		// The old mark is read here before setMark replaces it; e.g. old "op1", new "op2" turns
		// level "g.op1" into "g.op2", and every occurrence is replaced.
		if (m.getIsGroup() == 1) {
			List<JdoneSysOperation> dataoperationGroups = this.baseDao.findAllByLevel(m.getGroupLevel());
			for (JdoneSysOperation sysgroup : dataoperationGroups) {
				sysgroup.setGroupLevel(sysgroup.getGroupLevel().replace(m.getMark(), operation.getMark()));
				newGroups.add(sysgroup);
			}
		}

		m.setName(operation.getName());
		m.setMark(operation.getMark());
		m.setOrderId(operation.getOrderId());
		m.setUpdateTime(new Date());
		m.setIsEnableAuth(operation.getIsEnableAuth());
		m.setIsEnableRange(operation.getIsEnableRange());
		// No default range is set in this update; only these seven fields, update time included,
		// change before the save.
		m.setUpdateUserId(operation.getUpdateUserId());

		this.update(m);

		// The batch runs only when related records exist, so a non-group update writes once.
		if (newGroups.size() > 0) {
			this.baseDao.updateBatch(newGroups);
		}

	}

	@Override
	public void deleteBatch(String[] ids) {
		this.baseDao.deleteBatch(ids);

	}

}
