package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.security.token.login.BasicUserLoginToken;
import com.sydanex.framework.security.token.login.UserLoginPrincipal;

import java.util.Map;

/**
 * 系统用户，登录Token认证服务
 *
 * token服务包括：
 *
 * 1. 对登录用户申请token，并返回已建立的Token信息
 * 2. 对登录用户验证token信息：包含该Token是否存在、是否在有效期内
 * 3. 对登录用户 延长token效期
 *
 * 提供基础服务 BasicUserLoginToken applyTokenByPrincipal(UserLoginPrincipal userLoginPrincipal);
 *
 */
public interface JdoneSysUserLoginTokenService {



    /**
     * 验证Header中 token的有效性
     * 返回的Map包含以下Key
     * {
     * "isOK": ["true","false"]
     * "Msg" : //错误信息
     * "UserId":  SysUserId
     * "IdCard" :  IDCard
     * }
     *
     * @param reqHttpToken
     * @param preAuthLoginId: 验签用户的LoginID
     * @return Map<String, Object>
     */
    Map<String, Object>  tokenVerify(String reqHttpToken, String preAuthLoginId );


    /**
     * 申请 用户Token
     * @param loginId
     * @param  oldToken: 旧Token
     * @return  Token
     */
    public String applyForToken(String loginId, String oldToken);


    /**
     * 延期Token
     * @param loginId
     * @param oldToken: 旧HeadToken
     * @return
     */
    public boolean delayToken(String loginId, String oldToken);


    /**
     * 按身份证号申请Token
     *
     * @param idCard
     * @param oldToken
     * @return
     */
    String applyTokenByIdCard(String idCard, String oldToken);

    /**
     * 按用户Id申请Token
     *
     * @param userId
     * @param oldToken
     * @return
     */
    String applyTokenByUserId(String userId, String oldToken);


    /**
     * 按登录名申请Token
     *
     * @param loginId
     * @param oldToken
     * @return
     */
    String applyTokenByLoginId(String loginId, String oldToken);

    /**
     * 生成一个全方位的BasicUserLoginToken
     * @param userLoginPrincipal
     * @return
     */
    BasicUserLoginToken applyTokenByPrincipal(UserLoginPrincipal userLoginPrincipal);


    /**
     * Takes only the existing token and returns a full BasicUserLoginToken. The applyToken*
     * methods take a user key and return just the token string.
     */
    BasicUserLoginToken refreshToken(String token);
}
