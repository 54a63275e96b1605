package com.sydanex.jdone.modules.api.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiOuterMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiOuter;
import com.sydanex.jdone.modules.api.service.JdoneApiOuterService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * One record by mark and a list by group id, both forwarded to the mapper unchanged.
 */
public class JdoneApiOuterServiceImp extends BaseService<JdoneApiOuterMapper, JdoneApiOuter> implements JdoneApiOuterService{

	@Autowired
	private JdoneApiOuterMapper apiOuterMapper;
	
	/**
	 * 
	* @Title: findbyMark 
	* @Description: 根据apiMark查询实体
	* @param @param Mark
	* @param @return    设定文件 
	* @return JdoneApiOuter    返回类型 
	* @throws
	 */
	@Override
	public JdoneApiOuter findbyMark(String Mark) {
		// The capitalised parameter name is local only and does not affect callers.
		return apiOuterMapper.findbyMark(Mark);
	}

	/**
	 * 
	* @Title: findbygroupId 
	* @Description: 根据groupId 查询 api列表
	* @param @param groupId
	* @param @return    设定文件 
	* @return List<JdoneApiOuter>    返回类型 
	* @throws
	 */
	@Override
	public List<JdoneApiOuter> findbygroupId(String groupId) {
		return apiOuterMapper.findbygroupId(groupId);
	}

}
