/*
 * Declares the service for notice confirmation records, adding to the generic base service a
 * single-record lookup by message id and recMark value.
 */
package com.sydanex.jdone.modules.rmd.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.rmd.dao.JdoneRmdNoticeConfirmMapper;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNoticeConfirm;

public interface JdoneRmdNoticeConfirmService extends IBaseService<JdoneRmdNoticeConfirmMapper, JdoneRmdNoticeConfirm> {

    JdoneRmdNoticeConfirm selectByMsgIdAndRecMark(String msgId, String recMark);
}
