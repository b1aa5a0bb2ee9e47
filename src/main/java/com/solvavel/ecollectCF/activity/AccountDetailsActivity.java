/*
 * Shows one collection account, loaded by the account number in the launching intent, and hosts
 * the field actions built on it: a server-placed conference call to the customer, a payment link,
 * templated text or WhatsApp messages, issuing a receipt, updating feedback, and viewing the last
 * three feedbacks or payments. onCreate reads the extras, binds views and listeners, then sends
 * the account-details and mobile-number requests. Server replies come back through
 * onTaskCompleted, which routes on the request URL to a handler that either alerts or stores the
 * parsed result. accountDetailsData and getMobileNumbersResponse are the state that the call,
 * payment-link and message dialogs read, so those dialogs work fully only once both replies have
 * arrived. A successful conference-call reply is followed by an automatic feedback post that
 * carries the returned request id.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.commons.pojo.ProfileDetails;
import com.solvavel.commons.pojo.ResponsibilityInfos;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.AccountAllocated;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.ecollectCF.pojo.AccountFeedback;
import com.solvavel.ecollectCF.pojo.Feedback;
import com.solvavel.ecollectCF.pojo.GetMobileNumbersResponse;
import com.solvavel.ecollectCF.pojo.Payment;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.ecollectCF.pojo.SearchAccountDetails;
import com.solvavel.ecollectCF.pojo.SendPaymentLinkDetails;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des : Handling Account Details Activity operations
 */
public class AccountDetailsActivity extends Activity implements OnTaskCompleted {
    private EditText etPTPAmount, etMinAmountDue;
    private EditText etStmntBln, etCardNumber, etCurrentBlnc, etCustomerName, etAccountNumber;
    private EditText etProduct, etMobile, etLastStatmntDate, etLastStatmntDueDate;
    private EditText etMonthStartBucket, etCurrentBucket;
    /**
     * Only one of these two containers is visible at a time. autoPopulateFileds shows
     * ccaccountView when the account has a non-empty card number and shows loanaccountView
     * otherwise, hiding the other one each time.
     */
    private LinearLayout ccaccountView, loanaccountView;
    private EditText etAddress, etCity, etState;
    /**
     * Both icons get their own ivCall listener and behave the same: each opens the number-picker
     * dialog when the agent's profile has a primary mobile.
     */
    private ImageView iv_call_contact, cc_iv_call_contact;
    private final String TAG = "AccountDetailsActivity";
    /**
     * Prefix of the alert shown for unexpected HTTP codes. For a 500 reply the user sees "Error
     * code : 500 Unknown Error. Contact administrator ".
     */
    private static final String ERROR_MESS = "Error code : ";
    private EditText nameAccDeatilsTextView;
    private EditText accountAccDeatilsTextView;
    private EditText productAccDeatilsTextView;
    private EditText mobileAccDeatilsTextView;
    private EditText monthAccDeatilsTextView;
    private EditText currentAccDeatilsTextView;
    private EditText pptAccDeatilsTextView;
    private EditText emiAccDeatilsTextView;
    private EditText posAccDeatilsTextView;
    private EditText tosAccDeatilsTextView;
    private EditText areaAccDeatilsTextView;
    private EditText addressAccDeatilsTextView;
    private EditText cityAccDeatilsTextView;
    private EditText stateAccDetailsTextView;
    private EditText moratoriumFlagTextView;
    private EditText segmentationFlagTextView;
    private EditText mobileNumberET;
    private Button backBtn, nextBtn, resetBtn, saveBtn;
    private Button viewLastThreeFeedbackBtn, viewLastThreePaymentBtn, updateFeedback;
    private Button issueReceiptBtn;
    private Button sendPaymentLinkBtn, btnSendMessage;
    private Button homeBtn;
    private ToggleButton logOut;
    /**
     * Title of most alerts on this screen. processUpdatefeedbackResponse, the WhatsApp error and
     * some click handlers pass TAG as the title instead.
     */
    public static final String FEATURENAME = "Account Details";
    private AIButton aiButton;
    /**
     * Filled by welcomeUserNameSet with the role of each responsibility info in the stored
     * profile, in the profile's order and with duplicates kept.
     */
    public List<String> roleIds;
    /**
     * accountNumber comes from the "accountNumber" intent extra. It keys the account and
     * mobile-number requests, the last-three lookups and the receipt hand-off. When it is null,
     * onCreate sends no request and the screen stays empty.
     */
    private String accountNumber = null, fromTodaysPTPActivity;
    /**
     * Starts as the "accountDetails" intent extra. It is replaced by the Gson parse in
     * accountDetailsDataPopulate when a reply for ACCOUNT_DETAILS_ON_ACCOUNTNO succeeds.
     */
    private SearchAccountDetails accountDetails;
    private ImageView myBankLogo;
    /**
     * Last number confirmed in one of the link dialogs. It is written just before that dialog's
     * JSON is built, so the no-argument creatPaymentLinkJson also reads whatever was confirmed
     * last.
     */
    private String mobileNumber;
    private ArrayList<Feedback> feedbackList;
    private ArrayList<Payment> paymentList;
    private List<Receipt> receiptList;
    public ProfileDetails profileDetails;
    /**
     * Parsed reply of the GETACCOUNTDETAILS request, and null until that reply succeeds. The
     * payment-link, consent, message and feedback code all read it. alert_dialog is the only one
     * that checks for null before using it.
     */
    private AccountDetails accountDetailsData;
    /**
     * A single handler shared by the class. Each onCreate replaces it and onDestroy clears it.
     * Only a message with what == 0 is acted on, and it finishes the instance that created the
     * handler.
     */
    private static Handler exitHandler;
    private SpeechInteractionManager voiceInteractionManager;
    /**
     * Number the conference call dials as the B party. The radio-button listeners and the manual
     * prompt set it. The Call button reads it, and sendFeedBack sends it as the new contact
     * number. It is a field, so it outlives the dialog: a reopened dialog starts from the last
     * choice unless the issue-receipt number overrides it.
     */
    private String strMobileNumberToCall = "";
    /**
     * Null until the getmobilenumbers reply succeeds. While it is null, the call dialog fills no
     * numbers and the send-message and moratorium checks on mailing phone 1 fail.
     */
    private GetMobileNumbersResponse getMobileNumbersResponse;
    /**
     * Trimmed id taken from accountDetailsData by autoPopulateFileds. It stays "" until that
     * succeeds. The send-message dialog and initCommunicationHistoryApi both do nothing while it
     * is empty.
     */
    private String accountID = "";
    private boolean isSMS = false;
    private int layoutpressed = -1;

    private final String FEEDBACKDATE = "feedbackDate";
    private final String DISPOSITIOCODE = "dispositionCode";
    private final String PTPDATE = "ptpDate";
    private final String COLLECTORNAME = "collectorName";
    private final String CONTACTNUMBER = "contactNumber";
    private final String REMARKS = "remarks";

    private final String PAYMENTDATE = "paymentDate";
    private final String CUSTOMERRECEIPTNUM = "customReceiptNo";
    private final String AMOUNT = "amount";
    private final String PAYMENTMODE = "paymentMode";
    private final String INSTRUMENTNUM = "instrumentNo";
    private final String BANKNAME = "bankName";
    private final String BRANCHNAME = "branchName";
    private EcollectDAO dao;
    private GAmanager gAmanager;

    /**
     * Empty override, so user touches trigger no extra work on this screen.
     */
    @Override
    public void onUserInteraction() {

    }

    /**
     * Setup order matters. The intent extras must be read before the requests that use
     * accountNumber. initializeAllViews must bind the views before clickListener attaches
     * listeners to them. welcomeUserNameSet must load profileDetails before a call icon can read
     * the agent's primary mobile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_details_main);
        EcollectHelper.currentActivityName = AccountDetailsActivity.this;
        setGAscreen();
        // The field is static, so this replaces any handler left by an earlier instance. A what ==
        // 0 message finishes this instance, and other message codes are ignored.
        exitHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        AccountDetailsActivity.this.finish();
                        break;
                }
            }
        };
        dao = EcollectDAO.getInstance(AccountDetailsActivity.this);
        // If the intent has no extras, the bundle is null and the NullPointerException is caught
        // here. accountNumber then stays null and no request is sent below. A missing key only
        // yields null.
        Bundle bundle = this.getIntent().getExtras();
        try {
            accountNumber = bundle.getString("accountNumber");
            fromTodaysPTPActivity = bundle.getString("fromTodaysPtp");
            accountDetails = (SearchAccountDetails) bundle.getSerializable("accountDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views must exist before clickListener runs, because every listener is attached to a
        // field this call assigns. The profile is loaded next because the call listeners read
        // profileDetails.
        initializeAllViews();
        welcomeUserNameSet();
        clickListener();
        // The two requests are sent one after the other without waiting for each other. Each reply
        // is handled on its own in onTaskCompleted, and neither handler depends on the other reply
        // having arrived.
        if (accountNumber != null) {
            try {
                getAccountDetailsFromServer(accountNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (accountNumber != null) {
            try {
                getmobilenumbersFromServer(accountNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a new analytics manager for each screen instance and names the screen. onCreate
     * calls this before clickListener, so gAmanager exists by the time the payment-link button can
     * log its event.
     */
    void setGAscreen() {
        gAmanager = new GAmanager();
        gAmanager.setTracker(getApplication(), AccountDetailsActivity.this);
        gAmanager.setScreen("ACCOUNT_DEATAILS");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one after onCreate.
        EcollectHelper.COUNTER_CLASS.start();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Counterpart of onResume: the pause counter is started each time the screen leaves the
        // foreground.
        EcollectHelper.ONPAUSE_COUNTER.start();
    }

    @Override
    protected void onDestroy() {
        // Removes pending messages and clears the static field. A finish message queued for this
        // instance then cannot run after it is destroyed, and the handler no longer keeps the
        // activity reachable.
        if (exitHandler != null) {
            exitHandler.removeCallbacksAndMessages(null);
            exitHandler = null;
        }
        super.onDestroy();
    }

    /**
     * @des used for implementing click listener to the views
     */
    private void clickListener() {
        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSendMessageAlert();
            }
        });
        // Each call icon gets a separate ivCall instance. Both do the same thing: check the
        // agent's primary mobile, then open the number picker.
        iv_call_contact.setOnClickListener((AccountDetailsActivity.ivCall) new AccountDetailsActivity.ivCall());
        cc_iv_call_contact.setOnClickListener((AccountDetailsActivity.ivCall) new AccountDetailsActivity.ivCall());
        // Returning true for ACTION_DOWN is what lets the view receive the matching ACTION_UP. The
        // logo dims while pressed and is restored on up or cancel. Only a completed press (up)
        // opens the browser, and only when online.
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myBankLogo.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        myBankLogo.setAlpha(1.0f);
                        // Offline taps show the internet-needed alert instead of starting the
                        // browser intent.
                        if (CommonHelper.isOnline(getApplicationContext())) {
                            Intent start_browser = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(start_browser);
                        } else {
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, "Need internet connection to complete this action.");
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        myBankLogo.setAlpha(1.0f);
                        return true;
                }
                return false;
            }
        });
        sendPaymentLinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alert_dialog refuses to open while accountDetailsData is null. The analytics
                // event is logged whether or not the dialog appears.
                alert_dialog();
                gAmanager.setEvent("ACCOUNT_DEATAILS", "SEND_PAYMENT_LINK");

            }
        });

        viewLastThreeFeedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception thrown while starting the request is swallowed with no message.
                // The reply arrives later in onTaskCompleted's VIEW_LAST_THREE_FEEDBACK branch.
                if (CommonHelper.isOnline(AccountDetailsActivity.this)) {
                    try {
                        ServerAPIWrapper.getLastThreeFeedbackDetails(AccountDetailsActivity.this, accountNumber);
                    } catch (Exception e) {
                    }
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Need internet connection to complete this action.");
                }
            }
        });

        viewLastThreePaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonHelper.isOnline(AccountDetailsActivity.this)) {
                    try {
                        ServerAPIWrapper.getLastThreePaymentDetails(AccountDetailsActivity.this, accountNumber);
                    } catch (Exception e) {
                    }
                } else {
                    // Offline, this shows the text in EcollectConstants.LAST_THREE_PAYMENT rather
                    // than the generic internet message used by the feedback button.
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, EcollectConstants.LAST_THREE_PAYMENT);
                }
            }
        });

        issueReceiptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Fetches the receipts still NOT_USED for the logged-in agent, and the first
                    // one goes to IssueReceiptActivity with the account number. A null list, or a
                    // null agent in HomeActivity, throws here and ends in the catch's "Unable to
                    // load receipt details." alert.
                    receiptList = EcollectDAO.getInstance(getApplicationContext()).getReceiptNumbersAllocated(ReceiptStatus.NOT_USED, HomeActivity.agentObj.getUSERNAME());
                    // Checked before the account number, so an agent with no receipts is told so
                    // even when the account is known.
                    if (receiptList.size() <= 0) {
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "No receipts allocated.");
                        return;
                    }
                    // Null and empty account numbers are both rejected with "Account not found".
                    if (accountNumber != null && !accountNumber.equals("")) {
                        Intent issueReceiptIntent = new Intent(AccountDetailsActivity.this, IssueReceiptActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(DataBaseHandler.RECEIPT_NUMBER, receiptList.get(0).getReceiptNumber());
                        bundle.putString(DataBaseHandler.ACCOUNT_NUMBER, accountNumber);
                        issueReceiptIntent.putExtras(bundle);
                        startActivity(issueReceiptIntent);
                    } else {
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Account not found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Unable to load receipt details.");
                }
            }
        });

        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.logout(AccountDetailsActivity.this);
            }
        });
        backBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same press feedback as the logo: down dims, up restores and runs onBackPressed.
                // Other actions fall through and return false.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backBtn.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        backBtn.setAlpha(1.0f);
                        onBackPressed();
                        return true;
                }
                return false;
            }
        });
        homeBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        homeBtn.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        homeBtn.setAlpha(1.0f);
                        // moveTaskToBack(false) moves the task only when this activity is its
                        // root. finish() then removes this screen, so going back from HomeActivity
                        // does not return here.
                        Intent goHome = new Intent(AccountDetailsActivity.this, HomeActivity.class);
                        startActivity(goHome);
                        AccountDetailsActivity.this.moveTaskToBack(false);
                        AccountDetailsActivity.this.finish();
                        return true;
                }
                return false;
            }
        });

        updateFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the account-details reply has not succeeded yet, accountDetailsData is null
                // and UpdateFeedbackActivity receives a null extra.
                Intent updateFeedBackIntent = new Intent(AccountDetailsActivity.this, UpdateFeedbackActivity.class);
                updateFeedBackIntent.putExtra("accountDetails", accountDetailsData);
                startActivity(updateFeedBackIntent);
            }

        });
        aiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new SpeechInteractionManager and replaces the previous one in
                // the field before opening the voice dialog.
                voiceInteractionManager = new SpeechInteractionManager(AccountDetailsActivity.this);
                voiceInteractionManager.openVoiceListenerDialog();
            }
        });

    }

    private void showCallUserAlert(String mobileNumber) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_call_user);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Fills the radio buttons from getMobileNumbersResponse. This can preselect the
        // issue-receipt number and set strMobileNumberToCall before the agent touches anything.
        initRadioButtonswithNumbers(dialog);
        RadioGroup rgCall = dialog.findViewById(R.id.rgCall);
        Button btnCall = dialog.findViewById(R.id.btnCall);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Call needs a chosen number of at least ten characters. An empty choice shows
                // "Phone number not added", and "12345" shows the invalid-number alert. A
                // ten-digit choice closes the dialog and requests the conference call, with the
                // agent's primary mobile as the A party.
                if (strMobileNumberToCall.equalsIgnoreCase("")) {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Phone number not added");


                } else if (strMobileNumberToCall.length() >= 10) {
                    dialog.dismiss();
                    // ivCall checked profileDetails for a non-empty primary mobile before this
                    // dialog could open.
                    CallServerAPI(profileDetails.getPrimaryMobileNumber(), strMobileNumberToCall);
                } else if (strMobileNumberToCall.length() < 10) {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Please Enter valid phone number");
                }


            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Wires the call dialog's thirteen options: twelve show numbers from the mobile-number reply
     * and one, rbManualNumber, takes a typed number. Server numbers that are null or empty get the
     * placeholder label and their row is hidden, so only usable numbers can be tapped. Selection
     * is kept exclusive by hand in each listener rather than left to rgCall.
     */
    private void initRadioButtonswithNumbers(Dialog dialog) {
        RadioButton rbManualNumber = (RadioButton) dialog.findViewById(R.id.rbManualNumber);
        RadioButton rbRefContactNumber1 = (RadioButton) dialog.findViewById(R.id.rbRCN1);
        RadioButton rbRefContactNumber2 = (RadioButton) dialog.findViewById(R.id.rbRCN2);
        RadioButton rbMNFM1 = (RadioButton) dialog.findViewById(R.id.rbMMN1);
        RadioButton rbMNFM2 = (RadioButton) dialog.findViewById(R.id.rbMMN2);
        RadioButton rbNMP1 = (RadioButton) dialog.findViewById(R.id.rbNMPN1);
        RadioButton rbNMP2 = (RadioButton) dialog.findViewById(R.id.rbNMPN2);
        RadioButton rbNMM = (RadioButton) dialog.findViewById(R.id.rbNMMN);
        RadioButton rbIssueReceiptMNF = (RadioButton) dialog.findViewById(R.id.rbMNFIR);
        RadioButton rbPayNimoMNF = (RadioButton) dialog.findViewById(R.id.rbMNFPN);
        RadioButton rbMMN = (RadioButton) dialog.findViewById(R.id.rbMMN);
        RadioButton rbCBPN = (RadioButton) dialog.findViewById(R.id.rbCBPN);
        RadioButton rbTrail = (RadioButton) dialog.findViewById(R.id.rbTrail);
        LinearLayout llIssueReceipt = (LinearLayout) dialog.findViewById(R.id.issueLY);
        LinearLayout llPayNimo = (LinearLayout) dialog.findViewById(R.id.paynimoLY);
        LinearLayout llRefNo1 = (LinearLayout) dialog.findViewById(R.id.refcontLy1);
        LinearLayout llRefNo2 = (LinearLayout) dialog.findViewById(R.id.refcontLy2);
        LinearLayout llNMMN = (LinearLayout) dialog.findViewById(R.id.mailLY);
        LinearLayout llMMNo1 = (LinearLayout) dialog.findViewById(R.id.mailLY1);
        LinearLayout llMMNo2 = (LinearLayout) dialog.findViewById(R.id.mailLY2);
        LinearLayout llNMPN1 = (LinearLayout) dialog.findViewById(R.id.nonmailLY1);
        LinearLayout llNMPN2 = (LinearLayout) dialog.findViewById(R.id.nonmailLY2);
        LinearLayout llNMMNo = (LinearLayout) dialog.findViewById(R.id.nonmailLY);
        LinearLayout llTrail = (LinearLayout) dialog.findViewById(R.id.trailLY);
        LinearLayout llCBpn = (LinearLayout) dialog.findViewById(R.id.creditBureauLY2);

        // Local variable that shadows the activity's mobileNumberET field. The manual prompt's
        // empty-entry path focuses this one.
        EditText mobileNumberET = (EditText) dialog.findViewById(R.id.mobileNumberEditText);


        // If the mobile-number reply has not arrived, every label and row keeps its layout default
        // and nothing is preselected.
        if (getMobileNumbersResponse != null) {

            // rbTrail shows getNewContactNo. The same pattern repeats for each number below: a
            // non-empty value becomes the label, while null or "" sets "Currently number not
            // available" and hides the row so it cannot be picked.
            if (getMobileNumbersResponse.getNewContactNo() != null) {
                if (!getMobileNumbersResponse.getNewContactNo().equalsIgnoreCase("")) {

                    rbTrail.setText(getMobileNumbersResponse.getNewContactNo().toString());
                } else {
                    rbTrail.setText("Currently number not available");
                    llTrail.setVisibility(View.GONE);
                }
            } else {
                rbTrail.setText("Currently number not available");
                llTrail.setVisibility(View.GONE);
            }

            // rbMMN shows getMailingmobile, and its missing case hides llNMMN (mailLY), not
            // llNMMNo.
            if (getMobileNumbersResponse.getMailingmobile() != null) {
                if (!getMobileNumbersResponse.getMailingmobile().equalsIgnoreCase("")) {
                    rbMMN.setText(getMobileNumbersResponse.getMailingmobile().toString());
                } else {
                    rbMMN.setText("Currently number not available");
                    llNMMN.setVisibility(View.GONE);
                }
            } else {
                rbMMN.setText("Currently number not available");
                llNMMN.setVisibility(View.GONE);
            }

            // The two reference-contact buttons show getReF1CONTACT and getReF2CONTACT and hide
            // llRefNo1 and llRefNo2 when they are missing.
            if (getMobileNumbersResponse.getReF1CONTACT() != null) {
                if (!getMobileNumbersResponse.getReF1CONTACT().equalsIgnoreCase("")) {
                    rbRefContactNumber1.setText(getMobileNumbersResponse.getReF1CONTACT().toString());
                } else {
                    rbRefContactNumber1.setText("Currently number not available");
                    llRefNo1.setVisibility(View.GONE);

                }
            } else {
                rbRefContactNumber1.setText("Currently number not available");
                llRefNo1.setVisibility(View.GONE);

            }

            if (getMobileNumbersResponse.getReF2CONTACT() != null) {
                if (!getMobileNumbersResponse.getReF2CONTACT().equalsIgnoreCase("")) {
                    rbRefContactNumber2.setText(getMobileNumbersResponse.getReF2CONTACT().toString());
                } else {
                    rbRefContactNumber2.setText("Currently number not available");
                    llRefNo2.setVisibility(View.GONE);
                }
            } else {
                rbRefContactNumber2.setText("Currently number not available");
                llRefNo2.setVisibility(View.GONE);
            }


            // rbNMP1, rbNMP2 and rbNMM show the two non-mailing phones and the non-mailing mobile,
            // hiding llNMPN1, llNMPN2 and llNMMNo respectively.
            if (getMobileNumbersResponse.getNonmailingphonE1() != null) {
                if (!getMobileNumbersResponse.getNonmailingphonE1().equalsIgnoreCase("")) {
                    rbNMP1.setText(getMobileNumbersResponse.getNonmailingphonE1().toString());
                } else {
                    rbNMP1.setText("Currently number not available");
                    llNMPN1.setVisibility(View.GONE);
                }
            } else {
                rbNMP1.setText("Currently number not available");
                llNMPN1.setVisibility(View.GONE);
            }

            if (getMobileNumbersResponse.getNonmailingphonE2() != null) {
                if (!getMobileNumbersResponse.getNonmailingphonE2().equalsIgnoreCase("")) {
                    rbNMP2.setText(getMobileNumbersResponse.getNonmailingphonE2().toString());
                } else {
                    rbNMP2.setText("Currently number not available");
                    llNMPN2.setVisibility(View.GONE);
                }
            } else {
                rbNMP2.setText("Currently number not available");
                llNMPN2.setVisibility(View.GONE);
            }

            if (getMobileNumbersResponse.getNonmailingmobile() != null) {
                if (!getMobileNumbersResponse.getNonmailingmobile().equalsIgnoreCase("")) {
                    rbNMM.setText(getMobileNumbersResponse.getNonmailingmobile().toString());
                } else {
                    rbNMM.setText("Currently number not available");
                    llNMMNo.setVisibility(View.GONE);
                }
            } else {
                rbNMM.setText("Currently number not available");
                llNMMNo.setVisibility(View.GONE);
            }


            // rbMNFM1 and rbMNFM2 show mailing phones 1 and 2. Mailing phone 1 is also the number
            // the send-message flow requires for templates other than the payment link and
            // consent.
            if (getMobileNumbersResponse.getMailingphonE1() != null) {
                if (!getMobileNumbersResponse.getMailingphonE1().equalsIgnoreCase("")) {
                    rbMNFM1.setText(getMobileNumbersResponse.getMailingphonE1().toString());
                } else {
                    rbMNFM1.setText("Currently number not available");
                    llMMNo1.setVisibility(View.GONE);
                }
            } else {
                rbMNFM1.setText("Currently number not available");
                llMMNo1.setVisibility(View.GONE);
            }
            if (getMobileNumbersResponse.getMailingphonE2() != null) {
                if (!getMobileNumbersResponse.getMailingphonE2().equalsIgnoreCase("")) {
                    rbMNFM2.setText(getMobileNumbersResponse.getMailingphonE2().toString());
                } else {
                    rbMNFM2.setText("Currently number not available");
                    llMMNo2.setVisibility(View.GONE);
                }
            } else {
                rbMNFM2.setText("Currently number not available");
                llMMNo2.setVisibility(View.GONE);
            }
            // The issue-receipt number is the only one preselected. Choosing it here also loads
            // strMobileNumberToCall, so Call works without a tap. When it is missing,
            // strMobileNumberToCall keeps whatever was chosen last time.
            if (getMobileNumbersResponse.getIssueReceiptMobileNo() != null) {
                if (!getMobileNumbersResponse.getIssueReceiptMobileNo().equalsIgnoreCase("")) {
                    rbIssueReceiptMNF.setText(getMobileNumbersResponse.getIssueReceiptMobileNo().toString());
                    rbIssueReceiptMNF.setChecked(true);
                    strMobileNumberToCall = rbIssueReceiptMNF.getText().toString();
                } else {
                    rbIssueReceiptMNF.setText("Currently number not available");
                    llIssueReceipt.setVisibility(View.GONE);

                }
            } else {
                rbIssueReceiptMNF.setText("Currently number not available");
                llIssueReceipt.setVisibility(View.GONE);
            }
            if (getMobileNumbersResponse.getPayNimoMobileNo() != null) {
                if (!getMobileNumbersResponse.getPayNimoMobileNo().equalsIgnoreCase("")) {
                    rbPayNimoMNF.setText(getMobileNumbersResponse.getPayNimoMobileNo().toString());
                } else {
                    rbPayNimoMNF.setText("Currently number not available");
                    llPayNimo.setVisibility(View.GONE);
                }
            } else {
                rbPayNimoMNF.setText("Currently number not available");
                llPayNimo.setVisibility(View.GONE);
            }
            if (getMobileNumbersResponse.getCreditBureauMobileNo() != null) {
                if (!getMobileNumbersResponse.getCreditBureauMobileNo().equalsIgnoreCase("")) {
                    rbCBPN.setText(getMobileNumbersResponse.getCreditBureauMobileNo().toString());
                } else {
                    rbCBPN.setText("Currently number not available");
                    llCBpn.setVisibility(View.GONE);
                }
            } else {
                rbCBPN.setText("Currently number not available");
                llCBpn.setVisibility(View.GONE);
            }


        }

        // Each listener below copies its own button's label into strMobileNumberToCall, checks
        // only its own button and unchecks the other twelve by hand, so exactly one option looks
        // selected. Hidden rows cannot be tapped, so a placeholder label is never picked through
        // the UI.
        View.OnClickListener mnmmn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strMobileNumberToCall = rbMMN.getText().toString();
                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(true);
                rbRefContactNumber1.setChecked(false);
                rbRefContactNumber2.setChecked(false);
                rbMNFM1.setChecked(false);
                rbMNFM2.setChecked(false);
                rbNMP1.setChecked(false);
                rbNMP2.setChecked(false);
                rbNMM.setChecked(false);
                rbIssueReceiptMNF.setChecked(false);
                rbPayNimoMNF.setChecked(false);
                rbCBPN.setChecked(false);
                rbManualNumber.setChecked(false);
                rbTrail.setChecked(false);
            }
        };
        rbMMN.setOnClickListener(mnmmn);

        // Picks reference contact 1. rbRefContactNumber1 is unchecked and then checked again, so
        // it ends up checked.
        View.OnClickListener refContactNumberOneClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strMobileNumberToCall = rbRefContactNumber1.getText().toString();
                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(false);
                rbRefContactNumber1.setChecked(true);
                rbRefContactNumber2.setChecked(false);
                rbMNFM1.setChecked(false);
                rbMNFM2.setChecked(false);
                rbNMP1.setChecked(false);
                rbNMP2.setChecked(false);
                rbNMM.setChecked(false);
                rbIssueReceiptMNF.setChecked(false);
                rbPayNimoMNF.setChecked(false);
                rbCBPN.setChecked(false);
                rbManualNumber.setChecked(false);
                rbTrail.setChecked(false);
            }
        };
        rbRefContactNumber1.setOnClickListener(refContactNumberOneClickListener);


        // Picks the trail number, which is the reply's new contact number.
        View.OnClickListener trail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strMobileNumberToCall = rbTrail.getText().toString();
                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(false);
                rbRefContactNumber1.setChecked(false);
                rbRefContactNumber2.setChecked(false);
                rbMNFM1.setChecked(false);
                rbMNFM2.setChecked(false);
                rbNMP1.setChecked(false);
                rbNMP2.setChecked(false);
                rbNMM.setChecked(false);
                rbIssueReceiptMNF.setChecked(false);
                rbPayNimoMNF.setChecked(false);
                rbCBPN.setChecked(false);
                rbManualNumber.setChecked(false);
                rbTrail.setChecked(true);
            }
        };
        rbTrail.setOnClickListener(trail);


        // Picks reference contact 2.
        View.OnClickListener refContactNumberTwoClickListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strMobileNumberToCall = rbRefContactNumber2.getText().toString();
                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(false);
                rbRefContactNumber2.setChecked(true);
                rbMNFM1.setChecked(false);
                rbMNFM2.setChecked(false);
                rbNMP1.setChecked(false);
                rbNMP2.setChecked(false);
                rbNMM.setChecked(false);
                rbIssueReceiptMNF.setChecked(false);
                rbPayNimoMNF.setChecked(false);
                rbCBPN.setChecked(false);
                rbManualNumber.setChecked(false);
                rbTrail.setChecked(false);
            }
        };
        rbRefContactNumber2.setOnClickListener(refContactNumberTwoClickListner);

        // Picks mailing phone 1.
        View.OnClickListener mnfmOneClickListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                strMobileNumberToCall = rbMNFM1.getText().toString();
                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(false);
                rbRefContactNumber2.setChecked(false);
                rbMNFM1.setChecked(true);
                rbMNFM2.setChecked(false);
                rbNMP1.setChecked(false);
                rbNMP2.setChecked(false);
                rbNMM.setChecked(false);
                rbIssueReceiptMNF.setChecked(false);
                rbPayNimoMNF.setChecked(false);
                rbCBPN.setChecked(false);
                rbManualNumber.setChecked(false);
                rbTrail.setChecked(false);
            }
        };
        rbMNFM1.setOnClickListener(mnfmOneClickListner);

        // Picks mailing phone 2.
        View.OnClickListener mnfmTwoClickListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strMobileNumberToCall = rbMNFM2.getText().toString();

                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(false);
                rbRefContactNumber2.setChecked(false);
                rbMNFM1.setChecked(false);
                rbMNFM2.setChecked(true);
                rbNMP1.setChecked(false);
                rbNMP2.setChecked(false);
                rbNMM.setChecked(false);
                rbIssueReceiptMNF.setChecked(false);
                rbPayNimoMNF.setChecked(false);
                rbCBPN.setChecked(false);
                rbManualNumber.setChecked(false);
                rbTrail.setChecked(false);
            }
        };
        rbMNFM2.setOnClickListener(mnfmTwoClickListner);

        // Picks non-mailing phone 1.
        View.OnClickListener nmpOneClickListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strMobileNumberToCall = rbNMP1.getText().toString();
                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(false);
                rbRefContactNumber2.setChecked(false);
                rbMNFM1.setChecked(false);
                rbMNFM2.setChecked(false);
                rbNMP1.setChecked(true);
                rbNMP2.setChecked(false);
                rbNMM.setChecked(false);
                rbIssueReceiptMNF.setChecked(false);
                rbPayNimoMNF.setChecked(false);
                rbCBPN.setChecked(false);
                rbManualNumber.setChecked(false);
                rbTrail.setChecked(false);
            }
        };
        rbNMP1.setOnClickListener(nmpOneClickListner);

        // Picks non-mailing phone 2.
        View.OnClickListener nmpTwoClickListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strMobileNumberToCall = rbNMP2.getText().toString();
                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(false);
                rbRefContactNumber2.setChecked(false);
                rbMNFM1.setChecked(false);
                rbMNFM2.setChecked(false);
                rbNMP1.setChecked(false);
                rbNMP2.setChecked(true);
                rbNMM.setChecked(false);
                rbIssueReceiptMNF.setChecked(false);
                rbPayNimoMNF.setChecked(false);
                rbCBPN.setChecked(false);
                rbManualNumber.setChecked(false);
                rbTrail.setChecked(false);
            }
        };
        rbNMP2.setOnClickListener(nmpTwoClickListner);

        // Picks the non-mailing mobile.
        View.OnClickListener nmmClickListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strMobileNumberToCall = rbNMM.getText().toString();
                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(false);
                rbRefContactNumber2.setChecked(false);
                rbMNFM1.setChecked(false);
                rbMNFM2.setChecked(false);
                rbNMP1.setChecked(false);
                rbNMP2.setChecked(false);
                rbNMM.setChecked(true);
                rbIssueReceiptMNF.setChecked(false);
                rbPayNimoMNF.setChecked(false);
                rbCBPN.setChecked(false);
                rbManualNumber.setChecked(false);
                rbTrail.setChecked(false);
            }
        };
        rbNMM.setOnClickListener(nmmClickListner);

        // Picks the issue-receipt number again after another option was chosen, restoring the
        // dialog's default choice.
        View.OnClickListener mnfmIRClickListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strMobileNumberToCall = rbIssueReceiptMNF.getText().toString();
                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(false);
                rbRefContactNumber2.setChecked(false);
                rbMNFM1.setChecked(false);
                rbMNFM2.setChecked(false);
                rbNMP1.setChecked(false);
                rbNMP2.setChecked(false);
                rbNMM.setChecked(false);
                rbIssueReceiptMNF.setChecked(true);
                rbPayNimoMNF.setChecked(false);
                rbCBPN.setChecked(false);
                rbManualNumber.setChecked(false);
                rbTrail.setChecked(false);
            }
        };
        rbIssueReceiptMNF.setOnClickListener(mnfmIRClickListner);


        // Same exclusive selection for rbPayNimoMNF. Only the order of the unchecks differs from
        // the other listeners.
        View.OnClickListener mnfmPayNimoMNFClickListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strMobileNumberToCall = rbPayNimoMNF.getText().toString();
                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(false);
                rbRefContactNumber2.setChecked(false);
                rbMNFM1.setChecked(false);
                rbMNFM2.setChecked(false);
                rbNMP1.setChecked(false);
                rbNMP2.setChecked(false);
                rbNMM.setChecked(false);
                rbIssueReceiptMNF.setChecked(false);
                rbPayNimoMNF.setChecked(true);
                rbManualNumber.setChecked(false);
                rbTrail.setChecked(false);
                rbCBPN.setChecked(false);
            }
        };
        rbPayNimoMNF.setOnClickListener(mnfmPayNimoMNFClickListner);

        // Picks the getCreditBureauMobileNo number.
        View.OnClickListener OnClickListenerCBPN = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strMobileNumberToCall = rbCBPN.getText().toString();
                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(false);
                rbRefContactNumber2.setChecked(false);
                rbMNFM1.setChecked(false);
                rbMNFM2.setChecked(false);
                rbNMP1.setChecked(false);
                rbNMP2.setChecked(false);
                rbNMM.setChecked(false);
                rbIssueReceiptMNF.setChecked(false);
                rbPayNimoMNF.setChecked(false);
                rbCBPN.setChecked(true);
                rbManualNumber.setChecked(false);
                rbTrail.setChecked(false);
            }
        };
        rbCBPN.setOnClickListener(OnClickListenerCBPN);


        // Checks the manual option at once, then asks for the number in a separate prompt.
        // strMobileNumberToCall changes only when OK is pressed with a full ten-character entry.
        View.OnClickListener manualListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbRefContactNumber1.setChecked(false);
                rbMMN.setChecked(false);
                rbRefContactNumber2.setChecked(false);
                rbMNFM1.setChecked(false);
                rbMNFM2.setChecked(false);
                rbNMP1.setChecked(false);
                rbNMP2.setChecked(false);
                rbNMM.setChecked(false);
                rbIssueReceiptMNF.setChecked(false);
                rbPayNimoMNF.setChecked(false);
                rbCBPN.setChecked(false);
                rbManualNumber.setChecked(true);
                rbTrail.setChecked(false);

                AlertDialog.Builder alert = new AlertDialog.Builder(AccountDetailsActivity.this);
                final EditText edittext = new EditText(AccountDetailsActivity.this);
                // The length filter caps input at 10 characters and the OK handler refuses fewer,
                // so only exactly ten characters are taken: "98765" is refused, a ten-character
                // entry is used.
                edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                alert.setTitle("Enter Number To Be Dialled");
                alert.setView(edittext);

                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    // This dialog parameter is the prompt and shadows the call dialog, so
                    // dismiss() here closes only the prompt and the call dialog stays open.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Editable enteredNumber = edittext.getText();
                        if (enteredNumber == null || enteredNumber.toString().equals("")) {
                            CommonHelper.showCustomAlert(AccountDetailsActivity.this, getLayoutInflater(), "Calling Number", CommonECollectConstants.ENTER_MOBILE);
                            CommonHelper.focusEditText(mobileNumberET);
                        } else {
                            if (enteredNumber.length() > 0) {
                                if (enteredNumber.length() < 10) {
                                    CommonHelper.showCustomAlert(AccountDetailsActivity.this, getLayoutInflater(), "Enter number to be called", CommonECollectConstants.ENTER_TEN_DIGIT_MOBILE);
                                    CommonHelper.focusEditText(edittext);
                                } else {
                                    // The entered text becomes the button label, and
                                    // strMobileNumberToCall is read back from that label, so the
                                    // label and the number to dial stay the same.
                                    rbManualNumber.setText(enteredNumber);
                                    strMobileNumberToCall = rbManualNumber.getText().toString();
                                    rbManualNumber.setChecked(true);
                                    dialog.dismiss();
                                }
                            } else {
                                rbManualNumber.setText(enteredNumber);
                                strMobileNumberToCall = rbManualNumber.getText().toString();
                            }
                        }

                    }
                });

                // Cancel moves the selection back to the issue-receipt option and empties
                // strMobileNumberToCall. Pressing Call next shows "Phone number not added" until
                // another option is tapped.
                alert.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                rbRefContactNumber1.setChecked(false);
                                rbRefContactNumber1.setChecked(false);
                                rbRefContactNumber2.setChecked(false);
                                rbMNFM1.setChecked(false);
                                rbMNFM2.setChecked(false);
                                rbNMP1.setChecked(false);
                                rbNMP2.setChecked(false);
                                rbNMM.setChecked(false);
                                rbIssueReceiptMNF.setChecked(true);
                                rbPayNimoMNF.setChecked(false);
                                rbCBPN.setChecked(false);
                                rbManualNumber.setChecked(false);
                                strMobileNumberToCall = "";
                                dialog.dismiss();
                            }
                        });

                alert.show();
            }
        };
        rbManualNumber.setOnClickListener(manualListener);
    }

    /**
     * Sends the mobile-number request for the account. A reply whose URL ends with
     * "getmobilenumbers" is routed by onTaskCompleted to getMobileNumbersBasedOnAccountNumber.
     */
    private void getmobilenumbersFromServer(String strAccountNumber) {
    ServerAPIWrapper.getMobileNumbers(AccountDetailsActivity.this, strAccountNumber);
    }

    /**
     * @des used for initialising of views in the activity and using finViewById
     */
    private void initializeAllViews() {
        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        iv_call_contact = findViewById(R.id.iv_call_contact);
        cc_iv_call_contact = findViewById(R.id.cc_iv_call_contact);

        loanaccountView = (LinearLayout) findViewById(R.id.loanaccountView);
        ccaccountView = (LinearLayout) findViewById(R.id.ccaccountView);


        viewLastThreePaymentBtn = (Button) findViewById(R.id.viewlastthreepaymentbtn);
        viewLastThreeFeedbackBtn = (Button) findViewById(R.id.viewlastthreefeedbackbtn);
        issueReceiptBtn = (Button) findViewById(R.id.issueReceiptAccountbtn);
        logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
        backBtn = (Button) findViewById(R.id.backbutton);
        homeBtn = (Button) findViewById(R.id.homebutton);
        nextBtn = (Button) findViewById(R.id.nextbtn);
        saveBtn = (Button) findViewById(R.id.savebtn);
        resetBtn = (Button) findViewById(R.id.resetbtn);

        segmentationFlagTextView = (EditText) findViewById(R.id.segmentationFlagTextView);
        moratoriumFlagTextView = (EditText) findViewById(R.id.moratoriumFlagTextView);
        nameAccDeatilsTextView = (EditText) findViewById(R.id.nameAccDeatilsTextView);
        accountAccDeatilsTextView = (EditText) findViewById(R.id.accountAccDeatilsTextView);
        productAccDeatilsTextView = (EditText) findViewById(R.id.productAccDeatilsTextView);
        mobileAccDeatilsTextView = (EditText) findViewById(R.id.mobileAccDeatilsTextView);
        monthAccDeatilsTextView = (EditText) findViewById(R.id.monthAccDeatilsTextView);
        currentAccDeatilsTextView = (EditText) findViewById(R.id.currentAccDeatilsTextView);
        pptAccDeatilsTextView = (EditText) findViewById(R.id.pptAccDeatilsTextView);
        emiAccDeatilsTextView = (EditText) findViewById(R.id.emiAccDeatilsTextView);
        posAccDeatilsTextView = (EditText) findViewById(R.id.posAccDeatilsTextView);
        tosAccDeatilsTextView = (EditText) findViewById(R.id.tosAccDeatilsTextView);
        areaAccDeatilsTextView = (EditText) findViewById(R.id.areaAccDeatilsTextView);
        addressAccDeatilsTextView = (EditText) findViewById(R.id.addressAccDeatilsTextView);
        cityAccDeatilsTextView = (EditText) findViewById(R.id.cityAccDeatilsTextView);
        stateAccDetailsTextView = (EditText) findViewById(R.id.stateAccDetailsTextView);
        updateFeedback = (Button) findViewById(R.id.updateFeedbackAccountbtn);
        aiButton = findViewById(R.id.microPhoneButton);
        // Next, Save and Reset are shown at half opacity.
        nextBtn.setAlpha(0.5f);
        saveBtn.setAlpha(0.5f);
        resetBtn.setAlpha(0.5f);
        sendPaymentLinkBtn = findViewById(R.id.sendPaymentLink);
        btnSendMessage =  findViewById(R.id.sendMessage);

        // The et* fields are filled by setCreditCardData for card accounts. The
        // *AccDeatilsTextView fields are filled by setAutoAccountData or setAccountData for the
        // loan layout.
        etCustomerName = findViewById(R.id.etCustomerName);
        etCardNumber = findViewById(R.id.etCardNumber);
        etAccountNumber = findViewById(R.id.etAccountNumber);
        etProduct = findViewById(R.id.etProduct);
        etMobile = findViewById(R.id.etMobile);
        etPTPAmount = findViewById(R.id.etPTPAmount);
        etMinAmountDue = findViewById(R.id.etMinAmountDue);
        etLastStatmntDate = findViewById(R.id.etLastStatmntDate);
        etLastStatmntDueDate = findViewById(R.id.etLastStatmntDueDate);
        etMonthStartBucket = findViewById(R.id.etMonthStartBucket);
        etCurrentBucket = findViewById(R.id.etCurrentBucket);
        etStmntBln = findViewById(R.id.etStmntBln);
        etCurrentBlnc = findViewById(R.id.etCurrentBlnc);
        etCurrentBlnc = findViewById(R.id.etCurrentBlnc);
        etAddress = findViewById(R.id.etAddress);
        etCity = findViewById(R.id.etCity);
        etState = findViewById(R.id.etState);

    }

    /**
     * @des used for handling the physical back button of device to perform custom operations
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and sent to onBackPressed, so the hardware key and backBtn
        // end in the same place. Other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @overriding method of the interface OnTaskCompleted defined in Commons
     */
    @Override
    public void onTaskCompleted(String url, String responseBody, int statusCode) {
        // Branches are tested in order and the first match wins, so a URL containing more than one
        // of these constants goes to the earlier branch. Most branches follow one scheme: 0 means
        // no connection, 401 logs the user out, 400 shows the server's Error text, other non-2xx
        // codes show ERROR_MESS with the code, and 200 or 201 counts as success.
        if (url.equalsIgnoreCase(EcollectConstants.ACCOUNT_DETAILS_ON_ACCOUNTNO)) {
            if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
            } else if (statusCode != 200 && statusCode != 201) {
                if (statusCode == 401) {
                    HomeActivity.logout401error(AccountDetailsActivity.this);
                } else if (statusCode == 400) {
                    try {
                        JSONObject appointDetails1 = new JSONObject(responseBody);
                        String errorString = appointDetails1.get("Error").toString();
                        // Removes <, >, [, ], ; and double quotes from the error text. An Error
                        // value that is the array ["Invalid account"] reaches the alert as Invalid
                        // account.
                        errorString = errorString.replaceAll("[<>\\[\\];\"]","");

                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, errorString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Access denied. Un-Authorized user.");
                    }
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                            + statusCode + " Unknown Error. Contact administrator "
                    );
                }
            } else {
                // On success the views are filled by setAccountData from the raw JSON. The
                // GETACCOUNTDETAILS branch below fills them from the parsed AccountDetails
                // instead.
                accountDetailsDataPopulate(responseBody);
            }
        } else if (url.contains(EcollectConstants.VIEW_LAST_THREE_FEEDBACK)) {
            if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
            } else if (statusCode != 200 && statusCode != 201) {
                // Unlike the account branch, a 400 here falls into the generic error-code alert.
                if (statusCode == 401) {
                    HomeActivity.logout401error(AccountDetailsActivity.this);
                } else
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                            + statusCode + " Unknown Error. Contact administrator "
                    );
            } else {
                lastThreeFeedbackDetailsData(responseBody);
            }
        } else if (url.contains(EcollectConstants.VIEW_LAST_THREE_PAYMENT)) {
            if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
            } else if (statusCode != 200 && statusCode != 201) {
                if (statusCode == 401) {
                    HomeActivity.logout401error(AccountDetailsActivity.this);
                } else
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                            + statusCode + " Unknown Error. Contact administrator "
                    );
            } else {
                lastThreePaymentDetailsData(responseBody);
            }
        } else if (url.equalsIgnoreCase(EcollectConstants.UPDATE_FEEDBACK_IKON_URL)) {
            // All status handling for this reply is in processUpdatefeedbackResponse, including
            // the success toast about the dialler.
            processUpdatefeedbackResponse(responseBody, statusCode);
        } else if (url.contains(EcollectConstants.GETACCOUNTDETAILS)) {
            // A URL that contains GETACCOUNTDETAILS and ends with "getmobilenumbers" is a
            // mobile-number reply, and any other such URL is account details. The next branch
            // handles a "getmobilenumbers" URL without GETACCOUNTDETAILS.
            if (!url.endsWith("getmobilenumbers")) {
                getAccountDetailsBasedOnAccountNumber(responseBody, statusCode);
            } else {
                getMobileNumbersBasedOnAccountNumber(responseBody, statusCode);
            }

        } else if (url.endsWith("getmobilenumbers")) {
            getMobileNumbersBasedOnAccountNumber(responseBody, statusCode);
        } else if (url.contains(EcollectConstants.CALL_IKON_TEL_CONFERENCE_CALL)) {
            // A successful reply here leads to sendFeedBack with the returned request id.
            getConferenceCallDetails(responseBody, statusCode);

        } else if (url.contains(EcollectConstants.SEND_PAYMENT_LINK)) {
            // Payment-link replies: success is only acknowledged with a toast and nothing on
            // screen changes.
            if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
            } else if (statusCode != 200 && statusCode != 201) {
                if (statusCode == 400) {
                    try {
                        JSONObject jsonObjectErrorResponse = new JSONObject(responseBody);
                        String errorString = jsonObjectErrorResponse.get("Error").toString();
                        errorString = errorString.replaceAll("[<>\\[\\];\"]","");
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, errorString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Access denied. Un-Authorized user.");
                    }
                } else if (statusCode == 401) {
                    HomeActivity.logout401error(AccountDetailsActivity.this);
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                            + statusCode + " Unknown Error. Contact administrator "
                    );
                }
            } else {
                Toast.makeText(AccountDetailsActivity.this, "Request has been submitted", Toast.LENGTH_LONG).show();
            }
        } else if (url.contains(EcollectConstants.MORATORIUM_CALCULATOR_LINK)) {
            // Moratorium calculator replies are handled exactly like payment-link replies. The
            // branches that follow repeat the same handling, and only SEND_MESSAGE gives a 400 the
            // generic error-code alert.
            if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
            } else if (statusCode != 200 && statusCode != 201) {
                if (statusCode == 400) {
                    try {
                        JSONObject jsonObjectErrorResponse = new JSONObject(responseBody);
                        String errorString = jsonObjectErrorResponse.get("Error").toString();
                        errorString = errorString.replaceAll("[<>\\[\\];\"]","");
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, errorString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Access denied. Un-Authorized user.");
                    }
                } else if (statusCode == 401) {
                    HomeActivity.logout401error(AccountDetailsActivity.this);
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                            + statusCode + " Unknown Error. Contact administrator "
                    );
                }
            } else {
                Toast.makeText(AccountDetailsActivity.this, "Request has been submitted", Toast.LENGTH_LONG).show();
            }
        } else if (url.contains(EcollectConstants.MORATORIUM_VIDEO_LINK)) {
            if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
            } else if (statusCode != 200 && statusCode != 201) {
                if (statusCode == 400) {
                    try {
                        JSONObject jsonObjectErrorResponse = new JSONObject(responseBody);
                        String errorString = jsonObjectErrorResponse.get("Error").toString();
                        errorString = errorString.replaceAll("[<>\\[\\];\"]","");
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, errorString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Access denied. Un-Authorized user.");
                    }
                } else if (statusCode == 401) {
                    HomeActivity.logout401error(AccountDetailsActivity.this);
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                            + statusCode + " Unknown Error. Contact administrator "
                    );
                }
            } else {
                Toast.makeText(AccountDetailsActivity.this, "Request has been submitted", Toast.LENGTH_LONG).show();
            }
        } else if (url.contains(EcollectConstants.CUSTOMER_CONSENT_LINK)) {
            // Customer-consent replies get the same 0, 400, 401 and other-code handling as the
            // payment link.
            if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
            } else if (statusCode != 200 && statusCode != 201) {
                if (statusCode == 400) {
                    try {
                        JSONObject jsonObjectErrorResponse = new JSONObject(responseBody);
                        String errorString = jsonObjectErrorResponse.get("Error").toString();
                        errorString = errorString.replaceAll("[<>\\[\\];\"]","");
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, errorString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Access denied. Un-Authorized user.");
                    }
                } else if (statusCode == 401) {
                    HomeActivity.logout401error(AccountDetailsActivity.this);
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                            + statusCode + " Unknown Error. Contact administrator "
                    );
                }
            } else {
                Toast.makeText(AccountDetailsActivity.this, "Request has been submitted", Toast.LENGTH_LONG).show();
            }
        }
        else if (url.contains(EcollectConstants.SEND_MESSAGE)) {
            // Here a 400 is not parsed for an Error value and shows the generic error-code alert.
            if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
            } else if (statusCode != 200 && statusCode != 201) {
                if (statusCode == 401) {
                    HomeActivity.logout401error(AccountDetailsActivity.this);
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                            + statusCode + " Unknown Error. Contact administrator "
                    );
                }
            } else {
                Toast.makeText(AccountDetailsActivity.this, "Request has been submitted", Toast.LENGTH_LONG).show();
            }
        }else if (url.contains(EcollectConstants.MORATORIUM_ELIGIBILTY_LINK)) {
            // Moratorium eligibility replies share the payment-link handling, including the parsed
            // 400 message.
            if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
            } else if (statusCode != 200 && statusCode != 201) {
                if (statusCode == 400) {
                    try {
                        JSONObject jsonObjectErrorResponse = new JSONObject(responseBody);
                        String errorString = jsonObjectErrorResponse.get("Error").toString();
                        errorString = errorString.replaceAll("[<>\\[\\];\"]","");
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, errorString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Access denied. Un-Authorized user.");
                    }
                } else if (statusCode == 401) {
                    HomeActivity.logout401error(AccountDetailsActivity.this);
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                            + statusCode + " Unknown Error. Contact administrator "
                    );
                }
            } else {
                Toast.makeText(AccountDetailsActivity.this, "Request has been submitted", Toast.LENGTH_LONG).show();
            }
        }
        else if (url.contains(EcollectConstants.IKONTEL_MESSAGE_ONE_LINK)) {
            // Replies to the two-field message request follow the same scheme, ending in the
            // "Request has been submitted" toast.
            if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
            } else if (statusCode != 200 && statusCode != 201) {
                if (statusCode == 400) {
                    try {
                        JSONObject jsonObjectErrorResponse = new JSONObject(responseBody);
                        String errorString = jsonObjectErrorResponse.get("Error").toString();
                        errorString = errorString.replaceAll("[<>\\[\\];\"]","");
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, errorString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Access denied. Un-Authorized user.");
                    }
                } else if (statusCode == 401) {
                    HomeActivity.logout401error(AccountDetailsActivity.this);
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                            + statusCode + " Unknown Error. Contact administrator "
                    );
                }
            } else {
                Toast.makeText(AccountDetailsActivity.this, "Request has been submitted", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void lastThreeFeedbackDetailsData(String result) {
        try {
            // An empty list shows NO_LAST_3_FEEDS. A parse failure, or a null list failing on
            // size(), drops into the catch and shows the read error.
            feedbackList = EcollectHelper.getLastThreeFeedBackDetails(result);
            if (feedbackList.size() > 0)
                sendFeedBackListToActivity();
            else
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, EcollectConstants.NO_LAST_3_FEEDS);
        } catch (Exception e) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Unable to read feedback details.");
        }
    }

    private void lastThreePaymentDetailsData(String result) {
        try {
            paymentList = EcollectHelper.getLastThreePaymentDetails(result);
            try {
                // Reverses the list order as received from the server before display. The inner
                // catch stops a failed reverse from skipping the rest, while a null list still
                // fails on size() below and shows the read error.
                Collections.reverse(paymentList);
            }catch(Exception e){
                e.printStackTrace();
            }

            if (paymentList.size() > 0)
                sendPaymentListToActivity();
            else
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, EcollectConstants.NO_LAST_3_PAYMENTS);
        } catch (Exception e) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Unable to read payment details.");
        }
    }

    private void sendPaymentListToActivity() {
        Intent viewOneLast3PaymentIntent = new Intent(AccountDetailsActivity.this, ViewLastThreePaymentActivity.class);
        // FEED_BACK names this screen as the caller. Because the list goes through
        // putParcelableArrayListExtra, Payment has to be Parcelable.
        viewOneLast3PaymentIntent.putExtra(EcollectConstants.FEED_BACK, "AccountDetailsActivity");
        viewOneLast3PaymentIntent.putExtra(DataBaseHandler.ACCOUNT_NUMBER, accountNumber);
        viewOneLast3PaymentIntent.putParcelableArrayListExtra(EcollectConstants.PAYMENT_RESULT_LIST, paymentList);
        startActivity(viewOneLast3PaymentIntent);
    }

    private void sendFeedBackListToActivity() {
        Intent viewOneLast3FeedbackIntent = new Intent(AccountDetailsActivity.this, ViewLastThreeFeedBackActivity.class);
        // Same hand-off as for payments, with the Feedback list under FEED_BCK_RESULT_LIST.
        viewOneLast3FeedbackIntent.putExtra(EcollectConstants.FEED_BACK, "AccountDetailsActivity");
        viewOneLast3FeedbackIntent.putExtra(DataBaseHandler.ACCOUNT_NUMBER, accountNumber);
        viewOneLast3FeedbackIntent.putParcelableArrayListExtra(EcollectConstants.FEED_BCK_RESULT_LIST, feedbackList);
        startActivity(viewOneLast3FeedbackIntent);
    }

    /**
     * @param result account details response used to populate the views
     */
    private void accountDetailsDataPopulate(String result) {
        try {
            // The same reply is parsed twice: Gson replaces accountDetails, and a JSONObject
            // drives the view updates in setAccountData.
            Gson gson = new Gson();
            accountDetails = gson.fromJson(result, SearchAccountDetails.class);
            JSONObject accountDetailsJsonObj = new JSONObject(result);
            // getString throws when "id" is missing, and the catch then skips setAccountData, so a
            // reply without an id leaves the views unchanged.
            accountDetailsJsonObj.getString("id");
            setAccountData(accountDetailsJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param object used for setting the account data to further text views
     */
    private void setAccountData(JSONObject object) {
        try {
            // A text field is copied only when its key exists and its value is not the literal
            // "null", which org.json's getString returns for a JSON null. A missing key throws,
            // and the outer catch stops at that point, so the fields after it keep their old text.
            if (object.getString("customerName") != null) {
                if (!object.getString("customerName").equals("null")) {
                    nameAccDeatilsTextView.setText(object.getString("customerName"));
                }
            } else {
                nameAccDeatilsTextView.setText(object.getString(""));
            }
            if (object.getString("moratoriumStatus") != null) {
                if (!object.getString("moratoriumStatus").equals("null")) {
                    moratoriumFlagTextView.setText(object.getString("moratoriumStatus"));
                }
            } else {
                moratoriumFlagTextView.setText(object.getString(""));
            }
            if (object.getString("segmentation") != null) {
                if (!object.getString("segmentation").equals("null")) {
                    segmentationFlagTextView.setText(object.getString("segmentation"));
                }
            } else {
                segmentationFlagTextView.setText(object.getString(""));

            }
            // accountNo, monthStartingBucket and currentBucket are copied without the "null"
            // check, so a JSON null shows as the text null.
            accountAccDeatilsTextView.setText(object.getString("accountNo"));

            if (object.getString("productName") != null) {
                if (!object.getString("productName").equals("null")) {
                    productAccDeatilsTextView.setText(object.getString("productName"));
                }
            } else {
                productAccDeatilsTextView.setText(object.getString(""));
            }
            if (object.getString("mobileNo") != null) {
                if (!object.getString("mobileNo").equals("null")) {
                    mobileAccDeatilsTextView.setText(object.getString("mobileNo"));
                }
            } else {
                mobileAccDeatilsTextView.setText(object.getString(""));
            }
            monthAccDeatilsTextView.setText(object.getString("monthStartingBucket"));
            currentAccDeatilsTextView.setText(object.getString("currentBucket"));
            try {
                // The pattern '#,###.00' groups thousands and always prints two decimals but drops
                // a leading zero: 1234.5 gives "1,234.50" and 0.5 gives ".50". All four amounts
                // are parsed before any view is set, so one missing or non-numeric amount leaves
                // all four fields unchanged.
                DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
                Double emi = Double.parseDouble(object.getString("emiAmount"));
                Double pos = Double.parseDouble(object.getString("pos"));
                Double tos = Double.parseDouble(object.getString("tos"));

                String emiStr = decimalFormat.format(emi);
                String posStr = decimalFormat.format(pos);
                decimalFormat.format(tos);
                String ptp = decimalFormat.format(Double.parseDouble(object.getString("ptpAmount")));
                pptAccDeatilsTextView.setText(ptp);
                emiAccDeatilsTextView.setText((emiStr));
                posAccDeatilsTextView.setText(posStr);
                // TOS uses the US number format instead, with up to three decimals and none
                // forced: 1234567.891 shows as "1,234,567.891" and 2000 as "2,000".
                tosAccDeatilsTextView.setText("" + NumberFormat.getNumberInstance(Locale.US).format(tos));
            } catch (Exception e) {

            }
            // Area, address, city and state follow the same rule: copied unless missing or "null",
            // and a missing key ends the filling.
            if (object.getString("area") != null) {
                if (!object.getString("area").equals("null")) {
                    areaAccDeatilsTextView.setText(object.getString("area"));
                }
            } else {
                areaAccDeatilsTextView.setText(object.getString(""));
            }
            if (object.getString("address") != null) {
                if (!object.getString("address").equals("null")) {
                    addressAccDeatilsTextView.setText(object.getString("address"));
                }
            } else {
                addressAccDeatilsTextView.setText(object.getString(""));
            }

            if (object.getString("city") != null) {
                if (!object.getString("city").equals("null")) {
                    cityAccDeatilsTextView.setText(object.getString("city"));
                }
            } else {
                cityAccDeatilsTextView.setText(object.getString(""));
            }
            if (object.getString("state") != null) {
                if (!object.getString("state").equals("null")) {
                    stateAccDetailsTextView.setText(object.getString("state"));
                }
            } else {
                stateAccDetailsTextView.setText(object.getString(""));
            }

            object.getString("contractId");
            object.getString("eMailId");
        } catch (Exception e) {
        }
    }

    /**
     * @param allocatedAccountsList checks whether the current account number is among the allocated accounts
     */
    private boolean isAccountNumberAvailable(List<AccountAllocated> allocatedAccountsList) {
        // Collects every allocated account number and tests membership with equals. A null or
        // empty list gives false, and a null accountNumber matches only a null entry in the list.
        List<String> allocatedAccountNo = new ArrayList<>();
        if (allocatedAccountsList != null && allocatedAccountsList.size() > 0) {
            for (AccountAllocated account : allocatedAccountsList) {
                allocatedAccountNo.add(account.getAccountNo());
            }
            if (allocatedAccountNo.contains(accountNumber)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * @param accountNumber used to get account data from server based on account number
     */
    private void getAccountDetailsFromServer(String accountNumber) {
        // Spaces are removed before sending, so "AB 12 34" is requested as "AB1234".
        ServerAPIWrapper.getAccountDetails(AccountDetailsActivity.this, accountNumber.replaceAll(" ", ""));
    }

    private void getMobileNumbersBasedOnAccountNumber(String response, int statusCode) {
        if (statusCode == 0) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
        } else if (statusCode != 200 && statusCode != 201) {
            if (statusCode == 401) {
                HomeActivity.logout401error(AccountDetailsActivity.this);
            } else if (statusCode == 400) {
                try {
                    JSONObject jsonObjectErrorResponse = new JSONObject(response);
                    String errorString = jsonObjectErrorResponse.get("Error").toString();
                    errorString = errorString.replaceAll("[<>\\[\\];\"]","");
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, errorString);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Access denied. Un-Authorized user.");
                }
            } else {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                        + statusCode + " Unknown Error. Contact administrator "
                );
            }
        } else {
            // On success the parsed numbers replace getMobileNumbersResponse, which the call
            // dialog and send-message checks read. A parse failure only prints the trace and keeps
            // the previous value, which is null on the first load.
            try {
                Gson gson = new Gson();
                getMobileNumbersResponse = gson.fromJson(response, GetMobileNumbersResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getAccountDetailsBasedOnAccountNumber(String response, int statusCode) {
        if (statusCode == 0) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
        } else if (statusCode != 200 && statusCode != 201) {
            if (statusCode == 401) {
                HomeActivity.logout401error(AccountDetailsActivity.this);
            } else if (statusCode == 400) {
                try {
                    JSONObject jsonObjectErrorResponse = new JSONObject(response);
                    String errorString = jsonObjectErrorResponse.get("Error").toString();
                    errorString = errorString.replaceAll("[<>\\[\\];\"]","");
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, errorString);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Access denied. Un-Authorized user.");
                }
            } else {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                        + statusCode + " Unknown Error. Contact administrator "
                );
            }
        } else {
            // On 200 or 201 the reply becomes accountDetailsData and the matching layout is
            // filled. A parse error prints the trace and fills nothing.
            try {
                Gson gson = new Gson();
                accountDetailsData = gson.fromJson(response, AccountDetails.class);
                autoPopulateFileds();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void autoPopulateFileds() {
        try {
            // accountID is set first. A null id throws here, which also skips the layout filling
            // and leaves accountID at its previous value, "" on the first load.
            accountID = accountDetailsData.getId().trim();
            // A non-empty card number marks a card account and selects the card layout. Null and
            // "" both select the loan layout.
            if (accountDetailsData.getCardNumber() != null &&
                    !accountDetailsData.getCardNumber().isEmpty()){

                loanaccountView.setVisibility(View.GONE);
                ccaccountView.setVisibility(View.VISIBLE);
                setCreditCardData();
            }
            else {
                loanaccountView.setVisibility(View.VISIBLE);
                ccaccountView.setVisibility(View.GONE);
                setAutoAccountData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setCreditCardData(){
        // Null text values become "", so these fields never show the word null.
        if (accountDetailsData.getCustomerName() != null) {
            etCustomerName.setText(accountDetailsData.getCustomerName());
        } else {
            etCustomerName.setText("");

        }
        if (accountDetailsData.getCardNumber() != null) {
            etCardNumber.setText(accountDetailsData.getCardNumber());
        } else {
            etCardNumber.setText("");

        }
        if (accountDetailsData.getAccountNo() != null) {
            etAccountNumber.setText(accountDetailsData.getAccountNo());
        } else {
            etAccountNumber.setText("");

        }

        if (accountDetailsData.getProductName() != null) {
            etProduct.setText(accountDetailsData.getProductName());
        } else {
            etProduct.setText("");
        }
        if (accountDetailsData.getMobileNo() != null) {
            etMobile.setText(accountDetailsData.getMobileNo());
        } else {
            etMobile.setText("");
        }

        // Every setText in this block comes after the formatting, so an exception anywhere in it
        // leaves PTP, minimum due, POS and TOS all unset.
        try {
            double pos = accountDetailsData.getPos();
            int tos = accountDetailsData.getTos();
            Double emiAmount=0.0;
            try{
                // The minimum amount due fills etMinAmountDue. If reading it throws, emiAmount
                // stays 0.0 and shows as "0.00".
                emiAmount = accountDetailsData.getMinimumAmountDue();

            }catch (Exception e){

            }

            Double ptpAmount = accountDetailsData.getPtpAmount();
            // The pattern '#,##0.00' keeps a leading zero, unlike the one in setAccountData: 0.5
            // gives "0.50" and 1234.5 gives "1,234.50".
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

            String emiStr = decimalFormat.format(emiAmount);
            String posStr = decimalFormat.format(pos);
            decimalFormat.format(tos);
            if(ptpAmount!=null){
                etPTPAmount.setText(decimalFormat.format(ptpAmount));
            }else {
                // A missing PTP amount shows "0.0", while a real zero would be formatted as
                // "0.00".
                etPTPAmount.setText("0.0");
            }
            etMinAmountDue.setText(emiStr);
            posAccDeatilsTextView.setText(posStr);
            // TOS is an int here and is shown without grouping, so 150000 appears as "150000".
            tosAccDeatilsTextView.setText("" + tos);
        } catch (Exception e) {

        }

        try {
            // Dates go through IssueReceiptHelper.converDateForWhatsapp. If conversion throws, the
            // field keeps its previous text.
            if (accountDetailsData.getLastStatementDate() != null) {
                etLastStatmntDate.setText("" + IssueReceiptHelper.converDateForWhatsapp(accountDetailsData.getLastStatementDate()));
            } else {
                etLastStatmntDate.setText("");
            }
        }catch (Exception e){

        }

        try{
            if(accountDetailsData.getLastStatementDueDate()!=null) {
                etLastStatmntDueDate.setText("" + IssueReceiptHelper.converDateForWhatsapp(accountDetailsData.getLastStatementDueDate()));
            }else {
                etLastStatmntDueDate.setText("");

            }
        }catch (Exception e){

        }
        // Buckets and balances are written by string concatenation without the amount formatting.
        etMonthStartBucket.setText(""+accountDetailsData.getMonthStartingBucket());
        etCurrentBucket.setText(""+accountDetailsData.getCurrentBucket());
        etStmntBln.setText(""+accountDetailsData.getStatementedBalanceOS());
        etCurrentBlnc.setText(""+accountDetailsData.getCurrentBalanceOS());
        if (accountDetailsData.getAddress() != null) {
            etAddress.setText("" + accountDetailsData.getAddress());
        } else {
            etAddress.setText("");
        }
        if (accountDetailsData.getCity() != null) {
            etCity.setText("" + accountDetailsData.getCity());
        } else {
            etCity.setText("");
        }
        if (accountDetailsData.getState() != null) {
            etState.setText("" + accountDetailsData.getState());
        } else {
            etState.setText("");
        }
    }

    private void setAutoAccountData(){
        if (accountDetailsData.getCustomerName() != null) {
            nameAccDeatilsTextView.setText(accountDetailsData.getCustomerName());
        } else {
            nameAccDeatilsTextView.setText("");

        }
        if (accountDetailsData.getMoratoriumStatus() != null) {
            moratoriumFlagTextView.setText(accountDetailsData.getMoratoriumStatus());
        } else {
            moratoriumFlagTextView.setText("");

        }
        if (accountDetailsData.getSegmentation() != null) {
            segmentationFlagTextView.setText(accountDetailsData.getSegmentation());
        } else {
            segmentationFlagTextView.setText("");

        }
        if (accountDetailsData.getAccountNo() != null) {
            accountAccDeatilsTextView.setText(accountDetailsData.getAccountNo());
        } else {
            accountAccDeatilsTextView.setText("");

        }
        if (accountDetailsData.getProductName() != null) {
            productAccDeatilsTextView.setText(accountDetailsData.getProductName());
        } else {
            productAccDeatilsTextView.setText("");
        }
        if (accountDetailsData.getMobileNo() != null) {
            mobileAccDeatilsTextView.setText(accountDetailsData.getMobileNo());
        } else {
            mobileAccDeatilsTextView.setText("");
        }
        // A zero bucket is written as the literal "0.0", and any other value by concatenation.
        if (accountDetailsData.getMonthStartingBucket() != 0.0) {
            monthAccDeatilsTextView.setText("" + accountDetailsData.getMonthStartingBucket());
        } else {
            monthAccDeatilsTextView.setText("0.0");
        }
        if (accountDetailsData.getCurrentBucket() != 0.0) {
            currentAccDeatilsTextView.setText("" + accountDetailsData.getCurrentBucket());
        } else {
            currentAccDeatilsTextView.setText("0.0");
        }


        try {
            double pos = accountDetailsData.getPos();
            int tos = accountDetailsData.getTos();
            Double emiAmount=0.0;
            try{
                // The EMI goes through Double.valueOf. A value that fails to convert leaves
                // emiAmount at 0.0, and the EMI field shows "0.00".
                emiAmount = Double.valueOf(accountDetailsData.getEmiAmount());
            }catch (Exception e){

            }

            Double ptpAmount = accountDetailsData.getPtpAmount();
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

            String emiStr = decimalFormat.format(emiAmount);
            String posStr = decimalFormat.format(pos);
            decimalFormat.format(tos);
            if(ptpAmount!=null){
                pptAccDeatilsTextView.setText(decimalFormat.format(ptpAmount));
            }else {
                pptAccDeatilsTextView.setText("0.0");
            }
            // POS uses the same pattern as EMI, and TOS is an int shown without grouping, as in
            // the card layout.
            emiAccDeatilsTextView.setText(emiStr);
            posAccDeatilsTextView.setText(posStr);
            tosAccDeatilsTextView.setText("" + tos);
        } catch (Exception e) {

        }

        if (accountDetailsData.getArea() != null) {
            areaAccDeatilsTextView.setText(accountDetailsData.getArea());
        } else {
            areaAccDeatilsTextView.setText("");
        }
        if (accountDetailsData.getAddress() != null) {
            addressAccDeatilsTextView.setText(accountDetailsData.getAddress());
        } else {
            addressAccDeatilsTextView.setText("");
        }

        if (accountDetailsData.getCity() != null) {
            cityAccDeatilsTextView.setText(accountDetailsData.getCity());
        } else {
            cityAccDeatilsTextView.setText("");
        }
        if (accountDetailsData.getState() != null) {
            stateAccDetailsTextView.setText(accountDetailsData.getState());
        } else {
            stateAccDetailsTextView.setText("");
        }
    }

    /**
     * @return json with the account number and mobile number for the payment link request
     */
    private String creatPaymentLinkJson() {
        // accumulate acts like put for a key that is not yet present. The result holds the account
        // number and the last confirmed mobileNumber.
        JSONObject jsonObjForServer = new JSONObject();
        try {
            jsonObjForServer.accumulate(EcollectConstants.XACCOUNT_NUMBER, accountDetailsData.getAccountNo());
            jsonObjForServer.accumulate(EcollectConstants.XMOBILENUMBER, mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjForServer.toString();
    }

    /**
     * @return whether the mobile number field holds a valid mobile number
     */
    private boolean validateOTP() {
        // Returns true only for a non-empty number of at least ten characters that does not start
        // with 0. "0123456789" fails on the leading zero and "12345" on length, each with its own
        // toast.
        boolean error = false;
        String mobileNumber = mobileNumberET.getText().toString();

        if (mobileNumber.equalsIgnoreCase("")) {
            error = false;
            Toast.makeText(this, "Please Enter Mobile Number", Toast.LENGTH_LONG).show();
        } else if (mobileNumber.length() < 10 || mobileNumber.startsWith("0")) {
            Toast.makeText(this, "Please Enter valid Mobile Number", Toast.LENGTH_LONG).show();
            error = false;
        } else {

            error = true;
        }
        return error;
    }

    /**
     * @des posts the payment link request to the server
     */

    private void sendPaymentLink() {
        // Offline, this only shows the alert. An exception while posting is swallowed without a
        // message.
        if (CommonHelper.isOnline(this)) {
            String json = creatPaymentLinkJson();
            try {
                ServerAPIWrapper.postPaymentLink(AccountDetailsActivity.this, json);
            } catch (Exception e) {
            }
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Need internet connection to complete this action.");
        }
    }


    private String createCallDetailsForConnection(String aParty, String bParty, String scheduleTime, String expirydate, String imieno) {
        // Builds the query string for the conference call: A and B parties, two retries with an
        // interval of 15, the schedule and expiry times that CallServerAPI has already formatted
        // with %20, the device id, detailed events, priority 1 and a fixed, already
        // percent-encoded callback URL. The party numbers are inserted as given.
        String callDetails = "?USERID=YOUR_USER_ID&PASSWD=YOUR_PASSWORD" +
                "&A_PARTY=" + aParty +
                "&B_PARTY=" + bParty +
                "&NO_OF_RETRIES=2&RETRY_INTERVAL=15" +
                "&SCHEDULE_TIME=" + scheduleTime +
                "&EXPIRED_TIME=" + expirydate +
                "&IMIENO=" + imieno +
                "&DETAIL_EVENT=y" +
                "&PRIORITY=1&CALLBACK_URL=http%3A%" +
                "2F%2F203.0.113.20%3A8080%2FCALLBACK%2Fcallback.jsp";
        return callDetails;
    }

    private void CallServerAPI(String aParty, String bParty) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
        sdf.format(calendar.getTime());
        // The call window starts 300000 ms (5 minutes) before now and expires 7200000 ms (2 hours)
        // after now, both in the device's time zone.
        java.util.Date nowPlusTwoHours = new java.util.Date(System.currentTimeMillis() + 7200000L);
        java.util.Date nowMinusFiveMinute = new java.util.Date(System.currentTimeMillis() - 300000L);
        // Digits and % are not pattern letters, so the pattern prints a literal %20 where the
        // space would be and the time can go straight into the query string.
        SimpleDateFormat expiryDateFormat = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
        String expirydate = expiryDateFormat.format(nowPlusTwoHours);
        String scheduleTime = expiryDateFormat.format(nowMinusFiveMinute);
        String callDetails = createCallDetailsForConnection(aParty, bParty, scheduleTime, expirydate, getIMEINumber());
        ServerAPIWrapper.callConferenceCallIKONTEL(AccountDetailsActivity.this, callDetails);
    }

    /**
     * @des loads the stored profile details and collects the user's role ids
     */
    private void welcomeUserNameSet() {
        Gson gson = new Gson();
        SharedPreferences profileDetailsPrefs = this.getSharedPreferences(
                "ProfileDetails", Context.MODE_PRIVATE);
        // The profile JSON stored under "profileDetails" is parsed into profileDetails, and ivCall
        // and the call dialog later read its primary mobile number.
        String profileDetailsJson = profileDetailsPrefs.getString("profileDetails", "");
        try {
            profileDetails = gson.fromJson(profileDetailsJson,
                    ProfileDetails.class);
        } catch (Exception e) {
        }
        roleIds = new ArrayList<String>();
        // One role per responsibility info, appended in the order the profile lists them.
        for (ResponsibilityInfos responsibilityInfos : profileDetails.getResponsibilityInfos()) {
            roleIds.add(responsibilityInfos.getRole());
        }
    }

    /**
     * Listener for both call icons. The picker opens only when the profile has a non-empty primary
     * mobile, because that number is the A party of the conference call. Otherwise a toast reports
     * that no contact number is available.
     */
    private class ivCall implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (profileDetails.getPrimaryMobileNumber() != null && !profileDetails.getPrimaryMobileNumber().equalsIgnoreCase("")) {
                try {
                    showCallUserAlert(mobileAccDeatilsTextView.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(AccountDetailsActivity.this, "Sorry, Contact number not available ", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the ANDROID_ID secure setting whether or not READ_PHONE_STATE is granted. This is
     * the value sent as IMIENO in the call request.
     */
    private String getIMEINumber() {
        String deviceId = "";
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(AccountDetailsActivity.this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    private void getConferenceCallDetails(String responseBody, int statusCode) {
        if (statusCode == 0) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
        } else if (statusCode != 200 && statusCode != 201) {
            if (statusCode == 401) {
                HomeActivity.logout401error(AccountDetailsActivity.this);
            } else if (statusCode == 400) {
                // Any 400 reply ends as "Invalid Userid", whether or not the body parses or has
                // the MESSAGE key.
                try {
                    JSONObject appointDetails1 = new JSONObject(responseBody);
                    appointDetails1.getString(CommonECollectConstants.MESSAGE);
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Invalid Userid");
                } catch (JSONException je) {
                    Log.d(TAG, "JSON Exception in printing toast for invallied Account Number in onTaskComplete");
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Invalid Userid");
                }
            } else {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS
                        + statusCode + " Unknown Error. Contact administrator "
                );
            }
        } else {
            try {
                new Gson();
                try {
                    String ReqId = "";
                    // Expects a body like {"result":{"req_id":"..."}}. The request id is toasted
                    // and then attached to an automatic feedback entry. A missing result or req_id
                    // shows "Invalid Userid" and no feedback is sent.
                    JSONObject appointDetails1 = new JSONObject(responseBody);
                    appointDetails1 = appointDetails1.getJSONObject("result");
                    ReqId = appointDetails1.getString("req_id");
                    Toast.makeText(AccountDetailsActivity.this, "RequestID " + ReqId, Toast.LENGTH_LONG).show();
                    sendFeedBack(ReqId);

                } catch (Exception je) {
                    Log.e("", "Exception occured");
                    je.printStackTrace();
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Invalid Userid");
                }
            } catch (Exception e) {
                Log.e(TAG, "Error while converting json account details object to java object");
                e.printStackTrace();
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Invalid Userid");

            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void sendFeedBack(String ReqId) {
        // Records the placed call as feedback with fixed values: customer not met, disposition
        // OTHERS, today's date as yyyy-MM-dd, no PTP date, empty location and address, and remarks
        // holding the request id. The number chosen in the call dialog becomes the new contact
        // number, and the PTP amount and account number come from accountDetailsData.
        AccountFeedback accfeedback = new AccountFeedback();
        accfeedback.setCity("");
        accfeedback.setCustomerMet("No");
        accfeedback.setDispositionCode("OTHERS");

        java.util.Date todayDate = new java.util.Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String currentDate = simpleDateFormat.format(todayDate);
            accfeedback.setDispositionDate(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        accfeedback.setIsReallocationRequest(false);
        accfeedback.setNewAddress("");
        accfeedback.setNewArea("");
        accfeedback.setNewContactNo(strMobileNumberToCall);
        accfeedback.setPtpDate("");
        accfeedback.setPtpAmount(accountDetailsData.getPtpAmount());
        accfeedback.setRemarks("Reference id to the call " + ReqId);
        accfeedback.setAccountno(accountDetailsData.getAccountNo());
        String callObjectString = null;
        accfeedback.setLongitude("");
        accfeedback.setLatitude("");
        try {
            callObjectString = new Gson().toJson(accfeedback);
        } catch (Exception e) {
            Log.e(TAG, "Error while converting feedback to Json ");

        }

        // The feedback is posted only when online and the JSON is non-empty. Offline, nothing is
        // sent and no message is shown.
        if (CommonHelper.isOnline(AccountDetailsActivity.this)) {
            if (callObjectString != null && !callObjectString.equals("")) {
                ServerAPIWrapper.postFeedbackIkon(AccountDetailsActivity.this, callObjectString);
            }
        }
    }

    private void processUpdatefeedbackResponse(String response, int statusCode) {
        if (statusCode == 0) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, " Unable to connect server");
        } else if (statusCode == 200 || statusCode == 201) {

            // Success tells the agent to expect the dialler's call on the registered mobile.
            Toast.makeText(getApplicationContext(), "Please wait for an incoming call from the dialler on your registered mobile number.", Toast.LENGTH_LONG).show();

        } else if (statusCode == 400) {
            try {
                JSONObject jsonObjectErrorResponse = new JSONObject(response);
                String errorString = jsonObjectErrorResponse.get("Error").toString();
                errorString = errorString.replaceAll("[<>\\[\\];\"]","");
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, errorString);
            } catch (JSONException e) {
                e.printStackTrace();
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, "Access denied. Un-Authorized user.");
            }
        } else {
            if (statusCode == 401) {
                HomeActivity.logout401error(AccountDetailsActivity.this);
            } else {
                // Other codes show the body's MESSAGE value. An empty body shows the generic
                // error-code alert, and a body that is not JSON or lacks MESSAGE only prints a
                // trace.
                try {
                    if (response != null && !response.equals("")) {
                        JSONObject jsob2 = new JSONObject(response);
                        String message = jsob2.getString(CommonECollectConstants.MESSAGE);
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, message);
                    } else {
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, ERROR_MESS
                                + statusCode + " Unknown Error. Contact administrator "
                        );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showSendMessageAlert() {

        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so it closes only through Cancel or through a Send path
        // that dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_send_message);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnSend = dialog.findViewById(R.id.btnSend);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        RadioButton rbText = dialog.findViewById(R.id.rbText);
        RadioButton rbWhatsApp = dialog.findViewById(R.id.rbWhatApp);
        Spinner spPaymentTemplate = dialog.findViewById(R.id.spPaymentTemplate);

        ArrayList<String> templateList = new ArrayList<>();
        // The spinner offers one template, "Online payment link". The other template names below
        // are what each branch expects if the list holds them.
        templateList.add("Online payment link");


        final ArrayAdapter<String> templateAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, templateList);
        templateAdapter.setDropDownViewResource(R.layout.emptylayout);
        templateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPaymentTemplate.setAdapter(templateAdapter);

        spPaymentTemplate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String templateText = (String) parent.getItemAtPosition(position);
                // Send is disabled only for the "Customer Response" and "Static Web Form Link"
                // templates when the account has no segmentation. Any other template keeps it
                // enabled at full opacity.
                if(templateText.equalsIgnoreCase("Customer Response") ||
                        templateText.equalsIgnoreCase("Static Web Form Link")){
                    if(accountDetailsData.getSegmentation()!=null&&
                            !accountDetailsData.getSegmentation().equalsIgnoreCase("")){
                        btnSend.setEnabled(true);
                        btnSend.setAlpha(1.0f);
                    }else {
                        btnSend.setEnabled(false);
                        btnSend.setAlpha(0.5f);
                    }
                }else {
                    btnSend.setEnabled(true);
                    btnSend.setAlpha(1.0f);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing when both channels are checked, when neither is checked, or
                // while accountID is still empty.
                if (!(rbText.isChecked()&&rbWhatsApp.isChecked())){
                    if(!accountID.equals("")){
                        if(rbText.isChecked()){
                            Boolean isValid = false;
                            // Text channel: the payment-link and "Customer Consent" templates open
                            // their own dialogs. Any other name needs a segmentation and a mailing
                            // phone 1. The dialog stays open when segmentation is missing, and an
                            // alert explains a missing phone.
                            String templateName = spPaymentTemplate.getSelectedItem().toString();
                            if(templateName.equalsIgnoreCase("Online payment link")){
                                alert_dialog();
                                isValid = true;
                            }else if (templateName.equalsIgnoreCase("Customer Consent")){
                                alert_dialog_moratorium(templateName);
                                isValid = true;
                            }else {
                                if(accountDetailsData.getSegmentation()!=null &&
                                        !accountDetailsData.getSegmentation().equalsIgnoreCase("")){
                                    if(getMobileNumbersResponse!=null&&
                                            getMobileNumbersResponse.getMailingphonE1()!=null&&
                                            !getMobileNumbersResponse.getMailingphonE1().equalsIgnoreCase("")){
                                        alert_dialog_ikontelmoratorium(templateName);
                                        isValid = true;
                                    }else {
                                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Registered Phone number not found");
                                    }
                                }
                            }
                            if(isValid){
                                dialog.dismiss();
                            }
                        }else if(rbWhatsApp.isChecked()){
                            // WhatsApp channel: the dialog is closed before the message is built,
                            // so the early returns below leave no dialog behind.
                            Boolean isValid = true;
                            if(isValid){
                                dialog.dismiss();
                            }
                            String templateName = spPaymentTemplate.getSelectedItem().toString();
                            if(accountDetailsData!=null){
                                if(accountDetailsData.getMobileNo()!=null){
                                    String mobileNumber = accountDetailsData.getMobileNo().trim();
                                    String messageString = "";
                                    if(templateName.equalsIgnoreCase("Online payment link")){
                                        messageString = "Dear customer,\n\nYou can directly visit us on link http://203.0.113.10/web/#/onlinepay/payment and make direct payment to your account.\n\nThanks,\nENCollect Team";
                                    }else if (templateName.equalsIgnoreCase("Appointment reminder")){
                                        // "Appointment reminder" needs a PTP date that is neither
                                        // null nor blank. A date that fails to convert is put in
                                        // the message as received.
                                        if(accountDetailsData.getPtpDate()==null){
                                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Ptp Date not available");
                                            return;
                                        }
                                         if(accountDetailsData.getPtpDate().trim().equals("")){
                                             CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Ptp Date not available");
                                             return;
                                         }
                                        String currentDate = accountDetailsData.getPtpDate();
                                        try{
                                            currentDate = IssueReceiptHelper.converDateForWhatsapp(accountDetailsData.getPtpDate());
                                        }catch (Exception e){
                                            Log.e("AccountActivity", "error while parsing date", e);
                                        }
                                        messageString = "Dear customer,\n\nWe will re-visit you on "+currentDate+" as you have promised to pay on " +
                                                "this date. Please keep the amount handy.\n\nThanks,\nENCollect Team";
                                    }else {
                                        // Templates other than these two send nothing and record
                                        // no history.
                                        return;
                                    }
                                    // History is posted before WhatsApp is opened, so the record
                                    // is sent even if sharing then fails.
                                    initCommunicationHistoryApi(templateName);
                                    sendMessageToWhatsAppDirectly(messageString,mobileNumber);
                                }
                            }
                        }
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initCommunicationHistoryApi(String templateName){
        if(!accountID.trim().equals("")){
            // Posts one history record: the account id, the template, the device time, channel
            // "Whatsapp" and status "Sent". Nothing is posted while accountID is blank.
            JSONObject jsonObjectForServer = new JSONObject();
            try {
                jsonObjectForServer.accumulate("AccountId",accountID);
                jsonObjectForServer.accumulate("Template",templateName);
                jsonObjectForServer.accumulate("ExecutionDate",getDeviceDate());
                jsonObjectForServer.accumulate("Channel","Whatsapp");
                jsonObjectForServer.accumulate("Status", "Sent");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCommunicationHistory(jsonObjectForServer.toString());
        }
    }

    private String getDeviceDate(){
        // Device-local time in the default time zone and locale, formatted with this pattern, as
        // the record's ExecutionDate.
        String dateformat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return sdf.format(new java.util.Date());
    }



    private void sendCommunicationHistory(String strRequestBody) {
        ServerAPIWrapper.communicationHistory(AccountDetailsActivity.this,strRequestBody);
    }
    private void sendMessageFromServer(String strRequestBody) {
        ServerAPIWrapper.sendMessage(AccountDetailsActivity.this,strRequestBody);
    }

    public void sendMessageToWhatsAppDirectly(String text, String mobileNumber) {
        try {
            // Renders the text onto an image and shares that image. An empty number sends nothing,
            // and any exception is only printed.
            if (!TextUtils.isEmpty(mobileNumber)) {
                sendImageUsingWhatsApp(createBitmapFromText(this, R.drawable.white_background, text), mobileNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendImageUsingWhatsApp(Bitmap bitmap, String mobileNumber) {
        // The bitmap is written to a file first. If that file cannot be opened the URI is null and
        // only a toast is shown.
        Uri uri = getLocalBitmapUri(bitmap);
        if (uri != null) {
            try {

                Intent sendIntent = new Intent(Intent.ACTION_MAIN);

                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.setType("image/png");
                sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(mobileNumber) + "@s.whatsapp.net");
                // Restricting the intent to the com.whatsapp package means a device without it
                // throws ActivityNotFoundException, which the catch turns into an alert.
                sendIntent.setPackage("com.whatsapp");
                startActivity(sendIntent);
            }catch (Exception e){
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, "WhatsApp not Installed/Error while sending message");
            }
        }else {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    public Bitmap createBitmapFromText(Context context, int resource, String text) {
        Resources resources = context.getResources();
        // Sizes scale with screen density: at density 2.0 the text is 28 px and the padding 32 px.
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resource);

        android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
        // Set default bitmap config if none
        if (bitmapConfig == null) {

            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // Decoded resource bitmaps are immutable, so a mutable copy is drawn on.
        bitmap = bitmap.copy(bitmapConfig, true);

        // Paint
        android.text.TextPaint paintText = new android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(Color.rgb(61, 61, 61));
        paintText.setTextSize((int) (14 * scale));
        paintText.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);

        // Text width is the canvas width minus the padding.
        int padding = (int) (16 * scale);
        // The padding is taken off the width once, and the centring below puts half of it on each
        // side. A 720 px background at density 2.0 gives a text width of 688 and x = 16.
        int width = canvas.getWidth() - padding;

        // Text with alignment and width with line spacing, spacing multiplier and
        // include padding.
        android.text.StaticLayout staticLayout = new android.text.StaticLayout(text, paintText, width,
                android.text.Layout.Alignment.ALIGN_NORMAL, 1, 0.0f, false);

        int textHeight = staticLayout.getHeight();
        float x = (bitmap.getWidth() - width) / 2;
        // Vertical centring. Text taller than the background gives a negative y, and the parts
        // outside the bitmap are cut off.
        float y = (bitmap.getHeight() - textHeight) / 2;


        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();
        // Also saves the image as a fixed PNG file at the external storage root. getLocalBitmapUri
        // writes the same path again, so this copy is overwritten before it is shared.
        String root = Environment.getExternalStorageDirectory().toString() + "/ENCollectImage.png";
        try {
            File file = new File(root);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                // close runs even if compress or flush throws. Any failure is only printed, and
                // the drawn bitmap is still returned.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private android.net.Uri getLocalBitmapUri(Bitmap bmp) {
        // Writes the bitmap to the shared PNG path and returns a file-scheme URI for it, or null
        // when the file cannot be opened.
        android.net.Uri bmpUri = null;
        String root = Environment.getExternalStorageDirectory().toString() + "/ENCollectImage.png";
        File file = new File(root);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bmpUri = android.net.Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void alert_dialog() {

        // Needs the account reply: without accountDetailsData an alert is shown and no dialog
        // opens.
        if (accountDetailsData == null) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Account details not available");
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.alert_dailog_layout_account);
        dialog.setCancelable(false);
        final EditText amountEditText = dialog.findViewById(R.id.amountEditText);
        final EditText totalEditText = dialog.findViewById(R.id.totalamountValue);
        final EditText minimumaountEditText = dialog.findViewById(R.id.minimumamount);
        final LinearLayout loanamount = dialog.findViewById(R.id.loanamountLayout);
        final LinearLayout totalamountvalue = dialog.findViewById(R.id.totalamountvalueLayout);
        final LinearLayout minimumAmountDue = dialog.findViewById(R.id.minimumAmountDueLayout);
        final EditText emailidEdt = dialog.findViewById(R.id.emailid);
        final EditText mobileNumberET = dialog.findViewById(R.id.mobileNumberEditText);
        final CheckBox mobileNumberCB = dialog.findViewById(R.id.changemobileno);
        final CheckBox changeEmail = dialog.findViewById(R.id.change_email);

        if (accountDetailsData.getMobileNo() != null) {
            mobileNumberET.setText("" + accountDetailsData.getMobileNo());
        } else {
            mobileNumberET.setText("");

        }

        if (accountDetailsData.geteMailId() != null) {
            emailidEdt.setText("" + accountDetailsData.geteMailId());
        } else {
            emailidEdt.setText("");
        }

        // Card accounts show total and minimum due and send an amount of "0". Loan accounts hide
        // those two rows and prefill the amount with the EMI.
        if (accountDetailsData.getCardNumber() != null &&
                !accountDetailsData.getCardNumber().isEmpty()) {

            totalamountvalue.setVisibility(View.VISIBLE);
            minimumAmountDue.setVisibility(View.VISIBLE);
            loanamount.setVisibility(View.GONE);
            amountEditText.setText("0");
            if (accountDetailsData.getTotalAmountDue() != null) {
                totalEditText.setText("" + accountDetailsData.getTotalAmountDue());
            } else {
                totalEditText.setText("0");
            }

            minimumaountEditText.setText(""+accountDetailsData.getMinimumAmountDue());
        } else {
            totalamountvalue.setVisibility(View.GONE);
            minimumAmountDue.setVisibility(View.GONE);
            loanamount.setVisibility(View.VISIBLE);
            amountEditText.setText("" + accountDetailsData.getEmiAmount());
            totalEditText.setText("");
            minimumaountEditText.setText("");
        }

        // Checking "change email" clears the field and unlocks it for a new address. Unchecking
        // puts the stored address back and locks it again. The mobile checkbox below works the
        // same way.
        changeEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    emailidEdt.setEnabled(true);
                    emailidEdt.setText("");
                } else {
                    emailidEdt.setText("" + accountDetailsData.geteMailId());
                    emailidEdt.setEnabled(false);
                }
            }
        });

        mobileNumberCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mobileNumberET.setText("");
                    mobileNumberET.setEnabled(true);
                } else {
                    mobileNumberET.setText("" + accountDetailsData.getMobileNo());
                    mobileNumberET.setEnabled(false);
                }
            }
        });

        mobileNumberET.setText(accountDetailsData.getMobileNo());
        Button confirmButton = dialog.findViewById(R.id.confirmButton1);
        Button cancelButton = dialog.findViewById(R.id.cancelButton1);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Boolean closeDialog = false;
                // With a valid form, the confirmed number is stored in mobileNumber, the seven-key
                // JSON is posted and the dialog closes. Otherwise the validator's toast shows and
                // the dialog stays open for correction.
                if (validateOTP(mobileNumberET, emailidEdt, amountEditText, mobileNumberCB, changeEmail)) {
                    closeDialog = true;
                    mobileNumber = mobileNumberET.getText().toString();
                    String jsonString = creatPaymentLinkJson(mobileNumber, emailidEdt.getText().toString(), amountEditText.getText().toString(), totalEditText.getText().toString(), minimumaountEditText.getText().toString());
                    sendPaymentLink(jsonString);
                }
                if (closeDialog) {
                    dialog.dismiss();
                }


            }

        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the mobile field before closing, and nothing is sent.
                mobileNumberET.setText("");
                dialog.dismiss();

            }


        });

        dialog.show();
    }

    private void alert_dialog_moratorium(final String templateName) {

        // Consent dialog: the same mobile and email prefill and checkbox behaviour as the
        // payment-link dialog, without any amount fields.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.morotorium_layout);
        dialog.setCancelable(false);
        final EditText emailidEdt = dialog.findViewById(R.id.emailid);
        final EditText mobileNumberET = dialog.findViewById(R.id.mobileNumberEditText);
        final CheckBox mobileNumberCB = dialog.findViewById(R.id.changemobileno);
        final CheckBox changeEmail = dialog.findViewById(R.id.change_email);

        if (accountDetailsData.getMobileNo() != null) {
            mobileNumberET.setText("" + accountDetailsData.getMobileNo());
        } else {
            mobileNumberET.setText("");

        }
        if (accountDetailsData.geteMailId() != null) {
            emailidEdt.setText("" + accountDetailsData.geteMailId());
        } else {
            emailidEdt.setText("");

        }

        changeEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    emailidEdt.setEnabled(true);
                    emailidEdt.setText("");
                } else {
                    emailidEdt.setText("" + accountDetailsData.geteMailId());
                    emailidEdt.setEnabled(false);
                }
            }
        });

        mobileNumberCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mobileNumberET.setText("");
                    mobileNumberET.setEnabled(true);
                } else {
                    mobileNumberET.setText("" + accountDetailsData.getMobileNo());
                    mobileNumberET.setEnabled(false);
                }
            }
        });

        mobileNumberET.setText(accountDetailsData.getMobileNo());
        Button confirmButton = dialog.findViewById(R.id.confirmButton1);
        Button cancelButton = dialog.findViewById(R.id.cancelButton1);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Boolean closeDialog = false;
                // Unlike the payment-link dialog, the email is always validated here, ticked or
                // not.
                if (validate_moratoriumData(mobileNumberET, emailidEdt, mobileNumberCB, changeEmail)) {
                    closeDialog = true;
                    mobileNumber = mobileNumberET.getText().toString();
                    // The consent request body holds the account number, mobile, email and
                    // customer name. A failure while posting is only printed, and the dialog still
                    // closes.
                    String jsonString = creatPaymentMoratoriumData(mobileNumber, emailidEdt.getText().toString());

                    try {
                        sendCustomerConsent(jsonString);
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
                if (closeDialog) {
                    dialog.dismiss();
                }


            }

        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNumberET.setText("");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void alert_dialog_ikontelmoratorium(final String linkType) {

        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.ikontel_moratorium);
        dialog.setCancelable(false);

        final EditText mobileNumberET = dialog.findViewById(R.id.mobileNumberEditText);

        // Prefilled with mailing phone 1 when the mobile-number reply has it. Otherwise the field
        // keeps its layout default.
        if (getMobileNumbersResponse!=null) {
            if (getMobileNumbersResponse.getMailingphonE1() != null) {
                mobileNumberET.setText(getMobileNumbersResponse.getMailingphonE1());
            }
        }


        Button confirmButton = dialog.findViewById(R.id.confirmButton1);
        Button cancelButton = dialog.findViewById(R.id.cancelButton1);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Boolean closeDialog = false;
                // A non-empty number sends one of two requests and closes the dialog. An empty
                // field closes the dialog without sending anything.
                if (mobileNumberET != null && !mobileNumberET.getText().toString().equals("")) {
                    closeDialog = true;
                    mobileNumber = mobileNumberET.getText().toString();
                    try {
                        // "Static Web Form Link" posts the eligibility request with the stored
                        // email. Any other template name posts the two-field lan and msisdn
                        // request.
                        if (linkType.equalsIgnoreCase("Static Web Form Link")) {
                            String moratoriumJSon = creatPaymentMoratoriumData(mobileNumber, accountDetailsData.geteMailId());
                            sendMoratoriumEligiblity(moratoriumJSon);
                        }else {
                            String jsonString = creatIkonTelMessage1Input(mobileNumber);
                            sendIkonTelMessage1(jsonString);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    closeDialog = true;
                }
                if (closeDialog) {
                    dialog.dismiss();
                }


            }

        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNumberET.setText("");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private String creatPaymentMoratoriumData(String mobileNumber, String email) {
        // Builds four keys: the account number under XACCOUNT_NUMBER, MobileNumber, EmailAddress
        // and customerName. Both the consent and eligibility requests use it.
        JSONObject jsonObjForServer = new JSONObject();
        try {
            jsonObjForServer.accumulate(EcollectConstants.XACCOUNT_NUMBER, accountDetailsData.getAccountNo());
            jsonObjForServer.accumulate("MobileNumber", mobileNumber);
            jsonObjForServer.accumulate("EmailAddress", email);
            jsonObjForServer.accumulate("customerName", accountDetailsData.getCustomerName());
        } catch (JSONException e) {
            Log.e(TAG, "Error in createJsonObject");
            e.printStackTrace();
        }
        return jsonObjForServer.toString();

    }

    private String creatIkonTelMessage1Input(String mobileNumber){
        // Two keys: lan holds the account number and msisdn the confirmed mobile number.
        JSONObject jsonObjForServer = new JSONObject();
        try {
            jsonObjForServer.accumulate("lan", accountDetailsData.getAccountNo());
            jsonObjForServer.accumulate("msisdn", mobileNumber);
        } catch (JSONException e) {
            Log.e(TAG, "Error in createJsonObject");
            e.printStackTrace();
        }
        return jsonObjForServer.toString();
    }



    /**
     * @return json body of the payment link request
     */
    private String creatPaymentLinkJson(String mobileNumber, String email, String amount, String totalAmountDue, String minimumAmountDue) {
        JSONObject jsonObjForServer = new JSONObject();
        // Amounts are sent as the strings shown in the dialog, not as numbers. For card accounts
        // Amount is "0", and for loans the two due fields are "". The partner name is a fixed
        // value.
        try {
            jsonObjForServer.accumulate(EcollectConstants.XACCOUNT_NUMBER, accountDetailsData.getAccountNo());
            jsonObjForServer.accumulate("Amount", amount);
            jsonObjForServer.accumulate("TotalAmountDue", totalAmountDue);
            jsonObjForServer.accumulate("MinimumAmountDue", minimumAmountDue);
            jsonObjForServer.accumulate(EcollectConstants.XMOBILENUMBER, mobileNumber);
            jsonObjForServer.accumulate("EMailId", email);
            jsonObjForServer.accumulate("OnlinePayPartnerName", "paynimo");

        } catch (JSONException e) {
            Log.e(TAG, "Error in createJsonObject");
            e.printStackTrace();
        }
        return jsonObjForServer.toString();
    }

    private boolean validate_moratoriumData(EditText mobileNumberET, EditText emailidEdt, CheckBox mobileNumberCB, CheckBox changeEmail) {
        // Returns true for a mobile number of at least ten characters that does not start with 0,
        // and an email accepted by IssueReceiptHelper.isValidEmail. The mobile number is checked
        // first, so at most one message shows per click.
        boolean error = false;
        String mobileNumber = mobileNumberET.getText().toString();

        if (mobileNumber.equalsIgnoreCase("")) {
            error = false;
            Toast.makeText(this, "Please Enter Mobile Number", Toast.LENGTH_LONG).show();
        } else if (mobileNumber.length() < 10 || mobileNumber.startsWith("0")) {
            Toast.makeText(this, "Please Enter valid Mobile Number", Toast.LENGTH_LONG).show();
            error = false;
        } else {
            error = true;

        }
        if (error) {
            String emailId = emailidEdt.getText().toString();
            if (!IssueReceiptHelper.isValidEmail(emailId)) {
                CommonHelper.showCustomAlert(AccountDetailsActivity.this, getLayoutInflater(), FEATURENAME, "Please enter valid Email Id");
                error = false;
            }
        }

        return error;
    }

    /**
     * @return whether the payment link dialog holds valid amount, mobile number and email id
     */
    private boolean validateOTP(EditText mobileNumberET, EditText emailidEdt, EditText amountEditText, CheckBox mobileNumberCB, CheckBox changeEmail) {
        // Checks run in order and stop at the first failure: the amount (loan accounts only), then
        // the mobile number, then the email, which is checked only when "change email" is ticked.
        boolean error = false;
        String mobileNumber = mobileNumberET.getText().toString();
        if(accountDetailsData.getCardNumber()!=null &&
                !accountDetailsData.getCardNumber().isEmpty()){
            error = true;
        }else {
            // Loan amounts must parse to more than zero. "" and "0" fail, as do "-5" and "1,000",
            // because the comma stops parsing.
            if (amountEditText.getText().toString().isEmpty()) {
                error = false;
                Toast.makeText(this, "Please Enter Amount", Toast.LENGTH_LONG).show();

            } else if (!isPositiveAmount(amountEditText.getText().toString())) {
                Toast.makeText(this, "Please Enter Amount", Toast.LENGTH_LONG).show();
                error = false;
            } else {
                error = true;
            }
        }
        if (error) {
            // Ticked and unticked both apply the same mobile rule: not empty, at least ten
            // characters, no leading 0. So "0123456789" fails and a ten-digit number not starting
            // with 0 passes.
            if (mobileNumberCB.isChecked() && (mobileNumber == null || mobileNumber.equals(""))) {
                error = false;
                Toast.makeText(this, "Please Enter Mobile Number", Toast.LENGTH_LONG).show();
            } else if (mobileNumberCB.isChecked() && (mobileNumber.length() < 10 || mobileNumber.startsWith("0"))) {
                Toast.makeText(this, "Please Enter valid Mobile Number", Toast.LENGTH_LONG).show();
                error = false;
            } else {
                if (mobileNumber == null || mobileNumber.equals("")) {
                    error = false;
                    Toast.makeText(this, "Please Enter Mobile Number", Toast.LENGTH_LONG).show();
                } else {
                    if (mobileNumber.length() < 10 || mobileNumber.startsWith("0")) {
                        Toast.makeText(this, "Please Enter valid Mobile Number", Toast.LENGTH_LONG).show();
                        error = false;
                    } else {
                        error = true;
                    }

                }
            }
        }
        // When the box is unticked the prefilled stored address is sent without a check.
        if (error) {
            String emailId = emailidEdt.getText().toString();
            if (changeEmail.isChecked()) {
                if (emailId == null || emailId.equals("")) {
                    error = false;
                    Toast.makeText(this, "Please Enter Email Id", Toast.LENGTH_LONG).show();
                } else if (!IssueReceiptHelper.isValidEmail(emailId)) {
                    CommonHelper.showCustomAlert(AccountDetailsActivity.this, getLayoutInflater(), FEATURENAME, "Please enter valid Email Id");
                    error = false;
                }
            }
        }

        return error;
    }

    private boolean isPositiveAmount(String amount) {
        // Uses Double.parseDouble, so "12.50" passes while "0", "-3" and "abc" fail. A parse error
        // counts as not positive.
        try {
            return Double.parseDouble(amount) > 0.0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void sendMoratoriumVideoLink(String jsonString) {
        // Same shape as the other senders: post when online, show the alert when offline, and only
        // log an exception thrown while starting the request.
        if (CommonHelper.isOnline(this)) {
            try {
                ServerAPIWrapper.postMoratoriumVideoLink(AccountDetailsActivity.this, jsonString);
            } catch (Exception e) {
                Log.e(TAG, "error during loading the data");
            }
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Need internet connection to complete this action.");
        }

    }

    private void sendMoratoriumCalculatorLink(String jsonString) {
        // Posts the moratorium calculator request, and its reply is handled in onTaskCompleted's
        // MORATORIUM_CALCULATOR_LINK branch.
        if (CommonHelper.isOnline(this)) {
            try {
                ServerAPIWrapper.postMoratoriumCalculatorLink(AccountDetailsActivity.this, jsonString);
            } catch (Exception e) {
                Log.e(TAG, "error during loading the data");
            }
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Need internet connection to complete this action.");
        }
    }

    private void sendMoratoriumEligiblity(String jsonString) {
        // Called from the number dialog for "Static Web Form Link" with the body from
        // creatPaymentMoratoriumData.
        if (CommonHelper.isOnline(this)) {
            try {
                ServerAPIWrapper.postMoratoriumEligibilityLink(AccountDetailsActivity.this, jsonString);
            } catch (Exception e) {
                Log.e(TAG, "error during loading the data");
            }
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Need internet connection to complete this action.");
        }
    }

    private void sendIkonTelMessage1(String jsonString) {
        // Called from the number dialog for other template names with the lan and msisdn body.
        if (CommonHelper.isOnline(this)) {
            try {
                ServerAPIWrapper.postIkonTelMessage1(AccountDetailsActivity.this, jsonString);
            } catch (Exception e) {
                Log.e(TAG, "error during loading the data");
            }
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Need internet connection to complete this action.");
        }
    }

    private void sendCustomerConsent(String jsonString) {
        // Called by alert_dialog_moratorium once the mobile number and email have passed
        // validate_moratoriumData.
        if (CommonHelper.isOnline(this)) {
            try {
                ServerAPIWrapper.postCustomerConsent(AccountDetailsActivity.this, jsonString);
            } catch (Exception e) {
                Log.e(TAG, "error during loading the data");
            }
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Need internet connection to complete this action.");
        }
    }

    private void sendPaymentLink(String jsonString) {
        // Called by alert_dialog's confirm button with the body from the five-argument
        // creatPaymentLinkJson.
        if (CommonHelper.isOnline(this)) {
            try {
                ServerAPIWrapper.postPaymentLink(AccountDetailsActivity.this, jsonString);
            } catch (Exception e) {
                Log.e(TAG, "error during loading the data");
            }
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Need internet connection to complete this action.");
        }

    }

    /**
     * @param mobileNumber
     * @param accountNumber stores the sent payment link details in the data base
     */
    private void saveSendLinkDetails(String mobileNumber, String accountNumber) {
        // Saves one record per call, with the logged-in agent as the user and the date from
        // IssueReceiptHelper. dao must already have been created in onCreate.
        String date = IssueReceiptHelper.getCurrentDateForSendPaymentLink();
        SendPaymentLinkDetails sendPaymentLinkDetails = new SendPaymentLinkDetails();
        sendPaymentLinkDetails.setUserId(HomeActivity.agentObj.getUSERNAME());
        sendPaymentLinkDetails.setAccountNumber(accountNumber);
        sendPaymentLinkDetails.setDate(date);
        sendPaymentLinkDetails.setMobileNumber(mobileNumber);
        dao.storeSendPaymentLinkDetails(sendPaymentLinkDetails);
        System.out.println("Data stored.");
    }

    private void setCreditCardDAta(JSONObject object) {}

}
