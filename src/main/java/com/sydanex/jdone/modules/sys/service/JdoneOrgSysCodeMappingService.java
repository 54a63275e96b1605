/*
 * Service contract for organization code mappings, extending the generic IBaseService with its
 * mapper and entity, and adding two lookups and a batch save.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneOrgSysCodeMappingMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneOrgSysCodeMapping;

import java.util.List;

public interface JdoneOrgSysCodeMappingService
    extends IBaseService<JdoneOrgSysCodeMappingMapper, JdoneOrgSysCodeMapping>
{


    /**
     * Returns a single mapping object, unlike findBySysCodeSuffix, which returns a list.
     */
    JdoneOrgSysCodeMapping findByOrgCode(String orgCode);

    /***
     *
     * @param srcSysCode ： 源系统编码
     * @param desSysCodeSuffix: 目标系统编码后缀
     * @return 返回的是一个机构编码映射List,而不是单一的机构编码
     */
    List<JdoneOrgSysCodeMapping>  findBySysCodeSuffix(String srcSysCode, String desSysCodeSuffix);


    /**
     * Takes the whole list in one call and returns nothing, so callers get no count of stored
     * rows.
     */
    void  saveBatch(List<JdoneOrgSysCodeMapping> rulesList);



}
