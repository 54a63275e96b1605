/*
 * Service contract for JdoneActGroup records; it adds nothing to the generic operations inherited
 * from IBaseService.
 */
package com.sydanex.jdone.modules.act.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act.dao.JdoneActGroupMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActGroup;

public interface JdoneActGroupService extends IBaseService<JdoneActGroupMapper, JdoneActGroup> {

}
