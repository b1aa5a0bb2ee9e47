package com.solvavel.speech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavel.AppFlow;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.TextToSpeechCustomised;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the voice tests, as the device does them: the recogniser hears the agent, the speech
 * engine finishes speaking, Android hands a single-top screen its new intent.
 */
final class Speech {

    private Speech() {
    }

    /**
     * A new process has no speech engine yet (TextToSpeechCustomised keeps one in a static field,
     * which outlives Robolectric's per-test application).
     */
    static void freshEngine() {
        ReflectionHelpers.setStaticField(TextToSpeechCustomised.class, "textToSpeech", null);
    }

    /** Everything the app's speech engine has said, lower-cased as the app sends it. */
    static List<String> spoken() {
        TextToSpeech engine = ReflectionHelpers.getStaticField(TextToSpeechCustomised.class, "textToSpeech");
        return engine == null ? Collections.<String>emptyList() : shadowOf(engine).getSpokenTextList();
    }

    /** Waits until the app's listener dialog is up and its recogniser is listening. */
    static void listening() {
        AppFlow.waitUntil(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null
                && !shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed()
                && shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent() != null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The recogniser hears the words: its listener gets them as the one recognition result. */
    static void say(String words) {
        listening();
        ArrayList<String> matches = new ArrayList<String>();
        matches.add(words);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, matches);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    /** The screen the app opened last, the one on top; those it opened just before lie beneath it. */
    static Activity awaitTop() {
        Intent[] top = new Intent[1];
        AppFlow.waitUntil(() -> (top[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started before the top one
        }
        return AppFlow.open(top[0]);
    }

    /** Android hands a single-top screen that is on top the intent that asks for it again. */
    static Intent deliverTo(Activity top) {
        Intent[] next = new Intent[1];
        AppFlow.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(top.getClass().getName(), next[0].getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, next[0].getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ReflectionHelpers.callInstanceMethod(top, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, next[0]));
        shadowOf(Looper.getMainLooper()).idle();
        return next[0];
    }

    /** A press and release, for the views that act on touch. */
    static void tap(Activity screen, int id) {
        View v = screen.findViewById(id);
        assertNotNull(v);
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String selected(Activity screen, int id) {
        return String.valueOf(((Spinner) screen.findViewById(id)).getSelectedItem());
    }

    /** The text of the latest toast, plain or the app's custom alert (its message view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView message = toast.getView().findViewById(com.solvavel.ecollectCF.R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
