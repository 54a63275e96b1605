// Stand-in for the maker's com.sydanex.framework.security.token.FrameworkTokenManagerFactory (not available); written from this project's callers.
package com.sydanex.framework.security.token;

import com.sydanex.framework.spring.SpringContextHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.core.ResolvableType;
import org.springframework.aop.support.AopUtils;

/**
 * Token managers by token class. Managers registered by hand are kept; a miss looks for FrameworkTokenManager beans
 * in the Spring context (e.g. the project's ThirdPartyOauthTokenManager) and files each under its type argument.
 */
public class FrameworkTokenManagerFactory {

	private static final Map<Class<?>, FrameworkTokenManager<?>> MANAGERS = new ConcurrentHashMap<Class<?>, FrameworkTokenManager<?>>();

	@SuppressWarnings("unchecked")
	public static <T> FrameworkTokenManager<T> getTokenManager(Class<T> tokenClass) {
		if (tokenClass == null) {
			return null;
		}
		FrameworkTokenManager<?> manager = MANAGERS.get(tokenClass);
		if (manager == null) {
			registerContextManagers();
			manager = MANAGERS.get(tokenClass);
		}
		return (FrameworkTokenManager<T>) manager;
	}

	public static void register(FrameworkTokenManager<?> manager) {
		Class<?> tokenClass = tokenClassOf(manager);
		if (tokenClass == null) {
			throw new IllegalArgumentException("cannot tell the token class of " + manager);
		}
		MANAGERS.put(tokenClass, manager);
	}

	@SuppressWarnings("rawtypes")
	private static void registerContextManagers() {
		ApplicationContext context = SpringContextHolder.getContext();
		if (context == null) {
			return;
		}
		Map<String, FrameworkTokenManager> beans = BeanFactoryUtils.beansOfTypeIncludingAncestors(context, FrameworkTokenManager.class);
		for (FrameworkTokenManager bean : beans.values()) {
			Class<?> tokenClass = tokenClassOf(bean);
			if (tokenClass != null) {
				MANAGERS.putIfAbsent(tokenClass, bean);
			}
		}
	}

	private static Class<?> tokenClassOf(FrameworkTokenManager<?> manager) {
		if (manager == null) {
			return null;
		}
		Class<?> type = AopUtils.getTargetClass(manager);
		return ResolvableType.forClass(type).as(FrameworkTokenManager.class).getGeneric(0).resolve();
	}
}
