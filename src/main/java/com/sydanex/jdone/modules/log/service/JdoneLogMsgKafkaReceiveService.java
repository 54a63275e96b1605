/*
 * Service contract for received message logs that adds batch saving and a paged query.
 */
package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogMsgKafkaReceiveMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogMsgKafkaReceive;

import java.util.List;
import java.util.Map;

/**
 * Kafka接收消息日志Service
 */
public interface JdoneLogMsgKafkaReceiveService extends IBaseService<JdoneLogMsgKafkaReceiveMapper, JdoneLogMsgKafkaReceive> {

	void saveBatch(List<JdoneLogMsgKafkaReceive> dataList);

	/**
	 * Takes page and rows as ints, filter values keyed in paramObject and orderBy as a String, and
	 * returns a PageDataResultSet.
	 */
	PageDataResultSet<JdoneLogMsgKafkaReceive> selectByParamMap(int page, int rows, Map<String, Object> paramObject, String orderBy);
}
