package com.sydanex.jdone.modules.res.oauth.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.res.oauth.dao.JdoneOauthResourceAssignMapper;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResourceAssign;
import com.sydanex.jdone.modules.res.oauth.entity.OauthAssignResInfo;

import java.util.List;

/**
 * oauth资源分配关系service
 */
public interface JdoneOauthResourceAssignService extends IBaseService<JdoneOauthResourceAssignMapper, JdoneOauthResourceAssign> {

	/**
	 * Inserts when the id is empty and updates otherwise. Both paths then rebuild the resource,
	 * scope and authority strings of the affected clients.
	 */
	void saveAssign(JdoneOauthResourceAssign assign);

	/**
	 * Reads the client of each row before deleting, then rebuilds those clients.
	 */
	void deleteBatch(String[] ids);

	/**
	 * 根据客户端id查找客户端授权关系
	 * @param clientId
	 * @return
	 */
	public List<JdoneOauthResourceAssign> findByClientId(String clientId);

	/**
	 * 根据权限资源id查找客户端授权关系
	 * @param resId
	 * @return
	 */
	public List<JdoneOauthResourceAssign> findByResId(String resId);

	/**
	 * 根据客户端主键删除授权分配关系
	 * @param id
	 */
	public void deleteByClientPkey(String id);

	/**
	 * 根据客户端主键修改授权表中客户端标识
	 * @param id 客户端主键
	 * @param clientId 客户端标识
	 * @param tjxgrSfzh 添加修改人识别证号
	 */
	public void updateAssginClientIdByClientPkey(String id, String clientId, String tjxgrSfzh);

	/**
	 * 根据资源id，修改权限资源分配中的资源mark
	 * @param oauthRes
	 */
	void updateResMarkByResId(String oauthRes, String mark);

	

	/**
	 * 查询资源授权信息
	 * @param pageNo 当前页
	 * @param pageSize 每页记录数
	 * @param param 查询参数
	 * @param orderBy 排序条件
	 * @return
	 */
	PageDataResultSet<OauthAssignResInfo> getResInfoPageData(int pageNo, int pageSize, Object param, String orderBy);

}
