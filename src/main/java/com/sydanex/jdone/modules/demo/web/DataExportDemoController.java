/*
 * Demonstrates spreadsheet export. A single in-memory row with fields test and test1 is mapped to
 * two columns that carry display headings. ExcelExport writes the result straight to the response
 * as a file download, named by the fileName request parameter or by a default when that parameter
 * is empty.
 */
package com.sydanex.jdone.modules.demo.web;

import com.sydanex.framework.core.data.set.MapArrayDataSet;
import com.sydanex.framework.core.iae.column.DefaultExportColumn;
import com.sydanex.framework.core.iae.column.IExportColumn;
import com.sydanex.framework.core.iae.export.ExcelExport;
import com.sydanex.framework.core.utils.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 导出demo
 *
 */
@Controller
@RequestMapping(value="/demo/export")
public class DataExportDemoController {

	@RequestMapping("/mapResultSet")
	public void exportData(HttpServletRequest request , HttpServletResponse response) throws Exception{
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html");
		List<IExportColumn> columns=new ArrayList<IExportColumn>();
		DefaultExportColumn column=new DefaultExportColumn();
		column.setSourceFieldName("test");
		column.setDestFieldName("测试");
		columns.add(column);
		column=new DefaultExportColumn();
		column.setSourceFieldName("test1");
		column.setDestFieldName("测试1");
		columns.add(column);
		MapArrayDataSet rs=new MapArrayDataSet();
		Map<String,Object> map=new HashMap<String,Object>(0);
		map.put("test", "aaaa");
		map.put("test1", "bbb");
		rs.setMapData(new Map[]{
				map
		});
		String fileName=request.getParameter("fileName");
		if(StringUtils.isEmpty(fileName)){
			fileName="导出的数据";
		}
		ExcelExport export=new ExcelExport();
		export.setData(rs);
		export.setExportColumns(columns);
		try{
			response.setCharacterEncoding("UTF-8");
			// reset() discards the headers and any buffered output set earlier, so the download
			// headers must be set after it.
			response.reset();
			// The name is URL-encoded and joined with the export type, e.g. fileName=report gives
			// filename=report.<type>, and any spaces become '+'.
			response.setHeader("Content-disposition",
				new StringBuilder().append("attachment; filename=")
				.append(URLEncoder.encode(fileName,"UTF-8")).append(".").append(export.getExcelType()).toString());
			response.setContentType("application/os-stream;charset=UTF-8");
			export.export(response.getOutputStream());
		}finally{
			// The output stream is closed in finally, so it is closed even when export throws.
			response.getOutputStream().close();
		}
	}

}
