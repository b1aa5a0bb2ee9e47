/*
 * Drives the profile settings screens end to end under Robolectric. Each test starts from
 * AppFlow.freshStart and reaches the settings screen by logging in as the seeded field agent and
 * tapping the dashboard entry. Screens are walked with AppFlow's click, tap, follow and awaitNext
 * helpers, and their values are read back from views. Screen.settle waits out a request's progress
 * dialog before its reply is checked. Server-side values, such as the one-time code for the mobile
 * change, come from StubServer, and changed values are checked again after reopening the screens,
 * so they must have been stored and not just shown.
 */
package com.solvavel.commons;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.solvavel.AppFlow;
import com.solvavel.commons.activity.BasicDetailsActivity;
import com.solvavel.commons.activity.ChangePasswordActivity;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.activity.ProfileSettingsActivity;
import com.solvavel.commons.activity.ShowMessageActivity;
import com.solvavel.commons.activity.SpeechInputLangaueSetting;
import com.solvavel.commons.activity.UpdateMobileNumberActivity;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.speechintegration.speechIntegrationApiAi.settings.SpeechInputMode;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile settings from the dashboard: basic details and the mobile number, the password, the speech settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Resets the app through AppFlow before every test, so tokens, settings and stub server state
     * cannot carry over from another test; the profile values expected below depend on that seeded
     * agent.
     */
    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    /**
     * Shared entry for every test here: it logs in, opens profile settings from the dashboard and
     * fails at once if another screen opened, so later failures point at the feature and not at
     * navigation.
     */
    private static Activity profileSettings() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.profilesettings);
        Activity settings = AppFlow.follow();
        assertTrue(settings instanceof ProfileSettingsActivity);
        return settings;
    }

    /**
     * Takes an already open settings screen rather than logging in again, because the mobile
     * number check reuses it after returning through the dashboard.
     */
    private static Activity basicDetails(Activity settings) {
        AppFlow.click(settings, R.id.basicdetails);
        Activity details = AppFlow.awaitNext();
        assertTrue(details instanceof BasicDetailsActivity);
        return details;
    }

    @Test
    public void basicDetailsShowTheProfileAndTheMobileNumberChangesWithItsCode() {
        Activity details = basicDetails(profileSettings());
        assertEquals("Ravi Kulkarni", AppFlow.text(details, R.id.agentNameValue));
        assertEquals("COL-1101", AppFlow.text(details, R.id.collectorIdValue));
        assertEquals("AG-NW01", AppFlow.text(details, R.id.agencyCodeValue));
        assertEquals("Pune", AppFlow.text(details, R.id.cityValue));
        assertEquals("12-04-1988", AppFlow.text(details, R.id.dobValue));
        assertEquals("9812345670", AppFlow.text(details, R.id.contactValue));
        assertEquals("PAN Card", AppFlow.text(details, R.id.idProofValue));
        // the photo is fetched from the server
        AppFlow.waitUntil(() -> ((ImageView) details.findViewById(R.id.profileImageView)).getDrawable() != null);
        // the ID proof, a PDF, is fetched and handed to a PDF viewer
        AppFlow.click(details, R.id.viewIdProofButton);
        // The PDF is downloaded before the viewer starts, so the test polls for a started intent;
        // peek leaves it queued for the next line to take.
        AppFlow.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // A non-empty file at the intent's path shows the document was written to the device
        // before the viewer was asked to open it, and the toast must name that same path.
        assertTrue(new File(viewer.getData().getPath()).length() > 0);
        assertEquals("stored @ " + viewer.getData().getPath(), AppFlow.toast());

        AppFlow.type(details, R.id.newMobileNumberEditText, "9800011122");
        AppFlow.click(details, R.id.updateMobileNumberButton);
        Activity update = AppFlow.awaitNext();
        assertTrue(update instanceof UpdateMobileNumberActivity);
        // The typed number reaches the code screen as an intent extra under NEW_MOBILE_NO, not by
        // reading the details screen again.
        assertEquals("9800011122", update.getIntent().getStringExtra(CommonECollectConstants.NEW_MOBILE_NO));

        // Reads the code the stub server issued for this login name, then builds a wrong code that
        // always differs from it: if the issued code is 000000 the test types 111111, otherwise
        // 000000.
        String code = StubServer.lastOtp("fos.ravi");
        AppFlow.type(update, R.id.verificationcode, code.equals("000000") ? "111111" : "000000");
        AppFlow.click(update, R.id.okbtn);
        // Waits for the verification request's progress dialog to close, so the error text is read
        // only after the reply was handled; the same screen stays open, and the right code is then
        // typed into the same field.
        Screen.settle();
        assertEquals("Invalid OTP.", AppFlow.text(update, R.id.showMessageView));

        AppFlow.type(update, R.id.verificationcode, code);
        AppFlow.click(update, R.id.okbtn);
        Activity done = AppFlow.awaitNext();
        assertTrue(done instanceof ShowMessageActivity);
        assertEquals(CommonECollectConstants.CHANGE_MNO_TEXT, AppFlow.text(done, R.id.headingtext));
        assertEquals(CommonECollectConstants.CHANGE_MNO_MESS, AppFlow.text(done, R.id.changepasswordresult));

        // the dashboard's profile settings show the new number
        AppFlow.tap(done, R.id.homebutton);
        // Going home and opening basic details again makes the screen load the profile anew, so
        // the new number shows only if the change was stored.
        Activity home = AppFlow.follow();
        AppFlow.tap(home, R.id.profilesettings);
        assertEquals("9800011122", AppFlow.text(basicDetails(AppFlow.follow()), R.id.contactValue));
    }

    @Test
    public void passwordIsChangedWithTheServersKeyAndTheNewOneLogsIn() {
        Activity settings = profileSettings();
        AppFlow.click(settings, R.id.changepassword);
        Activity change = AppFlow.follow();
        assertTrue(change instanceof ChangePasswordActivity);
        Screen.settle(); // the encryption key has arrived
        AppFlow.type(change, R.id.oldpassword, "Ravi@1234");
        AppFlow.type(change, R.id.newpassword, "Ravi#2027x");
        AppFlow.type(change, R.id.confirmpassword, "Ravi#2027x");
        // With a valid old password and a matching confirmation, the change leads to the shared
        // message screen, filled with the password-change heading and success text.
        AppFlow.click(change, R.id.changepasswordbtn);
        Activity done = AppFlow.awaitNext();
        assertTrue(done instanceof ShowMessageActivity);
        assertEquals(CommonECollectConstants.CHANGE_PWD, AppFlow.text(done, R.id.headingtext));
        assertEquals(CommonECollectConstants.SUCCESS_CHANGE_PWD, AppFlow.text(done, R.id.changepasswordresult));

        // The message screen's logout button ends the session; logging in again with the new
        // password and reaching the dashboard shows the server now holds the changed password.
        AppFlow.click(done, R.id.issuereceiptlogout);
        Activity login = AppFlow.follow();
        assertTrue(login instanceof LoginActivity);
        AppFlow.type(login, R.id.userNameEditText, "fos.ravi");
        AppFlow.type(login, R.id.passwordEditText, "Ravi#2027x");
        AppFlow.click(login, R.id.loginButton);
        assertTrue(AppFlow.awaitNext() instanceof HomeActivity);
    }

    @Test
    public void changePasswordRules() {
        Activity settings = profileSettings();
        AppFlow.click(settings, R.id.changepassword);
        Activity change = AppFlow.follow();
        // As in the success test, this waits for the key request to finish before any attempt is
        // made.
        Screen.settle();
        // Each row holds the old, new and confirmation passwords and the expected toast. The first
        // row leaves only the old field empty, so the old password is checked before the new ones.
        // The fifth row matches but breaks the password rule.
        String[][] cases = {
                {"", "Ravi#2027x", "Ravi#2027x", CommonECollectConstants.OLD_PWD_REQUIRED},
                {"Ravi@1234", "", "", CommonECollectConstants.NEW_PWD_REQUIRED},
                {"Ravi@1234", "Ravi#2027x", "", CommonECollectConstants.CONFIRM_PWD_REQUIRED},
                {"Ravi@1234", "Ravi#2027x", "Ravi#2027y", CommonECollectConstants.PWD_MISMATCH},
                {"Ravi@1234", "ravi2027xx", "ravi2027xx", CommonECollectConstants.PASSWORD_VALIDATION},
                // the server refuses a wrong current password
                {"Ravi@9999", "Ravi#2027x", "Ravi#2027x", CommonECollectConstants.INCORRECT_PWD},
        };
        for (String[] c : cases) {
            AppFlow.type(change, R.id.oldpassword, c[0]);
            AppFlow.type(change, R.id.newpassword, c[1]);
            AppFlow.type(change, R.id.confirmpassword, c[2]);
            // The failure message starts with the row's three inputs, so a failing row is named;
            // all three fields are retyped each pass because the same screen stays open after
            // every refused attempt.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], AppFlow.awaitToast(() -> AppFlow.click(change, R.id.changepasswordbtn)));
        }
    }

    @Test
    public void speechTogglesAreStoredAndShownAgain() {
        Activity settings = profileSettings();
        AppFlow.click(settings, R.id.speechInputLanguage);
        Activity speech = AppFlow.follow();
        assertTrue(speech instanceof SpeechInputLangaueSetting);
        ToggleButton input = speech.findViewById(R.id.hindInput);
        ToggleButton output = speech.findViewById(R.id.hindOutput);
        // After the fresh start, Hindi speech input is on and Hindi speech output is off; one
        // click on each toggle flips both.
        assertTrue(input.isChecked());
        assertFalse(output.isChecked());
        input.performClick();
        output.performClick();
        // The input mode is read through a new SpeechInputMode and the output flag through a
        // static call on the application, so both checks read stored choices and not the toggles'
        // own state.
        assertEquals(SpeechInputMode.API_AI_SPEECH_INPUT, new SpeechInputMode(speech).getInputMode());
        assertTrue(SpeechInputLangaueSetting.isSpeechOutputinHindi(RuntimeEnvironment.getApplication()));

        // Leaving and reopening creates a new settings screen whose toggles must be set from the
        // stored values: input now off, output on.
        AppFlow.tap(speech, R.id.backbutton);
        Activity back = AppFlow.follow();
        assertTrue(back instanceof ProfileSettingsActivity);
        AppFlow.click(back, R.id.speechInputLanguage);
        Activity again = AppFlow.follow();
        assertFalse(((ToggleButton) again.findViewById(R.id.hindInput)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.hindOutput)).isChecked());
    }
}
