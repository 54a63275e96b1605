/*
 * Exercises the demo controllers as an admin, mostly through the helpers inherited from
 * ActTestSupport. The workflow test starts two instances of the seeded demo_act model, finds the
 * pending message for one instance, checks the batch grouping, then moves that instance through
 * the sp node to completion. Every workflow and message row uses the biz type "D" + u, so clean
 * can wait for those messages to settle and delete them by type. The other tests push API log
 * records to a throwaway local HTTP server chosen by a system property, read back an exported
 * Excel workbook, and open the demo pages.
 */
package com.sydanex.jdone.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;
import com.sydanex.jdone.act.ActTestSupport;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpSession;

/** The demo pages and the endpoints they call, the workflow one on the seeded model demo_act. */
public class DemoTest extends ActTestSupport {

	private MockHttpSession admin;
	private String type;

	@Before
	public void signIn() throws Exception {
		admin = admin();
		type = "D" + u;
	}

	@After
	public void clean() throws Exception {
		// Polls at most 50 times with a 100 ms pause, about five seconds, while any message of
		// this biz type still has status '01'; it then deletes regardless.
		for (int i = 0; i < 50 && jdbc.queryForObject("select count(*) from jdone_rmd_msg where biz_type = ? and msg_status = '01'", Integer.class, type) > 0; i++) {
			Thread.sleep(100);
		}
		// Clears every workflow and message table by the test's biz type.
		for (String t : new String[] { "jdone_act_inst_node_pro", "jdone_act_inst_pend_task", "jdone_act_instance", "jdone_rmd_msg", "jdone_rmd_msg_his" }) {
			jdbc.update("delete from " + t + " where biz_type = ?", type);
		}
		jdbc.update("delete from jdone_log_api_record where api_mark = ?", "demo" + u);
	}

	/**
	 * Fixed parameters come first and the caller's extra pairs follow. The next handler is always
	 * jdone_admin in ORG, so the same admin session receives the pending message.
	 */
	private JsonNode submit(String biz, String... more) throws Exception {
		List<String> kv = new ArrayList<String>();
		for (String s : new String[] { "actKey", "demo_act", "bizId", biz, "bizType", type, "bizName", "示例" + biz, "nextNodeProOrgSysCode", ORG,
				"nextNodeProUserId", "jdone_admin", "rmdMsg.msgTitle", "" }) {
			kv.add(s);
		}
		for (String s : more) {
			kv.add(s);
		}
		return json(admin, "/demo/act/startProcess", kv.toArray(new String[0]));
	}

	private JsonNode pending(String biz) throws Exception {
		// Scans only the first page of up to 500 pending messages, matching on both bizId and
		// bizType; it returns null when none matches, and callers then fail with a
		// NullPointerException.
		for (JsonNode m : json(admin, "/demo/act/getActPendTaskMsg", "page", "1", "rows", "500").get("rows")) {
			if (biz.equals(m.get("bizId").asText()) && type.equals(m.get("bizType").asText())) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void workflowIsStartedListedClassifiedAndCompletedThroughTheDemoPages() throws Exception {
		post(admin, "/demo/act/dialogStartForm", "actKey", "demo_act", "bizId", "a" + u, "bizType", type, "bizName", "x")
				.andExpect(view().name("jdone/demo/act/dialogStartForm")).andExpect(model().attribute("bizType", type));
		post(admin, "/demo/act/pendMsgList").andExpect(view().name("jdone/demo/act/pendMsgList"));
		for (String biz : new String[] { "a" + u, "b" + u }) {
			// proType "01" starts an instance and routes it to the sh node; both ids are submitted
			// so the batch view below holds two of them.
			assertTrue(submit(biz, "proType", "01", "proResultType2", "00", "nextNodeId", "demo_act_node_sh").get("success").asBoolean());
		}
		JsonNode msg = pending("a" + u);
		// The title is the node label in brackets followed by bizName, which is "示例" plus the biz
		// id.
		assertEquals("【审核】示例a" + u, msg.get("msgTitle").asText());
		String inst = id("jdone_act_instance where biz_id = ? and biz_type = ?", "a" + u, type);
		String url = msg.get("msgDealUrl").asText();
		// The deal URL must carry the task id, this instance, the previous node-processing id and
		// the biz id, in that order after taskId.
		assertTrue(url, url.startsWith("/demo/act/actNodeCompeleteForm?taskId=") && url.contains("&instId=" + inst + "&prevNodeProId=" + msg.get("nodeProId").asText() + "&bizId=a" + u));
		int classified = 0;
		// Batch messages are grouped by model and node mark; counting the children of this biz
		// type under demo_act/sh must give the two submissions.
		for (JsonNode g : json(admin, "/demo/act/getActPendTaskBatchMsg").get("data")) {
			if ("demo_act".equals(g.get("actKey").asText()) && "sh".equals(g.get("nodeMark").asText())) {
				for (JsonNode c : g.get("children")) {
					classified += c.get("bizType").asText().equals(type) ? 1 : 0;
				}
			}
		}
		assertEquals(2, classified);

		mvc.perform(req(HttpMethod.GET, url).session(admin)).andExpect(view().name("jdone/demo/act/actNodeCompeleteForm"));
		// proType "02" moves instance a from sh to the sp node, so its pending message is retitled
		// 审批.
		submit("a" + u, "instId", inst, "prevProResultType", "00", "proType", "02", "proResultType2", "00", "nextNodeId", "demo_act_node_sp");
		msg = pending("a" + u);
		assertEquals("【审批】示例a" + u, msg.get("msgTitle").asText());
		assertTrue(msg.get("msgDealUrl").asText().contains("&prevNodeProId=" + msg.get("nodeProId").asText() + "&"));
		// proType "03" with result "01" and no next node ends the instance, which is recorded as
		// complete_type "01".
		assertTrue(submit("a" + u, "instId", inst, "prevProResultType", "00", "proType", "03", "proResultType2", "01").get("success").asBoolean());
		assertEquals("01", jdbc.queryForObject("select complete_type from jdone_act_instance where id = ?", String.class, inst));
	}

	@Test
	public void workflowMistakesAreRefused() throws Exception {
		// A missing or unknown prevNodeProId renders the error view.
		post(admin, "/demo/act/actNodeCompeleteForm").andExpect(view().name("error"));
		post(admin, "/demo/act/actNodeCompeleteForm", "prevNodeProId", "none" + u).andExpect(view().name("error"));
		// An unknown model key answers success false with the failure prefix.
		JsonNode r = json(admin, "/demo/act/startProcess", "actKey", "none" + u, "bizId", "c" + u, "bizType", type, "proType", "01", "proResultType2", "00");
		assertEquals(false, r.get("success").asBoolean());
		assertTrue(r.get("msg").asText().startsWith("测试流程启动失败:"));
	}

	@Test
	public void apiRecordsArePushedToTheConfiguredAddress() throws Exception {
		// Two records share the api_mark "demo" + u, so clean removes both afterwards.
		jdbc.update("insert into jdone_log_api_record (id, api_mark, req_time) values (?, ?, now() + interval '100 years'), (?, ?, now() + interval '100 years')",
				"a" + u, "demo" + u, "b" + u, "demo" + u);
		final StringBuilder got = new StringBuilder();
		// Port 0 lets the OS pick a free port, which is then read back to build the push URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			got.append(IOUtils.toString(x.getRequestBody(), "UTF-8"));
			// A path ending in "fail" answers 500, any other path 200; -1 sends no body.
			x.sendResponseHeaders(x.getRequestURI().getPath().endsWith("fail") ? 500 : 200, -1);
			x.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/push";
		try {
			// Without the property set, the push answers code "0".
			post(admin, "/demo/apiLog/push").andExpect(jsonPath("$.code").value("0"));
			System.setProperty("log.api.record.push.url", url);
			// With the property set, the code mirrors the receiver's HTTP status, and the body
			// must contain both record ids as quoted JSON strings.
			post(admin, "/demo/apiLog/push").andExpect(jsonPath("$.code").value("200"));
			assertTrue(got.indexOf("\"a" + u + "\"") > 0 && got.indexOf("\"b" + u + "\"") > 0);
			System.setProperty("log.api.record.push.url", url + "fail");
			post(admin, "/demo/apiLog/push").andExpect(jsonPath("$.code").value("500"));
		} finally {
			// Cleared in finally, so the property cannot leak into other tests even when an assert
			// fails.
			System.clearProperty("log.api.record.push.url");
			server.stop(0);
		}
	}

	@Test
	public void exportAnswersAnExcelWorkbook() throws Exception {
		// The header carries the fileName parameter percent-encoded as UTF-8; without the
		// parameter a default name is used instead.
		byte[] body = mvc.perform(req(HttpMethod.GET, "/demo/export/mapResultSet?fileName=示例").session(admin))
				.andExpect(header().string("Content-disposition", "attachment; filename=%E7%A4%BA%E4%BE%8B.xls")).andReturn().getResponse().getContentAsByteArray();
		try (HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(body))) {
			Sheet s = book.getSheetAt(0);
			// Joins the first two cells of the first two rows to check the exported values.
			assertEquals("测试|测试1|aaaa|bbb", s.getRow(0).getCell(0) + "|" + s.getRow(0).getCell(1) + "|" + s.getRow(1).getCell(0) + "|" + s.getRow(1).getCell(1));
		}
		mvc.perform(req(HttpMethod.GET, "/demo/export/mapResultSet").session(admin))
				.andExpect(header().string("Content-disposition", "attachment; filename=%E5%AF%BC%E5%87%BA%E7%9A%84%E6%95%B0%E6%8D%AE.xls"));
	}

	@Test
	public void dictionaryFileGridAndTagPagesOpenWithTheDataTheyCall() throws Exception {
		String[][] pages = { { "/demo/dic/test", "dic/dicTest" }, { "/demo/frws/fileUpload", "frws/uploadDemo" }, { "/demo/frws/imageUpload", "frws/imageUploadDemo" },
				{ "/demo/grid/gridSearchList", "datagrid/gridSearchDemo" }, { "/demo/grid/ztIndexList", "datagrid/ztIndexDemo" },
				{ "/demo/grid/ztHomePage", "datagrid/ztHomePage" }, { "/demo/tags/system", "tags/systemTagsDemo" } };
		for (String[] p : pages) {
			post(admin, p[0]).andExpect(view().name("jdone/demo/" + p[1]));
		}
		// Looks up one code in dictionary ZD_SYS_JSJB, then filters by "市" across three fields,
		// which must match exactly one entry.
		post(admin, "/sys/dic/getDynamicDicData", "page", "1", "pagesize", "50", "dicName", "ZD_SYS_JSJB").andExpect(jsonPath("$.Rows[?(@.code == '30')].name").value("区县级"));
		post(admin, "/sys/dic/getDynamicDicData", "page", "1", "pagesize", "50", "dicName", "ZD_SYS_JSJB", "queryFields", "code,name,jpcode", "queryValue", "市")
				.andExpect(jsonPath("$.Rows.length()").value(1));
		mvc.perform(req(HttpMethod.GET, "/com/frws/getUploadUrl").session(admin)).andExpect(jsonPath("$.status").value(true)).andExpect(jsonPath("$.uploadUrl").value(org.hamcrest.CoreMatchers.startsWith("/jdone/frws/client/upload?")));
		post(admin, "/sys/user/findPageList", "page", "1", "rows", "10", "loginId", "admin").andExpect(jsonPath("$.rows[?(@.loginId == 'admin')].name").value("管理员"));
	}
}
