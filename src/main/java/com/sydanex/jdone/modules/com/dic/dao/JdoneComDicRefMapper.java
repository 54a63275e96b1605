/*
 * MyBatis mapper for reference dictionary rows; all operations come from IBaseDao.
 */
package com.sydanex.jdone.modules.com.dic.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicRef;

public interface JdoneComDicRefMapper extends IBaseDao<JdoneComDicRef>{

}
