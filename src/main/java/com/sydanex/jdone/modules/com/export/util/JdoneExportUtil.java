/*
 * Validates a one-time code from the session, turns the caller's column descriptions and data into
 * a map-based data set, and streams it to the HTTP response as a downloadable spreadsheet file.
 * The session code is checked and cleared before any export work begins. Column maps become export
 * columns, and the data is reshaped into an array of maps via a JSON round trip. Both are then
 * handed to ExcelExport, which writes to the response output stream under a generated or supplied
 * file name.
 */
package com.sydanex.jdone.modules.com.export.util;

import com.sydanex.framework.core.data.set.MapArrayDataSet;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.iae.column.DefaultExportColumn;
import com.sydanex.framework.core.iae.column.IExportColumn;
import com.sydanex.framework.core.iae.export.ExcelExport;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.com.export.entity.JdoneExport;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public class JdoneExportUtil {

    /**
     * 通用数据导出方法
     */
    public static void exportBeanData(JdoneExport jdoneExport, Object exportData,
                                      HttpServletResponse response) throws Exception {
        // The expected code lives in the current request's session under "validateCode"; an empty
        // value aborts the export before anything is written.
        String validateCode =
                (String) WebContext.getRequestContext().getSession().getAttribute("validateCode");
        if (StringUtils.isEmpty(validateCode)) {
            throw new ProgramException("导出失败：验证码为空");
        } else {
            // The submitted code is upper-cased before comparing, so input "ab3d" matches a stored
            // "AB3D"; a mismatch clears the stored code first, so a second guess cannot reuse it.
            if (!validateCode.equals(jdoneExport.getVeryCode().toUpperCase())) {
                WebContext.getRequestContext().getSession().setAttribute("validateCode", "");
                throw new ProgramException("导出失败：验证码不匹配");
            }
        }
        // Clearing after a successful match makes each stored code good for one export only.
        WebContext.getRequestContext().getSession().setAttribute("validateCode", "");
        // 获取导出列
        List<IExportColumn> columns = new ArrayList<>();
        List<Map<String, Object>> exColumns = jdoneExport.getExportColumns();
        // Each column map supplies "field" (the key read from each data row) and "title" (the
        // header); "valueType" is applied only when non-empty, and "dicType" is set only when
        // "dicInfo" is present.
        for (int i = 0; i < exColumns.size(); i++) {
            DefaultExportColumn column = new DefaultExportColumn();
            column.setSourceFieldName((String) exColumns.get(i).get("field"));
            column.setDestFieldName((String) exColumns.get(i).get("title"));
            if (StringUtils.isNotEmpty((String) exColumns.get(i).get("valueType")))
                column.setValueType((String) exColumns.get(i).get("valueType"));
            if (exColumns.get(i).get("dicInfo") != null) {
                column.setDicInfo(exColumns.get(i).get("dicInfo"));
                column.setDicType((String) exColumns.get(i).get("dicType"));
            }
            columns.add(column);
        }
        MapArrayDataSet rs = new MapArrayDataSet();
        // Serializing exportData to JSON and parsing it back as a list of maps turns any
        // serializable bean list into rows keyed by property name; exportData must therefore
        // serialize to a JSON array.
        List<Map> exportDataList =
                JsonUtil.<Map>getListFromJsonString(JsonUtil.getJsonString(exportData), Map.class);
        Map[] exportMaps = new Map[exportDataList.size()];
        for (int i = 0; i < exportDataList.size(); i++) {
            exportMaps[i] = (Map) exportDataList.get(i);
        }
        rs.setMapData(exportMaps);
        String fileName = jdoneExport.getExportFileName();
        // With no name supplied, the name is "exportData_" followed by a 14-digit yyyyMMddHHmmss
        // timestamp.
        if (StringUtils.isEmpty(fileName)) {
            Date day = new Date();
            java.text.SimpleDateFormat df =
                    new java.text.SimpleDateFormat("yyyyMMddHHmmss");
            fileName = "exportData_" + df.format(day);
        }
        ExcelExport export = new ExcelExport();
        export.setData(rs);
        export.setExportColumns(columns);
        export.setExcelType(jdoneExport.getExportFileType());
        OutputStream output = null;
        try {
            // Reset discards any headers or buffered content set earlier so the file bytes are the
            // only body.
            response.reset();
            output = response.getOutputStream();
            response.setCharacterEncoding("UTF-8");
            // The name is URL-encoded as UTF-8 so non-ASCII names survive in the header, and the
            // extension is the export type set above, e.g. type xlsx gives a ".xlsx" suffix.
            response.setHeader("Content-disposition",
                    "attachment; filename=" + URLEncoder.encode(fileName, "UTF-8") + "." +
                            export.getExcelType());
            response.setContentType("application/os-stream;charset=UTF-8");
            export.export(output);
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here too, covering the case where export throws before the
            // close inside the try.
            if (output != null) {
                output.close();
            }
        }
    }

}
