/*
 * Notice category service whose behaviour comes wholly from BaseService.
 */
package com.sydanex.jdone.modules.info.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.info.dao.JdoneInfoNoticeCatMapper;
import com.sydanex.jdone.modules.info.entity.JdoneInfoNoticeCat;
import com.sydanex.jdone.modules.info.service.JdoneInfoNoticeCatService;

/**
 * Generic arguments bind the mapper and entity types, and the body adds nothing.
 */
public class JdoneInfoNoticeCatServiceImp extends BaseService<JdoneInfoNoticeCatMapper, JdoneInfoNoticeCat>
		implements JdoneInfoNoticeCatService {

}
