/*
 * Implements the node processing rule service by inheriting every operation from the base service
 * over its mapper, and declares no members of its own.
 */
package com.sydanex.jdone.modules.act2.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.act2.dao.JdoneActNodeProcessRuleMapper;
import com.sydanex.jdone.modules.act2.entity.JdoneActNodeProcessRule;
import com.sydanex.jdone.modules.act2.service.JdoneActNodeProcessRuleService;

public class JdoneActNodeProcessRuleServiceImp extends BaseService<JdoneActNodeProcessRuleMapper, JdoneActNodeProcessRule> implements JdoneActNodeProcessRuleService{
	
}
