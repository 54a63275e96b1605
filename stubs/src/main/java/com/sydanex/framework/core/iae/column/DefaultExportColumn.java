// Stand-in for the maker's com.sydanex.framework.core.iae.column.DefaultExportColumn (not available); written from this project's callers.
package com.sydanex.framework.core.iae.column;

import com.sydanex.framework.json.jackson.JsonUtil;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Column taking the row value of sourceFieldName, headed destFieldName. valueType "number" (or int, long,
 * double, float, decimal) makes the cell numeric. dicInfo (a code-to-name Map, or its JSON text) translates
 * codes to names; dicType only records where that dictionary came from.
 */
public class DefaultExportColumn implements IExportColumn {

	private String sourceFieldName;
	private String destFieldName;
	private String valueType;
	private String dicType;
	private Object dicInfo;

	public void setSourceFieldName(String v) {
		this.sourceFieldName = v;
	}

	public void setDestFieldName(String v) {
		this.destFieldName = v;
	}

	@Override
	public String getDestFieldName() {
		return destFieldName != null ? destFieldName : sourceFieldName;
	}

	public void setValueType(String v) {
		this.valueType = v;
	}

	public void setDicType(String v) {
		this.dicType = v;
	}

	public void setDicInfo(Object v) {
		this.dicInfo = v;
	}

	@Override
	public Object getValue(Map<?, ?> row) {
		Object value = (row == null || sourceFieldName == null) ? null : row.get(sourceFieldName);
		if (value == null) {
			return null;
		}
		Map<?, ?> dic = dictionary();
		if (dic != null) {
			Object name = dic.get(String.valueOf(value));
			if (name != null) {
				return String.valueOf(name);
			}
		}
		if (isNumberType() && !(value instanceof Number)) {
			try {
				return new BigDecimal(String.valueOf(value).trim());
			} catch (NumberFormatException e) {
				return value;
			}
		}
		return value;
	}

	private boolean isNumberType() {
		if (valueType == null) {
			return false;
		}
		String t = valueType.trim().toLowerCase();
		return t.equals("number") || t.equals("int") || t.equals("integer") || t.equals("long") || t.equals("double")
				|| t.equals("float") || t.equals("decimal");
	}

	private Map<?, ?> dictionary() {
		if (dicInfo instanceof Map) {
			return (Map<?, ?>) dicInfo;
		}
		if (dicInfo instanceof String && ((String) dicInfo).trim().startsWith("{")) {
			try {
				return JsonUtil.jsonStringToMap((String) dicInfo);
			} catch (RuntimeException e) {
				return null;
			}
		}
		return null;
	}
}
