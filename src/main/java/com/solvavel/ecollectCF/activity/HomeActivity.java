/*
 * Runs the landing dashboard shown after login. onCreate loads the agent from CommonDAO into the
 * static agentObj, requests a background sync when that agent has no unused receipts, binds the
 * views, and builds the static roleIds list from profile JSON kept in shared preferences. Touch
 * listeners on each tile then start other activities, and most of them check connectivity first.
 * Several tiles also require the role "AgencyToFrontEndExternalFOS". The My Collections tile is
 * the only one that takes a round trip: ServerAPIWrapper.getProductList calls back into
 * onTaskCompleted, which opens MyCollectionsActivity. The GCM helpers read a stored registration
 * id, register in the background when there is none, and save the result through CommonDAO.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.activity.ProfileSettingsActivity;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.commons.notification.ShareExternalServer;
import com.solvavel.commons.pojo.DeviceGCMRegistration;
import com.solvavel.commons.pojo.ProfileDetails;
import com.solvavel.commons.pojo.ResponsibilityInfos;
import com.solvavel.commons.pojo.User;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.AccountTimePojo;
import com.solvavel.ecollectCF.pojo.Product;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.ecollectCF.uploadDoc.UploadDoc_Helper;
import com.solvavel.ecollectCard.card_activity.CardTopTenAccountActivity;
import com.solvavel.speechintegration.speechIntegrationApiAi.config.DialogHeading;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.SIUtil;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.VoiceGreeting;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeActivity extends Activity implements OnTaskCompleted {

    /**
     * Static so other screens can reach the logged-in agent. It is filled by initilizeUserDetails
     * from CommonDAO. When it is null, the welcome and role text are left unset, and later calls
     * to getUSERNAME on it throw.
     */
    public static User agentObj;
    /**
     * Parsed in welcomeUserNameSet from the JSON stored under "profileDetails". Its responsibility
     * infos are the only source of roleIds.
     */
    public static ProfileDetails profileDetails;
    /**
     * Rebuilt on every welcomeUserNameSet call, with one entry per responsibility info. The tiles
     * test it with contains("AgencyToFrontEndExternalFOS") to decide between opening a screen and
     * showing the LAST_THREE_PAYMENT message.
     */
    public static List<String> roleIds;
    /**
     * Static, so its entries outlive this activity instance. deleteTimerDetailsForAccounts removes
     * the stale ones on each onCreate.
     */
    public static List<AccountTimePojo> accountTimePojoList = new ArrayList<AccountTimePojo>();
    private final String TAG = "HomeActivity";
    List<File> listOfFiles = null;
    private ToggleButton logOut;
    private Button issueReportsLandingLayout;
    private Button searchAccountLandingLayout;
    private TextView buildVersionName;
    private TextView welcomeUserName;
    private ImageView myBankLogo;

    private EcollectDAO eDao;
    /**
     * Holds the running share task and is set back to null in its onPostExecute, so a non-null
     * value means a share is still in progress.
     */
    private AsyncTask<Void, Void, String> shareRegidTask;
    private ShareExternalServer appUtil;
    private Button profileSettingsBtn;
    private Button myAccountButton;
    private Button myTripsButton;
    private GoogleCloudMessaging gcm;
    /**
     * Cached registration id. getRegistrationId writes it on the main thread, and the background
     * registration task writes it from a worker thread.
     */
    private String regId;
    private GAmanager gAmanager;
    private List<Receipt> receiptList;
    /**
     * Loaded by getRegistrationId. shareRegisterKeyWithServer marks it as registered, so
     * getRegistrationId must have run before a share completes.
     */
    private DeviceGCMRegistration deviceGCMRegistration;
    private Button updateFeedbackFromDashboard;
    private Button myCollectionFromDashboard;
    private Button todaysPTP;
    private Button topTenAccount;
    private Button myReceiptsBtn;
    private Button CreateBBpayBatch;
    private AIButton aiButton;
    private Button editBatchButton;
    private TextView userRole;
    private ArrayList<Product> productList;

    /**
     * Feature titles passed to showCustomAlert as the alert heading, so the user can tell which
     * tile raised the message.
     */
    private static final String FEATURE_ISSUERECEIPT = "Issue Receipt";
    private static final String FEATURE_SEARCHACCOUNT = "Search Account";
    private static final String FEATURE_PROFILESETTINGS = "Profile Settings";
    private static final String FEATURE_UPDATEFEEDBACK = "Update Feedback";
    private static final String FEATURE_MYCOLLECTION = "My Collections";
    private static final String FEATURE_TODAYSPTP = "Today's PTP";
    private static final String FEATURE_TOPTENACCOUNTS = "Top 10 Accounts";
    private static final String FEATURE_MYRECEIPT = "My Receipts";
    private final String ERROR_MESS = "Error Code : ";
    /**
     * Created lazily on the first microphone tap. onResume and onPause forward to it only once it
     * exists.
     */
    private SpeechInteractionManager voiceInteractionManager;
    /**
     * Taken from the "fromLogin" intent extra and reset after the greeting, so the voice greeting
     * plays at most once per activity instance.
     */
    private boolean homeActivityOpenFromLogin = false;
    String receiptNumber;


    /**
     * The order matters. The agent must be loaded before the sync check and the welcome text read
     * it. Views must be bound before the text is set and listeners are attached. The try block
     * means a database failure still leaves a working screen.
     */
    @SuppressLint("HandlerLeak") @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing);

        gAmanager = new GAmanager();
        gAmanager.setTracker(getApplication(), this);
        gAmanager.setScreen("HOME_SCREEN");

        homeActivityOpenFromLogin = getIntent().getBooleanExtra("fromLogin", false);
        // Publishes this activity through a static field of EcollectHelper, so helpers there can
        // reach the current screen.
        EcollectHelper.currentActivityName = this;
        try{
            eDao = EcollectDAO.getInstance(this);
            // Must run before syncIfNoReceiptsFound, which calls agentObj.getUSERNAME().
            initilizeUserDetails();
            syncIfNoReceiptsFound();


        }catch(Exception e){
            e.printStackTrace();
        }
        // Runs outside the try, so the views are bound even when loading the agent or checking
        // receipts failed.
        initializeAllViews();
        welcomeUserNameSet();
        onTouchButtonsListners();
        clickListener();

        // Empties the receipt and search-account lists held by the application object, so screens
        // opened from here do not show stale results. A ClassCastException, for example when the
        // context is not an ApplicationHelper, is swallowed.
        try{
            ((ApplicationHelper) getApplicationContext()).getMyReceiptList().clear();
            ((ApplicationHelper) getApplicationContext()).getMySearchAccountList().clear();
        }catch (Exception e){

        }
        try {
            // Prunes old timer entries and then shows the microphone intro. Because the intro is
            // shown from inside that method, any exception it throws is also swallowed here.
            deleteTimerDetailsForAccounts();
        }catch (Exception e){
        }

    }

    @Override public void onResume(){
        super.onResume();
        // Starts EcollectHelper's counter each time the screen returns to the foreground. onPause
        // starts ONPAUSE_COUNTER in turn.
        EcollectHelper.COUNTER_CLASS.start();
        if (voiceInteractionManager != null)
            voiceInteractionManager.onResume();
        SIUtil.clearAPIAIContext(this);  //clearing context when activity resumed.
    }

    @Override public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    @Override public void onAttachedToWindow(){
        super.onAttachedToWindow();
    }

    @Override public void onStop(){
        super.onStop();
    }

    @Override protected void onPause(){
        super.onPause();
        // Resets the voice dialog heading when leaving, so the next screen that opens the voice
        // dialog begins from the default heading.
        DialogHeading.resetHeadingtoDefault();
        EcollectHelper.ONPAUSE_COUNTER.start();
        if (voiceInteractionManager != null)
            voiceInteractionManager.onPause();
    }

    /**
     * Overridden with an empty body, so key and touch events trigger no extra work on this screen.
     */
    @Override public void onUserInteraction(){
    }

    /**
     * Requests a sync only when the DAO returns a non-null, empty list of NOT_USED receipts for
     * the agent. For example, zero unused receipts triggers requestSync, three do nothing, and a
     * null list also skips the sync.
     */
    private void syncIfNoReceiptsFound(){
        EcollectDAO receiptDao = EcollectDAO.getInstance(getApplicationContext());
        if (receiptDao != null) {
            List<Receipt> receiptNumberList = receiptDao.getReceiptNumbersAllocated(ReceiptStatus.NOT_USED,
                    agentObj.getUSERNAME());
            if (receiptNumberList != null && receiptNumberList.size() <= 0) {
                // request a background sync
                Bundle settingsBundle = new Bundle();
                // requestSync only runs if a sync adapter is registered for this account type and
                // authority. The empty bundle asks for a sync with default options.
                Account syncAccount = new Account("Sync", "com.solvavel2");
                ContentResolver.requestSync(syncAccount, "com.solvavel.ecollectCF", settingsBundle);
            }
        }
    }

    /**
     * DeclaringLayout Object...
     */
    private void initializeAllViews(){
        logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
        welcomeUserName = (TextView) findViewById(R.id.welcomeUserNames);
        userRole = (TextView) findViewById(R.id.userRole);
        issueReportsLandingLayout = (Button) findViewById(R.id.issueReportsLandingBtn);
        searchAccountLandingLayout = (Button) findViewById(R.id.searchaccountLandingBtn);
        profileSettingsBtn = (Button) findViewById(R.id.profilesettings);
        updateFeedbackFromDashboard = (Button) findViewById(R.id.updatefeedback);
        myCollectionFromDashboard = (Button) findViewById(R.id.mycollection);
        todaysPTP = (Button) findViewById(R.id.todaysptp);
        topTenAccount = (Button) findViewById(R.id.toptenaccount);
        myReceiptsBtn = (Button) findViewById(R.id.myreceipt);
        CreateBBpayBatch = (Button) findViewById(R.id.createBBpay_home);
        editBatchButton = (Button) findViewById(R.id.Edit_Batch);
        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        buildVersionName = (TextView) findViewById(R.id.buildVersionName);
        // The version label is a fixed string set here and is not read from the installed package.
        buildVersionName.setText("ENC-BANK-3.0.1V");
        aiButton = findViewById(R.id.microPhoneButton);
        myTripsButton = findViewById(R.id.myTripsButton);
        myAccountButton = findViewById(R.id.myaccount);
    }

    public void clickListener(){
        // The logo acts as a button. It dims to 0.6 on press and restores on release or cancel,
        // and a release opens MYBANK_URL through an ACTION_VIEW intent only when online. Returning
        // true on ACTION_DOWN is what makes the ACTION_UP event arrive.
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event){
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        myBankLogo.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        myBankLogo.setAlpha(1f);
                        if (CommonHelper.isOnline(getApplicationContext())){
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(intent);
                        } else{
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG,
                                    "Need internet connection to complete this action.");
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        myBankLogo.setAlpha(1f);
                        return true;
                }
                // Actions other than down, up and cancel, such as a move, return false and leave
                // the alpha at 0.6 until the gesture ends.
                return false;
            }
        });
        logOut.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v){
                CommonHelper.logout(HomeActivity.this);
            }
        });

        // Both batch screens are started without finishing this activity, so Back returns to the
        // dashboard.
        CreateBBpayBatch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View arg0){
                Intent intent = new Intent(HomeActivity.this, CreatepaymentBatchforBBPayActivity.class);
                HomeActivity.this.startActivity(intent);
            }
        });

        editBatchButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View arg0){
                Intent intent = new Intent(HomeActivity.this, EditSearchBatchActivity.class);
                HomeActivity.this.startActivity(intent);
            }
        });

        aiButton.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View view){
                // Lazy creation means no speech manager exists until the user first taps the
                // microphone.
                if (voiceInteractionManager == null)
                    voiceInteractionManager = new SpeechInteractionManager(HomeActivity.this);
                voiceInteractionManager.openVoiceListenerDialog();
            }
        });
    }

    /**
     * Static so any activity can show the session-expired dialog, for example on a 401 reply. Only
     * the "Yes" button is wired, and it logs out from the passed activity.
     */
    public static void logout401error(final Activity activity){
        AlertDialog.Builder builder;
        builder = IssueReceiptHelper.defaultDialog_logout(activity, "Session timed out, please Re-Login to continue.");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which){
                CommonHelper.logout(activity);
            }
        });
        final AlertDialog logoutDialog = builder.create();
        // The transparent window background leaves only the dialog layout's own drawing visible.
        logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to happen before the dialog's content is installed, which
        // occurs during show(), so it must stay above that call.
        logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the dialog does not dismiss it, so the user has to answer it.
        logoutDialog.setCanceledOnTouchOutside(false);
        logoutDialog.show();
    }

    private void welcomeUserNameSet(){

        // Stays null when no agent was loaded, and that null is then passed to the greeting.
        String userNames = null;
        Gson gson = new Gson();

        if (agentObj != null){
            userNames = agentObj.getFullName();
        }

        try {
            SharedPreferences preferences = getSharedPreferences("ProfileDetails", MODE_PRIVATE);
            // A parse failure jumps to the empty catch, which also skips the greeting below.
            profileDetails = gson.fromJson(preferences.getString("profileDetails", ""), ProfileDetails.class);

            if(homeActivityOpenFromLogin) {
                VoiceGreeting.greet(userNames, getApplicationContext());
                homeActivityOpenFromLogin=false;
            }
        }catch (Exception e){
        }

        if (agentObj != null){
            welcomeUserName.setText("Welcome " + userNames);
            try{
                // A role of "X" appears as "(X)". If reading the role throws, the welcome text
                // stays and only the role line is skipped.
                userRole.setText("(" + agentObj.getRole() + ")");
            } catch (Exception e){
                e.printStackTrace();
            }
        }


        // Duplicate roles are kept. For example, two infos with the same role give two entries,
        // which does not affect the contains checks.
        roleIds = new ArrayList<String>();
        for (ResponsibilityInfos responsibilityInfo : profileDetails.getResponsibilityInfos()) {
            roleIds.add(responsibilityInfo.getRole());
        }

    }

    /**
     * Loads the agent only when the EcollectDAO instance is non-null. Otherwise agentObj keeps
     * whatever static value it already held.
     */
    private void initilizeUserDetails(){
        EcollectDAO eCollectDAO;

        eCollectDAO = EcollectDAO.getInstance(getApplicationContext());

        if (eCollectDAO != null){
            CommonDAO agentDao = CommonDAO.getInstance(getApplicationContext());
            agentObj = agentDao.getAgentDetails();
        }
    }

    /**
     * Every tile follows the same pattern: it dims on ACTION_DOWN and acts on ACTION_UP. Returning
     * true for the down event is needed to receive the up event.
     */
    private void onTouchButtonsListners(){
        issueReportsLandingLayout.setOnTouchListener(new View.OnTouchListener() {

            @SuppressWarnings("deprecation")
            @Override public boolean onTouch(View v, MotionEvent event){
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        issueReportsLandingLayout.setAlpha(0.6f);

                        return true;
                    case MotionEvent.ACTION_UP:
                        issueReportsLandingLayout.setAlpha(1f);

                        // The Issue Receipt tile opens the search screen with the
                        // isFromIssueReceipt flag rather than calling issueReceiptListener. It
                        // makes no connectivity check.
                        Intent searchActivity = new Intent(HomeActivity.this, SearchAccountActivity.class);
                        searchActivity.putExtra("isFromIssueReceipt", true);
                        startActivity(searchActivity);
                        // moveTaskToBack(false) only moves the task when this activity is its
                        // root. finish then removes the dashboard, so Back on the opened screen
                        // does not come back here.
                        moveTaskToBack(false);
                        finish();

                        return true;

                }
                return false;
            }
        });

        // Search Account needs a connection and does not finish the dashboard, so Back returns
        // here.
        searchAccountLandingLayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        searchAccountLandingLayout.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        searchAccountLandingLayout.setAlpha(1f);

                        if (CommonHelper.isOnline(getApplicationContext())){
                            Intent featureReceipt = new Intent(HomeActivity.this, SearchAccountActivity.class);
                            startActivity(featureReceipt);
                        } else{
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                                    FEATURE_SEARCHACCOUNT, "Need internet connection to complete this action.");
                        }
                        return true;
                }
                return false;
            }
        });

        myAccountButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myAccountButton.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        myAccountButton.setAlpha(1f);
                        if(CommonHelper.isOnline(getApplicationContext())) {
                            Intent intent = new Intent(HomeActivity.this, MyAccountsMainActivity.class);
                            startActivity(intent);
                            moveTaskToBack(false);
                            finish();
                        }else{
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),"My Accounts", "Need internet connection to complete this action.");
                        }
                        return true;
                    // These actions restore full alpha and are consumed. A drag clears the
                    // dimming, but lifting the finger still navigates, because ACTION_UP is
                    // handled separately.
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_HOVER_MOVE:
                    case MotionEvent.ACTION_SCROLL:
                        myAccountButton.setAlpha(1f);
                        return true;
                    default: break;
                }
                return false;
            }
        });

        myTripsButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myTripsButton.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        myTripsButton.setAlpha(1f);

                        if (CommonHelper.isOnline(getApplicationContext())){
                            Intent featureReceipt = new Intent(HomeActivity.this, MyTripActivity.class);
                            startActivity(featureReceipt);
                            moveTaskToBack(false);
                            finish();
                        } else{
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                                    "My Trips", "Need internet connection to complete this action.");
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_HOVER_MOVE:
                    case MotionEvent.ACTION_SCROLL:
                        myTripsButton.setAlpha(1f);
                        return true;
                }
                return false;
            }
        });

        profileSettingsBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Connectivity is checked before the action switch. Offline, the alert is shown
                // for each touch event delivered, not only on release, and false is returned.
                if (CommonHelper.isOnline(getApplicationContext())){
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            profileSettingsBtn.setAlpha(0.6f);
                            return true;
                        case MotionEvent.ACTION_UP:
                            profileSettingsBtn.setAlpha(1f);
                            Intent profileSettingScreen = new Intent(HomeActivity.this, ProfileSettingsActivity.class);
                            startActivity(profileSettingScreen);
                            moveTaskToBack(false);
                            finish();
                            // Online, actions other than down and up fall through to return false.
                            return true;
                    }
                }else{
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_PROFILESETTINGS,
                            "Need internet connection to complete this action.");
                }
                return false;
            }
        });

        updateFeedbackFromDashboard.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        updateFeedbackFromDashboard.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        updateFeedbackFromDashboard.setAlpha(1f);

                        // Update Feedback also opens the search screen, this time flagged with
                        // isFromUpdateFeedback, and makes no connectivity check.
                        Intent searchActivity = new Intent(HomeActivity.this, SearchAccountActivity.class);
                        searchActivity.putExtra("isFromUpdateFeedback", true);
                        startActivity(searchActivity);
                        moveTaskToBack(false);
                        finish();

                        return true;
                }
                return false;
            }
        });

        myCollectionFromDashboard.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myCollectionFromDashboard.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        myCollectionFromDashboard.setAlpha(1f);

                        if (CommonHelper.isOnline(getApplicationContext())){
                            // For the required role, this only starts the product request.
                            // MyCollectionsActivity is opened later by onTaskCompleted once the
                            // server answers.
                            if (roleIds.contains("AgencyToFrontEndExternalFOS")){
                                ServerAPIWrapper.getProductList(HomeActivity.this);
                            } else{
                                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                                        FEATURE_MYCOLLECTION, EcollectConstants.LAST_THREE_PAYMENT);
                            }
                        } else{
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                                    FEATURE_MYCOLLECTION, "Need internet connection to complete this action.");
                        }

                        return true;
                }
                return false;
            }
        });

        todaysPTP.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        todaysPTP.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        todaysPTP.setAlpha(1f);
                        if (CommonHelper.isOnline(getApplicationContext())){
                            // Today's PTP, Top 10 and My Receipts use the same pair of gates,
                            // connectivity first and then the role, before finishing the
                            // dashboard.
                            if (roleIds.contains("AgencyToFrontEndExternalFOS")){
                                Intent featureReceipt = new Intent(HomeActivity.this, TodaysPtpActivity.class);
                                startActivity(featureReceipt);
                                moveTaskToBack(false);
                                finish();
                            } else{
                                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                                        FEATURE_TODAYSPTP, EcollectConstants.LAST_THREE_PAYMENT);
                            }
                        } else{
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                                    FEATURE_TODAYSPTP, "Need internet connection to complete this action.");
                        }

                        return true;
                }
                return false;
            }
        });

        topTenAccount.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        topTenAccount.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        topTenAccount.setAlpha(1f);
                        if (CommonHelper.isOnline(getApplicationContext())){
                            if (roleIds.contains("AgencyToFrontEndExternalFOS")){
                                Intent featureReceipt =
                                        new Intent(HomeActivity.this, CardTopTenAccountActivity.class);
                                startActivity(featureReceipt);
                                moveTaskToBack(false);
                                finish();
                            } else{
                                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                                        FEATURE_TOPTENACCOUNTS, EcollectConstants.LAST_THREE_PAYMENT);
                            }
                        } else{
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                                    FEATURE_TOPTENACCOUNTS, "Need internet connection to complete this action.");
                        }

                        return true;
                }
                return false;
            }
        });

        myReceiptsBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myReceiptsBtn.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        myReceiptsBtn.setAlpha(1f);
                        if (CommonHelper.isOnline(getApplicationContext())){
                            if (roleIds.contains("AgencyToFrontEndExternalFOS")){
                                Intent featureReceipt = new Intent(HomeActivity.this, SearchMyReceiptActivity.class);
                                startActivity(featureReceipt);
                                moveTaskToBack(false);
                                finish();
                            } else{
                                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                                        FEATURE_MYRECEIPT, EcollectConstants.LAST_THREE_PAYMENT);
                            }
                        } else{
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                                    FEATURE_MYRECEIPT, "Need internet connection to complete this action.");
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Starts issuing a receipt when working offline or when online.
     */
    public void issueReceiptListener(){
        // Clears the shared list of document types before a new receipt is issued, so none carry
        // over from an earlier one.
        UploadDoc_Helper.LIST_OF_DOCUMENT_TYPE.clear();

        try{
            // When ISSUE_RECEIPT_WORKING_OFFLINE is set, the connectivity check is skipped
            // entirely.
            if (EcollectConstants.ISSUE_RECEIPT_WORKING_OFFLINE){
                // code for offline

                doIssueReceipt();

            } else{

                if (CommonHelper.isOnline(getApplicationContext())){

                    doIssueReceipt();

                } else{

                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                            FEATURE_ISSUERECEIPT, "Need internet connection to complete this action.");
                }
            }
        } catch (Exception e){
        }
    }

    /**
     * Takes the first NOT_USED receipt in the order the DAO returns. For example, [R1, R2] passes
     * R1 under DataBaseHandler.RECEIPT_NUMBER. Without the role, the LAST_THREE_PAYMENT message is
     * shown whether or not receipts exist.
     */
    private void doIssueReceipt(){
        receiptList = EcollectDAO.getInstance(getApplicationContext())
                .getReceiptNumbersAllocated(ReceiptStatus.NOT_USED, agentObj.getUSERNAME());

        if (receiptList.size() <= 0){
            // With the role but no receipts, the user sees "No receipts allocated." instead of the
            // role message.
            if (roleIds.contains("AgencyToFrontEndExternalFOS")){
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_ISSUERECEIPT,
                        "No receipts allocated.");
            } else{
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_ISSUERECEIPT,
                        EcollectConstants.LAST_THREE_PAYMENT);
            }
        } else{

            if (roleIds.contains("AgencyToFrontEndExternalFOS")){

                Intent receiptActivity = new Intent(this, IssueReceiptActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(DataBaseHandler.RECEIPT_NUMBER, receiptList.get(0).getReceiptNumber());
                receiptActivity.putExtras(bundle);
                startActivity(receiptActivity);

            } else{
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_ISSUERECEIPT,
                        EcollectConstants.LAST_THREE_PAYMENT);
            }

        }
    }

    /*
     * This method is for handaling the back press from android devices. It will send app completly to the background
     */

    @Override public void onBackPressed(){
        // Launches the home screen in a new task instead of calling super, so this activity is not
        // finished and stays on the back stack.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void registerUser(){
        // Registers only when no id is cached in this instance.
        if (TextUtils.isEmpty(regId)){
            regId = registerGCM();
        }
    }

    /**
     * Returns the stored GCM registration id, registering in the background if there is none.
     */
    public String registerGCM(){

        gcm = GoogleCloudMessaging.getInstance(this);

        // When no id is stored, registration starts in the background and the still-empty value is
        // returned at once. The new id is only saved later by the task.
        regId = getRegistrationId(getApplicationContext());

        if (TextUtils.isEmpty(regId)){
            registerInBackground();
        }
        return regId;
    }

    private String getRegistrationId(Context context){
        // Also keeps the loaded record in deviceGCMRegistration, which shareRegisterKeyWithServer
        // updates afterwards.
        deviceGCMRegistration = CommonDAO.getInstance(getApplicationContext()).getGCMDeviceId();

        regId = deviceGCMRegistration.getRegistrationId();

        return regId;

    }

    private void registerInBackground(){
        try{
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params){
                    String msg;
                    try{
                        if (gcm == null){
                            gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                        }
                        // register performs a blocking network call, which is why this runs in
                        // doInBackground.
                        regId = gcm.register("YOUR_GCM_SENDER_ID");
                        msg = "Device registered, registration ID=" + regId;
                        if (msg != null || msg == "")
                            storeRegistrationId(getApplicationContext(), regId);
                    } catch (IOException ex){
                        // On IOException nothing is stored, and regId keeps its earlier value.
                        msg = "Error :" + ex.getMessage();
                    }
                    return msg;
                }
            }.execute(null, null, null);
        } catch (Exception e){
        }
    }

    private void storeRegistrationId(Context context, String id){
        // Persists the id through CommonDAO, so the next getRegistrationId finds it and skips
        // registration.
        CommonDAO.getInstance(getApplicationContext()).storeGCMDeviceId(id);

    }

    /**
     * Sends regId to the server on a worker thread, then updates the stored id on the main thread.
     * The server's reply string is not inspected, so the database update runs whatever the reply
     * is.
     */
    private void shareRegisterKeyWithServer(){

        appUtil = new ShareExternalServer();

        // Captured as a final local so the anonymous task can pass it to shareRegIdWithAppServer.
        final Context context = this;
        shareRegidTask = new AsyncTask<Void, Void, String>() {
            @Override protected String doInBackground(Void... params){
                String result = appUtil.shareRegIdWithAppServer(context, regId);
                return result;
            }

            @Override protected void onPostExecute(String result){
                shareRegidTask = null;
                boolean status = false;
                status = CommonDAO.getInstance(getApplicationContext()).updateGCMDeviceId(regId);
                // The in-memory record is marked registered only when the database update reports
                // success.
                if (status){
                    deviceGCMRegistration.setRegistrationStatus(true);
                }

            }
        };
        shareRegidTask.execute(null, null, null);

    }

    @SuppressWarnings("unused") private void newReceiptDetailsFetch(){
        boolean deleteStatus;
        try{
            // Deletes the stored receipt numbers for the current agent. The result is not checked
            // and any exception is ignored.
            deleteStatus = eDao.deleteReceiptNumber(agentObj.getUSERNAME());
        } catch (Exception e){
        }
    }

    /**
     * Handles only callbacks whose tag contains GET_PRODUCT_TYPE. Status 0 means no connection;
     * 200 and 201 are parsed; 401 opens the session dialog. Any other status, for example 500,
     * shows "Error Code : 500 Unknown Error. Contact administrator ".
     */
    @Override public void onTaskCompleted(String has, String serverResponse, int statusCode){
        if (has.contains(EcollectConstants.GET_PRODUCT_TYPE)){

            if (statusCode == 0){
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_MYCOLLECTION,
                        " Unable to connect server");

            } else if (statusCode == 200 || statusCode == 201){

                Gson gson = new Gson();

                productList = new ArrayList<Product>();

                ArrayList<String> listForProductToBeSendAsExtra = new ArrayList<String>();

                try{
                    // If the response is not a JSON array, nothing is parsed and the empty list
                    // leads to the error alert. If element i is not an object, the products before
                    // i are kept.
                    JSONArray jArray = new JSONArray(serverResponse);
                    for (int i = 0; i < jArray.length(); i++){
                        Product product = new Product();
                        // Gson builds each Product from its element's JSON text, replacing the
                        // empty instance created on the line above.
                        product = gson.fromJson(jArray.getJSONObject(i).toString(), Product.class);
                        productList.add(product);
                    }
                } catch (JSONException e){
                }

                if (productList.size() > 0){
                    for (Product currentProduct : productList){
                        // Only product names are passed, as the string list extra "productsList".
                        listForProductToBeSendAsExtra.add(currentProduct.getName());
                    }
                }

                // An empty product list, including one left empty by a parse failure, shows the
                // generic error instead of opening the screen.
                if (productList.size() > 0){
                    Intent intent = new Intent(this, MyCollectionsActivity.class);
                    intent.putStringArrayListExtra("productsList", listForProductToBeSendAsExtra);
                    startActivity(intent);
                } else{
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_MYCOLLECTION,
                            " Unknown Error. Contact administrator ");
                }


            } else if (statusCode == 401){
                logout401error(HomeActivity.this);
            } else{
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_MYCOLLECTION,
                        ERROR_MESS + statusCode + " Unknown Error. Contact administrator ");
            }
        }
    }

    //this method deletes the timer details older than two 5-minute periods
    private void deleteTimerDetailsForAccounts(){
        try {
            // Iterator.remove is used so that entries can be deleted during the loop without a
            // ConcurrentModificationException.
            Iterator<AccountTimePojo> itr = accountTimePojoList.iterator();
            while (itr.hasNext()) {
                AccountTimePojo element = itr.next();
                long millis = System.currentTimeMillis() - element.getTimeInLong();
                // Integer division means an entry is removed only once it is at least 10 minutes
                // old. For example, 540000 ms / 300000 = 1 is kept, while 600000 ms / 300000 = 2
                // is removed.
                if (millis / 300000L > 1L) {
                    itr.remove();
                }
            }
        }catch (Exception e){
        }
        // Called here, so the microphone intro is requested on every onCreate, right after the
        // pruning.
        showCaseViewForMicrophone();
    }


    private void showCaseViewForMicrophone(){
        // Highlights aiButton with the voice-command text after a 500 ms delay.
        // performClick(false) means tapping the highlight does not also press the microphone
        // button.
        new MaterialIntroView.Builder(this)
                .enableDotAnimation(false)
                .enableIcon(false)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.ALL)
                .setDelayMillis(500)
                .enableFadeAnimation(true)
                .performClick(false)
                .setInfoText(getString(R.string.intro_to_voice_commands))
                .setTarget(aiButton)
                .setUsageId("42") //THIS SHOULD BE UNIQUE ID
                .show();

    }
}
