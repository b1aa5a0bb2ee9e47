package com.solvavel.ecollectCF.pojo;

/**
 * A payment link sent to a customer: who sent it, on which day, for which account and to which
 * mobile number. EcollectDAO keeps these in the DailySendPaymentLinkPerDay table.
 */
public class SendPaymentLinkDetails {

	private String userId;
	private String date;
	private String accountNumber;
	private String mobileNumber;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

}
