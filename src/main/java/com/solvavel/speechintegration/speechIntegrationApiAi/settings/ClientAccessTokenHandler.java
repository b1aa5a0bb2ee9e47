/*
 * Saves and reads one client access token string under TOKEN_KEY, in the private preference file
 * shared with the other speech settings classes.
 */
package com.solvavel.speechintegration.speechIntegrationApiAi.settings;

import static com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager.SPEECH_INTERACTION_PREFS;

import android.content.Context;
import android.content.SharedPreferences;

public class ClientAccessTokenHandler {

    SharedPreferences sharedPreferences;
    public static final String TOKEN_KEY = "token_key";

    public ClientAccessTokenHandler(Context mContext)
    {

        sharedPreferences = mContext.getSharedPreferences(SPEECH_INTERACTION_PREFS, mContext.MODE_PRIVATE);
    }

    public void setClient_access_token(String client_access_token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TOKEN_KEY, client_access_token);
        // commit writes synchronously, so a get right after a set returns the new value.
        editor.commit();
    }

    public String getClient_access_token() {
        // Returns null until a token has been set.
        return sharedPreferences.getString(TOKEN_KEY, null);
    }
}
