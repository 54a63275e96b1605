// Stand-in for the maker's com.sydanex.framework.orm.mybatis.interceptor.MSUtils (not available); written from this project's callers.
package com.sydanex.framework.orm.mybatis.interceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.mapping.ResultMapping;

/** MappedStatement helpers for the pagination interceptor. */
public class MSUtils {

	/** A copy of ms (id ms.getId() + "_COUNT") whose single result is an Integer row count. */
	public static MappedStatement newCountMappedStatement(MappedStatement ms) {
		MappedStatement.Builder b = new MappedStatement.Builder(ms.getConfiguration(), ms.getId() + "_COUNT",
				ms.getSqlSource(), ms.getSqlCommandType());
		b.resource(ms.getResource());
		b.fetchSize(ms.getFetchSize());
		b.statementType(ms.getStatementType());
		b.keyGenerator(ms.getKeyGenerator());
		if (ms.getKeyProperties() != null && ms.getKeyProperties().length > 0) {
			b.keyProperty(String.join(",", ms.getKeyProperties()));
		}
		b.timeout(ms.getTimeout());
		b.parameterMap(ms.getParameterMap());
		List<ResultMap> resultMaps = new ArrayList<ResultMap>(1);
		resultMaps.add(new ResultMap.Builder(ms.getConfiguration(), ms.getId() + "_COUNT-Inline", Integer.class,
				Collections.<ResultMapping>emptyList()).build());
		b.resultMaps(resultMaps);
		b.resultSetType(ms.getResultSetType());
		b.cache(ms.getCache());
		b.flushCacheRequired(ms.isFlushCacheRequired());
		b.useCache(ms.isUseCache());
		b.databaseId(ms.getDatabaseId());
		b.lang(ms.getLang());
		return b.build();
	}
}
