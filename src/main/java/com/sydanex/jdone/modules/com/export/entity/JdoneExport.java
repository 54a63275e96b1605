/*
 * Serializable holder for the parameters an export request submits: the scope, file type and file
 * name, the selected rows and the grid's column definitions as lists of maps, extra business
 * parameters and veryCode. The class only stores values through plain getters and setters and
 * checks none of them.
 */
package com.sydanex.jdone.modules.com.export.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** 
 * 用于导出时的提交参数
 */
public class JdoneExport implements Serializable {
	/**
	 * Kept fixed so serialized forms stay compatible while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;

	// 导出范围
	private String exportScope;

	// 导出文件类型
	private String exportFileType;

	// 导出文件名
	private String exportFileName;

	// 选中记录的数据
	private List<Map<String,Object>> exportSelectData;
	
	// 表格导出列
	private List<Map<String,Object>> exportColumns;

	/**
	 * Free-form map of extra parameters, stored without any fixed keys.
	 */
	private Map<String, Object> exportBizParam;
	
	/**
	 * Stored and returned as given; nothing in this class reads or checks it.
	 */
	private String veryCode;

	
	public String getExportScope() {
		return exportScope;
	}

	public void setExportScope(String exportScope) {
		this.exportScope = exportScope;
	}

	public String getExportFileType() {
		return exportFileType;
	}

	public void setExportFileType(String exportFileType) {
		this.exportFileType = exportFileType;
	}
	public String getExportFileName() {
		return exportFileName;
	}
	public void setExportFileName(String exportFileName) {
		this.exportFileName = exportFileName;
	}

	public List<Map<String, Object>> getExportSelectData() {
		return exportSelectData;
	}

	public void setExportSelectData(List<Map<String, Object>> exportSelectData) {
		this.exportSelectData = exportSelectData;
	}

	public List<Map<String, Object>> getExportColumns() {
		return exportColumns;
	}

	public void setExportColumns(List<Map<String, Object>> exportColumns) {
		this.exportColumns = exportColumns;
	}

	public Map<String, Object> getExportBizParam() {
		return exportBizParam;
	}

	public void setExportBizParam(Map<String, Object> exportBizParam) {
		this.exportBizParam = exportBizParam;
	}

	public String getVeryCode() {
		return veryCode;
	}

	public void setVeryCode(String veryCode) {
		this.veryCode = veryCode;
	}
	
	
}
