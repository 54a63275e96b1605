// Stand-in for the task executor program's batch job com.sydanex.taskClient.job.BatchJob (not in the tree; the job class
// TimeTaskController gives batch tasks); written from TimeTaskHttpController.getBatchDeployData, which serves its configuration.
package com.sydanex.taskClient.job;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sydanex.framework.spring.ContextPropertyConfigurer;
import com.sydanex.jdone.modules.task.util.HttpClientUtil;
import com.sydanex.jdone.modules.task.util.JobDesc;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * One run copies the rows of the task's input to its output. The configuration comes from the task server
 * ({taskClient.server}rest/jdone/task/http/getBatchDeployData, type 0 input, 1 output; the task mark is the job name).
 * Input: HTTP (GET httpUrl, a JSON array or an object with rows/data) or JDBC (select the input fields of tableName with
 * the parameter conditions, and updateField after lastExecuteTime); each input field goes to its output field.
 * Output: HTTP (POST the rows as a JSON array) or JDBC (update the row of the same logoField value, else insert).
 */
@JobDesc(description = "批处理任务：按批处理配置把输入数据写入输出")
public class BatchJob implements Job {

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final List<String> OPERATORS = Arrays.asList("=", "<>", "!=", ">", ">=", "<", "<=", "like");

	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		String mark = context.getJobDetail().getKey().getName();
		try {
			JsonNode in = config(mark, "0"), out = config(mark, "1");
			String[] from = split(in, "inputFieldStr"), to = split(in, "outputFieldStr");
			List<Map<String, Object>> rows = "0".equals(in.path("sourceType").asText()) ? readHttp(in, from, to) : readDb(in, from, to);
			if ("0".equals(out.path("sourceType").asText())) {
				post(out.path("httpUrl").asText(), JSON.writeValueAsString(rows));
			} else {
				writeDb(out, rows);
			}
		} catch (Exception e) {
			throw new JobExecutionException("batch task " + mark + ": " + e.getMessage(), e);
		}
	}

	private static JsonNode config(String mark, String type) throws Exception {
		String body = HttpClientUtil.getMethod(ContextPropertyConfigurer.getPropertyValue("taskClient.server")
				+ "rest/jdone/task/http/getBatchDeployData?type=" + type + "&taskMark=" + URLEncoder.encode(mark, "UTF-8"));
		JsonNode c = body == null ? null : JSON.readTree(body);
		if (c == null || c.has("msg") || !c.has("sourceType")) {
			throw new IllegalStateException("no configuration (type " + type + "): " + body);
		}
		return c;
	}

	private static String[] split(JsonNode c, String key) {
		String s = c.path(key).asText("");
		for (String name : s.split(",")) {
			if (!name.isEmpty() && !name.matches("[\\w.]+")) {
				throw new IllegalArgumentException("bad name in " + key + ": " + name);
			}
		}
		return s.isEmpty() ? new String[0] : s.split(",");
	}

	private static String name(JsonNode c, String key) {
		String[] s = split(c, key);
		return s.length == 1 ? s[0] : "";
	}

	private static List<Map<String, Object>> readHttp(JsonNode in, String[] from, String[] to) throws Exception {
		String body = HttpClientUtil.getMethod(in.path("httpUrl").asText());
		JsonNode data = body == null ? null : JSON.readTree(body);
		data = data != null && data.isObject() ? (data.has("rows") ? data.get("rows") : data.get("data")) : data;
		if (data == null || !data.isArray()) {
			throw new IllegalStateException("input " + in.path("httpUrl").asText() + " gave no JSON array");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (JsonNode r : data) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (int i = 0; i < from.length; i++) {
				row.put(to[i], JSON.treeToValue(r.get(from[i]), Object.class));
			}
			rows.add(row);
		}
		return rows;
	}

	private static List<Map<String, Object>> readDb(JsonNode in, String[] from, String[] to) throws Exception {
		String[] names = split(in, "paramNameStr"), values = in.path("paramValueStr").asText("").split(",", -1);
		String[] ops = in.path("operatorStr").asText("").split(",", -1);
		StringBuilder sql = new StringBuilder("select " + String.join(",", from) + " from " + name(in, "tableName") + " where 1=1");
		List<Object> args = new ArrayList<Object>();
		for (int i = 0; i < names.length; i++) {
			if (!OPERATORS.contains(ops[i].trim().toLowerCase())) {
				throw new IllegalArgumentException("bad operator: " + ops[i]);
			}
			sql.append(" and ").append(names[i]).append(' ').append(ops[i].trim()).append(" ?");
			args.add(values[i]);
		}
		if (!name(in, "updateField").isEmpty() && in.path("lastExecuteTime").isTextual()) {
			sql.append(" and ").append(name(in, "updateField")).append(" > ?");
			args.add(Timestamp.valueOf(in.get("lastExecuteTime").asText()));
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		try (Connection conn = connect(in); PreparedStatement ps = conn.prepareStatement(sql.toString())) {
			for (int i = 0; i < args.size(); i++) {
				ps.setObject(i + 1, args.get(i));
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					for (int i = 0; i < from.length; i++) {
						row.put(to[i], rs.getObject(i + 1));
					}
					rows.add(row);
				}
			}
		}
		return rows;
	}

	private static void writeDb(JsonNode out, List<Map<String, Object>> rows) throws Exception {
		String table = name(out, "tableName"), logo = name(out, "logoField");
		try (Connection conn = connect(out)) {
			for (Map<String, Object> row : rows) {
				List<String> cols = new ArrayList<String>(row.keySet());
				int n = 0;
				if (!logo.isEmpty()) {
					n = run(conn, "update " + table + " set " + String.join(" = ?, ", cols) + " = ? where " + logo + " = ?", row, row.get(logo));
				}
				if (n == 0) {
					run(conn, "insert into " + table + " (" + String.join(",", cols) + ") values (" + String.join(",", Collections.nCopies(cols.size(), "?")) + ")", row);
				}
			}
		}
	}

	private static int run(Connection conn, String sql, Map<String, Object> row, Object... more) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			int i = 0;
			for (Object v : row.values()) {
				ps.setObject(++i, v);
			}
			for (Object v : more) {
				ps.setObject(++i, v);
			}
			return ps.executeUpdate();
		}
	}

	private static Connection connect(JsonNode c) throws Exception {
		Properties p = new Properties();
		if (c.path("dbUserName").isTextual()) p.setProperty("user", c.get("dbUserName").asText());
		if (c.path("dbUserPswd").isTextual()) p.setProperty("password", c.get("dbUserPswd").asText());
		// PostgreSQL: a condition value (text on the form) takes the type of the column it is compared with; others ignore it
		p.setProperty("stringtype", "unspecified");
		return DriverManager.getConnection(c.path("conInfo").asText(), p);
	}

	private static void post(String url, String json) throws Exception {
		PostMethod post = new PostMethod(url);
		try {
			post.setRequestEntity(new StringRequestEntity(json, "application/json", "UTF-8"));
			int status = new HttpClient().executeMethod(post);
			if (status < 200 || status >= 300) {
				throw new IllegalStateException("output " + url + " answered " + status);
			}
		} finally {
			post.releaseConnection();
		}
	}
}
