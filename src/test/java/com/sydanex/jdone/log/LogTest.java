/*
 * Tests the log records the program writes about its own work: operations, SQL, exceptions,
 * messages sent and received, disk usage, slow statements, API records, interface calls and method
 * results. It also covers the pages, downloads and rule endpoints that show or configure those
 * records. Each test tags its data with m, triggers activity, waits for the matching rows with
 * waitFor, checks them through the endpoints, and deletes only its own rows. Most requests carry
 * the admin session from setUp. The disk-report posts and the API call are sent without it, and
 * the apiRecord query has none either.
 */
package com.sydanex.jdone.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.interceptor.MethodInvokeContext;
import com.sydanex.framework.spring.event.EventTrigger;
import com.sydanex.jdone.JdoneTestBase;
import com.sydanex.jdone.modules.log.core.timer.LogSlowDataTimerTask;
import com.sydanex.jdone.modules.log.entity.JdoneLogInterfaceCall;
import com.sydanex.jdone.modules.log.handle.LogHandleFactory;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The log jobs: records left by the program's own requests, SQL, errors and messages, their pages and their rules. */
public class LogTest extends JdoneTestBase {

	private MockHttpSession s;
	/**
	 * "T" plus the nanosecond clock in upper-case base 36. It tags the marks, contents and ids of
	 * one test run.
	 */
	private final String m = "T" + Long.toString(System.nanoTime(), 36).toUpperCase();
	/**
	 * yyyy-MM-dd, used as both start and end date in the list filters.
	 */
	private final String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Before
	public void setUp() throws Exception {
		s = admin();
	}

	private ResultActions post(String path, String... kv) throws Exception {
		MockHttpServletRequestBuilder b = req(HttpMethod.POST, path).session(s);
		for (int i = 0; i < kv.length; i += 2) {
			b.param(kv[i], kv[i + 1]);
		}
		return mvc.perform(b);
	}

	/** The id of the first row the query finds within 15 s (log records are written in batches off the request). */
	private String waitFor(String from, Object... args) throws InterruptedException {
		// from is the SQL after "select id from", and args bind its placeholders.
		for (int i = 0; i < 60; i++) {
			List<String> ids = jdbc.queryForList("select id from " + from, String.class, args);
			if (!ids.isEmpty()) {
				return ids.get(0);
			}
			Thread.sleep(250);
		}
		throw new AssertionError("no row in " + from);
	}

	@Test
	public void requestsLeaveOperationAndSqlLogsByTheirRules() throws Exception {
		// Saving a dictionary with mark m should leave two rows: an operation log with biz_mark m,
		// and a SQL log for the mapper insert whose parameters contain m.
		post("/com/dic/saveDic", "flag", "0", "dicName", "日志测试", "dicMark", m, "catMark", "SYS");
		String oper = waitFor("log_operation where servlet_path = '/com/dic/saveDic' and biz_mark = ?", m);
		String sql = waitFor("log_sqlexcute where sql_mark like '%JdoneComDicMapper.insert' and excute_param like ?", "%" + m + "%");
		// The operation name and description come from the rule for this path. The description
		// reads as the shown text with mark and name filled in.
		post("/log/getLogOperationData", "bizMark", m, "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(1))
				.andExpect(jsonPath("$.rows[0].operName").value("保存字典")).andExpect(jsonPath("$.rows[0].operParams").value("管理员保存了字典：标识:" + m + "||名称:日志测试"));
		// Filters by user name and full URL. Only a nonzero total is asserted, since earlier runs
		// can match too.
		post("/log/getLogOperationData", "trgObjName", "管理员", "visitUrl", "http://localhost/jdone/com/dic/saveDic", "page", "1", "rows", "1")
				.andExpect(jsonPath("$.total").value(org.hamcrest.CoreMatchers.not(0)));
		mvc.perform(req(HttpMethod.GET, "/log/logOperationForm?id=" + oper).session(s)).andExpect(view().name("jdone/log/logOperationForm"))
				.andExpect(model().attributeExists("logOper"));
		post("/log/getLogSqlexcuteData", "id", sql, "page", "1", "rows", "10").andExpect(jsonPath("$.rows[0].sqlType").value("INSERT"));
		// Filters by a cost range written "0-100000", a module and a result value. Only a nonzero
		// total is asserted.
		post("/log/getLogSqlexcuteData", "costName", "0-100000", "modleName", "com", "excuteResult", "01", "page", "1", "rows", "1")
				.andExpect(jsonPath("$.total").value(org.hamcrest.CoreMatchers.not(0)));
		mvc.perform(req(HttpMethod.GET, "/log/logSqlexcuteForm?id=" + sql).session(s)).andExpect(model().attributeExists("logOper"));
		// The same download endpoint serves both an operation id and a SQL log id, and each text
		// holds m.
		for (String id : new String[] { oper, sql }) {
			String text = mvc.perform(req(HttpMethod.GET, "/log/DownLoadLogDetail?id=" + id).session(s)).andReturn().getResponse().getContentAsString();
			assertTrue(text, text.contains(m));
		}
		jdbc.update("delete from jdone_com_dic where dic_mark = ?", m);
		jdbc.update("delete from log_operation where servlet_path = '/com/dic/saveDic' and biz_mark = ?", m);
		// Only this test's SQL log row is removed.
		jdbc.update("delete from log_sqlexcute where id = ?", sql);
	}

	@Test
	public void templatesReadTheMeasuredResponseTime() throws Exception {
		// The rule is placed on findById itself, so the request below is logged by it. biz_mark
		// comes from the id parameter, and the template reads ${responseTime}.
		String path = "/log/conf/operation/findById";
		post("/log/conf/operation/save", "servletPath", path, "operName", "查看规则", "bizMarkVar", "id", "operDescTemplate", "用时${responseTime}");
		String id = jdbc.queryForObject("select id from jdone_log_conf_operation where servlet_path = ?", String.class, path);
		long start = System.currentTimeMillis();
		post(path, "id", id);
		// Measured around the whole MockMvc call, so it is an upper bound on any response time
		// logged inside it.
		long elapsed = System.currentTimeMillis() - start;
		String oper = waitFor("log_operation where servlet_path = ? and biz_mark = ?", path, id);
		// The template text plus the time, for example "用时12".
		String desc = jdbc.queryForObject("select oper_params from log_operation where id = ?", String.class, oper);
		post("/log/conf/operation/delete", "id", id);
		// Cleanup runs before the assertion, so a failure leaves no rows behind.
		jdbc.update("delete from log_operation where servlet_path = ? and biz_mark = ?", path, id);
		// substring(2) drops the two template characters: "用时12" gives 12, which must not exceed
		// elapsed.
		assertTrue(desc + ", request took " + elapsed + " ms", Long.parseLong(desc.substring(2)) <= elapsed);
	}

	@Test
	public void logRulesAreMaintained() throws Exception {
		String path = "/" + m + "/save";
		post("/log/conf/operation/save", "servletPath", path, "operName", "测试操作", "appName", "测试").andExpect(jsonPath("$.success").value(true));
		String id = jdbc.queryForObject("select id from jdone_log_conf_operation where servlet_path = ?", String.class, path);
		post("/log/conf/operation/save", "id", id, "servletPath", path, "operName", "改名操作");
		post("/log/conf/operation/findById", "id", id).andExpect(jsonPath("$.operName").value("改名操作"));
		post("/log/conf/operation/findByServletPath", "servletPath", path).andExpect(jsonPath("$.id").value(id));
		// An unknown path returns JSON without an id.
		post("/log/conf/operation/findByServletPath", "servletPath", "/no/such/path").andExpect(jsonPath("$.id").doesNotExist());
		post("/log/conf/operation/findPageList", "servletPath", path, "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(1));
		post("/log/conf/operation/delete", "id", id).andExpect(jsonPath("$.success").value(true));
		post("/log/conf/sqlexcute/save", "sqlMark", m + ".dao").andExpect(jsonPath("$.success").value(true));
		String sid = jdbc.queryForObject("select id from jdone_log_conf_sqlexcute where sql_mark = ?", String.class, m + ".dao");
		post("/log/conf/sqlexcute/save", "id", sid, "sqlMark", m + ".dao.X");
		post("/log/conf/sqlexcute/findById", "id", sid).andExpect(jsonPath("$.sqlMark").value(m + ".dao.X"));
		// Filtering on m matches the renamed mark m + ".dao.X".
		post("/log/conf/sqlexcute/findPageList", "sqlMark", m, "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(1));
		// ids is a comma-separated list. The unknown id does not stop the delete from reporting
		// success, and the count below shows the real row is gone.
		post("/log/conf/sqlexcute/delete", "id", sid + ",no-such-id").andExpect(jsonPath("$.success").value(true));
		assertEquals(0, jdbc.queryForObject("select count(*) from jdone_log_conf_sqlexcute where sql_mark like ?", Integer.class, m + "%").intValue());
		// The form still renders for an id already deleted.
		mvc.perform(req(HttpMethod.GET, "/log/conf/operation/logConfForm?id=" + id).session(s)).andExpect(view().name("jdone/log/logConfOperationForm"));
	}

	@Test
	public void errorsLeaveExceptionLogs() throws Exception {
		// An unknown catId makes goDicView fail and render the "error" view. The exception log the
		// test waits for records the URL and, per the download text checked below, a
		// NullPointerException.
		mvc.perform(req(HttpMethod.GET, "/sys/dic/goDicView?catId=" + m).session(s)).andExpect(view().name("error"));
		// The one-minute window uses PostgreSQL interval syntax and keeps older errors on the same
		// URL out of the search.
		String id = waitFor("log_exception where trg_url like '%/sys/dic/goDicView' and trg_time > now() - interval '1 minute'");
		// Logged with a {} placeholder. The stored message is the filled-in text "日志测试 " + m.
		LoggerFactory.getLogger(LogTest.class).error("日志测试 {}", m);
		waitFor("log_exception where error_msg = ?", "日志测试 " + m);
		// The same kind of error, built by string concatenation, gives a row with exactly that
		// text.
		LoggerFactory.getLogger(LogTest.class).error("日志测试0 " + m);
		waitFor("log_exception where error_msg = ?", "日志测试0 " + m);
		// The error was raised in a request with the admin session, so the log names its user.
		post("/log/getLogExceptionData", "id", id, "page", "1", "rows", "10").andExpect(jsonPath("$.rows[0].trgObjName").value("管理员"));
		post("/log/getLogExceptionData", "errorMsg", "日志测试 " + m, "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(1));
		String text = mvc.perform(req(HttpMethod.GET, "/log/DownLoadLogDetail?id=" + id).session(s)).andReturn().getResponse().getContentAsString();
		assertTrue(text, text.startsWith("LogException [") && text.contains("NullPointerException"));
		jdbc.update("delete from log_exception where id = ? or error_msg in (?, ?)", id, "日志测试 " + m, "日志测试0 " + m);
	}

	@Test
	public void messagesAreLoggedAndResent() throws Exception {
		// Saving a user sends a USER_MODIFY_ADD message containing m. The program also receives
		// that message, so one send row and one receive row appear.
		post("/sys/user/save", "loginId", m, "name", "消息测试", "idCard", m, "orgCode", "330000000000", "loginPsd", "x1234567");
		String send = waitFor("jdone_log_msg_kafka_send where msg_content like ?", "%" + m + "%");
		String rec = waitFor("jdone_log_msg_kafka_receive where msg_content like ?", "%" + m + "%");
		post("/log/kafka/getLogMsgKafkaSendData", "msgType", "USER_MODIFY_ADD", "sendStartTime", today, "page", "1", "rows", "100")
				.andExpect(jsonPath("$.rows[?(@.id == '" + send + "')]").exists());
		// A send end date of 2000-01-01 excludes every message, so the total is 0.
		post("/log/kafka/getLogMsgKafkaReceiveData", "recStartTime", today, "sendEndTime", "2000-01-01", "page", "1", "rows", "1").andExpect(jsonPath("$.total").value(0));
		mvc.perform(req(HttpMethod.GET, "/log/kafka/logMsgKafkaSendDetail?id=" + send).session(s)).andExpect(model().attributeExists("jdoneLogMsgKafkaSend"));
		mvc.perform(req(HttpMethod.GET, "/log/kafka/logMsgKafkaReceiveDetail?id=" + rec).session(s)).andExpect(model().attributeExists("jdoneLogMsgKafkaReceive"));
		post("/log/kafka/sendOrReceiveAgainById", "type", "send", "id", send).andExpect(jsonPath("$.success").value(true));
		post("/log/kafka/sendOrReceiveAgainById", "type", "receive", "id", rec).andExpect(jsonPath("$.success").value(true));
		// An unknown id fails the resend.
		post("/log/kafka/sendOrReceiveAgainById", "type", "send", "id", "no-such-id").andExpect(jsonPath("$.success").value(false));
		// Resends by content and time window. The window runs from today up to 23:59:59.
		post("/log/kafka/logMsgKafkaResend", "msgContent", m, "kssj", today, "jssj", today + " 23:59:59").andExpect(jsonPath("$.success").value(true));
		String like = "%" + m + "%";
		// Polls up to 60 times at 250 ms each until the four expected receive rows exist.
		for (int i = 0; i < 60 && jdbc.queryForObject("select count(*) from jdone_log_msg_kafka_receive where msg_content like ?", Integer.class, like) < 4; i++) {
			Thread.sleep(250);
		}
		assertEquals("received again: 1 + by id twice + by criteria", 4, jdbc.queryForObject("select count(*) from jdone_log_msg_kafka_receive where msg_content like ?", Integer.class, like).intValue());
		assertEquals("re-sent messages are not logged as new sends", 1, jdbc.queryForObject("select count(*) from jdone_log_msg_kafka_send where msg_content like ?", Integer.class, like).intValue());
		jdbc.update("delete from jdone_sys_user where login_id = ?", m);
		jdbc.update("delete from jdone_log_msg_kafka_send where msg_content like ?", like);
		jdbc.update("delete from jdone_log_msg_kafka_receive where msg_content like ?", like);
	}

	@Test
	public void diskUsageReportsShowOnTheDiskPage() throws Exception {
		String ip = "test-" + m;
		// Sent without a session. Disk fields are comma-separated lists with one item per disk,
		// and num gives the count. With use at 40 and 95, disk_status is "2".
		mvc.perform(req(HttpMethod.POST, "/log/diskSpaceUsage/saveOrUpdateDisk").param("ip", ip).param("name", "/,/data").param("size", "50G,200G")
				.param("used", "20G,190G").param("avail", "30G,10G").param("use", "40,95").param("num", "2"));
		assertEquals("2", jdbc.queryForObject("select disk_status from jdone_log_disk_space_usage where ip = ?", String.class, ip));
		// A single disk at 80 percent replaces the report for this ip.
		mvc.perform(req(HttpMethod.POST, "/log/diskSpaceUsage/saveOrUpdateDisk").param("ip", ip).param("name", "/").param("size", "50G")
				.param("used", "40G").param("avail", "10G").param("use", "80").param("num", "1"));
		// A report with num but no disk lists. Afterwards exactly one row for the ip has status
		// "1", which queryForObject requires.
		mvc.perform(req(HttpMethod.POST, "/log/diskSpaceUsage/saveOrUpdateDisk").param("ip", ip).param("num", "1"));
		String id = jdbc.queryForObject("select id from jdone_log_disk_space_usage where ip = ? and disk_status = '1'", String.class, ip);
		List<?> list = (List<?>) mvc.perform(req(HttpMethod.GET, "/log/diskSpaceUsage/diskSpaceUsageList").session(s)).andReturn().getModelAndView().getModel().get("diskSpaceUsageList");
		assertTrue(list.toString(), list.stream().anyMatch(d -> ip.equals(((com.sydanex.jdone.modules.log.entity.JdoneLogDiskSpaceUsage) d).getIp())));
		List<?> props = (List<?>) mvc.perform(req(HttpMethod.GET, "/log/diskSpaceUsage/openDiskSpaceUsageView?id=" + id).session(s))
				.andReturn().getModelAndView().getModel().get("diskPropslist");
		// The detail page lists disk properties with use shown as a percentage: the stored 80
		// comes back as "80%".
		assertEquals("80%", ((Map<?, ?>) props.get(0)).get("use"));
		jdbc.update("delete from jdone_log_disk_space_usage where ip = ?", ip);
	}

	@Test
	public void slowStatementsOfTheDatabaseAreDetected() throws Exception {
		// pg_sleep(4.5) keeps a statement running in another thread. The lower-cased m alias makes
		// its text searchable in jdone_log_slow_sql.
		Thread sleeper = new Thread(() -> jdbc.queryForList("select pg_sleep(4.5) as " + m.toLowerCase()));
		sleeper.start();
		// After 3.8 s the statement has about 0.7 s left, so the timer task runs while it is still
		// active. join then waits for it to end.
		Thread.sleep(3800);
		new LogSlowDataTimerTask().run();
		sleeper.join();
		String sql = waitFor("jdone_log_slow_sql where sql_text like ?", "%" + m.toLowerCase() + "%");
		post("/slowSqlTransaction/log/getSlowSqlData", "sendStartTime", today, "sendEndTime", today, "page", "1", "rows", "100")
				.andExpect(jsonPath("$.rows[?(@.id == '" + sql + "')].duration").exists());
		mvc.perform(req(HttpMethod.GET, "/slowSqlTransaction/log/logSlowSqlForm?id=" + sql).session(s)).andExpect(model().attributeExists("slowSql"));
		// A slow-transaction row is inserted directly with id m, so the list and form can be
		// checked without a real long transaction.
		jdbc.update("insert into jdone_log_slow_transaction (id, pid, sql_text, tjxgsj) values (?, 1, 'begin', now())", m);
		post("/slowSqlTransaction/log/getSlowTransactionData", "sendEndTime", today, "page", "1", "rows", "100").andExpect(jsonPath("$.rows[?(@.id == '" + m + "')]").exists());
		mvc.perform(req(HttpMethod.GET, "/slowSqlTransaction/log/logSlowTransactionForm?id=" + m).session(s)).andExpect(model().attributeExists("slowTransaction"));
		jdbc.update("delete from jdone_log_slow_sql where sql_text like ?", "%" + m.toLowerCase() + "%");
		jdbc.update("delete from jdone_log_slow_transaction where id = ?", m);
	}

	@Test
	public void apiInterfaceAndMethodLogsFromTheirEvents() throws Exception {
		String api = "/api/rest/jdone/sys/ApiFrontBasicService/getDynamicDicData";
		// Sent without a session. The appid header becomes the record's client id, and usersfzh
		// comes back as reqDxbs in the query below.
		mvc.perform(req(HttpMethod.GET, api).param("dicName", "ZD_SYS_JSJB").header("appid", "client-" + m).header("usersfzh", "330000199001010011"));
		JdoneLogInterfaceCall ic = new JdoneLogInterfaceCall();
		ic.setId(m);
		ic.setReqTime(new Date());
		// Fires the interface-call collection event synchronously with an entity whose id is m.
		// The test then waits for a row with that id.
		EventTrigger.triggerEventSync(this, "_INTERFACE_CALL_LOG_COLLECT_", ic);
		// Calls the operation-log handler directly with a method context. The setUp method and m
		// are only inputs, and the result "ok-" + m becomes oper_result.
		new LogHandleFactory().operationLogHandle(new MethodInvokeContext(LogTest.class.getMethod("setUp"), new Object[] { m }, "ok-" + m));
		String record = waitFor("jdone_log_api_record where req_app_client_id = ?", "client-" + m);
		waitFor("jdone_log_interface_call where id = ?", m);
		waitFor("log_operation where oper_result = ?", "ok-" + m);
		// Asks for up to 500 rows from today so that this record is among them.
		mvc.perform(req(HttpMethod.POST, "/rest/log/apiRecord/getDatagrid").param("apiMark", api).param("reqTimeStart", today).param("page", "1").param("rows", "500"))
				.andExpect(jsonPath("$.rows[?(@.id == '" + record + "')].reqDxbs").value("330000199001010011"));
		post("/interface/log/getLogInterfaceData", "sendStartTime", today, "sendEndTime", today, "page", "1", "rows", "100")
				.andExpect(jsonPath("$.rows[?(@.id == '" + m + "')]").exists());
		assertNotNull(mvc.perform(req(HttpMethod.GET, "/interface/log/logInterfaceForm?id=" + m).session(s)).andReturn().getModelAndView().getModel().get("interfaceCall"));
		jdbc.update("delete from jdone_log_api_record where id = ?", record);
		jdbc.update("delete from jdone_log_interface_call where id = ?", m);
		jdbc.update("delete from log_operation where oper_result = ?", "ok-" + m);
	}
}
