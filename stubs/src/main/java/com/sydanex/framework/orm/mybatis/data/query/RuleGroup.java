// Stand-in for the maker's com.sydanex.framework.orm.mybatis.data.query.RuleGroup (not available); written from this project's callers.
package com.sydanex.framework.orm.mybatis.data.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of query conditions joined by "and" or "or", passed to a mapper as @Param("queryWhere") and
 * rendered to SQL by RuleGroupBuilder. Each rule is {field, op, value}; groups nest.
 */
public class RuleGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String op = "and";
	private final List<Object[]> rules = new ArrayList<Object[]>();
	private final List<RuleGroup> groups = new ArrayList<RuleGroup>();

	public RuleGroup() {
	}

	public RuleGroup(String op) {
		this.op = op;
	}

	public String getOp() {
		return op;
	}

	/** op: =, <>, !=, >, >=, <, <=, like, not like, in, not in, is null, is not null. */
	public RuleGroup addRule(String field, String op, Object value) {
		rules.add(new Object[] { field, op, value });
		return this;
	}

	public RuleGroup addGroup(RuleGroup group) {
		groups.add(group);
		return this;
	}

	public List<Object[]> getRules() {
		return rules;
	}

	public List<RuleGroup> getGroups() {
		return groups;
	}
}
