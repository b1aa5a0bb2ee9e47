package com.solvavel.speechintegration.speechIntegrationApiAi.customization.apiai;

import ai.api.android.AIConfiguration;
import ai.api.model.AIError;
import ai.api.model.AIResponse;
import ai.api.model.Result;
import ai.api.ui.AIDialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solvavel.speechintegration.R;
import com.solvavel.speechintegration.speechIntegrationApiAi.config.InterfaceHandler;
import com.solvavel.speechintegration.speechIntegrationApiAi.settings.ClientAccessTokenHandler;

/*
*
* implementation of customized apiai dailog
* with recognition engine to System.
* */

public class CustomApAi implements AIDialog.AIDialogListener {


    Context mContext;
    /**
     * Static, so constructing another CustomApAi replaces the dialog and its listener for every
     * instance.
     */
    private static APIAICustomDialog aiDialog;

    public CustomApAi(Context context) {
        mContext = context;
        aiDialog = null;
        final ClientAccessTokenHandler clientAccessTokenHandler = new ClientAccessTokenHandler(mContext);
        final String client_access_token = clientAccessTokenHandler.getClient_access_token();
        Log.d("testingkis", "clientaccestoken" + client_access_token);
        final AIConfiguration configuration = new AIConfiguration(client_access_token, AIConfiguration.SupportedLanguages.DEFAULT,
                AIConfiguration.RecognitionEngine.System);
        configuration.setServiceUrl(com.solvavel.ecollectCF.constants.EcollectConstants.SERVER_URL + "/apiai/");
        aiDialog = new APIAICustomDialog(mContext, configuration,R.layout.customised_apiaidialog);
        aiDialog.setResultsListener(this);
    }

    public void open() {
        // Cancels any dialog and listening already in progress before showing again, so repeated
        // calls restart listening.
        aiDialog.getDialog().cancel();
        aiDialog.getAIService().stopListening();
        aiDialog.showAndListen(); // is used to show the dialog and start listening
    }

    /*
    * indicates the success of a speech recognition.
    *
    * */
    @Override
    public void onResult(final AIResponse response) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Result result = response.getResult();
                final String speech = result.getAction();
                if (speech.isEmpty()) return;
                final InterfaceHandler interfaceHandler=new InterfaceHandler();
                if(interfaceHandler.getMapActionActivityIF().getActivityName(speech,mContext,result)==null)return;// non intersting response. start new activiyy on only cases of intersts only else discard
                // The dialog closes only when the mapper returns an Intent, and uninteresting
                // actions leave it listening.
                aiDialog.close();
                aiDialog.getDialog().cancel();
                aiDialog.getAIService().cancel();
                aiDialog.getAIService().stopListening();
            }
        });
    }

    /*
    * indicates that an error has occurred during the speech recognition.
    * */
    @Override
    public void onError(AIError error) {
        Log.d("testingkis", "api ai error" + mContext.getClass().getName());
    }

    /*
    * indicates the cancellation of a speech recognition.
    * */
    @Override
    public void onCancelled() {
        Log.d("testingkis", "api ai cancelled" + mContext.getClass().getName());
    }

    /*
    * call this method from your activity's onPause method
    *
    *
    * */
    public void onPause(){
        // Listening is stopped before the dialog is paused and closed, so recognition does not
        // carry on after the activity pauses.
        if (aiDialog != null) {
            aiDialog.getAIService().stopListening();
            aiDialog.pause();
            aiDialog.getDialog().cancel();
            aiDialog.close();
            aiDialog.getAIService().cancel();
        }


    }

    /*
    * call this method from you activity's onResume method
    * */
    public void onResume(){
        if (aiDialog != null) {
            // to ensure start listener disabled from backgound in onPause.
            aiDialog.getAIService().stopListening();
            aiDialog.resume();
        }
    }

}
