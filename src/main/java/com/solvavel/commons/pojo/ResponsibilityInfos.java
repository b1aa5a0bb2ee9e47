package com.solvavel.commons.pojo;

/**
 * One entry of the responsibilityInfos array of the agent's profile (see ProfileDetails), read by
 * Gson.
 */
public class ResponsibilityInfos {

	private String id;
	private String role;

	/**
	 * The collector id sent when searching batches.
	 */
	public String getId() {
		return id;
	}

	/**
	 * The role name, e.g. "AgencyToFrontEndExternalFOS".
	 */
	public String getRole() {
		return role;
	}

}
