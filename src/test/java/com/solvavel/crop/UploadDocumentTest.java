/*
 * Robolectric tests drive the document upload screen from two forms: the receipt form, reached by
 * logging in and picking a searched loan account, and the registration form, reached through
 * CaptureCropTest.registration. Files are added by answering the chooser's ACTION_GET_CONTENT
 * request with a JPEG written to the external cache dir, after which the chooser reopens the
 * upload screen. Each test reads what the upload screen hands back from the next started intent's
 * "filePath" extra. It then delivers that intent to the still open form through its controller's
 * newIntent, so the form keeps the state it had before the upload.
 */
package com.solvavel.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvavel.AppFlow;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.IssueReceiptActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upload screen: documents of a type in a grid, added from the phone's files, deleted, handed back. */
@RunWith(RobolectricTestRunner.class)
public class UploadDocumentTest {

    /**
     * Set before each test and used to read started activities from its shadow; the app's intent
     * queue is what the tests inspect after each click.
     */
    private Application app;

    @Before
    public void seed() {
        AppFlow.freshStart();
        app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager reports no camera unless told, so the feature is switched
        // on before any screen is opened.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        AppFlow.grantPermissions();
    }

    /** Dashboard → Issue Receipt → the account's receipt form (receipt numbers synced as the platform would). */
    private ActivityController<IssueReceiptActivity> receiptForm() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.syncReceiptNumbers();
        AppFlow.tap(home, R.id.issueReportsLandingBtn);
        Activity search = AppFlow.follow();
        AppFlow.choose(search, R.id.selectaccountType, "Loan Account");
        AppFlow.type(search, R.id.accountNo, "LN20481001");
        AppFlow.click(search, R.id.searchAccountBtn);
        Activity results = AppFlow.awaitNext();
        ListView list = (ListView) results.findViewById(R.id.searchListView);
        // A Robolectric ListView has no child views until it is laid out; populateItems creates
        // them so getChildAt(0) below is not null for performItemClick.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent open = shadowOf(app).getNextStartedActivity();
        // The form is built from the started intent by hand and its controller returned, so the
        // test can later hand this same instance the upload screen's result through newIntent.
        ActivityController<IssueReceiptActivity> form = Robolectric.buildActivity(IssueReceiptActivity.class, open).setup();
        TextView name = form.get().findViewById(R.id.etCustomerName);
        // The customer name fills in only after the form has loaded the account, so the form is
        // returned only once that text is present.
        AppFlow.waitUntil(() -> name.length() > 0);
        return form;
    }

    /** The phone's file picker hands back a file; the chooser queues it and reopens the upload screen. */
    private Activity addFromPhone(Activity upload, String name) throws IOException {
        AppFlow.click(upload, R.id.nextbtn);
        Activity chooser = AppFlow.follow();
        assertTrue(chooser instanceof MainActivityFileChooser);
        // The chooser's pending request must be ACTION_GET_CONTENT; its intent is reused below to
        // answer it.
        ShadowActivity.IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The file's name is what the grid later shows and what the returned path ends with, so
        // each test passes a distinct name.
        File chosen = new File(app.getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(chosen)) {
            out.write(Pictures.jpeg(Pictures.document()));
        }
        // Answered with a file Uri to the written JPEG; the chooser then starts the upload screen
        // again, which follow returns as a new activity.
        shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        Activity back = AppFlow.follow();
        assertTrue(back instanceof CommonUploadDocActivity);
        return back;
    }

    private static GridView grid(Activity upload) {
        GridView grid = upload.findViewById(R.id.gridView1);
        // Waits until the grid has a child view for every adapter item, so getChildAt(i) in the
        // tests matches item i.
        AppFlow.waitUntil(() -> grid.getChildCount() == grid.getAdapter().getCount());
        return grid;
    }

    /**
     * Receipt form → change of mobile number → its upload screen → a file from the phone in the grid
     * → back to the form, which takes the document.
     */
    @Test
    public void payerDocumentFromThePhoneReachesTheReceiptForm() throws IOException {
        ActivityController<IssueReceiptActivity> form = receiptForm();
        ((CheckBox) form.get().findViewById(R.id.changemobileno)).setChecked(true);
        AppFlow.click(form.get(), R.id.upload_docs);
        Activity upload = AppFlow.follow();
        assertTrue(upload instanceof CommonUploadDocActivity);
        assertEquals("Upload Mobile No.", ((TextView) upload.findViewById(R.id.uploadDocTextView)).getText().toString());

        upload = addFromPhone(upload, "request-form.jpg");
        GridView grid = grid(upload);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("request-form.jpg", ((TextView) grid.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        AppFlow.click(upload, R.id.backbutton);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(IssueReceiptActivity.class.getName(), back.getComponent().getClassName());
        String path = back.getStringExtra("filePath");
        // The handed-back path must both keep the chosen name and point at an existing file, so a
        // missing copy fails here.
        assertTrue(path, path.endsWith("request-form.jpg") && new File(path).isFile());
        form.newIntent(back); // singleTask: the open form receives it
        assertEquals(CommonECollectConstants.DOCUMENTS_CAPTURED, ShadowToast.getTextOfLatestToast());

        // the receipt issued in cash: the document is uploaded with it
        IssueReceiptActivity r = form.get();
        // Cash amounts are made to agree: 1000 in the first amount field, 0 in the other five, and
        // 2 notes of 500, giving 2 × 500 = 1000.
        AppFlow.choose(r, R.id.relationwithcustomer, "Self");
        AppFlow.choose(r, R.id.paymentmode, "Cash");
        AppFlow.type(r, R.id.amountBackup1EditText, "1000");
        for (int id : new int[] {R.id.amountBackup2EditText, R.id.amountBackup3EditText, R.id.amountBackup4EditText,
                R.id.amountBackup5EditText, R.id.amountBackup6EditText}) {
            AppFlow.type(r, id, "0");
        }
        AppFlow.type(r, R.id.fivehundrednumber, "2");
        AppFlow.type(r, R.id.mobileno, "9822009999");
        AppFlow.click(r, R.id.submit);
        // Submitting raises a confirmation dialog; its positive button is what sends the receipt
        // and the document.
        AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polled until the stub server holds the file; comparing its length with the local copy
        // shows the whole file was sent.
        AppFlow.waitUntil(() -> StubServer.uploadedFile("request-form.jpg") != null);
        assertEquals(new File(path).length(), StubServer.uploadedFile("request-form.jpg").length);
    }
    /** The ID proof type's upload screen, opened from the registration form. */
    private Activity idProofUpload(ActivityController<com.solvavel.commons.activity.RegistrationActivity> reg, int type) {
        ((Spinner) reg.get().findViewById(R.id.IdProof)).setSelection(type);
        AppFlow.waitUntil(() -> true);
        // Intents left from earlier screens are cleared so follow returns the upload screen
        // started by this click.
        shadowOf(app).clearNextStartedActivities();
        AppFlow.click(reg.get(), R.id.uploadIdProofDocuments);
        Activity upload = AppFlow.follow();
        assertTrue(upload instanceof CommonUploadDocActivity);
        return upload;
    }

    /**
     * One document per type: two are refused on the way back; a long press selects one, delete
     * removes it (and its copy); the type's document is there again on the next visit, another
     * type starts empty.
     */
    @Test
    public void oneDocumentPerTypeIsHandedBackAndKeptForItsType() throws IOException {
        ActivityController<com.solvavel.commons.activity.RegistrationActivity> reg = CaptureCropTest.registration(app);
        Activity upload = idProofUpload(reg, 1);
        String type = ((TextView) upload.findViewById(R.id.uploadDocTextView)).getText().toString();
        // With nothing selected, the delete button only asks for a long press.
        AppFlow.click(upload, R.id.resetbtn);
        assertEquals("Long Press on the document to select", AppFlow.toast());

        upload = addFromPhone(upload, "first.jpg");
        upload = addFromPhone(upload, "second.jpg");
        GridView grid = grid(upload);
        assertEquals(2, grid.getAdapter().getCount());
        // Cleared so the null check below shows that the refused back press started nothing.
        shadowOf(app).clearNextStartedActivities();
        AppFlow.click(upload, R.id.backbutton);
        assertEquals("Please upload only 1 document for " + type, AppFlow.toast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // The second item is selected by a long press; full alpha on the delete button is the sign
        // that a selection is active.
        grid.getChildAt(1).performLongClick();
        assertEquals(1.0f, upload.findViewById(R.id.resetbtn).getAlpha(), 0);
        // The path is read before deleting so the test can check afterwards that the file itself
        // is gone.
        File second = new File(((com.solvavel.ecollectCF.uploadDoc.DocumentPojo) grid.getAdapter().getItem(1)).getFilePath());
        AppFlow.click(upload, R.id.resetbtn);
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete ?", shadowOf(sure).getMessage().toString());
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.waitUntil(() -> grid.getAdapter().getCount() == 1);
        assertTrue(!second.exists());

        AppFlow.click(upload, R.id.backbutton);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertTrue(back.getStringExtra("filePath").endsWith("first.jpg"));
        reg.newIntent(back);

        // the same type again: its document is shown; another type: none
        upload = idProofUpload(reg, 1);
        // Returning to the same type shows the one document that was kept for it.
        assertEquals(1, grid(upload).getAdapter().getCount());
        AppFlow.click(upload, R.id.backbutton);
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("filePath").endsWith("first.jpg"));
        upload = idProofUpload(reg, 2);
        // For a type without documents the screen has no grid view at all, so findViewById returns
        // null.
        assertEquals(null, upload.findViewById(R.id.gridView1));
        AppFlow.click(upload, R.id.backbutton);
        // Back from an empty type still starts the form, with an empty "filePath" rather than no
        // extra.
        assertEquals("", shadowOf(app).getNextStartedActivity().getStringExtra("filePath"));
    }
}
