package com.solvavel.commons.interfaces;

/**
 * Callback of the server tasks (GetFromServer, PostToServer, PutToServer, PostToServerImage). The
 * task casts the context it is given to this interface, so the calling activity must implement it.
 */
public interface OnTaskCompleted {

	/**
	 * Called on the UI thread when the request ends.
	 * 
	 * @param url
	 *            the full URL of the request, used by the callers to tell their requests apart
	 * @param result
	 *            the body of the response
	 * @param statusCode
	 *            the HTTP status code, 0 when the server could not be reached
	 */
	void onTaskCompleted(String url, String result, int statusCode);
}
