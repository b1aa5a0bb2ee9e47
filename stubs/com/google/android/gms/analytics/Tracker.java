/*
 * Stand-in for Google Analytics' Tracker (on no registry). Keeps every hit it is sent, in order, in
 * a list tests can read (getHits); each kept hit is the builder's fields plus the tracker's own
 * (the values given to set, and "screenName" once setScreenName was called).
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> trackerFields = new HashMap<String, String>();
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker() {
    }

    public synchronized void set(String key, String value) {
        trackerFields.put(key, value);
    }

    public synchronized void setScreenName(String screenName) {
        trackerFields.put("screenName", screenName);
    }

    /** Accepted; no advertising id is collected here */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<String, String>(trackerFields);
        kept.putAll(hit);
        hits.add(Collections.unmodifiableMap(kept));
    }

    /**
     * @return the hits sent so far, oldest first (a copy)
     */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<Map<String, String>>(hits);
    }
}
