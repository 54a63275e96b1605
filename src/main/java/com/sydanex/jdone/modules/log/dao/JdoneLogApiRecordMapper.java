/*
 * Base persistence for API call records, plus insertBatch for writing a list of them through one
 * mapper call.
 */
package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.log.entity.JdoneLogApiRecord;

import java.util.List;

/**
 * 接口调用信息Mapper接口
 * 
 *
 */
public interface JdoneLogApiRecordMapper extends IBaseDao<JdoneLogApiRecord> {

    void insertBatch(List<JdoneLogApiRecord> logs);

}
