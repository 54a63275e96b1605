/*
 * Implements the user service on top of BaseService, passing most lookups, paged queries and batch
 * writes straight to the mapper held in baseDao. The methods that add logic deal with passwords
 * and sync. A stored password is the MD5 of the plain text, upper-cased, and a reset uses the last
 * six characters of the ID card. updateSyncJzUserData turns a list of maps into users, then saves,
 * updates or deletes each one and fires an asynchronous event named for that action. The
 * organisation name and sys code come from the injected org service, looked up by org code.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.core.utils.EncryptUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.framework.spring.event.EventTrigger;
import com.sydanex.jdone.modules.sys.dao.JdoneSysUserMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class JdoneSysUserServiceImp extends
		BaseService<JdoneSysUserMapper, JdoneSysUser> implements
		JdoneSysUserService {
	/**
	 * Used only by updateSyncJzUserData, to fill in the organisation name and sys code from an org
	 * code.
	 */
	@Autowired
	private JdoneSysOrgService jdoneSysOrgService;

	@Override
	public JdoneSysUser findByLoginId(String loginId) {
		List<JdoneSysUser> userList = baseDao.findByLoginId(loginId);
		// Several rows may share a login id, and the first row the mapper returns wins; a null or
		// empty list gives null.
		if (userList != null && userList.size() != 0)
			return userList.get(0);

		return null;
	}

	@Override
	public List<Map<String, Object>> findByParam(JdoneSysUser user) {
		return baseDao.findByParam(user);
	}

	@Override
	public void deleteByParam(JdoneSysUser user) {
		baseDao.deleteByParam(user);
	}

	@Override
	public int resetPsw(String id) {
		// 取出身份证后6位重置密码
		JdoneSysUser originalUser = this.findById(id);
		// Takes the last six characters of the ID card, so a card ending in 123456 gives 123456. A
		// card shorter than six characters makes substring throw, and a null user or ID card
		// throws NullPointerException.
		String cardSub = originalUser.getIdCard().substring(
				originalUser.getIdCard().length() - 6);
		// Stores the MD5 of those six characters, upper-cased, which is the same form that
		// saveUserInfo and updateUserInfo produce.
		originalUser.setLoginPsd(EncryptUtil.md5(cardSub).toUpperCase());
		return this.update(originalUser);
	}

	@Override
	public JdoneSysUser findByLoginNameAndPas(String login_id, String login_pad) {

		return baseDao.findByLoginNameAndPas(login_id, login_pad);
	}

	@Override
	public List<JdoneSysUser> selectRoleFindUser(String roleId) {

		return baseDao.selectRoleFindUser(roleId);
	}

	@Override
	public int updateUserInfo(JdoneSysUser sysuser) {
		JdoneSysUser originalUser = this.findById(sysuser.getId());
		// A password equal to the stored value counts as unchanged and is kept as is. Any other
		// value is treated as new plain text and hashed, so a form that posts back the stored hash
		// does not get it hashed twice.
		if (!originalUser.getLoginPsd().equals(sysuser.getLoginPsd())) {
			sysuser.setLoginPsd(EncryptUtil.md5(sysuser.getLoginPsd())
					.toUpperCase());

		}
		// Passes the whole sysuser to the inherited update, not only the password.
		return update(sysuser);
	}

	@Override
	public int saveUserInfo(JdoneSysUser sysuser) {
		// Hashes the plain password, then assigns a new id from getGuid32, which replaces any id
		// the caller set.
		sysuser.setLoginPsd(EncryptUtil.md5(sysuser.getLoginPsd()).toUpperCase());
		sysuser.setId(StringUtils.getGuid32());
		return save(sysuser);
	}

	@Override
	public int insertByBatch(List<JdoneSysUser> sysUsers) {

		return baseDao.insertByBatch(sysUsers);
	}

	@Override
	public JdoneSysUser findSysUserByIdCard(String id_Card) {

		return baseDao.findSysUserByIdCard(id_Card);
	}

	@Override
	public int updateDefUserRoleId(JdoneSysUser sysuser) {
		return baseDao.updateDefUserRoleId(sysuser);
	}

	@Override
	public int updateCurUserRoleId(JdoneSysUser sysuser) {
		return baseDao.updateCurUserRoleId(sysuser);
	}

	@Override
	public List<JdoneSysUser> findApprovalUsers(String[] roleIds,
			String sysCode) {
		return baseDao.findApprovalUsers(roleIds, sysCode);
	}

	@Override
	public List<JdoneSysUser> findUsersByRegAndRole(String[] roleCodes,
			String sysCode) {
		return baseDao.selectUsersByRegAndRole(roleCodes, sysCode);
	}

	@Override
	public List<JdoneSysUser> findUsersByIdCards(String[] idCards) {
		// With no ID cards it returns an empty list without querying, so the mapper never receives
		// an empty array.
		if (idCards == null || idCards.length == 0)
			return new ArrayList<JdoneSysUser>(0);
		return baseDao.selectUsersByIdCards(idCards);
	}

	@Override
	public List<JdoneSysUser> findUsersByOrgCode(String orgCode,
			String sysCode) {
		// The query is skipped only when both codes are empty; if either one is set, the mapper
		// runs even though the other may be empty.
		if (StringUtils.isEmpty(sysCode)
				&& StringUtils.isEmpty(orgCode)) {
			return new ArrayList<>(0);
		}

		return baseDao.selectUsersByOrgCode(orgCode, sysCode);
	}

	@Override
	public PageDataResultSet<Map<String, Object>> getPageDataByCodePrefix(
			int page, int rows, String userName, String codePrefix, String orderBy) {
		// Only this combination returns null without a query: page and rows both -1 with no name
		// and no prefix. For example, page -1, rows 20 and no filters still runs the query.
		if (page == -1 && rows == -1 && StringUtils.isEmpty(userName)
				&& StringUtils.isEmpty(codePrefix)) {
			return null;
		}

		MybatisPageDataResultSet<Map<String, Object>> mybatisPageData = this.baseDao
				.selectByCodePrefix(page, rows, userName, codePrefix, orderBy);
		// A null result from the mapper is passed on as null, not as an empty page.
		if (mybatisPageData == null)
			return null;

		return mybatisPageData.convert2PageDataResultSet();
	}

	@Override
	public PageDataResultSet<JdoneSysUser> getPerSysUserByParam(int page,
			int rows, Map<String, Object> paramObject, String orderBy) {
		// Each put writes a key back with its own value, so the only change to the map is a null
		// entry added for a missing key.
		paramObject.put("qxbs", paramObject.get("qxbs"));
		paramObject.put("currentOrgSysCode",
				paramObject.get("currentOrgSysCode"));
		paramObject.put("currentIdCard", paramObject.get("currentIdCard"));
		MybatisPageDataResultSet<JdoneSysUser> mybatisPageData = baseDao
				.selectPerSysUserByParam(page, rows, paramObject, orderBy);
		if (mybatisPageData == null)
			return null;
		return mybatisPageData.convert2PageDataResultSet();
	}

	@Override
	public void updateSyncJzUserData(List<Map<String, Object>> userSynlist) {

		// Each map is one user record. cz picks the action: 1 saves, 2 updates and 3 deletes. Any
		// other value builds the user and does the lookups but writes nothing.
		for (int i = 0; i < userSynlist.size(); i++) {

			JdoneSysUser user = new JdoneSysUser();
			user.setId((String) userSynlist.get(i).get("userId"));
			// Entries without a userId are skipped before any lookup.
			if (StringUtils.isEmpty(user.getId())) {
				continue;
			}

			String cz = (String) userSynlist.get(i).get("cz");
			String sfzh = (String) userSynlist.get(i).get("sfzh");
			String jh = (String) userSynlist.get(i).get("jh");
			user.setName((String) userSynlist.get(i).get("xm"));
			// When jh is empty, the login id comes from getQpByXm applied to the name.
			if (StringUtils.isEmpty(jh)) {
				jh = getQpByXm(user.getName());
			}
			user.setLoginId(jh);
			// The password source is the last six characters of sfzh, or "1" when sfzh is empty.
			// For example, sfzh ending in 654321 stores md5("654321") upper-cased.
			String loginPsdOri = StringUtils.isEmpty(sfzh) ? "1"
					: sfzh.substring(sfzh.length() - 6);
			user.setLoginPsd(EncryptUtil.md5(loginPsdOri).toUpperCase());
			// Whether the user exists is decided by ID card, not by userId, and the record found
			// here supplies the id for update and delete.
			JdoneSysUser newUser = this.findSysUserByIdCard(sfzh);
			// Reconciles cz with what exists: an update for an unknown ID card becomes a save, and
			// a save for a known one becomes an update. Order matters here, because after the
			// first rewrite newUser is null, so the second check cannot turn it back.
			if ("2".equals(cz) && newUser == null) {
				cz = "1";
			}
			if ("1".equals(cz) && newUser != null) {
				cz = "2";
			}

			String xb = (String) userSynlist.get(i).get("xb");
			// "男" sets sex to 1 and "女" sets it to 2; any other xb value leaves sex unset.
			if ("男".equals(xb)) {
				user.setSex("1");
			} else if ("女".equals(xb)) {
				user.setSex("2");
			}
			user.setIdCard(sfzh);
			user.setCsrq(DateUtil.parseDate((String) userSynlist.get(i).get(
					"csrq")));
			user.setEmail((String) userSynlist.get(i).get("yx"));
			user.setPhone((String) userSynlist.get(i).get("sjhm"));
			user.setUserType((String) userSynlist.get(i).get("rylb"));
			user.setOfficeTel((String) userSynlist.get(i).get("bgdh"));
			user.setCreateTime(DateUtil.parseDate((String) userSynlist.get(i)
					.get("cjsj")));
			user.setCreateUserId((String) userSynlist.get(i).get("cjry"));
			user.setUpdateTime(DateUtil.parseDate((String) userSynlist.get(i)
					.get("xgsj")));
			user.setUpdateUserId((String) userSynlist.get(i).get("xgry"));
			user.setOrgCode((String) userSynlist.get(i).get("dm"));

			JdoneSysOrg org = jdoneSysOrgService.findByCode(user.getOrgCode());
			// When no org matches, or the org has null fields, the name and sys code are set to
			// empty strings rather than left null.
			if (org != null) {
				user.setOrgName(org.getName() == null ? "" : org.getName());
				user.setOrgSysCode(org.getSysCode() == null ? "" : org
						.getSysCode());
			} else {
				user.setOrgName("");
				user.setOrgSysCode("");
			}

			if ("1".equals(cz)) {
				// A save keeps the incoming userId as the new record's id. The event fires only
				// after the write, runs asynchronously and carries the user as its only argument.
				this.save(user);
				EventTrigger.triggerEventAsync(this, "USER_MODIFY_ADD",
						new Object[] { user });
			} else if ("2".equals(cz)) {
				// An update targets the existing record found by ID card, which overrides the
				// incoming userId.
				user.setId(newUser.getId());
				this.update(user);
				EventTrigger.triggerEventAsync(this, "USER_MODIFY_UPDATE",
						new Object[] { user });
			} else if ("3".equals(cz)) {
				// A delete uses the ID-card match when there is one; otherwise it falls back to
				// the incoming userId.
				if (newUser != null)
					user.setId(newUser.getId());
				this.deleteById(user.getId());
				EventTrigger.triggerEventAsync(this, "USER_MODIFY_DELETE",
						new Object[] { user });
			}
		}
	}

	@Override
	public String getQpByXm(String name) {
		return baseDao.selectQpByXm(name);
	}

	@Override
	public JdoneSysUser findByLoginIdAndIdCard(String loginId, String idCard) {
		return baseDao.findByLoginIdAndIdCard(loginId, idCard);
	}

	@Override
	public PageDataResultSet<JdoneSysUser> getUsersByOrgSysCodeAndRolesPageData(
			int pageNo, int pageSize, String orgSysCode, String roleCodes,
			String queryCondition) {

		MybatisPageDataResultSet<JdoneSysUser> mybatisPageData = baseDao
				.selectUsersByOrgSysCodeAndRoles(pageNo, pageSize, orgSysCode,
						roleCodes, queryCondition);
		if (mybatisPageData == null)
			return null;

		return mybatisPageData.convert2PageDataResultSet();
	}

	@Override
	public PageDataResultSet<JdoneSysUser> getUserByParam(int page, int rows,
			Map<String, Object> param, String orderBy) {
		MybatisPageDataResultSet<JdoneSysUser> mybatisPageData = baseDao
				.getUserByParam(page, rows, param, orderBy);
		if (mybatisPageData == null) {
			return null;
		}
		return mybatisPageData.convert2PageDataResultSet();
	}

	@Override
	public int updateByPrimaryKeyForSync(JdoneSysUser sysuser) {
		return baseDao.updateByPrimaryKeyForSync(sysuser);
	}
}
