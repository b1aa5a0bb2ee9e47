/*
 * Builds and starts one network task per server operation. Each method takes its URL from
 * CommonECollectURLs or EcollectConstants and picks an authorization value. It then calls execute
 * with a String array on a new PostToServer, GetFromServer, GetImageFromServer or
 * GetPdfFromServer, and returns that started task. Every PostToServer array is laid out as URL,
 * content type, authorization value and body, with null in unused slots; upload methods pass their
 * files to the constructor instead. Authorization comes from a token argument, from
 * User.getInstance() or from the static HomeActivity.agentObj. CommonECollectURLs fields are read
 * at each call, so a changeBaseUrl call affects every later request.
 */
package com.solvavel.commons.connection;

import android.content.Context;

import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.pojo.User;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ServerAPIWrapper {
	
	/**
	 * The credentials go as the body with FORM_CONTENT_TYPE rather than JSON, and the
	 * authorization slot is null. The target is LOGINPOSTURL, which changeBaseUrl can point at a
	 * different path than the one set at class load.
	 */
	public static PostToServer authenticateUser(Context context, String userCredentials) {
		PostToServer server = (PostToServer) new PostToServer(context).execute(new String[] { CommonECollectURLs.LOGINPOSTURL,
				EcollectConstants.FORM_CONTENT_TYPE, null, userCredentials });
		return server;
	}
	
	/**
	 * agencyCode is appended straight onto GETROLES, so it must already be in URL-ready form. A
	 * null code puts the literal text null at the end of the URL, because string concatenation
	 * turns null into "null".
	 */
	public static GetFromServer getRoles(Context context, String agencyCode) {
		GetFromServer server = (GetFromServer) new GetFromServer(context).execute(new String[] { CommonECollectURLs.GETROLES + agencyCode,
				EcollectConstants.JSON_CONTENT_TYPE, null });
		return server;
	}
	
	/**
	 * GetFromServer calls in this class use two array layouts. This one is URL, content type and
	 * two nulls. The later token-bearing calls pass only the URL and the Bearer value, so the
	 * second element is a content type here but an authorization value there.
	 */
	public static GetFromServer getVerificationDocumentList(Context context) {
		GetFromServer server = (GetFromServer) new GetFromServer(context).execute(new String[] { CommonECollectURLs.GETVERIFICATIONDOCUMENTLIST,
				EcollectConstants.JSON_CONTENT_TYPE, null, null });
		return server;
	}
	
	/**
	 * Unlike getRoles, this passes null in the content type slot.
	 */
	public static GetFromServer validateAgencyCode(Context context, String agencycode) {
		GetFromServer server = (GetFromServer) new GetFromServer(context).execute(new String[] { CommonECollectURLs.VALIDATEAGENCYCODE + agencycode,
				null, null });
		return server;
	}
	
	/**
	 * The files go to the PostToServer constructor, and the array carries no content type or body.
	 * The token is passed exactly as given, with no Bearer prefix added here.
	 */
	public static PostToServer uploadProfileImage(Context context, String token, List<File> images) {
		PostToServer server = (PostToServer) new PostToServer(context, images).execute(new String[] { CommonECollectURLs.UPLOAD_PROFILE_IMAGE,
				null, token, null });
		return server;
	}
	
	public static PostToServer uploadIdProofs(Context context, String token, List<File> images) {
		PostToServer server = (PostToServer) new PostToServer(context, images).execute(new String[] { CommonECollectURLs.UPLOAD_IDPROOF_DOCS,
				null, token, null });
		return server;
	}
	
	public static PostToServer createUserLogin(Context context, String userRegData) {
		PostToServer server = (PostToServer) new PostToServer(context).execute(new String[] { CommonECollectURLs.CREATE_USER_REGISTER,
				EcollectConstants.JSON_CONTENT_TYPE, null, userRegData });
		return server;
	}
	
	public static PostToServer getTokenForCreatedUser(Context context, String userCredentials) {
		PostToServer server = (PostToServer) new PostToServer(context).execute(new String[] { CommonECollectURLs.GET_TOKEN,
				EcollectConstants.JSON_CONTENT_TYPE, null, userCredentials });
		return server;
	}
	
	public static PostToServer submitRegistrationData(Context context, String token, String registrationData) {
		PostToServer server = (PostToServer) new PostToServer(context).execute(new String[] { CommonECollectURLs.POST_REGISTRATION_DATA,
				EcollectConstants.JSON_CONTENT_TYPE, token, registrationData });
		return server;
	}
	
	/**
	 * Unlike submitRegistrationData and the upload methods, which pass their token as given, this
	 * method adds the prefix itself; for example, acess_token abc becomes Bearer abc.
	 */
	public static PostToServer authenticateVersion(Context context, String data, String acess_token) {
		String acessToken = "Bearer " + acess_token;
		PostToServer server = (PostToServer) new PostToServer(context).execute(new String[] { EcollectConstants.VERSION_CHECK_API,
				EcollectConstants.JSON_CONTENT_TYPE, acessToken, data });
		return server;
	}
	
	/**
	 * Reads the token from User.getInstance() instead of HomeActivity.agentObj, and sends a
	 * two-element array holding the URL and the Bearer value, with no content type.
	 */
	public static GetFromServer getAllocatedReceiptsNumbers(Context context) {
		String acessToken = "Bearer " + User.getInstance().getACCESSTOKEN();
		GetFromServer server = (GetFromServer) new GetFromServer(context).execute(new String[]{EcollectConstants.GETRECEIPTSALLOCATIONS,acessToken});
		return server;
	}
	
	public static GetFromServer getAllocatedAccountNumbers(Context context) {

		String acessToken = "Bearer " + User.getInstance().getACCESSTOKEN();
		GetFromServer server = (GetFromServer) new GetFromServer(context).execute(new String[] { EcollectConstants.GETACCOUNTSALLOCATIONS,
				acessToken });
		return server;
	}

	/**
	 * This and the following methods up to getPDF read the token from HomeActivity.agentObj, which
	 * must be set before the call or a NullPointerException is thrown before any task is created.
	 * A null token yields the text Bearer null.
	 */
	public static GetFromServer getAccountDetails(Context context, String accountno) {
		String acessToken = "Bearer " + HomeActivity.agentObj.getACCESSTOKEN();
		GetFromServer server = (GetFromServer) new GetFromServer(context).execute(new String[] { EcollectConstants.GETACCOUNTDETAILS + accountno,
				acessToken });
		return server;
	}
	
	
	
	/**
	 * Wraps the single file in a new list so it can use the same list-taking PostToServer
	 * constructor as postPayerDocuments. The file itself is not checked for null or existence
	 * here.
	 */
	public static PostToServer postPayerImage(Context context, File file) {
		String acessToken = "Bearer "+ HomeActivity.agentObj.getACCESSTOKEN();
		List<File> fileList = new ArrayList<File>();
		fileList.add(file);
		PostToServer server = (PostToServer) new PostToServer(context, fileList).execute(new String[] {
				EcollectConstants.UPLOADPAYEEIMAGE, null,
				acessToken, null });
		return server;
	}
	
	public static PostToServer postPayerDocuments(Context context, List<File> fileList) {
		String acessToken = "Bearer "+ HomeActivity.agentObj.getACCESSTOKEN();
		
		PostToServer server = (PostToServer) new PostToServer(context, fileList).execute(new String[] {
				EcollectConstants.UPLOADPAYEEDOCUMENT, null,
				acessToken, null });
		return server;
	}
	
	public static PostToServer postReceipt(Context context, String data) {
		String acessToken = "Bearer "+ HomeActivity.agentObj.getACCESSTOKEN();
		
		PostToServer server = (PostToServer) new PostToServer(context).execute(new String[] {
				EcollectConstants.POSTRECEIPT, EcollectConstants.JSON_CONTENT_TYPE,
				acessToken, data });
		return server;
		
	}
		
	public static GetFromServer getMyProfile(Context context) {
		String acessToken = "Bearer " + HomeActivity.agentObj.getACCESSTOKEN();
		GetFromServer server = (GetFromServer) new GetFromServer(context).execute(new String[] { CommonECollectURLs.GET_MY_PROFILE, acessToken });
		return server;
	}
	
	/**
	 * The URL ends with the account number, a slash and the day count. For example, accNumber 1234
	 * and noOfDays 30 give VIEW_LAST_THREE_PAYMENT followed by 1234/30.
	 */
	public static GetFromServer getLastThreePaymentDetails(Context context, String accNumber, int noOfDays) {
		String acessToken = "Bearer " + HomeActivity.agentObj.getACCESSTOKEN();
		GetFromServer server = (GetFromServer) new GetFromServer(context).execute(new String[] { EcollectConstants.VIEW_LAST_THREE_PAYMENT + accNumber + "/"+noOfDays,
				acessToken });
		return server;
	}
	
	public static GetFromServer getAccountDetailsOnAccountNumber(Context context,String accNumber) {
		String acessToken = "Bearer " + HomeActivity.agentObj.getACCESSTOKEN();
		GetFromServer server = (GetFromServer) new GetFromServer(context).execute(new String[] { EcollectConstants.ACCOUNT_DETAILS_ON_ACCOUNTNO + accNumber,
				acessToken });
		return server;
	}
	
	/**
	 * The search criteria travel in the JSON body rather than in the URL.
	 */
	public static PostToServer searchParameters(Context context,String data) {
		String accessToken = "Bearer " + HomeActivity.agentObj.getACCESSTOKEN();
		PostToServer server = (PostToServer) new PostToServer(context).execute(new String[] {
				EcollectConstants.SEARCH_ACCOUNT, EcollectConstants.JSON_CONTENT_TYPE,
				accessToken, data });
		return server;
	}
	
	public static GetFromServer getBasicDetails(Context context) {
		String acessToken = "Bearer " + HomeActivity.agentObj.getACCESSTOKEN();
		GetFromServer server = (GetFromServer) new GetFromServer(context).execute(new String[] { CommonECollectURLs.GET_MY_PROFILE , acessToken });
		return server;
	}
	
	/**
	 * The mobile number is carried in the URL path, so the content type and body slots are both
	 * null.
	 */
	public static PostToServer requestForUpdateMobileNo(Context context, String mobileno) {
		String acessToken = "Bearer " + HomeActivity.agentObj.getACCESSTOKEN();
		PostToServer server = (PostToServer) new PostToServer(context).execute(new String[] { CommonECollectURLs.REQUEST_FOR_UPDATE_MOBILENO + mobileno, null,
				acessToken, null });
		return server;
	}
	
	/**
	 * The number and OTP are joined with a slash and appended without encoding. For example,
	 * mobileno 5550001111 and otp 4321 end the URL with 5550001111/4321, so neither value may
	 * contain characters that would change the path.
	 */
	public static PostToServer updateMobileNo(Context context, String mobileno, String otp) {
		String acessToken = "Bearer " + HomeActivity.agentObj.getACCESSTOKEN();
		PostToServer server = (PostToServer) new PostToServer(context).execute(new String[] { CommonECollectURLs.UPDATE_MOBILENO_WITH_OTP + mobileno + "/" + otp, null,
				acessToken, null });
		return server;
	}
	
	public static PostToServer changePassword(Context context, String userRegData) {
		String acessToken = "Bearer " + HomeActivity.agentObj.getACCESSTOKEN();
		PostToServer server = (PostToServer) new PostToServer(context).execute(new String[] { CommonECollectURLs.CHANGE_PASSWORD,
				EcollectConstants.JSON_CONTENT_TYPE, acessToken, userRegData });
		return server;
	}
	
	/**
	 * Fills the GET_IMAGE template by replacing every FILE_NAME placeholder first and then every
	 * FILE_PATH placeholder. String.replace throws a NullPointerException if fileName or filePath
	 * is null. fileName is also passed to the task as the third array element.
	 */
	public static GetImageFromServer getImage(Context context, String fileName, String filePath) {
		String accessToken = "Bearer " + HomeActivity.agentObj.getACCESSTOKEN();
		String url = CommonECollectURLs.GET_IMAGE.replace(CommonECollectConstants.FILE_NAME, fileName);
		url = url.replace(CommonECollectConstants.FILE_PATH, filePath);
		GetImageFromServer server = (GetImageFromServer) new GetImageFromServer(context).execute(new String[] { url, accessToken, fileName });
		return server;
	}
	
	/**
	 * Appends fileName directly to GET_IMAGE_SLIP with no placeholder replacement, and unlike
	 * getImage it passes no file name to the task.
	 */
	public static GetImageFromServer getSlip(Context context, String fileName, String callType) {
		String accessToken = "Bearer " + HomeActivity.agentObj.getACCESSTOKEN();
		GetImageFromServer server = (GetImageFromServer) new GetImageFromServer(context).execute(new String[] { CommonECollectURLs.GET_IMAGE_SLIP+fileName,  
				accessToken });
		return server;
	}
	
	/**
	 * Builds exactly the same URL as getImage from the GET_IMAGE template, but hands it to
	 * GetPdfFromServer.
	 */
	public static GetPdfFromServer getPDF(Context context, String fileName, String filePath) {
		String accessToken = "Bearer " + HomeActivity.agentObj.getACCESSTOKEN();
		String url = CommonECollectURLs.GET_IMAGE.replace(CommonECollectConstants.FILE_NAME, fileName);
		url = url.replace(CommonECollectConstants.FILE_PATH, filePath);
		GetPdfFromServer server = (GetPdfFromServer) new GetPdfFromServer(context).execute(new String[] { url, accessToken, fileName });
		return server;
	}
	
	/**
	 * The verification code is appended to the URL path, and the caller's token gets the Bearer
	 * prefix here. No body is sent.
	 */
	public static PostToServer postVerificationCodeToServer(Context context, String code, String token) {
		PostToServer server = null;
		String authorizationToken = "Bearer " + token;
		server = (PostToServer) new PostToServer(context).execute(new String[] {
				CommonECollectURLs.REG_VERIFICATION_CODE + code, null,
				authorizationToken, null });
		return server;
	}

	public static PostToServer postToResendVerificationCode(Context context, String token) {
		PostToServer server = null;
		String authorizationToken = "Bearer " + token;
		server = (PostToServer) new PostToServer(context).execute(new String[] {
				CommonECollectURLs.RESEND_VERIFICATION_CODE, null,
				authorizationToken, null });
		return server;
	}
	
	/**
	 * Uses the content type constant from CommonECollectConstants, as sendResetPassword does,
	 * while sendOTPToServer uses the one from EcollectConstants.
	 */
	public static PostToServer sendEmailToServer(Context context,
			String userCredentials) {
		PostToServer server = (PostToServer) new PostToServer(context)
				.execute(new String[] {
						CommonECollectURLs.POST_EMAIL_TO_SERVER_PASS_CHANGE,
						CommonECollectConstants.JSON_CONTENT_TYPE,
						null,
						userCredentials });
		return server;
	}

	public static PostToServer sendOTPToServer(Context context,
			String userCredentials) {
		PostToServer server = (PostToServer) new PostToServer(context)
				.execute(new String[] {
						CommonECollectURLs.POST_OTP_TO_SERVER_PASS_CHANGE,
						EcollectConstants.JSON_CONTENT_TYPE, null,
						userCredentials });
		return server;
	}

	public static PostToServer sendResetPassword(Context context,
			String userCredentials) {
		PostToServer server = (PostToServer) new PostToServer(context)
				.execute(new String[] {
						CommonECollectURLs.RESET_PASSWORD_PASS_CHANGE,
						CommonECollectConstants.JSON_CONTENT_TYPE,
						null,
						userCredentials });
		return server;
	}
	

}
