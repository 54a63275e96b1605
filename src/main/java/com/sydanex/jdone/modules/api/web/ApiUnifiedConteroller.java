/*
 * Proxies a GET call to a registered backend service and returns that service's JSON as the
 * response. The apiinfo parameter chooses the target: "0" looks up an inner API whose caller must
 * hold an authorization record for apiMark and snNo, which may also limit the caller to listed IP
 * addresses, and "1" looks up an outer API by apiMark and forwards snNo. The field parameter
 * definitions stored for the chosen API id decide which request parameters are copied into a
 * form-encoded POST, with stored defaults used for blank optional values. Each failure handled
 * here comes back as a map holding status_code "1" and a msg text rather than as an exception.
 */
package com.sydanex.jdone.modules.api.web;

import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.jdone.modules.api.entity.JdoneApiAuthinfo;
import com.sydanex.jdone.modules.api.entity.JdoneApiFieldParam;
import com.sydanex.jdone.modules.api.entity.JdoneApiInner;
import com.sydanex.jdone.modules.api.entity.JdoneApiOuter;
import com.sydanex.jdone.modules.api.service.JdoneApiAuthinfoService;
import com.sydanex.jdone.modules.api.service.JdoneApiFieldParamService;
import com.sydanex.jdone.modules.api.service.JdoneApiGroupService;
import com.sydanex.jdone.modules.api.service.JdoneApiInnerService;
import com.sydanex.jdone.modules.api.service.JdoneApiOuterService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 统一API接口：对内接口与对外接口统一进行调用
 */
@Controller
@RequestMapping(value = "/api/unified")
public class ApiUnifiedConteroller {

    @Autowired
    private JdoneApiAuthinfoService apiAuthinfoService;

    @Autowired
    private JdoneApiInnerService apiInnerService;

    @Autowired
    private JdoneApiFieldParamService apiFieldParamService;

    @Autowired
    private JdoneApiGroupService apiGroupService;

    @Autowired
    private JdoneApiOuterService apiOuterService;

    /**
     * apiMark, snNo and apiinfo are all read with getParameter, so they come from the query string
     * or form data, not from the path segment.
     */
    @RequestMapping(value = "/{apiMark}", method = {RequestMethod.GET}, produces = "application/json")
    public @ResponseBody
    Map<String,Object> auth(HttpServletRequest request) {

        String apiMark = request.getParameter("apiMark");
        String snNo = request.getParameter("snNo");
        String apiinfo = request.getParameter("apiinfo");
        Map<String,Object> result = new HashMap<String,Object>();
        String responseBody = "";
        String apiurl = "";
        String apiid = "";

        // Any apiinfo other than "0" or "1" skips both lookups, which leaves apiurl and apiid as
        // empty strings for the POST below.
        if("0".equals(apiinfo)){

            String ip = request.getRemoteAddr();
            String pdString = "1";
            JdoneApiAuthinfo authinfo = apiAuthinfoService.selectApiAuthinfo(apiMark, snNo);
            if("".equals(authinfo) || authinfo == null){
                result.put("status_code", "1");
                result.put("msg", "接口写入失败：没有授权");
                return result;
            }
            //获取权限
            if(authinfo.getIsIpFilter() == 1){
                String ips = authinfo.getIpList();
                //判断与指定ip相等，则有权限
                String[] ipsArray = ips.split(",");
                for(int i=0;i<ipsArray.length;i++){
                    if(ip.equals(ipsArray[i])){
                        pdString = "0"; break;
                    }

                }
                if(pdString.equals("1")){
                    result.put("status_code", "1");
                    result.put("msg", "接口写入失败：IP受限");
                    return result;
                }
            }
            //通过apiMark查询接口
            JdoneApiInner apiInner = apiInnerService.getApiInnerBymark(apiMark);
            apiurl = apiInner.getServiceUrl();//获得接口的访问地址
            apiid = apiInner.getId();
            String res = authinfo.getResultFieldList();
            String resultFieldList[] = res.split(",");//返回字段列表

        }else if("1".equals(apiinfo)){
            JdoneApiOuter apiOuter = apiOuterService.findbyMark(apiMark);
            // When no outer API matches, apiurl and apiid stay empty and the request still goes on
            // to the parameter lookup and the POST.
            if(apiOuter != null){
                apiurl = apiOuter.getServiceUrl();
                apiid = apiOuter.getId();
            }
        }

        //根据ApiId查询接口参数列表
        PostMethod postMethod = null;
        try {
            List<JdoneApiFieldParam> apiFieldParams = apiFieldParamService.getParamNameByApiId(apiid);
            // 创建连接，指定地址URL
            HttpClient httpClient = new HttpClient();
            postMethod = new PostMethod(apiurl);
            // Only outer APIs receive snNo as a forwarded parameter; for inner APIs it serves only
            // the authorization lookup.
            if("1".equals(apiinfo)){
                postMethod.addParameter("snNo", snNo);
            }
            if(apiFieldParams.size() != 0 ){

                for(JdoneApiFieldParam apiFieldParam : apiFieldParams){
                    System.out.println(apiFieldParam.getParamName()+"-----------"+apiFieldParam.getDefaultValue());
                    String ismust = request.getParameter(apiFieldParam.getParamName());
                    String val = "";
                    // A required parameter that is missing or empty ends the request before any
                    // HTTP call, and the finally block still releases the unused PostMethod. An
                    // optional parameter left blank takes the stored default, so a field with
                    // default "10" is sent as "10".
                    if(apiFieldParam.getIsMust() == 1 && (ismust == null || ismust.isEmpty())){
                        result.put("status_code", "1");
                        result.put("msg", "接口写入失败：缺少必要参数");
                        return result;
                    }else{
                        if(ismust == null || ismust.isEmpty()){
                            val = apiFieldParam.getDefaultValue();
                        }else{
                            val = ismust;
                        }
                        postMethod.addParameter(apiFieldParam.getParamName(), val);
                    }
                }

            }

            int statusCode = httpClient.executeMethod(postMethod);
            System.out.println(statusCode);
            if(statusCode == 200){
                responseBody = postMethod.getResponseBodyAsString();
                Object obj = JsonUtil.jsonStringToMap(responseBody);
                // On status 200 the parsed response map replaces result entirely and becomes the
                // client's answer. The data.rows walk below only prints row names and changes
                // nothing.
                result = (Map)obj;
                Object dataValue = result.get("data");
                Map<String,Object> rs = new HashMap<String,Object>();
                rs = (Map<String, Object>) dataValue;
                List<Map<String,Object>> rows = rs == null ? null : (List<Map<String,Object>>)rs.get("rows");
                for(int i=0;rows != null && i<rows.size();i++){
                    System.out.println(rows.get(i).get("name"));
                }

                System.out.println(result.get("data"));
            }else{
                // Non-200 replies are written into the original result map, so the client sees
                // status_code "1" along with the numeric status, such as 404.
                result.put("status_code", "1");
                result.put("msg", "查询失败！接口返回状态码："+statusCode);
            }
        } catch (Exception e) {
            result.put("status_code", "1");
            result.put("msg", "查询失败！错误信息："+e.getMessage());
            return result;
        } finally {
            if(postMethod != null){
                postMethod.releaseConnection();
            }
        }
        return result;

    }
}
