/*
 * Looks up a node transition rule by node mark through the mapper's selectByNodeMark; the other
 * persistence methods come from BaseService.
 */
package com.sydanex.jdone.modules.act.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.act.dao.JdoneActNodeTranRuleMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActNodeTranRule;
import com.sydanex.jdone.modules.act.service.JdoneActNodeTranRuleService;

import org.springframework.transaction.annotation.Transactional;

/**
 * JdoneActNodeTranRule Service接口实现
 */
@Transactional
public class JdoneActNodeTranRuleServiceImp extends BaseService<JdoneActNodeTranRuleMapper, JdoneActNodeTranRule> implements JdoneActNodeTranRuleService {

	@Override
	public JdoneActNodeTranRule findByNodeMark(String nodeMark) {
		// The mapper's result is returned as is, with no null check or filtering here.
		return this.baseDao.selectByNodeMark(nodeMark);
	}

}
