// Stand-in for the maker's com.sydanex.framework.spring.utils.ClassUtil (not available); written from this project's callers.
package com.sydanex.framework.spring.utils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class ClassUtil {

	private static final PathMatchingResourcePatternResolver RESOLVER = new PathMatchingResourcePatternResolver();

	/** Resources matching Ant-style patterns; a pattern without prefix is searched on the whole classpath. */
	public static Resource[] scanResources(String[] patterns) {
		List<Resource> found = new ArrayList<Resource>();
		if (patterns != null) {
			for (String pattern : patterns) {
				if (pattern == null) {
					continue;
				}
				String location = pattern.contains(":") ? pattern
						: PathMatchingResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX + (pattern.startsWith("/") ? pattern.substring(1) : pattern);
				try {
					found.addAll(Arrays.asList(RESOLVER.getResources(location)));
				} catch (IOException e) {
					// nothing matches this pattern
				}
			}
		}
		return found.toArray(new Resource[0]);
	}

	/** Name and parameter types of a method, e.g. "process(java.lang.String,int)": equal for a method and its override. */
	public static String getMethodDetailInfo(Method method) {
		StringBuilder sb = new StringBuilder(method.getName()).append('(');
		Class<?>[] types = method.getParameterTypes();
		for (int i = 0; i < types.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(types[i].getTypeName());
		}
		return sb.append(')').toString();
	}
}
