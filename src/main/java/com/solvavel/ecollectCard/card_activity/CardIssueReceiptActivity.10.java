package com.solvavel.ecollectCard.card_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.solvavel.commons.geofencing.GeofenceTrasitionService;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;

import java.io.File;

@SuppressLint("DefaultLocale")
public class CardIssueReceiptActivity extends Activity implements OnTaskCompleted,
		com.solvavel.commons.interfaces.OnFileRequestCompleted,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
		ResultCallback<Status> {

	private enum PendingGeofenceTask {
		ADD, REMOVE, NONE
	}

	private GoogleApiClient googleApiClient;
	LatLng currentGeoLocation;
	private boolean isInside;
	private PendingIntent geoFencePendingIntent;

	/**
	 * Both fences share this centre and a 1609 m radius; one watches entry, the other exit. A null
	 * centre only logs.
	 */
	private void startGeofence(LatLng lat) {
		Log.i("IssueReceiptActivity", "startGeofence()");
		if (lat != null) {
			Geofence geofence;
			GeofencingRequest geofenceRequest;

			geofence = createGeofence(lat, 1609.0F,
					Geofence.GEOFENCE_TRANSITION_ENTER);
			geofenceRequest = createGeofenceRequest(geofence);

			addGeofence(geofenceRequest);
			addGeofence(geofenceRequest);

			geofence = createGeofence(lat, 1609.0F,
					Geofence.GEOFENCE_TRANSITION_EXIT);
			geofenceRequest = createGeofenceRequest(geofence);
			addGeofence(geofenceRequest);
		} else {
			Log.e("IssueReceiptActivity", "Geofence marker is null");
		}
	}

	/**
	 * Every fence gets the same request id, so adding one with that id replaces any fence already
	 * registered under it.
	 */
	private Geofence createGeofence(LatLng latLng, float radius,
			int GeoFenceType) {
		Log.d("IssueReceiptActivity", "createGeofence");
		return new Geofence.Builder()
				.setRequestId("My Geofence")
				.setCircularRegion(latLng.latitude, latLng.longitude, radius)
				.setTransitionTypes(GeoFenceType)
				.setExpirationDuration(Geofence.NEVER_EXPIRE).build();
	}

	private GeofencingRequest createGeofenceRequest(Geofence geofence) {
		Log.d("IssueReceiptActivity", "createGeofenceRequest");
		// With INITIAL_TRIGGER_ENTER, an enter transition fires at once if the device is already
		// inside when the fence is added.
		return new GeofencingRequest.Builder()
				.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
				.addGeofence(geofence).build();
	}

	/**
	 * Request code 0 with an equal intent yields the same PendingIntent on each call;
	 * FLAG_UPDATE_CURRENT refreshes its extras.
	 */
	private PendingIntent createGeofencePendingIntent() {
		Log.d("IssueReceiptActivity", "createGeofencePendingIntent");
		if (geoFencePendingIntent != null)
			return geoFencePendingIntent;
		Intent intent = new Intent(this, GeofenceTrasitionService.class);
		return PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onResult(@NonNull Status status) {
		Log.i("IssueReceiptActivity", "onResult: " + status);
		status.isSuccess();
	}

	@Override
	public void onLocationChanged(Location location) {

		Log.d("IssueReceiptActivity", "onLocationChanged [" + location + "]");
		// distanceBetween writes the distance in metres to results[0] and the initial bearing to
		// results[1].
		float[] results = new float[2];

		// currentGeoLocation must be set before the first update arrives.
		Location.distanceBetween(location.getLatitude(), location.getLongitude(),
				currentGeoLocation.latitude,
				currentGeoLocation.longitude, results);
		// Threshold is half of the geofence radius
		if (results[0] > 804.5F) {
			isInside = false;
			Toast.makeText(getBaseContext(), "Outside", Toast.LENGTH_LONG)
					.show();
		} else {
			isInside = true;
			Toast.makeText(getBaseContext(), "Inside", Toast.LENGTH_LONG)
					.show();
		}

	}

	private void addGeofence(GeofencingRequest request) {
		Log.d("IssueReceiptActivity", "addGeofence");

		// Without a connected client the request is dropped after logging; nothing is queued for
		// later.
		if (!googleApiClient.isConnected()) {
			Log.e("IssueReceiptActivity", "GOOGLE API CLIENT NOT CONNECTED!!!! ");
			return;
		}
		try {
			PendingResult<Status> status = LocationServices.GeofencingApi
					.addGeofences(googleApiClient, request,
							createGeofencePendingIntent());
			// The add outcome is delivered to onResult in this activity.
			status.setResultCallback(this);
		} catch (Exception e) {
		}
	}

	private void createGoogleApi(CardIssueReceiptActivity activity) {
		Log.d("IssueReceiptActivity", "createGoogleApi()");
		// The client is built only once; later calls keep it, and connection callbacks go to the
		// first activity passed.
		if (googleApiClient == null) {
			googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(activity)
					.addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
		}
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult result) {

	}

	@Override
	public void onConnectionSuspended(int cause) {

	}

	@Override
	public void onFileRequestCompleted(String name, File file, int code) {

	}

	@Override
	public void onUserInteraction() {

	}

}
