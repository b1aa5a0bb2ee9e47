package com.solvavel.commons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;

/** What the user reads and does on a screen, beyond AppFlow: alerts, taps on touch-driven buttons, texts. */
final class Screen {

    private Screen() {
    }

    /** Text of the latest toast: the message line of a custom alert (CommonHelper.showCustomAlert), else the toast's text. */
    static String lastAlert() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView message = view == null ? null : (TextView) view.findViewById(R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Runs the looper until a toast after the first {@code before} ones is shown, and returns its text. */
    static String alertAfter(int before) {
        AppFlow.waitUntil(() -> ShadowToast.shownToastCount() > before);
        return lastAlert();
    }

    static int alerts() {
        return ShadowToast.shownToastCount();
    }

    /** A finger press and release on a view (the app's buttons that act on touch events). */
    static void tap(Activity screen, int id) {
        View v = screen.findViewById(id);
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), v);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Runs the looper until no "Please wait.." dialog of the app's requests is showing (their replies are handled). */
    static void settle() {
        AppFlow.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
