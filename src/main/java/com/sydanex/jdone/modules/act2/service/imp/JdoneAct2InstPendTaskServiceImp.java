/*
 * Spring service that implements access to pending tasks; each method passes its arguments
 * straight to the mapper held as baseDao by the base service.
 */
package com.sydanex.jdone.modules.act2.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act2.dao.JdoneAct2InstPendTaskMapper;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstPendTaskService;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JdoneAct2InstPendTaskServiceImp extends BaseService<JdoneAct2InstPendTaskMapper, JdoneActInstPendTask> implements JdoneAct2InstPendTaskService {
	@Autowired
	private JdoneRmdMsgService jdoneRmdMsgService;
	@Override
	public JdoneActInstPendTask findByInstId(String instId) {
		// May return null, in which case the retraction service builds and saves a task from the
		// latest processing record.
		return this.baseDao.findByInstId(instId);
	}

	@Override
	public void deletePendTaskByInst(String actKey, String bizId, String bizType) {
		this.baseDao.deletePendTaskByInst(actKey, bizId, bizType);
	}

    @Override
    public List<JdoneActInstPendTask> getNotEnd(String appname, String recoveryTime) {
        // Both arguments are passed through exactly as given, and how recoveryTime is compared is
        // left to the mapper query.
        return this.baseDao.getNotEnd(appname, recoveryTime);
    }

	@Override
	public List<JdoneActInstPendTask> getPendTasksByUserId(String userId) {
		return this.baseDao.getPendTasksByUserId(userId);
	}
}
