// Stand-in for the frws file client (the storage front-end behind the frws SDK; not available): serves the paths of FrwsConstants.
package com.sydanex.frws.sdk;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.frws.sdk.core.obj.FileInfoObj;
import com.sydanex.frws.sdk.core.obj.ServerInteractResultObj;
import com.sydanex.frws.sdk.core.obj.VisitOperValidateResultObj;
import com.sydanex.frws.sdk.core.obj.VisitParamObj;
import com.sydanex.frwsServer.entity.FrwsUploadFile;
import com.sydanex.frwsServer.service.FrwsUploadFileService;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Mapped at /frws/client/* (web.xml), so a client app's clientRootUrl is this program's context URL:
 * upload (multipart POST; query at, osc; form fields bizId, bizType and the files) answers {status,msg,data:[FileInfoObj]};
 * download (at, fileId) streams the stored file; delete (at, fileId) removes the record, and the bytes when no other
 * record (a multiplexed copy) still points at them, and answers {status,msg}.
 * Every request is decided by the control plane (FrwsServerService) from its auth code. Uploads are limited to
 * frws.upload.max.bytes (default 100 MB) per request.
 */
public class FrwsClientServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static final ObjectMapper JSON = new ObjectMapper().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		doPost(req, resp);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String op = req.getPathInfo() == null ? "" : req.getPathInfo();
		try {
			if ("/upload".equals(op)) {
				upload(req, resp);
			} else if ("/download".equals(op)) {
				download(req, resp);
			} else if ("/delete".equals(op)) {
				delete(req, resp);
			} else {
				resp.sendError(HttpServletResponse.SC_NOT_FOUND);
			}
		} catch (Exception e) {
			answer(resp, false, e.getMessage(), null);
		}
	}

	private void upload(HttpServletRequest req, HttpServletResponse resp) throws Exception {
		if (!ServletFileUpload.isMultipartContent(req)) {
			answer(resp, false, "请以multipart/form-data上传文件", null);
			return;
		}
		ServletFileUpload parser = new ServletFileUpload(new DiskFileItemFactory());
		parser.setHeaderEncoding("UTF-8");
		parser.setSizeMax(Long.parseLong(PropertiesManager.getProp("frws.upload.max.bytes", "104857600")));
		List<FileItem> items = parser.parseRequest(req);
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (FileItem item : items) {
			if (item.isFormField()) {
				fields.put(item.getFieldName(), item.getString("UTF-8"));
			}
		}
		String bizId = fields.containsKey("bizId") ? fields.get("bizId") : fields.get("bid");
		String bizType = fields.containsKey("bizType") ? fields.get("bizType") : fields.get("btype");
		if (bizId == null || bizId.trim().isEmpty()) {
			answer(resp, false, "bizId不能为空", null);
			return;
		}
		List<FileInfoObj> stored = new ArrayList<FileInfoObj>();
		for (FileItem item : items) {
			if (!item.isFormField() && item.getName() != null && !item.getName().isEmpty()) {
				stored.add(FrwsApiForThirdPart.store(req.getParameter("at"), item.getName(), item.get(), bizId, bizType, req.getParameter("osc")));
			}
		}
		answer(resp, !stored.isEmpty(), stored.isEmpty() ? "未收到文件" : "上传成功", stored);
	}

	private void download(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		VisitOperValidateResultObj visit = visit(req);
		File file = visit == null ? null : FrwsApiForThirdPart.storedFile(visit.getFilePath());
		if (file == null || !file.isFile()) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND, "文件不存在或无权访问");
			return;
		}
		String type = getServletContext().getMimeType(file.getName());
		resp.setContentType(type == null ? "application/octet-stream" : type);
		resp.setContentLengthLong(file.length());
		resp.setHeader("Content-Disposition", "attachment; filename*=UTF-8''" + URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20"));
		Files.copy(file.toPath(), resp.getOutputStream());
	}

	private void delete(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		VisitOperValidateResultObj visit = visit(req);
		if (visit == null) {
			answer(resp, false, "文件不存在或无权访问", null);
			return;
		}
		ServerInteractResultObj result = FrwsApiForThirdPart.service().deleteFileInfo(visitParam(req));
		if (result.getStatus() && !stillUsed(visit.getFilePath())) {
			FrwsApiForThirdPart.removeStored(visit.getFilePath());
		}
		answer(resp, result.getStatus(), result.getMsg(), null);
	}

	/** the control plane's answer for at + fileId when it allows the visit and knows the file, else null */
	private VisitOperValidateResultObj visit(HttpServletRequest req) {
		if (req.getParameter("at") == null || req.getParameter("fileId") == null || req.getParameter("fileId").isEmpty()) {
			return null;
		}
		ServerInteractResultObj result = FrwsApiForThirdPart.service().visitValidate(visitParam(req));
		Object data = result.getData();
		if (!result.getStatus() || !(data instanceof VisitOperValidateResultObj)) {
			return null;
		}
		VisitOperValidateResultObj visit = (VisitOperValidateResultObj) data;
		return visit.getIsSuccess() && visit.getFilePath() != null ? visit : null;
	}

	private boolean stillUsed(String filePath) {
		FrwsUploadFile probe = new FrwsUploadFile();
		probe.setFilePath(filePath);
		for (FrwsUploadFile f : ServiceContext.getServiceByClass(FrwsUploadFileService.class).findList(probe, null)) {
			if (filePath.equals(f.getFilePath())) {
				return true;
			}
		}
		return false;
	}

	private VisitParamObj visitParam(HttpServletRequest req) {
		VisitParamObj param = new VisitParamObj();
		param.setAt(req.getParameter("at"));
		param.setFileId(req.getParameter("fileId"));
		return param;
	}

	private void answer(HttpServletResponse resp, boolean status, String msg, Object data) throws IOException {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("status", status);
		body.put("msg", msg);
		body.put("data", data);
		resp.setContentType("application/json;charset=UTF-8");
		resp.getWriter().write(JSON.writeValueAsString(body));
	}
}
