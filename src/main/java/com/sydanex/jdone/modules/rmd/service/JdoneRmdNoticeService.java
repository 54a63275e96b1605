/*
 * Declares the notice service over the generic base service, adding two list queries: one filtered
 * by a single int argument, the other by object type, object id, recMark, top id and type strings.
 */
package com.sydanex.jdone.modules.rmd.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.rmd.dao.JdoneRmdNoticeMapper;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNotice;

import java.util.List;

public interface JdoneRmdNoticeService extends IBaseService<JdoneRmdNoticeMapper, JdoneRmdNotice> {
    List<JdoneRmdNotice> selectIsConfirm(int i);

    List<JdoneRmdNotice> selectObjRecmark(String findObjType, String findObjId, String recMark, String topRmgId, String type);
}
