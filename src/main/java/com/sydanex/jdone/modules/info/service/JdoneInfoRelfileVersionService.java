/*
 * Service contract for file version rows, adding a list lookup by info id.
 */
package com.sydanex.jdone.modules.info.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.info.dao.JdoneInfoRelfileVersionMapper;
import com.sydanex.jdone.modules.info.entity.JdoneInfoRelfileVersion;

import java.util.List;

/**
 *	文件相关版本数据库表
 * @ClassName:     JdoneInfoRelfileVersionService
 */
public interface JdoneInfoRelfileVersionService extends IBaseService<JdoneInfoRelfileVersionMapper, JdoneInfoRelfileVersion> {

	/**
	 * Implemented as a direct pass-through to the mapper's selectByInfoId.
	 */
	List<JdoneInfoRelfileVersion> findByInfoId(String infoId);
}
