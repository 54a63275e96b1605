package com.sydanex.jdone.modules.api.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiFieldParamMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiFieldParam;
import com.sydanex.jdone.modules.api.service.JdoneApiFieldParamService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each lookup forwards to the injected mapper and returns its list as is. A null or empty result
 * is not replaced here.
 */
public class JdoneApiFieldParamServiceImp extends BaseService<JdoneApiFieldParamMapper, JdoneApiFieldParam> implements JdoneApiFieldParamService{

	
	@Autowired
	private JdoneApiFieldParamMapper apiFieldParamMapper;
	
	/**
	 * 
	* @Title: getParamNameByApiId 
	* @Description: 获取apiId下的所有入参字段
	* @param @param apiId
	* @param @return    设定文件 
	* @return List<JdoneApiFieldParam>    返回类型 
	* @throws
	 */
	@Override
	public List<JdoneApiFieldParam> getParamNameByApiId(String apiId) {
		return apiFieldParamMapper.getParamNameByApiId(apiId);
	}

	/**
	 * 根据字段名获取入参字段
	* @Title: findByname 
	* @param @param apiId
	* @param @param paramName
	* @param @return    设定文件 
	* @return List<JdoneApiFieldParam>    返回类型 
	* @throws
	 */
	@Override
	public List<JdoneApiFieldParam> findByname(String apiId, String paramName) {
		// Argument order must match the mapper. Both are Strings, so swapping them still compiles.
		return apiFieldParamMapper.findByname(apiId,paramName);
	}

}
