/*
 * Pairs a receipt id and number with a ReceiptStatus; the constructor fills those three, and a
 * ReceiptDetails is attached later through setReceiptDetails.
 */
package com.solvavel.ecollectCF.pojo;

import com.solvavel.ecollectCF.enums.ReceiptStatus;

public class Receipt {

	private String id;
	private String receiptNo;
	/**
	 * Both fields below are transient, so any serializer that honours the modifier carries only id
	 * and receiptNo.
	 */
	private transient ReceiptStatus status;
	private transient ReceiptDetails receiptDetails;

	public Receipt(String receiptId, String receiptNumber, ReceiptStatus status) {
		super();
		this.id = receiptId;
		this.receiptNo = receiptNumber;
		this.status = status;
		
	}
	public Receipt() {
		super();
		
	}
	/**
	 * The bean property names here, receiptID and receiptNumber, differ from the field names id
	 * and receiptNo.
	 */
	public String getReceiptID() {
		return id;
	}
	public void setReceiptID(String receiptId) {
		this.id = receiptId;
	}
	public String getReceiptNumber() {
		return receiptNo;
	}
	public void setReceiptNumber(String receiptNumber) {
		this.receiptNo = receiptNumber;
	}
	public ReceiptStatus getStatus() {
		return status;
	}
	public void setStatus(ReceiptStatus status) {
		this.status = status;
	}

	public ReceiptDetails getReceiptDetails() {
		return receiptDetails;
	}
	public void setReceiptDetails(ReceiptDetails receiptDetails) {
		this.receiptDetails = receiptDetails;
	}

}
