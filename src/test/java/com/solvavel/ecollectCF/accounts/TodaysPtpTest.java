/*
 * Tests the today's promise-to-pay list opened from its dashboard tile. A row tap opens account
 * details tagged with this list as caller, the row's map button sends a map view intent for the
 * row's area, and the route button opens RouteMappingActivity with one geo point per row. rowOf
 * finds a row by account number because the tests do not assume the row order. The offline test
 * takes the tile's intent before the screen opens, so the list is fetched with the connection
 * already down.
 */
package com.solvavel.ecollectCF.accounts;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.AccountDetailsActivity;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.TodaysPtpActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.geoLocation.activity.RouteMappingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodaysPtpTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    /** Row of the list showing this account number. */
    private static int rowOf(Activity screen, String accountNo) {
        // Scans every row; if none shows the number it throws AssertionError, failing the test
        // with the missing account named.
        for (int i = 0; i < Ui.rows(screen, R.id.todaysptpListView); i++) {
            if (accountNo.equals(AppFlow.cell(screen, R.id.todaysptpListView, i, R.id.todaysaccountNoTextView))) {
                return i;
            }
        }
        throw new AssertionError("no row for " + accountNo);
    }

    @Test
    public void todaysPromisesOpenTheAccountTheMapAndTheRoute() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.todaysptp);
        Activity ptp = AppFlow.follow();
        assertTrue(ptp instanceof TodaysPtpActivity);
        // The list may still be empty when the screen appears, so the test waits for its first row
        // before looking anything up.
        AppFlow.waitUntil(() -> Ui.rows(ptp, R.id.todaysptpListView) > 0);
        int row = rowOf(ptp, "LN20481002");
        assertEquals("Amit", AppFlow.cell(ptp, R.id.todaysptpListView, row, R.id.todaysfirstNameTextView));
        assertEquals("Aundh", AppFlow.cell(ptp, R.id.todaysptpListView, row, R.id.todaysareaTextView));
        // Every row is checked so an account whose promise falls on a later day never appears in
        // today's list.
        for (int i = 0; i < Ui.rows(ptp, R.id.todaysptpListView); i++) {
            assertFalse("LN20481003 promised in two days", "LN20481003".equals(AppFlow.cell(ptp, R.id.todaysptpListView, i, R.id.todaysaccountNoTextView)));
        }

        Ui.row(ptp, R.id.todaysptpListView, row);
        // Reads the started intent from the shadow application instead of opening the details
        // screen.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("LN20481002", details.getStringExtra("accountNumber"));
        // This extra tells the details screen which list opened it; TopTenTest expects the same
        // key with fromTopTenAccount.
        assertEquals("fromTodaysPtpActivity", details.getStringExtra("fromTodaysPtp"));

        // the row's map button, to visit the customer
        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=Aundh"));
        // Registers a handler for the maps view intent in the shadow package manager, so the
        // button's intent has an activity to resolve to.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "BrowserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(maps, browser);
        ListView list = ptp.findViewById(R.id.todaysptpListView);
        // Inflates the row's view from the adapter to reach its map button directly, as
        // SearchAccountTest.heading does for cells.
        View item = list.getAdapter().getView(row, null, list);
        assertEquals(View.VISIBLE, item.findViewById(R.id.geolocationbtn).getVisibility());
        item.findViewById(R.id.geolocationbtn).performClick();
        Intent visit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        // The query part of the URL is the row's area.
        assertEquals("http://maps.google.co.in/maps?q=Aundh", visit.getDataString());

        AppFlow.click(ptp, R.id.viewroutemap);
        Activity route = AppFlow.awaitNext();
        assertTrue(route instanceof RouteMappingActivity);
        // The route screen is told it was started for the trip view through the FOSTRACKER extra.
        assertEquals("MyTripActivity", route.getIntent().getStringExtra(EcollectConstants.FOSTRACKER));
        assertEquals("1", route.getIntent().getStringExtra("total"));
        List<?> points = (List<?>) route.getIntent().getSerializableExtra(EcollectConstants.GEO_TAG_RESULT_LIST);
        // One geo point is passed per list row.
        assertEquals(Ui.rows(ptp, R.id.todaysptpListView), points.size());
        // The route screen also writes the points to the TripDetails preferences under latLngList,
        // and the check only looks for a fragment expected from the seeded data.
        assertTrue(route.getSharedPreferences("TripDetails", 0).getString("latLngList", "").contains("18.559"));
    }

    @Test
    public void offlineTheListIsNotFetched() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.todaysptp);
        // The tile's intent is taken without opening it, so the connection can be cut before the
        // screen is created and fetches its list.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppFlow.offline();
        Activity ptp = AppFlow.open(intent);
        // The expected toast text starts with a space and is compared exactly.
        assertEquals(" Unable to connect server", AppFlow.toast());
        assertEquals(0, Ui.rows(ptp, R.id.todaysptpListView));
    }
}
