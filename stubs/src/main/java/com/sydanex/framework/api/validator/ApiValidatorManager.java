// Stand-in for the maker's com.sydanex.framework.api.validator.ApiValidatorManager (not available); written from this project's callers.
package com.sydanex.framework.api.validator;

import com.sydanex.framework.spring.SpringContextHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.context.ApplicationContext;

/** The validator beans of the Spring context, by type, keyed by IValidator.getName() (bean name when that is empty). */
public class ApiValidatorManager {

	public static <V extends IValidator> Map<String, V> getValidatorByClass(Class<V> clz) {
		Map<String, V> result = new LinkedHashMap<String, V>();
		ApplicationContext context = SpringContextHolder.getContext();
		if (context == null || clz == null) {
			return result;
		}
		for (Map.Entry<String, V> entry : BeanFactoryUtils.beansOfTypeIncludingAncestors(context, clz).entrySet()) {
			String name = entry.getValue().getName();
			result.put(name == null || name.isEmpty() ? entry.getKey() : name, entry.getValue());
		}
		return result;
	}
}
