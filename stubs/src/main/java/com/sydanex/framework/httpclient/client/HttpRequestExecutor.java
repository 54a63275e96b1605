// Stand-in for the maker's com.sydanex.framework.httpclient.client.HttpRequestExecutor (not available); written from this project's callers.
package com.sydanex.framework.httpclient.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * GET requests on commons-httpclient 3.1. Parameters added with addRequestParameter are sent with the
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
			int status = client.executeMethod(get);
			if (isSuccessForceStatusHttpScOk && status != HttpStatus.SC_OK) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			byte[] body = get.getResponseBody();
			return body == null ? null : new String(body, charset(get));
		} finally {
			get.releaseConnection();
		}
	}

	private static String charset(GetMethod get) {
		Header type = get.getResponseHeader("Content-Type");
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
