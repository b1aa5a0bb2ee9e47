/*
 * Mutable holder for two strings, k and ak, plus a transaction reference. The two-argument
 * constructor leaves the reference null. Each setter replaces one field. toString prints all three
 * in single quotes, so an unset reference shows as 'null'.
 */
package com.solvavel.ecollectCF.pg.paynear;

public class MerchantDataKey {
    private String k;
    private String ak;
    private String transactionReference;

    public MerchantDataKey(String k, String ak) {
        this.k = k;
        this.ak = ak;
    }

    /**
     * The only constructor that fills the reference; otherwise only setTransactionReference sets
     * it.
     */
    public MerchantDataKey(String k, String ak, String transactionReference) {
        this.k = k;
        this.ak = ak;
        this.transactionReference = transactionReference;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    @Override
    public String toString() {
        return "MerchantDataKey{" +
                "k='" + k + '\'' +
                ", ak='" + ak + '\'' +
                ", transactionReference='" + transactionReference + '\'' +
                '}';
    }
}
