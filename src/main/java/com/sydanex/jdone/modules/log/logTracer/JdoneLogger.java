/*
 * Adapts an SLF4J logger to the framework Logger interface. Debug and info pass straight through.
 * The varargs error also builds a LogException record from the logger name, session user, client
 * IP, time, formatted message and any throwable, and collects it before writing the SLF4J line.
 * The overload taking an Exception only writes the line and prints the stack trace.
 */
package com.sydanex.jdone.modules.log.logTracer;

import com.sydanex.framework.config.project.ModuleObj;
import com.sydanex.framework.config.project.ProjectInfoHolder;
import com.sydanex.framework.config.project.ProjectObj;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.log.LogProcessCenter;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.common.util.SysUtil;
import com.sydanex.jdone.modules.log.entity.LogException;

import java.util.Date;

import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

public final class JdoneLogger implements Logger{
	private org.slf4j.Logger logger;
	
	public JdoneLogger(org.slf4j.Logger logger) {
		this.logger = logger;
	}
	
	@Override
	public void debug(String msg, Object... args) {
		logger.debug(msg, args);	
	}

	@Override
	public void info(String msg, Object... args) {
		logger.info(msg, args);		
	}

	@Override
	public void error(String msg, Object... args) {
		{
			 // arrayFormat fills {} placeholders from args and returns a trailing Throwable not
			 // consumed by a placeholder as the tuple's throwable; for example ("save {} failed",
			 // 42, ex) gives message "save 42 failed" and throwable ex.
			 FormattingTuple ft = MessageFormatter.arrayFormat(msg, args);
			 // The logger name, which JdoneLogTracer sets to the class name, selects the project
			 // and module; a null match leaves those fields unset.
			 ProjectObj project = ProjectInfoHolder.matchProject(logger.getName().trim());
			 ModuleObj module = ProjectInfoHolder.matchModule(logger.getName().trim());
			 LogException exce = new LogException();
			 
			 // 生成的主键
			 exce.setId(StringUtils.getGuid32());
			 
			 // 应用系统标识编码
			 if(project!=null){
				 exce.setAppMark(project.getMark());
				 
				 // 应用系统名称
				 exce.setAppName(project.getName());
			 }

			// 模块标识编码
			if(module!=null){
				exce.setModuleMark(module.getMark());
			 
				// 模块名称
				exce.setModuleName(module.getName());
			}

			 // 错误来源
			 exce.setErrorFrom("01");
			 
			 // 访问地址
			 exce.setTrgUrl("");
			 
			 // 执行人
			 SessionUser session = WebContext.getSessionUser();
			 if (session != null) {
				 exce.setTrgObjName(session.getName());// 操作人姓名
				 exce.setTrgObjMark(session.getIdCard());// 操作人18位身份证号
				 exce.setTrgObjDwmc(session.getCurrentOrgName());// 操作人单位
				 exce.setTrgObjDwbh(session.getCurrentOrgCode());// 操作人单位编号
			 }
			 
			 // 操作IP
			 exce.setTrgIp(WebContext.getClientIp());
			 
			 // 执行时间
			 exce.setTrgTime(new Date());
			 
			 // 类名和方法名
			 exce.setCodeMark("");
			 
			 // 错误类型
			 if(ft.getThrowable()!=null){
				 // With a throwable, the error type is its simple class name and the stored
				 // message is the formatted text, a colon, then the exception detail.
				 exce.setErrorType(ft.getThrowable().getClass().getSimpleName());
				 exce.setErrorMsg(ft.getMessage()+":"+SysUtil.getExceptionDetail(ft.getThrowable()));

			 }else{
				 exce.setErrorMsg(ft.getMessage());
			 }
			// 执行参数
			 exce.setExcuteParams("");
			 LogProcessCenter.collect(exce);
		}
		// The SLF4J line is written only after the record has been collected.
		logger.error(msg, args);		
	}
	
	public void error(Exception e, String msg, Object... args) {
		logger.error(msg, args);
		// A null exception writes just the formatted message.
		if(e!=null){
			e.printStackTrace();
		}
		
	}
	


}
