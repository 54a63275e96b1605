/*
 * Implements the dictionary service and keeps the dictionary row in step with the rows that depend
 * on it: the reference row that shares its id, and the code rows that point to it by dicId. Simple
 * queries pass straight to the mapper. saveDic picks insert or update from the id lookup, and
 * picks the reference or plain path by whether the input is a RefDicObject. deleteDicByIdOrMark
 * removes the dependent rows before the dictionary itself.
 */
package com.sydanex.jdone.modules.com.dic.service.imp;

import com.sydanex.framework.core.dic.DicObj;
import com.sydanex.framework.core.dic.RefDicObject;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.com.dic.dao.JdoneComDicMapper;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDic;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCode;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicRef;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicCodeService;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicRefService;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class JdoneComDicServiceImp extends BaseService<JdoneComDicMapper, JdoneComDic> implements JdoneComDicService {
	@Autowired
	private JdoneComDicRefService refService;
	@Autowired
	private JdoneComDicCodeService codeService;

	@Override
	public List<JdoneComDic> selectAllByIds(String[] ids) {
		return baseDao.selectAllByIds(ids);
	}

	@Override
	public List<JdoneComDic> getByCatMark(String catMark) {

		return baseDao.selectByCatMark(catMark);
	}
	
	@Override
	public List<JdoneComDic> selectAllByDicMark(String dicMark) {
		return baseDao.selectAllByDicMark(dicMark);
	}

	@Override
	public List<JdoneComDic> selectAllByDicName(String dicName) {
		return baseDao.selectAllByDicName(dicName);
	}

	@Override
	public JdoneComDic findByIdOrMark(String idOrMark) {
		return baseDao.selectByIdOrMark(idOrMark);
	}

	@Override
	public void deleteDicByIdOrMark(String idOrMark) {
		// The argument may be an id or a mark; once resolved, the row's real id is used for every
		// delete below, and a missing dictionary makes the call a no-op.
		JdoneComDic dic=this.findByIdOrMark(idOrMark);
		if(dic==null){
			return;
		}
		// The reference row, if any, is keyed by the dictionary's own id, as saveDic assigns it.
		JdoneComDicRef ref=refService.findById(dic.getId());
		
		if(ref!=null){/**远程引入字典数据**/
			refService.deleteById(dic.getId());
		}
		
		// Codes and the reference row are deleted first, so no row keyed to this id is left once
		// the dictionary row goes.
		codeService.deleteByDicId(dic.getId());
		this.deleteById(dic.getId());
	}

	@Override
	public void saveDic(DicObj dic,String idcard) {
		JdoneComDic comdic=this.findById(dic.getId());
		// Reference dictionaries are stored with dicType "1" plus an extra reference row; plain
		// ones get dicType "0" and no reference row.
		if(dic instanceof RefDicObject){
			//关联型字典
			if(comdic!=null){
				comdic.setCatMark(dic.getCatMark());
				comdic.setDicDesc(dic.getDicDesc());
				comdic.setDicMark(dic.getDicMark());
				comdic.setDicName(dic.getDicName());
				comdic.setUpdateTime(new Date());
				comdic.setUpdateUserId(idcard);
				this.update(comdic);
				// The reference row duplicates the dictionary's description, mark and name, so
				// both rows are rewritten. Its column mapping comes from the RefDicObject getters,
				// for example getFcode into codeField and getTableMark into tableName.
				JdoneComDicRef ref=refService.findById(comdic.getId());
				ref.setDicDesc(dic.getDicDesc());
				ref.setDicMark(dic.getDicMark());
				ref.setDicName(dic.getDicName());
				ref.setCodeField(((RefDicObject) dic).getFcode());
				ref.setFpyField(((RefDicObject) dic).getFfpy());
				ref.setNameField(((RefDicObject) dic).getFname());
				ref.setOrderFields(((RefDicObject) dic).getForders());
				ref.setPkField(((RefDicObject) dic).getFpk());
				ref.setSpyField(((RefDicObject) dic).getFspy());
				ref.setTableName(((RefDicObject) dic).getTableMark());
				ref.setSourceMark(((RefDicObject) dic).getSourceMark());
				ref.setOrders(((RefDicObject) dic).getOrders());
				ref.setFilterRule(((RefDicObject) dic).getFilterRule());
				refService.update(ref);
			}else{
				comdic=new JdoneComDic();
				comdic.setCreateTime(new Date());
				comdic.setCatMark(dic.getCatMark());
				comdic.setDicDesc(dic.getDicDesc());
				comdic.setDicType("1");
				comdic.setCreateUserId(idcard);
				comdic.setDicName(dic.getDicName());
				comdic.setDicMark(dic.getDicMark());
				// The id is generated and the dictionary saved first, because the new reference
				// row reuses that same id.
				comdic.setId(StringUtils.getGuid32());
				this.save(comdic);
				JdoneComDicRef ref=new JdoneComDicRef();
				ref.setId(comdic.getId());
				ref.setDicDesc(dic.getDicDesc());
				ref.setDicMark(dic.getDicMark());
				ref.setDicName(dic.getDicName());
				ref.setCodeField(((RefDicObject) dic).getFcode());
				ref.setFpyField(((RefDicObject) dic).getFfpy());
				ref.setNameField(((RefDicObject) dic).getFname());
				ref.setOrderFields(((RefDicObject) dic).getForders());
				ref.setPkField(((RefDicObject) dic).getFpk());
				ref.setSpyField(((RefDicObject) dic).getFspy());
				ref.setTableName(((RefDicObject) dic).getTableMark());
				ref.setSourceMark(((RefDicObject) dic).getSourceMark());
				ref.setOrders(((RefDicObject) dic).getOrders());
				ref.setFilterRule(((RefDicObject) dic).getFilterRule());
				refService.save(ref);
			}
		}else{
			if(comdic!=null){
				comdic.setCatMark(dic.getCatMark());
				comdic.setDicDesc(dic.getDicDesc());
				comdic.setDicMark(dic.getDicMark());
				comdic.setDicName(dic.getDicName());
				comdic.setUpdateTime(new Date());
				comdic.setUpdateUserId(idcard);
				this.update(comdic);
				// Codes store the dictionary name, so after a rename each code found through a
				// query object carrying only this dicId is rewritten one by one with the new name.
				JdoneComDicCode  code =new JdoneComDicCode();
				code.setDicId(comdic.getId());
				List<JdoneComDicCode> codeList=codeService.findList(code, null);
				if(codeList!=null &&  codeList.size()>0 ) {
					
					for (JdoneComDicCode jdoneComDicCode : codeList) {
						jdoneComDicCode.setDicName(comdic.getDicName());
						codeService.update(jdoneComDicCode);
					}
				}
				
			}else{
				comdic=new JdoneComDic();
				comdic.setCreateTime(new Date());
				comdic.setCatMark(dic.getCatMark());
				comdic.setDicDesc(dic.getDicDesc());
				comdic.setDicType("0");
				comdic.setCreateUserId(idcard);
				comdic.setDicName(dic.getDicName());
				comdic.setDicMark(dic.getDicMark());
				comdic.setId(StringUtils.getGuid32());
				this.save(comdic);
			}
		}
	}

	@Override
	public void updateDicCatMark(String catMark, String newValue) {
		baseDao.updateDicCatMark(catMark, newValue);
	}

	@Override
	public List<JdoneComDic> selectAllByUpdateTime(Date updateTime) {
		return this.baseDao.selectAllByUpdateTime(updateTime);
	}
}
