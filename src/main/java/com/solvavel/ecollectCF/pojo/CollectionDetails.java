/*
 * Holds one collection record as plain strings (customer, account, receipt, instrument, collector
 * and amount fields) plus a selection flag, with a getter and setter for each field. Amounts and
 * dates stay as text: nothing here parses, validates or formats them, so any numeric or date work
 * falls to the caller. The string fields are public, so callers can read or write them directly as
 * well as through the accessors, and both paths reach the same field. Implementing Serializable
 * lets Java serialization carry an instance whole, isChecked included.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it, and bytes written before the change then no longer
 * deserialize.
 */
public class CollectionDetails implements Serializable{

	public String status;

	/**
	 * Each of these starts as null and stays null until set; amount, bounceCharges,
	 * foreclosureAmount, overdueAmount and penalAmount are text, so any sum or comparison has to
	 * parse them first and deal with null or non-numeric values.
	 */
	public String id, customerName, collectorLastName, collectorId, accountNo,
			receiptNo, instrumentNo, receiptDate, collectorFistName,
			amount, bounceCharges, collectorMiddleName, paymentMode,
			collectorEMail, collectorMobileNo, draweeBank, draweeBranch,
			instrumentDate, foreclosureAmount, overdueAmount, product,
			penalAmount,receivedAtAgency;
	/**
	 * Selection state lives on the record itself rather than in the list showing it, so it follows
	 * the object when items are reordered; it defaults to false.
	 */
	private boolean isChecked;

	/**
	 * Follows the boolean getter convention, so bean-style tools see this pair as a property named
	 * checked, not isChecked.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBounceCharges() {
		return bounceCharges;
	}

	public void setBounceCharges(String bounceCharges) {
		this.bounceCharges = bounceCharges;
	}

	/**
	 * The accessor pair keeps the field's spelling collectorFistName, so any lookup by property
	 * name has to use that same spelling.
	 */
	public String getCollectorFistName() {
		return collectorFistName;
	}

	public void setCollectorFistName(String collectorFistName) {
		this.collectorFistName = collectorFistName;
	}

	public String getCollectorId() {
		return collectorId;
	}

	public void setCollectorId(String collectorId) {
		this.collectorId = collectorId;
	}

	public String getCollectorLastName() {
		return collectorLastName;
	}

	public void setCollectorLastName(String collectorLastName) {
		this.collectorLastName = collectorLastName;
	}

	public String getCollectorMiddleName() {
		return collectorMiddleName;
	}

	public void setCollectorMiddleName(String collectorMiddleName) {
		this.collectorMiddleName = collectorMiddleName;
	}

	public String getCollectorEMail() {
		return collectorEMail;
	}

	public void setCollectorEMail(String collectorEMail) {
		this.collectorEMail = collectorEMail;
	}

	public String getCollectorMobileNo() {
		return collectorMobileNo;
	}

	public void setCollectorMobileNo(String collectorMobileNo) {
		this.collectorMobileNo = collectorMobileNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getDraweeBank() {
		return draweeBank;
	}

	public void setDraweeBank(String draweeBank) {
		this.draweeBank = draweeBank;
	}

	public String getDraweeBranch() {
		return draweeBranch;
	}

	public void setDraweeBranch(String draweeBranch) {
		this.draweeBranch = draweeBranch;
	}

	public String getForeclosureAmount() {
		return foreclosureAmount;
	}

	public void setForeclosureAmount(String foreclosureAmount) {
		this.foreclosureAmount = foreclosureAmount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInstrumentDate() {
		return instrumentDate;
	}

	public void setInstrumentDate(String instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	public String getInstrumentNo() {
		return instrumentNo;
	}

	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	public String getOverdueAmount() {
		return overdueAmount;
	}

	public void setOverdueAmount(String overdueAmount) {
		this.overdueAmount = overdueAmount;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getPenalAmount() {
		return penalAmount;
	}

	public void setPenalAmount(String penalAmount) {
		this.penalAmount = penalAmount;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getReceiptDate() {
		return receiptDate;
	}

	public void setReceiptDate(String receiptDate) {
		this.receiptDate = receiptDate;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getReceivedAtAgency() {
		return receivedAtAgency;
	}

	public void setReceivedAtAgency(String receivedAtAgency) {
		this.receivedAtAgency = receivedAtAgency;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
}
