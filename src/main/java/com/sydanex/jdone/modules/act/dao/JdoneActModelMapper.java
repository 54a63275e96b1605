/*
 * MyBatis mapper for process models, adding a single lookup by model mark.
 */
package com.sydanex.jdone.modules.act.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.act.entity.JdoneActModel;

public interface JdoneActModelMapper extends IBaseDao<JdoneActModel>{
    JdoneActModel findByMark(String modelMark);
    
}
