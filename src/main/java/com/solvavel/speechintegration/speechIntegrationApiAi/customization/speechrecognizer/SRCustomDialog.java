/*
 * Shows a dialog with a mic button and a partial-results line while the platform SpeechRecognizer
 * listens, then sends the best transcription on as text through TextHandler. showAndListen posts
 * work to the main looper. That work clears the text, shows the dialog if the activity is still
 * alive, replaces the recognizer and starts listening with a free-form intent. The inner Listener
 * drives the mic state, sound level and partial text, and restarts listening on a no-match or
 * timeout. On results it dismisses the dialog, lets a registered query processor rewrite the text,
 * and forwards it. The recognizer lives in a static field, so every instance shares it, and
 * cancelling or closing any dialog destroys it.
 */
package com.solvavel.speechintegration.speechIntegrationApiAi.customization.speechrecognizer;

import ai.api.AIServiceException;
import ai.api.model.AIRequest;
import ai.api.model.AIResponse;
import ai.api.ui.AIDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.solvavel.speechintegration.R;
import com.solvavel.speechintegration.speechIntegrationApiAi.apiaitexthandler.TextHandler;
import com.solvavel.speechintegration.speechIntegrationApiAi.config.DialogHeading;
import com.solvavel.speechintegration.speechIntegrationApiAi.config.InterfaceHandler;
import com.solvavel.speechintegration.speechIntegrationApiAi.settings.SpeechInputLanguage;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.TextToSpeechCustomised;

import java.util.ArrayList;

public class SRCustomDialog {
    /**
     * Log entries from this class appear under the AIDialog class name.
     */
    private final static String TAG = AIDialog.class.getName();

    /**
     * Created in showAndListen and torn down by clearAndDestroySpeehRecognizer; being static, one
     * recognizer serves all SRCustomDialog instances.
     */
    private static SpeechRecognizer sr;

    private final TextView partialResultsTextView;

    private final TextView headingTV;
    private final SRAIButtonSR aiButton;
    private final Dialog dialog;
    /**
     * Bound to the main looper, so showing, dismissing and creating the recognizer happen on the
     * UI thread, where SpeechRecognizer must be used.
     */
    private final Handler handler;
    private final Context context;

    private AIDialog.AIDialogListener resultsListener;

    public SRCustomDialog(final Context context) {
        this(context, R.layout.aidialog);
    }

    public SRCustomDialog(final Context context, final int styleId) {
        this.context = context;

        dialog = new Dialog(context);
        handler = new Handler(Looper.getMainLooper());

        // A touch outside the dialog cancels it, which runs the cancel listener below and so
        // destroys the recognizer.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.speechrecog_dialog);

        partialResultsTextView = (TextView) dialog.findViewById(R.id.partialResultsTextView_customisedSR);
        headingTV = (TextView) dialog.findViewById(R.id.titleTextView_customisedSR);
        aiButton = (SRAIButtonSR) dialog.findViewById(R.id.micButton_customisedSR);

         // Cancel fires on back press or an outside touch, but not on the dismiss() in close(),
         // which is why close() destroys the recognizer itself.
         dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
             @Override
             public void onCancel(DialogInterface dialog) {
                 Log.d("testingkis5","oncancel");
                 clearAndDestroySpeehRecognizer();
             }
         });


    }

    public Dialog getDialog() {
        return dialog;
    }



    /**
     * Does nothing before the first recognizer has been created; otherwise cancel stops any
     * recognition in progress before destroy releases it.
     */
    public static void clearAndDestroySpeehRecognizer() {
        if (sr != null) {
            sr.cancel();
            sr.destroy();
        }
    }


    public void showAndListen() {
        // The heading is read before resetHeading, so this showing uses whatever heading was set
        // and the reset only affects later showings.
        headingTV.setText(DialogHeading.getHeading());
        DialogHeading.resetHeading(context);
        // Any text-to-speech playback is stopped before the microphone opens.
        TextToSpeechCustomised.stop();



        handler.post(new Runnable() {
            @Override
            public void run() {
                resetControls();

                // Assumes the context is an Activity, since a non-Activity context fails this
                // cast; the dialog is not shown on an activity that is finishing or destroyed.
                if (!((Activity) context).isFinishing()&&!((Activity) context).isDestroyed()) {
                    dialog.show();
                }

                // Any earlier recognizer is stopped and destroyed before the field is replaced by
                // a newly created one.
                if (sr != null) {
                    sr.stopListening();
                    sr.destroy();
                }
                sr = SpeechRecognizer.createSpeechRecognizer(context);
                // Each new recognizer gets a fresh Listener bound to this dialog instance, so
                // callbacks update this dialog's views.
                sr.setRecognitionListener(new Listener());
                 speechRecognizerAction();
            }
        });
    }

    /**
     * Shows the dialog without creating a recognizer or starting to listen.
     */
    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                resetControls();
                dialog.show();
            }
        });
    }

    /**
     * Needs sr to be assigned already; it is called from showAndListen and again from onError to
     * restart on the same recognizer.
     */
    public void speechRecognizerAction() {

        final Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        SpeechInputLanguage speechInputLanguage=new SpeechInputLanguage(context);
        String speechInputLanguageString=speechInputLanguage.getLang();

        // For "en" no language extra is set and the recognizer uses its default; any other value,
        // such as "fr", is passed as EXTRA_LANGUAGE.
        if(!speechInputLanguageString.equals("en"))
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,speechInputLanguageString);


        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());

        //partial result boolean
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

        //Specify how long the Recognizer backend should wait during a pause
        // before it can assume that the utterance is complete.
        recognizerIntent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", new Long(1000));

        // Specify how many results you want to receive. The results will be sorted
        // where the first result is the one with higher confidence.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        sr.startListening(recognizerIntent);
    }

      /**
       * Delegates to the mic button's own textRequest, which runs the request and returns its
       * response.
       */
      public AIResponse textRequest(final AIRequest request) throws AIServiceException {
        return aiButton.textRequest(request);
    }

    /**
     * Wraps the plain string in an AIRequest and takes the overload above.
     */
    public AIResponse textRequest(final String request) throws AIServiceException {
        final AIRequest aiRequest = new AIRequest(request);
        return textRequest(aiRequest);
    }

    private void resetControls() {
        if (partialResultsTextView != null) {
            partialResultsTextView.setText("");
        }
  }

    /**
     * Posted to the main looper, so it can be called from any thread; the recognizer is destroyed
     * after the dismissal.
     */
    public void close() {
        handler.post(new Runnable() {
            @Override
            public void run() {
             dialog.dismiss();
                Log.d("testingkis","testingdialog closed");
                clearAndDestroySpeehRecognizer();
            }
        });
    }

    public void pause() {
        if (aiButton != null) {
            aiButton.pause();
        }
    }

    public void resume() {
        if (aiButton != null) {
            aiButton.resume();
        }
    }

    /**
     * Forwards the state to the mic button, which redraws accordingly.
     */
    public void changelisteningState(SRAIButtonSR.MicState listeningState)
    {
        aiButton.changeState(listeningState);


    }

    public void setSoundLevel(float soundLevel)
    {
        aiButton.setSoundLevel(soundLevel);

    }


    public void setPartialResult(String string)
    {
        partialResultsTextView.setText(string);

    }


/**************Listener************************/
class Listener implements RecognitionListener {

    public void onReadyForSpeech(Bundle params) {
        Log.d(TAG, "onReadyForSpeech");

       // Puts the mic in the listening state as soon as the recognizer can take audio.
       changelisteningState(SRAIButtonSR.MicState.listening);

    }

    public void onBeginningOfSpeech() {
        Log.d(TAG, "onBeginningOfSpeech");

        changelisteningState(SRAIButtonSR.MicState.listening);

    }

    public void onRmsChanged(float rmsdB) {




        // Each RMS update from the recognizer passes straight to the mic button's level display.
        setSoundLevel(rmsdB);

    }

    public void onBufferReceived(byte[] buffer) {
        Log.d(TAG, "onBufferReceived");
    }

    public void onEndOfSpeech() {
        Log.d(TAG, "onEndofSpeech");

        // The mic shows busy while the final result is computed, and stopListening ends audio
        // capture.
        changelisteningState(SRAIButtonSR.MicState.busy);

        sr.stopListening();
    }

    @Override
    public void onError(int error) {
        Log.d(TAG, "error " + error);
        // On a no-match or speech timeout the mic goes back to listening and recognition restarts
        // with the same intent. Any other error closes the dialog.
        if (error != SpeechRecognizer.ERROR_NO_MATCH && error != SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
            close();
            return;
        }
        changelisteningState(SRAIButtonSR.MicState.listening);

        // restart listening after an error
        speechRecognizerAction();

    }

    /**
     * Only the first match is used, because EXTRA_MAX_RESULTS is 1; a null first entry leaves the
     * query as the empty string.
     */
    public void onResults(Bundle results)
    {
        Log.d(TAG, "onResults " + results);
        ArrayList<String> matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        // close() only posts its dismissal, so the recognizer is also cancelled and destroyed here
        // straight away, before the text is handed on.
        close();
        clearAndDestroySpeehRecognizer();

        String original = "";
        if (matches.get(0) != null)
        {
            original = matches.get(0);
        }

        InterfaceHandler interfaceHandler = new InterfaceHandler();

        // A registered query processor may rewrite the recognized text before it is sent.
        if (interfaceHandler.getProcessSpeechQueryIF() != null)
            original = interfaceHandler.getProcessSpeechQueryIF().processQueryString(original,context);

        final TextHandler textHandler = new TextHandler(context);
        textHandler.sendToApiAiAsText(original,true);



    }

    public void onPartialResults(Bundle results)
    {
        // Only the first partial hypothesis is shown.
        ArrayList mypartialResultsArrayList = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);


        Log.d(TAG, "onPartialResults "
                +mypartialResultsArrayList.get(0));

        changelisteningState(SRAIButtonSR.MicState.listening);

        // String concatenation turns a null first entry into the text "null" rather than throwing.
        setPartialResult(""+mypartialResultsArrayList.get(0));

    }

    /**
     * Recognizer events are only logged.
     */
    public void onEvent(int eventType, Bundle params)
    {
        Log.d(TAG, "onEvent " + eventType);
    }

}

}
