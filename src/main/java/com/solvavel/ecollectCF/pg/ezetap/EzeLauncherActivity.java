/*
 * Collects one payment request from the launching intent and lets the operator initialize the card
 * device, run a wallet or card sale, or close the device. Each button starts
 * EzeTransactionActivity with a request code, and the result comes back in onActivityResult under
 * that same code. The incoming txnrequestCode decides which payment button is shown and whether it
 * starts enabled. Payment outcomes, success or failure, go back to the caller as an EZETAPResponse
 * under "txnResult" with RESULT_OK, so callers must read the status inside the response rather
 * than the result code.
 */
package com.solvavel.ecollectCF.pg.ezetap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solvavel.ecollectCF.R;

public class EzeLauncherActivity extends Activity implements View.OnClickListener {

    private static final String LOG_TAG = "EzeLauncherActivity";

    private Button btnInit = null;
    private Button btnWalletTxn = null;
    private Button btnCardSale = null;
    private Button btnClose = null;
    private String txtRefNum = null;
    private String txtAmount = null;
    private String txtName = null;
    private String txtMobile = null;
    private String txtEmail = null;
    /**
     * Mode from the launching intent: 10003 hides the card button, 10006 hides the wallet button,
     * and any other value, including the default 0, hides neither.
     */
    private int txnRequestCode = 0;
    private String txnUser = null;
    private String payToAccount = null;
    private String accountNumber = null;


    /**
     * One intent is reused for every click, so extras put by an earlier click stay on it; for
     * example, "accountNo" from a card sale is still present on a later close request.
     */
    Intent ezeIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezetap_main);

        // Must run before initButtons, which reads txnRequestCode; otherwise the code would still
        // be 0 and both payment buttons would show.
        extractIntentData();

        initButtons();
        ezeIntent = new Intent(EzeLauncherActivity.this, EzeTransactionActivity.class);
    }


    private void displayToast(String msg) {
        Toast.makeText(EzeLauncherActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
             switch (requestCode){


                // Initialization result only produces a toast; -1 is Activity.RESULT_OK, and the
                // screen stays open.
                case 10001:
                {
                    if (resultCode==-1){
                        displayToast("Device Initialized Successful, Please proceed with payment");

                    } else {
                        displayToast("Payment Device failed to connect. Move the device closer, try again");

                    }
                    break;
                }
                case 10003:
                {
                    if (resultCode==-1){
                        // The EZETAPResponse that EzeTransactionActivity put under "response" is
                        // forwarded to the caller unchanged, renamed to "txnResult".
                        EZETAPResponse txtResponse = (EZETAPResponse) data
                                .getSerializableExtra("response");
                        Intent intent = new Intent();
                        intent.putExtra("txnResult", txtResponse);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        // The child's failure response carries its error code and message; when no
                        // data came back, a local fail response built from this screen's amount
                        // and reference is sent instead.
                        sentBackIssueReceiptFailue(data != null ? (EZETAPResponse) data.getSerializableExtra("response") : getTxnFail(null));
                        displayToast("Wallet Transaction  Error, Please Retry");

                    }
                    break;
                }
                case 10006:
                {
                    if (resultCode==-1){
                        EZETAPResponse txtResponse = (EZETAPResponse) data
                                .getSerializableExtra("response");
                        Intent intent = new Intent();
                        intent.putExtra("txnResult", txtResponse);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        sentBackIssueReceiptFailue(data != null ? (EZETAPResponse) data.getSerializableExtra("response") : getTxnFail(null));
                        displayToast("Card Transaction  Error, Please Retry");


                    }
                    break;
                }
                // Close ends this screen whatever the outcome, without setting a result here.
                case 10014:
                    if (resultCode != -1) {
                        // Error occurred while making request
                        displayToast("Payment Device close  error");
                    }
                    finish();
            }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnInitialize: {
                ezeIntent.putExtra("txnRefNo", this.txtRefNum);
                ezeIntent.putExtra("txnAmt", this.txtAmount);
                ezeIntent.putExtra("txnName", this.txtName);
                ezeIntent.putExtra("txnMobile", this.txtMobile);
                ezeIntent.putExtra("txnEmail", this.txtEmail);
                ezeIntent.putExtra("txnUser", this.txnUser);
                // Initialization always sends 10001 as its code, whatever mode this screen was
                // opened in.
                ezeIntent.putExtra("txnrequestCode", 10001);
                // The mode's payment button and close are enabled when initialization is started,
                // not when it succeeds, so they stay enabled after a failed init.
                if (txnRequestCode == 10006){
                    btnCardSale.setEnabled(true);
                    btnCardSale.setClickable(true);
                    btnClose.setEnabled(true);
                } else if(txnRequestCode == 10003){
                    btnWalletTxn.setEnabled(true);
                    btnWalletTxn.setClickable(true);
                    btnClose.setEnabled(true);
                }
                startActivityForResult(ezeIntent, 10001);
                break;
            }
            case R.id.btnWalletTxn: {
                ezeIntent.putExtra("txnRefNo", this.txtRefNum);
                ezeIntent.putExtra("txnAmt", this.txtAmount);
                ezeIntent.putExtra("txnName", this.txtName);
                ezeIntent.putExtra("txnMobile", this.txtMobile);
                ezeIntent.putExtra("txnEmail", this.txtEmail);
                ezeIntent.putExtra("txnUser", this.txnUser);
                ezeIntent.putExtra("txnrequestCode", 10001);
                ezeIntent.putExtra("payToAccount", this.payToAccount);
                // Extras are keyed, so this later put replaces the 10001 above and the child sees
                // 10003, which starts its wallet flow.
                ezeIntent.putExtra("txnrequestCode", 10003);
                startActivityForResult(ezeIntent, 10003);
                break;
            }
            case R.id.btnSale: {
                ezeIntent.putExtra("txnRefNo", this.txtRefNum);
                ezeIntent.putExtra("txnAmt", this.txtAmount);
                ezeIntent.putExtra("txnName", this.txtName);
                ezeIntent.putExtra("txnMobile", this.txtMobile);
                ezeIntent.putExtra("txnEmail", this.txtEmail);
                ezeIntent.putExtra("txnUser", this.txnUser);
                ezeIntent.putExtra("txnrequestCode", 10001);
                ezeIntent.putExtra("payToAccount", this.payToAccount);
                // As with the wallet button, 10006 replaces 10001 and selects the card sale flow;
                // "accountNo" is added only on this path.
                ezeIntent.putExtra("txnrequestCode", 10006);
                ezeIntent.putExtra("accountNo", this.accountNumber);
                startActivityForResult(ezeIntent, 10006);
                break;
            }


            case R.id.btnClose: {
                // Only the code changes; the child's close path reads none of the other extras.
                ezeIntent.putExtra("txnrequestCode", 10014);
                startActivityForResult(ezeIntent, 10014);
                break;
            }
        }
    }


    private void initButtons() {
        btnInit = (Button) findViewById(R.id.btnInitialize);
        btnInit.setOnClickListener(this);

        btnWalletTxn = (Button) findViewById(R.id.btnWalletTxn);
        btnWalletTxn.setOnClickListener(this);

        btnCardSale = (Button) findViewById(R.id.btnSale);
        btnCardSale.setOnClickListener(this);

        btnClose = (Button) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        // Wallet mode hides card sale and leaves close disabled until init; card mode also keeps
        // card sale disabled until init.
        if (txnRequestCode == 10003){
            btnCardSale.setVisibility(View.GONE);
            btnWalletTxn.setEnabled(true);
            btnWalletTxn.setClickable(true);
            btnClose.setEnabled(false);
        } else if (txnRequestCode == 10006){
            btnWalletTxn.setVisibility(View.GONE);
            btnCardSale.setEnabled(false);
            btnCardSale.setClickable(false);
            btnClose.setEnabled(false);
        }

        // This runs after the mode branch, so the card sale button ends up enabled in every mode
        // except card mode, where it waits for device initialization.
        if (txnRequestCode != 10006) {
            btnCardSale.setEnabled(true);
            btnCardSale.setClickable(true);
        }
    }

    /**
     * Missing extras leave the strings null and the request code 0.
     */
    private void extractIntentData() {
        Intent intent = getIntent();
        this.txtRefNum = intent.getStringExtra("txnRefNo");
        this.txtAmount = intent.getStringExtra("txnAmt");
        this.txtName = intent.getStringExtra("txnName");
        this.txtMobile = intent.getStringExtra("txnMobile");
        this.txtEmail = intent.getStringExtra("txnEmail");
        this.txnRequestCode = intent.getIntExtra("txnrequestCode", 0);
        this.txnUser = intent.getStringExtra("txnUser");
        payToAccount = intent.getStringExtra("payToAccount");
        accountNumber = intent.getStringExtra("accountNo");
    }

    /**
     * Failure is reported with RESULT_OK, so the caller reaches its success path and must tell
     * failure apart by the response status, which is "fail" for local fail responses.
     */
    private void sentBackIssueReceiptFailue(EZETAPResponse ezetapResponse) {
        Intent intent = new Intent();
        intent.putExtra("txnResult", ezetapResponse);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back discards the flow and returns a locally built fail response holding this screen's
        // amount and reference number.
        sentBackIssueReceiptFailue(getTxnFail(null));
    }

    /**
     * The argument is replaced by a new response before use. If txtAmount is null or not a number,
     * parseDouble throws and the catch swallows it. The returned object then has every field set
     * except amount. For example, "150.00" gives amount 150.0.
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
}
