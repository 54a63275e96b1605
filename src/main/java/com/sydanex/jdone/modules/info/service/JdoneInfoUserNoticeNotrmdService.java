package com.sydanex.jdone.modules.info.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.info.dao.JdoneInfoUserNoticeNotrmdMapper;
import com.sydanex.jdone.modules.info.entity.JdoneInfoUserNoticeNotrmd;

/**
 *	信息用户通知不再提示表
 * @ClassName:     JdoneInfoUserNoticeNotrmdService
 */
public interface JdoneInfoUserNoticeNotrmdService extends IBaseService<JdoneInfoUserNoticeNotrmdMapper, JdoneInfoUserNoticeNotrmd> {

}
