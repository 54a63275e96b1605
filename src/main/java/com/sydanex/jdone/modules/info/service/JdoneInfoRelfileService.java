/*
 * Service contract for related-file rows whose paged list returns the framework's generic page
 * type, not the MyBatis one.
 */
package com.sydanex.jdone.modules.info.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.info.dao.JdoneInfoRelfileMapper;
import com.sydanex.jdone.modules.info.entity.JdoneInfoRelfile;

import java.util.Map;

/**
 *	信息相关文件数据库表
 * @ClassName:     JdoneInfoRelfileService
 */
public interface JdoneInfoRelfileService extends IBaseService<JdoneInfoRelfileMapper, JdoneInfoRelfile> {

    /**
     * Arguments pass unchanged to the mapper's selectListData, and the result may be null.
     */
    PageDataResultSet<Map<String, Object>> getListPageData(int pageNo, int pageSize, Object param, String orderBy);
}
