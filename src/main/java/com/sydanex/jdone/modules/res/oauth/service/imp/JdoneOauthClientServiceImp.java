/*
 * Rebuilds each OAuth client's resource ids, scope and authorities strings from its resource
 * assignments. The list overload of updateClientResScopeAuth does the work: for each client
 * identifier it loads the client's assignments and each assigned resource, then writes
 * comma-joined values back to the client row. The resource-id overload, the assignment service and
 * the resource service call it after their own writes, so those writes must be done first.
 * deleteClient and updateClient keep assignment rows in step with a client's soft delete or
 * identifier change.
 */
package com.sydanex.jdone.modules.res.oauth.service.imp;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.common.security.oauth.resource.JdoneClientOauthResource;
import com.sydanex.jdone.common.security.oauth.resource.JdoneClientOauthResourceAdditionalInfo;
import com.sydanex.jdone.modules.res.oauth.dao.JdoneOauthClientMapper;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthClient;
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
 * 接口认证客户端service实现
 */
public class JdoneOauthClientServiceImp extends BaseService<JdoneOauthClientMapper, JdoneOauthClient>
		implements JdoneOauthClientService {

	/**
	 * The assignment, resource and client services depend on one another in a cycle and are wired
	 * through these injected fields.
	 */
	@Autowired
	private JdoneOauthResourceAssignService assignService;

	@Autowired
	private JdoneOauthResourceService resourceService;

	@Override
	public JdoneOauthClient findByClientId(String clientId) {
		// An empty identifier returns null without a query, so callers treat it as an unknown
		// client.
		if (StringUtils.isEmpty(clientId))
			return null;
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("clientId", clientId);
		// Uses the generic selectAll with a clientId filter and no ordering, and the first row
		// returned wins if several match.
		List<JdoneOauthClient> clientList = baseDao.selectAll(param, null);

		if (clientList.size() > 0) {
			return clientList.get(0);
		}
		return null;
	}

	@Override
	public void updateClientResScopeAuth(List<String> clientList) {
		// An empty list returns at once, with no updates.
		if (clientList.size() < 1) {
			return;
		}

		for (String clientId : clientList) {
			JdoneOauthClient client = findByClientId(clientId);
			// Unknown identifiers are skipped, so one missing client does not stop the rest of the
			// batch.
			if (client == null) {
				continue;
			}
			List<JdoneOauthResourceAssign> assignList = assignService.findByClientId(clientId);
			List<String> resourceIdsList = new ArrayList<String>();
			List<String> scopesList = new ArrayList<String>();
			List<String> authoritesList = new ArrayList<String>();

			// A client with no assignments has all three derived fields cleared and its modified
			// time stamped.
			if (assignList.size() < 1) {
				client.setResourceIds("");
				client.setAuthorities("");
				client.setScope("");
				client.setTjxgsj(new Date());
				update(client);
				continue;
			}

			for (JdoneOauthResourceAssign assign : assignList) {
				String resId = assign.getResId();
				JdoneOauthResource resource = resourceService.findById(resId);
				String resMark = assign.getResMark();
				String appMark = resource.getAppMark();

				// Scopes are keyed by the assignment's resource mark. The first assignment with a
				// given mark produces the authority, and later ones with the same mark are
				// skipped. Example: marks a.b, a.b, a.c give scope a.b,a.c and two authorities.
				// Resource ids collect each distinct app mark.
				if (!scopesList.contains(resMark)) {
					scopesList.add(resMark);
					if(!resourceIdsList.contains(appMark)){
						resourceIdsList.add(appMark);
					}
				} else {
					continue;
				}

				// 设置app的权限
				JdoneClientOauthResource clientOauthResource = new JdoneClientOauthResource();
				// Each authority describes one resource by its mark, type and URI, and its scope
				// is left null.
				clientOauthResource.setScope(null);
				clientOauthResource.setId(resource.getMark());
				clientOauthResource.setType(resource.getResType());
				clientOauthResource.setUri(resource.getResUri());
				JdoneClientOauthResourceAdditionalInfo additionalInfo = new JdoneClientOauthResourceAdditionalInfo();

				// Attach props on the assignment are optional JSON, and when they are empty the
				// additional props stay null.
				Map<String, Object> attachPropsMap = null;
				try {
					String attachProps = assign.getAttachProps();
					if (StringUtils.isNotEmpty(attachProps)) {
						attachPropsMap = JsonUtil.jsonStringToMap(attachProps);
					}
					additionalInfo.setAdditionalProps(attachPropsMap);
					// The resource's integer flag becomes true only when it equals 1.
					additionalInfo.setIsNeedUserInfo(resource.getIsNeedUserInfo() == 1);
					additionalInfo.setAppMark(resource.getAppMark());
					additionalInfo.setSqlx(assign.getSqlx());
					// Validity end and start times are stored as epoch milliseconds, and only when
					// present.
					Date sqsxJzsj = assign.getSqsxJzsj();
					if(sqsxJzsj != null){
						additionalInfo.setSqsxJzsj(sqsxJzsj.getTime());						
					}
					Date sqsxKssj = assign.getSqsxKssj();
					if (sqsxKssj != null) {
						additionalInfo.setSqsxKssj(sqsxKssj.getTime());
					}
					clientOauthResource.setAdditionalInfo(additionalInfo);
					// The resource is serialized to JSON and passed through StringUtils.encode216.
					// It is then prefixed with its mark and a colon, giving an entry of the form
					// mark:encoded.
					String comresJson = JsonUtil.getJsonString(clientOauthResource);
					comresJson = StringUtils.encode216(comresJson);
					authoritesList.add(resMark + ":" + comresJson);
				} catch (Exception e) {
					// Any parse or serialization failure is rethrown unchecked, which ends the
					// loop before the remaining clients are processed.
					throw new RuntimeException(e);
				}
			}
			// join drops empty values, so an empty mark or app mark adds nothing to the stored
			// strings.
			String resourceIds = join(",", resourceIdsList);
			String scopes = join(",", scopesList);
			String authorities = join(",", authoritesList);
			client.setResourceIds(resourceIds);
			client.setAuthorities(authorities);
			client.setScope(scopes);
			client.setTjxgsj(new Date());
			update(client);
		}
	}

	@Override
	public void updateClientResScopeAuth(String resId) {
		// Collects each distinct client holding an assignment to the resource, then rebuilds them.
		// An empty resource id finds no assignments, so nothing changes.
		List<JdoneOauthResourceAssign> assignList = assignService.findByResId(resId);
		List<String> clientList = new ArrayList<String>();
		for (JdoneOauthResourceAssign assign : assignList) {
			String clientId = assign.getClientId();
			if (!clientList.contains(clientId)) {
				clientList.add(clientId);
			}
		}
		updateClientResScopeAuth(clientList);
	}

	@Override
	public void deleteClient(String id) {
		// Deletion is soft: the row gets isdel 1 and a new modified time. Its assignment rows are
		// then removed by the client's primary key.
		if (StringUtils.isEmpty(id)) {
			return;
		}
		JdoneOauthClient client = findById(id);
		client.setIsdel(1);
		client.setTjxgsj(new Date());
		update(client);

		assignService.deleteByClientPkey(client.getId());
	}

	@Override
	public void updateClient(JdoneOauthClient client, SessionUser sessionUser) {
		// After the client row is saved, its assignments, found by client primary key, receive the
		// client identifier and the session user's id card as modifier.
		update(client);
		assignService.updateAssginClientIdByClientPkey(client.getId(), client.getClientId(), sessionUser.getIdCard());
	}

	/**
	 * Appends each non-empty value followed by the delimiter, then trims one trailing comma.
	 * Example: [a, "", b] with "," gives a,b.
	 */
	public String join(String delimiter, List<String> list) {
		StringBuffer stringBuffer = new StringBuffer();
		for (String str : list) {
			if (StringUtils.isEmpty(str))
				continue;
			stringBuffer.append(str + delimiter);
		}

		String resultStr = stringBuffer.toString();
		if (resultStr.endsWith(",")) {
			resultStr = resultStr.substring(0, resultStr.length() - 1);
		}
		return resultStr;
	}

}
