package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogInterfaceCallMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogInterfaceCall;
import com.sydanex.jdone.modules.log.service.JdoneLogInterfaceCallService;

import java.util.List;
import java.util.Map;

/**
 * 接口调用明细Service-实现类
 */
public class JdoneLogInterfaceCallServiceImp extends BaseService<JdoneLogInterfaceCallMapper, JdoneLogInterfaceCall> implements JdoneLogInterfaceCallService {

	@Override
	public void saveBatch(List<JdoneLogInterfaceCall> dataList) {
		if (dataList != null && dataList.size() > 0) {
			this.baseDao.insertBatch(dataList);
		}
	}

	@Override
	public PageDataResultSet<JdoneLogInterfaceCall> selectByParamMap(int page, int rows, Map<String, Object> paramObject, String orderBy) {
		MybatisPageDataResultSet<JdoneLogInterfaceCall> mybatisPageData = this.baseDao.selectByParamMap(page, rows, paramObject, orderBy);
		if (mybatisPageData == null) {
			return null;
		}
		return mybatisPageData.convert2PageDataResultSet();
	}
}
