/*
 * MyBatis mapper for permission-range records that adds deletes by resource type and a batch save
 * of ranges.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPerRange;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JdoneSysPerRangeMapper extends IBaseDao<JdoneSysPerRange>{

	int deleteRanges(@Param("resType")String resType, @Param("resMark")String resMark);

	int deleteRanges(String resType, String[] strings);

	int saveBatch(@Param("list")List<JdoneSysPerRange> list);
}
