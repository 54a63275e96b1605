/*
 * MyBatis mapper for instance node processing records, adding lookups and deletes by instance id
 * or by the actKey/bizId/bizType triple to the CRUD in IBaseDao.
 */
package com.sydanex.jdone.modules.act2.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface JdoneAct2InstNodeProMapper extends IBaseDao<JdoneActInstNodePro> {
	
	/**
	 * The single unannotated parameter is bound by MyBatis as the statement's only argument, and
	 * the row order comes from the mapped query.
	 */
	List<JdoneActInstNodePro> findProInfoByInstId(String instId);
	
	/**
	 * 根据流程业务信息获取流程实例节点审批记录
	 * @param actKey
	 * @param bizId
	 * @param bizType
	 * @return
	 */
	public List<JdoneActInstNodePro> findProInfoByInst(@Param("actKey")String actKey,@Param("bizId")String bizId,@Param("bizType")String bizType);
	
	/**
	 * 根据流程信息删除其节点审批记录
	 * @param actKey
	 * @param bizId
	 * @param bizType
	 */
	public void deleteProInfoByInst(@Param("actKey")String actKey,@Param("bizId")String bizId,@Param("bizType")String bizType);

}
