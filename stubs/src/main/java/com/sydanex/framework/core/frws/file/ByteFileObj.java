// Stand-in for the maker's com.sydanex.framework.core.frws.file.ByteFileObj (not available); written from this project's callers.
package com.sydanex.framework.core.frws.file;

/** A file held in memory (name and bytes) for FrwsApiForThirdPart.uploadByteFile. */
public class ByteFileObj {

	private final String fileName;
	private final byte[] content;

	public ByteFileObj(String fileName, byte[] content) {
		this.fileName = fileName;
		this.content = content == null ? new byte[0] : content;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getContent() {
		return content;
	}
}
