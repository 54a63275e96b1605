/*
 * Base persistence for sent message records, with paged filtered lookup and batch insert.
 */
package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.log.entity.JdoneLogMsgKafkaSend;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Kafka发送消息Mapper接口
 * 
 *
 */
public interface JdoneLogMsgKafkaSendMapper extends IBaseDao<JdoneLogMsgKafkaSend> {
    /**
     * pageNo and pageSize select the page, param carries filter values by name and orderBy the
     * sort text, all bound under these names in the mapped SQL.
     */
    public MybatisPageDataResultSet<JdoneLogMsgKafkaSend> selectByParamMap(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize,
                                                                           @Param("param") Map<String, Object> param, @Param("orderBy") String orderBy);

    void insertBatch(List<JdoneLogMsgKafkaSend> logs);
}
