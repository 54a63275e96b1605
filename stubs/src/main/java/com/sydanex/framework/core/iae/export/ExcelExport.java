// Stand-in for the maker's com.sydanex.framework.core.iae.export.ExcelExport (not available); written from this project's callers.
package com.sydanex.framework.core.iae.export;

import com.sydanex.framework.core.data.set.MapArrayDataSet;
import com.sydanex.framework.core.iae.column.IExportColumn;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.LoggerFactory;

/**
 * Writes a MapArrayDataSet as an Excel workbook with Apache POI: a header row from the columns' names, then
 * one row per Map. Only the binary .xls format is available here, so the type is always "xls".
 */
public class ExcelExport {

	private static final String XLS = "xls";
	private static final int MAX_ROWS = 65535;
	private static final int MAX_CELL_TEXT = 32767;

	private MapArrayDataSet data;
	private List<IExportColumn> exportColumns = new ArrayList<IExportColumn>();
	private String excelType = XLS;

	public void setData(MapArrayDataSet data) {
		this.data = data;
	}

	public void setExportColumns(List<IExportColumn> columns) {
		this.exportColumns = columns == null ? new ArrayList<IExportColumn>() : columns;
	}

	/** File extension of what export(..) writes. */
	public String getExcelType() {
		return excelType;
	}

	/** Any requested type (xls, xlsx) is written as .xls, the one format POI HSSF produces. */
	public void setExcelType(String type) {
		if (type != null && !XLS.equalsIgnoreCase(type.trim())) {
			LoggerFactory.getLogger(ExcelExport.class).info("Excel type {} requested; writing .xls", type);
		}
		this.excelType = XLS;
	}

	public void export(OutputStream out) throws IOException {
		HSSFWorkbook book = new HSSFWorkbook();
		try {
			Sheet sheet = book.createSheet("Sheet1");
			CellStyle headStyle = book.createCellStyle();
			Font bold = book.createFont();
			bold.setBold(true);
			headStyle.setFont(bold);
			Row head = sheet.createRow(0);
			for (int c = 0; c < exportColumns.size(); c++) {
				Cell cell = head.createCell(c);
				cell.setCellValue(exportColumns.get(c).getDestFieldName());
				cell.setCellStyle(headStyle);
			}
			@SuppressWarnings("rawtypes")
			Map[] rows = data == null ? new Map[0] : data.getMapData();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int r = 0; r < rows.length && r < MAX_ROWS; r++) {
				Row row = sheet.createRow(r + 1);
				for (int c = 0; c < exportColumns.size(); c++) {
					Object value = exportColumns.get(c).getValue(rows[r]);
					if (value == null) {
						continue;
					}
					Cell cell = row.createCell(c);
					if (value instanceof Number) {
						cell.setCellValue(((Number) value).doubleValue());
					} else if (value instanceof Date) {
						cell.setCellValue(dateFormat.format((Date) value));
					} else if (value instanceof Boolean) {
						cell.setCellValue((Boolean) value);
					} else {
						String text = String.valueOf(value);
						cell.setCellValue(text.length() > MAX_CELL_TEXT ? text.substring(0, MAX_CELL_TEXT) : text);
					}
				}
			}
			for (int c = 0; c < exportColumns.size(); c++) {
				sheet.setColumnWidth(c, 20 * 256);
			}
			book.write(out);
			out.flush();
		} finally {
			book.close();
		}
	}
}
