/*
 * Records an operation log entry after each request handled by a controller method, and otherwise
 * lets every request through: preHandle always returns true and postHandle does nothing.
 * afterCompletion passes the handler to saveLog. saveLog resolves the project and module from the
 * controller's class name and adds the session user, client address, time and the method's
 * OperateMark values. It then hands the entry to LogProcessCenter. Any failure while building or
 * sending the entry is printed and swallowed.
 */
package com.sydanex.jdone.common.interceptor.mvc;

import com.sydanex.framework.config.annotation.OperateMark;
import com.sydanex.framework.config.project.ModuleObj;
import com.sydanex.framework.config.project.ProjectInfoHolder;
import com.sydanex.framework.config.project.ProjectObj;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.log.LogProcessCenter;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.log.entity.LogOperation;

import java.lang.reflect.Method;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * 系统统一请求拦截器
 * 
 */
public class WebRequestInterceptor implements HandlerInterceptor {


	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response,
			Object handler, Exception ex) throws Exception {
		// Runs after the handler whether or not it threw, so failed requests are logged too;
		// handlers that are not controller methods are skipped.
		if (handler instanceof HandlerMethod) {
			String basePath = request.getRequestURI();
			StringBuffer pathUrl = request.getRequestURL();
			this.saveLog(request,ex,handler);
		}
	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response,
			Object handler, ModelAndView modelAndView) throws Exception {


	}
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
			Object handler) throws Exception {
		return true;
	}

	/**
	 * 保存操作日志
	 * @param request
	 */
	private void saveLog(HttpServletRequest request,Exception ex,Object handler){
		try
		{
			if (handler instanceof HandlerMethod) {
				HandlerMethod handlerMethod = (HandlerMethod)handler;
				Method method  = handlerMethod.getMethod(); 
				// 以类的全名获得类的名称
				String key = method.getDeclaringClass().toString(); 
				// Strips the leading "class" from Class.toString(), e.g. "class a.b.C" becomes "
				// a.b.C", which the trim calls below clean up.
				key = key.substring(5, key.length());

				ProjectObj project = ProjectInfoHolder.matchProject(key.trim());
				ModuleObj module = ProjectInfoHolder.matchModule(key.trim());

				LogOperation oper = new LogOperation();
				oper.setId(StringUtils.getGuid32());
				if(project!=null)
				{
					oper.setAppMark(project.getMark());
					oper.setAppName(project.getName());
				}
				if(module!=null)
				{
					oper.setModuleMark(module.getMark());
					oper.setModuleName(module.getName());
				}
				// Anonymous requests keep the person and organization fields empty.
				SessionUser session = WebContext.getSessionUser();
				if(session!=null)
				{
					oper.setTrgObjName(session.getName());
					oper.setTrgObjMark(session.getIdCard());
					oper.setTrgObjDwmc(session.getCurrentOrgName());
					oper.setTrgObjDwbh(session.getCurrentOrgCode());
				}
				oper.setOperIp(WebContext.getClientIp());
				oper.setTrgTime(new Date());
				boolean methodHasAnno = method.isAnnotationPresent(OperateMark.class);
				// Without an OperateMark annotation the entry is still collected, with operation
				// type and name left unset.
				if(methodHasAnno)
				{
					OperateMark  methodAnno = method.getAnnotation(OperateMark.class);
					oper.setOperTypr(methodAnno.mark());
					oper.setOperName(methodAnno.name());
				}
				// Parameters are serialized as the JSON of the name-to-values map.
				oper.setOperParams(JsonUtil.getJsonString(request.getParameterMap()));
				oper.setVisitUrl(request.getRequestURL().toString());

				LogProcessCenter.collect(oper);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
 	
}
