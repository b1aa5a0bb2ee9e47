/*
 * Holds the details of one payment transaction as plain String fields. They are filled either
 * through the all-argument constructor or through the no-argument constructor followed by setters.
 * No value is parsed, converted or validated: amounts, dates, codes and identifiers stay exactly
 * as given, and any field never set stays null. Getters and setters read and write the fields
 * directly, and toString renders every field in declaration order.
 */
package com.solvavel.ecollectCF.pg.ezetap;

/**
 * equals and hashCode are inherited from Object, so two instances with the same field values
 * compare unequal and count as separate keys in sets or maps.
 */
public class EZETapPostTransactionPojo {

    /**
     * All 37 parameters are Strings, so the compiler cannot catch a swapped argument, and values
     * must come in exactly this order. For example, passing a bankTransactionId in the
     * bankTerminalId slot compiles and silently stores it in the wrong field. Each argument is
     * stored as is, null included.
     */
    public EZETapPostTransactionPojo(String amount, String authCode, String bankTerminalId, String bankTransactionId, String cardHolderName, String cardNumber, String cardType, String merchantReferenceNumber, String paymentDate, String paymentType, String responseCode, String responseMessage, String status, String rrn, String transactionId, String issueReceiptNo, String txnAmount, String amtOriginal, String amtCashback, String amtAdditional, String currencyCode, String paymentMode, String deviceSerialNo, String customerName, String customerReceiptUrl, String deviceSerial, String id, String tId, String emiId, String sigRegd, String txnType, String settlementStatus, String postingDate, String rrNumber, String invoiceNumber, String iPgnvoiceNumber, String batchNumber) {
        this.amount = amount;
        this.authCode = authCode;
        this.bankTerminalId = bankTerminalId;
        this.bankTransactionId = bankTransactionId;
        this.cardHolderName = cardHolderName;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.merchantReferenceNumber = merchantReferenceNumber;
        this.paymentDate = paymentDate;
        this.paymentType = paymentType;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.status = status;
        this.rrn = rrn;
        this.transactionId = transactionId;
        this.issueReceiptNo = issueReceiptNo;
        this.txnAmount = txnAmount;
        this.amtOriginal = amtOriginal;
        this.amtCashback = amtCashback;
        this.amtAdditional = amtAdditional;
        this.currencyCode = currencyCode;
        this.paymentMode = paymentMode;
        this.deviceSerialNo = deviceSerialNo;
        this.customerName = customerName;
        this.customerReceiptUrl = customerReceiptUrl;
        this.deviceSerial = deviceSerial;
        this.id = id;
        this.tId = tId;
        this.emiId = emiId;
        this.sigRegd = sigRegd;
        this.txnType = txnType;
        this.settlementStatus = settlementStatus;
        this.postingDate = postingDate;
        this.rrNumber = rrNumber;
        this.invoiceNumber = invoiceNumber;
        this.iPgnvoiceNumber = iPgnvoiceNumber;
        this.batchNumber = batchNumber;
    }

    /**
     * Leaves all 37 fields null; values then come only through the setters.
     */
    public EZETapPostTransactionPojo() {
        super();
    }



    /**
     * The fields are declared in the same order as the constructor parameters and the toString
     * output, so a constructor call lines up item by item with what toString prints.
     */
    private String amount;
    private String authCode;
    private String bankTerminalId;
    private String bankTransactionId;
    private String cardHolderName;
    private String cardNumber;
    private String cardType;
    private String merchantReferenceNumber;
    private String paymentDate;
    private String paymentType;
    private String responseCode;
    private String responseMessage;
    private String status;
    /**
     * rrn and rrNumber are two separate fields, each with its own constructor slot and accessors.
     * Setting one leaves the other unchanged.
     */
    private String rrn;
    private String transactionId;
    private String issueReceiptNo;
    /**
     * txnAmount is independent of amount, amtOriginal, amtCashback and amtAdditional. The class
     * keeps no sum or relation between them, so each can be set without the others changing.
     */
    private String txnAmount;
    private String amtOriginal;
    private String amtCashback;
    private String amtAdditional;
    private String currencyCode;
    private String paymentMode;
    private String deviceSerialNo;
    private String customerName;
    private String customerReceiptUrl;
    /**
     * deviceSerial and deviceSerialNo are likewise separate fields, filled and read independently.
     */
    private String deviceSerial;
    private String id;
    private String tId;
    private String emiId;
    private String sigRegd;
    private String txnType;
    private String settlementStatus;
    private String postingDate;
    private String rrNumber;
    private String invoiceNumber;
    private String iPgnvoiceNumber;
    private String batchNumber;

    /**
     * None of the accessors below check or trim anything. For example, setAmount("abc") is stored
     * like any other value, a setter given null stores null, and toString then shows that field as
     * 'null'.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getBankTerminalId() {
        return bankTerminalId;
    }

    public void setBankTerminalId(String bankTerminalId) {
        this.bankTerminalId = bankTerminalId;
    }

    public String getBankTransactionId() {
        return bankTransactionId;
    }

    public void setBankTransactionId(String bankTransactionId) {
        this.bankTransactionId = bankTransactionId;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getMerchantReferenceNumber() {
        return merchantReferenceNumber;
    }

    public void setMerchantReferenceNumber(String merchantReferenceNumber) {
        this.merchantReferenceNumber = merchantReferenceNumber;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getIssueReceiptNo() {
        return issueReceiptNo;
    }

    public void setIssueReceiptNo(String issueReceiptNo) {
        this.issueReceiptNo = issueReceiptNo;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public String getAmtOriginal() {
        return amtOriginal;
    }

    public void setAmtOriginal(String amtOriginal) {
        this.amtOriginal = amtOriginal;
    }

    public String getAmtCashback() {
        return amtCashback;
    }

    public void setAmtCashback(String amtCashback) {
        this.amtCashback = amtCashback;
    }

    public String getAmtAdditional() {
        return amtAdditional;
    }

    public void setAmtAdditional(String amtAdditional) {
        this.amtAdditional = amtAdditional;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerReceiptUrl() {
        return customerReceiptUrl;
    }

    public void setCustomerReceiptUrl(String customerReceiptUrl) {
        this.customerReceiptUrl = customerReceiptUrl;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessor names keep the field's lowercase first letter, giving gettId and settId. Code
     * that finds properties by accessor name must use these exact spellings.
     */
    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getEmiId() {
        return emiId;
    }

    public void setEmiId(String emiId) {
        this.emiId = emiId;
    }

    public String getSigRegd() {
        return sigRegd;
    }

    public void setSigRegd(String sigRegd) {
        this.sigRegd = sigRegd;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(String settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public String getPostingDate() {
        return postingDate;
    }

    public void setPostingDate(String postingDate) {
        this.postingDate = postingDate;
    }

    public String getRrNumber() {
        return rrNumber;
    }

    public void setRrNumber(String rrNumber) {
        this.rrNumber = rrNumber;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * The same naming rule gives getiPgnvoiceNumber and setiPgnvoiceNumber for the iPgnvoiceNumber
     * field.
     */
    public String getiPgnvoiceNumber() {
        return iPgnvoiceNumber;
    }

    public void setiPgnvoiceNumber(String iPgnvoiceNumber) {
        this.iPgnvoiceNumber = iPgnvoiceNumber;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, so a null field prints as 'null' and cannot be
        // told apart from the text "null". For example, amount "500" with authCode null starts the
        // output as EZETapPostTransactionPojo{amount='500', authCode='null', and so on.
        return "EZETapPostTransactionPojo{" +
                "amount='" + amount + '\'' +
                ", authCode='" + authCode + '\'' +
                ", bankTerminalId='" + bankTerminalId + '\'' +
                ", bankTransactionId='" + bankTransactionId + '\'' +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", cardType='" + cardType + '\'' +
                ", merchantReferenceNumber='" + merchantReferenceNumber + '\'' +
                ", paymentDate='" + paymentDate + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", responseCode='" + responseCode + '\'' +
                ", responseMessage='" + responseMessage + '\'' +
                ", status='" + status + '\'' +
                ", rrn='" + rrn + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", issueReceiptNo='" + issueReceiptNo + '\'' +
                ", txnAmount='" + txnAmount + '\'' +
                ", amtOriginal='" + amtOriginal + '\'' +
                ", amtCashback='" + amtCashback + '\'' +
                ", amtAdditional='" + amtAdditional + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", paymentMode='" + paymentMode + '\'' +
                ", deviceSerialNo='" + deviceSerialNo + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerReceiptUrl='" + customerReceiptUrl + '\'' +
                ", deviceSerial='" + deviceSerial + '\'' +
                ", id='" + id + '\'' +
                ", tId='" + tId + '\'' +
                ", emiId='" + emiId + '\'' +
                ", sigRegd='" + sigRegd + '\'' +
                ", txnType='" + txnType + '\'' +
                ", settlementStatus='" + settlementStatus + '\'' +
                ", postingDate='" + postingDate + '\'' +
                ", rrNumber='" + rrNumber + '\'' +
                ", invoiceNumber='" + invoiceNumber + '\'' +
                ", iPgnvoiceNumber='" + iPgnvoiceNumber + '\'' +
                ", batchNumber='" + batchNumber + '\'' +
                '}';
    }
}
