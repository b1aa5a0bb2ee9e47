package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

/**
 * A document of a receipt. Online it holds the name, size and path the upload reply returns
 * (keys name, size, path) and travels inside ReceiptDetails; offline EcollectDAO keeps the local
 * path and the kind of file.
 */
public class ContractPaymentDoc implements Serializable {

	private String fileName;
	private int fileSize;
	private String path;
	private CustomFileType customType;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * The server path after an upload, or the local file path of an offline receipt.
	 */
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Null for documents from the upload reply.
	 */
	public CustomFileType getCustomType() {
		return customType;
	}

	public void setCustomType(CustomFileType customType) {
		this.customType = customType;
	}

}
