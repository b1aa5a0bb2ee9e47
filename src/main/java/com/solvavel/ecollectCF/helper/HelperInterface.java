package com.solvavel.ecollectCF.helper;

/**
 * Marker for the helper tasks (the DistanceCalculateAPICall classes); it declares no methods.
 */
public interface HelperInterface {
}
