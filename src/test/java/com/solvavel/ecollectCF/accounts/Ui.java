package com.solvavel.ecollectCF.accounts;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers for the account screens' tests: touch-driven buttons, pickers, lists, the app's custom alerts, going offline. */
final class Ui {

    private Ui() {
    }

    /** A press and release on a view whose action runs on touch (the dashboard tiles, footer buttons). */
    static void tap(Activity screen, int id) {
        View v = screen.findViewById(id);
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), v);
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Chooses the spinner row showing this text. */
    static void choose(Activity screen, int id, String text) {
        Spinner spinner = (Spinner) screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            if (item != null && text.equals(item.toString())) {
                spinner.setSelection(i);
                AppFlow.waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens the drop-down of a completing field and picks the entry with this text. */
    static void complete(Activity screen, int id, String text) {
        AutoCompleteTextView field = (AutoCompleteTextView) screen.findViewById(id);
        field.showDropDown();
        AppFlow.waitUntil(() -> true);
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(field.getAdapter().getItem(i)))) {
                field.setListSelection(i);
                field.performCompletion();
                AppFlow.waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Opens the date picker of a date field, sets the date and presses OK. */
    static void pickDate(Activity screen, int id, LocalDate date) {
        AppFlow.click(screen, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no date picker", dialog);
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.waitUntil(() -> true);
    }

    /** Taps row i of a list as the user would. */
    static void row(Activity screen, int listId, int i) {
        ListView list = (ListView) screen.findViewById(listId);
        AppFlow.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    /** Text of the TextView id in row i of a list. */
    static String cell(Activity screen, int listId, int i, int id) {
        ListView list = (ListView) screen.findViewById(listId);
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    static int rows(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Message of the app's last custom alert (CommonHelper.showCustomAlert), or of a plain toast. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View view = t.getView();
        if (view != null && view.findViewById(R.id.message) != null) {
            return ((TextView) view.findViewById(R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the looper (and the server replies) until the app shows a further alert, and returns its text. */
    static String awaitToast(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        AppFlow.waitUntil(() -> ShadowToast.shownToastCount() > before);
        return toast();
    }

    /** Runs the looper until an alert dialog (not a progress dialog) shows a message containing part, and returns the message. */
    static String awaitAlert(String part) {
        String[] message = new String[1];
        AppFlow.waitUntil(() -> {
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            CharSequence m = d == null || d instanceof android.app.ProgressDialog ? null : shadowOf(d).getMessage();
            message[0] = m == null ? null : m.toString();
            return message[0] != null && message[0].contains(part);
        });
        return message[0];
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The agent's words, as the speech recognizer of the open voice dialog hears them. */
    static void say(String words) {
        java.util.ArrayList<String> matches = new java.util.ArrayList<String>();
        matches.add(words);
        android.os.Bundle results = new android.os.Bundle();
        results.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, matches);
        shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    /** Takes the device's network away, as CommonHelper.isOnline sees it. */
    static void offline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
