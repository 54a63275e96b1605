/*
 * Marker annotation that names a bean supplying next-node handling organizations; runtime
 * retention, inherited, allowed on types only.
 */
package com.sydanex.jdone.modules.act2.core.node.anotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface ActNodeGetProOrgBean {
    // No default exists, so each annotated class must state its name.
    String value(); //name,也可以用其他的，比如需要添加一个name以外的其他特征，就可以以任意形式的属性加到接口中
}
