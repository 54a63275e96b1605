/*
 * Intercepts every MyBatis Executor.update call, which carries inserts, updates and deletes, to
 * guard and record it. Before the statement runs, an UPDATE or DELETE whose SQL text has no
 * "where" anywhere is rejected with a RuntimeException. The statement id, command type, SQL, JSON
 * parameters, start time, result code and elapsed milliseconds are gathered into one map. The
 * finally block passes that map to dealLog, which turns it into a LogSqlexcute record and raises
 * an event, and also writes it to the logger.
 */
package com.sydanex.jdone.common.interceptor.mybatis;

import com.sydanex.framework.config.project.ModuleObj;
import com.sydanex.framework.config.project.ProjectInfoHolder;
import com.sydanex.framework.config.project.ProjectObj;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.spring.event.EventTrigger;
import com.sydanex.jdone.modules.log.entity.LogSqlexcute;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;

/**SQL执行日志收集
 */
@Intercepts({@Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class})
           })
public class ExceuteInterceptor implements Interceptor {
	
	private Logger logger = LoggerFactory.getLogger(ExceuteInterceptor.class);
	
	public Object intercept(Invocation invocation) throws Throwable {
		Object returnValue=null;
		Map<String,Object> map=new HashMap<String,Object>();
		
		long start = System.currentTimeMillis();
		long end=0;
		try{
 			
			Object[] args = invocation.getArgs();
			MappedStatement ms = (MappedStatement)args[0];
	        String sqlId = ms.getId();
			map.put("SQL_MARK",sqlId);
			 
	        Object parameter=null;
			// When no second argument is present the parameter stays null, and both getBoundSql
			// and the JSON conversion then receive null.
			if(invocation.getArgs().length>1){
	            parameter = invocation.getArgs()[1];
	        }
			
			BoundSql boundSql = ms.getBoundSql(parameter);
			
			String sqlType=ms.getSqlCommandType().name();
			map.put("SQL_TYPE",ms.getSqlCommandType().name());
			map.put("SQL",boundSql.getSql());
			String jsonParam=JsonUtil.getJsonString(parameter);
			map.put("PARAM",jsonParam);
			
			//过滤错误sql
 			if(("delete".equals(sqlType.toLowerCase()))||
				("update".equals(sqlType.toLowerCase()))){
				// The test is a case-insensitive substring check on the whole SQL, so "where"
				// anywhere, even in a subquery or a column name, lets the statement through; a
				// rejected statement never reaches proceed but is still logged with result 00.
				if(boundSql.getSql().toLowerCase().contains("where")){
  
				}else{	
					throw new RuntimeException("无where条件，sqlId为："+sqlId);
				}
			}  
 			// The clock restarts here so COST measures only proceed; a statement rejected above
 			// keeps the start taken on entry, so its COST covers only the preparation.
 			start = System.currentTimeMillis();
 			map.put("EXCUTE_TIME",new Date());
			returnValue=invocation.proceed();
			// 01 means proceed returned; the catch records 00 for anything thrown in the try and
			// rethrows it unchanged.
			map.put("RESULT","01");
		}catch(Exception e){
			map.put("RESULT","00");
			e.printStackTrace();
			throw e;
		}finally{
			// Runs on success and on failure, so each intercepted call yields one log record and
			// one info line.
			end = System.currentTimeMillis(); 
			long time=end-start;
			map.put("COST",time);
	 	    dealLog(map); 
            logger.info("sql执行情况：{}", new Object[] {JsonUtil.getJsonString(map)});
		}
		
		return returnValue;
	}

	@Override
	public Object plugin(Object target) {
		return Plugin.wrap(target, this);
	}

	@Override
	public void setProperties(Properties properties) {
	}
	
	// Fills a LogSqlexcute from the map keys set in intercept and passes it to EventTrigger under
	// the _SQL_EXCUTE_LOG_COLLECT_ event name. Project and module fields are set only when
	// ProjectInfoHolder matches the statement id. Errors are caught here, so a failure while
	// logging, which runs inside finally, cannot replace the statement's result or exception.
	private void dealLog(Map<String,Object> handleMap){
		try{
			LogSqlexcute log=new LogSqlexcute();
      		String key=(String) handleMap.get("SQL_MARK");
      		
      		// Statements whose id starts with the log module's package produce no record.
      		if(key.startsWith("com.sydanex.jdone.modules.log")){
      			return;
      		}
      		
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

}
