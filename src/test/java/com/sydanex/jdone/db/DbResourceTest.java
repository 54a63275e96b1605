/*
 * Drives the database-resource admin endpoints through MockMvc as an admin session, then reads the
 * platform tables through jdbc to confirm what each controller wrote, moved or deleted. signIn
 * makes sure a local MySQL/MariaDB database with a two-row table exists, doing the work once per
 * JVM behind a static flag. PostgreSQL sources reuse the platform pool's own URL. Every row a test
 * creates carries the per-instance suffix u, so parallel or repeated runs do not collide, and each
 * test deletes what it inserted.
 */
package com.sydanex.jdone.db;

import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.druid.pool.DruidDataSource;
import com.sydanex.framework.core.db.AbstractDataSourceManager;
import com.sydanex.framework.core.db.DataSourceManagerFactory;
import com.sydanex.jdone.JdoneTestBase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Data sources, resource groups, resources, table and script resources, resource fields. */
public class DbResourceTest extends JdoneTestBase {

	/**
	 * Server-level URL ending in a slash and naming no database, so signIn can create jdone_test;
	 * callers append a database name when they need one.
	 */
	private static final String MY = "jdbc:mysql://127.0.0.1:3306/";
	/**
	 * Static because JUnit builds a new instance for each test method, so the setup runs only once
	 * per JVM.
	 */
	private static boolean mariadb;
	private MockHttpSession s;
	/**
	 * Instance field, so each test method gets its own suffix: the current nanoTime written in
	 * base 36.
	 */
	private final String u = Long.toString(System.nanoTime(), 36);

	@Before
	public void signIn() throws Exception {
		s = admin();
		if (!mariadb) {
			// Connects as root with an empty password; try-with-resources closes the statement and
			// connection even when a statement fails.
			try (Connection c = DriverManager.getConnection(MY, "root", ""); Statement st = c.createStatement()) {
				st.execute("create database if not exists jdone_test");
				st.execute("create table if not exists jdone_test.m19_emp (id int primary key, name varchar(20), dept varchar(10))");
				// insert ignore skips the duplicate keys on a rerun, so the table always ends with
				// exactly the two rows that the count of 2 in sourcesAreTestedSavedAndServedByMark
				// expects.
				st.execute("insert ignore into jdone_test.m19_emp values (1, 'a', 'x'), (2, 'b', 'y')");
			}
			// Set only after all three statements succeed, so a failed setup is tried again before
			// the next test.
			mariadb = true;
		}
	}

	/**
	 * Arguments are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
	 * last name. The header marks the request as an XMLHttpRequest call, which is how the JSON
	 * endpoints below are reached.
	 */
	private ResultActions post(String path, String... kv) throws Exception {
		MockHttpServletRequestBuilder r = req(HttpMethod.POST, path).session(s).header("X-Requested-With", "XMLHttpRequest");
		for (int i = 0; i < kv.length; i += 2) r.param(kv[i], kv[i + 1]);
		return mvc.perform(r);
	}

	/**
	 * Spring's queryForObject throws when the query returns no row or more than one row, so
	 * callers rely on the SQL matching exactly one.
	 */
	private String one(String sql, Object... args) {
		return jdbc.queryForObject(sql, String.class, args);
	}

	private int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	/**
	 * Inserts a source row directly, bypassing the controller and the data-source manager.
	 * con_type '1' is the type listed as JDBC, and is_enable 0 is the enabled state, since saving
	 * with "1" removes a source from the manager. For example, mark "ga" + u gives the id "m19ga"
	 * + u.
	 */
	private String source(String mark, String dbType, String url, String dbName, String user, String pswd) {
		String id = "m19" + mark;
		jdbc.update("insert into jdone_db_source (id, source_name, source_mark, con_type, db_type, con_info, db_name, db_user_name, db_user_pswd, is_enable)"
				+ " values (?, ?, ?, '1', ?, ?, ?, ?, ?, 0)", id, mark, mark, dbType, url, dbName, user, pswd);
		return id;
	}

	private String pgUrl() {
		// Assumes the test pool is a Druid pool; its URL lets a PostgreSQL source point back at
		// the platform database.
		return ((DruidDataSource) jdbc.getDataSource()).getUrl();
	}

	private AbstractDataSourceManager dm() {
		return (AbstractDataSourceManager) DataSourceManagerFactory.getDataSourceManager();
	}

	private ResultActions save(String id, String mark, String isEnable) throws Exception {
		// A null id is sent as an empty string, which makes the controller create a row. dbType
		// "3" is the type listed as PostgreSQL, with schema public and the platform URL.
		return post("/db/source/save", "id", id == null ? "" : id, "sourceName", "库" + u, "sourceMark", mark, "dbType", "3", "conType", "1", "conInfo", pgUrl(),
				"dbName", "public", "dbUserName", "postgres", "dbUserPswd", "x", "isEnable", isEnable);
	}

	@Test
	public void sourcesAreTestedSavedAndServedByMark() throws Exception {
		// A correct root login answers the exact success text; a wrong password answers a message
		// beginning with the failure prefix.
		post("/db/source/testCon", "conInfo", MY, "dbUserName", "root", "dbUserPswd", "").andExpect(jsonPath("$.msg").value("测试成功！"));
		post("/db/source/testCon", "conInfo", MY, "dbUserName", "root", "dbUserPswd", "wrong").andExpect(jsonPath("$.msg", startsWith("测试失败！")));
		String mark = "pg" + u;
		save(null, mark, "0").andExpect(jsonPath("$.success").value(true));
		String id = one("select id from jdone_db_source where source_mark = ?", mark);
		post("/db/source/findPageList", "page", "1", "rows", "10", "sourceMark", mark).andExpect(jsonPath("$.total").value(1))
				.andExpect(jsonPath("$.rows[0].dbTypeName").value("PostgreSQL")).andExpect(jsonPath("$.rows[0].conTypeName").value("JDBC"));
		post("/db/source/findByMark", "sourceMark", mark).andExpect(jsonPath("$.id").value(id));
		// Saving an enabled source registers it with the manager at once, so a query runs on it
		// without a reload.
		assertEquals(Integer.valueOf(1), new JdbcTemplate(dm().getDataSource(mark)).queryForObject("select 1", Integer.class));

		// Saving again with isEnable "1" takes the source out of the manager, and saving with "0"
		// puts it back.
		save(id, mark, "1").andExpect(jsonPath("$.success").value(true));
		assertNull("a disabled source leaves the manager", dm().getDataSource(mark));
		save(id, mark, "0");
		assertNotNull(dm().getDataSource(mark));
		String my = "my" + u;
		// Second, MySQL source on jdone_test, logging in with the jdone account instead of root.
		post("/db/source/save", "sourceName", my, "sourceMark", my, "dbType", "1", "conType", "1", "conInfo", MY + "jdone_test", "dbName", "jdone_test",
				"dbUserName", "jdone", "dbUserPswd", "jdone123", "isEnable", "0").andExpect(jsonPath("$.success").value(true));
		// Removing both sources from the manager and calling loadDataSource rebuilds them from the
		// stored rows, as happens at startup.
		dm().removeDataSource(mark);
		dm().removeDataSource(my);
		dm().loadDataSource();
		// Expects 2 because signIn inserted exactly two rows into m19_emp.
		assertEquals("the README's MariaDB account", Integer.valueOf(2), new JdbcTemplate(dm().getDataSource(my)).queryForObject("select count(*) from m19_emp", Integer.class));
		post("/db/source/delete", "id", one("select id from jdone_db_source where source_mark = ?", my)).andExpect(jsonPath("$.success").value(true));
		DataSource ds = dm().getDataSource(mark);
		assertNotNull("loaded again from jdone_db_source, as at a start", ds);
		assertEquals("3", dm().getDataSourceObj(mark).getDbType());
		assertEquals(Integer.valueOf(1), new JdbcTemplate(ds).queryForObject("select 1", Integer.class));

		// A resource row tied to the source, to check that deleting the source also removes its
		// resources.
		jdbc.update("insert into jdone_db_resource (id, source_id, res_type, res_mark) values (?, ?, '09', 'x')", "m19r" + u, id);
		post("/db/source/delete", "id", id).andExpect(jsonPath("$.success").value(true));
		// Both counts are non-negative, so a sum of 0 proves the source and all of its resources
		// are gone.
		assertEquals(0, count("select count(*) from jdone_db_source where id = ?", id) + count("select count(*) from jdone_db_resource where source_id = ?", id));
		assertNull(dm().getDataSource(mark));
	}

	@Test
	public void groupsMakeTheTreeAndFollowTheirSource() throws Exception {
		// Two sources inserted straight into the table, used as the old and the new owner of one
		// group.
		String a = source("ga" + u, "1", MY, "x", "root", ""), b = source("gb" + u, "1", MY, "x", "root", "");
		post("/db/resGroup/save", "groupName", "组" + u, "resType", "02", "sourceId", a).andExpect(jsonPath("$.success").value(true));
		String g = one("select id from jdone_db_res_group where group_name = ?", "组" + u);
		post("/db/resGroup/findAll", "sourceId", a, "resType", "02").andExpect(jsonPath("$[0].id").value(g));
		// The tree holds a node for each source and resource type, with the id being the source id
		// followed by the type; for example, source a with type "02" gives a + "02", named 查询脚本.
		// The group hangs under that node through pid.
		post("/db/resGroup/treeData").andExpect(jsonPath("$[?(@.id == '" + a + "02' && @.name == '查询脚本')]").exists())
				.andExpect(jsonPath("$[?(@.id == '" + g + "' && @.pid == '" + a + "02')]").exists());
		// The script row and the resource row share one id, and both point at group g and source
		// a.
		jdbc.update("insert into jdone_db_res_script (id, group_id, source_id, script_mark) values (?, ?, ?, 's')", "m19s" + u, g, a);
		jdbc.update("insert into jdone_db_resource (id, group_id, source_id, res_type, res_mark) values (?, ?, ?, '02', 's')", "m19s" + u, g, a);

		// Re-saving the group with source b must re-point source_id on its resources and scripts,
		// which the next two asserts check.
		post("/db/resGroup/save", "id", g, "groupName", "组" + u, "resType", "02", "sourceId", b).andExpect(jsonPath("$.success").value(true));
		assertEquals(b, one("select source_id from jdone_db_resource where id = ?", "m19s" + u));
		assertEquals(b, one("select source_id from jdone_db_res_script where id = ?", "m19s" + u));
		// Saving with an id that matches no group answers success false.
		post("/db/resGroup/save", "id", "nope" + u, "groupName", "x").andExpect(jsonPath("$.success").value(false));

		mvc.perform(req(HttpMethod.GET, "/db/resGroup/delete?id=" + g).session(s)).andExpect(view().name("jdone/db/resourceList"));
		assertEquals(0, count("select count(*) from jdone_db_res_group where id = ?", g));
		// Removes the rows this test inserted by hand.
		jdbc.update("delete from jdone_db_res_script where id = ?", "m19s" + u);
		jdbc.update("delete from jdone_db_resource where id = ?", "m19s" + u);
		jdbc.update("delete from jdone_db_source where id in (?, ?)", a, b);
	}

	@Test
	public void resourceRecordsAreSavedListedAndDeleted() throws Exception {
		// Sent without the XMLHttpRequest header, and answered with the list view name.
		mvc.perform(req(HttpMethod.POST, "/db/resource/save").session(s).param("resName", "资源" + u).param("resMark", "r" + u).param("resType", "01"))
				.andExpect(view().name("jdone/db/resourceList"));
		String id = one("select id from jdone_db_resource where res_mark = ?", "r" + u);
		// Passing only the id and resDesc updates the existing row; the filtered listing still
		// finds the row by its name, so the name is kept.
		mvc.perform(req(HttpMethod.POST, "/db/resource/save").session(s).param("id", id).param("resDesc", "说明"));
		post("/db/resource/findPageList", "page", "1", "rows", "10", "resName", "资源" + u).andExpect(jsonPath("$.total").value(1))
				.andExpect(jsonPath("$.rows[0].resDesc").value("说明"));
		// Delete answers the list view's name as plain text in the body.
		post("/db/resource/delete", "id", id).andExpect(content().string("jdone/db/resourceList"));
		// After the delete, findById answers an empty body.
		post("/db/resource/findById", "id", id).andExpect(content().string(""));
	}

	/** a schema of the platform database with one table, and a PostgreSQL source whose DB name is that schema */
	private String pgSchema() {
		String schema = "m19_" + u;
		jdbc.execute("create schema " + schema);
		jdbc.execute("create table " + schema + ".t (k varchar(8) primary key, v integer)");
		jdbc.execute("comment on table " + schema + ".t is '测试表'");
		// The source's DB name is the new schema, so table and column lookups on this source see
		// only table t.
		return source("pg" + u, "3", pgUrl(), schema, "postgres", "x");
	}

	private void dropPgSchema(String src) {
		// cascade also drops table t.
		jdbc.execute("drop schema m19_" + u + " cascade");
		jdbc.update("delete from jdone_db_source where id = ?", src);
	}

	@Test
	public void tablesAreReferencedWithTheirFields() throws Exception {
		String src = pgSchema();
		// Lists the physical tables of the schema: only t, with the table comment used as its
		// tableName.
		post("/db/resTable/findRefTable", "page", "1", "rows", "10", "sourceId", src).andExpect(jsonPath("$.total").value(1))
				.andExpect(jsonPath("$.rows[0].tableMark").value("t")).andExpect(jsonPath("$.rows[0].tableName").value("测试表"));
		// Lists t's two columns, with k first and flagged as the primary key.
		post("/db/resField/findRefField", "sourceId", src, "tableMark", "t").andExpect(jsonPath("$.total").value(2))
				.andExpect(jsonPath("$.rows[0].fieldMark").value("k")).andExpect(jsonPath("$.rows[0].isPkField").value(1));
		// groupId is just a unique value and not an existing group; fieldList carries the field
		// rows as a JSON array.
		post("/db/resTable/save", "sourceId", src, "groupId", "g" + u, "tableMark", "t", "tableName", "测试表",
				"fieldList", "[{\"fieldMark\":\"k\",\"fieldName\":\"键\",\"isPkField\":1},{\"fieldMark\":\"v\",\"fieldName\":\"值\",\"isPkField\":0}]")
				.andExpect(jsonPath("$.success").value(true));
		String id = one("select id from jdone_db_res_table where source_id = ?", src);
		// The table row and its resource row share an id; tables get res_type "01" and scripts get
		// "02".
		assertEquals("01", one("select res_type from jdone_db_resource where id = ?", id));
		assertEquals(2, count("select count(*) from jdone_db_res_field where res_id = ?", id));
		// Renaming through the table endpoint also updates res_name in jdone_db_resource, as
		// checked two lines below.
		post("/db/resTable/save", "id", id, "sourceId", src, "tableName", "改名" + u).andExpect(jsonPath("$.success").value(true));
		post("/db/resTable/findPageList", "page", "1", "rows", "10", "groupId", "g" + u).andExpect(jsonPath("$.rows[0].tableName").value("改名" + u));
		assertEquals("改名" + u, one("select res_name from jdone_db_resource where id = ?", id));

		post("/db/resTable/delete", "id", id).andExpect(jsonPath("$.success").value(true));
		// Each count is non-negative, so a zero sum proves the table, resource and field rows are
		// all removed.
		assertEquals(0, count("select count(*) from jdone_db_res_table where id = ?", id) + count("select count(*) from jdone_db_resource where id = ?", id)
				+ count("select count(*) from jdone_db_res_field where res_id = ?", id));
		dropPgSchema(src);
	}

	@Test
	public void scriptsAreTestedAndTheirFieldsRead() throws Exception {
		String my = source("my" + u, "1", MY + "jdone_test", "jdone_test", "root", "");
		// A valid query answers the success text, a bad column answers the failure prefix, and an
		// unknown source id answers an empty msg.
		post("/db/resScript/testScript", "sourceId", my, "scriptContent", "select id, name from m19_emp").andExpect(jsonPath("$.msg").value("查询脚本测试成功!"));
		post("/db/resScript/testScript", "sourceId", my, "scriptContent", "select nope from m19_emp").andExpect(jsonPath("$.msg", startsWith("查询脚本测试失败！")));
		post("/db/resScript/testScript", "sourceId", "nope", "scriptContent", "select 1").andExpect(jsonPath("$.msg").value(""));
		// Saving a script runs it and stores one field row per result column.
		post("/db/resScript/save", "sourceId", my, "groupId", "g" + u, "scriptMark", "s" + u, "scriptName", "脚本", "scriptContent", "select id, name, dept from m19_emp")
				.andExpect(jsonPath("$.success").value(true));
		String id = one("select id from jdone_db_res_script where script_mark = ?", "s" + u);
		assertEquals("02", one("select res_type from jdone_db_resource where id = ?", id));
		// Sorted by string_agg's order by, so the three columns read dept,id,name whatever order
		// the driver reports them in.
		assertEquals("dept,id,name", one("select string_agg(field_mark, ',' order by field_mark) from jdone_db_res_field where res_id = ?", id));
		// Re-saving with a narrower query replaces the field rows, leaving only name.
		post("/db/resScript/save", "id", id, "sourceId", my, "scriptContent", "select name from m19_emp").andExpect(jsonPath("$.success").value(true));
		assertEquals("name", one("select string_agg(field_mark, ',') from jdone_db_res_field where res_id = ?", id));
		post("/db/resScript/findPageList", "page", "1", "rows", "10", "groupId", "g" + u).andExpect(jsonPath("$.rows[0].scriptContent").value("select name from m19_emp"));
		post("/db/resScript/delete", "id", id).andExpect(jsonPath("$.success").value(true));
		assertEquals(0, count("select count(*) from jdone_db_resource where id = ?", id) + count("select count(*) from jdone_db_res_field where res_id = ?", id));

		String pg = pgSchema();
		// The PostgreSQL source must name the table with its schema.
		post("/db/resScript/testScript", "sourceId", pg, "scriptContent", "select k from m19_" + u + ".t").andExpect(jsonPath("$.msg").value("查询脚本测试成功!"));
		dropPgSchema(pg);
		jdbc.update("delete from jdone_db_source where id = ?", my);
	}

	@Test
	public void fieldsAreEditedAndComparedWithTheTable() throws Exception {
		String src = pgSchema(), res = "m19t" + u;
		// Table resource inserted directly so that fields can be attached to it.
		jdbc.update("insert into jdone_db_res_table (id, source_id, table_mark) values (?, ?, 't')", res, src);
		post("/db/resField/save", "resId", res, "fieldMark", "k", "fieldName", "键", "isPkField", "0").andExpect(jsonPath("$.success").value(true));
		// "old" is not a column of t, so it exists only as a stored field.
		post("/db/resField/save", "resId", res, "fieldMark", "old", "fieldName", "旧", "isPkField", "0");
		String k = one("select id from jdone_db_res_field where res_id = ? and field_mark = 'k'", res);
		// updatePkField answers its result as the plain body "1".
		post("/db/resField/updatePkField", "id", k, "isPkField", "1").andExpect(content().string("1"));
		post("/db/resField/findPkFieldList", "resId", res, "isPkField", "1").andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].id").value(k));
		// Passing only the id and fieldName updates the stored field, as the listing below shows.
		post("/db/resField/save", "id", k, "fieldName", "主键").andExpect(jsonPath("$.success").value(true));
		post("/db/resField/findPageList", "page", "1", "rows", "10", "resId", res).andExpect(jsonPath("$.total").value(2))
				.andExpect(jsonPath("$.rows[?(@.id == '" + k + "')].fieldName").value("主键"));
		// rows holds the stored fields and phyRows the table's real columns: v appears among the
		// real columns though it was never saved, while old is missing from them.
		post("/db/resField/findAllList", "resId", res).andExpect(jsonPath("$.rows[?(@.fieldMark == 'old')]").exists())
				.andExpect(jsonPath("$.phyRows[?(@.fieldMark == 'v')]").exists()).andExpect(jsonPath("$.phyRows[?(@.fieldMark == 'old')]").doesNotExist());
		post("/db/resField/delete", "id", k).andExpect(jsonPath("$.success").value(true));
		// After deleting k, only the stored field old is left.
		assertEquals("old", one("select string_agg(field_mark, ',') from jdone_db_res_field where res_id = ?", res));
		jdbc.update("delete from jdone_db_res_field where res_id = ?", res);
		jdbc.update("delete from jdone_db_res_table where id = ?", res);
		dropPgSchema(src);
	}

	@Test
	public void everyPageHasItsView() throws Exception {
		// Pairs of request path and view name. The same form path maps to an Add view without an
		// id and to an Edit view with id=x.
		String[][] pages = { { "/db/source/sourceList", "sourceList" }, { "/db/source/sourceForm", "sourceForm" }, { "/db/resource/resourceList", "resourceList" },
				{ "/db/resource/resourceForm", "resourceForm" }, { "/db/resGroup/resGroupForm", "resGroupForm" }, { "/db/resTable/resTableList", "resTableList" },
				{ "/db/resTable/resTableForm", "resTableAddForm" }, { "/db/resTable/resTableForm?id=x", "resTableEditForm" },
				{ "/db/resTable/resTableRefList", "resTableRefList" }, { "/db/resTable/resTableRefForm", "resTableRefForm" },
				{ "/db/resScript/resScriptList", "resScriptList" }, { "/db/resScript/resScriptForm", "resScriptAddForm" },
				{ "/db/resScript/resScriptForm?id=x", "resScriptEditForm" }, { "/db/resScript/resScriptRefList", "resScriptRefList" },
				{ "/db/resScript/resScriptRefForm", "resScriptRefForm" }, { "/db/resField/resFieldList", "resFieldList" },
				{ "/db/resField/resFieldForm", "resFieldForm" }, { "/db/resField/resFieldSyn", "resFieldSyn" } };
		for (String[] p : pages) {
			mvc.perform(req(HttpMethod.GET, p[0]).session(s)).andExpect(view().name("jdone/db/" + p[1]));
			// getResource returns null when the JSP is missing, so each view must also exist as a
			// file.
			assertNotNull(p[1], servletContext.getResource("/WEB-INF/views/jdone/db/" + p[1] + ".jsp"));
		}
	}
}
