// Stand-in for the maker's com.sydanex.framework.core.shell.ScriptVarsBuilder (not available); written from this project's callers.
package com.sydanex.framework.core.shell;

import java.util.Map;

/** Builds extra variables for a script or template from a source object and its parameters. */
public interface ScriptVarsBuilder {

	Map<String, Object> buildVars(Object source, Map<String, Object> params);
}
