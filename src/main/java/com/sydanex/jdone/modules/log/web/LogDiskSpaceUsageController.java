/*
 * Stores disk usage readings as one record per host IP and shows stored records as a list and one
 * record's mounts as a detail view. saveOrUpdateDisk parses parallel comma-separated parameters
 * into per-mount maps, serialises them to JSON in diskProps and derives an overall status.
 * openDiskSpaceUsageView parses that JSON back into a list of maps for the view.
 */
package com.sydanex.jdone.modules.log.web;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.jdone.modules.log.entity.JdoneLogDiskSpaceUsage;
import com.sydanex.jdone.modules.log.service.JdoneLogDiskSpaceUsageService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/log/diskSpaceUsage")
public class LogDiskSpaceUsageController {
	@Autowired
	private JdoneLogDiskSpaceUsageService logDiskSpaceUsageService;

	@RequestMapping("/saveOrUpdateDisk")
	@ResponseBody
	public void saveOrUpdateDisk(HttpServletRequest request) {
		try {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			String ip = request.getParameter("ip");
			String name = request.getParameter("name");
			String size = request.getParameter("size");
			String used = request.getParameter("used");
			String avail = request.getParameter("avail");
			String use = request.getParameter("use");
			String num = request.getParameter("num");
			// The status moves from "0" to "1" when a mount is above 70 and below 90 percent, and
			// to "2" at 90 or more. For use "50,75,95", it becomes "1" at 75 and "2" at 95; a
			// later 80 cannot lower "2" back to "1", and exactly 70 changes nothing.
			String diskStatus = "0";

			// An existing record for the IP is updated in place; otherwise a new one is created
			// with a generated id, so each IP keeps a single row.
			JdoneLogDiskSpaceUsage logDiskSpaceUsage = this.logDiskSpaceUsageService.findByIp(ip);

			for (int i = 0; i < Integer.parseInt(num); i++) {
				Map<String, Object> paraMap = new HashMap<String, Object>();
				paraMap.put("url", name.split(",")[i]);
				paraMap.put("size", size.split(",")[i]);
				paraMap.put("used", used.split(",")[i]);
				paraMap.put("avail", avail.split(",")[i]);
				paraMap.put("use", use.split(",")[i] + "%");
				if ((Integer.parseInt(use.split(",")[i]) > 70) && (Integer.parseInt(use.split(",")[i]) < 90)) {
					if (!"2".equals(diskStatus)) {
						diskStatus = "1";
					}
				} else if (Integer.parseInt(use.split(",")[i]) >= 90) {
					diskStatus = "2";
				}
				list.add(paraMap);
			}

			String diskProps = JsonUtil.getJsonString(list);
			if (logDiskSpaceUsage != null) {
				logDiskSpaceUsage.setDiskStatus(diskStatus);
				logDiskSpaceUsage.setDiskProps(diskProps);
				logDiskSpaceUsage.setTjxgsj(new Date());
				this.logDiskSpaceUsageService.update(logDiskSpaceUsage);
			} else {
				logDiskSpaceUsage = new JdoneLogDiskSpaceUsage();
				logDiskSpaceUsage.setDiskStatus(diskStatus);
				logDiskSpaceUsage.setId(StringUtils.getGuid32());
				logDiskSpaceUsage.setDataFlag("0");
				logDiskSpaceUsage.setIsdel(Integer.valueOf(0));
				logDiskSpaceUsage.setTjsj(new Date());
				logDiskSpaceUsage.setTjxgsj(new Date());
				logDiskSpaceUsage.setIp(ip);
				logDiskSpaceUsage.setDiskProps(diskProps);
				this.logDiskSpaceUsageService.save(logDiskSpaceUsage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@RequestMapping("/diskSpaceUsageList")
	public ModelAndView diskSpaceUsageList() {
		List<JdoneLogDiskSpaceUsage> diskSpaceUsageList = this.logDiskSpaceUsageService.findList(null, null);
		ModelAndView mv = new ModelAndView("jdone/log/diskSpaceUsageList");
		mv.addObject("diskSpaceUsageList", diskSpaceUsageList);
		return mv;
	}

	@RequestMapping("/openDiskSpaceUsageView")
	public ModelAndView openDiskSpaceUsageView(HttpServletRequest request) throws Exception {
		JdoneLogDiskSpaceUsage diskSpaceUsage = (JdoneLogDiskSpaceUsage) this.logDiskSpaceUsageService
				.findById(request.getParameter("id"));

		ModelAndView mv = new ModelAndView("jdone/log/diskSpaceUsageView");

		// diskProps holds the JSON list written by saveOrUpdateDisk, so each map carries url,
		// size, used, avail and use keys.
		List<Map> diskPropslist = JsonUtil.getListFromJsonString(diskSpaceUsage.getDiskProps(), Map.class);
		mv.addObject("diskPropslist", diskPropslist);
		return mv;
	}
}
