package com.sydanex.jdone.modules.info.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.info.dao.JdoneInfoNoticeMapper;
import com.sydanex.jdone.modules.info.entity.JdoneInfoNotice;

/**
 *	信息通知表
 * @ClassName:     JdoneInfoNoticeService
 */
public interface JdoneInfoNoticeService extends IBaseService<JdoneInfoNoticeMapper, JdoneInfoNotice> {

}
