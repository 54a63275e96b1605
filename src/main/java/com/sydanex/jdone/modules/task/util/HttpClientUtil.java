/*
 * Performs one HTTP GET with commons-httpclient and returns the body decoded in the response's
 * declared charset, or null on an error status or exception. getMethod builds the request,
 * retrying URI parsing with UTF-8 escaping. It runs the request with a 5 s connect and 30 s read
 * timeout and releases the connection in finally. charset picks the decoder from the Content-Type
 * header.
 */
package com.sydanex.jdone.modules.task.util;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;

import java.nio.charset.Charset;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * 任务调度与任务执行端之间的HTTP调用工具
 */
public class HttpClientUtil {

	private static final Logger logger = LoggerFactory.getLogger(HttpClientUtil.class);

	private HttpClientUtil() {
	}

	/**
	 * 发送GET请求
	 *
	 * @param url 请求地址（查询参数已编码）
	 * @return 响应内容（2xx时）；请求失败或非2xx响应时返回null
	 */
	public static String getMethod(String url) {
		GetMethod get = null;
		try {
			try {
				get = new GetMethod(url);
			} catch (IllegalArgumentException e) {
				// 地址中含有未编码的字符时，按UTF-8编码后再请求
				get = new GetMethod();
				get.setURI(new URI(url, false, "UTF-8"));
			}
			HttpClient client = new HttpClient();
			client.getHttpConnectionManager().getParams().setConnectionTimeout(5000);
			client.getHttpConnectionManager().getParams().setSoTimeout(30000);
			int status = client.executeMethod(get);
			// Read before the status check, so error responses are consumed as well and their body
			// is then dropped.
			byte[] body = get.getResponseBody();
			if (status < 200 || status >= 300) {
				logger.error("HTTP请求失败，地址：" + url + "，状态码：" + status);
				return null;
			}
			return body == null ? "" : new String(body, charset(get.getResponseHeader("Content-Type")));
		} catch (Exception e) {
			logger.error("HTTP请求异常，地址：" + url, e);
			return null;
		} finally {
			if (get != null) {
				get.releaseConnection();
			}
		}
	}

	/**
	 * 响应的字符集：取Content-Type中的charset，未声明时为UTF-8
	 */
	private static Charset charset(Header contentType) {
		if (contentType != null) {
			String value = contentType.getValue();
			int i = value.toLowerCase().indexOf("charset=");
			if (i >= 0) {
				// For 'text/html; charset="GBK"; x=y', skipping the 8 characters of 'charset=' and
				// cutting at the first ';' leaves "GBK" with quotes, which trimming and quote
				// removal turn into GBK.
				String name = value.substring(i + 8).split(";")[0].trim().replace("\"", "");
				try {
					return Charset.forName(name);
				} catch (IllegalArgumentException e) {
					// 不支持的字符集，按UTF-8处理
				}
			}
		}
		return Charset.forName("UTF-8");
	}
}
