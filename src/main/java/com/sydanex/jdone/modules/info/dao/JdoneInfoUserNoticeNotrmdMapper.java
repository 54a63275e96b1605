package com.sydanex.jdone.modules.info.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.info.entity.JdoneInfoUserNoticeNotrmd;

/**
 * 	信息用户通知不再提示表 
 * @ClassName:     JdoneInfoUserNoticeNotrmdMapper
 */
public interface JdoneInfoUserNoticeNotrmdMapper extends IBaseDao<JdoneInfoUserNoticeNotrmd> {

}
