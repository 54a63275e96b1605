/*
 * Notice service whose behaviour comes wholly from BaseService.
 */
package com.sydanex.jdone.modules.info.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.info.dao.JdoneInfoNoticeMapper;
import com.sydanex.jdone.modules.info.entity.JdoneInfoNotice;
import com.sydanex.jdone.modules.info.service.JdoneInfoNoticeService;

/**
 * Generic arguments pick the notice mapper and entity, and no methods are added.
 */
public class JdoneInfoNoticeServiceImp extends BaseService<JdoneInfoNoticeMapper, JdoneInfoNotice>
		implements JdoneInfoNoticeService {

}
