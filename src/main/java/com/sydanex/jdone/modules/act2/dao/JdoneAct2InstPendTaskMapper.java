/*
 * MyBatis mapper for pending task records. It adds lookups by instance, by user and by overdue
 * threshold, plus a delete by actKey/bizId/bizType, to the CRUD in IBaseDao.
 */
package com.sydanex.jdone.modules.act2.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface JdoneAct2InstPendTaskMapper extends IBaseDao<JdoneActInstPendTask> {
	
	/**
	 * Despite the method name, the parameter is called conditions. It is bound as the statement's
	 * sole argument and returns at most one record.
	 */
	public JdoneActInstPendTask findByInstId(String conditions);
	
	/**
	 * 根据流程实例删除待办
	 */
	public void deletePendTaskByInst(@Param("actKey")String actKey,@Param("bizId")String bizId,@Param("bizType")String bizType);
	
	/**
	 * 获取超过限制时间的待办记录
	 * @param appname
	 * @param recoveryTime
	 * @return
	 */
	public List<JdoneActInstPendTask> getNotEnd(@Param("appname")String appname,@Param("recoveryTime")String recoveryTime);
	
	/**
	 * 根据用户id获取待办记录
	 * @param userId
	 * @return
	 */
	public List<JdoneActInstPendTask> getPendTasksByUserId(@Param("userId")String userId);

}
