/*
 * Runs one card-device operation per launch, chosen by the "txnrequestCode" extra: 10001
 * initializes, 10006 starts a card sale, 10003 a wallet payment and 10014 closes the device, while
 * any other code starts nothing. Each request goes to EzeAPI under the same code, and its callback
 * arrives in onActivityResult. That method parses the "response" string as JSON, maps it into an
 * EZETAPResponse held in the shared ezetapResponse field, and returns it to the launcher under
 * "response". Success maps the result sections through the get*Response mappers. Failure builds a
 * response from the request's own amount and reference plus any error code and message. If the
 * mandatory check fails, only a toast is shown and the activity stays open.
 */
package com.solvavel.ecollectCF.pg.ezetap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eze.api.EzeAPI;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EzeTransactionActivity extends Activity {
    /**
     * Rebuilt by doOkEZETAPResponse and getTxnFailResponse; each call replaces it rather than
     * adding to an earlier response.
     */
    private EZETAPResponse ezetapResponse;
    private static final String LOG_TAG = "EzeTransactionActivity";

    private String strTxnId = null;
    private String emiID = null;
    private String txtRefNum = null;
    private String txtAmount = null;
    private String txtName = null;
    private String txtMobile = null;
    private String txtEmail = null;

    private int txnRequestCode = 0;
    private String txnUser = null;
    private String payToAccount = null;
    private String accountNumber = null;
    /**
     * Shown when the amount or reference number is empty.
     */
    private String mandatoryErrMsg = "Please fill up mandatory params.";

    /**
     * Static, so it is shared by all instances and keeps the last launch's amount after this
     * activity finishes.
     */
    private static String amount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        txtRefNum = intent.getStringExtra("txnRefNo");
        txtAmount = intent.getStringExtra("txnAmt");
        amount = txtAmount;
        txtName = intent.getStringExtra("txnName");
        txtMobile = intent.getStringExtra("txnMobile");
        txtEmail = intent.getStringExtra("txnEmail");
        txnRequestCode = intent.getIntExtra("txnrequestCode", 0);
        txnUser = intent.getStringExtra("txnUser");
        payToAccount = intent.getStringExtra("payToAccount");
        accountNumber = intent.getStringExtra("accountNo");

        // Only these four codes start an EzeAPI call; any other value leaves the activity open
        // with nothing running.
        if (txnRequestCode == 10001) {
            initEzetap(10001);
        } else if (txnRequestCode == 10006) {
            doSaleTxn();
        } else if (txnRequestCode == 10003) {
            doWalletTxn();
        } else if (txnRequestCode == 10014) {
            closeEzetap();
        }
    }

    /**
     * Call EZETAP Init. The callback comes in onActivityResult which
     * is overridden in this Activity.
     */
    private void initEzetap(int txnReqCode) {

        // Keys come from string resources, and the user name comes from the logged-in profile id.
        JSONObject initParams = new JSONObject();
        try {
            String demoAppKey = getResources().getString(R.string.demoAppKey);
            String prodAppKey = getResources().getString(R.string.prodAppKey);
            String merchantName = getResources().getString(R.string.merchantName);
            String appMode = getResources().getString(R.string.appMode);
            String userName = HomeActivity.profileDetails.getId();
            initParams.put("demoAppKey", demoAppKey);
            initParams.put("prodAppKey", prodAppKey);
            initParams.put("merchantName", merchantName);
            initParams.put("userName", userName);
            initParams.put("currencyCode", "INR");
            initParams.put("appMode", appMode);

            initParams.put("captureSignature", "false");
            initParams.put("prepareDevice", "true");

        } catch (JSONException e) {
        }
        // Initialization is requested even if building the params threw; the result returns to
        // onActivityResult under txnReqCode.
        EzeAPI.initialize(this, txnReqCode, initParams);
    }


    private void prepareEzetap() {
        EzeAPI.prepareDevice(this, 10002);
    }

    private void closeEzetap() {
        EzeAPI.close(this, 10014);
    }

    /**
     * Card Sale Transaction Request
     */
    private void doSaleTxn() {

        // A failed check shows a toast only; no result is set and the activity does not finish.
        if (isMandatoryParamsValid()) {
            JSONObject params = new JSONObject();

            JSONObject options = new JSONObject();
            JSONObject reference = new JSONObject();
            JSONObject customer = new JSONObject();
            try {
                // Name, mobile and email must be non-null here, since each is trimmed before being
                // put.
                customer.put("name", txtName.trim());
                customer.put("mobileNo", txtMobile.trim());
                customer.put("email", txtEmail.trim());
                // reference1 and reference2 are read back by getReferenceResponse on success;
                // reference3 is the profile id here, whereas the wallet flow uses txnUser.
                reference.put("reference1", txtRefNum.trim());
                reference.put("reference2", payToAccount);
                reference.put("reference3",  HomeActivity.profileDetails.getId());
                reference.put("reference4", accountNumber);

                options.put("references", reference);
                options.put("customer", customer);
                options.put("payToAccount", payToAccount);
                params.put("amount", txtAmount.trim());
                // Only the card request carries a mode; the wallet params have none.
                params.put("mode", "SALE");

                params.put("options", options);

                // The sale result comes back to onActivityResult under 10006.
                EzeAPI.cardTransaction(this, 10006, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            displayToast(mandatoryErrMsg);
        }
    }

    /**
     * Wallet Transaction Request
     */
    private void doWalletTxn() {

        if (isMandatoryParamsValid()) {
            JSONObject params = new JSONObject();

            JSONObject options = new JSONObject();
            JSONObject reference = new JSONObject();
            JSONObject customer = new JSONObject();
            try {
                customer.put("name", txtName.trim());
                customer.put("mobileNo", txtMobile.trim());
                customer.put("email", txtEmail.trim());
                reference.put("reference1", txtRefNum.trim());
                reference.put("reference2", payToAccount);
                // Unlike the card sale, the wallet request sends txnUser as reference3.
                reference.put("reference3", txnUser);
                reference.put("reference4", accountNumber);

                options.put("references", reference);
                options.put("customer", customer);
                options.put("payToAccount", payToAccount);
                params.put("amount", txtAmount.trim());
                params.put("options", options);

                // The wallet result comes back to onActivityResult under 10003.
                EzeAPI.walletTransaction(this, 10003, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            displayToast(mandatoryErrMsg);
        }
    }


    private boolean isMandatoryParamsValid() {
        boolean ret = true;

        // Empty strings fail but whitespace is not trimmed here, so "  " passes; a null amount or
        // reference throws, because equalsIgnoreCase is called on it.
        if (txtAmount.equalsIgnoreCase("") || txtRefNum.equalsIgnoreCase("")) {
            ret = false;
        }

        return ret;
    }

    private void displayToast(String msg) {
        Toast.makeText(EzeTransactionActivity.this, msg, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JSONObject extra = null;

        // Extract response data from the intent
        if (data != null && data.hasExtra("response")) {
            try {
                extra = new JSONObject(data.getStringExtra("response"));
            } catch (JSONException e) {
            }
        }

        // Starts empty; the handlers either fill it or replace it with their own intent.
        Intent intent = new Intent();
        // Process based on the request Code
        switch (requestCode) {
            case 10001: {
                if (resultCode == RESULT_OK) {
                    // Init success sends no payload; the launcher only checks the result code for
                    // 10001.
                    doInitOkResponse(intent, extra);
                } else {
                    doFailResponse(intent, extra);

                }
                finish();
                break;
            }
            case 10014: {
                // Close passes the result code through with an empty intent; the launcher finishes
                // either way.
                if (resultCode == RESULT_OK) {

                    setResult(RESULT_OK, intent);

                } else {

                    setResult(RESULT_CANCELED, intent);
                }
                finish();
                break;
            }

            case 10003:
            // There is no finish here because both handlers finish themselves.
            case 10006: {
                if (resultCode == RESULT_OK) {
                    doOkEZETAPResponse(intent, extra);
                } else {
                    doFailResponse(intent, extra);
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns a fail response with RESULT_OK, so the launcher's 10003 or 10006 success branch
        // forwards it as "txnResult" with status "fail".
        sentBackIssueReceiptFailue();
        finish();
    }

    /**
     * OK Callback for Init
     */
    private void doInitOkResponse(Intent intent, JSONObject extra) {
        // extra is ignored, so no device message reaches the launcher.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * OK Callback for Card Sale
     */
    private void doOkResponse(Intent intent, JSONObject extra) {
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * Unified FAIL Callback
     */
    private void doFailResponse(Intent intent, JSONObject extra) {

        try {
            if (extra != null) {
                extra.getJSONObject("error");
            }
        } catch (JSONException e) {
        }
        // The response goes under "response" with RESULT_CANCELED, which sends the launcher into
        // its failure branch to forward it.
        intent.putExtra("response", getTxnFailResponse(extra));
        setResult(RESULT_CANCELED, intent);
        finish();

    }

    /**
     * Returns the "message" value, or null if the key is missing.
     */
    private String getInitResult(JSONObject response) {
        String msg = null;
        try {
            msg = response.getString("message");
        } catch (JSONException e) {
        }
        return msg;
    }

    private void sentBackIssueReceiptFailue() {
        Intent intent = new Intent();
        // Built from this activity's request amount and reference number, not from any device
        // response.
        intent.putExtra("response", getTxnFail(null));
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * OK Callback for Card and Wallet Transactions
     */
    private void doOkEZETAPResponse(Intent intent, JSONObject extra) {
        // Starts from a blank response so that fields from an earlier call on this instance cannot
        // leak into this one.
        ezetapResponse = new EZETAPResponse();
        try {
            // The result section must be present. Each of the six sections inside it is mapped
            // only when present.
            JSONObject result = extra.getJSONObject("result");
            JSONObject ezeTxn= result.optJSONObject("txn");
            JSONObject ezeReference = result.optJSONObject("references");
            JSONObject ezeMerchant = result.optJSONObject("merchant");
            JSONObject ezeReceipt = result.optJSONObject("receipt");
            JSONObject ezeCutomer = result.optJSONObject("customer");
            JSONObject ezeCard = result.optJSONObject("cardDetails");

            if (ezeTxn != null) ezetapResponse = getTxnResponse(ezeTxn, ezetapResponse);
            if (ezeReference != null) ezetapResponse = getReferenceResponse(ezeReference, ezetapResponse);
            if (ezeMerchant != null) ezetapResponse = getMerchantResponse(ezeMerchant, ezetapResponse);
            if (ezeReceipt != null) ezetapResponse = getReceiptResponse(ezeReceipt, ezetapResponse);
            if (ezeCutomer != null) ezetapResponse = getCustomerResponse(ezeCutomer, ezetapResponse);
            if (ezeCard != null) ezetapResponse = getCardResponse(ezeCard, ezetapResponse);


            // This top-level status is separate from the txn section's status, which
            // getTxnResponse stores as txnStatus.
            ezetapResponse.setStatus(extra.getString("status"));
            Intent intentEzeTxn = new Intent();
            intentEzeTxn.putExtra("response", ezetapResponse);

            // A new intent is used here; the passed one is filled only on the error path below.
            setResult(RESULT_OK, intentEzeTxn);
            finish();
            return;

        } catch (JSONException ex) {
            // A success response without a result section or status is passed on with the
            // fields mapped so far.
            intent.putExtra("response", ezetapResponse);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Each mapper swallows JSONException. A missing key leaves that key and every later key in its
     * section unset, while earlier keys keep their values. In the txn section only txnId, txnDate
     * and amount end the mapping this way; other missing txn keys are left unset.
     */
    protected EZETAPResponse getTxnResponse(JSONObject ezetapTxn, EZETAPResponse ezetapResponse) {
        try {
            // Sets the request reference first, so if "txnId" is missing the transaction id stays
            // the reference number and mapping stops.
            ezetapResponse.setTransactionId(txtRefNum);
            ezetapResponse.setTransactionId(ezetapTxn.getString("txnId"));
            // The same txnDate value fills both the payment date and the transaction date.
            ezetapResponse.setPaymentDate(ezetapTxn.get("txnDate").toString());
            ezetapResponse.setTxnDate(ezetapTxn.get("txnDate").toString());
            // Goes through toString, so a numeric 150 or a string "150.00" both give 150.0.
            ezetapResponse.setAmount(Double.parseDouble(ezetapTxn.get("amount").toString()));
            // From here on, optString with a null fallback leaves a field null when its key is
            // absent, without ending the mapping.
            ezetapResponse.setAmtOriginal(ezetapTxn.optString("amountOriginal", null));
            ezetapResponse.setAmtCashback(ezetapTxn.optString("amountCashBack", null));
            ezetapResponse.setAmtAdditional(ezetapTxn.optString("amountAdditional", null));
            ezetapResponse.setCurrencyCode(ezetapTxn.optString("currencyCode", null));
            ezetapResponse.setPaymentMode(ezetapTxn.optString("paymentMode", null));
            ezetapResponse.setAuthCode(ezetapTxn.optString("authCode", null));
            ezetapResponse.setDeviceSerialNo(ezetapTxn.optString("deviceSerial", null));
            ezetapResponse.setmId(ezetapTxn.optString("mid", null));
            ezetapResponse.settId(ezetapTxn.optString("tid", null));
            ezetapResponse.setEmiId(ezetapTxn.optString("emiId", null));
            ezetapResponse.setSigReqd(ezetapTxn.optString("signReqd", null));
            ezetapResponse.setTxnStatus(ezetapTxn.optString("status", null));
            ezetapResponse.setTxnType(ezetapTxn.optString("txnType", null));
            ezetapResponse.setSettlementStatus(ezetapTxn.optString("settlementStatus", null));
            ezetapResponse.setPostingDate(ezetapTxn.optString("postingDate", null));
            ezetapResponse.setRrNumber(ezetapTxn.optString("rrNumber", null));
            ezetapResponse.setInvoiceNumber(ezetapTxn.optString("invoiceNumber", null));
            ezetapResponse.setiPgnvoiceNumber(ezetapTxn.optString("pgInvoiceNumber", null));
            ezetapResponse.setBatchNumber(ezetapTxn.optString("batchNumber", null));
            // rrNumber is stored twice, as rrNumber and as rrn.
            ezetapResponse.setRrn(ezetapTxn.optString("rrNumber", null));
        } catch (JSONException ex) {
        }
        return ezetapResponse;
    }

    protected EZETAPResponse getReferenceResponse(JSONObject ezetapReference, EZETAPResponse ezetapResponse) {
        try {
            // reference1 fills both the merchant reference and the issue receipt number, the same
            // pairing getTxnFail makes with txtRefNum.
            ezetapResponse.setMerchantReferenceNumber(ezetapReference.get("reference1").toString());
            ezetapResponse.setPayToAccount(ezetapReference.get("reference2").toString());
            ezetapResponse.setIssueReceiptNo(ezetapReference.get("reference1").toString());
        } catch (JSONException ex) {
        }
        return ezetapResponse;
    }

    protected EZETAPResponse getMerchantResponse(JSONObject ezetapMerchant, EZETAPResponse ezetapResponse) {
        try {
            ezetapResponse.setMerchantName(ezetapMerchant.get("merchantName").toString());
            ezetapResponse.setMerchantCode(ezetapMerchant.get("merchantCode").toString());
        } catch (JSONException ex) {
        }
        return ezetapResponse;
    }

    protected EZETAPResponse getReceiptResponse(JSONObject ezetapReceipt, EZETAPResponse ezetapResponse) {
        try {
            ezetapResponse.setReceiptDate(ezetapReceipt.get("receiptDate").toString());
            ezetapResponse.setReceiptUrl(ezetapReceipt.get("receiptUrl").toString());
        } catch (JSONException ex) {
        }
        return ezetapResponse;
    }

    protected EZETAPResponse getCustomerResponse(JSONObject ezetapCustomer, EZETAPResponse ezetapResponse) {
        try {
            ezetapResponse.setEmail(ezetapCustomer.get("email").toString());
            ezetapResponse.setMobileNo(ezetapCustomer.get("mobileNo").toString());
            ezetapResponse.setName(ezetapCustomer.get("name").toString());

        } catch (JSONException ex) {
        }
        return ezetapResponse;
    }

    protected EZETAPResponse getCardResponse(JSONObject ezetapCard, EZETAPResponse ezetapResponse) {
        try {
            ezetapResponse.setMaskedCardNo(ezetapCard.get("maskedCardNo").toString());
            ezetapResponse.setCardBrand(ezetapCard.get("cardBrand").toString());
            ezetapResponse.setCardType(ezetapCard.get("cardType").toString());
            ezetapResponse.setCardIssuer(ezetapCard.get("cardIssuer").toString());
        } catch (JSONException ex) {
        }
        return ezetapResponse;
    }

    /**
     * As in EzeLauncherActivity, the argument is replaced. A null or non-numeric txtAmount leaves
     * every field set except amount.
     */
    protected EZETAPResponse getTxnFail(EZETAPResponse ipaytmtxnResultFail) {
        try {
            ipaytmtxnResultFail = new EZETAPResponse();
            ipaytmtxnResultFail.setTxnAmount(txtAmount);
            ipaytmtxnResultFail.setCurrencyCode("INR");
            ipaytmtxnResultFail.setAuthCode("Cancel");
            ipaytmtxnResultFail.setStatus("fail");
            ipaytmtxnResultFail.setMerchantReferenceNumber(txtRefNum);
            ipaytmtxnResultFail.setIssueReceiptNo(txtRefNum);
            ipaytmtxnResultFail.setAmount(Double.parseDouble(txtAmount));
        } catch (Exception exception) {

        }
        return ipaytmtxnResultFail;
    }

    /**
     * Writes the shared ezetapResponse field with a new response. If extra, "error" or a key in it
     * is missing, the matching error fields stay unset and status defaults to "fail".
     */
    protected EZETAPResponse getTxnFailResponse(JSONObject extra) {
        // txtAmount must be numeric, because the parseDouble below is outside any try; "150.00"
        // gives 150.0.
        ezetapResponse = new EZETAPResponse();
        ezetapResponse.setStatus(extra == null ? "fail" : extra.optString("status", "fail"));
        ezetapResponse.setMobileNo(txtMobile);
        ezetapResponse.setAmount(Double.parseDouble(txtAmount));
        ezetapResponse.setCurrencyCode("INR");
        ezetapResponse.setMerchantReferenceNumber(txtRefNum);
        ezetapResponse.setIssueReceiptNo(txtRefNum);
        // With no device response only the request-side fields are set, and status is "fail".
        if (extra == null) {
            return ezetapResponse;
        }
        try {
                JSONObject jsonObjExt = extra.getJSONObject("error");
                ezetapResponse.setErrorCode(jsonObjExt.get("code").toString());
                ezetapResponse.setErrorMessage(jsonObjExt.get("message").toString());
        } catch (JSONException ex) {
        }
        return ezetapResponse;
    }
}
