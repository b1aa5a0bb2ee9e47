/*
 * Stand-in for Google Analytics' StandardExceptionParser (on no registry): turns an exception into
 * the short description an exception hit carries.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

    /**
     * @param context           not read
     * @param additionalPackages not read (the app passes null)
     */
    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    /**
     * @return "ExceptionClass: message {threadName}"
     */
    public String getDescription(String threadName, Throwable t) {
        return t.getClass().getSimpleName() + ": " + t.getMessage() + " {" + threadName + "}";
    }
}
