/*
 * Service contract for sent message logs that adds batch saving and a paged query.
 */
package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogMsgKafkaSendMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogMsgKafkaSend;

import java.util.List;
import java.util.Map;

/**
 * Kafka发送消息日志Service
 */
public interface JdoneLogMsgKafkaSendService extends IBaseService<JdoneLogMsgKafkaSendMapper, JdoneLogMsgKafkaSend> {

	void saveBatch(List<JdoneLogMsgKafkaSend> dataList);

	/**
	 * Takes page and rows as ints, filter values keyed in paramObject and orderBy as a String, and
	 * returns a PageDataResultSet.
	 */
	PageDataResultSet<JdoneLogMsgKafkaSend> selectByParamMap(int page, int rows, Map<String, Object> paramObject, String orderBy);
}
