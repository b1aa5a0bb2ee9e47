package com.solvavel.commons.interfaces;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Callback of the file tasks: GetImageFromServer returns a Bitmap, GetPdfFromServer the saved
 * File. The task casts the context it is given to this interface, so the calling activity must
 * implement it.
 */
public interface OnFileRequestCompleted {

	/**
	 * Called by GetImageFromServer with the image it fetched.
	 * 
	 * @param url
	 *            the full URL of the request
	 * @param bitmap
	 *            the decoded image, null when none was received
	 * @param statusCode
	 *            the HTTP status code, 0 when the server could not be reached
	 */
	void onFileRequestCompleted(String url, Bitmap bitmap, int statusCode);

	/**
	 * Called by GetPdfFromServer with the file it saved.
	 * 
	 * @param url
	 *            the full URL of the request
	 * @param file
	 *            the saved file, null when none was received
	 * @param statusCode
	 *            the HTTP status code, 0 when the server could not be reached
	 */
	void onFileRequestCompleted(String url, File file, int statusCode);
}
