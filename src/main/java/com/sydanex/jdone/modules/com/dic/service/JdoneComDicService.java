package com.sydanex.jdone.modules.com.dic.service;

import com.sydanex.framework.core.dic.DicObj;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.com.dic.dao.JdoneComDicMapper;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDic;

import java.util.Date;
import java.util.List;

/**
 * Service for dictionaries. Those saved from a RefDicObject get dicType "1" and a matching
 * JdoneComDicRef row; others get "0".
 */
public interface JdoneComDicService extends IBaseService<JdoneComDicMapper, JdoneComDic> {
	/**
	 * 
	 * 描述 : 根据id集合查询数据字典
	 * 
	 * @param ids
	 * @return
	 */
	public List<JdoneComDic> selectAllByIds(String[] ids);

	/**
	 * 
	 * 描述 : 根据字典类别编号获取数据字典
	 * 
	 * @param catMark
	 * @return
	 */
	public List<JdoneComDic> getByCatMark(String catMark);

	/**
	 * 
	 * 描述 : 根据字典编号查询数据字典
	 * 
	 * @param dicMark
	 * @return
	 */
	public List<JdoneComDic> selectAllByDicMark(String dicMark);

	/**
	 * 
	 * 描述 : 根据字典名称查询字典
	 * 
	 * @param dicName
	 * @return
	 */
	public List<JdoneComDic> selectAllByDicName(String dicName);

	/**
	 * 
	 * 描述 : 根据编号或者id查询字典
	 * 
	 * @param idOrMark
	 * @return
	 */
	public JdoneComDic findByIdOrMark(String idOrMark);

	/**
	 * 
	 * 描述 : 删除字典数据
	 * 
	 * @param idOrMark
	 */
	public void deleteDicByIdOrMark(String idOrMark);

	/**
	 * Creates or updates by dic's id. idcard is stored as the creating or updating user.
	 */
	public void saveDic(DicObj dic, String idcard);

	/**
	 * 
	 * 描述 : 更新字典表中的字典分类
	 * 
	 * @param catMark
	 * @param newValue
	 */
	public void updateDicCatMark(String catMark, String newValue);

	public List<JdoneComDic> selectAllByUpdateTime(Date updateTime);
}
