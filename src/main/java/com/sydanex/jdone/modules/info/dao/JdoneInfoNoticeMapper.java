package com.sydanex.jdone.modules.info.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.info.entity.JdoneInfoNotice;

/**
 * 	信息通知表 
 * @ClassName:     JdoneInfoNoticeMapper
 */
public interface JdoneInfoNoticeMapper extends IBaseDao<JdoneInfoNotice> {

}
