/*
 * Default Spring component that serves as both the next-node organization lookup and the user
 * lookup, and is named by both marker annotations. For organizations, it derives a code prefix
 * from the node's handling range and the current org code, then adds role, type and level clauses
 * as SQL text before the org service pages the result. For users, it resolves the role codes and
 * delegates to the user service. buildSqlInString quotes every code list for both paths.
 */
package com.sydanex.jdone.modules.act2.core.node.pro;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.exception.BizDataException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act.service.JdoneActNodeService;
import com.sydanex.jdone.modules.act2.core.node.anotation.ActNodeGetProOrgBean;
import com.sydanex.jdone.modules.act2.core.node.anotation.ActNodeGetProUserBean;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 默认的下一环节办理/签收单位和办理/签收用户接口实现
 */
@ActNodeGetProOrgBean(ActNodeGetProOrg.DEDAULT_BEAN)
@ActNodeGetProUserBean(ActNodeGetProUser.DEDAULT_BEAN)
@Component
public class DefaultActNodeGetProOrgProUserBean implements ActNodeGetProOrg,ActNodeGetProUser{

    @Autowired
    private JdoneActNodeService jdoneActNodeService;

    @Autowired
    private JdoneSysOrgService jdoneSysOrgService;

    @Autowired
    private JdoneSysUserService jdoneSysUserService;

    @SuppressWarnings("Duplicates")
    @Override
    public PageDataResultSet<JdoneSysOrg> getNextNodeProOrgPageData(int pageNo, int pageSize, JdoneActNode nextNode, SessionUser sessionUser, String queryWhere, Object... extParams) {
        if (nextNode == null) {
            throw new BizDataException("节点配置数据异常：节点配置对象不能为null！");
        }
        //是否是任意单位
        Boolean isAnyOrg=false;
        // Only a Boolean in the first extra parameter sets the flag; no extras, or any other type,
        // leave it false.
        if(extParams!=null && extParams.length>0 && extParams[0]!=null && extParams[0]instanceof Boolean){
            isAnyOrg=((Boolean) extParams[0]).booleanValue();
        }
        //根据节点办理范围及当前登录用户信息获取对应的办理单位
        String currentProUserOrgSysCode=sessionUser.getCurrentOrgSysCode();
        String proOrgRange="";
        // When any org is allowed the range stays empty, so the chain below falls to the
        // two-character default and the service receives an empty range.
        if(!isAnyOrg) {
            proOrgRange = nextNode.getProOrgRange();
        }
        String orgSysCodePrefix="";
        // Each branch keeps a leading slice of the current org code, which must be long enough or
        // substring throws (eight characters for 01). Example: 33010203 gives 33010203 for 01,
        // 330102 for 02 and 3301 for 03.
        if("01".equals(proOrgRange)){ //本级
            orgSysCodePrefix=currentProUserOrgSysCode.substring(0,8);
        }else if("02".equals(proOrgRange)){ //本级+直属下级
            orgSysCodePrefix=currentProUserOrgSysCode.substring(0,6);
        }else if("03".equals(proOrgRange)){ //本级+所有下级
            orgSysCodePrefix=currentProUserOrgSysCode.substring(0,4);
        }else if("04".equals(proOrgRange)){ //本级+所有下级+上级
            orgSysCodePrefix=currentProUserOrgSysCode.substring(0,4);
            // Joins a second pattern, the first two characters plus 00, with a regex pipe;
            // 33010203 gives 3301|3300.
            orgSysCodePrefix+="|"+currentProUserOrgSysCode.substring(0,2)+"00";
        }else if("05".equals(proOrgRange)){ //上级
            orgSysCodePrefix=currentProUserOrgSysCode.substring(0,2)+"00";
        }else {
            // Unknown or empty ranges keep only two characters, e.g. 33.
            orgSysCodePrefix=currentProUserOrgSysCode.substring(0,2);
        }
        String queryCondition=StringUtils.isEmpty(queryWhere)?"":queryWhere;

        // 增加角色限定
        if (StringUtils.isNotEmpty(nextNode.getRoleCode()) && orgSysCodePrefix.length() > 2) {
            // Added only when the node has roles and the prefix exceeds two characters, so the
            // default branch skips it. An org qualifies if an active user in it holds a listed
            // role with no role org, or an active user holds one with the role org set to it.
            queryCondition += " and ("
                + "exists("
                + " select                                                  "
                + "\tu.*                                                   "
                + " from                                                    "
                + "\tjdone_sys_user u,                                     "
                + "\tjdone_sys_user_role ur                                "
                + " where"
                + "\tu.data_flag = '0'                                     "
                + " and ur.data_flag = '0'                                  "
                + " and u. ID = ur.user_id                                  "
                + " and ur.fg_org_sys_code IS NULL                          "
                + " and u.ORG_SYS_CODE = tt.sys_code                        "
                + " and u.ORG_SYS_CODE ~ '^" + orgSysCodePrefix + "' "
                + " and ur.role_code = ANY (ARRAY [                         "
                + buildSqlInString(nextNode.getRoleCode().split(",")) + "]) "
                + ")                                           "
                + "or exists ("
                + "\tselect                                                "
                + "\t\tu.*                                               "
                + "\tfrom                                                  "
                + "\t\tjdone_sys_user u,                                 "
                + "\t\tjdone_sys_user_role ur                            "
                + "\twhere                                                 "
                + "\t\tu.data_flag = '0'                                 "
                + "\tand ur.data_flag = '0'                                "
                + "\tand u. ID = ur.user_id                                "
                + "\tand ur.fg_org_sys_code = tt.sys_code                  "
                + " \tand ur.fg_org_sys_code ~ '^" + orgSysCodePrefix + "' "
                + "\tand ur.role_code = ANY (ARRAY [                       "
                + buildSqlInString(nextNode.getRoleCode().split(",")) + "]) "
                + " )"
                + " )";
        }

        //增加机构类型及机构级别的过滤条件
        // 如果是任意单位的话不限制
        if (!isAnyOrg) {
            // Type and level filters apply only when the range is in force; like the role clause
            // they refer to the org row as tt.
            if(StringUtils.isNotEmpty(nextNode.getProOrgType())){ //机构类型
                queryCondition+=" and tt.jzfl = ANY(array["+buildSqlInString(nextNode.getProOrgType().split(","))+"])";
            }
            if(StringUtils.isNotEmpty(nextNode.getProOrgLevel())){ //机构级别
                queryCondition+=" and tt.level = ANY(array["+nextNode.getProOrgLevel()+"])";
            }
        }

        // Drops the leading and left by appended clauses when queryWhere was empty; a caller
        // condition that itself begins with and loses it too.
        if(queryCondition.startsWith(" and")){
            queryCondition=queryCondition.replaceFirst(" and","");
        }

        //根据办理范围获取符合条件的节点办理单位
        return jdoneSysOrgService.getActNodeProOrgPageData(pageNo,pageSize,proOrgRange,orgSysCodePrefix,queryCondition);
    }

    @Override
    public PageDataResultSet<JdoneSysUser> getNextNodeProUserPageData(int pageNo, int pageSize, JdoneActNode nextNode, SessionUser sessionUser, String nextNodeProUserOrgSysCode, String nextNodeProRoles, String queryWhere, Object... extParams) {
        if (nextNode == null) {
            throw new BizDataException("节点配置数据异常：节点配置对象不能为null！");
        }
        // Caller roles override the node's roles; the comma list is then quoted, and stays empty
        // or null when neither is set.
        String roleCodes=StringUtils.isEmpty(nextNodeProRoles)?nextNode.getRoleCode():nextNodeProRoles;
        if(StringUtils.isNotEmpty(roleCodes)){
            roleCodes=buildSqlInString(StringUtils.splitEx(roleCodes, ","));
        }
        // A missing target org code is rejected before any query runs.
        if(StringUtils.isEmpty(nextNodeProUserOrgSysCode)){
            throw new BizDataException("获取用户信息异常：下一节点的处理单位系统代码不能为空");
        }
        return jdoneSysUserService.getUsersByOrgSysCodeAndRolesPageData(pageNo,pageSize,nextNodeProUserOrgSysCode,roleCodes,queryWhere);
    }

    /**
     * 根据String数组构建String类型的in语句，防注入
     * @param strArr
     */
    private String buildSqlInString(String[] strArr){
        // Null or empty input yields an empty string.
        if(strArr==null || strArr.length==0){
            return "";
        }
        StringBuffer bf=new StringBuffer();
        // Each element is quoted with inner quotes doubled, then comma-joined; {"a","b'c"} gives
        // 'a','b''c' once the last comma is removed.
        for (String str : strArr) {
            // 单引号转义为两个单引号
            bf.append("'"+String.valueOf(str).replace("'","''")+"'").append(",");
        }
        bf.deleteCharAt(bf.length()-1);
        return bf.toString();

    }
}
