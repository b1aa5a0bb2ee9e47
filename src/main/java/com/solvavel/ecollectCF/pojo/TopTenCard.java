/*
 * Holds one record of eleven values, eight as text and three as doubles. Callers fill it either
 * through the all-arguments constructor, or through the no-argument constructor followed by
 * setters. Getters return the stored values unchanged, and toString renders every field in
 * declaration order. Nothing is validated, so nulls and any numeric value pass straight through.
 */
package com.solvavel.ecollectCF.pojo;

public class TopTenCard {

	private String id;
	private String ptpDate;
	/**
	 * bucket, pos and minAmtDue are primitive doubles, so an unset value reads as 0.0 rather than
	 * null.
	 */
	private double bucket;
	private double pos;
	private double minAmtDue;
	private String totalBalOS;
	/**
	 * Kept as text, unlike the three double amounts above it, so it is stored and printed exactly
	 * as supplied.
	 */
	private String accountNo;
	private String cardNo;
	private String firstName;
	private String customerName;
	private String productGroup;
	
	
	/**
	 * Leaves every String field null and every double 0.0 until the setters run.
	 */
	public TopTenCard() {
		
	}

	/**
	 * Arguments are assigned by position, and several neighbouring parameters are all String, so
	 * swapping two of them still compiles but stores the values in the wrong fields.
	 */
	public TopTenCard(String id, String ptpDate, double bucket, double pos, double minAmtDue, String totalBalOS,
			String accountNo, String cardNo, String firstName, String customerName, String productGroup) {
		super();
		this.id = id;
		this.ptpDate = ptpDate;
		this.bucket = bucket;
		this.pos = pos;
		this.minAmtDue = minAmtDue;
		this.totalBalOS = totalBalOS;
		this.accountNo = accountNo;
		this.cardNo = cardNo;
		this.firstName = firstName;
		this.customerName = customerName;
		this.productGroup = productGroup;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getPtpDate() {
		return ptpDate;
	}


	public void setPtpDate(String ptpDate) {
		this.ptpDate = ptpDate;
	}


	public double getBucket() {
		return bucket;
	}


	public void setBucket(double bucket) {
		this.bucket = bucket;
	}


	public double getPos() {
		return pos;
	}


	public void setPos(double pos) {
		this.pos = pos;
	}


	public double getMinAmtDue() {
		return minAmtDue;
	}


	public void setMinAmtDue(double minAmtDue) {
		this.minAmtDue = minAmtDue;
	}


	public String getTotalBalOS() {
		return totalBalOS;
	}


	public void setTotalBalOS(String totalBalOS) {
		this.totalBalOS = totalBalOS;
	}


	public String getAccountNo() {
		return accountNo;
	}


	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}


	public String getCardNo() {
		return cardNo;
	}


	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}


	public String getFirstName() {
		return firstName;
	}


	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}


	public String getCustomerName() {
		return customerName;
	}


	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}


	public String getProductGroup() {
		return productGroup;
	}


	public void setProductGroup(String productGroup) {
		this.productGroup = productGroup;
	}


	@Override
	public String toString() {
		// String fields are wrapped in single quotes and doubles are printed bare, so an unset id
		// prints as id='null' and an unset bucket as bucket=0.0.
		return "TopTenCard{id='" + id + "', ptpDate='" + ptpDate + "', bucket=" + bucket + ", pos=" + pos
				+ ", minAmtDue=" + minAmtDue + ", totalBalOS='" + totalBalOS + "', accountNo='" + accountNo
				+ "', cardNo='" + cardNo + "', firstName='" + firstName + "', customerName='" + customerName
				+ "', productGroup='" + productGroup + "'}";
	}
	
	
	
	
}
