/*
 * Robolectric tests of the edit-batch flow. Each test seeds the server with a batch of two
 * receipts, logs in as the field agent, searches today's CFL batches and opens that batch's
 * collections. The seeded batch id, kept in a field, ties what the lists show to what StubServer
 * holds afterwards. Unticking rows lowers the shown total, and saving posts the receipts still
 * ticked. The tests then read the server's batch back to see what was posted, or that nothing
 * changed.
 */
package com.solvavel.ecollectCF.collections;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.EditSearchBatchActivity;
import com.solvavel.ecollectCF.activity.EditSearchBatchResultActivity;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.SearchEditDetailsActivity;
import com.solvavel.ecollectCF.pojo.SearchBatchDetails;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditBatchTest {

    /**
     * Id the server gave the seeded batch. seed() sets it again before every test, so each test
     * works on a batch made for it.
     */
    private String batch;

    @Before
    public void seed() {
        AppFlow.freshStart();
        // Receipts R100001 (3450) and R100003 (2900), so the batch opens with a count of 2 and a
        // total of 6350.0.
        batch = StubServer.addBatch("fos.ravi", "R100001", "R100003");
    }

    /** Dashboard → search of today's CFL batches → the result list. */
    private static Activity results() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.click(home, R.id.Edit_Batch);
        Activity search = AppFlow.awaitNext();
        assertTrue(search instanceof EditSearchBatchActivity);
        // From and to are both today, so the search covers only the day the test runs, which is
        // the day the batch was seeded.
        AppFlow.pickDate(search, R.id.editfrombacthCreationdateET_bbpay, LocalDate.now());
        AppFlow.pickDate(search, R.id.edittobacthCreationdateET_bbpay, LocalDate.now());
        AppFlow.choose(search, R.id.editproductgrp_bbpay, "CFL");
        AppFlow.click(search, R.id.editsearch_bbpay);
        Activity results = AppFlow.awaitNext();
        assertTrue(results instanceof EditSearchBatchResultActivity);
        return results;
    }

    /** Search → the batch → its collections, one taken out → the edit posted; the server's batch holds the rest. */
    @Test
    public void collectionTakenOutOfABatchIsPosted() {
        Activity results = results();
        ListView list = (ListView) results.findViewById(R.id.searchbbpayListView);
        // Ui.scrollTo waits for the list to fill, then scrolls in 40-pixel steps until the row is
        // on screen, so position 0 is the first batch the search returns.
        View row = Ui.scrollTo(list, 0);
        assertEquals(batch, Ui.text(row, R.id.batchIdRow));
        assertEquals("2", Ui.text(row, R.id.countOfReceiptsRow));
        // Fires the list's item-click path for position 0 as a tap would, passing the row so the
        // listener gets the view a real tap gives it.
        list.performItemClick(row, 0, 0);
        Activity details = AppFlow.awaitNext();
        assertTrue(details instanceof SearchEditDetailsActivity);
        assertEquals(batch, details.getIntent().getStringExtra("BatchId"));
        assertEquals("NFC", details.getIntent().getStringExtra("productGroup"));
        // 3450 + 2900 = 6350, with both receipts ticked when the batch opens.
        assertEquals("Total :6350.0", AppFlow.text(details, R.id.totalAmountId));

        ListView collections = (ListView) details.findViewById(R.id.editbatchListView);
        View second = Ui.scrollTo(collections, 1);
        assertEquals("R100003", Ui.text(second, R.id.receiptNo_editrowTv));
        ((CheckBox) second.findViewById(R.id.selectCheckBoxrowTv)).performClick();
        // Unticking R100003 takes its 2900 off: 6350 − 2900 = 3450, the amount of R100001 alone.
        assertEquals("Total :3450.0", AppFlow.text(details, R.id.totalAmountId));
        assertEquals("Batch " + batch + " updated", AppFlow.awaitToast(() -> AppFlow.click(details, R.id.editbatch_savebutton)));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The server's batch now holds only the receipt left ticked.
        assertEquals(Arrays.asList("R100001"), StubServer.batchReceipts(batch));
    }

    /** A row reached with the keys (selected, not tapped) opens the same batch, not an empty screen. */
    @Test
    public void rowSelectedWithTheKeysOpensItsBatch() {
        Activity results = results();
        Ui.scrollTo((ListView) results.findViewById(R.id.searchbbpayListView), 0);
        // A DPAD_DOWN press and release moves the list selection onto a row with no item click,
        // and the test expects that selection alone to open the details screen.
        results.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        results.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        Activity details = AppFlow.awaitNext();
        assertTrue(details instanceof SearchEditDetailsActivity);
        // On this path the batch arrives as a serialized SearchBatchDetails extra, yet the screen
        // shows the same total and id as on the tapped path.
        assertTrue(details.getIntent().getSerializableExtra("BatchDetailsPojo") instanceof SearchBatchDetails);
        assertEquals("Total :6350.0", AppFlow.text(details, R.id.totalAmountId));
        assertEquals(batch, AppFlow.text(details, R.id.editbatch_batchid));
    }

    /** Every collection taken out: nothing is posted. */
    @Test
    public void batchCannotBeLeftEmpty() {
        Activity results = results();
        ListView list = (ListView) results.findViewById(R.id.searchbbpayListView);
        list.performItemClick(Ui.scrollTo(list, 0), 0, 0);
        Activity details = AppFlow.awaitNext();
        ListView collections = (ListView) details.findViewById(R.id.editbatchListView);
        // Two passes because the seeded batch holds two receipts, and each click unticks one.
        for (int i = 0; i < 2; i++) {
            ((CheckBox) Ui.scrollTo(collections, i).findViewById(R.id.selectCheckBoxrowTv)).performClick();
        }
        assertEquals("Total :0.0", AppFlow.text(details, R.id.totalAmountId));
        // With nothing ticked, saving is refused with a toast.
        assertEquals("Please select atleast one batch ", AppFlow.awaitToast(() -> AppFlow.click(details, R.id.editbatch_savebutton)));
        // The server's batch still holds both receipts, so nothing was posted.
        assertEquals(Arrays.asList("R100001", "R100003"), StubServer.batchReceipts(batch));
    }
}
