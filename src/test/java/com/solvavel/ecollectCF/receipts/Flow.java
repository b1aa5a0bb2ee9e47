package com.solvavel.ecollectCF.receipts;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavel.AppFlow;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.IssueReceiptActivity;
import com.solvavel.ecollectCF.pojo.Receipt;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the receipt screens' tests, done as a user (and the platform) would do them. */
final class Flow {

    /** A seeded account of fos.ravi: Sunita Deshpande, mobile 9822001001, with an e-mail address. */
    static final String ACCOUNT = "LN20481001";

    private Flow() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static List<String> unusedNumbers() {
        List<String> numbers = new ArrayList<String>();
        for (Receipt r : AppFlow.unusedReceipts()) {
            numbers.add(r.getReceiptNumber());
        }
        return numbers;
    }

    /** Login, receipt numbers, Issue Receipt tile, search by account number, the result row. */
    static IssueReceiptActivity openIssueReceipt(String accountNo) {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.syncReceiptNumbers();
        AppFlow.grantPermissions();
        AppFlow.tap(home, R.id.issueReportsLandingBtn);
        Activity search = AppFlow.follow();
        AppFlow.choose(search, R.id.selectaccountType, "Loan Account");
        AppFlow.type(search, R.id.accountNo, accountNo);
        AppFlow.click(search, R.id.searchAccountBtn);
        Activity results = AppFlow.awaitNext();
        ListView list = (ListView) results.findViewById(R.id.searchListView);
        shadowOf(list).populateItems();
        assertTrue("no search result", list.getCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Activity screen = AppFlow.follow();
        assertTrue("opened " + screen, screen instanceof IssueReceiptActivity);
        IssueReceiptActivity receipt = (IssueReceiptActivity) screen;
        // the screen looks the account up on the server
        AppFlow.waitUntil(() -> AppFlow.text(receipt, R.id.etCustomerName).length() > 0);
        return receipt;
    }

    /** The six amount fields: overdue as given, the other charges 0. */
    static void amounts(Activity r, String overdue) {
        AppFlow.type(r, R.id.amountBackup1EditText, overdue);
        for (int id : new int[] { R.id.amountBackup2EditText, R.id.amountBackup3EditText, R.id.amountBackup4EditText,
                R.id.amountBackup5EditText, R.id.amountBackup6EditText }) {
            AppFlow.type(r, id, "0");
        }
    }

    /** A cash receipt: relation Self, the overdue amount, paid in 2000 and 500 notes. */
    static void cash(Activity r, String overdue, int twoThousands, int fiveHundreds) {
        AppFlow.choose(r, R.id.relationwithcustomer, "Self");
        amounts(r, overdue);
        AppFlow.choose(r, R.id.paymentmode, "Cash");
        AppFlow.type(r, R.id.twothousandnumber, String.valueOf(twoThousands));
        AppFlow.type(r, R.id.fivehundrednumber, String.valueOf(fiveHundreds));
    }

    /** A cheque receipt: relation Brother, the overdue amount, the instrument dated daysAgo days back. */
    static void cheque(Activity r, String overdue, String micr, int daysAgo) {
        AppFlow.choose(r, R.id.relationwithcustomer, "Brother");
        amounts(r, overdue);
        AppFlow.choose(r, R.id.paymentmode, "Cheque");
        AppFlow.type(r, R.id.bankname, "State Bank of India");
        AppFlow.type(r, R.id.branchname, "Kothrud");
        AppFlow.type(r, R.id.instrumentname, "004512");
        AppFlow.pickDate(r, R.id.instrumentdateET, LocalDate.now().minusDays(daysAgo));
        AppFlow.type(r, R.id.micrEditText, micr);
    }

    /**
     * A new mobile number, with the change request form attached through the upload screen: its
     * file manager button, the device's file picker (answered with a PDF), and Back, which hands
     * the file to the receipt screen.
     */
    static void changeMobileWithForm(IssueReceiptActivity r, String mobile) {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        AppFlow.click(r, R.id.changemobileno);
        AppFlow.type(r, R.id.mobileno, mobile);
        AppFlow.click(r, R.id.upload_docs);
        Intent upload = AppFlow.nextStarted();
        assertEquals(IssueReceiptActivity.class.getName(), upload.getStringExtra("targetActivity"));
        Activity uploadScreen = AppFlow.open(upload);
        AppFlow.click(uploadScreen, R.id.nextbtn);
        Activity chooser = AppFlow.follow();
        Intent pick = startedForResult(chooser, 2001);
        File form = new File(app().getCacheDir(), "change-request.pdf");
        try {
            Files.write(form.toPath(), "%PDF-1.4 change of mobile number".getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(form)));
        uploadScreen = AppFlow.follow();
        AppFlow.click(uploadScreen, R.id.backbutton);
        Intent back = AppFlow.nextStarted();
        assertTrue(back.getStringExtra("filePath").endsWith("change-request.pdf"));
        deliverToRunning(r, back);
        assertTrue(toasted(CommonECollectConstants.DOCUMENTS_CAPTURED));
    }

    /** Submit: the alert it raised, or the confirmation it asks for. */
    static String submit(Activity r) {
        ShadowToast.reset();
        AppFlow.click(r, R.id.submit);
        AppFlow.waitUntil(() -> true);
        String asked = AppFlow.dialogText();
        return asked != null ? asked : alert();
    }

    /** The message of the app's last custom alert (CommonHelper.showCustomAlert), or null. */
    static String alert() {
        List<Toast> shown = shadowOf(app()).getShownToasts();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).getView();
            if (view != null && view.findViewById(R.id.featurename) != null) {
                return ((TextView) view.findViewById(R.id.message)).getText().toString();
            }
        }
        return null;
    }

    /** Whether a plain toast with this text was shown. */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** Presses the button that reads label on the alert dialog showing on top. */
    static void press(String label) {
        AlertDialog d = AppFlow.dialog();
        assertNotNull("no dialog showing", d);
        for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
            Button b = d.getButton(which);
            if (b != null && b.getVisibility() == View.VISIBLE && label.equalsIgnoreCase(b.getText().toString())) {
                b.performClick();
                AppFlow.waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no button " + label + " on dialog: " + AppFlow.dialogText());
    }

    /**
     * Hands the result a screen finished with back to the screen that started it for a result,
     * as Android would.
     */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished + " has not finished", finished.isFinishing());
        ShadowActivity callee = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), callee.getResultCode(), callee.getResultIntent());
        AppFlow.waitUntil(() -> true);
    }

    /**
     * Android's part when a screen starts a singleTask screen that is already running: the
     * intent goes to the running one's onNewIntent.
     */
    static void deliverToRunning(Activity running, Intent intent) {
        try {
            ActivityInfo info = app().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            assertEquals("the manifest does not make it singleTask", ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        AppFlow.deliverNewIntent(running, intent);
    }

    /** The intent the screen started for a result with this request code (waiting for it), or fails. */
    static Intent startedForResult(Activity screen, int requestCode) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppFlow.waitUntil(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
                if (next.requestCode == requestCode) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0].intent;
    }
}
