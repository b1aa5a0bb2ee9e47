/*
 * Holds the integer request codes and string constants shared by the Ezetap payment flow: two
 * top-level request codes, then step codes for the flow's stages, then the key names used to build
 * and read request and result JSON.
 */
package com.solvavel.ecollectCF.constants;

/**
 * Ezetap Development
 *Constants used in Ezetap integration for transaction
 */
public class EzeTapConstants {

    public static final int REQUEST_EZETAP = 50000;
    public static final int REQUEST_WALLET = 50001;

    //request codes
    public static final int REQUESTCODE_INIT = 10001;
    public static final int REQUESTCODE_PREP = 10002;
    public static final int REQUESTCODE_WALLET = 10003;
    public static final int REQUESTCODE_CARDTYPE = 50505;
    public static final int REQUESTCODE_SALE = 10006;
    public static final int REQUESTCODE_CLOSE = 10014;

    //request json field keys
    public static final String APP_MODE = "appMode";
    /**
     * CAPTURE_SIGNATURE and PREP_DEVICE hold the literal strings "false" and "true", not key names
     * like the fields around them.
     */
    public static final String CAPTURE_SIGNATURE = "false";
    public static final String PREP_DEVICE = "true";
    public static final String USER_NAME = "userName";
    public static final String MERCHANT_NAME = "merchantName";
    public static final String PAYMENT_AMT = "payAmount";
    public static final String CURR_CODE = "currencyCode";
    public static final String TXN_RESULT = "txnResult";
    public static final String MERCHANT_TXN_ID = "merchantTxnId";

}
