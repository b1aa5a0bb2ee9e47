/*
 * Couples a numeric payment status id with its status text.
 */
package com.solvavel.ecollectCF.pojo;

public class paymentStatusInfo {
	private long paymentStatusID;
	private String status;

	/**
	 * This is the only constructor, so both values must be given at creation, though the setters
	 * can still change them later.
	 */
	public paymentStatusInfo(long paymentStatusID, String status) {
		super();
		this.paymentStatusID = paymentStatusID;
		this.status = status;
	}

	public long getPaymentStatusID() {
		return paymentStatusID;
	}

	public void setPaymentStatusID(long paymentStatusID) {
		this.paymentStatusID = paymentStatusID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
