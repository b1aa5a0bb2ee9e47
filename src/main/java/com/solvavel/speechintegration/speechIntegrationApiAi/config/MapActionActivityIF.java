package com.solvavel.speechintegration.speechIntegrationApiAi.config;

import ai.api.model.Result;

import android.content.Context;
import android.content.Intent;

/**
 * Used by a module that wants to map a recognized action to one of its activities.
 * Returns the intent for the action, or null if the action is not of interest.
 */

public interface MapActionActivityIF {
    /**
     * action comes from Result.getAction(). Callers treat a null return as not of interest and
     * stop there.
     */
    Intent getActivityName(String action, Context context, Result result);
}
