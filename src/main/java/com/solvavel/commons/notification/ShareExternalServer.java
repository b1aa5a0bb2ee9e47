package com.solvavel.commons.notification;

import android.content.Context;

/**
 * Shares the GCM registration id of this device with the app server. The app's URL constants hold
 * no endpoint for it, so nothing is sent; HomeActivity ignores the result and marks the id as
 * shared from its own database update.
 */
public class ShareExternalServer {

	/**
	 * Runs on a worker thread (HomeActivity.shareRegisterKeyWithServer).
	 * 
	 * @param context
	 *            the calling activity
	 * @param regId
	 *            the GCM registration id
	 * @return a message describing the outcome
	 */
	public String shareRegIdWithAppServer(Context context, String regId) {
		return "No app server endpoint for the registration id " + regId;
	}

}
