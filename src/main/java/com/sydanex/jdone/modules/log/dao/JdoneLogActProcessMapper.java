package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.log.entity.JdoneLogActProcess;

import org.springframework.stereotype.Repository;

/**
 * 工作流执行过程DAO接口
 *
 */
@Repository
public interface JdoneLogActProcessMapper extends IBaseDao<JdoneLogActProcess> {
    
}
