/*
 * Drives the receipt screen end to end under Robolectric: each test reaches the screen through
 * Flow, or through the account details and update feedback screens, fills it in, submits, and
 * checks the confirmation or alert text that Flow.submit returns. Successful submissions are then
 * checked against what the stub server holds (the posted receipt, its outbox messages, the
 * feedback entries) and against the receipt numbers still unused. The failing cases check that
 * validations stop at the first fault in a fixed order, and that offline or expired-session posts
 * leave the receipt number unused.
 */
package com.solvavel.ecollectCF.receipts;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solvavel.AppFlow;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.AccountDetailsActivity;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.IssueReceiptActivity;
import com.solvavel.ecollectCF.activity.UpdateFeedbackActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: issuing a receipt for an account, and the rules the receipt screen holds it to. */
@RunWith(RobolectricTestRunner.class)
public class IssueReceiptTest {

    @Before
    public void seed() {
        // Runs before every test; the list is cleared too because it is a static field of
        // HomeActivity, so entries from an earlier test in the same process would otherwise carry
        // over.
        AppFlow.freshStart();
        // a fresh app: no receipt was issued for any account in the last minute
        HomeActivity.accountTimePojoList.clear();
    }

    @Test
    public void cashReceiptFromSearchResultsIsPostedSentAndItsNumberUsed() {
        IssueReceiptActivity r = Flow.openIssueReceipt(Flow.ACCOUNT);
        // The screen is expected to take the first number in the order Flow.unusedNumbers lists
        // them.
        String number = Flow.unusedNumbers().get(0);
        assertEquals(number, AppFlow.text(r, R.id.receiptno));
        assertEquals("Sunita Deshpande", AppFlow.text(r, R.id.etCustomerName));

        // Two 500 notes make 1000, matching the overdue amount; Flow.amounts sets the other five
        // charges to 0, so the grand total reads 1000.0.
        Flow.cash(r, "1000", 0, 2);
        assertEquals("1000.0", AppFlow.text(r, R.id.grandtotal));
        String asked = Flow.submit(r);
        // The confirmation is four constants with the amount, account number and customer name
        // placed between them.
        assertEquals(EcollectConstants.CONFIRM_PAYMENT1 + "1000.0" + EcollectConstants.CONFIRM_PAYMENT2 + Flow.ACCOUNT
                + EcollectConstants.CONFIRM_PAYMENT3 + "Sunita Deshpande" + EcollectConstants.CONFIRM_PAYMENT4, asked);
        Flow.press("Yes");

        String done = AppFlow.awaitDialog(EcollectConstants.RECEIPT_WITHOUT_PRINT1);
        // The closing dialog must name the receipt number and the account's e-mail and mobile
        // joined by " / ".
        assertTrue(done, done.contains(number) && done.contains("sunita.deshpande@mail.example / 9822001001"));
        JsonObject held = StubServer.receipt(number);
        assertNotNull("the server holds no receipt " + number, held);
        assertEquals(Flow.ACCOUNT, held.get("accountNo").getAsString());
        assertEquals("Cash", held.get("collectionMode").getAsString());
        assertEquals(1000.0, held.get("amount").getAsDouble(), 0.001);
        // d500x holds the count of 500 notes typed in Flow.cash, here 2.
        assertEquals(2, held.getAsJsonObject("cash").get("d500x").getAsInt());
        assertEquals("SELF", held.get("yRelationshipWithCustomer").getAsString());
        // Exactly two messages are expected for this receipt, the e-mail first and then the SMS,
        // in outbox order.
        assertEquals(List.of("email:sunita.deshpande@mail.example", "sms:9822001001"), sentFor(number));
        // The feedback entry may arrive later than the receipt, so this polls until the newest
        // entry carries disposition PR; the isEmpty check keeps last from failing on an empty
        // list.
        AppFlow.waitUntil(() -> !StubServer.feedbackFor(Flow.ACCOUNT).isEmpty()
                && "PR".equals(last(StubServer.feedbackFor(Flow.ACCOUNT)).get("dispositionCode").getAsString()));

        // OK finishes the screen and returns to HomeActivity, and only then is the used number
        // expected to be gone from the unused list.
        Flow.press("OK");
        assertTrue(r.isFinishing());
        assertEquals(HomeActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        assertFalse(Flow.unusedNumbers().contains(number));
    }

    /**
     * Both other entry points must start the receipt screen with the first unused number and the
     * account number as extras.
     */
    @Test
    public void receiptScreenOpensFromAccountDetailsAndFromUpdateFeedback() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.syncReceiptNumbers();
        String number = Flow.unusedNumbers().get(0);
        AppFlow.tap(home, R.id.searchaccountLandingBtn);
        Activity search = AppFlow.follow();
        AppFlow.choose(search, R.id.selectaccountType, "Loan Account");
        AppFlow.type(search, R.id.accountNo, Flow.ACCOUNT);
        AppFlow.click(search, R.id.searchAccountBtn);
        Activity results = AppFlow.awaitNext();
        ListView list = (ListView) results.findViewById(R.id.searchListView);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Activity details = AppFlow.follow();
        assertTrue(details instanceof AccountDetailsActivity);

        AppFlow.click(details, R.id.issueReceiptAccountbtn);
        // The started intent is only taken here; assertOpensReceiptFor opens it itself.
        Intent fromDetails = AppFlow.nextStarted();
        assertOpensReceiptFor(fromDetails, number);

        AppFlow.click(details, R.id.updateFeedbackAccountbtn);
        Activity feedback = AppFlow.follow();
        assertTrue(feedback instanceof UpdateFeedbackActivity);
        AppFlow.click(feedback, R.id.issueReceiptAccountbtnfromupdatefeedback);
        assertOpensReceiptFor(AppFlow.nextStarted(), number);
    }

    /**
     * Checks the extras first, then opens the screen and waits for the account lookup to fill in
     * the customer name before reading the receipt and account fields.
     */
    private static void assertOpensReceiptFor(Intent intent, String number) {
        assertNotNull("no screen was started", intent);
        assertEquals(IssueReceiptActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(number, intent.getStringExtra(DataBaseHandler.RECEIPT_NUMBER));
        assertEquals(Flow.ACCOUNT, intent.getStringExtra(DataBaseHandler.ACCOUNT_NUMBER));
        IssueReceiptActivity r = (IssueReceiptActivity) AppFlow.open(intent);
        AppFlow.waitUntil(() -> "Sunita Deshpande".equals(AppFlow.text(r, R.id.etCustomerName)));
        assertEquals(number, AppFlow.text(r, R.id.receiptno));
        assertEquals(Flow.ACCOUNT, AppFlow.text(r, R.id.accountNoEditText));
    }

    @Test
    public void chequeReceiptCarriesTheInstrument() {
        IssueReceiptActivity r = Flow.openIssueReceipt(Flow.ACCOUNT);
        String number = AppFlow.text(r, R.id.receiptno);
        Flow.cheque(r, "3450", "411002015", 5);
        Flow.submit(r);
        Flow.press("Yes");
        AppFlow.awaitDialog(EcollectConstants.RECEIPT_WITHOUT_PRINT1);

        JsonObject held = StubServer.receipt(number);
        assertEquals("Cheque", held.get("collectionMode").getAsString());
        assertEquals("BROTHER", held.get("yRelationshipWithCustomer").getAsString());
        // Cheque details sit in a nested object keyed "Cheque", with the bank name, instrument
        // number and MICR typed in Flow.cheque.
        JsonObject cheque = held.getAsJsonObject("Cheque");
        assertEquals("State Bank of India", cheque.get("bankName").getAsString());
        assertEquals("004512", cheque.get("instrumentNo").getAsString());
        assertEquals("411002015", cheque.get("micrCode").getAsString());
    }

    @Test
    public void payerPhotoAndChangeRequestDocumentAreUploadedWithTheReceipt() throws Exception {
        IssueReceiptActivity r = Flow.openIssueReceipt(Flow.ACCOUNT);
        String number = AppFlow.text(r, R.id.receiptno);
        Flow.cash(r, "1000", 0, 2);

        // the payer's photo, taken with the device's camera app (which writes where it is told)
        shadowOf(r.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        AppFlow.click(r, R.id.capture_pic);
        // Request code 1 is the photo request; its EXTRA_OUTPUT URI is where the image must be
        // written.
        Intent camera = Flow.startedForResult(r, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The test writes a 40 by 40 JPEG at that path itself, then returns RESULT_OK with an
        // empty intent, so the image exists only at the output path the screen supplied.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(r).receiveResult(camera, Activity.RESULT_OK, new Intent());
        AppFlow.waitUntil(() -> true);

        // Sets the mobile to 9822001099 and attaches change-request.pdf through the upload screen.
        Flow.changeMobileWithForm(r, "9822001099");

        Flow.submit(r);
        Flow.press("Yes");
        String done = AppFlow.awaitDialog(EcollectConstants.RECEIPT_WITHOUT_PRINT1);
        assertTrue(done, done.contains("9822001099"));
        JsonObject held = StubServer.receipt(number);
        assertEquals("9822001099", held.get("mobileNo").getAsString());
        assertFalse("no payer image name", held.get("payerImageName").getAsString().isEmpty());
        // The stored document name is expected to end in an underscore followed by the picked
        // file's name.
        assertTrue(held.getAsJsonArray("collectionDocs").get(0).getAsJsonObject().get("fileName").getAsString().endsWith("_change-request.pdf"));
    }

    /**
     * Each fix moves the failure on to the next check, which shows the order: relation, charges,
     * payment mode, contact.
     */
    @Test
    public void validationsRunInOrderAndStopAtTheFirstFailure() {
        IssueReceiptActivity r = Flow.openIssueReceipt(Flow.ACCOUNT);
        // every stage has a fault: no relation, a blank bounce charge, no payment mode, no contact
        AppFlow.type(r, R.id.amountBackup2EditText, "");
        AppFlow.type(r, R.id.mobileno, "");
        AppFlow.type(r, R.id.emailid, "");
        // The first MANDATORY_FIELD comes from the missing relation.
        assertEquals(EcollectConstants.MANDATORY_FIELD, Flow.submit(r));

        AppFlow.choose(r, R.id.relationwithcustomer, "Self");
        assertEquals(EcollectConstants.BOUNCE_CHARGE, Flow.submit(r));

        Flow.amounts(r, "1000");
        // With the charges filled, MANDATORY_FIELD now comes from the missing payment mode.
        assertEquals(EcollectConstants.MANDATORY_FIELD, Flow.submit(r));

        AppFlow.choose(r, R.id.paymentmode, "Cash");
        AppFlow.type(r, R.id.fivehundrednumber, "2");
        assertEquals(EcollectConstants.MOBILE_EMAIL_MAN, Flow.submit(r));

        // The e-mail stays blank, so a mobile number alone is enough to reach the confirmation.
        AppFlow.type(r, R.id.mobileno, "9822001001");
        assertTrue(Flow.submit(r).startsWith(EcollectConstants.CONFIRM_PAYMENT1));
    }

    @Test
    public void cashMustMatchTheNotesStayUnderTheCeilingAndCarryAPanFrom50000() {
        IssueReceiptActivity r = Flow.openIssueReceipt(Flow.ACCOUNT);
        Flow.cash(r, "1000", 0, 1);
        // 1000 due but one 500 note, so the notes total 500 and do not match.
        assertEquals(EcollectConstants.GRAND_TOTALAMOUNT, Flow.submit(r));

        // 100 notes of 2000 make exactly 200000, so the total matches and the only fault is the
        // ceiling.
        Flow.cash(r, "200000", 100, 0);
        assertEquals(EcollectConstants.TOTALAMOUNT_RBI, Flow.submit(r));

        // 24 × 2000 + 3 × 500 = 49500, just under 50000, so no PAN is asked for; No then dismisses
        // the confirmation so the form can be refilled.
        Flow.cash(r, "49500", 24, 3);
        assertTrue("no PAN needed below 50000", Flow.submit(r).startsWith(EcollectConstants.CONFIRM_PAYMENT1));
        Flow.press("No");

        // 25 × 2000 = 50000 is the first amount that needs a PAN.
        Flow.cash(r, "50000", 25, 0);
        assertEquals(EcollectConstants.PAN_NUMBER, Flow.submit(r));
        // Four letters, five digits and a letter fails the format; the accepted form below is five
        // letters, four digits and a letter.
        AppFlow.type(r, R.id.panno, "ABCD12345F");
        assertEquals(EcollectConstants.PAN_NUMBER_VALIDATION, Flow.submit(r));
        AppFlow.type(r, R.id.panno, "ABCDE1234F");
        assertTrue(Flow.submit(r).startsWith(EcollectConstants.CONFIRM_PAYMENT1));
    }

    @Test
    public void chequeNeedsANineDigitMicrAndADateUnder90Days() {
        IssueReceiptActivity r = Flow.openIssueReceipt(Flow.ACCOUNT);
        // "41100201" has eight digits, one short of the nine required.
        Flow.cheque(r, "3450", "41100201", 5);
        assertEquals(EcollectConstants.MICR_CODE, Flow.submit(r));

        // 90 days back is refused and 89 accepted, so the instrument date must be less than 90
        // days before LocalDate.now().
        Flow.cheque(r, "3450", "411002015", 90);
        assertEquals(EcollectConstants.NUMBER_OF_DAYS, Flow.submit(r));

        Flow.cheque(r, "3450", "411002015", 89);
        assertTrue(Flow.submit(r).startsWith(EcollectConstants.CONFIRM_PAYMENT1));
    }

    @Test
    public void locationSettingsAcceptedAtTheStartAskNothing() {
        IssueReceiptActivity r = Flow.openIssueReceipt(Flow.ACCOUNT);
        // Idling the main looper runs any work the result handler posted before checking that no
        // dialog is showing.
        shadowOf(r).callOnActivityResult(101, Activity.RESULT_OK, null); // the start's settings prompt, accepted
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppFlow.dialogText());
    }

    @Test
    public void offlineSubmitIsRefusedAndNothingIsPosted() {
        IssueReceiptActivity r = Flow.openIssueReceipt(Flow.ACCOUNT);
        String number = AppFlow.text(r, R.id.receiptno);
        Flow.cash(r, "1000", 0, 2);
        AppFlow.offline();
        // The offline message comes back in place of a confirmation, so nothing reaches the server
        // and the number stays unused.
        assertEquals("Need internet connection to complete this action.", Flow.submit(r));
        assertNull(StubServer.receipt(number));
        assertTrue(Flow.unusedNumbers().contains(number));
    }

    @Test
    public void expiredSessionAtThePostAsksToLogInAgain() {
        IssueReceiptActivity r = Flow.openIssueReceipt(Flow.ACCOUNT);
        String number = AppFlow.text(r, R.id.receiptno);
        Flow.cash(r, "1000", 0, 2);
        Flow.submit(r);
        // Tokens expire after the confirmation is up but before Yes, so the failure happens at the
        // post itself, not at the checks before it.
        StubServer.expireTokens("fos.ravi");
        Flow.press("Yes");
        AppFlow.awaitDialog("Session timed out");
        assertNull(StubServer.receipt(number));
        assertTrue(Flow.unusedNumbers().contains(number));
        // Yes on the session dialog leads to the login screen.
        Flow.press("Yes");
        assertEquals(LoginActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    /**
     * Collects "type:to" for each outbox entry whose message carries this receipt number, in
     * outbox order; entries without a message or a receiptNo are skipped.
     */
    private static List<String> sentFor(String receiptNo) {
        List<String> sent = new ArrayList<String>();
        for (JsonObject o : StubServer.outbox()) {
            JsonObject m = o.getAsJsonObject("message");
            if (m != null && m.has("receiptNo") && receiptNo.equals(m.get("receiptNo").getAsString())) {
                sent.add(o.get("type").getAsString() + ":" + m.get("to").getAsString());
            }
        }
        return sent;
    }

    private static JsonObject last(List<JsonObject> list) {
        // Throws on an empty list, so callers must check for emptiness first.
        return list.get(list.size() - 1);
    }
}
