/*
 * Carries one row of flow figures as four strings, flows, pos, posPercentage and unit, stored and
 * returned unchanged; no parsing or percentage arithmetic happens here, so the caller decides
 * their format.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

public class MyCollectionFlow implements Serializable{

	private static final long serialVersionUID = 1L;

	private String flows;
	/**
	 * This pos is a String, unlike the double pos of MyAccountDetails.
	 */
	private String pos;
	private String posPercentage;
	private String unit;
	
	public String getFlows() {
		return flows;
	}
	public void setFlows(String flows) {
		this.flows = flows;
	}
	
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getPos() {
		return pos;
	}
	public void setPos(String pos) {
		this.pos = pos;
	}
	public String getPosPercentage() {
		return posPercentage;
	}
	public void setPosPercentage(String posPercentage) {
		this.posPercentage = posPercentage;
	}
	
	@Override
	public String toString() {
		// Prints unit before pos, an order different from the field declarations.
		return "MyCollectionFlow [flows=" + flows + ", unit=" + unit + ", pos=" + pos + ", posPercentage="
				+ posPercentage + "]";
	}
	
	
}
