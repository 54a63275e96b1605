package com.sydanex.jdone.modules.rmd.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * @Description:DAO接口
 */ 
public interface JdoneRmdMsgMapper extends IBaseDao<JdoneRmdMsg> {
	
	/**
	* @Description：更新消息已读状态
	*/
	public void updateMsgStatus(JdoneRmdMsg msg);
	
	/**
	* @Description：根据业务id，业务类型去查询消息
	*/
	public List<JdoneRmdMsg> findByBizIdAndType(JdoneRmdMsg msg);
	
	/**
	* @Description：根据业务参数，修改消息相关信息
	*/
	public void updateMsgByBizParam(JdoneRmdMsg msg);

	/**
	* @Description：批量新增
	*/
	public void insertBatch(List<JdoneRmdMsg> msgList);

	/**
	* @Description：根据流程参数更新数据
	*/
	public void updateActMsgByActParam(JdoneRmdMsg msg);

	
	/**
	* @Description：删除审批单时修改消息数据
	*/
	public void deleteActNodeProMsg(JdoneRmdMsg msg);

	
	/**
	* @Description：查询启动消息模板
	*/
	public JdoneRmdMsg selectActStartMsgTemplate(@Param("bizId")String bizId, @Param("bizType")String bizType);

	/**
	* @Description：按业务id和业务类型将消息转入历史表
	*/
	public int insert2historyByBizIdBizType(@Param("bizId")String bizId, @Param("bizType")String bizType);

	/**
	* @Description：按业务id和业务类型物理删除消息
	*/
	public int deletePhysicalByBizIdBizType(JdoneRmdMsg msg);
	
	/**
	* @Description：删除审批单时，查询出与批量审批节点相关的消息，然后删除节点生成消息
	*/
	public JdoneRmdMsg selectActBatchProMsgTemplate(JdoneRmdMsg msg);
	
	/**
	* @Description：用来批量生成节点审批消息
	*/
	public List<JdoneRmdMsg> selectActBatchProMsgBuildMsgList(JdoneRmdMsg template);
	
	/**
	* @Description：更新批量审批的消息
	*/
	public void updateActBatchProMsgByParamMap(Map<String, Object> paramMap);
	
	/**
	* @Description：查询收发件中，已处理消息
	*/
	public MybatisPageDataResultSet<JdoneRmdMsg> getProcessedDataByParamMap(@Param("pageNo")int page, @Param("pageSize")int rows, @Param("param")Map<String, Object> param, @Param("orderBy")String orderBy);

	
	/**
	* @Description：收发件，已处理查看
	*/
	public JdoneRmdMsg getProcessedById(@Param("id")String msgId);

	
	
}
