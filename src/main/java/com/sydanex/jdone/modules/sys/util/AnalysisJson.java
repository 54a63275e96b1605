/*
 * Static Jackson-based helpers that parse JSON text into maps, plus one method that builds a JSON
 * array string by hand from a list of maps. The parsing methods print any exception and return
 * whatever was collected before the failure; they never throw.
 */
package com.sydanex.jdone.modules.sys.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @explain       		 解析JSON帮助类
 */

public class AnalysisJson {

	/**
	 * Expects a JSON object whose fields are each an array of objects. For example,
	 * {"a":[{"x":"1"}],"b":[]} gives "a" mapped to a one-map array and "b" mapped to an empty
	 * array.
	 */
	public static Map<String, Map<String, String>[]> AnalysisJsontoListMapByJsonString(String json) {

		Map<String, Map<String, String>[]> result = new HashMap<String, Map<String, String>[]>();
		try {
			ObjectMapper mapper = new ObjectMapper();
			JsonNode jsond = mapper.readValue(json, JsonNode.class);
			Iterator<Map.Entry<String, JsonNode>> it = jsond.fields();
			while (it.hasNext()) {
				Map.Entry<String, JsonNode> entr = it.next();
				String Pid = entr.getKey();
				JsonNode node = entr.getValue();
				// Each field value is written back to text and read again as a raw Map array, one
				// entry per element.
				Map<String, String>[] maps = mapper.readValue(node.toString(), Map[].class);
				result.put(Pid, maps);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Expects a JSON array of objects; each element becomes a HashMap and is added in array order.
	 */
	public static List<Map<String, String>> AnalysisJsontoMapGatherByJsonString(String json) {

		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		try {
			ObjectMapper mapper = new ObjectMapper();
			JsonNode jsond = mapper.readValue(json, JsonNode.class);
			Iterator<JsonNode> it = jsond.iterator();
			while (it.hasNext()) {
				JsonNode entr = it.next();
				entr.fieldNames();
				Map<String, String> map = mapper.readValue(entr.toString(), HashMap.class);
				result.add(map);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Each map becomes one JSON object whose values are always quoted strings. A value holding
	 * commas has them replaced by dashes, so [{k:"a,b,c"}] becomes [{"k":"a-b-c"}].
	 */
	public static String AnalysisJsontoMapGatherByListObject(List<Map<String, String>> jsons) {
		String jsonstr = "[";
		try {
			for (int i = 0; i < jsons.size(); i++) {
				jsonstr += "{";
				Set<String> keys = jsons.get(i).keySet();
				String key[] = keys.toArray(new String[] {});

				for (int j = 0; j < key.length; j++) {
					jsonstr += "\"" + key[j] + "\":";
					String values[] = jsons.get(i).get(key[j]).split(",");
					String val = "\"";
					for (int k = 0; k < values.length; k++) {
						// Only the last piece gets no trailing dash.
						if (values.length == k + 1) {
							val += values[k];
						} else {
							val += values[k] + "-";
						}
					}
					val += "\"";
					jsonstr += val;
					// Pairs are separated by commas, with none after the last one.
					if (key.length == j + 1) {
						jsonstr += "";
					} else {
						jsonstr += ",";
					}
				}

				// Objects are separated by commas, with none after the last one.
				if (jsons.size() == i + 1) {
					jsonstr += "}";
				} else {
					jsonstr += "},";
				}
			}
		} catch (Exception e) {
			// A null map value makes split throw. The exception is printed and the text built so
			// far is still closed with "]".
			e.printStackTrace();
		}
		jsonstr += "]";
		return jsonstr;
	}
}
