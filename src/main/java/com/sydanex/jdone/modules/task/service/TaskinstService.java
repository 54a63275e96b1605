/*
 * Service contract for Taskinst records, combining the base CRUD service with a query that returns
 * tree data.
 */
package com.sydanex.jdone.modules.task.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.task.dao.TaskinstMapper;
import com.sydanex.jdone.modules.task.entity.Taskinst;

import java.util.List;
import java.util.Map;

public interface TaskinstService extends IBaseService<TaskinstMapper,Taskinst>{
	
	/**
	 * Returns the tree as a list of generic key-value maps rather than as entity objects.
	 */
	List<Map<String, Object>> getTaskTreeData();
	
}
