/*
 * Holds the request codes for the Paynear, mPOS and Bluetooth flows and the JSON keys for amount,
 * result, device MAC address and merchant transaction id.
 */
package com.solvavel.ecollectCF.constants;

/**
 * Paynear development
 * Constants used in Paynear devices integration for transaction
 */
public class PaynearConstants {

    public static final int REQUEST_PAYNEAR = 10000;
    public static final int REQUEST_MPOS = 210000;
    public static final int REQUEST_BLUETOOTH = 310000;

    public static final String PAYMENT_AMT = "payAmount";
    public static final String TXN_RESULT = "txnResult";
    public static final String MAC_ADDRESS = "macAddress";
    public static final String MERCHANT_TXN_ID = "merchantTxnId";
}
