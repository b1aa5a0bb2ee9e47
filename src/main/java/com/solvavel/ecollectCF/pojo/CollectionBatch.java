package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

/**
 * The batch part of a POST_SEARCH result entry (see SearchBatchDetails), read by Gson; the field
 * names are the JSON keys. Serializable because it travels inside the SearchBatchDetails extra.
 * Values are kept as strings, amount included, since the rows pass them to setText.
 */
public class CollectionBatch implements Serializable {

	/**
	 * Public as well, the adapters read it directly.
	 */
	public String batchCode;
	private String createdDate;
	private String modeOfPayment;
	private String amount;

	public String getBatchCode() {
		return batchCode;
	}

	/**
	 * In the form "yyyy-MM-dd'T'HH:mm:ss".
	 */
	public String getCreatedDate() {
		return createdDate;
	}

	public String getModeOfPayment() {
		return modeOfPayment;
	}

	public String getAmount() {
		return amount;
	}

}
