/*
 * Stand-in for the Paynear card-reader SDK's PaymentInitialization (the SDK is on no registry).
 * There is no reader and no payment host here: it answers as a service that refuses. A sale comes
 * back declined and a transaction-details query comes back refused, through the caller's Handler,
 * with the message codes the app's screens read (see PaymentTransactionConstants).
 *
 * The one decision point is the static field approve, which is false. Only a test may set it to
 * true, to see the approved path; main code never sets it.
 */
package com.pnsol.sdk.payment;

import android.content.Context;
import android.os.Handler;

import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.vo.HostResponse;
import com.pnsol.sdk.vo.TransactionVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

public class PaymentInitialization {

    /**
     * false: activation refused, sales declined, details refused. Read by AccountValidator too.
     * Tests only may set it to true.
     */
    public static volatile boolean approve = false;

    /** Host response codes of this stand-in. */
    private static final String HOST_APPROVED = "00";
    private static final String HOST_DECLINED = "05";

    /** Transaction ids handed out by this stand-in when approving. */
    private static final AtomicLong lastTransactionId = new AtomicLong();

    private final QposListener qposListener = new QposListener() {
        @Override
        public void onRequestNoQposDetected() {
            // No reader is ever connected, so there is nothing to release.
        }
    };

    public PaymentInitialization(Context context) {
    }

    /**
     * Starts a card transaction. The outcome is posted to handler: SALE_DECLINED with a
     * TransactionVO (status "DECLINED") unless approve is set, then SALE_APPROVED.
     *
     * @param handler       receives the outcome
     * @param requestCode   the caller's request code (not used)
     * @param deviceMac     the reader's Bluetooth address
     * @param amount        the amount as text, e.g. "150.00"
     * @param txnType       e.g. "Sale"
     * @param cardType      e.g. "Debit"
     * @param mobile        customer's mobile number
     * @param latitude      where the sale is made
     * @param longitude     where the sale is made
     * @param merchantRefNo the caller's reference, returned in the TransactionVO
     * @param extra1        not used (callers pass null)
     * @param extra2        not used (callers pass null)
     */
    public void initiateTransaction(Handler handler, int requestCode, String deviceMac, String amount,
                                    String txnType, String cardType, String mobile, double latitude,
                                    double longitude, String merchantRefNo, Object extra1, Object extra2) {
        String status = approve ? "APPROVED" : "DECLINED";
        HostResponse hostResponse = new HostResponse();
        hostResponse.setAmount(parseAmount(amount));
        hostResponse.setCardType(cardType);
        hostResponse.setResponseCode(approve ? HOST_APPROVED : HOST_DECLINED);
        hostResponse.setStatus(status);
        TransactionVO vo = new TransactionVO(approve ? lastTransactionId.incrementAndGet() : 0L, merchantRefNo,
                status, hostResponse);
        handler.obtainMessage(approve ? PaymentTransactionConstants.SALE_APPROVED
                : PaymentTransactionConstants.SALE_DECLINED, vo).sendToTarget();
    }

    /**
     * Asks the host for the details of a transaction. Posts REQUEST_FAILED with an error text,
     * unless approve is set, then REQUEST_SUCCESS with the filled HostResponse.
     *
     * @param handler receives the outcome
     * @param vo      the transaction from initiateTransaction
     * @param extra   not used (callers pass null)
     */
    public void initiateTransactionDetails(Handler handler, TransactionVO vo, Object extra) {
        if (!approve) {
            handler.obtainMessage(PaymentTransactionConstants.REQUEST_FAILED,
                    "Transaction details unavailable").sendToTarget();
            return;
        }
        HostResponse details = new HostResponse();
        HostResponse sale = vo.getHostResponse();
        Date now = new Date();
        details.setResponseCode(sale.getResponseCode());
        details.setStatus(vo.getStatus());
        details.setAmount(sale.getAmount());
        details.setCardType(sale.getCardType());
        details.setPaymentId(vo.getTransactionId());
        details.setRRN(String.format("%012d", vo.getTransactionId()));
        details.setAuthCode(String.format("%06d", vo.getTransactionId() % 1000000));
        details.setBankTerminalId("TERM0001");
        details.setBankMerchantId("MERCH0001");
        details.setCardHolderName("CARD HOLDER");
        details.setCardNumber("XXXX-XXXX-XXXX-0000");
        details.setDate(new SimpleDateFormat("dd/MM/yyyy").format(now));
        details.setTime(new SimpleDateFormat("HH:mm:ss").format(now));
        handler.obtainMessage(PaymentTransactionConstants.REQUEST_SUCCESS, details).sendToTarget();
    }

    public QposListener getQposListener() {
        return qposListener;
    }

    private static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The reader connection's listener; the app only tells it that no reader is there any more.
     */
    public interface QposListener {
        void onRequestNoQposDetected();
    }
}
