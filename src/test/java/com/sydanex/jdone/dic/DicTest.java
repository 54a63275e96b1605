/*
 * Tests dictionary categories, dictionaries and their codes through the com/dic and sys/dic
 * endpoints, and the DicTranslateTag that turns codes into names. setUp saves a category with mark
 * m and keeps its id. tearDown deletes codes, references, dictionaries and categories tied to m,
 * children before parents. plainDic adds the dictionary m + "_ZT" with two codes whose orderId
 * runs opposite to their code. tag renders the tag into a mock response and returns the text.
 * Together the tests cover category edits and deletes, code upkeep and translation, a reference
 * dictionary over another table, the tree, JS export, XML export and dynamic queries.
 */
package com.sydanex.jdone.dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrlPattern;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.JdoneTestBase;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCat;
import com.sydanex.jdone.modules.sys.tags.DicTranslateTag;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.test.web.servlet.ResultActions;

/** Dictionaries through their endpoints, the manager and the tag. */
public class DicTest extends JdoneTestBase {

	private MockHttpSession s;
	/**
	 * "T" plus the nanosecond clock in base 36, upper-cased. It is the category mark, and the
	 * prefix of every dictionary mark and extra category mark a test creates.
	 */
	private final String m = "T" + Long.toString(System.nanoTime(), 36).toUpperCase();
	/**
	 * Id of the category saved in setUp, used as catId in the view requests and by the rename and
	 * delete checks.
	 */
	private String catId;

	@Before
	public void setUp() throws Exception {
		s = admin();
		post("/com/dic/saveCat", "catName", "测试分类", "catMark", m).andExpect(jsonPath("$.success").value(true));
		// saveCat's response is checked only for success, so the id is looked up by mark instead.
		catId = id("jdone_com_dic_cat where cat_mark = ?", m);
	}

	@After
	public void tearDown() {
		// Codes are found through their dictionaries, so they must go before the dictionaries. The
		// like on cat_mark also removes the m + "B" and m + "C" marks used in the category test.
		jdbc.update("delete from jdone_com_dic_code where dic_id in (select id from jdone_com_dic where cat_mark = ?)", m);
		jdbc.update("delete from jdone_com_dic_ref where cat_mark = ? or dic_mark like ?", m, m + "%");
		jdbc.update("delete from jdone_com_dic where cat_mark = ?", m);
		jdbc.update("delete from jdone_com_dic_cat where cat_mark like ?", m + "%");
	}

	private ResultActions post(String path, String... kv) throws Exception {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder b = req(HttpMethod.POST, path).session(s);
		// Parameters come in name/value pairs. An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) {
			b.param(kv[i], kv[i + 1]);
		}
		return mvc.perform(b);
	}

	private String id(String from, Object... args) {
		// from is appended to "select id from" and args bind its placeholders. Spring's
		// queryForObject throws when the query finds no row or more than one.
		return jdbc.queryForObject("select id from " + from, String.class, args);
	}

	private String plainDic() throws Exception {
		// flag "0" with no table settings, unlike the reference dictionary further down. None of
		// these responses is checked.
		post("/com/dic/saveDic", "flag", "0", "dicName", "状态", "dicMark", m + "_ZT", "catMark", m);
		String dicId = id("jdone_com_dic where dic_mark = ?", m + "_ZT");
		// Code 1 gets orderId 2 and code 2 gets orderId 1. The list query later returns code 2
		// first.
		post("/com/dic/saveorUpdateDicCode", "dicId", dicId, "code", "1", "name", "启用", "spy", "QY", "orderId", "2", "isAdd", "1");
		post("/com/dic/saveorUpdateDicCode", "dicId", dicId, "code", "2", "name", "停用", "spy", "TY", "orderId", "1", "isAdd", "1");
		return dicId;
	}

	@Test
	public void categoriesAreSavedListedAndDeleted() throws Exception {
		// Renames the category but keeps mark m. The page query then shows the new name.
		post("/com/dic/saveCat", "id", catId, "catName", "改名分类", "catMark", m);
		post("/com/dic/getPageData", "catMark", m, "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(1))
				.andExpect(jsonPath("$.rows[0].catName").value("改名分类"));
		// The form puts the JdoneComDicCat entity into the model as "dicCat".
		Object cat = mvc.perform(req(HttpMethod.GET, "/com/dic/dicCatForm?id=" + catId).session(s)).andExpect(view().name("jdone/com/dic/dicCatForm"))
				.andReturn().getModelAndView().getModel().get("dicCat");
		assertEquals(m, ((JdoneComDicCat) cat).getCatMark());
		// A second category saved through the other endpoint, then deleted by its id.
		post("/com/dic/saveorUpdateDicCat", "catName", "二", "catMark", m + "B").andExpect(jsonPath("$.success").value(true));
		post("/com/dic/deleteCats", "ids", id("jdone_com_dic_cat where cat_mark = ?", m + "B")).andExpect(jsonPath("$.success").value(true));
		String dicId = plainDic();
		// Changing the category mark carries over to its dictionaries, as the next assertion
		// shows. The mark is then set back to m so tearDown still matches.
		post("/com/dic/saveCat", "id", catId, "catName", "改名分类", "catMark", m + "C");
		assertEquals(m + "C", jdbc.queryForObject("select cat_mark from jdone_com_dic where id = ?", String.class, dicId));
		post("/com/dic/saveCat", "id", catId, "catName", "改名分类", "catMark", m);
		// Deleting a category that still holds a dictionary fails, and so does deleting an unknown
		// id.
		post("/com/dic/doDeleteDicCat", "ids", catId).andExpect(jsonPath("$.success").value(false));
		post("/com/dic/doDeleteDicCat", "ids", "no-such-cat").andExpect(jsonPath("$.success").value(false));
		// Only the original category is left: m + "B" was deleted and m + "C" was renamed back.
		assertEquals(1, jdbc.queryForObject("select count(*) from jdone_com_dic_cat where cat_mark like ?", Integer.class, m + "%").intValue());
	}

	@Test
	public void dictionaryCodesAreMaintainedAndTranslated() throws Exception {
		String dicId = plainDic();
		// Adding code 2 again with isAdd "1" is rejected as a duplicate.
		post("/com/dic/saveorUpdateDicCode", "dicId", dicId, "code", "2", "name", "重复", "isAdd", "1").andExpect(jsonPath("$.success").value(false));
		// Rows come back in orderId order: code 2 (orderId 1) first, and code 1 with orderId 2
		// second.
		post("/sys/dic/getDicListData", "id", m + "_ZT", "page", "1", "rows", "10").andExpect(jsonPath("$.total").value(2))
				.andExpect(jsonPath("$.rows[0].code").value("2")).andExpect(jsonPath("$.rows[1].orderId").value(2));
		String code2 = id("jdone_com_dic_code where dic_id = ? and code = '2'", dicId);
		// Passing an id opens the form for editing, so isAdd is "0".
		mvc.perform(req(HttpMethod.GET, "/sys/dic/addorEditDicCode?dicId=" + dicId + "&id=" + code2).session(s))
				.andExpect(model().attribute("isAdd", "0")).andExpect(view().name("jdone/sys/dic/addorEditDicCodeFrom"));
		post("/com/dic/saveorUpdateDicCode", "id", code2, "dicId", dicId, "code", "2", "name", "已停用", "isAdd", "0");
		post("/com/dic/saveorUpdateDicCode", "dicId", dicId, "code", "3", "name", "注销", "isAdd", "1");
		// Comma-separated codes are translated one by one and joined with a comma: 1 becomes 启用,
		// and 3, added just above, becomes 注销.
		assertEquals("启用,注销", tag(m + "_ZT", "1,3"));
		post("/com/dic/doDeleteDicCode", "ids", code2, "dicId", dicId).andExpect(jsonPath("$.success").value(true));
		// After code 2 is removed, codes 1 and 3 remain. This endpoint takes pagesize and answers
		// with a capitalised Total.
		post("/sys/dic/getPageData", "dicId", dicId, "page", "1", "pagesize", "10").andExpect(jsonPath("$.Total").value(2));
		post("/com/dic/deleteDic", "ids", m + "_ZT");
		// Deleting the dictionary by its mark also removes its codes.
		assertEquals(0, jdbc.queryForObject("select count(*) from jdone_com_dic_code where dic_id = ?", Integer.class, dicId).intValue());
	}

	private String tag(String dicName, String code) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// UTF-8 so that the Chinese names read back intact from getContentAsString.
		response.setCharacterEncoding("UTF-8");
		MockPageContext pc = new MockPageContext(servletContext, new org.springframework.mock.web.MockHttpServletRequest(), response);
		DicTranslateTag tag = new DicTranslateTag();
		tag.setPageContext(pc);
		tag.setDicName(dicName);
		tag.setCode(code);
		// The tag writes its output in doEndTag. flush then pushes the page writer's buffer into
		// the response before it is read.
		tag.doEndTag();
		pc.getOut().flush();
		return response.getContentAsString();
	}

	@Test
	public void referenceDictionaryReadsAnotherTable() throws Exception {
		// flag "1" with a data source, a table and its code, name and key columns, so the codes
		// are read from jdone_sys_org.
		post("/com/dic/saveDic", "flag", "1", "dicName", "单位", "dicMark", m + "_ORG", "catMark", m, "sourceMark", "default",
				"tableMark", "jdone_sys_org", "fcode", "code", "fname", "name", "fpk", "id").andExpect(jsonPath("$.success").value(true));
		String dicId = id("jdone_com_dic where dic_mark = ?", m + "_ORG");
		// The test relies on an existing organisation row with code 330000000000 and this name.
		post("/sys/dic/getDicListData", "id", dicId, "page", "1", "rows", "10").andExpect(jsonPath("$.rows[?(@.code == '330000000000')].name").value("平台管理单位"));
		assertEquals("平台管理单位", tag(m + "_ORG", "330000000000"));
		// For a reference dictionary, goDicView redirects to refDicView. For the plain one in the
		// next test, it renders goDicView directly.
		mvc.perform(req(HttpMethod.GET, "/sys/dic/goDicView?catId=" + catId + "&dicId=" + dicId).session(s)).andExpect(redirectedUrlPattern(CTX + "/com/dic/refDicView?*"));
		mvc.perform(req(HttpMethod.GET, "/com/dic/refDicView?catId=" + catId + "&dicId=" + dicId).session(s)).andExpect(view().name("jdone/com/dic/goRefDicView"))
				.andExpect(model().attribute("catMark", m)).andExpect(model().attributeExists("dic", "sourceList"));
		mvc.perform(req(HttpMethod.GET, "/sys/dic/tablesName?sourceMark=default").session(s)).andExpect(jsonPath("$[?(@.tableMark == 'jdone_sys_org')]").exists());
		// A search on the name column for the given text returns exactly one organisation row.
		post("/sys/dic/getDynamicDicData", "dicName", m + "_ORG", "page", "1", "pagesize", "10", "queryFields", "name", "queryValue", "管理")
				.andExpect(jsonPath("$.Total").value(1));
	}

	@Test
	public void consoleTreeJsExportAndDynamicQuery() throws Exception {
		String dicId = plainDic();
		// The search text m + "_Z" matches one category, whose first child is the m + "_ZT"
		// dictionary.
		post("/sys/dic/getDicTreeData", "searchParam", m + "_Z").andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$[0].children[0].dicMark").value(m + "_ZT"));
		mvc.perform(req(HttpMethod.GET, "/sys/dic/dicFrom").session(s)).andExpect(model().attribute("enableEdit", true));
		mvc.perform(req(HttpMethod.GET, "/sys/dic/goDicView?catId=" + catId + "&dicId=" + dicId).session(s)).andExpect(view().name("jdone/sys/dic/goDicView"));
		post("/sys/dic/isCat", "id", catId).andExpect(jsonPath("$.success").value(true));
		// An unknown category answers with a "false" key set to true, not with success false.
		post("/sys/dic/isCat", "id", "no-such-cat").andExpect(jsonPath("$.false").value(true));
		post("/sys/dic/getDicCatListData", "page", "1", "rows", "100").andExpect(jsonPath("$.rows[?(@.catMark == '" + m + "')]").exists());
		File dir = new File(WebContext.DEPLOY_ROOT_PATH + "/static/dic");
		// Remembers whether the dic folder already existed, so the finally block removes only this
		// test's file, or the whole folder if the test created it.
		boolean existed = dir.exists();
		File js = new File(dir, m + "_ZT.js");
		try {
			mvc.perform(req(HttpMethod.GET, "/sys/dic/createJS?id=" + dicId).session(s)).andExpect(jsonPath("$.success").value(true));
			String text = new String(java.nio.file.Files.readAllBytes(js.toPath()), "UTF-8");
			assertTrue(text, text.startsWith("function " + m + "_ZT()") && text.contains("停用"));
			// Deleted first so that createAllJS has to write the file again.
			js.delete();
			mvc.perform(req(HttpMethod.GET, "/sys/dic/createAllJS").session(s)).andExpect(jsonPath("$.success").value(true));
			// createAllJS also writes ZD_SYS_JSJB.js, a dictionary present outside this test.
			assertTrue(js.exists() && new File(dir, "ZD_SYS_JSJB.js").exists());
		} finally {
			File[] files = existed ? new File[] { js } : dir.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
			if (!existed) {
				dir.delete();
			}
		}
		// The export is XML with a mark element for the dictionary and a name attribute for each
		// code.
		String xml = mvc.perform(req(HttpMethod.GET, "/sys/dic/exportDic?ids=" + dicId).session(s)).andReturn().getResponse().getContentAsString();
		assertTrue(xml, xml.contains("<mark>" + m + "_ZT</mark>") && xml.contains("name=\"启用\""));
		// The search covers two fields. Lower-case "ty" returns only 停用, the code whose spy was
		// saved as "TY".
		post("/sys/dic/getDynamicDicData", "dicName", m + "_ZT", "page", "1", "pagesize", "10", "queryFields", "name,jpcode", "queryValue", "ty")
				.andExpect(jsonPath("$.Total").value(1)).andExpect(jsonPath("$.Rows[0].name").value("停用"));
		// startWith "1" puts code 1 first.
		post("/sys/dic/getDynamicDicData", "dicName", m + "_ZT", "page", "1", "pagesize", "10", "startWith", "1").andExpect(jsonPath("$.Rows[0].code").value("1"));
		// An unknown dictionary name gives Total 0, not an error.
		post("/sys/dic/getDynamicDicData", "dicName", "NO_SUCH_DIC", "page", "1", "pagesize", "10").andExpect(jsonPath("$.Total").value(0));
	}
}
