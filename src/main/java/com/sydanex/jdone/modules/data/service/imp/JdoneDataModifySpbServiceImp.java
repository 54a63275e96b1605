/*
 * Creates and settles data-modification requests. saveDataModifySpb turns the submitted name/value
 * lists into a parameter map, stores a request row with the applicant, the configuration for the
 * business type and before/after JSON snapshots, and fills the reminder message and command object
 * used to start its process. updateDataModifySpb records the approver's decision on that row and,
 * on approval, runs a DELETE or UPDATE on the configured table keyed by the marked field.
 */
package com.sydanex.jdone.modules.data.service.imp;

import com.sydanex.framework.core.shell.groovy.GroovyShellEngine;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.orm.mybatis.SqlMapper;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.data.dao.JdoneDataModifySpbMapper;
import com.sydanex.jdone.modules.data.entity.JdoneDataModifyConf;
import com.sydanex.jdone.modules.data.entity.JdoneDataModifySpb;
import com.sydanex.jdone.modules.data.service.JdoneDataModifyConfService;
import com.sydanex.jdone.modules.data.service.JdoneDataModifySpbService;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JdoneDataModifySpbServiceImp extends BaseService<JdoneDataModifySpbMapper, JdoneDataModifySpb> implements JdoneDataModifySpbService{

	@Autowired
	private JdoneDataModifyConfService jdoneDataModifyConfService;

	@Autowired
	private SqlSession sqlSession;

	@Override
	public void saveDataModifySpb(Map<String, Object> actParam, NodeProcessCmdObj cmdObj,JdoneRmdMsg rmdMsg) throws Exception {

		// Parsed first because the marked value, both snapshots and the sjbh/sjmc fallbacks all
		// read from this map.
		Map<String,Object> modifyParam=this.getModifyParam(actParam);

		JdoneDataModifySpb dataSpb=new JdoneDataModifySpb();
		dataSpb.setId(StringUtils.getGuid32());

		SessionUser sqr=cmdObj.getSessionUser();
		dataSpb.setSqrXm(sqr.getName());
		dataSpb.setSqrSfzh(sqr.getIdCard());
		dataSpb.setSqrDwmc(sqr.getCurrentOrgName());
		dataSpb.setSqrDwbh(sqr.getCurrentOrgCode());
		dataSpb.setSqrDwxtbh(sqr.getCurrentOrgSysCode());

		dataSpb.setBgyy((String) actParam.get("proOpinion"));
		dataSpb.setBgsqzt("01");

		String bizType=(String) actParam.get("bizType");

		// An unconfigured business type leaves dataConf null, so the save fails with a
		// NullPointerException before anything is stored.
		JdoneDataModifyConf dataConf=jdoneDataModifyConfService.findByBizType(bizType);
		dataSpb.setActKey(dataConf.getActKey());
		dataSpb.setModifyType(dataConf.getModifyType());
		dataSpb.setModifyBizType(dataConf.getModifyBizType());
		dataSpb.setModifyBizTable(dataConf.getModifyBizTable());

		String bizMakrkField=dataConf.getBizMarkField();
		dataSpb.setBizMarkField(bizMakrkField);
		if (StringUtils.isNotEmpty(bizMakrkField)) {
			dataSpb.setBizMarkValue((String) modifyParam.get(bizMakrkField));
		}else {
			dataSpb.setBizMarkValue("");
		}

		// Each snapshot holds only the listed names, e.g. "name,age" with name=A and age=3 gives
		// {"name":"A","age":"3"} in HashMap order.
		dataSpb.setModifyBefore(this.getParamStr(dataConf.getBvParamNames(), modifyParam));
		dataSpb.setModifyAfter(this.getParamStr(dataConf.getAvParamNames(), modifyParam));

		// Merges the split parameters into the caller's map in place, so the saved JSON, later
		// bound by the approval UPDATE, and the Groovy URL template can both refer to each
		// parameter by name.
		actParam.putAll(modifyParam);
		dataSpb.setParamMap(JsonUtil.getJsonString(actParam));

		this.save(dataSpb);

		if (StringUtils.isEmpty(rmdMsg.getMsgTitle())){
			rmdMsg.setMsgTitle(dataConf.getModifyBizTypeName());
		}
		rmdMsg.setMsgType("tysjbg");
		rmdMsg.setBizId(dataSpb.getId());
		if(StringUtils.isEmpty(rmdMsg.getSjbh())) {
			rmdMsg.setSjbh((String) modifyParam.get("sjbh"));
		}
		if(StringUtils.isEmpty(rmdMsg.getSjmc())) {
			rmdMsg.setSjmc((String) modifyParam.get("sjmc"));
		}
		// Prefixes the message's existing business type, e.g. "abc" becomes "tysjbg_abc", and
		// copies it to the command for the process start.
		rmdMsg.setBizType(new StringBuilder("tysjbg_" ).append(rmdMsg.getBizType()).toString());
		cmdObj.setBizType(rmdMsg.getBizType());
		// The controller uses this bizId to remove the row if the process start fails.
		cmdObj.setBizId(dataSpb.getId());
		cmdObj.setActKey(dataSpb.getActKey());

		String dealUrl=dataConf.getApproveUrl();
		if (StringUtils.isNotEmpty(dealUrl)){
			String bizPar=new StringBuilder(StringUtils.isEmpty(dataSpb.getBizMarkField()) ? "":dataSpb.getBizMarkField())
					.append("=").append(StringUtils.isEmpty(dataSpb.getBizMarkValue()) ? "":dataSpb.getBizMarkValue()).toString();

			// Without a query the URL gets "field=value" appended, e.g. "/form" with field id and
			// value 7 gives "/form?id=7"; with a query it is evaluated as a Groovy template
			// against the merged parameters.
			if (!dealUrl.contains("?")) {
				dealUrl=new StringBuilder(dealUrl).append("?" ).append(bizPar).toString();
			}else {
				dealUrl=GroovyShellEngine.getInstance().parseString(dealUrl, actParam);
			}
		}
		rmdMsg.setMsgDealUrl(dealUrl);
	
	}

	/**
	 * Serialises the named subset as JSON; a name that was not submitted maps to null, and blank
	 * names give an empty object.
	 */
	private String getParamStr(String bvParamNames, Map<String, Object> modifyParam) throws Exception {
		Map<String,Object> result = new HashMap<String, Object>(0);
		if (StringUtils.isNotEmpty(bvParamNames)) {
			String[] params =bvParamNames.split(",");
			for(int i = 0 ; i < params.length ; i ++){
				result.put(params[i], (String) modifyParam.get(params[i]));
			}
		}
		return JsonUtil.getJsonString(result);
	}

	/**
	 * Pairs names and values by position; the -1 limit keeps trailing empty values, so names "a,b"
	 * with values "1," give a=1 and b="". Fewer values than names throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Map<String, Object> getModifyParam(Map<String, Object> param) {

		Map<String,Object> result = new HashMap<String, Object>(0);
		String[] paramNames=((String) param.get("paramNames")).split(",");
		String[] paramValues=((String) param.get("paramValues")).split(",", -1);

		for(int i = 0 ; i < paramNames.length ; i ++){
			result.put(paramNames[i], paramValues[i]);
		}
		return result;
	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Does nothing when no row has the command's bizId; otherwise the approver, time and opinion
	 * are recorded for any result type, and an unrecognised type leaves the status as it was.
	 */
	@Override
	public void updateDataModifySpb(NodeProcessCmdObj cmdObj) throws Exception {

		JdoneDataModifySpb dataSpb=(JdoneDataModifySpb) this.findById(cmdObj.getBizId());
		if (dataSpb!=null){
			SessionUser sqr=cmdObj.getSessionUser();
			dataSpb.setSprXm(sqr.getName());
			dataSpb.setSprSfzh(sqr.getIdCard());
			dataSpb.setSprDwmc(sqr.getCurrentOrgName());
			dataSpb.setSprDwbh(sqr.getCurrentOrgCode());
			dataSpb.setSprDwxtbh(sqr.getCurrentOrgSysCode());
			dataSpb.setSpsj(new Date());
			dataSpb.setSpyj(cmdObj.getProOpinion());
			// Approval sets status and result to 02, disagree sets both to 03, and reject sets
			// only the status to 04.
			if ("approve".equals(cmdObj.getProResultType())){
				dataSpb.setBgsqzt("02");
				dataSpb.setSpjg("02");

				JdoneDataModifyConf dataConf=jdoneDataModifyConfService.findByBizType(dataSpb.getModifyBizType());

				SqlMapper sqlMapper=new SqlMapper(sqlSession);	
				if ("DELETE".equals(dataConf.getModifyType())) {
					String sqlStr=new StringBuilder("delete from ").append(dataConf.getModifyBizTable()).append(" where ")
							.append(dataConf.getBizMarkField()).append(" = '")
							.append(escapeSqlLiteral(dataSpb.getBizMarkValue())).append("'").toString();
					sqlMapper.delete(sqlStr);

				}else if ("UPDATE".equals(dataConf.getModifyType())) {
					// The SET clause is taken from the configuration as written, and its
					// parameters are bound from the JSON saved at creation.
					String sqlStr=new StringBuilder("update ").append(dataConf.getModifyBizTable()).append(" set ")
							.append(dataConf.getModifySqlPart()).append(" where ")
							.append(dataConf.getBizMarkField()).append(" = '")
							.append(escapeSqlLiteral(dataSpb.getBizMarkValue())).append("'").toString();

					sqlMapper.update(sqlStr, JsonUtil.jsonStringToMap(dataSpb.getParamMap()));
				}
			}else if ("disagree".equals(cmdObj.getProResultType())){
				dataSpb.setBgsqzt("03");
				dataSpb.setSpjg("03");
			}else if ("reject".equals(cmdObj.getProResultType())){
				dataSpb.setBgsqzt("04");
			}
			this.update(dataSpb);
		}
	}

	@Override
	public JdoneDataModifySpb getDspData(String modifyBizType, String bizMarkValue) {
		return this.baseDao.getDspData(modifyBizType,bizMarkValue);
	}

}
