/*
 * Pairs the fields stored for a table resource with the columns read from its physical database,
 * so the two lists can be shown row against row. findRefField swaps the table's source id for that
 * source's database name before asking the mapper for the physical fields. getSynList loads the
 * table by the field's resId, gets its physical fields through findRefField, and passes both lists
 * on. dealAllList matches them by fieldMark, and getNewAllList then moves unmatched entries to the
 * end of both lists opposite blank fields. The caller's list and the fetched physical list are
 * changed in place and also returned in the result map.
 */
package com.sydanex.jdone.modules.db.service.impl;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.db.dao.JdoneDBResFieldMapper;
import com.sydanex.jdone.modules.db.entity.JdoneDBResField;
import com.sydanex.jdone.modules.db.entity.JdoneDBResTable;
import com.sydanex.jdone.modules.db.entity.JdoneDBSource;
import com.sydanex.jdone.modules.db.service.JdoneDBResFieldService;
import com.sydanex.jdone.modules.db.service.JdoneDBResTableService;
import com.sydanex.jdone.modules.db.service.JdoneDBSourceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数据库表和字段
 *
 */
@Transactional
public class JdoneDBResFieldServiceImp extends BaseService<JdoneDBResFieldMapper, JdoneDBResField> implements
		JdoneDBResFieldService {

	
	@Autowired
	private JdoneDBSourceService jdoneSourceService;
	
	@Autowired
	private JdoneDBResTableService jdoneResTableService;
	
	@Override
	public PageDataResultSet<JdoneDBResField> findRefField(JdoneDBResTable resTable) {
		JdoneDBSource source = jdoneSourceService.findById(resTable.getSourceId());
		// This overwrites the caller's resTable, so afterwards its sourceId holds a database name
		// rather than an id.
		resTable.setSourceId(source.getDbName());
		MybatisPageDataResultSet<JdoneDBResField> mybatisPageData = baseDao.findRefField(resTable);
		if (mybatisPageData == null) {
            return null;
        }
        return mybatisPageData.convert2PageDataResultSet();
	}
	
	@Override
	public int deleteByResId(String resId) {
		return baseDao.deleteByResId(resId);
	}

	@Override
	public int updatePkField(JdoneDBResField resField) {
		return baseDao.updatePkField(resField);
	}

	@Override
	public Map<String, Object> getSynList(JdoneDBResField resField, List<JdoneDBResField> list,Map<String, Object> result) {
		JdoneDBResTable resTable = jdoneResTableService.findById(resField.getResId());
		PageDataResultSet<JdoneDBResField> phyFieldList = findRefField(resTable);
		try {
			// Any exception thrown during matching is wrapped in a RuntimeException, which the
			// class-level @Transactional rolls back by default.
			result = dealAllList(list, phyFieldList.getData(), result);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result;
	}
	
	
	/**
	 * 此方法将原来的新字段和物理库中的新字段分匹配和不匹配进行处理
	 * @param list 目标字段集合
	 * @param phyList 物理字段集合
	 * @return 新字段集合
	 */
	private Map<String,Object> dealAllList(List<JdoneDBResField> list,
			List<JdoneDBResField> phyList, Map<String,Object> result) {
		//定义装匹配成功的字段集合
		List<String> commonList = new ArrayList<String>(); 
		//定义装不匹配的目标字段索引的集合
		List<Integer> leftList = new ArrayList<Integer>();
		//定义装不匹配的物理字段索引的集合
		List<Integer> rightList = new ArrayList<Integer>();
		//按目标字段顺序装匹配成功的物理字段
		List<JdoneDBResField> matchedPhy = new ArrayList<JdoneDBResField>();
		
		int listSize = list.size();
		// For each target field, the first physical field with an equal fieldMark is its match.
		// Example: targets [A,B,C] and physical [C,X,A] give commonList [A,C], matchedPhy [A,C]
		// (the physical objects) and leftList [1].
		for(int i = 0; i < listSize; i++){
			//定义标示符用于判断条件的失败
			int flog = 0;
			for(int j = 0; j < phyList.size(); j++){
				//判断两个集合中的字段名字是否有相等，相等向common集合中添加名字值
				if(list.get(i).getFieldMark().equals(phyList.get(j).getFieldMark())){
					flog = 1;
					commonList.add(list.get(i).getFieldMark());
					matchedPhy.add(phyList.get(j));
					break;
				}
			}
				//如果匹配不成功就向left的集合中添加值
			if(flog == 0){
				leftList.add(i);
			}
		}
		
		
		//通过common集合判断phy的匹配情况
		int pyhSize = phyList.size();
		int k = 0;
		// Matched physical slots are refilled in target order, and unmatched indices go to
		// rightList. Continuing the example, physical [C,X,A] becomes [A,X,C] and rightList
		// becomes [1]. The k bound stops reads past matchedPhy when the physical list holds more
		// entries with a matched mark than there were matches.
		for(int m = 0; m < pyhSize; m++){
			if(!commonList.contains(phyList.get(m).getFieldMark())){
				//将不匹配的物理字段索引写入集合
				rightList.add(m);
			} else if(k < matchedPhy.size()){
				//匹配的物理字段按目标字段顺序排列
				phyList.set(m, matchedPhy.get(k++));
			}
		}
		//调用方法的处理方法
		result = getNewAllList(list, leftList, phyList, rightList, result);
		
		return result;
	}

	/**
	 * Each loop runs from the highest stored index down, so removing an entry never shifts an
	 * index still waiting in the loop. Each unmatched entry is appended to the end of its list and
	 * its first equal element is removed, while a blank field is appended to the other list.
	 * Example: [A,C,B,blank] lines up with [A,C,blank,X].
	 */
	private Map<String,Object> getNewAllList(List<JdoneDBResField> list, List<Integer> leftList,
			List<JdoneDBResField> phyList, List<Integer> rightList, Map<String,Object> result) {
		//通过left集合中的索引向phy集合中添加新的JdoneDBField对象，为了保证两个数组的长度相同
		for(int s = leftList.size()-1; s >= 0; s--){
			//在entity与entity1之间添加对象,保证它们上下标对其
			list.add(list.get(leftList.get(s)));
			phyList.add(new JdoneDBResField());
			//在entity集合中删除其索引标记对应的是对象
			list.remove(list.get(leftList.get(s)));
		}
		
		//通过right集合中的索引向lists集合中添加新的JdoneDBField对象,为了保证两个数组的长度相同
		for(int n = rightList.size()-1; n >= 0; n--){
			list.add(new JdoneDBResField());
			//在entity1与entity之间添加对象,保证它们上下标对其
			phyList.add(phyList.get(rightList.get(n)));
			//在entity1集合中删除其索引标记对应的是对象
			phyList.remove(phyList.get(rightList.get(n)));
		}
		
		result.put("rows", list);
		result.put("phyRows", phyList);
		// total is the aligned length, and it equals phyList.size() after both loops.
		result.put("total", list.size());

        return result;
	}





}
