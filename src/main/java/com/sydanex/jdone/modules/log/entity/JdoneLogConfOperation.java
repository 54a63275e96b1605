/*
 * Holds one configuration row that sets how an operation is to be logged. It carries the
 * application and module it belongs to, request-side keys (request type, page mark, servlet path),
 * the business log types it maps to, and a description template with its variable bean. It is a
 * serializable bean with no logic, and its accessors store and return values unchanged.
 * JdoneLogConfOperationService looks up rows of this type by servlet path.
 */
package com.sydanex.jdone.modules.log.entity;

import java.io.Serializable;

/**
 * 操作日志配置
 */
public class JdoneLogConfOperation implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String appMark;
	private String appName;
	private String moduleMark;
	private String moduleName;
	private String operTypr;
	private String operName;
	private String operTypeName;
	private String reqType;
	private String pageOperMark;
	/**
	 * servletPath is the key that findByServletPath takes, and that method returns a List, so
	 * several rows may share one path.
	 */
	private String servletPath;
	/**
	 * bizMarkVar, operDescTemplate and templateVarsBean are plain Strings; no template is filled
	 * in within this class.
	 */
	private String bizMarkVar;
	/**
	 * bizLogBigType and bizLogLitType are two independent Strings, and nothing here checks that
	 * they fit together.
	 */
	private String bizLogBigType;
	private String bizLogLitType;
	/**
	 * dataLevel is a boxed Integer, so an unset level is null rather than 0.
	 */
	private Integer dataLevel;
	private String operDescTemplate;
	private String templateVarsBean;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppMark() {
		return appMark;
	}

	public void setAppMark(String appMark) {
		this.appMark = appMark;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getModuleMark() {
		return moduleMark;
	}

	public void setModuleMark(String moduleMark) {
		this.moduleMark = moduleMark;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getOperTypr() {
		return operTypr;
	}

	public void setOperTypr(String operTypr) {
		this.operTypr = operTypr;
	}

	public String getOperName() {
		return operName;
	}

	public void setOperName(String operName) {
		this.operName = operName;
	}

	public String getOperTypeName() {
		return operTypeName;
	}

	public void setOperTypeName(String operTypeName) {
		this.operTypeName = operTypeName;
	}

	public String getReqType() {
		return reqType;
	}

	public void setReqType(String reqType) {
		this.reqType = reqType;
	}

	public String getPageOperMark() {
		return pageOperMark;
	}

	public void setPageOperMark(String pageOperMark) {
		this.pageOperMark = pageOperMark;
	}

	public String getServletPath() {
		return servletPath;
	}

	public void setServletPath(String servletPath) {
		this.servletPath = servletPath;
	}

	public String getBizMarkVar() {
		return bizMarkVar;
	}

	public void setBizMarkVar(String bizMarkVar) {
		this.bizMarkVar = bizMarkVar;
	}

	public String getBizLogBigType() {
		return bizLogBigType;
	}

	public void setBizLogBigType(String bizLogBigType) {
		this.bizLogBigType = bizLogBigType;
	}

	public String getBizLogLitType() {
		return bizLogLitType;
	}

	public void setBizLogLitType(String bizLogLitType) {
		this.bizLogLitType = bizLogLitType;
	}

	public Integer getDataLevel() {
		return dataLevel;
	}

	public void setDataLevel(Integer dataLevel) {
		this.dataLevel = dataLevel;
	}

	public String getOperDescTemplate() {
		return operDescTemplate;
	}

	public void setOperDescTemplate(String operDescTemplate) {
		this.operDescTemplate = operDescTemplate;
	}

	public String getTemplateVarsBean() {
		return templateVarsBean;
	}

	public void setTemplateVarsBean(String templateVarsBean) {
		this.templateVarsBean = templateVarsBean;
	}
}
