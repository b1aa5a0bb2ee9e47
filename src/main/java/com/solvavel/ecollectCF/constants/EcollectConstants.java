/*
 * Supplies app-wide string and number values, most of them fetched while the class loads from JNI
 * functions in the "constant" native library. Loading runs the static block first and then every
 * field initializer in source order. getServerProductionURLNEW, through getURl, gives the base
 * stored in SERVER_URL. Each endpoint field is that base plus a suffix string from a native
 * getter, while the other native-backed fields take a getter's string as is. SERVER_URL and the
 * endpoint fields are mutable shared state: after a caller assigns a new SERVER_URL, changeBaseUrl
 * rebuilds a subset of the endpoints from it. Plain literals, lists and small numbers fill the
 * rest.
 */
package com.solvavel.ecollectCF.constants;

/**
 * This class contains the constants and also hitting native code
 */
public class EcollectConstants {

    // The native library has to be loaded before any of the native getters below are called
    static {
        // This block runs before every field initializer because it comes first in the class. If
        // the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and class
        // initialization fails. Every later use of the class then throws NoClassDefFoundError
        // instead of reaching any field.
        System.loadLibrary("constant");
    }

    /**
     * A method result is not a compile-time constant, so every reader of this field goes through
     * class initialization and gets whatever the native getter returned. A null result stays null
     * here. This is the first native call after the library loads, so a missing export would fail
     * here first.
     */
    public static final String ACCOUNT_ERROR_MESSAGE = EcollectConstants.getACCOUNTERRORMESSAGE();
    /**
     * This field is non-final and gets its value from getURl once. Every field below written as
     * SERVER_URL + getter captures the base as it is at that moment. Assigning a new base later
     * changes none of them until changeBaseUrl runs, and even then only the ones that method
     * reassigns.
     */
    public static String SERVER_URL = EcollectConstants.getURl();
    public static String CARD_ENC_KEY = "YOUR_CARD_ENCRYPTION_KEY";
    /**
     * This is a mutable global flag that starts as true. Any code can flip it, and every reader
     * sees the one shared value.
     */
    public static boolean ISSUE_RECEIPT_WORKING_OFFLINE = true;
    /**
     * Static finals with literal values, like this one, are compile-time constants that javac
     * copies into the calling classes. Changing such a value means recompiling those callers too.
     * Reading one does not load this class or the native library.
     */
    public static final String AMOUNT = "Amount";
    public static final int ZERO = 0;
    public static final String CALLBACK_URL = "CALLBACK_URL";
    public static final String CALLBACKURL = "http%3A%2F%2F192.168.1.228%3A8080%2FCALLBACK%2Fcallback.jsp";
    public static final String RETRY_INTERVAL = "RETRY_INTERVAL";
    public static final String NO_OF_RETRIES = "NO_OF_RETRIES";
    public static final String PASSWD = "PASSWD";
    public static final String IMIENO = "IMIENO";
    public static final String USERID = "USERID";
    public static final String PRIORITY = "PRIORITY";
    public static final String SCHEDULE_TIME = "SCHEDULE_TIME";
    public static final String EXPIRED_TIME = "EXPIRED_TIME";
    public static final String APARTY = "A_PARTY";
    public static final String BPARTY = "B_PARTY";
    public static final String DETAIL_EVENT = "DETAIL_EVENT";
    public static final String ONLINE_PAYMENT_PATNER = "OnlinePayPartnerName";
    public static final String MINIMUMAMOUNTDUE = "MinimumAmountDue";
    public static final String TOTALAMOUNTDUE = "TotalAmountDue";
    public static final String EMAIL = "EMailId";
    public static final String OUTSIDE_WORKPLACE_MESSAGE = "Dear user,you have moved outside the purview of your place of work . ";
    public static final String OUTSIDE_WORKPLACE_MESSAGE_STILL_CONTINUE = "You are performing the transaction outside the purview of your place of work.Are you sure you want to continue with this transaction.";
    /**
     * This line depends on source order: SERVER_URL is assigned above, so the concatenation sees
     * the base. If it were moved above that field, SERVER_URL would still be null, and
     * concatenation would give "null" followed by the suffix, e.g. "null" + "/x" gives "null/x". A
     * null getter result likewise turns into the text "null" after the base.
     */
    public static String GETRECEIPTSALLOCATIONS = SERVER_URL + EcollectConstants.getMyReceiptAllocations();
    /**
     * GET_ENCRYPTION_KEY, LOGOUT, USER_TOKEN_EXPIRE_API and VERSION_CHECK_API are never reassigned
     * by changeBaseUrl. They keep the load-time base even after SERVER_URL changes.
     */
    public static String GET_ENCRYPTION_KEY = SERVER_URL + EcollectConstants.getGETENCRYPTIONKEY();
    public static String LOGOUT = SERVER_URL + EcollectConstants.getLOGOUT();
    public static String USER_TOKEN_EXPIRE_API = SERVER_URL + EcollectConstants.getUSERTOKENEXPIREAPI();
    public static String GETACCOUNTSALLOCATIONS = SERVER_URL + EcollectConstants.getGETACCOUNTSALLOCATIONS();
    public static String VERSION_CHECK_API = SERVER_URL + EcollectConstants.getVERSIONCHECKAPI();
    public static String GETACCOUNTDETAILS = SERVER_URL + EcollectConstants.getGETACCOUNTDETAILS();
    public static String GETMOBILENUMBERS = SERVER_URL + EcollectConstants.getMobileNumbers();
    /**
     * At load this field and the next one are both built from getUPLOADPAYEEIMAGE. changeBaseUrl
     * later gives each of them a literal suffix instead of a native value.
     */
    public static String UPLOADPAYEEIMAGE = SERVER_URL + EcollectConstants.getUPLOADPAYEEIMAGE();
    public static String UPLOADPAYEEDOCUMENT = SERVER_URL + EcollectConstants.getUPLOADPAYEEIMAGE();
    public static String SEND_MESSAGE = SERVER_URL + EcollectConstants.getSENDMESSAGE();
    public static String COMMUNICATION_HISTORY = SERVER_URL + EcollectConstants.getCOMMUNICATIONHISTROY();
    public static String POSTRECEIPT = SERVER_URL + EcollectConstants.getPOSTRECEIPT();
    public static String VIEW_LAST_THREE_PAYMENT = SERVER_URL + EcollectConstants.getVIEWLASTTHREEPAYMENT();
    public static String ACCOUNT_DETAILS_ON_ACCOUNTNO = SERVER_URL + EcollectConstants.getACCOUNTDETAILSONACCOUNTNO();
    public static String VIEW_LAST_THREE_FEEDBACK = SERVER_URL + EcollectConstants.getVIEWLASTTHREEFEEDBACK();
    public static String TODAY_PTP_DETAILS = SERVER_URL + EcollectConstants.getTODAYPTPDETAILS();
    public static String MY_RECEIPT_SEARCH_RESULT = SERVER_URL + EcollectConstants.getMYRECEIPTSEARCHRESULT();
    public static String SEND_EMAIL = SERVER_URL + EcollectConstants.getSENDEMAIL();
    public static String SEND_SMS = SERVER_URL + EcollectConstants.getSENDSMS();
    public static String MY_COLLECTIONS = SERVER_URL + EcollectConstants.getMYCOLLECTIONS();
    /**
     * At load the suffix comes from getGETPRODUCTTYPE, while changeBaseUrl appends a literal path
     * instead. The string a caller reads therefore depends on whether that method has run.
     */
    public static String GET_PRODUCT_TYPE = SERVER_URL + EcollectConstants.getGETPRODUCTTYPE();
    /**
     * The native string is used as returned, with no SERVER_URL in front, and the field is final.
     * It is unaffected by any change to the base.
     */
    public static final String MYBANK_URL = EcollectConstants.getMYBANKURL();
    public static String SEARCH_ACCOUNT = SERVER_URL + EcollectConstants.getSEARCHACCOUNT();
    public static String TOP_10_ACCOUNT = SERVER_URL + EcollectConstants.getTOP10ACCOUNT();
    public static String TOP_10_CARD_ACCOUNT = SERVER_URL + EcollectConstants.getTOP10CARDACCOUNT();
    public static String UPDATE_FEEDBACK_URL = SERVER_URL + EcollectConstants.getUPDATEFEEDBACKURL();
    public static String UPDATE_FEEDBACK_IKON_URL = SERVER_URL + EcollectConstants.getUPDATEFEEDBACKIKONURL();
    /**
     * At load this field is built from getSENDPAYMENTLINKPAYNIMO, and changeBaseUrl swaps in
     * getSENDPAYMENTLINK. Its suffix therefore changes source after the first call to that method.
     */
    public static String SEND_PAYMENT_LINK = SERVER_URL + EcollectConstants.getSENDPAYMENTLINKPAYNIMO();
    public static String MORATORIUM_CALCULATOR_LINK = SERVER_URL + EcollectConstants.getMORATORIUMCALCULATORLINK();
    public static String MORATORIUM_VIDEO_LINK = SERVER_URL + EcollectConstants.getMORATORIUMVIDEOLINK();
    public static String CUSTOMER_CONSENT_LINK = SERVER_URL + EcollectConstants.getCUSTOMERCONSENT();
    public static String MORATORIUM_ELIGIBILTY_LINK = SERVER_URL + EcollectConstants.getMORATORIUMELIGIBILITY();
    public static String IKONTEL_MESSAGE_ONE_LINK = SERVER_URL + EcollectConstants.getIKONTELMESSAGEONE();
    public static String CARD_PAYMENT_POST_CALL = SERVER_URL + EcollectConstants.getCARDPAYMENTPOSTCALL();
    public static String GET_MERCHANT_KEY = SERVER_URL + EcollectConstants.getGETMERCHANTKEY();
    public static String GET_MERCHANT_KEY_EZETAP = SERVER_URL + EcollectConstants.getGETMERCHANTKEYEZETAP();
    public static String POST_EZE_TRANSACTION_DETAILS = SERVER_URL + EcollectConstants.getPOSTEZETRANSACTIONDETAILS();
    public static String GET_AGENT_DETAILS = SERVER_URL + EcollectConstants.getGETAGENTDETAILS();
    public static String POST_SEARCH_BBCOLLECTION = SERVER_URL + EcollectConstants.getPOSTSEARCHBBCOLLECTION();
    public static String POST_ADD_BBCOLLECTION = SERVER_URL + EcollectConstants.getPOSTADDBBCOLLECTION();
    public static String POST_SEARCH = SERVER_URL + EcollectConstants.getPOSTSEARCH();
    public static String POST_SEARCH_EDIT = SERVER_URL + EcollectConstants.getPOSTSEARCHEDIT();
    /**
     * Because this field is final, changeBaseUrl cannot reassign it, and it always keeps the base
     * SERVER_URL had at class load.
     */
    public static final String MY_ACCOUNT_API = SERVER_URL + EcollectConstants.getMYACCOUNTAPI();
    public static String TOP_10_ACCOUNT_PAGINATION_1 = SERVER_URL + EcollectConstants.getTOP10ACCOUNTPAGINATION1();
    /**
     * This field uses the same getter as TOP_10_ACCOUNT_PAGINATION_1 above, so both start with
     * identical strings. changeBaseUrl rebuilds neither of them.
     */
    public static String MY_ACCOUNTS = SERVER_URL + EcollectConstants.getTOP10ACCOUNTPAGINATION1();
    public static String ATTEMPTED_ACCOUNTS = SERVER_URL + EcollectConstants.getATTEMPTEDACCOUNTS();
    public static String UNATTEMPTED_ACCOUNTS = SERVER_URL + EcollectConstants.getUNATTEMPTEDACCOUNTS();
    public static String PAID_ACCOUNTS = SERVER_URL + EcollectConstants.getPAIDACCOUNTS();
    public static String SEGEMENT_ACCOUNTS = SERVER_URL + EcollectConstants.getSEGMENTACCOUNTS();
    public static String TOP_10_ACCOUNT_PAGINATION = SERVER_URL + EcollectConstants.getTOP10ACCOUNTPAGINATION();
    public static String MY_TRIPS_URL = SERVER_URL + EcollectConstants.getMYTRIPSURL();
    public static String LOGIN_GEO_LOCATION = SERVER_URL + EcollectConstants.getLOGINGEOLOCATION();
    public static String LOGIN_ATTENDENCE_GEO_LOCATION = SERVER_URL + EcollectConstants.getLOGINATTENDENCEGEOLOCATION();
    /**
     * This is the last SERVER_URL-based field. The native-backed fields after it take their
     * strings directly, without the base.
     */
    public static String LOGOUT_ATTENDENCE_GEO_LOCATION = SERVER_URL + EcollectConstants.getLOGOUTATTENDENCEGEOLOCATION();
    //profile image
    public static final String PROFILE_IMAGE_PATH = "path";
    public static final String PROFILE_IMAGE_NAME = "name";
    public static final String PROFILE_IMAGE_SIZE = "size";
    /**
     * From here on, native values are stored as returned, with no base prefix, and every field is
     * final. Each holds the string fetched once at class load for as long as the class stays
     * loaded.
     */
    public static final String NAME = EcollectConstants.getNAME();
    public static final String ACCOUNT_NO = EcollectConstants.getACCOUNTNO();
    public static final String AREA = EcollectConstants.getAREA();
    public static final String MOBILE = EcollectConstants.getMOBILE();
    public static final String CARD_NUMBER = EcollectConstants.getCARDNO();
    public static final String ACCOUNT_TYPE = EcollectConstants.getACCOUNTTYPE();
    public static final String MONTH = EcollectConstants.getMONTH();
    public static final String YEAR = EcollectConstants.getYEAR();
    public static final String PRODUCT = EcollectConstants.getPRODUCT();
    public static final String BUCKET = EcollectConstants.getBUCKET();
    public static final String XACCOUNT_NUMBER = EcollectConstants.getXACCOUNTNUMBER();
    public static final String XMOBILENUMBER = EcollectConstants.getXMOBILENUMBER();
    public static final String ANY_FIELD_REQUIRED = EcollectConstants.getANYFIELDREQUIRED();
    public static final String ACCOUNTTYPE_REQUIRED = EcollectConstants.getANYACCOUNTTYPE();
    /**
     * This name differs from ACCOUNTTYPE_REQUIRED above by one underscore, and it reads a
     * different getter, so the two fields can hold different text.
     */
    public static final String ACCOUNT_TYPE_REQUIRED = EcollectConstants.getACCOUNT_TYPE_REQIRED();
    public static final String INVALLIED_ACCOUNT_NO = EcollectConstants.getINVALLIEDACCOUNTNO();
    public static final String INVALLIED_AREA = EcollectConstants.getINVALLIEDAREA();
    public static final String NO_DATA_FOUND = EcollectConstants.getNODATAFOUND();
    // Json reader strings: user name, password, grant type, error description.
    public static final String USER_NAME = EcollectConstants.getUSERNAME();
    public static final String USER_PWD = EcollectConstants.getUSERPWD();
    public static final String USER_GRANT_TYPE = EcollectConstants.getUSERGRANTTYPE();
    public static final String USER_GRANT_TYPE_VAL = EcollectConstants.getUSERGRANTTYPEVAL();
    public static final String ERROR_DESC = EcollectConstants.getERRORDESC();
    public static final String ACCESS_TOKEN = EcollectConstants.getACCESSTOKEN();
    public static final String JSON_CONTENT_TYPE = EcollectConstants.getJSONCONTENTTYPE();
    public static final String FORM_CONTENT_TYPE = EcollectConstants.getFORMCONTENTTYPE();
    public static final String ENTER_USRNAME = EcollectConstants.getENTERUSRNAME();
    public static final String ENTER_PWD = EcollectConstants.getENTERPWD();
    public static final String MANDATORY_LOGIN = EcollectConstants.getMANDATORYLOGIN();
    public static final String LOGIN_ERR = EcollectConstants.getLOGINERR();
    public static final String USER_NAME_REQUIRED = EcollectConstants.getUSERNAMEREQUIRED();
    public static final String TOKEN_EXPIRE = EcollectConstants.getTOKENEXPIRE();
    public static final String JSON_USER_NAME = EcollectConstants.getJSONUSERNAME();
    public static final String MANDATORY_FIELD = EcollectConstants.getMANDATORYFIELD();
    //Payment flow
    public static final String NUMBER_OF_DAYS = EcollectConstants.getNUMBEROFDAYS();
    public static final String MICR_CODE = EcollectConstants.getMICRCODE();
    public static final String ACCOUNT_NUMBER = EcollectConstants.getACCOUNTNUMBER();
    public static final String MOBILE_NUMBER = EcollectConstants.getMOBILENUMBER();
    public static final String MOBILE_EMAIL_MAN = EcollectConstants.getMOBILEEMAILMAN();
    public static final String EMAIL_Id = EcollectConstants.getEMAILId();
    /**
     * This is a literal among native-backed messages, so it is a compile-time constant inlined
     * into callers, unlike its neighbours.
     */
    public static final String EMAIL_VALID_MSG = "Please enter valid Email Id";
    public static final String GRAND_TOTAL = EcollectConstants.getGRANDTOTAL();
    public static final String PAN_NUMBER = EcollectConstants.getPANNUMBER();
    public static final String PAN_NUMBER_VALIDATION = EcollectConstants.getPANNUMBERVALIDATION();
    public static final String IMAGE_DOUMENT_UPLOAD_MESSAGE = EcollectConstants.getIMAGEDOUMENTUPLOADMESSAGE();
    public static final String SUCCESSFULL_INSERT_MESSAGE = EcollectConstants.getSUCCESSFULLINSERTMESSAGE();
    public static final String CONFIRMATION_MESSAGE = EcollectConstants.getCONFIRMATIONMESSAGE();
    public static final String CONFIRMATION_HOME_MESSAGE = EcollectConstants.getCONFIRMATIONHOMEMESSAGE();
    public static final String TOTAL_AMOUNT = EcollectConstants.getTOTALAMOUNT();
    /**
     * This String comes from getContantsGRANDTOTALAMOUNT. The int GRAND_TOTAL_AMOUNT further down
     * is a separate literal that does not depend on it.
     */
    public static final String GRAND_TOTALAMOUNT = EcollectConstants.getContantsGRANDTOTALAMOUNT();
    public static final String TOTALAMOUNT_RBI = EcollectConstants.getTOTALAMOUNTRBI();
    public static final String OVERDUE_AMOUNT = EcollectConstants.getOVERDUEAMOUNT();
    public static final String BOUNCE_CHARGE = EcollectConstants.getBOUNCECHARGE();
    public static final String PENALTY_INTEREST = EcollectConstants.getPENALTYINTEREST();
    public static final String FORE_CLOSURE_AMNT = EcollectConstants.getFORECLOSUREAMNT();
    public static final String EBC_CHARGES_AMNT = EcollectConstants.getEBCCHARGESAMNT();
    public static final String COLLECTION_PICKUP_AMNT = EcollectConstants.getCOLLECTIONPICKUPAMNT();
    public static final String IMAGE_UPLOAD_MESSAGE = EcollectConstants.getIMAGEUPLOADMESSAGE();
    public static final String EXIT_APP = EcollectConstants.getEXITAPP();
    public static final String CONFIRM_PAYMENT1 = EcollectConstants.getCONFIRMPAYMENT1();
    public static final String CONFIRM_PAYMENT2 = EcollectConstants.getCONFIRMPAYMENT2();
    public static final String CONFIRM_PAYMENT3 = EcollectConstants.getCONFIRMPAYMENT3();
    public static final String CONFIRM_PAYMENT4 = EcollectConstants.getCONFIRMPAYMENT4();
    public static final String FAILURE_PAYMENT1 = EcollectConstants.getFAILUREPAYMENT1();
    public static final String FAILURE_PAYMENT2 = EcollectConstants.getFAILUREPAYMENT2();
    public static final String RECEIPT_WITHOUT_PRINT1 = EcollectConstants.getRECEIPTWITHOUTPRINT1();
    public static final String RECEIPT_WITH_PRINT1 = EcollectConstants.getRECEIPTWITHPRINT1();
    public static final String RECEIPT_WITHOUT_PRINT2 = EcollectConstants.getRECEIPTWITHOUTPRINT2();
    public static final String RECEIPT_WITHOUT_PRINT3 = EcollectConstants.getRECEIPTWITHOUTPRINT3();
    public static final String FEED_BACK = EcollectConstants.getFEEDBACK();
    public static final String FEED_BCK_RESULT_LIST = EcollectConstants.getFEEDBCKRESULTLIST();
    public static final String PAYMENT_RESULT_LIST = EcollectConstants.getPAYMENTRESULTLIST();
    public static final int THREE = 3;
    /**
     * final fixes only the array reference: any caller can still overwrite an element, and that
     * change is seen everywhere the array is read. Code that picks an entry by position depends on
     * the order written here.
     */
    public static final String[] customerMetList = {"Field Visit", "TeleCalling", "Backend"};
    public static final String[] dispositionCodeList = { "Promise to pay", "No contact", "Ringing no reply",
            "Deceased", "Wrong number", "Wrong address", "Dispute", " Settlement request" };
    public static final String[] escalateToList = { "Agency Manager", "Team Lead", "NA" };
    public static final String[] reallocationReqReasonList = { "Address Incorrect", "Address Changed"};
    public static final String POST_FEEDBACK_SUCCESS_MESS = EcollectConstants.getPOSTFEEDBACKSUCCESSMESS();
    public static final String ACCOUNT_NO_ERR_MESS = EcollectConstants.getACCOUNTNOERRMESS();
    public static final String PERSON_MET_ERR_MESS = EcollectConstants.getPERSONMETERRMESS();
    public static final String DIS_CODE_ERR_MESS = EcollectConstants.getDISCODEERRMESS();
    public static final String NOACCOUNTS_ERR_MESS = EcollectConstants.getNOACCOUNTSERRMESS();
    public static final String RELALLOC_REQ_ERR_MESS = EcollectConstants.getRELALLOCREQERRMESS();
    public static final String FEEDBACK_DETAILS_SAVED = EcollectConstants.getFEEDBACKDETAILSSAVED();
    public static final String INVALID_MOB_NO_MESS = EcollectConstants.getINVALIDMOBNOMESS();
    public static final String UPDATE_FB_ERR_MESS = EcollectConstants.getUPDATEFBERRMESS();
    public static final String NO_LAST_3_PAYMENTS = EcollectConstants.getNOLAST3PAYMENTS();
    public static final String NO_LAST_3_FEEDS = EcollectConstants.getNOLAST3FEEDS();
    public static final String NO_MATCHING_RESULTS_FOUND = EcollectConstants.getNOMATCHINGRESULTSFOUND();
    public static final String NO_RECEIPTS = EcollectConstants.getNORECEIPTS();
    public static final String PTP_DATE_REQ = EcollectConstants.getPTPDATEREQ();
    public static final String PTP_AMNT_INVALID = EcollectConstants.getPTPAMNTINVALID();
    public static final String PTP_AMOUNT_REQ = EcollectConstants.getPTPAMOUNTREQ();
    public static final String NO_ACNT = EcollectConstants.getNOACNT();
    public static final String NEW_ADDRESS_REQ = EcollectConstants.getNEWADDRESSREQ();
    public static final String NEW_AREA_REQ = EcollectConstants.getNEWAREAREQ();
    public static final String NEW_CITY_REQ = EcollectConstants.getNEWCITYREQ();
    public static final String REMARKS_REQUIRED = EcollectConstants.getREMARKSREQUIRED();
    public static final String MONTH_NAME_REQ = EcollectConstants.getMONTHNAMEREQ();
    public static final String BUCKET_NUM_REQ = EcollectConstants.getBUCKETNUMREQ();
    public static final String PRODUCT_NAME_REQ = EcollectConstants.getPRODUCTNAMEREQ();
    public static final String YEAR_NAME_REQ = EcollectConstants.getYEARNAMEREQ();
    public static final String DUPLICATE_RECEIPT_NUMBER_MESSAGE_BY_SMS = EcollectConstants.getDUPLICATERECEIPTNUMBERMESSAGEBYSMS();
    public static final String DUPLICATE_RECEIPT_NUMBER_MESSAGE_BY_EMAIL = EcollectConstants.getDUPLICATERECEIPTNUMBERMESSAGEBYEMAIL();
    public static final String MYRECEIPT_EMPTY_MESSAGE = EcollectConstants.getMYRECEIPTEMPTYMESSAGE();
    public static final String LAST_THREE_PAYMENT = EcollectConstants.getLASTTHREEPAYMENT();
    public static final String LOGIN_CREDENTIALS_MESSAGE = EcollectConstants.getLOGINCREDENTIALSMESSAGE();
    public static final String AGENT_ID_REQ = EcollectConstants.getAGENTIDREQ();
    public static final String PAYMENT_MODE_REQ = EcollectConstants.getPAYMENTMODEREQ();
    public static final String PRODUCT_MODE_REQ = EcollectConstants.getPRODUCTMODEREQ();
    public static final String AGENT_NAME_REQ = EcollectConstants.getAGENTNAMEREQ();
    public static final String FROM_DATE_REQ = EcollectConstants.getFROMDATEREQ();
    public static final String TO_DATE_REQ = EcollectConstants.getTODATEREQ();
    public static final String FROMDATE_GREATER_TODATE_REQ = EcollectConstants.getFROMDATEGREATERTODATEREQ();
    public static final String DAY_DIFF_REQ = EcollectConstants.getDAYDIFFREQ();
    public static final String DAY_DIFF_REQ_3 = EcollectConstants.getDAYDIFFREQ3();
    public static final String CONFIRM_BATCH_AMT_REQ = EcollectConstants.getCONFIRMBATCHAMTREQ();
    public static final String CONFIRM_BATCH_CREATION = EcollectConstants.getCONFIRMBATCHCREATION();
    public static final String BATCH_AMT_REQ_SUCESS = EcollectConstants.getBATCHAMTREQSUCESS();
    public static final String BATCH_AMT_REQ = EcollectConstants.getBATCHAMTREQ();
    public static final String BATCH_ID_REQ = EcollectConstants.getBATCHIDREQ();
    public static final String FOSTRACKER = EcollectConstants.getFOSTRACKER();
    public static final String GEO_TAG_RESULT_LIST = EcollectConstants.getGEOTAGRESULTLIST();
    /**
     * The field name and getter name differ here (getIKONTELCALL), so trace the JNI export by the
     * getter name, not the field name.
     */
    public static final String CALL_IKON_TEL_CONFERENCE_CALL = EcollectConstants.getIKONTELCALL();

    /**
     * The only caller is the SERVER_URL initializer. new String copies the native result. If the
     * getter returned null, the String(String) constructor would throw NullPointerException during
     * class initialization.
     */
    private static String getURl() {
        return new String(getServerProductionURLNEW());
    }

    /**
     * The caller must assign SERVER_URL first, because each line reads it fresh. Each line depends
     * only on SERVER_URL and a native or literal suffix, so the order of the assignments inside
     * does not matter. Each field is rebuilt from scratch rather than appended to, so repeated
     * calls give the same strings. Fields it skips, such as LOGOUT, VERSION_CHECK_API and
     * MY_TRIPS_URL, plus the final MY_ACCOUNT_API, keep the load-time base.
     */
    public static void changeBaseUrl() {
        GETRECEIPTSALLOCATIONS = SERVER_URL + EcollectConstants.getMyReceiptAllocations();
        GETACCOUNTSALLOCATIONS = SERVER_URL + EcollectConstants.getGETACCOUNTSALLOCATIONS();
        GETACCOUNTDETAILS = SERVER_URL + EcollectConstants.getGETACCOUNTDETAILS();
        // Both upload fields switch here from the native getUPLOADPAYEEIMAGE suffix they had at
        // load to separate literal paths.
        UPLOADPAYEEIMAGE = SERVER_URL + "/api/mvp/trading/payeeimageupload";
        UPLOADPAYEEDOCUMENT = SERVER_URL + "/api/mvp/trading/documentupload";
        POSTRECEIPT = SERVER_URL + EcollectConstants.getPOSTRECEIPT();
        VIEW_LAST_THREE_PAYMENT = SERVER_URL + EcollectConstants.getVIEWLASTTHREEPAYMENT();
        ACCOUNT_DETAILS_ON_ACCOUNTNO = SERVER_URL + EcollectConstants.getACCOUNTDETAILSONACCOUNTNO();
        VIEW_LAST_THREE_FEEDBACK = SERVER_URL + EcollectConstants.getVIEWLASTTHREEFEEDBACK();
        TODAY_PTP_DETAILS = SERVER_URL + EcollectConstants.getTODAYPTPDETAILS();
        MY_RECEIPT_SEARCH_RESULT = SERVER_URL + EcollectConstants.getMYRECEIPTSEARCHRESULT();
        // Unlike the load-time value, this one ends in a query parameter with no value, so callers
        // append the payment id. With base B and suffix S the field becomes B + S + "?paymentId=",
        // and appending 42 gives B + S + "?paymentId=42". SEND_SMS below follows the same shape.
        SEND_EMAIL = SERVER_URL + EcollectConstants.getSENDEMAIL() + "?paymentId=";
        SEND_SMS = SERVER_URL + EcollectConstants.getSENDSMS() + "?paymentId=";
        MY_COLLECTIONS = SERVER_URL + EcollectConstants.getMYCOLLECTIONS();
        // A literal path replaces the getGETPRODUCTTYPE suffix used at load.
        GET_PRODUCT_TYPE = SERVER_URL + "/api/mvp/account/profile/master/items/Product";
        SEARCH_ACCOUNT = SERVER_URL + EcollectConstants.getSEARCHACCOUNT();
        TOP_10_ACCOUNT = SERVER_URL + EcollectConstants.getTOP10ACCOUNT();
        UPDATE_FEEDBACK_URL = SERVER_URL + EcollectConstants.getUPDATEFEEDBACKURL();
        // This field comes from getSENDPAYMENTLINK here, while CARD_PAYMENT_POST_CALL keeps its own
        // getter, so the two hold different URLs.
        SEND_PAYMENT_LINK = SERVER_URL + EcollectConstants.getSENDPAYMENTLINK();
        CARD_PAYMENT_POST_CALL = SERVER_URL + EcollectConstants.getCARDPAYMENTPOSTCALL();
        GET_MERCHANT_KEY = SERVER_URL + EcollectConstants.getGETMERCHANTKEY();
        // This is the last field rebuilt here. Endpoints declared later in the load list, such as
        // POST_EZE_TRANSACTION_DETAILS, GET_AGENT_DETAILS and the POST_SEARCH fields, keep their
        // load-time base.
        GET_MERCHANT_KEY_EZETAP = SERVER_URL + EcollectConstants.getGETMERCHANTKEYEZETAP();
    }

    public static final float alphaValueBig = 1.0F;
    public static final float alphaValueSmall = 0.6F;
    public static final int THIRTEEN = 13;
    public static final int TEN = 10;
    public static final int GRAND_TOTAL_AMOUNT = 50000; // LIMIT FOR GRAND TOTAL AMOUNT

    /**
     * Each native method binds by JNI name to an export of the "constant" library, e.g.
     * Java_com_solvavel_ecollectCF_constants_EcollectConstants_getACCESSTOKEN. Renaming a method,
     * changing its case or moving the package breaks that link. Because most of these are called
     * from field initializers, a broken link fails class initialization rather than a single call.
     */
    public static native String getACCESSTOKEN();

    /**
     * This getter runs at load and again on every changeBaseUrl call, so its native code runs once
     * per rebase as well.
     */
    public static native String getACCOUNTDETAILSONACCOUNTNO();

    /**
     * Its result fills ACCOUNT_ERROR_MESSAGE, the first field that triggers a native call. JNI
     * links a method on its first call, so a missing export surfaces here before any other getter.
     */
    public static native String getACCOUNTERRORMESSAGE();

    public static native String getACCOUNTNO();

    public static native String getACCOUNTNOERRMESS();

    public static native String getACCOUNTNUMBER();

    public static native String getACCOUNTTYPE();

    public static native String getACCOUNT_TYPE_REQIRED();

    public static native String getAGENTIDREQ();

    public static native String getAGENTNAMEREQ();

    public static native String getANYACCOUNTTYPE();

    public static native String getANYFIELDREQUIRED();

    public static native String getAREA();

    public static native String getATTEMPTEDACCOUNTS();

    public static native String getBATCHAMTREQ();

    public static native String getBATCHAMTREQSUCESS();

    public static native String getBATCHIDREQ();

    public static native String getBOUNCECHARGE();

    public static native String getBUCKET();

    public static native String getBUCKETNUMREQ();

    public static native String getCARDNO();

    /**
     * This getter is read at load and by changeBaseUrl. CARD_PAYMENT_POST_CALL is the only field
     * built from it.
     */
    public static native String getCARDPAYMENTPOSTCALL();

    public static native String getCOLLECTIONPICKUPAMNT();

    public static native String getCOMMUNICATIONHISTROY();

    public static native String getCONFIRMATIONHOMEMESSAGE();

    public static native String getCONFIRMATIONMESSAGE();

    public static native String getCONFIRMBATCHAMTREQ();

    public static native String getCONFIRMBATCHCREATION();

    public static native String getCONFIRMPAYMENT1();

    public static native String getCONFIRMPAYMENT2();

    public static native String getCONFIRMPAYMENT3();

    public static native String getCONFIRMPAYMENT4();

    public static native String getCUSTOMERCONSENT();

    public static native String getContantsGRANDTOTALAMOUNT();

    public static native String getDAYDIFFREQ();

    public static native String getDAYDIFFREQ3();

    public static native String getDISCODEERRMESS();

    public static native String getDUPLICATERECEIPTNUMBERMESSAGEBYEMAIL();

    public static native String getDUPLICATERECEIPTNUMBERMESSAGEBYSMS();

    public static native String getEBCCHARGESAMNT();

    public static native String getEMAILId();

    public static native String getENTERPWD();

    public static native String getENTERUSRNAME();

    public static native String getERRORDESC();

    public static native String getEXITAPP();

    public static native String getFAILUREPAYMENT1();

    public static native String getFAILUREPAYMENT2();

    public static native String getFEEDBACK();

    public static native String getFEEDBACKDETAILSSAVED();

    public static native String getFEEDBCKRESULTLIST();

    public static native String getFORECLOSUREAMNT();

    public static native String getFORMCONTENTTYPE();

    public static native String getFOSTRACKER();

    public static native String getFROMDATEGREATERTODATEREQ();

    public static native String getFROMDATEREQ();

    public static native String getGEOTAGRESULTLIST();

    public static native String getGETACCOUNTDETAILS();

    public static native String getGETACCOUNTSALLOCATIONS();

    public static native String getGETAGENTDETAILS();

    public static native String getGETENCRYPTIONKEY();

    public static native String getGETMERCHANTKEY();

    public static native String getGETMERCHANTKEYEZETAP();

    /**
     * Within this class it is called only at load. After changeBaseUrl runs, GET_PRODUCT_TYPE no
     * longer uses its result.
     */
    public static native String getGETPRODUCTTYPE();

    public static native String getGRANDTOTAL();

    public static native String getIKONTELCALL();

    public static native String getIKONTELMESSAGEONE();

    public static native String getIMAGEDOUMENTUPLOADMESSAGE();

    public static native String getIMAGEUPLOADMESSAGE();

    public static native String getINVALIDMOBNOMESS();

    public static native String getINVALLIEDACCOUNTNO();

    public static native String getINVALLIEDAREA();

    public static native String getJSONCONTENTTYPE();

    public static native String getJSONUSERNAME();

    public static native String getLASTTHREEPAYMENT();

    public static native String getLOGINATTENDENCEGEOLOCATION();

    public static native String getLOGINCREDENTIALSMESSAGE();

    public static native String getLOGINERR();

    public static native String getLOGINGEOLOCATION();

    public static native String getLOGOUT();

    public static native String getLOGOUTATTENDENCEGEOLOCATION();

    public static native String getMANDATORYFIELD();

    public static native String getMANDATORYLOGIN();

    public static native String getMICRCODE();

    public static native String getMOBILE();

    public static native String getMOBILEEMAILMAN();

    public static native String getMOBILENUMBER();

    public static native String getMONTH();

    public static native String getMONTHNAMEREQ();

    public static native String getMORATORIUMCALCULATORLINK();

    public static native String getMORATORIUMELIGIBILITY();

    public static native String getMORATORIUMVIDEOLINK();

    public static native String getMYACCOUNTAPI();

    /**
     * Its string becomes MYBANK_URL unchanged, with no SERVER_URL prefix.
     */
    public static native String getMYBANKURL();

    public static native String getMYCOLLECTIONS();

    public static native String getMYRECEIPTEMPTYMESSAGE();

    public static native String getMYRECEIPTSEARCHRESULT();

    public static native String getMYTRIPSURL();

    public static native String getMobileNumbers();

    public static native String getMyReceiptAllocations();

    public static native String getNAME();

    public static native String getNEWADDRESSREQ();

    public static native String getNEWAREAREQ();

    public static native String getNEWCITYREQ();

    public static native String getNOACCOUNTSERRMESS();

    public static native String getNOACNT();

    public static native String getNODATAFOUND();

    public static native String getNOLAST3FEEDS();

    public static native String getNOLAST3PAYMENTS();

    public static native String getNOMATCHINGRESULTSFOUND();

    public static native String getNORECEIPTS();

    public static native String getNUMBEROFDAYS();

    public static native String getOVERDUEAMOUNT();

    public static native String getPAIDACCOUNTS();

    public static native String getPANNUMBER();

    public static native String getPANNUMBERVALIDATION();

    public static native String getPAYMENTMODEREQ();

    public static native String getPAYMENTRESULTLIST();

    public static native String getPENALTYINTEREST();

    public static native String getPERSONMETERRMESS();

    public static native String getPOSTADDBBCOLLECTION();

    public static native String getPOSTEZETRANSACTIONDETAILS();

    public static native String getPOSTFEEDBACKSUCCESSMESS();

    public static native String getPOSTRECEIPT();

    public static native String getPOSTSEARCH();

    public static native String getPOSTSEARCHBBCOLLECTION();

    public static native String getPOSTSEARCHEDIT();

    public static native String getPRODUCT();

    public static native String getPRODUCTMODEREQ();

    public static native String getPRODUCTNAMEREQ();

    public static native String getPTPAMNTINVALID();

    public static native String getPTPAMOUNTREQ();

    public static native String getPTPDATEREQ();

    public static native String getRECEIPTWITHOUTPRINT1();

    public static native String getRECEIPTWITHOUTPRINT2();

    public static native String getRECEIPTWITHOUTPRINT3();

    public static native String getRECEIPTWITHPRINT1();

    public static native String getRELALLOCREQERRMESS();

    public static native String getREMARKSREQUIRED();

    public static native String getSEARCHACCOUNT();

    public static native String getSEGMENTACCOUNTS();

    /**
     * The suffix from this getter is followed by "?paymentId=" only when changeBaseUrl rebuilds
     * SEND_EMAIL, not at load. getSENDSMS is handled the same way.
     */
    public static native String getSENDEMAIL();

    public static native String getSENDMESSAGE();

    /**
     * This getter is not called during class load, so its first use is the first changeBaseUrl
     * call. A missing export would surface then as UnsatisfiedLinkError out of changeBaseUrl. By
     * that point the fields assigned earlier in that method already hold the new base.
     */
    public static native String getSENDPAYMENTLINK();

    /**
     * Within this class it is used only for the load-time value of SEND_PAYMENT_LINK.
     */
    public static native String getSENDPAYMENTLINKPAYNIMO();

    public static native String getSENDSMS();

    public static native String getSUCCESSFULLINSERTMESSAGE();

    public static native String getServerNewUATURL();

    public static native String getServerProductionUATURL();

    public static native String getServerProductionURL();

    /**
     * This is the source of the base string through getURl. Every field built as SERVER_URL +
     * getter at load starts with its result.
     */
    public static native String getServerProductionURLNEW();

    public static native String getTODATEREQ();

    public static native String getTODAYPTPDETAILS();

    public static native String getTOKENEXPIRE();

    public static native String getTOP10ACCOUNT();

    public static native String getTOP10ACCOUNTPAGINATION();

    /**
     * Its result feeds both TOP_10_ACCOUNT_PAGINATION_1 and MY_ACCOUNTS, and neither is rebuilt
     * later.
     */
    public static native String getTOP10ACCOUNTPAGINATION1();

    public static native String getTOP10CARDACCOUNT();

    public static native String getTOTALAMOUNT();

    public static native String getTOTALAMOUNTRBI();

    public static native String getUNATTEMPTEDACCOUNTS();

    public static native String getUPDATEFBERRMESS();

    public static native String getUPDATEFEEDBACKIKONURL();

    public static native String getUPDATEFEEDBACKURL();

    /**
     * Within this class it is read only at load, and it feeds both UPLOADPAYEEIMAGE and
     * UPLOADPAYEEDOCUMENT.
     */
    public static native String getUPLOADPAYEEIMAGE();

    public static native String getUSERGRANTTYPE();

    public static native String getUSERGRANTTYPEVAL();

    public static native String getUSERNAME();

    public static native String getUSERNAMEREQUIRED();

    public static native String getUSERPWD();

    public static native String getUSERTOKENEXPIREAPI();

    public static native String getVERSIONCHECKAPI();

    public static native String getVIEWLASTTHREEFEEDBACK();

    public static native String getVIEWLASTTHREEPAYMENT();

    public static native String getXACCOUNTNUMBER();

    public static native String getXMOBILENUMBER();

    public static native String getYEAR();

    /**
     * Calling this getter directly runs native code again each time. YEAR_NAME_REQ holds the
     * single value obtained at class load.
     */
    public static native String getYEARNAMEREQ();
}
