/*
 * Builds the intents Play services would send to GeofenceTrasitionService and runs the service on
 * them synchronously through Robolectric. The transition helper packs a marshalled circular fence,
 * the transition type and a triggering location into the extras that GeofencingEvent.fromIntent
 * reads. deliver then runs one create, handleIntent and destroy cycle. An exit must post a
 * notification under GEOFENCE_NOTIFICATION_ID, and tapping it must open the dashboard. An enter,
 * or an intent carrying an error code, must post nothing.
 */
package com.solvavel.speech;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.location.Geofence;
import com.solvavel.AppFlow;
import com.solvavel.commons.geofencing.GeofenceTrasitionService;
import com.solvavel.ecollectCF.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The place-of-work geofence: Play services hands the app's geofence service a transition, as an
 * intent to the PendingIntent the receipt screen registers (new Intent(this,
 * GeofenceTrasitionService.class)), and the service turns an exit into a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    /**
     * The trailing space belongs to the expected title. The same string must also come back as the
     * "NOTIFICATION MSG" extra of the intent the tap starts.
     */
    private static final String EXIT_TITLE = "Dear user, you have moved outside the purview of your place of work ";

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    @Test
    public void leavingThePlaceOfWorkNotifiesAndTheNotificationOpensTheDashboard() throws Exception {
        AppFlow.loginAsFieldAgent();
        deliver(transition(Geofence.GEOFENCE_TRANSITION_EXIT));

        Notification shown = notifications().getNotification(GeofenceTrasitionService.GEOFENCE_NOTIFICATION_ID);
        assertEquals(EXIT_TITLE, shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Geofence Notification!", shown.extras.getString(Notification.EXTRA_TEXT));
        // FLAG_AUTO_CANCEL makes the notification go away once it is tapped.
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // the agent taps it
        shown.contentIntent.send();
        // Sending the content PendingIntent makes Robolectric record the activity it starts. That
        // intent is then opened to confirm it lands on HomeActivity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EXIT_TITLE, opened.getStringExtra("NOTIFICATION MSG"));
        Activity dashboard = AppFlow.open(opened);
        assertTrue(dashboard instanceof HomeActivity);
    }

    @Test
    public void enteringOrAnErrorNotifiesNothing() {
        AppFlow.loginAsFieldAgent();
        deliver(transition(Geofence.GEOFENCE_TRANSITION_ENTER));
        // Checked right after the enter, so the error case below also starts from zero posted
        // notifications.
        assertEquals(0, notifications().size());

        Intent error = new Intent(RuntimeEnvironment.getApplication(), GeofenceTrasitionService.class);
        error.putExtra("gms_error_code", 1000); // GEOFENCE_NOT_AVAILABLE: location turned off
        deliver(error);
        assertEquals(0, notifications().size());
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        // Fetched afresh from the current application on each call, since Robolectric builds a new
        // application for every test.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The service handles the intent Play services sent to its PendingIntent. */
    private static void deliver(Intent intent) {
        // Runs the service's whole lifecycle for one intent on the calling thread, so any
        // notification has been posted by the time deliver returns.
        Robolectric.buildIntentService(GeofenceTrasitionService.class, intent).create().handleIntent().destroy();
    }

    /**
     * A transition of the receipt screen's fence, with the extras GeofencingEvent.fromIntent reads:
     * the transition, the triggering fences (each marshalled, as Play services sends them) and the
     * triggering location.
     */
    private static Intent transition(int type) {
        // The circular region's radius is in metres (1609.0), and NEVER_EXPIRE keeps the fence
        // from timing out.
        Geofence fence = new Geofence.Builder()
                .setRequestId("My Geofence")
                .setCircularRegion(30.332993, 74.215225, 1609.0F)
                .setTransitionTypes(type)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).build();
        // The fence is written through SafeParcelable into a Parcel and marshalled to bytes, the
        // form the geofence_list extra holds. The parcel is recycled once its bytes have been
        // copied out.
        Parcel parcel = Parcel.obtain();
        ((SafeParcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<byte[]>();
        fences.add(parcel.marshall());
        parcel.recycle();
        // The triggering point lies about 0.027 degrees north and 0.035 degrees east of the fence
        // centre, roughly 4 km away, which is well outside the 1609 m radius.
        Location where = new Location("fused");
        where.setLatitude(30.36);
        where.setLongitude(74.25);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeofenceTrasitionService.class);
        intent.putExtra("com.google.android.location.intent.extra.transition", type);
        intent.putExtra("com.google.android.location.intent.extra.geofence_list", fences);
        intent.putExtra("com.google.android.location.intent.extra.triggering_location", where);
        return intent;
    }
}
