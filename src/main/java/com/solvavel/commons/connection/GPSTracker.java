package com.solvavel.commons.connection;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

/**
 * Built directly with a context rather than started as a service. It acts as a location helper and
 * as its own listener, and onBind returns null.
 */
public class GPSTracker extends Service implements LocationListener{

	/** Context of the activities. */
	private Context context;
	private final String TAG = "GPSTracker";
	private LocationManager locationManager;

	/**
	 * Constructs a GPSTracker with the given context.
	 * 
	 * @param context
	 */
	public GPSTracker(Context context) {

		// Any failure is only logged. locationManager may then stay null, and later lookups fail
		// inside their own try blocks and return null.
		try {

			this.context = context;
			locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

			// opening the location settings if GPS is off.
			turnOnLocationService();

		} catch (Exception e) {

			Log.e(TAG, "Error while Instantiating GPSTracker.");
		}
	}

	/**
	 * This method returns a location of the latitude and longitude using GPS provider. 
	 * 
	 *  @return Location
	 */
	public Location getLocationByGPSProvider(){

		// Null is returned on any failure, including a SecurityException when location permission
		// is missing.
		Location location = null;
		try {

			// opening the location settings if GPS is off.
			turnOnLocationService();

			// Getting location using GPS provider
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			// Updates requested with zero time and distance are ignored by onLocationChanged. The
			// result is the provider's cached fix, which may be stale or null.
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			locationManager.removeUpdates(this);

		} catch (Exception e) {

			Log.e(TAG, "Error while getting location by GPS provider ");
		}

		return location;
	}

	/**
	 * This method returns a location of the latitude and longitude using Network provider. 
	 * 
	 *  @return Location
	 */
	public Location getLocationByNetworkProvider(){

		Location location = null;
		try {
			// Unlike the GPS lookup, a disabled network provider does not open settings. It only
			// logs and returns null.
			if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){

				// Getting location using Network provider
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				locationManager.removeUpdates(this);
			}
			else{
				Log.e(TAG, "No network provider found.");
			}

		} catch (Exception e) {

			Log.e(TAG, "Error while getting location by Network provider ");
		}

		return location;
	}


	/** Opening the location settings when GPS provider is disabled */
	private void turnOnLocationService(){

		if(locationManager != null){
			if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){

				// Opens the settings screen every time GPS is off, both at construction and on
				// every GPS lookup.
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				Log.d(TAG, "Turned on Location Service");
			}
			else{
				Log.d(TAG, "Location Service is already on ");
			}
		}
		else{
			Log.e(TAG, "Failed to get the Location manager.");
		}		
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onLocationChanged(android.location.Location)
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onProviderDisabled(java.lang.String)
	 */
	@Override
	public void onProviderDisabled(String provider) {		
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
	 */
	@Override
	public void onProviderEnabled(String provider) {

	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onStatusChanged(java.lang.String, int, android.os.Bundle)
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
