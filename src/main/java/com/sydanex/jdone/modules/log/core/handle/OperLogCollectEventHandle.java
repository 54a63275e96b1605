/*
 * Fills in an operation-log record carried by an event using settings looked up by its servlet
 * path, renders a readable description from a template, and passes the record to the log
 * collector. done takes the record from the event's first argument, parses its JSON parameters
 * into a map, and copies fields from the first matching configuration row. When a description
 * template is set, variables from a named builder bean are merged into that map. dynamicParams
 * then turns each &[...]& block into a descValues entry, and the Groovy engine evaluates the
 * result. Records with no matching configuration are not collected, and any exception is printed
 * and swallowed.
 */
package com.sydanex.jdone.modules.log.core.handle;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.shell.ScriptVarsBuilder;
import com.sydanex.framework.core.shell.groovy.GroovyShellEngine;
import com.sydanex.framework.core.utils.IpAddressUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.log.LogProcessCenter;
import com.sydanex.framework.spring.event.EventHandle;
import com.sydanex.framework.spring.event.EventHandleMark;
import com.sydanex.framework.spring.event.FrameworkEvent;
import com.sydanex.jdone.modules.log.entity.JdoneLogConfOperation;
import com.sydanex.jdone.modules.log.entity.LogOperation;
import com.sydanex.jdone.modules.log.service.JdoneLogConfOperationService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@EventHandleMark( events={"_OPERATION_LOG_COLLECT_"} )
public class OperLogCollectEventHandle implements EventHandle {

    @Autowired
    private JdoneLogConfOperationService logConfService;

    @Override
    public void done(FrameworkEvent evt) {
        try{
            // The cast assumes the first transaction argument is a LogOperation; any other type
            // throws here and is only printed by the catch below.
            LogOperation oper=(LogOperation) evt.getTranArgs()[0];
            Map<String,Object> params= JsonUtil.jsonStringToMap(oper.getOperParams());
            String servletPath=oper.getServletPath();
            List<JdoneLogConfOperation> logConfList=logConfService.findByServletPath(servletPath);
            if(logConfList!=null && logConfList.size()>0) {
                // When several rows share a servlet path, only the first row is used.
                JdoneLogConfOperation logConf=logConfList.get(0);
                oper.setAppMark(logConf.getAppMark());
                oper.setAppName(logConf.getAppName());
                oper.setModuleMark(logConf.getModuleMark());
                oper.setModuleName(logConf.getModuleName());
                oper.setOperTypr(logConf.getOperTypr());
                oper.setOperName(logConf.getOperName());
                oper.setReqType(logConf.getReqType());
                oper.setPageOperMark(logConf.getPageOperMark());
                oper.setOperTypeName(logConf.getOperTypeName());
                oper.setBizLogBigType(logConf.getBizLogBigType());
                oper.setBizLogLitType(logConf.getBizLogLitType());
                if(logConf.getDataLevel()==null){
                    //默认等级为 1
                    oper.setDataLevel(1);
                }else {
                    oper.setDataLevel(logConf.getDataLevel());
                }
                // bizMark is never null: it stays empty when no variable is configured or the
                // parameters lack that key.
                String bizMark="";
                //日志模版里的业务标识
                if(StringUtils.isNotEmpty(logConf.getBizMarkVar())){
                    if(params.get(logConf.getBizMarkVar())!=null){
                        bizMark=params.get(logConf.getBizMarkVar()).toString();
                    }
                }
                oper.setBizMark(bizMark);
                if(StringUtils.isNotEmpty(logConf.getOperDescTemplate())) {
                    Map<String, Object> bizResult = new HashMap<String, Object>(0);
                    //构造参数
                    //日志模版里的变量
                    if (StringUtils.isNotEmpty(logConf.getTemplateVarsBean())) {
                        // The bean is found by the configured name and cast. Because of putAll,
                        // its variables overwrite same-named keys in params, so the template sees
                        // the builder's values.
                        ScriptVarsBuilder logBuilder = (ScriptVarsBuilder) ServiceContext.getServiceByName(logConf.getTemplateVarsBean());
                        bizResult = logBuilder.buildVars(oper, params);
                        if(bizResult!=null) {
                            params.putAll(bizResult);
                        }
                    }
                    // paramsMap is the Groovy binding: the merged params, the target object's
                    // fields under sessionUser, responseTime, and the descValues filled in below.
                    Map<String,Object> paramsMap=new HashMap<String,Object>();
                    paramsMap.put("params",params);
                    Map<String,Object> sessionUserMap=new HashMap<String,Object>();
                    sessionUserMap.put("userName",oper.getTrgObjName());
                    sessionUserMap.put("idCard",oper.getTrgObjMark());
                    sessionUserMap.put("orgCode",oper.getTrgObjDwbh());
                    sessionUserMap.put("orgName",oper.getTrgObjDwmc());
                    paramsMap.put("sessionUser",sessionUserMap);
                    paramsMap.put("responseTime",oper.getResponseTime());
                    Map<String,Object> descValues=new HashMap<String,Object>();
                    // Passing a non-null map makes each block become a ${descValues.vN} reference
                    // instead of inlined text. The text is then read from the binding rather than
                    // parsed as template source.
                    String dynamicParamsOperDesc=dynamicParams(logConf.getOperDescTemplate(),params,descValues);
                    paramsMap.put("descValues",descValues);
                    String descStr= GroovyShellEngine.getInstance().parseString(dynamicParamsOperDesc,paramsMap);
                    // The original JSON must be read before it is overwritten: it moves to
                    // bizOperDesc and the rendered description takes its place in operParams.
                    String operParams = oper.getOperParams();
                    oper.setBizOperDesc(operParams);
                    oper.setOperParams(descStr);
                }
                oper.setResponseServer(IpAddressUtil.getLocalHostIpAddress());
                LogProcessCenter.collect(oper);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // With no values map, the expanded text is written straight into the returned string.
    public String dynamicParams(String desc,Map<String,Object> params){
        return dynamicParams(desc,params,null);
    }

    /**
     * 替换动态参数；values 不为空时，参数内容放入 values，模版中只引用 descValues 变量
     */
    private String dynamicParams(String desc,Map<String,Object> params,Map<String,Object> values){
        try {
            // The two-character separator matches the two characters trimmed from the end further
            // down.
            String regexfg="||";
            // Matches blocks such as &[{"pkey":"id","pname":"编号"}]& whose inner part contains no
            // &, ? or !.
            String dynamicRegex = "\\&\\[[^&?!]*\\]\\&";
            Pattern pattern = Pattern.compile(dynamicRegex);
            Matcher matcher = pattern.matcher(desc);
            // The matcher scans the original string, so the replacements made to desc below do not
            // disturb the search.
            while (matcher.find()) {// 查找符合正则的字符串
                String group = matcher.group();
                StringBuffer dparamsbuffer = new StringBuffer();
                // Removing the first & and the last character leaves the bare JSON array that is
                // parsed next.
                String arrayStr = group.replaceFirst("&", "");
                String arrayResult = arrayStr.substring(0, arrayStr.length() - 1);
                List<Map> listMap = JsonUtil.getListFromJsonString(arrayResult, Map.class);
                if (listMap != null && listMap.size() > 0) {
                    for (Map map : listMap) {
                        // Entries with no pkey, or whose key is absent from params, add nothing.
                        String pkey = (String) map.get("pkey");
                        if(StringUtils.isEmpty(pkey)){
                            continue;
                        }
                        Object pvalue = params.get(pkey);
                        if (pvalue != null) {
                            String pname = (String) map.get("pname");
                            if(StringUtils.isEmpty(pname)){
                                pname="参数名";
                            }
                            String dicName=(String)map.get("dicName");
                            if(StringUtils.isNotEmpty(dicName)){
                                // When a dicName is given, the raw value is swapped for its
                                // dictionary translation.
                                pvalue= DicUtil.translate(dicName,pvalue.toString());
                            }
                            dparamsbuffer.append(pname + ":" + pvalue + regexfg);
                        }
                    }
                    if (dparamsbuffer.toString().endsWith(regexfg)) {
                        String resultStr = dparamsbuffer.toString();
                        // Example: with params {id=5, st=1} and entries id (named 编号) and st
                        // (unnamed), the buffer holds "编号:5||参数名:1||", which is trimmed to
                        // "编号:5||参数名:1".
                        String text=resultStr.substring(0, resultStr.length() - 2);
                        if(values!=null){
                            // Keys come from the current map size, giving v0, v1 and so on in
                            // match order. String.replace swaps every identical copy of the block.
                            String key="v"+values.size();
                            values.put(key,text);
                            desc=desc.replace(group,"${descValues."+key+"}");
                        }else {
                            desc=desc.replace(group,text);
                        }
                    }
                    // If no entry produced text, the block is removed entirely. A block whose
                    // array is empty or fails to parse is left in place.
                    if(StringUtils.isEmpty(dparamsbuffer.toString())){
                        desc=desc.replace(group,"");
                    }
                }
            }
            return desc;
        }catch (Exception e){
            // The local desc already holds any earlier replacements, so a failure returns a partly
            // expanded string.
            return desc;
        }
    }
}
