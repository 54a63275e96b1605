/*
 * Reads, updates and batch-deletes data-range records. When the updated record is a group, its old
 * mark is replaced with the new mark inside the group level of each record the mapper returns for
 * that level. Those records are saved in one batch after the main record is updated.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysDatarangeMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysDataRange;
import com.sydanex.jdone.modules.sys.service.JdoneSysDatarangeService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JdoneSysDatarangeServiceImp extends BaseService<JdoneSysDatarangeMapper, JdoneSysDataRange> implements
		JdoneSysDatarangeService {

	@Override
	public List<JdoneSysDataRange> findAllByName(String name) {
		return this.baseDao.findAllByName(name);
	}

	@Override
	public void updateRange(JdoneSysDataRange range) {
		JdoneSysDataRange m = this.findById(range.getId());
		List<JdoneSysDataRange> newGroups = new ArrayList<>();
		// Related records are rewritten before m.setMark runs because the replace needs the old
		// mark; e.g. old mark "a", new mark "b" turns level "x.a" into "x.b", and every occurrence
		// is replaced.
		if (m.getIsGroup() == 1) {
			List<JdoneSysDataRange> datarangeGroups = this.baseDao.findAllByLevel(m.getGroupLevel());
			for (JdoneSysDataRange sysgroup : datarangeGroups) {
				sysgroup.setGroupLevel(sysgroup.getGroupLevel().replace(m.getMark(), range.getMark()));
				newGroups.add(sysgroup);
			}
		}

		m.setName(range.getName());
		m.setMark(range.getMark());
		m.setOrderId(range.getOrderId());
		// The update time is always set to now rather than taken from the input.
		m.setUpdateTime(new Date());
		m.setIsEnableAuth(range.getIsEnableAuth());
		m.setIsEnableRange(range.getIsEnableRange());
		m.setUpdateUserId(range.getUpdateUserId());
		//防止数据范围为空，默认设置为当前用户
		m.setDefaultRange(StringUtils.isEmpty(range.getDefaultRange())? "user":range.getDefaultRange());
		this.update(m);

		// The batch runs only when related records were found, so a non-group update issues a
		// single write.
		if (newGroups.size() > 0) {
			this.baseDao.updateBatch(newGroups);
		}

	}

	@Override
	public void deleteBatch(String[] ids) {
		this.baseDao.deleteBatch(ids);

	}

}
