/*
 * Declares operations on data-modification requests: saving one together with the details its
 * process start needs, updating it from a process decision, and finding one by business type and
 * marked value.
 */
package com.sydanex.jdone.modules.data.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.data.dao.JdoneDataModifySpbMapper;
import com.sydanex.jdone.modules.data.entity.JdoneDataModifySpb;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;

import java.util.Map;

public interface JdoneDataModifySpbService extends IBaseService<JdoneDataModifySpbMapper, JdoneDataModifySpb>{

	void saveDataModifySpb(Map<String, Object> actParam, NodeProcessCmdObj cmdObj, JdoneRmdMsg rmdMsg) throws Exception;

	void updateDataModifySpb(NodeProcessCmdObj cmdObj) throws Exception;

	JdoneDataModifySpb getDspData(String modifyBizType, String bizMarkValue);

}
