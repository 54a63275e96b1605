/*
 * Creates, updates and deletes application records, and after each successful change clears the
 * AppManager singleton's cache so later reads see the new data. An update loads the stored record
 * and copies a fixed set of fields onto it, while an insert gets a freshly generated id.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.core.AppManager;
import com.sydanex.jdone.modules.sys.dao.JdoneSysAppMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;
import com.sydanex.jdone.modules.sys.service.JdoneSysAppService;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;

public class JdoneSysAppServiceImp extends BaseService<JdoneSysAppMapper, JdoneSysApp> implements JdoneSysAppService,
		Serializable {

	private static final long serialVersionUID = 1L;

	@Autowired
	private JdoneSysAppMapper jdoneSysAppMapper;

	@Override
	public void saveOrUpdate(JdoneSysApp app, boolean isUpdate) {

		try {
			if (isUpdate) {
				// Only name, mark, order, disabled flag, level and index URL are copied, so any
				// other field set on the incoming app is ignored.
				JdoneSysApp tempApp = this.findById(app.getId());
				tempApp.setName(app.getName());
				tempApp.setMark(app.getMark());
				tempApp.setOrderId(app.getOrderId());
				tempApp.setIsDisabled(app.getIsDisabled());
				tempApp.setAppLevel(app.getAppLevel());
				tempApp.setIndexUrl(app.getIndexUrl());

				this.update(tempApp);
			} else {
				// Any id already on a new app is replaced by a generated one.
				app.setId(StringUtils.getGuid32());
				this.save(app);
			}
			// This runs inside the try and after the write, so a failed save or update skips the
			// cache reset and surfaces as a ProgramException.
			AppManager.getInstance().resetCache();
		} catch (Exception e) {
			throw new ProgramException(e);
		}

	}

	@Override
	public void deleteApps(String[] ids) {
		// Removes all given ids in one mapper call, then resets the cache; exceptions here are not
		// wrapped.
		this.jdoneSysAppMapper.deleteAppsByIds(ids);
		AppManager.getInstance().resetCache();
	}

}
