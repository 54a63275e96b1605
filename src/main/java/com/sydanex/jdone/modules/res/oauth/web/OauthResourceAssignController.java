/*
 * Spring MVC controller that manages assign records, which link an OAuth resource to a client,
 * with a grant type and an optional validity period. View endpoints load the resource or assign
 * through the services and hand them to a page template. JSON endpoints page, save, delete and
 * update assign records, stamping the session user's id card on each write. saveAdditional,
 * saveClientAssign and batchUpdateAssign then call updateClientResScopeAuth with the affected
 * client id so that client's resource scope set is rebuilt. Apart from pageList, which rethrows,
 * the JSON endpoints catch exceptions and report success false with a message.
 */
package com.sydanex.jdone.modules.res.oauth.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthClient;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResource;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResourceAssign;
import com.sydanex.jdone.modules.res.oauth.entity.OauthAssignResInfo;
import com.sydanex.jdone.modules.res.oauth.service.JdoneOauthClientService;
import com.sydanex.jdone.modules.res.oauth.service.JdoneOauthResourceAssignService;
import com.sydanex.jdone.modules.res.oauth.service.JdoneOauthResourceService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 授权管理操作器
 */
@Controller
@RequestMapping("/res/oauth/resource/assign")
public class OauthResourceAssignController {

    private static Logger logger = LoggerFactory.getLogger(OauthResourceAssignController.class);

    /**
     * The three services are field-injected by Spring and shared by every request handled by this
     * singleton controller.
     */
    @Autowired
    private JdoneOauthResourceAssignService assignService;

    @Autowired
    private JdoneOauthResourceService resourceService;

    @Autowired
    private JdoneOauthClientService clientService;

    /**
     * 授权列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/assignList")
    public ModelAndView assignList(HttpServletRequest request) {
        // The resource for resId must exist, because its name and type are read directly to fill
        // the list page header.
        Map<String, Object> model = new HashMap<String, Object>();
        String resId = request.getParameter("resId");
        model.put("resId", resId);
        JdoneOauthResource resource = (JdoneOauthResource) resourceService.findById(resId);
        model.put("resName", resource.getName());
        model.put("resType", resource.getResType());
        return new ModelAndView("jdone/res/oauth/assignList", model);
    }

    /**
     * 授权管理窗口
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/assignForm")
    public ModelAndView assignForm(HttpServletRequest request) {
        // Both parameters are optional; a missing one leaves its key out of the model, so a
        // request with only resId opens an empty form for a new assign under that resource.
        Map<String, Object> model = new HashMap<String, Object>();
        String resId = request.getParameter("resId");
        if (StringUtils.isNotEmpty(resId)) {
            JdoneOauthResource resource = (JdoneOauthResource) resourceService.findById(resId);
            model.put("resource", resource);
        }
        String id = request.getParameter("id");
        if (StringUtils.isNotEmpty(id)) {
            JdoneOauthResourceAssign assign = (JdoneOauthResourceAssign) assignService.findById(id);
            model.put("assign", assign);
        }
        return new ModelAndView("jdone/res/oauth/assignForm", model);
    }

    /**
     * 查询授权信息
     *
     * @param assign
     * @return
     */
    @RequestMapping(value = "/pageList")
    @ResponseBody
    public Map<String, Object> pageList(HttpServletRequest request, JdoneOauthResourceAssign assign, int page, int rows) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The request-bound assign is turned into JSON and back into a map, so its fields
            // become the filter map for getEntityPageData, sorted newest first by tjsj.
            Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(assign));
            PageDataResultSet<JdoneOauthResourceAssign> assignSet = assignService.getEntityPageData(page, rows, param,
                    "tjsj desc");
            // The two arrays are paired by position: dictionary JDONE_OAUTH_CLIENT translates the
            // clientId field of each row, and the translated maps become the rows.
            List<Map<String, Object>> translate = DicUtil.translate(assignSet.getData(), new String[]{"JDONE_OAUTH_CLIENT"},
                    new String[]{"clientId"});
            result.put("rows", translate);
            result.put("total", assignSet.getTotal());
        } catch (Exception e) {
            // Unlike the other JSON endpoints, failures here escape as an unchecked exception
            // rather than a success flag.
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * 保存授权信息
     *
     * @param assign
     * @return
     */
    @RequestMapping(value = "/saveAssign")
    @ResponseBody
    public Map<String, Object> saveAssign(HttpServletRequest request, JdoneOauthResourceAssign assign) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("resId", assign.getResId());
            param.put("clientId", assign.getClientId());
            // Finds existing assigns for the same resource and client pair, used only for the
            // duplicate check below.
            List<JdoneOauthResourceAssign> list = assignService.findList(param, null);

            // 不允许同一个客户端对应多个相同的授权信息
            if (list.size() > 0 && StringUtils.isEmpty(assign.getId())) {
                result.put("success", false);
                result.put("msg", "保存失败，该客户端已经存在此资源授的权信息！");
                return result;
            }
            
            // The current user's id card is written as both creator and last modifier, whether the
            // record is new or edited.
            SessionUser sessionUser = WebContext.getSessionUser();
            assign.setTjxgrSfzh(sessionUser.getIdCard());
            assign.setTjrSfzh(sessionUser.getIdCard());
            // 保存授权信息
            assignService.saveAssign(assign);
            result.put("success", true);
            result.put("msg", "保存成功！");
        } catch (Exception e) {
            logger.error("保存授权失败", e);
            result.put("msg", "保存失败：" + e.getMessage());
            result.put("success", false);
        }
        return result;
    }

    /**
     * 删除授权信息
     *
     * @param request
     * @param id      授权ID，多个用","分隔
     * @return
     */
    @RequestMapping(value = "/deleteAssignById")
    @ResponseBody
    public Map<String, Object> deleteAssign(HttpServletRequest request, String id) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            if (StringUtils.isNotEmpty(id)) {
                // A comma-separated list such as "a,b" becomes two ids for one batch delete; an
                // empty id deletes nothing but still reports success.
                String[] idArr = id.split(",");
                assignService.deleteBatch(idArr);
            }
            result.put("success", true);
            result.put("msg", "删除成功！");
        } catch (Exception e) {
            logger.error("删除授权失败", e);
            result.put("success", false);
            result.put("msg", "删除授权失败：" + e.getMessage());
        }
        return result;
    }

    /**
     * 资源的额外信息
     *
     * @param id assign ID
     * @return
     */
    @RequestMapping(value = "/additionalForm")
    public ModelAndView additionalForm(String id) {
        Map<String, Object> model = new HashMap<String, Object>();
        // Without an id the model is empty and the page renders with no type or properties.
        if (StringUtils.isNotEmpty(id)) {
            JdoneOauthResourceAssign assign = (JdoneOauthResourceAssign) assignService.findById(id);
            String resId = assign.getResId();
            JdoneOauthResource resource = (JdoneOauthResource) resourceService.findById(resId);
            // The resource type goes to the view so the page can show the fields that suit that
            // type.
            String resType = resource.getResType(); // 区分资源类型
            model.put("resType", resType);
            Map<String, Object> additonalMap = null;
            try {
                // attachProps holds the extra properties as a JSON string; it is parsed into a map
                // for the form, and a parse failure becomes an unchecked exception.
                additonalMap = JsonUtil.jsonStringToMap(assign.getAttachProps());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            model.put("additionalInformation", additonalMap);
        }
        return new ModelAndView("jdone/res/oauth/assignAdditionalForm", model);
    }

    /**
     * 用额外信息更新授权信息
     */
    @RequestMapping(value = "/saveAdditional")
    @ResponseBody
    public Map<String, Object> saveAdditional(HttpServletRequest request, String id) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The submitted text is stored as-is into attachProps and is not parsed here.
            String addtionalInformation = request.getParameter("additionalInformation");
            JdoneOauthResourceAssign assign = (JdoneOauthResourceAssign) assignService.findById(id);
            assign.setAttachProps(addtionalInformation);
            SessionUser sessionUser = WebContext.getSessionUser();
            assign.setTjxgrSfzh(sessionUser.getIdCard());
            // Only the modifier and modify time change; the creator fields set at creation stay
            // untouched.
            assign.setTjxgsj(new Date());
            assignService.update(assign);
            // The assign's own client id is used for the scope refresh, so it must be read after
            // findById.
            List<String> clientList = new ArrayList<String>();
            clientList.add(assign.getClientId());
            // 更新客户端资源范围权限集合
            clientService.updateClientResScopeAuth(clientList);
            result.put("success", true);
            result.put("msg", "保存成功");
        } catch (Exception e) {
        	e.printStackTrace();
            logger.error("保存配置失败", e);
            result.put("success", false);
            result.put("msg", "保存失败：" + e.getMessage());
        }
        return result;
    }

    /**
     * 分页数据查询
     *
     * @param page
     * @param rows
     * @param assignResInfo 授权信息
     * @return
     */
    @RequestMapping(value = "/getAssignPageData")
    @ResponseBody
    public Map<String, Object> getAssignPageData(int page, int rows,
                                                 OauthAssignResInfo assignResInfo) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The sort string uses the alias ass, so it must match the alias used for the assign
            // table in the service's joined query.
            PageDataResultSet<OauthAssignResInfo> resInfoSet = assignService.getResInfoPageData(page, rows, assignResInfo,
                    "ass.tjsj desc");

            List<OauthAssignResInfo> data = resInfoSet.getData();
            // Two dictionaries are applied by position: JDONE_OAUTH_CLIENT to clientId and
            // JDONE_CONF_APP to appMark.
            List<Map<String, Object>> translate = DicUtil.translate(data, new String[]{"JDONE_OAUTH_CLIENT", "JDONE_CONF_APP"},
                    new String[]{"clientId", "appMark"});

            result.put("rows", translate);
            result.put("total", resInfoSet.getTotal());
        } catch (Exception e) {
            // On failure the map carries success and msg but no rows or total; on success it
            // carries rows and total but no success key.
            result.put("success", false);
            result.put("msg", "查询getAssignPageDatas失败：" + e.getMessage());
        }
        return result;
    }

    /**
     * 保存客户端授权信息<br/> 一个客户端可以对应多个资源
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/saveClientAssign")
    @ResponseBody
    public Map<String, Object> saveClientAssign(HttpServletRequest request) {

        Map<String, Object> result = new HashMap<String, Object>();
        // The flag is preset to false so each early return below reports failure without setting
        // it again.
        result.put("success", false);
        try {
            String ids = request.getParameter("ids");
            String clientId = request.getParameter("clientId");

            if (StringUtils.isEmpty(ids) || StringUtils.isEmpty(clientId)) {
                // Early validation failures use the key message, while the later outcomes use msg.
                result.put("message", "终端或资源为空");
                return result;
            }
            // The client is looked up by its clientId value, and both that value and the client's
            // primary key id are copied into each new assign.
            JdoneOauthClient client = clientService.findByClientId(clientId);
            if (client == null) {
                result.put("message", "终端获取失败");
                return result;
            }
            String[] idsArray = ids.split(",");
            SessionUser sessionUser = WebContext.getSessionUser();
            // Empty entries are skipped, so ids "r1,,r2" creates two assigns; each listed resource
            // must exist, since its mark, type and id are read directly.
            for (String resId : idsArray) {
                if (StringUtils.isNotEmpty(resId)) {
                    JdoneOauthResource resource = (JdoneOauthResource) resourceService.findById(resId);

                    JdoneOauthResourceAssign assign = new JdoneOauthResourceAssign();
                    assign.setId(StringUtils.getGuid32());
                    assign.setClientId(client.getClientId());
                    assign.setClientPkey(client.getId());
                    assign.setResMark(resource.getMark());
                    assign.setResType(resource.getResType());
                    assign.setResId(resource.getId());
                    assign.setDataFlag("0");
                    // The grant type long is the one getAssignResInfo shows as permanent, so these
                    // assigns carry no start or end time.
                    assign.setSqlx("long");
                    assign.setTjsj(new Date());
                    assign.setTjxgsj(new Date());
                    assign.setTjrSfzh(sessionUser.getIdCard());
                    assign.setTjxgrSfzh(sessionUser.getIdCard());
                    // Each assign gets a fresh 32-character guid and is saved on its own; if a
                    // later save throws, the catch reports failure and the scope refresh below
                    // does not run.
                    assignService.save(assign);
                }
            }
            List<String> clientList = new ArrayList<String>();
            clientList.add(clientId);
            // 更新客户端资源范围权限集合
            clientService.updateClientResScopeAuth(clientList);
            result.put("success", true);
            result.put("msg", "保存成功");
        } catch (Exception e) {
            result.put("msg", "保存失败：" + e.getMessage());
        }
        return result;
    }

    /**
     * 批量更新授权信息
     *
     * @param request
     * @param assign  授权信息
     * @return
     */
    @RequestMapping(value = "/batchUpdateAssign")
    @ResponseBody
    public Map<String, Object> batchUpdateAssign(HttpServletRequest request, JdoneOauthResourceAssign assign) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("success", false);
        // ids are assign ids, and clientId is taken from the request rather than from the records,
        // so only that client's scope set is refreshed.
        String ids = request.getParameter("ids");
        String clientId = request.getParameter("clientId");
        SessionUser sessionUser = WebContext.getSessionUser();
        try {
            if (StringUtils.isNotEmpty(ids)) {
                String[] idsArray = ids.split(","); // 需要授权的ID
                // The length check matters because splitting a string of only commas, such as ",",
                // yields an empty array; then nothing is updated and no refresh runs.
                if (idsArray.length > 0) {
                    for (String id : idsArray) {
                        if (StringUtils.isNotEmpty(id)) {
                            JdoneOauthResourceAssign dbAssign = (JdoneOauthResourceAssign) assignService.findById(id);
                            // Only the grant type and the validity start and end are copied from
                            // the submitted assign; the other stored fields stay as loaded.
                            dbAssign.setSqlx(assign.getSqlx()); // 授权类型
                            dbAssign.setSqsxJzsj(assign.getSqsxJzsj()); // 授权结束时间
                            dbAssign.setSqsxKssj(assign.getSqsxKssj()); // 授权开始时间
                            dbAssign.setTjxgrSfzh(sessionUser.getIdCard());
                            dbAssign.setTjxgsj(new Date());
                            assignService.update(dbAssign);
                        }
                    }
                    List<String> clientList = new ArrayList<String>();
                    clientList.add(clientId);
                    // 更新客户端资源范围权限集合
                    clientService.updateClientResScopeAuth(clientList);
                }
            }
            // Success is reported even when ids is empty and nothing was updated.
            result.put("success", true);
            result.put("msg", "保存成功");
        } catch (Exception e) {
            result.put("msg", "保存失败：" + e.getMessage());
        }
        return result;
    }

    /**
     * 获取授权信息 / 资源的配置信息
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/getAssignResInfo")
    @ResponseBody
    public Map<String, Object> getAssignResInfo(HttpServletRequest request) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("success", false);
        String assId = request.getParameter("assId");
        Map<String, Object> data = new HashMap<String, Object>();
        try {
            if (StringUtils.isNotEmpty(assId)) {
                JdoneOauthResourceAssign assign = (JdoneOauthResourceAssign) assignService.findById(assId); // 获取授权信息
                // The data entry is added only when both the assign and its resource are found;
                // otherwise the response still says success but has no data key.
                if (assign != null) {
                    String resId = assign.getResId();
                    JdoneOauthResource res = (JdoneOauthResource) resourceService.findById(resId); // 获取资源信息
                    if (res != null) {
                        data.put("resName", res.getName()); // 资源名称
                        data.put("resType", res.getResType()); // 资源类型
                        data.put("resUri", res.getResUri());
                        data.put("resMark", res.getMark()); // 资源标识
                        // isNeedUserInfo 是否需要人员信息，0：否，其他：是
                        data.put("isNeedUserInfo", res.getIsNeedUserInfo().intValue() == 0 ? "否" : "是");
                        // assign表的授权信息
                        data.put("sqlx", "long".equals(assign.getSqlx()) ? "永久" : "固定期限");
                        data.put("sqsxKssj", assign.getSqsxKssj());
                        data.put("sqsxJzsj", assign.getSqsxJzsj());
                        data.put("props", assign.getAttachProps());
                        result.put("data", data);
                    }

                }
            }
            result.put("success", true);
            result.put("msg", "保存成功");
        } catch (Exception e) {
            result.put("msg", "保存失败：" + e.getMessage());
        }
        return result;
    }

}
