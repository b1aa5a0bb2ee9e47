/*
 * Collects the fixed string labels that name screens and events for analytics, as public static
 * final String fields that callers read directly; the class has no methods or state. Most values
 * repeat their field names, but several differ, and only the string value reaches whatever
 * receives the label. Nothing in the class keeps values distinct, and some fields do share one.
 */
package com.solvavel.commons.GAnalytics;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that uses it; a
 * changed value takes effect there only after those classes are recompiled.
 */
public class AnalyticsConstants {

    public static final String INVALID_CAPTCHA                     ="INVALID_CAPTCHA";
    public static final String INVALID_CREDENTIALS                     ="INVALID_CREDENTIALS";

    public static final String HOME_SCREEN                      ="HOME_SCREEN";
    public static final String WALLET                      ="WALLET";
    public static final String LAST3_FEEDBACK                                       ="LAST3_FEEDBACK";
    public static final String LAST3_PAYMENTS                                       ="LAST3_PAYMENTS";
    public static final String TOP_10_ACCOUNTS                                       ="TOP_10_ACCOUNTS";
    /**
     * The value is MY_TRIP, without the trailing S of the field name, so code matching on the
     * label must use MY_TRIP.
     */
    public static final String MY_TRIPS                                       ="MY_TRIP";
    public static final String TODAYS_PTP                                       ="TODAYS_PTP";
    public static final String MY_COLLECTION                                       ="MY_COLLECTION";
    public static final String PROFILE_SETTINGS                                       ="PROFILE_SETTINGS";
    public static final String MY_ACCOUNTS              = "MY_ACCOUNTS";
    public static final String PREVIEW_ID_PROOF_DOCUMENT="PREVIEW_ID_PROOF_DOCUMENT";
    public static final String REFRESH_CAPTCHA="REFRESH_CAPTCHA";
    public static final String RESET_PASSWORD="RESET_PASSWORD";
    public static final String CHANGE_PASSWORD="CHANGE_PASSWORD";
    public static final String ACCOUNT_SEARCH_RESULT_VIEW = "ACCOUNT_SEARCH_RESULT_VIEW";
    /**
     * The value shortens the field name: UPDATE_FEEDBACK becomes UF_ and USAGE_PTP_AMOUNT becomes
     * PTP_NEXT_AMOUNT, the prefix the other update-feedback labels below also use.
     */
    public static final String UPDATE_FEEDBACK_USAGE_PTP_AMOUNT="UF_PTP_NEXT_AMOUNT";
    public static final String UPDATE_FEEDBACK_USAGE_PTP_NEXT_ACTION_DATE="UF_PTP_NEXT_ACTION_DATE";
    public static final String SEND_DUPLICATE_RECEIPT_EMAIL="SEND_DUPLICATE_RECEIPT_EMAIL";
    public static final String SEND_DUPLICATE_RECEIPT_SMS="SEND_DUPLICATE_RECEIPT_SMS";
    public static final String UPLOAD_CHANGE_REQUEST_FORM="UPLOAD_CHANGE_REQUEST_FORM";
    public static final String UPLOAD_DOCUMENT="UPLOAD_DOCUMENT";
    public static final String UPLOAD_ID_PROOF="UPLOAD_ID_PROOF";
    public static final String SEND_PAYMENT_LINK="SEND_PAYMENT_LINK";
    public static final String UPDATE_MOBILE_NUMBER="UPDATE_MOBILE_NUMBER";
    public static final String RESEND_OTP="RESEND_OTP";
    public static final String REGISTRATION="REGISTRATION";
    public static final String FORGOT_PASSWORD="FORGOT_PASSWORD";
    public static final String REJECT="REJECT";
    public static final String ACCEPT="ACCEPT";

    /**
     * The value is spelled ACCOUNT_DEATAILS, and anything comparing labels needs that exact
     * string.
     */
    public static final String ACCOUNT_DETAILS              ="ACCOUNT_DEATAILS";
    public static final String LOGIN                              ="LOGIN";
    public static final String UPDATE_FEEDBACK_REMARKS                              ="UF_REMARKS";
    /**
     * Holds UF_ESCALATE_TO, the same value as UPDATE_FEEDBACK_USAGE_ESCALATE_TO, so the two fields
     * cannot be told apart once sent.
     */
    public static final String UPDATE_FEDDBACK_ESCALATE_TO                              ="UF_ESCALATE_TO";
    public static final String UPDATE_FEEDBACK_NEW_CONTACT                              ="UF_NEW_CONTACT";
    public static final String UPDATE_FEDDBACK_CUSTOMER_MET                              ="UF_CUSTOMER_MET";
    public static final String UPDATE_FEDDBACK_DISPOSITION                              ="UF_DISPOSITION";
    public static final String UPDATE_FEEDBACK_MET_CUSTOMER                              ="UF_MET_CUSTOMER";
    public static final String UPDATE_FEEDBACK_NEW_CITY                              ="UF_NEW_CITY";
    public static final String UPDATE_FEEDBACK_NEW_ADDRESS                              ="UF_NEW_ADDRESS";
    public static final String UPDATE_FEEDBACK_NEW_AREA                              ="UF_NEW_AREA";
    public static final String UPDATE_FEEDBACK_REALLOCATION                              ="UF_REALLOCATION";
    public static final String UPDATE_FEEDBACK_USAGE                              ="UF_USAGE";
    public static final String UPDATE_FEEDBACK_USAGE_ESCALATE_TO                              ="UF_ESCALATE_TO";
    /**
     * The value reads RELOCATION although the field name says RELATION.
     */
    public static final String UPDATE_FEEDBACK_USAGE_RELATION_REQUESTED                              ="UF_RELOCATION_REQUESTED";
    public static final String MY_RECEIPTS                              ="MY_RECEIPTS";
    /**
     * The value adds a _SCREEN suffix that the field name lacks.
     */
    public static final String TERMS_AND_CONDITION                              ="TERMS_AND_CONDITION_SCREEN";
     public static final String UPDATE_FEDDBACK                              ="UPDATE_FEEDBACK";
    public static final String RECEIPT                                       ="RECEIPT";
    public  static  final String MY_RECEIPT_SEARCH                               ="MY_RECEIPT_SEARCH";
    public static final String SEARCH_ACCOUNT                              ="SEARCH_ACCOUNT";
    public static final String BASIC_DETAILS                              ="BASIC_DETAILS";
    /**
     * The value PAY_NEAR_MPOS differs from the field name, and PAY_NEAR_SCAN below maps to
     * DEVICE_SCAN, which shares no prefix with it.
     */
    public static final String PAY_NEAR                              ="PAY_NEAR_MPOS";
    public static final String PAY_NEAR_SCAN                              ="DEVICE_SCAN";
    public static final String INITIALIZE_DEVICE                              ="INITIALIZE_DEVICE";
    public static final String CREDIT_CARD_TRANSAC                              ="CREDIT_CARD_TRANSACTION";
    /**
     * The value is WALLET_TRANSATION, and matching code must use that exact spelling.
     */
    public static final String WALLET_TRANSACTION                              ="WALLET_TRANSATION";
    public static final String SUBMIT_PAYMENT                              ="SUBMIT_PAYMENT";

    public static  final String BLUETOOTH_PRINTER                               ="BLUETOOTH_PRINTER";
    public static  final String ISSUE_RECEIPTS                               ="ISSUE_RECEIPTS";
    /**
     * This is the only value here with spaces rather than underscores between its words.
     */
    public static final String CREATE_BATCH_RESULT                               ="CREATE BATCH RESULT";
    /**
     * Holds OTP_CONFIRMATION, the same string as the OTP_CONFIRMATION field below, so a label sent
     * through either field looks identical.
     */
    public static final String LOGIN_ACTIVITY                               ="OTP_CONFIRMATION";
    public static final String OTP_CONFIRMATION                               ="OTP_CONFIRMATION";

}
