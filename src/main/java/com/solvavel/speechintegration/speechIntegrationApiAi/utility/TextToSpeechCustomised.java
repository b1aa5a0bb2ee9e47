/*
 * Keeps one process-wide TextToSpeech engine behind static methods. It is created on the first
 * init and set to Hindi (India) at a 0.82 speech rate once the engine reports success. speak
 * queues text and, when asked, records a random utterance id in a shared list. The completion
 * listener removes ids it finds and sends a local broadcast with UTTRANCE_COMPLETED_ACTION, so
 * only utterances that asked for an event produce one. init must run before speak or pause;
 * otherwise they log an error and return.
 */
package com.solvavel.speechintegration.speechIntegrationApiAi.utility;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.solvavel.speechintegration.speechIntegrationApiAi.config.DialogHeading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TextToSpeechCustomised {

    /**
     * Ids of pending utterances that asked for a completion broadcast. Access is guarded by the
     * class lock, because the completion callback may run on a different thread from speak.
     */
    private static ArrayList<String> mylist;
    private static TextToSpeech textToSpeech;
    public static final String UTTRANCE_COMPLETED_ACTION = "com.enc.UttranceCompleted";
    public static int pauseBetweenSentense = 210;

   public static void init(final Context mContext) {
       if(textToSpeech==null){
           SIUtil.turnVolumeToMax(mContext);
           // The static engine and its listener hold the application context rather than the
           // caller's context.
           final Context appContext = mContext.getApplicationContext();
           textToSpeech = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() {
               @Override
               public void onInit(int status) {
                   if (status == TextToSpeech.SUCCESS) {
                       textToSpeech.setLanguage(new Locale("hi", "IN"));
                       textToSpeech.setSpeechRate((float) 0.82);
                   }
               }
           });

           textToSpeech.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
               @Override
               public void onUtteranceCompleted(String utteranceId) {
                   boolean registered;
                   synchronized (TextToSpeechCustomised.class) {
                       // remove returns false for ids that were never recorded, such as the shared
                       // id "0", so those completions send nothing.
                       registered = mylist.remove(utteranceId);
                   }
                   if (registered) {
                       sendLocalBroadcastForUttaranceCompleted(appContext);
                   }

               }
           });

       }
        // This runs on every init, even when the engine already exists. Any ids still waiting from
        // earlier speak calls are dropped, and their broadcasts never fire.
        synchronized (TextToSpeechCustomised.class) {
            mylist = new ArrayList<String>();
        }
    }

    private static void sendLocalBroadcastForUttaranceCompleted(Context mContext) {

        Intent intent = new Intent();
        intent.setAction(UTTRANCE_COMPLETED_ACTION);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * Speaks the specified input text.
     */
        public static void speak(String inputText, boolean isRaiseEventOnCompletion) {
        speak(inputText, isRaiseEventOnCompletion, true);
    }

    public static void speak(String inputText, boolean isRaiseEventOnCompletion, boolean updateHeading) {

        if (textToSpeech == null) {
            Log.e("encollect", "Text to speech not initialised");
            return;
        }
        if (TextUtils.isEmpty(inputText)) {
            return;
        }
        if (updateHeading) {
            DialogHeading.setHeading(inputText);
        }
        // Utterances that need no event all share the id "0", which is never added to mylist.
        String randomText = "0";
        if (isRaiseEventOnCompletion) {
            randomText = SIUtil.random();
            synchronized (TextToSpeechCustomised.class) {
                mylist.add(randomText);
            }
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, randomText);
        // The heading set above keeps the original casing; only the spoken text is lowercased.
        inputText = inputText.toLowerCase();
        // Queue mode 1 is QUEUE_ADD, so this utterance plays after anything already queued instead
        // of interrupting it.
        textToSpeech.speak(inputText, 1, hashMap);
    }



    /**
     * Pauses the TTS using the provided milliseconds delay parameter
     *
     * @param milliseconds Duration of the pause
     */
    public static void pause(long milliseconds) {

        if (textToSpeech == null) {
            Log.e("encollect", "Text to speech not initialised");
            return;
        }
        // The silence is also queued with mode 1, so it follows pending speech. It has no
        // utterance id and sends no broadcast.
        textToSpeech.playSilence(milliseconds, 1, null);
    }


    /**
     * Stops the current speech of the TextToSpeech engine
     */
    public static void stop() {
        // Does nothing when init has not run yet.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }


    }

}
