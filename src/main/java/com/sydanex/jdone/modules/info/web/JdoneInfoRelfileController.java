/*
 * Spring MVC controller under /info that manages file resources, their versions and the categories
 * the files belong to. View handlers return template names, and JSON handlers load records through
 * the three services, change fields and write them back with update or save. Deletes are soft:
 * isdel is set to 1 and every list query here filters on isdel 0. A file record mirrors its
 * default version's id, version and versionState, so the version handlers keep each version's
 * isDefault flag and that copy on the file in step. tjxgsj is stamped on most writes and is the
 * sort key for the grids.
 */
package com.sydanex.jdone.modules.info.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.jdone.modules.info.entity.JdoneInfoRelfile;
import com.sydanex.jdone.modules.info.entity.JdoneInfoRelfileCat;
import com.sydanex.jdone.modules.info.entity.JdoneInfoRelfileVersion;
import com.sydanex.jdone.modules.info.service.JdoneInfoRelfileCatService;
import com.sydanex.jdone.modules.info.service.JdoneInfoRelfileService;
import com.sydanex.jdone.modules.info.service.JdoneInfoRelfileVersionService;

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
import org.springframework.web.servlet.ModelAndView;

/**
 * 文件资源管理
 */

@Controller
@RequestMapping(value = "/info")
public class JdoneInfoRelfileController {

	/**
	 * The injected services are the controller's only fields, so handlers share no request state
	 * between calls.
	 */
	@Autowired
	JdoneInfoRelfileService jdoneInfoRelfileService;
	@Autowired
	JdoneInfoRelfileVersionService jdoneInfoRelfileVersionService;
	@Autowired
	JdoneInfoRelfileCatService jdoneInfoRelfileCatService;
	
	/**
	 * 打开资源列表
	 */
	@RequestMapping(value = "/openInfoRelfileList")
	public String openJdoneInfoList(){

		return "jdone/info/infoRelfileList";
	}
	
	/**
	 * Grid data for files: the bound entity is turned into a map through JSON so its fields act as
	 * query filters, and the result is returned as rows plus total for a paged grid.
	 */
	@RequestMapping("/getInfoRelfileData")
	@ResponseBody
	public Map<String, Object> getInfoRelfileData(JdoneInfoRelfile jdoneInfoRelfile, int page, int rows) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        Map<String, Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(jdoneInfoRelfile));

        // Forced after the conversion, so a request cannot ask for soft-deleted files, whatever it
        // sends for isdel.
        param.put("isdel", 0);
        PageDataResultSet<Map<String, Object>> list = jdoneInfoRelfileService.getListPageData(page, rows, param, "tjxgsj DESC");
        result.put("rows", list.getData());
        result.put("total", list.getTotal());
        return result;
    }
	
	/**
	 * 打开资源表单
	 */
	@RequestMapping("/openInfoRelfileForm")
	public String openInfoRelfileForm(HttpServletRequest request, Model model){
		// One form serves both editing and creating; the record is looked up by the id request
		// parameter and handed to the view as infoRelfile.
		JdoneInfoRelfile jdoneInfoRelfile = (JdoneInfoRelfile) jdoneInfoRelfileService.findById(request.getParameter("id"));
		Map<String, Object> param = new HashMap<String, Object>();
		// Only categories that are not soft-deleted are offered for the file's category choice.
		param.put("isdel", 0);
		List<JdoneInfoRelfileCat> catList = jdoneInfoRelfileCatService.findList(param, null);
		
		model.addAttribute("infoRelfile", jdoneInfoRelfile);
		model.addAttribute("catList", catList);
		return "jdone/info/infoRelfileForm";
	}
	
	@RequestMapping(value = "/relfileSave",produces = "application/json")
	@ResponseBody
	public Map<String, Object> relfileSave(HttpServletRequest request, JdoneInfoRelfile jdoneInfoRelfile, Model model) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>(0);
        try {
            // A non-empty id means edit: the stored record is loaded and only catId, name, mark
            // and state are copied from the request, so fields such as isPublish, the mirrored
            // version fields and tjsj keep their stored values.
            if (StringUtils.isNotEmpty(jdoneInfoRelfile.getId())) {
            	JdoneInfoRelfile infoRelfile = (JdoneInfoRelfile) jdoneInfoRelfileService.findById(jdoneInfoRelfile.getId());
            	infoRelfile.setCatId(jdoneInfoRelfile.getCatId());
            	infoRelfile.setName(jdoneInfoRelfile.getName());
            	infoRelfile.setMark(jdoneInfoRelfile.getMark());
            	infoRelfile.setState(jdoneInfoRelfile.getState());
            	
            	infoRelfile.setTjxgsj(new Date());
            	jdoneInfoRelfileService.update(infoRelfile);
			}else {
				// New file: the id is generated on the server, and the record starts undeleted,
				// unpublished, with dataFlag "0" and both timestamps set to now.
				jdoneInfoRelfile.setId(StringUtils.getGuid32());
				jdoneInfoRelfile.setIsdel(0);
				jdoneInfoRelfile.setDataFlag("0");
				jdoneInfoRelfile.setIsPublish(0);
				jdoneInfoRelfile.setTjsj(new Date());
				jdoneInfoRelfile.setTjxgsj(new Date());
				jdoneInfoRelfileService.save(jdoneInfoRelfile);
			}
            result.put("success", true);
            result.put("msg", "保存成功");
        } catch (Exception e) {
        	e.printStackTrace();
            result.put("success", false);
            result.put("msg", "保存失败");
        }
        return result;
    }
	
	@RequestMapping("/deleteRelfileById")
	@ResponseBody
	public Map<String, Object> deleteRelfileById(HttpServletRequest request) {
		// The id parameter holds comma-separated ids, e.g. "a,b" deletes two files; it must be
		// present, since the split runs before the try block.
		String nodes = request.getParameter("id");
		String[] ids = nodes.split(",");
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Updates are sent one id at a time, so when a later id fails, the earlier ones have
			// already been updated even though the response reports failure.
			for (String id : ids) {
				JdoneInfoRelfile jdoneInfoRelfile = (JdoneInfoRelfile) jdoneInfoRelfileService.findById(id);
				jdoneInfoRelfile.setIsdel(1);
				jdoneInfoRelfileService.update(jdoneInfoRelfile);
			}
			result.put("success", true);
			result.put("msg", "删除成功!");
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "删除失败!错误:" + e.getMessage());
		}
		return result;
	}
	
	@RequestMapping("/modifyInfoPublish")
	@ResponseBody
	public Map<String, Object> modifyInfoPublish(HttpServletRequest request) {
		// Publish toggle: 0 becomes 1 and any other value becomes 0; a null isPublish fails on
		// unboxing and is reported as a failed operation.
		String id = request.getParameter("id");
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			JdoneInfoRelfile jdoneInfoRelfile = (JdoneInfoRelfile) jdoneInfoRelfileService.findById(id);
			if (jdoneInfoRelfile.getIsPublish() == 0) {
				jdoneInfoRelfile.setIsPublish(1);
			}else {
				jdoneInfoRelfile.setIsPublish(0);
			}
			jdoneInfoRelfile.setTjxgsj(new Date());
			jdoneInfoRelfileService.update(jdoneInfoRelfile);
			result.put("success", true);
			result.put("msg", "操作成功!");
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "操作失败!错误:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 打开资源版本列表
	 */
	@RequestMapping(value = "/infoVersionList")
	public ModelAndView infoVersionList(HttpServletRequest request){
		// The file id is passed to the version list page so its grid can send it back as infoId to
		// getInfoVersionData.
		String infoId = request.getParameter("id");
		ModelAndView mv = new ModelAndView("jdone/info/infoVersionList");
		mv.addObject("infoId", infoId);
		return mv;
	}
	
	@RequestMapping("/getInfoVersionData")
	@ResponseBody
	public Map<String, Object> getInfoVersionData(HttpServletRequest request, int page, int rows) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        Map<String, Object> param = new HashMap<String, Object>();
        
        // Versions are filtered by their owning file and exclude soft-deleted ones, newest change
        // first.
        param.put("informationId", request.getParameter("infoId"));
        param.put("isdel", 0);
        PageDataResultSet<JdoneInfoRelfileVersion> list = jdoneInfoRelfileVersionService.getEntityPageData(page, rows, param, "tjxgsj DESC");
        result.put("rows", list.getData());
        result.put("total", list.getTotal());
        return result;
    }
	
	/**
	 * 打开版本表单
	 */
	@RequestMapping("/openInfoVersionForm")
	public String openInfoVersionForm(HttpServletRequest request, Model model){
		// A fresh versionId is generated on every opening; relfileVersionSave uses that request
		// parameter as the id when it creates a new version.
		JdoneInfoRelfileVersion jdoneInfoRelfileVersion = (JdoneInfoRelfileVersion) jdoneInfoRelfileVersionService.findById(request.getParameter("id"));
		
		model.addAttribute("jdoneInfoRelfileVersion", jdoneInfoRelfileVersion);
		model.addAttribute("infoId", request.getParameter("infoId"));
		model.addAttribute("versionId", StringUtils.getGuid32());
		return "jdone/info/infoVersionForm";
	}
	
	@RequestMapping("/modifyInfoDefault")
	@ResponseBody
	public Map<String, Object> modifyInfoDefault(HttpServletRequest request) {
		String id = request.getParameter("id");
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			JdoneInfoRelfileVersion jdoneInfoRelfileVersion = (JdoneInfoRelfileVersion) jdoneInfoRelfileVersionService.findById(id);
			// Turning default on delegates to setDefaultVersion; turning it off clears the owning
			// file's mirrored versionId, version and versionState to empty strings, without
			// checking that the file pointed at this version.
			if (jdoneInfoRelfileVersion.getIsDefault() == 0) {
				jdoneInfoRelfileVersion.setIsDefault(1);
				setDefaultVersion(jdoneInfoRelfileVersion);
			}else {
				jdoneInfoRelfileVersion.setIsDefault(0);
				JdoneInfoRelfile jdoneInfoRelfile = (JdoneInfoRelfile) jdoneInfoRelfileService.findById(jdoneInfoRelfileVersion.getInformationId());
				jdoneInfoRelfile.setVersionId("");
				jdoneInfoRelfile.setVersion("");
				jdoneInfoRelfile.setVersionState("");
				jdoneInfoRelfile.setTjxgsj(new Date());
				jdoneInfoRelfileService.update(jdoneInfoRelfile);
			}
			// The version's own flag is written after the file and its sibling versions have been
			// updated.
			jdoneInfoRelfileVersion.setTjxgsj(new Date());
			jdoneInfoRelfileVersionService.update(jdoneInfoRelfileVersion);
			result.put("success", true);
			result.put("msg", "操作成功!");
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "操作失败!错误:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 设为默认版本：同一文件的其他版本取消默认，文件记录指向该版本
	 */
	private void setDefaultVersion(JdoneInfoRelfileVersion defaultVersion) throws Exception {
		// Every other version returned for the same file is set to isDefault 0, which leaves the
		// given version as the only default, and the file then copies its id, version and
		// versionState. The caller sets and saves the given version's own flag.
		List<JdoneInfoRelfileVersion>  versionList = jdoneInfoRelfileVersionService.findByInfoId(defaultVersion.getInformationId());
		for (JdoneInfoRelfileVersion version : versionList) {
			// The target version is skipped by id so its flag, which the caller has already set to
			// 1, is not overwritten here.
			if (!version.getId().equals(defaultVersion.getId())) {
				version.setIsDefault(0);
				version.setTjxgsj(new Date());
				jdoneInfoRelfileVersionService.update(version);
			}
		}
		JdoneInfoRelfile jdoneInfoRelfile = (JdoneInfoRelfile) jdoneInfoRelfileService.findById(defaultVersion.getInformationId());
		jdoneInfoRelfile.setVersionId(defaultVersion.getId());
		jdoneInfoRelfile.setVersion(defaultVersion.getVersion());
		jdoneInfoRelfile.setVersionState(defaultVersion.getVersionState());
		jdoneInfoRelfile.setTjxgsj(new Date());
		jdoneInfoRelfileService.update(jdoneInfoRelfile);
	}
	
	@RequestMapping(value = "/relfileVersionSave",produces = "application/json")
	@ResponseBody
	public Map<String, Object> relfileVersionSave(HttpServletRequest request, JdoneInfoRelfileVersion jdoneInfoRelfileVersion) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>(0);
        try {
            // Edit copies version, versionState and isDefault; when isDefault becomes 1, the
            // siblings and the file mirror are updated through setDefaultVersion.
            if (StringUtils.isNotEmpty(jdoneInfoRelfileVersion.getId())) {
            	JdoneInfoRelfileVersion relfileVersion = (JdoneInfoRelfileVersion) jdoneInfoRelfileVersionService.findById(jdoneInfoRelfileVersion.getId());
            	relfileVersion.setVersion(jdoneInfoRelfileVersion.getVersion());
            	relfileVersion.setVersionState(jdoneInfoRelfileVersion.getVersionState());
            	relfileVersion.setIsDefault(jdoneInfoRelfileVersion.getIsDefault());
            	// Integer.valueOf(1).equals tolerates a null isDefault, which unboxing would not.
            	// Setting 0 on this path leaves the file's mirrored fields as they are, while
            	// modifyInfoDefault clears them.
            	if (Integer.valueOf(1).equals(relfileVersion.getIsDefault())) {
            		setDefaultVersion(relfileVersion);
            	}
            	relfileVersion.setTjxgsj(new Date());
            	jdoneInfoRelfileVersionService.update(relfileVersion);
			}else {
				// New version: the id and owning file come from the versionId and infoId request
				// parameters that openInfoVersionForm put on the form.
				jdoneInfoRelfileVersion.setId(request.getParameter("versionId"));
				jdoneInfoRelfileVersion.setInformationId(request.getParameter("infoId"));
				// Unboxing here means a null isDefault throws, which is reported as a failed save.
				// The new version is not stored yet, so every listed version is reset without an
				// id check before the file is pointed at the new one.
				if (jdoneInfoRelfileVersion.getIsDefault() == 1) {
					List<JdoneInfoRelfileVersion>  versionList = jdoneInfoRelfileVersionService.findByInfoId(jdoneInfoRelfileVersion.getInformationId());
					for (JdoneInfoRelfileVersion version : versionList) {
						version.setIsDefault(0);
						version.setTjxgsj(new Date());
						jdoneInfoRelfileVersionService.update(version);
					}
					JdoneInfoRelfile jdoneInfoRelfile = (JdoneInfoRelfile) jdoneInfoRelfileService.findById(jdoneInfoRelfileVersion.getInformationId());
					jdoneInfoRelfile.setVersionId(jdoneInfoRelfileVersion.getId());
					jdoneInfoRelfile.setVersion(jdoneInfoRelfileVersion.getVersion());
					jdoneInfoRelfile.setVersionState(jdoneInfoRelfileVersion.getVersionState());
					jdoneInfoRelfile.setTjxgsj(new Date());
					jdoneInfoRelfileService.update(jdoneInfoRelfile);
				}
				// The version row is saved after the file update, so a failure in that update
				// stops the save.
				jdoneInfoRelfileVersion.setTjsj(new Date());
				jdoneInfoRelfileVersion.setTjxgsj(new Date());
				jdoneInfoRelfileVersionService.save(jdoneInfoRelfileVersion);
			}
            result.put("success", true);
            result.put("msg", "保存成功");
        } catch (Exception e) {
        	e.printStackTrace();
            result.put("success", false);
            result.put("msg", "保存失败");
        }
        return result;
    }
	
	@RequestMapping("/deleteVersionById")
	@ResponseBody
	public Map<String, Object> deleteVersionById(HttpServletRequest request) {
		// Same comma-separated id format as deleteRelfileById, and the id parameter must be
		// present here as well.
		String nodes = request.getParameter("id");
		String[] ids = nodes.split(",");
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			for (String id : ids) {
				JdoneInfoRelfileVersion jdoneInfoRelfileVersion = (JdoneInfoRelfileVersion) jdoneInfoRelfileVersionService.findById(id);
				// Deleting the default version also unpublishes its file and clears the mirrored
				// version fields, so the file is not left published against a deleted version;
				// this file update does not stamp tjxgsj.
				if (jdoneInfoRelfileVersion.getIsDefault() == 1) {
					jdoneInfoRelfileVersion.setIsDefault(0);
					JdoneInfoRelfile jdoneInfoRelfile = (JdoneInfoRelfile) jdoneInfoRelfileService.findById(jdoneInfoRelfileVersion.getInformationId());
					jdoneInfoRelfile.setIsPublish(0);
					jdoneInfoRelfile.setVersionId("");
					jdoneInfoRelfile.setVersion("");
					jdoneInfoRelfile.setVersionState("");
					jdoneInfoRelfileService.update(jdoneInfoRelfile);
				}
				jdoneInfoRelfileVersion.setIsdel(1);
				jdoneInfoRelfileVersionService.update(jdoneInfoRelfileVersion);
			}
			result.put("success", true);
			result.put("msg", "删除成功!");
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "删除失败!错误:" + e.getMessage());
		}
		return result;
	}
	
	@RequestMapping("/openInfoCatList")
	public String openInfoCatList(){
		
		return "jdone/info/infoCatList";
	}
	
	@RequestMapping("/getInfoCatData")
	@ResponseBody
	public Map<String, Object> getInfoCatData(int page, int rows) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        Map<String, Object> param = new HashMap<String, Object>();
        
        param.put("isdel", 0);
        // Category grid: non-deleted categories, newest change first, returned as rows plus total.
        PageDataResultSet<JdoneInfoRelfileCat> list = jdoneInfoRelfileCatService.getEntityPageData(page, rows, param, "tjxgsj DESC");
        result.put("rows", list.getData());
        result.put("total", list.getTotal());
        return result;
    }
	
	@RequestMapping("/deleteInfoCatById")
	@ResponseBody
	public Map<String, Object> deleteInfoCatById(HttpServletRequest request) {
		String nodes = request.getParameter("id");
		String[] ids = nodes.split(",");
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			for (String id : ids) {
				JdoneInfoRelfileCat jdoneInfoRelfileCat = (JdoneInfoRelfileCat) jdoneInfoRelfileCatService.findById(id);
				// The category is soft-deleted first, then every file whose catId matches it,
				// deleted or not, has catId cleared to an empty string.
				jdoneInfoRelfileCat.setIsdel(1);
				jdoneInfoRelfileCat.setTjxgsj(new Date());
				jdoneInfoRelfileCatService.update(jdoneInfoRelfileCat);
				
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("catId", id);
				List<JdoneInfoRelfile> infoList = jdoneInfoRelfileService.findList(param, null);
				for (JdoneInfoRelfile jdoneInfoRelfile : infoList) {
					jdoneInfoRelfile.setCatId("");
					jdoneInfoRelfile.setTjxgsj(new Date());
					jdoneInfoRelfileService.update(jdoneInfoRelfile);
				}
			}
			result.put("success", true);
			result.put("msg", "删除成功!");
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "删除失败!错误:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 打开分类表单
	 */
	@RequestMapping("/openInfoCatForm")
	public String openInfoCatForm(HttpServletRequest request, Model model){
		// The same form serves creating and editing; the category found by the id parameter is
		// exposed as infoCat.
		JdoneInfoRelfileCat jdoneInfoRelfileCat = (JdoneInfoRelfileCat) jdoneInfoRelfileCatService.findById(request.getParameter("id"));
		
		model.addAttribute("infoCat", jdoneInfoRelfileCat);
		return "jdone/info/infoCatForm";
	}
	
	@RequestMapping(value = "/relfileCatSave",produces = "application/json")
	@ResponseBody
	public Map<String, Object> relfileCatSave(HttpServletRequest request, JdoneInfoRelfileCat jdoneInfoRelfileCat, Model model) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>(0);
        try {
            // Edit copies name, mark and orderNo onto the stored category and keeps its other
            // fields.
            if (StringUtils.isNotEmpty(jdoneInfoRelfileCat.getId())) {
            	JdoneInfoRelfileCat relfileCat = (JdoneInfoRelfileCat) jdoneInfoRelfileCatService.findById(jdoneInfoRelfileCat.getId());
            	relfileCat.setName(jdoneInfoRelfileCat.getName());
            	relfileCat.setMark(jdoneInfoRelfileCat.getMark());
            	relfileCat.setOrderNo(jdoneInfoRelfileCat.getOrderNo());
            	relfileCat.setTjxgsj(new Date());
            	jdoneInfoRelfileCatService.update(relfileCat);
			}else {
				// New category: a server-generated id and both timestamps; isdel is not set here,
				// unlike new files.
				jdoneInfoRelfileCat.setId(StringUtils.getGuid32());
				jdoneInfoRelfileCat.setTjsj(new Date());
				jdoneInfoRelfileCat.setTjxgsj(new Date());
				jdoneInfoRelfileCatService.save(jdoneInfoRelfileCat);
			}
            result.put("success", true);
            result.put("msg", "保存成功");
        } catch (Exception e) {
        	// Failures print the stack trace and return success false with a generic message.
        	e.printStackTrace();
            result.put("success", false);
            result.put("msg", "保存失败");
        }
        return result;
    }
	
	@RequestMapping("/openSoftDownload")
	public String openSoftDownload(){
		
		return "jdone/info/infoDownloadList";
	}
	
	@RequestMapping("/getInfoDownloadData")
	@ResponseBody
	public List<JdoneInfoRelfile> getInfoDownloadData() throws Exception {
        Map<String, Object> param = new HashMap<String, Object>();

        // The download list returns only files that are both undeleted and published, unpaged and
        // in no specified order.
        param.put("isdel", 0);
        param.put("isPublish", 1);

        List<JdoneInfoRelfile> list = jdoneInfoRelfileService.findList(param, null);
        return list;
    }
	
	@RequestMapping("/getCatDownloadData")
	@ResponseBody
	public List<JdoneInfoRelfileCat> getCatDownloadData() throws Exception {
        Map<String, Object> param = new HashMap<String, Object>();

        param.put("isdel", 0);

        // Download categories are undeleted ones sorted by order_no, the ordering that orderNo
        // from the category form controls.
        List<JdoneInfoRelfileCat> list = jdoneInfoRelfileCatService.findList(param, "order_no");
        return list;
    }
	
}
