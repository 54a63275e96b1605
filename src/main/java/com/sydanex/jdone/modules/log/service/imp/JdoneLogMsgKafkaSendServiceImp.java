package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogMsgKafkaSendMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogMsgKafkaSend;
import com.sydanex.jdone.modules.log.service.JdoneLogMsgKafkaSendService;

import java.util.List;
import java.util.Map;

/**
 * Kafka发送消息日志Service-实现类
 */
public class JdoneLogMsgKafkaSendServiceImp extends BaseService<JdoneLogMsgKafkaSendMapper, JdoneLogMsgKafkaSend> implements JdoneLogMsgKafkaSendService {

	@Override
	public void saveBatch(List<JdoneLogMsgKafkaSend> dataList) {
		if (dataList != null && dataList.size() > 0) {
			this.baseDao.insertBatch(dataList);
		}
	}

	@Override
	public PageDataResultSet<JdoneLogMsgKafkaSend> selectByParamMap(int page, int rows, Map<String, Object> paramObject, String orderBy) {
		MybatisPageDataResultSet<JdoneLogMsgKafkaSend> mybatisPageData = this.baseDao.selectByParamMap(page, rows, paramObject, orderBy);
		if (mybatisPageData == null) {
			return null;
		}
		return mybatisPageData.convert2PageDataResultSet();
	}
}
