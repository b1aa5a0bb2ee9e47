/*
 * Exercises login from the main screen against the stub server under Robolectric. It covers a
 * successful field-agent login, each refusal shown as a toast, and an account that has not
 * confirmed its code, which is sent to the code screen. loginScreen opens the main screen and
 * returns the screen it moves on to, the login form. attempt fills both fields, clicks login and
 * returns the toast, so one form can take several tries in a row. After a success, the test reads
 * what the app stored: the agent record through CommonDAO and the profile text in the
 * "ProfileDetails" preferences.
 */
package com.solvavel.commons;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.solvavel.AppFlow;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.activity.MainActivity;
import com.solvavel.commons.activity.OTPConfirmationActivity;
import com.solvavel.commons.activity.OTPSucessActivity;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.commons.pojo.User;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    private static Activity loginScreen() {
        AppFlow.start(MainActivity.class);
        return AppFlow.follow();
    }

    private static String attempt(Activity login, String user, String password) {
        AppFlow.type(login, R.id.userNameEditText, user);
        AppFlow.type(login, R.id.passwordEditText, password);
        return AppFlow.awaitToast(() -> AppFlow.click(login, R.id.loginButton));
    }

    @Test
    public void loginStoresTheAgentKeepsTheProfileAndOpensTheDashboard() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        // The dashboard must be told through the "fromLogin" extra that it was opened straight
        // from login.
        assertTrue(home.getIntent().getBooleanExtra("fromLogin", false));
        assertNotNull("the location service is bound for the other screens", LoginActivity.mGpsService);
        User agent = CommonDAO.getInstance(RuntimeEnvironment.getApplication()).getAgentDetails();
        assertEquals("fos.ravi", agent.getUSERNAME());
        assertEquals("Field Agent", agent.getRole());
        assertEquals("Ravi", agent.getFullName());
        // The stored token must stay valid for more than an hour, 3,600,000 ms, from now.
        assertTrue(agent.getToken_expiry().getTime() > System.currentTimeMillis() + 3600_000L);
        String profile = home.getSharedPreferences("ProfileDetails", 0).getString("profileDetails", "");
        // The raw profile string must contain the customId pair exactly as serialized, with no
        // spaces around the colon. The whole string is the failure message.
        assertTrue(profile, profile.contains("\"customId\":\"COL-1101\""));
    }

    @Test
    public void refusedLoginsShowTheReasonAndStoreNoAgent() {
        Activity login = loginScreen();
        // Missing fields are checked first: both empty, then only the user name missing, then only
        // the password missing, each with its own constant message.
        assertEquals(CommonECollectConstants.MANDATORY_LOGIN, attempt(login, "", ""));
        assertEquals(CommonECollectConstants.ENTER_USRNAME, attempt(login, "", "Ravi@1234"));
        assertEquals(CommonECollectConstants.ENTER_PWD, attempt(login, "fos.ravi", ""));
        // Server refusals: a password that differs by one trailing digit, and an account awaiting
        // approval, each return the server's own wording.
        assertEquals("Invalid user name and password combination.", attempt(login, "fos.ravi", "Ravi@12345"));
        assertEquals("The user is awaiting approval.", attempt(login, "pending.arun", "Arun@1234"));
        // Once offline, even the correct credentials are refused with the connect message. After
        // all six tries, no agent has been stored.
        AppFlow.offline();
        assertEquals(CommonECollectConstants.CONNECT_NET, attempt(login, "fos.ravi", "Ravi@1234"));
        assertNull(CommonDAO.getInstance(RuntimeEnvironment.getApplication()).getAgentDetails());
    }

    @Test
    public void codeScreenNeedsTheTermsAndACodeAndShowsAWrongOne() {
        Activity login = loginScreen();
        AppFlow.type(login, R.id.userNameEditText, "new.kiran");
        AppFlow.type(login, R.id.passwordEditText, "Kiran@1234");
        AppFlow.click(login, R.id.loginButton);
        Activity otp = AppFlow.awaitNext();
        // The code screen checks in this order: the terms box first, then an empty code, then the
        // server's verdict, which is shown prefixed with status 400.
        assertEquals("Please agree for Terms and Condition", AppFlow.awaitToast(() -> AppFlow.click(otp, R.id.completeRegistrationButton)));
        ((CheckBox) otp.findViewById(R.id.acceptTandCbox)).setChecked(true);
        assertEquals("enter OTP value", AppFlow.awaitToast(() -> AppFlow.click(otp, R.id.completeRegistrationButton)));
        AppFlow.type(otp, R.id.otpEditText, "123");
        assertEquals("400 Invalid verification code.", AppFlow.awaitToast(() -> AppFlow.click(otp, R.id.completeRegistrationButton)));
        assertEquals(View.VISIBLE, otp.findViewById(R.id.invalidVerificationTextView).getVisibility());
        // A wrong code keeps the user on the code screen: the warning text becomes visible and no
        // further screen has been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A registered agent who never confirmed the code is sent to the code screen, asks for a new code and can then log in. */
    @Test
    public void unverifiedAgentConfirmsTheResentCodeAndThenLogsIn() {
        Activity login = loginScreen();
        AppFlow.type(login, R.id.userNameEditText, "new.kiran");
        AppFlow.type(login, R.id.passwordEditText, "Kiran@1234");
        AppFlow.click(login, R.id.loginButton);
        Activity otp = AppFlow.awaitNext();
        assertTrue(otp instanceof OTPConfirmationActivity);
        assertNotNull(otp.getIntent().getStringExtra("token"));

        AppFlow.click(otp, R.id.resendVerificationCodeButton);
        // The new code appears only once the resend request has completed, so the test waits for
        // the stub server to hold one before typing it.
        AppFlow.waitUntil(() -> StubServer.lastOtp("new.kiran") != null);
        AppFlow.type(otp, R.id.otpEditText, StubServer.lastOtp("new.kiran"));
        // The terms box is ticked by a click here, unlike setChecked in the previous test, so any
        // click listener on it also runs.
        otp.findViewById(R.id.acceptTandCbox).performClick();
        AppFlow.click(otp, R.id.completeRegistrationButton);
        Activity done = AppFlow.awaitNext();
        assertTrue(done instanceof OTPSucessActivity);
        // The success screen's button returns to the login form. There the same credentials now
        // open the dashboard instead of the code screen.
        AppFlow.click(done, R.id.otpOkButton);
        Activity again = AppFlow.follow();
        AppFlow.type(again, R.id.userNameEditText, "new.kiran");
        AppFlow.type(again, R.id.passwordEditText, "Kiran@1234");
        AppFlow.click(again, R.id.loginButton);
        assertTrue(AppFlow.awaitNext() instanceof HomeActivity);
    }
}
