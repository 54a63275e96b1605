package com.sydanex.jdone.modules.api.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiInnerMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiInner;
import com.sydanex.jdone.modules.api.service.JdoneApiInnerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Both lookups forward to the mapper and return its result unchanged. Nothing is cached or checked
 * here.
 */
public class JdoneApiInnerServiceImp extends BaseService<JdoneApiInnerMapper, JdoneApiInner> implements JdoneApiInnerService{

	@Autowired
	private JdoneApiInnerMapper apiInnerMapper;
	
	
	/**
	 * 
	* @Title: getApiInnerBymark 
	* @Description: 根据apiMark查询实体
	* @param @param mark
	* @param @return    设定文件 
	* @return JdoneApiInner    返回类型 
	* @throws
	 */
	@Override
	public JdoneApiInner getApiInnerBymark(String mark) {
		return apiInnerMapper.getApiInnerBymark(mark);
	}

	/**
	 * 
	* @Title: findbygroupId 
	* @Description: 根据groupMark 查询 api列表
	* @param @param groupId
	* @param @return    设定文件 
	* @return List<JdoneApiInner>    返回类型 
	* @throws
	 */
	@Override
	public List<JdoneApiInner> findbygroupId(String groupId) {
		// The value is passed on untouched, so whether it is a group id or a group mark depends on
		// the mapper query.
		return apiInnerMapper.findbygroupId(groupId);
	}
	
	

}
