/*
 * Holds three charge amounts for a payment (overdue amount, bounce charges and penal interest) as
 * doubles, together with an id and a toString for logging. The class is Serializable, so every
 * field goes into its Java-serialized form.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

public class PaymentOtherCharges implements Serializable{

	private long id;
	private double overdueAmount;
	private double bounceCharges;
	private double penalInterest;

	/**
	 * Sets only the three charges; id keeps its default of 0 until setId is called.
	 */
	public PaymentOtherCharges(double overdueAmount, double bounceCharges, double penalInterest) {
		super();
		this.overdueAmount = overdueAmount;
		this.bounceCharges = bounceCharges;
		this.penalInterest = penalInterest;
	}

	public PaymentOtherCharges() {
		super();
	}
	
	public double getOverdueAmount() {
		return overdueAmount;
	}

	public void setOverdueAmount(double overdueAmount) {
		this.overdueAmount = overdueAmount;
	}

	public double getBounceCharges() {
		return bounceCharges;
	}

	public void setBounceCharges(double bounceCharges) {
		this.bounceCharges = bounceCharges;
	}

	public double getPenalInterest() {
		return penalInterest;
	}

	public void setPenalInterest(double penalInterest) {
		this.penalInterest = penalInterest;
	}
	

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "PaymentOtherCharges [id=" + id + ", overdueAmount=" + overdueAmount + ", bounceCharges=" + bounceCharges
				+ ", penalInterest=" + penalInterest + "]";
	}



}
