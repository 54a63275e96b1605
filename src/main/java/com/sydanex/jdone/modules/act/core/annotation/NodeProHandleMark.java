/*
 * Must be on every factory subclass, because the factory constructor reads bizType and actKey from
 * it straight away. A value made only of "*" is turned into "**" there, meaning any business type
 * or process.
 */
package com.sydanex.jdone.modules.act.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能：流程处理信息标注类
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface NodeProHandleMark {
    
    /**
     * 标注业务类型
     * */
    String bizType();
    
    /**
     * 标注流程标识名
     * */
    String actKey();
    
    /**
     * Free-text description. The factory in this document does not read it.
     */
    String desc() default "";
    
}
