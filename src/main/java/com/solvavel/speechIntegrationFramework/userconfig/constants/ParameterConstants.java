/*
 * Shared string keys and integer flags used across the speech integration code; the class holds
 * only constants and no behaviour.
 */
package com.solvavel.speechIntegrationFramework.userconfig.constants;

public class ParameterConstants {

    /**
     * Any code that writes a value under one of these keys and code that reads it back must use
     * the same constant, so changing the text breaks the match.
     */
    public static final String REPLY_FROM_SERVER = "reply_from_server";
    public static final String USER_RAW_QUERY = "user_query";
    public static final String ENCOLLECT_PARAMETERS = "encollect_parameters";
    public static final String FROM_VOICE_SEARCH = "from_voice_search";
    public static final String DEFUALT_HEADING = "Speak";
    public static final String MET_CUSTOMER = "update_feedback_customer_met";
    public static final String CUSTOMER_DESPOSITION = "update_feedback_desposition";
    public static final String UPDATE_FEEDBACK_REMARKS = "update_feedback_remarks";
    public static final String UPDATE_FEEDBACK_SUBMIT = "update_feedback_submit";
    public static final String KNOW_MORE = "KNOW_MORE";


    /**
     * Type names as plain strings; "number-sequence" and "number" are different values and must
     * not be swapped.
     */
    public static final String MOBILE_NUMBER = "mobile";
    public static final String ACCOUNT_NUMBER = "account";
    public static final String NUMBER = "number-sequence";
    public static final String ONLY_NUMBER = "number";
    public static final String AMOUNT = "amount";
    public static final String DATE = "date";
    public static final String DATE_PERIOD = "date-period";
    public static final String any = "any";


    /**
     * Distinct small integers, not bit flags: BOTH_PTP_AMOUNT_NEXT_ACTION_DATE is 4, while 2 OR 1
     * gives 3, which is NEW_ADDRESS.
     */
    public static final int NEW_ADDRESS = 0x03;
    public static final int PTP_AMOUNT = 0x02;
    public static final int NEXT_ACTION_DATE = 0x01;
    public static final int BOTH_PTP_AMOUNT_NEXT_ACTION_DATE = 0x04;


}
