package com.sydanex.jdone.modules.api.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiInnerMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiInner;

import java.util.List;

/**
 * Lookups for inner apis: one record by mark, or a list by group. The implementation passes both
 * straight to the mapper.
 */
public interface JdoneApiInnerService extends IBaseService<JdoneApiInnerMapper, JdoneApiInner>{

	/**
	 * 
	* @Title: getApiInnerBymark 
	* @Description: 根据apiMark查询实体
	* @param @param mark
	* @param @return    设定文件 
	* @return JdoneApiInner    返回类型 
	* @throws
	 */
	JdoneApiInner getApiInnerBymark(String mark);

	/**
	 * 
	* @Title: findbygroupId 
	* @Description: 根据groupMark 查询 api列表
	* @param @param groupId
	* @param @return    设定文件 
	* @return List<JdoneApiInner>    返回类型 
	* @throws
	 */
	List<JdoneApiInner> findbygroupId(String groupId);

}
