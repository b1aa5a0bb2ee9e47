/*
 * Pairs an array of geolocation results with a total distance. Java serialization of an instance
 * succeeds only if each non-null array element is itself serializable.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

public class TripsPojo implements Serializable {

	private GeoLocationResultPojo[] geoTagDetails;
	private double totalDistance;

	public GeoLocationResultPojo[] getGeoTagDetails() {
		return geoTagDetails;
	}

	/**
	 * Stores the caller's array reference, so later changes to that array show through the getter.
	 */
	public void setGeoTagDetails(GeoLocationResultPojo[] geoTagDetails) {
		this.geoTagDetails = geoTagDetails;
	}

	public double getTotalDistance() {
		return totalDistance;
	}

	public void setTotalDistance(double totalDistance) {
		this.totalDistance = totalDistance;
	} 
	
	
}
