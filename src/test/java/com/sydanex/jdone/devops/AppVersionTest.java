/*
 * Tests the application-version and upgrade-record endpoints through MockMvc, using a session from
 * admin(). Every row a test saves carries the mark u or a version number starting with u, so
 * cleanUp can find and delete it. Each test also gets a fresh temporary folder inside the servlet
 * context's real path for its sample application files. The helpers post form pairs as AJAX
 * requests, save a version and read back its id, build a three-file application folder, and turn a
 * zip response into a map of entry name to text. Together the tests cover upgrade history and the
 * SQL it generates, version file lists, the file tree, and package downloads.
 */
package com.sydanex.jdone.devops;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.hasItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.sydanex.jdone.JdoneTestBase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Upgrade history and record SQL, application versions, chosen files, upgrade-package download. */
public class AppVersionTest extends JdoneTestBase {

	/**
	 * Set in signIn before every test and attached to each request, so all calls run as the same
	 * admin session.
	 */
	private MockHttpSession s;
	/**
	 * "t" followed by the nanosecond clock in base 36, so a clock reading of 1295 gives "tzz". It
	 * is the app mark in most tests and the version-number prefix under the "jdone" mark, which is
	 * why cleanUp matches both app_mark = u and app_version_no like u%.
	 */
	private final String u = "t" + Long.toString(System.nanoTime(), 36);
	private File tmp;

	@Before
	public void signIn() throws Exception {
		s = admin();
		// Created under the servlet context's real path. The tests below show that a path climbing
		// above that folder yields an empty tree or an empty download.
		tmp = Files.createTempDirectory(new File(s.getServletContext().getRealPath("")).toPath(), "devops").toFile();
	}

	@After
	public void cleanUp() throws Exception {
		// One statement removes both kinds of row: those saved under mark u, and the "jdone"
		// versions whose numbers begin with u.
		jdbc.update("delete from jdone_devops_app_version where app_mark = ? or app_version_no like ?", u, u + "%");
		// Also removes whatever app() wrote, because that folder sits inside tmp.
		FileUtils.deleteDirectory(tmp);
	}

	private ResultActions post(String path, String... kv) throws Exception {
		// The X-Requested-With header is sent on every post made through this helper, so each call
		// reaches the server as an XMLHttpRequest.
		MockHttpServletRequestBuilder r = req(HttpMethod.POST, path).session(s).header("X-Requested-With", "XMLHttpRequest");
		// kv holds names and values in turn. An odd count reads past the end and throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) r.param(kv[i], kv[i + 1]);
		return mvc.perform(r);
	}

	private String saveVer(String mark, String no, String type, String desc) throws Exception {
		// Fails the calling test unless the JSON has success true. The app name is a fixed prefix
		// followed by u, so it is unique per run.
		String body = post("/app/version/saveVer", "appName", "应用" + u, "appMark", mark, "appVersionNo", no, "upgradeType", type,
				"packageDesc", desc).andExpect(jsonPath("$.success").value(true)).andReturn().getResponse().getContentAsString();
		// The leading .* is greedy, so with several "id" fields the last one wins; for
		// {"success":true,"id":"ab12"} the result is "ab12". If nothing matches, the whole body
		// comes back unchanged.
		return body.replaceAll(".*\"id\":\"(\\w+)\".*", "$1");
	}

	/** a folder tmp/<u> inside the application's folder, with a.txt, sub/b.txt and sub/c.txt */
	private File app() throws Exception {
		File app = new File(tmp, u);
		FileUtils.write(new File(app, "a.txt"), "A", StandardCharsets.UTF_8);
		// FileUtils.write creates the missing sub folder before writing.
		FileUtils.write(new File(app, "sub/b.txt"), "B", StandardCharsets.UTF_8);
		FileUtils.write(new File(app, "sub/c.txt"), "C", StandardCharsets.UTF_8);
		return app;
	}

	private Map<String, String> unzip(byte[] zip) throws Exception {
		Map<String, String> entries = new HashMap<String, String>();
		// Keys are entry names, for example "sub/c.txt". A repeated name overwrites the earlier
		// entry.
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			ZipEntry e;
			while ((e = in.getNextEntry()) != null) {
				// IOUtils.toString stops at the end of the current entry, because ZipInputStream
				// reports end of stream at each entry boundary. Directory entries map to "".
				entries.put(e.getName(), e.isDirectory() ? "" : IOUtils.toString(in, StandardCharsets.UTF_8));
			}
		}
		return entries;
	}

	@Test
	public void upgradeHistoryAndRecordSql() throws Exception {
		// The description holds CRLF and an apostrophe so that later checks can see the line break
		// rendered as <br> and the quote doubled in SQL.
		String id = saveVer(u, "1.0", "full", "第一行\r\nit's");
		saveVer(u, "1.1", "incr", "");
		// With no mark in the path, the page model's mode is "dev"; the ?mode=prod query on the
		// next call switches it.
		mvc.perform(req(HttpMethod.GET, "/version").session(s)).andExpect(view().name("jdone/devops/app/version/history/upgradeRecordList"))
				.andExpect(model().attribute("mode", "dev"));
		mvc.perform(req(HttpMethod.GET, "/version/" + u + "?mode=prod").session(s)).andExpect(model().attribute("appMark", u))
				.andExpect(model().attribute("mode", "prod"));
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// Both bounds are today, so the window covers the two versions just saved. rows[0] is 1.1,
		// the one saved second.
		post("/version/getUpgradeRecordData", "page", "1", "rows", "10", "appMark", u, "onlineStartTime", today, "onlineEndTime", today)
				.andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.rows[0].appVersionNo").value("1.1"));
		// An end date of 2000-01-01 lies before every record of this run, so the total is 0.
		post("/version/getUpgradeRecordData", "page", "1", "rows", "10", "appMark", u, "onlineEndTime", "2000-01-01")
				.andExpect(jsonPath("$.total").value(0));
		// The form shows the stored CRLF as "<br>" but leaves the apostrophe as it is.
		mvc.perform(req(HttpMethod.GET, "/version/upgradeRecordForm?id=" + id).session(s))
				.andExpect(model().attribute("packageDesc", "第一行<br>it's"));
		// The insert lists id, name, mark, version and the package name mark-version, here u +
		// "-1.0". "it's" appears as "it''s", the SQL way of quoting a single quote. The upload
		// name is mark + version followed by fixed text.
		post("/version/saveUpgradeRecord", "id", id).andExpect(jsonPath("$.success").value(true))
				.andExpect(jsonPath("$.data", containsString("INSERT INTO Jdone_devops_app_version")))
				.andExpect(jsonPath("$.data", containsString("'" + id + "', '应用" + u + "', '" + u + "', '1.0', '" + u + "-1.0'")))
				.andExpect(jsonPath("$.data", containsString("it''s")))
				.andExpect(jsonPath("$.uploadName", containsString(u + "1.0升级版本说明脚本")));
		// Without an id, the SQL is built straight from the posted fields: 'x', u, '9'.
		post("/version/saveUpgradeRecord", "appName", "x", "appMark", u, "appVersionNo", "9").andExpect(jsonPath("$.data", containsString("'x', '" + u + "', '9'")));
		post("/version/saveUpgradeRecord", "id", "no-such-id").andExpect(jsonPath("$.success").value(false));
	}

	@Test
	public void versionsAreSavedListedAndTheirFilesChosen() throws Exception {
		// Saved under the shared mark "jdone" with version u + ".0", so cleanUp's like clause
		// still removes it.
		String base = saveVer("jdone", u + ".0", "full", "");
		// The add form is pre-filled with the "jdone" app and the version number just saved.
		mvc.perform(req(HttpMethod.GET, "/app/version/addVerForm").session(s)).andExpect(model().attribute("appname", "jdone"))
				.andExpect(model().attribute("appVersionNo", u + ".0"));
		// An incremental version on base u.0. Its SQL goes into the upgrade-record table, and its
		// package name is "jdone-" + u + ".1".
		post("/app/version/saveVer", "appName", "a", "appMark", "jdone", "appVersionNo", u + ".1", "appBaseVersionNo", u + ".0", "upgradeType", "incr")
				.andExpect(jsonPath("$.data", containsString("INSERT INTO jdone_ops_app_upgrade_record")))
				.andExpect(jsonPath("$.data", containsString("'jdone-" + u + ".1'")));
		mvc.perform(req(HttpMethod.GET, "/app/version/verList").session(s)).andExpect(model().attribute("appname", "jdone"))
				.andExpect(model().attribute("envType", "dev"));
		// Filtering on version u.1 finds exactly that row, with its base version stored.
		post("/app/version/getVerData", "page", "1", "rows", "10", "appMark", "jdone", "appVersionNo", u + ".1")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].appBaseVersionNo").value(u + ".0"));
		// An empty description stays "", with no <br> added.
		mvc.perform(req(HttpMethod.GET, "/app/version/verForm?id=" + base).session(s)).andExpect(model().attribute("packageDesc", ""));

		// The list mixes CRLF and LF and ends with a newline. initCheck returns exactly two paths,
		// so both line endings split the list and the trailing newline adds no empty item.
		post("/app/version/updateVer", "id", base, "filePathList", "jdone/a.txt\r\njdone/sub\n", "delFilePathList", "jdone/old.txt")
				.andExpect(jsonPath("$.success").value(true));
		post("/app/version/initCheck", "id", base).andExpect(jsonPath("$").value(hasItems("jdone/a.txt", "jdone/sub"))).andExpect(jsonPath("$.length()").value(2));
		// This update carries only delFilePathList. The form below shows filePathList unchanged
		// and the deletion list replaced.
		post("/app/version/updateVer", "id", base, "delFilePathList", "jdone/gone.txt").andExpect(jsonPath("$.success").value(true));
		mvc.perform(req(HttpMethod.GET, "/app/version/filePathForm?id=" + base).session(s))
				.andExpect(model().attribute("filePathList", "jdone/a.txt\r\njdone/sub\n")).andExpect(model().attribute("delFilePathList", "jdone/gone.txt"));
		// appMark and fileName are both "jdone" here, taken from the saved version, not from
		// request parameters.
		mvc.perform(req(HttpMethod.GET, "/app/version/fileChangeRecordForm?appVersionId=" + base).session(s))
				.andExpect(model().attribute("appMark", "jdone")).andExpect(model().attribute("delFilePathList", "jdone/gone.txt"))
				.andExpect(model().attribute("fileName", "jdone")).andExpect(model().attributeExists("filePath"));
		mvc.perform(req(HttpMethod.GET, "/app/version/opsFileList?appVersionId=" + base).session(s)).andExpect(model().attribute("appVersionId", base));
		mvc.perform(req(HttpMethod.GET, "/app/version/opsFileIsdelList?appVersionId=" + base).session(s)).andExpect(model().attribute("appVersionId", base));

		// An unknown id makes updateVer report failure and initCheck return an empty array.
		post("/app/version/updateVer", "id", "no-such-id", "filePathList", "x").andExpect(jsonPath("$.success").value(false));
		post("/app/version/initCheck", "id", "no-such-id").andExpect(jsonPath("$.length()").value(0));
	}

	@Test
	public void fileTreeOfTheApplicationFolder() throws Exception {
		File app = app();
		// Tree marks and descriptions use the platform separator, so the expected values are built
		// with it.
		String sep = File.separator;
		// The root is named u, and its mark is the folder path plus a trailing separator. It has
		// two children, a.txt and sub. Each description is a path relative to the folder's parent,
		// so it starts with u.
		post("/app/version/getFileTree", "fileName", u, "filePath", app.getPath())
				.andExpect(jsonPath("$[0].name").value(u)).andExpect(jsonPath("$[0].mark").value(app.getPath() + sep))
				.andExpect(jsonPath("$[0].children.length()").value(2))
				.andExpect(jsonPath("$[0].children[?(@.name == 'a.txt')].desc").value(u + sep + "a.txt"))
				.andExpect(jsonPath("$[0].children[?(@.name == 'sub')].children[*].desc")
						.value(hasItems(u + sep + "sub" + sep + "b.txt", u + sep + "sub" + sep + "c.txt")));
		// app/../../.. leaves tmp and then the real path, so the request points above the web
		// folder and the tree is empty.
		post("/app/version/getFileTree", "fileName", u, "filePath", app.getPath() + sep + ".." + sep + ".." + sep + "..")
				.andExpect(jsonPath("$.length()").value(0));
	}

	@Test
	public void upgradePackagesHoldTheChosenFilesNoticeAndVersion() throws Exception {
		File app = app();
		String incr = saveVer(u, "2.0", "incr", "说明");
		// The base version, the chosen files (a.txt and sub/c.txt) and a deleted path are written
		// straight into the row; updateVer is not used. Each path begins with u, the name of the
		// app folder.
		jdbc.update("update jdone_devops_app_version set app_base_version_no = '1.0', file_path_list = ?, del_file_path_list = ? where id = ?",
				u + "/a.txt\n" + u + "/sub/c.txt", u + "/old.txt", incr);
		// realPath points at the app folder itself, and the listed paths are resolved against it.
		MockHttpServletRequestBuilder r = req(HttpMethod.GET, "/app/version/download?id=" + incr + "&realPath=" + app.getPath()).session(s);
		org.springframework.mock.web.MockHttpServletResponse res = mvc.perform(r).andReturn().getResponse();
		// The download file name is mark-version.zip.
		assertEquals("attachment; filename=" + u + "-2.0.zip", res.getHeader("Content-disposition"));
		Map<String, String> zip = unzip(res.getContentAsByteArray());
		// Zip entries are relative to the app folder, and only the chosen files are packed: a.txt
		// and sub/c.txt are present, sub/b.txt is not.
		assertEquals("A", zip.get("a.txt"));
		assertEquals("C", zip.get("sub/c.txt"));
		assertFalse(zip.containsKey("sub/b.txt"));
		// NOTICE holds the upgrade type, then a header line, then a "D" line for each deleted path
		// followed by an "AU" line for each chosen path, every line ending in CRLF.
		assertEquals("incr\r\n*****************处理文件********************\r\nD " + u + "/old.txt\r\nAU " + u + "/a.txt\r\nAU " + u + "/sub/c.txt\r\n",
				zip.get("NOTICE"));
		// The failure message is the version.json text itself, so a failed check shows what the
		// package held.
		assertTrue(zip.get("version.json"), zip.get("version.json").contains("\"appBaseVersionNo\":\"1.0\""));
		assertTrue(zip.get("version.json").contains("\"packageName\":\"" + u + "-2.0\""));
		// No copyApp folder is left in tmp once the download has finished.
		assertFalse("copyApp is removed", new File(tmp, "copyApp").exists());
		// tmp's parent is the real path, and adding ".." climbs above it, so the response body is
		// empty.
		assertEquals(0, mvc.perform(req(HttpMethod.GET, "/app/version/download?id=" + incr + "&realPath=" + tmp.getParent() + File.separator + "..").session(s))
				.andReturn().getResponse().getContentAsByteArray().length);

		// A full package ignores file lists: all three files are packed and appBaseVersionNo is
		// "".
		String full = saveVer(u, "3.0", "full", "");
		zip = unzip(mvc.perform(req(HttpMethod.GET, "/app/version/download?id=" + full + "&realPath=" + app.getPath()).session(s))
				.andReturn().getResponse().getContentAsByteArray());
		// The string is "[A, B, C]" only if each entry holds its own letter. A missing entry would
		// put null into the TreeSet, which throws.
		assertEquals("[A, B, C]", new java.util.TreeSet<String>(java.util.Arrays.asList(zip.get("a.txt"), zip.get("sub/b.txt"), zip.get("sub/c.txt"))).toString());
		assertTrue(zip.get("version.json").contains("\"appBaseVersionNo\":\"\""));
		assertFalse(new File(tmp, "copyApp").exists());

		// An unknown id gives an empty body, not an error page.
		assertEquals(0, mvc.perform(req(HttpMethod.GET, "/app/version/download?id=no-such-id").session(s)).andReturn().getResponse()
				.getContentAsByteArray().length);
	}
}
