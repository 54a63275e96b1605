package com.sydanex.jdone.modules.api.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiFieldParamMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiFieldParam;

import java.util.List;

/**
 * Input-field definitions of an api. findByname returns a list, so a name is not treated as unique
 * within one api.
 */
public interface JdoneApiFieldParamService extends IBaseService<JdoneApiFieldParamMapper, JdoneApiFieldParam>{

	/**
	 * 
	* @Title: getParamNameByApiId 
	* @Description: 获取apiId下的所有入参字段
	* @param @param apiId
	* @param @return    设定文件 
	* @return List<JdoneApiFieldParam>    返回类型 
	* @throws
	 */
	List<JdoneApiFieldParam> getParamNameByApiId(String apiId);

	/**
	 * 根据字段名获取入参字段
	* @Title: findByname 
	* @param @param apiId
	* @param @param paramName
	* @param @return    设定文件 
	* @return List<JdoneApiFieldParam>    返回类型 
	* @throws
	 */
	List<JdoneApiFieldParam> findByname(String apiId, String paramName);

}
