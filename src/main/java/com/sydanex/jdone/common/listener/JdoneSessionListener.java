/*
 * Evicts a user's cache entry when an HTTP session ends, building the key from the user id of the
 * session's stored user.
 */
package com.sydanex.jdone.common.listener;

import com.sydanex.framework.core.cache.CacheUtil;
import com.sydanex.framework.web.obj.SessionUser;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class JdoneSessionListener implements HttpSessionListener {

	@Override
	public void sessionCreated(HttpSessionEvent se) {
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent se) {
		SessionUser sessionUser = (SessionUser) se.getSession().getAttribute("_const_session_user_");
		// Without a stored user there is no id to build the cache key from.
		if (sessionUser == null) {
			return;
		}
		CacheUtil.remove(new String[]{"___SESSIONUSER___" + sessionUser.getUserId()});
	}

}
