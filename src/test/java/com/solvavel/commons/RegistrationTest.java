/*
 * Walks a new agency user's self-registration from the login screen. The form is filled and
 * checked, and the camera and the file chooser are answered with a small PNG the test writes
 * itself. The registration request is sent, and the one-time code read from StubServer completes
 * it before the first login. The form is kept as an ActivityController so the upload screen's
 * reply can be delivered with newIntent, and the queue of started activities is cleared before
 * each step that inspects the next started intent. The rules test checks one alert after another
 * by changing one field at a time from a valid fill.
 */
package com.solvavel.commons;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.solvavel.AppFlow;
import com.solvavel.commons.activity.MainActivity;
import com.solvavel.commons.activity.OTPConfirmationActivity;
import com.solvavel.commons.activity.OTPSucessActivity;
import com.solvavel.commons.activity.RegistrationActivity;
import com.solvavel.commons.activity.TermsAndConditionActivity;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.pojo.Role;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.uploadDoc.CommonUploadDocActivity;
import com.solvavel.ecollectCF.uploadDoc.MainActivityFileChooser;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Self-registration of an agency user from the login screen, through the code confirmation, to the first login. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /** A 1x1 PNG: the camera's photo and the chosen ID document */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * The login name and password being registered, used both in the form and for the login after
     * confirmation; the email is also the key under which the stub server's issued code is read.
     */
    private static final String EMAIL = "asha.jadhav@northwind.example";
    private static final String PASSWORD = "Asha@2026";

    private Application app;

    /**
     * Besides the fresh start, this declares a camera on the shadow package manager for the form's
     * photo step, which takePhoto expects to start an image-capture intent.
     */
    @Before
    public void seed() {
        AppFlow.freshStart();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /** The login screen's Register link, kept as a controller so the upload screen's reply can reach onNewIntent. */
    private ActivityController<RegistrationActivity> openRegistration() {
        AppFlow.start(MainActivity.class);
        Activity login = AppFlow.follow();
        AppFlow.click(login, R.id.registerButton);
        // The Register link's intent is checked for its target, then used to build the form by
        // hand instead of through follow, so the test keeps the controller.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        // setup takes the form through create, start and resume, as a real launch would.
        ActivityController<RegistrationActivity> reg = Robolectric.buildActivity(RegistrationActivity.class, next).setup();
        Spinner idProof = reg.get().findViewById(R.id.IdProof);
        AppFlow.waitUntil(() -> idProof.getCount() > 0); // roles, then the ID proof types, have arrived
        return reg;
    }

    /** Types the agency code and leaves the field, as the user moves on to the next one. */
    private static void agencyCode(Activity reg, String code) {
        // The code is set while the field has focus, and moving focus to the first-name field is
        // what marks the field as left; settle then waits for any request's progress dialog, so
        // fillForm can check the agency name right after.
        EditText field = reg.findViewById(R.id.acencyCodeET);
        field.requestFocus();
        field.setText(code);
        reg.findViewById(R.id.firstNameET).requestFocus();
        Screen.settle();
    }

    /**
     * Selects the spinner item whose Role value matches, then idles the main looper so the
     * selection listener runs before the next step; if nothing matches, including when the list is
     * empty, it throws an AssertionError naming the role.
     */
    private static void pickRole(Activity reg, String value) {
        Spinner role = reg.findViewById(R.id.role);
        for (int i = 0; i < role.getCount(); i++) {
            if (((Role) role.getItemAtPosition(i)).getValue().equals(value)) {
                role.setSelection(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no role " + value);
    }

    /** Everything but the photo and the document, valid */
    private static void fillForm(Activity reg) {
        // The agency code goes in first and is checked against the agency name looked up for it
        // before the rest of the fields are filled.
        agencyCode(reg, "AG-NW01");
        assertEquals("Northwind Recoveries", AppFlow.text(reg, R.id.acencyNameET));
        pickRole(reg, "Field Agent");
        AppFlow.type(reg, R.id.firstNameET, "Asha");
        AppFlow.type(reg, R.id.lastNameET, "Jadhav");
        // The birth date is set through the form's date field rather than typed; the profile later
        // shows it day first, then month, then year.
        AppFlow.pickDate(reg, R.id.dobET, LocalDate.of(1994, 3, 5));
        AppFlow.type(reg, R.id.mobileNumberOneET, "9876501234");
        AppFlow.type(reg, R.id.emailET, EMAIL);
        AppFlow.type(reg, R.id.passwordOneET, PASSWORD);
        AppFlow.type(reg, R.id.passwordTwoET, PASSWORD);
    }

    /** The agent's photo: the app asks the camera for a picture into its file; the camera writes it. */
    private static void takePhoto(Activity reg) throws IOException {
        // Clicking the photo slot must start an image capture for a result. The test reads the
        // output Uri the app passed in EXTRA_OUTPUT and writes the picture there before returning
        // the result, so the file exists when the app's result callback runs.
        AppFlow.click(reg, R.id.payeeImage);
        ShadowActivity.IntentForResult camera = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(out.getPath()));
        // The reply Intent carries no data, as a camera gives when told where to write, so the app
        // has to read the picture from its own file.
        shadowOf(reg).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    /** The ID document: the upload screen, a file picked from the phone, back to the form through onNewIntent. */
    private void attachIdDocument(ActivityController<RegistrationActivity> reg) throws IOException {
        ((Spinner) reg.get().findViewById(R.id.IdProof)).setSelection(1);
        // Clears earlier started intents so that only what this upload step starts is seen below.
        shadowOf(app).clearNextStartedActivities();
        AppFlow.click(reg.get(), R.id.uploadIdProofDocuments);
        Activity upload = AppFlow.follow();
        assertTrue(upload instanceof CommonUploadDocActivity);
        // The chooser starts a GET_CONTENT pick for a result; the test answers with a file Uri in
        // the cache directory, after filling that file with the picture.
        AppFlow.click(upload, R.id.upload_file_from_phone);
        Activity chooser = AppFlow.follow();
        assertTrue(chooser instanceof MainActivityFileChooser);
        ShadowActivity.IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File chosen = new File(app.getCacheDir(), "pan-card.png");
        write(chosen);
        shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        // Cleared again so that the back button's intent is the next started one read below.
        shadowOf(app).clearNextStartedActivities();
        upload = AppFlow.open(new Intent(app, CommonUploadDocActivity.class)); // the chooser's return
        AppFlow.click(upload, R.id.backbutton);
        // The upload screen's back button starts the form again, with the chosen file's path in
        // the filePath extra; that intent is handed to the already open form instead of launching
        // a new one.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), back.getComponent().getClassName());
        assertNotNull(back.getStringExtra("filePath"));
        reg.newIntent(back); // singleTask: the open form receives it
        // The toast after onNewIntent confirms that the form took the document.
        assertEquals(CommonECollectConstants.DOCUMENTS_CAPTURED, AppFlow.toast());
    }

    /**
     * Creates the parent directory first for paths the app chose, and try-with-resources closes
     * the stream even if writing fails.
     */
    private static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PICTURE);
        }
    }

    @Test
    public void newAgentRegistersConfirmsTheCodeAndLogsIn() throws IOException {
        ActivityController<RegistrationActivity> controller = openRegistration();
        RegistrationActivity reg = controller.get();
        fillForm(reg);
        takePhoto(reg);
        attachIdDocument(controller);
        // Drops the intents left by the photo and upload steps, so the next screen read is the one
        // Register starts.
        shadowOf(app).clearNextStartedActivities();
        AppFlow.click(reg, R.id.registerButton);
        Activity otp = AppFlow.awaitNext();
        assertTrue(otp instanceof OTPConfirmationActivity);
        // The code screen gets a token extra from the registration reply. Completing it here goes
        // through the terms screen, opened from the text link and accepted, which returns to a
        // code screen where the box is also ticked.
        assertNotNull(otp.getIntent().getStringExtra("token"));

        // the terms, then the code the server sent
        otp.findViewById(R.id.termsAndConditionTextView).performClick();
        Activity terms = AppFlow.follow();
        assertTrue(terms instanceof TermsAndConditionActivity);
        AppFlow.click(terms, R.id.acceptButton);
        otp = AppFlow.follow();
        // Types the code the stub server sent for the registered email; success leads to the login
        // screen, where the new credentials must reach the dashboard.
        AppFlow.type(otp, R.id.otpEditText, StubServer.lastOtp(EMAIL));
        ((CheckBox) otp.findViewById(R.id.acceptTandCbox)).setChecked(true);
        AppFlow.click(otp, R.id.completeRegistrationButton);
        Activity done = AppFlow.awaitNext();
        assertTrue(done instanceof OTPSucessActivity);

        AppFlow.click(done, R.id.otpOkButton);
        Activity login = AppFlow.follow();
        AppFlow.type(login, R.id.userNameEditText, EMAIL);
        AppFlow.type(login, R.id.passwordEditText, PASSWORD);
        AppFlow.click(login, R.id.loginButton);
        Activity home = AppFlow.awaitNext();
        assertTrue(home instanceof HomeActivity);

        // the profile holds what was registered, the photo and the document as uploaded
        AppFlow.tap(home, R.id.profilesettings);
        // The details screen shows what the server stored at registration: the name joins first
        // and last names, and the ID proof type matches the document attached.
        AppFlow.click(AppFlow.follow(), R.id.basicdetails);
        Activity details = AppFlow.awaitNext();
        assertEquals("Asha Jadhav", AppFlow.text(details, R.id.agentNameValue));
        assertEquals("05-03-1994", AppFlow.text(details, R.id.dobValue));
        assertEquals("PAN Card", AppFlow.text(details, R.id.idProofValue));
        AppFlow.waitUntil(() -> ((ImageView) details.findViewById(R.id.profileImageView)).getDrawable() != null);
    }

    @Test
    public void registrationFormRules() throws IOException {
        RegistrationActivity reg = openRegistration().get();
        // With nothing filled in, Register reports the missing agency code before anything else.
        assertEquals(CommonECollectConstants.ENTER_AGENCY_CODE, AppFlow.awaitToast(() -> AppFlow.click(reg, R.id.registerButton)));

        // An unknown code is refused as soon as the field is left, and the message names the code.
        assertEquals("Agency code AG-XX99 is not valid.", AppFlow.awaitToast(() -> agencyCode(reg, "AG-XX99")));

        fillForm(reg);
        // A birth date on the first of January, seventeen years before the current year, makes the
        // user exactly 17 on any day of this year, and picking it brings the age alert.
        assertEquals(CommonECollectConstants.CHECK_AGE, AppFlow.awaitToast(() -> AppFlow.pickDate(reg, R.id.dobET,
                LocalDate.of(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 17, 1, 1))));
        // Puts back a valid birth date, so the cases below fail only on the field each one
        // changes.
        AppFlow.pickDate(reg, R.id.dobET, LocalDate.of(1994, 3, 5));

        // Each row makes one field wrong and leaves the others valid. Every row also lacks the
        // photo and the document, so field checks must come before those. The last row, with all
        // fields valid, stops at the missing photo.
        String[][] cases = { // field, value, the alert
                {"mobile", "98765", CommonECollectConstants.ENTER_TEN_DIGIT_MOBILE},
                {"email", "asha.jadhav@", CommonECollectConstants.EMAIL_VALIDATION},
                {"password", EMAIL, CommonECollectConstants.PASSWORD_EMAIL_SAME},
                {"password", "asha2026", CommonECollectConstants.PASSWORD_VALIDATION},
                {"confirm", "Asha@2027", CommonECollectConstants.PASSWORD_CONFIRM_PASSWORD},
                {"none", "", CommonECollectConstants.UPLOAD_PHOTO},
        };
        for (String[] c : cases) {
            // A field takes the row's value only when the first column names it. For confirm, the
            // first password stays valid and only the second gets the differing value; a password
            // row puts its value in both, so only the rule under test fails.
            AppFlow.type(reg, R.id.mobileNumberOneET, c[0].equals("mobile") ? c[1] : "9876501234");
            AppFlow.type(reg, R.id.emailET, c[0].equals("email") ? c[1] : EMAIL);
            AppFlow.type(reg, R.id.passwordOneET, c[0].equals("password") ? c[1] : PASSWORD);
            AppFlow.type(reg, R.id.passwordTwoET, c[0].equals("password") ? c[1] : c[0].equals("confirm") ? c[1] : PASSWORD);
            assertEquals(c[0], c[2], AppFlow.awaitToast(() -> AppFlow.click(reg, R.id.registerButton)));
        }
        // Once the photo is taken, the next missing piece is the ID document.
        takePhoto(reg);
        assertEquals(CommonECollectConstants.UPLOAD_ID_PROOF, AppFlow.awaitToast(() -> AppFlow.click(reg, R.id.registerButton)));
    }

    /** A password with the form's own characters is sent intact: the new agent gets the code screen, and logs in with it. */
    @Test
    public void passwordWithFormCharactersRegistersAndLogsIn() throws IOException {
        // The password holds an ampersand, a space, an equals sign and a plus, characters that
        // have a meaning in form-encoded request bodies.
        String password = "Asha& 2026=+";
        ActivityController<RegistrationActivity> controller = openRegistration();
        RegistrationActivity reg = controller.get();
        fillForm(reg);
        AppFlow.type(reg, R.id.passwordOneET, password);
        AppFlow.type(reg, R.id.passwordTwoET, password);
        takePhoto(reg);
        attachIdDocument(controller);
        shadowOf(app).clearNextStartedActivities();
        AppFlow.click(reg, R.id.registerButton);
        assertTrue(AppFlow.awaitNext() instanceof OTPConfirmationActivity);

        // The launcher is started again instead of confirming the code. Landing on the code screen
        // after logging in with the same password shows the server matched the password as typed
        // and the account still waits for its code.
        AppFlow.start(MainActivity.class);
        Activity login = AppFlow.follow();
        AppFlow.type(login, R.id.userNameEditText, EMAIL);
        AppFlow.type(login, R.id.passwordEditText, password);
        AppFlow.click(login, R.id.loginButton);
        assertTrue(AppFlow.awaitNext() instanceof OTPConfirmationActivity);
    }
}
