/*
 * Holds the result of one payment transaction as a serializable value object: amounts, currency,
 * status, codes, terminal and batch identifiers, and a posting time. The constructor fixes the
 * transaction id and receipt number, which have no setters. Every other field starts at its Java
 * default (null, 0.0 or false) until its setter runs. The posting time is stored as a Date built
 * from an epoch-milliseconds string and read back through getTimeStamp. Two string forms are
 * offered: a short pipe-separated one and a full field listing.
 */
package com.solvavel.ecollectCF.pg.ezetap;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Every field is a primitive, a String or a Date, so the whole object can be serialized, for
 * example as an Intent extra.
 */
public class TransactionResponseEZE implements Serializable {
    /**
     * Amounts are plain doubles, so an amount that was never set reads as 0.0 rather than as
     * missing.
     */
    private double mTxnAmount,mAmtAdditional,mAmtOriginal,mAmtCashback;
    private String mCurrencyCode,mStatus,mAuthCode;
    private String mTransactionId,mIssueReceiptNo;
    private String mId, tId;
    private boolean mSigReqd;
    private String mSettlementStatus;
    private String emiId;
    /**
     * Set only by setTimeStamp, so it stays null until that method succeeds once.
     */
    private Date mPostingDate;
    private String mRRNumber,mInvoiceNumber,mIPgnvoiceNumber,mBatchNumber;


    private String mPaymentMode;
    private String mTxnType;
    private String mDeviceSerialNo;


    /**
     * txnId and reqCode are stored only here; reqCode is later returned by getIssueReeiptNo.
     */
    public TransactionResponseEZE(String txnId, String reqCode) {
        mTransactionId = txnId;
        mIssueReceiptNo = reqCode;

    }

    public Date getTimeStamp() {
        return mPostingDate;
    }

    // timeStamp is given in milliseconds since the epoch
    public void setTimeStamp(String timeStamp) {
        // Calendar is used only to turn the millisecond count into a Date; the Date is an absolute
        // instant, so the device time zone does not change the stored value.
        Calendar cal = Calendar.getInstance();

        // A null or non-numeric string throws NumberFormatException before the field is assigned,
        // so the previous posting date is kept. For example, "1000" becomes one second after the
        // epoch.
        long msec = Long.valueOf(timeStamp);
        cal.setTimeInMillis(msec);
        mPostingDate = cal.getTime();
    }


    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public void setCurrencyCode(String mCurrencyCode) {
        this.mCurrencyCode = mCurrencyCode;
    }

    /**
     * The transaction status getter and setter read and write mStatus.
     */
    public String getTxnStatus() {
        return mStatus;
    }

    public void setTxnStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public void setAuthCode(String mAuthCode) {
        this.mAuthCode = mAuthCode;
    }

    public double getTxnAmount() {
        return mTxnAmount;
    }

    public void setTxnAmount(double txnAmount) {
        this.mTxnAmount = txnAmount;
    }

    public void setAmountOrig(double Amttt) {
        this.mAmtOriginal = Amttt;
    }

    public double getAmountOrig() {
        return mAmtOriginal;
    }


    public void setAmounCashback(double Amttt) {
        this.mAmtCashback = Amttt;
    }

    public double getAmounCashback() {
        return mAmtCashback;
    }



    public double getAmounAdditional() {
        return mAmtAdditional;
    }

    public void setAmounAdditional(double Amttt) {
        this.mAmtAdditional = Amttt;
    }

    public String getDeviceSerialNo() {
        return mDeviceSerialNo;
    }

    public void setDeviceSerialNo(String DS) {
        this.mDeviceSerialNo = DS;
    }


    public String getPaymentMode() {
        return mPaymentMode;
    }

    public void setPaymentMode(String mPaymentMode) {
        this.mPaymentMode = mPaymentMode;
    }


    public String getMid() {
        return mId;
    }

    public void setMid(String Mid) {
        this.mId = Mid;
    }


    public String getTid() {
        return tId;
    }

    public void setTid(String Tid) {
        this.tId = Tid;
    }


    public String getEmiId() {
        return emiId;
    }

    public void setEmiId(String EmiId) {
        this.emiId = EmiId;
    }


    /**
     * Reads false unless setSignatureReqd(true) has been called.
     */
    public boolean getSignatureReqd() {
        return mSigReqd;
    }

    public void setSignatureReqd(boolean sigReqd) {
        this.mSigReqd = sigReqd;
    }


    public String getTxnType() {
        return mTxnType;
    }

    public void setTxnType(String Txntype) {
        this.mTxnType = Txntype;
    }

    public String getSettlementStatus() {
        return mSettlementStatus;
    }

    public void setSettlementStatus(String settleStatus) {
        this.mSettlementStatus = settleStatus;
    }

    public String getRRNNumber() {
        return mRRNumber;
    }

    public void setRRNNumber(String RRNNumber) {
        this.mRRNumber = RRNNumber;
    }

    public String getInvoiceNumber() {
        return mInvoiceNumber;
    }

    public void setInvoiceNumber(String Invoiceno) {
        this.mInvoiceNumber = Invoiceno;
    }


    public String getPGInvoiceNumber() {
        return mIPgnvoiceNumber;
    }

    public void setPGInvoiceNumber(String PGInvoiceno) {
        this.mIPgnvoiceNumber = PGInvoiceno;
    }

    public String getBatchNumber() {
        return mBatchNumber;
    }

    public void setBatchNumber(String BatchNumber) {
        this.mBatchNumber = BatchNumber;
    }



    public String getTransactionId() {
        return mTransactionId;
    }

    public String getIssueReeiptNo() {
        return mIssueReceiptNo;
    }

    /**
     * Joins six fields with "|" inside brackets, and null fields print as "null". A fresh object
     * with id "T1" and amount 10.0 gives "[T1|10.0|null|null|null|null]".
     */
    public String toString1() {
        return "[" + mTransactionId + "|" + mTxnAmount + "|" + mAuthCode + "|" + mStatus + "|" + mPostingDate + "|" + mPaymentMode + "]";
    }

    @Override
    public String toString() {
        // Lists every field by name, quoting the String fields. The posting date is printed
        // through Date.toString, so its text depends on the device's default time zone.
        return "TransactionResponse{" +
                "mTransactionId='" + mTransactionId + '\'' +
                ", mIssueReceiptNo='" + mIssueReceiptNo + '\'' +
                ", mTxnAmount=" + mTxnAmount +
                ", mAmtOriginal=" + mAmtOriginal +
                ", mAmtCashback=" + mAmtCashback +
                ", mAmtAdditional=" + mAmtAdditional +
                ", mCurrencyCode='" + mCurrencyCode + '\'' +
                ", mPaymentMode='" + mPaymentMode + '\'' +
                ", mAuthCode='" + mAuthCode + '\'' +
                ", mDeviceSerialNo='" + mDeviceSerialNo + '\'' +
                ", mId='" + mId + '\'' +
                ", tId='" + tId + '\'' +
                ", emiId='" + emiId + '\'' +
                ", mSigReqd=" + mSigReqd +
                ", mStatus='" + mStatus + '\'' +
                ", mTxnType='" + mTxnType + '\'' +
                ", mSettlementStatus='" + mSettlementStatus + '\'' +
                ", mPostingDate=" + mPostingDate +
                ", mRRNumber='" + mRRNumber + '\'' +
                ", mInvoiceNumber='" + mInvoiceNumber + '\'' +
                ", mIPgnvoiceNumber='" + mIPgnvoiceNumber + '\'' +
                ", mBatchNumber='" + mBatchNumber + '\'' +
                '}';
    }
}
