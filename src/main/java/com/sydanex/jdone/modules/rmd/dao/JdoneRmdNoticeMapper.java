package com.sydanex.jdone.modules.rmd.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNotice;

import java.util.List;

/**
 * @Description:DAO接口
 */ 
public interface JdoneRmdNoticeMapper extends IBaseDao<JdoneRmdNotice> {

	/**
	* @Description：查找需要确认的记录
	*/
	public List<JdoneRmdNotice> selectIsConfirm(int i);
	
	/**
	* @Description：根据消息id，接收对象id，接收对象类型， 查询最新的一条消息
	*/
	public List<JdoneRmdNotice> selectObjRecmark(String msgId, String objId, String objType, String recMark, String operation);

	
}
