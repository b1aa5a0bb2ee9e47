/*
 * Presents the profile settings menu, with buttons for basic details, change password, speech
 * input language and logout, plus a logo link and a microphone button that opens a voice dialog.
 * Basic details are fetched through ServerAPIWrapper, and the reply comes back through
 * onTaskCompleted, which opens BasicDetailsActivity with the raw result string. A caller can set
 * the OPEN_BASIC_DETAILS or OPEN_CHANGE_PASSWORD boolean extra to have the matching button clicked
 * as soon as the screen is created. The activity records itself in
 * EcollectHelper.currentActivityName and starts helper counters on resume and on pause.
 */
package com.solvavel.commons.activity;

import ai.api.ui.AIButton;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.connection.ServerAPIWrapper;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

public class ProfileSettingsActivity extends Activity
implements OnTaskCompleted {

    private static final String ERROR_MESS = "Error code : ";
    private static final String FEATURE_NAME = "Profile Settings";
    private static final String TAG = "ProfileSettings";
    private Button basicDetailsImageView;
    private Button changePassword;
    private Button changeSpeechInputLanguageButton;
    private Button logout;
    private ImageView myBankLogo;
    private GAmanager gAmanager;
    /**
     * Boolean extras read by checkForVoiceCommand. If both are true, only the basic details button
     * is clicked.
     */
    public static final String OPEN_BASIC_DETAILS="open_basic_deatils";
    public static final String OPEN_CHANGE_PASSWORD="open_change_password";
    private AIButton aiButton;
    private SpeechInteractionManager voiceInteractionManager;

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.profilesettings_dashboard);
        // Stores this instance in a static field of EcollectHelper.
        EcollectHelper.currentActivityName = ProfileSettingsActivity.this;
        setGAscreen();

        // Any exception while finding views or attaching listeners is caught and ignored.
        // Listeners attached before the failure stay in place.
        try {
            intializeDisplayElements();
        } catch (Exception e) { }
        // Must come after intializeDisplayElements, because performClick invokes the listeners set
        // there.
        checkForVoiceCommand();
    }

    void setGAscreen() {
        gAmanager = new GAmanager();
        gAmanager.setTracker(getApplication(), this);
        gAmanager.setScreen("PROFILE_SETTINGS");
    }

    /**
     *checks for the voice command and performs onClick task
     */
    private void checkForVoiceCommand() {

        Intent intent = getIntent();
        if(intent.getBooleanExtra(OPEN_BASIC_DETAILS,false)){
            basicDetailsImageView.performClick();
            return;
        }else  if(intent.getBooleanExtra(OPEN_CHANGE_PASSWORD,false)){
            changePassword.performClick();
            return;
        }

    }

    @Override public void onResume() {

        super.onResume();
        // Starts the EcollectHelper counter each time the screen comes to the foreground. onPause
        // starts a different counter.
        EcollectHelper.COUNTER_CLASS.start();

    }

    @Override public void onStop() {

        super.onStop();

    }

    @Override protected void onPause() {

        super.onPause();
        EcollectHelper.ONPAUSE_COUNTER.start();

    }

    private void intializeDisplayElements() {

        basicDetailsImageView = (Button) findViewById(R.id.basicdetails);
        changePassword = (Button) findViewById(R.id.changepassword);
        changeSpeechInputLanguageButton = (Button) findViewById(R.id.speechInputLanguage);
        logout = (Button) findViewById(R.id.issuereceiptlogout);
        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        aiButton = (AIButton) findViewById(R.id.microPhoneButton);

        basicDetailsImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // When online, the request is sent and the screen stays open. It only moves on
                // when onTaskCompleted receives a 200 or 201.
                if (CommonHelper.isOnline(getApplicationContext())) {
                    ServerAPIWrapper.getBasicDetails(ProfileSettingsActivity.this);
                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
                            "Need internet connection to complete this action.");
                }
            }
        });

        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                if (CommonHelper.isOnline(getApplicationContext())) {
                    // Finishes this screen before opening ChangePasswordActivity, so it is not
                    // kept beneath it.
                    ProfileSettingsActivity.this.finish();
                    startActivity(new Intent(ProfileSettingsActivity.this, ChangePasswordActivity.class));

                } else {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
                            "Need internet connection to complete this action.");
                }
            }
        });

        changeSpeechInputLanguageButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(ProfileSettingsActivity.this, SpeechInputLangaueSetting.class));
            }
        });


        logout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                CommonHelper.logout(ProfileSettingsActivity.this);
            }
        });
        // Press dims the logo to 60% opacity and release restores it. When online, release also
        // opens the URL constant; otherwise it shows an alert. Returning true on ACTION_DOWN keeps
        // the release events coming.
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View arg0, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        myBankLogo.setAlpha((float) 0.6);
                        return true;
                    case MotionEvent.ACTION_UP:
                        myBankLogo.setAlpha(1.0f);
                        if (CommonHelper.isOnline(getApplicationContext())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(intent);

                        } else {

                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                                    "ProfileSettings", "Need internet connection to complete this action.");

                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        myBankLogo.setAlpha(1.0f);
                        return true;
                    default:
                        break;

                }
                return false;
            }
        });
        aiButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // Each click builds a new SpeechInteractionManager and replaces the reference to
                // the previous one.
                voiceInteractionManager = new SpeechInteractionManager(ProfileSettingsActivity.this);
                voiceInteractionManager.openVoiceListenerDialog();

            }
        });

    }

    /**
     * Only the GET_MY_PROFILE reply is handled. Status 0 reports a connection failure, and 200 or
     * 201 finishes this screen and opens BasicDetailsActivity with the body under
     * BASIC_DETAILS_RESULT. 401 is passed to HomeActivity.logout401error. Any other code, such as
     * 404, shows "Error code : 404  Unknown Error. Contact administrator ".
     */
    @Override public void onTaskCompleted(String url, String resultJSONObject, int serviceCallId) {

        if (url.equals(CommonECollectURLs.GET_MY_PROFILE)) {
            if (serviceCallId == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
                        " Unable to connect server");

            } else {
                if (serviceCallId == 200 || serviceCallId == 201) {

                    this.finish();
                    Intent intent = new Intent(this, BasicDetailsActivity.class);
                    intent.putExtra(CommonECollectConstants.BASIC_DETAILS_RESULT, resultJSONObject);
                    startActivity(intent);

                } else if (serviceCallId == 401) {

                    HomeActivity.logout401error(this);
                } else {

                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
                            ERROR_MESS + serviceCallId + "  Unknown Error. Contact administrator ");

                }
            }
        }
    }

    /**
     * Does not call super, so this screen is not finished and stays beneath the newly started
     * HomeActivity.
     */
    @Override public void onBackPressed() {

        this.startActivity(new Intent(this, HomeActivity.class));
    }

    @Override public void onUserInteraction () {
    }
}
