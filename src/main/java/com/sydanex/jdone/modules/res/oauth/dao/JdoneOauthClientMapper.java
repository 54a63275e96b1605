package com.sydanex.jdone.modules.res.oauth.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthClient;

/**
 * 接口认证客户端dao
 */
public interface JdoneOauthClientMapper extends IBaseDao<JdoneOauthClient> {
}
