/*
 * Exposes the file server's HTTP endpoints under rest/frws/server, each handing its bound
 * parameters to FrwsServerService and writing the returned ServerInteractResultObj as JSON
 * straight to the response writer. Every handler follows the same order: set the JSON content
 * type, call the service, serialize. On any exception it marks the result failed, logs the message
 * and retries the write through writeResult. initBinder runs before binding, so Date values in
 * parameters and bound objects go through DateEditor.
 */
package com.sydanex.frwsServer.api.http;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.spring.mvc.DateEditor;
import com.sydanex.frws.sdk.core.FrwsServerService;
import com.sydanex.frws.sdk.core.obj.FileInfoObj;
import com.sydanex.frws.sdk.core.obj.FileMultiplexingParamObj;
import com.sydanex.frws.sdk.core.obj.ServerInteractResultObj;
import com.sydanex.frws.sdk.core.obj.VisitParamObj;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("rest/frws/server")
public class FrwsServerApiController {
	/**
	 * Shared by all handlers and writeResult; only the exception message is logged, not the stack
	 * trace.
	 */
	private Logger logger = LoggerFactory.getLogger(FrwsServerApiController.class);
	/**
	 * Injected by Spring; every endpoint except test depends on it, so a missing bean fails
	 * startup rather than a request.
	 */
	@Autowired
	private FrwsServerService frwsServerService;
	
	/**
	 * springmvc 日期格式转换
	 * 
	 * @param binder
	 */
	@InitBinder
	public void initBinder(ServletRequestDataBinder binder) {
		// Applies to every Date-typed parameter or bound field in this controller, including
		// fields of VisitParamObj, FileInfoObj and FileMultiplexingParamObj.
		binder.registerCustomEditor(Date.class, new DateEditor());
	}
	
	/**
	 * 文件上传权限校验
	 * @param authToken 认证令牌（必须传输参数）
	 * @param orgSysCode 指定文件上传到哪一个机构（非必须传输参数）
	 */
	@RequestMapping("/uploadValidate")
	@ResponseBody
	public void uploadValidate(HttpServletRequest request,
			@RequestParam("at") String authToken,
			@RequestParam(value="osc",required=false) String orgSysCode,
			HttpServletResponse response){
		// Set before any getWriter call, because the servlet API ignores a charset set after the
		// writer is obtained.
		response.setContentType("application/json;charset=utf-8");
		// Created before the try so the catch has an object to fill when the service throws before
		// assigning a result.
		ServerInteractResultObj resultObj = new ServerInteractResultObj();
		try {
			// A request without "at" is rejected by Spring before this method runs, so this catch
			// never sees that case; a missing "osc" arrives as null.
			resultObj = frwsServerService.uploadValidate(authToken, orgSysCode);
			response.getWriter().write(JsonUtil.getJsonString(resultObj));
		} catch (Exception e) {
			// If the service succeeded but the write failed, this overwrites the message and
			// status on the service's own result.
			resultObj.setMsg("操作失败！失败消息：" + e.getMessage());
			resultObj.setStatus(false);
			logger.error("springMVC返回数据异常:{}", new Object[] { e.getMessage() });
			writeResult(response, resultObj);
		}
	}
	
	/**
	 * 文件访问权限校验
	 * @param visitParam 访问参数
	 */
	@RequestMapping("/visitValidate")
	@ResponseBody
	public void visitValidate(HttpServletRequest request,
			VisitParamObj visitParam,
			HttpServletResponse response){
		response.setContentType("application/json;charset=utf-8");
		ServerInteractResultObj resultObj = new ServerInteractResultObj();
		try {
			resultObj = frwsServerService.visitValidate(visitParam);
			response.getWriter().write(JsonUtil.getJsonString(resultObj));
		} catch (Exception e) {
			resultObj.setMsg("操作失败！失败消息：" + e.getMessage());
			resultObj.setStatus(false);
			logger.error("springMVC返回数据异常:{}", new Object[] { e.getMessage() });
			writeResult(response, resultObj);
		}
	}
	
	/**
	 * 持久化文件信息
	 * @param authToken 认证令牌（必须传输参数）
	 * @param fileInfo 文件信息（必须传输参数）
	 */
	@RequestMapping("/saveFileInfo")
	@ResponseBody
	public void saveFileInfo(HttpServletRequest request,
			@RequestParam("at") String authToken,
			FileInfoObj fileInfo,//文件配置项目
			HttpServletResponse response){
		response.setContentType("application/json;charset=utf-8");
		ServerInteractResultObj resultObj = new ServerInteractResultObj();
		try {
			resultObj = frwsServerService.saveUploadFileInfo(authToken, fileInfo);
			response.getWriter().write(JsonUtil.getJsonString(resultObj));
		} catch (Exception e) {
			resultObj.setMsg("操作失败！失败消息：" + e.getMessage());
			resultObj.setStatus(false);
			logger.error("springMVC返回数据异常:{}", new Object[] { e.getMessage() });
			writeResult(response, resultObj);
		}
	}
	
	/**
	 * 删除文件信息
	 * @param visitParam 访问参数
	 */
	@RequestMapping("/deleteFileInfo")
	@ResponseBody
	public void deleteFileInfo(HttpServletRequest request,
			@SuppressWarnings("rawtypes") VisitParamObj visitParam,
			HttpServletResponse response){
		response.setContentType("application/json;charset=utf-8");
		ServerInteractResultObj resultObj = new ServerInteractResultObj();
		try {
			resultObj = frwsServerService.deleteFileInfo(visitParam);
			response.getWriter().write(JsonUtil.getJsonString(resultObj));
		} catch (Exception e) {
			resultObj.setMsg("操作失败！失败消息：" + e.getMessage());
			resultObj.setStatus(false);
			logger.error("springMVC返回数据异常:{}", new Object[] { e.getMessage() });
			writeResult(response, resultObj);
		}
	}
	
	/**
	 * 查询文件信息
	 * @param visitParam 访问参数
	 */
	@RequestMapping("/getFileInfoList")
	@ResponseBody
	public void getFileInfoList(HttpServletRequest request,
			@SuppressWarnings("rawtypes") VisitParamObj visitParam,
			HttpServletResponse response){
		response.setContentType("application/json;charset=utf-8");
		ServerInteractResultObj resultObj = new ServerInteractResultObj();
		try {
			resultObj = frwsServerService.getFileInfoList(visitParam);
			response.getWriter().write(JsonUtil.getJsonString(resultObj));
		} catch (Exception e) {
			resultObj.setMsg("操作失败！失败消息：" + e.getMessage());
			resultObj.setStatus(false);
			logger.error("springMVC返回数据异常:{}", new Object[] { e.getMessage() });
			writeResult(response, resultObj);
		}
	}
	
	/**
	 * 文件复用
	 * @param fileMultiplexingParamObj 复用文件配置信息
	 */
	@RequestMapping("/fileMultiplexing")
	@ResponseBody
	public void fileMultiplexing(HttpServletRequest request,
			FileMultiplexingParamObj fileMultiplexingParamObj,
			HttpServletResponse response){
		response.setContentType("application/json;charset=utf-8");
		ServerInteractResultObj resultObj = new ServerInteractResultObj();
		try {
			resultObj = frwsServerService.fileMultiplexing(fileMultiplexingParamObj);
			response.getWriter().write(JsonUtil.getJsonString(resultObj));
		} catch (Exception e) {
			resultObj.setMsg("操作失败！失败消息：" + e.getMessage());
			resultObj.setStatus(false);
			logger.error("springMVC返回数据异常:{}", new Object[] { e.getMessage() });
			writeResult(response, resultObj);
		}
	}
	
	/**
	 * GET only and without ResponseBody, so "index" is resolved as a view name, not written as
	 * text.
	 */
	@RequestMapping(value="/test",method=RequestMethod.GET)
	public String test(){
		return "index";
	}
	
	/**
	 * 异常时仍向调用方写出失败结果
	 */
	private void writeResult(HttpServletResponse response, ServerInteractResultObj resultObj) {
		// A second failure is only logged; the caller then gets whatever, if anything, already
		// reached the writer.
		try {
			response.getWriter().write(JsonUtil.getJsonString(resultObj));
		} catch (Exception ex) {
			logger.error("springMVC返回数据异常:{}", new Object[] { ex.getMessage() });
		}
	}
}
