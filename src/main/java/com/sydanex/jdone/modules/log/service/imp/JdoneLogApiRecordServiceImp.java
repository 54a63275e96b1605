package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogApiRecordMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogApiRecord;
import com.sydanex.jdone.modules.log.service.JdoneLogApiRecordService;

import java.util.List;

/**
 * API调用记录Service-实现类
 */
public class JdoneLogApiRecordServiceImp extends BaseService<JdoneLogApiRecordMapper, JdoneLogApiRecord> implements JdoneLogApiRecordService {

	@Override
	public void saveBatch(List<JdoneLogApiRecord> dataList) {
		if (dataList != null && dataList.size() > 0) {
			this.baseDao.insertBatch(dataList);
		}
	}
}
