/*
 * Service contract for reference dictionary rows, with no operations beyond the generic ones
 * IBaseService declares.
 */
package com.sydanex.jdone.modules.com.dic.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.com.dic.dao.JdoneComDicRefMapper;
import com.sydanex.jdone.modules.com.dic.entity.JdoneComDicRef;

public interface JdoneComDicRefService extends IBaseService<JdoneComDicRefMapper, JdoneComDicRef>{

}
