package com.solvavel.ecollectCF.pg.paynear;

import java.io.Serializable;

/**
 * Result code and payload returned from the card transaction screen.
 */
class Result implements Serializable {

	public Result(final int responseCode, final Object obj) {
		this.retCode = responseCode;
		this.payload = obj;
	}


	public int getCode() {
		return retCode;
	}

	/**
	 * A String for codes 1008 and -1, a TransactionVO for approvals and declines.
	 */
	public Object getPayload() {
		return payload;
	}
	private int retCode;
	private Object payload;
}
