package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

/**
 * Cheque or DD details of a receipt. It travels inside ReceiptDetails, so it is Serializable, and
 * Gson writes its field names as the keys of the receipt JSON.
 */
public class Cheque implements Serializable {

	private String bankName;
	private String branchName;
	private String instrumentNo;
	private String instrumentDate;
	private String micrCode;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	public void setInstrumentDate(String instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	public void setMicrCode(String micrCode) {
		this.micrCode = micrCode;
	}

}
