// Stand-in for the maker's com.sydanex.framework.spring.ContextPropertyConfigurer (not available); written from this project's callers.
package com.sydanex.framework.spring;

import com.sydanex.framework.core.PropertiesManager;

import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.core.io.ClassPathResource;

/**
 * Placeholder configurer over classpath:jdone.properties (UTF-8) unless other locations are set, that also
 * answers statically from the properties it resolved (before it runs: from PropertiesManager); a system property of
 * the same name wins, as in SYSTEM_PROPERTIES_MODE_OVERRIDE.
 */
@SuppressWarnings("deprecation")
public class ContextPropertyConfigurer extends PropertyPlaceholderConfigurer {

	private static volatile Properties resolved;

	public ContextPropertyConfigurer() {
		setLocation(new ClassPathResource("jdone.properties"));
		setFileEncoding("UTF-8");
	}

	@Override
	protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties props)
			throws BeansException {
		super.processProperties(beanFactory, props);
		resolved = props;
	}

	public static String getPropertyValue(String key) {
		Properties p = resolved;
		String v = System.getProperty(key);
		v = v != null || p == null ? v : p.getProperty(key);
		return v != null ? v.trim() : PropertiesManager.getProp(key);
	}
}
