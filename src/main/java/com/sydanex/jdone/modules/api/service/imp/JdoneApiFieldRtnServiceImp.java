/*
 * Service for an API's return fields: both custom queries hand their arguments to the injected
 * return-field mapper and return its list without filtering, caching or changing it.
 */
package com.sydanex.jdone.modules.api.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiFieldRtnMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiFieldRtn;
import com.sydanex.jdone.modules.api.service.JdoneApiFieldRtnService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class JdoneApiFieldRtnServiceImp  extends BaseService<JdoneApiFieldRtnMapper, JdoneApiFieldRtn> implements JdoneApiFieldRtnService{

	@Autowired
	private JdoneApiFieldRtnMapper apiFieldRtnMapper;
	
	@Override
	public List<JdoneApiFieldRtn> getApiFieldRtns(String apiId) {
		return apiFieldRtnMapper.getApiFieldRtns(apiId);
	}

	/**
	 * 根据字段名获取字段数据
	* @Title: findByname 
	* @param @param apiId
	* @param @param paramName
	* @param @return    设定文件 
	* @return List<JdoneApiFieldRtn>    返回类型 
	* @throws
	 */
	@Override
	public List<JdoneApiFieldRtn> findByname(String apiId, String paramName) {
		// Both arguments pass through unchanged, so the mapper query alone decides how null or
		// unmatched values behave.
		return apiFieldRtnMapper.findByname(apiId,paramName);
	}

}
