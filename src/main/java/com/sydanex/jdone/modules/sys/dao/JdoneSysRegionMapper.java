/*
 * MyBatis mapper for region records. It adds a delete and a search driven by a JdoneSysRegion
 * filter object, with search rows returned as column maps.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRegion;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface JdoneSysRegionMapper extends IBaseDao<JdoneSysRegion>, Serializable {
	void deleteByParam(JdoneSysRegion t);

	List<Map<String, Object>> findByParam(JdoneSysRegion t);
}
