/*
 * Binds the group mapper and entity to the generic base service; the group listing used by the
 * server service comes entirely from that base class.
 */
package com.sydanex.frwsServer.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.frwsServer.dao.FrwsGroupMapper;
import com.sydanex.frwsServer.entity.FrwsGroup;
import com.sydanex.frwsServer.service.FrwsGroupService;

public class FrwsGroupServiceImp extends BaseService<FrwsGroupMapper, FrwsGroup> implements FrwsGroupService {




}
