package com.sydanex.jdone.modules.com.dic.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.dic.DicCodeObj;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.com.dic.dao.JdoneComDicCodeMapper;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCode;

import java.util.Date;
import java.util.List;

/**
 * Service for the code entries of dictionaries.
 */
public interface JdoneComDicCodeService extends IBaseService<JdoneComDicCodeMapper, JdoneComDicCode> {
	/**
	 * 
	 * 描述 : 根据字典条款查找关联数据
	 * 
	 * @param dicId
	 * @param code
	 * @return
	 */
	public JdoneComDicCode selectByDicIdAndCode(String dicId, String code);

	public List<JdoneComDicCode> selectByUpdateTime(Date updateTime);

	/**
	 * 
	 * 描述 : 根据字典编号和id或者编号查询字典条款
	 * 
	 * @param dicId
	 * @param codeMarkOrId
	 * @return
	 */

	public JdoneComDicCode findByDidAndCidCmark(String dicId, String codeMarkOrId);

	/**
	 * Returns null when the mapper gives no page; otherwise returns the page converted to
	 * PageDataResultSet.
	 */
	public PageDataResultSet<JdoneComDicCode> getCodePageDataByDicId(int pageNo, int pageSize, String dicId, String orderBy);

	/**
	 * Creates an entry when none has dicCode's id; otherwise updates it. dicId and dicName are set
	 * only on creation.
	 */
	public void saveDicCode(DicCodeObj dicCode, String userId);

	/**
	 * 
	 * 描述 : 根据字典id删除字典条款
	 * 
	 * @param dicId
	 */
	public void deleteByDicId(String dicId);

	/**
	 * 
	 * 描述 : 根据动态条件分页查询字典条款
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param dicId
	 * @param where
	 * @param orderBy
	 * @return
	 */
	public PageDataResultSet<JdoneComDicCode> getPageDataByDynamicWhere(int pageNo, int pageSize, String dicId, String where, String orderBy);
}
