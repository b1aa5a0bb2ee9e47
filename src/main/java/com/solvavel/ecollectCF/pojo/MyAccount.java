/*
 * Holds one account summary (id, customer name, account number, a bucket value, emi, the month's
 * total collection and a paid flag) with accessors and a full-argument constructor. The numeric
 * values are doubles, so money sums can carry binary rounding. The getBucket and setBucket pair
 * reads and writes the field bomBucket.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

public class MyAccount implements Serializable {

	/**
	 * Leaves the strings null, the doubles at 0.0 and isPaid false until the setters run.
	 */
	public MyAccount() {

	}

	public MyAccount(String id, double bomBucket, String accountNo,
			String customerName, double emi,
			double totalCollectionForMonth, boolean isPaid) {
		super();
		this.id = id;
		this.bomBucket = bomBucket;
		this.accountNo = accountNo;
		this.customerName = customerName;
		this.emi = emi;
		this.totalCollectionForMonth = totalCollectionForMonth;
		this.isPaid = isPaid;
	}

	public double getTotalCollectionForMonth() {
		return totalCollectionForMonth;
	}

	public void setTotalCollectionForMonth(double totalCollectionForMonth) {
		this.totalCollectionForMonth = totalCollectionForMonth;
	}

	public double getEmi() {
		return emi;
	}

	public void setEmi(double emi) {
		this.emi = emi;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getBucket() {
		return bomBucket;
	}

	public void setBucket(double bomBucket) {
		this.bomBucket = bomBucket;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public boolean isPaid() {
		return isPaid;
	}

	public void setPaid(boolean isPaid) {
		this.isPaid = isPaid;
	}

	@Override
	public String toString() {
		return "MyAccount [id=" + id + ", bucket=" + bomBucket
				+ ", accountNo=" + accountNo + ",customerName="
				+ customerName + ", emi=" + emi + ", totalCollectionForMonth="
				+ totalCollectionForMonth + "isPaid=" + isPaid + "]";
	}

	/**
	 * The fields sit after the methods, but Java initializes them the same way wherever they are
	 * declared; no serialVersionUID is declared, so changing these fields stops older serialized
	 * copies from being read back.
	 */
	private String id, customerName, accountNo;
	private double bomBucket, emi, totalCollectionForMonth;
	private boolean isPaid;

}
