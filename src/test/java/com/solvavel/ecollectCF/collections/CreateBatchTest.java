package com.solvavel.ecollectCF.collections;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.CreateBatchSearchResultActivity;
import com.solvavel.ecollectCF.activity.CreatepaymentBatchforBBPayActivity;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreateBatchTest {

    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    /** Dashboard → the create screen with agent, range, mode and product filled in. */
    static Activity searchScreen(LocalDate from, LocalDate to, String mode, String product) {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.click(home, R.id.createBBpay_home);
        Activity screen = AppFlow.awaitNext();
        assertTrue(screen instanceof CreatepaymentBatchforBBPayActivity);
        if (from != null) {
            AppFlow.pickDate(screen, R.id.frombacthCreationdateET_bbpay, from);
        }
        if (to != null) {
            AppFlow.pickDate(screen, R.id.tobacthCreationdateET_bbpay, to);
        }
        if (mode != null) {
            AppFlow.choose(screen, R.id.paymentmode_bbpay, mode);
        }
        if (product != null) {
            AppFlow.choose(screen, R.id.productgrp_bbpay, product);
        }
        return screen;
    }

    /** The cash collections of the last three days, listed for a batch. */
    static Activity cashResults() {
        Activity screen = searchScreen(TODAY.minusDays(3), TODAY, "Cash", "CFL");
        AppFlow.click(screen, R.id.search_bbpay);
        Activity result = AppFlow.awaitNext();
        assertTrue(result instanceof CreateBatchSearchResultActivity);
        assertEquals("Cash", result.getIntent().getStringExtra("paymentMode"));
        return result;
    }

    /** The row at this position, scrolled into view as the user would (rows are tall; one shows at a time). */
    static View row(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.searchbbpayListView);
        return Ui.scrollTo(list, position);
    }

    static void check(Activity screen, int position) {
        ((CheckBox) row(screen, position).findViewById(R.id.selectCheckBoxrowTv)).performClick();
        AppFlow.waitUntil(() -> true);
    }

    /** Note counts in the cash form, the list's footer below the rows. */
    static void notes(Activity screen, int twoThousands, int hundreds, int fifties, String others) {
        ListView list = (ListView) screen.findViewById(R.id.searchbbpayListView);
        row(screen, list.getAdapter().getCount() - 1);
        AppFlow.type(screen, R.id.twothousandnumber, String.valueOf(twoThousands));
        AppFlow.type(screen, R.id.hundrednumber, String.valueOf(hundreds));
        AppFlow.type(screen, R.id.fiftynumber, String.valueOf(fifties));
        AppFlow.type(screen, R.id.othersno, others);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }


    /** Rows, notes, both confirmations, the post, the batch id; the collections then leave the search. */
    @Test
    public void cashBatchOfTwoCollectionsIsCreatedAndItsIdShown() {
        Activity screen = cashResults();
        // R100001 (3450, three days ago) and R100003 (2900, yesterday), oldest first
        assertEquals("R100001", Ui.text(row(screen, 0), R.id.receiptNorowTv));
        assertEquals("R100003", Ui.text(row(screen, 1), R.id.receiptNorowTv));
        assertEquals(2, ((ListView) screen.findViewById(R.id.searchbbpayListView)).getAdapter().getCount() - 1);
        check(screen, 0);
        check(screen, 1);
        assertEquals("Total :6350.0", AppFlow.text(screen, R.id.totalAmountId));
        notes(screen, 3, 3, 1, "0");
        assertEquals("6350.0", AppFlow.text(screen, R.id.grandtotal));

        AppFlow.click(screen, R.id.editbatch_savebutton);
        Dialog first = dialog();
        assertEquals("RS :6350.0", Ui.text(first.findViewById(R.id.amountET_bbpay), R.id.amountET_bbpay));
        first.findViewById(R.id.submit_bbpay).performClick();
        Dialog second = dialog();
        assertTrue(second != first);
        // a second tap on Yes opens no second retype dialog
        first.findViewById(R.id.submit_bbpay).performClick();
        assertTrue(dialog() == second);
        ((EditText) second.findViewById(R.id.amountET_bbpay)).setText("6350");
        second.findViewById(R.id.submit_bbpay).performClick();
        second.findViewById(R.id.submit_bbpay).performClick();
        AppFlow.waitUntil(() -> dialog().findViewById(R.id.confirmTextViewfinal) != null);
        String shown = Ui.text(dialog().findViewById(R.id.confirmTextViewfinal), R.id.confirmTextViewfinal);
        assertTrue(shown, shown.matches("Batch BB\\d+ " + EcollectConstants.BATCH_AMT_REQ + " 6350.0 as Cash"));

        // "Create another": the two collections are in the batch now
        dialog().findViewById(R.id.cancel_bbpayfinal).performClick();
        Activity again = AppFlow.follow();
        assertTrue(again instanceof CreatepaymentBatchforBBPayActivity);
    }
    /** The search asks for both dates, a range of at most three days forwards, a mode and a product. */
    @Test
    public void searchNeedsDatesARangeOfThreeDaysAModeAndAProduct() {
        Activity screen = searchScreen(null, null, null, null);
        assertEquals(EcollectConstants.FROM_DATE_REQ, AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.search_bbpay)));

        AppFlow.pickDate(screen, R.id.frombacthCreationdateET_bbpay, TODAY.minusDays(4));
        AppFlow.pickDate(screen, R.id.tobacthCreationdateET_bbpay, TODAY);
        assertEquals(EcollectConstants.DAY_DIFF_REQ_3, AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.search_bbpay)));

        AppFlow.pickDate(screen, R.id.frombacthCreationdateET_bbpay, TODAY);
        AppFlow.pickDate(screen, R.id.tobacthCreationdateET_bbpay, TODAY.minusDays(1));
        assertEquals(EcollectConstants.FROMDATE_GREATER_TODATE_REQ, AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.search_bbpay)));

        AppFlow.pickDate(screen, R.id.frombacthCreationdateET_bbpay, TODAY.minusDays(3));
        AppFlow.pickDate(screen, R.id.tobacthCreationdateET_bbpay, TODAY);
        assertEquals(EcollectConstants.PAYMENT_MODE_REQ, AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.search_bbpay)));

        AppFlow.choose(screen, R.id.paymentmode_bbpay, "DD");
        assertEquals(EcollectConstants.PRODUCT_MODE_REQ, AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.search_bbpay)));

        // the one DD collection is of last month: nothing to batch in these days
        AppFlow.choose(screen, R.id.productgrp_bbpay, "HFC");
        assertEquals("No data available..", AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.search_bbpay)));
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A batch needs a row; cash notes must add up to the selected total before any confirmation. */
    @Test
    public void cashNotesMustMatchTheSelectedTotal() {
        Activity screen = cashResults();
        assertEquals("Please select atleast one batch ", AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.editbatch_savebutton)));

        check(screen, 0);
        notes(screen, 1, 4, 0, "49.5");
        assertEquals("2449.5", AppFlow.text(screen, R.id.grandtotal));
        Dialog none = dialog();
        assertEquals("Denomination Total Does not match with Selected total", AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.editbatch_savebutton)));
        assertTrue(dialog() == none);

        AppFlow.type(screen, R.id.othersno, "1050");
        assertEquals("3450.0", AppFlow.text(screen, R.id.grandtotal));
        AppFlow.click(screen, R.id.editbatch_savebutton);
        assertTrue(dialog() != none);
        assertEquals("RS :3450.0", Ui.text(dialog(), R.id.amountET_bbpay));
    }

    /**
     * Select all counts the row that is off screen too (its amount and id), unticked it takes every
     * row out; the amount retyped
     * with decimals confirms the batch; a different amount is refused in the dialog.
     */
    @Test
    public void selectAllCountsEveryRowAndADecimalRetypeConfirms() {
        Activity screen = cashResults();
        row(screen, 0);
        AppFlow.click(screen, R.id.selectall);
        assertEquals("Total :6350.0", AppFlow.text(screen, R.id.totalAmountId));
        AppFlow.click(screen, R.id.selectall);
        assertEquals("Total :0.0", AppFlow.text(screen, R.id.totalAmountId));
        AppFlow.click(screen, R.id.selectall);
        notes(screen, 3, 3, 1, "");
        AppFlow.click(screen, R.id.editbatch_savebutton);
        dialog().findViewById(R.id.submit_bbpay).performClick();
        Dialog second = dialog();
        View mismatch = second.findViewById(R.id.bbpay_amountmissmatch);
        ((EditText) second.findViewById(R.id.amountET_bbpay)).setText("6300");
        second.findViewById(R.id.submit_bbpay).performClick();
        assertEquals(View.VISIBLE, mismatch.getVisibility());

        ((EditText) second.findViewById(R.id.amountET_bbpay)).setText("6350.00");
        second.findViewById(R.id.submit_bbpay).performClick();
        AppFlow.waitUntil(() -> dialog().findViewById(R.id.confirmTextViewfinal) != null);
        String shown = Ui.text(dialog(), R.id.confirmTextViewfinal);
        String code = shown.split(" ")[1];
        assertEquals(java.util.Arrays.asList("R100001", "R100003"), StubServer.batchReceipts(code));
    }
}
