/*
 * Serves the admin pages and JSON endpoints for managing OAuth clients: listing, creating,
 * editing, deleting, generating secrets and refreshing resource scope grants. Page handlers return
 * a template name with a model map. The JSON handlers return a map with "success" and "msg", and
 * catch their own exceptions so failures come back as data. A client's extra settings are kept as
 * one JSON string: saveAdditional writes it as received, and additionalForm and resourceView parse
 * it back into a map for display.
 */
package com.sydanex.jdone.modules.res.oauth.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.exception.BizDataException;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthClient;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResourceAssign;
import com.sydanex.jdone.modules.res.oauth.service.JdoneOauthClientService;
import com.sydanex.jdone.modules.res.oauth.service.JdoneOauthResourceAssignService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.Base64Utils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/res/oauth/client")
public class OauthClientController {
    private static Logger logger = LoggerFactory.getLogger(OauthClientController.class);
    /**
     * One shared instance serves every autoGenerateSecret call, so the generator is not seeded
     * again for each request.
     */
    private static final SecureRandom SECRET_RANDOM = new SecureRandom();
    @Autowired
    private JdoneOauthClientService clientService;
    @Autowired
    private JdoneOauthResourceAssignService assignService;

    @RequestMapping(value = "/clientList")
    public ModelAndView clinetList(){
        return new ModelAndView("jdone/res/oauth/clientList");
    }

    @RequestMapping(value = "/clientAssignList")
    public ModelAndView assignList(){
        return new ModelAndView("jdone/res/oauth/clientAssignList");
    }

    @RequestMapping(value = "/resourceTreeForm")
    public ModelAndView resourceTreeForm(){
        return new ModelAndView("jdone/res/oauth/resourceTreeForm");
    }

    /**
     * With no id the form renders empty. With an id, the parsed JSON goes into the model whole,
     * and every key other than the four reserved ones becomes "key=value" lines. For example,
     * {"ipList":"x","a":1,"b":"y"} gives "a=1" and "b=y" joined by a newline, in HashMap order.
     */
    @RequestMapping("/additionalForm")
    public ModelAndView additionalForm(String id){
        Map<String, Object> model = new HashMap<>();
        if(StringUtils.isNotEmpty(id)){
            JdoneOauthClient client = (JdoneOauthClient)clientService.findById(id);
            //获取additionalInformation  内容
            Map<String, Object> additonalMap = null;
            try {
                additonalMap = JsonUtil.jsonStringToMap(client.getAdditionalInformation());
                // Removing from a copy leaves additonalMap whole, so the full map still reaches
                // the model under "additionalInformation".
                Map<String, Object> cloneMap = new HashMap<>(additonalMap);
                cloneMap.remove("userTokenType");
                cloneMap.remove("isRestrictIp");
                cloneMap.remove("sqdwOrgcode");
                cloneMap.remove("ipList");
                String extParams = cloneMap.entrySet().stream().map(entry -> entry.getKey() + "=" + entry.getValue())
                        .collect(Collectors.joining("\n"));
                model.put("additionalInformationExtParams",extParams);
            }catch(Exception e){
                // A parse or lookup failure inside the try is rethrown unchecked, so the request
                // fails instead of rendering a half-filled form.
                throw new RuntimeException(e);
            }
            model.put("additionalInformation",additonalMap);
        }
        return new ModelAndView("jdone/res/oauth/clientAdditionalForm",model);
    }

    @RequestMapping("/resourceView")
    public ModelAndView resourceView(HttpServletRequest request){
        String id = request.getParameter("id");
        Map<String, Object> model = new HashMap<>();
        if(StringUtils.isNotEmpty(id)){
            JdoneOauthClient client = (JdoneOauthClient)clientService.findById(id);
            model.put("client",client);
            if(client!=null){
                String clientId = client.getClientId();
                List<JdoneOauthResourceAssign> assignList = assignService.findByClientId(clientId);
                model.put("assignList",assignList);
                //获取additionalInformation  内容
                String additionalInformation = client.getAdditionalInformation();
                //从JSON字符串转回Map
                try {
                    // If parsing or the cast below throws, "additionalMap" is left out of the
                    // model and the page still renders with the client and its assignments.
                    Map<String, Object> additionalMap = JsonUtil.jsonStringToMap(additionalInformation);
                    String sqdwOrgcode = (String) additionalMap.get("sqdwOrgcode");
                    if(StringUtils.isNotEmpty(sqdwOrgcode)){
                        // The organisation code is replaced by its display name from the
                        // JDONE_SYS_ORG dictionary. Only this parsed copy changes; the stored JSON
                        // string is not written back.
                        String orgName = DicUtil.translate("JDONE_SYS_ORG", sqdwOrgcode);
                        additionalMap.put("sqdwOrgcode",orgName);
                    }
                    model.put("additionalMap",additionalMap);
                }catch(Exception e){}
            }
        }
        return new ModelAndView("jdone/res/oauth/resourceView",model);
    }

    @RequestMapping(value = "/clientForm")
    public ModelAndView clientForm(String id){
        Map<String, Object> model = new HashMap<>();
        if(StringUtils.isNotEmpty(id)){
            JdoneOauthClient client = (JdoneOauthClient)clientService.findById(id);
            if(client==null){
                throw new BizDataException("不存在客户端信息");
            }
            model.put("client",client);
        }
        return new ModelAndView("jdone/res/oauth/clientForm",model);
    }

    @RequestMapping(value = "/clientViewForm")
    public ModelAndView clientViewForm(String id){
        Map<String, Object> model = new HashMap<>();
        if(StringUtils.isNotEmpty(id)){
            JdoneOauthClient client = (JdoneOauthClient)clientService.findById(id);
            if(client==null){
                throw new BizDataException("不存在客户端信息");
            }
            model.put("client",client);

        }
        // Set even when no id is given, so the view template always sees read-only mode.
        model.put("viewFlag","true");
        return new ModelAndView("jdone/res/oauth/clientViewForm",model);
    }

    //分页查询
    @RequestMapping("/clientPageList")
    @ResponseBody
    public Map<String, Object> clientPageList(HttpServletRequest request, JdoneOauthClient client,
                                               int rows, int page){
        Map<String, Object> result = new HashMap<>();
        Map<String, Object> param = new HashMap<>();
        // Both filters are passed even when null; the service receives client id as a "Like" key
        // and the name under its plain key.
        param.put("clientIdLike",client.getClientId());
        param.put("clientName",client.getClientName());
        // Newest first by tjsj, the timestamp saveClient sets on creation. The total and the
        // page's rows go back as "total" and "rows".
        PageDataResultSet<JdoneOauthClient> listSet = clientService.getEntityPageData(page, rows, param, " tjsj desc ");
        result.put("total", listSet.getTotal());
        result.put("rows", listSet.getData());
        return result;
    }

    //保存客户端配置
    @RequestMapping("/saveClient")
    @ResponseBody
    public Map<String, Object> saveClient(HttpServletRequest request,JdoneOauthClient client){
        Map<String, Object> result = new HashMap<>();
        try{
            String id = client.getId();
            // An empty id means a new client. The server generates the id, and the client is not
            // looked up first.
            if(StringUtils.isEmpty(id)){//新增
                client.setId(StringUtils.getGuid32());
                client.setTjsj(new Date());
                client.setTjxgsj(new Date());
                client.setDataFlag("0");
                client.setIsdel(0);
                // New clients always get these token lifetimes, auto-approval and the
                // client_credentials plus refresh_token grants, whatever the request sent for
                // those fields.
                client.setAccessTokenValidity(7200);
                client.setRefreshTokenValidity(86400);
                client.setAutoapprove("true");
                client.setAuthorizedGrantTypes("client_credentials,refresh_token");
                clientService.save(client);
            }else{
                // On edit only clientId, clientName and clientSecret are copied from the request
                // onto the stored record. Other columns, including additionalInformation, keep
                // their stored values. If the id does not exist, the call fails and the catch
                // below reports it.
                JdoneOauthClient oldClient = (JdoneOauthClient)clientService.findById(id);
                oldClient.setTjxgsj(new Date());
                oldClient.setClientId(client.getClientId());
                oldClient.setClientName(client.getClientName());
                oldClient.setClientSecret(client.getClientSecret());
                // Unlike saveAdditional, edits go through updateClient together with the current
                // session user.
                clientService.updateClient(oldClient,WebContext.getSessionUser());
            }
            result.put("success", true);
            result.put("msg", "保存成功");
        }catch(Exception e){
            e.printStackTrace();
            logger.error("保存oauth客户端失败", e);
            result.put("success", false);
            // The exception message is appended to the reply so the page can show why saving
            // failed.
            result.put("msg", "保存失败："+e.getMessage());
        }
        return result;
    }

    //删除客户端
    @RequestMapping("/deleteClients")
    @ResponseBody
    public Map<String, Object> deleteClients(HttpServletRequest request,String ids){
        Map<String, Object> result = new HashMap<>();
        try{
            if(StringUtils.isEmpty(ids)){
                // Thrown into the catch below, so an empty ids value is returned as success=false
                // rather than an error response.
                throw new BizDataException("ids为空");
            }
            // Comma-separated ids. Blank pieces are skipped, so "a,,b" deletes a and b. An
            // exception on any id stops the loop and the reply reports failure.
            String[] idsArr = ids.split(",");
            if(idsArr.length>0){
                for(String id:idsArr){
                    if(StringUtils.isNotEmpty(id)){
                        clientService.deleteClient(id);
                    }
                }
            }
            result.put("success", true);
            result.put("msg", "刪除成功");
        }catch(Exception e){
            e.printStackTrace();
            logger.error("删除oauth客户端失败", e);
            result.put("success", false);
            result.put("msg", "刪除失败："+e.getMessage());
        }
        return result;
    }

    //保存客户端配置
    @RequestMapping("/saveAdditional")
    @ResponseBody
    public Map<String, Object> saveAdditional(HttpServletRequest request,String id){
        Map<String, Object> result = new HashMap<>();
        try{
            // The JSON string is stored exactly as sent, without parsing. Text that does not parse
            // later makes additionalForm throw and resourceView drop its settings map.
            String addtionalInformation = request.getParameter("additionalInformation");
            // A missing id or an unknown client fails at the setter below and is returned as
            // success=false.
            JdoneOauthClient client = (JdoneOauthClient)clientService.findById(id);
            client.setAdditionalInformation(addtionalInformation);
            clientService.update(client);
            result.put("success", true);
            result.put("msg", "保存成功");
        }catch(Exception e){
            e.printStackTrace();
            logger.error("保存配置失败", e);
            result.put("success", false);
            result.put("msg", "保存失败："+e.getMessage());
        }
        return result;
    }

    @RequestMapping("/autoGenerateSecret")
    @ResponseBody
    public Map<String, Object> autoGenerateSecret(HttpServletRequest request){
        Map<String, Object> result = new HashMap<>();
        try{
            // 15 random bytes give a 20-character secret
            byte[] secretBytes = new byte[15];
            SECRET_RANDOM.nextBytes(secretBytes);
            // The URL-safe alphabet uses '-' and '_' in place of '+' and '/'. Because 15 is a
            // multiple of 3, no '=' padding is added, so the secret can go into URLs and form
            // fields unescaped.
            String base64 = Base64Utils.encodeToUrlSafeString(secretBytes);
            result.put("data",base64);
            result.put("success", true);
            result.put("msg", "获取成功");
        }catch(Exception e){
            logger.error("自动生成clientSecret失败", e);
            result.put("success", false);
            result.put("msg", "自动生成clientSecret失败："+e.getMessage());
        }
        return result;
    }


    @RequestMapping("/updateClientAssign")
    @ResponseBody
    public Map<String, Object> updateClientAssign(HttpServletRequest request){
        Map<String, Object> result = new HashMap<>();
        try{
            // Only one client is refreshed per call, wrapped in a one-element list for the
            // service. A blank clientId does nothing but still reports success.
            String clientId = request.getParameter("clientId");
            if(StringUtils.isNotEmpty(clientId)){
                List<String> clientList = new ArrayList<>();
                clientList.add(clientId);
                clientService.updateClientResScopeAuth(clientList);
            }
            result.put("success", true);
            result.put("msg", "获取成功");
        }catch(Exception e){
            logger.error("刷新失败", e);
            result.put("success", false);
            result.put("msg", "刷新失败："+e.getMessage());
        }
        return result;
    }
}
