package com.sydanex.jdone.modules.info.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.info.entity.JdoneInfoRelfileCat;

/**
 * 	相关文件类型表 
 * @ClassName:     JdoneInfoRelfileCatMapper
 */
public interface JdoneInfoRelfileCatMapper extends IBaseDao<JdoneInfoRelfileCat> {

}
