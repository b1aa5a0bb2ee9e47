/*
 * Payment modes whose toString gives a display label: either the text passed in, like "CHEQUE/DD",
 * or the constant's own name.
 */
package com.solvavel.ecollectCF.enums;

public  enum  PaymentMode {
    CASH,
    CHEQUE_OR_DD("CHEQUE/DD") ,
    CHEQUE,
    DD,
    CREDIT_CARD("Credit Card"),
    CARD_PAYMENT("Card Payment"),
    WALLET_PAYMENT("Wallet Payment");

    private String Label;

    PaymentMode(String s) {
        this.Label = s;
    }
    PaymentMode() {
        this.Label = this.name();
    }

    public String toString() {
        return Label;
    }
}
