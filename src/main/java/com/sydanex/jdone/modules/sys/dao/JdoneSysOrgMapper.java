/*
 * MyBatis mapper for organisation records. On top of the inherited IBaseDao methods it offers
 * lookups by org code, sys code, parent id and date window, a batch insert, updates of the sys
 * code and for sync, and several paged queries. The paged methods take pageNo and pageSize and
 * return a MybatisPageDataResultSet. The same-named selectByParamMap overload without paging
 * returns a plain List. Every argument marked with @Param reaches the SQL under that name.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface JdoneSysOrgMapper extends IBaseDao<JdoneSysOrg>, Serializable {

	void deleteByParam(JdoneSysOrg t);

	/**
	 * Rows come back as column-name maps rather than JdoneSysOrg entities.
	 */
	List<Map<String, Object>> findByParam(JdoneSysOrg t);

	/**
	 * 根据编码查询
	 *
	 * @param sysOrg
	 * @return
	 */
	List<JdoneSysOrg> selectByOrgCodeFlog(JdoneSysOrg sysOrg);

	List<JdoneSysOrg> selectFirstOrg();

	JdoneSysOrg findByCode(String pid);

	int updateSysCode(JdoneSysOrg jdoneSysOrg);

	List<JdoneSysOrg> selectByOrgCodeError(JdoneSysOrg sysOrg);

	List<JdoneSysOrg> getRegCodeList(Map<String, Object> params);

	/**
	 * Returns the count reported by MyBatis for the batch insert.
	 */
	int insertByBatch(List<JdoneSysOrg> datas);

	MybatisPageDataResultSet<JdoneSysOrg> selectByParamMap
			(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize,@Param("param") Map<String,Object> param, @Param("orderBy") String orderBy);


	/**
	 * Each page holds column-name maps, not entities. codePrefix and orderBy are bound by name
	 * next to the paging values.
	 */
	MybatisPageDataResultSet<Map<String,Object>> selectByCodePrefix
	(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize,
			 @Param("codePrefix") String codePrefix, @Param("orderBy") String orderBy);

	MybatisPageDataResultSet<Map<String,Object>> selectByCodePrefixAndOrgName
			(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize,
			 @Param("codePrefix") String codePrefix, @Param("orgName") String orgName, @Param("orderBy") String orderBy);

	/**
	 * Unpaged counterpart of the paged selectByParamMap. Both expose the filter map as param, so
	 * the SQL reads entries as param.key.
	 */
	List<JdoneSysOrg> selectByParamMap(@Param("param") Map<String,Object> param,
									 @Param("orderBy") String orderBy);

	List<JdoneSysOrg> selectProcessNextOrgList(Map<String, Object> param);

	JdoneSysOrg findBySysCode(String sysCode);

	/**
	 * Takes a start and end Date plus a sys code, each bound by name. The next method uses the
	 * same window with an org code.
	 */
	List<JdoneSysOrg> selectOrgByDateAndSysCode(@Param("startTime") Date startTime,
			@Param("endTime") Date endTime,
			@Param("sysCode") String sysCode);

	List<JdoneSysOrg> selectOrgByDateAndCode(@Param("startTime") Date startTime,
			@Param("endTime") Date endTime,
			@Param("orgCode") String orgCode);
	List<JdoneSysOrg> selectChildOrgListByCode(@Param("orgCode") String orgCode);


	MybatisPageDataResultSet<JdoneSysOrg> selectPerSysOrgByParam
	(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize,
			@Param("param") Map<String,Object> param, @Param("orderBy") String orderBy);

	List<JdoneSysOrg> findGatOrgList();

	List<JdoneSysOrg> findChildOrgListByPid(@Param("pid") String pid);

	/**
	 * flag, sysCodePrefix and queryCondition are each bound by name next to pageNo and pageSize.
	 */
	MybatisPageDataResultSet<JdoneSysOrg> selectActNodeProOrgPageData
			(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize, @Param("flag") String flag
					, @Param("sysCodePrefix") String sysCodePrefix, @Param("queryCondition") String queryCondition);

	/**
	 * A separate update statement from the inherited ones; it returns the affected row count.
	 */
	int updateByPrimaryKeyForSync(JdoneSysOrg org);
}
