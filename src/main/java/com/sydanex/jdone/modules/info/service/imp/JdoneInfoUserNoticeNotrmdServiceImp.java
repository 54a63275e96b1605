/*
 * Service for JdoneInfoUserNoticeNotrmd rows, whose behaviour comes wholly from BaseService.
 */
package com.sydanex.jdone.modules.info.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.info.dao.JdoneInfoUserNoticeNotrmdMapper;
import com.sydanex.jdone.modules.info.entity.JdoneInfoUserNoticeNotrmd;
import com.sydanex.jdone.modules.info.service.JdoneInfoUserNoticeNotrmdService;

/**
 * Generic arguments bind its mapper and entity, and with an empty body every method used is
 * inherited.
 */
public class JdoneInfoUserNoticeNotrmdServiceImp extends BaseService<JdoneInfoUserNoticeNotrmdMapper, JdoneInfoUserNoticeNotrmd>
		implements JdoneInfoUserNoticeNotrmdService {

}
