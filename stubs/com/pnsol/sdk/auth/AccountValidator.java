/*
 * Stand-in for the Paynear card-reader SDK's AccountValidator (the SDK is on no registry). It
 * answers as a service that refuses: the merchant account is not activated, and activation is
 * refused through the caller's Handler (REQUEST_FAILED with an error text), so the app's
 * activation check stays in force. The decision is PaymentInitialization.approve (false; tests
 * only may set it).
 */
package com.pnsol.sdk.auth;

import android.content.Context;
import android.os.Handler;

import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.payment.PaymentInitialization;

public class AccountValidator {

    public AccountValidator(Context context) {
    }

    /**
     * @return whether the merchant account is activated on this device (false here)
     */
    public boolean isAccountActivated() {
        return PaymentInitialization.approve;
    }

    /**
     * Activates the merchant account with its keys. The outcome is posted to handler:
     * REQUEST_FAILED with the error text, or REQUEST_SUCCESS when approve is set.
     *
     * @param handler receives the outcome
     * @param k       the merchant key
     * @param ak      the merchant access key
     */
    public void accountActivation(Handler handler, String k, String ak) {
        if (PaymentInitialization.approve) {
            handler.obtainMessage(PaymentTransactionConstants.REQUEST_SUCCESS).sendToTarget();
        } else {
            handler.obtainMessage(PaymentTransactionConstants.REQUEST_FAILED,
                    "Account activation refused").sendToTarget();
        }
    }
}
