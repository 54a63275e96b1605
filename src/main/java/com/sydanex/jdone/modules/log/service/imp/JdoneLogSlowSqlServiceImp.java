/*
 * Stores and pages slow SQL log records through the baseDao mapper inherited from BaseService.
 * saveBatch hands the whole list to one insertBatch call, and selectByParamMap fetches a page and
 * converts it to the framework's generic page set.
 */
package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogSlowSqlMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowSql;
import com.sydanex.jdone.modules.log.service.JdoneLogSlowSqlService;

import java.util.List;
import java.util.Map;

/**
 * Service-实现类
 *
 */
public class JdoneLogSlowSqlServiceImp extends
        BaseService<JdoneLogSlowSqlMapper, JdoneLogSlowSql> implements
        JdoneLogSlowSqlService {

    @Override
    public void saveBatch(List<JdoneLogSlowSql> dataList) {
        this.baseDao.insertBatch(dataList);
    }

    @Override
    public PageDataResultSet<JdoneLogSlowSql> selectByParamMap(int page, int rows, Map<String, Object> paramObject,
                                                             String orderBy) {
        MybatisPageDataResultSet<JdoneLogSlowSql> mybatisPageData = this.baseDao
                .selectByParamMap(page, rows, paramObject, orderBy);
        // A null page from the mapper is returned as null rather than converted, so callers must
        // check for it.
        if (mybatisPageData == null) {
            return null;
        }
        return mybatisPageData.convert2PageDataResultSet();
    }
}
