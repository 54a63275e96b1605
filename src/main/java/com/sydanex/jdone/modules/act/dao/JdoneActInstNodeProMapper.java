/*
 * Declares the MyBatis queries over node transition records, JdoneActInstNodePro: single lookups
 * within an instance, a paged history list, and lists per user filtered by reminder message or
 * processing types. Each multi-argument method names its parameters with @Param so the mapped
 * statements can refer to them.
 */
package com.sydanex.jdone.modules.act.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface JdoneActInstNodeProMapper extends IBaseDao<JdoneActInstNodePro> {

    JdoneActInstNodePro findLastNodePro(@Param("instId") String instId, @Param("nodeId") String nodeId);
    
    /**
     * nodeIds goes in as an array under its own name, next to nextNodeId.
     */
    JdoneActInstNodePro findLastModelNodePro(@Param("instId") String instId,
    		@Param("nodeIds") String[] nodeIds, @Param("nextNodeId") String nextNodeId);

    /**
     * Returns one page as a MybatisPageDataResultSet; the pending-task filter is bound as param,
     * and orderBy is passed as a plain string.
     */
    MybatisPageDataResultSet<JdoneActInstNodePro> findProHisList(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize, @Param("param") JdoneActInstPendTask istTask, @Param("orderBy") String orderBy);

    JdoneActInstNodePro findFirstNodePro(@Param("instId") String  instId);

    List<JdoneActInstNodePro> findProInfoByMsg(@Param("rmdMsg") JdoneRmdMsg rmdMsg, @Param("userId") String userId);

    List<JdoneActInstNodePro> findProInfoByProType(@Param("userId") String userId, @Param("proTypeList") String[] proTypeList, @Param("bizType") String bizType);
    
    List<JdoneActInstNodePro> findProInfoByInstId(String id);
}
