/*
 * Static helpers around the framework's dictionary manager. They copy dictionary codes into the
 * cache-dic cache, write one JavaScript file per dictionary under the deploy root, export chosen
 * dictionaries grouped by category as indented XML, and page or translate codes. Ordinary
 * dictionaries are read through DicManager or the dic-code service. Reference dictionaries
 * (RefDicObject) are read with SQL built from their table and column settings, run on the data
 * source named by their source mark. The two SQL builders use different column aliases:
 * buildRefDicQuerySql feeds the DicCodeObj paths, and buildRefDicSql feeds the map-based paging
 * and translation paths.
 */
package com.sydanex.jdone.modules.sys.util;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.CacheUtil;
import com.sydanex.framework.core.data.set.DbDataResultSet;
import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.db.AbstractDataSourceManager;
import com.sydanex.framework.core.db.DataSourceManagerFactory;
import com.sydanex.framework.core.db.DataSourceObj;
import com.sydanex.framework.core.dic.DicCatObj;
import com.sydanex.framework.core.dic.DicCodeObj;
import com.sydanex.framework.core.dic.DicManager;
import com.sydanex.framework.core.dic.DicManagerFactory;
import com.sydanex.framework.core.dic.DicObj;
import com.sydanex.framework.core.dic.RefDicObject;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.DbOperUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCode;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicCodeService;
import com.sydanex.jdone.modules.com.dic.service.imp.JdoneComDicCodeServiceImp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * desc:字典助手类
 */
public class DicManageHelper {

	/********************************************************
	 * 将字典项加载到缓存
	 * @param dicList
	 *******************************************************/
	public static void loadDic2Cache(List<DicObj> dicList){
		// Each dictionary's codes go into the cache named cache-dic under the key
		// "<dicMark>_<code>", with the code's name as the value; for example mark sex with code 1
		// gives the key sex_1. Both page and size are passed as -1.
		for (DicObj dic : dicList) {
			// The try sits inside the loop, so a dictionary whose codes fail to load is only
			// reported on standard output, and the remaining dictionaries are still cached.
			try {
				List<DicCodeObj> codes = DicManagerFactory.getDicManager().getDicCodePageData(dic.getId(), -1, -1).getData();
				for (DicCodeObj code : codes) {
					CacheUtil.put("cache-dic", 
							new StringBuilder(String.valueOf(dic.getDicMark())).append("_").append(code.getCode()).toString(),
							code.getName());
				}
			} catch (Exception e) {
				System.out.println(new StringBuilder(String.valueOf(dic.getDicMark())).append("加载缓存失败，异常信息：").append(e.getMessage()).toString());
			}
		}
	}
	
	/********************************************************
	 * 获取数据源下的表或视图
	 * @param sourceMark 数据源标识
	 *******************************************************/
	public static List<Map<String, String>> getTbOrViewByDbId(String sourceMark) throws Exception{
		// Builds one map per table or view with keys tableMark (the raw name) and tableName (its
		// comment, or the name when there is none); the list stays empty if the query returns no
		// rows.
		List<Map<String, String>> result = new ArrayList<Map<String,String>>(0);
		//数据源管理器
		AbstractDataSourceManager dataSourceManager = (AbstractDataSourceManager)DataSourceManagerFactory.getDataSourceManager();
		//根据数据源标识获取数据源
		DataSource dataSource = null;
		DataSourceObj dataSourceObj = null;
		//为空或者为null，为默认数据源标志。则取默认数据源。否则根据标注获取
		if(StringUtils.isNullBlank(sourceMark)){
			// A null or blank mark selects the default data source and its descriptor; otherwise
			// both are looked up by the mark.
			dataSource = dataSourceManager.getDefault();
			dataSourceObj = dataSourceManager.getDefaultDataSourceObj();
		}else{
			dataSource = dataSourceManager.getDataSource(sourceMark);
			dataSourceObj = dataSourceManager.getDataSourceObj(sourceMark);
		}
		String sql = "";
		String where = "";
		
		// The catalogue query depends on the descriptor's db type: types 1 and 3 read
		// information_schema.tables, and type 2 reads the user's table comments plus synonyms.
		// Only these three types set a query.
		if(dataSourceObj != null){
			if ("1".equals(dataSourceObj.getDbType())
					|| "3".equals(dataSourceObj.getDbType())) {
				//判断数据库类型
				if("1".equals(dataSourceObj.getDbType())){
					where += " table_type='base table' and table_schema = '" + dataSourceObj.getDbName() + "'";
					// Type 1 keeps only base tables in the schema named by the descriptor's db
					// name and uses table_comment as the display name.
					sql = "select table_name name,table_comment cname from information_schema.tables where "+  where;
				}else if("3".equals(dataSourceObj.getDbType())){//pg只能获取用户所有表形式如下
					where += "table_type='BASE TABLE' and table_name not like 'sql_%' and table_name not like 'pg_%'";
					// Type 3 has no comment column here, so the table name is selected as both
					// name and cname, and names starting with sql_ or pg_ are left out.
					sql = "select table_name as name,table_name as cname from information_schema.tables where "+  where;
				}
			}else if("2".equals(dataSourceObj.getDbType())){//oracle数据库
				// Synonyms have no comment, so they get an empty cname and later display under
				// their own name; the whole union is ordered by name.
				sql = "select t1.table_name name,t1.comments cname from USER_TAB_COMMENTS t1 union all (select SYNONYM_NAME name,'' cname from USER_SYNONYMS) order by name";
			}
		}
		
		
		// The connection is closed in the finally block whether or not the query or the row
		// reading throws.
		Connection conn = dataSource.getConnection();
		try {
			Statement statement = conn.createStatement();
			ResultSet rs = statement.executeQuery(sql);
			if(rs != null){
				while(rs.next()){
					Map<String, String> map = new HashMap<String, String>(0);
					String tableName = rs.getString("cname");
					String tableMark = rs.getString("name");
					// A null or blank comment is replaced by the table name, so a table without a
					// comment shows its mark as its display name.
					if(StringUtils.isNullBlank(tableName)){
						tableName = tableMark;
					}
					map.put("tableMark", tableMark);
					map.put("tableName", tableName);
					result.add(map);
				}
			}
		} finally{
			conn.close();
		}
		return result;
	}
	
	/********************************************************
	 * 为所有分类下的字典创建字典JS
	 *******************************************************/
	public static Map<String, Object> createAllZDJS(){
		// Collects the dictionaries of every category in the order the manager returns the
		// categories, skips categories whose list is null, and passes them all to createZDJS in
		// one batch.
		List<DicObj> allDicList = new ArrayList<DicObj>(0);
		List<DicCatObj> catList = DicManagerFactory.getDicManager().getDicCatObjs();
		for (DicCatObj cat : catList) {
			List<DicObj> dicList = DicManagerFactory.getDicManager().getDicObjs(cat.getCatMark());
			if (dicList != null) {
				allDicList.addAll(dicList);
			}
		}
		return createZDJS(allDicList);
	}
	
	/********************************************************
	 * 为指定字典创建字典JS
	 * @param dicList
	 * @return
	 *******************************************************/
	public static Map<String, Object> createZDJS(List<DicObj> dicList){
		// Returns a map with success and msg. A null or empty list gives success false. Otherwise
		// success is true even when some files fail, and msg reports the number selected and the
		// number that failed.
		Map<String, Object> result = new HashMap<String, Object>(0);
		if (dicList == null || dicList.size() == 0) {
			result.put("success", false);
			result.put("msg", "数据库中没有可创建JS的字典,请添加字典");
			return result;
		}
		// The output folder comes from the dicPath parameter, defaulting to static/dic, and is
		// placed under WebContext.DEPLOY_ROOT_PATH; for example a root of /srv/app gives
		// /srv/app/static/dic.
		String dicPath = SysUtil.getParamValue("dicPath");
		if (StringUtils.isEmpty(dicPath)) {
			dicPath = "static/dic";
		}
		dicPath = new StringBuilder(String.valueOf(WebContext.DEPLOY_ROOT_PATH)).append("/").append(dicPath).toString();
		int errorCount = 0;
		System.out.println("开始创建字典JS---------------------------------");
		for (DicObj SysDic : dicList) {
			// Each dictionary is written independently: an exception is printed, counted in
			// errorCount, and the loop continues with the next dictionary.
			try {
				createJS(SysDic, dicPath);
				System.out.println(new StringBuilder("成功创建")
				    .append(SysDic.getDicMark().toUpperCase()).append(".js").toString());
			} catch (Exception e) {
				System.out.println(
						new StringBuilder(SysDic.getDicMark().toUpperCase()).append(".js创建失败。失败原因：")
						.append(e.getMessage()).toString());
				errorCount++;
			}
		}
		System.out.println(
				new StringBuilder("字典JS创建完毕-------------------------------，共选中：").append(dicList.size()).append("个字典。")
				.append(errorCount).append("个字典JS创建失败").toString());
		result.put("success", true);
		result.put("msg", 
				new StringBuilder("完成字典JS的创建，共选中：").append(dicList.size()).append("个字典。\r\n")
				.append(errorCount).append("个字典JS创建失败").toString());
		return result;
	}
	
	/********************************************************
	 * 创建单个字典的JS文件
	 * @param dic
	 * @param dicPath
	 *******************************************************/
	public static void createJS(DicObj dic,String dicPath) throws Exception{		
		// Writes <MARK>.js for one dictionary, where MARK is the upper-cased dictionary mark; a
		// null dictionary writes nothing.
		if (dic == null) {
			return;
		}
		List<Map<String,String>> zdMapList = new ArrayList<Map<String,String>>(0);
		// Codes are read as a single page: page 1 with a page size of 222222.
		List<DicCodeObj> codes = DicManagerFactory.getDicManager()
				.getDicCodePageData(dic.getId(), 1, 222222).getData();
		for (int i = 0; i < codes.size(); i++) {
			DicCodeObj dicCode = codes.get(i);
			// Each entry carries code, name, scode (from fpy) and jpcode (from spy); null
			// spellings are replaced by empty strings, so those two keys never hold null.
			Map<String,String> map = new HashMap<String,String>(0);			
			map.put("code",dicCode.getCode());
			map.put("name",dicCode.getName());
	        map.put("scode", dicCode.getFpy()==null?"":dicCode.getFpy());			
	        map.put("jpcode", dicCode.getSpy()==null?"":dicCode.getSpy());
			zdMapList.add(map);
		}
		codes.clear();
		// The content is one function returning the array; for mark sex it reads function SEX(){
		// var SourceArray = [...]; return SourceArray;}, with the JSON of the entries in place of
		// the dots.
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuilder("function ").append(dic.getDicMark().toUpperCase()).append("(){").toString());
		sb.append("  var SourceArray = ");
		sb.append(JsonUtil.getJsonString(zdMapList));	
		sb.append("; return SourceArray;}");
		// writeFile encodes the text as UTF-8, creates the folder when it is missing, and replaces
		// any existing file of the same name.
		writeFile(dicPath, 
				new StringBuilder(dic.getDicMark().toUpperCase()).append(".js").toString(), 
				sb.toString());
		zdMapList.clear();
	}
	
	/********************************************************
	 * 根据参照编码/id 获取单个参照编码
	 * @param dicObj
	 * @param codeMarkOrId
	 * @return
	 *******************************************************/
	public static DicCodeObj getRefDicCodeObj(RefDicObject dicObj,String codeMarkOrId){
		// Finds one code of a reference dictionary by matching the value against the code column,
		// and also against the primary-key column when one is configured. Returns null when the
		// data source is missing or no row matches.
		DicCodeObj result = null;
		//获取数据源
		String sourceMark = dicObj.getSourceMark();
		DataSource dataSource = null;
		//如果数据源标识为空,则获取默认数据源
		if(StringUtils.isEmpty(sourceMark)){
			dataSource = DataSourceManagerFactory.getDataSourceManager().getDefault();
		}else{
			dataSource = DataSourceManagerFactory.getDataSourceManager().getDataSource(sourceMark);
		}
		
		if(dataSource == null){
			return null;
		}
		Connection conn = null;
		DbDataResultSet rs = null;
		try {
			conn = dataSource.getConnection();
			List<Map<String,Object>> resultData = new ArrayList<Map<String,Object>>(0);
			// Single quotes in the lookup value are doubled before the value is quoted into the
			// where clause.
			String safeValue = escapeSql(codeMarkOrId);
			//where条件
			String where = new StringBuilder(String.valueOf(dicObj.getFcode())).append("='").append(safeValue).append("'").toString();
			// With a key column the condition becomes (fcode='v' or fpk='v'); for example code
			// column dm, key column id and value 01 give (dm='01' or id='01').
			if(StringUtils.isNotEmpty(dicObj.getFpk())){
				where = new StringBuilder("(").append(where).append(" or ").append(dicObj.getFpk())
						.append("='").append(safeValue).append("'").append(")").toString();	
			}
			//获取sql语句
			String sql = buildRefDicQuerySql(dicObj,where,false);
			
			// The query is built with isOrder false, so it has no order by; when several rows
			// match, the one used is simply the first the database returns.
			rs = DbOperUtil.getDataBySql(conn, sql, null);
			while (rs.next()) {
				resultData.add(rs.getRowData());
			}
			
			// Only the first row is converted into a DicCodeObj, which is then tagged with the
			// reference dictionary's id.
			if(resultData.size()>0){
				Map<String, Object> codeObjMap = resultData.get(0);
				result = new DicCodeObj();
				//编码
				result.setCode((String)codeObjMap.get("code"));
				//名称
				result.setName((String)codeObjMap.get("name"));
				//索引
				result.setSpy((String)codeObjMap.get("spy"));
				result.setFpy((String)codeObjMap.get("fpy"));
				//设置主键id
				result.setId((String)codeObjMap.get("id"));
				//排序列
				String orderIdStr = "";
				// orderId defaults to 0. A value that does not parse as an int has its stack trace
				// printed and leaves 0; for example 3 gives 3, while 3.5 gives 0.
				Object orderIdObj = codeObjMap.get("orderId");
				if(orderIdObj != null && StringUtils.isNotEmpty(String.valueOf(orderIdObj))){
					orderIdStr = String.valueOf(orderIdObj) + "";
				}
				Integer orderId = 0;
				if(StringUtils.isNotEmpty(orderIdStr)){
					try {
						orderId = Integer.parseInt(orderIdStr);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
				result.setOrderId(orderId);
				
				result.setDicId(dicObj.getId());
			}
		} catch (Exception e) {
			// Any failure while connecting or querying is wrapped in ProgramException; errors
			// while closing in the finally block are ignored.
			throw new ProgramException("获取数据库连接异常",e);
		} finally{
			try{
				if(rs != null){
					rs.close();
				}
				if(conn != null){
					conn.close();
				}
			}catch(Exception e){
				
			}
		}
		return result;
	}
	
	/********************************************************
	 * 获取参照字典明细 
	 * @param refDic
	 * @param page
	 * @param pageSize
	 * @return
	 *******************************************************/
	public static PageDataResultSet<DicCodeObj> getRefDicCodePageData(RefDicObject refDic,int page,int pageSize){
		// Returns one page of a reference dictionary's codes as DicCodeObj. When the data source
		// cannot be found, it returns an empty result with no page fields set.
		PageDataResultSet<DicCodeObj> result = new PageDataResultSet<DicCodeObj>();
		//获取数据源
		String sourceMark = refDic.getSourceMark();
		AbstractDataSourceManager dataSourceManager = (AbstractDataSourceManager)DataSourceManagerFactory.getDataSourceManager();
		DataSource dataSource = null;
		DataSourceObj dataSourceObj = null;
		//如果数据源标识为空,则获取默认数据源
		if(StringUtils.isEmpty(sourceMark)){
			// An empty source mark selects the default data source. The descriptor is fetched as
			// well because its db type is passed to the paging call.
			dataSource = dataSourceManager.getDefault();
			dataSourceObj = dataSourceManager.getDefaultDataSourceObj();
		}else{
			dataSource = dataSourceManager.getDataSource(sourceMark);
			dataSourceObj = dataSourceManager.getDataSourceObj(sourceMark);
		}

		if(dataSource == null){
			return result;
		}
		Connection conn = null;
		//分页数据集
		PageDataResultSet<Map<String,Object>> pageResult = new PageDataResultSet<Map<String,Object>>();
		//开始查数据
		try {
			//获取数据库连接
			conn = dataSource.getConnection();
			// The query is ordered only when both page and pageSize are positive; for example page
			// 1 with size 20 adds an order by, while -1 and -1 leave the rows unordered.
			boolean isOrder = false;
			if(page>0&&pageSize>0){
				isOrder = true;
			}
			String sql = buildRefDicQuerySql(refDic,null,isOrder);
			// The data source's db type is handed to DbOperUtil together with the page and the
			// size.
			pageResult = DbOperUtil.getPageDataBySql(conn, sql, null, page, pageSize,
					new Object[]{dataSourceObj.getDbType()});
		} catch (Exception e) {
			throw new ProgramException(e);
		} finally{
			if(conn != null){
				try{
					conn.close();
				}catch(Exception e){
					
				}
			}
		}
		// Rows are mapped through the aliases set by buildRefDicQuerySql (name, code, fpy, spy,
		// id), and each item is tagged with the reference dictionary's id.
		List<DicCodeObj> data = new ArrayList<DicCodeObj>(0);
		List<Map<String,Object>> resultData = pageResult.getData();
		for (Map<String, Object> codeObjMap : resultData) {
			DicCodeObj codeObj = new DicCodeObj();
			codeObj.setCode((String)codeObjMap.get("code"));
			codeObj.setName((String)codeObjMap.get("name"));
			codeObj.setSpy((String)codeObjMap.get("spy"));
			codeObj.setFpy((String)codeObjMap.get("fpy"));
			codeObj.setId((String)codeObjMap.get("id"));
			codeObj.setDicId(refDic.getId());
			//排序列
			String orderIdStr = "";
			// The order value follows the same rule as in getRefDicCodeObj: a missing or
			// unparsable value gives 0.
			Object orderIdObj = codeObjMap.get("orderid");
			if(orderIdObj != null && StringUtils.isNotEmpty(String.valueOf(orderIdObj))){
				orderIdStr = String.valueOf(orderIdObj) + "";
			}
			Integer orderId = 0;
			if(StringUtils.isNotEmpty(orderIdStr)){
				try {
					orderId = Integer.parseInt(orderIdStr);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			codeObj.setOrderId(orderId);
			data.add(codeObj);
		}
		// The page and size put back into the result are the requested values; the total comes
		// from the underlying query.
		result.setCurrentPage(page);
		result.setPageSize(pageSize);
		result.setTotal(pageResult.getTotal());
		result.setData(data);
		return result;
	}
	
	/********************************************************
	 * 构造参照字典查询sql
	 * @param dicObj
	 * @return
	 *******************************************************/
	private static String buildRefDicQuerySql(RefDicObject dicObj,String where,boolean isOrder){
		//表名
		String tableName = dicObj.getTableMark();
		//名称字段
		String nameField = dicObj.getFname();
		//编码字段
		String codeField = dicObj.getFcode();
		//全拼码字段
		String fpyField = dicObj.getFfpy();
		//简拼字段
		String spyField = dicObj.getFspy();
		//排序字段
		String orderBy = dicObj.getOrders();
		//主键
		String pkField = dicObj.getFpk();
		//排序列
		String orderFields = dicObj.getForders();
		//过滤条件
		String filterRule = dicObj.getFilterRule();
		//查询条件
		String filterSql = where;
		// Builds the select for the DicCodeObj paths. The caller's where comes first and the
		// dictionary's filter rule is appended with and; with no where, the filter rule is used
		// alone. For example where dm='01' with filter rule status=1 gives where dm='01' and
		// status=1.
		if (StringUtils.isEmpty(filterSql)) {
			filterSql = filterRule;
		} else {
			if(StringUtils.isNotEmpty(filterRule)){
				filterSql += " and " + filterRule;
			}
		}
		
		//构造sql语句
		String sql = new StringBuilder("select ").append(nameField).append(" as name,")
				.append(codeField).append(" as code")
				.append(StringUtils.isEmpty(fpyField)?"":new StringBuilder(",").append(fpyField).append(" as fpy").toString())
				.append(StringUtils.isEmpty(spyField)?"":new StringBuilder(",").append(spyField).append(" as spy").toString())
				.append(StringUtils.isEmpty(pkField)?"":new StringBuilder(",").append(pkField).append(" as id").toString())
				.append(StringUtils.isEmpty(orderFields)?"":new StringBuilder(",").append(orderFields).append(" as orderId").toString())
				.append(" from ").append(tableName).toString();
		// The select always has name and code, while fpy, spy, id and orderId appear only when
		// their column settings are non-empty. A where clause is added only when the combined
		// condition is non-empty.
		if (StringUtils.isNotEmpty(filterSql)) {
			sql += " where " + filterSql;
		}
		//排序语句
		String orderSql = new StringBuilder(String.valueOf(codeField)).append(" asc,").append(nameField).append(" asc").toString();
		// Ordering uses the dictionary's orders text first, then its order column, and otherwise
		// code asc, name asc. It is appended only when isOrder is true.
		if (StringUtils.isNotEmpty(orderBy)) {
			orderSql = orderBy;
		} else {
			if (StringUtils.isNotEmpty(orderFields)) {//排序列
				orderSql = orderFields;
			}
		}
		if(isOrder){
			sql += " order by " + orderSql;
		}
		return sql;
	}
	
	/********************************************************
	 * 根据字典id数组获取按分类分组的字典
	 * @param idsArr
	 * @return
	 *******************************************************/
	public static Map<DicCatObj,List<DicObj>> getDicMapByIds(String[] idsArr){
		// Picks the dictionaries whose ids appear in idsArr from the full list (getDicObjs(null)),
		// in idsArr order. An id with no match is skipped, and a repeated id adds the same
		// dictionary again.
		DicManager dicManager = DicManagerFactory.getDicManager();
		List<DicObj> exportList = new ArrayList<DicObj>(0);
		List<DicObj> dicList = dicManager.getDicObjs(null);
		for (String id : idsArr) {
			for (DicObj dicObj : dicList) {
				if(dicObj.getId().equals(id)){
					exportList.add(dicObj);
					break;
				}
			}
		}
		// Every category gets an entry, even one with no chosen dictionaries. The map is a
		// HashMap, so its iteration order, and with it the order of categories in dic2Xml, is not
		// guaranteed to match the category order.
		Map<DicCatObj,List<DicObj>> dicCatMapper = new HashMap<DicCatObj,List<DicObj>>(0);
		List<DicCatObj> catList = dicManager.getDicCatObjs();
		for (DicCatObj dicCatObj : catList) {
			List<DicObj> catDicList = new ArrayList<DicObj>(0);
			for(DicObj dicObj : exportList){
				if(dicObj.getCatMark().equals(dicCatObj.getCatMark())){
					catDicList.add(dicObj);
				}
			}
			dicCatMapper.put(dicCatObj, catDicList);
		}
		
		return dicCatMapper;
		
	}
	
	/********************************************************
	 * 将字典导出为xml字符串
	 * @param dicCatMapper
	 * @param flag 为true时参照字典只导出其定义
	 * @return
	 *******************************************************/
	public static String dic2Xml(Map<DicCatObj,List<DicObj>> dicCatMapper,boolean flag){
		// Serializes the category map as data, then catObj with name, mark, desc and dicObjList.
		// Ordinary dictionaries, and reference dictionaries when flag is false, become dicObj
		// elements with codeObj children that carry code, name, fpy and spy attributes. With flag
		// true, a reference dictionary becomes a refDicObj holding only its source, table and
		// column settings.
		DicManager dicManager = DicManagerFactory.getDicManager();
		try
        {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dbBuilder = dbFactory.newDocumentBuilder();
			Document doc = dbBuilder.newDocument();
			Element dataEle = doc.createElement("data");
			// Category name, mark and description are taken from the map key.
			for(Map.Entry<DicCatObj, List<DicObj>> entry:dicCatMapper.entrySet()){
				Element catEle = doc.createElement("catObj");
				dataEle.appendChild(catEle);
				
				Element nameEle = doc.createElement("name");
				nameEle.setTextContent(entry.getKey().getCatName());
				catEle.appendChild(nameEle);
				
				Element markEle = doc.createElement("mark");
				markEle.setTextContent(entry.getKey().getCatMark());
				catEle.appendChild(markEle);
				
				Element descEle = doc.createElement("desc");
				descEle.setTextContent(entry.getKey().getCatDesc());
				catEle.appendChild(descEle);
				
				Element dicObjList = doc.createElement("dicObjList");
				
				List<DicObj> ObjList = entry.getValue();
				// dicObjList is appended inside the loop. DOM appendChild moves a node that is
				// already attached, so the list ends up once under catEle, and a category with no
				// dictionaries gets no dicObjList at all.
				for (DicObj dic : ObjList) {
					catEle.appendChild(dicObjList);
					// The dictionary is fetched again by id so that the instanceof check sees the
					// manager's object, which may be a RefDicObject, rather than the entry passed
					// in.
					DicObj dj = dicManager.getDicObj(dic.getId());
					if(dj instanceof RefDicObject){
						RefDicObject refDic = (RefDicObject) dj;
						if(!flag){
							// Reference codes are read from their source table through
							// getRefDicCodePageData as page 1 of size 222222; the positive page
							// and size also make that query ordered.
							PageDataResultSet<DicCodeObj> result = getRefDicCodePageData(refDic,1,222222);
							List<DicCodeObj> codeList = result.getData();
							Element dicObj = doc.createElement("dicObj");
							dicObjList.appendChild(dicObj);
							
							Element dicName = doc.createElement("name");
							dicName.setTextContent(dic.getDicName());
							dicObj.appendChild(dicName);
							
							Element dicMark = doc.createElement("mark");
							dicMark.setTextContent(dic.getDicMark());
							dicObj.appendChild(dicMark);
							
							Element dicDesc = doc.createElement("desc");
							dicDesc.setTextContent(dic.getDicDesc());
							dicObj.appendChild(dicDesc);
							
							Element codeObjList = doc.createElement("codeObjList");
							
							for(DicCodeObj obj : codeList){
								Element code = doc.createElement("codeObj");
								code.setAttribute("code", obj.getCode());
								code.setAttribute("name", obj.getName());
								code.setAttribute("fpy", obj.getFpy());
								code.setAttribute("spy", obj.getSpy());
								codeObjList.appendChild(code);
							}
							
							dicObj.appendChild(codeObjList);
						}else{
							// Definition export writes the fields that describe the reference
							// dictionary as text elements, without any codes.
							Element refDicObj = doc.createElement("refDicObj");
							dicObjList.appendChild(refDicObj);
							
							Element refName = doc.createElement("name");
							refName.setTextContent(refDic.getDicName());
							refDicObj.appendChild(refName);
							
							Element refMark = doc.createElement("mark");
							refMark.setTextContent(refDic.getDicMark());
							refDicObj.appendChild(refMark);
							
							Element refDesc = doc.createElement("desc");
							refDesc.setTextContent(refDic.getDicDesc());
							refDicObj.appendChild(refDesc);
							
							Element refsourceName = doc.createElement("sourceName");
							refsourceName.setTextContent(refDic.getSourceName());
							refDicObj.appendChild(refsourceName);
							
							Element refsourceMark = doc.createElement("sourceMark");
							refsourceMark.setTextContent(refDic.getSourceMark());
							refDicObj.appendChild(refsourceMark);
							
							Element reftableName = doc.createElement("tableName");
							reftableName.setTextContent(refDic.getTableName());
							refDicObj.appendChild(reftableName);
							
							Element reftableMark = doc.createElement("tableMark");
							reftableMark.setTextContent(refDic.getTableMark());
							refDicObj.appendChild(reftableMark);
							
							Element reffcode = doc.createElement("fcode");
							reffcode.setTextContent(refDic.getFcode());
							refDicObj.appendChild(reffcode);
							
							Element reffname = doc.createElement("fname");
							reffname.setTextContent(refDic.getFname());
							refDicObj.appendChild(reffname);
							
							Element reffspy = doc.createElement("fspy");
							reffspy.setTextContent(refDic.getFspy());
							refDicObj.appendChild(reffspy);
							
							Element refffpy = doc.createElement("ffpy");
							refffpy.setTextContent(refDic.getFfpy());
							refDicObj.appendChild(refffpy);
							
							Element reforders = doc.createElement("orders");
							reforders.setTextContent(refDic.getOrders());
							refDicObj.appendChild(reforders);
						}
					}else{
						Element dicObj = doc.createElement("dicObj");
						dicObjList.appendChild(dicObj);
						
						Element dicName = doc.createElement("name");
						dicName.setTextContent(dic.getDicName());
						dicObj.appendChild(dicName);
						
						Element dicMark = doc.createElement("mark");
						dicMark.setTextContent(dic.getDicMark());
						dicObj.appendChild(dicMark);
						
						Element dicDesc = doc.createElement("desc");
						dicDesc.setTextContent(dic.getDicDesc());
						dicObj.appendChild(dicDesc);
						
						Element codeObjList = doc.createElement("codeObjList");
						
						// Ordinary codes come from the dictionary manager as page 1 of size
						// 222222.
						PageDataResultSet<DicCodeObj> result = dicManager.getDicCodePageData(dic.getId(), 1, 222222);
						List<DicCodeObj> dicCodeList = result.getData();
						for(DicCodeObj obj : dicCodeList){
							Element code = doc.createElement("codeObj");
							code.setAttribute("code", obj.getCode());
							code.setAttribute("name", obj.getName());
							code.setAttribute("fpy", obj.getFpy());
							code.setAttribute("spy", obj.getSpy());
							codeObjList.appendChild(code);
						}
						
						dicObj.appendChild(codeObjList);
						
					}
				}
			}
			// The DOM is written to a string with UTF-8 declared, indentation on and an indent of
			// 4 spaces. The data element is the transform source, so it is the root of the output.
			StringWriter strWtr = new StringWriter();
            StreamResult strResult = new StreamResult(strWtr);
            TransformerFactory tfac = TransformerFactory.newInstance();
            Transformer t = tfac.newTransformer();
            t.setOutputProperty("encoding","UTF-8");
            t.setOutputProperty("indent", "yes");
        	t.setOutputProperty("method", "xml");
        	t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            t.transform(new DOMSource(dataEle), strResult);
            return strResult.getWriter().toString();
		} catch (Exception e) {
			// Any failure while building or writing the XML is printed, and the method then
			// returns an empty string instead of throwing.
			e.printStackTrace();
		}
		return "";
	}
	

	/********************************************************
	 * 以UTF-8编码写入文本文件
	 * @param folderPath
	 * @param fileName
	 * @param fileContent
	 * @throws Exception 
	 *******************************************************/
	private static void writeFile(String folderPath,String fileName,String fileContent) throws Exception{
		// The text is encoded as UTF-8 and written with folder creation enabled.
		byte[] content = fileContent.getBytes("UTF-8");
		writeFile(folderPath, fileName, content, true);
	}
	
	/********************************************************
	 * 写入文件，已存在的文件会被覆盖
	 * @param folderPath
	 * @param fileName
	 * @param content
	 * @param isCreate 文件夹不存在时是否创建
	 * @throws Exception
	 *******************************************************/
	private static void writeFile(String folderPath,String fileName,byte[] content,boolean isCreate) throws Exception{
		// The folder path is normalized first. A missing folder is created level by level through
		// mkDir, but only when isCreate is true.
		folderPath = formatPath(folderPath);
		File file = new File(folderPath);
		//如果是自动创建不存在的文件夹
		if (!file.exists() && isCreate) {
			mkDir(folderPath);
		}
		FileOutputStream fout = null;
		try {
			// The target is folder plus platform separator plus name. An existing file is deleted
			// and a new one is created, so the new content replaces the old file completely.
			String fileSeparator = System.getProperty("file.separator");			
			String allFilePath = new StringBuilder(formatPath(folderPath))
		    .append(fileSeparator)
			.append(fileName).toString();
			File jsFile = new File(allFilePath);
			
			if (jsFile.exists()) {
				jsFile.delete();
			}
			jsFile = new File(allFilePath);
			jsFile.createNewFile();
			fout = new FileOutputStream(jsFile);
			// Exceptions thrown while creating or writing the file are caught and ignored, so the
			// caller gets no exception for them. The flush and close in finally run outside that
			// catch and can still throw.
			fout.write(content);
		} catch (Exception e) {
			//写入失败时忽略
		} finally {
			if (fout != null) {
				fout.flush();
				fout.close();
			}
			fout = null;
			file = null;
		}
	}
	
	/********************************************************
	 * 格式化路径
	 * @param path
	 * @return
	 *******************************************************/
	private static String formatPath(String path){
		// Every backslash becomes the platform separator, and then runs of two or more separators
		// collapse into one. On a slash platform, /opt//app\dic becomes /opt/app/dic. On a
		// backslash platform, a path that starts with two backslashes keeps that prefix, and only
		// the rest is collapsed.
		String formatPath = path.trim();
		if (!StringUtils.isEmpty(path)) {
			String separatorChar = System.getProperty("file.separator");
			//修复c:\\\path 这种情况
			formatPath = StringUtils.replaceString(formatPath, "\\", separatorChar);
			formatPath = StringUtils.replaceString(formatPath, "\\", separatorChar);
			if (separatorChar.equals("\\")) {
				String remoteFlag = "\\\\";
				if (formatPath.startsWith(remoteFlag)) {
					formatPath = remoteFlag
							+ formatPath.substring(2).replaceAll("\\\\{2,}", "\\\\");
				} else {
					formatPath = formatPath.replaceAll("\\\\{2,}", "\\\\");
				}
			} else {
				formatPath = formatPath.replaceAll("/{2,}", "/");
			}
		}
		return formatPath;
	}
	
	/********************************************************
	 * 创建文件夹
	 * @param folderPath
	 *******************************************************/
	private static void mkDir(String folderPath){
		// Creates each level of the path in turn. The normalized path is split on /, or on
		// backslashes when / yields a single part, and each growing prefix plus the platform
		// separator is created if missing. For example /srv/app/dic gives the parts "", srv, app
		// and dic, and checks /, /srv/, /srv/app/ and /srv/app/dic/.
		folderPath = formatPath(folderPath);
		String[] pathArr = folderPath.split("/");
		if (pathArr == null || pathArr.length == 1) {
			pathArr = folderPath.split("\\\\");
		}
		String temp = "";
		for (int i = 0; i < pathArr.length; i++) {
			temp = temp + pathArr[i] + System.getProperty("file.separator");
			// A first part of two characters ending in a colon, such as C:, is treated as a drive:
			// it is used only as a prefix and is never passed to mkdir.
			if (!(i == 0 && pathArr[i].length() == 2 && pathArr[i].endsWith(":"))) {
				File file = new File(temp);
				if (!file.exists()) {
					file.mkdir();
				}
			}
		}
	}
	
	/**
	  * 方法描述：根据字典名称获取字典项  
	  * @param dicName 字典名称
	  * @param queryFields 查询的字段
	  * @param queryValue 查询的值
	  * @param startWith 编码开头，以逗号分隔
	  * @param pageNo 当前页
	  * @param pageSize 页面大小
	  * @return
	  */
	 public static Map<String,Object> getDynamicDicCodePageData(String dicName,String queryFields,String queryValue,String startWith,int pageNo,int pageSize) throws Exception{
  		// Returns a map with Total and Rows, preset to 0 and an empty array, so an empty or
  		// unknown dictionary name still gets that shape back.
  		Map<String,Object> result = new HashMap<String, Object>(0);
  		result.put("Total", 0);
  		result.put("Rows", new String[0]);
  		if (StringUtils.isEmpty(dicName)){  			
  			return result;
  		}
  		DicManager dicManager = DicManagerFactory.getDicManager();
  		// The dictionary is looked up by name through the manager; null means there is no such
  		// dictionary.
  		DicObj dic = dicManager.getDicObj(dicName);
  		if(dic == null){
  			return result;
  		}
  		// The text filter and the code-prefix filter are joined with and when both exist. Either
  		// one alone is used as it is, and with neither the where stays empty.
  		String sqlwhere = buildQueryWhere(dic,queryFields,queryValue);
  		
  		//根据首字母查询
  		String startWithWhere = buildStartWidthWhere(dic,startWith);
  		if(StringUtils.isNotEmpty(sqlwhere)){
  			if(StringUtils.isNotEmpty(startWithWhere)){
  				sqlwhere = sqlwhere + " and " + startWithWhere;
  			}
  		}else{
  			sqlwhere = startWithWhere;
  		}
  		
  		// Rows are always requested in order here.
  		PageDataResultSet<Map<String,Object>> rs = getDicCodePageData(dic, sqlwhere, pageNo, pageSize,true);
  		result.put("Total", rs.getTotal());
  		result.put("Rows", rs.getData());
		return result;
	}
	 
	 /**
	  * 
	  * 方法描述：根据查询字段,字段值构建sql查询匹配语句 
	  * @param dic　字典
	  * @param queryFields　查询字段包括code,name,scode,jpcode,以逗号分隔 
	  * @param queryValue　要查询的值
	  * @return
	  */
	 private static String buildQueryWhere(DicObj dic,String queryFields,String queryValue){
	  	// Builds an or-group over the requested fields. It returns an empty string unless both
	  	// queryFields and queryValue are non-blank. The value is upper-cased and then escaped, and
	  	// each column is wrapped in upper(), so matching ignores case.
	  	String where = "";
	  	if(!StringUtils.isNullBlank(queryFields) && !StringUtils.isNullBlank(queryValue)){
	  		queryValue = queryValue.toUpperCase();
	  	}else{
	  		return where;
	  	}
	  	queryValue = escapeSql(queryValue);
	  	// queryFields is a comma list drawn from code, name, scode and jpcode; other keys are
	  	// ignored.
	  	String[] fields = queryFields.split(",");
	  	if(dic instanceof RefDicObject){
	  		RefDicObject refDic = (RefDicObject)dic;
	  		// For a reference dictionary, each key maps to a configured column: code to fcode,
	  		// name to fname, scode to ffpy and jpcode to fspy. A key whose column is not
	  		// configured is skipped.
	  		String codeField = StringUtils.isEmpty(refDic.getFcode())?"":refDic.getFcode().toUpperCase();
	  		String nameField = StringUtils.isEmpty(refDic.getFname())?"":refDic.getFname().toUpperCase();
	  		String spellField = StringUtils.isEmpty(refDic.getFfpy())?"":refDic.getFfpy().toUpperCase();
	  		String jpField = StringUtils.isEmpty(refDic.getFspy())?"":refDic.getFspy().toUpperCase();
			
	  		for(String fieldKey : fields){
	  			String fieldName = "";
	  			if(fieldKey.equals("code")){
	  				fieldName = codeField;
	  			}else if(fieldKey.equals("name")){
	  				fieldName = nameField;
	  			}else if(fieldKey.equals("scode")){
	  				fieldName = spellField;
	  			}else if(fieldKey.equals("jpcode")){
	  				fieldName = jpField;
	  			}
	  			if(StringUtils.isEmpty(fieldName)){
	  				continue;
	  			}
	  			/**************************************************************************
				 * queryValue以英文逗号","分隔出多个值时采用in语句查询,单个值时采用like模糊查询
	  			 ***************************************************************************/
	  			String sql = "";
	  			// A value containing a comma becomes an in list, otherwise a substring like. On
	  			// field code, value ab gives upper(code) like '%AB%' or, and value a,b gives
	  			// upper(code) in ('A','B') or.
	  			if(queryValue.split(",").length > 1){
	  				sql = new StringBuilder("upper(").append(fieldName).append(") in (")
	  						.append(buildSqlInIds(queryValue, ",")).append(") or ").toString();
	  			}else{
	  				sql = new StringBuilder("upper(").append(fieldName).append(")")
	  						.append(" like '%").append(queryValue).append("%' or ").toString();
	  			}
	  			where += sql;
  			}
	  	}else{
	  		// For ordinary dictionaries the keys are the dic-code columns themselves, except that
	  		// scode maps to fpy and jpcode to spy.
	  		for(String fieldKey : fields){
	  			String fieldName = fieldKey;
	  			if(StringUtils.isEmpty(fieldName)){
	  				continue;
	  			}
	  			if(fieldKey.equals("scode")){
	  				fieldName = "fpy";
	  			}else if(fieldKey.equals("jpcode")){
	  				fieldName = "spy";
	  			}else if(!fieldKey.equals("code") && !fieldKey.equals("name")){
	  				continue;
	  			}
	  			/**************************************************************************
				 * queryValue以英文逗号","分隔出多个值时采用in语句查询,单个值时采用like模糊查询
	  			 ***************************************************************************/
	  			String sql = "";
	  			if(queryValue.split(",").length > 1){
	  				sql = new StringBuilder("upper(").append(fieldName).append(") in (")
	  						.append(buildSqlInIds(queryValue, ",")).append(") or ").toString();
	  			}else{
	  				sql = new StringBuilder("upper(").append(fieldName).append(")")
	  						.append(" like '%").append(queryValue).append("%' or ").toString();
	  			}
	  			where += sql;
	  		}
	  	}
	  	// Every fragment ends in " or ", and those four characters are cut off before the group is
	  	// wrapped in brackets. For example fields code,name with value ab give (upper(code) like
	  	// '%AB%' or upper(name) like '%AB%').
	  	if(!StringUtils.isNullBlank(where)){
	  		where = new StringBuilder("(").append(where.substring(0, where.length()-4)).append(")").toString();
	  	}
	  	return where;
	 }
	 
	 /********************************************************
	  * 根据开头查询
	  * @param dic
	  * @param startWith 
	  * @return
	  *******************************************************/
	 private static String buildStartWidthWhere(DicObj dic,String startWith){
		 // Builds a code-prefix filter from a comma list of prefixes. Empty input gives an empty
		 // string, and so does a reference dictionary without a code column; ordinary dictionaries
		 // use the column code.
		 if (StringUtils.isEmpty(startWith)) {
			 return "";
		 }
		 startWith = escapeSql(startWith);
		 String codeField = "code";
		 if(dic instanceof RefDicObject){
	  		RefDicObject refDic = (RefDicObject)dic;
	  		codeField = refDic.getFcode();
	  		if (StringUtils.isEmpty(codeField)) {
				return "";
			}
	  	 }
		 String queryString = "";
		 String sql = "";
		 // Several prefixes are joined with or inside brackets, so A,B gives (code like 'A%' or
		 // code like 'B%'), while a single prefix A gives code like 'A%'. Unlike buildQueryWhere,
		 // the prefix is not upper-cased.
		 if (startWith.split(",").length > 1) {
			for (int i = 0; i < startWith.split(",").length; i++) {
				sql += codeField +" like '" + startWith.split(",")[i] + "%'";
				if (i < startWith.split(",").length - 1) {
					sql += " or ";
				} 
			}
			queryString = new StringBuilder("(").append(sql).append(")").toString();
			return queryString;
		 }
		 sql = new StringBuilder(" like '").append(startWith).append("%'").toString();
		 queryString = new StringBuilder(codeField).append(sql).toString();
		 return queryString;
	 }
	 
	 /**
	  * 
	  * 方法描述：转换指定字符串为SQL (in) 字符串
	  * @param idsString 要转换的字符串
	  * @param split 分隔符
	  * @return
	  */
	 private static String buildSqlInIds(String idsString,String split){
		 // Quotes each part and joins the parts with commas, so A,B gives 'A','B'. The separator
		 // is used by split as a regular expression and defaults to a comma; the final comma is
		 // removed.
		 String result = "";
		 if(StringUtils.isEmpty(idsString)){
			 return result;
		 }
		 String splitStr = split;
		 if(StringUtils.isEmpty(splitStr)){
			 splitStr = ",";
		 }
		 String[] ids = idsString.split(splitStr);
		 StringBuffer bf = new StringBuffer();
		 for(String id : ids){
			 bf.append(new StringBuilder("'").append(id).append("'").toString()).append(",");
		 }
		 bf.deleteCharAt(bf.length()-1);
		 return bf.toString();
	 }
	 
	 /**
	  * 转义SQL字符串字面量中的单引号
	  * @param value
	  * @return
	  */
	 private static String escapeSql(String value){
		 // Doubles every single quote so the value can be placed inside a quoted SQL literal; for
		 // example O'Neil becomes O''Neil. Null is returned as null.
		 if(value == null){
			 return null;
		 }
		 return value.replace("'", "''");
	 }
	 
	 /**
	  * 方法描述：构造参照字典查询sql 
	  * @param dic 参照字典对象
	  * @param where 动态查询条件
	  * @param buildOrderBy 是否拼接order by 子句
	  * @return
	  */
	 private static String buildRefDicSql(RefDicObject dic,String where,boolean buildOrderBy){
		 //表名
		String tableName = dic.getTableMark();
		//主键
		String pkField = dic.getFpk();
		//编码字段
		String codeField = dic.getFcode();
		//名称
		String nameField = dic.getFname();
		//拼音码
	  	String spellField = dic.getFfpy();
	  	//简拼字段
	  	String jpField = dic.getFspy();
	  	//排序字段key
	  	String orderField = dic.getForders();
	  	//排序字段
	  	String orderBy = dic.getOrders();
	  	//过滤规则
	  	String filter = dic.getFilterRule();
	  	//查询条件
	  	if(StringUtils.isNotEmpty(where)){
	  		// Builds the select for the map-based paths. Here the dictionary's filter rule comes
	  		// first and the caller's where is appended with and, the reverse of
	  		// buildRefDicQuerySql.
	  		if(StringUtils.isNotEmpty(filter)){
	  			filter = filter + " and " + where;
	  		}else{
	  			filter = where;
	  		}
	  	}
	  	
	  	// Each configured column is added with a trailing comma under the aliases id, code, name,
	  	// scode and jpcode, while the order column keeps its own name; the last comma is then
	  	// deleted.
	  	StringBuffer buffer = new StringBuffer();
	  	buffer.append("select ");
	  	
	  	List<String> columns = new ArrayList<String>(0);
	  	if(!StringUtils.isNullBlank(pkField)){
	  		buffer.append(pkField).append(" as id,");
	  		columns.add(pkField.toUpperCase());
	  	}
	  	
	  	if(!StringUtils.isNullBlank(codeField)){
	  		buffer.append(codeField).append(" as code,");
	  		columns.add(codeField.toUpperCase());
	  	}
	  	
	  	if(!StringUtils.isNullBlank(nameField)){
	  		buffer.append(nameField).append(" as name,");
	  		columns.add(nameField.toUpperCase());
	  	}
	  	
	  	if(!StringUtils.isNullBlank(spellField)){
	  		buffer.append(spellField).append(" as scode,");
	  		columns.add(spellField.toUpperCase());
	  	}
	  	
	  	if(!StringUtils.isNullBlank(jpField)){
	  		buffer.append(jpField).append(" as jpcode,");
	  		columns.add(jpField.toUpperCase());
	  	}
	  	
	  	if(!StringUtils.isNullBlank(orderField)){
	  		buffer.append(orderField).append(",");
	  		columns.add(orderField.toUpperCase());
	  	}
	  		
	  	//删除最后一个字符串
	  	buffer.deleteCharAt(buffer.length()-1);
	  	
	  	//拼接from表语句
	  	buffer.append(" from ").append(tableName);
	  	//拼接查询条件
	  	if(StringUtils.isNotEmpty(filter)){
	  		// The filter is written followed by " and", and then the last three characters are
	  		// deleted. For example filter status=1 yields where status=1 followed by a single
	  		// space.
	  		buffer.append(" where ");
	  		if(StringUtils.isNotEmpty(filter)){
  				buffer.append(filter).append(" and");
	  		}
  			buffer.delete(buffer.length()-3, buffer.length());
	  	}
	  	//拼接order by排序子句
	  	if(buildOrderBy){
	  		// Order by uses the dictionary's orders text, else its order column, else the code
	  		// column alone. Nothing is appended when buildOrderBy is false.
	  		buffer.append(" order by ");
	  		//如果字典排序字段为空，则直接拼接编码字段做为排序字段
	  		if(StringUtils.isEmpty(orderBy) && StringUtils.isEmpty(orderField)){
	  			buffer.append(codeField);
	  		}else if(StringUtils.isEmpty(orderBy)){
  				/**************************************************************
				 * 如果字典排序字段为空,排序key字段不为空，则直接拼接字典key字段为排序字段
	  			 ***************************************************************/
	  			buffer.append(orderField);
	  		}else{
	  			/****************************************************************
				 * 字典排序字段不为空,则直接拼接字典排序字段作为排序字段，不再判断原key字段是否存在
	  			 ****************************************************************/
	  			buffer.append(orderBy);
	  		}
  		}
  		return buffer.toString();
	 }
	 
	/**
	   * 
	   * 方法描述：获取字典项分页数据 
	   * @param dic
	   * @param sqlWhere
	   * @param page
	   * @param pageSize
	   * @return
	   */
	public static PageDataResultSet<Map<String,Object>> getDicCodePageData(DicObj dic,String sqlWhere,int page,int pageSize,boolean isOrder){
		// Returns one page of codes as maps. A reference dictionary is queried on its own data
		// source, and an ordinary one through the dic-code service; the result stays empty when
		// nothing is found.
		PageDataResultSet<Map<String,Object>> result = new PageDataResultSet<Map<String,Object>>();
		//处理参照字典
		if(dic instanceof RefDicObject){
	  		RefDicObject refDic = (RefDicObject)dic;
	  		String sql = buildRefDicSql(refDic, sqlWhere,isOrder);
	  		AbstractDataSourceManager dataSourceManager = (AbstractDataSourceManager)DataSourceManagerFactory.getDataSourceManager();
			//根据数据源标识获取数据源
			DataSource dataSource = null;
			DataSourceObj dataSourceObj = null;
			Connection conn = null;
	  		try {
	  			//获取数据源标识
	  			String sourceMark = refDic.getSourceMark();
				//如果数据源标识为空,则返回空字典
				if(StringUtils.isEmpty(sourceMark)){
					// Unlike getRefDicCodeObj and getRefDicCodePageData, an empty source mark here
					// does not fall back to the default data source; it returns the empty result.
					return result;
				}
				dataSource = dataSourceManager.getDataSource(sourceMark);
		  		//如果返回数据源为空，则返回空字典
		  		if(dataSource == null){
		  			return result;
		  		}
		  		//拿到数据源对象
				dataSourceObj = dataSourceManager.getDataSourceObj(sourceMark);
				//获取数据库连接
				conn = dataSource.getConnection();
				//查询数据
				result = DbOperUtil.getPageDataBySql(conn, 
						sql, null, page, pageSize,new Object[]{dataSourceObj.getDbType()});
			} catch (Exception e) {
				// Query failures are rethrown as ProgramException. The connection is closed in
				// finally, and errors while closing are ignored.
				throw new ProgramException(e);
			} finally {
				if (conn != null) {
					try {
						conn.close();
					} catch (Exception e) {

					}
				}
			}
		}else{
			// The ordinary path sorts by order_id, code and name ascending when isOrder is true,
			// and passes an empty order otherwise. The dictionary id and sqlWhere go to the
			// service together with the page and size.
			String orderBy = "";
			//如果排序字段为空，则采用默认排序
			if (StringUtils.isEmpty(orderBy)) {
				orderBy = "order_id asc,code asc,name asc";
			}
			if (!isOrder) {
				orderBy = "";
			}
			//列出字典项
			JdoneComDicCodeService dicCodeService = (JdoneComDicCodeService) ServiceContext.getServiceByClass(JdoneComDicCodeServiceImp.class);
				
			PageDataResultSet<JdoneComDicCode> pageData = dicCodeService.getPageDataByDynamicWhere(
						page, pageSize, dic.getId(), sqlWhere,orderBy);
					
			// Rows are copied only when the total is positive. Each row maps code, name, scode
			// (from fpy) and jpcode (from spy), the same keys that buildRefDicSql uses as aliases.
			// With a zero total, the result keeps no page fields or data.
			if (pageData.getTotal() > 0) {
				List<Map<String,Object>> resultList = new ArrayList<Map<String,Object>>(0);
				List<JdoneComDicCode> listData = pageData.getData();
						
				Map<String,Object> resultMap = null;
				for (JdoneComDicCode dicCode : listData) {
					resultMap = new HashMap<String, Object>(0);
					
					resultMap.put("code", dicCode.getCode());
					resultMap.put("name", dicCode.getName());
					resultMap.put("scode", dicCode.getFpy());
					resultMap.put("jpcode", dicCode.getSpy());
					
					resultList.add(resultMap);
				}
				result.setPageSize(pageSize);
				result.setCurrentPage(page);
				result.setTotal(pageData.getTotal());
				result.setData(resultList);
			
			}
		}
		return result;
	}
	
	/********************************************************
	 * 执行sql 获取字典数据 
	 * @param dicKeyMapper
	 * @return
	 *******************************************************/
	public static Map<String,String> getMultiTranslateFromDB(Map<String, List<String>> dicKeyMapper){
		// Translates codes for several dictionaries at once. The input maps a dictionary name to
		// its codes, and the output maps "<dicName>::<code>" to the code's name. Dictionaries that
		// are unknown or have no codes add nothing.
		Map<String,String> result = new HashMap<String, String>(0);
		Set<Map.Entry<String, List<String>>> dentrySet = dicKeyMapper.entrySet();
		for(Map.Entry<String, List<String>> entry : dentrySet){
			Map<String,String> translateResultMap = getMultiCodeTranslateData(entry.getKey(),entry.getValue());
			if(translateResultMap!=null){
				result.putAll(translateResultMap);
			}
		}
		return result;
	}
		 
	/**
	  * 方法描述：获取字典指定编码的字典名称 
	  * @param dicName 字典名称
	  * @param codeList 字典的编码值
	  * @return 
	  */
	private static Map<String,String> getMultiCodeTranslateData(String dicName,List<String> codeList){
		// A null or empty code list, or an unknown dictionary, returns null, and
		// getMultiTranslateFromDB skips that entry.
		if(codeList==null || codeList.size()==0){
			return null;
		}
		DicManager dicManager = DicManagerFactory.getDicManager();
		DicObj dic = dicManager.getDicObj(dicName);
		if(dic == null){
	  		return null;
	  	}
		Map<String,String> result = new HashMap<String, String>(0);
		String searchWhere = buildMultiCodeTranslateSearchWhere(dic,codeList);
		// Page and size are passed as -1 and no order is requested; codes whose name is empty are
		// left out. For example dictionary SEX with codes 1 and 2 yields the keys SEX::1 and
		// SEX::2.
		PageDataResultSet<Map<String,Object>> rs = getDicCodePageData(dic, searchWhere, -1, -1,false);
		if(rs != null){
			if(rs.getTotal() > 0){
				for(Map<String,Object> map : rs.getData()){
					String name = (String) map.get("name");
					if(StringUtils.isNotEmpty(name)){
						result.put(new StringBuilder(String.valueOf(dicName)).append("::").append((String)map.get("code")).toString(), name);
					}
				}
			}
		}	
		return result;
	}
	
	
	/********************************************************
	 * 构造查询编码集合数据的sql
	 * @param dic 字典对象
	 * @return
	 *******************************************************/
	private static String buildMultiCodeTranslateSearchWhere(DicObj dic,List<String> codeList){
		// Builds "<codeColumn> in (...)" with each code escaped. Ordinary dictionaries use the
		// column code and a reference dictionary uses its fcode, returning an empty string when
		// that is not set. For example codes 1 and O'K give code in ('1','O''K').
		String codeField = "code";
		if(dic instanceof RefDicObject){
			RefDicObject refDic = (RefDicObject)dic;
			codeField = refDic.getFcode();
			if(StringUtils.isEmpty(codeField)){
				return "";
			}
		}
		
		String queryString = "(";
		
		// The closing bracket is added only after the last code, so at least one code is needed;
		// getMultiCodeTranslateData checks for that before calling.
		for(int i=0;i<codeList.size();i++){
			queryString += "'" + escapeSql(codeList.get(i)) + "'";
			if(i == codeList.size()-1){
				queryString += ")";
			}else{
				queryString += ",";
			}
		}
		queryString = new StringBuilder(codeField).append(" in ")
				.append(queryString).toString();
		return queryString;
	}
	
}
