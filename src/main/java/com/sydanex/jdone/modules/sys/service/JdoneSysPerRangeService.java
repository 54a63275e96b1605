/*
 * Service contract for permission ranges over the generic IBaseService, adding a save and a delete
 * that both work on many ranges in one call.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysPerRangeMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPerRange;

import java.util.List;

public interface JdoneSysPerRangeService extends IBaseService<JdoneSysPerRangeMapper, JdoneSysPerRange> {

	/**
	 * ridsStr and oids arrive as plain strings, while the ranges themselves come as a list.
	 */
	public void saveRange(String ridsStr, String oids, List<JdoneSysPerRange> list);

	public void deleteRanges(String oids, String[] aryRidAndRangValue);
}
