package com.sydanex.jdone.modules.db.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.db.dao.JdoneDBResScriptMapper;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;
import com.sydanex.jdone.modules.db.entity.JdoneDBResScript;

/**
 * 功能：数据库资源库_自定义SQL保存表<br>
 */
public interface JdoneDBResScriptService extends IBaseService<JdoneDBResScriptMapper, JdoneDBResScript> {

    /**
     * 保存资源及其信息
     * @param jdoneDBResScript
     * @return
     */
    public int saveScriptAndField(JdoneDBResScript jdoneDBResScript);

    /**
     * 修改脚本和资源
     * @param jdoneDBResScript
     * @return
     */
    int updateScriptAndRes(JdoneDBResScript jdoneDBResScript);

    /**
     * 删除脚本及其信息
     * @param resourceId （脚本ID）
     * @return
     */
    int deleteScriptAndField(String resourceId);

    /**
     * 测试脚本执行
     * @param jdoneDBResScript
     * @return
     */
    String testScript(JdoneDBResScript jdoneDBResScript);

    /**
     * 将脚本转移到新的分组
     * @param resGroup
     * @return
     */
    int updateGroupScript(JdoneDBResGroup resGroup);
}
