// Stand-in for the maker's com.sydanex.framework.config.project.ProjectObj (not available); written from this project's callers.
package com.sydanex.framework.config.project;

import java.io.Serializable;

/** A project (application): its mark and display name. */
public class ProjectObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String mark;
	private final String name;

	public ProjectObj(String mark, String name) {
		this.mark = mark;
		this.name = name;
	}

	public String getMark() {
		return mark;
	}

	public String getName() {
		return name;
	}
}
