package com.sydanex.jdone.modules.db.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.db.dao.JdoneDBSourceMapper;
import com.sydanex.jdone.modules.db.entity.JdoneDBSource;

/**
 * 功能：数据库资源库_数据资源源表<br>
 */
public interface JdoneDBSourceService extends IBaseService<JdoneDBSourceMapper, JdoneDBSource> {
	
	/**
	 * 更新数据资源源
	 * @param jdoneDBSource
	 */
	void updateDBSource(JdoneDBSource jdoneDBSource);

	/**
	 * 储存数据资源源
	 * @param jdoneDBSource
	 */
	void saveDBSource(JdoneDBSource jdoneDBSource);
	
	/**
	 * 删除资源及其对应的数据资源
	 * @param id
	 */
	void deleteDBSource(String id);

	/**
	 * 根据标识获取DBSource
	 * @param sourceMark
	 * @return
	 */
	JdoneDBSource findByMark(String sourceMark);
}
