package com.sydanex.jdone.modules.rmd.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNoticeObj;

import java.util.List;

/**
 * @Description:DAO接口
 */ 
public interface JdoneRmdNoticeObjMapper extends IBaseDao<JdoneRmdNoticeObj> {

	/**
	* @Description：按照消息id和接收类型删除
	*/
	public int deleteByMsgId(String msgId, String recMark);
	
	/**
	* @Description：根据前台接收对象配置，按照消息id查找接收对象及其接收类型（结果集）
	*/
	public List<JdoneRmdNoticeObj> selectNoticeAndObj(String id);
	
	
	/**
	* @Description：根据外键接收对象id删除
	*/
	public int deleteByObjMsgId(String objMsgId);

	
}
