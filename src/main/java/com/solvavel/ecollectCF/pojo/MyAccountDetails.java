/*
 * Holds one account's collection figures as a mutable, serializable bean whose twelve fields are
 * filled either all at once by the wide constructor or one by one through setters, and read back
 * through matching getters. Only pos is numeric and isPaid boolean; the arrears, excess, tenor,
 * outstanding and ptpDate values are plain strings, so nothing here parses, formats or checks
 * them. toString renders every field, which makes the object readable in logs.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field changes it, and instances serialized before such a change
 * can no longer be read back.
 */
public class MyAccountDetails implements Serializable {
	private String accountNo;
	private String area;
	private String bucket;
	private String customerName;
	private String id;
	private boolean isPaid;
	private double pos;
	private String ptpDate;
	private String totalArrears;
	private String excess;
	private String totalTenor;
	private String totalOutstanding;

	/**
	 * Leaves every String null, isPaid false and pos 0.0 until setters run.
	 */
	public MyAccountDetails() {
	}

	/**
	 * Arguments follow field declaration order; because ten of them are Strings, swapping two,
	 * such as area and bucket, still compiles and silently exchanges their values.
	 */
	public MyAccountDetails(String accountNo, String area, String bucket, String customerName, String id,
			boolean isPaid, double pos, String ptpDate, String totalArrears, String excess, String totalTenor,
			String totalOutstanding) {
		super();
		this.accountNo = accountNo;
		this.area = area;
		this.bucket = bucket;
		this.customerName = customerName;
		this.id = id;
		this.isPaid = isPaid;
		this.pos = pos;
		this.ptpDate = ptpDate;
		this.totalArrears = totalArrears;
		this.excess = excess;
		this.totalTenor = totalTenor;
		this.totalOutstanding = totalOutstanding;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * With the accessor pair isPaid and setPaid, bean-style introspection sees a boolean property
	 * named paid, not isPaid.
	 */
	public boolean isPaid() {
		return isPaid;
	}

	public void setPaid(boolean isPaid) {
		this.isPaid = isPaid;
	}

	public double getPos() {
		return pos;
	}

	public void setPos(double pos) {
		this.pos = pos;
	}

	public String getPtpDate() {
		return ptpDate;
	}

	public void setPtpDate(String ptpDate) {
		this.ptpDate = ptpDate;
	}

	public String getTotalArrears() {
		return totalArrears;
	}

	public void setTotalArrears(String totalArrears) {
		this.totalArrears = totalArrears;
	}

	public String getExcess() {
		return excess;
	}

	public void setExcess(String excess) {
		this.excess = excess;
	}

	public String getTotalTenor() {
		return totalTenor;
	}

	public void setTotalTenor(String totalTenor) {
		this.totalTenor = totalTenor;
	}

	public String getTotalOutstanding() {
		return totalOutstanding;
	}

	public void setTotalOutstanding(String totalOutstanding) {
		this.totalOutstanding = totalOutstanding;
	}

	@Override
	public String toString() {
		return "MyAccountDetails{" +
				"accountNo='" + accountNo + '\'' +
				", area='" + area + '\'' +
				", bucket='" + bucket + '\'' +
				", customerName='" + customerName + '\'' +
				", id='" + id + '\'' +
				", isPaid=" + isPaid +
				", pos=" + pos +
				", ptpDate='" + ptpDate + '\'' +
				", totalArrears='" + totalArrears + '\'' +
				", excess='" + excess + '\'' +
				", totalTenor='" + totalTenor + '\'' +
				", totalOutstanding='" + totalOutstanding + '\'' +
				'}';
	}
}
