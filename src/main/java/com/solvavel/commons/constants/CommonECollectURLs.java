/*
 * Holds the server endpoint URLs as public static String fields, each formed by appending text
 * returned from a native method to EcollectConstants.SERVER_URL. The static block loads the native
 * library before any field initializer calls those methods. The fields capture SERVER_URL as it
 * was at class initialization. changeBaseUrl rebuilds every field from its current value, so it
 * must run before later requests can reach a new host.
 */
package com.solvavel.commons.constants;

import com.solvavel.ecollectCF.constants.EcollectConstants;

public class CommonECollectURLs {

	static {
		// This runs before the field initializers below because static initializers execute in
		// textual order. Those initializers call native methods, which throw UnsatisfiedLinkError
		// if the library is not yet loaded.
		System.loadLibrary("constant");
	}
	
	/**
	 * The fields are not final so that changeBaseUrl can reassign them. This field and
	 * LOGINPOSTURL start out holding the same string.
	 */
	public static String IDFC_TOKEN_ENCRYPT_URL = EcollectConstants.SERVER_URL
			+ getLOGINAPI();
	public static String LOGINPOSTURL = IDFC_TOKEN_ENCRYPT_URL;
	public static String GETROLES = EcollectConstants.SERVER_URL + getGETROLES();
	public static String GET_MY_PROFILE = EcollectConstants.SERVER_URL + getGETMYPROFILE();
	public static String GETVERIFICATIONDOCUMENTLIST = EcollectConstants.SERVER_URL + getGETVERIFICATIONDOCUMENTLIST();
	public static String VALIDATEAGENCYCODE = EcollectConstants.SERVER_URL + getVALIDATEAGENCYCODE();
	public static String UPLOAD_PROFILE_IMAGE = EcollectConstants.SERVER_URL + getUPLOADPROFILEIMAGE();
	public static String UPLOAD_IDPROOF_DOCS = EcollectConstants.SERVER_URL + getUPLOADIDPROOFDOCS();

	public static String CREATE_USER_REGISTER = EcollectConstants.SERVER_URL + getCREATEUSERREGISTER();
	public static String GET_TOKEN = EcollectConstants.SERVER_URL + getGETTOKEN();
	public static String POST_REGISTRATION_DATA = EcollectConstants.SERVER_URL + getPOSTREGISTRATIONDATA();
	public static String POST_EMAIL_TO_SERVER_PASS_CHANGE = EcollectConstants.SERVER_URL + getPOSTEMAILTOSERVERPASSCHANGE();
	public static String POST_OTP_TO_SERVER_PASS_CHANGE = EcollectConstants.SERVER_URL + getPOSTOTPTOSERVERPASSCHANGE();
	public static String RESET_PASSWORD_PASS_CHANGE = EcollectConstants.SERVER_URL + getRESETPASSWORDPASSCHANGE();
	public static String GET_BASICDETAILS = EcollectConstants.SERVER_URL + getGETBASICDETAILS();
	public static String REQUEST_FOR_UPDATE_MOBILENO = EcollectConstants.SERVER_URL + getREQUESTFORUPDATEMOBILENO();
	public static String UPDATE_MOBILENO_WITH_OTP = EcollectConstants.SERVER_URL + getUPDATEMOBILENOWITHOTP();
	public static String CHANGE_PASSWORD = EcollectConstants.SERVER_URL + getCHANGEPASSWORD(); 
	/**
	 * This is a template rather than a finished URL: it ends with the FILE_PATH placeholder, an
	 * ampersand, fileName= and the FILE_NAME placeholder. ServerAPIWrapper.getImage and getPDF
	 * replace the placeholders with real values. The char '&' is appended as text because the left
	 * operand is already a String.
	 */
	public static String GET_IMAGE = EcollectConstants.SERVER_URL + getGETIMAGE() + CommonECollectConstants.FILE_PATH + '&' + "fileName=" + CommonECollectConstants.FILE_NAME;
	/**
	 * Has no placeholder, because getSlip appends the file name straight onto it.
	 */
	public static String GET_IMAGE_SLIP = EcollectConstants.SERVER_URL + getGETIMAGESLIP() ;
	public static String REG_VERIFICATION_CODE = EcollectConstants.SERVER_URL
			+ getREGVERIFICATIONCODE();
	public static String RESEND_VERIFICATION_CODE = EcollectConstants.SERVER_URL
			+ getRESENDVERIFICATIONCODE();

	//Update base API url's
	public static void changeBaseUrl(){
		// The login URL here is built from a fixed "/token" path, not from getLOGINAPI().
		// IDFC_TOKEN_ENCRYPT_URL and GET_IMAGE_SLIP are rebuilt here as well.
		LOGINPOSTURL = EcollectConstants.SERVER_URL +"/token";
		IDFC_TOKEN_ENCRYPT_URL = EcollectConstants.SERVER_URL + getLOGINAPI();
		GET_IMAGE_SLIP = EcollectConstants.SERVER_URL + getGETIMAGESLIP();
		// Each assignment here repeats the matching field initializer. A new endpoint field must
		// be added in both places, or it keeps the old host after this method runs.
		GET_MY_PROFILE = EcollectConstants.SERVER_URL + getGETMYPROFILE();
		GETROLES = EcollectConstants.SERVER_URL + getGETROLES();
		GETVERIFICATIONDOCUMENTLIST = EcollectConstants.SERVER_URL + getGETVERIFICATIONDOCUMENTLIST();
		VALIDATEAGENCYCODE = EcollectConstants.SERVER_URL + getVALIDATEAGENCYCODE();
		UPLOAD_PROFILE_IMAGE = EcollectConstants.SERVER_URL + getUPLOADPROFILEIMAGE();
		UPLOAD_IDPROOF_DOCS = EcollectConstants.SERVER_URL + getUPLOADIDPROOFDOCS();
		CREATE_USER_REGISTER = EcollectConstants.SERVER_URL + getCREATEUSERREGISTER();
		GET_TOKEN = EcollectConstants.SERVER_URL + getGETTOKEN();
		POST_REGISTRATION_DATA = EcollectConstants.SERVER_URL + getPOSTREGISTRATIONDATA();
		POST_EMAIL_TO_SERVER_PASS_CHANGE = EcollectConstants.SERVER_URL + getPOSTEMAILTOSERVERPASSCHANGE();
		POST_OTP_TO_SERVER_PASS_CHANGE = EcollectConstants.SERVER_URL + getPOSTOTPTOSERVERPASSCHANGE();
		RESET_PASSWORD_PASS_CHANGE = EcollectConstants.SERVER_URL + getRESETPASSWORDPASSCHANGE();
		GET_BASICDETAILS = EcollectConstants.SERVER_URL + getGETBASICDETAILS();
		REQUEST_FOR_UPDATE_MOBILENO = EcollectConstants.SERVER_URL + getREQUESTFORUPDATEMOBILENO();
		UPDATE_MOBILENO_WITH_OTP = EcollectConstants.SERVER_URL + getUPDATEMOBILENOWITHOTP();
		CHANGE_PASSWORD = EcollectConstants.SERVER_URL + getCHANGEPASSWORD(); 
		GET_IMAGE = EcollectConstants.SERVER_URL + getGETIMAGE() + CommonECollectConstants.FILE_PATH + '&' + "fileName=" + CommonECollectConstants.FILE_NAME;
		REG_VERIFICATION_CODE = EcollectConstants.SERVER_URL
				+ getREGVERIFICATIONCODE();
		RESEND_VERIFICATION_CODE = EcollectConstants.SERVER_URL
				+ getRESENDVERIFICATIONCODE();
	}
	
	/**
	 * These methods are implemented in the native library loaded above, and each returns the text
	 * that the fields append to SERVER_URL.
	 */
	public static native String getLOGINAPI();
	public static native String getLOGINPRODUCTIONURL();
	public static native String getLOGINUATURL();
	public static native String getGETROLES();
	public static native String getGETMYPROFILE();
	public static native String getGETVERIFICATIONDOCUMENTLIST();
	public static native String getVALIDATEAGENCYCODE();
	public static native String getUPLOADPROFILEIMAGE();
	public static native String getUPLOADIDPROOFDOCS();
	public static native String getCREATEUSERREGISTER();
	public static native String getGETTOKEN();
	public static native String getPOSTREGISTRATIONDATA();
	public static native String getPOSTEMAILTOSERVERPASSCHANGE();
	public static native String getPOSTOTPTOSERVERPASSCHANGE();
	public static native String getRESETPASSWORDPASSCHANGE();
	public static native String getGETBASICDETAILS();
	public static native String getREQUESTFORUPDATEMOBILENO();
	public static native String getUPDATEMOBILENOWITHOTP();
	public static native String getCHANGEPASSWORD();
	public static native String getGETIMAGE();
	public static native String getGETIMAGESLIP(); 
	public static native String getREGVERIFICATIONCODE();
	public static native String getRESENDVERIFICATIONCODE();
	
}
