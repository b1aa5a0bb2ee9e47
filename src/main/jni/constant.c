/*
 * constant.c - the native library "constant" (libconstant.so), loaded by System.loadLibrary("constant").
 *
 * It holds the app's constants: the native getters declared in
 *   com.solvavel.commons.constants.CommonECollectConstants
 *   com.solvavel.commons.constants.CommonECollectURLs
 *   com.solvavel.ecollectCF.constants.EcollectConstants
 *   com.solvavel.commons.dao.DataBaseHandler
 *   com.solvavel.ecollectCF.dao.DataBaseHandler
 * The values are chosen by this project so that the Java code works with them: table and column
 * names are plain SQL identifiers, keys read back by a literal in Java equal that literal, and the
 * URL paths (all under /api/) are distinct, none a substring of another, and end in "/" where Java
 * appends an id.
 *
 * The server base URL is the setting: the system property "ecollect.server.url", else the
 * environment variable ECOLLECT_SERVER_URL, else http://127.0.0.1:18080 (no trailing slash).
 * Java prefixes the paths with it (EcollectConstants.SERVER_URL); the few absolute URLs the
 * library gives (bank page, conference call, alternative base URLs) are built here from it.
 *
 * Each getter is one line of a table: S(class, getter, "value") defines a JNI function returning
 * that string, U(class, getter, "/api/...") one returning base URL + path, I(class, getter, n) an int.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_SERVER_URL "http://127.0.0.1:18080"

/* The base URL from the setting, as a Java string. */
static jstring server_url(JNIEnv *env)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
			"(Ljava/lang/String;)Ljava/lang/String;");
	jstring key = (*env)->NewStringUTF(env, "ecollect.server.url");
	jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key);
	const char *fromEnv;

	(*env)->DeleteLocalRef(env, key);
	(*env)->DeleteLocalRef(env, system);
	if (value != NULL)
		return value;
	fromEnv = getenv("ECOLLECT_SERVER_URL");
	return (*env)->NewStringUTF(env, fromEnv != NULL ? fromEnv : DEFAULT_SERVER_URL);
}

/* Base URL + path, as a Java string. */
static jstring server_url_with(JNIEnv *env, const char *path)
{
	jstring base = server_url(env);
	const char *baseChars = (*env)->GetStringUTFChars(env, base, NULL);
	size_t baseLen = strlen(baseChars);
	size_t pathLen = strlen(path);
	char *url = malloc(baseLen + pathLen + 1);
	jstring result;

	memcpy(url, baseChars, baseLen);
	memcpy(url + baseLen, path, pathLen + 1);
	(*env)->ReleaseStringUTFChars(env, base, baseChars);
	(*env)->DeleteLocalRef(env, base);
	result = (*env)->NewStringUTF(env, url);
	free(url);
	return result;
}

/* JNI symbol prefixes of the five classes. */
#define CC   Java_com_solvavel_commons_constants_CommonECollectConstants_
#define CU   Java_com_solvavel_commons_constants_CommonECollectURLs_
#define EC   Java_com_solvavel_ecollectCF_constants_EcollectConstants_
#define CDB  Java_com_solvavel_commons_dao_DataBaseHandler_
#define EDB  Java_com_solvavel_ecollectCF_dao_DataBaseHandler_

#define CAT_(a, b) a ## b
#define CAT(a, b) CAT_(a, b)

#define S_(fn, value) \
	JNIEXPORT jstring JNICALL fn(JNIEnv *env, jclass cls) \
	{ (void) cls; return (*env)->NewStringUTF(env, value); }
#define U_(fn, path) \
	JNIEXPORT jstring JNICALL fn(JNIEnv *env, jclass cls) \
	{ (void) cls; return server_url_with(env, path); }
#define B_(fn) \
	JNIEXPORT jstring JNICALL fn(JNIEnv *env, jclass cls) \
	{ (void) cls; return server_url(env); }
#define I_(fn, value) \
	JNIEXPORT jint JNICALL fn(JNIEnv *env, jclass cls) \
	{ (void) env; (void) cls; return value; }

/* A string constant. */
#define S(cls, name, value) S_(CAT(cls, name), value)
/* An absolute URL: base URL + path. */
#define U(cls, name, path) U_(CAT(cls, name), path)
/* The base URL itself. */
#define B(cls, name) B_(CAT(cls, name))
/* An int constant. */
#define I(cls, name, value) I_(CAT(cls, name), value)

/* ---------------------------------------------------------------------------------------------
 * Texts and keys that CommonECollectConstants and EcollectConstants both declare (same value in
 * both classes).
 */
#define SHARED_CONSTANTS(X) \
	X(getUSERNAME, "username") \
	X(getUSERPWD, "password") \
	X(getUSERGRANTTYPE, "grant_type") \
	X(getUSERGRANTTYPEVAL, "password") \
	X(getERRORDESC, "error_description") \
	X(getACCESSTOKEN, "access_token") \
	X(getTOKENEXPIRE, "expires_in") \
	X(getJSONUSERNAME, "userName") \
	X(getFORMCONTENTTYPE, "application/x-www-form-urlencoded") \
	X(getENTERUSRNAME, "Please enter user name.") \
	X(getENTERPWD, "Please enter password.") \
	X(getMANDATORYLOGIN, "User name and password are mandatory.") \
	X(getLOGINERR, "Invalid user name and password combination.") \
	X(getUSERNAMEREQUIRED, "Please enter your registered email id.") \
	X(getEXITAPP, "Do you want to exit the application?") \
	X(getMANDATORYFIELD, "Please fill all mandatory fields.") \
	X(getACCOUNTNUMBER, "Please enter account number.") \
	X(getMOBILENUMBER, "Please enter a valid 10 digit mobile number.") \
	X(getEMAILId, "Please enter a valid email id.") \
	X(getGRANDTOTAL, "Cash amount cannot be zero.") \
	X(getPANNUMBER, "PAN number is mandatory for cash payments of Rs. 50000 and above.") \
	X(getIMAGEDOUMENTUPLOADMESSAGE, "Image and documents uploaded successfully.") \
	X(getIMAGEUPLOADMESSAGE, "Image uploaded successfully.") \
	X(getSUCCESSFULLINSERTMESSAGE, "Details saved successfully.") \
	X(getCONFIRMATIONMESSAGE, "Do you want to go back?") \
	X(getTOTALAMOUNT, "Total amount cannot be zero.") \
	X(getOVERDUEAMOUNT, "Please enter overdue amount.") \
	X(getBOUNCECHARGE, "Please enter bounce charges.") \
	X(getPENALTYINTEREST, "Please enter penalty interest.") \
	X(getCONFIRMPAYMENT1, "Do you want to collect Rs. ") \
	X(getCONFIRMPAYMENT2, " against account number ") \
	X(getCONFIRMPAYMENT3, " of ") \
	X(getCONFIRMPAYMENT4, "?") \
	X(getFAILUREPAYMENT1, "Payment of Rs. ") \
	X(getFAILUREPAYMENT2, " could not be completed. Please try again.") \
	X(getRECEIPTWITHOUTPRINT1, "Receipt issued successfully. Receipt #: ") \
	X(getRECEIPTWITHOUTPRINT2, " Receipt sent to : ") \
	X(getRECEIPTWITHOUTPRINT3, ".")

#define CC_S(name, value) S(CC, name, value)
#define EC_S(name, value) S(EC, name, value)
SHARED_CONSTANTS(CC_S)
SHARED_CONSTANTS(EC_S)

/* ---------------------------------------------------------------------------------------------
 * com.solvavel.commons.constants.CommonECollectConstants
 */
/* Registration: roles, verification documents, agency code (keys of the server's replies). */
S(CC, getMOBILEUSERS, "MobileUsers")
S(CC, getID, "id")
S(CC, getVALUE, "value")
S(CC, getIDENTIFICATIONTYPE, "identificationType")
S(CC, getIDENTIFICATIONDOCTYPE, "identificationDocumentTypes")
S(CC, getIDENTIFICATIONDOC, "identificationDocument")
S(CC, getMESSAGE, "message")
S(CC, getFROMDATE, "fromDate")
S(CC, getTODATE, "toDate")
S(CC, getAGENCYNAME, "agencyName")
S(CC, getAGENCYTYPE, "agencyType")
S(CC, getMOBILENO, "mobileNo")
S(CC, getEMAILIDD, "emailId")
S(CC, getCITY, "city")
/* Create-user body and the token request form. */
S(CC, getUSERNAMEREG, "Email")
S(CC, getUSERPASSWORDREG, "Password")
S(CC, getCONFIRMPASSWORDREG, "ConfirmPassword")
S(CC, getUSERNAMEFORTOKEN, "username")
S(CC, getPASSWORDFORTOKEN, "password")
S(CC, getGRANTTYPETOKEN, "grant_type")
S(CC, getGRANTTYPETOKENVALUE, "password")
/* Upload replies: one object per uploaded file. */
S(CC, getPROFILEIMAGENAME, "name")
S(CC, getPROFILEIMAGEPATH, "path")
S(CC, getPROFILEIMAGESIZE, "size")
S(CC, getPROFILEIDPROOFNAME, "name")
S(CC, getPROFILEIDPROOFPATH, "path")
S(CC, getPROFILEIDPROOFSIZE, "size")
/* Registration profile body. */
S(CC, getROLEIDPOST, "roleId")
S(CC, getAGENCYCODEPOST, "agencyCode")
S(CC, getFIRSTNAMEPOST, "firstName")
S(CC, getMIDDLENAMEPOST, "middleName")
S(CC, getLASTNAMEPOST, "lastName")
S(CC, getPRIMARYMOBILENUMBERPOST, "primaryMobileNumber")
S(CC, getPRIMARYEMAILPOST, "primaryEmail")
S(CC, getSECONDARYMOBILENUMBERPOST, "secondaryMobileNumber")
S(CC, getDOBPOST, "dob")
S(CC, getPROFILEIMAGEPOST, "profileImage")
S(CC, getADDRESSLISTPOST, "addresses")
S(CC, getADDRESSLINE1POST, "addressLine1")
S(CC, getADDRESSLINE2POST, "addressLine2")
S(CC, getADDRESSLINE3POST, "addressLine3")
S(CC, getADDRESSLOCATIONIDPOST, "locationId")
S(CC, getBANKDETAILSLISTPOST, "bankDetails")
S(CC, getPROFILEBANKMASTERIDPOST, "profileBankMasterId")
S(CC, getACCOUNTHOLDERNAMEPOST, "accountHolderName")
S(CC, getBANKACCOUNTNOPOST, "bankAccountNo")
S(CC, getBRANCHNAMEPOST, "branchName")
S(CC, getBRANCHCODETYPEPOST, "branchCodeType")
S(CC, getBRANCHCODEPOST, "branchCode")
S(CC, getPROFILEIDENTIFICATIONSPOST, "profileIdentifications")
S(CC, getPROFILEIDENTIFICATIONTYPEIDPOST, "profileIdentificationTypeId")
S(CC, getPROFILEIDENTIFICATIONDOCTYPEIDPOST, "profileIdentificationDocTypeId")
S(CC, getPROFILEIDENTIFICATIONDOCSPOST, "profileIdentificationDocs")
S(CC, getPATHPOST, "path")
S(CC, getFILENAMEPOST, "fileName")
S(CC, getVALUEPOST, "value")
S(CC, getPROFILEIDENTIFICATIONDOCS, "profileIdentificationDocs")
S(CC, getTREMSCONDITIONS, "termsAndConditions")
/* Registration messages. */
S(CC, getAGENCYCODELOAD, "Please enter your agency code.")
S(CC, getENTERALLFIELDS, "Please fill in all the fields.")
S(CC, getENTERAGENCYCODE, "Please enter a valid agency code.")
S(CC, getENTERAGENCYTYPE, "Please enter agency type.")
S(CC, getENTERCITY, "Please select city.")
S(CC, getENTERFIRSTNAME, "Please enter first name.")
S(CC, getENTERLASTNAME, "Please enter last name.")
S(CC, getENTERDOB, "Please enter date of birth.")
S(CC, getENTERROLE, "Please select role.")
S(CC, getENTEREMAIL, "Please enter email id.")
S(CC, getEMAILVALIDATION, "Please enter a valid email id.")
S(CC, getENTERMOBILE, "Please enter mobile number.")
S(CC, getENTERTENDIGITMOBILE, "Please enter a 10 digit mobile number.")
S(CC, getENTERPASSWORD, "Please enter password.")
S(CC, getPASSWORDEMAILSAME, "Password should not be the same as email id.")
S(CC, getPASSWORDVALIDATION, "Password must be 8 to 20 characters long and contain at least one upper case letter, one lower case letter, one digit and one special character.")
S(CC, getPASSWORDCONFIRMPASSWORD, "Password and confirm password do not match.")
S(CC, getENTERCONFIRMPASSWORD, "Please enter confirm password.")
S(CC, getSELECTIDPROOF, "Please select an ID proof document type.")
S(CC, getUPLOADIDPROOF, "Please upload ID proof.")
S(CC, getUPLOADPHOTO, "Please upload your photo.")
S(CC, getCAMERANOTSUPPORTED, "Sorry! Your device does not support camera.")
S(CC, getCHECKAGE, "Age must be 18 years or above.")
S(CC, getCONNECTNET, "Please connect to the internet.")
S(CC, getSUCCESSREGISTRTION, "Registration details submitted successfully.")
S(CC, getDOCUMENTSCAPTURED, "Document captured successfully.")
/* Login (read by the login screen). */
S(CC, getCommonsJSONCONTENTTYPE, "application/json")
S(CC, getENTERCAPTCHA, "Please enter captcha.")
I(CC, getZERO, 0)
I(CC, getTEN, 10)
I(CC, getCommonGRANDTOTALAMOUNT, 50000)
S(CC, getGRANDTOTALAMOUNT, "Total amount and denomination amount do not match.")
/* Profile (keys of the profile reply) and profile screens. */
S(CC, getAGENCYCODEPS, "agencyCode")
S(CC, getAGENCYNAMEPS, "agencyName")
S(CC, getAGENTNAMEPS, "agentName")
S(CC, getCITYPS, "city")
S(CC, getROLEPS, "role")
S(CC, getIDPROOFPS, "idProof")
S(CC, getCOLLECTORIDPS, "customId")
S(CC, getDOBPS, "dob")
S(CC, getEMAILPS, "primaryEmail")
S(CC, getPROFILEIMAGEPS, "profileImage")
S(CC, getCONTACTPS, "primaryMobileNumber")
S(CC, getBASICDETAILSRESULT, "basicDetailsResult")
S(CC, getORGANISATIONINFOPS, "organisationInfo")
S(CC, getRESPONSIBILITYINFOPS, "responsibilityInfos")
S(CC, getROLEINFOPS, "roleInfo")
S(CC, getROLEDESCRIPTIONPS, "roleDescription")
S(CC, getLOCATIONINFOPS, "locationInfo")
S(CC, getIDENTIFICATIONDOCTYPEPS, "identificationDocType")
S(CC, getIDENTIFICATIONDOCS, "identificationDocs")
S(CC, getNEWMOBILENO, "newMobileNo")
S(CC, getHEADERTEXT, "headerText")
S(CC, getMESSAGETEXT, "message")
S(CC, getCHANGEMNOTEXT, "Mobile Number Changed")
S(CC, getCHANGEMNOMESS, "Your mobile number has been changed successfully.")
S(CC, getRESENDVERIFICATIONCODESUCCESSMESS, "Verification code sent again to ")
/* Markers in CommonECollectURLs.GET_IMAGE, replaced by the file path and name. */
S(CC, getFILEPATH, "__FILE_PATH__")
S(CC, getFILENAME, "__FILE_NAME__")
S(CC, getFAILEDGETTINGPROFILEIMGMESS, "Failed to get the profile image.")
S(CC, getFAILEDGETTINGIDPROOFMESS, "Failed to get the ID proof.")
S(CC, getFAILEDGETDOCUMENT, "Failed to get the document.")
/* Change password and reset password bodies, replies and messages. */
S(CC, getOLDPWD, "OldPassword")
S(CC, getNEWPWD, "NewPassword")
S(CC, getCONFIRMPWD, "ConfirmPassword")
S(CC, getREFERENCEID, "referenceId")
S(CC, getOTPREQUIRED, "Please enter OTP.")
S(CC, getPASSWORDREQUIRED, "Please enter new password and confirm password.")
S(CC, getEMAILPWD, "Email")
S(CC, getPASSWORDPWD, "Password")
S(CC, getCODEPWD, "Code")
S(CC, getMODELSTATE, "ModelState")
S(CC, getMODELSTATEEMAIL, "model.Email")
S(CC, getCHANGEPWD, "Password Changed")
S(CC, getSUCCESSCHANGEPWD, "Your password has been changed successfully.")
S(CC, getINCORRECTPWD, "Old password is incorrect.")
S(CC, getOLDPWDREQUIRED, "Please enter old password.")
S(CC, getNEWPWDREQUIRED, "Please enter new password.")
S(CC, getCONFIRMPWDREQUIRED, "Please enter confirm password.")
S(CC, getPWDMISMATCH, "New password and confirm password do not match.")
S(CC, getMOBILENOTCHANGEDMESS, "New mobile number is the same as the current one.")
S(CC, getALERTDIALOGMESS, "Are you sure?")
S(CC, getNOCROPAPPSMESSAGE, "No image cropping application found.")
S(CC, getCHOOSECROPPINGAPPMESSAGE, "Choose cropping app")
S(CC, getCAMERANOTSUPPORTEDMESSAGE, "Sorry! Your device does not support camera.")

/* ---------------------------------------------------------------------------------------------
 * com.solvavel.commons.constants.CommonECollectURLs (paths; Java prefixes EcollectConstants.SERVER_URL)
 */
S(CU, getLOGINAPI, "/api/token")
B(CU, getLOGINPRODUCTIONURL)
B(CU, getLOGINUATURL)
S(CU, getGETROLES, "/api/registration/roles/")
S(CU, getGETMYPROFILE, "/api/profile/mine")
S(CU, getGETVERIFICATIONDOCUMENTLIST, "/api/registration/verification-documents")
S(CU, getVALIDATEAGENCYCODE, "/api/registration/agency-code/")
S(CU, getUPLOADPROFILEIMAGE, "/api/registration/profile-image")
S(CU, getUPLOADIDPROOFDOCS, "/api/registration/id-proof")
S(CU, getCREATEUSERREGISTER, "/api/user/register")
S(CU, getGETTOKEN, "/api/user/token")
S(CU, getPOSTREGISTRATIONDATA, "/api/registration/submit")
S(CU, getPOSTEMAILTOSERVERPASSCHANGE, "/api/password/forgot")
S(CU, getPOSTOTPTOSERVERPASSCHANGE, "/api/password/verify-otp")
S(CU, getRESETPASSWORDPASSCHANGE, "/api/password/reset")
S(CU, getGETBASICDETAILS, "/api/profile/basic-details")
S(CU, getREQUESTFORUPDATEMOBILENO, "/api/profile/mobile/request/")
S(CU, getUPDATEMOBILENOWITHOTP, "/api/profile/mobile/confirm/")
S(CU, getCHANGEPASSWORD, "/api/password/change")
S(CU, getGETIMAGE, "/api/document/file?filePath=")
S(CU, getGETIMAGESLIP, "/api/document/slip/")
S(CU, getREGVERIFICATIONCODE, "/api/registration/otp/verify/")
S(CU, getRESENDVERIFICATIONCODE, "/api/registration/otp/resend")

/* ---------------------------------------------------------------------------------------------
 * com.solvavel.ecollectCF.constants.EcollectConstants
 */
/* Base URLs. getServerProductionURLNEW is the one SERVER_URL reads. */
B(EC, getServerProductionURLNEW)
B(EC, getServerProductionURL)
B(EC, getServerProductionUATURL)
B(EC, getServerNewUATURL)
/* Absolute URLs (not prefixed in Java). */
U(EC, getMYBANKURL, "/api/bank/website")
U(EC, getIKONTELCALL, "/api/ivr/conference-call")
/* Paths (Java prefixes SERVER_URL). */
S(EC, getMyReceiptAllocations, "/api/receipts/allocated")
S(EC, getGETENCRYPTIONKEY, "/api/security/encryption-key")
S(EC, getLOGOUT, "/api/session/logout")
S(EC, getUSERTOKENEXPIREAPI, "/api/session/token-expiry")
S(EC, getGETACCOUNTSALLOCATIONS, "/api/accounts/allocated")
S(EC, getVERSIONCHECKAPI, "/api/app/version-check")
S(EC, getGETACCOUNTDETAILS, "/api/accounts/details/")
S(EC, getMobileNumbers, "/api/accounts/getmobilenumbers")
S(EC, getUPLOADPAYEEIMAGE, "/api/receipts/payee-upload/")
S(EC, getSENDMESSAGE, "/api/communication/message")
S(EC, getCOMMUNICATIONHISTROY, "/api/communication/history")
S(EC, getPOSTRECEIPT, "/api/receipts/issue")
S(EC, getVIEWLASTTHREEPAYMENT, "/api/accounts/last-payments/")
S(EC, getACCOUNTDETAILSONACCOUNTNO, "/api/accounts/by-number/")
S(EC, getVIEWLASTTHREEFEEDBACK, "/api/accounts/last-feedbacks")
S(EC, getTODAYPTPDETAILS, "/api/ptp/today")
S(EC, getMYRECEIPTSEARCHRESULT, "/api/receipts/search")
S(EC, getSENDEMAIL, "/api/receipts/duplicate/email")
S(EC, getSENDSMS, "/api/receipts/duplicate/sms")
S(EC, getMYCOLLECTIONS, "/api/collections/mine")
S(EC, getGETPRODUCTTYPE, "/api/mvp/account/profile/master/items/Product")
S(EC, getSEARCHACCOUNT, "/api/accounts/search")
S(EC, getTOP10ACCOUNT, "/api/top-ten/loan-accounts")
S(EC, getTOP10CARDACCOUNT, "/api/top-ten/card-accounts")
S(EC, getUPDATEFEEDBACKURL, "/api/feedback/update")
S(EC, getUPDATEFEEDBACKIKONURL, "/api/feedback/ivr-update")
S(EC, getSENDPAYMENTLINKPAYNIMO, "/api/payment-link/paynimo")
S(EC, getSENDPAYMENTLINK, "/api/payment-link/send")
S(EC, getMORATORIUMCALCULATORLINK, "/api/moratorium/calculator-link")
S(EC, getMORATORIUMVIDEOLINK, "/api/moratorium/video-link")
S(EC, getCUSTOMERCONSENT, "/api/moratorium/customer-consent")
S(EC, getMORATORIUMELIGIBILITY, "/api/moratorium/eligibility")
S(EC, getIKONTELMESSAGEONE, "/api/ivr/message-one")
S(EC, getCARDPAYMENTPOSTCALL, "/api/card-payment/post")
S(EC, getGETMERCHANTKEY, "/api/merchant-key/paynear")
S(EC, getGETMERCHANTKEYEZETAP, "/api/merchant-key/ezetap/")
S(EC, getPOSTEZETRANSACTIONDETAILS, "/api/card-payment/ezetap-transaction")
S(EC, getGETAGENTDETAILS, "/api/agent/details")
S(EC, getPOSTSEARCHBBCOLLECTION, "/api/bbpay/collections/search")
S(EC, getPOSTADDBBCOLLECTION, "/api/bbpay/batch/add")
S(EC, getPOSTSEARCH, "/api/bbpay/batch/search")
S(EC, getPOSTSEARCHEDIT, "/api/bbpay/batch/edit")
S(EC, getMYACCOUNTAPI, "/api/accounts/mine")
S(EC, getTOP10ACCOUNTPAGINATION1, "/api/my-accounts/all")
S(EC, getATTEMPTEDACCOUNTS, "/api/my-accounts/attempted")
S(EC, getUNATTEMPTEDACCOUNTS, "/api/my-accounts/unattempted")
S(EC, getPAIDACCOUNTS, "/api/my-accounts/paid")
S(EC, getSEGMENTACCOUNTS, "/api/my-accounts/segment")
S(EC, getTOP10ACCOUNTPAGINATION, "/api/top-ten/paged")
S(EC, getMYTRIPSURL, "/api/trips/mine")
S(EC, getLOGINGEOLOCATION, "/api/geo/login-location")
S(EC, getLOGINATTENDENCEGEOLOCATION, "/api/geo/login-attendance")
S(EC, getLOGOUTATTENDENCEGEOLOCATION, "/api/geo/logout-attendance")
/* Request keys. */
S(EC, getNAME, "name")
S(EC, getACCOUNTNO, "accountNo")
S(EC, getAREA, "area")
S(EC, getMOBILE, "mobile")
S(EC, getCARDNO, "cardNumber")
S(EC, getACCOUNTTYPE, "accountType")
S(EC, getMONTH, "month")
S(EC, getYEAR, "year")
S(EC, getPRODUCT, "product")
S(EC, getBUCKET, "bucket")
S(EC, getXACCOUNTNUMBER, "AccountNumber")
S(EC, getXMOBILENUMBER, "MobileNumber")
S(EC, getJSONCONTENTTYPE, "application/json")
/* Intent extra keys (the ViewLastThree* screens read the two lists by these literals). */
S(EC, getFEEDBACK, "feedBack")
S(EC, getFEEDBCKRESULTLIST, "feedbackResultsList")
S(EC, getPAYMENTRESULTLIST, "paymentResultsList")
S(EC, getFOSTRACKER, "fosTracker")
S(EC, getGEOTAGRESULTLIST, "geoTagResultList")
/* Messages. */
S(EC, getACCOUNTERRORMESSAGE, "Account details not found.")
S(EC, getANYFIELDREQUIRED, "Please enter at least one search field.")
S(EC, getANYACCOUNTTYPE, "Please select account type.")
S(EC, getACCOUNT_1TYPE_1REQIRED, "Account type is required.")
S(EC, getINVALLIEDACCOUNTNO, "Invalid account number.")
S(EC, getINVALLIEDAREA, "Invalid area.")
S(EC, getNODATAFOUND, "No data found.")
S(EC, getNUMBEROFDAYS, "Cheque date should be within 90 days.")
S(EC, getMICRCODE, "Please enter a valid 9 digit MICR code.")
S(EC, getMOBILEEMAILMAN, "Please enter mobile number or email id.")
S(EC, getPANNUMBERVALIDATION, "Please enter a valid PAN number.")
S(EC, getCONFIRMATIONHOMEMESSAGE, "Do you want to go to the home screen?")
S(EC, getContantsGRANDTOTALAMOUNT, "Total amount and denomination amount do not match.")
S(EC, getTOTALAMOUNTRBI, "Cash payment of Rs. 200000 and above is not allowed.")
S(EC, getFORECLOSUREAMNT, "Please enter foreclosure amount.")
S(EC, getEBCCHARGESAMNT, "Please enter EBC charges.")
S(EC, getCOLLECTIONPICKUPAMNT, "Please enter collection pickup charges.")
S(EC, getRECEIPTWITHPRINT1, "Receipt issued and printed successfully. Receipt #: ")
S(EC, getPOSTFEEDBACKSUCCESSMESS, "Feedback updated successfully.")
S(EC, getACCOUNTNOERRMESS, "Please enter account number.")
S(EC, getPERSONMETERRMESS, "Please select customer met.")
S(EC, getDISCODEERRMESS, "Please select disposition code.")
S(EC, getNOACCOUNTSERRMESS, "No accounts found.")
S(EC, getRELALLOCREQERRMESS, "Please select reallocation request reason.")
S(EC, getFEEDBACKDETAILSSAVED, "Feedback details saved. They will be sent when the device is online.")
S(EC, getINVALIDMOBNOMESS, "Please enter a valid 10 digit mobile number.")
S(EC, getUPDATEFBERRMESS, "Unable to update feedback.")
S(EC, getNOLAST3PAYMENTS, "No payments found.")
S(EC, getNOLAST3FEEDS, "No feedback found.")
S(EC, getNOMATCHINGRESULTSFOUND, "No matching results found.")
S(EC, getNORECEIPTS, "No receipts allocated.")
S(EC, getPTPDATEREQ, "Please select PTP date.")
S(EC, getPTPAMNTINVALID, "Please enter a valid PTP amount.")
S(EC, getPTPAMOUNTREQ, "Please enter PTP amount.")
S(EC, getNOACNT, "Account number not found.")
S(EC, getNEWADDRESSREQ, "Please enter new address.")
S(EC, getNEWAREAREQ, "Please enter new area.")
S(EC, getNEWCITYREQ, "Please enter new city.")
S(EC, getREMARKSREQUIRED, "Please enter remarks.")
S(EC, getMONTHNAMEREQ, "Please select month.")
S(EC, getBUCKETNUMREQ, "Please select bucket.")
S(EC, getPRODUCTNAMEREQ, "Please select product.")
S(EC, getYEARNAMEREQ, "Please select year.")
S(EC, getDUPLICATERECEIPTNUMBERMESSAGEBYSMS, "Duplicate receipt sent by SMS.")
S(EC, getDUPLICATERECEIPTNUMBERMESSAGEBYEMAIL, "Duplicate receipt sent by email.")
S(EC, getMYRECEIPTEMPTYMESSAGE, "No receipts found.")
S(EC, getLASTTHREEPAYMENT, "This feature is not available at the moment.")
S(EC, getLOGINCREDENTIALSMESSAGE, "Please enter valid login credentials.")
S(EC, getAGENTIDREQ, "Please enter agent id.")
S(EC, getPAYMENTMODEREQ, "Please select payment mode.")
S(EC, getPRODUCTMODEREQ, "Please select product.")
S(EC, getAGENTNAMEREQ, "Please enter agent name.")
S(EC, getFROMDATEREQ, "Please select from date.")
S(EC, getTODATEREQ, "Please select to date.")
S(EC, getFROMDATEGREATERTODATEREQ, "From date should not be later than to date.")
S(EC, getDAYDIFFREQ, "Date range should not exceed 90 days.")
S(EC, getDAYDIFFREQ3, "Date range should not exceed 3 days.")
S(EC, getCONFIRMBATCHAMTREQ, "Confirm Batch Amount")
S(EC, getCONFIRMBATCHCREATION, "Confirm Batch Creation")
S(EC, getBATCHAMTREQSUCESS, "Batch Created")
S(EC, getBATCHAMTREQ, "created for amount Rs.")
S(EC, getBATCHIDREQ, "Please enter batch id.")

/* ---------------------------------------------------------------------------------------------
 * Table and column names that both DataBaseHandler classes declare (same name in both schemas).
 * The ecollectCF handler also has the literals "role", "Token", "Token_Expiry" for the agent
 * table, and the table DailySendPaymentLinkPerDay(userId, date, accountNumber, <mobile number>);
 * getDBConstptpAmount and getDBConstPTPAmount name the same account-details column.
 */
#define SHARED_DB(X) \
	X(getDBConstAgentUserName, "userName") \
	X(getDBConstToken, "Token") \
	X(getDBConstTokenExpiry, "Token_Expiry") \
	X(getDBConstrole, "role") \
	X(getDBConstReceiptsAllocated, "ReceiptsAllocated") \
	X(getDBConstReceiptID, "receiptId") \
	X(getDBConstReceiptNumber, "receiptNumber") \
	X(getDBConststatus, "status") \
	X(getDBConstAccountsAllocated, "AccountsAllocated") \
	X(getDBConstAccountID, "accountId") \
	X(getDBConstAccountNumber, "accountNumber") \
	X(getDBConstCustomerName, "customerName") \
	X(getDBConstAccountDetails, "AccountDetails") \
	X(getDBConstContractID, "contractId") \
	X(getDBConstEmail, "email") \
	X(getDBConstMobileNumber, "mobileNumber") \
	X(getDBConstPTPAmount, "ptpAmount") \
	X(getDBConstptpAmount, "ptpAmount") \
	X(getDBConstEMIAmount, "emiAmount") \
	X(getDBConstReceiptDetails, "ReceiptDetails") \
	X(getDBConstAmountPaid, "amountPaid") \
	X(getDBConstRelationWithCustomer, "relationWithCustomer") \
	X(getDBConstPanCardNumber, "panCardNumber") \
	X(getDBConstMobileNo, "mobileNo") \
	X(getDBConstEmailID, "emailId") \
	X(getDBConstPayorImageName, "payorImageName") \
	X(getDBConstPaymentDenominations, "PaymentDenominations") \
	X(getDBConstID, "denominationId") \
	X(getDBConstPaymentMode, "paymentMode") \
	X(getDBConstBankName, "bankName") \
	X(getDBConstBranchName, "branchName") \
	X(getDBConstInstrumentNumber, "instrumentNumber") \
	X(getDBConstThousands, "thousands") \
	X(getDBConstFivehundreds, "fiveHundreds") \
	X(getDBConstHundreds, "hundreds") \
	X(getDBConstFifties, "fifties") \
	X(getDBConstTwenties, "twenties") \
	X(getDBConstOthers, "others") \
	X(getDBConstPaymentDocs, "PaymentDocs") \
	X(getDBConstPaymentDocsID, "paymentDocId") \
	X(getDBConstPath, "path") \
	X(getDBConstFileName, "fileName") \
	X(getDBConstFileSize, "fileSize") \
	X(getDBConstCustomType, "customType") \
	X(getDBConstOtherCharges, "OtherCharges") \
	X(getDBConstOtherChargesID, "otherChargesId") \
	X(getDBConstOverDueAmount, "overdueAmount") \
	X(getDBConstBounceCharges, "bounceCharges") \
	X(getDBConstPenalCharges, "penalCharges") \
	X(getDBConstFeedbacks, "Feedbacks") \
	X(getDBConstfeedBackID, "feedbackId") \
	X(getDBConstcustomerMet, "customerMet") \
	X(getDBConstdispositionCode, "dispositionCode") \
	X(getDBConstescalateTo, "escalateTo") \
	X(getDBConstremarks, "remarks") \
	X(getDBConstreallocationRequestReason, "reallocationRequestReason") \
	X(getDBConstptpDate, "ptpDate") \
	X(getDBConstisReallocationRequest, "isReallocationRequest") \
	X(getDBConstnewArea, "newArea") \
	X(getDBConstnewAddress, "newAddress") \
	X(getDBConstcity, "newCity") \
	X(getDBConstnewContactNo, "newContactNo")

#define CDB_S(name, value) S(CDB, name, value)
#define EDB_S(name, value) S(EDB, name, value)
SHARED_DB(CDB_S)
SHARED_DB(EDB_S)

/* com.solvavel.commons.dao.DataBaseHandler only (database encollect_cf_v0.1). */
S(CDB, getCommonDBConstUserinfos, "UserInfos")
S(CDB, getFullNAME, "fullName")
S(CDB, getACCOUNTDETAILSCUSTOMERNAME, "customerName")
S(CDB, getFEEDBACKDATE, "feedbackDate")
S(CDB, getCOLLECTORNAME, "collectorName")
S(CDB, getGCMDEVICEREGISTRATIONTABLENAME, "GcmDeviceRegistration")
S(CDB, getGCMDEVICEID, "gcmDeviceId")
S(CDB, getGCMDeviceRegistrationStatus, "registrationStatus")

/* com.solvavel.ecollectCF.dao.DataBaseHandler only (database encollect_cf_v0.3). */
S(EDB, getDBConstUserinfo, "UserInfo")
