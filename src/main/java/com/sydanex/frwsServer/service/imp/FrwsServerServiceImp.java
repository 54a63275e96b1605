/*
 * Answers the file-server SDK calls: it checks auth tokens, picks a group, storage and client for
 * uploads, locates files for visits, records uploads with their link URLs, lists and deletes file
 * records, and copies records to another business id. Token checks go through the auth-app
 * service, record reads and writes through the upload-file service, and client root URLs through
 * the client-app service. Upload and visit validation set the outer status true once the call runs
 * and carry the real verdict in the data payload.
 */
package com.sydanex.frwsServer.service.imp;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.frws.sdk.core.FrwsServerService;
import com.sydanex.frws.sdk.core.cons.FrwsConstants;
import com.sydanex.frws.sdk.core.obj.FileInfoObj;
import com.sydanex.frws.sdk.core.obj.FileMultiplexingParamObj;
import com.sydanex.frws.sdk.core.obj.ServerInteractResultObj;
import com.sydanex.frws.sdk.core.obj.VisitOperValidateResultObj;
import com.sydanex.frws.sdk.core.obj.VisitParamObj;
import com.sydanex.frwsServer.entity.FrwsAuthApp;
import com.sydanex.frwsServer.entity.FrwsClientApp;
import com.sydanex.frwsServer.entity.FrwsGroup;
import com.sydanex.frwsServer.entity.FrwsUploadFile;
import com.sydanex.frwsServer.service.FrwsAuthAppService;
import com.sydanex.frwsServer.service.FrwsClientAppService;
import com.sydanex.frwsServer.service.FrwsGroupService;
import com.sydanex.frwsServer.service.FrwsUploadFileService;
import com.sydanex.frwsServer.util.RandomUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class FrwsServerServiceImp implements FrwsServerService{
	
	/**
	 * All four services are injected by Spring and never assigned here, so the class only works
	 * when created as a Spring bean.
	 */
	@Autowired
	private FrwsAuthAppService authAppService;
	
	@Autowired
	private FrwsClientAppService clientAppService;
	
	@Autowired
	private FrwsGroupService groupService;
	
	@Autowired
	private FrwsUploadFileService uploadFileService;
	
	/**
	 * On every path the outer status is true; resultMap's isSuccess says whether a token, an
	 * eligible group and a client were all found, and on success the map also carries the marks
	 * and the client root URL.
	 */
	@Override
	public ServerInteractResultObj uploadValidate(String authToken,String orgSysCode) {
		ServerInteractResultObj resultObj=new ServerInteractResultObj();
		Map<String, Object> resultMap=new HashMap<String, Object>(0);
		FrwsAuthApp authApp=authAppService.validateAuthCode(authToken);
		if (authApp!=null) {
			resultMap.put("isSuccess", true);
			resultMap.put("msg", "校验通过");
			// Groups are fetched through findList with a new, unset FrwsGroup and then filtered in
			// memory.
			List<FrwsGroup> allGroup=groupService.findList(new FrwsGroup(), null);
			List<FrwsGroup> enableGroup=new ArrayList<FrwsGroup>();
			for (int i = 0; i < allGroup.size(); i++) {
				// A group qualifies when its comma-separated app list holds this app's mark as a
				// whole entry and the org code starts with one of its prefixes; e.g. list a1,a2
				// with prefixes 31,32 admits mark a2 with org code 3105, but not mark a.
				List<String> apps= Arrays.asList(allGroup.get(i).getAuthAppList().split(","));
				if (apps.contains(authApp.getAuthAppMark())) {
					String [] orgCodes=allGroup.get(i).getBelongMatchStrs().split(",");
					for (int j = 0; j < orgCodes.length; j++) {
						// A null org code is compared as an empty string, so it fails every
						// non-empty prefix; the break keeps a group from being added twice when
						// several prefixes match.
						if ((orgSysCode == null ? "" : orgSysCode).startsWith(orgCodes[j])) {
							enableGroup.add(allGroup.get(i));
							break;
						}
					}
				}
			}
			if (enableGroup!=null&&enableGroup.size()>0) {
				// The group, the storage and the client mark are each drawn at random and
				// independently, the latter two from the chosen group's comma-separated lists.
				int groupFlog=RandomUtil.getRandomInt(0, enableGroup.size());
				FrwsGroup group=enableGroup.get(groupFlog);
				String [] storages=group.getStorageList().split(",");
				int storageFlog=RandomUtil.getRandomInt(0, storages.length);
				String [] clients=group.getClientList().split(",");
				int clientFlog=RandomUtil.getRandomInt(0, clients.length);
				// If no client record has the drawn mark, the call reports failure even though a
				// group was found.
				FrwsClientApp client=clientAppService.getClientByAppMark(clients[clientFlog]);
				if (client!=null) {
					resultMap.put("groupMark", group.getGroupMark());
					resultMap.put("storageMark", storages[storageFlog]);
					resultMap.put("authAppMark", authApp.getAuthAppMark());
					resultMap.put("clientAppMark", client.getAppMark());
					resultMap.put("clientRootUrl", client.getClientRootUrl());
				}else {
					resultMap.put("isSuccess", false);
					resultMap.put("msg", "未搜索到文件客户端！");
				}
			}else {
				resultMap.put("isSuccess", false);
				resultMap.put("msg", "未搜索到文件上传分组及容器！");
			}
		}else {
			resultMap.put("isSuccess", false);
			resultMap.put("msg", "校验不通过");
		}
		resultObj.setMsg("操作成功");
		resultObj.setStatus(true);
		resultObj.setData(resultMap);
		return resultObj;
	}

	/**
	 * After the three parameter checks, which return status false, status is true and the
	 * VisitOperValidateResultObj payload says whether the token passed and where the file is
	 * stored.
	 */
	@Override
	public ServerInteractResultObj visitValidate(VisitParamObj visitParam) {
		ServerInteractResultObj resultObj=new ServerInteractResultObj();
		if (visitParam==null) {
			resultObj.setMsg("校验失败,请传入相应的visitParam");
			resultObj.setStatus(false);
			return resultObj;
		}
		if (StringUtils.isEmpty(visitParam.getAt())) {
			resultObj.setMsg("校验失败,授权码不能为空");
			resultObj.setStatus(false);
			return resultObj;
		}
		// Either fileId or bizId is enough to locate files; a request is rejected only when both
		// are missing.
		if (StringUtils.isEmpty(visitParam.getFileId())&&StringUtils.isEmpty(visitParam.getBizId())) {
			resultObj.setMsg("校验失败,fileId和bizId不能同时为空");
			resultObj.setStatus(false);
			return resultObj;
		}
		FrwsAuthApp authApp=authAppService.validateAuthCode(visitParam.getAt());
		VisitOperValidateResultObj validateResult=new VisitOperValidateResultObj();
		if (authApp!=null) {
			List<FrwsUploadFile> fileInfoList=uploadFileService.findFileInfoList(visitParam);
			// Zero matching records still sets isSuccess true; only the message differs, and no
			// location fields are filled.
			if (fileInfoList!=null&&fileInfoList.size()>0) {
				FrwsUploadFile fileInfo= fileInfoList.get(fileInfoList.size()-1);//存在多个文件时取最后一个
				validateResult.setAuthAppMark(fileInfo.getAuthAppMark());
				validateResult.setClientAppMark(fileInfo.getClientAppMark());
				validateResult.setFilePath(fileInfo.getFilePath());
				validateResult.setStorageMark(fileInfo.getStorageMark());
				// The root URL comes from a client chosen at random among those sharing the file's
				// stored client mark, not from the file record.
				FrwsClientApp client=clientAppService.getClientByAppMark(fileInfo.getClientAppMark());
				validateResult.setClientRootUrl(client.getClientRootUrl());
				validateResult.setGroupMark(fileInfo.getGroupMark());
				validateResult.setIsSuccess(true);
				validateResult.setMsg("校验通过");
			}else {
				validateResult.setIsSuccess(true);
				validateResult.setMsg("未查询到文件！");
			}
		}else {
			validateResult.setIsSuccess(false);
			validateResult.setMsg("校验不通过");
		}
		resultObj.setMsg("操作成功");
		resultObj.setStatus(true);
		resultObj.setData(validateResult);
		return resultObj;
	}

	/**
	 * Properties are copied onto a new entity before saving, so the overridden save also derives
	 * that entity's biz time from the bizId; the caller gets back its own FileInfoObj with the two
	 * URLs added.
	 */
	@Override
	public ServerInteractResultObj saveUploadFileInfo(String authToken,FileInfoObj fileInfo) throws Exception {
		ServerInteractResultObj resultObj = new ServerInteractResultObj();
		FrwsUploadFile uploadFileInfo = new FrwsUploadFile();
		PropertyUtil.copyObjectKeyValue(fileInfo, uploadFileInfo);
		uploadFileService.save(uploadFileInfo);
		resultObj.setMsg("操作成功");
		resultObj.setStatus(true);
		FrwsClientApp client=clientAppService.getClientByAppMark(fileInfo.getClientAppMark());
		// Each URL is root, slash, SDK path constant, then at and fileId parameters, with fileId
		// read from fileInfo rather than from the saved entity and a trailing empty vt; e.g. root
		// R, token T and id F give R/path?at=T&fileId=F&vt=.
		fileInfo.setDownUrl(client.getClientRootUrl()+"/"+FrwsConstants.CLIENT_DOWNLOAD_URL+"?at="+authToken+"&fileId="+fileInfo.getId()+"&vt=");
		fileInfo.setDeleteUrl(client.getClientRootUrl()+"/"+FrwsConstants.CLIENT_DELETE_URL+"?at="+authToken+"&fileId="+fileInfo.getId()+"&vt=");
		resultObj.setData(fileInfo);
		return resultObj;
	}

	@Override
	public ServerInteractResultObj deleteFileInfo(VisitParamObj visitParam) {
		ServerInteractResultObj resultObj = new ServerInteractResultObj();
		// The deleted-row count is ignored, and success is reported even when nothing matched.
		uploadFileService.deleteFileInfos(visitParam);
		resultObj.setMsg("操作成功");
		resultObj.setStatus(true);
		return resultObj;
	}

	@Override
	public ServerInteractResultObj getFileInfoList(VisitParamObj visitParam) throws Exception {
		ServerInteractResultObj resultObj=new ServerInteractResultObj();
		// The data field always receives a list: empty when the token fails, which sets status
		// false, or when nothing matches, which keeps status true.
		FrwsAuthApp authApp=authAppService.validateAuthCode(visitParam.getAt());
		List<FileInfoObj> fileInfoList=new ArrayList<FileInfoObj>();
		if (authApp!=null) {
			List<FrwsUploadFile> uploadFileList= uploadFileService.findFileInfoList(visitParam);
			if (uploadFileList!=null&&uploadFileList.size()>0) {
				for (int i = 0; i < uploadFileList.size(); i++) {
					FrwsUploadFile uploadFile = uploadFileList.get(i);
					FileInfoObj fileInfo=new FileInfoObj();
					PropertyUtil.copyObjectKeyValue(uploadFile, fileInfo);
					// Each file resolves its client separately, so files with the same mark may
					// get root URLs from different client records.
					FrwsClientApp client=clientAppService.getClientByAppMark(fileInfo.getClientAppMark());
					fileInfo.setDownUrl(client.getClientRootUrl()+"/"+FrwsConstants.CLIENT_DOWNLOAD_URL+"?at="+visitParam.getAt()+"&fileId="+fileInfo.getId()+"&vt=");
					fileInfo.setDeleteUrl(client.getClientRootUrl()+"/"+FrwsConstants.CLIENT_DELETE_URL+"?at="+visitParam.getAt()+"&fileId="+fileInfo.getId()+"&vt=");
					fileInfoList.add(fileInfo);
				}
				resultObj.setMsg("操作成功");
				resultObj.setStatus(true);	
			}else {
				resultObj.setStatus(true);	
				resultObj.setMsg("未查询到文件！");
			}
		}else {
			resultObj.setStatus(false);
			resultObj.setMsg("校验不通过");
		}
		resultObj.setData(fileInfoList);
		return resultObj;
	}


	/**
	 * Only database records are copied: the matching source records get fresh ids and the target
	 * biz type and bizId, and are then inserted as new rows.
	 */
	@Override
	public ServerInteractResultObj fileMultiplexing(FileMultiplexingParamObj params){
		ServerInteractResultObj resultObj = new ServerInteractResultObj();
		if (StringUtils.isEmpty(params.getBizId()) || StringUtils.isEmpty(params.getSourceBizId())) {
			resultObj.setStatus(false);
			resultObj.setMsg("文件复用时bizId和sourceBizId都不能为空");
			return resultObj;
		}
		List<FrwsUploadFile> multiplexingFileList = new ArrayList<>(0);
		// 获取源bizId相关的文件记录
		VisitParamObj visitParam = new VisitParamObj();
		visitParam.setBizId(params.getSourceBizId());
		visitParam.setBizType(params.getSourceBizType());
		// The lookup filters by sourceBizId and sourceBizType only; no fileId is set on this
		// VisitParamObj.
		List<FrwsUploadFile> fileInfoList = uploadFileService.findFileInfoList(visitParam);
		if (fileInfoList == null || fileInfoList.size() == 0) {
			resultObj.setStatus(false);
			resultObj.setMsg("无文件可复用");
			return resultObj;
		}
		// 筛选出所需复用的文件
		List<String> multiplexingFileIdList = params.getSourceFileIdList();
		// A null or empty id list reuses every source file. Example: for sources A, B and C, the
		// list [B] copies only B, and the list [X] copies none and ends in the failure below.
		if(multiplexingFileIdList == null) {
			multiplexingFileIdList = new ArrayList<>(0);
		}
		for (FrwsUploadFile frwsUploadFile : fileInfoList) {
			boolean isNeedMultiplexing = true;
			// 若所需复用id数组不为空,排除不需要复用的文件
			if (multiplexingFileIdList.size() > 0 && !multiplexingFileIdList.contains(frwsUploadFile.getId())) {
				isNeedMultiplexing = false;
			}
			if (isNeedMultiplexing) {
				// 重新设置文件id
				frwsUploadFile.setId(StringUtils.getGuid32());
				// 重新设置业务type、id
				frwsUploadFile.setBizType(params.getBizType());
				frwsUploadFile.setBizId(params.getBizId());
				// The fetched entities are changed in place and inserted as new rows; the source
				// rows in the database are not updated here.
				multiplexingFileList.add(frwsUploadFile);
			}
		}
		if (multiplexingFileList.size() == 0) {
			resultObj.setStatus(false);
			resultObj.setMsg("无文件可复用");
			return resultObj;
		}
		// saveBatch recomputes each copy's biz time from the new bizId, and its returned row count
		// is not checked.
		uploadFileService.saveBatch(multiplexingFileList);
		resultObj.setStatus(true);
		resultObj.setMsg("文件复用成功");
		return resultObj;
	}
}
