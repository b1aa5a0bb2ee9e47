/*
 * Forwards every broadcast this receiver gets to one listener kept in a static field that all
 * instances share.
 */
package com.solvavel.commons.geofencing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GeofenceAlarmReceiver extends BroadcastReceiver {
    private static IGeofenceMessageReceiver iGeofenceMessageReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        // registerCallback must have run before the first broadcast, since the field is read
        // without a null check.
        iGeofenceMessageReceiver.sendCallbackToRunGeofence("call geofence");
    }


    public interface IGeofenceMessageReceiver {
        void sendCallbackToRunGeofence(String message);

    }

    public void registerCallback(IGeofenceMessageReceiver receiveCallBack) {
        iGeofenceMessageReceiver = receiveCallBack;
    }
}
