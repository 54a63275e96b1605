/*
 * Tests timed and batch tasks through the task controller, with the task runtime calling back over
 * real HTTP. setUp starts one loopback HttpServer for the class and points both taskClient.server
 * and the local deploy instance's inst_ip at it. forward replays each incoming call either into
 * TaskExecutorServlet or into the MockMvc the test uses, so scheduling, the executor and the
 * server APIs all run in this JVM. Each test creates tasks under marks ending in u, waits for
 * task_log rows when a task must run, and removes its tasks with stopAndDelete.
 */
package com.sydanex.jdone.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sydanex.framework.spring.ContextPropertyConfigurer;
import com.sydanex.jdone.JdoneTestBase;
import com.sydanex.jdone.modules.task.entity.Taskinst;
import com.sydanex.jdone.modules.task.util.JobStart;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Map;

import javax.servlet.ServletContext;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import standin.task.TaskExecutorServlet;

/**
 * Timed and batch tasks. The program is reached over HTTP on a test port (the deploy
 * instance's inst_ip and taskClient.server point there): /task/http/* to the executor stand-in, the rest to MockMvc.
 */
public class TaskTest extends JdoneTestBase {

	/**
	 * LOG_JOB drives the plain timed tasks; BATCH_JOB runs a batch definition.
	 */
	private static final String LOG_JOB = "standin.task.LogJob", BATCH_JOB = "com.sydanex.taskClient.job.BatchJob";
	/**
	 * One server is shared by every test in the class and stopped in stopBridge.
	 */
	private static HttpServer bridge;
	/**
	 * Static and volatile because the server's handler threads read them; setUp refreshes them
	 * with each test's mvc and servletContext.
	 */
	private static volatile MockMvc bridgeMvc;
	private static volatile ServletContext bridgeCtx;
	private MockHttpSession session;
	/**
	 * nanoTime in base 36 gives a short suffix that keeps marks, table names and ids unique across
	 * runs.
	 */
	private final String u = Long.toString(System.nanoTime(), 36);
	/**
	 * Holds the deploy instance's inst_ip from before the test; tearDown puts it back.
	 */
	private String instIp;

	@Before
	public void setUp() throws Exception {
		session = admin();
		bridgeMvc = mvc;
		bridgeCtx = servletContext;
		// The server is created only on the first test; port 0 lets the system choose a free port.
		if (bridge == null) {
			bridge = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			bridge.createContext("/", TaskTest::forward);
			bridge.start();
		}
		// The address includes the context path CTX, so the URLs callers build carry the prefix
		// that forward strips.
		String addr = "127.0.0.1:" + bridge.getAddress().getPort() + CTX;
		System.setProperty("taskClient.server", "http://" + addr + "/");
		instIp = jdbc.queryForObject("select inst_ip from task_deployinst where id = 'task_deployinst_local'", String.class);
		// The task runtime reaches the executor through this address, which now leads to the
		// bridge.
		jdbc.update("update task_deployinst set inst_ip = ? where id = 'task_deployinst_local'", addr);
	}

	@After
	public void tearDown() {
		// Restores both settings so later tests see the original configuration.
		jdbc.update("update task_deployinst set inst_ip = ? where id = 'task_deployinst_local'", instIp);
		System.clearProperty("taskClient.server");
	}

	@AfterClass
	public static void stopBridge() {
		bridge.stop(0);
		bridge = null;
	}

	private static void forward(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			// Incoming paths start with the context path, which is cut off to decide the route.
			String path = uri.getRawPath().substring(CTX.length());
			// Every call is replayed as a GET on the raw path with CTX as context path, so the
			// mock request carries the same URI.
			MockHttpServletRequestBuilder b = MockMvcRequestBuilders.get(URI.create(uri.getRawPath())).contextPath(CTX);
			for (String kv : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
				// Appending "=" and splitting at the first "=" keeps any later "=" in the value,
				// and the added "=" is then cut off. For example, "k=a=b" becomes "k=a=b=", splits
				// into "k" and "a=b=", and yields the value "a=b".
				String[] p = (kv + "=").split("=", 2);
				b.param(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1].substring(0, p[1].length() - 1), "UTF-8"));
			}
			MockHttpServletResponse resp = new MockHttpServletResponse();
			if (path.startsWith("/task/http/")) {
				// "/task/http" has ten characters, so path.substring(10) keeps the rest of the
				// path, starting with "/": "/task/http/run" gives path info "/run". A new servlet
				// serves each call.
				new TaskExecutorServlet().service(b.servletPath("/task/http").pathInfo(path.substring(10)).buildRequest(bridgeCtx), resp);
			} else {
				// Any other path goes through MockMvc, with the whole path as servlet path.
				resp = bridgeMvc.perform(b.servletPath(path)).andReturn().getResponse();
			}
			byte[] body = resp.getContentAsByteArray();
			// For HttpServer, a length of -1 means no body follows, while 0 would mean a chunked
			// body.
			ex.sendResponseHeaders(resp.getStatus(), body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
		} catch (Exception e) {
			// Any failure while forwarding answers 500 with no body; the finally block closes the
			// exchange either way.
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/**
	 * Posts like the page AJAX calls, with the admin session and the X-Requested-With header; kv
	 * holds name, value pairs.
	 */
	private ResultActions post(String path, String... kv) throws Exception {
		MockHttpServletRequestBuilder r = req(HttpMethod.POST, path).session(session).header("X-Requested-With", "XMLHttpRequest");
		for (int i = 0; i < kv.length; i += 2) r.param(kv[i], kv[i + 1]);
		return mvc.perform(r);
	}

	private ResultActions msg(ResultActions r, String msg) throws Exception {
		return r.andExpect(jsonPath("$.msg").value(msg));
	}

	/**
	 * Adds a timed task with strategyType 0 and minute 5, which the controller turns into the cron
	 * "0 0/5 * * * ?". A non-null cron then overwrites it in task_exe_strategy; "* * * * * ?"
	 * fires every second, so tests need not wait minutes. Returns the new task's id, looked up by
	 * its mark.
	 */
	private String addTask(String mark, String jobClass, String cron) throws Exception {
		msg(post("/task/addTaskData", "taskMark", mark, "taskName", "任务" + mark, "taskType", "task_type_default", "deployId",
				"task_deploy_local", "jobImpClass", jobClass, "strategyType", "0", "minute", "5", "keys", "k", "values", "v"), "添加成功！");
		String id = jdbc.queryForObject("select id from taskinst where task_mark = ?", String.class, mark);
		if (cron != null) jdbc.update("update task_exe_strategy set cron = ? where task_id = ?", cron, id);
		return id;
	}

	private String col(String sql, String id) {
		return jdbc.queryForObject(sql, String.class, id);
	}

	private int runs(String id) throws InterruptedException {
		return jdbc.queryForObject("select count(*) from task_log where task_id = ?", Integer.class, id);
	}

	/**
	 * Polls every 100 ms for about ten seconds at most, then asserts that at least n log rows
	 * exist.
	 */
	private void awaitRuns(String id, int n) throws InterruptedException {
		for (int i = 0; i < 100 && runs(id) < n; i++) Thread.sleep(100);
		assertTrue(runs(id) >= n);
	}

	private void stopAndDelete(String id) throws Exception {
		msg(post("/task/stopTask", "id", id), "任务停止成功！");
		// Status "0" marks a stopped task; startedTaskRunsUnderQuartzAndStops shows "1" for a
		// started one.
		assertEquals("0", col("select task_status from taskinst where id = ?", id));
		msg(post("/task/delectTaskData", "ids", id), "任务删除成功！");
		// The task's log rows are removed directly after the controller delete.
		jdbc.update("delete from task_log where task_id = ?", id);
	}

	@Test
	public void definesTimedTasks() throws Exception {
		String a = addTask("a" + u, LOG_JOB, null), b = addTask("b" + u, LOG_JOB, null);
		assertEquals("0 0/5 * * * ?", col("select cron from task_exe_strategy where task_id = ?", a));
		msg(post("/task/addTaskData", "taskMark", "a" + u, "taskType", "task_type_default", "strategyType", "0", "minute", "1"), "该任务标识已存在！");
		// strategyType 1 with only an hour given is rejected with the format error message.
		msg(post("/task/addTaskData", "taskMark", "c" + u, "strategyType", "1", "hour", "2"), "运行时间格式错误！");
		post("/task/getTaskData", "page", "1", "rows", "10", "taskName", "任务b" + u).andExpect(jsonPath("$.total").value(1))
				.andExpect(jsonPath("$.rows[0].id").value(b));
		// This JSONPath filter checks that the tree node for task a hangs under its task type.
		post("/task/getTaskTreeData").andExpect(jsonPath("$[?(@.id == '" + a + "')].pid").value("task_type_default"));
		post("/task/getJobImpClassData", "deployId", "task_deploy_local").andExpect(jsonPath("$[?(@.name == '" + BATCH_JOB + "')].text").exists())
				.andExpect(jsonPath("$[?(@.name == '" + LOG_JOB + "')].text").exists());
		// strategyType 2 with hour 8, minute 0 and week MON gives "0 0 8 ? * MON", checked below.
		// The value "a<b&c" checks that parameters come back unescaped in the edit form's model.
		msg(post("/task/updateTaskData", "id", a, "taskName", "改名", "deployId", "task_deploy_local", "taskType", "task_type_default",
				"jobImpClass", LOG_JOB, "strategyType", "2", "hour", "8", "minute", "0", "week", "MON", "keys", "x", "values", "a<b&c"), "修改成功！");
		assertEquals("0 0 8 ? * MON", col("select cron from task_exe_strategy where task_id = ?", a));
		mvc.perform(req(HttpMethod.GET, "/task/updateTask?id=" + a).session(session)).andExpect(model().attribute("paramKeyStr", "x"))
				.andExpect(model().attribute("paramValueStr", "a<b&c"));
		msg(post("/task/delectTaskData", "ids", a + "," + b), "任务删除成功！");
		// One query sums the rows left in all three tables, so 0 proves that the task, its
		// parameters and its strategy are all gone.
		assertEquals(0, (int) jdbc.queryForObject("select (select count(*) from taskinst where id in (?, ?)) + (select count(*) from task_param"
				+ " where task_id in (?, ?)) + (select count(*) from task_exe_strategy where task_id in (?, ?))", Integer.class, a, b, a, b, a, b));
	}

	@Test
	public void startedTaskRunsUnderQuartzAndStops() throws Exception {
		String a = addTask("r" + u, LOG_JOB, "* * * * * ?");
		msg(post("/task/startTask", "id", a), "任务启动成功！");
		// With the every-second cron, two runs should be logged well within the polling limit.
		awaitRuns(a, 2);
		Map<String, Object> log = jdbc.queryForMap("select * from task_log where task_id = ? limit 1", a);
		assertEquals(1, log.get("is_exe_ok"));
		assertEquals("任务r" + u, log.get("task_name"));
		assertNotNull(log.get("exe_start_time"));
		assertTrue(jdbc.queryForObject("select exe_count from taskinst where id = ?", Integer.class, a) >= 2);
		assertEquals("1", col("select task_status from taskinst where id = ?", a));
		msg(post("/task/stopTask", "id", a), "任务停止成功！");
		// A run already under way may still log after the stop. The 500 ms pause lets it finish
		// before counting, and two more seconds without new rows show that no further runs happen.
		Thread.sleep(500);
		int n = runs(a);
		Thread.sleep(2000);
		assertEquals(n, runs(a));
		// A second stop is accepted; stopAndDelete also checks the status and deletes the task.
		stopAndDelete(a);

		// strategyType 4 runs once at fixTime; a time already past makes the start fail with the
		// expired-time message.
		msg(post("/task/addTaskData", "taskMark", "f" + u, "taskType", "task_type_default", "deployId", "task_deploy_local",
				"jobImpClass", LOG_JOB, "strategyType", "4", "fixTime", "2020-01-01 08:00:00"), "添加成功！");
		String f = jdbc.queryForObject("select id from taskinst where task_mark = ?", String.class, "f" + u);
		msg(post("/task/startTask", "id", f), "该任务执行时间失效！");
		msg(post("/task/delectTaskData", "ids", f), "任务删除成功！");
	}

	@Test
	public void bootRestartsStartedTasksOnTheirExecutor() throws Exception {
		String a = addTask("e" + u, LOG_JOB, "* * * * * ?");
		// Marks the task as started in the database only, without scheduling it.
		jdbc.update("update taskinst set task_status = '1' where id = ?", a);
		// initJobStart schedules the tasks stored as started, so this task runs without any
		// startTask call.
		new JobStart().initJobStart();
		awaitRuns(a, 1);
		// The PostgreSQL cast to text lets the timestamp be read as a String.
		assertNotNull(col("select last_start_time::text from taskinst where id = ?", a));
		stopAndDelete(a);
	}

	/**
	 * Builds the base definition of a batch task that reads table src_u into dst_u, with id as
	 * logo field. The repeated inputFields and outputFields pair by position: id maps to id, name
	 * to nm. more is appended, and repeated names become multi-valued parameters.
	 */
	private ResultActions saveBatch(String path, String mark, String... more) throws Exception {
		String[] kv = { "taskMark", mark, "taskName", "批" + mark, "taskType", "task_type_default", "deployId", "task_deploy_local",
				"inputType", "1", "inputTable", "src_" + u, "outputType", "1", "outputTable", "dst_" + u, "logoField", "id",
				"inputFields", "id", "outputFields", "id", "inputFields", "name", "outputFields", "nm" };
		String[] all = new String[kv.length + more.length];
		System.arraycopy(kv, 0, all, 0, kv.length);
		System.arraycopy(more, 0, all, kv.length, more.length);
		return post(path, all);
	}

	@Test
	public void definesBatchTasks() throws Exception {
		String m = "bt" + u;
		msg(saveBatch("/task/addTaskBatchinstData", m, "paramNames", "name", "operators", ">", "paramValues", "a<b&c"), "添加成功！");
		msg(saveBatch("/task/addTaskBatchinstData", m), "该任务分类下该任务标识已存在！");
		// Without the field mapping, the definition is refused.
		msg(post("/task/addTaskBatchinstData", "taskMark", "x" + u, "taskType", "task_type_default"), "输出或输入字段配置没有配置！");
		// A blank operator makes the condition invalid.
		msg(saveBatch("/task/addTaskBatchinstData", "y" + u, "paramNames", "name", "operators", " ", "paramValues", "a"), "输入参数配置有误！");
		post("/task/getTaskBatchinstData", "page", "1", "rows", "10", "taskMark", m).andExpect(jsonPath("$.total").value(1));
		String id = jdbc.queryForObject("select id from task_batchinst where task_mark = ?", String.class, m);
		// The edit form joins output fields with commas and gives the condition value back
		// unescaped.
		mvc.perform(req(HttpMethod.GET, "/task/updateTaskBatchinst?taskId=" + id).session(session))
				.andExpect(model().attribute("outputFieldStr", "id,nm")).andExpect(model().attribute("operatorStr", ">"))
				.andExpect(model().attribute("paramValueStr", "a<b&c"));
		String input = col("select id from task_batch_input where task_id = ?", id);
		// The update sends no conditions, and the count of task_batch_param rows below shows the
		// stored ones are gone; the answer reuses the add message.
		msg(saveBatch("/task/updateTaskBatchinstData", m, "id", id, "inputId", input, "updateField", "upd"), "添加成功！");
		assertEquals("upd", col("select update_field from task_batch_input where task_id = ?", id));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from task_batch_param where task_id = ?", Integer.class, id));
		// Opening the timed-task form with a batch mark and type prefills BATCH_JOB as the job
		// class.
		Taskinst prefill = (Taskinst) mvc.perform(req(HttpMethod.GET, "/task/addTask?batchTaskMark=" + m + "&batchTaskType=task_type_default")
				.session(session)).andReturn().getModelAndView().getModel().get("taskinst");
		assertEquals(BATCH_JOB, prefill.getJobImpClass());
		msg(post("/task/delectTaskBatchinstData", "ids", id), "数据删除成功！");
		assertEquals(0, (int) jdbc.queryForObject("select (select count(*) from task_batch_output where task_id = ?)"
				+ " + (select count(*) from task_batch_input where task_id = ?)", Integer.class, id, id));
	}

	@Test
	public void batchJobCopiesRowsWithItsServedConfiguration() throws Exception {
		String m = "bj" + u, src = "s" + u;
		jdbc.execute("create table src_" + u + " (id varchar primary key, name varchar, price int, upd timestamp default now())");
		jdbc.execute("create table dst_" + u + " (id varchar primary key, nm varchar)");
		try {
			// The conditions added below are price > 10 and name < 'b'. Apple fails on price and
			// banana fails on name, because 'banana' sorts after 'b', which leaves only avocado.
			jdbc.update("insert into src_" + u + " (id, name, price) values ('1', 'apple', 5), ('2', 'avocado', 20), ('3', 'banana', 30)");
			// dst already holds id 2, so the result "2=avocado" shows that a match on the logo
			// field overwrites nm and adds no other row.
			jdbc.update("insert into dst_" + u + " values ('2', 'old')");
			// Registers the test database itself as the input source, using the connection
			// settings the application uses.
			jdbc.update("insert into jdone_db_source (id, source_mark, con_info, db_type, db_user_name, db_user_pswd) values (?, ?, ?, '3', ?, ?)",
					src, src, ContextPropertyConfigurer.getPropertyValue("jdbc.url"), ContextPropertyConfigurer.getPropertyValue("jdbc.username"),
					ContextPropertyConfigurer.getPropertyValue("jdbc.password"));
			msg(saveBatch("/task/addTaskBatchinstData", m, "inputSource", src, "paramNames", "price", "operators", ">", "paramValues", "10",
					"paramNames", "name", "operators", "<", "paramValues", "b"), "添加成功！");
			// The executor's view of the batch definition: type 1 returns the output side, with
			// its table and logo field.
			mvc.perform(req(HttpMethod.GET, "/rest/jdone/task/http/getBatchDeployData?type=1&taskMark=" + m))
					.andExpect(jsonPath("$.tableName").value("dst_" + u)).andExpect(jsonPath("$.logoField").value("id"));
			mvc.perform(req(HttpMethod.GET, "/rest/jdone/task/http/getBatchDeployData?type=0&taskMark=none" + u))
					.andExpect(jsonPath("$.msg").value("该任务标识不存在！"));
			// The timed task shares the batch definition's mark and runs BatchJob every second.
			String t = addTask(m, BATCH_JOB, "* * * * * ?");
			msg(post("/task/startTask", "id", t), "任务启动成功！");
			awaitRuns(t, 1);
			stopAndDelete(t);
			assertEquals("2=avocado", jdbc.queryForObject("select string_agg(id || '=' || nm, ',' order by id) from dst_" + u, String.class));
			msg(post("/task/delectTaskBatchinstData", "ids", col("select id from task_batchinst where task_mark = ?", m)), "数据删除成功！");
		} finally {
			// Runs even on failure; one statement drops both tables.
			jdbc.execute("drop table src_" + u + ", dst_" + u);
			jdbc.update("delete from jdone_db_source where id = ?", src);
		}
	}

	@Test
	public void serverApisForExecutors() throws Exception {
		String a = addTask("h" + u, LOG_JOB, null);
		// Executors fetch the jobs of a deploy by its mark; the task added with minute 5 reports
		// that cron.
		mvc.perform(req(HttpMethod.GET, "/rest/jdone/task/http/getTaskJobByDeployMark?deployMark=local"))
				.andExpect(jsonPath("$[?(@.mark == 'h" + u + "')].cronExp").value("0 0/5 * * * ?"));
		// Executors report a run through query parameters; Success 1 confirms that it was
		// recorded.
		mvc.perform(req(HttpMethod.GET, "/rest/jdone/task/http/addTaskLogData?taskMark=h" + u + "&taskType=task_type_default"
				+ "&exeStartTime=2024-01-01 10:00:00&exeCmpltTime=2024-01-01 10:00:05&isExeOk=0&exeServerIp=10.0.0.9"))
				.andExpect(jsonPath("$.Success").value(1));
		Map<String, Object> log = jdbc.queryForMap("select * from task_log where task_id = ?", a);
		assertEquals(0, log.get("is_exe_ok"));
		assertEquals("2024-01-01 10:00:05.0", log.get("exe_cmplt_time").toString());
		// Recording a log through this API also raises the task's exe_count, here to 1.
		assertEquals(1, (int) jdbc.queryForObject("select exe_count from taskinst where id = ?", Integer.class, a));
		stopAndDelete(a);
	}
}
