/*
 * Stores and pages slow transaction log records through the baseDao mapper inherited from
 * BaseService, in the same way as the slow SQL service. saveBatch inserts the list in one call,
 * and selectByParamMap converts the mapper's page result to the framework's generic page set.
 */
package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogSlowTransactionMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowTransaction;
import com.sydanex.jdone.modules.log.service.JdoneLogSlowTransactionService;

import java.util.List;
import java.util.Map;

/**
 * Service-实现类
 *
 */
public class JdoneLogSlowTransactionServiceImp
        extends
        BaseService<JdoneLogSlowTransactionMapper, JdoneLogSlowTransaction>
        implements JdoneLogSlowTransactionService {

    @Override
    public void saveBatch(List<JdoneLogSlowTransaction> dataList) {
        this.baseDao.insertBatch(dataList);
    }

    @Override
    public PageDataResultSet<JdoneLogSlowTransaction> selectByParamMap(int page, int rows, Map<String, Object> paramObject,
                                                                       String orderBy) {
        // This method does no paging arithmetic of its own: page, rows, the filter map and orderBy
        // go to the mapper as given, and a null result is returned as null.
        MybatisPageDataResultSet<JdoneLogSlowTransaction> mybatisPageData = this.baseDao
                .selectByParamMap(page, rows, paramObject, orderBy);
        if (mybatisPageData == null) {
            return null;
        }
        return mybatisPageData.convert2PageDataResultSet();
    }
}
