/*
 * Declares the service for SMS reminder records on top of the generic base service, adding only a
 * bulk save of a list of records.
 */
package com.sydanex.jdone.modules.rmd.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.rmd.dao.JdoneRmdMsgSmsMapper;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsgSms;

import java.util.List;

public interface JdoneRmdMsgSmsService extends IBaseService<JdoneRmdMsgSmsMapper, JdoneRmdMsgSms> {

    void saveBatch(List<JdoneRmdMsgSms> rmdMsgSms);
}
