package com.sydanex.jdone.modules.api.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiOuterMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiOuter;

import java.util.List;

/**
 * Lookups for outer apis, matching the inner api service: one record by mark and a list by group
 * id.
 */
public interface JdoneApiOuterService extends IBaseService<JdoneApiOuterMapper, JdoneApiOuter>{


	/**
	 * 
	* @Title: findbyMark 
	* @Description: 根据apiMark查询实体
	* @param @param mark
	* @param @return    设定文件 
	* @return JdoneApiOuter    返回类型 
	* @throws
	 */
	JdoneApiOuter findbyMark(String mark);

	/**
	 * 
	* @Title: findbygroupId 
	* @Description: 根据groupId 查询 api列表
	* @param @param groupId
	* @param @return    设定文件 
	* @return List<JdoneApiOuter>    返回类型 
	* @throws
	 */
	List<JdoneApiOuter> findbygroupId(String groupId);


}
