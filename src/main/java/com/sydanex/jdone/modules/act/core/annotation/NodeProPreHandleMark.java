/*
 * Marks a public method of a factory subclass as a pre-processing step for a workflow node, keyed
 * in the same way as the after-event mark. The factory reads node, nodeType and usePrefixMatch
 * here. The business type and process key come from the class's NodeProHandleMark.
 */
package com.sydanex.jdone.modules.act.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能：流程节点处理前置事件标注
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface NodeProPreHandleMark {
    
    /**
     * 标注业务类型
     * */
    String bizType() default "";
    
    /**
     * 标注流程标识名
     * */
    String actKey() default "";
    
    /**
     * 标注节点
     * 仅由"*"组成时视为任意节点("**")
     * */
    String node();
    
    /**
     * 节点类型
     * */
    String nodeType() default "";
    
    /**
     * 采用前缀形式匹配，任意节点时按节点类型检索前置事件处理
     * */
    boolean usePrefixMatch() default false;
    
    // Free-text description. The factory in this document does not read it.
    String desc() default "";
    
}
