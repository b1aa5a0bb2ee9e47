/*
 * Holds one row of a batch list (bank, receipt, customer, account, instrument, amount and id) with
 * two selection flags, isChecked and isSingleChecked, that no method here ties together. Several
 * accessors are named differently from the fields they touch: getRecipetDate returns receiptDate,
 * getCustomerAccName returns customerName, getCustomerAccNum returns accountNo,
 * getInstrumentationNo returns instrumentNo and getAmt returns amount.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

public class CreateBatchPojo implements Serializable {
	private String draweeBank;
	private String receiptNo;
	private String receiptDate;
	private String customerName;
	private String accountNo;
	private String instrumentNo;
	private String amount;
	/**
	 * The only public field, so id can also be changed without going through setId.
	 */
	public String id;
	private boolean isChecked;
	private boolean isSingleChecked;
	
	
	
	public boolean isSingleChecked() {
		return isSingleChecked;
	}
	public void setSingleChecked(boolean isSingleChecked) {
		this.isSingleChecked = isSingleChecked;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}


	public String getDraweeBank() {
		return draweeBank;
	}
	public void setDraweeBank(String draweeBank) {
		this.draweeBank = draweeBank;
	}
	public String getReceiptNo() {
		return receiptNo;
	}
	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}
	/**
	 * Bean-style lookups see this pair as the property recipetDate while field-based access sees
	 * receiptDate; renaming either side changes which name those tools use.
	 */
	public String getRecipetDate() {
		return receiptDate;
	}
	public void setRecipetDate(String receiptDate) {
		this.receiptDate = receiptDate;
	}
	
	public String getCustomerAccName() {
		return customerName;
	}
	public void setCustomerAccName(String customerName) {
		this.customerName = customerName;
	}
	public String getCustomerAccNum() {
		return accountNo;
	}
	public void setCustomerAccNum(String accountNo) {
		this.accountNo = accountNo;
	}
	public String getInstrumentationNo() {
		return instrumentNo;
	}
	public void setInstrumentationNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}
	public String getAmt() {
		return amount;
	}
	public void setAmt(String amount) {
		this.amount = amount;
	}
	
	
}
