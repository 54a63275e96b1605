package com.sydanex.jdone.modules.com.dic.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDic;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for dictionaries. Each dictionary is filed under a category through its catMark.
 */
public interface JdoneComDicMapper extends IBaseDao<JdoneComDic>{
	/**
	 * 
	 * 描述 : 根据id集合查询数据字典
	 * @param ids
	 * @return
	 */
	public List<JdoneComDic> selectAllByIds(String []ids);
	
	
	/**
	 * 
	 * 描述 : 根据字典类别编号获取数据字典
	 * @param catMark
	 * @return
	 */
	public List<JdoneComDic> selectByCatMark(String catMark);
	
	/**
	 * 
	 * 描述 : 根据字典编号查询数据字典
	 * @param dicMark
	 * @return
	 */
	public List<JdoneComDic> selectAllByDicMark(String dicMark);
	
	/**
	 * 
	 * 描述 : 根据字典名称查询字典
	 * @param dicName
	 * @return
	 */
	public List<JdoneComDic> selectAllByDicName(String dicName);
	
	/**
	 * Filters dictionaries by updateTime, bound under that parameter name.
	 */
	public List<JdoneComDic>selectAllByUpdateTime(@Param("updateTime")Date updateTime);
	
   /**
    * 
    * 描述 : 根据编号查询字典
    * @param idOrMark
    * @return
    */
   public JdoneComDic selectByIdOrMark(String idOrMark);
   
   /**
    * 
    * 描述 : 根据字典大类更新
    * @param catMark
    * @param newValue
    * @return
    */
   public int updateDicCatMark(String catMark,String newValue);   
}
