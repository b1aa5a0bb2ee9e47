package com.solvavel.commons;

import android.app.ProgressDialog;

import com.solvavel.AppFlow;

import org.robolectric.shadows.ShadowDialog;

/** What the user waits for on a screen, beyond AppFlow. */
final class Screen {

    private Screen() {
    }

    /** Runs the looper until no "Please wait.." dialog of the app's requests is showing (their replies are handled). */
    static void settle() {
        AppFlow.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
