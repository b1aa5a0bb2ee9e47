package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

/**
 * The receipt values the Bluetooth printer screen prints. Serializable, since it arrives as the
 * "btp" extra.
 */
public class BluetoothPrinter implements Serializable {

	private String receiptNo;
	private String totalAmount;
	private String modeOfPayment;
	private String accNumber;

	public String getReceiptNo() {
		return receiptNo;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getModeOfPayment() {
		return modeOfPayment;
	}

	public String getAccNumber() {
		return accNumber;
	}

}
