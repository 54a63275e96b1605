/*
 * Saves SMS rows through the mapper's inherited operations and adds a batch insert that skips null
 * or empty lists.
 */
package com.sydanex.jdone.modules.rmd.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.rmd.dao.JdoneRmdMsgSmsMapper;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsgSms;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgSmsService;

import java.util.List;

public class JdoneRmdMsgSmsServiceImp extends BaseService<JdoneRmdMsgSmsMapper, JdoneRmdMsgSms>
		implements JdoneRmdMsgSmsService {
	@Override
	public void saveBatch(List<JdoneRmdMsgSms> dataList) {
		// Guarding here lets callers pass a list with no matches without issuing an empty insert.
		if (dataList != null && dataList.size() > 0) {
			baseDao.insertBatch(dataList);
		}
	}
}
