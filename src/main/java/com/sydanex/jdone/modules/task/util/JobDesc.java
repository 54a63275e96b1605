package com.sydanex.jdone.modules.task.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
*<p>
* ClassName: JobDesc<br>
* Description: TODO(任务描述注解)<br>
*/
@Retention(RetentionPolicy.RUNTIME)
public @interface JobDesc {
    /**
     * @Title: description
     * @Description: TODO(返回任务的描述信息)
     * @return
     */
    public String description();
}
