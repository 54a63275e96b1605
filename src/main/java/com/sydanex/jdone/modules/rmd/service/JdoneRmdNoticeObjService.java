/*
 * Declares the service for notice-object records; besides the generic base operations it offers
 * two deletes keyed by message id, one also taking an object id, each returning an int, plus a
 * list query by one id.
 */
package com.sydanex.jdone.modules.rmd.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.rmd.dao.JdoneRmdNoticeObjMapper;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNoticeObj;

import java.util.List;

public interface JdoneRmdNoticeObjService extends IBaseService<JdoneRmdNoticeObjMapper, JdoneRmdNoticeObj> {

    int deleteByMsgId(String objMsgId, String objId);

    List<JdoneRmdNoticeObj> selectNoticeAndObj(String findNoticeObjId);

    int deleteByObjMsgId(String objMsgId);
}
