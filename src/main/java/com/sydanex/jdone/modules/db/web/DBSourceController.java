/*
 * Exposes the /db/source endpoints for data source records backed by JdoneDBSourceService. They
 * cover lookup by id or by source mark, a full list, a paged list, save, delete and a connection
 * test. save and delete answer with "success" and "msg". Paging answers with "rows" and "total",
 * with type codes run through DicUtil. testCon answers with "msg" alone. The form handler puts the
 * bound source into the model and returns a view name.
 */
package com.sydanex.jdone.modules.db.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.db.entity.JdoneDBSource;
import com.sydanex.jdone.modules.db.service.JdoneDBSourceService;
import com.sydanex.jdone.modules.db.util.DataSourceUtil;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 	数据源Controller
 * </p>
 */
@Controller
@RequestMapping(value = "/db/source")
public class DBSourceController {
	/**
	 * Used only by findPageList for its start trace.
	 */
	protected Logger logger = LoggerFactory.getLogger(DBSourceController.class);
	@Autowired
	private JdoneDBSourceService jdoneSourceService;
	
	/**
	 * 数据源基本页面
	 * @return
	 */
	@RequestMapping(value = "/sourceList")
	public String sourceList(){
		return "jdone/db/sourceList";
	}
	
	/**
	 * 根据id查询一条数据源信息
	 * @param source
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/findById")
	@ResponseBody
	public JdoneDBSource get(JdoneDBSource source,Model model){
		JdoneDBSource entity = null;
		if(source != null){
			String id = source.getId();
			if(StringUtils.isNotEmpty(id)){
				// Reached only when the bound id passes isNotEmpty; otherwise the handler returns
				// null.
				entity = jdoneSourceService.findById(id);
			}
		}
		return entity;
	}
	
	/**
	 * 根据标识码获取数据源
	 * @param source
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/findByMark")
	@ResponseBody
	public JdoneDBSource findByMark(JdoneDBSource source,Model model){
		// The mark is passed exactly as bound from the request. When no record is found, the
		// handler returns a fresh JdoneDBSource instead of null, so the client always receives an
		// object.
		JdoneDBSource entity = jdoneSourceService.findByMark(source.getSourceMark());
		if(entity == null){
			return new JdoneDBSource();
		} else {
			return entity;
		}
	}
	
	/**
	 * 查询所有记录
	 * @param source
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/findAll")
	@ResponseBody
	public List<JdoneDBSource> findAll(JdoneDBSource source,Model model){
		// Ignores both arguments and passes null for both of findList's parameters, returning
		// whatever list the service gives back.
		return jdoneSourceService.findList(null,null);
	}
	
	
	/**
	 * 新增、编辑数据源信息
	 * @param source
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/sourceForm")
	public String sourceForm(JdoneDBSource source,Model model){
		// Hands the bound source to the shared add/edit form view under "source".
		model.addAttribute("source", source);
		return "jdone/db/sourceForm";
	}
	
	/**
	 * 根据条件分页显示 数据源信息
	 * @param source
	 * @param model
	 * @param page
	 * @param rows
	 * @return
	 */
	@RequestMapping(value = "/findPageList")
	@ResponseBody
	public Map<String, Object> findPageList(JdoneDBSource source,Model model,int page, int rows){
		logger.info("SourceController.findPageList.start!");
		Map<String, Object> result = new HashMap<String, Object>(0);
		// Both page and rows must be present because they are primitive ints. The cast expects the
		// service to return a PageDataResultSet.
		PageDataResultSet<JdoneDBSource> list = (PageDataResultSet<JdoneDBSource>) jdoneSourceService.getEntityPageData(page, rows, source,null);
		// DicUtil.translate receives dictionary codes and property names as two arrays matched by
		// position: ZD_DB_TYPE pairs with dbType and ZD_DB_CON_TYPE with conType. Reordering one
		// array without the other breaks those pairs.
		result.put("rows", DicUtil.translate(list.getData(),new String[]{"ZD_DB_TYPE","ZD_DB_CON_TYPE"},new String[]{"dbType","conType"}));
		result.put("total", list.getTotal());
		return result;
	}
	
	
	/**
	 * 保存或更新数据源信息
	 * @param source
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/save",produces= "application/json")
	@ResponseBody
	public Map<String, Object> save(JdoneDBSource source,Model model){
		Map<String, Object> result = new HashMap<String, Object>(0);
		try{
			// A non-empty id goes to updateDBSource, and otherwise saveDBSource inserts. Any
			// Exception is printed and reported as success=false.
			if(StringUtils.isNotEmpty(source.getId())){
				jdoneSourceService.updateDBSource(source);
			} else {
				jdoneSourceService.saveDBSource(source);
			}
			result.put("success", true);
			result.put("msg", "保存成功");
		}catch(Exception e){
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "保存失败");
		}
		return result;
	}
	
	/**
	 * 删除数据源
	 * @param source
	 * @return
	 */
	@RequestMapping(value = "/delete",produces= "application/json")
	@ResponseBody
	public Map<String, Object> delete(JdoneDBSource source){
		Map<String, Object> result = new HashMap<String, Object>(0);
		try{
			// Comma-joined ids are deleted in order through deleteDBSource. The first exception
			// ends the loop and the response reports failure.
			String[] ids = source.getId().split(",");
			if(ids.length > 0){
				for(String id : ids){
					jdoneSourceService.deleteDBSource(id);
				}
			}
			result.put("success", true);
			result.put("msg", "删除成功");
		}catch(Exception e){
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "删除失败");
		}
		return result;
	}
	
	/**
	 * 测试连接
	 * @param source
	 * @return
	 */
	@RequestMapping(value = "/testCon",produces= "application/json")
	@ResponseBody
	public Map<String, Object> testCon(JdoneDBSource source){
		Map<String, Object> result = new HashMap<String, Object>(0);
		// The driver class is fixed to the MySQL JDBC driver whatever the record's type. The
		// connection info, user name and password come straight from the request, and whatever
		// testDBConnection returns is stored under "msg" with no success flag.
		result.put("msg",DataSourceUtil.testDBConnection("com.mysql.jdbc.Driver", source.getConInfo(), source.getDbUserName(), source.getDbUserPswd()));
		return result;
	}
	
}
