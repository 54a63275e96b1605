package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.log.BasicLogObj;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogDataArchiveMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogDataArchive;

import java.util.List;

/**
 * 日志归档Service
 */
public interface JdoneLogDataArchiveService extends IBaseService<JdoneLogDataArchiveMapper, JdoneLogDataArchive> {

	/**
	 * 将日志交给归档引擎，达到批次数后写入文件服务器
	 */
	void archive(List<BasicLogObj> logs);

	/**
	 * 清空日志类型对应的日志表
	 */
	void truncateLogTable(Class<?> logType);
}
