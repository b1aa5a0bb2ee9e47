/*
 * Stand-in for Google Analytics' GoogleAnalytics (the API classes are on no registry: the
 * play-services-analytics AAR served holds only its services). Hands out Trackers that keep the
 * hits they are sent, in memory; nothing leaves the device.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * @param configResId the tracker's configuration resource (R.xml.global_tracker); not read
     * @return a new tracker
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
