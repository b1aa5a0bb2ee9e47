package com.solvavel.ecollectCF.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A geo-tagged point, read by Gson from the MY_TRIPS_URL reply (elements of
 * TripsPojo.geoTagDetails) and from the TODAY_PTP_DETAILS reply (the accounts to visit); the
 * field names are the JSON keys. MyTripActivity fills date, timeOfGeoTagging and locationName
 * itself. Serializable, since the list goes to RouteMappingActivity as an intent extra.
 */
public class GeoLocationResultPojo implements Serializable {

	private String id;
	/**
	 * The trips reply spells the key "latitude", the PTP reply "lattitude"; both land here and
	 * both getters return it.
	 */
	@SerializedName(value = "latitude", alternate = {"lattitude"})
	private String latitude;
	private String longitude;
	/**
	 * Time of the tag, "yyyy-MM-dd'T'HH:mm:ss".
	 */
	private String createdDate;
	/**
	 * Distance from the previous point in km, as number text.
	 */
	private String distance;
	private String accountNumber;
	private String date;
	private String timeOfGeoTagging;
	private String locationName;

	/**
	 * Compared by MapComparator.
	 */
	public String getId() {
		return id;
	}

	public String getLatitude() {
		return latitude;
	}

	/**
	 * Same value as getLatitude.
	 */
	public String getLattitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getDistance() {
		return distance;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * The day of the tag as shown in the list.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTimeOfGeoTagging() {
		return timeOfGeoTagging;
	}

	public void setTimeOfGeoTagging(String timeOfGeoTagging) {
		this.timeOfGeoTagging = timeOfGeoTagging;
	}

	/**
	 * The point's label: A to Z, then two letters.
	 */
	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

}
