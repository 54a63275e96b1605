/*
 * Declares the group service contract, which adds nothing beyond the generic base-service
 * operations for group records.
 */
package com.sydanex.frwsServer.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.frwsServer.dao.FrwsGroupMapper;
import com.sydanex.frwsServer.entity.FrwsGroup;

public interface FrwsGroupService extends IBaseService<FrwsGroupMapper, FrwsGroup>{

}
