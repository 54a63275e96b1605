/*
 * Manages data source records and keeps the runtime data source manager in step with them, keyed
 * by sourceMark. Saving registers a source only when isEnable is 0. Updating first removes the
 * entry and then registers it again under that same condition. Deleting removes the record, every
 * resource tied to the source, and the manager entry.
 */
package com.sydanex.jdone.modules.db.service.impl;

import com.sydanex.framework.core.db.AbstractDataSourceManager;
import com.sydanex.framework.core.db.DataSourceManagerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.db.dao.JdoneDBSourceMapper;
import com.sydanex.jdone.modules.db.entity.JdoneDBSource;
import com.sydanex.jdone.modules.db.service.JdoneDBResourceService;
import com.sydanex.jdone.modules.db.service.JdoneDBSourceService;
import com.sydanex.jdone.modules.db.util.DataSourceUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数据库源
 *
 */
@Transactional
public class JdoneDBSourceServiceImp extends BaseService<JdoneDBSourceMapper, JdoneDBSource> implements
		JdoneDBSourceService {

	@Autowired
	private JdoneDBSourceMapper dbSourceDao;
	
	@Autowired
	private JdoneDBResourceService jdoneDBResourceService;

	@Override
	public void updateDBSource(JdoneDBSource source) {
		baseDao.updateByPrimaryKey(source);
		// The cast requires the factory's manager to be an AbstractDataSourceManager, otherwise it
		// throws a ClassCastException.
		AbstractDataSourceManager dm = (AbstractDataSourceManager) DataSourceManagerFactory.getDataSourceManager();
		// Removing before adding means a source whose isEnable is no longer 0 stays unregistered,
		// while an enabled one is registered again with its new settings.
		dm.removeDataSource(source.getSourceMark());
		if(source.getIsEnable()==0){
			DataSourceUtil.addDBSourceManager(dm,source);	
		}
	}

	@Override
	public void saveDBSource(JdoneDBSource source) {
		source.setId(StringUtils.getGuid32());
		baseDao.insert(source);
		if(source.getIsEnable()==0){
			AbstractDataSourceManager dm = (AbstractDataSourceManager) DataSourceManagerFactory.getDataSourceManager();
			DataSourceUtil.addDBSourceManager(dm,source);	
		}
	}

	@Override
	public void deleteDBSource(String id) {
		//获取待删除数据库源信息
		JdoneDBSource source = baseDao.selectByPrimaryKey(id);
		// An unknown id does nothing.
		if(source!=null){
			baseDao.deleteByPrimaryKey(id);
			//删除该数据源下的资源，以便保证数据的完整性
			jdoneDBResourceService.deleteBySourceId(source.getId());
			//将该数据库源从数据源管理器中移除
			AbstractDataSourceManager dm = (AbstractDataSourceManager) DataSourceManagerFactory.getDataSourceManager();
			dm.removeDataSource(source.getSourceMark());
		}
	}

	@Override
	public JdoneDBSource findByMark(String sourceMark) {
		return baseDao.findByMark(sourceMark);
	}

}
