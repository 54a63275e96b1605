package com.sydanex.jdone.modules.log.util;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.jdone.modules.log.entity.JdoneLogApiRecord;

import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * API调用记录推送：将调用记录以JSON数组POST到配置的汇集地址（log.api.record.push.url）
 */
public class LogApiRecordPushUtil {

	private static final Logger logger = LoggerFactory.getLogger(LogApiRecordPushUtil.class);

	/** 未推送（无数据或未配置推送地址） */
	private static final String CODE_NOT_PUSHED = "0";

	/** 推送失败（地址非法、网络异常等） */
	private static final String CODE_ERROR = "-1";

	private LogApiRecordPushUtil() {
	}

	/**
	 * 推送api调用记录
	 *
	 * @param logs 调用记录
	 * @return 汇集端的HTTP状态码；"0" 未推送；"-1" 推送异常
	 */
	public static String pushLog(List<JdoneLogApiRecord> logs) {
		String url = PropertiesManager.getProp("log.api.record.push.url", "");
		if (logs == null || logs.isEmpty() || StringUtils.isEmpty(url)) {
			return CODE_NOT_PUSHED;
		}
		PostMethod post = null;
		try {
			post = new PostMethod(url);
			HttpClient client = new HttpClient();
			client.getHttpConnectionManager().getParams().setConnectionTimeout(5000);
			client.getHttpConnectionManager().getParams().setSoTimeout(30000);
			post.setRequestEntity(new StringRequestEntity(JsonUtil.getJsonString(logs), "application/json", "UTF-8"));
			int status = client.executeMethod(post);
			if (status < 200 || status >= 300) {
				logger.error("API调用记录推送失败，地址：{}，状态码：{}", url, status);
			}
			return String.valueOf(status);
		} catch (Exception e) {
			logger.error("API调用记录推送异常，地址：" + url, e);
			return CODE_ERROR;
		} finally {
			if (post != null) {
				post.releaseConnection();
			}
		}
	}
}
