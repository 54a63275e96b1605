/*
 * Serves the upgrade record pages and their JSON endpoints. Both list views render the same
 * template with a mode value, getUpgradeRecordData answers paged queries through the injected
 * version service, and upgradeRecordForm loads one record for display. saveUpgradeRecord writes
 * nothing to the database: it builds an INSERT statement from a record and returns it as text with
 * a suggested file name, passing each value through escapeSql.
 */
package com.sydanex.jdone.modules.devops.app.version.web;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.jdone.modules.devops.app.version.entity.JdoneDevopsAppVersion;
import com.sydanex.jdone.modules.devops.app.version.service.JdoneDevopsAppVersionService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * <b>function:</b>在线升级记录
 */
@Controller
public class JdoneDevopsAppVersionController {
	
	@Autowired
	private JdoneDevopsAppVersionService opsAppUpgradeRecordService;
	
	/**
	 * 在线升级所有日志
	 * @return
	 */
	@RequestMapping("/version")
	public ModelAndView upgradeRecordAllList(HttpServletRequest request) {
		ModelAndView mv = new ModelAndView("jdone/devops/app/version/history/upgradeRecordList");
		// Here mode comes from the conf.env.type property, whereas the appMark view takes it from
		// the request's mode parameter.
		String envType = PropertiesManager.getProp("conf.env.type");
		mv.addObject("mode", envType);
		return mv;
	}
	
	/**
	 * 在线升级日志
	 * @return
	 */
	@RequestMapping("/version/{appMark}")
	public ModelAndView upgradeRecordList(@PathVariable(value="appMark") String appMark, HttpServletRequest request) {
		ModelAndView mv = new ModelAndView("jdone/devops/app/version/history/upgradeRecordList");
		mv.addObject("appMark", appMark);
		mv.addObject("mode", request.getParameter("mode"));
		return mv;
	}
	
	/**
	 * 分页查询
	 */
	@RequestMapping("/version/getUpgradeRecordData")
	@ResponseBody
	public Map<String, Object> getUpgradeRecordData(HttpServletRequest request, JdoneDevopsAppVersion opsAppUpgradeRecord, int page, int rows, @RequestParam(required=false) String onlineStartTime, @RequestParam(required=false) String onlineEndTime) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		// The bound entity is round-tripped through JSON to turn its properties into the filter
		// map for the paged query.
		Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(opsAppUpgradeRecord));
		// Padding the day-only dates with start and end times makes the range cover both whole
		// days; for example, end date D becomes D, two spaces, then 23:59:59.
		if(StringUtils.isNotEmpty(onlineStartTime)) {
			onlineStartTime += "  00:00:00";
		}
		if(StringUtils.isNotEmpty(onlineEndTime)) {
			onlineEndTime += "  23:59:59";
		}
		param.put("onlineStartTime", DateUtil.parseDateTime(onlineStartTime));
		param.put("onlineEndTime", DateUtil.parseDateTime(onlineEndTime));
		// Results are ordered newest online_time first and returned under the rows and total keys.
		PageDataResultSet<JdoneDevopsAppVersion> list = opsAppUpgradeRecordService.getEntityPageData(page, rows, param, "online_time DESC");
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}
	
	/**
	 * 返回编辑页面
	 */
	@RequestMapping("/version/upgradeRecordForm")
	public String upgradeRecordForm(JdoneDevopsAppVersion opsAppUpgradeRecord, Model model) {
		// With an id, the record is reloaded from the service, replacing the bound fields; without
		// one, the bound object is shown as a blank form.
		if(StringUtils.isNotEmpty(opsAppUpgradeRecord.getId())) {
			opsAppUpgradeRecord = (JdoneDevopsAppVersion) opsAppUpgradeRecordService.findById(opsAppUpgradeRecord.getId());
			String packageDesc = opsAppUpgradeRecord.getPackageDesc();
			if(StringUtils.isNotEmpty(packageDesc)) {
				// Only CRLF breaks become <br>; bare LF breaks are left as they are.
				packageDesc = packageDesc.replaceAll("\r\n", "<br>");
			}
			model.addAttribute("packageDesc", packageDesc);
		}
		model.addAttribute("opsAppUpgradeRecord", opsAppUpgradeRecord);
		return "jdone/devops/app/version/history/upgradeRecordForm";
	}
	
	/**
	 * 返回新增页面
	 */
	@RequestMapping("/version/addUpgradeRecordForm")
	public String addUpgradeRecordForm(Model model) {
		return "jdone/devops/app/version/history/addUpgradeRecordForm";
	}
	
	/**
	 * 生成sql语句
	 */
	@RequestMapping("/version/saveUpgradeRecord")
	@ResponseBody
	public Map<String, Object> saveUpgradeRecord(JdoneDevopsAppVersion opsAppUpgradeRecord) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		try {
			// An existing id loads the stored record, so the other submitted fields are not used;
			// if the lookup returns nothing, the getters below throw and success is false.
			if(StringUtils.isNotEmpty(opsAppUpgradeRecord.getId())) {
				opsAppUpgradeRecord = (JdoneDevopsAppVersion) opsAppUpgradeRecordService.findById(opsAppUpgradeRecord.getId());
			} else {
				opsAppUpgradeRecord.setId(StringUtils.getGuid32());
			}
			
			// publish_time receives this formatted generation time, while online_time is written
			// as now(), so it is set when the script runs.
			String onlineTime = DateUtil.getDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
			
			String instSql = "INSERT INTO Jdone_devops_app_version ("
					+ "\"id\", \"app_name\", \"app_mark\", \"app_version_no\", \"package_name\", \"publish_time\", "
					+ "\"online_time\", \"package_desc\", \"upgrade_type\", \"file_path_list\", \"del_file_path_list\", \"app_base_version_no\") "
					+ "VALUES ('"+ escapeSql(opsAppUpgradeRecord.getId()) +"', '"+ escapeSql(opsAppUpgradeRecord.getAppName()) +"', '"+
					escapeSql(opsAppUpgradeRecord.getAppMark()) +"', '"+ escapeSql(opsAppUpgradeRecord.getAppVersionNo()) +"', '"+ escapeSql(opsAppUpgradeRecord.getPackageName()) +"', '"+
					onlineTime  +"', now(), '"+ escapeSql(opsAppUpgradeRecord.getPackageDesc()) +"', '"+ escapeSql(opsAppUpgradeRecord.getUpgradeType()) +"', "
					+ "'"+ escapeSql(opsAppUpgradeRecord.getFilePathList()) +"', '"+ escapeSql(opsAppUpgradeRecord.getDelFilePathList()) +"', '"+ escapeSql(opsAppUpgradeRecord.getAppBaseVersionNo()) +"');";
			
			paramMap.put("success", true);
			paramMap.put("data", instSql);
			paramMap.put("uploadName", opsAppUpgradeRecord.getAppMark() + opsAppUpgradeRecord.getAppVersionNo() + "升级版本说明脚本"+ DateUtil.getDateFormat(new Date(), "yyyyMMddHHmmss"));
		} catch (Exception e) {
			e.getMessage();
			paramMap.put("success", false);
		}
		return paramMap;
	}
	
	/**
	 * 转义sql字符串字面量中的单引号
	 */
	static String escapeSql(Object value) {
		// Null becomes an empty string, so absent fields are inserted as '' rather than NULL;
		// single quotes are doubled, so it's is written as 'it''s'.
		return value == null ? "" : String.valueOf(value).replace("'", "''");
	}
}
