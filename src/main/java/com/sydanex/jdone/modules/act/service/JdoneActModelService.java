/*
 * Service contract for process models: getTreeData returns them as a list of maps for a tree view,
 * and findByMark looks one model up by its mark.
 */
package com.sydanex.jdone.modules.act.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act.dao.JdoneActModelMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActModel;

import java.util.List;
import java.util.Map;

public interface JdoneActModelService extends IBaseService<JdoneActModelMapper, JdoneActModel> {

    //返回树结构
    List<Map<String, Object>> getTreeData();


    //根据标识返回流程模型信息
    JdoneActModel findByMark(String mark);

}
