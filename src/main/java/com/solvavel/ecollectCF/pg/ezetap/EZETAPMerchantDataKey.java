package com.solvavel.ecollectCF.pg.ezetap;

/**
 * Reply of GET_MERCHANT_KEY_EZETAP, read by Gson; the field names are the JSON keys. The
 * transaction reference becomes the receipt's transaction number and the EzeTap reference1, the
 * account to pay to becomes reference2.
 */
public class EZETAPMerchantDataKey {

    private String transactionReference;
    private String payToAccount;

    public String getTransactionReference() {
        return transactionReference;
    }

    public String getPayToAccount() {
        return payToAccount;
    }

}
