/*
 * Resolves configuration values and per-user data ranges for query filtering. getDataRangeType and
 * getDataRangeQueryString take an SQL id, a role code and optional positional values, and fill any
 * blank value from the current session user. They then consult DataRangeManager for a range name
 * such as "province" or "org"; the query-string variant turns that name into a prefix of the org
 * code. getOauthDataRangeQueryString reads a range value from an OAuth token instead of the
 * session.
 */
package com.sydanex.jdone.modules.sys.util;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.security.oauth.OauthSession;
import com.sydanex.framework.security.oauth.token.ThirdPartyOauthToken;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.common.security.oauth.resource.JdoneClientOauthResource;
import com.sydanex.jdone.common.security.oauth.resource.JdoneClientOauthResourceAdditionalInfo;
import com.sydanex.jdone.modules.sys.core.DataRangeManager;
import com.sydanex.jdone.modules.sys.core.ParamManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysDataRange;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *程序实用工具类
 */
public class SysUtil {
	/**
	 * 获取参数值
	 * @param paramCode
	 */
	public static String getParamValue(String paramCode){
		String value="";
		// An empty code returns "" without consulting ParamManager.
		if(StringUtils.isEmpty(paramCode))return value;
		value=ParamManager.getInstance().getParamValue(paramCode);
		return value;
	}
	/**
	 * 默认基于当前session用户工具创建参数（orgSysCode,isSuperAdmin,userId）
	 * @param sqlId 数据隔离参数唯一标识
	 * @param roleCode 当前用户角色guid
	 * @param params 默认基于当前session用户工具创建参数（orgSysCode,isSuperAdmin,userId）
	 */
	public static String getDataRangeType(String sqlId,String roleCode,Object ...params){
		String dataRange="";
		if(StringUtils.isEmpty(sqlId))return dataRange;
		SessionUser sessionUser= WebContext.getSessionUser();
		String rcd=roleCode==null?"":roleCode;
		String orgSysCode="";
		Boolean isSuperAdmin=false;
		String userId="";
		// params are positional: [0] org code String, [1] super-admin Boolean, [2] user id String;
		// missing or wrongly typed entries are ignored.
		if(params!=null&&params.length>0){
			if(params[0]!=null&&params[0] instanceof String)orgSysCode=(String)params[0];
			if(isSuperAdmin==false&&params.length>1&&params[1]!=null&&params[1] instanceof Boolean)isSuperAdmin=(Boolean)params[1];
			if(params.length>2&&params[2]!=null&&params[2] instanceof String)userId=(String)params[2];
		}
		
		// Session values only fill what is still blank; super-admin comes from the session unless
		// true was passed, so a passed false can still become true. For proxy logins the proxy
		// user id is used.
		if(sessionUser!=null){
			if(StringUtils.isEmpty(rcd))rcd=sessionUser.getRoleCode();
			if(StringUtils.isEmpty(orgSysCode))orgSysCode=sessionUser.getCurrentOrgSysCode();
			if(isSuperAdmin==false)isSuperAdmin=sessionUser.getIsSuperAdmin();
			if(StringUtils.isEmpty(userId))userId=sessionUser.getIsProxyLogin()?sessionUser.getProxyUserId():sessionUser.getUserId();
		}
		if(StringUtils.isEmpty(rcd)&&StringUtils.isEmpty(userId)) return dataRange;
		if(isSuperAdmin==true)return "admin";
		DataRangeManager dataRangeManager=DataRangeManager.getInstance();	
		JdoneSysDataRange dataRangeObj=dataRangeManager.getDataRange(sqlId, orgSysCode, rcd, true);
		if(dataRangeObj!=null){
			// When the range config is not enabled (any value other than 1), later lookups use an
			// empty org code.
			if(dataRangeObj.getIsEnableRange().intValue()!=1)orgSysCode="";
			dataRange=dataRangeManager.getDataRange(orgSysCode, rcd, dataRangeObj.getId());
			String userDataRange="";
			if(StringUtils.isNotEmpty(userId)){	//取用户数据范围
				userDataRange=dataRangeManager.getDataRange(orgSysCode, userId, dataRangeObj.getId());
			}
			if(StringUtils.isNotEmpty(userDataRange)){//角色与用户数据范围做比较
				if(StringUtils.isNotEmpty(dataRange)){
					// A lower number is a wider scope, and the user range replaces the role range
					// only when it is wider. E.g. role "city" (20) and user "province" (10): 10 <
					// 20 gives "province"; role "reg" (30) and user "user" (50) keeps "reg".
					Map<String, Integer> rangeMapper=new HashMap<String, Integer>(0);
					rangeMapper.put("province", 10);	//省级
					rangeMapper.put("city", 20);	//市级
					rangeMapper.put("reg", 30);	//区级
					rangeMapper.put("org", 40);	//二级单位、二级单位以下的单位
					rangeMapper.put("user", 50);	//人员
					int roleRangeLevel=rangeMapper.get(dataRange);
					int userRangeLevel=rangeMapper.get(userDataRange);
					if(userRangeLevel<roleRangeLevel)dataRange=userDataRange;
				}else{
					dataRange=userDataRange;
				}
			}
			// If neither a role nor a user range is found, the config's default applies; with no
			// config at all the result stays "".
			if(StringUtils.isEmpty(dataRange))dataRange=dataRangeObj.getDefaultRange();
		}
		return dataRange;
	}
	/**
	 * 默认基于当前session用户工具创建参数（orgSysCode,isSuperAdmin,userId）
	 * @param sqlId 数据隔离参数唯一标识
	 * @param roleCode 当前用户角色guid
	 * @param params 默认基于当前session用户工具创建参数（orgSysCode,isSuperAdmin,userId）
	 */
	public static String getDataRangeQueryString(String sqlId,String roleCode,Object ...params){
		String rcd=roleCode==null?"":roleCode;
		String orgSysCode="";
		Boolean isSuperAdmin=false;
		String userId="";
		if(params!=null&&params.length>0){
			if(params[0]!=null&&params[0] instanceof String)orgSysCode=(String)params[0];
			if(isSuperAdmin==false&&params.length>1&&params[1]!=null&&params[1] instanceof Boolean)isSuperAdmin=(Boolean)params[1];
			if(params.length>2&&params[2]!=null&&params[2] instanceof String)userId=(String)params[2];
		}
		// Unlike getDataRangeType, the session is read even when sqlId is empty; that case then
		// returns "" from getDataRangeTypeNew.
		SessionUser sessionUser= WebContext.getSessionUser();
		if(sessionUser!=null){
			if(StringUtils.isEmpty(rcd))rcd=sessionUser.getRoleCode();
			if(StringUtils.isEmpty(orgSysCode))orgSysCode=sessionUser.getCurrentOrgSysCode();
			if(isSuperAdmin==false)isSuperAdmin=sessionUser.getIsSuperAdmin();
			if(StringUtils.isEmpty(userId))userId=sessionUser.getIsProxyLogin()?sessionUser.getProxyUserId():sessionUser.getUserId();
		}
		
		String dataRange=SysUtil.getDataRangeTypeNew(sqlId,rcd, orgSysCode,isSuperAdmin,userId);
        // "", "admin" and "user" are returned unchanged, and so is the range name when no org code
        // is known.
        if(StringUtils.isEmpty(dataRange)||"admin".equals(dataRange)||"user".equals(dataRange))return dataRange;
		if(StringUtils.isEmpty(orgSysCode))return dataRange;
		
		String dataRangeQueryString="";
		// Wider ranges keep shorter prefixes of 2, 4, 6 or 8 characters; e.g. "city" with org code
		// "12345678" gives "1234". The code must be at least that long or substring throws, and an
		// unknown range name gives "". Clearing the org code inside getDataRangeTypeNew does not
		// change the value used here.
		if("province".equals(dataRange))dataRangeQueryString=orgSysCode.substring(0, 2);
		else if("city".equals(dataRange))dataRangeQueryString=orgSysCode.substring(0, 4);
		else if("reg".equals(dataRange))dataRangeQueryString=orgSysCode.substring(0, 6);
		else if("org".equals(dataRange))dataRangeQueryString=orgSysCode.substring(0, 8);
		return dataRangeQueryString;
	}
	
	/**
	 * Same lookup as getDataRangeType, but it takes already resolved values, treats null strings
	 * as "" and never reads the session.
	 */
	private static String getDataRangeTypeNew(String sqlId,String roleCode,String sysOrgCode,boolean isAdmin,String uid){
		String dataRange="";
		if(StringUtils.isEmpty(sqlId))return dataRange;
		String rcd=roleCode==null?"":roleCode;
		String orgSysCode=sysOrgCode==null?"":sysOrgCode;
		Boolean isSuperAdmin=isAdmin;
		String userId=uid==null?"":uid;
		if(StringUtils.isEmpty(rcd)&&StringUtils.isEmpty(userId)) return dataRange;
		if(isSuperAdmin==true)return "admin";
		DataRangeManager dataRangeManager=DataRangeManager.getInstance();	
		JdoneSysDataRange dataRangeObj=dataRangeManager.getDataRange(sqlId, orgSysCode, rcd, true);
		if(dataRangeObj!=null){
			if(dataRangeObj.getIsEnableRange().intValue()!=1)orgSysCode="";
			dataRange=dataRangeManager.getDataRange(orgSysCode, rcd, dataRangeObj.getId());
			String userDataRange="";
			if(StringUtils.isNotEmpty(userId)){	//取用户数据范围
				userDataRange=dataRangeManager.getDataRange(orgSysCode, userId, dataRangeObj.getId());
			}
			if(StringUtils.isNotEmpty(userDataRange)){//角色与用户数据范围做比较
				if(StringUtils.isNotEmpty(dataRange)){
					Map<String, Integer> rangeMapper=new HashMap<String, Integer>(0);
					rangeMapper.put("province", 10);	//省级
					rangeMapper.put("city", 20);	//市级
					rangeMapper.put("reg", 30);	//区级
					rangeMapper.put("org", 40);	//二级单位、二级单位以下的单位
					rangeMapper.put("user", 50);	//人员
					int roleRangeLevel=rangeMapper.get(dataRange);
					int userRangeLevel=rangeMapper.get(userDataRange);
					if(userRangeLevel<roleRangeLevel)dataRange=userDataRange;
				}else{
					dataRange=userDataRange;
				}
			}
			if(StringUtils.isEmpty(dataRange))dataRange=dataRangeObj.getDefaultRange();
		}
		return dataRange;
	}
	
	/**
	 * 从授权令牌中取资源对应的数据范围
	 * @param baseOauthSession
	 * @param resourceUri
	 */
	public static String getOauthDataRangeQueryString(OauthSession baseOauthSession,String resourceUri){
		String dataRangeString="";
		// Returns "" when there is no session, no token or no resource URI.
		if(baseOauthSession==null||StringUtils.isEmpty(resourceUri)||baseOauthSession.getToken()==null)return dataRangeString;
		ThirdPartyOauthToken token=(ThirdPartyOauthToken)baseOauthSession.getToken();
		// The client's "sqdwOrgcode" value is the fallback; when the token has a resource for this
		// URI, that resource's "dataRang" property replaces it, whatever that property holds.
		dataRangeString=(String)token.getClientAdditionalInfo("sqdwOrgcode");
		JdoneClientOauthResource resource=(JdoneClientOauthResource)token.getClientOauthResource(resourceUri,JdoneClientOauthResource.class);
		if(resource==null)return dataRangeString;
		JdoneClientOauthResourceAdditionalInfo additionalInfo=resource.getAdditionalInfo();
		dataRangeString = (String) additionalInfo.getAdditionalProp("dataRang");
		return dataRangeString;
	}
}
