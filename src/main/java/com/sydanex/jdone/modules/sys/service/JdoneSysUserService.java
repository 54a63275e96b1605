/*
 * Service contract for system users over the generic IBaseService. It adds single lookups by login
 * id, by login name with password, by id card, and by login id with id card, as well as role-based
 * lookups and paged queries returning PageDataResultSet. It also covers password reset, default
 * and current role updates, batch insert, sync merging of user maps and a name-to-pinyin helper.
 * Paged methods take pageIndex and pageSize first and an order string last.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysUserMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;

import java.util.List;
import java.util.Map;

public interface JdoneSysUserService extends IBaseService<JdoneSysUserMapper, JdoneSysUser>
{

    /**
     * Returns one user for the login id rather than a list.
     */
    public JdoneSysUser findByLoginId(String loginId);

    /**
     * Filters with a JdoneSysUser entity and returns rows as string-keyed maps rather than
     * entities.
     */
    public List<Map<String, Object>> findByParam(JdoneSysUser param);


    /**
     * The filter is passed as a JdoneSysUser entity rather than an id.
     */
    public void deleteByParam(JdoneSysUser entity);

    /**
     * Needs only the user id and returns an int result.
     */
    public int  resetPsw(String userId);

    /**
     * Both the login name and the password are needed to pick out one user.
     */
    public JdoneSysUser findByLoginNameAndPas(String loginName,String password);

    /**
     * Returns every user linked to the given role id as a list.
     */
    public   List<JdoneSysUser>   selectRoleFindUser(String roleId);


    /***
     * 更新用户信息
     * @param jdoneSysUser
     * @return
     */
    public int updateUserInfo(JdoneSysUser jdoneSysUser);

    /***
     * 保存用户信息
     * @param jdoneSysUser
     * @return
     */
    public int  saveUserInfo(JdoneSysUser jdoneSysUser);


    //批量插入
    public int insertByBatch(List<JdoneSysUser> jdoneSysUserList);


    /**
     * Returns one user for an id card, while findUsersByIdCards takes an array and returns a list.
     */
    public JdoneSysUser findSysUserByIdCard(String idCard);


    /***
     * 更新用户的默认角色
     * @param jdoneSysUser
     * @return
     */
    public  int updateDefUserRoleId(JdoneSysUser jdoneSysUser);
    /**
     * Companion to updateDefUserRoleId, taking the same entity and returning an int.
     */
    public  int updateCurUserRoleId(JdoneSysUser jdoneSysUser);



    //查询对应角色和机构下的用户
    List<JdoneSysUser>   findApprovalUsers(String[] roleCodes, String orgCode);


    //查询对应角色和区域下的用户
    List<JdoneSysUser>   findUsersByRegAndRole(String[] roleCodes, String regCode);


    //根据身份证获取
    List<JdoneSysUser>   findUsersByIdCards(String[] idCards);


    //根据机构组中机构范围查询用户列表
    List<JdoneSysUser>     findUsersByOrgCode(String orgCode, String roleCode);


    //单机构 按associateCode前缀分页查询和关键字查询用户
    PageDataResultSet<Map<String,Object>> getPageDataByCodePrefix(int pageIndex, int pageSize, String orgCode, String keyword,String orderBy);

    //按机构权限范围分页查询
    PageDataResultSet<JdoneSysUser> getPerSysUserByParam(int pageIndex, int pageSize, Map<String, Object> paramsMap, String orderBy);

    //将同步接口数据合并入用户信息
    void updateSyncJzUserData(List<Map<String, Object>> userMapList);


    //根据登录名，身份证号获取用户
    JdoneSysUser findByLoginIdAndIdCard(String loginId, String idCard);

    /**
     * 按姓名得到拼音
     * @param xm
     * @return
     */
    String getQpByXm(String xm);

    /** 按用户所属机构编码sysOrgCode和角色roleId查询用户分页列表
     * 角色可以是多个
     * @param pageIndex
     * @param pageSize
     * @param orgSysCode
     * @param roleId
     * @param orderBy
     * @return
     */
    PageDataResultSet<JdoneSysUser> getUsersByOrgSysCodeAndRolesPageData(int pageIndex, int pageSize, String orgSysCode, String roleId, String orderBy);

    /**
     * 按查询条件分页查询用户
     * @param pageIndex
     * @param pageSize
     * @param paramsMap
     * @param orderby
     * @return
     */
    PageDataResultSet<JdoneSysUser> getUserByParam(int pageIndex, int pageSize, Map<String, Object> paramsMap, String orderby);


    /**
     * 根据主键更新数据（供数据同步）
     * @param jdoneSysUser
     * @return
     */
    int updateByPrimaryKeyForSync(JdoneSysUser jdoneSysUser);
}
