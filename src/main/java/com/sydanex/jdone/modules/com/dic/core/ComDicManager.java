/*
 * Implements the framework's DicManager by reading dictionary categories, dictionaries and their
 * codes through the JDONE services and copying each entity into the framework's data objects.
 * Dictionaries whose dicType is "1" are reference dictionaries. Their settings come from a
 * JdoneComDicRef row with the same id, and their codes are resolved by DicManageHelper instead of
 * the code table. Other dictionaries read their codes from JdoneComDicCode by dictionary id.
 * Lookups that find nothing return null for single objects, or an empty result set for paged data.
 */
package com.sydanex.jdone.modules.com.dic.core;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.dic.DicCatObj;
import com.sydanex.framework.core.dic.DicCodeObj;
import com.sydanex.framework.core.dic.DicManager;
import com.sydanex.framework.core.dic.DicObj;
import com.sydanex.framework.core.dic.RefDicObject;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDic;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCat;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCode;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicRef;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicCatService;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicCodeService;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicRefService;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicService;
import com.sydanex.jdone.modules.sys.util.DicManageHelper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dicManager")
public class ComDicManager implements DicManager {
	@Autowired JdoneComDicRefService refService; 
	@Autowired JdoneComDicService dicService; 
	@Autowired JdoneComDicCodeService codeService; 
	@Autowired JdoneComDicCatService catService; 
	
	@Override
	public List<DicCatObj> getDicCatObjs() {
		List<DicCatObj> catObjList = new ArrayList<DicCatObj>();
		List<JdoneComDicCat> catList = catService.findList(null, null);
		for (JdoneComDicCat cat : catList) {
			DicCatObj catObj = new DicCatObj();
			catObj.setId(cat.getId());
			catObj.setCatDesc(cat.getCatDesc());
			catObj.setCatMark(cat.getCatMark());
			catObj.setCatName(cat.getCatName());
			catObjList.add(catObj);
		}
		return catObjList;
	}

	@Override
	public DicCatObj getDicCatObj(String idOrMark) {
		// findByIdOrMark accepts either the id or the mark, so callers may pass whichever they
		// hold.
		JdoneComDicCat cat = catService.findByIdOrMark(idOrMark);
		if (cat == null) return null;
		DicCatObj catObj = new DicCatObj();
		catObj.setId(cat.getId());
		catObj.setCatDesc(cat.getCatDesc());
		catObj.setCatMark(cat.getCatMark());
		catObj.setCatName(cat.getCatName());
		return catObj;
	}

	@Override
	public List<DicObj> getDicObjs(String catMark) {
		List<JdoneComDic> dicList = new ArrayList<JdoneComDic>(0);
		
		//加载类别下所有字典
		if(StringUtils.isEmpty(catMark)){
			dicList = dicService.findList(null, null);
		}else{
			dicList = dicService.getByCatMark(catMark);
		}
		
		List<DicObj> dicObjcList = new ArrayList<DicObj>();
		for (JdoneComDic dic : dicList) {
			DicObj dicObj = new DicObj();
			dicObj.setId(dic.getId());
			dicObj.setCatMark(dic.getCatMark());
			dicObj.setDicDesc(dic.getDicDesc());
			dicObj.setDicMark(dic.getDicMark());
			dicObj.setDicName(dic.getDicName());
			dicObjcList.add(dicObj);
		}
		return dicObjcList;
	}

	@Override
	public DicObj getDicObj(String idOrMark) {
		//通过标识或ID获取字典数据对象
		JdoneComDic dic = dicService.findByIdOrMark(idOrMark);
		
		if(dic == null){
			return null;
		}
		
		DicObj dicObj = new DicObj();
		
		// For a reference dictionary the result comes from buildRefDicObj, so a missing
		// JdoneComDicRef row makes this method return null even though the dictionary exists.
		if("1".equals(dic.getDicType())){
			JdoneComDicRef ref = (JdoneComDicRef) refService.findById(dic.getId());
			dicObj = buildRefDicObj(dic,ref);
		}else{
			dicObj.setId(dic.getId());
			dicObj.setCatMark(dic.getCatMark());
			dicObj.setDicDesc(dic.getDicDesc());
			dicObj.setDicMark(dic.getDicMark());
			dicObj.setDicName(dic.getDicName());
		}
		return dicObj;
	}

	
	/**根据字典ID，获取字典代码数据列表
	 * @param dicId
	 * @return
	 */
	public List<DicCodeObj> getDicCodeObjs(String dicId) {
		List<DicCodeObj> codeObjList = new ArrayList<DicCodeObj>();
		// The code service filters by example entity, so only dicId is set to restrict the list to
		// that dictionary's codes.
		JdoneComDicCode dicCode = new JdoneComDicCode();
		dicCode.setDicId(dicId);
		List<JdoneComDicCode> codeList = codeService.findList(dicCode, null);
		for (JdoneComDicCode code : codeList) {
			DicCodeObj codeObj = new DicCodeObj();
			codeObj.setId(code.getId());
			codeObj.setCode(code.getCode());
			codeObj.setDicId(code.getDicId());
			codeObj.setFpy(code.getFpy());
			codeObj.setSpy(code.getSpy());
			codeObj.setName(code.getName());
			codeObjList.add(codeObj);
		}
		return codeObjList;
	}
	
	@Override
	public DicCodeObj getDicCodeObj(String dicMarkOrId, String codeMarkOrId) {
		
		//通过标识或ID获取字典数据对象
		DicObj dicObj = getDicObj(dicMarkOrId);
		
		//为空返回null
		if(dicObj==null){
			return null;
		}
		
		DicCodeObj codeObj = null;
		
		//如果为参照字典的话，从参照字典代码查询方法获取字典代码数据对象
		if(dicObj instanceof RefDicObject){
			dicObj = (RefDicObject)dicObj;
			codeObj = DicManageHelper.getRefDicCodeObj((RefDicObject)dicObj,codeMarkOrId);
		}else{
			String dicId = dicObj.getId();
			//获取字典代码数据
			JdoneComDicCode code = codeService.findByDidAndCidCmark(dicId, codeMarkOrId);
			if(code!=null){
				codeObj = new DicCodeObj();
				codeObj.setId(code.getId());
				codeObj.setCode(code.getCode());
				codeObj.setDicId(code.getDicId());
				codeObj.setFpy(code.getFpy());
				codeObj.setSpy(code.getSpy());
				codeObj.setName(code.getName());
				codeObj.setOrderId(code.getOrderId());
			}
		}
		return codeObj;
	}

	@Override
	public PageDataResultSet<DicCodeObj> getDicCodePageData(String dicMarkOrId,
			int page, int pageSize) {
		PageDataResultSet<DicCodeObj> result = new PageDataResultSet<DicCodeObj>();
		JdoneComDic dic = dicService.findByIdOrMark(dicMarkOrId);
		
		if(dic==null){
			return result;
		}
		
		String dicId = dic.getId();
		// Mirrors getDicObj: type "1" builds the reference settings and lets DicManageHelper page
		// them from the referenced source.
		if("1".equals(dic.getDicType())){
			JdoneComDicRef refDic = refService.findById(dicId);
			//1.建立参照字典代码数据对象
			RefDicObject refObj = buildRefDicObj(dic,refDic);
			result = DicManageHelper.getRefDicCodePageData(refObj,page,pageSize);
		}else{
			// Codes are sorted by order_id, then code and name ascending, so the order within a
			// page stays stable.
			PageDataResultSet<JdoneComDicCode> resultData = codeService.getCodePageDataByDicId(page, pageSize, dicId,"order_id,code asc,name asc");
			if(resultData!=null){
				List<DicCodeObj> codeObjList = new ArrayList<DicCodeObj>(0);
				// The code entities are added to the result as they are, without copying into new
				// DicCodeObj instances; a null page from the service leaves the empty result.
				codeObjList.addAll(resultData.getData());
				result.setTotal(resultData.getTotal());
				result.setData(codeObjList);
			}
		}
		return result;
	}

	//建立参照字典代码数据对象
	private RefDicObject buildRefDicObj(JdoneComDic dic, JdoneComDicRef refDic){
		// Null is returned when there is no reference row, so callers get no partial object
		// carrying only the base dictionary fields.
		RefDicObject result = null;
		if(refDic==null){
			return result;
		}
		result = new RefDicObject();
		result.setId(dic.getId());
		result.setCatMark(dic.getCatMark());
		result.setDicDesc(dic.getDicDesc());
		result.setDicMark(dic.getDicMark());
		result.setDicName(dic.getDicName());
		// Copies the reference row's field names, key, table, source, ordering and filter rule so
		// DicManageHelper can query the referenced data.
		result.setFcode(refDic.getCodeField());
		result.setFname(refDic.getNameField());
		result.setFfpy(refDic.getFpyField());
		result.setFspy(refDic.getSpyField());
		result.setOrders(refDic.getOrders());
		result.setFpk(refDic.getPkField());
		result.setTableMark(refDic.getTableName());
		result.setSourceMark(refDic.getSourceMark());
		result.setOrders(refDic.getOrders());
		result.setForders(refDic.getOrderFields());
		result.setFilterRule(refDic.getFilterRule());
		return result;
	}
}
