package com.sydanex.jdone.modules.rmd.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNoticeConfirm;

/**
 * @Description:DAO接口
 */ 
public interface JdoneRmdNoticeConfirmMapper extends IBaseDao<JdoneRmdNoticeConfirm> {

	/**
	* @Description：根据消息id和接收类型查找最新的一条记录
	*/
	public JdoneRmdNoticeConfirm selectByMsgIdAndRecMark(String msgId, String recMark);
	
}
