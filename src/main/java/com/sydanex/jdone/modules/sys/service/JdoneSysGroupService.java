/*
 * Service contract for groups over the generic IBaseService, adding tree data for a pid, and group
 * lookups by bizMark, by a partial group name, and by resType together with authMark.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysGroupMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysGroup;

import java.util.List;
import java.util.Map;

public interface JdoneSysGroupService extends IBaseService<JdoneSysGroupMapper, JdoneSysGroup> {

	 /**
	  * Tree data comes back as string-keyed maps rather than JdoneSysGroup entities.
	  */
	 public List<Map<String, Object>> getInnerTreeData(String pid);

	 public  List<JdoneSysGroup> findBizMark(String bizMark);

	 /**
	  * Takes a group name fragment and returns every group it matches as a list.
	  */
	 public   List<JdoneSysGroup> findByLikeGroupName(String groupName);

	 public List<JdoneSysGroup> findByResType_AuthMark(String resType, String authMark);
}
