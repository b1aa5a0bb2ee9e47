/*
 * Static helpers that each build one HTTP request for the server and hand it to one of the shared
 * connection classes: PostToServer, GetFromServer, PutToServer or PostToServerImage. Every method
 * creates a fresh connection object from the given Context, passes a String array to execute,
 * casts the Object that execute returns back to the same type and returns it. Four-element arrays
 * hold, in order, the URL, the content type, the Authorization value and the body; two-element
 * arrays hold the URL and the Authorization value. Most methods read the agent's token from the
 * static HomeActivity.agentObj, so that field has to be set before they run; a few read
 * User.getInstance() or take the token as an argument.
 */
package com.solvavel.ecollectCF.connection;

import android.content.Context;

import com.solvavel.commons.connection.GetFromServer;
import com.solvavel.commons.connection.PostToServer;
import com.solvavel.commons.connection.PutToServer;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.pojo.User;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so calls do not depend on each other; the only shared state these methods read is
 * HomeActivity.agentObj and the User singleton. Adding an endpoint means copying the method whose
 * array layout and token source match it.
 */
public class ServerAPIWrapper {

	/* Authenticate user to valid agent or not */
	public static PostToServer authenticateUser(Context context, String json) {
		// Slot three is null, so the login request is posted with JSON content type and no
		// Authorization value.
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				CommonECollectURLs.LOGINPOSTURL,
				EcollectConstants.JSON_CONTENT_TYPE, null, json });
		// The cast assumes execute hands back the connection object itself; if it returned any
		// other type this would throw ClassCastException. Every method below repeats this cast for
		// its own connection class.
		postToServer = (PostToServer) response;
		return postToServer;
	}

	/* Get roles for the given agency from server */
	public static GetFromServer getRoles(Context context, String selectedAgency) {
		// The agency code is concatenated straight onto GETROLES, e.g. "AG01" gives GETROLES +
		// "AG01"; no URL encoding is done here, so the caller must pass a path-safe value.
		GetFromServer getFromServer = new GetFromServer(context);
		// Three-element array: URL, JSON content type and a null Authorization value, with no body
		// slot.
		Object response = getFromServer.execute(new String[] {
				CommonECollectURLs.GETROLES + selectedAgency,
				EcollectConstants.JSON_CONTENT_TYPE, null });
		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	public static GetFromServer getVerificationDocumentList(Context context) {
		GetFromServer getFromServer = new GetFromServer(context);
		// Unauthenticated GET with a four-element array whose token and body slots are both null.
		Object response = getFromServer.execute(new String[] {
				CommonECollectURLs.GETVERIFICATIONDOCUMENTLIST,
				EcollectConstants.JSON_CONTENT_TYPE, null, null });
		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	public static GetFromServer validateAgencyCode(Context context,
			String agencyCode) {
		GetFromServer getFromServer = new GetFromServer(context);
		// Only the URL is set; the content type and Authorization slots are null. The agency code
		// is appended as in getRoles.
		Object response = getFromServer.execute(new String[] {
				CommonECollectURLs.VALIDATEAGENCYCODE + agencyCode,
				null, null });
		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	public static PostToServer uploadProfileImage(Context context,
			String access_tocken, List<File> list) {
		// The files go to the constructor, not into the array, so the content type and body slots
		// stay null. access_tocken is forwarded as given: unlike the agent calls further down, no
		// "Bearer " prefix is added here.
		PostToServer postToServer = new PostToServer(context, list);
		Object response = postToServer.execute(new String[] {
				CommonECollectURLs.UPLOAD_PROFILE_IMAGE, null, access_tocken,
				null });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer uploadIdProofs(Context context,
			String access_tocken, List<File> list) {
		// Same shape as uploadProfileImage, aimed at UPLOAD_IDPROOF_DOCS.
		PostToServer postToServer = new PostToServer(context, list);
		Object response = postToServer.execute(new String[] {
				CommonECollectURLs.UPLOAD_IDPROOF_DOCS, null, access_tocken,
				null });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer createUserLogin(Context context, String json) {
		// Registration JSON is posted without an Authorization value, like the login call.
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				CommonECollectURLs.CREATE_USER_REGISTER,
				EcollectConstants.JSON_CONTENT_TYPE, null, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer getTokenForCreatedUser(Context context,
			String json) {
		// Sends the created user's credentials, with no token, to the token endpoint.
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				CommonECollectURLs.GET_TOKEN,
				EcollectConstants.JSON_CONTENT_TYPE, null, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer submitRegistrationData(Context context,
			String access_tocken, String json) {
		// Sends both a token and a JSON body; as with the uploads above, the token is passed
		// through with no "Bearer " prefix added.
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				CommonECollectURLs.POST_REGISTRATION_DATA,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static GetFromServer getAllocatedReceiptsNumbers(Context context) {
		// The token comes from the User singleton, not HomeActivity.agentObj. If it is null,
		// string concatenation gives the header "Bearer null" rather than throwing.
		String token = User.getInstance().getACCESSTOKEN();
		String access_token = "Bearer " + token;

		GetFromServer getFromServer = new GetFromServer(context);
		// Two-element GET: the URL and the Authorization value only.
		Object response = getFromServer.execute(new String[] {
				EcollectConstants.GETRECEIPTSALLOCATIONS, access_token });

		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	public static GetFromServer getAllocatedAccountNumbers(Context context) {
		// Same token source and request shape as getAllocatedReceiptsNumbers; only the endpoint
		// differs.
		String token = User.getInstance().getACCESSTOKEN();
		String access_token = "Bearer " + token;

		GetFromServer getFromServer = new GetFromServer(context);
		Object response = getFromServer.execute(new String[] {
				EcollectConstants.GETACCOUNTSALLOCATIONS, access_token });

		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	public static PostToServer getAccountDetails(Context context,
			String accountNo) {
		// From here on most methods read the token from the static HomeActivity.agentObj; if that
		// field is null, this line throws NullPointerException before any request is built.
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_token = "Bearer " + token;

		PostToServer postToServer = new PostToServer(context);
		// Posted with a null content type and a null body; the account number travels only in the
		// URL, e.g. accountNo "12345" gives GETACCOUNTDETAILS + "12345".
		Object response = postToServer.execute(new String[] {
				EcollectConstants.GETACCOUNTDETAILS + accountNo, null,
				access_token, null });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer getMobileNumbers(Context context,
			String accountNo) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_token = "Bearer " + token;
		// On a fresh object accumulate acts like put, since the key is not yet present; the body
		// becomes {"AccountNo": accountNo}.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.accumulate("AccountNo", accountNo);
		} catch (JSONException e1) {
			// A JSONException is only printed; the request is still sent, with a body that lacks
			// the account number.
			e1.printStackTrace();
		}
		PostToServer postToServer = new PostToServer(context);
		// The key here is capitalised "AccountNo", while createJonLastThreeFeedback uses
		// "accountNo"; each spelling is what its own endpoint receives.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.GETMOBILENUMBERS,
				EcollectConstants.JSON_CONTENT_TYPE, access_token,
				jsonObj.toString() });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServerImage postPayerImage(Context context, File image) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_token = "Bearer " + token;
		// The single image is wrapped in a one-element list because the PostToServerImage
		// constructor takes a list of files.
		List<File> list = new ArrayList<File>();
		list.add(image);
		PostToServerImage postToServerImage = new PostToServerImage(context,
				list);
		// The fixed suffix "payerImage" is appended to UPLOADPAYEEIMAGE to form the upload URL;
		// the content type and body slots are null because the file goes through the constructor.
		Object response = postToServerImage.execute(new String[] {
				EcollectConstants.UPLOADPAYEEIMAGE + "payerImage", null,
				access_token, null });
		postToServerImage = (PostToServerImage) response;
		return postToServerImage;
	}

	public static PostToServer postPayerDocuments(Context context,
			List<File> list) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_token = "Bearer " + token;
		// The caller's file list goes to the constructor; the Bearer token sits in slot three, and
		// the content type and body are null.
		PostToServer postToServer = new PostToServer(context, list);
		Object response = postToServer.execute(new String[] {
				EcollectConstants.UPLOADPAYEEDOCUMENT, null, access_token, null });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer postReceipt(Context context, String json) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// The receipt JSON from the caller is posted unchanged with the agent's token.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.POSTRECEIPT,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static GetFromServer getMyProfile(Context context, String token) {
		// Reassigning the parameter only changes this local copy: the caller's string is
		// untouched, and from here token holds "Bearer " followed by the passed token.
		token = "Bearer " + token;
		GetFromServer getFromServer = new GetFromServer(context);
		Object response = getFromServer.execute(new String[] {
				CommonECollectURLs.GET_MY_PROFILE, token });
		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	public static GetFromServer getLastThreePaymentDetails(Context context,
			String accountNo) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		GetFromServer getFromServer = new GetFromServer(context);
		// Builds e.g. VIEW_LAST_THREE_PAYMENT + "A100" + "/3" for accountNo "A100"; the count 3 is
		// fixed in the path here, while the feedback variant sends it in the body.
		Object response = getFromServer.execute(new String[] {
				EcollectConstants.VIEW_LAST_THREE_PAYMENT + accountNo + "/3",
				access_tocken });

		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	public static GetFromServer getAccountDetailsOnAccountNumber(
			Context context, String accountno) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		GetFromServer getFromServer = new GetFromServer(context);
		// The account number is appended to the URL of a two-element GET.
		Object response = getFromServer.execute(new String[] {
				EcollectConstants.ACCOUNT_DETAILS_ON_ACCOUNTNO + accountno,
				access_tocken });

		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	public static PostToServer searchParameters(Context context, String uri) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;

		PostToServer postToServer = new PostToServer(context);
		// The uri argument is sent as the request body in slot four; it is not added to the URL.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.SEARCH_ACCOUNT,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, uri });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer getLastThreeFeedbackDetails(Context context,
			String accountNo) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		// The body comes from createJonLastThreeFeedback, giving {"accountNo": accountNo, "count":
		// 3}.
		String json = createJonLastThreeFeedback(accountNo);
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				EcollectConstants.VIEW_LAST_THREE_FEEDBACK,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;

	}

	public static PostToServer sendEmailToServer(Context context, String json) {

		// Password-change email request: JSON body, no token.
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer
				.execute(new String[] {
						CommonECollectURLs.POST_EMAIL_TO_SERVER_PASS_CHANGE,
						EcollectConstants.JSON_CONTENT_TYPE, null, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer sendOTPToServer(Context context, String json) {
		PostToServer postToServer = new PostToServer(context);
		// The json argument is appended to the URL, and the content type, token and body slots are
		// all null, so whatever string the caller passes becomes part of the request path; no
		// encoding is done here.
		Object response = postToServer
				.execute(new String[] {
						CommonECollectURLs.POST_OTP_TO_SERVER_PASS_CHANGE
								+ json, null, null, null });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer sendResetPassword(Context context, String json) {
		// The reset-password JSON is posted without an Authorization value, like the other
		// password-change calls.
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer
				.execute(new String[] {
						CommonECollectURLs.RESET_PASSWORD_PASS_CHANGE,
						EcollectConstants.JSON_CONTENT_TYPE, null, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	/**********************************************************
	 * Home Screen Work Start from Here
	 **********************************************************/

	public static GetFromServer getTodaysPtpDetails(Context context) {
		// The home-screen GETs below share one shape: the agent token and a two-element array.
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		GetFromServer getFromServer = new GetFromServer(context);
		Object response = getFromServer.execute(new String[] {
				EcollectConstants.TODAY_PTP_DETAILS, access_tocken });
		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	public static GetFromServer getTopTenAccounts(Context context) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		GetFromServer getFromServer = new GetFromServer(context);
		// Differs from getTodaysPtpDetails only in the endpoint constant.
		Object response = getFromServer.execute(new String[] {
				EcollectConstants.TOP_10_ACCOUNT, access_tocken });
		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	public static GetFromServer getTopTenCreditCardAccounts(Context context) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		GetFromServer getFromServer = new GetFromServer(context);
		// Differs from getTopTenAccounts only in the endpoint constant.
		Object response = getFromServer.execute(new String[] {
				EcollectConstants.TOP_10_CARD_ACCOUNT, access_tocken });
		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	/********************************************************
	 * Home Screen Works End Here
	 ********************************************************/

	/********************************************************
	 * Account Details Screen Works Start Here
	 ********************************************************/

	public static PostToServer postFeedback(Context context, String json) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// Feedback JSON posted with the agent token; the next method differs only in the endpoint
		// constant.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.UPDATE_FEEDBACK_URL,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer postFeedbackIkon(Context context, String json) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				EcollectConstants.UPDATE_FEEDBACK_IKON_URL,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer getMyCollections(Context context, String json) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// Although its name starts with get, this is a POST carrying the caller's JSON as the
		// body.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.MY_COLLECTIONS,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static GetFromServer getProductList(Context context) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		GetFromServer getFromServer = new GetFromServer(context);
		// A GET with no body; the product list is identified only by the endpoint constant.
		Object response = getFromServer.execute(new String[] {
				EcollectConstants.GET_PRODUCT_TYPE, access_tocken });
		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	public static PostToServer getMyReceiptsDetails(Context context, String json) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// The receipt search criteria travel in the JSON body of a POST.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.MY_RECEIPT_SEARCH_RESULT,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer authenticateUser_Logout(Context context,
			String json) {

		// Logout declares FORM_CONTENT_TYPE rather than JSON, so the json string is sent as form
		// content, and no token is attached.
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				EcollectConstants.LOGOUT,
				EcollectConstants.FORM_CONTENT_TYPE, null, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer sendDuplicateReceiptNumberBySms(Context context,
			String ID) {
		// The body {"paymentId": ID} is built before the token is read; the SMS and email variants
		// share createJsonForPaymentID and differ only in the endpoint.
		String jsonobject = createJsonForPaymentID(ID);
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				EcollectConstants.SEND_SMS,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken,
				jsonobject });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer sendDuplicateReceiptNumberByEmail(
			Context context, String ID) {
		// Same body and token as the SMS variant; only SEND_EMAIL differs.
		String jsonobject = createJsonForPaymentID(ID);
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				EcollectConstants.SEND_EMAIL,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken,
				jsonobject });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	/** Create Json object of accountno and count for last three feedbacks **/
	private static String createJonLastThreeFeedback(String acountno) {
		// A fresh object, so each accumulate below acts like put and each key appears once.
		JSONObject jsRequestObject = new JSONObject();
		try {
			jsRequestObject.accumulate("accountNo", acountno);
			// The count is the int 3, so it serialises as a JSON number, not a string.
			jsRequestObject.accumulate("count", 3);
		} catch (JSONException e) {
			// A JSONException is only printed; the returned string then lacks the key that failed.
			e.printStackTrace();
		}
		return jsRequestObject.toString();
	}

	private static String createJsonForPaymentID(String paymentId) {
		JSONObject jsRequestObject = new JSONObject();
		try {
			// Yields {"paymentId": paymentId} for both duplicate-receipt requests.
			jsRequestObject.accumulate("paymentId", paymentId);
		} catch (JSONException e) {
			// On failure the exception is printed and the method returns "{}" from the empty
			// object.
			e.printStackTrace();
		}
		return jsRequestObject.toString();
	}

	public static PostToServer postPaymentLink(Context context, String json) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// Payment-link JSON posted with the agent token.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.SEND_PAYMENT_LINK,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer postMoratoriumCalculatorLink(Context context, String json) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// This method and the four that follow share one shape: agent token, JSON content type and
		// the caller's JSON body; only the endpoint constant differs.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.MORATORIUM_CALCULATOR_LINK,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}


	public static PostToServer postMoratoriumEligibilityLink(Context context, String json) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// Same shape as postMoratoriumCalculatorLink with MORATORIUM_ELIGIBILTY_LINK.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.MORATORIUM_ELIGIBILTY_LINK,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer postIkonTelMessage1(Context context, String json) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				EcollectConstants.IKONTEL_MESSAGE_ONE_LINK,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer postCustomerConsent(Context context, String json) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				EcollectConstants.CUSTOMER_CONSENT_LINK,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer postMoratoriumVideoLink(Context context, String json) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				EcollectConstants.MORATORIUM_VIDEO_LINK,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	/**post card payment details**/
	public static PostToServer postCardPaymentPostDetails(Context context,
			String json) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();

		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// The card payment JSON from the caller is posted as is with the agent token.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.CARD_PAYMENT_POST_CALL,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, json });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	/**get merchant key**/
	public static GetFromServer getMerchantKey(Context context) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();

		String access_tocken = "Bearer " + token;
		GetFromServer getFromServer = new GetFromServer(context);
		// Two-element GET; the URL is GET_MERCHANT_KEY with nothing appended.
		Object response = getFromServer.execute(new String[] {
				EcollectConstants.GET_MERCHANT_KEY , access_tocken });

		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	/**Get EzeTAP Merchant Key for AppName**/
	public static GetFromServer getMerchantKeyForEzeTAP(Context context, String appName) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		GetFromServer getFromServer = new GetFromServer(context);
		// appName is appended to the merchant-key URL, e.g. "collect" gives
		// GET_MERCHANT_KEY_EZETAP + "collect".
		Object response = getFromServer.execute(new String[] {
				EcollectConstants.GET_MERCHANT_KEY_EZETAP+appName , access_tocken });

		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	/****post ezetap transaction details***/
	public static PostToServer postCardPaymentEZEPostDetails(Context context,
			String RequestString) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// RequestString is sent unchanged as the JSON body.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.POST_EZE_TRANSACTION_DETAILS,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken,
				RequestString });

		postToServer = (PostToServer) response;
		return postToServer;
	}

	/**********************************************
	 * Get agent details
	 *************************************************/
	public static GetFromServer getAgentDetails(Context context) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;

		GetFromServer getFromServer = new GetFromServer(context);
		// This GET uses the four-element layout, with the token in slot three and a null content
		// type and body, rather than the two-element URL-and-token form of the other GETs.
		Object response = getFromServer.execute(new String[] {
				EcollectConstants.GET_AGENT_DETAILS, null, access_tocken, null });
		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	/*** Add Batch Search Web Services Work ***/
	public static PostToServer postAddBatchSearch(Context context, String uri) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// As in the calls below, uri is the JSON body, not part of the URL.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.POST_SEARCH_BBCOLLECTION,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, uri });

		postToServer = (PostToServer) response;
		return postToServer;
	}

	/*** Add Batch Web Services Work ***/
	public static PostToServer postAddBatch(Context context, String uri) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;

		PostToServer postToServer = new PostToServer(context);
		// Same layout as postAddBatchSearch, posted to POST_ADD_BBCOLLECTION.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.POST_ADD_BBCOLLECTION,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, uri });

		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer postSearch(Context context, String uri) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;

		PostToServer postToServer = new PostToServer(context);
		// Search criteria are sent as the JSON body to POST_SEARCH.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.POST_SEARCH,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, uri });

		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer postSearchEdit(Context context, String uri) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;

		PostToServer postToServer = new PostToServer(context);
		// Edit request: uri is the JSON body sent to POST_SEARCH_EDIT.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.POST_SEARCH_EDIT,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, uri });

		postToServer = (PostToServer) response;
		return postToServer;
	}

	/** Same endpoint as postSearchEdit, sent as a PUT request **/
	public static PutToServer putSearch(Context context, String uri) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;

		PutToServer putToServer = new PutToServer(context);
		// Uses the same four-slot layout as the POST calls: URL, content type, token and body.
		Object response = putToServer.execute(new String[] {
				EcollectConstants.POST_SEARCH_EDIT,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, uri });

		putToServer = (PutToServer) response;
		return putToServer;
	}

	public static GetFromServer getKeyDetailsAPI(Context context) {

		GetFromServer getFromServer = new GetFromServer(context);
		// The Authorization slot is null, so this key request is sent without a token.
		Object response = getFromServer
				.execute(new String[] { EcollectConstants.GET_ENCRYPTION_KEY,
						null });

		getFromServer = (GetFromServer) response;
		return getFromServer;

	}

	public static GetFromServer getMyAccounts(Context context) {
		// Like the allocation calls, this reads the token from the User singleton rather than
		// HomeActivity.agentObj.
		String token = User.getInstance().getACCESSTOKEN();
		String access_token = "Bearer " + token;
		GetFromServer getFromServer = new GetFromServer(context);
		Object response = getFromServer.execute(new String[] {
				EcollectConstants.MY_ACCOUNT_API, access_token });
		getFromServer = (GetFromServer) response;
		return getFromServer;
	}

	public static PostToServer getTopTenAccountsPagination1(Context context,
			int pageNumber, int size) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// Page and size go into the path, e.g. pageNumber 2 and size 10 give
		// TOP_10_ACCOUNT_PAGINATION_1 + "/2/10"; the body is the literal "{ }", an empty JSON
		// object. No range check is done, so zero or negative values reach the path as is.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.TOP_10_ACCOUNT_PAGINATION_1 + "/"
						+ pageNumber + "/" + size,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, "{ }" });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer getMyAccountsDetailsScreen(Context context,
			String uri, int pageNumber, int size) {

		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// Here uri is the base URL rather than the body; page and size are appended the same way,
		// and the body is again "{ }".
		Object response = postToServer.execute(new String[] {
				uri + "/" + pageNumber + "/" + size,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, "{ }" });
		postToServer = (PostToServer) response;
		return postToServer;

	}

	public static PostToServer postMyTrips(Context context, String uri) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_token = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// Trip filter JSON in uri is posted as the body with the agent token.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.MY_TRIPS_URL,
				EcollectConstants.JSON_CONTENT_TYPE, access_token, uri });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer sendLoginGeoLoAttendence(Context context,
			String uri, String token) {
		// The token comes from the caller rather than HomeActivity.agentObj; the three geolocation
		// calls share this, and uri is their JSON body.
		String access_token = "Bearer " + token;

		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				EcollectConstants.LOGIN_ATTENDENCE_GEO_LOCATION,
				EcollectConstants.JSON_CONTENT_TYPE, access_token, uri });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer sendLoginGeoLogoutAttendence(Context context,
			String uri, String token) {
		String access_token = "Bearer " + token;

		// Same as the login attendance call, with the logout endpoint.
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				EcollectConstants.LOGOUT_ATTENDENCE_GEO_LOCATION,
				EcollectConstants.JSON_CONTENT_TYPE, access_token, uri });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	public static PostToServer sendLoginGeoLocationToServer(Context context,
			String uri, String token) {
		String access_token = "Bearer " + token;
		// Same token handling and body as the attendance calls, posted to LOGIN_GEO_LOCATION.
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer.execute(new String[] {
				EcollectConstants.LOGIN_GEO_LOCATION,
				EcollectConstants.JSON_CONTENT_TYPE, access_token, uri });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	/**************
	 * Work for IKON TEL APPLICATION START FROM HERE
	 **************/

	/** place a conference call for the given call id **/

	public static PostToServer callConferenceCallIKONTEL(Context context,
			String CallId) {
		// CallId is appended to the URL; no content type, token or body is sent.
		PostToServer postToServer = new PostToServer(context);
		Object response = postToServer
				.execute(new String[] {
						EcollectConstants.CALL_IKON_TEL_CONFERENCE_CALL
								+ CallId, null, null, null });
		postToServer = (PostToServer) response;
		return postToServer;
	}

	/** send a message **/
	public static PostToServer sendMessage(Context context, String uri) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;
		PostToServer postToServer = new PostToServer(context);
		// The message JSON in uri is posted as the body with the agent token.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.SEND_MESSAGE,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken, uri });
		postToServer = (PostToServer) response;
		return postToServer;
	}
	
	
	/** get the communication history of the Account **/
	
	public static PostToServer communicationHistory(Context context,
			String requestString) {
		String token = HomeActivity.agentObj.getACCESSTOKEN();
		String access_tocken = "Bearer " + token;

		PostToServer postToServer = new PostToServer(context);
		// requestString is sent unchanged as the JSON body with the agent token.
		Object response = postToServer.execute(new String[] {
				EcollectConstants.COMMUNICATION_HISTORY,
				EcollectConstants.JSON_CONTENT_TYPE, access_tocken,
				requestString });

		postToServer = (PostToServer) response;
		return postToServer;
	}
}
