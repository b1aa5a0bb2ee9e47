package com.solvavel.commons.pojo;

/**
 * One entry of the responsibilityInfos array of the agent's profile (see ProfileDetails), read by
 * Gson.
 */
public class ResponsibilityInfos {

	private String id;
	private String role;
	private RoleInfo roleInfo;

	/**
	 * The collector id sent when searching batches.
	 */
	public String getId() {
		return id;
	}

	/**
	 * The role id, e.g. "AgencyToFrontEndExternalFOS".
	 */
	public String getRole() {
		return role;
	}

	/**
	 * The role's readable name, e.g. "Field Agent"; empty when the entry has no roleInfo.
	 */
	public String getRoleDescription() {
		return roleInfo != null && roleInfo.roleDescription != null ? roleInfo.roleDescription : "";
	}

	/**
	 * The roleInfo object of the entry (CommonECollectConstants.ROLE_INFO_PS).
	 */
	private static class RoleInfo {
		private String roleDescription;
	}

}
