package com.sydanex.jdone.modules.info.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.info.dao.JdoneInfoRelfileCatMapper;
import com.sydanex.jdone.modules.info.entity.JdoneInfoRelfileCat;

/**
 *	相关文件类型表
 * @ClassName:     JdoneInfoRelfileCatService
 */
public interface JdoneInfoRelfileCatService extends IBaseService<JdoneInfoRelfileCatMapper, JdoneInfoRelfileCat> {

}
