/*
 * Spring service that implements instance lookup, deletion and paged history by delegating to the
 * mapper held as baseDao. Only the history query does extra work, converting the MyBatis page
 * result into the framework's page type.
 */
package com.sydanex.jdone.modules.act2.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act2.dao.JdoneAct2InstanceMapper;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstanceService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class JdoneAct2InstanceServiceImp extends BaseService<JdoneAct2InstanceMapper, JdoneActInstance> implements JdoneAct2InstanceService {

	@Override
	public JdoneActInstance findLastestInstance(String actKey, String bizId, String bizType) {
		return this.baseDao.selectLastestInstance(actKey, bizId, bizType);
	}

	@Override
	public void deleteInstance(String actKey, String bizId, String bizType) {
		this.baseDao.deleteInstance(actKey, bizId, bizType);
	}

	@Override
	public PageDataResultSet<Map<String, Object>> getHistoryDataByParam(int page, int rows, Map<String, Object> paramObject, String orderBy) {
		MybatisPageDataResultSet<Map<String, Object>> mybatisPageData = this.baseDao.getHistoryDataByParam(page, rows, paramObject, orderBy);

		// A null result from the mapper is returned as null rather than as an empty page, so
		// callers must check for it.
		if(mybatisPageData == null){
			return null;
		}

		// convert2PageDataResultSet turns the MyBatis-specific result into the PageDataResultSet
		// that the interface declares.
		return mybatisPageData.convert2PageDataResultSet();
	}
}
