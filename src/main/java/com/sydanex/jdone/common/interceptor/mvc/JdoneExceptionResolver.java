/*
 * Turns exceptions thrown from Spring MVC handlers into either an error page or a JSON reply,
 * after first recording each one as an exception log entry. doResolveException calls saveLog, then
 * asks the inherited determineViewName for a view. With no view it returns null, leaving the
 * exception unresolved here. Ordinary requests get the view with a status code applied, while Ajax
 * requests get a body written directly to the response. saveLog catches its own failures, so a
 * logging error never stops the error response.
 */
package com.sydanex.jdone.common.interceptor.mvc;

import com.sydanex.framework.config.project.ModuleObj;
import com.sydanex.framework.config.project.ProjectInfoHolder;
import com.sydanex.framework.config.project.ProjectObj;
import com.sydanex.framework.core.exception.BizDataException;
import com.sydanex.framework.core.exception.OperationException;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.interceptor.annotation.MethodMark;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.log.LogProcessCenter;
import com.sydanex.framework.spring.mvc.CustomExceptionResolver;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.common.util.SysUtil;
import com.sydanex.jdone.modules.log.entity.LogException;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.dao.DataAccessException;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.ModelAndView;

/**
 * 异常捕捉业务
 * 
 */
public class JdoneExceptionResolver extends CustomExceptionResolver {

	@Override
	protected ModelAndView doResolveException(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex) { 
		// 记录异常日志
		saveLog(request, ex, handler);
		String viewName = determineViewName(ex, request);
		String requestType = request.getMethod();
		if (viewName != null) {// JSP格式返回
			if (!isAjaxRequest(request)) {
				// Apply HTTP status code for error views, if specified.
				Integer statusCode = determineStatusCode(request, viewName);
				if (statusCode != null) {
					applyStatusCodeIfPossible(request, response, statusCode);
				}
				// Operation and business-data exceptions reach the page as thrown; all others are
				// wrapped in a ProgramException whose detail, for a message "timeout", reads
				// 操作失败，异常信息：timeout.
				Exception throwsException = ex;
				String msgStr = "操作失败";
				if(ex instanceof OperationException || ex instanceof BizDataException){
				}else{
					msgStr += "，异常信息："+ex.getMessage();
					ProgramException  exception = new  ProgramException(ex);
					exception.setDetailMsg(msgStr);
					throwsException =  exception;
				}
				throwsException.printStackTrace();
				return getModelAndView(viewName, throwsException, request);
			} else {// JSON格式返回
				PrintWriter writer = null;
				try {
					writer = response.getWriter();
					// The reply is a two-key map with success always false plus msg; e.g. a
					// DataAccessException with message "timeout" yields msg 数据库操作异常，异常信息：timeout.
					Map<String, Object> msg = new HashMap<String, Object>(0);
					msg.put("success", false);
					String msgStr = "";
					// Each exception takes the first branch whose type it matches. The message
					// prefix comes from the exception's own text unless both that text and its
					// error code are empty, in which case a generic failure text is used.
					if(ex instanceof ProgramException){
						ProgramException exception = (ProgramException)ex;
						msgStr = exception.getErrorMsg();
						if(StringUtils.isEmpty(msgStr)
								&& StringUtils.isEmpty(exception.getErrorCode())){
							msgStr = "操作失败";
						}
						msgStr += ",异常信息："+exception.getMessage();
					}else if(ex instanceof OperationException){
						OperationException exception = (OperationException)ex;
						msgStr = exception.getErrorDescript();
						if(StringUtils.isEmpty(msgStr)
								&& StringUtils.isEmpty(exception.getErrorCode())){
							msgStr = "操作失败";
						}
						msgStr += ",异常信息："+exception.getMessage();
					}else if(ex instanceof DataAccessException){
						msgStr = "数据库操作异常，异常信息："+ex.getMessage();  
					}else if(ex instanceof BizDataException){
						msgStr = "数据库操作异常，异常信息："+ex.getMessage();  
					}else{
						msgStr = "操作失败，异常信息："+ex.getMessage();
					}
					ex.printStackTrace();
					msg.put("msg", msgStr);
					writer.write(JsonUtil.getJsonString(msg));
				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closing the writer ends the response body whether or not the JSON was
					// written.
					if (writer != null) {
						writer.close();
					}
				}
				// No view is returned because the response body has already been written.
				return null;
			}
		}
		return null;
	}
	
	
	/**
	 * 保存异常日志
	 * @param request
	 */
	private void saveLog(HttpServletRequest request,Exception ex,Object handler){
		try
		{
			// Only controller methods are logged; other handler types produce no entry.
			if (handler instanceof HandlerMethod) {
				HandlerMethod handlerMethod = (HandlerMethod)handler;
				Method method  = handlerMethod.getMethod();
				String errorFrom = "01";
				// 以类的全名获得类的名称
				MethodMark mark = method.getAnnotation(MethodMark.class);
				String key = method.getDeclaringClass().toString();
				// Class.toString() gives "class com.example.Foo"; dropping the first five
				// characters leaves " com.example.Foo", and the trim calls below remove that
				// leading space before matching the project and module.
				key = key.substring(5, key.length());


				ProjectObj project = ProjectInfoHolder.matchProject(key.trim());
				ModuleObj module = ProjectInfoHolder.matchModule(key.trim());
				LogException exce = new LogException();
				exce.setId(StringUtils.getGuid32());
				if(project!=null)
				{
					exce.setAppMark(project.getMark());
					exce.setAppName(project.getName());
				}
				if(module!=null)
				{
					exce.setModuleMark(module.getMark());
					exce.setModuleName(module.getName());
				}
				exce.setErrorFrom(errorFrom);
				exce.setTrgUrl(request.getRequestURL().toString());
				exce.setTrgIp(WebContext.getClientIp());
				// Without a session user the triggering-person fields stay unset.
				SessionUser session = WebContext.getSessionUser();
				if(session!=null)
				{
					exce.setTrgObjName(session.getName());
					exce.setTrgObjMark(session.getIdCard());
					exce.setTrgObjDwmc(session.getCurrentOrgName());
					exce.setTrgObjDwbh(session.getCurrentOrgCode());
				}
				exce.setTrgTime(new Date());
				exce.setCodeMark(method.toString());
				exce.setErrorType(ex.getClass().getSimpleName());
				exce.setErrorMsg(SysUtil.getExceptionDetail(ex));
				// Request parameters are stored as the JSON of the name-to-values map.
				exce.setExcuteParams(JsonUtil.getJsonString(request.getParameterMap()));
				LogProcessCenter.collect(exce);



			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
 	
}
