/*
 * Implements upload-file persistence over the mapper, mostly by plain delegation; its own logic
 * derives each record's biz time from the leading digits of its bizId before every single save and
 * batch insert.
 */
package com.sydanex.frwsServer.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.frws.sdk.core.obj.VisitParamObj;
import com.sydanex.frwsServer.dao.FrwsUploadFileMapper;
import com.sydanex.frwsServer.entity.FrwsUploadFile;
import com.sydanex.frwsServer.service.FrwsUploadFileService;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class FrwsUploadFileServiceImp extends BaseService<FrwsUploadFileMapper, FrwsUploadFile> implements FrwsUploadFileService {
    @Override
    public PageDataResultSet<FrwsUploadFile> getUploadFilePageData(int page, int rows, Map<String, Object> param, String orderBy) {
        MybatisPageDataResultSet<FrwsUploadFile> mybatisPageData = baseDao.selectUploadFilePageData(page, rows, param, orderBy);
        // A null page result from the mapper is returned as null rather than converted.
        if (mybatisPageData == null) {
            return null;
        }
        return mybatisPageData.convert2PageDataResultSet();
    }

    @Override
    public List<FrwsUploadFile> findByIdAndBizId(VisitParamObj visitParam) {
        return baseDao.selectByIdAndBizId(visitParam);
    }

    @Override
    public int deleteByIdAndBizId(VisitParamObj visitParam) {
        return baseDao.deleteByIdAndBizId(visitParam);
    }

    @Override
    public int deleteFileInfos(VisitParamObj visitParam) {
        return baseDao.deleteFileInfos(visitParam);
    }

    @Override
    public List<FrwsUploadFile> findFileInfoList(VisitParamObj visitParam) {
        return baseDao.selectFileInfoList(visitParam);
    }

    @Override
    public int saveBatch(List<FrwsUploadFile> fileList) {
        // A null or empty list returns 0 without calling the mapper.
        if(fileList == null || fileList.size() == 0) {
            return 0;
        }
        for(FrwsUploadFile file : fileList) {
            file.setBizTime(this.parseBizTimeFromBizId(file.getBizId()));
        }
        return baseDao.insertBatch(fileList);
    }

    @Override
    public int save(FrwsUploadFile entity){
        // Every single-record save through this service, including the server service's upload
        // save, gets its biz time set first, and a bizId that cannot be parsed sets it to null.
        entity.setBizTime(this.parseBizTimeFromBizId(entity.getBizId()));
        return super.save(entity);
    }

    /**
     * The length test is strict, so a bizId of exactly 14 characters gives null. Example: prefix
     * 20200315123045 yields bizYM 202003 and is parsed; prefix 20191201000000 yields 201912 and
     * gives null.
     */
    private Date parseBizTimeFromBizId(String bizId) {
        Date bizTime = null;
        if(StringUtils.isNotEmpty(bizId) && bizId.length() > 14) {
            String dateStr = bizId.substring(0, 14);
            // yyyyMMddHHmmss 数字判断
            if(StringUtils.isNumeric(dateStr)) {
                int bizYM = Integer.parseInt(dateStr.substring(0,6));
                int currentYM = Integer.parseInt(DateUtil.getDateFormat(new Date(System.currentTimeMillis()),"yyyyMM"));
                // 业务年月在202003至当前年月之间才解析业务时间
                if(bizYM >= 202003 && bizYM <= currentYM) {
                    bizTime = DateUtil.parseDateTime(dateStr, "yyyyMMddHHmmss");
                }
            }
        }
        return bizTime;
    }
}
