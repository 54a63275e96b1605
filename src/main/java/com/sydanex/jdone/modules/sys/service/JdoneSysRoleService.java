/*
 * Service contract for roles over the generic IBaseService. It adds lookups by role kind, by code
 * and by organization level, tree data as string-keyed maps, batch insert, paged and listed
 * queries filtered by a parameter map, and admin filtering by level. The level is passed as a
 * string to the list lookups and as an int to both tree methods.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.dao.JdoneSysRoleMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;

import java.util.List;
import java.util.Map;

public interface JdoneSysRoleService extends IBaseService<JdoneSysRoleMapper, JdoneSysRole> {

    /**
     * Looks up by role kind id, while findRolesByRoleKind_Code looks up by kind code.
     */
    public List<JdoneSysRole> findRolesByRoleKindId(String roleKindId);

    public void deleteByParam(JdoneSysRole entity);


    public List<Map<String, Object>> findByParam(JdoneSysRole param);

    /**
     * roleKindCodes is a single string while searchCodes is a list.
     */
    List<JdoneSysRole>   findRolesByRoleKind_Code(String roleKindCodes, List<String> searchCodes);

    /**
     * Combines the string level filter of findListByLevel with a role kind code.
     */
    List<JdoneSysRole>  findListByLevel_RoleKind(String orgLeve, String roleKindCode);

    /**
     * searchCodes here is a single string, unlike the list parameter of findRolesByRoleKind_Code.
     */
    List<JdoneSysRole> findRolesByCode(String searchCodes);

    List<JdoneSysRole> findListByLevel(String orgLeve);

    /**
     * Takes the level as an int, while findListByLevel takes it as a string.
     */
    List<Map<String,Object>>  getTreeData(int orgLeve);

    //批量插入
    public int insertByBatch(List<JdoneSysRole> jdoneSysRoles);

    //分页查询
    PageDataResultSet<JdoneSysRole> getPageDataByMap(int pageIndex, int pageSize, Map<String, Object> paramsMap, String orderBy);

    // 查询列表
    public List<JdoneSysRole> findList(Map<String, Object> paramsMap, String orderBy);

    /**
     * 获取该机构等级下的所有角色信息，是否管理员角色为指定值
     * @param sysRole
     * @return
     */
    public List<JdoneSysRole> findByLevelAndIsAdmin(JdoneSysRole sysRole);


    /**
     * 角色管理中获取树数据
     * @param orgLeve
     * @param loginSessionUser
     * @return
     */
    List<Map<String,Object>>  getTreeDataByRoleManager(int orgLeve, SessionUser loginSessionUser);
}
