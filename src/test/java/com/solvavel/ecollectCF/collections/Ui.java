package com.solvavel.ecollectCF.collections;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertNotNull;

/** Helpers for the collection screens' tests: touch buttons, date pickers, spinners, the app's custom alerts. */
final class Ui {

    private Ui() {
    }

    /** A press and release on a view whose action runs on touch (dashboard tiles, footer buttons). */
    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    static void tap(View v) {
        assertNotNull("no view", v);
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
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

    /** Chooses the spinner row showing this text (rows of NothingSelectedSpinnerAdapter included). */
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

    /** Scrolls the list as a finger would until the row at this position is on screen, and returns its view. */
    static View scrollTo(ListView list, int position) {
        AppFlow.waitUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < 400; i++) {
            int first = list.getFirstVisiblePosition();
            if (first <= position && position <= list.getLastVisiblePosition()) {
                View v = list.getChildAt(position - first);
                if (v.getTop() >= 0 || v.getBottom() <= list.getHeight()) {
                    return v;
                }
            }
            list.scrollListBy(position >= first ? 40 : -40);
            AppFlow.waitUntil(() -> true);
        }
        throw new AssertionError("row " + position + " not reached");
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

    /** Runs the looper until a further alert is shown, and returns its text. */
    static String nextToast(int before) {
        AppFlow.waitUntil(() -> ShadowToast.shownToastCount() > before);
        return toast();
    }

    static int toasts() {
        return ShadowToast.shownToastCount();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
