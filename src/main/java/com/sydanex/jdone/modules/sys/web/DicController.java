/*
 * Web controller for the data dictionary: a category tree with search, paged lists, add and edit
 * forms, reference dictionaries, JS generation, XML export and paging of dynamic dictionary data.
 * All lookups go through one DicManager obtained from DicManagerFactory when the controller is
 * created, while reference code lookup, JS generation, export, table listing and dynamic data are
 * handed to DicManageHelper. Editing is switched off when the manager is a DefaultDicManager; in
 * that case reference dictionaries open in the read-only "goRefDicView" page instead of
 * redirecting to "/com/dic/refDicView". Paged endpoints return a total and a rows list, and
 * getPageData uses the capitalised keys "Total" and "Rows".
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.dic.DefaultDicManager;
import com.sydanex.framework.core.dic.DicCatObj;
import com.sydanex.framework.core.dic.DicCodeObj;
import com.sydanex.framework.core.dic.DicManager;
import com.sydanex.framework.core.dic.DicManagerFactory;
import com.sydanex.framework.core.dic.DicObj;
import com.sydanex.framework.core.dic.RefDicObject;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.sys.util.DicManageHelper;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 字典管理控制器
 */
@Controller
@RequestMapping("/sys/dic")
public class DicController {

    /**
     * Resolved once, when the controller instance is built, and shared by every handler; its
     * runtime type decides whether editing is allowed.
     */
    private DicManager dicManager = DicManagerFactory.getDicManager();

    /**
     * 进入字典管理界面
     * @return
     */
    @RequestMapping("/dicFrom")
    public ModelAndView dicFrom(){
        ModelAndView view = new ModelAndView("jdone/sys/dic/dicFrom");
        // Editing is on unless the manager is a DefaultDicManager; goDicView applies the same
        // rule, and addRefDic applies it to choose between redirect and read-only view.
        boolean enableEdit = true;
        if(dicManager instanceof DefaultDicManager){
            enableEdit = false;
        }
        view.addObject("enableEdit", enableEdit);
        return view;
    }

    /**
     * 获取字典树数据
     * @param searchParam 参数
     * @return 包含数据集合
     */
    @RequestMapping(value = "/getDicTreeData",produces = "application/json")
    @ResponseBody
    public List<Map<String,Object>> getTreeData(String searchParam){
        List<Map<String,Object>> result = new ArrayList<Map<String,Object>>(0);
        // A null or empty search becomes ""; the value is then URL-decoded with the charset name
        // "UTF8", and any decoding exception is ignored, so the undecoded text is used.
        String queryCondition = StringUtils.isEmpty(searchParam)?"":searchParam;
        try {
            queryCondition  = URLDecoder.decode(queryCondition,"UTF8");
        }catch (Exception e){}
        List<DicCatObj> dicCatList = dicManager.getDicCatObjs();
        for(DicCatObj cat:dicCatList){
            List<DicObj> catDicList = dicManager.getDicObjs(cat.getCatMark());
            List<DicObj> childrenList = new ArrayList<DicObj>(0);

            // With a search term, a dictionary is kept when its mark or its name contains the term
            // as a case-sensitive substring, e.g. "sex" matches the mark "user_sex" but not "SEX";
            // without a term the category's whole list is used as it is.
            if(StringUtils.isNotEmpty(queryCondition)){

                for(DicObj dicObj:catDicList){
                    if(dicObj.getDicMark().contains(queryCondition) || dicObj.getDicName().contains(queryCondition)){
                        childrenList.add(dicObj);
                    }
                }

            }else {
                childrenList = catDicList;
            }

            // A category is dropped only when a search term is set and nothing in it matched, so
            // an unfiltered tree also lists empty categories; each node carries children, dicName
            // (the category name) and id.
            if(!(StringUtils.isNotEmpty(queryCondition) && childrenList.size() < 1))
            {
                Map<String,Object> catMap = new HashMap<String,Object>(0);
                catMap.put("children",childrenList);
                catMap.put("dicName",cat.getCatName());
                catMap.put("id",cat.getId());
                result.add(catMap);
            }
        }
        return result;
    }

    /**
     * 进入字典详情界面
     * @param catId
     * @param dicId
     * @return
     */
    @RequestMapping("/goDicView")
    public ModelAndView goDicView(String catId,String dicId){
        ModelAndView view = new ModelAndView("jdone/sys/dic/goDicView");
        boolean enableEdit = true;
        if(dicManager instanceof DefaultDicManager){
            enableEdit = false;
        }
        view.addObject("enableEdit", enableEdit);
        // With a dicId the dictionary is loaded; if it is a reference dictionary the view changes
        // to the redirect when editing is allowed, or to the read-only reference page otherwise.
        if(StringUtils.isNotEmpty(dicId)){
            DicObj dic = dicManager.getDicObj(dicId);
            view.addObject("dic", dic);
            if(dic instanceof RefDicObject){
                if(enableEdit){
                    view.setViewName("redirect:/com/dic/refDicView");
                }else{
                    view.setViewName("jdone/sys/dic/goRefDicView");
                }
            }
        }
        // The category is looked up whether or not dicId was given, and its mark is passed to the
        // view along with both ids.
        DicCatObj dicat = dicManager.getDicCatObj(catId);
        view.addObject("catId",catId);
        view.addObject("dicId",dicId);
        view.addObject("catMark",dicat.getCatMark());
        return view;
    }

    /**
     * 获取字典集数据
     * @param id 字典集id
     * @param page 页数
     * @param rows 每页条数
     * @return 包含total和rows的map
     */
    @RequestMapping("/getDicListData")
    @ResponseBody
    public Map<String,Object> getDicListData(String id,int page, int rows){
        Map<String,Object> result = new HashMap<String,Object>(0);
        // Paging is done by the manager; id is passed through as the dictionary key, and the
        // result is mapped to "total" and "rows".
        PageDataResultSet<DicCodeObj> pageResult = dicManager.getDicCodePageData(id,page,rows);
        result.put("total",pageResult.getTotal());
        result.put("rows",pageResult.getData());
        return result;
    }

    /**
     * 获取字典列表数据
     * @param page 页数
     * @param rows 每页条数
     * @return 包含total和rows的map
     */
    @SuppressWarnings("unchecked")
    @RequestMapping("/getDicCatListData")
    @ResponseBody
    public Map<String,Object> getDicCatListData(int page, int rows){
        Map<String,Object> result = new HashMap<String,Object>(0);
        List<DicCatObj> datas = dicManager.getDicCatObjs();

        List<DicCatObj> codePageList = new ArrayList<DicCatObj>();
        // Categories are paged in memory with 1-based pages: page 2 with rows 10 copies indices 10
        // to 19 and stops early at the end of the list, rows of 0 or less gives an empty page, and
        // total is always the full count.
        for (int i = (page-1)*rows; i < datas.size() && i < page*rows && rows>0 ; i++) {
            codePageList.add(datas.get(i));
        }
        result.put("total",datas.size());
        result.put("rows",codePageList);
        return result;
    }

    /**
     * 添加或修改字典值
     * @param id
     * @param dicId
     * @param flag
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "addorEditDicCode",method = RequestMethod.GET)
    public ModelAndView addorEditDicCode(String id,String dicId,String flag) throws Exception{
        ModelAndView view = new ModelAndView("jdone/sys/dic/addorEditDicCodeFrom");
        DicCodeObj dicCode = new DicCodeObj();
        // The literal text "undefined" is treated like an empty id, so the form opens in add mode
        // (isAdd "1") without a dicCode.
        if(StringUtils.isNotEmpty(id) && !"undefined".equals(id)) {
            // flag "1" means dicId names a reference dictionary: it is cast to RefDicObject and
            // the code is resolved by DicManageHelper; any other flag uses the manager's ordinary
            // code lookup.
            if("1".equals(flag)) {
                DicObj dic = dicManager.getDicObj(dicId);
                RefDicObject ref = (RefDicObject) dic;
                dicCode = DicManageHelper.getRefDicCodeObj(ref, id);
            }else{
                dicCode = dicManager.getDicCodeObj(dicId,id);
            }
            view.addObject("dicCode",dicCode);
            view.addObject("isAdd","0");
        }else{
            view.addObject("isAdd","1");
        }
        view.addObject("dicId",dicId);
        return view;
    }

    /**
     * 添加或修改字典分类
     * @param id
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "addorEditDicCat",method = RequestMethod.GET)
    public ModelAndView addorEditDicCat(String id) throws Exception{
        ModelAndView view = new ModelAndView("jdone/sys/dic/addorEditDicCatFrom");
        // The same empty or "undefined" rule applies; in add mode no dicCat is put on the view.
        if(StringUtils.isNotEmpty(id) && !"undefined".equals(id)) {
            DicCatObj cat = dicManager.getDicCatObj(id);
            view.addObject("dicCat",cat);
        }
        return view;
    }

    /**
     * 添加引用字典
     * @param catId
     * @return
     * @throws Exception
     */
    @RequestMapping("/addRefDic")
    public ModelAndView addRefDic(String catId) throws Exception{
        DicCatObj dicat = dicManager.getDicCatObj(catId);
        String viewName = "jdone/sys/dic/goRefDicView";
        // Non-default managers redirect to the shared reference dictionary page, and a
        // DefaultDicManager gets the read-only view; both receive catId and the category mark.
        if(!(dicManager instanceof DefaultDicManager)){
            viewName = "redirect:/com/dic/refDicView";
        }
        ModelAndView view = new ModelAndView(viewName);
        view.addObject("catId",catId);
        view.addObject("catMark",dicat.getCatMark());
        return view;
    }

    /**
     * 生成指定字典的JS
     * @return java.util.Map<java.lang.String,java.lang.Object>
     */
    @RequestMapping(value = "/createJS",method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public Map<String,Object> createJS(String id) {
        // id is a comma-separated list of dictionary ids; ids the manager cannot resolve return
        // null and are left out, so the JS covers only the dictionaries found.
        String[] ids = id.split(",");
        List<DicObj> dicList = new ArrayList<DicObj>();
        for (int i = 0; i < ids.length; i++) {
            DicObj obj = new DicObj();
            obj = dicManager.getDicObj(ids[i]);
            if (obj != null) {
                dicList.add(obj);
            }
        }
        return DicManageHelper.createZDJS(dicList);
    }

    /**
     * 生成全部字典的JS
     * @return java.util.Map<java.lang.String,java.lang.Object>
     */
    @RequestMapping(value = "/createAllJS",method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public Map<String,Object> createAllJS() throws Exception {
        return DicManageHelper.createAllZDJS();
    }

    /**
     * 进入字典分类管理
     * @return
     */
    @RequestMapping("/dicCatFrom")
    public ModelAndView dicCatFrom(){
        ModelAndView view = new ModelAndView("jdone/sys/dic/dicCatFrom");
        return view;
    }

    /**
     * 判断字典分类是否存在
     * @param id
     * @return
     */
    @RequestMapping("/isCat")
    @ResponseBody
    public Map<String, Object> isCat(String id){
        Map<String, Object> result = new HashMap<String, Object>(0);
        try
        {
            // Any exception from the lookup is printed and the map is returned as filled so far,
            // which is empty at that point.
            DicCatObj	cat = dicManager.getDicCatObj(id);
            if (cat!= null){
                result.put("success",true);
            }
            else{
                result.put("false",true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取表名
     * @return 表名列表
     * @throws Exception
     */
    @RequestMapping(value = "/tablesName",method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public List<Map<String,String>> getTablesName(@RequestParam("sourceMark")String sourceMark)
            throws Exception
    {

        // Table and view names come from DicManageHelper for the data source named by sourceMark.
        return DicManageHelper.getTbOrViewByDbId(sourceMark);

    }

    /**
     * 分页获取字典值数据
     * @param request
     * @return java.util.Map<java.lang.String,java.lang.Object>
     */
    @RequestMapping(value = "/getPageData",method = RequestMethod.POST,produces = "application/json")
    @ResponseBody
    public Map<String, Object> getPageData(HttpServletRequest request) throws Exception{
        // page and pagesize are parsed before the dicId check, so a missing or non-numeric value
        // throws NumberFormatException out of the handler; an empty dicId then yields an empty
        // map.
        int pageNo=Integer.parseInt(request.getParameter("page"));
        int pageSize=Integer.parseInt(request.getParameter("pagesize"));
        String dicId = request.getParameter("dicId");
        if (dicId == null || dicId.length() == 0)
        {
            return new HashMap<String,Object>(0);
        }

        Map<String, Object> result = new HashMap<String, Object>(0);


        //获取调用函数返回数据
        PageDataResultSet<DicCodeObj> data = dicManager.getDicCodePageData(dicId,pageNo,pageSize);

        // This endpoint uses capitalised "Total" and "Rows" keys, unlike the lowercase keys of the
        // other list endpoints.
        result.put("Total",data.getTotal());
        result.put("Rows",data.getData());
        return result;
    }

    /**
     * 导出字典
     * @param response
     * @param ids
     */
    @RequestMapping(value = "/exportDic")
    public void exportDic(HttpServletRequest request,HttpServletResponse response,String ids){
        // ids is required and comma-separated; it is split before the try block, so a missing ids
        // throws out of the handler instead of being printed.
        String[] idsArr = ids.split(",");
        try {
            // 清空response
            response.reset();

            String fileName = "DicSource";
            // 设置response的Header
            response.setHeader("Content-disposition", "attachment; filename="
                    + URLEncoder.encode(fileName, "UTF-8") + ".xml");
            response.setContentType("application/os-stream;charset=UTF-8");

            OutputStream output = response.getOutputStream();

            // Dictionaries are grouped by category through DicManageHelper and turned into one XML
            // string, which is written as UTF-8 to match the declared charset; failures are only
            // printed, and part of the file may already have been sent.
            Map<DicCatObj,List<DicObj>> map = DicManageHelper.getDicMapByIds(idsArr);
            String xml = DicManageHelper.dic2Xml(map,false);

            output.write(xml.getBytes("UTF-8"));
            output.flush();
            output.close();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pages dynamic dictionary data: page and pagesize are required and parsed as integers, while
     * dicName, queryFields, queryValue and startWith are optional raw request values passed on to
     * DicManageHelper.
     */
    @RequestMapping(value = "/getDynamicDicData", produces = "application/json")
    @ResponseBody
    public Map<String,Object> getDynamicDicData(HttpServletRequest request,@RequestParam("page")String pageNo,
                                                @RequestParam("pagesize")String pageSize) throws Exception {
        String queryFields = request.getParameter("queryFields");
        String queryValue = request.getParameter("queryValue");
        String dicName = request.getParameter("dicName");
        String startWith = request.getParameter("startWith");
        return DicManageHelper.getDynamicDicCodePageData(dicName,queryFields,queryValue,startWith,Integer.parseInt(pageNo),Integer.parseInt(pageSize));
    }

}
