/*
 * Carries one feedback entry recorded against an account: whether the customer was met, a
 * disposition code and date, an optional promise to pay, escalation and remarks, a reallocation
 * request with new address details, and coordinates. A 13-argument constructor fills the visit
 * fields. The account number and latitude/longitude are set only through setters. Boxed Double and
 * Boolean fields let an unanswered amount or flag stay null instead of defaulting to 0 or false.
 */
package com.solvavel.ecollectCF.pojo;

public class AccountFeedback {
	private String customerMet;
	private String dispositionCode;
	private String ptpDate;
	/**
	 * ptpAmount is null when no amount was given, so unboxing it straight into a double throws
	 * NullPointerException.
	 */
	private Double ptpAmount;
	private String escalateTo;
	private String remarks;
	/**
	 * Two accessor pairs reach this one field: get/setReallocationRequest and
	 * get/setIsReallocationRequest. Both read and write it, so whichever setter ran last wins.
	 */
	private Boolean isReallocationRequest;
	private String reallocationRequestReason;
	private String newArea;
	private String newAddress;
	private String city;
	private String newContactNo;
	private String dispositionDate;
	/**
	 * The field name is capitalised, so setAccountno can assign it without this., because the
	 * lowercase parameter does not shadow it.
	 */
	private String Accountno;
	/**
	 * Coordinates are kept as text, with no parsing or range check here.
	 */
	private String latitude;
	private String longitude;
	

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public Boolean getReallocationRequest() {
		return isReallocationRequest;
	}

	public void setReallocationRequest(Boolean isReallocationRequest) {
		this.isReallocationRequest = isReallocationRequest;
	}

	public String getAccountno() {
		return Accountno;
	}

	public void setAccountno(String accountno) {
		Accountno = accountno;
	}

	public AccountFeedback() {
	}

	/**
	 * Leaves Accountno, latitude and longitude null; set them afterwards if the entry must be tied
	 * to an account or position.
	 */
	public AccountFeedback(String customerMet, String dispositionCode, String ptpDate, Double ptpAmount,
			String escalateTo, String remarks, Boolean isReallocationRequest, String reallocationRequestReason,
			String newArea, String newAddress, String city, String newContactNo, String dispositionDate) {
		super();
		this.customerMet = customerMet;
		this.dispositionCode = dispositionCode;
		this.ptpDate = ptpDate;
		this.ptpAmount = ptpAmount;
		this.escalateTo = escalateTo;
		this.remarks = remarks;
		this.isReallocationRequest = isReallocationRequest;
		this.reallocationRequestReason = reallocationRequestReason;
		this.newArea = newArea;
		this.newAddress = newAddress;
		this.city = city;
		this.newContactNo = newContactNo;
		this.dispositionDate = dispositionDate;
	}

	public String getCustomerMet() {
		return customerMet;
	}

	public void setCustomerMet(String customerMet) {
		this.customerMet = customerMet;
	}

	public String getDispositionCode() {
		return dispositionCode;
	}

	public void setDispositionCode(String dispositionCode) {
		this.dispositionCode = dispositionCode;
	}

	public String getPtpDate() {
		return ptpDate;
	}

	public void setPtpDate(String ptpDate) {
		this.ptpDate = ptpDate;
	}

	public Double getPtpAmount() {
		return ptpAmount;
	}

	public void setPtpAmount(Double ptpAmount) {
		this.ptpAmount = ptpAmount;
	}

	public String getEscalateTo() {
		return escalateTo;
	}

	public void setEscalateTo(String escalateTo) {
		this.escalateTo = escalateTo;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Boolean getIsReallocationRequest() {
		return isReallocationRequest;
	}

	public void setIsReallocationRequest(Boolean isReallocationRequest) {
		this.isReallocationRequest = isReallocationRequest;
	}

	public String getReallocationRequestReason() {
		return reallocationRequestReason;
	}

	public void setReallocationRequestReason(String reallocationRequestReason) {
		this.reallocationRequestReason = reallocationRequestReason;
	}

	public String getNewArea() {
		return newArea;
	}

	public void setNewArea(String newArea) {
		this.newArea = newArea;
	}

	public String getNewAddress() {
		return newAddress;
	}

	public void setNewAddress(String newAddress) {
		this.newAddress = newAddress;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getNewContactNo() {
		return newContactNo;
	}

	public void setNewContactNo(String newContactNo) {
		this.newContactNo = newContactNo;
	}

	public String getDispositionDate() {
		return dispositionDate;
	}

	public void setDispositionDate(String dispositionDate) {
		this.dispositionDate = dispositionDate;
	}

	/**
	 * Omits Accountno, latitude and longitude, so the printed text does not show which account or
	 * location the feedback belongs to.
	 */
	@Override
	public String toString() {
		return "AccountFeedback [customerMet=" + customerMet + ", dispositionCode=" + dispositionCode + ", ptpDate="
				+ ptpDate + ", ptpAmount=" + ptpAmount + ", escalateTo=" + escalateTo + ", remarks=" + remarks
				+ ", isReallocationRequest=" + isReallocationRequest + ", reallocationRequestReason="
				+ reallocationRequestReason + ", newArea=" + newArea + ", newAddress=" + newAddress + ", city=" + city
				+ ", newContactNo=" + newContactNo + ", dispositionDate=" + dispositionDate + "]";
	}

}
