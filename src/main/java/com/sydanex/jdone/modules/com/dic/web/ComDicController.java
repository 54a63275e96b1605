/*
 * Serves the data dictionary maintenance screens: handler methods either return a view name or a
 * ModelAndView, or return a JSON map through @ResponseBody. Read paths that need categories or
 * dictionaries by id or mark go through the DicManager taken from DicManagerFactory when the
 * controller is created, while create, update and delete work is handed to the injected services.
 * The write endpoints catch exceptions and report the outcome as "success" and "msg" entries, so
 * the client reads the map rather than an HTTP error. Reference-table dictionaries (RefDicObject)
 * are skipped by the code save and delete endpoints.
 */
package com.sydanex.jdone.modules.com.dic.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.dic.DicCatObj;
import com.sydanex.framework.core.dic.DicCodeObj;
import com.sydanex.framework.core.dic.DicManager;
import com.sydanex.framework.core.dic.DicManagerFactory;
import com.sydanex.framework.core.dic.DicObj;
import com.sydanex.framework.core.dic.RefDicObject;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCat;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCode;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicCatService;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicCodeService;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicRefService;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicService;
import com.sydanex.jdone.modules.db.entity.JdoneDBSource;
import com.sydanex.jdone.modules.db.service.JdoneDBSourceService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 数据字典
 */
@Controller
@RequestMapping("/com/dic")
public class ComDicController {
    // 数据字典管理器
    private DicManager dicManager = DicManagerFactory.getDicManager();
    
    @Autowired
    private JdoneComDicRefService refService;

    /**
     * Saves and deletes dictionaries, and rewrites the category mark stored on dictionaries when a
     * category's mark changes.
     */
    @Autowired
    private JdoneComDicService dicService;

    /**
     * Looks up codes by dictionary and code for the duplicate check, and saves and deletes
     * individual codes.
     */
    @Autowired
    private JdoneComDicCodeService codeService;
    
    /**
     * Handles category paging, lookup, insert, update and deletion by id or id array.
     */
    @Autowired
    private JdoneComDicCatService catService;

    /**
     * Supplies the data-source list shown on the reference-table dictionary page.
     */
    @Autowired
    private JdoneDBSourceService dataSourceService;
    
    /**
     * 字典分类列表界面
     * @return
     */
    @RequestMapping(value = "/dicCatList")
    public String dicCatList() {
        return "jdone/com/dic/dicCatList";
    }
    
    /**
     * 分类列表数据
     * @return
     */
    @RequestMapping(value = "/getPageData")
    @ResponseBody
    public Map<String, Object> getPageData(JdoneComDicCat dicCat, HttpServletRequest request, int page, int rows) {
        // The keys "rows" and "total" form the grid payload: one page of records plus the overall
        // count.
        Map<String, Object> result = new HashMap<String, Object>(0);
       // Request parameters bound into dicCat are passed to the service with the page number and
       // page size, and the fourth argument is passed as null.
       PageDataResultSet<JdoneComDicCat> list = catService.getEntityPageData(page, rows,dicCat,null);
        result.put("rows", list.getData());
        result.put("total", list.getTotal());
        return result;
    }
    
    /**
     * 字典分类数据界面
     * @return
     */
    @RequestMapping(value = "/dicCatForm")
    public ModelAndView dicCatForm(HttpServletRequest request) {
        String id = request.getParameter("id");
        JdoneComDicCat dicCat = new JdoneComDicCat();
        // Without an id the form gets a fresh empty category, so one view serves both creating and
        // editing.
        if (StringUtils.isNotEmpty(id)) {
            dicCat = catService.findById(id);
        }
        ModelAndView view = new ModelAndView("jdone/com/dic/dicCatForm");
        view.addObject("dicCat", dicCat);
        return view;
    }
    
    /**
     * 进入参照表字典信息界面
     * @param catId
     * @param dicId    字典ID，有ID表示修改，没有ID表示新增
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/refDicView")
    public ModelAndView redDicView(@RequestParam(required = true) String catId, String dicId) throws Exception {
        // The category is resolved through the dictionary manager because the page needs its mark
        // as well as its id.
        DicCatObj dicat = dicManager.getDicCatObj(catId);
        ModelAndView view = new ModelAndView("jdone/com/dic/goRefDicView");
        view.addObject("catId", catId);
        view.addObject("catMark", dicat.getCatMark());
        // Called with two null arguments; whatever list comes back is exposed to the view as
        // sourceList.
        List<JdoneDBSource> sourceList = dataSourceService.findList(null, null);
        view.addObject("sourceList", sourceList);
        // 有字典id为修改
        if (StringUtils.isNotEmpty(dicId)) {
            DicObj dic = dicManager.getDicObj(dicId);
            view.addObject("dic", dic);
        }
        // Set on both the new and the edit path, so this page always opens editable.
        view.addObject("enableEdit", true); // 可编辑状态
        return view;
    }
    
    /**
     * 保存字典分类
     * @param dicCat
     * @return
     */
    @RequestMapping(value = "/saveCat", produces = "application/json")
    @ResponseBody
    public Map<String, Object> saveCat(JdoneComDicCat dicCat) {
        Map<String, Object> result = new HashMap<String, Object>(0);
        try {
            String id = dicCat.getId();
            // An empty id marks a new category: it gets a generated 32-character id, the current
            // time, data flag "0" and the session user as creator.
            if (StringUtils.isEmpty(id)) {
                dicCat.setId(StringUtils.getGuid32());
                dicCat.setCreateTime(new Date());
                dicCat.setDataFlag("0");
                dicCat.setCreateUserId(WebContext.getSessionUser().getUserId());
                catService.save(dicCat);
            } else {
                // On edit the stored record is loaded and only name, mark, description and updater
                // are copied onto it, so stored fields such as creation time, creator and data
                // flag survive the update.
                JdoneComDicCat oldCat = catService.findById(id);
                // The old mark is read before it is overwritten because the comparison below needs
                // it.
                String oldCatMark = oldCat.getCatMark();
                oldCat.setCatName(dicCat.getCatName());
                oldCat.setCatMark(dicCat.getCatMark());
                oldCat.setCatDesc(dicCat.getCatDesc());
                oldCat.setUpdateUserId(WebContext.getSessionUser().getUserId());
                catService.update(oldCat);
                // Dictionaries refer to their category by mark, so a rename such as "sex" to
                // "gender" calls updateDicCatMark("sex", "gender") after the category itself is
                // updated.
                if (!oldCatMark.equals(dicCat.getCatMark())) {
                    dicService.updateDicCatMark(oldCatMark, dicCat.getCatMark());
                }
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

    /** 
     * 删除字典分类
     * @param ids
     * @return
     */  
    @RequestMapping(value = "/deleteCats", produces = "application/json")
    @ResponseBody
    public Map<String, Object> deleteCats(String ids) {
        String[] idsArr = ids.split(",");
        Map<String, Object> result = new HashMap<String, Object>(0);
        try {
            boolean hasDic = false;  // 是否含有字典
            
            if (hasDic) {
                result.put("success", false);
                result.put("msg", "删除失败，不能删除含有字典的分类！");
            } else {
                // Every comma-separated id is passed to the service in a single deleteByIds call.
                catService.deleteByIds(idsArr);
                result.put("success", true);
                result.put("msg", "删除成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            // Unlike the other delete endpoints, this one appends the exception message to the
            // reply.
            result.put("msg", "删除失败:" + e.getMessage());
        }
        return result;
    }

    /**
     * 添加或者修改数据字典
     * @param dicCode
     * @param isAdd
     * @return
     */
    @RequestMapping(value = "/saveorUpdateDicCode", produces = "application/json")
    @ResponseBody
    public Map<String, Object> saveorUpdateDicCode(DicCodeObj dicCode, String isAdd) {
        Map<String, Object> result = new HashMap<String, Object>(0);
        // The dictionary is resolved first because its runtime type decides whether codes may be
        // written here.
        DicObj dic = dicManager.getDicObj(dicCode.getDicId());
        try {
            // For a reference-table dictionary nothing is saved and the result map stays without
            // "success" or "msg" entries.
            if (!(dic instanceof RefDicObject)) {
            	// 代码已存在不能保存
            	if ("1".equals(isAdd)) {
            		JdoneComDicCode jdoneComDicCode = codeService.selectByDicIdAndCode(dicCode.getDicId(), dicCode.getCode());
            		if (jdoneComDicCode == null){
            			codeService.saveDicCode(dicCode, WebContext.getSessionUser().getUserId());
            			result.put("success", true);
            			result.put("msg", "保存成功");
            		} else {
            			result.put("success", false);
                        result.put("msg", "保存失败！不能添加重复的代码。");
            		}
				} else {
					codeService.saveDicCode(dicCode, WebContext.getSessionUser().getUserId());
	            	result.put("success", true);
	                result.put("msg", "保存成功");
				}

            }
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", "保存失败");
        }
        return result;
    }
    
    
    /**
     * 保存或修改数据字典分类
     * @param catObj
     * @return
     */
    @RequestMapping(value = "/saveorUpdateDicCat", produces = "application/json")
    @ResponseBody
    public Map<String, Object> saveorUpdateDicCat(DicCatObj catObj) {
        Map<String, Object> result = new HashMap<String, Object>(0);
        try {
            // The whole bound category object is handed to the service along with the session user
            // id, with no id check here.
            catService.saveCatObj(catObj, WebContext.getSessionUser().getUserId());
            result.put("success", true);
            result.put("msg", "保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", "保存失败");
        }
        return result;
    }
    
    /**
     * 删除字典数据
     * @param ids
     * @return
     */
    @RequestMapping(value = "/doDeleteDicCode")
    @ResponseBody
    public Map<String, Object> doDeleteDicCode(String ids, String dicId) {
        Map<String, Object> result = new HashMap<String, Object>(0);
        String[] id = ids.split(",");
        try {
            // String.split drops trailing empty strings, so ids "," yields an empty array: nothing
            // is deleted, yet success is reported.
            if (id.length > 0) {
                // The dictionary is looked up once for the whole batch, which assumes every id
                // belongs to dicId.
                DicObj dic = dicManager.getDicObj(dicId);
                // 参照表字典的数据不在此删除
                if (!(dic instanceof RefDicObject)) {
                    for (String itemId : id) {
                        // An exception on one id ends the loop; ids before it have already been
                        // passed to deleteById, and the reply says the delete failed.
                        codeService.deleteById(itemId);
                    }
                }
            }
            result.put("success", true);
            result.put("msg", "删除成功");
        } catch (Exception e) {
            result.put("success", false);
            result.put("msg", "删除失败!");
        }
        return result;
    }

    /**
     * 删除字典分类
     * @param ids
     * @return
     */
    @RequestMapping(value = "/doDeleteDicCat")
    @ResponseBody
    public Map<String, Object> doDeleteDicCat(String ids) {
        Map<String, Object> result = new HashMap<String, Object>(0);
        String[] id = ids.split(",");
        try {
            boolean flag = false;
            // Two passes are used: every category is checked first, and deletion starts only after
            // none of them is found to hold dictionaries.
            if (id.length > 0) {
                for (String itemId : id) {
                    DicCatObj dicCat = dicManager.getDicCatObj(itemId);
                    
                    // 分类下有字典就不能删除分类
                    List<DicObj> dic= dicManager.getDicObjs(dicCat.getCatMark());
                    // The first category that still has dictionaries ends the request before any
                    // deletion, so a mixed batch deletes nothing.
                    if (dic.size()>0) {
                        flag = true;
                        result.put("success", false);
                        result.put("msg", "存在有字典的分类,不能删除!");
                        return result;
                    }
                }
                if (!flag) {
                    for (String itemId : id) {
                        catService.deleteById(itemId);
                    }
                }
            }
            result.put("success", true);
            result.put("msg", "删除成功");
        } catch (Exception e) {
            result.put("success", false);
            result.put("msg", "删除失败!");
        }
        return result;
    }
    
    /**
     * 保存/修改字典
     * @param dic
     * @return
     */
    @RequestMapping(value = "/saveDic", produces = "application/json")
    @ResponseBody
    public Map<String, Object> saveDic(DicObj dic, RefDicObject ref, String flag) {
        Map<String, Object> result = new HashMap<String, Object>(0);
        try {
            // Both parameter objects are bound from the same request; flag "1" saves the
            // reference-table form, and anything else saves the plain dictionary.
            if("1".equals(flag)) {
                dicService.saveDic(ref, WebContext.getSessionUser().getUserId());
            } else {
                dicService.saveDic(dic, WebContext.getSessionUser().getUserId());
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
    
    /**
     * 删除字典
     * @param ids   字典id
     * @return 
     */
    @RequestMapping(value = "/deleteDic")
    @ResponseBody
    public Map<String, Object> deleteDic(String ids) {
        Map<String, Object> result = new HashMap<String, Object>(0);
        String[] id = ids.split(",");
        try {
            // Each comma-separated entry is passed on its own to deleteDicByIdOrMark.
            for(String itemId : id) {
                dicService.deleteDicByIdOrMark(itemId);
            }
            result.put("success", true);
            result.put("msg", "删除成功");
        } catch (Exception e) {
            // A failure stops the loop, so entries processed before it have already been deleted
            // even though failure is reported.
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", "删除失败!");
        }
        return result;
    }
}
