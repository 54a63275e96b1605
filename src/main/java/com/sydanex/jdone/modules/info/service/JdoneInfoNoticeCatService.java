package com.sydanex.jdone.modules.info.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.info.dao.JdoneInfoNoticeCatMapper;
import com.sydanex.jdone.modules.info.entity.JdoneInfoNoticeCat;

/**
 *	信息通知分类表
 * @ClassName:     JdoneInfoNoticeCatService
 */
public interface JdoneInfoNoticeCatService extends IBaseService<JdoneInfoNoticeCatMapper, JdoneInfoNoticeCat> {

}
