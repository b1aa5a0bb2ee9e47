/*
 * Connects the speech features to one Context. The constructor starts the shared text-to-speech
 * engine, builds a recognizer dialog from a layout, and creates a CustomApAi.
 * openVoiceListenerDialog reads the stored input mode and opens one of the two listeners. onResume
 * and onPause are passed on to CustomApAi only. The preference file name declared here is reused
 * by the settings classes.
 */
package com.solvavel.speechintegration.speechIntegrationApiAi.manager;

import android.content.Context;
import android.util.Log;

import com.solvavel.speechintegration.R;
import com.solvavel.speechintegration.speechIntegrationApiAi.customization.apiai.CustomApAi;
import com.solvavel.speechintegration.speechIntegrationApiAi.customization.speechrecognizer.SRCustomDialog;
import com.solvavel.speechintegration.speechIntegrationApiAi.settings.SpeechInputMode;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.TextToSpeechCustomised;

public class SpeechInteractionManager {

    private static final String TAG = SpeechInteractionManager.class.getCanonicalName();
    private Context mContext;
    SRCustomDialog dialogSpeechRecognizer;
    private CustomApAi customApAi;
    public static final String SPEECH_INTERACTION_PREFS = "speech_interaction_prefs";

    public SpeechInteractionManager(Context context) {
        this.mContext = context;

        TextToSpeechCustomised.init(mContext);
        dialogSpeechRecognizer = new SRCustomDialog(mContext, R.layout.speechrecog_dialog);
        customApAi = new CustomApAi(mContext);
    }

    public void openVoiceListenerDialog() {

        // A new SpeechInputMode is created on each call, so a mode stored after construction still
        // takes effect. An unset mode reads as SPEECHRECOGNIZER_INPUT and opens the dialog.
        SpeechInputMode speechInputMode = new SpeechInputMode(mContext);
        Log.d("testingkis", "mode " + speechInputMode.getInputMode());
        if (speechInputMode.getInputMode() == SpeechInputMode.API_AI_SPEECH_INPUT) {
            customApAi.open();

        } else {
            dialogSpeechRecognizer.showAndListen();
        }

    }


    public void onResume() {
        customApAi.onResume();
    }

    public void onPause() {
        customApAi.onPause();
    }
}
