package com.sydanex.jdone.modules.rmd.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsgSms;

import java.util.List;

/**
 * @Description:DAO接口
 */ 
public interface JdoneRmdMsgSmsMapper extends IBaseDao<JdoneRmdMsgSms> {

	/**
	* @Description：批量新增
	*/
	public void insertBatch(List<JdoneRmdMsgSms> smsList);
	
}
