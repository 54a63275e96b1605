/*
 * Spring MVC controller for application version records: it serves list and form pages, JSON
 * endpoints for paging, saving and updating records, and a download that builds an upgrade
 * package. A version is created through saveVer. Its changed and deleted file lists are picked
 * from a file tree built from the deployed application folder (getFileTree), stored through
 * updateVer and read back by initCheck. download then copies the listed files or the whole
 * application, plus a NOTICE manifest and version.json, into a temporary folder, zips it, streams
 * it and removes the folder. Every disk path taken from a request is first checked by
 * isInAppFolder.
 */
package com.sydanex.jdone.modules.devops.app.version.web;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.jdone.modules.devops.app.version.entity.FileChange;
import com.sydanex.jdone.modules.devops.app.version.entity.JdoneDevopsAppVersion;
import com.sydanex.jdone.modules.devops.app.version.entity.ZtreeData;
import com.sydanex.jdone.modules.devops.app.version.service.JdoneDevopsAppVersionService;
import com.sydanex.jdone.modules.devops.app.version.util.CompressUtil;
import com.sydanex.jdone.modules.devops.app.version.util.CopyFileUtil;
import com.sydanex.jdone.modules.devops.app.version.util.FileChangeUtil;
import com.sydanex.jdone.modules.devops.app.version.util.ReadDirectory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 应用版本维护发布Controller
 * @ClassName: JdoneDevopsAppVersionPublishController
 */
@Controller
@RequestMapping("/app/version")
public class JdoneDevopsAppVersionPublishController {
	
	/**
	 * Service behind every lookup, paged query, save and update in this controller.
	 */
	@Autowired
	private JdoneDevopsAppVersionService devopsAppVersionService;
	
	/**
	 * 版本列表
	 * @param request
	 * @return
	 */
	@RequestMapping("/verList")
	public ModelAndView verList(HttpServletRequest request){
		ModelAndView mv=new ModelAndView("jdone/devops/app/version/verList");
		mv.addObject("mode", request.getParameter("mode"));
		// Environment type and application name come from configuration, not from the request, so
		// the list page always shows the running instance's values.
		String envType = PropertiesManager.getProp("conf.env.type");
		mv.addObject("envType", envType);
		String appname = PropertiesManager.getProp("conf.appname");
		mv.addObject("appname", appname);
		return mv;
	}
	
	/**
	 * 获取平台版本数据
	 * @param request
	 * @param opsAppUpgradeRecord
	 * @param page
	 * @param rows
	 * @param onlineStartTime
	 * @param onlineEndTime
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/getVerData")
	@ResponseBody
	public Map<String,Object> getVerData(HttpServletRequest request,JdoneDevopsAppVersion opsAppUpgradeRecord,int page, int rows,@RequestParam(required=false)String onlineStartTime,@RequestParam(required=false)String onlineEndTime) throws Exception{
		Map<String,Object> result = new HashMap<>();
		// The bound entity is turned into a map through a JSON round trip, so its properties
		// become the filter parameters passed to the service.
		Map<String,Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(opsAppUpgradeRecord));
		if(StringUtils.isNotEmpty(onlineStartTime)){
			// Date-only bounds are widened to a whole day: the start gets midnight appended and
			// the end gets 23:59:59, so a range from one day to the same day still matches records
			// from that entire day.
			onlineStartTime+="  00:00:00";
		}
		if(StringUtils.isNotEmpty(onlineEndTime)){
			onlineEndTime+="  23:59:59";
		}
		param.put("onlineStartTime", DateUtil.parseDateTime(onlineStartTime));
		param.put("onlineEndTime", DateUtil.parseDateTime(onlineEndTime));
		// Sorted newest online time first; the rows/total keys give the page one slice of data
		// plus the overall count for its pager.
		PageDataResultSet<JdoneDevopsAppVersion> list = devopsAppVersionService.getEntityPageData(page, rows, param,"online_time DESC");
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}
	
	/**
	 * @title: verForm
	 * @return: String
	 */
	@RequestMapping("/verForm")
	public String verForm(JdoneDevopsAppVersion opsAppUpgradeRecord, Model model){
		// Only when an id is present is the stored record loaded, replacing the bound object;
		// without an id, the empty bound object is shown for a new entry.
		if(StringUtils.isNotEmpty(opsAppUpgradeRecord.getId())){
			opsAppUpgradeRecord = devopsAppVersionService.findById(opsAppUpgradeRecord.getId());
			String packageDesc = opsAppUpgradeRecord.getPackageDesc();
			if(StringUtils.isNotEmpty(packageDesc)){
				// Only Windows-style CRLF pairs become HTML breaks, so a description with bare LF
				// line endings is shown unchanged.
				packageDesc = packageDesc.replaceAll("\r\n", "<br>");
			}
			model.addAttribute("packageDesc", packageDesc);
		}
		model.addAttribute("opsAppUpgradeRecord", opsAppUpgradeRecord);
		return "jdone/devops/app/version/verForm";
	}
	
	/**
	 * @title: filePathForm
	 * @return: String
	 */
	@RequestMapping("/filePathForm")
	public String filePathForm(JdoneDevopsAppVersion opsAppUpgradeRecord, Model model){
		// Same load-by-id pattern as verForm; the two newline-separated path lists are exposed
		// separately for editing.
		if(StringUtils.isNotEmpty(opsAppUpgradeRecord.getId())){
			opsAppUpgradeRecord = devopsAppVersionService.findById(opsAppUpgradeRecord.getId());
			String filePathList = opsAppUpgradeRecord.getFilePathList();
			model.addAttribute("filePathList", filePathList);
			String delFilePathList = opsAppUpgradeRecord.getDelFilePathList();
			model.addAttribute("delFilePathList", delFilePathList);
		}
		model.addAttribute("opsAppUpgradeRecord", opsAppUpgradeRecord);
		return "jdone/devops/app/version/filePathForm";
	}
	
	/**
	 * @title: addUpgradeRecordForm
	 * @return: String
	 */
	@RequestMapping("/addVerForm")
	public String addUpgradeRecordForm(Model model){
		String appname = PropertiesManager.getProp("conf.appname");
		model.addAttribute("appname", appname);
		Map<String,Object> paraMap = new HashMap<>();
		paraMap.put("appMark", appname);
		// Versions of the configured application are ordered by publish time, newest first, so
		// index 0 supplies the latest version number to prefill; with no earlier versions the
		// attribute is simply absent.
		List<JdoneDevopsAppVersion> appVersions = devopsAppVersionService.findList(paraMap,"publish_time desc");
		if(appVersions.size()>0){
			model.addAttribute("appVersionNo", appVersions.get(0).getAppVersionNo());
		}
		return "jdone/devops/app/version/addVerForm";
	}
	
	@RequestMapping("/saveVer")
	@ResponseBody
	public Map<String,Object> saveVer(JdoneDevopsAppVersion opsAppUpgradeRecord){
		Map<String,Object> paramMap = new HashMap<String, Object>();
		String instSql;
		try {
			// A fresh 32-character id is assigned, and both timestamps are set to now. The package
			// name joins mark and version, e.g. mark "crm" and version "1.2" give "crm-1.2".
			opsAppUpgradeRecord.setId(StringUtils.getGuid32());
			opsAppUpgradeRecord.setOnlineTime(new Date());
			opsAppUpgradeRecord.setPublishTime(new Date());
			opsAppUpgradeRecord.setPackageName(opsAppUpgradeRecord.getAppMark()+"-"+opsAppUpgradeRecord.getAppVersionNo());
			devopsAppVersionService.save(opsAppUpgradeRecord);
			
			String onlineTime = DateUtil.getDateFormat(opsAppUpgradeRecord.getOnlineTime(), "yyyy-MM-dd HH:mm:ss");
			// The INSERT text is only built and returned in "data", not executed here. Text values
			// go through escapeSql from the sibling controller. The formatted record time is
			// written to publish_time, while online_time gets the database now().
			instSql = "INSERT INTO jdone_ops_app_upgrade_record (\"id\", \"app_name\", \"app_mark\", \"app_version_no\", \"package_name\", \"publish_time\", \"online_time\", \"package_desc\", \"upgrade_type\") VALUES ('"
						+ opsAppUpgradeRecord.getId() + "', '"
						+ JdoneDevopsAppVersionController.escapeSql(opsAppUpgradeRecord.getAppName()) + "', '"
						+ JdoneDevopsAppVersionController.escapeSql(opsAppUpgradeRecord.getAppMark()) + "',"
						+ " '"+ JdoneDevopsAppVersionController.escapeSql(opsAppUpgradeRecord.getAppVersionNo()) +"', '"
						+ JdoneDevopsAppVersionController.escapeSql(opsAppUpgradeRecord.getPackageName()) + "', '"
						+ onlineTime+ "', "
						+ "now(), '" 
						+ JdoneDevopsAppVersionController.escapeSql(opsAppUpgradeRecord.getPackageDesc()) +"', '" 
						+ JdoneDevopsAppVersionController.escapeSql(opsAppUpgradeRecord.getUpgradeType()) + "');";
			paramMap.put("id", opsAppUpgradeRecord.getId());
			paramMap.put("success", true);
			paramMap.put("data", instSql);
			// Suggested file name for the returned statement: mark plus version, a fixed label,
			// then the current time as yyyyMMddHHmmss.
			paramMap.put("uploadName", opsAppUpgradeRecord.getAppMark() + opsAppUpgradeRecord.getAppVersionNo()
					+ "升级版本记录" + DateUtil.getDateFormat(new Date(), "yyyyMMddHHmmss"));
		} catch (Exception e) {
			e.getMessage();
			// On failure no id or statement is returned; only success=false and the exception
			// message reach the client.
			paramMap.put("msg", "保存失败！！"+e.getMessage());
			paramMap.put("success", false);
		}
		return paramMap;
	}
	
	/**
	 * @title: fileChangeRecordForm
	 * @return: String
	 */
	@RequestMapping("/fileChangeRecordForm")
	public String fileChangeRecordForm(Model model,HttpServletRequest request){
		model.addAttribute("appVersionId", request.getParameter("appVersionId"));
		// The same request parameter both identifies the record and is passed to the view; when no
		// record is found, only the path and name attributes are set.
		JdoneDevopsAppVersion opsAppUpgradeRecord=devopsAppVersionService.findById(request.getParameter("appVersionId"));
		if(opsAppUpgradeRecord!=null){
			model.addAttribute("delFilePathList", opsAppUpgradeRecord.getDelFilePathList());
			model.addAttribute("appMark", opsAppUpgradeRecord.getAppMark());
		}
		String filePath=request.getSession().getServletContext().getRealPath("");
		// Each backslash is doubled before reaching the view, e.g. C:\web\app becomes
		// C:\\web\\app.
		filePath=filePath.replace("\\", "\\\\");
		model.addAttribute("filePath",filePath);//本机硬盘文件路径
		// The context path without slashes names the application, e.g. "/crm" becomes "crm"; the
		// root context yields an empty name.
		String fileName=request.getContextPath().replace("/", "");
		model.addAttribute("fileName",fileName);//应用名称
		String appname = PropertiesManager.getProp("conf.appname");
		model.addAttribute("appname", appname);
		return "jdone/devops/app/version/fileChangeRecordForm";
	}
	
	/**
	 * 加载文件树目录
	 * @param request
	 * @return
	 */
	@RequestMapping("/getFileTree")
	@ResponseBody
	public List<ZtreeData> getParamTree(HttpServletRequest request){
		String fileName=request.getParameter("fileName");//应用名称  
		// Both parameters fall back to the same defaults the form page computes, so the tree can
		// be loaded without them.
		if(StringUtils.isEmpty(fileName)){
			fileName=request.getContextPath().replace("/", "");
		}
		String filePath=request.getParameter("filePath");//文件硬盘路径
		if(StringUtils.isEmpty(filePath)){
			filePath=request.getSession().getServletContext().getRealPath("");
		}
		// A path outside the deployed application folder yields an empty tree instead of an error.
		if(!isInAppFolder(request, filePath)){
			return new ArrayList<ZtreeData>();
		}
		// A trailing separator is appended before scanning, so names joined onto this path by
		// ReadDirectory form complete paths.
		if(!filePath.endsWith(File.separator)){
			filePath=filePath+File.separator;
		}
		List<FileChange> params = new ArrayList<FileChange>();
		List<String> pers = new ArrayList<String>();
		// A root node with group "-1" carries the application name and disk path; the scanned
		// entries are attached under its generated id as their parent.
		FileChange change = new FileChange();
		change.setGroupId("-1");
		change.setId(StringUtils.getGuid32());
		change.setIsLeaf(true);
		change.setName(fileName);  //是应用名称
		change.setMark(filePath);  //是文件硬盘路径
		change.setValue(fileName);
		params.add(change);
		ReadDirectory tDirectory=new ReadDirectory();
		tDirectory.readFile(filePath,change.getId(),filePath,fileName);
		params.addAll(tDirectory.getChanges());
		return FileChangeUtil.getPermissionMenuTree(params,pers,false);
	}
	
	/**
	 * 升级文件列表
	 * @param request
	 * @return
	 */
	@RequestMapping("/opsFileList")
	public ModelAndView opsFileList(HttpServletRequest request){
		ModelAndView mv=new ModelAndView("jdone/devops/app/version/opsFileList");
		mv.addObject("appVersionId", request.getParameter("appVersionId"));
		return mv;
	}
	
	/**
	 * @title: opsFileIsdelList
	 * @return: String
	 */
	@RequestMapping("/opsFileIsdelList")
	public String opsFileIsdelList(Model model,HttpServletRequest request){
		model.addAttribute("appVersionId", request.getParameter("appVersionId"));
		return "jdone/devops/app/version/opsFileIsdelList";
	}
	
	@RequestMapping("/updateVer")
	@ResponseBody
	public Map<String,Object> updateVer(HttpServletRequest request,JdoneDevopsAppVersion appUpgradeRecord){
		Map<String,Object> result = new HashMap<String, Object>();
		try {
			// Only the two file lists are copied from the request onto the stored record, so other
			// submitted fields never overwrite saved data. If the lookup returns null, the
			// resulting exception is caught and reported as a failure.
			JdoneDevopsAppVersion opsAppUpgradeRecord = devopsAppVersionService.findById(appUpgradeRecord.getId());
			opsAppUpgradeRecord.setFilePathList(appUpgradeRecord.getFilePathList());
			opsAppUpgradeRecord.setDelFilePathList(appUpgradeRecord.getDelFilePathList());
			devopsAppVersionService.update(opsAppUpgradeRecord);
			result.put("success", true);
			result.put("msg", "保存成功!");
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "保存失败!错误:"+e.getMessage());
			e.printStackTrace();
		}
		
		return result;
	}
	
	@RequestMapping("/initCheck")
	@ResponseBody
	public List<String> initCheck(String id){
		JdoneDevopsAppVersion opsAppUpgradeRecord=devopsAppVersionService.findById(id);
		List<String> result=new ArrayList<String>(0);
		if(opsAppUpgradeRecord!=null){
			if(StringUtils.isNotEmpty(opsAppUpgradeRecord.getFilePathList())){
				// Splitting on either CR or LF turns each CRLF into an empty piece, which the
				// emptiness check drops; the result is one stored path per entry.
				String[] filePathList=opsAppUpgradeRecord.getFilePathList().split("\n|\r");
				for (String filePath:filePathList) {
					if(!StringUtils.isEmpty(filePath)){
						result.add(filePath);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 项目升级包下载
	 * @Title: download 
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping(value = "/download", produces = "application/octet-stream")
	public void download(HttpServletRequest request,HttpServletResponse response) throws Exception {
		try{
			JdoneDevopsAppVersion opsAppUpgradeRecord = devopsAppVersionService.findById(request.getParameter("id"));
			// An unknown id or a path outside the application folder ends the request without
			// writing any response body.
			if(opsAppUpgradeRecord==null){
				return ;
			}
			String realPath = request.getParameter("realPath");//升级项目硬盘文件路径
			if(StringUtils.isEmpty(realPath)){
				realPath=request.getSession().getServletContext().getRealPath("");
			}
			if(!isInAppFolder(request, realPath)){
				return ;
			}
			String fileName=opsAppUpgradeRecord.getAppMark();
			String filePath=realPath;
			// The work folder is the text before the last separator of realPath plus a random id.
			// For example, "/srv/webapps/crm" gives "/srv/webapps/<id>", but "/srv/webapps/crm/"
			// gives "/srv/webapps/crm/<id>". The package is assembled under
			// <work>/copyApp/<appMark>.
			filePath=filePath.substring(0, filePath.lastIndexOf(File.separator));
			filePath=filePath+File.separator+StringUtils.getGuid32();
			File file=new File(filePath+"/copyApp/"+fileName);
			if(!file.exists()){
				file.mkdirs();
			}
			
			// NOTICE is the manifest: its first line is the upgrade type, then a header, then "D
			// path" for each deleted path and "AU path" for each added or updated path.
			String delFileName="NOTICE";
			File f=new File(filePath+"/copyApp/"+fileName , delFileName);
			if (!f.exists()){
				f.createNewFile();
			}
			BufferedReader input = new BufferedReader(new FileReader(f));
			input.close();
			
			BufferedWriter output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"));
			
			output.write(opsAppUpgradeRecord.getUpgradeType()+"\r\n");
			output.write("*****************处理文件********************\r\n");
			// Type "full" copies the whole application folder. Any other type copies only the
			// listed paths, and only these types write D/AU lines.
			if("full".equals(opsAppUpgradeRecord.getUpgradeType())){
				CopyFileUtil.copyFolder(realPath, filePath+"/copyApp/"+fileName);
			}else{
				if(StringUtils.isNotEmpty(opsAppUpgradeRecord.getDelFilePathList())){
					String[] delFilePathList=opsAppUpgradeRecord.getDelFilePathList().split("\n|\r");
					for (String delFilePath:delFilePathList) {
						if(!StringUtils.isEmpty(delFilePath)){
							output.write("D "+delFilePath+"\r\n");
						}
					}
				}
				if(StringUtils.isNotEmpty(opsAppUpgradeRecord.getFilePathList())){
					String[] filePathList=opsAppUpgradeRecord.getFilePathList().split("\n|\r");
					for (String upfilePath:filePathList) {
						if(!StringUtils.isEmpty(upfilePath)){
							output.write("AU "+upfilePath+"\r\n");
							// The part from the first separator onward is taken as relative to the
							// application, e.g. "crm/WEB-INF/a.jsp" with "/" as separator gives
							// "/WEB-INF/a.jsp". That file is copied from realPath to
							// copyApp/crm/WEB-INF/a.jsp. A listed path without a separator throws,
							// and the outer catch logs it, so no file is sent.
							String relativePath = upfilePath.substring(upfilePath.indexOf(File.separator));
							CopyFileUtil.copyFolder(realPath+relativePath, filePath+"/copyApp/"+upfilePath);
						}
					}
				}
			}
			output.close();
			
			// Metadata for version.json; appBaseVersionNo stays empty for full packages and takes
			// the record's base version otherwise.
			Map<String, Object> instMap=new HashMap<String, Object>();
			instMap.put("appName",opsAppUpgradeRecord.getAppName());
			instMap.put("appMark",opsAppUpgradeRecord.getAppMark());
			instMap.put("appVersionNo",opsAppUpgradeRecord.getAppVersionNo());
			instMap.put("packageName",opsAppUpgradeRecord.getPackageName());
			instMap.put("packageDesc",opsAppUpgradeRecord.getPackageDesc());
			instMap.put("appBaseVersionNo", "");
			if(!"full".equals(opsAppUpgradeRecord.getUpgradeType())){
				instMap.put("appBaseVersionNo", opsAppUpgradeRecord.getAppBaseVersionNo());
			}
			
			String instSqlName="version.json";
			File sqlFile = new File(filePath+"/copyApp/"+fileName , instSqlName);
			if (!sqlFile.exists()){
				sqlFile.createNewFile();
			}
			BufferedReader sqlInput = new BufferedReader(new FileReader(sqlFile));
			sqlInput.close();
			
			BufferedWriter sqlOutput = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(sqlFile), "UTF-8"));
			sqlOutput.write(JsonUtil.getJsonString(instMap));
			
			sqlOutput.close();
			
			// The folder is compressed under the package name, and the returned file's name
			// becomes the download name.
			File zipFfile=CompressUtil.compresser(filePath+"/copyApp/"+fileName, filePath+"/copyApp/"+fileName, opsAppUpgradeRecord.getPackageName());//压缩
			fileName = zipFfile.getName();
			
			// 通知浏览器以下载的方式打开
			response.reset();// 清除所有的响应头信息
			// The file name is URL-encoded so that non-ASCII characters survive in the header.
			response.setHeader("Content-disposition", "attachment; filename="+ URLEncoder.encode(fileName, "UTF-8")); // 指定下载的文件名
			response.setContentType("application/octet-stream;charset=utf-8");// 设定输出文件头
			// 将压缩包数据写到浏览器
			OutputStream os = response.getOutputStream(); // 得到向客户端输出二进制数据的对象
			InputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(zipFfile);

				// Streams the zip in 4096-byte chunks until read returns -1, writing only the
				// bytes actually read each time.
				byte[] buffer = new byte[4096];
				int readSize = 0;

				while ((readSize = fileInputStream.read(buffer)) != -1) {
					os.write(buffer, 0, readSize);
				}
			} finally {
				// 关闭流
				if (fileInputStream != null) {
					fileInputStream.close();
				}
				// The finally block closes both the file and the response streams, even if copying
				// fails partway through.
				os.close();
			}
			
			// The work folder is removed only after a successful stream; any earlier exception
			// jumps to the catch and leaves it in place.
			CopyFileUtil.delete(filePath);
		}catch (Exception e) {
		  // Errors are only printed, so the client receives whatever was written before the
		  // failure.
		  e.printStackTrace();
		}
	}

	/**
	 * 文件硬盘路径须在本应用目录之内
	 */
	private static boolean isInAppFolder(HttpServletRequest request, String path){
		// Both paths are made absolute and normalized, so ".." segments are resolved before
		// comparing. Path.startsWith compares whole name elements, so /srv/crm2 does not count as
		// inside /srv/crm.
		Path appFolder=Paths.get(request.getSession().getServletContext().getRealPath("")).toAbsolutePath().normalize();
		return Paths.get(path).toAbsolutePath().normalize().startsWith(appFolder);
	}
}
