/*
 * Turns an API-call event into a stored log. The event's first argument is copied property by
 * property into a JdoneLogApiRecord, and logTranslate fills caller fields from the header object
 * inside the record's JSON request parameters. The result goes to LogProcessCenter.collect.
 * Exceptions are printed rather than rethrown, so done never throws.
 */
package com.sydanex.jdone.modules.log.core.handle;

import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.log.LogProcessCenter;
import com.sydanex.framework.log.entity.FrameworkApiCallLog;
import com.sydanex.framework.spring.event.EventHandle;
import com.sydanex.framework.spring.event.EventHandleMark;
import com.sydanex.framework.spring.event.FrameworkEvent;
import com.sydanex.jdone.modules.log.entity.JdoneLogApiRecord;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * @description 统一事件处理类，处理日志相关事件
 */
@Component
@EventHandleMark(events = "EVENT_API_CALL_LOG_COLLECT")
public class ApiLogCollectEventHandle implements EventHandle {

	/**
	 * 事件处理方法，统一处理
	 * 
	 * @see com.sydanex.framework.spring.event.EventHandle#done(com.sydanex.framework.spring.event.FrameworkEvent)
	 */
	@Override
	public void done(FrameworkEvent event) {
		try {
			// A first argument of another type throws ClassCastException, which is caught below,
			// and nothing is collected.
			FrameworkApiCallLog apiRecord = (FrameworkApiCallLog) event.getTranArgs()[0];
			JdoneLogApiRecord jdoneLogApiRecord = new JdoneLogApiRecord();
			PropertyUtil.copyObjectPropsValue(apiRecord, jdoneLogApiRecord);
			// 从请求头中补充调用方信息
			this.logTranslate(jdoneLogApiRecord);
			LogProcessCenter.collect(jdoneLogApiRecord);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解析请求参数中的header，补充应用与用户的调用信息
	 * 
	 * @param apiRecord
	 */
	public void logTranslate(JdoneLogApiRecord apiRecord) {
		try {
			String reqParam = apiRecord.getReqParam();
			Map<String, Object> reqParamMap = JsonUtil.jsonStringToMap(reqParam);
			// If reqParam is not JSON or has no header object, the exception is caught and the
			// record keeps the values copied from the source log.
			Map<String, Object> header = (Map<String, Object>) reqParamMap.get("header");

			Object appId = header.get("appid");
			Object appOrgCode = header.get("apporgcode");
			Object appReqClientIp = header.get("appreqclientip");

			Object userSfzh = header.get("usersfzh");
			Object userOrgCode = header.get("userorgcode");
			Object userReqClientIp = header.get("userreqclientip");

			// Only keys present with a non-null value overwrite fields, and header keys match
			// exactly as written in lower case, e.g. "appid" but not "appId".
			if (appId != null) {
				apiRecord.setReqAppClientId(appId.toString());
			}
			if (appOrgCode != null) {
				apiRecord.setReqDwxtbs(appOrgCode.toString());

			}
			if (appReqClientIp != null) {
				apiRecord.setReqIp(appReqClientIp.toString());
			}
			if (userReqClientIp != null) {
				apiRecord.setReqTerminalId(userReqClientIp.toString());
			}

			if (userSfzh != null) {
				apiRecord.setReqDxbs(userSfzh.toString());
			}
			if (userOrgCode != null) {
				apiRecord.setReqDwbs(userOrgCode.toString());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
