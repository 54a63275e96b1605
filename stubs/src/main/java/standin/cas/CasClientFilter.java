// Not a stand-in but the switch for single sign-on: web.xml cannot turn filters on by a setting, so this one filter runs
// cas-client-core's filters (AuthenticationFilter, Cas30ProxyReceivingTicketValidationFilter,
// HttpServletRequestWrapperFilter) only when login.center.type=cas, and otherwise passes every request on.
// The CAS centre is login.url.http (its /login, its /p3/serviceValidate); this application's address is
// cas.client.serverName, by default the centre's scheme, host and port. Paths in init-param skipPaths are left alone.
package standin.cas;

import com.sydanex.framework.core.PropertiesManager;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.jasig.cas.client.authentication.AuthenticationFilter;
import org.jasig.cas.client.util.HttpServletRequestWrapperFilter;
import org.jasig.cas.client.validation.Cas30ProxyReceivingTicketValidationFilter;

public class CasClientFilter implements Filter {

	private Filter[] filters = new Filter[0];
	private String[] skipPaths = new String[0];

	@Override
	public void init(final FilterConfig config) throws ServletException {
		if (!"cas".equals(PropertiesManager.getProp("login.center.type", "local"))) {
			return;
		}
		String center = PropertiesManager.getProp("login.url.http", "");
		final Map<String, String> params = new HashMap<String, String>();
		for (Enumeration<String> e = config.getInitParameterNames(); e.hasMoreElements();) {
			String n = e.nextElement();
			params.put(n, config.getInitParameter(n));
		}
		params.put("casServerLoginUrl", center + "/login");
		params.put("casServerUrlPrefix", center);
		params.put("serverName", PropertiesManager.getProp("cas.client.serverName", center.replaceFirst("^(\\w+://[^/]+).*$", "$1")));
		String skip = params.remove("skipPaths");
		skipPaths = skip == null ? new String[0] : skip.trim().split("\\s*,\\s*");
		FilterConfig casConfig = new FilterConfig() {
			public String getFilterName() {
				return config.getFilterName();
			}

			public ServletContext getServletContext() {
				return config.getServletContext();
			}

			public String getInitParameter(String name) {
				return params.get(name);
			}

			public Enumeration<String> getInitParameterNames() {
				return Collections.enumeration(params.keySet());
			}
		};
		filters = new Filter[] { new AuthenticationFilter(), new Cas30ProxyReceivingTicketValidationFilter(),
				new HttpServletRequestWrapperFilter() };
		for (Filter f : filters) {
			f.init(casConfig);
		}
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, final FilterChain chain) throws IOException, ServletException {
		HttpServletRequest req = (HttpServletRequest) request;
		String path = req.getRequestURI().substring(req.getContextPath().length());
		for (String p : skipPaths) {
			if (!p.isEmpty() && path.startsWith(p)) {
				chain.doFilter(request, response);
				return;
			}
		}
		new FilterChain() {
			private int next;

			public void doFilter(ServletRequest rq, ServletResponse rs) throws IOException, ServletException {
				if (next < filters.length) {
					filters[next++].doFilter(rq, rs, this);
				} else {
					chain.doFilter(rq, rs);
				}
			}
		}.doFilter(request, response);
	}

	@Override
	public void destroy() {
		for (Filter f : filters) {
			f.destroy();
		}
	}
}
