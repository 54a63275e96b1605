package com.sydanex.jdone.modules.act2.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act2.core.EngineProcessBasicCmdObj;
import com.sydanex.jdone.modules.act2.dao.JdoneActInstNodeProRetratcMapper;
import com.sydanex.jdone.modules.act2.entity.JdoneActInstNodeProRetratc;

/**
 * Keeps copies of processing records removed by a retract, so the undone step stays on record with
 * who retracted it and when.
 */
public interface JdoneActInstNodeProRetratcService extends IBaseService<JdoneActInstNodeProRetratcMapper,JdoneActInstNodeProRetratc>{

    /**
     * 撤回功能
     * 不针对流程设计处理
     * 只处理最新记录  仅撤回上一个节点处理（上一个 实例待办  换成 这一条 并恢复处理信息）
     * 需要修改 实例待办  与 处理信息
     * @param cmdObj
     */
    public void actRetract(EngineProcessBasicCmdObj cmdObj);
}
