/*
 * Service for organization records. Most methods hand straight to the mapper (baseDao) for
 * lookups, paging and batch inserts. The rest derive a 12-character hierarchical sysCode for each
 * org, two characters per level, and store an org code to sysCode pair through the mapping
 * service. initSysCode walks orgs whose code starts with "33" through setNextOrgList,
 * setThirdOrgList and setFourthOrgList; initSysCodeNew numbers descendants of the findGatOrgList
 * roots through a shared prefix map. saveAndSysCode and updateSyncJzOrgData assign codes to orgs
 * as they are inserted or synced.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysOrgMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneOrgSysCodeMapping;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.service.JdoneOrgSysCodeMappingService;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.util.SysUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>Title: 机构管理</p>
 */
public class JdoneSysOrgServiceImp extends BaseService<JdoneSysOrgMapper, JdoneSysOrg> implements JdoneSysOrgService {
    private static final Logger logger = LoggerFactory.getLogger(JdoneSysOrgServiceImp.class);
    /**
     * Parameter key read through SysUtil.getParamValue; initSysCodeNew parses its value with
     * Boolean.valueOf.
     */
    private String VAR_ALLOW_UPDATE_ORG_TABLE = "ALLOW_UPDATE_ORG_TABLE";
    /**
     * Parameter key whose value is a comma-separated list of code prefixes; the recursive
     * initSysCode skips an org whose code starts with any of them, together with its whole
     * subtree.
     */
    private String VAR_FILTER_ORG_PREFIXS = "FILTER_ORG_PREFIXS";
    /**
     * Stores and looks up org code to sysCode pairs; shared by both sysCode builders and
     * saveAndSysCode.
     */
    @Autowired
    private JdoneOrgSysCodeMappingService sysCodeService;

    @Override
    public List<Map<String, Object>> findByParam(JdoneSysOrg org) {
        return this.baseDao.findByParam(org);
    }

    @Override
    public void deleteByParam(JdoneSysOrg org) {
        this.baseDao.deleteByParam(org);
    }

    @Override
    public void initSysCode() {
        // Only top-level orgs whose code starts with "33" are kept. Each gets its first six code
        // characters plus six zeros, e.g. 330100123456 gives 330100000000. Its descendants are
        // then appended depth-first by setNextOrgList. A code shorter than six characters makes
        // substring throw.
        List<JdoneSysOrg> orgList = this.baseDao.selectFirstOrg();
        List<JdoneSysOrg> orgNewList = new ArrayList<>();
        for (JdoneSysOrg org : orgList) {
            if (org.getCode().startsWith("33")) {
                org.setSysCode(org.getCode().substring(0, 6) + "000000");
                orgNewList.add(org);
                setNextOrgList(org, orgNewList);
            }
        }
        // An existing mapping overrides the computed sysCode, so codes assigned earlier stay
        // stable. Otherwise the computed pair is saved under a new 32-character guid, but only
        // when both code and sysCode are non-empty. In both cases the row is written with
        // updateSysCode.
        for (JdoneSysOrg org : orgNewList) {
            JdoneOrgSysCodeMapping sysCodeMap = this.sysCodeService.findByOrgCode(org.getCode());
            if (sysCodeMap != null) {
                org.setSysCode(sysCodeMap.getSysCode());
            } else {
                if (StringUtils.isNotEmpty(org.getCode()) && StringUtils.isNotEmpty(org.getSysCode())) {
                    JdoneOrgSysCodeMapping newSysCodeMap = new JdoneOrgSysCodeMapping();
                    newSysCodeMap.setId(StringUtils.getGuid32());
                    newSysCodeMap.setOrgCode(org.getCode());
                    newSysCodeMap.setSysCode(org.getSysCode());

                    this.sysCodeService.save(newSysCodeMap);
                }
            }
            this.baseDao.updateSysCode(org);
        }
    }

    /**
     * Each root from findGatOrgList keeps its own code as its sysCode, and the recursive
     * initSysCode numbers its descendants starting at level 2. orgMapper is shared by all roots,
     * so the counter for a prefix keeps running across roots whose sysCodes share that prefix.
     * Afterwards every result gets a new mapping row.
     */
    public void initSysCodeNew() {

        List<JdoneSysOrg> resultOrgList = new ArrayList<>(0);
        Map<String, List<JdoneSysOrg>> orgMapper = new HashMap<>(0);
        List<JdoneSysOrg> gatOrgList = this.baseDao.findGatOrgList();
        for (JdoneSysOrg gat : gatOrgList) {
            gat.setSysCode(gat.getCode());
            resultOrgList.add(gat);

            initSysCode(gat, 2, orgMapper, resultOrgList);

        }


        // The batch is flushed through saveBatch each time it reaches 500 entries and is then
        // cleared. Any remainder is saved after the loop, e.g. 1203 orgs are saved as 500, 500 and
        // 203.
        List<JdoneOrgSysCodeMapping> dataList = new ArrayList<JdoneOrgSysCodeMapping>(0);
        for (JdoneSysOrg resultOrg : resultOrgList) {

            JdoneOrgSysCodeMapping newSysCodeMap = new JdoneOrgSysCodeMapping();
            newSysCodeMap.setId(StringUtils.getGuid32());
            newSysCodeMap.setOrgCode(resultOrg.getCode());
            newSysCodeMap.setSysCode(resultOrg.getSysCode());
            dataList.add(newSysCodeMap);

            if (dataList.size() == 500) {
                this.sysCodeService.saveBatch(dataList);
                dataList.clear();
            }
        }

        if (dataList.size() != 0) {
            this.sysCodeService.saveBatch(dataList);
            dataList.clear();
        }

        // Starts false and stays false when the parameter is unset or empty; Boolean.valueOf
        // yields true only for "true" in any letter case.
        Boolean allowUpdateOrgTable = false;
        String allowUpdateOrgTableStr = SysUtil.getParamValue(this.VAR_ALLOW_UPDATE_ORG_TABLE);
        if (StringUtils.isNotEmpty(allowUpdateOrgTableStr)) {
            try {
                allowUpdateOrgTable = Boolean.valueOf(allowUpdateOrgTableStr);
            } catch (Exception e) {
            }
        }
        logger.info("allowUpdateOrgTable:{}", allowUpdateOrgTable);
        if (allowUpdateOrgTable) {
        }
        // Reports the number of processed orgs, roots included.
        System.out.println("处理单位总数:" + resultOrgList.size());
    }

    /**
     * The prefix for a child is the parent's sysCode cut to (level-1)*2 characters. The child's
     * position among entries already under that prefix in orgMapper supplies the next two digits,
     * and zeros pad the code to 12 characters. Children come from findChildOrgListByPid and
     * recurse one level deeper. The call returns at once if parentOrg's code matches a filter
     * prefix.
     */
    public void initSysCode(JdoneSysOrg parentOrg, int orgLevel, Map<String, List<JdoneSysOrg>> orgMapper, List<JdoneSysOrg> resultOrgList) {

        // The prefixes are read from the parameter again on each call, i.e. once per visited node;
        // an unset or empty value means nothing is filtered.
        String[] prefixes = new String[0];
        String filterOrgPrefixs = SysUtil.getParamValue(this.VAR_FILTER_ORG_PREFIXS);
        if (StringUtils.isNotEmpty(filterOrgPrefixs)) {
            prefixes = filterOrgPrefixs.split(",");
        }
        boolean isNeedFilter = false;
        for (String prefix : prefixes) {
            if (parentOrg.getCode().startsWith(prefix)) {
                isNeedFilter = true;
                break;
            }
        }
        if (isNeedFilter) {
            return;
        }
        logger.info("filterOrgPrefixs:{}", filterOrgPrefixs);
        List<JdoneSysOrg> currOrgLevelList = this.baseDao.findChildOrgListByPid(parentOrg.getId());
        String zeroSuffix = "000000000000";

        for (JdoneSysOrg childOrg : currOrgLevelList) {
            int dealLevel = orgLevel;
            // Default prefix: at level 2 with parent sysCode 330000000000 this is "33".
            String prevCodePrefix = parentOrg.getSysCode().substring(0, (dealLevel - 1) * 2);
            // At level 2, children matching a filter prefix are skipped. A child whose name ends
            // in none of the four suffixes is moved one level deeper, so its prefix takes four
            // characters of the parent sysCode instead of two; e.g. 330000000000 gives "3300".
            if (orgLevel == 2) {	//处理支队一级
                isNeedFilter = false;
                for (String prefix : prefixes) {
                    if (childOrg.getCode().startsWith(prefix)) {
                        isNeedFilter = true;
                        break;
                    }
                }
                if (isNeedFilter) {
                    continue;
                }
                if (childOrg.getName().endsWith("公安局") || childOrg.getName().endsWith("铁路公安处")
                        || childOrg.getName().endsWith("总队") || childOrg.getName().endsWith("交通管理局")) {
                } else {
                    dealLevel = dealLevel + 1;
                    prevCodePrefix = parentOrg.getSysCode().substring(0, (dealLevel - 1) * 2);
                }
            } else if (orgLevel == 5) {
                // At level 5, a child whose name ends in 派出所 moves back to level 4, so its prefix
                // takes six characters of the parent sysCode.
                if (childOrg.getName().endsWith("派出所")) {
                    dealLevel = dealLevel - 1;
                    prevCodePrefix = parentOrg.getSysCode().substring(0, (dealLevel - 1) * 2);
                }
            }

            // orgMapper groups the numbered children by prefix; the first child under a prefix
            // creates its list.
            List<JdoneSysOrg> prevLevelOrgList = orgMapper.get(prevCodePrefix);
            if (prevLevelOrgList == null) {
                prevLevelOrgList = new ArrayList<>(0);
                orgMapper.put(prevCodePrefix, prevLevelOrgList);
            }
            // Order is 1-based, and single digits get a leading zero. Worked example: prefix
            // "3301", third entry, dealLevel 3 gives "3301" + "03" + zeroSuffix.substring(6) =
            // 330103000000. Orders from 10 are appended as they are, so an order of 100 or more
            // adds a third digit.
            int order = prevLevelOrgList.size() + 1;
            childOrg.setSysCode(prevCodePrefix + (order > 9 ? order : "0" + order) + zeroSuffix.substring(dealLevel * 2));
            prevLevelOrgList.add(childOrg);

            // A child is added before its descendants, so resultOrgList is in depth-first
            // preorder. Recursion uses dealLevel+1, so a moved child's subtree continues from its
            // adjusted level.
            resultOrgList.add(childOrg);
            initSysCode(childOrg, dealLevel + 1, orgMapper, resultOrgList);
        }
    }

    /**
     * First recurses into orgs from selectByOrgCodeError that start with "33", giving them the
     * six-characters-plus-zeros form. Then it numbers orgs from selectByOrgCodeFlog as second
     * level: the parent's first six code characters, a two-digit index, then "0000". For example,
     * the second child of 330100... becomes 330100020000. Each of those is passed to
     * setThirdOrgList.
     */
    private void setNextOrgList(JdoneSysOrg org, List<JdoneSysOrg> orgNewList) {
        List<JdoneSysOrg> nextOrgList = this.baseDao.selectByOrgCodeFlog(org);
        List<JdoneSysOrg> nextErrorOrgList = this.baseDao.selectByOrgCodeError(org);
        if (nextErrorOrgList != null && nextErrorOrgList.size() > 0) {
            for (JdoneSysOrg errorOrg : nextErrorOrgList) {
                if (errorOrg.getCode().startsWith("33")) {
                    errorOrg.setSysCode(errorOrg.getCode().substring(0, 6) + "000000");
                    orgNewList.add(errorOrg);
                    setNextOrgList(errorOrg, orgNewList);
                }
            }

        }
        if (nextOrgList != null && nextOrgList.size() > 0) {
            int index = 1;
            for (JdoneSysOrg nextOrg : nextOrgList) {
                nextOrg.setSysCode(org.getCode().substring(0, 6) + String.format("%02d", index) + "0000");
                orgNewList.add(nextOrg);
                index++;
                setThirdOrgList(nextOrg, orgNewList);
            }
        }

    }

    /**
     * Third level: the first eight characters of nextOrg's code (not its assigned sysCode), a
     * per-parent index starting at 1, then "00"; e.g. the first child under code 33010203...
     * becomes 330102030100.
     */
    private void setThirdOrgList(JdoneSysOrg nextOrg, List<JdoneSysOrg> orgNewList) {
        List<JdoneSysOrg> thirdOrgList = this.baseDao.selectByOrgCodeFlog(nextOrg);
        if (thirdOrgList != null && thirdOrgList.size() > 0) {
            int index = 1;
            for (JdoneSysOrg thirdOrg : thirdOrgList) {
                thirdOrg.setSysCode(nextOrg.getCode().substring(0, 8) + String.format("%02d", index) + "00");
                orgNewList.add(thirdOrg);
                index++;
                setFourthOrgList(thirdOrg, orgNewList);
            }
        }

    }

    /**
     * Fourth and last level: the first ten code characters plus a two-digit index, with no further
     * recursion.
     */
    private void setFourthOrgList(JdoneSysOrg thirdOrg, List<JdoneSysOrg> orgNewList) {
        List<JdoneSysOrg> fourthOrgList = this.baseDao.selectByOrgCodeFlog(thirdOrg);
        if (fourthOrgList != null && fourthOrgList.size() > 0) {
            int index = 1;
            for (JdoneSysOrg fourthOrg : fourthOrgList) {
                fourthOrg.setSysCode(thirdOrg.getCode().substring(0, 10) + String.format("%02d", index));
                orgNewList.add(fourthOrg);
                index++;
            }
        }

    }

    @Override
    public JdoneSysOrg findByCode(String code) {
        return this.baseDao.findByCode(code);
    }

    /**
     * Reuses an existing mapping for the code when one exists. Otherwise it derives a sysCode from
     * the level of the parent's sysCode and records the new pair. The org is saved in every case,
     * and save's result is returned.
     */
    @Override
    public int saveAndSysCode(JdoneSysOrg sysorg) {
        JdoneOrgSysCodeMapping sysCodeMap = this.sysCodeService.findByOrgCode(sysorg.getCode());
        if (sysCodeMap != null) {
            sysorg.setSysCode(sysCodeMap.getSysCode());
        } else {

            // When no parent is found for pid, nothing is derived; a mapping is written only if
            // sysCode was already set on the incoming org.
            JdoneSysOrg pOrg = findById(sysorg.getPid());
            if (pOrg != null) {

                List<JdoneOrgSysCodeMapping> nextOrgList = new ArrayList<JdoneOrgSysCodeMapping>(0);
                // A code ending in six zeros is used as its own sysCode. Otherwise the trailing
                // zeros of the parent's sysCode pick the level. The checks run from the longest
                // suffix down, since "000000" also ends in "0000" and "00".
                if (sysorg.getCode().endsWith("000000")) {
                    sysorg.setSysCode(sysorg.getCode());
                } else if (pOrg.getSysCode().endsWith("000000")) {

                    // Takes the first mapping returned for the six-character prefix and "0000"
                    // suffix and adds one to its characters 7–8. E.g. 330100030000 gives num 3, so
                    // the new sysCode is 330100040000; with no match num stays 0 and the digits
                    // are "01".
                    nextOrgList = this.sysCodeService.findBySysCodeSuffix(sysorg.getCode().substring(0, 6), "0000");

                    int num = 0;
                    if (nextOrgList != null && nextOrgList.size() > 0) {
                        num = Integer.parseInt(nextOrgList.get(0).getSysCode().substring(6, 8));

                    }

                    sysorg.setSysCode(sysorg.getCode().substring(0, 6) + String.format("%02d", num + 1) + "0000");

                } else if (pOrg.getSysCode().endsWith("0000")) {

                    // Same at the third level: characters 9–10 of the first match are incremented
                    // and "00" is appended.
                    nextOrgList = this.sysCodeService.findBySysCodeSuffix(sysorg.getCode().substring(0, 8), "00");

                    int num = 0;
                    if (nextOrgList != null && nextOrgList.size() > 0) {
                        num = Integer.parseInt(nextOrgList.get(0).getSysCode().substring(8, 10));

                    }

                    sysorg.setSysCode(sysorg.getCode().substring(0, 8) + String.format("%02d", num + 1) + "00");

                } else if (pOrg.getSysCode().endsWith("00")) {

                    // Fourth level: the suffix is empty and the last two characters of the first
                    // match are incremented.
                    nextOrgList = this.sysCodeService.findBySysCodeSuffix(sysorg.getCode().substring(0, 10), "");

                    int num = 0;
                    if (nextOrgList != null && nextOrgList.size() > 0) {
                        num = Integer.parseInt(nextOrgList.get(0).getSysCode().substring(10));

                    }

                    sysorg.setSysCode(sysorg.getCode().substring(0, 10) + String.format("%02d", num + 1));
                }
            }

            if (StringUtils.isNotEmpty(sysorg.getCode()) && StringUtils.isNotEmpty(sysorg.getSysCode())) {
                JdoneOrgSysCodeMapping newSysCodeMap = new JdoneOrgSysCodeMapping();
                newSysCodeMap.setId(StringUtils.getGuid32());
                newSysCodeMap.setOrgCode(sysorg.getCode());
                newSysCodeMap.setSysCode(sysorg.getSysCode());

                this.sysCodeService.save(newSysCodeMap);
            }
        }
        return save(sysorg);
    }

    /**
     * 获取所属机构编号
     */
    @Override
    public List<JdoneSysOrg> getRegCodeList(Map<String, Object> paramObject) {
        return this.baseDao.getRegCodeList(paramObject);
    }

    /**
     * Mybatis 批量插入
     */
    @Override
    public int insertByBatch(List<JdoneSysOrg> sysorgs) {
        return this.baseDao.insertByBatch(sysorgs);
    }

    /**
     * A null from the mapper is returned as null; otherwise the MyBatis page is converted.
     */
    @Override
    public PageDataResultSet<JdoneSysOrg> getPageDataByMap(int page, int rows, Map<String, Object> paramObject, String orderBy) {
        MybatisPageDataResultSet<JdoneSysOrg> mybatisPageData = this.baseDao.selectByParamMap(page, rows, paramObject, orderBy);
        if (mybatisPageData == null) {
            return null;
        }
        return mybatisPageData.convert2PageDataResultSet();
    }

    @Override
    public List<JdoneSysOrg> findList(Map<String, Object> paramObject, String orderBy) {
        return this.baseDao.selectByParamMap(paramObject, orderBy);
    }

    /**
     * jzfl becomes a string array, or an empty string when it is empty. orgLevel is always split
     * on commas, so a null orgLevel throws NullPointerException.
     */
    @Override
    public List<JdoneSysOrg> getProcessNextOrgList(String sysCode, String jzfl, String orgRange, String orgLevel) {
        Map<String, Object> param = new HashMap<>(0);
        param.put("sysCode", sysCode);
        if (StringUtils.isNotEmpty(jzfl)) {
            param.put("jzfl", jzfl.split(","));
        } else {
            param.put("jzfl", "");
        }
        param.put("orgRange", orgRange);
        param.put("orgLevel", orgLevel.split(","));
        return this.baseDao.selectProcessNextOrgList(param);
    }

    @Override
    public JdoneSysOrg findBySysCode(String sysCode) {
        return this.baseDao.findBySysCode(sysCode);
    }

    @Override
    public List<JdoneSysOrg> findOrgByDateAndSysCode(Date startTime, Date endTime, String sysCode) {
        return this.baseDao.selectOrgByDateAndSysCode(startTime, endTime, sysCode);
    }

    @Override
    public List<JdoneSysOrg> findOrgByDateAndCode(Date startTime, Date endTime, String orgCode) {
        return this.baseDao.selectOrgByDateAndCode(startTime, endTime, orgCode);
    }

    @Override
    public List<JdoneSysOrg> getChildOrgListByCode(String orgCode) {
        return this.baseDao.selectChildOrgListByCode(orgCode);
    }

    /**
     * Returns null when the mapper returns null, as do the other paged queries below.
     */
    @Override
    public PageDataResultSet<Map<String, Object>> getPageDataByCodePrefix(int page, int rows, String codePrefix, String orderBy) {
        MybatisPageDataResultSet<Map<String, Object>> mybatisPageData = this.baseDao.selectByCodePrefix(page, rows, codePrefix, orderBy);
        if (mybatisPageData == null) {
            return null;
        }
        return mybatisPageData.convert2PageDataResultSet();
    }

    @Override
    public PageDataResultSet<Map<String, Object>> getPageDataByCodePrefixAndOrgName(int page, int rows, String codePrefix, String orgName, String orderBy) {
        MybatisPageDataResultSet<Map<String, Object>> mybatisPageData = this.baseDao.selectByCodePrefixAndOrgName(page, rows, codePrefix, orgName, orderBy);
        if (mybatisPageData == null) {
            return null;
        }
        return mybatisPageData.convert2PageDataResultSet();
    }

    @Override
    public PageDataResultSet<JdoneSysOrg> getPerSysOrgByParam(int page, int rows, Map<String, Object> paramObject,
                                                              String orderBy) {
        paramObject.put("qxbs", paramObject.get("qxbs"));
        paramObject.put("currentOrgSysCode", paramObject.get("currentOrgSysCode"));
        paramObject.put("currentIdCard", paramObject.get("currentIdCard"));
        MybatisPageDataResultSet<JdoneSysOrg> mybatisPageData = this.baseDao.selectPerSysOrgByParam(page, rows, paramObject, orderBy);
        if (mybatisPageData == null) {
            return null;
        }
        return mybatisPageData.convert2PageDataResultSet();
    }

    /**
     * Values that are Map instances count as absent and become "", null or the current date. The
     * id is JGBH with dashes removed, and entries without it are skipped. CZ selects the action:
     * "1" insert, "2" update, "3" delete.
     */
    @Override
    public void updateSyncJzOrgData(List<Map<String, Object>> departSynlist, String tblx) {
        for (Map<String, Object> depart : departSynlist) {
            JdoneSysOrg sysOrg = new JdoneSysOrg();
            String jgid = (depart.get("JGBH") instanceof Map) ? null : ((String) depart.get("JGBH")).replace("-", "");
            if (StringUtils.isEmpty(jgid)) {
                continue;
            }
            String cz = (depart.get("CZ") instanceof Map) ? "" : (String) depart.get("CZ");
            sysOrg.setId(jgid);
            JdoneSysOrg newOrg = findById(jgid);
            // CZ is reconciled with the database: an update for a missing id becomes an insert,
            // and an insert for an existing id becomes an update.
            if ("2".equals(cz) && newOrg == null) {
                cz = "1";
            }
            if ("1".equals(cz) && newOrg != null) {
                cz = "2";
            }
            if ("1".equals(cz)) {
                String orgCode = (depart.get("DM") instanceof Map) ? "" : (String) depart.get("DM");
                String orgName = (depart.get("MC") instanceof Map) ? "" : (String) depart.get("MC");
                // Level from DM: characters 3–4 "00" gives 10; else characters 5–6 "00" gives 20;
                // else a code ending "0000" whose name lacks 派出所 gives 30; else 40. E.g.
                // 330000000000 gives 10 and 330100000000 gives 20. DM needs at least six
                // characters.
                String tjdwbs = orgCode.substring(2, 4);
                String sjdwbs = orgCode.substring(4, 6);
                if ("00".equals(tjdwbs)) {
                    sysOrg.setLevel(10);
                } else if ("00".equals(sjdwbs)) {
                    sysOrg.setLevel(20);
                } else if (orgCode.endsWith("0000") && !orgName.contains("派出所")) {
                    sysOrg.setLevel(30);
                } else {
                    sysOrg.setLevel(40);
                }
            } else if ("2".equals(cz)) {
                // An update starts from the stored row, so fields not set below keep their stored
                // values; other actions use the fresh object with only the id set.
                sysOrg = newOrg;
            }
            sysOrg.setName((depart.get("MC") instanceof Map) ? "" : (String) depart.get("MC"));
            sysOrg.setCode((depart.get("DM") instanceof Map) ? "" : (String) depart.get("DM"));
            sysOrg.setSname((depart.get("JC") instanceof Map) ? "" : (String) depart.get("JC"));
            sysOrg.setPid((depart.get("SJBH") instanceof Map) ? "" : ((String) depart.get("SJBH")).replace("-", ""));
            sysOrg.setSfbadw(0);
            sysOrg.setJzfl((depart.get("SSJZ") instanceof Map) ? "" : (String) depart.get("SSJZ"));
            sysOrg.setCreateUserId((depart.get("CJRY") instanceof Map) ? "" : (String) depart.get("CJRY"));
            // Create time falls back to now when CJSJ is absent or parses to null; update time
            // falls back to create time in the same way.
            sysOrg.setCreateTime((depart.get("CJSJ") instanceof Map) ? new Date() : DateUtil.parseDate((String) depart.get("CJSJ")));
            sysOrg.setCreateTime(sysOrg.getCreateTime() == null ? new Date() : sysOrg.getCreateTime());
            sysOrg.setUpdateTime((depart.get("XGSJ") instanceof Map) ? sysOrg.getCreateTime() : DateUtil.parseDate((String) depart.get("XGSJ")));
            sysOrg.setUpdateUserId((depart.get("XGRY") instanceof Map) ? "" : (String) depart.get("XGRY"));
            sysOrg.setDwlxfs((depart.get("DH") instanceof Map) ? "" : (String) depart.get("DH"));
            sysOrg.setDwdz((depart.get("DZ") instanceof Map) ? "" : (String) depart.get("DZ"));
            
            sysOrg.setUpdateUserId(sysOrg.getUpdateUserId() == null ? "" : sysOrg.getUpdateUserId());
            sysOrg.setUpdateTime(sysOrg.getUpdateTime() == null ? sysOrg.getCreateTime() : sysOrg.getUpdateTime());

            // For an insert, tblx "tb" goes through saveAndSysCode so a sysCode mapping is also
            // written, "csh" saves without one, and any other tblx inserts nothing.
            if ("1".equals(cz)) {
                if ("tb".equals(tblx)) {
                    //同步
                    this.saveAndSysCode(sysOrg);
                } else if ("csh".equals(tblx)) {
                    //初始化
                    this.save(sysOrg);
                }
            } else if ("2".equals(cz)) {
                this.update(sysOrg);
            } else if ("3".equals(cz)) {
                this.deleteById(jgid);
            }
        }
    }

    /**
     * Null from the mapper is passed through as null; otherwise the page is converted.
     */
    @Override
    public PageDataResultSet<JdoneSysOrg> getActNodeProOrgPageData(int page, int rows, String flag,
                                                                   String sysCodePrefix, String queryWhere) {
        MybatisPageDataResultSet<JdoneSysOrg> mybatisPageData = this.baseDao.selectActNodeProOrgPageData(page, rows, flag, sysCodePrefix, queryWhere);
        if (mybatisPageData == null) {
            return null;
        }
        return mybatisPageData.convert2PageDataResultSet();
    }

    /**
     * Hands the org straight to the mapper's sync update and returns its row count.
     */
    @Override
    public int updateByPrimaryKeyForSync(JdoneSysOrg org) {
        return this.baseDao.updateByPrimaryKeyForSync(org);
    }
}
