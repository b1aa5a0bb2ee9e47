package com.solvavel.commons.pojo;

/**
 * The GCM registration id of this device and whether it has been shared with the app server.
 * CommonDAO.getGCMDeviceId returns a blank instance when none is stored.
 */
public class DeviceGCMRegistration {

	private String registrationId;
	private boolean registrationStatus;

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public void setRegistrationStatus(boolean registrationStatus) {
		this.registrationStatus = registrationStatus;
	}

}
