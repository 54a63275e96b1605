/*
 * Builds, on first use, a map from annotation value to the next-node filter beans found in the
 * Spring context, and afterwards serves filters by that name. getInstance creates one shared
 * manager under a class lock, and the constructor scans only once, so beans added later are not
 * picked up. If the bean lookup throws, the failure is logged and the map stays empty, so every
 * lookup returns null.
 */
package com.sydanex.jdone.modules.act2.core.node;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.spring.SpringContextHolder;
import com.sydanex.jdone.modules.act2.core.node.anotation.ActNextNodeFilterBean;
import com.sydanex.jdone.modules.act2.core.node.tran.ActNextNodeFilter;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * 下一环节过滤器动态加载管理器
 */
public class ActNextNodeFilterManager
{

    private static Logger logger = LoggerFactory.getLogger(ActNextNodeFilterManager.class);

    private static ActNextNodeFilterManager manager = null;

    private Map<String, ActNextNodeFilter> nextNodeFiltersHolder = new HashMap<String, ActNextNodeFilter>(0);

    private ActNextNodeFilterManager()
    {
        nextNodeFiltersHolder = new HashMap<String, ActNextNodeFilter>(0);

        scanFromSpringContext();
    }


    private void scanFromSpringContext()
    {
        ApplicationContext springContext = SpringContextHolder.getContext();

        Map<String, Object> nextNodeFilterBeansMap = null;

        try
        {
            nextNodeFilterBeansMap =
                    springContext.getBeansWithAnnotation(ActNextNodeFilterBean.class);
        } catch (Exception e)
        {
            logger.info("扫描系统中的ActNextNodeFilterBean失败:" + e.getMessage());
        }
        if (nextNodeFilterBeansMap != null)
        {
            for (Object nextNodeFilterBean : nextNodeFilterBeansMap.values())
            {
                // Beans that carry the annotation but do not implement the filter interface are
                // skipped without a log entry.
                if (nextNodeFilterBean instanceof ActNextNodeFilter)
                {
                    ActNextNodeFilterBean annotation = nextNodeFilterBean.getClass().getAnnotation(ActNextNodeFilterBean.class);
                    String name = annotation.value();

                    // A duplicate annotation value overwrites the earlier entry, so the context
                    // map's iteration order decides which bean is kept.
                    nextNodeFiltersHolder.put(name, (ActNextNodeFilter) nextNodeFilterBean);
                }
            }
        }
    }

    /**
     * 根据注解名称来获取查询的下一环节过滤器对象
     */
    public ActNextNodeFilter getActNextNodeFilterSpringBean(String beanName)
    {
        // Gives null for any name that was not registered during the scan.
        return nextNodeFiltersHolder.get(beanName);
    }


    public static synchronized ActNextNodeFilterManager getInstance()
    {
        if (manager == null)
        {
            manager = new ActNextNodeFilterManager();
        }
        return manager;
    }

}
