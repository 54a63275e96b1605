// Stand-in for the maker's com.sydanex.framework.core.dic.DicManagerFactory (not available); written from this project's callers.
package com.sydanex.framework.core.dic;

import com.sydanex.framework.core.ServiceFactory;
import com.sydanex.framework.spring.SpringContextHolder;

import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * Holds the active DicManager: the Spring bean "dicManager" (or the one DicManager bean), else a DefaultDicManager.
 * Found on first use, so controllers that read it in a field initialiser get it once the root context is up.
 */
public class DicManagerFactory {

    private static DicManager manager;

    public static void init(ServiceFactory factory) {
        getDicManager();
    }

    public static synchronized DicManager getDicManager() {
        if (manager == null) {
            ApplicationContext ctx = SpringContextHolder.getContext();
            if (ctx == null) return null;
            if (ctx.containsBean("dicManager") && ctx.getBean("dicManager") instanceof DicManager) {
                manager = (DicManager) ctx.getBean("dicManager");
            } else {
                Map<String, DicManager> beans = ctx.getBeansOfType(DicManager.class);
                manager = beans.isEmpty() ? new DefaultDicManager() : beans.values().iterator().next();
            }
        }
        return manager;
    }
}
