/*
 * Fills ${...} placeholders in a menu URL. "param.x" takes system parameter x from SysUtil, and
 * "session.x" takes property x of the session user, read by turning the user into JSON and back
 * into a map. A placeholder whose value is empty, or whose lookup fails, stays in the URL.
 */
package com.sydanex.jdone.modules.sys.util;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @explain       		 菜单URL路径参数解析工具类,配置路径格式为:${param.xxx}或${session.userCode}  param为参数配置类取其中属性值,session为登陆session值获取其值
 */

public class MenuUrlUtil {

	/**
	 * With the sample in main, a sysRoleUrl parameter of "/app/" and a userId of 7 give
	 * "/app/sys/role/roleList/7".
	 */
	public static String AnalysisMenuUrl(String url) {

		String rgex = "\\$\\{(.*?)\\}";
		List<String> results = getSubUtil(url, rgex);
		for (int i = 0; i < results.size(); i++) {
			String pathParam = results.get(i);
			// The test is contains, checked before "session.", and the name is the text after the
			// first dot.
			if (pathParam.contains("param.")) {
				String analyParam = pathParam.substring(pathParam.indexOf('.') + 1);
				String changeParam = SysUtil.getParamValue(analyParam);
				if (StringUtils.isNotEmpty(changeParam)) {
					// replace swaps every occurrence, so a repeated placeholder is filled on its
					// first turn.
					url = url.replace("${" + pathParam + "}", changeParam);
				}
			}
			else if(pathParam.contains("session.")) {
				
				String analyParam = pathParam.substring(pathParam.indexOf('.') + 1);
				try {
					Map<String ,Object> sessionMap = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(WebContext.getSessionUser()));
					// A session property that is absent makes toString throw; the exception is
					// printed and the placeholder is kept.
					String changeParam = sessionMap.get(analyParam).toString();
					if (StringUtils.isNotEmpty(changeParam)) {
						url = url.replace("${" + pathParam + "}", changeParam);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return url;

	}

	/**
	 * Returns capture group 1 of each match in order; with the lazy pattern, each match stops at
	 * the first closing brace.
	 */
	public static List<String> getSubUtil(String soap, String rgex) {
		List<String> list = new ArrayList<String>();
		Pattern pattern = Pattern.compile(rgex);// 匹配的模式
		Matcher m = pattern.matcher(soap);
		while (m.find()) {
			int i = 1;
			list.add(m.group(i));
			i++;
		}
		return list;
	}

	public static void main(String[] args) {
		// Sample call that prints the resolved URL.
		String menuUrl = "${param.sysRoleUrl}sys/role/roleList/${session.userId}";
		String resultUrl = MenuUrlUtil.AnalysisMenuUrl(menuUrl);
		System.out.println(resultUrl);
	}
}
