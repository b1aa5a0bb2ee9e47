package com.solvavel.commons.pojo;

import java.util.List;

/**
 * Profile of the logged-in agent, read by Gson from the GET_MY_PROFILE reply that the login
 * stores in the SharedPreferences "ProfileDetails" under "profileDetails". The field names are the
 * JSON keys of that reply.
 */
public class ProfileDetails {

	private String id;
	private String customId;
	private String firstName;
	private String primaryMobileNumber;
	private List<ResponsibilityInfos> responsibilityInfos;

	/**
	 * Sent as reference3 and user name of the EzeTap payments.
	 */
	public String getId() {
		return id;
	}

	/**
	 * The agent id shown on the batch screens.
	 */
	public String getCustomId() {
		return customId;
	}

	public String getFirstName() {
		return firstName;
	}

	/**
	 * The agent's own number, the calling party of the click-to-call request.
	 */
	public String getPrimaryMobileNumber() {
		return primaryMobileNumber;
	}

	/**
	 * Null when the stored JSON has no responsibilityInfos array.
	 */
	public List<ResponsibilityInfos> getResponsibilityInfos() {
		return responsibilityInfos;
	}

}
