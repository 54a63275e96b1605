/*
 * Stores assignments that link an OAuth client to a permission resource, copying the resource's
 * type and mark onto each row. saveAssign and deleteBatch end by passing the affected client
 * identifiers to the client service, which rebuilds those clients' derived scope and authorities
 * from the stored rows. The lookups by client identifier and by resource id serve the client and
 * resource services. The delete and identifier update by client primary key serve the client
 * service's delete and update paths.
 */
package com.sydanex.jdone.modules.res.oauth.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.res.oauth.dao.JdoneOauthResourceAssignMapper;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthClient;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResource;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResourceAssign;
import com.sydanex.jdone.modules.res.oauth.entity.OauthAssignResInfo;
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
 * oauth资源分配关系service实现
 */
public class JdoneOauthResourceAssignServiceImp
		extends BaseService<JdoneOauthResourceAssignMapper, JdoneOauthResourceAssign>
		implements JdoneOauthResourceAssignService {

	@Autowired
	private JdoneOauthClientService clientService;

	@Autowired
	private JdoneOauthResourceService resourceService;

	@Override
	public void saveAssign(JdoneOauthResourceAssign assign) {
		// The client and resource are loaded first because both new and edited rows copy the
		// client primary key and the resource type and mark.
		String clientId = assign.getClientId();
		JdoneOauthClient client = clientService.findByClientId(clientId);
		JdoneOauthResource resource = resourceService.findById(assign.getResId());

		List<String> clientList = new ArrayList<String>();
		clientList.add(clientId);

		// An empty id marks a new row. It gets an id from StringUtils.getGuid32, both timestamps,
		// data flag "0" and the resource's type and mark.
		if (StringUtils.isEmpty(assign.getId())) {
			assign.setId(StringUtils.getGuid32());
			assign.setClientPkey(client.getId());
			assign.setTjxgsj(new Date());
			assign.setTjsj(new Date());
			assign.setDataFlag("0");
			assign.setResType(resource.getResType());
			assign.setResMark(resource.getMark());
			save(assign);
		} else {
			// An edit loads the stored row and copies only the listed fields onto it, so all other
			// stored columns keep their values.
			JdoneOauthResourceAssign dbAssign = findById(assign.getId());
			String oldClientId = dbAssign.getClientId();

			// If the assignment moved to another client, the old client is rebuilt too, so it
			// loses the authority. Example: moving from client A to client B rebuilds both A and
			// B.
			if (!clientList.contains(oldClientId)) {
				clientList.add(oldClientId);
			}

			dbAssign.setTjxgsj(new Date());
			dbAssign.setTjxgrSfzh(assign.getTjxgrSfzh());
			dbAssign.setClientId(clientId);
			dbAssign.setClientPkey(client.getId());
			dbAssign.setSqlx(assign.getSqlx());
			dbAssign.setSqsxJzsj(assign.getSqsxJzsj());
			dbAssign.setSqsxKssj(assign.getSqsxKssj());
			dbAssign.setResId(assign.getResId());
			dbAssign.setResType(resource.getResType());
			dbAssign.setResMark(resource.getMark());
			
			update(dbAssign);
		}
		// The rebuild runs after the save or update, so the client service reads the new row.
		clientService.updateClientResScopeAuth(clientList);
	}

	@Override
	public void deleteBatch(String[] idArr) {
		List<String> clientList = new ArrayList<String>();
		// Client identifiers are collected before the rows are deleted, because the rows can no
		// longer be read afterwards.
		for (String id : idArr) {
			JdoneOauthResourceAssign assign = findById(id);
			String clientId = assign.getClientId();
			if (!clientList.contains(clientId)) {
				clientList.add(clientId);
			}
		}
		baseDao.deleteBatch(idArr);
		// Each collected client is rebuilt once, even if several deleted rows belonged to it.
		clientService.updateClientResScopeAuth(clientList);
	}

	@Override
	public List<JdoneOauthResourceAssign> findByClientId(String clientId) {
		// An empty key returns a new empty list instead of querying, so callers can iterate
		// without null checks.
		if (StringUtils.isEmpty(clientId)) {
			return new ArrayList<JdoneOauthResourceAssign>();
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("clientId", clientId);
		List<JdoneOauthResourceAssign> list = findList(param, null);
		return list;
	}

	@Override
	public List<JdoneOauthResourceAssign> findByResId(String resId) {
		// Same empty-key rule as findByClientId. The client service relies on it, so an empty
		// resource id leads to no rebuild.
		if (StringUtils.isEmpty(resId)) {
			return new ArrayList<JdoneOauthResourceAssign>();
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("resId", resId);
		List<JdoneOauthResourceAssign> list = findList(param, null);
		return list;
	}

	@Override
	public void deleteByClientPkey(String clientPkey) {
		// Rows are found by client primary key and deleted one at a time, skipping any with an
		// empty id. No client rebuild follows here.
		if (StringUtils.isEmpty(clientPkey)) {
			return;
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("clientPkey", clientPkey);
		List<JdoneOauthResourceAssign> assignList = baseDao.selectAll(param, null);
		if (assignList.size() < 1) {
			return;
		}
		for (JdoneOauthResourceAssign assign : assignList) {
			String id = assign.getId();
			if (StringUtils.isNotEmpty(id)) {
				baseDao.deleteByPrimaryKey(id);
			}
		}

	}

	@Override
	public void updateAssginClientIdByClientPkey(String clientPkey, String clientId, String tjxgrSfzh) {
		// Both keys are required, and if either is empty nothing changes. Each assignment of the
		// client is updated on its own with the new identifier, modified time and modifier id.
		if (StringUtils.isEmpty(clientPkey) || StringUtils.isEmpty(clientId)) {
			return;
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("clientPkey", clientPkey);
		List<JdoneOauthResourceAssign> assignList = baseDao.selectAll(param, null);
		if (assignList.size() < 1) {
			return;
		}
		for (JdoneOauthResourceAssign assign : assignList) {
			assign.setClientId(clientId);
			assign.setTjxgsj(new Date());
			assign.setTjxgrSfzh(tjxgrSfzh);
			update(assign);
		}
	}

	@Override
	public void updateResMarkByResId(String resId, String resMark) {
		// Passes straight to the mapper's bulk statement. The resource service rebuilds the
		// affected clients after calling this.
		baseDao.updateResMarkByResId(resId, resMark);
	}

	@Override
	public PageDataResultSet<OauthAssignResInfo> getResInfoPageData(int page, int rows, Object param, String orderBy) {
		MybatisPageDataResultSet<OauthAssignResInfo> mybatisPageData = baseDao.getResInfoPageData(page, rows, param,
				orderBy);
		// A null page from the mapper is returned as null; any other page is converted to the
		// framework's generic page type.
		return mybatisPageData == null ? null : mybatisPageData.convert2PageDataResultSet();
	}

}
