package com.solvavel.commons.pojo;

import java.util.Date;

/**
 * The logged-in agent. One instance for the whole app: the login fills it and
 * CommonDAO.insertTokenDetails stores it; CommonDAO.getAgentDetails refills it from the database.
 * insertTokenDetails reads every field without a null check, so all five must be set before it is
 * called.
 */
public class User {

	private static User user;

	private String user_name;
	private String access_token;
	private Date token_expiry;
	private String role;
	private String fullName;

	private User() {
	}

	/**
	 * The first call builds the only instance; later calls return that same instance.
	 */
	public static User getInstance() {
		if (user == null) {
			user = new User();
		}
		return user;
	}

	public String getUSERNAME() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	/**
	 * The token without the "Bearer " prefix; callers add it.
	 */
	public String getACCESSTOKEN() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public Date getToken_expiry() {
		return token_expiry;
	}

	public void setToken_expiry(Date token_expiry) {
		this.token_expiry = token_expiry;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

}
