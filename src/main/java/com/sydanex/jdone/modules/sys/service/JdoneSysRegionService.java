/*
 * Service contract for regions over the generic IBaseService, adding deletion and querying that
 * both take a JdoneSysRegion entity as the filter.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysRegionMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRegion;

import java.util.List;
import java.util.Map;

public interface JdoneSysRegionService extends IBaseService<JdoneSysRegionMapper, JdoneSysRegion> {

    public void deleteByParam(JdoneSysRegion entity);


    /**
     * Results come back as string-keyed maps rather than JdoneSysRegion entities.
     */
    public List<Map<String, Object>> findByParam(JdoneSysRegion param);
}
