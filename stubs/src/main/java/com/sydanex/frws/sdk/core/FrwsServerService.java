// Stand-in for the frws SDK's com.sydanex.frws.sdk.core.FrwsServerService (not available); written from this project's callers.
package com.sydanex.frws.sdk.core;

import com.sydanex.frws.sdk.core.obj.FileInfoObj;
import com.sydanex.frws.sdk.core.obj.FileMultiplexingParamObj;
import com.sydanex.frws.sdk.core.obj.ServerInteractResultObj;
import com.sydanex.frws.sdk.core.obj.VisitParamObj;

/** The frws control plane (implemented by the project's FrwsServerServiceImp): who may store and see which files. */
public interface FrwsServerService {

	/** data: Map with isSuccess, msg and, when allowed, groupMark, storageMark, authAppMark, clientAppMark, clientRootUrl */
	ServerInteractResultObj uploadValidate(String authToken, String orgSysCode);

	/** data: VisitOperValidateResultObj */
	ServerInteractResultObj visitValidate(VisitParamObj visitParam);

	/** data: the FileInfoObj with downUrl and deleteUrl */
	ServerInteractResultObj saveUploadFileInfo(String authToken, FileInfoObj fileInfo) throws Exception;

	ServerInteractResultObj deleteFileInfo(VisitParamObj visitParam);

	/** data: List of FileInfoObj */
	ServerInteractResultObj getFileInfoList(VisitParamObj visitParam) throws Exception;

	ServerInteractResultObj fileMultiplexing(FileMultiplexingParamObj params);
}
