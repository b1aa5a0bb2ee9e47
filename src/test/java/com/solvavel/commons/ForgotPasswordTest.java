/*
 * Drives the reset-password screens from the main screen under Robolectric and checks the type of
 * each screen as it opens. The helpers build on one another: stepTwo runs stepOne and submits the
 * e-mail, and stepFour runs stepTwo and enters the code the stub server last issued for the agent.
 * Each test can therefore start at the step it needs. submit clicks a button and returns the toast
 * text it waits for, which is how every refusal is read.
 */
package com.solvavel.commons;

import android.app.Activity;

import com.solvavel.AppFlow;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.activity.MainActivity;
import com.solvavel.commons.activity.ResetPasswordStepFive;
import com.solvavel.commons.activity.ResetPasswordStepFour;
import com.solvavel.commons.activity.ResetPasswordStepOne;
import com.solvavel.commons.activity.ResetPasswordStepTwo;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The forgotten password, from the login screen: e-mail, code, new password, login with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * The code read in stepFour is looked up under the field agent's user name, so this address
     * must belong to that account on the stub server.
     */
    private static final String EMAIL = "ravi.kulkarni@northwind.example";

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    private static Activity stepOne() {
        AppFlow.start(MainActivity.class);
        AppFlow.click(AppFlow.follow(), R.id.forgotPasswordButton);
        Activity one = AppFlow.follow();
        assertTrue(one instanceof ResetPasswordStepOne);
        return one;
    }

    private static Activity stepTwo() {
        Activity one = stepOne();
        AppFlow.type(one, R.id.userEmailId, EMAIL);
        AppFlow.click(one, R.id.resetPasswordOkbtn);
        Activity two = AppFlow.awaitNext();
        assertTrue(two instanceof ResetPasswordStepTwo);
        assertEquals(EMAIL, two.getIntent().getStringExtra("userEmail"));
        return two;
    }

    private static Activity stepFour() {
        Activity two = stepTwo();
        // The code is read from the stub server rather than fixed. It exists only because
        // submitting the e-mail in stepTwo made the server issue one.
        AppFlow.type(two, R.id.otpForgotPass, StubServer.lastOtp("fos.ravi"));
        AppFlow.click(two, R.id.resetPasswordOtpbtn);
        Activity four = AppFlow.awaitNext();
        assertTrue(four instanceof ResetPasswordStepFour);
        return four;
    }

    private static String submit(Activity screen, int button) {
        return AppFlow.awaitToast(() -> AppFlow.click(screen, button));
    }

    @Test
    public void newPasswordThroughTheEmailedCodeLogsIn() {
        Activity four = stepFour();
        AppFlow.type(four, R.id.newPasswordbtn, "Ravi#Reset9");
        AppFlow.type(four, R.id.confNewPasswordbtn, "Ravi#Reset9");
        AppFlow.click(four, R.id.resetPasswordSubmitFour);
        Activity five = AppFlow.awaitNext();
        assertTrue(five instanceof ResetPasswordStepFive);
        AppFlow.click(five, R.id.resetPasswordOkFive);
        // The last screen's button leads straight to the login form. Logging in there with the new
        // password proves the change took effect.
        Activity login = AppFlow.follow();
        assertTrue(login instanceof LoginActivity);
        AppFlow.type(login, R.id.userNameEditText, "fos.ravi");
        AppFlow.type(login, R.id.passwordEditText, "Ravi#Reset9");
        AppFlow.click(login, R.id.loginButton);
        assertTrue(AppFlow.awaitNext() instanceof HomeActivity);
    }

    @Test
    public void unknownEmailAndWrongCodeAreRefused() {
        Activity one = stepOne();
        // With the e-mail field still empty, submit must give the required-name message. An
        // address no user has then gets the server's refusal naming that address.
        assertEquals(CommonECollectConstants.USER_NAME_REQUIRED, submit(one, R.id.resetPasswordOkbtn));
        AppFlow.type(one, R.id.userEmailId, "nobody@nowhere.example");
        assertEquals("No user is registered with nobody@nowhere.example.", submit(one, R.id.resetPasswordOkbtn));

        // stepTwo starts again from the main screen, so the step-one screen above is simply left
        // behind.
        Activity two = stepTwo();
        String code = StubServer.lastOtp("fos.ravi");
        // This picks a code that must differ from the real one: if the issued code happens to be
        // 000000, 111111 is sent instead.
        AppFlow.type(two, R.id.otpForgotPass, code.equals("000000") ? "111111" : "000000");
        assertEquals("Invalid code.", submit(two, R.id.resetPasswordOtpbtn));
    }

    @Test
    public void newPasswordRules() {
        Activity four = stepFour();
        // Each row is new password, confirmation and expected toast. A mismatch gives the confirm
        // message. A matching password of only lower-case letters and digits gives the validation
        // message.
        String[][] cases = {
                {"Ravi#Reset9", "Ravi#Reset8", CommonECollectConstants.PASSWORD_CONFIRM_PASSWORD},
                {"ravireset99", "ravireset99", CommonECollectConstants.PASSWORD_VALIDATION},
        };
        // Both fields are retyped each round on the same step-four screen, which stays open after
        // a refused submit.
        for (String[] c : cases) {
            AppFlow.type(four, R.id.newPasswordbtn, c[0]);
            AppFlow.type(four, R.id.confNewPasswordbtn, c[1]);
            assertEquals(c[2], submit(four, R.id.resetPasswordSubmitFour));
        }
    }
}
