/*
 * Drives the account details screen through the app's own UI: each test logs in as a field agent
 * and uses details() to walk from the dashboard through search and its results to the account. It
 * then checks the bound fields, the screens and intents each button starts, the dialogs with their
 * toasts, and the JSON messages the app sent, read back from StubServer.outbox() through lastSent.
 */
package com.solvavel.ecollectCF.accounts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.AccountDetailsActivity;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.IssueReceiptActivity;
import com.solvavel.ecollectCF.activity.UpdateFeedbackActivity;
import com.solvavel.ecollectCF.activity.ViewLastThreeFeedBackActivity;
import com.solvavel.ecollectCF.activity.ViewLastThreePaymentActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    /**
     * Runs before every test, so each one begins from AppFlow.freshStart's state rather than
     * whatever the previous test left behind.
     */
    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    /** Dashboard, Search Account, the loan account, its row: the details screen once the server's account is shown. */
    static Activity details(String accountNo) {
        HomeActivity home = AppFlow.start(HomeActivity.class);
        AppFlow.tap(home, R.id.searchaccountLandingBtn);
        Activity form = AppFlow.follow();
        AppFlow.choose(form, R.id.selectaccountType, "Loan Account");
        AppFlow.type(form, R.id.accountNo, accountNo);
        AppFlow.click(form, R.id.searchAccountBtn);
        // The results screen is taken with awaitNext rather than follow, because it opens only
        // after the search request completes.
        Activity results = AppFlow.awaitNext();
        // Taps the first result row; that tap starts the details screen, which follow then builds.
        Ui.row(results, R.id.searchListView, 0);
        Activity details = AppFlow.follow();
        assertTrue(details instanceof AccountDetailsActivity);
        // Returns only once the account number field shows the requested number, meaning the
        // server's reply has been bound; reading sooner would find empty fields, as the
        // expired-session test shows.
        AppFlow.waitUntil(() -> AppFlow.text(details, R.id.accountAccDeatilsTextView).equals(accountNo));
        return details;
    }

    /**
     * Returns the newest outgoing message of the given type, or null if there is none; tests
     * assert null to prove a request was never sent.
     */
    private static JsonObject lastSent(String type) {
        List<JsonObject> out = StubServer.outbox();
        // Scans from the end so the latest matching message wins when the same type was sent more
        // than once.
        for (int i = out.size() - 1; i >= 0; i--) {
            // A message with no "type" member compares against null, and type.equals(null) is
            // false, so untyped messages never match.
            if (type.equals(out.get(i).has("type") ? out.get(i).get("type").getAsString() : null)) {
                return out.get(i);
            }
        }
        return null;
    }

    @Test
    public void detailsShowTheAccountAndLeadToPaymentsFeedbackReceiptAndFeedbackUpdate() {
        AppFlow.loginAsFieldAgent();
        // The receipt numbers synced here matter: the first one is expected on the Issue Receipt
        // intent further down.
        List<Receipt> receipts = AppFlow.syncReceiptNumbers();
        Activity details = details("LN20481001");
        assertEquals("Sunita Deshpande", AppFlow.text(details, R.id.nameAccDeatilsTextView));
        assertEquals("Two Wheeler Loan", AppFlow.text(details, R.id.productAccDeatilsTextView));
        assertEquals("9822001001", AppFlow.text(details, R.id.mobileAccDeatilsTextView));
        // The details screen formats amounts with thousands grouping and two decimals, while the
        // payment list and the serialized AccountDetails carry unformatted values.
        assertEquals("48,250.50", AppFlow.text(details, R.id.posAccDeatilsTextView));
        assertEquals("3,450.00", AppFlow.text(details, R.id.emiAccDeatilsTextView));
        assertEquals("High Risk", AppFlow.text(details, R.id.segmentationFlagTextView));
        assertEquals("Kothrud", AppFlow.text(details, R.id.areaAccDeatilsTextView));

        AppFlow.click(details, R.id.viewlastthreepaymentbtn);
        Activity payments = AppFlow.awaitNext();
        assertTrue(payments instanceof ViewLastThreePaymentActivity);
        assertEquals(3, Ui.rows(payments, R.id.paymentlist));
        // newest first
        assertEquals("R100001", AppFlow.cell(payments, R.id.paymentlist, 0, R.id.payreceiptnumbertextview1));
        assertEquals("R100007", AppFlow.cell(payments, R.id.paymentlist, 2, R.id.payreceiptnumbertextview1));
        // Payment rows show the raw double text, "3450.0", not the "3,450.00" form used on the
        // details screen.
        assertEquals("3450.0", AppFlow.cell(payments, R.id.paymentlist, 0, R.id.receiptamounttextview1));

        AppFlow.click(details, R.id.viewlastthreefeedbackbtn);
        Activity feedback = AppFlow.awaitNext();
        assertTrue(feedback instanceof ViewLastThreeFeedBackActivity);
        assertEquals(1, Ui.rows(feedback, R.id.feedbacklist));
        assertEquals("PTP", AppFlow.cell(feedback, R.id.feedbacklist, 0, R.id.dispositioncodetextview1));
        assertEquals("Customer will pay the EMI today.", AppFlow.cell(feedback, R.id.feedbacklist, 0, R.id.remarkstextview1));

        AppFlow.click(details, R.id.issueReceiptAccountbtn);
        // Issue Receipt and Update Feedback are checked only by their intents; neither screen is
        // built.
        Intent issue = AppFlow.nextStarted();
        assertEquals(IssueReceiptActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals(receipts.get(0).getReceiptNumber(), issue.getStringExtra(DataBaseHandler.RECEIPT_NUMBER));
        assertEquals("LN20481001", issue.getStringExtra(DataBaseHandler.ACCOUNT_NUMBER));

        AppFlow.click(details, R.id.updateFeedbackAccountbtn);
        Intent update = AppFlow.nextStarted();
        assertEquals(UpdateFeedbackActivity.class.getName(), update.getComponent().getClassName());
        AccountDetails account = (AccountDetails) update.getSerializableExtra("accountDetails");
        assertEquals("LN20481001", account.getAccountNo());
        // The account passed as a Serializable keeps its EMI as the plain string "3450".
        assertEquals("3450", account.getEmiAmount());
    }

    @Test
    public void callThroughTheIvrToANumberOfTheCustomer() {
        AppFlow.loginAsFieldAgent();
        Activity details = details("LN20481001");
        AppFlow.click(details, R.id.iv_call_contact);
        Dialog call = ShadowDialog.getLatestDialog();
        // the numbers come from the mobile-numbers reply
        assertEquals("9822001001", ((RadioButton) call.findViewById(R.id.rbMMN)).getText().toString());
        assertEquals("9822001002", ((RadioButton) call.findViewById(R.id.rbRCN1)).getText().toString());
        call.findViewById(R.id.rbRCN1).performClick();
        // The count is read before the call so the final check can prove at least one new toast
        // appeared.
        int toasts = ShadowToast.shownToastCount();
        call.findViewById(R.id.btnCall).performClick();
        // The IVR request is asynchronous, so the test waits for its toast instead of asserting
        // right away.
        AppFlow.waitUntil(() -> "Please wait for an incoming call from the dialler on your registered mobile number."
                .equals(ShadowToast.getTextOfLatestToast()));
        JsonObject ivr = lastSent("ivrCall");
        // bParty is the number picked with the radio button; aParty is the other party's number,
        // which the dialog does not supply.
        assertEquals("9822001002", ivr.getAsJsonObject("message").get("bParty").getAsString());
        assertEquals("9812345670", ivr.getAsJsonObject("message").get("aParty").getAsString());
        assertTrue(ShadowToast.shownToastCount() > toasts);

        // the call is recorded as feedback on the account
        AppFlow.click(details, R.id.viewlastthreefeedbackbtn);
        Activity feedback = AppFlow.awaitNext();
        assertEquals("OTHERS", AppFlow.cell(feedback, R.id.feedbacklist, 0, R.id.dispositioncodetextview1));
        assertEquals("9822001002", AppFlow.cell(feedback, R.id.feedbacklist, 0, R.id.contactnumbertextview1));
        String remarks = AppFlow.cell(feedback, R.id.feedbacklist, 0, R.id.remarkstextview1);
        // For example, remarks of "Reference id to the call IVR123" pass the pattern and leave
        // "IVR123" after the prefix is removed, so the toast "RequestID IVR123" must have been
        // shown.
        assertTrue(remarks, remarks.matches("Reference id to the call IVR\\d+"));
        assertTrue(ShadowToast.showedToast("RequestID " + remarks.substring("Reference id to the call ".length())));
        // and the row's dial icon calls that number
        android.widget.ListView rows = feedback.findViewById(R.id.feedbacklist);
        // Builds row 0 straight from the adapter with no recycled view and clicks its dial icon.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_call_contact).performClick();
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9822001002", dial.getDataString());
    }

    @Test
    public void paymentLinkGoesToTheCustomersMobileAndEmail() {
        AppFlow.loginAsFieldAgent();
        Activity details = details("LN20481001");
        AppFlow.click(details, R.id.sendPaymentLink);
        Dialog link = ShadowDialog.getLatestDialog();
        // The dialog opens prefilled with the account's EMI and primary mobile number.
        assertEquals("3450", ((EditText) link.findViewById(R.id.amountEditText)).getText().toString());
        assertEquals("9822001001", ((EditText) link.findViewById(R.id.mobileNumberEditText)).getText().toString());
        link.findViewById(R.id.confirmButton1).performClick();
        AppFlow.waitUntil(() -> "Request has been submitted".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject body = lastSent("paymentLink").getAsJsonObject("message");
        assertEquals("LN20481001", body.get(EcollectConstants.XACCOUNT_NUMBER).getAsString());
        assertEquals("9822001001", body.get(EcollectConstants.XMOBILENUMBER).getAsString());
        // The email is never typed into the dialog; it is taken from the account's data.
        assertEquals("sunita.deshpande@mail.example", body.get("EMailId").getAsString());
        assertEquals("3450", body.get("Amount").getAsString());

        // the same dialog from Send message, by text
        AppFlow.click(details, R.id.sendMessage);
        Dialog message = ShadowDialog.getLatestDialog();
        ((RadioButton) message.findViewById(R.id.rbText)).setChecked(true);
        message.findViewById(R.id.btnSend).performClick();
        // The text option leads to the payment link dialog, recognised by its confirm button.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton1) != null);
    }

    @Test
    public void paymentLinkRulesAndTheServersRefusal() {
        AppFlow.loginAsFieldAgent();
        Activity details = details("LN20481001");
        AppFlow.click(details, R.id.sendPaymentLink);
        Dialog link = ShadowDialog.getLatestDialog();
        EditText amount = link.findViewById(R.id.amountEditText);
        EditText mobile = link.findViewById(R.id.mobileNumberEditText);
        // The checks run in order, amount first, then mobile, then email: "0" and a lone "." both
        // count as no amount.
        amount.setText("0");
        link.findViewById(R.id.confirmButton1).performClick();
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        amount.setText(".");
        link.findViewById(R.id.confirmButton1).performClick();
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        amount.setText("3450");
        // The mobile and email fields are changed only after their change controls are clicked.
        link.findViewById(R.id.changemobileno).performClick();
        // A ten-digit number beginning with 0 is refused by the app itself.
        mobile.setText("0822001001");
        link.findViewById(R.id.confirmButton1).performClick();
        assertEquals("Please Enter valid Mobile Number", ShadowToast.getTextOfLatestToast());
        link.findViewById(R.id.change_email).performClick();
        mobile.setText("9822001009");
        ((EditText) link.findViewById(R.id.emailid)).setText("not-an-email");
        link.findViewById(R.id.confirmButton1).performClick();
        assertEquals("Please enter valid Email Id", AppFlow.toast());
        // Every refusal so far was local: no payment link message reached the outbox.
        assertNull(lastSent("paymentLink"));

        // eleven digits pass the app's check, not the server's: its 400 "Error" is shown
        ((EditText) link.findViewById(R.id.emailid)).setText("sunita@mail.example");
        mobile.setText("98220010091");
        // awaitToast runs the click and returns the toast that follows, here the server's refusal
        // message.
        String refused = AppFlow.awaitToast(() -> link.findViewById(R.id.confirmButton1).performClick());
        assertEquals("A valid 10 digit mobile number is required.", refused);
        assertNull(lastSent("paymentLink"));
    }

    @Test
    public void detailsErrorPaths() {
        AppFlow.loginAsFieldAgent();
        // This account has no payment history, so the payments button gives a toast and opens
        // nothing.
        Activity details = details("LN20481004");
        assertEquals(EcollectConstants.NO_LAST_3_PAYMENTS, AppFlow.awaitToast(() -> AppFlow.click(details, R.id.viewlastthreepaymentbtn)));
        // no receipt numbers in SQLite yet
        AppFlow.click(details, R.id.issueReceiptAccountbtn);
        assertEquals("No receipts allocated.", AppFlow.toast());
        assertNull(AppFlow.nextStarted());

        Activity noFeedback = details("LN20481003");
        assertEquals(EcollectConstants.NO_LAST_3_FEEDS, AppFlow.awaitToast(() -> AppFlow.click(noFeedback, R.id.viewlastthreefeedbackbtn)));

        // Offline, the two buttons refuse with different messages: payments reuses the NO-role
        // constant text while feedback asks for a connection.
        AppFlow.offline();
        AppFlow.click(noFeedback, R.id.viewlastthreepaymentbtn);
        assertEquals(EcollectConstants.LAST_THREE_PAYMENT, AppFlow.toast());
        AppFlow.click(noFeedback, R.id.viewlastthreefeedbackbtn);
        assertEquals("Need internet connection to complete this action.", AppFlow.toast());
    }

    @Test
    public void expiredSessionOnTheDetailsAsksToLogInAgain() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.searchaccountLandingBtn);
        Activity form = AppFlow.follow();
        AppFlow.choose(form, R.id.selectaccountType, "Loan Account");
        AppFlow.type(form, R.id.accountNo, "LN20481001");
        AppFlow.click(form, R.id.searchAccountBtn);
        Activity results = AppFlow.awaitNext();
        // Tokens expire after the results are shown but before the row is tapped, so the details
        // request is the first one to meet the expired session.
        StubServer.expireTokens("fos.ravi");
        Ui.row(results, R.id.searchListView, 0);
        Activity details = AppFlow.follow();
        AppFlow.awaitDialog("Session timed out, please Re-Login to continue.");
        // No account was bound, so the name field stays empty.
        assertEquals("", AppFlow.text(details, R.id.nameAccDeatilsTextView));
        // no account details: the payment link asks for them instead of crashing
        AppFlow.click(details, R.id.sendPaymentLink);
        assertEquals("Account details not available", AppFlow.toast());
    }
}
