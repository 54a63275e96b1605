/*
 * Declares lookup and deletion of instances by act key, business id and business type, plus a
 * paged history query driven by a generic parameter map and an order clause.
 */
package com.sydanex.jdone.modules.act2.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act2.dao.JdoneAct2InstanceMapper;

import java.util.Map;

public interface JdoneAct2InstanceService extends IBaseService<JdoneAct2InstanceMapper, JdoneActInstance>{
    /**
     * Returns one instance, and the implementation forwards to the mapper's selectLastestInstance.
     */
    public abstract JdoneActInstance findLastestInstance(String actKey, String bizId, String bizType);

    public abstract void deleteInstance(String actKey, String bizId, String bizType);



    /**
     * 通过通用页面参数实现历史记录查询
     * @param page
     * @param rows
     * @param paramObject
     * @param orderBy
     * @return
     */
    public abstract PageDataResultSet<Map<String, Object>> getHistoryDataByParam(int page, int rows, Map<String, Object> paramObject, String orderBy);

}
