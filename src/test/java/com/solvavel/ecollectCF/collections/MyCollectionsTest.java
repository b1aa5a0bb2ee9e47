/*
 * Robolectric tests of the My Collections report. After login the dashboard tile opens the screen,
 * the tests pick a bucket and a product from spinners, and then they press generate. A report with
 * data shows the table layout with its flow and reco lists. A report with no data shows the
 * no-collections layout in its place. Each test starts from AppFlow.freshStart(), so every test
 * sees the same seeded server data.
 */
package com.solvavel.ecollectCF.collections;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.MyCollectionsActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionsTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    private static Activity open() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.mycollection);
        Activity screen = AppFlow.awaitNext();
        assertTrue(screen instanceof MyCollectionsActivity);
        return screen;
    }

    /** Dashboard tile → the server's products → month, bucket and product → the flow and reco tables. */
    @Test
    public void reportOfABucketAndProductShowsFlowAndRecoTables() {
        Activity screen = open();
        // The month spinner starts on the current month, compared by its full name as the MMMM
        // pattern of SimpleDateFormat gives it.
        assertEquals(new SimpleDateFormat("MMMM").format(new Date()),
                ((android.widget.Spinner) screen.findViewById(R.id.monthSpinnerMyCollection)).getSelectedItem());
        AppFlow.choose(screen, R.id.bucketSpinnerMyCollection, "2");
        AppFlow.choose(screen, R.id.productSpinnerMyCollection, "Two Wheeler Loan");
        AppFlow.click(screen, R.id.generatemcbtn);
        View table = screen.findViewById(R.id.mycollectionslayout);
        // The report is not there as soon as the click returns, so the test polls until the table
        // layout turns visible.
        AppFlow.waitUntil(() -> table.getVisibility() == View.VISIBLE);

        // LN20481001 started and stays in bucket 2, and was paid this month
        View flow = row(screen, R.id.flowlistview);
        assertEquals("Stabilised", Ui.text(flow, R.id.flowsmctv));
        assertEquals("1", Ui.text(flow, R.id.unitmctv));
        assertEquals("48,250.5", Ui.text(flow, R.id.posmctv));
        // The one account in this bucket and product makes up the whole position, so its share is
        // 100.00%.
        assertEquals("100.00%", Ui.text(flow, R.id.pospercenttv));
        View reco = row(screen, R.id.recoListView);
        assertEquals("Paid", Ui.text(reco, R.id.flowsmctv));
        assertEquals("100.00%", Ui.text(reco, R.id.pospercenttv));
    }

    /** Product is asked for first; a bucket with no accounts of the product shows the empty layout. */
    @Test
    public void missingProductIsReportedAndAnEmptyReportShowsNoCollections() {
        Activity screen = open();
        AppFlow.choose(screen, R.id.bucketSpinnerMyCollection, "2");
        // A bucket with no product: generate is refused with the product-required toast.
        assertEquals(EcollectConstants.PRODUCT_NAME_REQ, AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.generatemcbtn)));

        AppFlow.choose(screen, R.id.bucketSpinnerMyCollection, "Coff");
        AppFlow.choose(screen, R.id.productSpinnerMyCollection, "Home Loan");
        AppFlow.click(screen, R.id.generatemcbtn);
        View empty = screen.findViewById(R.id.nomycollectionslayout);
        AppFlow.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The empty layout and the table show one at a time, never both.
        assertEquals(View.GONE, screen.findViewById(R.id.mycollectionslayout).getVisibility());
    }

    /**
     * Builds row 0 straight from the adapter with no recycled view, so the row need not be
     * scrolled on screen. The count check first makes sure there is a row 0 to build.
     */
    private static View row(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        assertTrue(list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }
}
