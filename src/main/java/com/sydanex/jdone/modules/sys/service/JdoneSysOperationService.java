/*
 * Service contract for operation records over the generic IBaseService, adding a name search, an
 * update and batch deletion by an id array.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysOperationMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOperation;

import java.util.List;

public interface JdoneSysOperationService extends IBaseService<JdoneSysOperationMapper, JdoneSysOperation> {
  /**
   * Returns a list, so the name search can yield several operations or none.
   */
  public List<JdoneSysOperation> findAllByName(String name);

  public void updateOperation(JdoneSysOperation jsm);

  public void deleteBatch(String[] ids);

}
