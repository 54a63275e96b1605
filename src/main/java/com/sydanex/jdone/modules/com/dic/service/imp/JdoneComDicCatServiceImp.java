/*
 * Implements the category service over the category mapper. Most methods pass straight to baseDao.
 * saveCatObj chooses insert or update by looking up the incoming id, and when an existing
 * category's mark changes it has the dictionary service rewrite that mark on its dictionaries.
 */
package com.sydanex.jdone.modules.com.dic.service.imp;

import com.sydanex.framework.core.dic.DicCatObj;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.com.dic.dao.JdoneComDicCatMapper;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicCat;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicCatService;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class JdoneComDicCatServiceImp extends BaseService<JdoneComDicCatMapper, JdoneComDicCat> implements JdoneComDicCatService {

	@Autowired
	private JdoneComDicService dicService;
	@Override
	public void deleteByIds(String[] ids) {
		baseDao.deleteByIds(ids);
	}
	@Override
	public JdoneComDicCat findByIdOrMark(String idOrMark) {
		return baseDao.selectByIdOrMark(idOrMark);
	}
	
	@Override
	public List<JdoneComDicCat> selectAllByCatMarks(String[] catMarks) {
		return baseDao.selectAllByCatMarks(catMarks);
	}
	
	@Override
	public void saveCatObj(DicCatObj catObj,String idcard) {
		JdoneComDicCat cat=this.findById(catObj.getId());
		if(cat!=null){
			// The old mark is read before setCatMark overwrites it; comparing afterwards would
			// always find equal marks and skip the cascade. Example: stored "A" and incoming "B"
			// leads to updateDicCatMark("A", "B").
			String catMark= cat.getCatMark();
			cat.setCatDesc(catObj.getCatDesc());
			cat.setCatMark(catObj.getCatMark());
			cat.setCatName(catObj.getCatName());
			cat.setUpdateTime(new Date());
			cat.setUpdateUserId(idcard);
			this.update(cat);
			if(!catMark.equals(catObj.getCatMark())){
				//更新字典
				dicService.updateDicCatMark(catMark, catObj.getCatMark());
			}
		}else{
			// A new category gets a generated id plus creation time and user only; the update time
			// and update user stay unset.
			cat=new JdoneComDicCat();
			cat.setCreateTime(new Date());
			cat.setCreateUserId(idcard);
			cat.setCatName(catObj.getCatName());
			cat.setCatMark(catObj.getCatMark());
			cat.setCatDesc(catObj.getCatDesc());
			cat.setId(StringUtils.getGuid32());
			this.save(cat);
		}
		
	}
	@Override
	public List<JdoneComDicCat> selectAllByUpdateTime(Date updateTime) {
		return this.baseDao.selectAllByUpdateTime(updateTime);
	}
}
