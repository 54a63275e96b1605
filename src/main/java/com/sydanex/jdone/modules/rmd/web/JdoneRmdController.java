/*
 * Spring MVC controller for notices: admin pages list, edit, save and delete notices, and user
 * pages list the notices the session user may see and record sign-offs. A notice's receivers are
 * stored as separate rows typed USER, ROLE, ORG or REG. noticeForm flattens those rows into
 * comma-joined mark and name strings per type, the form posts the same strings back, and save
 * passes them to saveNotice, which splits them into new receiver rows. The two user-facing lists
 * share a visibility rule: login "admin" gets findList, and everyone else gets selectObjRecmark
 * keyed on org code, role, id card, a derived region code and title.
 */
package com.sydanex.jdone.modules.rmd.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.spring.mvc.DateEditor;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNotice;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNoticeConfirm;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNoticeObj;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdNoticeConfirmService;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdNoticeObjService;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdNoticeService;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleService;

import java.util.ArrayList;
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

/**
 * 功能描述：公告处理控制器
 *
 */
@Controller
@RequestMapping(value = "/rmd/notice")
public class JdoneRmdController {
	@Autowired
	private JdoneRmdNoticeService rmdNoticeService;

	@Autowired
	private JdoneRmdNoticeObjService rmdObjService;
	@Autowired
	private JdoneRmdNoticeConfirmService rmdMsgConfirmService;
	@Autowired
	private JdoneSysRoleService roleService;
	/**
	 * Receiver type codes, written to recieverType by saveNotice and matched by noticeForm when it
	 * groups receivers back into per-type strings.
	 */
	private static String RECIEVER_TYPE_USER = "USER";
	private static String RECIEVER_TYPE_ROLE = "ROLE";
	private static String RECIEVER_TYPE_ORG = "ORG";
	private static String RECIEVER_TYPE_REG = "REG";

	/**
	 * Lets Date properties of bound objects such as JdoneRmdNotice be filled from request strings
	 * through DateEditor.
	 */
	@InitBinder
	public void initBinder(ServletRequestDataBinder binder) {
		binder.registerCustomEditor(Date.class, new DateEditor());
	}

	/**
	 * 描述:跳转至公告维护页面
	 */
	@RequestMapping(value = "/noticeList", method = RequestMethod.GET)
	public String noticeList() {

		return "jdone/rmd/noticeList";
	}

	@RequestMapping("/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneRmdNotice rmdNotice,
			Integer page, Integer rows) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The notice bound from the request serves as the filter, and the result is reshaped into
		// the rows/total pair returned as JSON.
		PageDataResultSet<JdoneRmdNotice> list = rmdNoticeService
				.getEntityPageData(page, rows, rmdNotice, null);

		map.put("rows", list.getData());
		map.put("total", list.getTotal());

		return map;
	}

	/***
	 * 描述:显示公告修改表单
	 */
	@RequestMapping("/noticeForm")
	public String noticeForm(JdoneRmdNotice notice, Model model)
			throws Exception {
		// The notice is added to the model even when it has no receivers, so the form always gets
		// it; "map" is only added when receivers exist.
		model.addAttribute("notice", rmdNoticeService.findById(notice.getId()));
		List<JdoneRmdNoticeObj> rmdObjs = rmdObjService.selectNoticeAndObj(notice.getId());
		if(rmdObjs!=null && rmdObjs.size()>0){
			String users = "";
			String usersNames = "";
			String roles = "";
			String rolesNames = "";
			String orgs = "";
			String orgsNames = "";
			String regs = "";
			String regsNames = "";
			// Builds one comma-joined mark list and a parallel name list per receiver type,
			// keeping both in the same order. For example, USER rows (u1, Ann) and (u2, Bob) give
			// users "u1,u2" and usersNames "Ann,Bob". Rows of any other type are ignored.
			for(JdoneRmdNoticeObj rmdObj:rmdObjs){
				if(rmdObj.getRecieverType().equals(RECIEVER_TYPE_USER)){
					if(users.length()==0){
						users = users+rmdObj.getRecieverMark();
						usersNames = usersNames+rmdObj.getRecieverDesc();
					}else{
						users = users+","+rmdObj.getRecieverMark();
						usersNames = usersNames+","+rmdObj.getRecieverDesc();
					}
				}
				if(rmdObj.getRecieverType().equals(RECIEVER_TYPE_ROLE)){
					if(roles.length()==0){
						roles = roles+rmdObj.getRecieverMark();
						rolesNames = rolesNames+rmdObj.getRecieverDesc();
					}else{
						roles = roles+","+rmdObj.getRecieverMark();
						rolesNames = rolesNames+","+rmdObj.getRecieverDesc();
					}
				}
				if(rmdObj.getRecieverType().equals(RECIEVER_TYPE_ORG)){
					if(orgs.length()==0){
						orgs = orgs+rmdObj.getRecieverMark();
						orgsNames = orgsNames+rmdObj.getRecieverDesc();
					}else{
						orgs = orgs+","+rmdObj.getRecieverMark();
						orgsNames = orgsNames+","+rmdObj.getRecieverDesc();
					}
				}
				if(rmdObj.getRecieverType().equals(RECIEVER_TYPE_REG)){
					if(regs.length()==0){
						regs = regs+rmdObj.getRecieverMark();
						regsNames = regsNames+rmdObj.getRecieverDesc();
					}else{
						regs = regs+","+rmdObj.getRecieverMark();
						regsNames = regsNames+","+rmdObj.getRecieverDesc();
					}
				}
			}
			// These keys match the request parameters that save reads, so the form can post the
			// strings back unchanged.
			Map<String,String> map = new HashMap<String, String>();
			map.put("users", users);
			map.put("usersNames", usersNames);
			map.put("roles", roles);
			map.put("rolesNames", rolesNames);
			map.put("orgs", orgs);
			map.put("orgsNames", orgsNames);
			map.put("regs", regs);
			map.put("regsNames", regsNames);
			model.addAttribute("map", map);
			return "jdone/rmd/noticeForm";
		}
		return "jdone/rmd/noticeForm";
	}

	@RequestMapping("/previewNotice/{id}")
	@ResponseBody
	public ModelAndView previewNotice(@PathVariable("id") String id)
			throws Exception {

		JdoneRmdNotice notice = (JdoneRmdNotice) rmdNoticeService.findById(id);
		if (notice == null) {
			throw new Exception("没有找到对应id的公告");
		}
		ModelAndView mv = new ModelAndView();
		mv.setViewName("jdone/rmd/previewNotice");
		mv.addObject("notice", notice);
		return mv;
	}

	/**
	 * 描述:根据id删除公告信息和接收对象
	 */
	@RequestMapping(value = "/delete", produces = "application/json")
	@ResponseBody
	public Map<String, Object> deleteNotice(JdoneRmdNotice rmdNotice) {
		Map<String, Object> result = new HashMap<String, Object>(0);

		try {

			// The id field may hold several comma-separated ids. For each one, the notice and then
			// its receiver rows are deleted.
			String[] ids = rmdNotice.getId().split(",");

			if (ids.length > 0) {
				for (String id : ids) {
					this.rmdNoticeService.deleteById(id);
					this.rmdObjService.deleteByObjMsgId(id);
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

	/***
	 * 获取公告信息
	 */
	@RequestMapping("/edit")
	@ResponseBody
	public Map<String, Object> editNotice(JdoneRmdNotice rmdNotice)
			throws Exception {

		JdoneRmdNotice notice = (JdoneRmdNotice) rmdNoticeService
				.findById(rmdNotice.getId());
		if (notice == null) {
			throw new Exception("没有找到对应id的公告");
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("notice", notice);
		return map;
	}

	/***
	 * 保存公告及其接收对象
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST, produces = "application/json")
	@ResponseBody
	public ModelAndView save(HttpServletRequest request,
			JdoneRmdNotice rmdNotice) throws Exception {
		// Receiver marks and names arrive as comma-joined strings in the same order, as produced
		// by noticeForm.
		String userNames = request.getParameter("usersNames");
		String users = request.getParameter("users");
		String orgsNames = request.getParameter("orgsNames");
		String orgs = request.getParameter("orgs");
		String rolesNames = request.getParameter("rolesNames");
		String roles = request.getParameter("roles");
		String regsNames = request.getParameter("regsNames");
		String regs = request.getParameter("regs");
		// Every key is put even when its parameter is absent, so saveNotice's containsKey checks
		// always pass and each receiver type is cleared and rebuilt on each save.
		Map<String,String> maps = new HashMap<String, String>();
		maps.put("userNames", userNames);
		maps.put("users", users);
		maps.put("orgNames", orgsNames);
		maps.put("orgs", orgs);
		maps.put("roleNames", rolesNames);
		maps.put("roles", roles);
		maps.put("regNames", regsNames);
		maps.put("regs", regs);
		// A missing isConfirm defaults to 0, which addNoticeSign treats as a notice that needs no
		// sign-off.
		if(rmdNotice.getIsConfirm()==null){
			rmdNotice.setIsConfirm(0);
		}
		// For an existing id, receivers are rebuilt before the notice row is updated. For a new
		// notice, a 32-character id is generated first so that saveNotice can attach receivers to
		// it after the notice row is saved.
		if (StringUtils.isNotEmpty(rmdNotice.getId())) {
			saveNotice(rmdNotice,maps);
			rmdNoticeService.update(rmdNotice);
		} else {
			rmdNotice.setId(StringUtils.getGuid32());			
			rmdNoticeService.save(rmdNotice);
			saveNotice(rmdNotice,maps);
		}
		ModelAndView mv = new ModelAndView("jdone/rmd/noticeList");
		return mv;
	}

	/**
	 * 描述:显示选择公告接收对象的弹出框
	 */
	@RequestMapping(value = "/appointRecieverForm", method = RequestMethod.GET)
	public String openAppointDialog() {

		return "jdone/rmd/appointRecieverForm";
	}
	/**
	 * 描述:跳转至用户公告界面
	 */
	@RequestMapping(value = "/userNoticeList",method = RequestMethod.GET)
	public String userNoticeList() {
		return "jdone/rmd/userNoticeList";
	}
	@RequestMapping("/finduserNoticeList")
	@ResponseBody
	public Map<String, Object> findPageList(Integer page,
			Integer rows,JdoneRmdNotice notice) {
		Map<String, Object> map = new HashMap<String, Object>();
		SessionUser user = WebContext.getSessionUser();
		List<JdoneRmdNotice> list = new ArrayList<JdoneRmdNotice>();
		// regCode is set only for a 12-character org code and is its first 6 characters, for
		// example "ABCDEFGHIJKL" gives "ABCDEF". Otherwise it stays null.
		String regCode = null;
		if(!user.getOrgSysCode().equals("") && user.getOrgSysCode().length()==12){
			regCode = user.getOrgSysCode().substring(0, 6);
		}
		// The admin login sees every notice that matches the filter. Other users get only the
		// notices whose receivers match their org, role, id card or region.
		if (user.getLoginId().equals("admin")) {
			list = rmdNoticeService.findList(notice, null);
		}else{
			// A null title becomes "" before it is passed to selectObjRecmark.
			if (notice.getNoticeTitle()==null) {
				notice.setNoticeTitle("");
			}
			list = rmdNoticeService.selectObjRecmark(user.getCurrentOrgSysCode(), user.getRoleCode(), user.getIdCard(),regCode,notice.getNoticeTitle());
		}
		PageDataResultSet<JdoneRmdNotice>  data = new PageDataResultSet<JdoneRmdNotice>();
		List<JdoneRmdNotice> noticeList = new ArrayList<JdoneRmdNotice>();
		// Pages in memory over the full list; page and rows are unboxed, so both must be sent.
		// With page=2 and rows=10, indexes 10 to 19 are taken, so 15 matches give items 10 to 14.
		for (int i = (page - 1) * rows ; i < list.size(); i++) {
			if ((i >= page * rows)) {
				break;
			}
			if (rows<=0) {
				break;
			}
			noticeList.add(list.get(i));
		}
		// When the slice is empty, for example page=3 with rows=10 over 15 matches or rows<=0, the
		// whole list is returned as the rows. The total is always the full count.
		if (noticeList != null && noticeList.size() > 0) {
			data.setTotal(list.size());
			data.setData(noticeList);
		}
		else {
			data.setTotal(list.size());
			data.setData(list);
		}
		map.put("total",data.getTotal());
		map.put("rows",data.getData());
		return map;
	}
	/***
	 * 接收查看功能，添加查看或则签收功能
	 * 
	 * @param noticeId 公告id
	 */
	@RequestMapping(value = "/sign/{id}", method = RequestMethod.GET, produces = "application/json")
	@ResponseBody
	public Map<String, Object> addNoticeSign(@PathVariable("id") String noticeId)
			throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		SessionUser user = WebContext.getSessionUser();

		JdoneRmdNotice notice = (JdoneRmdNotice) rmdNoticeService
				.findById(noticeId);
		if (notice == null) {
			throw new Exception("没有找到对应id的公告");
		}
		// Confirmations are keyed by notice id and the user's login id, so each user has at most
		// one record per notice.
		JdoneRmdNoticeConfirm confirm = rmdMsgConfirmService
				.selectByMsgIdAndRecMark(noticeId, user.getLoginId());
		// Order matters here: a missing notice fails first, then a notice with isConfirm 0 is
		// rejected before any record is written.
		if(notice.getIsConfirm()==0){
			throw new Exception("该公告不需要签收");
		}
		//当前用户没有签收记录时才执行添加
		if (confirm == null) {
			JdoneRmdNoticeConfirm msg = new JdoneRmdNoticeConfirm();
			msg.setId(StringUtils.getGuid32());
			msg.setNoticeId(noticeId);
			msg.setRecieverMark(user.getLoginId());
			msg.setRecieverDesc(user.getName());
			msg.setCreateTime(new Date());
			msg.setDataFlag("0");
			msg.setIsdel(0);
			rmdMsgConfirmService.save(msg);
		}
		return map;
	}

	/**
	 * 描述:跳转至用户公告签收界面
	 */
	@RequestMapping(value = "/userSignNoticeList",method = RequestMethod.GET)
	public String userSignNoticeList() {
		return "jdone/rmd/userSignNoticeList";
	}
	/**
	 * Replaces the notice's receivers, one type at a time, from the comma-joined strings in maps,
	 * and then inserts only the new rows that do not clash with the rows that remain. The notice
	 * id must already be set. For each type, the name list needs at least as many entries as the
	 * mark list, because names are read by the same index.
	 */
	public void saveNotice(JdoneRmdNotice rmdNotice,Map<String,String> maps) throws Exception{
		Map<String,String> noticeMap=maps;
		//计算出所有新对象
		List<JdoneRmdNoticeObj> newObjs = new ArrayList<JdoneRmdNoticeObj>();
		//用户
		if(noticeMap.containsKey("users")){
			String users = noticeMap.get("users");
			String usersNames = noticeMap.get("userNames");
			// Existing receivers of this type are deleted before the new rows are built, so
			// posting an empty string for a type removes all its receivers.
			this.rmdObjService.deleteByMsgId(rmdNotice.getId(),RECIEVER_TYPE_USER);
			if (StringUtils.isNotEmpty(users) && StringUtils.isNotEmpty(usersNames)) {
				String[] usersArray = users.split(",");
				String[] usersNamesArray=usersNames.split(",");
				for (int i = 0; i < usersArray.length; i++) {
					JdoneRmdNoticeObj rmdObj = new JdoneRmdNoticeObj();
					rmdObj.setId(StringUtils.getGuid32());
					rmdObj.setNoticeId(rmdNotice.getId());
					rmdObj.setRecieverDesc(usersNamesArray[i]);
					rmdObj.setRecieverMark(usersArray[i]);
					rmdObj.setRecieverType(RECIEVER_TYPE_USER);
					rmdObj.setCreateTime(new Date());
					rmdObj.setDataFlag("0");
					newObjs.add(rmdObj);
				}
			}
		}
		//角色
		if(noticeMap.containsKey("roles")){
			String roles = (String) noticeMap.get("roles");
			String rolesNames = (String) noticeMap.get("roleNames");
			this.rmdObjService.deleteByMsgId(rmdNotice.getId(),RECIEVER_TYPE_ROLE);
			if (StringUtils.isNotEmpty(roles) && StringUtils.isNotEmpty(rolesNames)) {
				String[] rolesArray = roles.split(",");
				String[] rolesNamesArray=rolesNames.split(",");
				for (int i = 0; i < rolesArray.length; i++) {
					JdoneRmdNoticeObj rmdObj = new JdoneRmdNoticeObj();
					rmdObj.setId(StringUtils.getGuid32());
					rmdObj.setNoticeId(rmdNotice.getId());
					rmdObj.setRecieverDesc(rolesNamesArray[i]);
					rmdObj.setRecieverMark(rolesArray[i]);
					rmdObj.setRecieverType(RECIEVER_TYPE_ROLE);
					rmdObj.setCreateTime(new Date());
					rmdObj.setDataFlag("0");
					newObjs.add(rmdObj);
				}
			}
		}
		//机构
		if(noticeMap.containsKey("orgs")){
			String orgs = (String) noticeMap.get("orgs");
			String orgsNames = (String) noticeMap.get("orgNames");
			this.rmdObjService.deleteByMsgId(rmdNotice.getId(),RECIEVER_TYPE_ORG);
			if (StringUtils.isNotEmpty(orgs) && StringUtils.isNotEmpty(orgsNames)) {
				String[] orgsArray = orgs.split(",");
				String[] orgsNamesArray=orgsNames.split(",");
				for (int i = 0; i < orgsArray.length; i++) {
					JdoneRmdNoticeObj rmdObj = new JdoneRmdNoticeObj();
					rmdObj.setId(StringUtils.getGuid32());
					rmdObj.setNoticeId(rmdNotice.getId());
					rmdObj.setRecieverDesc(orgsNamesArray[i]);
					rmdObj.setRecieverMark(orgsArray[i]);
					rmdObj.setRecieverType(RECIEVER_TYPE_ORG);
					rmdObj.setCreateTime(new Date());
					rmdObj.setDataFlag("0");
					newObjs.add(rmdObj);
				}
			}
		}
		//区域
		if(noticeMap.containsKey("regs")){
			String regs = noticeMap.get("regs");
			String regsNames = noticeMap.get("regNames");
			this.rmdObjService.deleteByMsgId(rmdNotice.getId(),RECIEVER_TYPE_REG);
			if (StringUtils.isNotEmpty(regs) && StringUtils.isNotEmpty(regsNames)) {
				String[] regsArray = regs.split(",");
				String[] regsNamesArray=regsNames.split(",");
				for (int i = 0; i < regsArray.length; i++) {
					JdoneRmdNoticeObj rmdObj = new JdoneRmdNoticeObj();
					rmdObj.setId(StringUtils.getGuid32());
					rmdObj.setNoticeId(rmdNotice.getId());
					rmdObj.setRecieverDesc(regsNamesArray[i]);
					rmdObj.setRecieverMark(regsArray[i]);
					rmdObj.setRecieverType(RECIEVER_TYPE_REG);
					rmdObj.setCreateTime(new Date());
					rmdObj.setDataFlag("0");
					newObjs.add(rmdObj);
				}

			}
		}
		
		//获取所有消息接收对象
		List<JdoneRmdNoticeObj> list = rmdObjService.selectNoticeAndObj(rmdNotice.getId());
		// With no remaining rows every new receiver is saved. Each row gets a fresh id here,
		// replacing the one set when it was built.
		if (list.size() <= 0) {
			for (JdoneRmdNoticeObj rmdObj : newObjs) {
				rmdObj.setId(StringUtils.getGuid32());
				rmdObjService.save(rmdObj);
			}
			return;
		} else {
			for (JdoneRmdNoticeObj rmdObj : newObjs) {
				boolean flag = true;
				for (JdoneRmdNoticeObj rm : list) {
					// A new row is skipped when it has the same notice id and name as a remaining
					// row, or the same mark as any remaining row, even a row of another type.
					if ((rmdObj.getNoticeId().equals(rm.getNoticeId())
							&& rmdObj.getRecieverDesc().equals(
									rm.getRecieverDesc()))
							|| rmdObj.getRecieverMark().equals(
									rm.getRecieverMark())) {
						flag = false;
					}
				}
				if (flag) {
					rmdObj.setId(StringUtils.getGuid32());
					rmdObjService.save(rmdObj);
				}
			}
		}
	}
	/**
	 * 
	 * 获取当前用户可见的、已发布且在有效期内的公告，最多10条
	 */
	@RequestMapping(value = "/noticeShowData", produces = "application/json")
	@ResponseBody
	public List<JdoneRmdNotice> management(JdoneRmdNotice notice) {

		List<JdoneRmdNotice> list = null;
		// 获取系统当前登录人的对象
		SessionUser user = WebContext.getSessionUser();
		List<JdoneRmdNotice> lists = new ArrayList<JdoneRmdNotice>();
		// The region code and the admin-versus-others choice follow the same rules as the user
		// notice list above.
		String regCode = null;
		if(!user.getOrgSysCode().equals("") && user.getOrgSysCode().length()==12){
			regCode = user.getOrgSysCode().substring(0, 6);
		}
		if (user.getLoginId().equals("admin")) {
			list = rmdNoticeService.findList(notice, null);
		}else{
			if (notice.getNoticeTitle()==null) {
				notice.setNoticeTitle("");
			}
			list = rmdNoticeService.selectObjRecmark(user.getCurrentOrgSysCode(), user.getRoleCode(), user.getIdCard(),regCode,notice.getNoticeTitle());
		}
		// Keeps only released notices (isRelease 1) that are currently active. A missing start
		// date counts as 0, so the notice has already started; a missing expiry date counts as 0,
		// meaning no expiry. For example, no start date and an expiry of yesterday is excluded.
		for (JdoneRmdNotice rmdNotices : list) {
			if (rmdNotices.getIsRelease() == 1) {
				long startTime = 0;
				long expireTime = 0;
				if (rmdNotices.getExpireDate() != null) {
					expireTime = rmdNotices.getExpireDate().getTime();
				}
				if (rmdNotices.getStartDate() != null) {
					startTime = rmdNotices.getStartDate().getTime();
				}
				// The clock is read once per notice, inside the loop.
				long sysTime = System.currentTimeMillis();
				if (sysTime >= startTime
						&& (expireTime == 0 || expireTime >= sysTime)) {
					lists.add(rmdNotices);
				}
			}

		}
		// The result is capped at the first 10 active notices, in the order the query returned
		// them. subList returns a view of lists, not a copy.
		if (lists.size() > 10) {
			list = lists.subList(0, 10);
		} else {
			list = lists.subList(0, lists.size());
		}
		return list;
	}
	
	@RequestMapping("/findPageDate")
	@ResponseBody
	public Map<String, Object> findPageDate(JdoneRmdNotice notice,
			Integer page, Integer rows) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Only a request with isRelease equal to 1 is paged. For any other value the map is
		// returned empty, with no rows or total.
		if(notice.getIsRelease().equals(1)){
			PageDataResultSet<JdoneRmdNotice> list = rmdNoticeService
					.getEntityPageData(page, rows, notice, null);
			
			map.put("rows", list.getData());
			map.put("total", list.getTotal());
		}
		return map;
	}

	/**公告不再提醒**/
	@RequestMapping(value="/noNotice/{id}",method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> noNotice(@PathVariable("id")String noticeId){
		Map<String, Object> map = new HashMap<String, Object>();
		SessionUser user = WebContext.getSessionUser();
		// Writes the same confirmation record as addNoticeSign, but does not check that the notice
		// exists or needs a sign-off. After either call, the other adds nothing for this user and
		// notice.
		JdoneRmdNoticeConfirm confirm = rmdMsgConfirmService
				.selectByMsgIdAndRecMark(noticeId, user.getLoginId());
		JdoneRmdNoticeConfirm msg = new JdoneRmdNoticeConfirm();
		if (confirm == null) {
			msg.setId(StringUtils.getGuid32());
			msg.setNoticeId(noticeId);
			msg.setRecieverMark(user.getLoginId());
			msg.setRecieverDesc(user.getName());
			msg.setCreateTime(new Date());
			msg.setDataFlag("0");
			msg.setIsdel(0);
			rmdMsgConfirmService.save(msg);
		}
		return map;
	}
}
