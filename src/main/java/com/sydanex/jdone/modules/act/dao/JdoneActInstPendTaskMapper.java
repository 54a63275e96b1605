/*
 * MyBatis mapper for pending-task records: lookup by process instance id, lookup by an example
 * task, and a paged search.
 */
package com.sydanex.jdone.modules.act.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;

import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface JdoneActInstPendTaskMapper extends IBaseDao<JdoneActInstPendTask> {

    JdoneActInstPendTask findByInstanceId(String actInstId);

    JdoneActInstPendTask findBizIdAndType(JdoneActInstPendTask procPendingTask);
    
    /**
     * The paged search takes a loose Map of filters under param and returns each row as a Map
     * rather than an entity.
     */
    MybatisPageDataResultSet<Map<String, Object>> selectByParamMap(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize,
    		@Param("param") Map<String, Object> param, @Param("orderBy") String orderBy);

}
