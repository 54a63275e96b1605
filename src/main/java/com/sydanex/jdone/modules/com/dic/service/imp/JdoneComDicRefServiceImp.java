/*
 * Reference dictionary service backed by the reference mapper; every operation comes from
 * BaseService, with no overrides.
 */
package com.sydanex.jdone.modules.com.dic.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.com.dic.dao.JdoneComDicRefMapper;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicRef;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicRefService;

public class JdoneComDicRefServiceImp extends BaseService<JdoneComDicRefMapper, JdoneComDicRef> implements JdoneComDicRefService {

}
