// Stand-in for the maker's com.sydanex.framework.orm.mybatis.SqlMapper (not available); written from this project's callers.
package com.sydanex.framework.orm.mybatis;

import java.util.Collections;
import java.util.Map;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.mapping.SqlSource;
import org.apache.ibatis.scripting.LanguageDriver;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;

/**
 * Runs free-form SQL text through a MyBatis SqlSession: the text is registered once as a statement
 * (with the configuration's default language driver, so #{key} binds from the parameter) and executed.
 */
public class SqlMapper {

	private final SqlSession sqlSession;
	private final Configuration configuration;

	public SqlMapper(SqlSession sqlSession) {
		this.sqlSession = sqlSession;
		this.configuration = sqlSession.getConfiguration();
	}

	public int update(String sql, Object param) {
		Class<?> type = param == null ? null : (param instanceof Map ? Map.class : param.getClass());
		return sqlSession.update(statementId(SqlCommandType.UPDATE, sql, type), param);
	}

	public int delete(String sql) {
		return sqlSession.delete(statementId(SqlCommandType.DELETE, sql, null));
	}

	private String statementId(SqlCommandType cmd, String sql, Class<?> paramType) {
		String id = "SqlMapper." + cmd.name() + "[" + (paramType == null ? "" : paramType.getName()) + "]" + sql;
		synchronized (configuration) {
			if (!configuration.hasStatement(id, false)) {
				LanguageDriver lang = configuration.getDefaultScriptingLanguageInstance();
				SqlSource source = lang.createSqlSource(configuration, sql, paramType == null ? Object.class : paramType);
				MappedStatement ms = new MappedStatement.Builder(configuration, id, source, cmd)
						.resultMaps(Collections.<ResultMap>emptyList()).build();
				configuration.addMappedStatement(ms);
			}
		}
		return id;
	}
}
