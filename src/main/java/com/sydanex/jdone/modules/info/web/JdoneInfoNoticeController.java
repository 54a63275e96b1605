/*
 * Spring MVC controller under /info/notice that serves pages and JSON endpoints for notices and
 * their categories, passing all persistence work to the three injected services. The list handlers
 * turn the bound entity into a filter map for paged service queries. The save handlers stamp
 * creator, modifier and time fields from the session user before calling update or save. Notice
 * deletion only flags rows with isdel=1, while category deletion calls deleteById. Most JSON
 * handlers catch exceptions and report them through a success flag and a msg field; previewNotice
 * and the two paged-data handlers let them propagate.
 */
package com.sydanex.jdone.modules.info.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.spring.mvc.DateEditor;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.frws.sdk.FrwsApiForThirdPart;
import com.sydanex.frws.sdk.core.obj.FileInfoObj;
import com.sydanex.jdone.modules.info.entity.JdoneInfoNotice;
import com.sydanex.jdone.modules.info.entity.JdoneInfoNoticeCat;
import com.sydanex.jdone.modules.info.entity.JdoneInfoUserNoticeNotrmd;
import com.sydanex.jdone.modules.info.service.JdoneInfoNoticeCatService;
import com.sydanex.jdone.modules.info.service.JdoneInfoNoticeService;
import com.sydanex.jdone.modules.info.service.JdoneInfoUserNoticeNotrmdService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.HtmlUtils;

@Controller
@RequestMapping("/info/notice")
public class JdoneInfoNoticeController {
	
	@Autowired
	private JdoneInfoNoticeService noticeService;
	@Autowired
	private JdoneInfoNoticeCatService noticeCatService;
	@Autowired
	private JdoneInfoUserNoticeNotrmdService noticeNotrmdService;
	
	/*
	 * 日期自动转换
	 */
	@InitBinder
    public void initBinder(ServletRequestDataBinder binder) {
        //对于需要转换为Date类型的属性，使用DateEditor进行处理
        binder.registerCustomEditor(Date.class,new DateEditor());
    }
	
	/**
	 * 
	 * <p>描述: 通知公告列表 </p>
	 * @return
	 */
	@RequestMapping(value = {"/noticeList"}, method = RequestMethod.GET)
	public String noticeList() {
		// The page handlers add no model data and return only the template path.
		return "jdone/info/noticeList";
	}
	
	/**
	 * 
	 * <p>描述: 通知公告列表（前台查看信息所用的列表）</p>
	 * @return
	 */
	@RequestMapping(value = {"/noticeViewList"}, method = RequestMethod.GET)
	public String noticeViewList() {
		return "jdone/info/noticeViewList";
	}
	
	/**
	 * 
	 * <p>描述: 通知分类列表 </p>
	 * @return
	 */
	@RequestMapping(value = {"/noticeCatList"}, method = RequestMethod.GET)
	public String noticeCatList() {
		return "jdone/info/noticeCatList";
	}
	
	
	/*
	 * 通知公告分页列表数据.
	 */
	@RequestMapping("/getNoticePageData")
	@ResponseBody
	public Map<String, Object> getNoticePageData(
			JdoneInfoNotice infoNotice,
			Integer page, Integer rows) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		// Serialising the bound entity to JSON and reading it back turns its properties into the
		// filter map for the service; page and rows are passed on unchanged, even when null.
		Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(infoNotice));
		// Results are ordered by fbsj descending, so the most recently published notices come
		// first.
		PageDataResultSet<JdoneInfoNotice> list =noticeService.getEntityPageData(page, rows, param, "fbsj desc");
		map.put("rows",list.getData());
		map.put("total", list.getTotal());
		return map;
	}
	
	
	/*
	 * 通知分类分页列表数据.
	 */
	@RequestMapping("/getNoticeCatPageData")
	@ResponseBody
	public Map<String, Object> getNoticeCatPageData(
			JdoneInfoNoticeCat infoNoticeCat,
			Integer page, Integer rows) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(infoNoticeCat));
		// A null order argument leaves category ordering to the service.
		PageDataResultSet<JdoneInfoNoticeCat> list =noticeCatService.getEntityPageData(page, rows, param, null);
		// Each row's tjrSfzh field is run through the JDONE_SYS_USER dictionary by DicUtil before
		// the rows are returned.
		map.put("rows", DicUtil.translate(list.getData(), new String[]{"JDONE_SYS_USER"}, new String[]{"tjrSfzh"}));
		map.put("total", list.getTotal());
		return map;
	}
	
	
	/**
	 * 
	 * <p>描述: 通知公告表单</p>
	 * @return
	 */
	@RequestMapping("/noticeForm")
	public String noticeForm(JdoneInfoNotice notice,Model model) throws Exception {
		// The bound id is empty for a new notice, and a null result from the lookup selects the
		// new-notice branch below.
		notice = noticeService.findById(notice.getId());
		if(notice==null){
			model.addAttribute("rmdStartDate", new Date());	//提醒开始时间
			
			Calendar curr = Calendar.getInstance();
			// Adding 7 to DAY_OF_WEEK moves the date forward one week; for example, Monday 10:00
			// becomes the next Monday 10:00.
			curr.add(Calendar.DAY_OF_WEEK, 7);//往后延7天
			Date date = curr.getTime();
			model.addAttribute("rmdEndDate", date);		//提醒结束时间
		}else{
			model.addAttribute("rmdStartDate", notice.getRmdStartDate());	//提醒开始时间
			model.addAttribute("rmdEndDate", notice.getRmdEndDate());		//提醒结束时间
		}
		model.addAttribute("notice", notice);
		model.addAttribute("noticeCats", noticeCatService.findList(null, null));
		// A new notice gets a fresh 32-character id as businessId, which the form posts back and
		// save uses as the new notice id; an existing notice reuses its own id.
		model.addAttribute("businessId", notice == null ? StringUtils.getGuid32() : notice.getId());
		return "jdone/info/noticeForm";
	}
	
	/**
	 * 
	 * <p>描述: 通知分类表单</p>
	 * @return
	 */
	@RequestMapping("/noticeCatForm")
	public String noticeCatForm(JdoneInfoNoticeCat noticeCat,Model model) throws Exception {
		model.addAttribute("noticeCat", noticeCatService.findById(noticeCat.getId()));
		return "jdone/info/noticeCatForm";
	}

	
	/*
	 * 信息新增与编辑的保存方法.
	 */
	@RequestMapping(value = { "/save" }, method = RequestMethod.POST, produces = "application/json")
	@ResponseBody
	public Map<String, Object> save(HttpServletRequest request
			,JdoneInfoNotice infoNotice) {
		Map<String, Object> parmMap = new HashMap<String, Object>();
		SessionUser sessionUser = WebContext.getSessionUser();
		try {
			// When publishing, the current user and time are recorded as publisher, on both new
			// and existing notices.
			if(infoNotice.getIsPublish()==1){
				infoNotice.setFbrSfzh(sessionUser.getIdCard());
				infoNotice.setFbrXm(sessionUser.getName());
				infoNotice.setFbsj(new Date());
			}
			// A non-empty id means an edit: only the modification time is refreshed, and the
			// reminder defaults and creator fields below are not applied.
			if (StringUtils.isNotEmpty(infoNotice.getId())) {
				infoNotice.setTjxgsj(new Date());
				noticeService.update(infoNotice);
			} else {
				// Missing reminder dates default to the same window the form shows, now through
				// seven days from now.
				if(infoNotice.getRmdStartDate()==null){
					infoNotice.setRmdStartDate(new Date());
				}
				if(infoNotice.getRmdEndDate()==null){
					Calendar curr = Calendar.getInstance();
					curr.add(Calendar.DAY_OF_WEEK, 7);//往后延7天
					Date date = curr.getTime();
					infoNotice.setRmdEndDate(date);
				}
				infoNotice.setTjrSfzh(sessionUser.getIdCard());
				infoNotice.setTjrXm(sessionUser.getName());
				infoNotice.setTjsj(new Date());
				// The new id comes from the businessId request parameter, not from a new GUID, so
				// it matches the id noticeForm generated.
				infoNotice.setId(request.getParameter("businessId"));
				infoNotice.setTjxgsj(new Date());
				noticeService.save(infoNotice);
			}
			parmMap.put("msg", "保存成功");
			parmMap.put("success", true);
		} catch (Exception e) {
			e.getMessage();
			// The exception message goes back to the client with success=false; no exception
			// escapes this handler.
			parmMap.put("msg", e.getMessage());
			parmMap.put("success", false);
		}
		return parmMap;
	}
	
	/*
	 * 通知分类的保存.
	 */
	@RequestMapping(value = { "/saveCat" }, method = RequestMethod.POST, produces = "application/json")
	@ResponseBody
	public Map<String, Object> saveCat(HttpServletRequest request
			,JdoneInfoNoticeCat infoNoticeCat) {
		Map<String, Object> parmMap = new HashMap<String, Object>();
		SessionUser sessionUser = WebContext.getSessionUser();
		try {
			// Unlike notices, a new category gets a server-generated id, and the modifier's id
			// card is stored on both insert and update.
			if (StringUtils.isNotEmpty(infoNoticeCat.getId())) {
				infoNoticeCat.setTjxgsj(new Date());
				infoNoticeCat.setTjxgrSfzh(sessionUser.getIdCard());
				noticeCatService.update(infoNoticeCat);
			} else {
				infoNoticeCat.setTjrSfzh(sessionUser.getIdCard());
				infoNoticeCat.setTjsj(new Date());
				infoNoticeCat.setId(StringUtils.getGuid32());
				infoNoticeCat.setTjxgsj(new Date());
				infoNoticeCat.setTjxgrSfzh(sessionUser.getIdCard());
				noticeCatService.save(infoNoticeCat);
			}
			parmMap.put("msg", "保存成功");
			parmMap.put("success", true);
		} catch (Exception e) {
			e.getMessage();
			parmMap.put("msg", e.getMessage());
			parmMap.put("success", false);
		}
		return parmMap;
	}
	
	/**
	 * 
	 * <p>描述: 删除通知信息 </p>
	 * @param infoNotice
	 * @return
	 */
	@RequestMapping(value = "/deleteNotice", produces = "application/json")
	@ResponseBody
	public Map<String, Object> deleteNotice(JdoneInfoNotice infoNotice){
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// The id field carries a comma-separated list, for example "a,b". A null id throws
			// inside the try and is reported as 删除失败.
			String ids[] = infoNotice.getId().split(",");
			if(ids.length>0){
				for (String id : ids) {
					// Each notice is reloaded and flagged isdel=1 rather than removed. Ids are
					// handled in order, and a failure on one id stops the loop and reports
					// failure.
					infoNotice = noticeService.findById(id);
					infoNotice.setTjxgsj(new Date());
					infoNotice.setIsdel(1);
					noticeService.update(infoNotice);
				}
			}
			result.put("success", true);
			result.put("msg", "删除成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "删除失败");
		}
		return result;
	}
	
	/**
	 * 
	 * <p>描述: 删除通知分类 </p>
	 * @param infoNoticeCat
	 * @return
	 */
	@RequestMapping(value = "/deleteNoticeCat", produces = "application/json")
	@ResponseBody
	public Map<String, Object> deleteNoticeCat(JdoneInfoNoticeCat infoNoticeCat){
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			String ids[] = infoNoticeCat.getId().split(",");
			if(ids.length>0){
				for (String id : ids) {
					// Categories are removed through deleteById rather than flagged.
					noticeCatService.deleteById(id);
				}
			}
			result.put("success", true);
			result.put("msg", "删除成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "删除失败");
		}
		return result;
	}
	
	
	/**
	 * 
	 * <p>描述: 获取前三条已发布且需提醒的通知公告 </p>
	 * @param request
	 * @return
	 */
	@RequestMapping(value = { "/getIndexNotice" }, method = RequestMethod.POST, produces = "application/json")
	@ResponseBody
	public Map<String, Object> getIndexNotice(HttpServletRequest request) {
		Map<String, Object> parmMap = new HashMap<String, Object>();
		try {
			
			Map<String, Object> paraMap = new HashMap<String, Object>();
			// The isPublish=1 and remind=1 keys are filters that the service interprets when
			// selecting notices to remind about.
			paraMap.put("isPublish", 1);
			paraMap.put("remind", 1);
			String msg = "";
			List<JdoneInfoNotice> notices = noticeService.findList(paraMap , "fbsj desc");
			
			// Up to three titles are numbered 1–3 and separated by four &nbsp; entities. For
			// example, two notices A and B give
			// "1、A&nbsp;&nbsp;&nbsp;&nbsp;2、B&nbsp;&nbsp;&nbsp;&nbsp; " with its trailing space.
			if(notices.size()>0)
				msg += "1、"+escapeTitle(notices.get(0).getTitle()) + "&nbsp;&nbsp;&nbsp;&nbsp;";
			if(notices.size()>1)
				msg += "2、"+escapeTitle(notices.get(1).getTitle()) + "&nbsp;&nbsp;&nbsp;&nbsp; ";
			if(notices.size()>2)
				msg += "3、"+escapeTitle(notices.get(2).getTitle());
			parmMap.put("msg", msg);
			// noticeSize is the full count returned by the service, not capped at the three titles
			// shown.
			parmMap.put("noticeSize", notices.size());
			parmMap.put("success", true);
		} catch (Exception e) {
			e.getMessage();
			parmMap.put("msg", e.getMessage());
			parmMap.put("success", false);
		}
		return parmMap;
	}
	
	/**
	 * Because msg carries &nbsp; markup, titles are HTML-escaped so that "a<b" becomes "a&lt;b". A
	 * null title stays null and appears as the text "null" when concatenated.
	 */
	private static String escapeTitle(String title) {
		return title == null ? null : HtmlUtils.htmlEscape(title);
	}
	
	
	
	/**
	 * 通知预览
	 * @param id 通知ID
	 * @throws Exception
	 * @return ModelAndView
	 */
	@RequestMapping("/previewNotice/{id}")
	@ResponseBody
	public ModelAndView previewNotice( @PathVariable("id") String id) throws Exception {
		JdoneInfoNotice notice = noticeService.findById(id);
		// An unknown id throws, so this handler has no success/msg fallback.
		if(notice == null) {
			throw new Exception("没有找到对应id的公告");
		}
		ModelAndView mv = new ModelAndView();
		mv.setViewName("jdone/info/previewNotice");
		mv.addObject("notice", notice);
		// Attachments are looked up by the notice id and the "Notice_Accessory" business type, and
		// the notice id equals the businessId issued by noticeForm. The empty array is passed as
		// the third argument.
		List<FileInfoObj> fileInfoList = FrwsApiForThirdPart.getFileInfoListByBizIdBizType(id, "Notice_Accessory", new String[]{});
		mv.addObject("fileInfoList", fileInfoList);
		return mv;
	}
	
	
	/**
	 * 不再提醒某个通知
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/notrmd", produces = "application/json")
	@ResponseBody
	public Map<String, Object> notrmd(HttpServletRequest request) {
		Map<String, Object> result = new HashMap<String, Object>(0);
		SessionUser sessionUser = WebContext.getSessionUser();
		try {
			String infoIds = request.getParameter("infoId");
			// A missing or empty infoId saves nothing but still reports success.
			if(StringUtils.isNotEmpty(infoIds)){
				String ids[] = infoIds.split(",");
				for (String id : ids) {
					// Each id gets a new record with a fresh GUID and the current user's details,
					// so repeating the call for the same notice saves another record.
					JdoneInfoUserNoticeNotrmd noticeNotrmd = new JdoneInfoUserNoticeNotrmd();
					noticeNotrmd.setId(StringUtils.getGuid32());
					noticeNotrmd.setInfoId(id);
					noticeNotrmd.setTjsj(new Date());
					noticeNotrmd.setTjxgsj(new Date());
					noticeNotrmd.setTjrId(sessionUser.getUserId());
					noticeNotrmd.setTjrSfzh(sessionUser.getIdCard());
					noticeNotrmd.setTjrXm(sessionUser.getName());
					noticeNotrmdService.save(noticeNotrmd);
				}
			}
			result.put("success", true);
			result.put("msg", "操作成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "操作失败");
		}
		return result;
	}
	
	
	/**
	 * 
	 * <p>描述: 通知发布选项更改</p>
	 * @return
	 */
	@RequestMapping(value = "/isPublishNotice", produces = "application/json")
	@ResponseBody
	public Map<String, Object> isPublishNotice(JdoneInfoNotice infoNotice){
		Map<String, Object> result = new HashMap<String, Object>(0);
		SessionUser sessionUser = WebContext.getSessionUser();
		try {
			// The stored notice is reloaded so only the fields set below change. The current user
			// and time overwrite any earlier publisher, and isPublish is forced to 1.
			infoNotice = noticeService.findById(infoNotice.getId());
			infoNotice.setTjxgsj(new Date());
			infoNotice.setFbrSfzh(sessionUser.getIdCard());
			infoNotice.setFbrXm(sessionUser.getName());
			infoNotice.setFbsj(new Date());
			infoNotice.setIsPublish(1);
			noticeService.update(infoNotice);
			result.put("success", true);
			result.put("msg", "操作成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "操作失败");
		}
		return result;
	}
}
