package com.solvavel.speech;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.Spinner;

import com.solvavel.AppFlow;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.TextToSpeechCustomised;

import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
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

    /** The screen the app opened last, the one on top; those it opened just before lie beneath it. */
    static Activity awaitTop() {
        Intent[] top = new Intent[1];
        AppFlow.waitUntil(() -> (top[0] = AppFlow.nextStarted()) != null);
        while (AppFlow.nextStarted() != null) {
            // started before the top one
        }
        return AppFlow.open(top[0]);
    }

    /** Android hands a single-top screen that is on top the intent that asks for it again. */
    static Intent deliverTo(Activity top) {
        Intent[] next = new Intent[1];
        AppFlow.waitUntil(() -> (next[0] = AppFlow.nextStarted()) != null);
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, next[0].getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AppFlow.deliverNewIntent(top, next[0]);
        return next[0];
    }

    static String selected(Activity screen, int id) {
        return String.valueOf(((Spinner) screen.findViewById(id)).getSelectedItem());
    }
}
