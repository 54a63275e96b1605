package com.sydanex.jdone.modules.info.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.info.entity.JdoneInfoNoticeCat;

/**
 * 	信息通知分类表 
 * @ClassName:     JdoneInfoNoticeCatMapper
 */
public interface JdoneInfoNoticeCatMapper extends IBaseDao<JdoneInfoNoticeCat> {

}
