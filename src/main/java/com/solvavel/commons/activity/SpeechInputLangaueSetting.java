/*
 * Lets the user choose the speech input engine and whether spoken output is in Hindi, using two
 * toggles. The input toggle mirrors SpeechInputMode.getInputMode and calls back into
 * SpeechInputMode when flipped. The output toggle stores a boolean under SPEECH_OUTPUT in a
 * private preferences file named by TAG. The static isSpeechOutputinHindi reads that value back,
 * so other code can query it with any Context. Toggle states are set in intializeDisplayElements
 * before eventListners attaches listeners, so restoring the saved state does not fire the
 * listeners or rewrite the settings. The remaining buttons give press feedback and navigate to
 * profile settings, home, logout, the bank web page or a voice dialog.
 */
package com.solvavel.commons.activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;
import com.solvavel.speechintegration.speechIntegrationApiAi.settings.SpeechInputMode;

public class SpeechInputLangaueSetting extends Activity {
    private SpeechInteractionManager voiceInteractionManager;
    private Button homeBtn;
    private Button backwardBtn;
    private Button forwardBtn;
    private Button saveBtn;
    private Button logout;
    private Button resetBtn;
    private int RED_COLOR = Color.RED;
    private int BLACK_COLOR = Color.BLACK;
    private ImageView myBankLogo;
    private AIButton aiButton;
    private ToggleButton hindiInputToggle;
    private ToggleButton hindiOutputToggle;
    private SpeechInputMode speechInputMode;
    /**
     * Doubles as the SharedPreferences file name and as the alert title; changing it makes
     * previously saved output choices unreadable.
     */
    private static final String TAG = "SpeechInputLangaueSetting";
    /**
     * Left null until the output toggle first changes; the listener creates it lazily from the
     * application context.
     */
    private SharedPreferences sharedPreferences;
    private static final String SPEECH_OUTPUT = "speech_output";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_speech_input);
        // Publishes this activity through a shared static field in EcollectHelper.
        EcollectHelper.currentActivityName = this;
        // Must be created before intializeDisplayElements, which reads getInputMode from it to set
        // the input toggle.
        speechInputMode = new SpeechInputMode(this);
        intializeDisplayElements();
        // Listeners are attached only after the toggles have their initial state, so that
        // setChecked call triggers no save.
        eventListners();
        enableDisableEditing();
    }

    @Override
    public void onResume() {
        super.onResume();
        EcollectHelper.COUNTER_CLASS.start();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause starts ONPAUSE_COUNTER, while onResume starts COUNTER_CLASS.
        EcollectHelper.ONPAUSE_COUNTER.start();
    }


    private void intializeDisplayElements() {
        saveBtn = (Button) findViewById(R.id.savebtn);
        forwardBtn = (Button) findViewById(R.id.nextbtn);
        backwardBtn = (Button) findViewById(R.id.backbutton);
        resetBtn = (Button) findViewById(R.id.resetbtn);
        homeBtn = (Button) findViewById(R.id.homebutton);
        logout = (Button) findViewById(R.id.issuereceiptlogout);
        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        aiButton = (AIButton) findViewById(R.id.microPhoneButton);
        hindiInputToggle = (ToggleButton) findViewById(R.id.hindInput);
        hindiOutputToggle = (ToggleButton) findViewById(R.id.hindOutput);
        // input mode 1 is the API.AI speech input
        if (speechInputMode.getInputMode() == 1) {
            // Unchecked means API.AI input; any other mode value shows the toggle checked,
            // matching the listener below, where checked selects the speech recognizer.
            hindiInputToggle.setChecked(false);
        } else {
            hindiInputToggle.setChecked(true);
        }
        // Reads the saved preference; if nothing was ever saved, it defaults to false and the
        // toggle starts unchecked.
        if (isSpeechOutputinHindi(SpeechInputLangaueSetting.this))
            hindiOutputToggle.setChecked(true);
        else
            hindiOutputToggle.setChecked(false);
    }

    /**
     * Static so other screens can ask for the output language without this activity; it opens the
     * same private file keyed by TAG and returns false when the key is absent.
     */
    public static boolean isSpeechOutputinHindi(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SPEECH_OUTPUT, false);
    }

    private void eventListners() {
        hindiInputToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked selects the speech recognizer input, unchecked selects API.AI input, the
                // inverse of the mode-1 test used when the screen opens.
                if (isChecked) {
                    speechInputMode.selectSpeechRecognizerInput();
                } else {
                    speechInputMode.selectAPIAIspeechInput();
                }
            }
        });
        hindiOutputToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Lazy creation; the same file name as isSpeechOutputinHindi keeps reader and
                // writer on one store.
                if (sharedPreferences == null)
                    sharedPreferences = getApplicationContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (isChecked) {
                    editor.putBoolean(SPEECH_OUTPUT, true);
                } else {
                    editor.putBoolean(SPEECH_OUTPUT, false);
                }
                // commit writes synchronously, so the value is on disk before the listener
                // returns; its boolean result is not checked.
                editor.commit();
            }
        });
        backwardBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backwardBtn.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        backwardBtn.setAlpha(1f);
                        finish();
                        startActivity(new Intent(SpeechInputLangaueSetting.this,
                                ProfileSettingsActivity.class));
                        return true;
                    default:
                        break;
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
                        homeBtn.setAlpha(1f);
                        finish();
                        startActivity(new Intent(SpeechInputLangaueSetting.this,
                                HomeActivity.class));
                        return true;

                    default:
                        break;
                }
                return false;
            }
        });

        // Only gives press feedback by changing alpha; releasing the reset button performs no
        // action.
        resetBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        resetBtn.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        resetBtn.setAlpha(1f);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommonHelper.logout(SpeechInputLangaueSetting.this);
            }
        });
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myBankLogo.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        myBankLogo.setAlpha(1f);
                        if (CommonHelper.isOnline(getApplicationContext())) {
                            Intent webPageintent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(webPageintent);
                        } else {
                            // The alert's title is the TAG string.
                            CommonHelper.showCustomAlert(getApplicationContext(),
                                    getLayoutInflater(), TAG,
                                    "Need internet connection to complete this action.");

                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        myBankLogo.setAlpha(1f);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        aiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh manager is created on each tap and not kept in the
                // voiceInteractionManager field.
                new SpeechInteractionManager(
                        SpeechInputLangaueSetting.this).openVoiceListenerDialog();

            }
        });

    }

    @SuppressLint("NewApi")
    private void enableDisableEditing() {
        // Only the forward button is dimmed here; save and reset keep full opacity.
        forwardBtn.setAlpha(0.5f);
    }

    @Override
    public void onBackPressed() {
        // Device back behaves like the on-screen back button: this screen is finished and
        // ProfileSettingsActivity is started.
        finish();
        startActivity(new Intent(SpeechInputLangaueSetting.this,
                ProfileSettingsActivity.class));

    }

    @Override
    public void onUserInteraction() {

    }
}
