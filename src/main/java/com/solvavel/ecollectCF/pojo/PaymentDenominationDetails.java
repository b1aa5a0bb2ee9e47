/*
 * Stores the payment mode, bank, branch, instrument number and date, and micrCode as strings, a
 * double foreclosureAmount, six int counters named d1000x through d10x and a double dOther. Every
 * value is kept as set and nothing is computed from them: no total is derived from the counters,
 * and nothing ties them to foreclosureAmount or to the payment mode. No serialVersionUID is
 * declared, so Java serialization derives one from the class shape and any field change makes
 * previously serialized instances unreadable.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

public class PaymentDenominationDetails implements Serializable {

	private String paymentMode;
	private String bankName;
	private String branchName;
	private String instrumentNo;
	private double foreclosureAmount;
	private String instrumentDate;
	/**
	 * The counters are ints defaulting to 0, so an unset counter and an explicit zero look the
	 * same, and negative values are stored as given.
	 */
	private int d1000x;
	private int d500x;
	private int d100x;
	private int d50x;
	private int d20x;
	private int d10x;
	/**
	 * The only fractional value among the d-prefixed fields; the counters above are ints.
	 */
	private double dOther;
	private String micrCode;

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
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

	public String getInstrumentNo() {
		return instrumentNo;
	}

	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	public int getD1000x() {
		return d1000x;
	}

	public void setD1000x(int d1000x) {
		this.d1000x = d1000x;
	}

	public int getD500x() {
		return d500x;
	}

	public void setD500x(int d500x) {
		this.d500x = d500x;
	}

	public int getD100x() {
		return d100x;
	}

	public void setD100x(int d100x) {
		this.d100x = d100x;
	}

	public int getD50x() {
		return d50x;
	}

	public void setD50x(int d50x) {
		this.d50x = d50x;
	}

	public int getD20x() {
		return d20x;
	}

	public void setD20x(int d20x) {
		this.d20x = d20x;
	}

	public double getdOther() {
		return dOther;
	}

	public void setdOther(double dOther) {
		this.dOther = dOther;
	}

	public double getForeclosureAmount() {
		return foreclosureAmount;
	}

	public void setForeclosureAmount(double foreclosureAmount) {
		this.foreclosureAmount = foreclosureAmount;
	}

	public String getInstrumentDate() {
		return instrumentDate;
	}

	public void setInstrumentDate(String instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	public String getMicrCode() {
		return micrCode;
	}

	public void setMicrCode(String micrCode) {
		this.micrCode = micrCode;
	}

	/**
	 * Declared with the other counters but accessed here, after micrCode.
	 */
	public int getD10x() {
		return d10x;
	}

	public void setD10x(int d10x) {
		this.d10x = d10x;
	}

	@Override
	public String toString() {
		// Includes every field.
		return "PaymentDenominationDetails [paymentMode=" + paymentMode + ", bankName=" + bankName + ", branchName="
				+ branchName + ", instrumentNo=" + instrumentNo + ", foreclosureAmount=" + foreclosureAmount
				+ ", instrumentDate=" + instrumentDate + ", d1000x=" + d1000x + ", d500x=" + d500x + ", d100x="
				+ d100x + ", d50x=" + d50x + ", d20x=" + d20x + ", d10x=" + d10x + ", dOther=" + dOther + ", micrCode="
				+ micrCode + "]";
	}

}
