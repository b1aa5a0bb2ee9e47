/*
 * Drives a card payment for a receipt held in the static receiptDetails, through either the
 * Paynear or the EzeTap card screen. Tapping the initiate button requests a merchant key for the
 * checked gateway, and the activity passes itself to each ServerAPIWrapper call so replies come
 * back through onTaskCompleted, which routes them by call name. A usable key stores its
 * transaction reference on receiptDetails and posts the receipt. An accepted receipt launches the
 * gateway screen for a result, and onActivityResult posts that result to the server. The reply to
 * that post shows the outcome, deletes the local receipt numbers and finishes, or offers to
 * restart the whole sequence.
 */
package com.solvavel.ecollectCF.pg;

import ai.api.ui.AIButton;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.pg.ezetap.EZETAPMerchantDataKey;
import com.solvavel.ecollectCF.pg.ezetap.EZETAPResponse;
import com.solvavel.ecollectCF.pg.ezetap.EzeLauncherActivity;
import com.solvavel.ecollectCF.pg.paynear.MPOSMainActivity;
import com.solvavel.ecollectCF.pg.paynear.MerchantDataKey;
import com.solvavel.ecollectCF.pg.paynear.TransactionResponse;
import com.solvavel.ecollectCF.pojo.AccountTimePojo;
import com.solvavel.ecollectCF.pojo.CardPayment;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.ecollectCF.pojo.ReceiptDetails;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every server reply arrives in onTaskCompleted, so state from one step is kept in fields for the
 * next: the merchant keys, the gateway responses, cardPayment and receiptNumberList.
 */
public class PGCreditCardChooserActivity extends Activity implements OnTaskCompleted {

    private final static String LOG_TAG = "PGCreditCardChooserActivity";
    /**
     * Used as the alert title in doIssueReceipt and the two merchant-key handlers; the receipt and
     * payment handlers use FEATURENAME instead.
     */
    private static final String TAG = "IssueReceiptActivity";
    public static final String FEATURENAME = "IssueReceipt";

    /**
     * Paynear result taken from the "txnResult" extra in onActivityResult;
     * postCardTransactionDetails reads its response code to choose a branch.
     */
    private TransactionResponse response;
    /**
     * Built by createCardPaymentJson from the Paynear result; the generic failure branch of
     * postCardTransactionDetails reads its error message for the retry dialog.
     */
    private CardPayment cardPayment;
    private List<Receipt> receiptList;
    /**
     * Static and public, and read in assignBasicValue during onCreate, so it must hold the receipt
     * before this activity starts or onCreate throws. It also supplies the receipt number,
     * account, customer name and contacts for every message and request.
     */
    public static ReceiptDetails receiptDetails;
    /**
     * Receipt numbers to delete from the local store once the payment is settled: the original
     * number, plus the server's replacement when the receipt post returns 206.
     */
    private List<String> receiptNumberList;
    private static String receiptNum;
    private String newRecNum;
    /**
     * Static, so a later start of this activity overwrites it; both gateway launches read it as
     * the amount to charge.
     */
    private static double amountNum;
    private String userName, mobNo, userEmail;
    private String paymentMode;

    /**
     * Prefix for the "Unknown Error" alerts, which append the HTTP status, for example "Error code
     * : 503 Unknown Error. Contact administrator ".
     */
    private static final String ERROR_MESS = "Error code : ";
    private ImageView myBankLogo;
    private Button backBtn, homeBtn, nextBtn, resetBtn, saveBtn, initiatePaymentButton;
    private AIButton aiButton;
    private SpeechInteractionManager voiceInteractionManager;
    private RadioGroup radioCardGroup;
    private RadioButton radioSelectionButton;
    private RadioButton radioButtonEzeTap, radioButtonPaynear;

    private ToggleButton logOut;
    private static final String progressDaialgMessage = "Please wait..";

    /**
     * Left null if EcollectDAO.getInstance throws in onCreate; every later delete call sits inside
     * a try, so a null dao only skips the delete.
     */
    private EcollectDAO dao;

    private String receiptNumber;

    /**
     * Set from the EzeTap merchant-key reply; callEZETAPCARDPayment reads its transaction
     * reference and pay-to account, so that reply must arrive before the EzeTap screen is
     * launched.
     */
    private EZETAPMerchantDataKey ezetapMerchantDataKey;
    /**
     * Set in onActivityResult for request 10006; postEZETAPTransactionDetails compares its status
     * with "success" and "fail" to pick a branch.
     */
    private EZETAPResponse ezetapResponse;

    /**
     * Set from the Paynear merchant-key reply and also copied to MPOSMainActivity.merchantKeyData;
     * callPaynearCardPayment reads its transaction reference.
     */
    private MerchantDataKey merchantDataKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initialize, because initialize looks up every view by id
        // in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pgcreditcardchooseralayout);
        try {
            dao = EcollectDAO.getInstance(this);
        } catch (Exception e) {
        }
        // A missing extra leaves the amount at 0.0, which is then passed unchanged to whichever
        // gateway runs.
        amountNum = getIntent().getDoubleExtra("payAmount", 0.00);
        // Order matters: views are bound first, then receipt fields are copied, then listeners are
        // attached to the views bound here.
        initialize();
        assignBasicValue();
        clickOnListerners();
    }

    /**
     * Copies the collection mode, mobile number and e-mail from the static receiptDetails; mobNo
     * and userEmail later choose between the SMS and e-mail wording of the success messages.
     */
    private void assignBasicValue() {
        paymentMode = receiptDetails.getCollectionMode();
        mobNo = receiptDetails.getMobileNo();
        userEmail = receiptDetails.geteMailId();
        loadAccountDetails();
    }

    /**
     * The user name keys the local receipt-number deletes; if HomeActivity.agentObj is null the
     * exception is swallowed and userName stays null.
     */
    private void loadAccountDetails() {
        try {
            userName = HomeActivity.agentObj.getUSERNAME();
        } catch (Exception e) {
        }
    }

    private void initialize() {
        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        backBtn = (Button) findViewById(R.id.backbutton);
        homeBtn = (Button) findViewById(R.id.homebutton);
        nextBtn = (Button) findViewById(R.id.nextbtn);
        resetBtn = (Button) findViewById(R.id.resetbtn);
        saveBtn = (Button) findViewById(R.id.savebtn);
        logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
        // Dims these four buttons to half opacity; no click handlers are attached to them in this
        // class.
        nextBtn.setAlpha(0.5f);
        saveBtn.setAlpha(0.5f);
        resetBtn.setAlpha(0.5f);
        homeBtn.setAlpha(0.5f);
        radioCardGroup = (RadioGroup) findViewById(R.id.radioCardGroup);
        initiatePaymentButton = (Button) findViewById(R.id.initiatePaymentBtn);

        // These two references are compared with the checked button to decide which gateway runs,
        // both here and later in startSelectedGateway.
        radioButtonEzeTap = (RadioButton) findViewById(R.id.radioexetap);
        radioButtonPaynear = (RadioButton) findViewById(R.id.radiopaynear);

        aiButton = (AIButton) findViewById(R.id.microPhoneButton);
    }

    /**
     * Attaches the two click handlers; called once from onCreate after initialize has bound the
     * buttons.
     */
    public void  clickOnListerners(){
        initiatePaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler expects one radio button to be checked, since the checked view is
                // dereferenced on the next lines.
                int radioSelectedButtonValue = radioCardGroup.getCheckedRadioButtonId();
                // Kept in a field because startSelectedGateway compares it again after the
                // merchant-key and receipt replies, so the choice made at tap time decides which
                // screen is launched.
                radioSelectionButton = (RadioButton) findViewById(radioSelectedButtonValue);
                // equals on two views compares references here, so this just tells which of the
                // two bound buttons is checked. EzeTap asks for a key per account number;
                // Paynear's key request takes no account.
                if (radioSelectionButton.equals(radioButtonEzeTap)) {
                    ServerAPIWrapper.getMerchantKeyForEzeTAP(PGCreditCardChooserActivity.this, receiptDetails.getAccountNo());
                } else if (radioSelectionButton.equals(radioButtonPaynear)) {
                    callPaynearFlow();
                }
            }
        });

        aiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new manager is created on every tap and kept only in this field.
                voiceInteractionManager = new SpeechInteractionManager(PGCreditCardChooserActivity.this);
                voiceInteractionManager.openVoiceListenerDialog();
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request-code dispatch runs only for RESULT_OK; cancelled results post nothing, and
        // result code 310000 posts the Paynear result as shown below.
        if (resultCode == RESULT_OK) {
            // 10000 is the request code used by callPaynearCardPayment to start MPOSMainActivity.
            if (requestCode == 10000) {
                Bundle bundle = data.getExtras();
                if (resultCode == RESULT_OK) {
                    // The Paynear result is kept in a field because postCardTransactionDetails
                    // reads its response code when the server reply arrives. It is converted to a
                    // CardPayment before being serialized to JSON.
                    response = (TransactionResponse) bundle.getSerializable("txnResult");
                    ServerAPIWrapper.postCardPaymentPostDetails(PGCreditCardChooserActivity.this, new Gson().toJson(createCardPaymentJson(response)));
                } else {
                    Toast.makeText(PGCreditCardChooserActivity.this, bundle.getString("txnResult"), Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 10006) {
                Bundle bundle = data.getExtras();
                if (resultCode == RESULT_OK) {
                    // Unlike the Paynear path, the EzeTap response object is serialized to JSON as
                    // it is, with no conversion.
                    ezetapResponse = (EZETAPResponse) bundle.getSerializable("txnResult");
                    ServerAPIWrapper.postCardPaymentEZEPostDetails(PGCreditCardChooserActivity.this, new Gson().toJson(ezetapResponse));
                } else {
                    Toast.makeText(PGCreditCardChooserActivity.this, "Error", Toast.LENGTH_LONG).show();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelled by the user: nothing to post
        } else if (resultCode == 310000) {
            // Transaction cancelled by the SDK; the result is still posted
            response = (TransactionResponse) data.getExtras().getSerializable("txnResult");
            // The reply is handled by postCardTransactionDetails like a normal Paynear result; the
            // response code inside the stored result, not this result code, picks the branch
            // there.
            ServerAPIWrapper.postCardPaymentPostDetails(PGCreditCardChooserActivity.this, new Gson().toJson(createCardPaymentJson(response)));
        }
    }

    /**
     * First step of the Paynear sequence; its reply is routed to getMerchantKey, which posts the
     * receipt.
     */
    private void callPaynearFlow() {
        // Fetch the merchant key from the server
        ServerAPIWrapper.getMerchantKey(PGCreditCardChooserActivity.this);
    }

    @Override
    public void onTaskCompleted(String callName, String result, int statusCode) {
        // Branches are tested in order with contains, so the first constant contained in the call
        // name wins; only POSTRECEIPT is matched exactly. Any exception from the card-post handler
        // is dropped here without a message, for example when response is still null.
        if (callName.contains(EcollectConstants.CARD_PAYMENT_POST_CALL)) {
            try {
                postCardTransactionDetails(result, statusCode);
            } catch (Exception e) {
            }
        } else if (callName.contains(EcollectConstants.GET_MERCHANT_KEY)) {
            // Both merchant-key handlers lead to processIssueReceiptOnline on success, so the
            // receipt is posted only once a key has been received.
            getMerchantKey(result, statusCode);
        } else if (callName.contains(EcollectConstants.GET_MERCHANT_KEY_EZETAP)) {
            getMerchantKeyForEzeTap(result, statusCode);
        } else if (callName.contains(EcollectConstants.POST_EZE_TRANSACTION_DETAILS)) {
            postEZETAPTransactionDetails(result, statusCode);
        } else if (callName.equals(EcollectConstants.POSTRECEIPT)) {
            // Reply to the receipt post; a 200, 201 or 206 here launches the checked card screen.
            postIssueReceiptCardPayment(result, statusCode);
        }

    }

    /**
     * Decides the outcome from two sources: the Paynear response code stored in onActivityResult,
     * and the HTTP status of the server reply to posting it. result is read only in the 206
     * branch.
     */
    private void postCardTransactionDetails(String result, int statusCode) {
        // Response codes 1001 and 1003 continue with the receipt; any other code cancels the card transaction
        if (response.getResponseCode() == 1001 || response.getResponseCode() == 1003) {

            // Status 0 is shown as a connection failure; receipt numbers are kept and the activity
            // stays open.
            if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                        FEATURENAME, " Unable to connect server");
            } else if (statusCode == 200 || statusCode == 201) {
                // Message choice: mobile and e-mail both present gives the combined wording,
                // mobile alone gives the SMS wording, and otherwise the e-mail wording is used
                // even when the e-mail is empty. For example, mobile "9800000000" with no e-mail
                // yields "... . SMS sent to : 9800000000 ...".
                String str = "";
                try {
                    if (mobNo != null && !(mobNo.equals(""))) {
                        if (userEmail != null && !(userEmail.equals(""))) {
                            str = EcollectConstants.RECEIPT_WITHOUT_PRINT1
                                    + receiptDetails.getReceiptNo() + "."
                                    + EcollectConstants.RECEIPT_WITHOUT_PRINT2
                                    + receiptDetails.geteMailId() + " / "
                                    + receiptDetails.getMobileNo()
                                    + EcollectConstants.RECEIPT_WITHOUT_PRINT3;
                        } else {
                            str = EcollectConstants.RECEIPT_WITHOUT_PRINT1
                                    + receiptDetails.getReceiptNo()
                                    + ". SMS sent to : "
                                    + receiptDetails.getMobileNo()
                                    + EcollectConstants.RECEIPT_WITHOUT_PRINT3;
                        }
                    } else {
                        str = EcollectConstants.RECEIPT_WITHOUT_PRINT1
                                + receiptDetails.getReceiptNo()
                                + ". Email sent to : "
                                + receiptDetails.geteMailId()
                                + EcollectConstants.RECEIPT_WITHOUT_PRINT3;
                    }
                } catch (Exception e) {
                }

                // Not cancelable, so OK is the only way out: it deletes the local receipt numbers
                // for this user, then returns RESULT_OK and finishes.
                AlertDialog.Builder builder = new AlertDialog.Builder(PGCreditCardChooserActivity.this, R.style.DialogTheme);
                builder.setMessage(str)
                        .setCancelable(false)
                        .setNegativeButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (receiptNumberList == null) {
                                        } else {
                                            if (receiptNumberList.size() <= 0) {
                                            } else {
                                                try {
                                                    // The delete runs only when the list exists and is
                                                    // non-empty, that is, only after a receipt post
                                                    // reply of 200, 201 or 206 built it.
                                                    dao.deleteReceiptNumberByNum(userName, receiptNumberList);
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                        closeIssueReceipt();
                                    }
                                });

                AlertDialog alert = builder.create();
                // The transparent window background lets the DialogTheme style draw the dialog's
                // look.
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.show();
            } else if (statusCode == 401) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                        FEATURENAME, "Access denied. Un-Authorized user.");
            } else if (statusCode == 206) {
                // Unlike the 200 branch, the deletes here run before the dialog is shown, and OK
                // only closes the screen.
                String str = "";
                try {
                    // receiptNumberList.get(1) is the new number. The 206 branch of
                    // postIssueReceiptCardPayment puts it there; after a 200 there, the list holds
                    // only the old number, and the new one is this reply's body.
                    if (receiptNumberList.size() == 1) receiptNumberList.add(result);
                    if (mobNo != null && !(mobNo.equals(""))) {
                        if (userEmail != null && !(userEmail.equals(""))) {
                            str = EcollectConstants.RECEIPT_WITHOUT_PRINT1 + receiptDetails.getReceiptNo() + " replaced with new receipt #: " + receiptNumberList.get(1) + "." + EcollectConstants.RECEIPT_WITHOUT_PRINT2 + receiptDetails.geteMailId() + " / " + receiptDetails.getMobileNo() + EcollectConstants.RECEIPT_WITHOUT_PRINT3;
                        } else {
                            str = EcollectConstants.RECEIPT_WITHOUT_PRINT1 + receiptDetails.getReceiptNo() + " replaced with new receipt #: " + receiptNumberList.get(1) + ". SMS sent to : " + receiptDetails.getMobileNo() + EcollectConstants.RECEIPT_WITHOUT_PRINT3;
                        }
                    } else {
                        str = EcollectConstants.RECEIPT_WITHOUT_PRINT1 + receiptDetails.getReceiptNo() + " replaced with new receipt #: " + receiptNumberList.get(1) + ". Email sent to : " + receiptDetails.geteMailId() + EcollectConstants.RECEIPT_WITHOUT_PRINT3;
                    }
                    // The delete sits in the same try as the message building. If a line above
                    // throws, the local receipt numbers are not deleted on this path.
                    if (receiptNumberList == null) {
                    } else {
                        if (receiptNumberList.size() <= 0) {
                        } else {
                            dao.deleteReceiptNumberByNum(userName, receiptNumberList);
                        }
                    }
                } catch (Exception e) {
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(PGCreditCardChooserActivity.this, R.style.DialogTheme);
                builder.setMessage(str)
                        .setCancelable(false)
                        .setNegativeButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // closeIssueReceipt already calls finish, so the activity
                                        // returns RESULT_OK either way.
                                        closeIssueReceipt();
                                        finish();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.show();
            } else if (statusCode == 500) {

                CommonHelper.showCustomAlert(
                        getApplicationContext(),
                        getLayoutInflater(),
                        FEATURENAME,
                        ERROR_MESS + statusCode
                                + " Unknown Error. Contact administrator ");
            } else {
                // Any other status is treated as a failed payment: the message names the amount,
                // account and customer, and "Go to Dashboard" returns RESULT_OK and closes without
                // deleting receipt numbers.
                String str = EcollectConstants.FAILURE_PAYMENT1
                        + receiptDetails.getAmount()
                        + EcollectConstants.CONFIRM_PAYMENT2
                        + receiptDetails.getAccountNo()
                        + EcollectConstants.CONFIRM_PAYMENT3
                        + receiptDetails.getCustomerName()
                        + EcollectConstants.FAILURE_PAYMENT2;
                AlertDialog.Builder builder = new AlertDialog.Builder(PGCreditCardChooserActivity.this, R.style.DialogTheme);
                builder.setMessage(str)
                        .setCancelable(false)
                        .setNegativeButton("Go to Dashboard",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        closeIssueReceipt();
                                        finish();
                                    }
                                });

                AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.show();
                // Shown at the same time as the dialog above, adding the raw status code to the
                // failure.
                CommonHelper.showCustomAlert(
                        getApplicationContext(),
                        getLayoutInflater(),
                        FEATURENAME,
                        ERROR_MESS
                                + statusCode
                                + " Unknown Error. Contact administrator ");

            }
        } else if (response.getResponseCode() == 310000) {
            if (receiptNumberList == null) {
            } else {
                if (receiptNumberList.size() <= 0) {
                } else {
                    try {
                        dao.deleteReceiptNumberByNum(userName, receiptNumberList);
                    } catch (Exception e) {
                    }

                }
            }
            // Both builder chains configure the same builder, so one dialog gets Cancel and Yes;
            // setting the message a second time leaves the same text.
            AlertDialog.Builder builder = new AlertDialog.Builder(PGCreditCardChooserActivity.this, R.style.DialogTheme);
            builder.setMessage("Bluetooth not enabled so card transaction cancelled. Do you want to try again ? ")
                    .setCancelable(false)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // onBackPressed returns result 0 and finishes, which is how every
                            // Cancel button here exits.
                            onBackPressed();
                        }
                    });
            builder.setMessage("Bluetooth not enabled so card transaction cancelled. Do you want to try again ? ")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // doIssueReceipt takes the first NOT_USED receipt number for the user
                            // into receiptNumber, or goes to HomeActivity and finishes when there
                            // is none.
                            doIssueReceipt();
                            // Yes reloads a free receipt number first, then requests the Paynear
                            // merchant key. The whole key, receipt and payment sequence then
                            // starts again.
                            ServerAPIWrapper.getMerchantKey(PGCreditCardChooserActivity.this);
                        }
                    });

            AlertDialog alert = builder.create();
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.show();
        } else {
            if (receiptNumberList == null) {
            } else {
                if (receiptNumberList.size() <= 0) {
                } else {
                    try {
                        dao.deleteReceiptNumberByNum(userName, receiptNumberList);
                    } catch (Exception e) {
                    }
                }
            }
            String dialogMess = "";
            try {
                // cardPayment comes from createCardPaymentJson; if it is null the catch supplies
                // the same default text as a null message does.
                dialogMess = cardPayment.getErrorMessgae();
                if (dialogMess == null) {
                    dialogMess = "Some failure while processing card payment.";
                }
            } catch (Exception e) {
                dialogMess = "Some failure while processing card payment.";
            }
            // Example: an error "Declined" gives "Declined Do you want to try Card Transaction
            // Process again ? ".
            dialogMess = dialogMess + " Do you want to try Card Transaction Process again ? ";
            AlertDialog.Builder builder = new AlertDialog.Builder(PGCreditCardChooserActivity.this, R.style.DialogTheme);
            builder.setMessage(dialogMess)
                    .setCancelable(false)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onBackPressed();
                        }
                    });
            builder.setMessage(dialogMess)
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            doIssueReceipt();
                            // Yes restarts the Paynear sequence with a new merchant key, as in the
                            // Bluetooth branch.
                            ServerAPIWrapper.getMerchantKey(PGCreditCardChooserActivity.this);
                        }
                    });

            AlertDialog alert = builder.create();
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.show();
        }
    }

    /**
     * Same outcome handling as the Paynear path, but branched on the EzeTap status text compared
     * ignoring case. Everything sits in one try, so a null ezetapResponse or status, or any
     * exception in the branches, ends in the catch. The catch deletes the numbers and offers an
     * EzeTap retry.
     */
    private void postEZETAPTransactionDetails(String result, int statusCode) {
        try {
            if (ezetapResponse.getStatus().equalsIgnoreCase("success")) {
                // The HTTP status of the server reply is checked only when the EzeTap status is
                // "success".
                if (statusCode == 0) {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                            FEATURENAME, " Unable to connect server");
                } else if (statusCode == 200 || statusCode == 201) {
                    String str = "";
                    try {
                        if (mobNo != null && !(mobNo.equals(""))) {
                            if (userEmail != null && !(userEmail.equals(""))) {
                                str = EcollectConstants.RECEIPT_WITHOUT_PRINT1
                                        + receiptDetails.getReceiptNo() + "."
                                        + EcollectConstants.RECEIPT_WITHOUT_PRINT2
                                        + receiptDetails.geteMailId() + " / "
                                        + receiptDetails.getMobileNo()
                                        + EcollectConstants.RECEIPT_WITHOUT_PRINT3;
                            } else {
                                str = EcollectConstants.RECEIPT_WITHOUT_PRINT1
                                        + receiptDetails.getReceiptNo()
                                        + ". SMS sent to : "
                                        + receiptDetails.getMobileNo()
                                        + EcollectConstants.RECEIPT_WITHOUT_PRINT3;
                            }
                        } else {
                            str = EcollectConstants.RECEIPT_WITHOUT_PRINT1
                                    + receiptDetails.getReceiptNo()
                                    + ". Email sent to : "
                                    + receiptDetails.geteMailId()
                                    + EcollectConstants.RECEIPT_WITHOUT_PRINT3;
                        }
                    } catch (Exception e) {
                    }

                    // OK deletes the local receipt numbers, then returns RESULT_OK and finishes,
                    // as on the Paynear path.
                    AlertDialog.Builder builder = new AlertDialog.Builder(PGCreditCardChooserActivity.this, R.style.DialogTheme);
                    builder.setMessage(str)
                            .setCancelable(false)
                            .setNegativeButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (receiptNumberList == null) {
                                            } else {
                                                if (receiptNumberList.size() <= 0) {
                                                } else {
                                                    try {
                                                        dao.deleteReceiptNumberByNum(userName, receiptNumberList);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            closeIssueReceipt();
                                        }
                                    });

                    AlertDialog alert = builder.create();
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.show();
                } else if (statusCode == 401) {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                            FEATURENAME, "Access denied. Un-Authorized user.");
                } else if (statusCode == 206) {
                    String str = "";
                    try {
                        // As on the Paynear path, index 1 must hold the replacement number; if the
                        // list has only the original, the reply body is appended as the new
                        // number.
                        if (receiptNumberList.size() == 1) receiptNumberList.add(result);
                        if (mobNo != null && !(mobNo.equals(""))) {
                            if (userEmail != null && !(userEmail.equals(""))) {
                                str = EcollectConstants.RECEIPT_WITHOUT_PRINT1 + receiptDetails.getReceiptNo() + " replaced with new receipt #: " + receiptNumberList.get(1) + "." + EcollectConstants.RECEIPT_WITHOUT_PRINT2 + receiptDetails.geteMailId() + " / " + receiptDetails.getMobileNo() + EcollectConstants.RECEIPT_WITHOUT_PRINT3;
                            } else {
                                str = EcollectConstants.RECEIPT_WITHOUT_PRINT1 + receiptDetails.getReceiptNo() + " replaced with new receipt #: " + receiptNumberList.get(1) + ". SMS sent to : " + receiptDetails.getMobileNo() + EcollectConstants.RECEIPT_WITHOUT_PRINT3;
                            }
                        } else {
                            str = EcollectConstants.RECEIPT_WITHOUT_PRINT1 + receiptDetails.getReceiptNo() + " replaced with new receipt #: " + receiptNumberList.get(1) + ". Email sent to : " + receiptDetails.geteMailId() + EcollectConstants.RECEIPT_WITHOUT_PRINT3;
                        }
                        if (receiptNumberList == null) {
                        } else {
                            if (receiptNumberList.size() <= 0) {
                            } else {
                                // Inside the same try as the message building, so an exception
                                // above skips this delete.
                                dao.deleteReceiptNumberByNum(userName, receiptNumberList);
                            }
                        }
                    } catch (Exception e) {
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(PGCreditCardChooserActivity.this, R.style.DialogTheme);
                    builder.setMessage(str)
                            .setCancelable(false)
                            .setNegativeButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        // Unlike the Paynear 206 dialog, OK only calls
                                        // closeIssueReceipt, which itself finishes the activity.
                                        public void onClick(DialogInterface dialog, int id) {

                                            closeIssueReceipt();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.show();
                } else if (statusCode == 500) {

                    CommonHelper.showCustomAlert(
                            getApplicationContext(),
                            getLayoutInflater(),
                            FEATURENAME,
                            ERROR_MESS + statusCode
                                    + " Unknown Error. Contact administrator ");
                } else {
                    // Failed payment for any other status; "Go to Dashboard" returns RESULT_OK
                    // without deleting receipt numbers, and an alert with the status is shown as
                    // well.
                    String str = EcollectConstants.FAILURE_PAYMENT1
                            + receiptDetails.getAmount()
                            + EcollectConstants.CONFIRM_PAYMENT2
                            + receiptDetails.getAccountNo()
                            + EcollectConstants.CONFIRM_PAYMENT3
                            + receiptDetails.getCustomerName()
                            + EcollectConstants.FAILURE_PAYMENT2;
                    AlertDialog.Builder builder = new AlertDialog.Builder(PGCreditCardChooserActivity.this, R.style.DialogTheme);
                    builder.setMessage(str)
                            .setCancelable(false)
                            .setNegativeButton("Go to Dashboard",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            closeIssueReceipt();
                                        }
                                    });

                    AlertDialog alert = builder.create();
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.show();
                    CommonHelper.showCustomAlert(
                            getApplicationContext(),
                            getLayoutInflater(),
                            FEATURENAME,
                            ERROR_MESS
                                    + statusCode
                                    + " Unknown Error. Contact administrator ");
                }
            } else if (ezetapResponse.getStatus().equalsIgnoreCase("fail")) {
                if (receiptNumberList == null) {
                } else {
                    if (receiptNumberList.size() <= 0) {
                    } else {
                        try {
                            dao.deleteReceiptNumberByNum(userName, receiptNumberList);
                        } catch (Exception e) {
                        }
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(PGCreditCardChooserActivity.this, R.style.DialogTheme);
                builder.setMessage("Card transaction was cancelled. Do you want to try again ? ")
                        .setCancelable(false)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onBackPressed();
                            }
                        });
                builder.setMessage("Card transaction was cancelled. Do you want to try again ? ")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                doIssueReceipt();
                                // Yes here reloads a receipt number and requests the EzeTap
                                // merchant key.
                                ServerAPIWrapper.getMerchantKeyForEzeTAP(PGCreditCardChooserActivity.this, receiptDetails.getAccountNo());
                            }
                        });

                AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.show();
            } else {
                if (receiptNumberList == null) {
                } else {
                    if (receiptNumberList.size() <= 0) {
                    } else {
                        try {
                            dao.deleteReceiptNumberByNum(userName, receiptNumberList);
                        } catch (Exception e) {
                        }
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(PGCreditCardChooserActivity.this, R.style.DialogTheme);
                builder.setMessage("Some failure while processing wallet transaction payment. Do you want to try Wallet Transaction Process again ? ")
                        .setCancelable(false)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onBackPressed();
                            }
                        });
                builder.setMessage("Some failure while processing wallet transaction payment. Do you want to try Wallet Transaction Process again ? ")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                doIssueReceipt();
                                // The EzeTap key request needs the account number again, read from
                                // the static receiptDetails.
                                ServerAPIWrapper.getMerchantKeyForEzeTAP(PGCreditCardChooserActivity.this, receiptDetails.getAccountNo());
                            }
                        });

                AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.show();
            }
        } catch (Exception e) {
            // Reached for any exception in the try above, including one thrown after a success
            // dialog was already shown, so a second dialog can follow.
            if (receiptNumberList == null) {
            } else {
                if (receiptNumberList.size() <= 0) {
                } else {
                    try {
                        dao.deleteReceiptNumberByNum(userName, receiptNumberList);
                    } catch (Exception ae) {
                    }
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(PGCreditCardChooserActivity.this, R.style.DialogTheme);
            builder.setMessage("Some failure while processing wallet transaction payment. Do you want to try Wallet Transaction Process again ? ")
                    .setCancelable(false)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onBackPressed();
                        }
                    });
            builder.setMessage("Some failure while processing wallet transaction payment. Do you want to try Wallet Transaction Process again ? ")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            doIssueReceipt();
                            // Yes re-enters the EzeTap sequence at the merchant-key request, like
                            // the "fail" branch.
                            ServerAPIWrapper.getMerchantKeyForEzeTAP(PGCreditCardChooserActivity.this, receiptDetails.getAccountNo());
                        }
                    });

            AlertDialog alert = builder.create();
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.show();
        }
    }

    /**
     * Handles the reply to posting receiptDetails. Only 200, 201 and 206 go on to launch a
     * gateway; 0, 401 and any other status show an alert and stop the sequence.
     */
    private void postIssueReceiptCardPayment(String result, int statusCode) {
        if (statusCode == 0) {
        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                FEATURENAME, " Unable to connect server");
    } else if (statusCode == 200 || statusCode == 201) {

        // A new list replaces any list from an earlier attempt, so only this attempt's numbers are
        // deleted later.
        receiptNumberList = new ArrayList<String>();
        receiptNumberList.add(receiptDetails.getReceiptNo());
        // Reached only after a merchant-key reply, so the key needed by the launch methods is
        // already stored.
        startSelectedGateway();
    } else if (statusCode == 401) {
        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                FEATURENAME, "Access denied. Un-Authorized user.");
    } else if (statusCode == 206) {
        // The server replaced the receipt number; keep both old and new
        receiptNumberList = new ArrayList<String>();
        // On 206 the list holds the original number, then the replacement from the server body.
        // The 206 success dialogs read index 1 from it. The selected card payment is then
        // launched, as on 200.
        try {
            // newRecNum is only stored here and is not read again in this class.
            newRecNum = result;
            receiptNumberList.add(receiptDetails.getReceiptNo());
            receiptNumberList.add(result);
        } catch (Exception e) {
        }
        startSelectedGateway();

    } else {
        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                FEATURENAME, ERROR_MESS + statusCode
                + " Unknown Error. Contact administrator ");
    }
}

    /**
     * Uses the radio button checked when the initiate button was tapped. Each launch first logs
     * the account and time in HomeActivity.accountTimePojoList; if neither button matches, nothing
     * starts.
     */
    private void startSelectedGateway() {
        if (radioSelectionButton.equals(radioButtonEzeTap)) {
            addTimerWithAccount();
            callEZETAPCARDPayment();
        } else if (radioSelectionButton.equals(radioButtonPaynear)) {
            addTimerWithAccount();
            callPaynearCardPayment();
        }
    }

    /**
     * Maps the Paynear result onto the CardPayment sent to the server, and keeps it in the
     * cardPayment field for the failure dialog.
     */
    private CardPayment createCardPaymentJson(TransactionResponse transactionResponseResult) {
        cardPayment = new CardPayment();
        // Numeric values become strings by concatenation with "", so an amount of 1500.0 is sent
        // as "1500.0".
        cardPayment.setAmount("" + transactionResponseResult.getCardAmount());
        // When there is no auth code, the error message is stored in its place, so the server
        // still gets text in that field.
        if (transactionResponseResult.getAuthCode() == null) {
            cardPayment.setAuthCode(transactionResponseResult.getErrorMessage());
        } else {
            cardPayment.setAuthCode(transactionResponseResult.getAuthCode());
        }
        cardPayment.setCardHolderName(transactionResponseResult.getCardHoldername());
        cardPayment.setCardNumber(transactionResponseResult.getCardDigits());
        cardPayment.setCardType(transactionResponseResult.getCardType());
        cardPayment.setCustomerName(receiptDetails.getCustomerName());
        cardPayment.setPaymentDate("" + transactionResponseResult.getTimeStamp());
        cardPayment.setRrn(transactionResponseResult.getRRN());
        cardPayment.setBankTerminalId("" + transactionResponseResult.getBankTerminalId());
        cardPayment.setBankTransactionId("" + transactionResponseResult.getTransactionId());
        cardPayment.setMerchantReferenceNumber(transactionResponseResult.getMerchantInvoiceNo());
        cardPayment.setResponseCode("" + transactionResponseResult.getResponseCode());
        cardPayment.setErrorMessgae(transactionResponseResult.getErrorMessage());
        cardPayment.setResponseMessage(transactionResponseResult.getResponseMessage());
        cardPayment.setErrorMessgae(transactionResponseResult.getErrorMessage());
        return cardPayment;
    }

    /**
     * Reloads receiptList from the local store with a fresh DAO instance; unlike onCreate, an
     * exception from getInstance is not caught here.
     */
    private void doIssueReceipt() {
        receiptList = (EcollectDAO.getInstance(getApplicationContext())).getReceiptNumbersAllocated(
                ReceiptStatus.NOT_USED, HomeActivity.agentObj.getUSERNAME());
        // With no free receipt numbers, the user is sent to HomeActivity and this activity is
        // finished.
        if (receiptList.size() <= 0) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                    TAG, "No receipts allocated.");
            startActivity(new Intent(PGCreditCardChooserActivity.this, HomeActivity.class));
            finish();
        } else {

            // The first free number is kept in receiptNumber only; receiptDetails is not changed
            // in this method.
            receiptNumber = receiptList.get(0).getReceiptNumber();

        }
    }

    /**
     * Handles the Paynear merchant-key reply. Gson yields null for an empty body, which leads to
     * the "SDK Not activated" toast instead of a receipt post.
     */
    public void getMerchantKey(String MerchantResult, int statusCode) {
        if (statusCode == 0) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                    TAG, " Unable to connect server");
        } else if (statusCode == 200 || statusCode == 201) {
            merchantDataKey = new Gson().fromJson(MerchantResult, MerchantDataKey.class);
            // MPOSMainActivity reads the key from this static field, so it is set before
            // callPaynearCardPayment can start that screen.
            MPOSMainActivity.merchantKeyData = merchantDataKey;
            if (merchantDataKey != null) {
                // The key's transaction reference is written onto the receipt before the receipt
                // is posted, and callPaynearCardPayment later sends the same reference as
                // merchantTxnId.
                receiptDetails.setTransactionNumber(merchantDataKey.getTransactionReference());
                processIssueReceiptOnline();
            } else {
                Toast.makeText(PGCreditCardChooserActivity.this, "SDK Not activated, contact admin", Toast.LENGTH_LONG).show();
            }
        } else if (statusCode == 401) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                    TAG, "Access denied. Un-Authorized user.");
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                    TAG, ERROR_MESS + statusCode
                            + " Unknown Error. Contact administrator ");
        }
    }

    /**
     * Same steps as getMerchantKey for EzeTap, but the key is kept only in ezetapMerchantDataKey
     * and is not copied to any other class.
     */
    public void getMerchantKeyForEzeTap(String MerchantResult, int statusCode) {
        if (statusCode == 0) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                    TAG, " Unable to connect server");
        } else if (statusCode == 200 || statusCode == 201) {
            ezetapMerchantDataKey = new Gson().fromJson(MerchantResult, EZETAPMerchantDataKey.class);
            if (ezetapMerchantDataKey != null) {
                receiptDetails.setTransactionNumber(ezetapMerchantDataKey.getTransactionReference());
                processIssueReceiptOnline();
            } else {
                Toast.makeText(PGCreditCardChooserActivity.this, "EZETAP Not activated, contact admin", Toast.LENGTH_LONG).show();
            }
        } else if (statusCode == 401) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                    TAG, "Access denied. Un-Authorized user.");
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                    TAG, ERROR_MESS + statusCode
                            + " Unknown Error. Contact administrator ");
        }
    }


    /**
     * Launches the EzeTap screen for request 10006, passing the reference, amount, customer,
     * contacts, user and target account as extras.
     */
    private void callEZETAPCARDPayment() {
        Intent intent = new Intent(getApplicationContext(), EzeLauncherActivity.class);
        intent.putExtra("txnRefNo", ezetapMerchantDataKey.getTransactionReference());
        // The amount is passed as text built from the double, for example 250.5 becomes "250.5";
        // the Paynear launch passes the double itself.
        intent.putExtra("txnAmt", String.valueOf(amountNum));
        intent.putExtra("txnName", receiptDetails.getCustomerName());
        intent.putExtra("txnMobile", mobNo);
        intent.putExtra("txnEmail", userEmail);
        intent.putExtra("txnUser", HomeActivity.agentObj.getUSERNAME());
        // The request code is also passed as an extra, and it matches the code given to
        // startActivityForResult below.
        intent.putExtra("txnrequestCode", 10006);
        intent.putExtra("payToAccount", ezetapMerchantDataKey.getPayToAccount());
        intent.putExtra("accountNo", receiptDetails.getAccountNo());
        startActivityForResult(intent, 10006);
    }

    /**
     * Sends the whole receiptDetails as JSON, including the transaction number set from the
     * merchant key; the reply comes back under POSTRECEIPT.
     */
    private void processIssueReceiptOnline() {
        ServerAPIWrapper.postReceipt(PGCreditCardChooserActivity.this, new Gson().toJson(receiptDetails));
    }

    /**
     * Launches MPOSMainActivity for request 10000; its result arrives in onActivityResult.
     */
    private void callPaynearCardPayment() {
        Intent intent = new Intent(getApplicationContext(), MPOSMainActivity.class);
        intent.putExtra("merchantTxnId", merchantDataKey.getTransactionReference());
        intent.putExtra("payAmount", amountNum);
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // 0 is the value of RESULT_CANCELED, so a back press or any Cancel button reports a
        // cancelled payment to the calling screen.
        setResult(0, intent);
        finish();
    }

    private void closeIssueReceipt() {
        Intent in = new Intent();
        // -1 is the value of RESULT_OK; every completed path and each "Go to Dashboard" button
        // ends here.
        setResult(-1, in);
        finish();
    }

    /**
     * Appends one entry per gateway launch, retries included, to the static list in HomeActivity;
     * nothing here clears or de-duplicates it.
     */
    private void addTimerWithAccount() {
        long inMilliSeconds = System.currentTimeMillis();
        String logtime = "";
        // The pattern puts a colon between date and time, giving text of the form
        // year-month-day:hour:minute:second, next to the same instant in milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss");
        logtime = sdf.format(new Date(inMilliSeconds));
        AccountTimePojo accountTimePojo = new AccountTimePojo();
        accountTimePojo.setAccountNumber(receiptDetails.getAccountNo());
        accountTimePojo.setDateTime(logtime);
        accountTimePojo.setTimeInLong(inMilliSeconds);
        HomeActivity.accountTimePojoList.add(accountTimePojo);
    }
}
