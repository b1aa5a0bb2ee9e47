package com.solvavel;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solvavel.commons.activity.MainActivity;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.autosync.SyncAdapter;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's own screens under Robolectric against the stub server, as a user would. */
public final class AppFlow {

    private AppFlow() {
    }

    /** Starts the stub server once per JVM; the app reaches it through the same setting. */
    public static void server() {
        StubServer.ensureStarted();
    }

    /**
     * A new app process for the test about to run. The app keeps its database connections, DAOs,
     * the logged-in agent and the current screen in static fields, and Robolectric carries static
     * fields from one test to the next in the same sandbox (it makes a new Application and new
     * files, not new classes): without this, a test finds the previous test's agent and database.
     */
    public static void freshProcess() {
        String[][] singletons = {
                {"com.solvavel.commons.dao.CommonDAO", "commonDAO"},
                {"com.solvavel.commons.dao.BaseDAO", "handler"},
                {"com.solvavel.commons.dao.BaseDAO", "db"},
                {"com.solvavel.ecollectCF.dao.DBHolder", "holder"},
                {"com.solvavel.ecollectCF.dao.EcollectDAO", "ecollectDAO"},
                {"com.solvavel.commons.pojo.User", "user"},
                {"com.solvavel.ecollectCF.activity.HomeActivity", "agentObj"},
                {"com.solvavel.ecollectCF.activity.HomeActivity", "profileDetails"},
                {"com.solvavel.commons.activity.LoginActivity", "mGpsService"},
                {"com.solvavel.ecollectCF.helper.EcollectHelper", "currentActivityName"},
                {"com.solvavel.ecollectCF.autosync.SyncService", "sSyncAdapter"},
                {"com.solvavel.crop.helper.DSDataHolder", "sInstance"},
        };
        try {
            for (String[] f : singletons) {
                java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.solvavel.commons.activity.LoginActivity.logoutCalled = false;
        com.solvavel.ecollectCF.helper.EcollectHelper.COUNTER_CLASS.cancel();
        com.solvavel.ecollectCF.helper.EcollectHelper.ONPAUSE_COUNTER.cancel();
        com.solvavel.ecollectCF.helper.EcollectHelper.PAYNEARCOUNTER_CLASS.cancel();
        com.solvavel.ecollectCF.uploadDoc.UploadDoc_Helper.clearAllStaticData();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen the app asked Android to open last, as Android would create it, or fails. */
    public static Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return open(next);
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and so the server replies that the app's tasks post to it) until cond holds. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start its next screen, and opens it. */
    public static Activity awaitNext() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return open(next[0]);
    }

    /** From the launcher: the login screen, the agent's credentials, the dashboard it opens. */
    public static HomeActivity login(String user, String password) {
        server();
        start(MainActivity.class);
        Activity login = follow();
        type(login, R.id.userNameEditText, user);
        type(login, R.id.passwordEditText, password);
        click(login, R.id.loginButton);
        Activity home = awaitNext();
        assertTrue("login opened " + home, home instanceof HomeActivity);
        return (HomeActivity) home;
    }

    /** The seeded field agent, who holds the gated role. */
    public static HomeActivity loginAsFieldAgent() {
        return login("fos.ravi", "Ravi@1234");
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        View v = screen.findViewById(id);
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), v);
        v.performClick();
    }

    /** A new app process against the stub server in its seeded state: where each test starts. */
    public static void freshStart() {
        freshProcess();
        server();
        StubServer.reset();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A press and release on a view whose action runs on touch (the dashboard tiles, footer buttons). */
    public static void tap(Activity screen, int id) {
        View v = screen.findViewById(id);
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), v);
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Chooses the spinner row showing this text (rows of NothingSelectedSpinnerAdapter included). */
    public static void choose(Activity screen, int id, String text) {
        Spinner spinner = (Spinner) screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            if (item != null && text.equals(item.toString())) {
                spinner.setSelection(i);
                waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens the drop-down of a completing field and picks the entry with this text. */
    public static void complete(Activity screen, int id, String text) {
        AutoCompleteTextView field = (AutoCompleteTextView) screen.findViewById(id);
        field.showDropDown();
        waitUntil(() -> true);
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(field.getAdapter().getItem(i)))) {
                field.setListSelection(i);
                field.performCompletion();
                waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Opens the date picker of a date field, sets the date and presses OK. */
    public static void pickDate(Activity screen, int id, LocalDate date) {
        click(screen, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no date picker", dialog);
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
    }

    /** Text of the TextView id in row i of a list. */
    public static String cell(Activity screen, int listId, int i, int id) {
        ListView list = (ListView) screen.findViewById(listId);
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** Message of the app's last custom alert (CommonHelper.showCustomAlert), or of a plain toast. */
    public static String toast() {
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

    /** Runs the action, then the looper (and the server replies) until the app shows a further toast; returns its text. */
    public static String awaitToast(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        waitUntil(() -> ShadowToast.shownToastCount() > before);
        return toast();
    }

    /**
     * The app's alert dialog showing on top, or null. Progress dialogs are left aside, and so is
     * the notice Play services show on this machine, where they are absent.
     */
    public static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            CharSequence message = d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage() : null;
            if (message != null && message.toString().contains("Google Play services")) {
                continue;
            }
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** The text of the alert dialog showing on top, or null. */
    public static String dialogText() {
        AlertDialog d = dialog();
        if (d == null) {
            return null;
        }
        CharSequence message = shadowOf(d).getMessage();
        return message == null ? null : message.toString();
    }

    /** Waits until a dialog with text containing part shows. */
    public static String awaitDialog(String part) {
        waitUntil(() -> dialogText() != null && dialogText().contains(part));
        return dialogText();
    }

    /** The runtime permissions the receipt and feedback screens ask for, granted as the user would. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Takes the device's network away, as CommonHelper.isOnline sees it. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * What the platform does for the dashboard's requestSync: it runs the app's sync adapter,
     * which fetches a block of receipt numbers from the server into SQLite. Returns the unused ones.
     */
    public static List<Receipt> syncReceiptNumbers() {
        new SyncAdapter(RuntimeEnvironment.getApplication(), true).onPerformSync(new Account("Sync", "com.solvavel2"),
                new Bundle(), "com.solvavel.ecollectCF", null, new SyncResult());
        return unusedReceipts();
    }

    /** The logged-in agent's receipt numbers not used yet, from SQLite. */
    public static List<Receipt> unusedReceipts() {
        return EcollectDAO.getInstance(RuntimeEnvironment.getApplication())
                .getReceiptNumbersAllocated(ReceiptStatus.NOT_USED, HomeActivity.agentObj.getUSERNAME());
    }

    /** The screen the app asked Android to open last, or null; not opened. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Android's part when a screen is asked for again while it runs: the intent goes to its onNewIntent. */
    public static void deliverNewIntent(Activity running, Intent intent) {
        assertEquals(running.getClass().getName(), intent.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(running, intent);
        waitUntil(() -> true);
    }

    /** Waits until the app's listener dialog is up and its recogniser is listening. */
    public static void listening() {
        waitUntil(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null
                && !shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed()
                && shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent() != null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The recogniser hears the agent's words: its listener gets them as the one recognition result. */
    public static void say(String words) {
        listening();
        ArrayList<String> matches = new ArrayList<String>();
        matches.add(words);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, matches);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }
}
