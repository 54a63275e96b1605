/*
 * MyBatis mapper for retracted node processing records, relying on IBaseDao alone.
 */
package com.sydanex.jdone.modules.act2.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.act2.entity.JdoneActInstNodeProRetratc;

import org.springframework.stereotype.Repository;

@Repository
public interface JdoneActInstNodeProRetratcMapper extends IBaseDao<JdoneActInstNodeProRetratc> {
	

}
