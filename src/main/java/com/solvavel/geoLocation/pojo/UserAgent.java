package com.solvavel.geoLocation.pojo;

/**
 * A field agent as listed in the agent spinner (UserAgentAdaptor shows "name(emailId)"); the
 * field names are the JSON keys Gson reads.
 */
public class UserAgent {

	private String name;
	private String emailId;

	public String getName() {
		return name;
	}

	public String getEmailId() {
		return emailId;
	}

}
