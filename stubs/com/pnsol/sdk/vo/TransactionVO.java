/*
 * Stand-in for the Paynear card-reader SDK's TransactionVO (the SDK is on no registry): one card
 * transaction as the SDK reports it. Serializable, because the app returns it inside a Result in
 * an Intent extra.
 */
package com.pnsol.sdk.vo;

import java.io.Serializable;

public class TransactionVO implements Serializable {

    private final long transactionId;
    private final String merchantRefInvoiceNo;
    private final String status;
    private final HostResponse hostResponse;

    public TransactionVO(long transactionId, String merchantRefInvoiceNo, String status, HostResponse hostResponse) {
        this.transactionId = transactionId;
        this.merchantRefInvoiceNo = merchantRefInvoiceNo;
        this.status = status;
        this.hostResponse = hostResponse;
    }

    public long getTransactionId() {
        return transactionId;
    }

    /**
     * The merchant reference the sale was started with (the app's receipt number).
     */
    public String getMerchantRefInvoiceNo() {
        return merchantRefInvoiceNo;
    }

    /**
     * "APPROVED", or the reason of a decline.
     */
    public String getStatus() {
        return status;
    }

    public HostResponse getHostResponse() {
        return hostResponse;
    }
}
