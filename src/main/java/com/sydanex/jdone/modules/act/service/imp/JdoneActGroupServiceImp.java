/*
 * Implementation of JdoneActGroupService with no body of its own: every operation comes from
 * BaseService over JdoneActGroupMapper, and the class-level @Transactional asks Spring for
 * transaction handling.
 */
package com.sydanex.jdone.modules.act.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.act.dao.JdoneActGroupMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActGroup;
import com.sydanex.jdone.modules.act.service.JdoneActGroupService;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public class JdoneActGroupServiceImp extends BaseService<JdoneActGroupMapper, JdoneActGroup> implements JdoneActGroupService {


}
