/*
 * Handles geofence events delivered as intents on the IntentService worker thread and turns exit
 * transitions into a status-bar notification. onHandleIntent decodes the event, logs and stops on
 * an error code, picks a message by transition type, and passes it to sendNotification.
 * sendNotification wraps a HomeActivity intent in a back stack and posts the result of
 * createNotification. All notifications share one id, so a newer one replaces the older.
 */
package com.solvavel.commons.geofencing;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.solvavel.crop.R;
import com.solvavel.ecollectCF.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class GeofenceTrasitionService extends IntentService {

    /**
     * Used both as the notification id and as the PendingIntent request code; reusing it makes
     * each exit alert overwrite the last instead of stacking.
     */
    public static final int GEOFENCE_NOTIFICATION_ID = 0;
    private static final String NOTIFICATION_MSG = "NOTIFICATION MSG";
    private static final String TAG = GeofenceTrasitionService.class
            .getSimpleName();

    public GeofenceTrasitionService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An errored event carries no usable transition, so only its readable error text is
        // logged.
        if (geofencingEvent.hasError()) {
            String errorMessage = getErrorString(geofencingEvent
                    .getErrorCode());
            Log.e(TAG, errorMessage);
            return;
        }
        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        // Only exits notify the user; enter and dwell transitions are dropped here without
        // logging.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            List<Geofence> triggeringGeofences = geofencingEvent
                    .getTriggeringGeofences();
            String geofenceTransitionDetails = getGeofenceTrasitionDetails(
                    geofenceTransition, triggeringGeofences);
            sendNotification(geofenceTransitionDetails);
        }
    }

    private String getGeofenceTrasitionDetails(int geoFenceTransition,
                                               List<Geofence> triggeringGeofences) {
        String status = null;
        ArrayList triggeringGeofencesList = new ArrayList();
        for (Geofence geofence : triggeringGeofences) {
            triggeringGeofencesList.add(geofence.getRequestId());
        }
        // The message depends only on the transition type; any type other than enter or exit
        // leaves status null.
        if (geoFenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            status = "Entering ";
        } else if (geoFenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            status = "Dear user, you have moved outside the purview of your place of work ";
        }
        return status;
    }

    private void sendNotification(String msg) {
        Log.i(TAG, "sendNotification: " + msg);

        Intent notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.putExtra(NOTIFICATION_MSG, msg);

// Creating a Task Stack so that the app knows where to send the user after a notification is clicked
        TaskStackBuilder stackBuilder = TaskStackBuilder
                .create(this);
        // Adds the parent activities declared for HomeActivity ahead of it, so Back from the
        // opened screen walks that parent chain.
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // FLAG_UPDATE_CURRENT keeps the one PendingIntent for this request code but replaces its
        // extras, so the message extra reflects the newest notification.
        PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(GEOFENCE_NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

// Creating Notification
        notificationManager.notify(GEOFENCE_NOTIFICATION_ID,
                createNotification(msg, notificationPendingIntent));
    }

    private Notification createNotification(String msg,
                                            PendingIntent notificationPendingIntent) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this);
        // The message is the title and a fixed label the body; auto-cancel removes the
        // notification once it is tapped.
        notificationBuilder
                .setSmallIcon(R.drawable.launcher_icon)
                .setColor(Color.RED)
                .setContentTitle(msg)
                .setContentText("Geofence Notification!")
                .setContentIntent(notificationPendingIntent).setDefaults(7)
                .setAutoCancel(true);
        return notificationBuilder.build();
    }

    /**
     * Maps the three known geofencing status codes to short log text; any other code becomes a
     * generic message.
     */
    private static String getErrorString(int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "GeoFence not available";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Too many GeoFences";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "Too many pending intents";
            default:
                return "Unknown error.";
        }
    }


}
