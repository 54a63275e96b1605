package com.sydanex.jdone.modules.api.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiGroupMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiGroup;

import java.util.List;
import java.util.Map;

/**
 * getInnerTreeData takes a switch value, not a type code. The implementation maps "1" and "2" to
 * group types and returns name and mark maps.
 */
public interface JdoneApiGroupService extends IBaseService<JdoneApiGroupMapper, JdoneApiGroup>{

	/**
	 * 
	* @Title: getInnerTreeData 
	* @Description: 按接口类型获取接口组树形数据
	* @param @param bs
	* @param @return    设定文件 
	* @return List<Map<String, Object>>    返回类型 
	* @throws
	 */
	List<Map<String, Object>> getInnerTreeData(String bs);

	/**
	 * 
	* @Title: findApiGroups 
	* @Description: 查询接口组
	* @param @param group
	* @param @return    设定文件 
	* @return List<JdoneApiGroup>    返回类型 
	* @throws
	 */
	List<JdoneApiGroup>  findApiGroups(String group);

	/**
	 * 
	* @Title: findApiGroupMark 
	* @Description: 根据标识查询接口组
	* @param @param mark
	* @param @return    设定文件 
	* @return JdoneApiGroup    返回类型 
	* @throws
	 */

	JdoneApiGroup findApiGroupMark(String mark);

}
