/*
 * Saves and reads the speech input language code in the shared speech preference file.
 */
package com.solvavel.speechintegration.speechIntegrationApiAi.settings;

import static com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager.SPEECH_INTERACTION_PREFS;

import android.content.Context;
import android.content.SharedPreferences;

public class SpeechInputLanguage {


    SharedPreferences sharedPreferences;
    public static final String Language="lang";
    public SpeechInputLanguage(Context mContext)
    {
        sharedPreferences = mContext.getSharedPreferences(SPEECH_INTERACTION_PREFS, mContext.MODE_PRIVATE);

    }

    public void setLang(String languge) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Language, languge);
        editor.commit();
    }

    public String getLang() {
        // Returns "en" until setLang has stored a value.
        return sharedPreferences.getString(Language, "en");
    }

}
