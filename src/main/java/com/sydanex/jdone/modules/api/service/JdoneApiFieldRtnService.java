package com.sydanex.jdone.modules.api.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiFieldRtnMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiFieldRtn;

import java.util.List;

/**
 * Return-field definitions of an api. As with input fields, findByname returns a list rather than
 * one record.
 */
public interface JdoneApiFieldRtnService extends IBaseService<JdoneApiFieldRtnMapper, JdoneApiFieldRtn>{

	/**
	 * 
	* @Title: getApiFieldRtns 
	* @Description: 根据apiId获取api出参字段
	* @param @param apiId
	* @param @return    设定文件 
	* @return List<JdoneApiFieldRtn>    返回类型 
	* @throws
	 */
	List<JdoneApiFieldRtn> getApiFieldRtns(String apiId);

	/**
	 * 根据字段名获取出参字段
	* @Title: findByname 
	* @param @param apiId
	* @param @param paramName
	* @param @return    设定文件 
	* @return List<JdoneApiFieldRtn>    返回类型 
	* @throws
	 */
	List<JdoneApiFieldRtn> findByname(String apiId, String paramName);

}
