package com.solvavel.ecollectCF.pojo;

/**
 * An agent whose trips can be shown, an entry of the My Trips agent spinner, read by Gson; the
 * field names are the JSON keys.
 */
public class TripDetails {

	private String name;
	private String employeeId;

	/**
	 * Shown in the spinner and used to sort it.
	 */
	public String getName() {
		return name;
	}

	public String getEmployeeId() {
		return employeeId;
	}

}
