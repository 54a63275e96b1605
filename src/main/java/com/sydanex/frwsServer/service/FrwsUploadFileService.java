/*
 * Declares the upload-file record service: paged querying, VisitParamObj-driven lookups and
 * deletes, and batch insertion. In the implementation, both single saves and batch saves first
 * fill each record's biz time from its bizId.
 */
package com.sydanex.frwsServer.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.frws.sdk.core.obj.VisitParamObj;
import com.sydanex.frwsServer.dao.FrwsUploadFileMapper;
import com.sydanex.frwsServer.entity.FrwsUploadFile;

import java.util.List;
import java.util.Map;

public interface FrwsUploadFileService extends IBaseService<FrwsUploadFileMapper, FrwsUploadFile>{
	
	PageDataResultSet<FrwsUploadFile> getUploadFilePageData(int page, int rows, Map<String,Object> param,String orderBy);
	
	List<FrwsUploadFile> findByIdAndBizId(VisitParamObj visitParam);
	
	int deleteByIdAndBizId(VisitParamObj visitParam);
	
	int deleteFileInfos(VisitParamObj visitParam);
	
	List<FrwsUploadFile> findFileInfoList(VisitParamObj visitParam);

	/**
	 * 批量保存文件信息
	 * @param fileList
	 * @return
	 */
	int saveBatch(List<FrwsUploadFile> fileList);

}
