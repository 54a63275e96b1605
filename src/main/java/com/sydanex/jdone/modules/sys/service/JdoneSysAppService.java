/*
 * Service contract for JdoneSysApp records over the generic IBaseService, adding a flagged
 * save-or-update and deletion by an id array.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysAppMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;

public interface JdoneSysAppService extends IBaseService<JdoneSysAppMapper, JdoneSysApp> {

    /**
     * The isUpdate flag passed by the caller selects between saving and updating.
     */
    void     saveOrUpdate(JdoneSysApp app, boolean isUpdate);

    void   deleteApps(String[] ids);
}
