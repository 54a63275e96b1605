package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.log.entity.JdoneLogDiskSpaceUsage;

/**
 * 磁盘空间占用Mapper接口
 *
 */
public interface JdoneLogDiskSpaceUsageMapper extends IBaseDao<JdoneLogDiskSpaceUsage> {

    /**
     * 根据服务地址查询 磁盘空间占用信息
     * @param IP 服务地址
     * @return  磁盘空间占用信息
     */
    JdoneLogDiskSpaceUsage findByIp(String IP);

}
