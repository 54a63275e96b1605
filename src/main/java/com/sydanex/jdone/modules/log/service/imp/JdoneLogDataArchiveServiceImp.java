package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.log.BasicLogObj;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.archive.ArchiveEngine;
import com.sydanex.jdone.modules.log.dao.JdoneLogDataArchiveMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogDataArchive;
import com.sydanex.jdone.modules.log.service.JdoneLogDataArchiveService;

import java.util.List;

/**
 * 日志归档Service-实现类
 */
public class JdoneLogDataArchiveServiceImp extends BaseService<JdoneLogDataArchiveMapper, JdoneLogDataArchive> implements JdoneLogDataArchiveService {

	@Override
	public void archive(List<BasicLogObj> logs) {
		ArchiveEngine.getInstance().acceptLogs(logs);
	}

	@Override
	public void truncateLogTable(Class<?> logType) {
		this.baseDao.truncateLogTable(tableName(logType));
	}

	/**
	 * 日志类型对应的表名：类名驼峰转下划线，如 LogException -> log_exception
	 */
	private static String tableName(Class<?> logType) {
		String name = logType.getSimpleName();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (Character.isUpperCase(c)) {
				if (i > 0) {
					sb.append('_');
				}
				sb.append(Character.toLowerCase(c));
			} else if (Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				throw new IllegalArgumentException("非法的日志类型：" + name);
			}
		}
		return sb.toString();
	}
}
