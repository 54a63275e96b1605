/*
 * Looks up a notice confirmation row by notice id and receiver mark, delegating straight to the
 * mapper on top of the inherited base operations.
 */
package com.sydanex.jdone.modules.rmd.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.rmd.dao.JdoneRmdNoticeConfirmMapper;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNoticeConfirm;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdNoticeConfirmService;

public class JdoneRmdNoticeConfirmServiceImp extends BaseService<JdoneRmdNoticeConfirmMapper, JdoneRmdNoticeConfirm> implements JdoneRmdNoticeConfirmService {

	@Override
	public JdoneRmdNoticeConfirm selectByMsgIdAndRecMark(String noticeId, String recieverMark) {
		// Returns whatever the mapper yields for the pair, with no extra handling.
		return baseDao.selectByMsgIdAndRecMark(noticeId, recieverMark);
	}

}
