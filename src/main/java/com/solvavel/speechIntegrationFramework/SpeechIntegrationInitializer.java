/*
 * Wires the app's own handlers and settings into the speech library. `init` installs the
 * action-to-screen mapper and the query rewriter as the library's interface implementations, then
 * stores the client access token. It also selects speech-recognizer input with Hinglish as the
 * language and registers example voice commands for the Hinglish and English dialog headings.
 * Every setting except the interfaces goes through a handler built from the passed Context, so
 * `init` needs the calling activity.
 */
package com.solvavel.speechIntegrationFramework;

import android.content.Context;

import com.solvavel.speechIntegrationFramework.userconfig.MapActionActivity;
import com.solvavel.speechIntegrationFramework.userconfig.constants.LanguageCodeForSR;
import com.solvavel.speechIntegrationFramework.userconfig.constants.VoiceCommandExamples;
import com.solvavel.speechIntegrationFramework.userconfig.processSpeechQuery;
import com.solvavel.speechintegration.speechIntegrationApiAi.config.DialogHeading;
import com.solvavel.speechintegration.speechIntegrationApiAi.config.InterfaceHandler;
import com.solvavel.speechintegration.speechIntegrationApiAi.settings.ClientAccessTokenHandler;
import com.solvavel.speechintegration.speechIntegrationApiAi.settings.SpeechInputMode;

public class SpeechIntegrationInitializer {
    /**
     * `setClientAccessToken` hands this value to `ClientAccessTokenHandler`, so every `init` call
     * stores the same token.
     */
    public static final String client_access_token = "YOUR_CLIENT_ACCESS_TOKEN";

    /*
      initialize the speechintegration ,pass activity in context variable from where you want to call speechintegration.

     */
    public void init(Context context) {
        setSRInterface();
        setClientAccessToken(context);
        setSpeechInputMode(context);
        setDialogHeadingExamplesForallLang(context);
    }

    private void setSRInterface() {
        InterfaceHandler.setMapActionActivityIF(new MapActionActivity());
        InterfaceHandler.setProcessSpeechQueryIF(new processSpeechQuery());
    }

    private void setClientAccessToken(Context context) {
        ClientAccessTokenHandler accessTokenHandler = new ClientAccessTokenHandler(context);
        accessTokenHandler.setClient_access_token(client_access_token);
    }

    private void setDialogHeadingExamplesForallLang(Context context) {
        // Examples are keyed by the language's string form, the same form `setSpeechInputMode`
        // uses to select the language.
        DialogHeading.setExampleForHeading(VoiceCommandExamples.en_hi, context, LanguageCodeForSR.Hinglish.toString());
        DialogHeading.setExampleForHeading(VoiceCommandExamples.en, context, LanguageCodeForSR.English.toString());
    }

    private void setSpeechInputMode(Context context) {
        SpeechInputMode speechInputMode = new SpeechInputMode(context);
        // `selectSpeechRecognizerInput` returns the object whose `setLang` fixes the recognition
        // language; here that is Hinglish.
        speechInputMode.selectSpeechRecognizerInput().setLang(LanguageCodeForSR.Hinglish.toString());
    }


}
