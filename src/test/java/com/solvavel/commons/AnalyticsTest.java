/*
 * Checks, under Robolectric, that logging in and walking to the basic details screen adds one hit
 * per screen to the application's default tracker, in order, and that every hit after the login
 * carries the agent's user name under "&uid". The network helper replaces the active connection on
 * the shadowed ConnectivityManager, so it has to run before the screens it should govern. The test
 * starts on Wi-Fi, then switches to a mobile EDGE connection to show that one more screen change
 * adds no hit. Hits are counted from a baseline taken before login, so anything the tracker
 * already held is ignored.
 */
package com.solvavel.commons;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.android.gms.analytics.Tracker;
import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.helper.ApplicationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each screen reports itself to the analytics tracker, with the stored agent as the user id once logged in. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    /**
     * Sets the connection the app sees as active and connected. The type is a ConnectivityManager
     * type and the subtype a TelephonyManager network type; Wi-Fi is given subtype 0.
     */
    private static void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void screensReachTheTrackerWithTheStoredUserId() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        Tracker tracker = ((ApplicationHelper) RuntimeEnvironment.getApplication()).getDefaultTracker();
        // This is the baseline. If the tracker already held 2 hits, only the hits from index 2 on
        // belong to this flow.
        int before = tracker.getHits().size();
        HomeActivity home = AppFlow.loginAsFieldAgent();
        AppFlow.tap(home, R.id.profilesettings);
        AppFlow.click(AppFlow.follow(), R.id.basicdetails);
        Activity details = AppFlow.awaitNext();

        // The slice is copied so that the hits list no longer depends on the tracker's own list,
        // which later screens keep adding to.
        List<Map<String, String>> hits = new ArrayList<>(tracker.getHits().subList(before, tracker.getHits().size()));
        List<String> screens = new ArrayList<>();
        for (Map<String, String> hit : hits) {
            screens.add(hit.get("screenName"));
        }
        assertEquals(List.of("LOGIN", "HOME_SCREEN", "PROFILE_SETTINGS", "BASIC_DETAILS"), screens);
        assertNull(hits.get(0).get("&uid")); // nobody is stored before the login
        // The login hit is skipped. Each later hit must carry the agent, and its screen name is
        // the assertion message, so a failure names the screen.
        for (Map<String, String> hit : hits.subList(1, hits.size())) {
            assertEquals(hit.get("screenName"), "fos.ravi", hit.get("&uid"));
        }

        // on a 2G connection the screens send nothing
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        // This count is taken after the switch to EDGE. Going home must leave it unchanged even
        // though the home screen opens.
        int sent = tracker.getHits().size();
        AppFlow.tap(details, R.id.homebutton);
        assertTrue(AppFlow.follow() instanceof HomeActivity);
        assertEquals(sent, tracker.getHits().size());
    }
}
