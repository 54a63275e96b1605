/*
 * Stores resource ranges by replacing the whole set for one resource, then clears the range cache
 * for that resource type so later reads are rebuilt from the table.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.core.SysResRangeManager;
import com.sydanex.jdone.modules.sys.dao.JdoneSysPerRangeMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPerRange;
import com.sydanex.jdone.modules.sys.service.JdoneSysPerRangeService;

import java.util.List;

public class JdoneSysPerRangeServiceImp extends BaseService<JdoneSysPerRangeMapper, JdoneSysPerRange> implements JdoneSysPerRangeService {

    @Override
    public void saveRange(String resType, String resMark, List<JdoneSysPerRange> rangeList) {
        // Deleting first makes the save a full replace; a null or empty list leaves the resource
        // with no ranges.
        baseDao.deleteRanges(resType, resMark);
        if (rangeList != null && rangeList.size() > 0) {
            baseDao.saveBatch(rangeList);
        }
        SysResRangeManager.getInstance().resetCache(resType);
    }

    @Override
    public void deleteRanges(String resType, String[] rangeIdsArr) {
        baseDao.deleteRanges(resType, rangeIdsArr);
        SysResRangeManager.getInstance().resetCache(resType);
    }
}
