/*
 * MyBatis mapper for dictionary categories. It inherits generic CRUD from IBaseDao and adds a bulk
 * delete by an id array, a lookup by one value matched as either id or mark, and selection by
 * marks or by update time.
 */
package com.sydanex.jdone.modules.com.dic.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCat;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JdoneComDicCatMapper extends IBaseDao<JdoneComDicCat> {
	public void deleteByIds(String[] ids);

	/***
	 * 
	 * 描述 : 查询单个字典根据编号或者id
	 * @param idOrMark
	 * @return
	 */
	public JdoneComDicCat selectByIdOrMark(String idOrMark);

	/**
	 * 
	 * 描述 : 全量获取所有的字典类别
	 * 
	 * @param catMarks
	 * @return
	 */
	public List<JdoneComDicCat> selectAllByCatMarks(String[] catMarks);

	public List<JdoneComDicCat> selectAllByUpdateTime(@Param("updateTime") Date updateTime);
}
