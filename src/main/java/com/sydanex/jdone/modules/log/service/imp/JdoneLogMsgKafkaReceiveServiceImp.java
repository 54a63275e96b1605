package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogMsgKafkaReceiveMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogMsgKafkaReceive;
import com.sydanex.jdone.modules.log.service.JdoneLogMsgKafkaReceiveService;

import java.util.List;
import java.util.Map;

/**
 * Kafka接收消息日志Service-实现类
 */
public class JdoneLogMsgKafkaReceiveServiceImp extends BaseService<JdoneLogMsgKafkaReceiveMapper, JdoneLogMsgKafkaReceive> implements JdoneLogMsgKafkaReceiveService {

	@Override
	public void saveBatch(List<JdoneLogMsgKafkaReceive> dataList) {
		if (dataList != null && dataList.size() > 0) {
			this.baseDao.insertBatch(dataList);
		}
	}

	@Override
	public PageDataResultSet<JdoneLogMsgKafkaReceive> selectByParamMap(int page, int rows, Map<String, Object> paramObject, String orderBy) {
		MybatisPageDataResultSet<JdoneLogMsgKafkaReceive> mybatisPageData = this.baseDao.selectByParamMap(page, rows, paramObject, orderBy);
		if (mybatisPageData == null) {
			return null;
		}
		return mybatisPageData.convert2PageDataResultSet();
	}
}
