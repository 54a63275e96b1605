/*
 * Notice service that inherits generic CRUD from BaseService and adds two queries. Each query is
 * passed straight to the mapper held in baseDao: one is bounded by a display size, and the other
 * filters by org code, role, id, region code and title.
 */
package com.sydanex.jdone.modules.rmd.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.rmd.dao.JdoneRmdNoticeMapper;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNotice;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdNoticeService;

import java.util.List;

public class JdoneRmdNoticeServiceImp extends BaseService<JdoneRmdNoticeMapper,JdoneRmdNotice>
		implements JdoneRmdNoticeService {

	@Override
	public List<JdoneRmdNotice> selectIsConfirm(int showSize){
		return this.baseDao.selectIsConfirm(showSize);
	}

	@Override
	public List<JdoneRmdNotice> selectObjRecmark(String orgcode,String roleCode,String idCode,String regCode,String noticeTitle){
		return this.baseDao.selectObjRecmark(orgcode, roleCode, idCode,regCode,noticeTitle);
	}
}
