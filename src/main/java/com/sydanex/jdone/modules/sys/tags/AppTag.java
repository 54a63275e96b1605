/*
 * Prints one property of an application chosen for the session user, or that application's menu
 * list as JSON. The app is picked by id, else by mark, else the first one in the user's app list,
 * always scoped by the current org sys code and the super-admin flag. When out is menu, each menu
 * URL gets an __idit parameter before serialising; otherwise the named app property is printed. A
 * missing session raises ProgramException, and so does any error while writing.
 */
package com.sydanex.jdone.modules.sys.tags;

import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.core.AppManager;
import com.sydanex.jdone.modules.sys.core.MenuManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;
import com.sydanex.jdone.modules.sys.entity.JdoneSysMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class AppTag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;
	private String id;
	private String mark;
	/**
	 * Holds the name of the app property to print, or menu for the menu JSON; it defaults to name.
	 */
	private String out = "name";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getOut() {
		// An empty value falls back to name, and the field is rewritten so that later reads agree.
		if (StringUtils.isEmpty(out)) {
			out = "name";
		}
		return out;
	}

	public void setOut(String out) {
		this.out = out;
	}

	@Override
	public int doEndTag() throws JspException {
		SessionUser sessionUser = WebContext.getSessionUser();
		if (sessionUser == null) {
			throw new ProgramException("会话已丢失请重新登陆!");
		}
		AppManager appManager = AppManager.getInstance();
		JdoneSysApp app = null;
		// id takes precedence over mark. When both are empty the first app in the list is used,
		// and an empty list leaves app null.
		if (StringUtils.isNotEmpty(this.id)) {
			app = appManager.getAppById(this.id, sessionUser.getCurrentOrgSysCode(), sessionUser.getIsSuperAdmin());
		} else if (StringUtils.isNotEmpty(this.mark)) {
			app = appManager.getAppByAppMark(this.mark, sessionUser.getCurrentOrgSysCode(), sessionUser.getIsSuperAdmin());
		} else {
			// The super-admin flag is passed as both of the last two arguments.
			List<JdoneSysApp> appList = appManager.getAppList(sessionUser.getCurrentOrgSysCode(), sessionUser.getIsSuperAdmin(), sessionUser.getIsSuperAdmin());
			if (appList != null && appList.size() > 0) {
				app = appList.get(0);
			}
		}

		try {
			JspWriter out = pageContext.getOut();
			if (app != null) {
				// A map of the app's properties keyed by name; only the non-menu branch reads it.
				Map<String, Object> appMap = PropertyUtil.getObjectRootProps(app);
				if ("menu".equals(this.getOut())) {
					MenuManager menuManager = MenuManager.getInstance();
					List<JdoneSysMenu> menuList = menuManager.getMenuListByAppId(app.getId(), sessionUser.getCurrentOrgSysCode(), sessionUser.getRoleCode(),
							sessionUser.getIsSuperAdmin());
					
					// URLs are changed on the result of PropertyUtil.cloneObject, not on menuList
					// itself.
					List<JdoneSysMenu> cloneMenuList = new ArrayList<JdoneSysMenu>(0);
					try {
						cloneMenuList = (List<JdoneSysMenu>) PropertyUtil.cloneObject(menuList);
						if (cloneMenuList != null) {
							for (JdoneSysMenu menu : cloneMenuList) {
								String url = menu.getUrl();
								if (StringUtils.isNotEmpty(url)) {									
									// Appends with & when the URL already has a query string and
									// with ? otherwise: /a?b=1 becomes /a?b=1&__idit=…, and /a
									// becomes /a?__idit=…. The value is encode216 applied to the
									// user id, a hyphen and the current time in milliseconds.
									if (url.indexOf("?") > -1) {
										url += "&__idit="+StringUtils.encode216(sessionUser.getUserId()+"-"+System.currentTimeMillis());
									} else {
										url += "?__idit="+StringUtils.encode216(sessionUser.getUserId()+"-"+System.currentTimeMillis());
									}
									menu.setUrl(url);
								}
							}
						}

					} catch (Exception e) {
					}
					
					// Any failure while cloning is ignored. If the clone is null or empty, the
					// unmodified menuList is printed instead.
					if (cloneMenuList == null || cloneMenuList.size() == 0) {
						cloneMenuList = menuList;
					}
					
					String outjson = "[]";
					// A null menuList prints [].
					if (menuList != null) {
						outjson = JsonUtil.getJsonString(cloneMenuList);
					}

					out.print(outjson);
				} else {
					Object value = appMap.get(this.getOut());
					// A property that is missing or null prints an empty string.
					if (value == null) {
						value = "";
					}
					out.print(value);
				}
			} else {
				// With no app, menu prints [] and name prints a single space; any other out value
				// prints nothing.
				if ("menu".equals(this.getOut())) {
					out.print("[]");
				} else if ("name".equals(this.getOut())) {
					out.print(" ");
				}
			}
		} catch (Exception ex) {
			throw new ProgramException(ex);
		}
		return super.doEndTag();
	}
}
