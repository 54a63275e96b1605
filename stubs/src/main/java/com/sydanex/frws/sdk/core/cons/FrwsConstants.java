// Stand-in for the frws SDK's com.sydanex.frws.sdk.core.cons.FrwsConstants (not available); written from this project's callers.
package com.sydanex.frws.sdk.core.cons;

/** Paths of the file client (storage front-end), relative to a client app's clientRootUrl; served by FrwsClientServlet. */
public class FrwsConstants {

	public static final String CLIENT_UPLOAD_URL = "frws/client/upload";
	public static final String CLIENT_DOWNLOAD_URL = "frws/client/download";
	public static final String CLIENT_DELETE_URL = "frws/client/delete";
}
