/*
 * Controller that assigns permission ranges (city, region and organisation marks) to a resource
 * identified by type and mark. SelectRange reads the current ranges from the SysResRangeManager
 * singleton and gives the selection page three comma-joined mark lists. saveRange turns a
 * submitted comma list into JdoneSysPerRange records, classifying each mark by its length, and
 * hands them to JdoneSysPerRangeService together with resType and resMark. deleteRanges removes
 * ranges by id. The AJAX handlers answer with maps holding success and msg.
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.sys.core.SysResRangeManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPerRange;
import com.sydanex.jdone.modules.sys.service.JdoneSysPerRangeService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping({"/sys/per/range"})
public class SysPerRangeController {

	// Injected service used by the save and delete handlers.
	@Autowired
	private JdoneSysPerRangeService rangeService;

	@RequestMapping({"/SelectRange"})

	public String SelectRange(HttpServletRequest request, Model model) {

		SysResRangeManager sysResRangeManager = SysResRangeManager.getInstance();
		String resType = request.getParameter("resType");
		String resName = "";

		try {
			// The name is URL-decoded as UTF-8 here, while saveRange reads resName undecoded; only
			// the encoding exception is caught.
			resName = URLDecoder.decode(request.getParameter("resName"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String resMark = request.getParameter("resMark");
		String showTypes = request.getParameter("showTypes");

		String city = "";
		String regs = "";
		String orgs = "";

		// A null or empty result leaves city, regs and orgs as empty strings.
		List<JdoneSysPerRange> ranges = sysResRangeManager.getResRangesList(resType, resMark);
		if ((ranges != null) && (ranges.size() > 0)) {
			// Each mark is appended with a trailing comma to the list for its rangeType; other
			// types are ignored. Two city ranges 0101 and 0102 give "0101,0102" once trimmed.
			for (JdoneSysPerRange range : ranges) {
				if (range.getRangeType().equals("city")) {
					city = city + range.getRangeObjMark() + ",";
				}
				if (range.getRangeType().equals("reg")) {
					regs = regs + range.getRangeObjMark() + ",";
				}
				if (range.getRangeType().equals("org")) {
					orgs = orgs + range.getRangeObjMark() + ",";
				}
			}

			// Drops the trailing comma added by the loop above.
			if (StringUtils.isNotEmpty(city)) {
				city = city.substring(0, city.length() - 1);
			}

			if (StringUtils.isNotEmpty(regs)) {
				regs = regs.substring(0, regs.length() - 1);
			}

			if (StringUtils.isNotEmpty(orgs)) {
				orgs = orgs.substring(0, orgs.length() - 1);
			}

		}

		model.addAttribute("resType", resType);
		model.addAttribute("resName", resName);
		model.addAttribute("resMark", resMark);
		model.addAttribute("showTypes", showTypes);
		model.addAttribute("city", city);
		model.addAttribute("regs", regs);
		model.addAttribute("orgs", orgs);

		return "jdone/sys/app/SelectRange";
	}

	@ResponseBody
	@RequestMapping({"/saveRange"})
	public Map<String, Object> saveRange(HttpServletRequest request) {
		String resType = request.getParameter("resType");
		String resMark = request.getParameter("resMark");
		String resName = request.getParameter("resName");
		String rangeMarks = request.getParameter("rangeMarks");

		// rangeMarks is required; empty segments such as the middle one in "a,,b" are skipped
		// below.
		String[] rangeMark = rangeMarks.split(",");

		List<JdoneSysPerRange> rangeList = new ArrayList<>();

		for (int i = 0; i < rangeMark.length; i++) {
			if (StringUtils.isNotEmpty(rangeMark[i])) {
				JdoneSysPerRange range = new JdoneSysPerRange();
				range.setId(StringUtils.getGuid32());
				range.setResObjMark(resMark);
				range.setResObjName(resName);
				range.setResObjType(resType);
				range.setRangeObjMark(rangeMark[i]);
				// The type comes only from length: 4 characters make "city", 6 make "reg", and any
				// other length makes "org". For example, "3201" is a city and "320102" is a reg.
				if (rangeMark[i].length() == 4)
					range.setRangeType("city");
				else if (rangeMark[i].length() == 6) {
					range.setRangeType("reg");
				} else
					range.setRangeType("org");
				// Creation and update stamps both get the current time and the session user's id.
				range.setCreateTime(new Date());
				range.setCreateUserId(WebContext.getSessionUser().getUserId());
				range.setUpdateTime(new Date());
				range.setUpdateUserId(WebContext.getSessionUser().getUserId());
				rangeList.add(range);
			}
		}
		Map<String, Object> result = new HashMap<>(0);
		try {
			// The service receives the whole list with resType and resMark; if no marks were
			// given, the list is empty.
			this.rangeService.saveRange(resType, resMark, rangeList);
			result.put("success", Boolean.valueOf(true));
			result.put("msg", "保存成功!");
		} catch (Exception e) {
			result.put("success", Boolean.valueOf(false));
			result.put("msg", "保存失败:" + e.getMessage());
		}

		return result;
	}

	@ResponseBody
	@RequestMapping({"/deleteRanges"})
	public Map<String, Object> deleteRanges(HttpServletRequest request) {
		Map<String, Object> result = new HashMap<>(0);
		String rangeIds = request.getParameter("rangeIds");
		String resType = request.getParameter("resType");
		// Both values are required; the request is rejected before the service is called.
		if ((StringUtils.isEmpty(rangeIds)) || (StringUtils.isEmpty(resType))) {
			result.put("success", Boolean.valueOf(false));
			result.put("msg", "删除失败:ids或resType为空!");
			return result;
		}
		try {
			// rangeIds is a comma-separated list of range ids.
			this.rangeService.deleteRanges(resType, rangeIds.split(","));
			result.put("success", Boolean.valueOf(true));
			result.put("msg", "删除成功!");
		} catch (Exception e) {
			result.put("success", Boolean.valueOf(false));
			result.put("msg", "删除失败:" + e.getMessage());
		}

		return result;
	}
}
