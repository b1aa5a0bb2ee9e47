/*
 * Checks how the location held by LoginActivity's static mGpsService reaches the server, both at
 * login and in an updated feedback. Tests feed a fused Location to the service's
 * onLocationChanged, drive the real screens, and then read what StubServer recorded: tripSources
 * for the login and attendance, feedbackFor for the feedback. The updateFeedback helper walks the
 * dashboard, account search, first result row and form, and returns only the record added by that
 * submission. Two tests cover the gaps: no fix yet, and the static service cleared.
 */
package com.solvavel.speech;

import android.app.Activity;
import android.location.Location;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solvavel.AppFlow;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.UpdateFeedbackActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agent's location: the service the login binds, and the feedback screen that reads it from
 * there when the agent updates a feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    @Test
    public void theLoginPostsWhereTheAgentIsAndMarksAttendance() {
        AppFlow.start(com.solvavel.commons.activity.MainActivity.class);
        Activity login = AppFlow.follow();
        // mGpsService is set only after the login screen binds its service, so the fix can be
        // delivered only after this wait.
        AppFlow.waitUntil(() -> LoginActivity.mGpsService != null);
        Location here = new Location("fused");
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        // The fix arrives before the credentials are submitted, so the login post and the
        // attendance mark can both carry its latitude.
        LoginActivity.mGpsService.onLocationChanged(here);
        AppFlow.type(login, R.id.userNameEditText, "fos.ravi");
        AppFlow.type(login, R.id.passwordEditText, "Ravi@1234");
        AppFlow.click(login, R.id.loginButton);
        assertTrue(AppFlow.awaitNext() instanceof HomeActivity);
        // The expected entries are the event name followed by the latitude fed in above.
        // containsAll ignores their order and any other entries.
        AppFlow.waitUntil(() -> StubServer.tripSources("fos.ravi").containsAll(
                java.util.Arrays.asList("login 18.5204", "attendance-in 18.5204")));
    }

    @Test
    public void theFeedbackCarriesTheLocationTheServiceHas() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        assertNotNull("the login binds the location service", LoginActivity.mGpsService);
        // what Play services' fused location provider hands the service
        Location here = new Location("fused");
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        LoginActivity.mGpsService.onLocationChanged(here);

        JsonObject posted = updateFeedback(home, "LN20481002");
        // The values are compared as strings, so the posted latitude must print exactly as
        // 18.5204.
        assertEquals("18.5204", posted.get("latitude").getAsString());
        assertEquals("73.8567", posted.get("longitude").getAsString());
    }

    @Test
    public void withNoLocationYetTheFeedbackGoesWithoutOne() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        // With no fix delivered, the service returns null.
        assertNull(LoginActivity.mGpsService.getLocation());
        JsonObject posted = updateFeedback(home, "LN20481002");
        // The record may leave latitude out or hold a JSON null; the check fails only if a real
        // value was sent. The disposition check below confirms the feedback still went through.
        assertFalse(posted.has("latitude") && !posted.get("latitude").isJsonNull());
        assertEquals("DL", posted.get("dispositionCode").getAsString());
    }

    @Test
    public void withoutTheLoginServiceTheFeedbackScreenUsesItsOwn() {
        HomeActivity home = AppFlow.loginAsFieldAgent();
        // Clearing the static field takes the login screen's service away from the feedback
        // screen. The test only requires that the submission still succeeds.
        LoginActivity.mGpsService = null; // the login screen's service is gone, e.g. after a restart
        JsonObject posted = updateFeedback(home, "LN20481002");
        assertEquals("DL", posted.get("dispositionCode").getAsString());
    }

    /** Dashboard, Update Feedback, the account, the form filled and sent: what the server took. */
    private static JsonObject updateFeedback(HomeActivity home, String accountNo) {
        AppFlow.grantPermissions();
        // The count before submitting marks where the new record will sit. If the account already
        // holds 2 records, the new one is read at index 2.
        int earlier = StubServer.feedbackFor(accountNo).size();
        AppFlow.tap(home, R.id.updatefeedback);
        Activity search = AppFlow.follow();
        AppFlow.choose(search, R.id.selectaccountType, "Loan Account");
        AppFlow.type(search, R.id.accountNo, accountNo);
        AppFlow.click(search, R.id.searchAccountBtn);
        Activity results = AppFlow.awaitNext();
        ListView rows = results.findViewById(R.id.searchListView);
        shadowOf(rows).populateItems();
        // Taps the first result row, using the views that populateItems has just created.
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        Activity form = AppFlow.follow();
        assertTrue(form instanceof UpdateFeedbackActivity);

        AppFlow.choose(form, R.id.customermet, "Field Visit");
        AutoCompleteTextView disposition = form.findViewById(R.id.dispositioncode);
        // Disposition codes reach the adapter later. Completing "DL" before any have arrived would
        // have nothing to match.
        AppFlow.waitUntil(() -> disposition.getAdapter() != null && disposition.getAdapter().getCount() > 0);
        AppFlow.complete(form, R.id.dispositioncode, "DL");
        AppFlow.type(form, R.id.remarks, "Door locked.");
        AppFlow.click(form, R.id.updateFeedbackAccountbtnfromupdatefeedback);
        // The success toast signals that the post finished. Exactly one record must then have been
        // added, and that record is returned.
        AppFlow.waitUntil(() -> EcollectConstants.POST_FEEDBACK_SUCCESS_MESS.equals(AppFlow.toast()));
        List<JsonObject> taken = StubServer.feedbackFor(accountNo);
        assertEquals(earlier + 1, taken.size());
        return taken.get(earlier);
    }
}
