/*
 * Reads and deletes notice recipient rows by message id, delegating each call to the mapper. The
 * deletes pass on the mapper's returned count to the caller.
 */
package com.sydanex.jdone.modules.rmd.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.rmd.dao.JdoneRmdNoticeObjMapper;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNoticeObj;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdNoticeObjService;

import java.util.List;

public class JdoneRmdNoticeObjServiceImp extends BaseService<JdoneRmdNoticeObjMapper, JdoneRmdNoticeObj> implements JdoneRmdNoticeObjService {

	@Override
	public List<JdoneRmdNoticeObj> selectNoticeAndObj(String msgId) {
		return baseDao.selectNoticeAndObj(msgId);
	}

	/**
	 * One delete filters by message id and receiver type; the other below takes only the message
	 * id.
	 */
	@Override
	public int deleteByMsgId(String msgId, String recieverType) {
		return baseDao.deleteByMsgId(msgId, recieverType);
	}

	@Override
	public int deleteByObjMsgId(String msgId) {
		return baseDao.deleteByObjMsgId(msgId);
	}

}
