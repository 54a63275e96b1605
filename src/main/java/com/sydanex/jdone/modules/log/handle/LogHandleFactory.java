/*
 * Builds an operation log record for an intercepted method call and hands it to the log processing
 * center. The handler reads the invoked method from the context and resolves the owning project
 * and module from the method's declaring class name. It then fills in the current session user,
 * client IP, time, invocation result and arguments. When the method carries OperateMark, it also
 * adds that annotation's mark and name before calling LogProcessCenter.collect.
 */
package com.sydanex.jdone.modules.log.handle;

import com.sydanex.framework.config.annotation.OperateMark;
import com.sydanex.framework.config.project.ModuleObj;
import com.sydanex.framework.config.project.ProjectInfoHolder;
import com.sydanex.framework.config.project.ProjectObj;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.interceptor.MethodInvokeContext;
import com.sydanex.framework.interceptor.annotation.AfterHandleMark;
import com.sydanex.framework.interceptor.annotation.HandleNameSpace;
import com.sydanex.framework.interceptor.handle.AbstractHandleFactory;
import com.sydanex.framework.log.LogProcessCenter;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.log.entity.LogOperation;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;

/**
 * 各自操作日志处理
 */
@HandleNameSpace("com.sydanex.log")
public class LogHandleFactory extends AbstractHandleFactory {

	/**
	 * Registered under the name operationLogHandle in the com.sydanex.log namespace; it reads the
	 * invocation result from the context, so that result must already be set when this runs.
	 */
	@AfterHandleMark(value = "operationLogHandle")
	public void operationLogHandle(MethodInvokeContext context) {
			Method method = context.getMethod();
			// For a class, Class.toString gives "class " plus the qualified name, so dropping the
			// first five characters turns "class com.a.B" into " com.a.B"; the leftover leading
			// space is why trim() is applied before matching.
			String key=method.getDeclaringClass().toString();
			
			//截取方法所在类名
			key=key.substring(5,key.length());
			ProjectObj project = ProjectInfoHolder.matchProject(key.trim());
			ModuleObj module = ProjectInfoHolder.matchModule(key.trim());

			// 创建LogOperation对象
			LogOperation oper = new LogOperation();
			
			//主键为自动设置32位guid
			oper.setId(StringUtils.getGuid32());
			//应用标识
			if(project!=null){
				// A null project or module means no match was found for the class name, and the
				// corresponding mark and name fields stay unset.
				oper.setAppMark(project.getMark());
				//应用名
				oper.setAppName(project.getName());
			}
			//模块标识
			if(module!=null){
				oper.setModuleMark(module.getMark());
				//模块名
				oper.setModuleName(module.getName());
			}
			
			// With no session user, the four operator fields are left empty and only IP, time,
			// result and parameters identify the call.
			SessionUser session = WebContext.getSessionUser();
			if (session != null) {
				oper.setTrgObjName(session.getName());// 操作人姓名
				oper.setTrgObjMark(session.getIdCard());// 操作人18位身份证号
				oper.setTrgObjDwmc(session.getCurrentOrgName());// 操作人单位
				oper.setTrgObjDwbh(session.getCurrentOrgCode());// 操作人单位编号
			}

			// 操作人IP
			oper.setOperIp(WebContext.getClientIp());

			// 操作时间
			oper.setTrgTime(new Date());

			// 操作结果
			oper.setOperResult((String) context.getInvokeResult());

			// 执行方法执行参数
			oper.setOperParams(Arrays.toString(context.getArgs()));

			// The operation type and description come only from OperateMark; methods without it
			// are still logged, but without those two fields.
			boolean methodHasAnno = method.isAnnotationPresent(OperateMark.class);
			if (methodHasAnno) {
				OperateMark methodAnno = method.getAnnotation(OperateMark.class);

				// 操作类型
				oper.setOperTypr(methodAnno.mark());

				// 操作表述
				oper.setOperName(methodAnno.name());
			}

			// 将日志信息放入日志处理中心，进行处理
			LogProcessCenter.collect(oper);

	}

}
