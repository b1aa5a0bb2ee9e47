package com.solvavel.ecollectCF.pg.ezetap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.eze.api.EzeAPI;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads wallet payment details from the launching intent, runs Ezetap initialisation and then the
 * wallet transaction, and returns an EZETAPResponse to the caller under the "txnResult" extra.
 * Every path that finishes sets RESULT_OK, whether it succeeds, fails or the user presses back.
 * The caller must therefore read the response status, not the result code.
 */
public class EzetapWalletLauncherActivity extends Activity implements View.OnClickListener{

    private static final String LOG_TAG = "EzetapWalletLauncherActivity";
    private Button btnInit, btnCardSale, btnClose, btnWalletTxn;
    private int txnRequestCode;
    private String txnUser, accountNumber, payToAccount;
    private TransactionResponseEZE mTransactionResponse;
    private String txtRefNum, txtAmount, txtName, txtMobile,txtEmail ;
    private EZETAPResponse ezetapResponse;
    private String mandatoryErrMsg = "Please fill up mandatory params.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezetap_wallet_launcher_layout);

        extractIntentData();
        initButtons();
    }

    /**
     * Display toast messages from this activity
     * @param msg message to be displayed
     */
    private void displayToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        JSONObject data1 = null;
        // data1 stays null when the result has no "response" extra or its text is not valid JSON.
        if((data != null) && data.hasExtra("response")) {
            String response = data.getStringExtra("response");
            try {
                data1 = new JSONObject(response);
            } catch (JSONException e) {
                data1 = null;
            }
        }
        Intent mIntent = new Intent();

        // The flow is button, then init under 10001, then, after a successful init, the wallet
        // transaction under 10003. These codes must match the ones passed to EzeAPI.initialize and
        // EzeAPI.walletTransaction.
        switch (requestCode){

            // wallet transaction
            case 10003:
                if(resultCode == RESULT_OK){
                    doOkEZETAPResponse(mIntent,data1);
                }else {
                    doFailResponse(mIntent,data1);
                }
                break;

            // initialisation
            case 10001:
                if(resultCode == RESULT_OK){
                    doInitOkResponse(mIntent,data1);
                }else{
                    // A failed initialisation keeps this screen open so the user can press the
                    // button again. Nothing is returned to the caller.
                    displayToast("Please try again");
                }
                break;
            default:break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnWalletTxn:
                initEzetap(10001);
                break;
            default:break;
        }
    }

    /**
     * sets up the buttons and calls other set up methods as well
     */
    private void initButtons(){
        btnWalletTxn = (Button) findViewById(R.id.btnWalletTxn);
        btnWalletTxn.setOnClickListener(this);
    }

    /**
     * Extracts all the required parameters from the incoming intent
     */
    private void extractIntentData() {
        Intent intent = getIntent();
        txtRefNum = intent.getStringExtra("txnRefNo");
        txtAmount = intent.getStringExtra("txnAmt");
        txtName = intent.getStringExtra("txnName");
        txtMobile = intent.getStringExtra("txnMobile");
        txtEmail = intent.getStringExtra("txnEmail");
        // Missing string extras stay null. A missing request code defaults to 0.
        txnRequestCode = intent.getIntExtra("txnrequestCode", 0);
        txnUser = intent.getStringExtra("txnUser");
        payToAccount = intent.getStringExtra("payToAccount");
        accountNumber = intent.getStringExtra("accountNo");
    }

    private void sentBackIssueReceiptFailue(EZETAPResponse responeEzetap){

        Intent intent = new Intent();
        intent.putExtra("txnResult", responeEzetap);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The argument is replaced by a new object. If amount parsing fails, fields set before it are
     * kept and the rest stay unset. For txnAmt "150.50", the string is kept as the transaction
     * amount and 150.5 as the numeric amount.
     */
    protected EZETAPResponse getTxnFail(EZETAPResponse response) {
        try {
            response = new EZETAPResponse();
            response.setTxnAmount(txtAmount);
            response.setCurrencyCode("INR");
            response.setAuthCode("Cancel");
            response.setStatus("fail");
            response.setMerchantReferenceNumber(txtRefNum);
            response.setIssueReceiptNo(txtRefNum);
            response.setAmount(Double.parseDouble(txtAmount));
        } catch (Exception e) {
        }
        return response;
    }

    @Override
    public void onBackPressed() {
        // Pressing back always reports a "fail" result with auth code "Cancel" and the caller's
        // reference number as both merchant reference and receipt number.
        EZETAPResponse res = null;
        sentBackIssueReceiptFailue(getTxnFail(res));
    }

    /**
     * Inititalizes the EzeAPI. Should be done before calling any other API
     * @param requestCode request code for the activity
     */
    private void initEzetap(int requestCode) {
        JSONObject initObj = new JSONObject();
        try {
            String demoAppKey = getResources().getString(R.string.demoAppKey);
            String prodAppKey = getResources().getString(R.string.prodAppKey);
            String merchantName = getResources().getString(R.string.merchantName);
            String appMode = getResources().getString(R.string.appMode);
            // The user name is read from HomeActivity's static profile details, which must already
            // be loaded when the button is pressed.
            String userName = HomeActivity.profileDetails.getId();

            initObj.put("demoAppKey", demoAppKey);
            initObj.put("prodAppKey", prodAppKey);
            initObj.put("merchantName", merchantName);
            initObj.put("userName", userName);
            initObj.put("currencyCode", "INR");
            initObj.put("appMode", appMode);
            // These flags are sent as strings, not JSON booleans.
            initObj.put("captureSignature", "false");
            initObj.put("prepareDevice", "false");

        } catch (JSONException e) {
            //ignore
        }

        EzeAPI.initialize(this, requestCode, initObj);
    }

    /**
     * Generates the wallet transaction request and calls the API to initiate the
     * transaction
     */

    private void doWalletTxn() {

        if(isMandatoryParamsValid()) {


            JSONObject request = new JSONObject();
            JSONObject options = new JSONObject();
            JSONObject reference = new JSONObject();
            JSONObject customer = new JSONObject();

            try {
                customer.put("name", txtName.trim());
                customer.put("mobileNo", txtMobile.trim());
                customer.put("email", txtEmail.trim());

                // reference1 and reference2 come back in the result's references section. They are
                // read into the merchant reference, receipt number and pay-to account, so their
                // meaning must match getReferenceResponse.
                reference.put("reference1", txtRefNum.trim());
                reference.put("reference2", payToAccount);
                reference.put("reference3", HomeActivity.profileDetails.getId());
                reference.put("reference4", accountNumber);
                options.put("references", reference);
                options.put("customer", customer);
                options.put("payToAccount", payToAccount);

                request.put("amount", txtAmount.trim());
                request.put("options", options);

                EzeAPI.walletTransaction(this, 10003, request);

            } catch (JSONException ex) {
            }

        }else {
            displayToast(mandatoryErrMsg);
        }
    }

    private boolean isMandatoryParamsValid(){

        // Only amount and reference number are checked, and only against the empty string. Name,
        // mobile and email are sent trimmed but unchecked.
        return !txtAmount.equalsIgnoreCase("") && !txtRefNum.equalsIgnoreCase("");
    }

    /**
     * Builds a failure result from the transaction response and finishes the activity
     * @param data intent for the activity
     * @param dataJson response json
     */
    private void doFailResponse(Intent data, JSONObject dataJson) {
        JSONObject errObj = null;
        try {
            errObj = dataJson != null ? dataJson.getJSONObject("error") : null;
        } catch (JSONException e1) {
            //ignore
        }
        data = new Intent();
        data.putExtra("txnResult", dataJson != null ? getTxnFailResponse(dataJson) : getTxnFail(null));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Calls the wallet txn method
     * @param data intent for the activity
     * @param dataJson response json
     */
    private void doInitOkResponse(Intent data, JSONObject dataJson) {
        doWalletTxn();
    }

    /**
     * Reads status from the top level ("fail" when absent), and code and message from the nested
     * "error" object. If "error" or a key in it is missing, the matching error fields stay unset.
     */
    protected EZETAPResponse getTxnFailResponse(JSONObject errResponse) {
        ezetapResponse = new EZETAPResponse();
        ezetapResponse.setStatus(errResponse.optString("status", "fail"));
        ezetapResponse.setMobileNo(txtMobile);
        ezetapResponse.setAmount(Double.parseDouble(txtAmount));
        ezetapResponse.setCurrencyCode("INR");
        ezetapResponse.setMerchantReferenceNumber(txtRefNum);
        ezetapResponse.setIssueReceiptNo(txtRefNum);
        try{
            JSONObject errObj = errResponse.getJSONObject("error");
            String key;
            Iterator<?> keys = errResponse.keys();
            while( keys.hasNext() ){
                key = (String)keys.next();
            }
            ezetapResponse.setErrorCode(errObj.get("code").toString());
            ezetapResponse.setErrorMessage(errObj.get("message").toString());
        } catch (JSONException e1) {
        }
        return ezetapResponse;
    }

    /**
     * Parses the transaction request response and creates a desired response tyoe object
     * @param data intent for the activity
     * @param dataJson response json
     */
    private void doOkEZETAPResponse(Intent data, JSONObject dataJson) {
        ezetapResponse = new EZETAPResponse();
        try {
            // A missing section is read as empty. If the result itself is absent, the catch below
            // returns what was read without starting the wallet transaction again.
            JSONObject resultObj = dataJson.getJSONObject("result");
            JSONObject txnObj = getSection(resultObj, "txn");
            JSONObject refObj = getSection(resultObj, "references");
            JSONObject mrchantObj = getSection(resultObj, "merchant");
            JSONObject receiptObj = getSection(resultObj, "receipt");
            JSONObject custObj = getSection(resultObj, "customer");
            JSONObject walletObj = getSection(resultObj, "wallet");

            // Each helper catches its own JSONException. A missing field stops only its own
            // section, so later fields in that section stay unset while the other sections are
            // still read.
            ezetapResponse = getTxnResponse(txnObj, ezetapResponse);
            ezetapResponse = getReferenceResponse(refObj, ezetapResponse);
            ezetapResponse = getMerchantResponse(mrchantObj, ezetapResponse);
            ezetapResponse = getReceiptResponse(receiptObj, ezetapResponse);
            ezetapResponse = getCustomerResponse(custObj, ezetapResponse);
            ezetapResponse = getWalletResponse(walletObj, ezetapResponse);
            // The overall status comes from the top level of the response, not from txn.status,
            // which is stored separately as the transaction status.
            ezetapResponse.setStatus(dataJson.getString("status"));

            data = new Intent();
            data.putExtra("txnResult", ezetapResponse);
            setResult(RESULT_OK, data);
            finish();

        } catch (JSONException e1) {
            // What was read is returned as is; the transaction is not started again.
            data = new Intent();
            data.putExtra("txnResult", ezetapResponse);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private JSONObject getSection(JSONObject resultObj, String name) {
        JSONObject section = resultObj.optJSONObject(name);
        return section != null ? section : new JSONObject();
    }

    /**
     * Gets the EZETAPResponse with populated transaction info parameters
     * @param txnObj transaction json object
     * @param ezetapResponse res object holding parsed values
     * @return populated response
     */
    protected EZETAPResponse getTxnResponse(JSONObject txnObj, EZETAPResponse ezetapResponse) {
        try {
            ezetapResponse.setTransactionId(txnObj.getString("txnId"));
            ezetapResponse.setPaymentDate(txnObj.get("txnDate").toString());
            ezetapResponse.setTxnDate(txnObj.get("txnDate").toString());
            // The amount is parsed through toString, so both a JSON number 250 and a string
            // "250.00" become 250.0.
            ezetapResponse.setAmount(Double.parseDouble(txnObj.get("amount").toString()));
            ezetapResponse.setAmtOriginal(txnObj.optString("amountOriginal", null));
            ezetapResponse.setAmtCashback(txnObj.optString("amountCashBack", null));
            ezetapResponse.setAmtAdditional(txnObj.optString("amountAdditional", null));
            ezetapResponse.setCurrencyCode(txnObj.optString("currencyCode", null));
            ezetapResponse.setPaymentMode(txnObj.optString("paymentMode", null));
            ezetapResponse.setAuthCode(txnObj.optString("authCode", null));
            ezetapResponse.setDeviceSerialNo(txnObj.optString("deviceSerial", null));
            ezetapResponse.setmId(txnObj.optString("mid", null));
            ezetapResponse.settId(txnObj.optString("tid", null));
            ezetapResponse.setEmiId(txnObj.optString("emiId", null));
            ezetapResponse.setSigReqd(txnObj.optString("signReqd", null));
            ezetapResponse.setTxnStatus(txnObj.optString("status", null));
            ezetapResponse.setTxnType(txnObj.optString("txnType", null));
            ezetapResponse.setSettlementStatus(txnObj.optString("settlementStatus", null));
            ezetapResponse.setPostingDate(txnObj.optString("postingDate", null));
            ezetapResponse.setRrNumber(txnObj.optString("rrNumber", null));
            ezetapResponse.setInvoiceNumber(txnObj.optString("invoiceNumber", null));
            ezetapResponse.setiPgnvoiceNumber(txnObj.optString("pgInvoiceNumber", null));
            ezetapResponse.setBatchNumber(txnObj.optString("batchNumber", null));
            // rrNumber is stored twice, under RrNumber and Rrn. txnDate likewise fills both
            // payment date and transaction date.
            ezetapResponse.setRrn(txnObj.optString("rrNumber", null));

        } catch (JSONException e) {
        }
        return ezetapResponse;
    }

    /**
     * Gets the EZETAPResponse with populated reference parameters
     * @param refObj reference json object
     * @param ezetapResponse res object holding parsed values
     * @return found reference response
     */
    protected EZETAPResponse getReferenceResponse(JSONObject refObj, EZETAPResponse ezetapResponse) {
        try {
            ezetapResponse.setMerchantReferenceNumber(refObj.get("reference1").toString());
            ezetapResponse.setPayToAccount(refObj.get("reference2").toString());
            ezetapResponse.setIssueReceiptNo(refObj.get("reference1").toString());

        } catch (JSONException e) {
        }
        return ezetapResponse;
    }


    /**
     * Gets the EZETAPResponse with populated merchant parameters
     * @param merchantObj merchant json object
     * @param ezetapResponse res object holding parsed values
     * @return found merchant response
     */
    protected EZETAPResponse getMerchantResponse(JSONObject merchantObj, EZETAPResponse ezetapResponse) {
        try {
            ezetapResponse.setMerchantName(merchantObj.get("merchantName").toString());
            ezetapResponse.setMerchantCode(merchantObj.get("merchantCode").toString());

        } catch (JSONException e) {
        }
        return ezetapResponse;
    }

    /**
     * Gets the EZETAPResponse with populated receipt parameters
     * @param receiptObj receipt json object
     * @param ezetapResponse res object holding parsed values
     * @return found receipt response
     */
    protected EZETAPResponse getReceiptResponse(JSONObject receiptObj, EZETAPResponse ezetapResponse) {
        try {

            ezetapResponse.setReceiptDate(receiptObj.get("receiptDate").toString());
            ezetapResponse.setReceiptUrl(receiptObj.get("receiptUrl").toString());

        } catch (JSONException e) {
        }
        return ezetapResponse;
    }

    /**
     * Gets the EZETAPResponse with populated customer parameters
     * @param custObj Customer json object
     * @param ezetapResponse res object holding parsed values
     * @return found customer response
     */
    protected EZETAPResponse getCustomerResponse(JSONObject custObj, EZETAPResponse ezetapResponse) {
        try {
            ezetapResponse.setEmail(custObj.get("email").toString());
            ezetapResponse.setMobileNo(custObj.get("mobileNo").toString());
            ezetapResponse.setName(custObj.get("name").toString());

        } catch (JSONException e) {
        }
        return ezetapResponse;
    }

    /**
     * Gets the EZETAPResponse with populated wallet parameters
     * @param walletObj wallet json object
     * @param ezetapResponse res object holding parsed values
     * @return found wallet response
     */
    protected EZETAPResponse getWalletResponse(JSONObject walletObj, EZETAPResponse ezetapResponse) {
        try {
            ezetapResponse.setWalletProvider(walletObj.get("walletProvider").toString());
            ezetapResponse.setWalletCustomerAuthId(walletObj.get("walletCustomerAuthId").toString());
            ezetapResponse.setWalletChannelId(walletObj.get("walletChannelId").toString());
            ezetapResponse.setWalletMid(walletObj.get("walletMid").toString());
            ezetapResponse.setWalletAcquirer(walletObj.get("walletAcquirer").toString());
            ezetapResponse.setWalletRefTxnId(walletObj.get("walletRefTxnId").toString());

        } catch (JSONException e) {
        }
        return ezetapResponse;
    }

}
