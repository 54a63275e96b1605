package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.log.entity.JdoneLogMsgKafka;

/**
 * Kafka发送消息Mapper接口
 * 
 *
 */
public interface JdoneLogMsgKafkaMapper extends IBaseDao<JdoneLogMsgKafka> {

}
