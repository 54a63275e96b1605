// Stand-in for the maker's com.sydanex.framework.config.project.ProjectInfoHolder (not available); written from this project's callers.
package com.sydanex.framework.config.project;

import com.sydanex.framework.core.PropertiesManager;

/**
 * Maps a class name, logger name or MyBatis statement id to its project and module. Everything under
 * "com.sydanex." belongs to this project (mark conf.appname, name conf.appdesc); the module is the package
 * segment after "modules." (com.sydanex.jdone.modules.sys.web.X -> "sys"), otherwise the segment after
 * "com.sydanex.jdone." or "com.sydanex." (common, api, frwsServer).
 */
public class ProjectInfoHolder {

	private static final String BASE = "com.sydanex.";

	public static ProjectObj matchProject(String className) {
		if (className == null || !className.trim().startsWith(BASE)) {
			return null;
		}
		String mark = PropertiesManager.getProp("conf.appname", "jdone");
		return new ProjectObj(mark, PropertiesManager.getProp("conf.appdesc", mark));
	}

	public static ModuleObj matchModule(String className) {
		if (className == null || !className.trim().startsWith(BASE)) {
			return null;
		}
		String rest = className.trim().substring(BASE.length());
		int i = rest.indexOf("modules.");
		if (i >= 0) {
			rest = rest.substring(i + "modules.".length());
		} else if (rest.startsWith("jdone.")) {
			rest = rest.substring("jdone.".length());
		}
		int dot = rest.indexOf('.');
		String mark = dot > 0 ? rest.substring(0, dot) : rest;
		return mark.isEmpty() ? null : new ModuleObj(mark, mark);
	}
}
