package com.sydanex.jdone.modules.db.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.db.entity.JdoneDBSource;

import java.util.List;

/**
 * 功能：数据库资源库_数据资源源表<br>
 */
public interface JdoneDBSourceMapper extends IBaseDao<JdoneDBSource> {

    /**
     * 初始化启动查找可用的资源源
     * @return
     */
    List<JdoneDBSource> selectAllEnable();

    /**
     * 根据标识获取DBSource
     * @param sourceMark
     * @return
     */
    JdoneDBSource findByMark(String sourceMark);
}
