/*
 * Stand-in for the Paynear card-reader SDK's PaymentTransactionConstants interface (the SDK is on
 * no registry). The app's screens implement it but compare Handler message codes as literals;
 * these constants name the codes this stand-in posts, with the values those literals require.
 */
package com.pnsol.sdk.interfaces;

public interface PaymentTransactionConstants {

    /** Sale approved; obj is a TransactionVO. */
    int SALE_APPROVED = 1001;

    /** Sale declined; obj is a TransactionVO whose status gives the reason. */
    int SALE_DECLINED = 1002;

    /** Activation or transaction-details request succeeded; obj is a HostResponse (details). */
    int REQUEST_SUCCESS = 1018;

    /** Activation or transaction-details request refused; obj is the error text. */
    int REQUEST_FAILED = 1019;
}
