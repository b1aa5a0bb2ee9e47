/*
 * Carries one batch request: a total Amount, the list of collection ids it covers and a
 * ModeOfPayment string.
 */
package com.solvavel.ecollectCF.pojo;

import java.util.ArrayList;

public class PostAddBatchPojo {

	/**
	 * Fields are public, so direct writes and the setters change the same values.
	 */
	public double Amount;
	public ArrayList<String> CollectionIds;
	public String ModeOfPayment;

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public String getModeOfPayment() {
		return ModeOfPayment;
	}

	public void setModeOfPayment(String modeOfPayment) {
		ModeOfPayment = modeOfPayment;
	}

	public ArrayList<String> getCollectionIds() {
		return CollectionIds;
	}

	public void setCollectionIds(ArrayList<String> collectionIds) {
		CollectionIds = collectionIds;
	}
}
