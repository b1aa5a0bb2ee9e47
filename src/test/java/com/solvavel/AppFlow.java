package com.solvavel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.solvavel.commons.activity.MainActivity;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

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
}
