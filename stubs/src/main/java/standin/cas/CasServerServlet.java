// Stand-in for the CAS single sign-on centre (a separate sign-in server that can't be had). It runs on this machine,
// inside this web application under /cas/* (web.xml), and answers only when login.center.type=cas. It speaks the part
// of the CAS protocol that cas-client-core and the project's CAS code use: login (password form, or the project's
// identity token __lt=a&__it=, with __op=changeRole&__def= as IndexController sends it), loginpki, logout and
// (p3/)serviceValidate. Like the real centre it shares this program's users: the attributes it vouches for are those
// of JdoneSysUserLoginTokenService.tokenVerify. Sign-on sessions and tickets live in memory.
package standin.cas;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.utils.EncryptUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.httpclient.util.URLEncodeUtils;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserLoginTokenService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysUserLoginTokenServiceImp;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysUserServiceImp;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CasServerServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static final String TGC = "CASTGC";

	/** sign-on session id -> the user's attributes */
	private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<String, Map<String, Object>>();
	/** service ticket -> {sign-on session id, service} */
	private final Map<String, String[]> tickets = new ConcurrentHashMap<String, String[]>();

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String path = req.getPathInfo() == null ? "" : req.getPathInfo();
		if (!"cas".equals(PropertiesManager.getProp("login.center.type", "local"))) {
			resp.sendError(404, "CAS stand-in is off: login.center.type is not cas");
		} else if ("/login".equals(path)) {
			login(req, resp);
		} else if ("/loginpki".equals(path)) {
			String service = req.getParameter("service");
			if (req.getParameter("ealt") != null) {
				form(req, resp, service, null);
			} else {
				resp.sendRedirect(req.getContextPath() + "/loginpki" + (service == null ? "" : "?service=" + URLEncodeUtils.encodeURL(service)));
			}
		} else if ("/logout".equals(path)) {
			String id = cookie(req);
			if (id != null) {
				// Only this server's session entry is dropped; a real CAS server can also send
				// single-logout requests to the services that used the session.
				sessions.remove(id);
			}
			setCookie(req, resp, "", 0);
			String service = req.getParameter("service");
			if (StringUtils.isNotEmpty(service)) {
				resp.sendRedirect(service);
			} else {
				page(resp, "<p>已退出统一身份认证。</p>");
			}
		} else if ("/serviceValidate".equals(path) || "/p3/serviceValidate".equals(path)) {
			validate(req, resp);
		} else {
			resp.sendError(404);
		}
	}

	private void login(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String service = req.getParameter("service");
		String id = null;
		String error = null;
		try {
			Map<String, Object> user = null;
			String token = req.getParameter("__it");
			// The renew parameter is ignored, so an existing sign-on session is reused, whereas in
			// the CAS protocol renew=true forces a fresh sign-in.
			if ("a".equals(req.getParameter("__lt")) && StringUtils.isNotEmpty(token)) {
				user = signInByToken(token, req.getParameter("__op"), req.getParameter("__def"));
			} else if ("POST".equals(req.getMethod())) {
				user = signInByPassword(req.getParameter("username"), req.getParameter("password"));
				error = user == null ? "用户名或密码错误" : null;
			}
			if (user != null) {
				id = "TGT-" + StringUtils.getGuid32();
				// Sign-on sessions here never time out, unlike ticket-granting tickets on a real
				// CAS server.
				sessions.put(id, user);
				setCookie(req, resp, id, -1);
			}
		} catch (RuntimeException e) {
			error = "登录失败：" + e.getMessage();
		}
		if (id == null && error == null) {
			id = cookie(req);
			id = id != null && sessions.containsKey(id) ? id : null;
		}
		if (id == null) {
			if ("true".equals(req.getParameter("gateway")) && StringUtils.isNotEmpty(service)) {
				resp.sendRedirect(service);
			} else {
				form(req, resp, service, error);
			}
		} else if (StringUtils.isEmpty(service)) {
			page(resp, "<p>已登录：" + esc(String.valueOf(sessions.get(id).get("name"))) + "</p>");
		} else {
			// Any service URL gets a ticket and tickets never expire here; a real CAS server
			// checks the service against its registry and expires unused service tickets after a
			// short time.
			String ticket = "ST-" + StringUtils.getGuid32();
			tickets.put(ticket, new String[] { id, service });
			resp.sendRedirect(service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
		}
	}

	/** The identity token the program issued; a role change (__op=changeRole) is remembered as IndexController does locally. */
	private Map<String, Object> signInByToken(String token, String op, String isDefault) {
		Map<String, Object> user = tokenService().tokenVerify("", token);
		if ("changeRole".equals(op) && !Boolean.TRUE.equals(user.get("isProxyLogin"))) {
			JdoneSysUserService users = ServiceContext.getServiceByClass(JdoneSysUserServiceImp.class);
			JdoneSysUser u = users.findById((String) user.get("id"));
			u.setCurrentUserRoleId((String) user.get("currentUserRoleId"));
			users.updateCurUserRoleId(u);
			if ("true".equals(isDefault)) {
				u.setDefaultUserRoleId(u.getCurrentUserRoleId());
				users.updateDefUserRoleId(u);
			}
		}
		return user;
	}

	private Map<String, Object> signInByPassword(String loginId, String password) {
		JdoneSysUserService users = ServiceContext.getServiceByClass(JdoneSysUserServiceImp.class);
		JdoneSysUser u = StringUtils.isEmpty(loginId) ? null : users.findByLoginId(loginId);
		if (u == null || password == null || !EncryptUtil.md5(password).toUpperCase().equals(u.getLoginPsd())) {
			return null;
		}
		return tokenService().tokenVerify("", tokenService().applyTokenByIdCard(u.getIdCard(), ""));
	}

	private void validate(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String ticket = req.getParameter("ticket");
		String[] t = ticket == null ? null : tickets.remove(ticket);
		Map<String, Object> user = t == null ? null : sessions.get(t[0]);
		StringBuilder xml = new StringBuilder("<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">");
		// A missing ticket and a ticket issued for another service both get INVALID_TICKET here;
		// the CAS protocol answers these with INVALID_REQUEST and INVALID_SERVICE.
		if (user == null || !t[1].equals(req.getParameter("service"))) {
			xml.append("<cas:authenticationFailure code=\"INVALID_TICKET\">unknown ticket or other service</cas:authenticationFailure>");
		} else {
			xml.append("<cas:authenticationSuccess><cas:user>").append(esc(String.valueOf(user.get("loginId"))))
					.append("</cas:user><cas:attributes>");
			for (Map.Entry<String, Object> e : user.entrySet()) {
				if (e.getValue() != null) {
					xml.append("<cas:").append(e.getKey()).append('>').append(esc(String.valueOf(e.getValue())))
							.append("</cas:").append(e.getKey()).append('>');
				}
			}
			xml.append("</cas:attributes></cas:authenticationSuccess>");
		}
		resp.setContentType("application/xml;charset=UTF-8");
		resp.getWriter().write(xml.append("</cas:serviceResponse>").toString());
	}

	private void form(HttpServletRequest req, HttpServletResponse resp, String service, String error) throws IOException {
		String s = service == null ? "" : esc(service);
		page(resp, (error == null ? "" : "<p>" + esc(error) + "</p>") + "<form method=\"post\" action=\"" + req.getContextPath()
				+ "/cas/login\"><input type=\"hidden\" name=\"service\" value=\"" + s + "\">"
				+ "<p><label>用户名 <input name=\"username\" required autofocus></label></p>"
				+ "<p><label>密码 <input name=\"password\" type=\"password\" required></label></p><p><button>登录</button> <a href=\""
				+ req.getContextPath() + "/loginpki" + (service == null ? "" : "?service=" + esc(URLEncodeUtils.encodeURL(service)))
				+ "\">数字证书登录</a></p></form>");
	}

	private static void page(HttpServletResponse resp, String body) throws IOException {
		resp.setContentType("text/html;charset=UTF-8");
		resp.getWriter().write("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>统一身份认证</title></head><body>"
				+ "<h1>统一身份认证（CAS 替身）</h1>" + body + "</body></html>");
	}

	private static String cookie(HttpServletRequest req) {
		if (req.getCookies() != null) {
			for (Cookie c : req.getCookies()) {
				if (TGC.equals(c.getName())) {
					return c.getValue();
				}
			}
		}
		return null;
	}

	private static void setCookie(HttpServletRequest req, HttpServletResponse resp, String value, int maxAge) {
		Cookie c = new Cookie(TGC, value);
		c.setPath(req.getContextPath() + "/cas");
		c.setHttpOnly(true);
		c.setMaxAge(maxAge);
		resp.addCookie(c);
	}

	private static JdoneSysUserLoginTokenService tokenService() {
		return ServiceContext.getServiceByClass(JdoneSysUserLoginTokenServiceImp.class);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
