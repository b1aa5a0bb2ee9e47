/*
 * Shows a form where a user records the outcome of a visit for one account passed in through the
 * intent, filled either by tapping controls or through a spoken question-and-answer dialogue.
 * onCreate builds the views, fills a fixed disposition-code list, wires the listeners and
 * spinners, and copies the account into the form. For voice launches it then runs
 * handleVoiceIntegration, which applies the intent extras and asks the next spoken question;
 * onNewIntent repeats this for each later voice turn. Submitting runs validate, then the GPS and
 * permission checks, then sendFeedBack, which posts JSON through ServerAPIWrapper or, when
 * offline, stores the feedback through EcollectDAO. Server replies come back through
 * onTaskCompleted, which routes them by URL to the matching response handler.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.activity.SpeechInputLangaueSetting;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.helper.DecimalInputTextWatcher;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.adapter.NothingSelectedSpinnerAdapter;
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
import com.solvavel.ecollectCF.pojo.DispositionMaster;
import com.solvavel.ecollectCF.pojo.Feedback;
import com.solvavel.ecollectCF.pojo.Payment;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.ecollectCF.pojo.UpdateFeedback;
import com.solvavel.geoLocation.service.GPSService2;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.SIUtil;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.TextToSpeechCustomised;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTaskCompleted because every ServerAPIWrapper call here passes this activity, and
 * each reply arrives in onTaskCompleted with the request URL, the body and the HTTP status.
 */
public class UpdateFeedbackActivity extends Activity implements OnTaskCompleted {

    /**
     * Prefix for the fallback error alerts; for example, status 500 produces "Error code : 500
     * Unknown Error. Contact administrator ".
     */
    private static final String ERROR_MESS = "Error code : ";
    /**
     * Put under EcollectConstants.FEED_BACK in the intents that open the last-three feedback and
     * payment screens, so those screens can tell which activity opened them.
     */
    public static final String CLASS_NAME = "UpdateFeedbackActivity";
    public static final String ACCOUNT_NUMBER_TAG = "accountNumber";
    public static final String ACNT_NO = "ACCOUNT_NUMBER";
    /**
     * Extra key used both to read the AccountDetails in onCreate and to forward the same object to
     * AccountDetailsActivity.
     */
    public static final String ACCOUNT_DETAILS = "accountDetails";
    private final String TAG = "Update Feedback";
    private EditText accountNumberET, remarksET, newAreaET, newAddressET, cityET, newContactNoET;
    private Button issueReceiptBtn, backBtn, homeBtn, nextBtn, saveBtn, resetBtn;
    private EditText emiAMountET;
    private Button viewLastThreeFeedbackBtn, viewLastThreePaymentBtn, updateFeedbackBtn;
    private AutoCompleteTextView dispositionCodeSpinner;
    private Spinner customerMetSpinner, escalateToSpinner, reallocationRequestReasonSpinner;
    /**
     * Values picked in the spinners and the disposition field. They stay null until a real entry
     * (a position above 0) is chosen. validate and sendFeedBack read these fields, not the
     * widgets, so reset must clear them by hand.
     */
    private String customerMet, dispositionCode, escalateTo, reallocReqReason;
    /**
     * Text forms of the coordinates sent with each feedback. They stay null until
     * getGPSLocationObject finds a current or last known location.
     */
    private String getLatitude, getLongitude;
    private TextView newAddressTV, newAreaTV, newCityTV;
    private EditText customerNameET, ptpDateET, ptpAmountET, shortDescription;
    private TextView dispositoncodeTV, customerMetTV, reallocationRequestReasonTV;
    private TextView ptpAmountTV, ptpdateTV, newContactNoTV;
    private CheckBox isReallocationRequested;
    private ToggleButton logOut;
    private AccountDetails accountDetails;
    private String accountNumber;
    /**
     * Assigned in onCreate after the views are built; sendFeedBack uses it to store feedback while
     * the device is offline.
     */
    EcollectDAO dao;

    List<AccountAllocated> accountsAllocated;
    /**
     * Filled by getDispostionCodesMasterFromServer from a fixed in-memory list. loadSpinners and
     * the disposition click listener both read it, so it must be filled before loadSpinners runs.
     */
    private List<DispositionMaster> dispositionsCode;

    private TextView remarksText;
    private Button accountDetailsBtn;
    private ImageView myBankLogo;
    /**
     * Replaced with a new dialog each time the PTP date field is tapped, so the picker always
     * opens on today's date.
     */
    private DatePickerDialog dpd = null;
    private AIButton aiButton = null;
    private SpeechInteractionManager voiceInteractionManager;
    /**
     * Read once in onCreate from the "from_voice_search" extra and never changed afterwards, so
     * voice turns delivered through onNewIntent only take effect if the screen was first opened by
     * voice.
     */
    private boolean isFromVoiceSearch = false;
    /**
     * Sorted codes that back the disposition field; a spoken disposition is accepted only if it is
     * in this list.
     */
    private List<String> dispCodes;
    private ArrayAdapter<String> customerMetdataAdapter = null;
    private ArrayAdapter<String> dispositionCodedataAdapter = null;
    /**
     * Becomes true when the remarks question is first spoken. From then on, each voice turn copies
     * its remarks extra into the remarks field, and the remarks question is not asked again.
     */
    private boolean remarksAddedViaVoice = false;
    /**
     * Set once the extra data needed by the chosen disposition has been asked for or filled by
     * voice, so the dialogue moves on to the submit question instead of asking again.
     */
    private boolean dispositionCodeRequirements_satisfied = false;

    /**
     * Maps a disposition code to the kind of extra data the voice dialogue asks for: 1 is the next
     * action date, 3 the new address, 4 the date and the PTP amount. It is built only for voice
     * launches.
     */
    private HashMap<String, Integer> dispositionCodeRequirement;

    private GAmanager gAmanager;

    private Activity activity;

    String userName;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * checkPermission tests these entries one by one at indexes 0 to 5, so adding or removing a
     * permission here also means changing those checks.
     */
    private String[] permissionsRequired = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,

            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Private preferences file that records whether the permissions have already been requested,
     * keyed by the camera permission name (entry 0).
     */
    private SharedPreferences permissionStatus;

    private double latitude = 0.0, longitude = 0.0;
    final int REQUEST_CHECK_SETTINGS = 101;
    /**
     * Static, and set when the GPSService2 binding connects. The location methods prefer
     * LoginActivity.mGpsService whenever that one is non-null and fall back to this one.
     */
    public static GPSService2 mGpsService;
    /**
     * Set to true when the user is sent to the app's system settings page to grant permissions by
     * hand.
     */
    private boolean sentToSettings = false;

    /**
     * opens the voice listener again once the spoken query has finished
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openApiDialog();
            // Unregisters itself after the first broadcast, so one finished prompt reopens the
            // listener exactly once; the next prompt in handleVoiceIntegration registers it again.
            LocalBroadcastManager.getInstance(UpdateFeedbackActivity.this)
                    .unregisterReceiver(mMessageReceiver);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the form is open, so it stays awake during long voice
        // exchanges and form entry.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.updatefeedback);

        // Records this screen as the current activity in the shared helper, where other code can
        // reach it.
        EcollectHelper.currentActivityName = this;
        // Installs a VM policy built with no detections, which replaces any VM policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        setGAscreen();
        activity = this;
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        // Must run before clickListener and loadSpinners: both use the view fields it assigns, and
        // loadSpinners iterates dispositionsCode, which it fills.
        initializeAllViews();

        clickListener();
        loadSpinners();

        // If the intent has no extras, getExtras returns null and the exception is caught here.
        // accountDetails then stays null, which sends the code into the error branch below. A
        // missing "from_voice_search" key reads as false.
        try {
            Bundle bundle = getIntent().getExtras();
            isFromVoiceSearch = bundle.getBoolean("from_voice_search");
            accountDetails = (AccountDetails) bundle.getSerializable(UpdateFeedbackActivity.ACCOUNT_DETAILS);
            if (accountDetails != null)
                accountNumber = accountDetails.getAccountNo();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dao = EcollectDAO.getInstance(this);

        // The form is filled only when the account has a non-empty account number; otherwise an
        // alert is shown and onBackPressed closes the screen.
        if (accountDetails != null && (accountDetails.getAccountNo() != null && !accountDetails.getAccountNo().equals(""))) {
            try {
                populateData(accountDetails);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, EcollectConstants.UPDATE_FB_ERR_MESS);
            onBackPressed();
        }

        // The requirement map must exist before handleVoiceIntegration runs, because that method
        // looks up the spoken disposition in it.
        if (isFromVoiceSearch) {
            try {
                initializeDispositionCodeParam_requirement();
                handleVoiceIntegration();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Binds GPSService2; once it connects, mConnection checks the location settings and reads
        // the first location.
        startGPSService();
    }

    void setGAscreen() {
        // Creates this screen's analytics manager and tags it UPDATE_FEEDBACK; every later
        // setEvent call in this class goes through it.
        gAmanager = new GAmanager();
        gAmanager.setTracker(getApplication(),this);
        gAmanager.setScreen("UPDATE_FEEDBACK");
    }

    private void initializeDispositionCodeParam_requirement() {

        dispositionCodeRequirement = new HashMap<String, Integer>();
        // Only codes listed here make the voice dialogue ask for more data; any other code goes
        // straight from remarks to the submit question.
        dispositionCodeRequirement.put("CHNGOFADD", 3); //requires new area , new add , new city
        dispositionCodeRequirement.put("CB", 1); //requires date
        dispositionCodeRequirement.put("NC", 1);  //requires date
        dispositionCodeRequirement.put("NORESPONSE", 1); //requires date
        dispositionCodeRequirement.put("HL", 1); //requires date
        dispositionCodeRequirement.put("LM", 1); //requires date
        dispositionCodeRequirement.put("PTP", 1);  //requires date
        dispositionCodeRequirement.put("OOS", 1); //requires date
        dispositionCodeRequirement.put("WCE", 1); //requires date
        dispositionCodeRequirement.put("BPTP", 1); //requires date
        // A HashMap keeps the last put for a key, so PTP ends up mapped to 4 and the voice
        // dialogue asks for both the date and the amount.
        dispositionCodeRequirement.put("PTP", 4);

    }

    /**
     * Runs one voice turn. It first applies whatever the current intent's extras carry (customer
     * met, disposition, remarks, date, amount, submit). It then speaks at most one follow-up
     * question and registers mMessageReceiver, so the listener reopens when the speech ends.
     */
    private void handleVoiceIntegration() throws IOException {
        if (isFromVoiceSearch) {
            // Reads the extras through getIntent(); onNewIntent calls setIntent first, so these
            // are always the latest turn's values.
            Intent intent = getIntent();
            String customer_met = intent
                    .getStringExtra("update_feedback_customer_met");
            String disposition = intent
                    .getStringExtra("update_feedback_desposition");

            String submit = intent.getStringExtra("update_feedback_submit");
            String remarks = intent.getStringExtra("update_feedback_remarks");
            String date = intent.getStringExtra("date");
            String date_period = intent.getStringExtra("date-period");
            String amount = intent.getStringExtra("amount");

            if (!TextUtils.isEmpty(customer_met)) {

                // Spoken values can arrive wrapped in double quotes. For example, YES with quotes
                // around it becomes YES, which then maps to "Yes", and a spoken NO maps to
                // "No-Contact".
                customer_met = customer_met.replace("\"", "");

                if (customer_met.equalsIgnoreCase("YES"))
                    customer_met = "Yes";
                else if (customer_met.equalsIgnoreCase("NO"))
                    customer_met = "No-Contact";
                else if (customer_met
                        .equalsIgnoreCase("No-Third Party Contact")) {
                    customer_met = "No-Third Party Contact";
                }

                List<String> list = Arrays
                        .asList(EcollectConstants.customerMetList);

                // Only values present in EcollectConstants.customerMetList are applied; any other
                // answer leaves the spinner as it was.
                if (list.contains(customer_met)) {
                    int index = customerMetdataAdapter
                            .getPosition(customer_met);
                    customerMetSpinner.requestFocus();
                    // The code treats position 0 of the wrapped spinner as the empty entry, as the
                    // pos > 0 checks in the listeners show. So an item at inner index 0, such as
                    // "Yes" if it is first in the list, is selected at spinner position 1.
                    customerMetSpinner.setSelection(index + 1, false);
                }
            }

            if (!TextUtils.isEmpty(disposition)) {

                disposition = disposition.replace("\"", "");

                // setText with false stops the dropdown from filtering. Setting the text does not
                // fire the item click listener, so dispositionCode is assigned here directly, and
                // the short description and remarks are not filled the way a tap would fill them.
                if (dispCodes.contains(disposition)) {
                    int index = dispositionCodedataAdapter
                            .getPosition(disposition);
                    dispositionCodeSpinner.requestFocus();
                    dispositionCodeSpinner.setText(disposition, false);
                    dispositionCode = disposition;
                }

            }

            submit = SIUtil.removeQuotes(submit);
            remarks = SIUtil.removeQuotes(remarks);

            // Remarks are copied only after the remarks question has been asked. An empty field
            // takes the spoken text; otherwise the text is appended after a space unless the field
            // already contains it, so a repeated turn does not duplicate it.
            if (remarksAddedViaVoice) {
                remarksET.requestFocus();
                if (TextUtils.isEmpty(remarksET.getText().toString())) {
                    remarksET.setText(remarks);
                } else if (!remarksET.getText().toString()
                        .contains(remarks))
                    remarksET.append(" " + remarks);
            }
            // A submit answer equal to the yes string taps the update button, the no string clears
            // the voice context, and any other value is treated as no answer, so the submit
            // question is asked again.
            if (!TextUtils.isEmpty(submit)) {
                updateFeedbackBtn.requestFocus();
                if (TextUtils.equals(getString(R.string.yes), submit)) {
                    // performClick runs the same listener as a manual tap: validate, analytics,
                    // the GPS and permission checks, and then sending. The thank-you message is
                    // spoken after the click returns.
                    updateFeedbackBtn.performClick();
                    if (!SpeechInputLangaueSetting
                            .isSpeechOutputinHindi(UpdateFeedbackActivity.this))
                        TextToSpeechCustomised.speak(
                                getString(R.string.thankyou_updating_feedback), false);
                    else
                        TextToSpeechCustomised.speak(
                                "फीडबैक अपडेट करने के लिए धन्यवाद ", false);

                } else if (TextUtils.equals(getString(R.string.no), submit)) {
                    if (isFromVoiceSearch) {
                        SIUtil.clearAPIAIContext(UpdateFeedbackActivity.this);
                    }
                } else
                    submit = null;
            }


            // Fills fields according to the disposition's requirement type. Example: disposition
            // PTP (type 4) with both date and amount extras fills both fields and sets the
            // satisfied flag, so the dispositions branch below skips straight to the submit
            // question. A null disposition is never a key, so this block is skipped.
            if (dispositionCodeRequirement.containsKey(disposition)) {
                switch (dispositionCodeRequirement.get(disposition)) {
                    case 1:
                        populate_date_field_from_VoiceCommand(date, date_period);
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(amount)) {
                            amount = SIUtil.removeQuotes(amount);
                            ptpAmountET.requestFocus();
                            ptpAmountET.setText(amount);
                        }
                        break;
                    case 3:
                        break;
                    case 4:
                        populate_date_field_from_VoiceCommand(date, date_period);
                        if (!TextUtils.isEmpty(amount)) {
                            amount = SIUtil.removeQuotes(amount);
                            ptpAmountET.requestFocus();
                            ptpAmountET.setText(amount);
                        }
                        // The flag is set only when both fields end up non-empty. If one is
                        // missing, the prompt switch below asks for it.
                        if (!TextUtils.isEmpty(ptpDateET.getText().toString())
                                && !TextUtils.isEmpty(ptpAmountET.getText().toString()))
                            dispositionCodeRequirements_satisfied = true;
                }
            }
            /**
             * speaks to enter customer met
             */
            if (TextUtils.isEmpty(customer_met)) {

                // The customer-met check uses only this turn's extra, not the spinner. A turn that
                // lacks it comes back to this question. The prompt language follows the speech
                // output setting.
                if (!SpeechInputLangaueSetting
                        .isSpeechOutputinHindi(UpdateFeedbackActivity.this))

                    TextToSpeechCustomised.speak(
                            getString(R.string.met_customer_query), true, true);
                else
                    TextToSpeechCustomised.speak(
                            "क्या आप कस्टमर से मिल पाए ? yes or no", true, true);

                // Every prompt registers the same receiver for the utterance-completed broadcast,
                // which reopens the voice listener when the question has been spoken.
                LocalBroadcastManager.getInstance(UpdateFeedbackActivity.this)
                        .registerReceiver(
                                mMessageReceiver,
                                new IntentFilter("com.enc.UttranceCompleted"));
            } else if (!TextUtils.isEmpty(disposition)
                    && !dispositionCodeSpinner.getText().toString()
                    .equalsIgnoreCase("")) {
                /**
                 * speaks to enter remarks once disposition code is selected
                 */
                if (!remarksAddedViaVoice) {
                    // Set before speaking, so the next turn, which carries the answer, copies the
                    // remarks into the field.
                    remarksAddedViaVoice = true;

                    if (!SpeechInputLangaueSetting
                            .isSpeechOutputinHindi(UpdateFeedbackActivity.this))
                        TextToSpeechCustomised.speak(
                                getString(R.string.remarks_please), true, true);
                    else
                        TextToSpeechCustomised.speak("रिमार्क्स दे ", true, true);

                    LocalBroadcastManager.getInstance(
                            UpdateFeedbackActivity.this).registerReceiver(
                            mMessageReceiver,
                            new IntentFilter("com.enc.UttranceCompleted"));
                }
                /*
                 * once remakes added it speaks the query accordingly if the
                 * selected disposition code requires it eg: if next PTP Date is
				 * required for selected disposition code the it speaks
				 * accordingly
				 */
                else if (dispositionCodeRequirement.containsKey(disposition)
                        && !dispositionCodeRequirements_satisfied) {

                    // Reached on turns after the remarks question. The flag is set as soon as the
                    // question is asked, so it is not repeated, and the answer arrives in the next
                    // turn, where the filling switch above writes it.
                    switch (dispositionCodeRequirement.get(disposition)) {
                        case 1:
                            if (!SpeechInputLangaueSetting
                                    .isSpeechOutputinHindi(UpdateFeedbackActivity.this))
                                TextToSpeechCustomised.speak(
                                        getString(R.string.next_action_date_ques), true, true);
                            else
                                TextToSpeechCustomised.speak("अगला एक्शन डेट क्या है ?", true, true);

                            LocalBroadcastManager.getInstance(
                                            UpdateFeedbackActivity.this)
                                    .registerReceiver(
                                            mMessageReceiver,
                                            new IntentFilter(
                                                    "com.enc.UttranceCompleted"));
                            dispositionCodeRequirements_satisfied = true;
                            break;

                        case 2:
                            TextToSpeechCustomised.speak(
                                    getString(R.string.ptp_amout_ques), true, true);

                            LocalBroadcastManager.getInstance(UpdateFeedbackActivity.this)
                                    .registerReceiver(
                                            mMessageReceiver,
                                            new IntentFilter(
                                                    "com.enc.UttranceCompleted"));
                            dispositionCodeRequirements_satisfied = true;
                            break;
                        case 3:
                            if (!SpeechInputLangaueSetting
                                    .isSpeechOutputinHindi(UpdateFeedbackActivity.this))
                                TextToSpeechCustomised.speak(
                                        getString(R.string.new_address),
                                        true, true);
                            else
                                TextToSpeechCustomised.speak("नया एड्रेस क्या है ?",
                                        true, true);

                            LocalBroadcastManager.getInstance(
                                            UpdateFeedbackActivity.this)
                                    .registerReceiver(
                                            mMessageReceiver,
                                            new IntentFilter(
                                                    "com.enc.UttranceCompleted"));

                            dispositionCodeRequirements_satisfied = true;
                            break;
                        case 4:
                            // For date-and-amount codes the date is asked first, without setting
                            // the flag. The next turn therefore returns here and, once the date
                            // field is filled, asks for the amount.
                            if (TextUtils.isEmpty(ptpDateET.getText().toString())) {
                                if (!SpeechInputLangaueSetting
                                        .isSpeechOutputinHindi(UpdateFeedbackActivity.this))
                                    TextToSpeechCustomised.speak(
                                            "What is the next action date",
                                            true, true);
                                else
                                    TextToSpeechCustomised.speak("अगला एक्शन डेट क्या है ?",
                                            true, true);

                                LocalBroadcastManager.getInstance(
                                                UpdateFeedbackActivity.this)
                                        .registerReceiver(
                                                mMessageReceiver,
                                                new IntentFilter(
                                                        "com.enc.UttranceCompleted"));
                            } else {
                                if (TextUtils.isEmpty(ptpAmountET.getText().toString())) {
                                    if (!SpeechInputLangaueSetting
                                            .isSpeechOutputinHindi(UpdateFeedbackActivity.this))
                                        TextToSpeechCustomised.speak("PTP amount ",
                                                true, true);
                                    else
                                        TextToSpeechCustomised.speak("पि टी पी अमाउंट ",
                                                true, true);

                                    LocalBroadcastManager.getInstance(
                                                    UpdateFeedbackActivity.this)
                                            .registerReceiver(
                                                    mMessageReceiver,
                                                    new IntentFilter(
                                                            "com.enc.UttranceCompleted"));
                                    // Set when the amount question is asked. When both fields
                                    // are already filled, the flag was set while filling them.
                                    dispositionCodeRequirements_satisfied = true;
                                }
                            }

                            break;
                    }
                }
                /*
                 * after all mandatory informations are added by voice it speaks
				 * to save the feedback once all data are entered
				 */
                else if (TextUtils.isEmpty(submit)) {
                    // Asked only when every earlier step is done and this turn carries no submit
                    // answer; a yes in the next turn then taps the update button.
                    if (!SpeechInputLangaueSetting
                            .isSpeechOutputinHindi(UpdateFeedbackActivity.this))
                        TextToSpeechCustomised.speak(
                                getString(R.string.submit_feedback_query), true, true);
                    else
                        TextToSpeechCustomised.speak(
                                "क्या आप इस फीडबैक को सबमिट करना चाहते "
                                        + " है ? yes or no ", true, true);

                    LocalBroadcastManager.getInstance(
                            UpdateFeedbackActivity.this).registerReceiver(
                            mMessageReceiver,
                            new IntentFilter("com.enc.UttranceCompleted"));
                }
            } else {
                // This turn named no disposition (or the field is empty), so the dialogue asks for
                // one.
                if (!SpeechInputLangaueSetting
                        .isSpeechOutputinHindi(UpdateFeedbackActivity.this))
                    TextToSpeechCustomised.speak(
                            getString(R.string.customer_disposition_query),
                            true, true);
                else
                    TextToSpeechCustomised.speak(
                            "कस्टमर डिस्पोसिशन क्या है ?", true);

                LocalBroadcastManager.getInstance(UpdateFeedbackActivity.this)
                        .registerReceiver(
                                mMessageReceiver,
                                new IntentFilter(
                                        "com.enc.UttranceCompleted"));
            }

        }
    }

    /**
     * Writes a spoken date into the PTP date field through SIUtil.changeDateFormat. If both a date
     * and a period are present, the period is handled second and its start value overwrites the
     * date. For example, "start/end" keeps "start". A period of just "/" splits into an empty
     * array, so the length check skips it.
     */
    private void populate_date_field_from_VoiceCommand(String date, String date_period) {

        if (!TextUtils.isEmpty(date)) {
            date = SIUtil.removeQuotes(date);
            String dateVal = SIUtil.changeDateFormat(date);

            if (dateVal != null) {
                ptpDateET.requestFocus();
                ptpDateET.setText(dateVal);
            }
        }

        if (!TextUtils.isEmpty(date_period)) {
            String[] dates = date_period.split("/");
            if (dates.length != 0) {
                date = SIUtil.removeQuotes(dates[0]);
                String dateVal = SIUtil.changeDateFormat(date);
                ptpDateET.requestFocus();
                ptpDateET.setText(dateVal);

            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the helper's shared counter each time the screen returns to the foreground.
        EcollectHelper.COUNTER_CLASS.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Starts the helper's pause counter when the screen leaves the foreground.
        EcollectHelper.ONPAUSE_COUNTER.start();

    }

    @Override
    public void onStop(){
        super.onStop();
        try {
            // unbindService throws IllegalArgumentException when the connection was never bound;
            // any such exception is swallowed here.
            activity.unbindService(mConnection);
        }catch (Exception e){

        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters the prompt receiver so a speech-completed broadcast arriving after
        // destruction does not reopen the voice dialog from this screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Copies the account into the read-only part of the form; it runs only after onCreate has
     * confirmed an account number.
     */
    private void populateData(AccountDetails accountDetails) {
        accountNumberET.setText(accountDetails.getAccountNo());

        // A PTP amount of 0.0 is shown as an empty field; a value such as 2500.0 is shown as
        // "2500.0".
        if (accountDetails.getPtpAmount() != 0.0) {
            ptpAmountET.setText("" + accountDetails.getPtpAmount());
        } else
            ptpAmountET.setText("");

        if (accountDetails.getEmiAmount() != null && !accountDetails.getEmiAmount().isEmpty()) {

            // The pattern groups thousands and always shows two decimals without a leading zero:
            // "12345.5" shows as "12,345.50" and "0.5" as ".50". A non-numeric EMI throws, and
            // onCreate's try catches it.
            DecimalFormat df = new DecimalFormat("#,###.00");
            emiAMountET.setText("" + df.format(Double.parseDouble(accountDetails.getEmiAmount())));

        } else {
            emiAMountET.setText("");
        }

        customerNameET.setText("" + accountDetails.getCustomerName());

    }

    /**
     * Builds all spinner adapters from scratch. Reset calls it again, so every spinner returns to
     * its empty entry and dispCodes is rebuilt.
     */
    private void loadSpinners() {
        customerMetdataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                EcollectConstants.customerMetList);

        customerMetdataAdapter.setDropDownViewResource(R.layout.emptylayout);
        customerMetdataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Wrapped in NothingSelectedSpinnerAdapter with an empty layout. The listeners, validation
        // analytics and voice selection all treat position 0 as nothing chosen.
        customerMetSpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                customerMetdataAdapter, R.layout.emptylayout, this));

        ArrayAdapter<String> dataAdapter_escalateTo = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                EcollectConstants.escalateToList);

        dataAdapter_escalateTo.setDropDownViewResource(R.layout.emptylayout);
        dataAdapter_escalateTo
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        escalateToSpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                dataAdapter_escalateTo, R.layout.emptylayout, this));


        // Rebuilds the code list from dispositionsCode and sorts it alphabetically, so "ANF" comes
        // before "BPTP". The AutoCompleteTextView uses a plain adapter with no empty row, since it
        // shows typed text rather than a selection.
        dispCodes = new ArrayList<String>();
        for (DispositionMaster dispMaster : dispositionsCode) {
            dispCodes.add(dispMaster.getDispositionCode());
        }
        Collections.sort(dispCodes);

        dispositionCodedataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, dispCodes);

        dispositionCodedataAdapter.setDropDownViewResource(R.layout.emptylayout);
        dispositionCodedataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dispositionCodeSpinner.setAdapter(dispositionCodedataAdapter);

        loadReqReasonSpinner();
    }

    /**
     * Setting a fresh adapter puts the reason spinner back on its empty entry; the checkbox
     * listener relies on this when the box is unchecked.
     */
    private void loadReqReasonSpinner() {
        ArrayAdapter<String> dataAdapter_RequestReasonList = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, EcollectConstants.reallocationReqReasonList);

        dataAdapter_RequestReasonList.setDropDownViewResource(R.layout.emptylayout);
        dataAdapter_RequestReasonList
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reallocationRequestReasonSpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                dataAdapter_RequestReasonList, R.layout.emptylayout, this));
    }

    private void clickListener() {

        // Returning true on ACTION_DOWN is what makes the view receive the matching ACTION_UP. The
        // logo dims while pressed and opens EcollectConstants.MYBANK_URL in a browser only when
        // the device is online.
        myBankLogo.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        myBankLogo.setAlpha(0.6f);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        myBankLogo.setAlpha(1.0f);
                        if (CommonHelper.isOnline(UpdateFeedbackActivity.this.getApplicationContext())) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(browserIntent);
                        } else {
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, "Need internet connection to complete this action.");
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        myBankLogo.setAlpha(1.0f);
                        return true;
                    }
                }
                return false;
            }
        });
        viewLastThreeFeedbackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is recorded before the online check, so it is logged even
                // when no request is sent.
                gAmanager.setEvent("ACCOUNT_DEATAILS","LAST3_FEEDBACK");

                if (CommonHelper.isOnline(UpdateFeedbackActivity.this)) {

                    try {
                        // The reply arrives later in onTaskCompleted, which passes it to
                        // processLatThreeFeedbacks; exceptions thrown while starting the request
                        // are ignored.
                        ServerAPIWrapper.getLastThreeFeedbackDetails(
                                UpdateFeedbackActivity.this, accountNumber);
                    } catch (Exception e) {
                    }

                } else {
                    CommonHelper
                            .showCustomAlert(getApplicationContext(),
                                    getLayoutInflater(), TAG, "Need internet connection to complete this action.");
                }


            }
        });

        viewLastThreePaymentBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gAmanager.setEvent("ACCOUNT_DEATAILS","LAST3_PAYMENTS");

                if (CommonHelper.isOnline(UpdateFeedbackActivity.this)) {

                    try {
                        // The reply is routed through onTaskCompleted to processLatThreePayments.
                        ServerAPIWrapper.getLastThreePaymentDetails(
                                UpdateFeedbackActivity.this, accountNumber);
                    } catch (Exception e) {
                    }

                } else {
                    CommonHelper
                            .showCustomAlert(getApplicationContext(),
                                    getLayoutInflater(), TAG, "Need internet connection to complete this action.");
                }
            }
        });

        updateFeedbackBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The update path: validate, record which optional fields were used, then
                // checkGPSLocation. That method reaches sendFeedBack only when GPS is enabled and
                // all six permissions are granted; otherwise the user has to tap again after the
                // settings or permission flow.
                if (validate()) {
                    try {
                        gAnalyticsForUpdateFeedbackUsability();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        checkGPSLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        issueReceiptBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                issueReceipt();

            }
        });

        logOut.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CommonHelper.logout(UpdateFeedbackActivity.this);
            }
        });

        // Back and home both ask for confirmation first; the negative button, if any, comes from
        // IssueReceiptHelper.defaultDialog.
        backBtn.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        backBtn.setAlpha(0.6f);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        backBtn.setAlpha(1.0f);
                        AlertDialog.Builder dialog = IssueReceiptHelper.defaultDialog(
                                UpdateFeedbackActivity.this, EcollectConstants.CONFIRMATION_MESSAGE);
                        dialog.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        onBackPressed();
                                    }
                                });

                        AlertDialog alertClose = dialog.create();
                        alertClose.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        alertClose.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertClose.show();

                        return true;
                    }
                }
                return false;
            }
        });

        homeBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        homeBtn.setAlpha(0.6f);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        homeBtn.setAlpha(1.0f);
                        AlertDialog.Builder dialog = IssueReceiptHelper.defaultDialog(
                                UpdateFeedbackActivity.this,
                                EcollectConstants.CONFIRMATION_HOME_MESSAGE);
                        dialog.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Starts HomeActivity and finishes this screen, so the
                                        // unsaved form is dropped rather than kept on the back
                                        // stack.
                                        startActivity(new Intent(UpdateFeedbackActivity.this,
                                                HomeActivity.class));
                                        finish();
                                    }
                                });
                        AlertDialog alertClose = dialog.create();
                        alertClose.getWindow().setBackgroundDrawable(
                                new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        alertClose.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertClose.show();
                        return true;
                    }
                }
                return false;
            }
        });

        customerMetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the empty entry and leaves the previous value unchanged, which is
                // why reset clears customerMet itself.
                if (pos > 0) {
                    customerMet = (String) parent.getItemAtPosition(pos);
                    gAmanager.setEvent("UF_CUSTOMER_MET",customerMet);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picking a code clears and then refills the short description and the remarks from the
        // matching DispositionMaster. Any remarks typed earlier are replaced with that code's long
        // description, which is empty for many codes.
        dispositionCodeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {

                shortDescription.setText("");
                remarksET.setText("");
                dispositionCode = (String) parent.getItemAtPosition(pos);

                for (DispositionMaster dispositionMaster : dispositionsCode) {
                    if (dispositionMaster.getDispositionCode().equals(
                            dispositionCode)) {

                        shortDescription.setText(dispositionMaster
                                .getShortDescription());
                        remarksET.setText(dispositionMaster
                                .getLongDescription());
                        gAmanager.setEvent("UF_DISPOSITION",dispositionMaster.getLongDescription());
                    }
                }

            }
        });

        reallocationRequestReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos > 0) {
                    reallocReqReason = (String) parent.getItemAtPosition(pos);
                    gAmanager.setEvent("UF_REALLOCATION",reallocReqReason);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        escalateToSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos > 0){
                    escalateTo = (String) parent.getItemAtPosition(pos);
                    gAmanager.setEvent("UF_ESCALATE_TO",escalateTo);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        resetBtn.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        resetBtn.setAlpha(0.6f);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        resetBtn.setAlpha(1.0f);

                        // Reset unchecks reallocation and sets every label back to black, undoing
                        // the red marks validate left on failed fields.
                        isReallocationRequested.setChecked(false);
                        reallocationRequestReasonSpinner.setClickable(false);

                        remarksET.setText("");
                        newAreaET.setText("");
                        newAddressET.setText("");
                        cityET.setText("");
                        newContactNoET.setText("");

                        // Rebuilding the adapters shows the empty entries, but no listener fires
                        // for position 0, so the chosen values are nulled just below.
                        loadSpinners();

                        customerMet = null;
                        escalateTo = null;
                        reallocReqReason = null;
                        dispositionCode = null;
                        shortDescription.setText("");

                        customerMetTV.setTextColor(Color.BLACK);
                        dispositoncodeTV.setTextColor(Color.BLACK);

                        ptpdateTV.setTextColor(Color.BLACK);
                        ptpAmountTV.setTextColor(Color.BLACK);
                        newAreaTV.setTextColor(Color.BLACK);
                        newAddressTV.setTextColor(Color.BLACK);
                        newCityTV.setTextColor(Color.BLACK);

                        ptpDateET.setText("");
                        ptpAmountET.setText("");

                        reallocationRequestReasonTV.setTextColor(Color.BLACK);
                    }
                }

                return false;
            }
        });

        // Save calls sendFeedBack straight after validate, skipping the GPS and permission steps
        // of the update button, so the feedback carries whatever coordinates were last fetched.
        saveBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        saveBtn.setAlpha(0.6f);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        saveBtn.setAlpha(1.0f);
                        if (validate()) {
                            sendFeedBack();

                        }
                    }
                }
                return false;
            }
        });

        isReallocationRequested.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box enables the reason spinner, and validate then requires a
                // reason. Unchecking disables it and reloads it with the empty entry.
                if (isChecked) {

                    reallocationRequestReasonSpinner.setClickable(true);
                    reallocationRequestReasonSpinner.setEnabled(true);
                } else {
                    reallocationRequestReasonSpinner.setClickable(false);
                    reallocationRequestReasonSpinner.setEnabled(false);
                    loadReqReasonSpinner();
                }
            }
        });

        ptpDateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date, taken when the field is tapped, is both the picker's starting
                // point and the lower bound for an accepted date.
                final Calendar c = Calendar.getInstance();
                final int mYear = c.get(Calendar.YEAR);
                final int mMonth = c.get(Calendar.MONTH);
                final int mDay = c.get(Calendar.DAY_OF_MONTH);

                dpd = new DatePickerDialog(UpdateFeedbackActivity.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                // month is 1-based from here on, mMonth is 0-based
                                month = month + 1;
                                // Accepts today or later and writes the date as dd-MM-yyyy with
                                // zero padding. Example: if today is the 10th of May (mMonth 4,
                                // mDay 10), picking the 9th of May gives month 5 = mMonth + 1 and
                                // day 9 < 10, so it is rejected and the field is cleared; picking
                                // the 5th of March of a later year writes "05-03-" followed by
                                // that year.
                                if (year > mYear) {

                                    ptpDateET.setText((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);
                                } else if (year == mYear && month > mMonth + 1) {

                                    ptpDateET.setText((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);

                                } else if (year == mYear && month == mMonth + 1 && day >= mDay) {
                                    ptpDateET.setText((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);

                                } else {
                                    CommonHelper.showCustomAlert(getApplicationContext(),
                                            getLayoutInflater(), TAG, "Invalid date. Please select greater than or equal to today's date");
                                    ptpDateET.setText("");
                                }
                            }
                        }, mYear, mMonth, mDay);

                dpd.show();
            }
        });

        accountDetailsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an agent whose role contains "field agent", in any letter case, may open
                // the account details; others see the LAST_THREE_PAYMENT alert.
                if (HomeActivity.agentObj != null
                        && HomeActivity.agentObj.getRole().toLowerCase().contains("field agent")) {

                    Intent accountDetailsIntent = new Intent(UpdateFeedbackActivity.this, AccountDetailsActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString(UpdateFeedbackActivity.ACCOUNT_NUMBER_TAG, accountDetails.getAccountNo());
                    accountDetailsIntent.putExtra(UpdateFeedbackActivity.ACCOUNT_DETAILS, accountDetails);
                    accountDetailsIntent.putExtras(extras);
                    startActivity(accountDetailsIntent);
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, EcollectConstants.LAST_THREE_PAYMENT);
                }


            }
        });

        aiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice listener on demand, the same call the receiver makes after each
                // spoken prompt.
                openApiDialog();
            }
        });
    }

    /**
     * Logs one UF_USAGE event for each optional field that is filled or selected. Spinner position
     * 0 counts as unused because it is the empty entry.
     */
    private void gAnalyticsForUpdateFeedbackUsability() {

        if (!TextUtils.isEmpty(ptpDateET.getText().toString()))
            gAmanager.setEvent("UF_USAGE","UF_PTP_NEXT_ACTION_DATE");

        if (!TextUtils.isEmpty(ptpAmountET.getText().toString()))
            gAmanager.setEvent("UF_USAGE", "UF_PTP_NEXT_AMOUNT");

        if (escalateToSpinner.getSelectedItemPosition() != 0)
            gAmanager.setEvent("UF_USAGE", "UF_ESCALATE_TO");

        if (isReallocationRequested.isChecked())
            gAmanager.setEvent("UF_USAGE", "UF_RELOCATION_REQUESTED");

        if (!TextUtils.isEmpty(newAreaET.getText().toString()))
            gAmanager.setEvent("UF_USAGE", "UF_NEW_AREA");

        if (!TextUtils.isEmpty(newAddressET.getText().toString()))
            gAmanager.setEvent("UF_USAGE", "UF_NEW_ADDRESS");

        if (!TextUtils.isEmpty(cityET.getText().toString()))
            gAmanager.setEvent("UF_USAGE", "UF_NEW_CITY");

        if (!TextUtils.isEmpty(newContactNoET.getText().toString()))
            gAmanager.setEvent("UF_USAGE", "UF_NEW_CONTACT");

        if (!TextUtils.isEmpty(remarksET.getText().toString()))
            gAmanager.setEvent("UF_USAGE", "UF_REMARKS");

        if (customerMetSpinner.getSelectedItemPosition() != 0)
            gAmanager.setEvent("UF_USAGE", "UF_MET_CUSTOMER");

    }

    /**
     * Chooses between two paths. With the GPS provider off, it only runs the settings check and
     * does not send. With it on, it refreshes the coordinates and moves on to the permission
     * check, which sends.
     */
    private void checkGPSLocation() {

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        boolean gps_enabled = false;

        try {
            // Any exception from the provider check leaves gps_enabled false, which leads to the
            // settings path.
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {

        }
        if (!gps_enabled) {
            checkLocationSettings();
        } else {
            getGPSLocationObject();
            checkPermission();
        }
    }

    /**
     * Asks Play services whether the location settings fit the service's LocationRequest. It
     * returns silently when neither service instance is available yet, for example before the
     * binding connects.
     */
    private void checkLocationSettings() {

        final GPSService2 gpsService = LoginActivity.mGpsService != null
                ? LoginActivity.mGpsService : mGpsService;
        if (gpsService == null) {
            return;
        }
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(gpsService.getLocationRequest());

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        gpsService.getGoogleClient(),
                        builder.build()
                );
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // SUCCESS starts updates and reads a location; RESOLUTION_REQUIRED shows the
                // system dialog to change the settings; any other status code is ignored.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:

                        gpsService.requestLocationUpdates();
                        getGPSLocationObject();

                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                        try {

                            status.startResolutionForResult(
                                    UpdateFeedbackActivity.this,
                                    REQUEST_PERMISSION_SETTING);

                        } catch (IntentSender.SendIntentException e) {

                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Prefers LoginActivity's service and falls back to the one bound here. If there is no current
     * fix, it tries the last known location; if there is none either, it runs the settings check
     * again. The coordinate fields keep their earlier values in that case.
     */
    private void getGPSLocationObject() {
        Location mylocation;
        if (LoginActivity.mGpsService != null) {
            mylocation = LoginActivity.mGpsService.getLocation();
        } else {
            mylocation = mGpsService.getLocation();
        }

        if (mylocation != null) {
            latitude = mylocation.getLatitude();
            longitude = mylocation.getLongitude();

            getLatitude = String.valueOf(latitude);
            getLongitude = String.valueOf(longitude);

        }else{
            Location mylocation1;
            mylocation1 = (LoginActivity.mGpsService != null
                    ? LoginActivity.mGpsService : mGpsService).getLastKnownLocation();
            if (mylocation1 != null){
                latitude = mylocation1.getLatitude();
                longitude = mylocation1.getLongitude();
                getLatitude = String.valueOf(latitude);
                getLongitude = String.valueOf(longitude);
            }else {
                checkLocationSettings();
            }


        }
    }

    private void checkPermission() {

        // Any one of the six permissions being denied leads into the request flow; all six must be
        // granted before sendFeedBack runs.
        if (ActivityCompat.checkSelfPermission(
                activity, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity,
                permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity,
                permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(
                activity, permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity,
                permissionsRequired[4]) != PackageManager.PERMISSION_GRANTED

                || ActivityCompat.checkSelfPermission(activity,
                permissionsRequired[5]) != PackageManager.PERMISSION_GRANTED) {

            // When the system says to show a rationale for any permission, an explanation dialog
            // comes first and its Grant button then shows the system request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permissionsRequired[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            permissionsRequired[1]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            permissionsRequired[2]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            permissionsRequired[3]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            permissionsRequired[4]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            permissionsRequired[5])) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Location permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(activity,
                                permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else if (permissionStatus.getBoolean(permissionsRequired[0], false)) {

                // Reached when no rationale applies but the permissions were already requested
                // once, as the stored flag shows; the dialog sends the user to the app's settings
                // page to grant them by hand.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Location permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant " +
                                " Camera and Location", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                // First request: the stored flag is still false, so the system request is shown
                // directly.
                ActivityCompat.requestPermissions(activity, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            }

            // Marks the permissions as requested so the next denied attempt takes the settings
            // path; commit writes the flag synchronously.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        } else {
            try {
                // Every permission is granted, so the feedback is built and sent.
                sendFeedBack();
            }catch (Exception e){e.printStackTrace();}


        }

    }

    /**
     * When the binding connects, it stores the service in the static field, checks the location
     * settings and reads the first location before marking the connection bound.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            GPSService2.GPSLocalBinder b = (GPSService2.GPSLocalBinder) binder;
            mGpsService = b.getService();
            checkLocationSettings();
            getGPSLocationObject();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;

        }
    };
    private boolean mBound = false;

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The binding is undone in onStop.
     */
    private void startGPSService() {
        Intent intent = new Intent(activity, GPSService2.class);

        try {
            activity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an AccountFeedback from the form fields and the chosen values, with today's date in
     * yyyy-MM-dd as the disposition date. Online, it posts it as Gson JSON, and the screen closes
     * when processUpdatefeedbackResponse gets 200 or 201. Offline, it stores the feedback locally
     * and closes at once.
     */
    @SuppressLint("SimpleDateFormat")
    private void sendFeedBack() {

        UpdateFeedback updateFeedback = new UpdateFeedback();
        AccountFeedback accountsFeedback = new AccountFeedback();
        accountsFeedback.setCity(cityET.getText().toString());

        accountsFeedback.setCustomerMet(customerMet);
        accountsFeedback.setDispositionCode(dispositionCode);
        accountsFeedback.setEscalateTo(escalateTo);
        Date todaysDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            accountsFeedback.setDispositionDate(sdf
                    .format((Date) todaysDate));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        accountsFeedback.setIsReallocationRequest(isReallocationRequested
                .isChecked());
        accountsFeedback.setNewAddress(newAddressET.getText().toString());
        accountsFeedback.setNewArea(newAreaET.getText().toString());

        if ((!(newContactNoET.getText().toString().equals("")) || newContactNoET
                .getText().toString() != null)) {
            accountsFeedback.setNewContactNo(newContactNoET.getText()
                    .toString());
        }

        try {
            // A non-numeric amount makes Double.valueOf throw, so the PTP amount is left unset
            // instead of stopping the send.
            if ((!(ptpAmountET.getText().toString().equals("")) && ptpAmountET
                    .getText().toString() != null))
                accountsFeedback.setPtpAmount(Double.valueOf(ptpAmountET
                        .getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((!(ptpDateET.getText().toString().equals("")) || ptpDateET
                .getText().toString() != null)) {

            // The parse acts as a guard: if it throws, the catch skips setting the PTP date;
            // otherwise the field text goes through IssueReceiptHelper.converDateFormat1.
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                df1.parse(ptpDateET.getText().toString());

                accountsFeedback.setPtpDate(IssueReceiptHelper.converDateFormat1(ptpDateET.getText().toString()));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        accountsFeedback.setReallocationRequestReason(reallocReqReason);
        accountsFeedback.setRemarks(remarksET.getText().toString());
        accountsFeedback.setAccountno(accountNumber);
        // These are null when no location has been found yet, and Gson leaves null fields out of
        // the JSON by default.
        accountsFeedback.setLatitude(getLatitude);
        accountsFeedback.setLongitude(getLongitude);

        Gson gson = null;
        String json = null;
        try {
            gson = new Gson();
            json = gson.toJson(accountsFeedback);
        } catch (Exception e1) {
        }

        if (CommonHelper.isOnline(UpdateFeedbackActivity.this)) {
            // A null or empty JSON string means serialization failed, and then nothing is posted
            // and the screen stays open.
            if (json != null && !json.equals("")) {
                ServerAPIWrapper.postFeedback(UpdateFeedbackActivity.this, json);
            }

        } else {
            try {
                // Offline, the feedback is wrapped with its account number and stored through the
                // DAO; storage exceptions are ignored and the saved message is still shown.
                updateFeedback.setAccountNo(accountNumber);
                updateFeedback.setAccountFeedback(accountsFeedback);
                dao.insertFeedback(updateFeedback);
            } catch (Exception e) {
            }
            Toast.makeText(getApplicationContext(), EcollectConstants.FEEDBACK_DETAILS_SAVED, Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    /**
     * Binds every view field from the updatefeedback layout, so it must run after setContentView.
     * It also creates the voice manager and fills the disposition list.
     */
    private void initializeAllViews() {

        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        viewLastThreePaymentBtn = (Button) findViewById(R.id.viewlastthreepaymentbtnfromupdatefeedback);
        viewLastThreeFeedbackBtn = (Button) findViewById(R.id.viewlastthreefeedbackbtnfromupdatefeedback);
        updateFeedbackBtn = (Button) findViewById(R.id.updateFeedbackAccountbtnfromupdatefeedback);
        issueReceiptBtn = (Button) findViewById(R.id.issueReceiptAccountbtnfromupdatefeedback);
        logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
        backBtn = (Button) findViewById(R.id.backbutton);
        homeBtn = (Button) findViewById(R.id.homebutton);
        nextBtn = (Button) findViewById(R.id.nextbtn);
        saveBtn = (Button) findViewById(R.id.savebtn);
        resetBtn = (Button) findViewById(R.id.resetbtn);
        // The next button is only dimmed here; no listener is attached to it in this class.
        nextBtn.setAlpha(0.5f);
        accountNumberET = (EditText) findViewById(R.id.accountnoET);
        customerNameET = (EditText) findViewById(R.id.customername);
        customerMetSpinner = (Spinner) findViewById(R.id.customermet);
        dispositionCodeSpinner = (AutoCompleteTextView) findViewById(R.id.dispositioncode);
        escalateToSpinner = (Spinner) findViewById(R.id.escalateto);
        remarksET = (EditText) findViewById(R.id.remarks);
        reallocationRequestReasonSpinner = (Spinner) findViewById(R.id.reallocationreason);
        // The reason spinner starts disabled and not clickable; only checking the reallocation box
        // turns it on.
        reallocationRequestReasonSpinner.setEnabled(false);
        ptpDateET = (EditText) findViewById(R.id.ptp_date);
        ptpAmountET = (EditText) findViewById(R.id.ptp_amount);
        isReallocationRequested = (CheckBox) findViewById(R.id.isreallocationrequested);
        newAreaET = (EditText) findViewById(R.id.new_area);
        newAddressET = (EditText) findViewById(R.id.new_address);
        cityET = (EditText) findViewById(R.id.new_city);
        newContactNoET = (EditText) findViewById(R.id.new_contactno);
        customerMetTV = (TextView) findViewById(R.id.customermetTV);
        dispositoncodeTV = (TextView) findViewById(R.id.dispositioncodeTV);
        reallocationRequestReasonTV = (TextView) findViewById(R.id.reallocationreasonTV);
        emiAMountET = (EditText) findViewById(R.id.emi_amnt_ET);
        reallocationRequestReasonSpinner.setClickable(false);
        newContactNoTV = (TextView) findViewById(R.id.newcontactnumberTV);
        ptpdateTV = (TextView) findViewById(R.id.ptpdateTV);
        ptpAmountTV = (TextView) findViewById(R.id.ptpamountTV);
        shortDescription = (EditText) findViewById(R.id.shortdescription);
        newAddressTV = (TextView) findViewById(R.id.newaddress);
        newAreaTV = (TextView) findViewById(R.id.newarea);
        newCityTV = (TextView) findViewById(R.id.newcity);
        accountDetailsBtn = (Button) findViewById(R.id.accountdetailsfromupdatefeedback);
        remarksText = (TextView) findViewById(R.id.remarksTextView);
        aiButton = (AIButton) findViewById(R.id.microPhoneButton);
        voiceInteractionManager = new SpeechInteractionManager(this);

        setTextWatchers();
        // Builds the fixed disposition list that loadSpinners later reads.
        getDispostionCodesMasterFromServer();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key asks for confirmation. Confirming clears the voice context for
        // voice launches, so a later voice session does not resume this dialogue. Returning true
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder dialog = IssueReceiptHelper.defaultDialog(
                    this, EcollectConstants.CONFIRMATION_MESSAGE);
            dialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (isFromVoiceSearch) {
                                SIUtil.clearAPIAIContext(UpdateFeedbackActivity.this);
                            }
                            onBackPressed();
                        }
                    });

            AlertDialog alertClose = dialog.create();
            alertClose.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            alertClose.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertClose.show();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUserInteraction() {

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure: customer met,
     * disposition, contact number, reallocation reason, then the disposition-specific rules. The
     * failing field's label turns red and the passed ones turn black.
     */
    private boolean validate() {

        if (customerMet == null || customerMet.trim().equals("")) {
            CommonHelper.showCustomAlert(getApplicationContext(),
                    getLayoutInflater(), TAG, EcollectConstants.PERSON_MET_ERR_MESS);
            customerMetTV.setTextColor(Color.RED);
            return false;
        } else {
            customerMetTV.setTextColor(Color.BLACK);
        }

        if (dispositionCode == null || dispositionCode.trim().equals("")) {
            CommonHelper.showCustomAlert(getApplicationContext(),
                    getLayoutInflater(), TAG, EcollectConstants.DIS_CODE_ERR_MESS);
            dispositoncodeTV.setTextColor(Color.RED);

            return false;
        } else {
            dispositoncodeTV.setTextColor(Color.BLACK);
        }

        // An empty contact number is allowed; a non-empty one needs at least 10 characters, so
        // "12345" fails and any 10-character entry passes.
        if (newContactNoET.getText().toString() != null && newContactNoET.getText().toString().length() < 10 && !newContactNoET.getText().toString().equals("")) {
            CommonHelper.showCustomAlert(getApplicationContext(),
                    getLayoutInflater(), TAG, EcollectConstants.INVALID_MOB_NO_MESS);
            newContactNoTV.setTextColor(Color.RED);
            newContactNoET.setFocusable(true);
            return false;
        } else {
            newContactNoTV.setTextColor(Color.BLACK);
        }

        // A reason is required only while the reallocation box is checked.
        if (isReallocationRequested.isChecked()) {
            if (reallocReqReason == null || reallocReqReason.trim().equals("")) {
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), TAG, EcollectConstants.RELALLOC_REQ_ERR_MESS);
                reallocationRequestReasonTV.setTextColor(Color.RED);
                return false;
            } else {
                reallocationRequestReasonTV.setTextColor(Color.BLACK);
            }
        }

        // dispositionCode is non-null and non-blank by this point, so the disposition-specific
        // checks always run.
        if (!dispositionCode.equals("")) {
            return validateDispositionCode();
        }
        return true;
    }

    /**
     * Applies the rules tied to the chosen code. Codes in the long list need non-empty remarks;
     * CHNGOFADD needs the new area, address and city; a set of codes needs a PTP date; and PTP
     * also needs an amount above zero.
     */
    private boolean validateDispositionCode() {
        if (!(dispositionCode.equals("ANF") || (dispositionCode.equals("CNF")) || (dispositionCode.equals("DL"))
                || (dispositionCode.equals("OOS")) || (dispositionCode.equals("LM")) || (dispositionCode.equals("SL"))
                || (dispositionCode.equals("DISPUTE")) || (dispositionCode.equals("NCTP"))
                || (dispositionCode.equals("INS")) || (dispositionCode.equals("OTHERS")) || (dispositionCode.equals("SETREQ"))
                || (dispositionCode.equals("SETAPR")) || (dispositionCode.equals("SETCLR")) || (dispositionCode.equals("SETDCL"))
                || (dispositionCode.equals("SETCLSD")) || (dispositionCode.equals("SETBRKN")) || (dispositionCode.equals("SHIFTED"))
                || (dispositionCode.equals("FRCL")) || (dispositionCode.equals("ODP")) || (dispositionCode.equals("ECL"))
                || (dispositionCode.equals("SETPROP")) || (dispositionCode.equals("PR")) || (dispositionCode.equals("SI")
                || (dispositionCode.equals("CLMPD"))))) {

            remarksText.setTextColor(Color.BLACK);
        } else {
            if (remarksET.getText().toString().equals("")) {
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), TAG, EcollectConstants.REMARKS_REQUIRED);
                remarksText.setTextColor(Color.RED);
                remarksET.setFocusable(true);
                return false;
            } else {
                remarksText.setTextColor(Color.BLACK);
            }
        }

        if (dispositionCode.equals("CHNGOFADD")) {
            if (newAreaET.getText().toString().equals("")) {
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), TAG, EcollectConstants.NEW_AREA_REQ);
                newAreaTV.setTextColor(Color.RED);
                newAreaET.setFocusable(true);
                return false;
            } else {
                newAreaTV.setTextColor(Color.BLACK);
            }

            if (newAddressET.getText().toString().equals("")) {
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), TAG, EcollectConstants.NEW_ADDRESS_REQ);
                newAddressTV.setTextColor(Color.RED);
                newAddressET.setFocusable(true);
                return false;
            } else {
                newAddressTV.setTextColor(Color.BLACK);
            }

            if (cityET.getText().toString().equals("")) {
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), TAG, EcollectConstants.NEW_CITY_REQ);
                newCityTV.setTextColor(Color.RED);
                cityET.setFocusable(true);
                return false;
            } else {
                newCityTV.setTextColor(Color.BLACK);
            }
        } else {
            newAreaTV.setTextColor(Color.BLACK);
            newAddressTV.setTextColor(Color.BLACK);
            newCityTV.setTextColor(Color.BLACK);
        }

        // CB, NC, NORESPONSE, PTP, WCE, OOS and BPTP all need a next action date before the
        // feedback can be saved.
        if (dispositionCode.equals("CB") || dispositionCode.equals("NC") || dispositionCode.equals("NORESPONSE")
                || dispositionCode.equals("PTP") || dispositionCode.equals("WCE") || dispositionCode.equals("OOS") || dispositionCode.equals("BPTP")) {

            if (ptpDateET.getText().toString().equals("")) {
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), TAG, EcollectConstants.PTP_DATE_REQ);
                ptpdateTV.setTextColor(Color.RED);
                return false;
            } else {
                ptpdateTV.setTextColor(Color.BLACK);
            }

            if (dispositionCode.equals("PTP")) {

                // A lone "." passes the decimal input but is not a number, so it is rejected and
                // cleared.
                if (ptpAmountET.getText().toString().equals(".")) {

                    CommonHelper.showCustomAlert(getApplicationContext(),
                            getLayoutInflater(), TAG, EcollectConstants.PTP_AMNT_INVALID);
                    ptpAmountET.setFocusable(true);
                    ptpAmountTV.setTextColor(Color.RED);
                    ptpAmountET.setText("");
                    return false;
                } else {
                    ptpAmountTV.setTextColor(Color.BLACK);
                }

                double ptpAmount = 0;

                try {
                    // An empty or non-numeric amount makes Double.valueOf throw and leaves
                    // ptpAmount at 0, which the next check rejects. "0.00" also parses to 0 and is
                    // rejected.
                    ptpAmount = Double.valueOf(ptpAmountET.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (ptpAmount == 0) {
                    CommonHelper.showCustomAlert(getApplicationContext(),
                            getLayoutInflater(), TAG, EcollectConstants.PTP_AMOUNT_REQ);
                    ptpAmountET.setFocusable(true);
                    ptpAmountTV.setTextColor(Color.RED);
                    return false;
                } else {
                    ptpAmountTV.setTextColor(Color.BLACK);
                }

            }
        }
        return true;
    }

    @Override
    public void onTaskCompleted(String url, String response, int statusCode) {
        // Replies are told apart by a substring of the request URL, and each one is handed to its
        // own status handler.
        if (url.contains(EcollectConstants.UPDATE_FEEDBACK_URL)) {
            processUpdatefeedbackResponse(response, statusCode);
        } else if (url.contains(EcollectConstants.VIEW_LAST_THREE_FEEDBACK)) {
            processLatThreeFeedbacks(response, statusCode);
        } else if (url.contains(EcollectConstants.VIEW_LAST_THREE_PAYMENT)) {
            processLatThreePayments(response, statusCode);
        }
    }

    private void processLatThreePayments(String response, int statusCode) {
        // A status of 0 is treated as no server connection; 200 and 201 are success; 401 logs the
        // user out through HomeActivity; any other status shows the generic error code message.
        if (statusCode == 0) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, " Unable to connect server");
        } else if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED) {
            lastThreePaymentDetailsData(response);

        } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            HomeActivity.logout401error(this);
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(),
                    getLayoutInflater(), TAG, ERROR_MESS + statusCode
                            + " Unknown Error. Contact administrator " + "");
        }
    }

    private void processLatThreeFeedbacks(String response, int statusCode) {
        if (statusCode == 0) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, " Unable to connect server");
        } else if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED) {
            lastThreeFeedbackDetailsData(response);
        } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            HomeActivity.logout401error(this);
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(),
                    getLayoutInflater(), TAG, ERROR_MESS + statusCode
                            + " Unknown Error. Contact administrator " + "");
        }
    }

    private void processUpdatefeedbackResponse(String response, int statusCode) {
        // A 400 reply is expected to carry an "Error" field; a 401 logs the user out; other
        // failures show the body's message field, or the generic error text when the body is empty
        // or not JSON.
        if (statusCode == 0) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, " Unable to connect server");
        } else if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED) {
            Toast.makeText(getApplicationContext(), EcollectConstants.POST_FEEDBACK_SUCCESS_MESS, Toast.LENGTH_LONG)
                    .show();
            onBackPressed();
        } else if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            try {
                JSONObject jObject = null;
                jObject = new JSONObject(response);
                String message = jObject.get("Error").toString();
                // Removes angle brackets, square brackets, semicolons and double quotes from the
                // server message, so ["Bad value"] is shown as Bad value.
                message = message.replaceAll("[<>\\[\\];\"]", "");
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), TAG, message);
            } catch (JSONException e) {
                e.printStackTrace();
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), TAG, "Access denied. Un-Authorized user.");
            }
        } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            HomeActivity.logout401error(this);
        } else {
            try {
                if (!response.equals("") && response != null) {
                    JSONObject jObject = new JSONObject(response);
                    String message = jObject.getString(CommonECollectConstants.MESSAGE);
                    CommonHelper.showCustomAlert(getApplicationContext(),
                            getLayoutInflater(), TAG, message);
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(),
                            getLayoutInflater(), TAG, ERROR_MESS + statusCode
                                    + " Unknown Error. Contact administrator " + "");
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), TAG, ERROR_MESS + statusCode
                                + " Unknown Error. Contact administrator " + "");
            }
        }
    }

    private void lastThreeFeedbackDetailsData(String response) {
        try {

            // Opens the feedback list screen only when at least one entry was parsed; parse
            // exceptions are ignored and nothing is shown.
            ArrayList<Feedback> feedBackDetailsResponse = EcollectHelper
                    .getLastThreeFeedBackDetails(response);

            if (feedBackDetailsResponse.size() > 0) {
                Intent viewLastThreeFeedBack = new Intent(
                        UpdateFeedbackActivity.this,
                        ViewLastThreeFeedBackActivity.class);
                viewLastThreeFeedBack.putExtra(EcollectConstants.FEED_BACK,
                        CLASS_NAME);
                viewLastThreeFeedBack.putExtra(DataBaseHandler.ACCOUNT_NUMBER,
                        accountNumber);
                viewLastThreeFeedBack.putParcelableArrayListExtra(
                        EcollectConstants.FEED_BCK_RESULT_LIST,
                        feedBackDetailsResponse);

                startActivity(viewLastThreeFeedBack);
            } else {
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), TAG, EcollectConstants.NO_LAST_3_FEEDS);
            }

        } catch (Exception e) {
        }

    }

    private void lastThreePaymentDetailsData(String response) {

        try {

            ArrayList<Payment> paymentDetailsResponse = EcollectHelper
                    .getLastThreePaymentDetails(response);

            try {
                // The parsed payments are reversed before they are shown; a reverse failure is
                // only logged and the list is shown in its parsed order.
                Collections.reverse(paymentDetailsResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (paymentDetailsResponse.size() > 0) {
                Intent viewLastThreePayments = new Intent(
                        UpdateFeedbackActivity.this,
                        ViewLastThreePaymentActivity.class);
                viewLastThreePayments.putExtra(EcollectConstants.FEED_BACK,
                        CLASS_NAME);
                viewLastThreePayments.putExtra(DataBaseHandler.ACCOUNT_NUMBER,
                        accountNumber);
                viewLastThreePayments.putParcelableArrayListExtra(
                        EcollectConstants.PAYMENT_RESULT_LIST,
                        paymentDetailsResponse);

                startActivity(viewLastThreePayments);
            } else {
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), TAG, EcollectConstants.NO_LAST_3_PAYMENTS);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Opens the receipt screen with the first unused receipt allocated to the logged-in agent and
     * this account. It shows an alert when no receipt is left or there is no account number;
     * exceptions are ignored.
     */
    private void issueReceipt() {

        try {

            EcollectDAO dao = EcollectDAO.getInstance(getApplicationContext());

            List<Receipt> receipts = dao.getReceiptNumbersAllocated(
                    ReceiptStatus.NOT_USED, HomeActivity.agentObj.getUSERNAME());

            if (receipts.size() <= 0) {
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), TAG, EcollectConstants.NO_RECEIPTS);
            } else {
                if (accountNumber != null && !accountNumber.equals("")) {

                    Intent issueReceipt = new Intent(UpdateFeedbackActivity.this,
                            IssueReceiptActivity.class);
                    Bundle extras = new Bundle();
                    // Always takes the first unused receipt in the order the DAO returns them.
                    extras.putString(DataBaseHandler.RECEIPT_NUMBER, receipts
                            .get(0).getReceiptNumber());
                    extras.putString(DataBaseHandler.ACCOUNT_NUMBER,
                            accountNumber);
                    issueReceipt.putExtras(extras);
                    startActivity(issueReceipt);
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(),
                            getLayoutInflater(), TAG, EcollectConstants.NO_ACNT);
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Returns true only when the given list is non-empty and contains this screen's account
     * number; a null or empty list gives false.
     */
    private boolean isAccountNumberAvailable(List<AccountAllocated> accountsAllocated) {
        List<String> accountNumbers = new ArrayList<String>();
        if (accountsAllocated != null && accountsAllocated.size() > 0) {
            for (AccountAllocated accountAllocated : accountsAllocated) {
                accountNumbers.add(accountAllocated.getAccountNo());
            }

            if (accountNumbers.contains(accountNumber)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    private void setTextWatchers() {
        try {
            // Attaches the shared decimal-input watcher, with argument 2, to the PTP amount field;
            // any exception while attaching is ignored.
            ptpAmountET.addTextChangedListener(new DecimalInputTextWatcher(ptpAmountET, 2));
        } catch (Exception e) {
        }
    }

    private void getDispostionCodesMasterFromServer() {
        // Builds the disposition master list in memory, without any network call. Each entry holds
        // a code, a short description and a long description; the long description is copied into
        // the remarks when the code is picked.
        dispositionsCode = new ArrayList<DispositionMaster>();
        DispositionMaster anf = new DispositionMaster("ANF",
                "Address not found", "Address incorrect / incomplete");

        DispositionMaster cnf = new DispositionMaster("CNF",
                "Customer not found",
                "Address visited but customer does not exist");

        DispositionMaster dl = new DispositionMaster("DL", "Door Locked", "");
        DispositionMaster pickUp = new DispositionMaster("PICK UP", "PICK-UP",
                "");
        DispositionMaster callBack = new DispositionMaster("CB", "CALL BACK",
                "");
        DispositionMaster noContact = new DispositionMaster("NC", "NO CONTACT",
                "NOT CONTACTABLE/ CONTACT NOS. ARE OUT OF SERVICE WHILE TELE-CALLING OR NOT CONTACTABLE WHILE FIELD VISIT");

        DispositionMaster nOresponse = new DispositionMaster("NORESPONSE",
                "NO ANSWER / NO REPLY / NO RESPONSE", "PHONE RINGING");
        DispositionMaster busyLine = new DispositionMaster("BUSYLINE",
                "BUSY LINE", "");
        DispositionMaster oos = new DispositionMaster("OOS",
                "OUT OF STATION ", "");
        DispositionMaster lm = new DispositionMaster("LM", "LEFT MESSAGE", "");

        DispositionMaster frcl = new DispositionMaster("FRCL",
                "LOAN FORECLOSED",
                "MONEY PAID / RECEIVED TOWARDS FORECLOSURE");

        DispositionMaster odp = new DispositionMaster(
                "ODP",
                "OVERDUE PAID",
                "ENTIRE OVERDUE EMI AMOUNT PAID/RECEIVED & ACCOUNT STAND NORMALISED / CURRENT");

        DispositionMaster pr = new DispositionMaster(
                "PR",
                "PAYMENT OF 1+ EMI RECEIVED / PAID 1+ EMI ",
                "PAID 1+ EMI & IS NOT IN A POSITION TO PAY THE BALANCE EMI");

        DispositionMaster wce = new DispositionMaster("WCE",
                "WILL CLEAR EMI", "");

        DispositionMaster underSet = new DispositionMaster("UNDERSET",
                "CUSTOMER HAS ENTERED IN TO SETTLEMENT",
                "CUSTOMER HAS ENTERED IN TO SETTLEMENT & MAKING THE PAYMENT AS PER APPROVED SETTLEMENT PLAN");

        DispositionMaster si = new DispositionMaster("SI", "SERVICE ISSUE", "");
        DispositionMaster disptue = new DispositionMaster("DISPUTE", "DISPUTE",
                "");

        DispositionMaster ws = new DispositionMaster("WS",
                "WANTS SETTLEMENT",
                "CM WANTS SETTLEMENT WITH WAIVER HENCE APPROVAL REQUIRED FROM APPROPRIATE");

        DispositionMaster bptp = new DispositionMaster("BPTP",
                "BROKEN PROMISE TO PAY", "");

        DispositionMaster nctp = new DispositionMaster("NCTP",
                "NO CAPACITY TO PAY", "");
        DispositionMaster ins = new DispositionMaster("INS", "INSURANCE CASE",
                "");

        DispositionMaster oTHERS = new DispositionMaster("OTHERS", "OTHERS", "");

        DispositionMaster sHIFTED = new DispositionMaster("SHIFTED",
                "SHIFTED FROM ONE ADDRESS BUT 2ND ADDRESS YET TO BE VISITED", "");
        DispositionMaster sKIP = new DispositionMaster("SKIP",
                "SKIP FROM GIVEN ADDRESSES & NOT TRACEABLE",
                "CUSTOMER NOT TRACEABLE AT GIVEN ADDRESSES & NO CLUE / POSSITIVE RESPONSE FROM NEIGHBOURS & REFERENCES ");

        DispositionMaster dECEASED = new DispositionMaster("DECEASED",
                "CUSTOMER EXPIRED", "");
        DispositionMaster lANCAN = new DispositionMaster("LANCAN",
                "LOAN CANCELLED", "");

        DispositionMaster ptp = new DispositionMaster("PTP",
                "PROMISE TO PAY", "");

        dispositionsCode.add(anf);
        dispositionsCode.add(cnf);
        dispositionsCode.add(dl);
        dispositionsCode.add(pickUp);
        dispositionsCode.add(callBack);
        dispositionsCode.add(noContact);
        dispositionsCode.add(nOresponse);
        dispositionsCode.add(busyLine);
        dispositionsCode.add(oos);
        dispositionsCode.add(lm);
        dispositionsCode.add(frcl);
        dispositionsCode.add(odp);
        dispositionsCode.add(pr);
        dispositionsCode.add(wce);
        dispositionsCode.add(underSet);
        dispositionsCode.add(si);
        dispositionsCode.add(disptue);
        dispositionsCode.add(ws);
        dispositionsCode.add(bptp);
        dispositionsCode.add(nctp);
        dispositionsCode.add(ins);
        dispositionsCode.add(oTHERS);
        dispositionsCode.add(sHIFTED);
        dispositionsCode.add(sKIP);
        dispositionsCode.add(dECEASED);
        dispositionsCode.add(lANCAN);
        dispositionsCode.add(ptp);

        // Additional codes appended after the first group. Their order here does not matter,
        // because loadSpinners sorts the codes.
        DispositionMaster setreq = new DispositionMaster("SETREQ", "Settlement initiated/ requested", "Settlement initiated/ requested");
        DispositionMaster setpro = new DispositionMaster("SETAPR", "Settlement approved", "Settlement approved");
        DispositionMaster setclr = new DispositionMaster("SETCLR", "Settlement clarification required", "Settlement clarification required");
        DispositionMaster setdcl = new DispositionMaster("SETDCL", "Settlement declined", "Settlement declined");
        DispositionMaster setclsd = new DispositionMaster("SETCLSD", "Settlement closed", "Settlement closed");
        DispositionMaster setBroken = new DispositionMaster("SETBRKN", "Settlement Broken", "Settlement Broken");
        DispositionMaster clmpd = new DispositionMaster("CLMPD", "CLAIMS PAID", "CLAIMS PAID");
        DispositionMaster nfc = new DispositionMaster("NFC", "LOAN NEED TO FORECLOSED", "LOAN NEED TO FORECLOSED");
        DispositionMaster wn = new DispositionMaster("WN", "WRONG NUMBER", "WRONG NUMBER");
        DispositionMaster hu = new DispositionMaster("HU", "Customer Hung up", "CUSTOMER HUNG UP");
        DispositionMaster repo = new DispositionMaster("REPO", "REPO INITIATED", "Repossession of the vehicle has been initiated for the particular account. ");
        DispositionMaster ecl = new DispositionMaster("ECL", "Emergency Credit Limit", "");
        DispositionMaster setprop = new DispositionMaster("SETPROP", "Settlement", "");
        dispositionsCode.add(setreq);
        dispositionsCode.add(setpro);
        dispositionsCode.add(setclr);
        dispositionsCode.add(setdcl);
        dispositionsCode.add(setclsd);
        dispositionsCode.add(setBroken);
        dispositionsCode.add(clmpd);
        dispositionsCode.add(nfc);
        dispositionsCode.add(wn);
        dispositionsCode.add(hu);
        dispositionsCode.add(repo);
        dispositionsCode.add(ecl);
        dispositionsCode.add(setprop);


    }

    private void openApiDialog() {
        // Creates a new manager on each call, replacing the one made in initializeAllViews, and
        // opens its listener dialog.
        voiceInteractionManager = new SpeechInteractionManager(
                UpdateFeedbackActivity.this);
        voiceInteractionManager.openVoiceListenerDialog();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent must come before handleVoiceIntegration, which reads getIntent(); without it
        // each voice turn would see the first intent's extras again.
        setIntent(newIntent);

        try {
            handleVoiceIntegration();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
