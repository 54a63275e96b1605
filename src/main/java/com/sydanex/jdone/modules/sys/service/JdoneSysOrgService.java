/*
 * Service contract for organizations over the generic IBaseService. Besides single lookups by code
 * and by sysCode, it offers paged queries returning PageDataResultSet of either JdoneSysOrg
 * entities or string-keyed maps, list queries filtered by a parameter map with an orderBy string,
 * process-node lookups, date-range lookups, batch insert and sync updates. Every paged method
 * takes pageIndex and pageSize first and orderBy last.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysOrgMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface JdoneSysOrgService extends IBaseService<JdoneSysOrgMapper, JdoneSysOrg>
{

    /**
     * The filter is passed as a JdoneSysOrg entity rather than an id.
     */
    public void deleteByParam(JdoneSysOrg entity);


    /**
     * Takes the same entity-style filter as deleteByParam but returns rows as string-keyed maps.
     */
    public List<Map<String, Object>> findByParam(JdoneSysOrg param);


    /**
     * Takes no arguments and returns nothing.
     */
    public void initSysCode();


    /**
     * Looks up by code; findBySysCode below looks up by the separate sysCode value.
     */
    public JdoneSysOrg findByCode(String code);


    public JdoneSysOrg findBySysCode(String sysCode);

    public int  saveAndSysCode(JdoneSysOrg jdoneSysOrg);


    /**
     *
     * 根据条件查询机构对应的regcode对应的机构
     *
     * @param params
     * @return
     */
    List<JdoneSysOrg> getRegCodeList(Map<String,Object> params);


    //批量插入
    public int insertByBatch(List<JdoneSysOrg> jdoneSysOrgs);


    //分页查询
    PageDataResultSet<JdoneSysOrg> getPageDataByMap(int pageIndex, int pageSize, Map<String, Object> paramsMap, String orderBy);

    /**
     * Filters pages by a code prefix and returns rows as maps rather than entities.
     */
    PageDataResultSet<Map<String,Object>> getPageDataByCodePrefix(int pageIndex, int pageSize, String codePrefix, String orderBy);

    /**
     * Same code-prefix paging with an added orgName filter.
     */
    PageDataResultSet<Map<String,Object>> getPageDataByCodePrefixAndOrgName(int pageIndex, int pageSize, String codePrefix,String orgName, String orderBy);
    // 查询列表
    public List<JdoneSysOrg> findList(Map<String, Object> paramsMap, String orderBy);

    /**
     * The flag string is passed along with the process, node and organization codes.
     */
    List<JdoneSysOrg> getProcessNextOrgList(String processId, String nodeId, String orgCode, String flag);

    /**
     * Takes a start and an end date; this variant filters by sysCode and the next by orgCode.
     */
    List<JdoneSysOrg>  findOrgByDateAndSysCode(java.util.Date startDate, java.util.Date endDate,String sysCode);
    List<JdoneSysOrg>  findOrgByDateAndCode(java.util.Date startDate, java.util.Date endDate,String orgCode);

    /**
     * Returns the child organizations of the given orgCode as a list.
     */
    List<JdoneSysOrg> getChildOrgListByCode(String orgCode);


    //按机构权限范围分页查询
    PageDataResultSet<JdoneSysOrg> getPerSysOrgByParam(int pageIndex, int pageSize, Map<String, Object> paramsMap, String orderBy);


    //将同步接口数据合并入机构信息
    void updateSyncJzOrgData(List<Map<String, Object>> orgMapList, String orgCodes);

    /**
     * 获取流程某节点经办机构List分页对象
     * @param processId
     * @param nodeId
     * @param orderBy
     * @return
     */
    PageDataResultSet<JdoneSysOrg> getActNodeProOrgPageData(int pageIndex, int pageSize,String processId, String nodeId,String orderBy);


    /**
     * 更新JdoneSysOrg信息(供数据同步)
     * @param modiEntity
     */
    int updateByPrimaryKeyForSync(JdoneSysOrg modiEntity);
}
