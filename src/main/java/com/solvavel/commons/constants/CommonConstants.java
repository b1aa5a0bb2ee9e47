/*
 * Holds shared message strings, HTTP status code values, a mobile number length, two hex color
 * strings and two alpha values, and loads the native library named constant when the class is
 * initialized.
 */
package com.solvavel.commons.constants;

public class CommonConstants {

	static {
		// If the library cannot be found, this throws UnsatisfiedLinkError during class
		// initialization, and later uses of the class fail with NoClassDefFoundError. Reading a
		// compile-time constant below from another class does not run this block, because such
		// values are inlined.
		System.loadLibrary("constant");
	}
	public final static String INTERNAL_SERVER_ERROR_MESSAGE = " Unknown Error. Contact administrator ";
	public final static String NO_INTERNET_CONNECTION = " Unable to connect server";
	public final static String ONLINE_FEATURE_ERR_MESSAGE = "Need internet connection to complete this action.";

	/**
	 * These are numeric codes to compare against HTTP response statuses. NO_STATUS is 0, a value
	 * that no real HTTP status takes.
	 */
	public static final int BAD_REQUEST = 400;
	public static final int UN_AUTHORIZED = 401;
	public static final int PARTIAL_ACCEPTED = 206;
	public static final int OK = 200;
	public static final int NOT_FOUND = 404;
	public static final int CREATED = 201;
	public static final int BAD_GATEWAY = 503;
	public static final int INTERNAL_SERVER_ERROR = 500;
	public static final int DNS_LOOK_UP_FAILED = 502;
	public static final int NO_CONTENT = 204;
	public static final int NO_STATUS = 0;
	public static final int ACCEPTED = 202;

	public static final String UN_AUTHORIZED_MESSAGE = "Access denied. Un-Authorized user.";
	public static final String NOT_FOUND_ERROR_MESSAGE = "File/URL not found. Contact Administrator. ";

	public static final String JSON_TO_OBJ_ERR = "Error while convert JSON to Object";
	public final static String ERROR_DESCRIPTION_AWAITING_APPROVAL = "The user is awaiting approval.";

	public final static String DOC_CROP_FILE_PATH = "filePath";

	public final static String TARGET_ACTIVITY = "targetActivity";
	public final static String TERMS_CONDITIONS = "Please agree for Terms and Condition";
	public final static String OTP_ERROR = "enter the OTP";
	public final static String ERROR_DESCRIPTION_NOT_VERIFIED = "unauthorized : The user is not verified.";
	public final static int MOBILE_NO_LEN = 10;

	public final static String COLOR_GREEN = "#71b872";
	public final static String COLOR_RED = "#E96F5A";

	public final static float ALPHA_FULL = 1.0f;
	public final static float ALPHA_HALF = 0.6f;

}
