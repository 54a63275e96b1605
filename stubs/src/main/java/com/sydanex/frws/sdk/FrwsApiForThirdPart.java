// Stand-in for the frws SDK's com.sydanex.frws.sdk.FrwsApiForThirdPart (not available); written from this project's callers.
package com.sydanex.frws.sdk;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.frws.file.ByteFileObj;
import com.sydanex.frws.sdk.core.FrwsServerService;
import com.sydanex.frws.sdk.core.cons.FrwsConstants;
import com.sydanex.frws.sdk.core.obj.ApplyDirectUploadResultObj;
import com.sydanex.frws.sdk.core.obj.FileInfoObj;
import com.sydanex.frws.sdk.core.obj.ServerInteractResultObj;
import com.sydanex.frws.sdk.core.obj.UploadParamObj;
import com.sydanex.frws.sdk.core.obj.VisitParamObj;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The file service as this program's business code sees it. Stands in for the frws file server: the bytes go to a
 * local folder (frws.storage.dir, default java.io.tmpdir/jdone-frws) under group/storage/yyyyMM/fileId/name, and every
 * decision and record goes through this program's own control plane, the FrwsServerService bean, with this
 * application's auth code (frws.auth.code, a frws_auth_app.auth_code). Browsers upload and download through
 * FrwsClientServlet at the client app's clientRootUrl.
 */
public class FrwsApiForThirdPart {

	/** args: orgSysCode, orgName, operDxmc, operDxbs; the answer's uploadUrl takes multipart posts (fields bizId, bizType). */
	public static ApplyDirectUploadResultObj applyDirectUpload(String... args) {
		String osc = args != null && args.length > 0 && args[0] != null ? args[0] : "";
		ApplyDirectUploadResultObj result = new ApplyDirectUploadResultObj();
		Map<String, Object> grant = uploadGrant(authCode(), osc);
		result.setIsSuccess(Boolean.TRUE.equals(grant.get("isSuccess")));
		result.setMsg((String) grant.get("msg"));
		if (result.getIsSuccess()) {
			result.setUploadUrl(grant.get("clientRootUrl") + "/" + FrwsConstants.CLIENT_UPLOAD_URL + "?at=" + encode(authCode()) + "&osc=" + encode(osc));
		}
		return result;
	}

	public static FileInfoObj uploadByteFile(ByteFileObj file, UploadParamObj param) {
		return store(authCode(), file.getFileName(), file.getContent(), param.getBizId(), param.getBizType(), param.getOrgSysCode());
	}

	/** operInfo: operDxmc, operDxbs (operator name and id) */
	public static List<FileInfoObj> getFileInfoList(String bizId, String[] operInfo) {
		return list(bizId, null, operInfo);
	}

	public static List<FileInfoObj> getFileInfoListByBizIdBizType(String bizId, String bizType, String... operInfo) {
		return list(bizId, bizType, operInfo);
	}

	/** Stores the bytes and registers them with the control plane; answers the record with its download/delete urls. */
	static FileInfoObj store(String at, String fileName, byte[] content, String bizId, String bizType, String osc) {
		Map<String, Object> grant = uploadGrant(at, osc == null ? "" : osc);
		if (!Boolean.TRUE.equals(grant.get("isSuccess"))) {
			throw new ProgramException("文件上传未获授权:" + grant.get("msg"));
		}
		FileInfoObj info = new FileInfoObj();
		info.setId(UUID.randomUUID().toString().replace("-", ""));
		info.setRealName(safeName(fileName));
		int dot = info.getRealName().lastIndexOf('.');
		info.setFileType(dot >= 0 ? info.getRealName().substring(dot + 1) : "");
		info.setFileSize(content.length);
		info.setBizId(bizId);
		info.setBizType(bizType);
		info.setOrgSysCode(osc);
		info.setAuthAppMark((String) grant.get("authAppMark"));
		info.setClientAppMark((String) grant.get("clientAppMark"));
		info.setGroupMark((String) grant.get("groupMark"));
		info.setStorageMark((String) grant.get("storageMark"));
		info.setOperTime(new Date());
		info.setFilePath(safeName(info.getGroupMark()) + "/" + safeName(info.getStorageMark()) + "/"
				+ new SimpleDateFormat("yyyyMM").format(info.getOperTime()) + "/" + info.getId() + "/" + info.getRealName());
		File target = storedFile(info.getFilePath());
		try {
			Files.createDirectories(target.getParentFile().toPath());
			Files.write(target.toPath(), content);
			ServerInteractResultObj saved = service().saveUploadFileInfo(at, info);
			if (!saved.getStatus()) {
				throw new ProgramException(saved.getMsg());
			}
			return saved.getData() instanceof FileInfoObj ? (FileInfoObj) saved.getData() : info;
		} catch (Exception e) {
			removeStored(info.getFilePath());
			throw e instanceof ProgramException ? (ProgramException) e : new ProgramException("文件保存失败:" + e.getMessage(), e);
		}
	}

	/** The stored file of a record's filePath; refuses paths that leave the storage folder. */
	static File storedFile(String filePath) {
		File root = storageRoot().getAbsoluteFile();
		File file = new File(root, filePath == null ? "" : filePath);
		if (!file.toPath().normalize().startsWith(root.toPath().normalize()) || file.equals(root)) {
			throw new ProgramException("非法的文件路径:" + filePath);
		}
		return file;
	}

	static void removeStored(String filePath) {
		try {
			File file = storedFile(filePath);
			if (file.delete()) {
				file.getParentFile().delete();
			}
		} catch (Exception e) {
			// nothing stored
		}
	}

	static FrwsServerService service() {
		FrwsServerService service = ServiceContext.getServiceByClass(FrwsServerService.class);
		if (service == null) {
			throw new ProgramException("文件服务控制端(FrwsServerService)不可用");
		}
		return service;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> uploadGrant(String at, String osc) {
		Object data = service().uploadValidate(at, osc).getData();
		if (!(data instanceof Map)) {
			throw new ProgramException("文件服务控制端未返回上传授权");
		}
		return (Map<String, Object>) data;
	}

	private static List<FileInfoObj> list(String bizId, String bizType, String[] operInfo) {
		List<FileInfoObj> result = new ArrayList<FileInfoObj>();
		if (bizId == null || bizId.trim().isEmpty()) {
			return result;
		}
		VisitParamObj visit = new VisitParamObj();
		visit.setAt(authCode());
		visit.setBizId(bizId);
		visit.setBizType(bizType == null || bizType.isEmpty() ? null : bizType);
		visit.setOperDxmc(operInfo != null && operInfo.length > 0 ? operInfo[0] : null);
		visit.setOperDxbs(operInfo != null && operInfo.length > 1 ? operInfo[1] : null);
		ServerInteractResultObj answer;
		try {
			answer = service().getFileInfoList(visit);
		} catch (Exception e) {
			throw e instanceof ProgramException ? (ProgramException) e : new ProgramException("文件列表查询失败:" + e.getMessage(), e);
		}
		if (!answer.getStatus()) {
			throw new ProgramException("文件列表查询失败:" + answer.getMsg());
		}
		if (answer.getData() instanceof List) {
			for (Object item : (List<?>) answer.getData()) {
				if (item instanceof FileInfoObj) {
					result.add(completeFromStorage((FileInfoObj) item));
				}
			}
		}
		return result;
	}

	/** name, type and size from the stored file where the record lacks them */
	private static FileInfoObj completeFromStorage(FileInfoObj info) {
		String path = info.getFilePath();
		if (info.getRealName() == null && path != null) {
			info.setRealName(path.substring(path.lastIndexOf('/') + 1));
		}
		String name = info.getRealName() == null ? "" : info.getRealName();
		if (info.getFileType() == null) {
			info.setFileType(name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1) : "");
		}
		if (info.getFileSize() <= 0 && path != null) {
			try {
				info.setFileSize(storedFile(path).length());
			} catch (Exception e) {
				// keep 0
			}
		}
		return info;
	}

	private static String authCode() {
		String at = PropertiesManager.getProp("frws.auth.code", "");
		if (at == null || at.trim().isEmpty()) {
			throw new ProgramException("未配置文件服务授权码 frws.auth.code");
		}
		return at.trim();
	}

	private static File storageRoot() {
		String dir = PropertiesManager.getProp("frws.storage.dir", "");
		return dir == null || dir.trim().isEmpty() ? new File(System.getProperty("java.io.tmpdir"), "jdone-frws") : new File(dir.trim());
	}

	private static String safeName(String name) {
		String s = name == null ? "" : name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		s = s.replaceAll("[\\x00-\\x1f:*?\"<>|]", "_").trim();
		return s.isEmpty() || s.matches("\\.+") ? "_" : s;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
