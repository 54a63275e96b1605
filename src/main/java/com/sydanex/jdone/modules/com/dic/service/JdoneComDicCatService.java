/*
 * Service contract for dictionary categories. It offers a delete by an id array, a lookup by id or
 * mark, a batch lookup by marks, a lookup by update time, and saveCatObj, which creates or updates
 * a category from a DicCatObj on behalf of a user.
 */
package com.sydanex.jdone.modules.com.dic.service;

import com.sydanex.framework.core.dic.DicCatObj;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.com.dic.dao.JdoneComDicCatMapper;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCat;

import java.util.Date;
import java.util.List;

public interface JdoneComDicCatService extends IBaseService<JdoneComDicCatMapper, JdoneComDicCat> {
	public void deleteByIds(String[] ids);

	/**
	 * 
	 * 描述 : 根据编号或者id查询数据
	 * 
	 * @param idOrMark
	 * @return
	 */
	public JdoneComDicCat findByIdOrMark(String idOrMark);

	/**
	 * 
	 * 描述 : 根据字典编号批量获取字典
	 * 
	 * @param catMarks
	 * @return
	 */
	public List<JdoneComDicCat> selectAllByCatMarks(String[] catMarks);

	/***
	 * 
	 * 描述 : 保存或者修改字典类别
	 * 
	 * @param catObj
	 * @param idcard
	 */
	public void saveCatObj(DicCatObj catObj, String idcard);

	public List<JdoneComDicCat> selectAllByUpdateTime(Date updateTime);
}
