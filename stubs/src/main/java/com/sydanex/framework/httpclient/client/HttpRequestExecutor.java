// Stand-in for the maker's com.sydanex.framework.httpclient.client.HttpRequestExecutor (not available); written from this project's callers.
package com.sydanex.framework.httpclient.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * GET and POST requests on commons-httpclient 3.1. Parameters added with addRequestParameter are sent with the
 * next request made by the same thread and then cleared.
 */
public class HttpRequestExecutor {

	private static final int CONNECT_TIMEOUT_MS = 10000;
	private static final int READ_TIMEOUT_MS = 30000;

	private final HttpClient client;
	private final ThreadLocal<List<NameValuePair>> params = new ThreadLocal<List<NameValuePair>>();
	private boolean isSuccessForceStatusHttpScOk = true;

	public HttpRequestExecutor() {
		MultiThreadedHttpConnectionManager manager = new MultiThreadedHttpConnectionManager();
		manager.getParams().setConnectionTimeout(CONNECT_TIMEOUT_MS);
		manager.getParams().setSoTimeout(READ_TIMEOUT_MS);
		client = new HttpClient(manager);
	}

	/** When true (the default) a status other than 200 is an error; when false the body is returned anyway. */
	public void setIsSuccessForceStatusHttpScOk(boolean b) {
		this.isSuccessForceStatusHttpScOk = b;
	}

	public void addRequestParameter(String name, Object value) {
		if (name == null || value == null) {
			return;
		}
		List<NameValuePair> list = params.get();
		if (list == null) {
			list = new ArrayList<NameValuePair>();
			params.set(list);
		}
		list.add(new NameValuePair(name, String.valueOf(value)));
	}

	/** GET url with the pending parameters as query string; returns the response body. */
	public String doGetRetrunString(String url) throws IOException {
		List<NameValuePair> list = params.get();
		params.remove();
		GetMethod get = new GetMethod(url);
		try {
			if (list != null && !list.isEmpty()) {
				String query = get.getQueryString();
				get.setQueryString(list.toArray(new NameValuePair[0]));
				if (query != null && query.length() > 0) {
					get.setQueryString(query + "&" + get.getQueryString());
				}
			}
			return execute(get, url);
		} finally {
			get.releaseConnection();
		}
	}

	/** POST url with the pending parameters as a form body (kept out of the address); returns the response body. */
	public String doPostRetrunString(String url) throws IOException {
		List<NameValuePair> list = params.get();
		params.remove();
		PostMethod post = new PostMethod(url);
		try {
			post.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			if (list != null) {
				post.setRequestBody(list.toArray(new NameValuePair[0]));
			}
			return execute(post, url);
		} finally {
			post.releaseConnection();
		}
	}

	private String execute(HttpMethodBase method, String url) throws IOException {
		int status = client.executeMethod(method);
		if (isSuccessForceStatusHttpScOk && status != HttpStatus.SC_OK) {
			throw new IOException("HTTP " + status + " from " + url);
		}
		byte[] body = method.getResponseBody();
		return body == null ? null : new String(body, charset(method));
	}

	private static String charset(HttpMethodBase method) {
		Header type = method.getResponseHeader("Content-Type");
		if (type != null) {
			String value = type.getValue().toLowerCase();
			int at = value.indexOf("charset=");
			if (at >= 0) {
				return value.substring(at + 8).replace("\"", "").split(";")[0].trim();
			}
		}
		return "UTF-8";
	}
}
