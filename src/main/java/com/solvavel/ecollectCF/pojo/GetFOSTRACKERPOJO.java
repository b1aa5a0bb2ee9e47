/*
 * Pairs a distance with a list of GeoLocationLeadPojo entries, and toString renders both, printing
 * the list through the list's own toString.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetFOSTRACKERPOJO implements Serializable{
    
	
	/**
	 * A boxed Double, so it stays null after the no-argument constructor, and unboxing it then
	 * throws NullPointerException.
	 */
	private Double distance;
	private ArrayList<GeoLocationLeadPojo> outputModel;
	public GetFOSTRACKERPOJO(Double distance, ArrayList<GeoLocationLeadPojo> outputModel) {
		super();
		this.distance = distance;
		this.outputModel = outputModel;
	}
	
	public GetFOSTRACKERPOJO() {
		super();
	}
	
	public Double getDistance() {
		return distance;
	}
	public void setDistance(Double distance) {
		this.distance = distance;
	}
	public ArrayList<GeoLocationLeadPojo> getOutputModel() {
		return outputModel;
	}
	public void setOutputModel(ArrayList<GeoLocationLeadPojo> outputModel) {
		this.outputModel = outputModel;
	}

	@Override
	public String toString() {
		return "GetFOSTRACKERPOJO {" +
				"distance=" + distance +
				", outputModel=" + outputModel +
				'}';
	}
}
