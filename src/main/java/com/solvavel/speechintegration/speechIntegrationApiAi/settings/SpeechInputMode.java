/*
 * Stores which speech input path is active, as an int in the shared speech preferences. The value
 * 1 selects CustomApAi and 2 selects the recognizer dialog, and 2 is returned when nothing is
 * stored. Both public select methods write through the private select. Choosing the recognizer
 * also returns a SpeechInputLanguage on the same context, so the caller can set the language next.
 */
package com.solvavel.speechintegration.speechIntegrationApiAi.settings;

import static com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager.SPEECH_INTERACTION_PREFS;

import android.content.Context;
import android.content.SharedPreferences;

public class SpeechInputMode {
    public static final String INPUT_MODE = "mode";
    public static final int API_AI_SPEECH_INPUT = 1;
    public static final int SPEECHRECOGNIZER_INPUT = 2;
    SharedPreferences sharedPreferences;
    private Context mContext;

    public SpeechInputMode(Context mContext) {
        this.mContext = mContext;

        sharedPreferences = mContext.getSharedPreferences(SPEECH_INTERACTION_PREFS, mContext.MODE_PRIVATE);

    }

    private void select(int mode) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the two constants are written. Any other value leaves the stored mode unchanged:
        // the exception is thrown and caught here, its stack trace is printed, and callers never
        // see it.
        if (mode == API_AI_SPEECH_INPUT || mode == SPEECHRECOGNIZER_INPUT) {
            editor.putInt(INPUT_MODE, mode);
            editor.commit();
        } else {
            try {
                throw new InvalidChoiceForSpeechInput("Invalid choice for speech Input, Choose between 1.API_AI_SPEECH_INPUT 2.SPEECHRECOGNIZER_INPUT");
            } catch (Exception e) {
                e.printStackTrace();

            }


        }
    }

    public int getInputMode() {
        return sharedPreferences.getInt(INPUT_MODE, SPEECHRECOGNIZER_INPUT);
    }

    public void selectAPIAIspeechInput() {
        select(API_AI_SPEECH_INPUT);
    }

    public SpeechInputLanguage selectSpeechRecognizerInput() {
         select(SPEECHRECOGNIZER_INPUT);
        return new SpeechInputLanguage(mContext);

    }


    public class InvalidChoiceForSpeechInput extends Exception {
        public InvalidChoiceForSpeechInput(String s) {
            super(s);
        }
    }
}
