/*
 * Declares read and delete access to the node processing records of a workflow instance, looked up
 * either by instance id or by act key, business id and business type.
 */
package com.sydanex.jdone.modules.act2.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act2.dao.JdoneAct2InstNodeProMapper;

import java.util.List;

public interface JdoneAct2InstNodeProService extends IBaseService<JdoneAct2InstNodeProMapper, JdoneActInstNodePro>{
    public List<JdoneActInstNodePro> findProInfoByInstId(String instId);

    public List<JdoneActInstNodePro> findProInfoByInst(String actKey, String bizId, String bizType);

    public void deleteProInfoByInst(String actKey, String bizId, String bizType);
}
