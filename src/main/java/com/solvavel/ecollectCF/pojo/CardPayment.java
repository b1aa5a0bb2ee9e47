/*
 * Holds the outcome of a card payment as fifteen text fields: response code and message, dates,
 * terminal and reference identifiers, card and holder details, the amount and an error message.
 * Two constructors fill twelve or fourteen fields. The rest, and errorMessgae in every case, are
 * set through setters. Every value, amount and paymentDate included, stays a String, so no parsing
 * or validation happens here.
 */
package com.solvavel.ecollectCF.pojo;

public class CardPayment {

    private String responseMessage;
    private String paymentDate;
    private String responseCode;
    private String bankTerminalId;
    private String paymentType;
    private String rrn;
    private String authCode;
    private String cardNumber;
    private String cardType;
    private String cardHolderName;
    private String customerName;
    /**
     * The amount is kept as text, so "1500.00" stays exactly as given. Callers must parse it
     * before arithmetic, and no rounding or format check happens here.
     */
    private String amount;
    private String bankTransactionId;
    /**
     * No constructor sets this field; only setErrorMessgae writes it, and its accessors keep the
     * same spelling.
     */
    private String errorMessgae;
    private String merchantReferenceNumber;

    public CardPayment() {

    }

    /**
     * The twelve parameters follow the field order from responseMessage to amount.
     * bankTransactionId, merchantReferenceNumber and errorMessgae are left null.
     */
    public CardPayment(String responseMessage, String paymentDate, String responseCode, String bankTerminalId, String paymentType, String rrn, String authCode, String cardNumber, String cardType, String cardHolderName, String customerName, String amount) {
        this.responseMessage = responseMessage;
        this.paymentDate = paymentDate;
        this.responseCode = responseCode;
        this.bankTerminalId = bankTerminalId;
        this.paymentType = paymentType;
        this.rrn = rrn;
        this.authCode = authCode;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.cardHolderName = cardHolderName;
        this.customerName = customerName;
        this.amount = amount;
    }

    /**
     * Adds bankTransactionId and merchantReferenceNumber as the last two arguments, skipping
     * errorMessgae. All fourteen parameters are Strings, so a swapped pair compiles and shows up
     * only in the stored values.
     */
    public CardPayment(String responseMessage, String paymentDate, String responseCode, String bankTerminalId, String paymentType, String rrn, String authCode, String cardNumber, String cardType, String cardHolderName, String customerName, String amount, String bankTransactionId, String merchantReferenceNumber) {
        this.responseMessage = responseMessage;
        this.paymentDate = paymentDate;
        this.responseCode = responseCode;
        this.bankTerminalId = bankTerminalId;
        this.paymentType = paymentType;
        this.rrn = rrn;
        this.authCode = authCode;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.cardHolderName = cardHolderName;
        this.customerName = customerName;
        this.amount = amount;
        this.bankTransactionId = bankTransactionId;
        this.merchantReferenceNumber = merchantReferenceNumber;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getBankTerminalId() {
        return bankTerminalId;
    }

    public void setBankTerminalId(String bankTerminalId) {
        this.bankTerminalId = bankTerminalId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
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

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankTransactionId() {
        return bankTransactionId;
    }

    public void setBankTransactionId(String bankTransactionId) {
        this.bankTransactionId = bankTransactionId;
    }

    public String getMerchantReferenceNumber() {
        return merchantReferenceNumber;
    }

    public void setMerchantReferenceNumber(String merchantReferenceNumber) {
        this.merchantReferenceNumber = merchantReferenceNumber;
    }

    public String getErrorMessgae() {
        return errorMessgae;
    }

    public void setErrorMessgae(String errorMessgae) {
        this.errorMessgae = errorMessgae;
    }

    /**
     * Prints all fifteen fields, each quoted, including cardNumber and authCode exactly as stored.
     * A null field prints as 'null', which looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "CardPayment{" +
                "responseMessage='" + responseMessage + '\'' +
                ", paymentDate='" + paymentDate + '\'' +
                ", responseCode='" + responseCode + '\'' +
                ", bankTerminalId='" + bankTerminalId + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", rrn='" + rrn + '\'' +
                ", authCode='" + authCode + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", customerName='" + customerName + '\'' +
                ", amount='" + amount + '\'' +
                ", bankTransactionId='" + bankTransactionId + '\'' +
                ", errorMessgae='" + errorMessgae + '\'' +
                ", merchantReferenceNumber='" + merchantReferenceNumber + '\'' +
                '}';
    }
}
