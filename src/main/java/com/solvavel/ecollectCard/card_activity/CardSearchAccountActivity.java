/*
 * Lets an agent look up accounts allocated to them by name, account number, area or mobile,
 * searching online through the server or, with no connection, offline against the local allocation
 * table. onCreate reads the intent extras, binds the views, wires the listeners and then loads the
 * agent's account numbers into the autocomplete list. The search button either sends a JSON query
 * whose answer arrives in onTaskCompleted or filters locally. Both paths open the results screen,
 * passing the label of the checked radio button. A spoken number passed in the extras can prefill
 * a field and start the search at once. Spoken prompts reopen the voice dialog only after an
 * utterance-completed local broadcast arrives.
 */
package com.solvavel.ecollectCard.card_activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.activity.SpeechInputLangaueSetting;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.SearchAccountResultsActivity;
import com.solvavel.ecollectCF.activity.SearchAccountActivity;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.helper.SearchAccountValidations;
import com.solvavel.ecollectCF.pojo.AccountAllocated;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.speechintegration.speechIntegrationApiAi.apiaitexthandler.TextHandler;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.SIUtil;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.TextToSpeechCustomised;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTaskCompleted so that ServerAPIWrapper can hand the online search response back
 * through onTaskCompleted.
 */
public class CardSearchAccountActivity extends Activity implements OnTaskCompleted {
    private final String TAG = CardSearchAccountActivity.class.getSimpleName();
    /**
     * Used as the title or tag for every custom alert this screen shows.
     */
    private final String TAG_FEACHER = "Search Account";
    private Button back;
    private Button save;
    private Button dashboard;
    private Button reset;
    private Button next;
    private String userName;
    private Button search;
    private EditText name;
    private AutoCompleteTextView account;
    private EditText area;
    private EditText mobile,cardNoET;
    private TextView agencyNameTV;
    private ToggleButton logOut;
    private GAmanager gAmanager;
    /**
     * Rebuilt on each search. The offline path clears and refills it, and onTaskCompleted replaces
     * it with a new list before parsing the response.
     */
    public ArrayList<AccountDetails> accountDetailsList = new ArrayList<AccountDetails>();
    /**
     * Filled once by loadAccountDetails and used as the backing list of the account autocomplete
     * adapter.
     */
    public List<String> accountNumbers = new ArrayList<String>();
    private ImageView myBankLogo;
    private EcollectDAO dao;
    private Handler exitHandler;
    private boolean isFromUpdateFeedback;
    public static final String UPDATE_FEEDBACK_KEY = "isFromUpdateFeedback";
    /**
     * Static, so it holds the value from the most recently created instance. onCreate resets it to
     * false before reading the extra.
     */
    public static boolean isFromUpdateFeedbackGlobalMemory=false;

    private RadioGroup rgUserType;

    private SpeechInteractionManager voiceInteractionManager = null;
    private AIButton aiButton;

    /**
     * When this equals "mobile", a spoken number goes into the mobile field; any other value,
     * including null, sends it to the account field.
     */
    private String search_type_value = null;
    public static final String SEARCH_TYPE = "search_type";

    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_search_account);
        setGAscreen();
        // Records this screen in a static field of EcollectHelper.
        EcollectHelper.currentActivityName = this;
        accountNumbers = new ArrayList<String>();

        // Message 0 finishes this screen. Logout relies on this to close the screen after starting
        // LoginActivity.
        exitHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0)
                    finish();
            }
        };

        // Created before the extras are read. openApiDialog creates a new one if this field is
        // ever null.
        voiceInteractionManager = new SpeechInteractionManager(this);
        // Any failure in reading the extras is swallowed, and the fields keep whatever was set
        // before the failing line. For example, if UPDATE_FEEDBACK_KEY is absent, unboxing the
        // null Boolean throws, so isFromUpdateFeedback stays false. If getExtras() returns null,
        // every field keeps its default.
        try {
            isFromUpdateFeedbackGlobalMemory = false;
            Bundle bundle = getIntent().getExtras();
            search_type_value = bundle.getString(SEARCH_TYPE);
            if(search_type_value != null)
                search_type_value = search_type_value.replace("\"", "");
            mobile_or_account_number = bundle.getString("number-sequence");
            if(mobile_or_account_number != null)
                mobile_or_account_number = mobile_or_account_number.replace("\"", "").replace(" ","").replace("-","");

            isFromVoiceSearch = bundle.getBoolean("from_voice_search");

            // A voice search that arrived without a number speaks a prompt, in English or in Hindi
            // depending on the speech-output setting, and the voice dialog opens after the speech
            // ends.
            if (TextUtils.isEmpty(mobile_or_account_number) && isFromVoiceSearch) {
                if (!SpeechInputLangaueSetting.isSpeechOutputinHindi(this))
                    openApiAiDialogAfterTTS("please give the account number");
                else
                    openApiAiDialogAfterTTS("मोबाइल नंबर डाले ");
            }

            this.isFromUpdateFeedback = (Boolean) bundle.getSerializable(UPDATE_FEEDBACK_KEY);
            isFromUpdateFeedbackGlobalMemory=this.isFromUpdateFeedback;
        } catch (Exception e) {

        }

        try {
            ((ApplicationHelper) getApplicationContext()).getMySearchAccountList().clear();
        } catch (Exception e) {
        }
        dao = EcollectDAO.getInstance(this);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The views must be bound before setCardUI and setActionToViews attach listeners to them.
        initializeDisplayElements();
        setCardUI();
        setActionToViews();

        // Must run before loadAccountDetails, because the DAO query is keyed by userName.
        getUserName();
        loadAccountDetails();
        loadAccountNumbersToEditText();
    }

    private void setCardUI() {
        addListenerOnRadioButton();
    }

    /**
     * Switches the input label by comparing the radio text literally: "Loan Account" shows
     * "Account Number" and "Credit card" shows "Card Number". Any other text leaves the label
     * unchanged.
     */
    private void addListenerOnRadioButton() {

        rgUserType = (RadioGroup) findViewById(R.id.rgUserType);
        rgUserType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId){
                RadioButton radioButton = (RadioButton)group.findViewById(checkedId);
                // A checkedId of -1 arrives when the selection is cleared, and the null check
                // covers an id with no matching button.
                if(radioButton!=null && checkedId>-1){
                    if(radioButton.getText().equals("Loan Account")){
                        agencyNameTV.setText("Account Number");
                    }else if(radioButton.getText().equals("Credit card")){
                        agencyNameTV.setText("Card Number");
                    }
                }
            }
        });

    }

    void setGAscreen() {
        gAmanager = new GAmanager();
        gAmanager.setTracker(getApplication(), this);
        gAmanager.setScreen("SEARCH_ACCOUNT");
    }

    public void onResume() {
        super.onResume();

        if (voiceInteractionManager != null) {
            voiceInteractionManager.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Loading the account numbers in agent allocated to auto complete text view
     */
    private void loadAccountNumbersToEditText() {
        // With a threshold of 1, suggestions appear after the first character. The adapter reads
        // accountNumbers, which loadAccountDetails has just filled.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, accountNumbers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        account.setThreshold(1);
        account.setAdapter(adapter);
    }

    /**
     * Loading the accountallocated to agent and making a account number into a list
     */
    private void loadAccountDetails() {
        // Collects only the account numbers of the agent's allocations. An empty result leaves the
        // autocomplete with no suggestions.
        List<AccountAllocated> accounts = dao.getAccountsAllocated(userName);
        if (accounts.size() > 0) {
            for (AccountAllocated accAllotedObj : accounts) {
                accountNumbers.add(accAllotedObj.getAccountNo());
            }
        }
    }

    /**
     * getting user name of a agent
     */
    private void getUserName() {
        try {
            // Reads a static agent object from HomeActivity. If that read throws, the exception is
            // swallowed and userName stays null for the DAO query.
            userName = HomeActivity.agentObj.getUSERNAME();
        } catch (Exception e) {
        }
    }

    /**
     * Actions on views
     */
    private void setActionToViews() {
        // Each touch listener dims the view on ACTION_DOWN and restores it on ACTION_UP or
        // ACTION_CANCEL. Returning true on ACTION_DOWN is what makes the later ACTION_UP reach the
        // listener.
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        myBankLogo.setAlpha(0.6f);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        myBankLogo.setAlpha(1.0f);
                        // The bank URL opens in an external viewer only when online; otherwise a
                        // custom alert explains why nothing happened.
                        boolean isOnline = CommonHelper.isOnline(getApplicationContext());
                        if (isOnline) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(i);
                        } else {

                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "CardSearchAccountActivity", "Need internet connection to complete this action.");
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
        back.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        back.setAlpha(0.6f);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        back.setAlpha(1.0f);
                        // The on-screen back button asks for confirmation first. Only the Yes
                        // button set here leads to onBackPressed, which goes to the home screen.
                        final AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(CardSearchAccountActivity.this, EcollectConstants.CONFIRMATION_MESSAGE);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                onBackPressed();
                            }
                        });
                        final AlertDialog alert = builder.create();
                        // Makes the dialog background transparent and drops its title bar, so only
                        // the helper's dialog content shows.
                        alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alert.show();
                        return true;
                    }
                }
                return false;
            }
        });
        // Save and next are only dimmed here; no listeners are attached to them on this screen.
        save.setAlpha(0.6f);
        next.setAlpha(0.6f);

        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout proceeds only if deleting the stored token reports success. It then
                // starts LoginActivity and posts message 0, so exitHandler finishes this screen.
                boolean response = CommonDAO.getInstance(getApplicationContext()).deleteToken(HomeActivity.agentObj);
                if (response) {
                    logOut.setBackgroundResource(com.solvavel.crop.R.drawable.logout_active);
                    Intent in = new Intent(CardSearchAccountActivity.this, LoginActivity.class);
                    startActivity(in);
                    exitHandler.sendEmptyMessage(0);
                }

            }
        });
        dashboard.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        dashboard.setAlpha(0.6f);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        dashboard.setAlpha(1.0f);
                        redirectToHomeActivity();
                        return true;
                    }
                }
                return false;
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cleared on every tap so that offline matches from an earlier search do not
                // accumulate.
                accountDetailsList.clear();

                boolean isOnline = CommonHelper.isOnline(CardSearchAccountActivity.this);
                if (isOnline) {
                    /*if the internet connection is there online search has to be done */
                    if (validateForm()) {
                        // The online path sends only validated fields. The response arrives
                        // asynchronously in onTaskCompleted, not here.
                        String searchParameters = createJsonObject(name.getText().toString(), account.getText().toString(), area.getText().toString(), mobile.getText().toString());
                        ServerAPIWrapper.searchParameters(CardSearchAccountActivity.this, searchParameters);
                    }
                } else {
                    /*if the internet connection is not there  offline search has to be done */
                    String userName = HomeActivity.agentObj.getUSERNAME();
                    // The offline path matches only on account number and name. Area and mobile
                    // are ignored.
                    List<AccountAllocated> accounts = dao.getAccountsAllocated(userName);
                    System.out.println("Size---- > " + accounts.size());
                    if (accounts != null && accounts.size() > 0) {
                        for (AccountAllocated accAllotedObj : accounts) {
                            // match only when an account number or a name was entered
                            if ((account.getText() != null && !account.getText().toString().equals("")) || (name.getText() != null && !name.getText().toString().equals(""))) {
                                // Matching uses a case-sensitive substring check, and one match is
                                // enough. For example, account "123" matches "00123456", and name
                                // "Ram" matches "Ramesh Kumar" but not "ramesh".
                                if ((!TextUtils.isEmpty(account.getText()) && accAllotedObj.getAccountNo().contains(account.getText().toString())) || (!TextUtils.isEmpty(name.getText()) && accAllotedObj.getFullName().contains(name.getText().toString()))) {
                                    AccountDetails details = new AccountDetails();
                                    details.setAccountNo(accAllotedObj.getAccountNo());
                                    details.setCustomerName(accAllotedObj.getFullName());
                                    accountDetailsList.add(details);
                                }
                            }

                        }
                        if (accountDetailsList.size() > 0) {
                            // The offline results travel as an intent extra, whereas the online
                            // path stores them in ApplicationHelper.
                            Intent intent = new Intent().setClass(getBaseContext(), SearchAccountResultsActivity.class).putExtra("resultList", accountDetailsList);
                            intent.putExtra(UPDATE_FEEDBACK_KEY, isFromUpdateFeedback);
                            intent.putExtra(SearchAccountActivity.ISSUE_RECEIPT_KEY, false);
                            // The results screen receives the label text of the checked radio
                            // button, such as "Loan Account" or "Credit card".
                            intent.putExtra(SearchAccountActivity.SCREEN_TYPE, ((RadioButton) findViewById(rgUserType.getCheckedRadioButtonId())).getText().toString());
                            // The voice flag is set only when a spoken number came in through the
                            // extras.
                            if (!TextUtils.isEmpty(mobile_or_account_number))
                                intent.putExtra("from_voice_search", true);
                            startActivity(intent);
                        } else {
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEACHER, EcollectConstants.NO_MATCHING_RESULTS_FOUND);
                        }
                    } else {
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEACHER, EcollectConstants.NOACCOUNTS_ERR_MESS);
                    }
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetViewElements();
            }
        });

        // Auto-search runs only for a non-empty, all-digit number. performClick runs the search
        // handler registered just above, so this block must stay after that listener is set.
        if (!TextUtils.isEmpty(mobile_or_account_number) && TextUtils.isDigitsOnly(mobile_or_account_number)) {
            if (TextUtils.equals(search_type_value, "mobile"))
                mobile.setText(mobile_or_account_number);
            else
                account.setText(mobile_or_account_number);
            search.performClick();
        }

        // The microphone button opens the voice listener dialog on demand.
        aiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApiDialog();
            }
        });
    }

    /**
     * Recreates the speech manager if it is null, then opens its listening dialog.
     */
    void openApiDialog() {
        if (voiceInteractionManager == null) {
            voiceInteractionManager = new SpeechInteractionManager(this);
        }
        voiceInteractionManager.openVoiceListenerDialog();
    }

    /**
     * Trims each field before validation. The two date arguments are passed as empty strings.
     */
    protected boolean validateForm() {

        String strName = name.getText().toString().trim();
        String straccount = account.getText().toString().trim();
        String strArea = area.getText().toString().trim();
        String strMobile= mobile.getText().toString().trim();
        String strDateCalendar= "";
        String strDateET= "";

        boolean returnValue = SearchAccountValidations.validateRegistrationForm(this, getLayoutInflater(), strName, straccount, strArea, strMobile,strDateCalendar,strDateET);

        return returnValue;
    }

    /**
     * Calling accumulate on a fresh object adds each key once, and empty strings are still
     * included. If a JSONException is thrown, the keys added so far are still serialised.
     */
    protected String createJsonObject(String name, String accountNo, String area, String mobile) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.accumulate(EcollectConstants.NAME, name);
            jsonObj.accumulate(EcollectConstants.ACCOUNT_NO, accountNo);
            jsonObj.accumulate(EcollectConstants.AREA, area);
            jsonObj.accumulate(EcollectConstants.MOBILE, mobile);
        } catch (JSONException e) {
        }
        return jsonObj.toString();
    }

    /**
     * Clears only the four text fields. The card number field and the radio selection are left as
     * they are.
     */
    protected void resetViewElements() {
        name.setText("");
        account.setText("");
        area.setText("");
        mobile.setText("");
    }

    /**
     * Clears the voice assistant context only for voice searches, then opens the home screen and
     * closes this one.
     */
    protected void redirectToHomeActivity() {

        if (isFromVoiceSearch)
            SIUtil.clearAPIAIContext(this);

        startActivity(new Intent(this, HomeActivity.class));
        this.finish();
    }

    /**
     * Binds every view field by its layout id. The listener setup that follows depends on these
     * being non-null.
     */
    private void initializeDisplayElements() {
        back = (Button) findViewById(R.id.backbutton);
        save = (Button) findViewById(R.id.savebtn);
        dashboard = (Button) findViewById(R.id.homebutton);
        reset = (Button) findViewById(R.id.resetbtn);
        next = (Button) findViewById(R.id.nextbtn);
        search = (Button) findViewById(R.id.searchAccountBtn);
        logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
        name = (EditText) findViewById(R.id.name);
        cardNoET = (EditText) findViewById(R.id.cardNoET);
        account = (AutoCompleteTextView) findViewById(R.id.accountNoET);
        area = (EditText) findViewById(R.id.area);
        mobile = (EditText) findViewById(R.id.mobile);
        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        aiButton = (AIButton) findViewById(R.id.microPhoneButton);

        agencyNameTV = (TextView) findViewById(R.id.agencyNameTV);
    }

    /**
     * The hardware back key shows the same confirmation as the on-screen back button. Returning
     * true consumes the key, so nothing happens until Yes is pressed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            final AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(this, EcollectConstants.CONFIRMATION_MESSAGE);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    onBackPressed();
                }
            });
            final AlertDialog alert = builder.create();

            alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the SEARCH_ACCOUNT response is handled. A 200 body must be a JSON array of objects. A
     * parse failure shows an error alert.
     */
    public void onTaskCompleted(String apiName, String response, int statusCode) {
        // Handles only the SEARCH_ACCOUNT response. A 200 body is parsed as a JSON array of
        // AccountDetails objects. A status of 401 logs the agent out, 0 means the server could not
        // be reached, and any other status shows an error with its code.
        if (apiName.equals(EcollectConstants.SEARCH_ACCOUNT)) {
            AccountDetails searchAccObj = null;
            accountDetailsList = new ArrayList<AccountDetails>();
            JSONArray jArray = null;
            if (statusCode == 200) {
                try {
                    Gson gson = new Gson();
                    jArray = new JSONArray(response);
                    for (int i = 0; i < jArray.length(); i++) {
                        searchAccObj = new AccountDetails();
                        JSONObject jObj = jArray.getJSONObject(i);
                        // Each array element is turned back into a string and parsed by Gson into
                        // AccountDetails.
                        AccountDetails temp = gson.fromJson(jObj.toString(), AccountDetails.class);
                        accountDetailsList.add(temp);

                    }
                    System.out.println(accountDetailsList.size());
                    if (accountDetailsList.size() > 0) {
                        ((ApplicationHelper) getApplicationContext()).setMySearchAccountList(accountDetailsList);
                        final Intent intent = new Intent().setClass(getBaseContext(), SearchAccountResultsActivity.class);
                        intent.putExtra(UPDATE_FEEDBACK_KEY, isFromUpdateFeedback);
                        intent.putExtra(SearchAccountActivity.ISSUE_RECEIPT_KEY, false);
                        intent.putExtra(SearchAccountActivity.SCREEN_TYPE, ((RadioButton) findViewById(rgUserType.getCheckedRadioButtonId())).getText().toString());
                        if (!TextUtils.isEmpty(mobile_or_account_number)) {
                            intent.putExtra("from_voice_search", isFromVoiceSearch);
                            // Sends "yes" as text to the voice assistant so the spoken
                            // conversation learns that results were found.
                            new TextHandler(this).sendToApiAiAsText("yes", false);
                        }

                        startActivity(intent);
                    } else if (accountDetailsList.size() == 0) {
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEACHER, "No results to display");
                        if (isFromVoiceSearch) {
                            // When a voice search finds no match, "no" is sent to the assistant
                            // and the agent is asked for the correct number, with the voice dialog
                            // reopening after the prompt.
                            new TextHandler(this).sendToApiAiAsText("no", false);
                            if (!SpeechInputLangaueSetting.isSpeechOutputinHindi(this))
                                openApiAiDialogAfterTTS("please give the correct account number");
                            else
                                openApiAiDialogAfterTTS("कृपया सही अकाउंट नंबर डाले ");
                        }

                    }
                } catch (Exception e) {
                    // Any exception in the parse or navigation block ends up here as a generic
                    // error alert.
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEACHER, "Error Code: " + statusCode + " Unknown Error. Contact administrator ");
                }
            } else if (statusCode == 500 || statusCode == 503 || statusCode == 502) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEACHER, "Error Code:" + statusCode + " Unknown Error. Contact administrator ");
            } else if (statusCode == 401) {
                // A 401 response hands control to HomeActivity's logout routine.
                HomeActivity.logout401error(this);

            } else if (statusCode == 0) {
                // A status of 0 is reported as a failure to reach the server.
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEACHER, " Unable to connect server");
            } else {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEACHER, "Error Code: " + statusCode + " Unknown Error. Contact administrator ");
            }
        }

    }

    @Override
    public void onBackPressed() {

        if (isFromVoiceSearch)
            SIUtil.clearAPIAIContext(this);
        startActivity(new Intent(this, HomeActivity.class));

        this.moveTaskToBack(false);
        this.finish();

    }

    /**
     * Set in onCreate from the voice extras and read by the search, response and navigation paths.
     */
    private boolean isFromVoiceSearch = false;
    private String mobile_or_account_number = null;

    /**
     * One-shot listener: it opens the voice dialog and then unregisters itself, so later
     * utterances do not reopen it. onPause also unregisters it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openApiDialog();
            LocalBroadcastManager.getInstance(CardSearchAccountActivity.this).unregisterReceiver(mMessageReceiver);
        }
    };

    /**
     * Speaks the prompt, then listens for the "com.enc.UttranceCompleted" local broadcast, so the
     * voice dialog opens only after the speech finishes.
     */
    void openApiAiDialogAfterTTS(String msgToBeSpoken) {
        TextToSpeechCustomised.speak(msgToBeSpoken, true, true);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("com.enc.UttranceCompleted"));
    }

    @Override
    public void onUserInteraction() {
    }
}
