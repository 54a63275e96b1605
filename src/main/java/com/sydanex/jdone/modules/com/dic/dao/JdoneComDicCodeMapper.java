package com.sydanex.jdone.modules.com.dic.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCode;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for dictionary code entries. Each entry belongs to one dictionary through dicId.
 */
public interface JdoneComDicCodeMapper extends IBaseDao<JdoneComDicCode> {
	/**
	 * 
	 * 描述 : 根据字典条款查找关联数据
	 * 
	 * @param dicId
	 * @param code
	 * @return
	 */
	public JdoneComDicCode selectByDicIdAndCode(@Param("dicId") String dicId, @Param("code") String code);

	/**
	 * Filters code entries by updateTime, bound under that parameter name.
	 */
	public List<JdoneComDicCode> selectByUpdateTime(@Param("updateTime") Date updateTime);

	/**
	 * 
	 * 描述 : 根据字典编号和id或者编号查询字典条款
	 * 
	 * @param dicId
	 * @param codeMarkOrId
	 * @return
	 */

	public JdoneComDicCode selectByDidAndCidCmark(String dicId, String codeMarkOrId);

	/**
	 * Paged query of one dictionary's entries. pageNo, pageSize, dicId and orderBy reach the
	 * mapped statement by these names.
	 */
	public MybatisPageDataResultSet<JdoneComDicCode> selectByDicId(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize, @Param("dicId") String dicId,
			@Param("orderBy") String orderBy);

	/**
	 * 
	 * 描述 : 根据字典id删除字典条款
	 * 
	 * @param dicId
	 */
	public int deleteByDicId(String dicId);

	/**
	 * 
	 * 描述 : 根据动态条件进行查询
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param dicId
	 * @param dynamicWhere
	 * @param orderBy
	 * @return
	 */
	public MybatisPageDataResultSet<JdoneComDicCode> selectPageDataByDynamicWhere(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize, @Param("dicId") String dicId,
			@Param("dynamicWhere") String dynamicWhere, @Param("orderBy") String orderBy);
}
