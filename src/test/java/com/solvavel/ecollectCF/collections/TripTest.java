/*
 * Robolectric tests of the trip route. On the My trips screen the agent picks one date, and the
 * search opens RouteMappingActivity with the day's geo-tagged points as an intent extra. The tests
 * check the points' letter labels, the per-point distances summed into the total shown, the
 * coordinates kept in the TripDetails shared preferences, and the list rows. Other tests cover the
 * date and token checks, the MyTripActivity of the geoLocation package started directly, and the
 * route opened from today's promises to pay.
 */
package com.solvavel.ecollectCF.collections;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.MyTripActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.pojo.GeoLocationResultPojo;
import com.solvavel.geoLocation.activity.RouteMappingActivity;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TripTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    private static Activity tripScreen() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.myTripsButton);
        Activity screen = AppFlow.awaitNext();
        assertTrue(screen instanceof MyTripActivity);
        return screen;
    }

    /** Searches the day and opens the route screen the app starts. */
    private static RouteMappingActivity route(Activity tripScreen, LocalDate day) {
        AppFlow.pickDate(tripScreen, R.id.dateEditText, day);
        AppFlow.click(tripScreen, R.id.searchButton);
        Activity route = AppFlow.awaitNext();
        assertTrue(route instanceof RouteMappingActivity);
        // The FOSTRACKER extra names the screen that opened the route, and both MyTripActivity
        // classes send MyTripActivity.
        assertEquals("MyTripActivity", route.getIntent().getStringExtra(EcollectConstants.FOSTRACKER));
        return (RouteMappingActivity) route;
    }

    @SuppressWarnings("unchecked")
    private static List<GeoLocationResultPojo> points(Activity route) {
        // The points travel as one Serializable list extra, hence the unchecked cast.
        return (List<GeoLocationResultPojo>) route.getIntent().getSerializableExtra(EcollectConstants.GEO_TAG_RESULT_LIST);
    }

    /** Dashboard → today's trip → the route screen: points labelled A.., their distances summed, listed; no map. */
    @Test
    public void todaysTripIsListedWithItsTotalDistance() {
        RouteMappingActivity route = route(tripScreen(), LocalDate.now());
        List<GeoLocationResultPojo> points = points(route);
        // today's five seeded points (early in a month, older seeded days fall on the 1st too)
        assertTrue(points.size() >= 5);
        // Point i is expected to carry the letter 'A' + i (index 0 → A, index 1 → B), and each
        // distance string is parsed and summed as a double.
        double sum = 0;
        for (int i = 0; i < points.size(); i++) {
            assertEquals(String.valueOf((char) ('A' + i)), points.get(i).getLocationName());
            sum += Double.parseDouble(points.get(i).getDistance());
        }
        // The first point starts the trip, so its distance is 0.00.
        assertEquals("0.00", points.get(0).getDistance());
        // Rounds the sum to two places the way the extra is expected. For example, 23.456 × 100 =
        // 2345.6, which rounds to 2346, and 2346 / 100 = 23.46. String.valueOf prints no trailing
        // zero, so 23.5 stays 23.5.
        String total = String.valueOf(Math.round(sum * 100.0) / 100.0);
        assertTrue(sum > 20);
        assertEquals(total, route.getIntent().getStringExtra("total"));
        assertEquals("Total Distance : " + total + " km", AppFlow.text(route, R.id.totalDistanceTextView));

        // The route screen keeps the coordinates as a Gson JSON array of LatLng under
        // TripDetails/latLngList, one entry per point and in the same order.
        List<LatLng> stored = new Gson().fromJson(route.getSharedPreferences("TripDetails", Context.MODE_PRIVATE)
                .getString("latLngList", ""), new TypeToken<ArrayList<LatLng>>() { }.getType());
        assertEquals(points.size(), stored.size());
        assertEquals(18.5204, stored.get(0).latitude, 1e-9);

        ListView list = (ListView) route.findViewById(R.id.geoLocationListView);
        View row = Ui.scrollTo(list, 1);
        // Each row shows "Point" plus the letter, with the distance and time strings as they came
        // in the extra.
        assertEquals("Point B", Ui.text(row, R.id.geoLocationTv));
        assertEquals(points.get(1).getDistance(), Ui.text(row, R.id.geoDistanceTv));
        assertEquals(points.get(1).getTimeOfGeoTagging(), Ui.text(row, R.id.geoTimeTV));
        // Times are two-digit hours and minutes followed by AM or PM, in either case.
        assertTrue(points.get(1).getTimeOfGeoTagging().matches("\\d\\d:\\d\\d [AaPp][Mm]"));
    }

    /** Labels run A..Z, AA..AZ, BA..BZ, CA..CZ, DA.. (past the 78th and the 104th point too). */
    @Test
    public void pointsPastTheSeventyEighthAreLabelledCAAndOn() {
        // 110 extra points on top of today's five seeded ones, hence at least 115.
        StubServer.addTripPoints("fos.ravi", 110);
        List<GeoLocationResultPojo> points = points(route(tripScreen(), LocalDate.now()));
        assertTrue(points.size() >= 115);
        // After Z the labels take two letters: index 26 is AA, 52 is BA, 78 is CA and 104 is DA.
        // Index 114 is 104 + 10, so D followed by the eleventh letter, K.
        String[] expected = {"Z", "AA", "AZ", "BA", "BZ", "CA", "CZ", "DA", "DK"};
        int[] at = {25, 26, 51, 52, 77, 78, 103, 104, 114};
        for (int i = 0; i < at.length; i++) {
            assertEquals("point " + at[i], expected[i], points.get(at[i]).getLocationName());
        }
    }

    /** A date is required and must be of this month; a refused token is reported. */
    @Test
    public void dateOfThisMonthIsRequiredAndAnExpiredSessionIsRefused() {
        Activity screen = tripScreen();
        assertEquals("Trip details required", AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.searchButton)));

        // The last day of the previous month is refused.
        AppFlow.pickDate(screen, R.id.dateEditText, LocalDate.now().withDayOfMonth(1).minusDays(1));
        assertEquals("Please select date of current month for trip", AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.searchButton)));
        // The same day one year ago has the current month's number, yet it is refused too, so the
        // check also takes the year into account.
        AppFlow.pickDate(screen, R.id.dateEditText, LocalDate.now().minusYears(1));
        assertEquals("Please select date of current month for trip", AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.searchButton)));

        // Once the tokens are expired on the server, a valid date gets through the local checks
        // and the server's refusal comes back as this toast.
        StubServer.expireTokens("fos.ravi");
        AppFlow.pickDate(screen, R.id.dateEditText, LocalDate.now());
        assertEquals("Access denied. Un-Authorized user.", AppFlow.awaitToast(() -> AppFlow.click(screen, R.id.searchButton)));
    }

    /** The geoLocation copy of My trips, which nothing in the app starts, runs when started. */
    @Test
    public void geoLocationCopyOfMyTripsOpensTheRoute() {
        // Logs in first so that a session exists. Robolectric.buildActivity(...).setup() then
        // takes the screen through create, start and resume with no other screen starting it.
        AppFlow.loginAsFieldAgent();
        StubServer.addTripPoints("fos.ravi", 110);
        Activity screen = Robolectric.buildActivity(com.solvavel.geoLocation.activity.MyTripActivity.class).setup().get();
        RouteMappingActivity route = route(screen, LocalDate.now());
        List<GeoLocationResultPojo> points = points(route);
        assertTrue(points.size() >= 115);
        assertEquals("Z", points.get(25).getLocationName());
        assertEquals("DA", points.get(104).getLocationName()); // labelled past the 104th point too
        assertEquals("DK", points.get(114).getLocationName());
        assertTrue(AppFlow.text(route, R.id.totalDistanceTextView).startsWith("Total Distance : "));
    }
    /** The route screen's other caller: today's promises to pay, shown on the route. */
    @Test
    public void todaysPromisesOpenTheSameRouteScreen() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.todaysptp);
        Activity ptp = AppFlow.awaitNext();
        AppFlow.click(ptp, R.id.viewroutemap);
        Activity route = AppFlow.awaitNext();
        assertTrue(route instanceof RouteMappingActivity);
        List<GeoLocationResultPojo> points = points(route);
        assertTrue(points.size() > 0);
        // The route from promises shows a total of 1 km, printed with no decimals.
        assertEquals("Total Distance : 1 km", AppFlow.text(route, R.id.totalDistanceTextView));
        ListView list = (ListView) route.findViewById(R.id.geoLocationListView);
        // One list row per point.
        assertEquals(points.size(), list.getAdapter().getCount());
        // Ui.scrollTo throws an AssertionError if row 0 never comes on screen, so this line checks
        // that the first row is reachable.
        Ui.scrollTo(list, 0);
    }
}
