package com.solvavel.ecollectCF.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the last payments of an account, filled by EcollectHelper.getLastThreePaymentDetails and
 * passed between activities as a Parcelable.
 */
public class Payment implements Parcelable {

	private String paymentDate;
	private String receiptNo;
	private double amount;
	private String collectorName;
	private String collectionMode;
	private String instrumentNo;
	private String bankName;
	private String branchName;

	public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
		@Override
		public Payment createFromParcel(Parcel in) {
			return new Payment(in);
		}

		@Override
		public Payment[] newArray(int size) {
			return new Payment[size];
		}
	};

	public Payment() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: paymentDate, receiptNo, amount,
	 * collectorName, collectionMode, instrumentNo, bankName, branchName.
	 */
	private Payment(Parcel parcel) {
		paymentDate = parcel.readString();
		receiptNo = parcel.readString();
		amount = parcel.readDouble();
		collectorName = parcel.readString();
		collectionMode = parcel.readString();
		instrumentNo = parcel.readString();
		bankName = parcel.readString();
		branchName = parcel.readString();
	}

	public String getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getCollectorName() {
		return collectorName;
	}

	public void setCollectorName(String collectorName) {
		this.collectorName = collectorName;
	}

	public String getCollectionMode() {
		return collectionMode;
	}

	public void setCollectionMode(String collectionMode) {
		this.collectionMode = collectionMode;
	}

	public String getInstrumentNo() {
		return instrumentNo;
	}

	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(paymentDate);
		parcel.writeString(receiptNo);
		parcel.writeDouble(amount);
		parcel.writeString(collectorName);
		parcel.writeString(collectionMode);
		parcel.writeString(instrumentNo);
		parcel.writeString(bankName);
		parcel.writeString(branchName);
	}

}
