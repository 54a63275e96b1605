/*
 * Backs the front end's basic API: password and identity-based login, token validation that
 * assembles the user's apps, routes and toolbar permissions, token refresh, dictionary lookup, and
 * upload and file listing through the file service SDK. The login paths converge on the
 * login-token service: each resolves a user and asks it for a JWT by ID card. The ID-card and
 * login-ID variants then feed that token straight into loginTokenValidate. Most methods catch
 * exceptions and report them through the result's success flag and message, but loginWithIdCard
 * and loginWithLoginId throw ProgramException on bad input. App, menu and operation data come from
 * singleton managers, filtered by the session user's org code, role code and super-admin flag.
 */
package com.sydanex.jdone.api.server.imp.sys;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.obj.UserRoleObj;
import com.sydanex.framework.core.utils.EncryptUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.security.token.login.BasicUserLoginToken;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.frws.sdk.FrwsApiForThirdPart;
import com.sydanex.frws.sdk.core.obj.ApplyDirectUploadResultObj;
import com.sydanex.frws.sdk.core.obj.FileInfoObj;
import com.sydanex.jdone.api.def.sys.model.DynamicDicQueryParameters;
import com.sydanex.jdone.api.def.sys.model.UsernamePasswordCredential;
import com.sydanex.jdone.api.def.sys.service.ApiFrontBasicService;
import com.sydanex.jdone.modules.sys.core.AppManager;
import com.sydanex.jdone.modules.sys.core.MenuManager;
import com.sydanex.jdone.modules.sys.core.OperationManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;
import com.sydanex.jdone.modules.sys.entity.JdoneSysMenu;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOperation;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserLoginTokenService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;
import com.sydanex.jdone.modules.sys.util.DicManageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApiFrontBasicServiceImp implements ApiFrontBasicService{

    private Logger logger = LoggerFactory.getLogger(ApiFrontBasicServiceImp.class);

    @Autowired
    private JdoneSysUserService userService;
    @Autowired
    private JdoneSysUserLoginTokenService tokenService;

    @Override
    public ApiReturnResult<String> loginWithPassword(UsernamePasswordCredential credential) {
        ApiReturnResult<String> result = ApiReturnResult.newResultWithData("");
        try{
            String username = credential.getUsername();
            String pwd = credential.getPassword();
            // The password is hashed as an uppercased MD5 of the raw value and must equal the
            // stored loginPsd exactly. An empty password yields an empty hash, so the digest is
            // never computed on a null.
            String md5Psw = StringUtils.isEmpty(pwd) ? "" :EncryptUtil.md5(pwd).toUpperCase();

            // An empty username or password gets the same message as a wrong one, so callers
            // cannot tell which part failed.
            if (StringUtils.isEmpty(username) || StringUtils.isEmpty(pwd)) {
                throw new ProgramException("帐号或密码错误!");
            }

            JdoneSysUser user = userService.findByLoginId(username);
            // An unknown login ID and a wrong password also share one message.
            if (user == null || !md5Psw.equals(user.getLoginPsd())) {
                throw new ProgramException("帐号或密码错误!");
            }
            //生成token
            String jwtToken = tokenService.applyTokenByIdCard(user.getIdCard(), "");
            result.setData(jwtToken);

        }catch (Exception e){
            e.printStackTrace();
            logger.error("登陆失败：{}",e.getMessage());
            result.setIsSuccess(false);
            result.setMessage("登陆失败："+e.getMessage());
        }
        return result;
    }

    @Override
    public ApiReturnResult<Map<String, Object>> loginWithIdCard(String idCard) {
        // Unlike loginWithPassword, invalid input here escapes as a ProgramException instead of
        // coming back as a failed result.
        if (StringUtils.isEmpty(idCard)) {
            throw new ProgramException("身份信息输入有误!");
        }
        // The token is issued and immediately validated with an empty current app, so the response
        // carries the full user, app, route and permission payload, with the first visible app
        // chosen as current.
        String jwtToken = tokenService.applyTokenByIdCard(idCard, "");
        return this.loginTokenValidate(jwtToken, "");
    }

    @Override
    public ApiReturnResult<Map<String, Object>> loginWithLoginId(String loginId) {
        if (StringUtils.isEmpty(loginId)) {
            throw new ProgramException("帐号信息输入有误!");
        }
        JdoneSysUser user = userService.findByLoginId(loginId);
        if (user == null) {
            throw new ProgramException("帐号或密码错误!");
        }
        // The login ID is resolved to the user's ID card and the ID-card login is reused; no
        // password is checked on this path.
        return this.loginWithIdCard(user.getIdCard());
    }

    @Override
    public ApiReturnResult<Map<String, Object>> loginTokenValidate(String token, String currentAppId) {
        // resultData is attached before any work, so fields put in before a failure still reach
        // the caller. The avatar and introduction entries added after the catch reach it too.
        ApiReturnResult<Map<String,Object>> result = ApiReturnResult.newResultWithData(null);
        Map<String,Object> resultData = new HashMap<String, Object>(0);
        result.setData(resultData);
        try{
            if (StringUtils.isEmpty(token)) {
                throw new ProgramException("令牌校验失败：非法的令牌");
            }
            // A session user already bound to the current web context takes precedence. The token
            // is decoded into a fresh SessionUser only when there is none.
            SessionUser sessionUser = WebContext.getSessionUser();
            if (sessionUser == null) {
                //取token
                Map<String,Object> userInfoMap = tokenService.tokenVerify("", token);
                sessionUser = new SessionUser();
                sessionUser.addAttributes(userInfoMap);
            }
            //roles
            List<String> userRoleList = new ArrayList<String>(0);
            for (UserRoleObj userRole : sessionUser.getUserRoles()) {
                if (StringUtils.isNotEmpty(userRole.getRoleCode()) && !userRoleList.contains(userRole.getRoleCode())) {
                    userRoleList.add(userRole.getRoleCode());
                }
            }
            resultData.put("name", sessionUser.getName());
            resultData.put("userInfo", sessionUser.attrsToMap());
            resultData.put("roles", userRoleList);
            resultData.put("currentUserRoleId", sessionUser.getCurrentUserRoleId());
            resultData.put("refreshToken", sessionUser.getRefreshToken());
            resultData.put("expireTime", sessionUser.getExpireTime());
            //所有App
            AppManager appManager = AppManager.getInstance();
            List<JdoneSysApp> appList = appManager.getAppList(sessionUser.getCurrentOrgSysCode(), sessionUser.getIsSuperAdmin(), sessionUser.getIsSuperAdmin());
            // A null app list is treated as empty so the matching loop and the size check below
            // need no null guard.
            if (appList == null) { appList = new ArrayList<JdoneSysApp>(0) ;}
            String caid = currentAppId;
            JdoneSysApp matchedApp = null;
            // currentAppId may be either an app's id or its mark, and a match normalizes caid to
            // the id. For example, a mark crm on app A1 turns caid from crm into A1.
            for (JdoneSysApp app : appList) {
                if (app.getId().equals(caid)  || app.getMark().equals(caid)) {
                    matchedApp = app;
                    caid = app.getId();break;
                }
            }
            // With no match caid is cleared, so an unknown value is never passed on. The next step
            // then falls back to the first app's id; with no apps at all, caid stays empty.
            if (matchedApp == null) {
                caid = "";
            }
            if (StringUtils.isEmpty(caid) && appList.size() > 0) {
                caid = appList.get(0).getId();
            }
            resultData.put("appList", appList);
            resultData.put("currentAppId", caid);
            //用户的菜单列表
            List<Map<String,Object>> userRouters = new ArrayList<Map<String,Object>>(0);
            MenuManager menuManager = MenuManager.getInstance();
            Map<String,JdoneSysMenu> menuMap = new HashMap<String, JdoneSysMenu>(0);
            // Menus are loaded only for the chosen app, filtered by org code, role code and
            // super-admin flag.
            List<JdoneSysMenu> menuList = menuManager.getMenuListByAppId(caid, sessionUser.getCurrentOrgSysCode(), sessionUser.getRoleCode(), sessionUser.getIsSuperAdmin());
            for (JdoneSysMenu menu : menuList) {
                menuMap.put(menu.getId(), menu);
            }

           Map<String,Object> tempRouter = null; Map<String,Object> tempMeta = null;
            for (JdoneSysMenu menu : menuList) {
                if (StringUtils.isEmpty(menu.getUrl())) continue;//不配置路由直接忽略掉
                tempRouter = new HashMap<String,Object>(0);
                // Each route uses the menu id as its name and the menu URL as its path.
                tempRouter.put("name", menu.getId());
                tempRouter.put("path", menu.getUrl());

                tempMeta = new HashMap<String,Object>(0);
                // title starts as the menu name and is overwritten by a non-empty alias, while
                // subTitle always keeps the name. A menu named Users with alias Accounts gives
                // title Accounts and subTitle Users.
                tempMeta.put("title", menu.getName());
                tempMeta.put("subTitle", menu.getName());
                if (StringUtils.isNotEmpty(menu.getAlias()))  {
                    tempMeta.put("title",menu.getAlias());
                }
                tempRouter.put("meta", tempMeta);

                userRouters.add(tempRouter);
                tempRouter = null; tempMeta = null;
            }

            resultData.put("userRouters", userRouters);
            //页面菜单展示权限（toolbar权限）
            List<String> pageViewsPermissionList = new ArrayList<String>(0);
            OperationManager operationManager = OperationManager.getInstance();
            // Operations are gathered by org, role and super-admin flag, not per app. Their
            // non-empty marks are deduplicated in encounter order into the permission list.
            List<JdoneSysOperation> operationList = operationManager.getOperationList(sessionUser.getCurrentOrgSysCode(), sessionUser.getRoleCode(), sessionUser.getIsSuperAdmin());
            for (JdoneSysOperation operation : operationList) {
                if (StringUtils.isNotEmpty(operation.getMark()) && !pageViewsPermissionList.contains(operation.getMark())) {
                    pageViewsPermissionList.add(operation.getMark());
                }
            }
            resultData.put("pageViewPermissions", pageViewsPermissionList);
        }catch (Exception e){
            e.printStackTrace();
            logger.error("令牌校验失败：{}",e.getMessage());
            result.setIsSuccess(false);
            result.setMessage("令牌校验失败："+e.getMessage());
        }
        // These two entries are set after the catch, so they appear on both successful and failed
        // results. The avatar is a fixed image address, the same for every user.
        resultData.put("avatar", "https://wpimg.wallstcn.com/f778738c-e4f8-4870-b634-56703b4acafe.gif");
        resultData.put("introduction", "");
        return result;
    }

    @Override
    public ApiReturnResult<String> changeLoginRole(String userRoleId, Boolean isDefault) {
        // Returns a result with empty data and does nothing with its arguments.
        return ApiReturnResult.newResultWithData("");
    }

    @Override
    public ApiReturnResult<String> logout(String token) {
        // Returns a result with empty data; the token argument is not used.
        return ApiReturnResult.newResultWithData("");
    }

    @Override
    public ApiReturnResult<BasicUserLoginToken> refreshToken(String refreshToken) {
        ApiReturnResult<BasicUserLoginToken> result = ApiReturnResult.newResultWithData(null);
        BasicUserLoginToken token = null;
        try{
            // A null token from the service is turned into an exception so that it is reported the
            // same way as a service failure.
            token = tokenService.refreshToken(refreshToken);
            if (token == null) {
                throw new ProgramException("非法的refreshToken");
            }
        }catch (Exception e){
            e.printStackTrace();
            result.setIsSuccess(false);
            logger.error("刷新token失败：{}", e.getMessage());
            result.setMessage("刷新token失败："+e.getMessage());
        }
        // Data is set only when no exception occurred; on failure the result keeps null data.
        if (!result.getIsSuccess()) {
            return result;
        }
        result.setData(token);
        return result;
    }


    @Override
    public ApiReturnResult<Map<String, Object>> getDynamicDicData(DynamicDicQueryParameters params) {
        Map<String,Object> resultData = new HashMap<String, Object>(0);
        ApiReturnResult<Map<String,Object>> result = ApiReturnResult.newResultWithData(resultData);

        try{
            // The helper's map replaces the initial empty one as the data. If the helper throws,
            // the empty map attached at creation remains.
            resultData = DicManageHelper.getDynamicDicCodePageData(params.getDicName(), params.getQueryFields(), params.getQueryValue(), params.getStartWith(), params.getPage(), params.getPagesize());
            result.setData(resultData);
        }catch (Exception e){
            e.printStackTrace();
            result.setIsSuccess(false);
            logger.error("获取字典({})数据失败：{}", params.getDicName() ,e.getMessage());
            result.setMessage("获取字典("+params.getDicName()+")数据失败："+e.getMessage());
        }
        return result;
    }


    @Override
    public ApiReturnResult<Map<String, Object>> getUploadUrl(String sysOrgCode) {
        Map<String, Object> resultData = new HashMap<String, Object>(0);
        ApiReturnResult<Map<String, Object>> result = ApiReturnResult.newResultWithData(resultData);

        // The org code comes from the caller, while the org name and the operator's name and ID
        // card come from the session user. Without a session user, those three are empty strings.
        String orgSysCode = sysOrgCode; String orgName = "";
        String operDxmc = ""; String operDxbs = "";

        SessionUser user = WebContext.getSessionUser();
        if (user != null) {
            orgName = user.getCurrentOrgName();
            operDxmc = user.getName();
            operDxbs = user.getIdCard();
        }

        try {
            ApplyDirectUploadResultObj applyResult = FrwsApiForThirdPart.applyDirectUpload(orgSysCode, orgName, operDxmc, operDxbs);
            // The response's top-level properties are copied into a new map and status is taken
            // from the service's own success flag. A call that returns normally can therefore
            // report status false while the result itself is not marked as failed.
            resultData = PropertyUtil.getObjectRootProps(applyResult);
            resultData.put("status", applyResult.getIsSuccess());
        }catch (Exception e){
            // If the failure happened after the copy, status and msg go into the copied map;
            // otherwise they go into the initial empty map. Either way, setData below attaches
            // whichever map resultData holds.
            resultData.put("status",false);
            resultData.put("msg",e.getMessage());
            logger.error("获取上传地址异常:{}", e.getMessage());
            result.setIsSuccess(false);
            result.setMessage(e.getMessage());
        }
        result.setData(resultData);
        return result;
    }

    @Override
    public ApiReturnResult<List<Map<String, String>>> getFilesInfoByBizId(String bizId, String bizType) {
        // resultList is attached up front, so entries added before a failure stay in the returned
        // data.
        List<Map<String, String>> resultList = new ArrayList<Map<String, String>>(0);
        ApiReturnResult<List<Map<String, String>>> result = ApiReturnResult.newResultWithData(resultList);
        try{
            Map<String,String> infoMap = null;
            List<FileInfoObj> fileInfoList = FrwsApiForThirdPart.getFileInfoListByBizIdBizType(bizId, bizType);
            for (FileInfoObj fileInfo : fileInfoList) {
                infoMap = new HashMap<String, String>(0);
                infoMap.put("id",fileInfo.getId());
                // Both id and fileId carry the same file id.
                infoMap.put("fileId",fileInfo.getId());
                infoMap.put("name", fileInfo.getRealName());
                // The file type is lowercased, so PDF becomes pdf. The size is sent as a string,
                // so 2048 becomes "2048".
                infoMap.put("type", fileInfo.getFileType().toLowerCase());
                infoMap.put("size", String.valueOf(fileInfo.getFileSize()));
                infoMap.put("downUrl",fileInfo.getDownUrl());
                infoMap.put("deleteUrl", fileInfo.getDeleteUrl());
                resultList.add(infoMap);
            }
        }catch (Exception e){
            // A failure keeps any entries gathered so far and puts bizId and bizType into the
            // message to identify the request.
            result.setIsSuccess(false);
            result.setMessage("获取文件信息异常{bizId:"+bizId+",bizType:"+bizType+"}:"+e.getMessage());
            logger.error("获取文件信息异常{bizId:"+bizId+",bizType:"+bizType+"}:"+e.getMessage());
        }
        return result;
    }

}
