/*
 * Service contract for API call records that adds batch saving of a list to the base service typed
 * on its mapper and entity.
 */
package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogApiRecordMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogApiRecord;

import java.util.List;

/**
 * API调用记录Service
 */
public interface JdoneLogApiRecordService extends IBaseService<JdoneLogApiRecordMapper, JdoneLogApiRecord> {

	void saveBatch(List<JdoneLogApiRecord> dataList);
}
