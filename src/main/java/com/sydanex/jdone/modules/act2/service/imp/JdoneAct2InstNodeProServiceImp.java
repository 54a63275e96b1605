/*
 * Spring service that implements access to node processing records. Each method passes its
 * arguments unchanged to the mapper that the base service holds as baseDao and returns that
 * mapper's result.
 */
package com.sydanex.jdone.modules.act2.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act2.dao.JdoneAct2InstNodeProMapper;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstNodeProService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class JdoneAct2InstNodeProServiceImp extends BaseService<JdoneAct2InstNodeProMapper, JdoneActInstNodePro> implements JdoneAct2InstNodeProService {

    @Override
    public List<JdoneActInstNodePro> findProInfoByInstId(String instId) {
        // The order of the list comes from the mapper query; the retraction service treats element
        // 0 as the newest record and element 1 as the one before it.
        return this.baseDao.findProInfoByInstId(instId);
    }

    @Override
    public List<JdoneActInstNodePro> findProInfoByInst(String actKey, String bizId, String bizType) {
        return this.baseDao.findProInfoByInst(actKey, bizId, bizType);
    }

    @Override
    public void deleteProInfoByInst(String actKey, String bizId, String bizType) {
        this.baseDao.deleteProInfoByInst(actKey, bizId, bizType);
    }
}
