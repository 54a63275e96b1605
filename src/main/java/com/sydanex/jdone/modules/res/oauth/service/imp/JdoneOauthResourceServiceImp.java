/*
 * Maintains OAuth permission resources, which form a hierarchy through dot-separated marks: a
 * child's stored mark is its group's mark, a dot, then its own mark. Saving builds that full mark.
 * Updating a group rewrites the marks of the resources under it. The changed marks of non-group
 * resources are then copied into their assignments, and the affected clients are rebuilt through
 * the assignment and client services. Deleting removes the resources and their assignments, then
 * rebuilds the clients that held them.
 */
package com.sydanex.jdone.modules.res.oauth.service.imp;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.res.oauth.dao.JdoneOauthResourceMapper;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResource;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResourceAssign;
import com.sydanex.jdone.modules.res.oauth.service.JdoneOauthClientService;
import com.sydanex.jdone.modules.res.oauth.service.JdoneOauthResourceAssignService;
import com.sydanex.jdone.modules.res.oauth.service.JdoneOauthResourceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * oauth权限资源service实现
 */
public class JdoneOauthResourceServiceImp extends BaseService<JdoneOauthResourceMapper, JdoneOauthResource>
		implements JdoneOauthResourceService {

	@Autowired
	private JdoneOauthResourceAssignService assignService;

	@Autowired
	private JdoneOauthClientService clientService;

	@Override
	public List<JdoneOauthResource> findAllByName(String name) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("name", name);
		// Orders the results newest first by creation time.
		List<JdoneOauthResource> resourceList = baseDao.selectAll(param, "tjsj desc");
		return resourceList;
	}

	@Override
	public void saveResource(JdoneOauthResource resource) {
		// Example: a group with mark app and an own mark of read stores app.read. With no group
		// id, the mark is kept as given.
		String level = resource.getMark();
		if (StringUtils.isNotEmpty(resource.getGroupId())) {
			JdoneOauthResource oauthResource = findById(resource.getGroupId());
			level = oauthResource.getMark() + "." + level;
		}

		resource.setId(StringUtils.getGuid32());
		resource.setTjsj(new Date());
		resource.setTjxgsj(new Date());
		resource.setDataFlag("0");
		resource.setMark(level);
		baseDao.insert(resource);
	}

	@Override
	public void updateResource(JdoneOauthResource resource) {
		String id = resource.getId();
		
		// The stored row supplies the old mark, which is needed to find and rewrite the children
		// before the row is overwritten below.
		JdoneOauthResource dbresource =  baseDao.selectByPrimaryKey(id);

		List<JdoneOauthResource> newGroups = new ArrayList<JdoneOauthResource>();
		//需要修改 层级 的 分组节点
		if(dbresource.getIsGroup() == 1){
			//修改 分组名称
			//需要 修改 下属 mark 字段
			List<JdoneOauthResource> resourceList = baseDao.findAllByLevel(dbresource.getMark());
			// Each result whose mark starts with the old mark plus a dot has that prefix replaced
			// by the new mark. Example: old mark app, new mark svc, child app.read becomes
			// svc.read. Rows whose mark equals the old group mark stay out of the batch.
			for (JdoneOauthResource oauthResource : resourceList) {
				if (oauthResource.getMark().startsWith(dbresource.getMark() + "."))
					oauthResource.setMark(resource.getMark() + "." + oauthResource.getMark().substring(dbresource.getMark().length() + 1));
				//相同的mark 就不再进行修改
				if (!dbresource.getMark().equals(oauthResource.getMark()))
					newGroups.add(oauthResource);
			}
		}
		
		
		// Only the listed fields are copied from the request, and the data flag is finally set to
		// "0".
		dbresource.setAppMark(resource.getAppMark());
		dbresource.setTjxgsj(new Date());
		dbresource.setTjxgrSfzh(resource.getTjxgrSfzh());
		dbresource.setDataFlag(resource.getDataFlag());
		dbresource.setAppMark(resource.getAppMark());
		dbresource.setName(resource.getName());
		dbresource.setMark(resource.getMark());
		dbresource.setResType(resource.getResType());
		dbresource.setResUri(resource.getResUri());
		dbresource.setIsNeedUserInfo(resource.getIsNeedUserInfo());
		dbresource.setRemark(resource.getRemark());
		dbresource.setOrderId(resource.getOrderId());
		dbresource.setDataFlag("0");

		// The edited row is written before the children's batch update.
		baseDao.updateByPrimaryKey(dbresource);
		
		if(newGroups.size()>0){
			baseDao.updateBatch(newGroups);
		}
		
		// The rewritten children and the edited resource are each processed, except group
		// resources. For each non-group resource, its mark is first copied into its assignments
		// and its clients are then rebuilt. The rebuild reads scopes from the assignment marks, so
		// it must come second.
		List<JdoneOauthResource> oauthResources = new ArrayList<JdoneOauthResource>();
		oauthResources.addAll(newGroups);
		oauthResources.add(dbresource);
		for (int i = 0; i < oauthResources.size(); i++) {
			JdoneOauthResource tempresource = oauthResources.get(i);
			String resId = tempresource.getId();
			String resMark = tempresource.getMark();
			if (tempresource.getIsGroup() == 0) {
				assignService.updateResMarkByResId(resId, resMark);
				clientService.updateClientResScopeAuth(resId);
			}
		}
	}

	@Override
	public void deleteBatch(String[] ids) {

		// Resources are deleted first. Each resource's assignments are then found by resource id,
		// their clients collected and the assignments deleted one at a time, and the collected
		// clients are rebuilt once at the end.
		baseDao.deleteBatch(ids);

		List<String> clientList = new ArrayList<String>();

		for (String resId : ids) {
			List<JdoneOauthResourceAssign> assignList = assignService.findByResId(resId);
			for (JdoneOauthResourceAssign assign : assignList) {
				String clientId = assign.getClientId();
				if (!clientList.contains(clientId)) {
					clientList.add(clientId);
				}
				assignService.deleteById(assign.getId());
			}
		}
		clientService.updateClientResScopeAuth(clientList);
	}

}
