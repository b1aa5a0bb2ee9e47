/*
 * Drives the field agent's receipt search under Robolectric, from the dashboard tile to the
 * month's result list and then into one receipt. The search helper logs in, picks a month name and
 * presses Search, then returns the search screen. Each test then waits either for a results screen
 * or for the empty-month toast. Rows are read by position, so the tests depend on the seeded
 * order: index 2 must be R100002 both in the listing and when the receipt is opened. The last test
 * also reads StubServer's outbox to confirm the resend requests went out.
 */
package com.solvavel.ecollectCF.receipts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.IssueReceiptActivity;
import com.solvavel.ecollectCF.activity.SearchMyReceiptActivity;
import com.solvavel.ecollectCF.activity.SearchMyReceiptResultActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.pojo.MyReceiptsDetails;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: my receipts of a month, and one of them opened read-only. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiptsTest {

    /**
     * Calls AppFlow.freshStart before every test, because the positional row assertions below
     * assume each test begins from that same start.
     */
    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    /** Dashboard, My receipts tile, the month, Search. */
    private static Activity search(String month) {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.myreceipt);
        Activity search = AppFlow.follow();
        assertTrue(search instanceof SearchMyReceiptActivity);
        AppFlow.choose(search, R.id.monthSpinnerMyReceipt, month);
        AppFlow.click(search, R.id.searchmrbtn);
        return search;
    }

    /**
     * Formats the current month as its full English name; a date in November gives "November", the
     * text handed to AppFlow.choose. Locale.ENGLISH keeps the result independent of the JVM's
     * default locale.
     */
    private static String thisMonth() {
        return new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    private static ListView rows(Activity results) {
        ListView list = (ListView) results.findViewById(R.id.searchMyReceiptListView);
        // populateItems makes the shadow ListView create its row views, which getChildAt and the
        // position-based cell lookups need.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void theMonthsReceiptsAreListedOldestFirst() {
        search(thisMonth());
        Activity results = AppFlow.awaitNext();
        assertTrue(results instanceof SearchMyReceiptResultActivity);
        ListView list = rows(results);
        List<String> numbers = new ArrayList<String>();
        // Collects the receipt number of every row in list order, so the comparison below checks
        // both the count and the ordering.
        for (int i = 0; i < list.getCount(); i++) {
            numbers.add(AppFlow.cell(results, R.id.searchMyReceiptListView, i, R.id.receiptNumTextView));
        }
        // seeded this month: R100006 five days ago, R100001 three, R100002 two, R100003 one
        assertEquals(List.of("R100006", "R100001", "R100002", "R100003"), numbers);
        // Row index 2 holds R100002. The amount is the text form of a double, so 5200 shows as
        // "5200.0".
        assertEquals("LN20481002", AppFlow.cell(results, R.id.searchMyReceiptListView, 2, R.id.customerAccountTV));
        assertEquals("5200.0", AppFlow.cell(results, R.id.searchMyReceiptListView, 2, R.id.amountTV));
    }

    @Test
    public void aMonthWithoutReceiptsSaysSo() {
        Calendar c = Calendar.getInstance();
        // Six months ahead is a future month, so none of the seeded receipts, which are days old,
        // can fall in it. In November this picks May.
        c.add(Calendar.MONTH, 6);
        Activity search = search(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(c.getTime()));
        AppFlow.waitUntil(() -> Flow.toasted(EcollectConstants.MYRECEIPT_EMPTY_MESSAGE));
        // An empty month shows only the toast: no results screen is started, and the search screen
        // stays open instead of finishing.
        assertNull(AppFlow.nextStarted());
        assertFalse(search.isFinishing());
    }

    @Test
    public void aReceiptOpensReadOnlyAndIsSentAgainBySmsAndEmail() {
        search(thisMonth());
        Activity results = AppFlow.awaitNext();
        ListView list = rows(results);
        // Clicks row 2, which is R100002. getChildAt relies on the views that populateItems
        // created.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        Intent open = AppFlow.nextStarted();
        // The tapped row's record travels as a Serializable extra. Checking its receipt number
        // proves the click reached the right row before the screen is opened.
        MyReceiptsDetails picked = (MyReceiptsDetails) open.getSerializableExtra("myReceiptDetails");
        assertEquals("R100002", picked.getReceiptNo());
        IssueReceiptActivity r = (IssueReceiptActivity) AppFlow.open(open);

        // The issue-receipt screen is reused for viewing: the fields show the saved receipt's
        // values but are disabled, Submit is gone, and the duplicate SMS button is visible.
        assertEquals("LN20481002", AppFlow.text(r, R.id.accountNoEditText));
        assertEquals("State Bank of India", AppFlow.text(r, R.id.bankname));
        assertEquals("27-Nov-2026", AppFlow.text(r, R.id.instrumentdateET));
        assertFalse(r.findViewById(R.id.accountNoEditText).isEnabled());
        assertFalse(r.findViewById(R.id.bankname).isEnabled());
        assertEquals(View.GONE, r.findViewById(R.id.submit).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.duplicatesmsbtn).getVisibility());

        // Each resend waits for its own toast before the next click, so the SMS request reaches
        // the outbox before the email one.
        AppFlow.click(r, R.id.duplicatesmsbtn);
        AppFlow.waitUntil(() -> Flow.toasted(EcollectConstants.DUPLICATE_RECEIPT_NUMBER_MESSAGE_BY_SMS));
        AppFlow.click(r, R.id.duplicateemailbtn);
        AppFlow.waitUntil(() -> Flow.toasted(EcollectConstants.DUPLICATE_RECEIPT_NUMBER_MESSAGE_BY_EMAIL));
        List<String> sent = new ArrayList<String>();
        // Each outbox entry is reduced to type and receipt number; an SMS for R100002 becomes
        // "sms:R100002". One list comparison then checks the order, the count and the receipt of
        // both messages.
        for (JsonObject o : StubServer.outbox()) {
            sent.add(o.get("type").getAsString() + ":" + o.getAsJsonObject("message").get("receiptNo").getAsString());
        }
        assertEquals(List.of("sms:R100002", "email:R100002"), sent);
    }
}
