/*
 * Declares the node processing rule service, which adds nothing to the base service operations it
 * inherits over its mapper.
 */
package com.sydanex.jdone.modules.act2.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act2.dao.JdoneActNodeProcessRuleMapper;
import com.sydanex.jdone.modules.act2.entity.JdoneActNodeProcessRule;

public interface JdoneActNodeProcessRuleService extends IBaseService<JdoneActNodeProcessRuleMapper, JdoneActNodeProcessRule>{

  
}
