// Stand-in for the maker's com.sydanex.framework.orm.mybatis.data.query.RuleGroupBuilder (not available); written from this project's callers.
package com.sydanex.framework.orm.mybatis.data.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/** Renders a RuleGroup as a SQL condition with inline, quoted literals. */
public class RuleGroupBuilder {

	private static final Pattern FIELD = Pattern.compile("[A-Za-z_][A-Za-z0-9_.]*");
	private static final List<String> OPS = Arrays.asList("=", "<>", "!=", ">", ">=", "<", "<=", "like", "not like",
			"in", "not in", "is null", "is not null");

	/** "" for an empty group; otherwise "(a = 'x' and b in (1,2) ...)". */
	public static String getRuleSql(RuleGroup group) {
		if (group == null) {
			return "";
		}
		String join = "or".equalsIgnoreCase(group.getOp()) ? " or " : " and ";
		List<String> parts = new ArrayList<String>();
		for (Object[] rule : group.getRules()) {
			parts.add(ruleSql((String) rule[0], (String) rule[1], rule[2]));
		}
		for (RuleGroup sub : group.getGroups()) {
			String s = getRuleSql(sub);
			if (!s.isEmpty()) {
				parts.add(s);
			}
		}
		if (parts.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < parts.size(); i++) {
			sb.append(i > 0 ? join : "").append(parts.get(i));
		}
		return sb.append(")").toString();
	}

	private static String ruleSql(String field, String op, Object value) {
		String o = op == null ? "=" : op.trim().toLowerCase(Locale.ROOT);
		if (field == null || !FIELD.matcher(field).matches() || !OPS.contains(o)) {
			throw new IllegalArgumentException("Bad query rule: " + field + " " + op);
		}
		if (o.startsWith("is")) {
			return field + " " + o;
		}
		if (o.endsWith("in")) {
			Collection<?> values = value instanceof Collection ? (Collection<?>) value
					: value instanceof Object[] ? Arrays.asList((Object[]) value)
					: Arrays.asList(String.valueOf(value).split(","));
			StringBuilder sb = new StringBuilder();
			for (Object v : values) {
				sb.append(sb.length() > 0 ? "," : "").append(literal(v));
			}
			return field + " " + o + " (" + (sb.length() == 0 ? "null" : sb) + ")";
		}
		return field + " " + o + " " + literal(value);
	}

	private static String literal(Object v) {
		if (v == null) {
			return "null";
		}
		if (v instanceof Number || v instanceof Boolean) {
			return String.valueOf(v);
		}
		if (v instanceof Date) {
			v = new java.sql.Timestamp(((Date) v).getTime()).toString();
		}
		return "'" + String.valueOf(v).replace("'", "''") + "'";
	}
}
