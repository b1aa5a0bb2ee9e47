/*
 * Stand-in for Google Cloud Messaging's GoogleCloudMessaging (play-services-gcm is not served).
 * There is no messaging service here: register hands no registration id and throws IOException,
 * which the app's caller catches (nothing is stored then).
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * @throws IOException always: the messaging service is not available
     */
    public String register(String... senderIds) throws IOException {
        throw new IOException("Messaging service not available");
    }
}
