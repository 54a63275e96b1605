/*
 * Keeps two name-keyed registries of Spring beans, found through their marker annotations: rules
 * that resolve the handling department and rules that resolve the handling users. A single lazily
 * created instance scans the context once in its constructor, and lookups afterwards only read the
 * maps. The two scans are independent, so if the department lookup throws, the error is logged and
 * the user scan still runs.
 */
package com.sydanex.jdone.modules.act2.core.node;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.spring.SpringContextHolder;
import com.sydanex.jdone.modules.act2.core.node.anotation.ActNodeGetProOrgBean;
import com.sydanex.jdone.modules.act2.core.node.anotation.ActNodeGetProUserBean;
import com.sydanex.jdone.modules.act2.core.node.pro.ActNodeGetProOrg;
import com.sydanex.jdone.modules.act2.core.node.pro.ActNodeGetProUser;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * 流程节点处理规则管理器(管理部门和处理人的规则)
 */
public class ActNodeProRuleManager
{

    private static Logger logger = LoggerFactory.getLogger(ActNodeProRuleManager.class);

    private static ActNodeProRuleManager manager = null;

    private Map<String, ActNodeGetProOrg> actNodeGetProOrgHolder = new HashMap<String, ActNodeGetProOrg>(0);

    private Map<String, ActNodeGetProUser> actNodeGetProUserHolder = new HashMap<String, ActNodeGetProUser>(0);


    private ActNodeProRuleManager()
    {
        actNodeGetProOrgHolder = new HashMap<String, ActNodeGetProOrg>(0);
        actNodeGetProUserHolder = new HashMap<String, ActNodeGetProUser>(0);

        scanFromSpringContext();
    }

    private void scanFromSpringContext()
    {
        // This call is outside both try blocks, so an exception here propagates out of the
        // constructor and getInstance leaves manager null, allowing a later call to try again.
        ApplicationContext springContext = SpringContextHolder.getContext();

        Map<String, Object> actNodeGetProOrgBeansMap = null;
        try
        {
            // Any exception from the bean lookup is caught and logged at info level, the map
            // variable stays null, and the department registry remains empty.
            actNodeGetProOrgBeansMap = springContext.getBeansWithAnnotation(ActNodeGetProOrgBean.class);
        } catch (Exception e)
        {
            logger.info("扫描系统中的ActNodeGetProOrgBean失败:" + e.getMessage());
        }
        if (actNodeGetProOrgBeansMap != null)
        {
            for (Object actNodeGetProOrgBean : actNodeGetProOrgBeansMap.values())
            {
                // Only beans that implement the department interface are registered; others
                // carrying the annotation are ignored.
                if (actNodeGetProOrgBean instanceof ActNodeGetProOrg)
                {

                    ActNodeGetProOrgBean annotation = actNodeGetProOrgBean.getClass()
                                                                          .getAnnotation(ActNodeGetProOrgBean.class);

                    String name = annotation.value();
                    // Keyed by the annotation's value; two beans with the same value leave only
                    // the one seen last.
                    actNodeGetProOrgHolder.put(name, (ActNodeGetProOrg) actNodeGetProOrgBean);
                }
            }
        }

        Map<String, Object> actNodeGetProUserBeansMap = null;

        try
        {
            // The user scan repeats the department pattern with its own annotation, interface and
            // map.
            actNodeGetProUserBeansMap = springContext.getBeansWithAnnotation(ActNodeGetProUserBean.class);
        } catch (Exception e)
        {
            logger.info("扫描系统中的ActNodeGetProUserBean失败:" + e.getMessage());
        }
        if (actNodeGetProUserBeansMap != null)
        {
            for (Object actNodeGetProUserBean : actNodeGetProUserBeansMap.values())
            {
                if (actNodeGetProUserBean instanceof ActNodeGetProUser)
                {

                    ActNodeGetProUserBean annotation = actNodeGetProUserBean.getClass()
                                                                            .getAnnotation(ActNodeGetProUserBean.class);

                    String name = annotation.value();

                    // Duplicate names overwrite here as well, so each name maps to one user rule.
                    actNodeGetProUserHolder.put(name, (ActNodeGetProUser) actNodeGetProUserBean);
                }
            }
        }
    }

    /**
     * 根据注解名称来获取查询部门的对象
     */
    public ActNodeGetProOrg getActNodeGetProOrgSpringBean(String beanName)
    {
        // Gives null for a name not found during the scan, including after a failed scan.
        return actNodeGetProOrgHolder.get(beanName);
    }

    /**
     * 根据注解名称来获取查询处理人员的对象
     */
    public ActNodeGetProUser getActNodeGetProUserSpringBean(String beanName)
    {
        return actNodeGetProUserHolder.get(beanName);
    }

    /**
     * Synchronized so that concurrent first calls create and scan only one instance; after that,
     * every call returns the same manager without rescanning.
     */
    public static synchronized ActNodeProRuleManager getInstance()
    {
        if (manager == null)
        {
            manager = new ActNodeProRuleManager();
        }
        return manager;
    }

}
