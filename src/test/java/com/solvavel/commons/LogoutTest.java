/*
 * Checks three ways a session ends, each after logging in the field agent. All three share one
 * assertion: the next screen is the login screen, its static logoutCalled flag is set, and
 * CommonDAO holds no agent. In the 401 case, the stub server expires the agent's tokens between
 * opening settings and tapping basic details, and the test then answers the timeout dialog. The
 * inactivity case advances the paused main looper instead of waiting in real time.
 */
package com.solvavel.commons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.solvavel.AppFlow;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logout: the dashboard's button, a request refused with 401, five minutes without use. Each ends on the login screen with no agent stored. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    private static void assertLoggedOut(Activity next) {
        assertTrue(next instanceof LoginActivity);
        assertTrue(LoginActivity.logoutCalled);
        assertNull(CommonDAO.getInstance(RuntimeEnvironment.getApplication()).getAgentDetails());
    }

    @Test
    public void logoutButtonDeletesTheTokenAndOpensLogin() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        assertNotNull(CommonDAO.getInstance(home).getAgentDetails());
        AppFlow.click(home, R.id.issuereceiptlogout);
        assertLoggedOut(AppFlow.follow());
    }

    @Test
    public void aRequestRefusedWith401EndsTheSession() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.profilesettings);
        Activity settings = AppFlow.follow();
        // Expiring the tokens after settings has opened makes the basic details request the one
        // that is refused.
        StubServer.expireTokens("fos.ravi");
        AppFlow.click(settings, R.id.basicdetails);
        // Pending work has to run first, so the dialog has been shown before it is looked up.
        Screen.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Session timed out, please Re-Login to continue.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertLoggedOut(AppFlow.awaitNext());
    }

    @Test
    public void fiveMinutesWithoutUseLogOut() {
        AppFlow.loginAsFieldAgent();
        // Four idle minutes start no screen. One more minute and a second, just past five minutes
        // in all, must open the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        assertLoggedOut(AppFlow.follow());
    }
}
