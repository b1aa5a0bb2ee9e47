/*
 * Holds a payer's basic details: a long id, the relationship to the customer as a
 * RelationWithCustomer constant, and panNo, mobileNo, eMailId and payorImageName strings. Each
 * value is stored and returned without checks or conversion, and toString prints all six.
 */
package com.solvavel.ecollectCF.pojo;

import com.solvavel.ecollectCF.enums.RelationWithCustomer;

import java.io.Serializable;

public class PaymentBasic implements Serializable {

	/**
	 * A primitive long, so an unset id reads as 0.
	 */
	private long id;
	/**
	 * Only constants of that enum, or null when unset, can be held here, while MyReceiptsDetails
	 * keeps the same kind of value as a String; moving data between them needs a conversion.
	 * toString prints the constant through the enum's own toString.
	 */
	private RelationWithCustomer relationshipWithCustomer;
	private String panNo;
	private String mobileNo;
	private String eMailId;
	private String payorImageName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public RelationWithCustomer getRelationshipWithCustomer() {
		return relationshipWithCustomer;
	}

	public void setRelationshipWithCustomer(RelationWithCustomer relationshipWithCustomer) {
		this.relationshipWithCustomer = relationshipWithCustomer;
	}

	public String getPanNo() {
		return panNo;
	}

	public void setPanNo(String panNo) {
		this.panNo = panNo;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String geteMailId() {
		return eMailId;
	}

	public void seteMailId(String eMailId) {
		this.eMailId = eMailId;
	}

	public String getPayorImageName() {
		return payorImageName;
	}

	public void setPayorImageName(String payorImageName) {
		this.payorImageName = payorImageName;
	}

	@Override
	public String toString() {
		return "PaymentBasic [id=" + id + ", relationshipWithCustomer=" + relationshipWithCustomer + ", panNo=" + panNo
				+ ", mobileNo=" + mobileNo + ", eMailId=" + eMailId + ", payorImageName=" + payorImageName + "]";
	}

}
