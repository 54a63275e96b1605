/*
 * Related-file category service whose behaviour comes wholly from BaseService.
 */
package com.sydanex.jdone.modules.info.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.info.dao.JdoneInfoRelfileCatMapper;
import com.sydanex.jdone.modules.info.entity.JdoneInfoRelfileCat;
import com.sydanex.jdone.modules.info.service.JdoneInfoRelfileCatService;

/**
 * Generic arguments pick the category mapper and entity, so the inherited methods work on that
 * table.
 */
public class JdoneInfoRelfileCatServiceImp extends BaseService<JdoneInfoRelfileCatMapper, JdoneInfoRelfileCat>
		implements JdoneInfoRelfileCatService {

}
