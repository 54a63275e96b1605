/*
 * MyBatis mapper for upload file records, adding paged, filtered and batch queries to IBaseDao.
 */
package com.sydanex.frwsServer.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.frws.sdk.core.obj.VisitParamObj;
import com.sydanex.frwsServer.entity.FrwsUploadFile;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 上传文件信息记录
 */
public interface FrwsUploadFileMapper extends IBaseDao<FrwsUploadFile> {

	public MybatisPageDataResultSet<FrwsUploadFile> selectUploadFilePageData(@Param("pageNo") int pageNo,
			@Param("pageSize") int pageSize, @Param("param") Map<String, Object> param,
			@Param("orderBy") String orderBy);
	
	public List<FrwsUploadFile> selectByIdAndBizId(@Param("param") VisitParamObj param);
	
	public int deleteByIdAndBizId(VisitParamObj param);
	
	public int deleteFileInfos(VisitParamObj param);
	
	public List<FrwsUploadFile> selectFileInfoList(@Param("param") VisitParamObj param);

	/**
	 * MyBatis exposes the unannotated list to the SQL under its default collection name.
	 */
	public int insertBatch(List<FrwsUploadFile> list);
}
