/*
 * A MyBatis executor plugin that intercepts both query overloads and rewrites their SQL from a
 * ParamMap carrying pageNo, pageSize, orderBy, queryWhere and param keys. intercept reads those
 * keys, appends a condition built from a RuleGroup (with result-map property names swapped for
 * column names), then either runs a count query plus a limited page query into a page result set,
 * or runs the rewritten SQL directly. Each rebuilt BoundSql gets the original's additional
 * parameters through a private field that setProperties must open first; setProperties also reads
 * the "type" property that picks the limit syntax. Queries slower than 3000 ms are collected into
 * a map and published as an asynchronous log event.
 */
package com.sydanex.jdone.common.interceptor.mybatis;

import com.sydanex.framework.config.project.ModuleObj;
import com.sydanex.framework.config.project.ProjectInfoHolder;
import com.sydanex.framework.config.project.ProjectObj;
import com.sydanex.framework.core.data.set.IPageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.orm.mybatis.data.query.RuleGroup;
import com.sydanex.framework.orm.mybatis.data.query.RuleGroupBuilder;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.interceptor.MSUtils;
import com.sydanex.framework.spring.event.EventTrigger;
import com.sydanex.jdone.modules.log.entity.LogSqlexcute;
import com.sydanex.jdone.modules.log.logTracer.JdoneLogTracer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.ibatis.binding.MapperMethod;
import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.mapping.ResultMapping;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * mybatis分页
 */
@Intercepts({ 
	// The four-argument overload arrives without a CacheKey or BoundSql, so intercept builds them
	// itself; the six-argument overload supplies both in args[4] and args[5].
	@Signature(type = Executor.class, method = "query", args = { MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class }),
	@Signature(type = Executor.class, method = "query", args = { MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class, BoundSql.class }) 
})
public class PaginationInterceptor implements Interceptor{
	
	// Dialect name from the plugin properties; only "postgresql" is checked, and any other value,
	// null included, gets the comma form of limit.
	private String type;
	// BoundSql's private additionalParameters map, made accessible in setProperties and read
	// whenever a BoundSql is rebuilt.
	private Field additionalParametersField;
	private Logger logger=LoggerFactory.getLogger(PaginationInterceptor.class);
 
	@Override
	public Object intercept(Invocation invocation) throws Throwable { 
		// Becomes a MybatisPageDataResultSet as soon as both pageNo and pageSize keys exist;
		// otherwise it is the plain result list.
		Object resultObj = null;
		// Collects SQL_MARK, PARAM, SQL_TYPE, SQL, EXCUTE_TIME, RESULT and COST for dealLog.
		Map<String,Object> handleMap=new HashMap<String,Object>();
		
		long start = System.currentTimeMillis();
		long end=0;
		try{
			Object[] args = invocation.getArgs();
	        MappedStatement ms = (MappedStatement) args[0];
	        String sqlId = ms.getId();
	        handleMap.put("SQL_MARK",sqlId);
	        
	        Object parameter = (Object) args[1];
	        RowBounds rowBounds = (RowBounds) args[2];
	        ResultHandler resultHandler = (ResultHandler) args[3];
	        Executor executor = (Executor) invocation.getTarget();
	        BoundSql boundSql;
	        CacheKey cacheKey;
	        /*
	         * 实体查询参数说明:
	         * 1.pageNo：页码
	         * 2.pageSize：每页数据条数
	         * 3.orderBy：排序参数
	         * 4.queryWhere：查询条件，RuleGroup对象
	         * 5.param：实际查询参数
	         */
	        boolean isPageData=false;//是否分页查询
	        boolean isNeedPage=false;//是否需要分页
	        String orderBy=null;//排序字段
	        String queryWhere="";//查询条件
	        RuleGroup queryWhereGroup=null;//查询条件组
	        int pageNo=0;//页码
	        int pageSize=0;//每页显示条数
	        if(parameter instanceof MapperMethod.ParamMap<?>){
	        	MapperMethod.ParamMap<?> map=(MapperMethod.ParamMap<?>)parameter;
	        	if(map.containsKey("pageNo") && map.containsKey("pageSize")){ 
	        		// The values are cast straight to int, so they must be non-null Integers or a
	        		// runtime cast error is thrown.
	        		pageNo=(int) map.get("pageNo");
	        		pageSize=(int) map.get("pageSize"); 
	        		isPageData=true;
	        		resultObj = new MybatisPageDataResultSet(); 
	        	}
	        	if(map.containsKey("orderBy")){ 
	        		orderBy=(String) map.get("orderBy"); 
	        		if(StringUtils.isNotEmpty(orderBy)){
	        			// Property names in the sort text become column names before any SQL sees
	        			// it.
	        			orderBy=this.replaceOrderBy(orderBy, ms);
	        		}
	        	}
	        	if(map.containsKey("param")){  
	        		// From here on the inner "param" object, not the ParamMap, is what binds the
	        		// SQL and runs the queries.
	        		parameter=map.get("param"); 
	        	}
	        	if(map.containsKey("queryWhere")){ 
	        		queryWhereGroup=(RuleGroup)map.get("queryWhere"); 
	        	} 
	        	// Keys that exist but are not both positive, e.g. pageNo=0 and pageSize=10, still
	        	// yield a page result set, but it takes the non-paged path: all rows, no total.
	        	if(pageNo>0 && pageSize>0){
	        		isNeedPage=true;
	        	}
	        }  
	        if (args.length == 4) {//4 个参数时
	            // Built from the possibly replaced parameter, so the inner "param" object's values
	            // are bound.
	            boundSql = ms.getBoundSql(parameter);
	            cacheKey = executor.createCacheKey(ms, parameter, rowBounds, boundSql); 
	        } else {//6 个参数时
	            cacheKey = (CacheKey) args[4];
	            boundSql = (BoundSql) args[5];
	        }
	        
      		// With no RuleGroup, queryWhere stays empty and no condition is appended on either
      		// path.
      		if(queryWhereGroup != null){
				//获取查询条件sql
				queryWhere=RuleGroupBuilder.getRuleSql(queryWhereGroup);
			} 
      		
      		//处理日志
   		 	handleMap.put("PARAM",JsonUtil.getJsonString(parameter)); 
			// In the six-argument case boundSql came from the caller and was not rebuilt from the
			// substituted parameter.
			handleMap.put("SQL_TYPE",ms.getSqlCommandType().name());
	         
			
	        // Paged path: count first, then the ordered, limited page query, both written into
	        // resultObj.
	        if (isNeedPage) {    
	        	((IPageDataResultSet<?>) resultObj).setCurrentPage(pageNo);
	        	((IPageDataResultSet<?>) resultObj).setPageSize(pageSize); 
	        	
	            // Property names are mapped to columns only when a condition was appended.
	            String sql = boundSql.getSql();
	            //添加查询条件
				if(StringUtils.isNotEmpty(queryWhere)){ 
					sql=appendQueryWhere(sql, queryWhere);
					sql=replacePropertys(sql, ms);
				}
				
	            //生成count统计sql
	            String countSqlid=sqlId+"_count";
	            MappedStatement countMs=null;
	            BoundSql countBoundSql=null;
	            // A statement registered under the id plus "_count" takes precedence over a
	            // derived count query.
	            boolean hasSqlId=ms.getConfiguration().hasStatement(countSqlid);
	            if(!hasSqlId){
		            // Example: "select a from t where x=1 order by a" becomes "select count(1)
		            // count from (select a from t where x=1 ) t".
		            String countSql = getCountSql(removeOrders(sql));  
		            countMs = MSUtils.newCountMappedStatement(ms);  
		            // The derived count only wraps the original SQL, so the original placeholders
		            // and their parameter mappings stay in the same order.
		            countBoundSql = new BoundSql(countMs.getConfiguration(), countSql, boundSql.getParameterMappings(), parameter);
		            //复制原始boundSql中的附加参数，否则后面获取参数值时会出错
		            Map<String, Object> additionalParameters = (Map<String, Object>) additionalParametersField.get(boundSql); 
		            for (String key : additionalParameters.keySet()) {
		            	countBoundSql.setAdditionalParameter(key, additionalParameters.get(key));
		            }
	            }else{
	            	// A registered count statement gets the same appended condition, so the total
	            	// matches the filtered page.
	            	countMs = ms.getConfiguration().getMappedStatement(countSqlid);
	            	countBoundSql = countMs.getBoundSql(parameter);
	            	if(StringUtils.isNotEmpty(queryWhere)){
	            		String countSql = replacePropertys(appendQueryWhere(countBoundSql.getSql(), queryWhere), ms);
	            		countBoundSql = copyAdditionalParameters(countBoundSql, new BoundSql(countMs.getConfiguration(), countSql, countBoundSql.getParameterMappings(), parameter));
	            	}
	            }
	            // RowBounds.DEFAULT keeps any caller offset or limit from cutting into the single
	            // count row.
	            CacheKey countKey = executor.createCacheKey(countMs, parameter, RowBounds.DEFAULT, countBoundSql);
	            // Timing restarts here, so the logged cost covers the count and page queries, not
	            // the rewriting.
	            start = System.currentTimeMillis();
	            handleMap.put("EXCUTE_TIME",new Date());
	            Object countResultList = executor.query(countMs, parameter, RowBounds.DEFAULT, resultHandler, countKey, countBoundSql);
	            // The first row of the count result is read as an Integer.
	            Integer count = (Integer) ((List<?>) countResultList).get(0);
	            ((IPageDataResultSet<?>) resultObj).setTotal(count);
	            
	            //添加分页排序
	            sql = getOrderBySql(sql, orderBy);
	            
	            //生成分页sql
	            String pageSql = getPageSql(sql, pageNo, pageSize); 
	            handleMap.put("SQL",pageSql); 
	            // A fresh cache key from the page SQL keeps pages with different limits from
	            // sharing cached results.
	            BoundSql pageBoundSql = copyAdditionalParameters(boundSql, new BoundSql(ms.getConfiguration(), pageSql, boundSql.getParameterMappings(), parameter));
	            List pageData = executor.query(ms, parameter, rowBounds, resultHandler, executor.createCacheKey(ms, parameter, rowBounds, pageBoundSql), pageBoundSql);
	            ((IPageDataResultSet<?>) resultObj).setData(pageData);
	            
	        }else{ 
	        	// Non-paged path, taken for a plain parameter or when pageNo and pageSize are not
	        	// both positive.
	        	String sql = boundSql.getSql();
	        	
	        	//添加查询条件
				if(StringUtils.isNotEmpty(queryWhere)){
					sql=appendQueryWhere(sql, queryWhere);
					sql=replacePropertys(sql, ms);
				}
				
				//添加排序
				if(StringUtils.isNotEmpty(orderBy)){
					sql = getOrderBySql(sql, orderBy);
					boundSql = copyAdditionalParameters(boundSql, new BoundSql(ms.getConfiguration(), sql, boundSql.getParameterMappings(), parameter));
				} else { 
					// The BoundSql is rebuilt even when the SQL is unchanged, carrying over the
					// additional parameters.
					boundSql = copyAdditionalParameters(boundSql, new BoundSql(ms.getConfiguration(), sql, boundSql.getParameterMappings(), parameter));
				}
				handleMap.put("SQL",boundSql.getSql());
				start = System.currentTimeMillis();
				handleMap.put("EXCUTE_TIME",new Date());
				//非分页查询
	        	String sqltest=boundSql.getSql();
	        	// When the final SQL equals this exact literal, the query is not run: an error is
	        	// logged and an empty list is returned, wrapped in the page result set if one was
	        	// created.
	        	if(("select * from gg_wskj_wsjlb\n"+
	        			   "     where ISDEL = 0").equals(sqltest)){//文书表无条件查询时记录日志并返回空结果
	        			JdoneLogTracer tracer=new JdoneLogTracer();
	    				Logger ll= tracer.getLogger(PaginationInterceptor.class);
	        			ll.error("文书无条件查询sql：{}",new Object[]{sqlId+":"+sqltest+"["+JsonUtil.getJsonString(parameter)+"]"});
	        			List list=new ArrayList();
	        			if(isPageData){
	        				((IPageDataResultSet<?>) resultObj).setData(list); 
	        			}else{ 
	        				resultObj = list;  
	        			}  
	        	}else{
		            List list = executor.query(ms, parameter, rowBounds, resultHandler, executor.createCacheKey(ms, parameter, rowBounds, boundSql), boundSql);  
		            if(isPageData){
		            	((IPageDataResultSet<?>) resultObj).setData(list); 
		            }else{ 
		            	resultObj = list;  
		            }  
	        	}
	        }  
	        // Reached only without an exception; the catch block sets "00" before rethrowing, so
	        // the finally block always sees a result code.
	        handleMap.put("RESULT","01"); 
	 	}catch(Exception e){ 
 		    e.printStackTrace();
	        
 		    handleMap.put("RESULT","00"); 
 		    throw e; 
	 	}finally{ 
			end = System.currentTimeMillis(); 
			long time=end-start;
			// Only queries over 3000 ms are logged. Failures are not logged below that, and the
			// original exception still propagates.
			if(time>3000){
				handleMap.put("COST",time);
  		 	 	dealLog(handleMap); 
	            logger.info("sql执行时间：{}ms", new Object[] {time});
	            logger.info("sql执行情况：{}", new Object[] {JsonUtil.getJsonString(handleMap)});
			}  
	 	}
	 
		
        return resultObj; 
	}

	// Builds a LogSqlexcute from the collected map and publishes it as an asynchronous event; any
	// failure here is caught and logged and never reaches the query caller.
	private void dealLog(Map<String, Object> handleMap) {
		try{ 
    		String sqlId=(String) handleMap.get("SQL_MARK");
    		// Statements from the log module itself are skipped, so writing a log record never
    		// produces another log record.
    		if(sqlId.startsWith("com.sydanex.jdone.modules.log")){
    			return;
    		}
			LogSqlexcute log=new LogSqlexcute();
      		String key=(String) handleMap.get("SQL_MARK");
      		// The project and module are looked up by statement id; the matching fields stay unset
      		// when no match is found.
      		ProjectObj project=ProjectInfoHolder.matchProject(key.trim());
      		ModuleObj module=ProjectInfoHolder.matchModule(key.trim());
      		log.setId(StringUtils.getGuid32());
			if(project!=null){
				log.setAppMark(project.getMark());
				log.setAppName(project.getName());
			}
			if(module!=null){
				log.setModuleMark(module.getMark());
				log.setModuleName(module.getName());
			}
			log.setSqlType((String)handleMap.get("SQL_TYPE"));
			log.setExcuteSql((String)handleMap.get("SQL"));
			log.setExcuteParam((String)handleMap.get("PARAM")); 
			log.setExcuteStartTime((Date)handleMap.get("EXCUTE_TIME"));
			log.setCost((Long)handleMap.get("COST"));
			log.setExcuteResult((String)handleMap.get("RESULT"));
			log.setSqlMark(key);
			log.setTrgTime(new Date());
      		log.setReqId(StringUtils.getGuid32());
			
      		EventTrigger.triggerEventAsync(this, "_SQL_EXCUTE_LOG_COLLECT_", new Object[]{log}); 
		}catch(Exception e){
			e.printStackTrace();
			logger.error("处理数据库查询日志出错",new Object[]{e});
		}
	}
	
	
	@Override
	public Object plugin(Object target) {
		// Plugin.wrap proxies only targets that match the @Intercepts signatures, which here means
		// Executor.
		return Plugin.wrap(target, this);
	}
 
	/** the parameters that foreach and bind add to the original, needed by a rebuilt BoundSql */
	@SuppressWarnings("unchecked")
	private BoundSql copyAdditionalParameters(BoundSql from, BoundSql to) throws IllegalAccessException {
		// foreach and bind values live only in this private map, so each rebuilt BoundSql needs
		// them copied in or those placeholders fail to resolve.
		for (Map.Entry<String, Object> e : ((Map<String, Object>) additionalParametersField.get(from)).entrySet()) {
			to.setAdditionalParameter(e.getKey(), e.getValue());
		}
		return to;
	}

	@Override
	public void setProperties(Properties properties) { 
		try {
			// If this lookup fails the error is only logged and the field stays null, and the
			// rebuilds that read it then throw.
			additionalParametersField = BoundSql.class.getDeclaredField("additionalParameters");
			additionalParametersField.setAccessible(true);
	        type =properties.getProperty("type");
		} catch (Exception e) { 
			e.printStackTrace();
			logger.error("",new Object[]{e});
		}  
	}
	
	/**
	 * (去除order by)
	 * @param sql
	 * @return
	 */
	private String removeOrders(String sql) {
		// The class [\w|\W|\s|\S] matches every character including newlines, so everything from
		// the first "order by" to the end is dropped: "select a from t order by a" becomes "select
		// a from t ".
		Pattern p = Pattern.compile("order\\s*by[\\w|\\W|\\s|\\S]*", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(sql);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, "");
		}
		m.appendTail(sb);
		return sb.toString();
	}
	
	/**
	 * 根据原Sql语句获取对应的查询总记录数的Sql语句
	 * 
	 * @param sql
	 * @return
	 */
	private String getCountSql(String sql) {
		// The alias t gives the wrapped query the name that derived tables require in common SQL
		// dialects.
		StringBuffer sqlBuf = new StringBuffer("select count(1) count from (");
		sqlBuf.append(removeOrders(sql));
		sqlBuf.append(") t");
		return sqlBuf.toString();
	}

	/**
	 * 根据数据库类型，生成特定的分页sql
	 * 
	 * @param sql
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	private String getPageSql(String sql, int pageNo, int pageSize) {
		// Offset is (pageNo - 1) * pageSize. For pageNo=3, pageSize=10, postgresql gets " limit 10
		// offset 20" and any other type gets " limit 20 , 10".
		if ("postgresql".equals(type)) {
			StringBuffer sqlBuf = new StringBuffer(sql);
			sqlBuf.append(" limit ").append(pageSize).append(" offset ").append((pageNo - 1) * pageSize);
			return sqlBuf.toString();
		} else {
			StringBuffer sqlBuf = new StringBuffer(sql);
			sqlBuf.append(" limit ").append((pageNo - 1) * pageSize).append(" , ").append(pageSize);
			return sqlBuf.toString();
		}
	}

	
	/**
	 * 添加排序规则
	 * @param sql
	 * @param orderBy
	 * @return
	 */
	private String getOrderBySql(String sql, String orderBy) {
		if(StringUtils.isEmpty(orderBy)){
			return sql;
		}  
		//sql中已有排序时追加排序条件，否则添加order by
		if (sql.toLowerCase().replaceAll("\n", " ").matches(".*order\\s*by.*")) {
			sql += ", " + orderBy;
		} else { 
			sql += " order by " + orderBy;
		}  
		return sql;
	}
 
	/**
	 * 在尾部的group by/order by子句之前追加查询条件
	 */
	private String appendQueryWhere(String sql, String queryWhere){
		// Only a group by or order by clause that reaches the end with no closing parenthesis
		// counts, so one inside a subquery is ignored and the condition is inserted before the
		// trailing clause.
		Matcher m = Pattern.compile("\\s(group|order)\\s+by\\s[^)]*$", Pattern.CASE_INSENSITIVE).matcher(sql);
		int pos = m.find() ? m.start() : sql.length();
		String head = sql.substring(0, pos);
		// Example: "select * from t where a=1 order by b" with condition "c=2" gives "select *
		// from t where a=1 and c=2 order by b". Any "where" in the head selects " and ".
		String cond = head.toLowerCase().indexOf("where")>-1 ? " and " : " where ";
		return head + cond + queryWhere + sql.substring(pos);
	}

	/**
	 * 获取属性和字段的映射
	 * @param ms
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private Map<String,String> getPropertyColumnMapper(MappedStatement ms){
		Map<String,String> propertyMapper=new HashMap<String,String>(0);
		List<ResultMap> rsMap=ms.getResultMaps();
		// Every result map of the statement is merged; a property that appears twice keeps the
		// column of the last mapping read.
		for(ResultMap resultMap:rsMap){
			List<ResultMapping> rsMappings=resultMap.getPropertyResultMappings();
			for(ResultMapping resultMapping:rsMappings){
				propertyMapper.put(resultMapping.getProperty(), resultMapping.getColumn());
			}
		}
		return propertyMapper;
	} 
	
	/**
	 * 替换查询条件中属性为字段
	 * @param queryWhereSql
	 * @return
	 */
	private String replacePropertys(String queryWhereSql,MappedStatement ms){
		String result=queryWhereSql;
		Map<String,String> propertyMapper=getPropertyColumnMapper(ms);
		if(propertyMapper.size()>0){
			Pattern pattern = null;
		    Matcher matcher = null;
		    
			// For each property, only the first and/or or where clause that mentions it is
			// rewritten.
			for(Map.Entry<String, String> entry:propertyMapper.entrySet()){ 
				
				//正则表达式匹配以下格式
				//and crzt in (4,16) or sqlcomment like '%0%'
				//where crzt in (4,16) or sqlcomment like '%0%'
				pattern = Pattern.compile("((and|or)\\s+.*?"+entry.getKey()+"\\s*.*?[^'])|(where\\s+.*?"+entry.getKey()+"\\s*.*?[^'])", Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
			    matcher = pattern.matcher(result);
			    if(matcher.find()){
			    	String matchedStr=null;
			    	String replaceStr=null;
			    	// Each non-empty group has whole-word occurrences of the property swapped for
			    	// its column, and that text is then replaced throughout the SQL.
			    	for(int i=0;i<matcher.groupCount();i++){
			    		matchedStr =matcher.group(i);
			    		if(StringUtils.isEmpty(matchedStr)){
			    			continue;
			    		}
			    		//替换字段名，保留查询条件
			    		replaceStr=matchedStr.replaceAll("\\b"+Pattern.quote(entry.getKey())+"\\b", entry.getValue());
			    		result=result.replace(matchedStr, replaceStr);
			    	}
			    } 
			}
			return result;
		}else{
			return result;
		}
	}
	
	
	// Swaps every whole-word, case-insensitive occurrence of a mapped property for its column:
	// with createTime mapped to create_time, "createTime desc" becomes "create_time desc".
	private String replaceOrderBy(String orderBy,MappedStatement ms){
		String result=orderBy;
		Map<String,String> propertyMapper=getPropertyColumnMapper(ms);
		if(propertyMapper.size()>0){
			Pattern pattern = null;
		    Matcher matcher = null;
		    
			for(Map.Entry<String, String> entry:propertyMapper.entrySet()){  
				pattern = Pattern.compile("\\b"+Pattern.quote(entry.getKey())+"\\b", Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
			    matcher = pattern.matcher(result);
			    if(matcher.find()){
			    	result=matcher.replaceAll(entry.getValue());
			    } 
			}
			return result;
		}else{
			return result;
		}
	}
}
