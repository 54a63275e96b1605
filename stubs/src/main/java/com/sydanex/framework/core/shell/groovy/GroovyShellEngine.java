// Stand-in for the maker's com.sydanex.framework.core.shell.groovy.GroovyShellEngine (not available); written from this project's callers.
package com.sydanex.framework.core.shell.groovy;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import groovy.lang.Script;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.groovy.runtime.InvokerHelper;

/**
 * Evaluates text templates with Groovy 3: the template is read as a GString, so "${params.x}",
 * "${sessionUser.userName}" or "$name" are replaced from the variables. Compiled templates are cached.
 */
public class GroovyShellEngine {

	private static final int CACHE_SIZE = 500;
	private static final GroovyShellEngine INSTANCE = new GroovyShellEngine();

	private final GroovyShell shell = new GroovyShell(GroovyShellEngine.class.getClassLoader());
	private final Map<String, Class<? extends Script>> compiled = new LinkedHashMap<String, Class<? extends Script>>(16, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Class<? extends Script>> eldest) {
			return size() > CACHE_SIZE;
		}
	};

	public static GroovyShellEngine getInstance() {
		return INSTANCE;
	}

	/** The template with every ${...} expression evaluated against vars. */
	public String parseString(String script, Map<String, Object> vars) {
		if (script == null) {
			return null;
		}
		Binding binding = new Binding(vars == null ? new HashMap<String, Object>() : new HashMap<String, Object>(vars));
		Object result = InvokerHelper.createScript(compile(script), binding).run();
		return result == null ? null : result.toString();
	}

	private Class<? extends Script> compile(String template) {
		synchronized (compiled) {
			Class<? extends Script> clz = compiled.get(template);
			if (clz == null) {
				clz = shell.parse(toGStringSource(template)).getClass();
				compiled.put(template, clz);
			}
			return clz;
		}
	}

	/** Wraps the template in a triple-quoted GString literal; text outside ${...} is escaped, expressions are kept. */
	private static String toGStringSource(String template) {
		StringBuilder sb = new StringBuilder("return \"\"\"");
		int i = 0;
		while (i < template.length()) {
			char c = template.charAt(i);
			if (c == '$' && i + 1 < template.length() && template.charAt(i + 1) == '{') {
				int depth = 0;
				int j = i + 1;
				for (; j < template.length(); j++) {
					char d = template.charAt(j);
					if (d == '{') {
						depth++;
					} else if (d == '}' && --depth == 0) {
						break;
					}
				}
				sb.append(template, i, Math.min(j + 1, template.length()));
				i = j + 1;
				continue;
			}
			boolean plainDollar = c == '$' && (i + 1 >= template.length() || !Character.isJavaIdentifierStart(template.charAt(i + 1)));
			if (c == '\\' || c == '"' || plainDollar) {
				sb.append('\\');
			}
			sb.append(c);
			i++;
		}
		return sb.append("\"\"\"").toString();
	}
}
