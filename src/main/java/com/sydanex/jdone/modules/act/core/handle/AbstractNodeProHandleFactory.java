/*
 * Base class for workflow node handler factories. At construction it scans the subclass's public
 * methods for pre and after marks and builds one string-keyed method map for each. getBeforeHandle
 * and getAfterHandle turn a key into a handler object that calls the mapped method reflectively on
 * this factory. The maps are filled once in the constructor and only read afterwards.
 */
package com.sydanex.jdone.modules.act.core.handle;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.spring.utils.ClassUtil;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.act.core.annotation.NodeProAfterHandleMark;
import com.sydanex.jdone.modules.act.core.annotation.NodeProHandleMark;
import com.sydanex.jdone.modules.act.core.annotation.NodeProPreHandleMark;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：抽象流程处理工厂类
 * <p>
 * 描述：对流程前置、后置事件处理进行简单封装
 */
public abstract class AbstractNodeProHandleFactory {
    
    /**
     * Static, so each newly built factory replaces it for every instance, and errors are logged
     * under the class of the last factory built.
     */
    private static Logger logger;
    
    /**
     * Keys have the form "bizType-actKey-node" or "bizType-actKey-**-nodeType". Values are the
     * public methods carrying a pre mark.
     */
    private Map<String, Method> beforeMethodMapper = new HashMap<String, Method>(0);
    
    private Map<String, Method> afterMethodMapper = new HashMap<String, Method>(0);
    
    /**
     * The scan runs in the base constructor, before the subclass's own field initializers. The
     * subclass must carry NodeProHandleMark.
     */
    public AbstractNodeProHandleFactory() {
        logger = LoggerFactory.getLogger(this.getClass());
        //构建流程前置、后置事件处理映射
        initBuildMethodMapper();
    }
    
    /**
     * 功能：根据流程后置事件编号获取处理后置事件
     * */
    public final NodeProAfterHandle getAfterHandle(String handleMark){
        //流程后置事件编号为空时返回空
        if(StringUtils.isEmpty(handleMark)) return null;
        //根据流程后置事件编号获取处理后置事件
        final Method method = afterMethodMapper.get(handleMark);
        // An unknown key gives null, not a do-nothing handler, so callers must check the result.
        if(method==null) return null;
        // Captured so the anonymous handler calls the mapped method on this factory instance.
        final AbstractNodeProHandleFactory instanceObj = this;
        //构造流程后置事件处理实例
        NodeProAfterHandle handle = new NodeProAfterHandle() {
            @Override
            public void afterCompletion(NodeProcessCmdObj cmdObj) {
                try {
                    // Passes cmdObj as the only argument, so a mapped method must take exactly one
                    // parameter that accepts NodeProcessCmdObj; any mismatch fails only at this
                    // call.
                    method.invoke(instanceObj, cmdObj);
                } catch (Exception e) {
                    logger.error("流程后置事件处理异常：{}", new Object[]{e.getMessage()});
                    // Every failure is rethrown unchecked, so the caller's step stops. If the
                    // handler itself threw, its exception arrives wrapped in
                    // InvocationTargetException.
                    throw new RuntimeException(e);
                }
            }
        };
        return handle;
    }
    
    /**
     * 功能：根据流程前置事件编号获取处理前置事件
     * */
    public final NodeProBeforeHandle getBeforeHandle(final String handleMark){
        //流程前置事件编号为空时返回空
        if(StringUtils.isEmpty(handleMark)) return null;
        //根据流程前置事件编号获取处理前置事件
        final Method method = beforeMethodMapper.get(handleMark);
        if(method==null) return null;
        final AbstractNodeProHandleFactory instanceObj = this;
        //构造流程前置事件处理实例
        NodeProBeforeHandle handle = new NodeProBeforeHandle() {
            @Override
            public void preHandle(NodeProcessCmdObj cmdObj) {
                try {
                    method.invoke(instanceObj, cmdObj);
                } catch (Exception e) {
                    logger.error("执行{}前置处理:{}出现异常:{}", new Object[]{handleMark, ClassUtil.getMethodDetailInfo(method), e.getMessage()});
                    // Same unchecked rethrow as the after handler, so a failing pre-handler stops
                    // the step.
                    throw new RuntimeException(e);
                }
            }
        };
        return handle;
    }
    
    /**
     * 功能：构建前置、后置事件处理映射
     * */
    private void initBuildMethodMapper(){
        Class<?> clz = this.getClass();
        // @Inherited lets a subclass without its own mark use an ancestor's mark.
        NodeProHandleMark proHandleMark = clz.getAnnotation(NodeProHandleMark.class);
        String bizType = proHandleMark.bizType();
        String actKey = proHandleMark.actKey();
        // An empty value, "*" or "***" all become "**", so the lookup key always uses the same
        // wildcard spelling.
        if(StringUtils.isEmpty(bizType.replaceAll("\\*", ""))){
            bizType = "**";
        }
        if(StringUtils.isEmpty(actKey.replaceAll("\\*", ""))){
            actKey = "**";
        }
        // getMethods returns only public methods, inherited ones included, so a non-public marked
        // method is never registered.
        Method[] methods = clz.getMethods();
        for(Method method : methods){
            String nodeType = "", node = "";
            boolean usePrefixMatch = false;
            String handleMark = "";
            NodeProPreHandleMark beforeMarker = method
                .getAnnotation(NodeProPreHandleMark.class);
            if(beforeMarker!=null){
                node = beforeMarker.node();
                if(StringUtils.isEmpty(node.replaceAll("\\*", ""))){
                    node = "**";
                }
                nodeType = beforeMarker.nodeType();
                usePrefixMatch = beforeMarker.usePrefixMatch();
                if(!usePrefixMatch){
                    // Without prefix matching, a wildcard node produces no key and the method is
                    // never registered.
                    if(!"**".equals(node)){
                        handleMark = new StringBuilder(bizType).append("-")
                            .append(actKey).append("-").append(node)
                            .toString();
                    }
                }else{
                    if(!"**".equals(node)){
                        handleMark = new StringBuilder(bizType).append("-")
                            .append(actKey).append("-").append(node)
                            .toString();
                    }else if(StringUtils.isNotEmpty(nodeType)){
                        handleMark = new StringBuilder(bizType).append("-")
                            .append(actKey).append("-**-").append(nodeType)
                            .toString();
                    }
                }
                if(StringUtils.isNotEmpty(handleMark)){
                    // If two methods produce the same key, the one reached later in getMethods
                    // order replaces the earlier one, and that order is not specified.
                    beforeMethodMapper.put(handleMark, method);
                }
            }
            // Reset so a key built from the pre mark cannot be reused for the after mark. One
            // method carrying both marks is registered in both maps.
            handleMark = ""; 
            NodeProAfterHandleMark afterMarker = method
                .getAnnotation(NodeProAfterHandleMark.class);
            if(afterMarker!=null){
                node = afterMarker.node();
                if(StringUtils.isEmpty(node.replaceAll("\\*", ""))){
                    node = "**";
                }
                nodeType = afterMarker.nodeType();
                usePrefixMatch = afterMarker.usePrefixMatch();
                if(!usePrefixMatch){
                    if(!"**".equals(node)){
                        handleMark = new StringBuilder(bizType).append("-")
                            .append(actKey).append("-").append(node)
                            .toString();
                    }
                }else{
                    if(!"**".equals(node)){
                        handleMark = new StringBuilder(bizType).append("-")
                            .append(actKey).append("-").append(node)
                            .toString();
                    }else if(StringUtils.isNotEmpty(nodeType)){
                        handleMark = new StringBuilder(bizType).append("-")
                            .append(actKey).append("-**-").append(nodeType)
                            .toString();
                    }
                }
                if(StringUtils.isNotEmpty(handleMark)){
                    // Same last-one-wins rule for duplicate keys as the pre-handler map.
                    afterMethodMapper.put(handleMark, method);
                }
            }
        }
       
    }
    
}
