package com.solvavel.ecollectCF.helper;

import com.google.maps.model.DistanceMatrix;

/**
 * Callback of DistanceCalculateAPICall (both the ecollectCF and the geoLocation copy). The task
 * casts the context it is given to this interface, so the calling activity must implement it.
 */
public interface OnTaskDistanceAPICompleted {

    /**
     * Called on the UI thread when the Distance Matrix request ends.
     *
     * @param mat    the road distances, null when the request failed
     * @param result empty on success, else the stack trace of the failure
     */
    void OnTaskDistanceAPICompleted(DistanceMatrix mat, String result);
}
