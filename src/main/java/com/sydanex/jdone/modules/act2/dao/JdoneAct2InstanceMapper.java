package com.sydanex.jdone.modules.act2.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;

import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 流程实例Dao接口
 *
 */
@Repository
public interface JdoneAct2InstanceMapper extends IBaseDao<JdoneActInstance> {
	
	
	/**
	 * 根据业务info获取流程信息
	 */	
	public JdoneActInstance selectLastestInstance(@Param("actKey")String actKey,@Param("bizId")String bizId,@Param("bizType")String bizType);
	
	/**
	 * 删除流程实例记录
	 * @param actKey
	 * @param bizId
	 * @param bizType
	 */
	public void deleteInstance(@Param("actKey")String actKey,@Param("bizId")String bizId,@Param("bizType")String bizType);

	/**
	 * 获得历史事项列表
	 * @param pageNo
	 * @param pageSize
	 * @param param
	 * @param orderBy
	 * @return
	 */
	public MybatisPageDataResultSet<Map<String,Object>> getHistoryDataByParam(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize,@Param("param")Map<String,Object> param, @Param("orderBy") String orderBy);
}
