/*
 * Service contract for system parameters over the generic IBaseService, adding a name search, an
 * update, batch deletion by an id array, and a single lookup by mark.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysParamMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysParam;

import java.util.List;

public interface JdoneSysParamService extends IBaseService<JdoneSysParamMapper, JdoneSysParam> {
  public List<JdoneSysParam> findAllByName(String name);

  public void updateParam(JdoneSysParam jsm);

  public void deleteBatch(String[] ids);


  /**
   * Returns one parameter, unlike findAllByName, which returns a list.
   */
  JdoneSysParam findByMark(String mark);
}
