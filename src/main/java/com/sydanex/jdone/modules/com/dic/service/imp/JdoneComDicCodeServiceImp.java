/*
 * Implements the dictionary code service. Lookups and deletes go straight to the code mapper, and
 * paged queries turn the mapper's MybatisPageDataResultSet into a PageDataResultSet. saveDicCode
 * inserts or updates a code depending on whether its id already exists. Each code stores its
 * dictionary's name next to its dicId, and saveDicCode copies that name from the parent on insert.
 */
package com.sydanex.jdone.modules.com.dic.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.dic.DicCodeObj;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.com.dic.dao.JdoneComDicCodeMapper;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDic;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCode;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicCodeService;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class JdoneComDicCodeServiceImp extends BaseService<JdoneComDicCodeMapper, JdoneComDicCode> implements JdoneComDicCodeService {
	@Autowired
	private JdoneComDicService dicService;
	@Override
	public JdoneComDicCode selectByDicIdAndCode(String dicId, String code) {

		return baseDao.selectByDicIdAndCode(dicId, code);
	}

	@Override
	public JdoneComDicCode findByDidAndCidCmark(String dicId, String codeMarkOrId) {
		return baseDao.selectByDidAndCidCmark(dicId, codeMarkOrId);
	}

	@Override
	public PageDataResultSet<JdoneComDicCode> getCodePageDataByDicId(int pageNo, int pageSize, String dicId, String orderBy) {
		MybatisPageDataResultSet<JdoneComDicCode> mybatisPageData=baseDao.selectByDicId(pageNo, pageSize, dicId, orderBy);
		// A null page from the mapper is returned as null rather than converted.
		if(mybatisPageData==null) {
			return null;
		}

		return mybatisPageData.convert2PageDataResultSet();
	}

	@Override
	public void saveDicCode(DicCodeObj dicCode, String userId) {
		// The parent dictionary is loaded before branching because an insert copies its dicName
		// onto the new code.
		JdoneComDic dic=dicService.findById(dicCode.getDicId());
		JdoneComDicCode dcode=this.findById(dicCode.getId());
		if(dcode==null) {
			JdoneComDicCode code=new JdoneComDicCode();
			code.setCreateTime(new Date());
			// An insert sets both create time and update time, each from its own new Date().
			code.setUpdateTime(new Date());
			code.setCreateUserId(userId);
			code.setCode(dicCode.getCode());
			code.setFpy(dicCode.getFpy());
			code.setSpy(dicCode.getSpy());
			code.setDicId(dicCode.getDicId());
			code.setName(dicCode.getName());
			code.setDicName(dic.getDicName());
			code.setOrderId(dicCode.getOrderId());
			code.setId(StringUtils.getGuid32());
			this.save(code);
		}else {
			// An update leaves dicId and dicName as stored; only name, code, fpy, spy, order and
			// the update stamps change.
			dcode.setName(dicCode.getName());
			dcode.setCode(dicCode.getCode());
			dcode.setFpy(dicCode.getFpy());
			dcode.setSpy(dicCode.getSpy());
			dcode.setUpdateTime(new Date());
			dcode.setUpdateUserId(userId);
			dcode.setOrderId(dicCode.getOrderId());
			this.update(dcode);
		}
		
	}

	@Override
	public void deleteByDicId(String dicId) {
		baseDao.deleteByDicId(dicId);
		
	}

	@Override
	public PageDataResultSet<JdoneComDicCode> getPageDataByDynamicWhere(int pageNo, int pageSize, String dicId, String where, String orderBy) {
		// This conversion goes through the inherited convert2PageDataResultSet helper, not the
		// result set's own method used in getCodePageDataByDicId.
		return this.convert2PageDataResultSet(baseDao.selectPageDataByDynamicWhere(pageNo, pageSize, dicId, where, orderBy));
	}

	@Override
	public List<JdoneComDicCode> selectByUpdateTime(Date updateTime) {
		return this.baseDao.selectByUpdateTime(updateTime);
	}
}
