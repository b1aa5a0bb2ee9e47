package com.solvavel.crop.interfaces;

import android.app.Activity;

/**
 * Lets the crop screens log the agent out through the app that started them. The app passes its
 * implementation (CommonHelper, which is also Serializable) as the "logout" extra; the crop screens
 * call it from their logout button.
 */
public interface LogoutCallBackInterface {

	/**
	 * Logs the agent out and opens the login screen.
	 * 
	 * @param activity
	 *            the crop screen the logout was requested from
	 */
	void cropAARlogout(Activity activity);
}
