/*
 * Carries one row of reco figures as four strings, reco, pos, unit and rorPercentage, held
 * verbatim with no conversion; MyCollectionsDetails collects these rows next to MyCollectionFlow
 * rows.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

public class MyCollectionReco implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String reco;
	/**
	 * A String, so moving a value to or from the double pos of MyAccountDetails needs an explicit
	 * conversion.
	 */
	private String pos;
	private String unit;
	private String rorPercentage;
	public String getReco() {
		return reco;
	}
	public void setReco(String reco) {
		this.reco = reco;
	}
	public String getPos() {
		return pos;
	}
	public void setPos(String pos) {
		this.pos = pos;
	}
	
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getRorPercentage() {
		return rorPercentage;
	}
	public void setRorPercentage(String rorPercentage) {
		this.rorPercentage = rorPercentage;
	}
	@Override
	public String toString() {
		return "MyCollectionReco [reco=" + reco + ", pos=" + pos + ", unit=" + unit + ", rorPercentage="
				+ rorPercentage + "]";
	}
	
	
}
