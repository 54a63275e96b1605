package com.sydanex.jdone.api.def.sys.service;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.api.IApiBaseService;
import com.sydanex.framework.security.token.login.BasicUserLoginToken;
import com.sydanex.jdone.api.def.sys.model.DynamicDicQueryParameters;
import com.sydanex.jdone.api.def.sys.model.UsernamePasswordCredential;

import java.util.List;
import java.util.Map;

/**
 * Login, token and file lookup API for front-end clients. Password login, logout and role change
 * return a String payload, and refreshToken returns the login token itself. logout and
 * refreshToken take only the client platform, so the user is not among their arguments.
 */
public interface ApiFrontBasicService extends IApiBaseService {

    /**
     * 用户名密码登录
     * 
     * @param userCredential
     * @return
     */
    public ApiReturnResult<String> loginWithPassword(UsernamePasswordCredential userCredential);
    
    /**
     * 根据身份证信息登录
     * 
     * @param idCard
     * @return
     */
    public ApiReturnResult<Map<String,Object>> loginWithIdCard(String idCard);
    
    /**
     * 根据用户Id登录
     * 
     * @param loginId
     * @return
     */
    public ApiReturnResult<Map<String,Object>> loginWithLoginId(String loginId);
    
    /**
     * 校验token的有效性，并获取用户签名到期时间
     * 
     * @param sysCode
     * @param loginId
     * @return
     */
    public ApiReturnResult<Map<String,Object>> loginTokenValidate(String sysCode, String loginId);

    /**
     * Change login role
     * 
     * @param loginId loginId
     * @param sysRole  system role
     * @return
     */
    public ApiReturnResult<String> changeLoginRole(String loginId,Boolean sysRole);

    /**
     * logout
     * 
     * @param osPlatform platform
     * @return
     */
    public ApiReturnResult<String> logout(String osPlatform);

    /**
     * refresh token
     * 
     * @param osPlatform platform
     * @return
     */
    public ApiReturnResult<BasicUserLoginToken> refreshToken(String osPlatform);
    
    /**
     * 动态数据字典数据
     * 
     * @param params
     * @return
     */
    public ApiReturnResult<Map<String, Object>> getDynamicDicData(DynamicDicQueryParameters params);
    
    /**
     * get file upload url
     * 
     * @param fileName  file name
     * @return
     */
    public ApiReturnResult<Map<String,Object>> getUploadUrl(String fileName);

    /**
     * get files info by biz id
     * 
     * @param bizId        biz id
     * @param proDeclareId process declare id
     * @return
     */
    public ApiReturnResult<List<Map<String,String>>> getFilesInfoByBizId(String bizId,String proDeclareId);

}
