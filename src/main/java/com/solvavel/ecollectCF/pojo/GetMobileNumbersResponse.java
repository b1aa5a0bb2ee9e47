/*
 * Holds twelve phone-number strings for one record plus an id, each with a plain getter and
 * setter; nothing checks format, length or emptiness, so any of them may be null or blank.
 * toString prints all thirteen fields, which makes it the quickest way to inspect a whole
 * response.
 */
package com.solvavel.ecollectCF.pojo;

/**
 * Implements neither Serializable nor Parcelable, so passing it through an Intent or Bundle means
 * copying its values out first.
 */
public class GetMobileNumbersResponse{
  	/**
  	 * Mixed casing such as reF1CONTACT and nonmailingphonE1 must stay as it is: JavaBeans
  	 * decapitalization turns getReF1CONTACT back into reF1CONTACT and getNonmailingphonE1 into
  	 * nonmailingphonE1, so field-based and accessor-based names agree only while both spellings
  	 * match.
  	 */
  	private String creditBureauMobileNo;
  	private String payNimoMobileNo;
  	private String reF1CONTACT;
  	private String nonmailingphonE1;
  	private String nonmailingphonE2;
  	private String newContactNo;
  	private String issueReceiptMobileNo;
  	private String reF2CONTACT;
  	/**
  	 * The only field here that is not a contact number.
  	 */
  	private String id;
  	private String mailingphonE2;
  	private String mailingmobile;
  	private String mailingphonE1;
  	private String nonmailingmobile;
 
	public String getCreditBureauMobileNo() {
		return creditBureauMobileNo;
	}



	public void setCreditBureauMobileNo(String creditBureauMobileNo) {
		this.creditBureauMobileNo = creditBureauMobileNo;
	}



	public String getPayNimoMobileNo() {
		return payNimoMobileNo;
	}



	public void setPayNimoMobileNo(String payNimoMobileNo) {
		this.payNimoMobileNo = payNimoMobileNo;
	}



	public String getReF1CONTACT() {
		return reF1CONTACT;
	}



	public void setReF1CONTACT(String reF1CONTACT) {
		this.reF1CONTACT = reF1CONTACT;
	}



	public String getNonmailingphonE1() {
		return nonmailingphonE1;
	}



	public void setNonmailingphonE1(String nonmailingphonE1) {
		this.nonmailingphonE1 = nonmailingphonE1;
	}



	public String getNonmailingphonE2() {
		return nonmailingphonE2;
	}



	public void setNonmailingphonE2(String nonmailingphonE2) {
		this.nonmailingphonE2 = nonmailingphonE2;
	}



	public String getNewContactNo() {
		return newContactNo;
	}



	public void setNewContactNo(String newContactNo) {
		this.newContactNo = newContactNo;
	}



	public String getIssueReceiptMobileNo() {
		return issueReceiptMobileNo;
	}



	public void setIssueReceiptMobileNo(String issueReceiptMobileNo) {
		this.issueReceiptMobileNo = issueReceiptMobileNo;
	}



	public String getReF2CONTACT() {
		return reF2CONTACT;
	}



	public void setReF2CONTACT(String reF2CONTACT) {
		this.reF2CONTACT = reF2CONTACT;
	}



	public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}



	public String getMailingphonE2() {
		return mailingphonE2;
	}



	public void setMailingphonE2(String mailingphonE2) {
		this.mailingphonE2 = mailingphonE2;
	}



	public String getMailingmobile() {
		return mailingmobile;
	}



	public void setMailingmobile(String mailingmobile) {
		this.mailingmobile = mailingmobile;
	}



	public String getMailingphonE1() {
		return mailingphonE1;
	}



	public void setMailingphonE1(String mailingphonE1) {
		this.mailingphonE1 = mailingphonE1;
	}



	public String getNonmailingmobile() {
		return nonmailingmobile;
	}



	public void setNonmailingmobile(String nonmailingmobile) {
		this.nonmailingmobile = nonmailingmobile;
	}



	@Override
	public String toString() {
		// Uses the prefix ClassPojo rather than the class name, and lists creditBureauMobileNo
		// last even though it is declared first.
		return "ClassPojo [payNimoMobileNo = " + payNimoMobileNo
				+ ", reF1CONTACT = " + reF1CONTACT + ", nonmailingphonE1 = "
				+ nonmailingphonE1 + ", nonmailingphonE2 = " + nonmailingphonE2
				+ ", newContactNo = " + newContactNo
				+ ", issueReceiptMobileNo = " + issueReceiptMobileNo
				+ ", reF2CONTACT = " + reF2CONTACT + ", id = " + id
				+ ", mailingphonE2 = " + mailingphonE2 + ", mailingmobile = "
				+ mailingmobile + ", mailingphonE1 = " + mailingphonE1
				+ ", nonmailingmobile = " + nonmailingmobile
				+ ", creditBureauMobileNo = " + creditBureauMobileNo + "]";
	}

}
