/*
 * Service contract for data range records over the generic IBaseService, adding a name search, a
 * range update and batch deletion by an id array.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysDatarangeMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysDataRange;

import java.util.List;

public interface JdoneSysDatarangeService extends IBaseService<JdoneSysDatarangeMapper, JdoneSysDataRange> {
  /**
   * Returns a list, so the lookup by name can yield several ranges or none.
   */
  public List<JdoneSysDataRange> findAllByName(String name);

  public void updateRange(JdoneSysDataRange obj);

  public void deleteBatch(String[] ids);
}
