/*
 * Holds one transaction result as private fields that callers fill through setters, setting only
 * the values they have and leaving the rest unset. Each setter stores its argument unchanged, with
 * no checks or conversion. getStatus is the only getter, so status is the one value read back
 * directly, and all other fields leave the object only by serialization. Text fields never set
 * stay null, while amount stays 0.0.
 */
package com.solvavel.ecollectCF.pg.ezetap;

import java.io.Serializable;

/**
 * Outcome of an EzeTap card or wallet transaction, filled from the SDK's "response" JSON (sections
 * txn, references, merchant, receipt, customer, cardDetails or wallet) or as a "fail" response
 * when the payment is cancelled. Serializable, since it goes back to the receipt screen under the
 * "txnResult" extra, and posted as Gson JSON to POST_EZE_TRANSACTION_DETAILS, so the field names
 * are the keys the server receives. Values are kept as given; only the amount is a number.
 */
public class EZETAPResponse implements Serializable {
    /**
     * The amount as requested, text as given to the SDK.
     */
    private String txnAmount;
    /**
     * A primitive, so it is never null: a response built without setAmount still carries 0.0, and
     * Gson writes that as 0.0 instead of leaving the key out, as it does by default for null text
     * fields.
     */
    private double amount;
    private String currencyCode;
    /**
     * "Cancel" when the payment was cancelled.
     */
    private String authCode;
    /**
     * Top-level SDK status: "success" or "fail".
     */
    private String status;
    private String merchantReferenceNumber;
    private String issueReceiptNo;
    private String transactionId;
    private String paymentDate;
    private String txnDate;
    private String amtOriginal;
    private String amtCashback;
    private String amtAdditional;
    private String paymentMode;
    private String deviceSerialNo;
    /**
     * The server keys are mId and tId, spelled exactly as these fields, because Gson takes field
     * names; the setter names setmId and settId have no effect on the keys.
     */
    private String mId;
    private String tId;
    private String emiId;
    private String sigReqd;
    /**
     * Status of the transaction itself (txn.status).
     */
    private String txnStatus;
    private String txnType;
    private String settlementStatus;
    private String postingDate;
    /**
     * rrNumber and rrn are separate fields sent under separate keys; each changes only through its
     * own setter, so setting one leaves the other as it was.
     */
    private String rrNumber;
    private String invoiceNumber;
    /**
     * Sent under the key iPgnvoiceNumber exactly as spelled, so renaming this field renames the
     * key the server receives.
     */
    private String iPgnvoiceNumber;
    private String batchNumber;
    private String rrn;
    private String payToAccount;
    private String merchantName;
    private String merchantCode;
    private String receiptDate;
    private String receiptUrl;
    private String email;
    private String mobileNo;
    private String name;
    private String maskedCardNo;
    private String cardBrand;
    private String cardType;
    private String cardIssuer;
    private String errorCode;
    private String errorMessage;
    private String walletProvider;
    private String walletCustomerAuthId;
    private String walletChannelId;
    private String walletMid;
    private String walletAcquirer;
    private String walletRefTxnId;

    /**
     * Returns whatever setStatus stored last, or null if it was never called; nothing here checks
     * that the value is one of the expected statuses.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Stored as the text it is given, so "150.00" stays "150.00" here while amount may hold 150.0;
     * both fields are serialized.
     */
    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    /**
     * Takes a number that is already parsed, so turning the SDK's text into a double is the
     * caller's job; for example, "150.00" arrives here as 150.0.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * Any string, null included, replaces the previous status with no validation.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setMerchantReferenceNumber(String merchantReferenceNumber) {
        this.merchantReferenceNumber = merchantReferenceNumber;
    }

    public void setIssueReceiptNo(String issueReceiptNo) {
        this.issueReceiptNo = issueReceiptNo;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public void setAmtOriginal(String amtOriginal) {
        this.amtOriginal = amtOriginal;
    }

    public void setAmtCashback(String amtCashback) {
        this.amtCashback = amtCashback;
    }

    public void setAmtAdditional(String amtAdditional) {
        this.amtAdditional = amtAdditional;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    /**
     * Writes the mId field; the lower-case letter after "set" follows the field name as spelled.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public void setEmiId(String emiId) {
        this.emiId = emiId;
    }

    public void setSigReqd(String sigReqd) {
        this.sigReqd = sigReqd;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public void setSettlementStatus(String settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public void setPostingDate(String postingDate) {
        this.postingDate = postingDate;
    }

    public void setRrNumber(String rrNumber) {
        this.rrNumber = rrNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Writes iPgnvoiceNumber as given, and it is a separate field from invoiceNumber.
     */
    public void setiPgnvoiceNumber(String iPgnvoiceNumber) {
        this.iPgnvoiceNumber = iPgnvoiceNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setPayToAccount(String payToAccount) {
        this.payToAccount = payToAccount;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMaskedCardNo(String maskedCardNo) {
        this.maskedCardNo = maskedCardNo;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardIssuer(String cardIssuer) {
        this.cardIssuer = cardIssuer;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setWalletProvider(String walletProvider) {
        this.walletProvider = walletProvider;
    }

    public void setWalletCustomerAuthId(String walletCustomerAuthId) {
        this.walletCustomerAuthId = walletCustomerAuthId;
    }

    public void setWalletChannelId(String walletChannelId) {
        this.walletChannelId = walletChannelId;
    }

    public void setWalletMid(String walletMid) {
        this.walletMid = walletMid;
    }

    public void setWalletAcquirer(String walletAcquirer) {
        this.walletAcquirer = walletAcquirer;
    }

    public void setWalletRefTxnId(String walletRefTxnId) {
        this.walletRefTxnId = walletRefTxnId;
    }

}
