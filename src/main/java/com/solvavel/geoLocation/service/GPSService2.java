/*
 * Bound service that keeps a device location from Google Play services' fused location provider.
 * Binding builds and connects a GoogleApiClient and prepares a high-accuracy LocationRequest; once
 * connected, the last known location is cached. Clients reach the instance through GPSLocalBinder
 * and may call requestLocationUpdates, after which onLocationChanged overwrites the cache. That
 * call needs the client to be connected, so it belongs after onConnected; unbinding removes
 * updates and disconnects.
 */
package com.solvavel.geoLocation.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class GPSService2
  extends Service
  implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, LocationListener, ActivityCompat.OnRequestPermissionsResultCallback
{
  private static final String MAPS_API_KEY = "YOUR_MAPS_API_KEY";
  private static final long MIN_DISTANCE_FOR_UPDATE = 10L;
  private static final long MIN_TIME_FOR_UPDATE = 3600L;
  private final String LOG_TAG = GPSService2.class.getSimpleName();
  private final int MY_PERMISSIONS_REQUEST_FINE_LOCATION = 100;
  private final long FASTEST_UPDATE_INTERVAL = 120000L;
  private final IBinder mBinder = new GPSLocalBinder();
  private Location mCurentLocation;
  private GoogleApiClient mLocationClient;
  private LocationRequest mLocationRequest;
  
  public Location getLastKnownLocation()
  {
    // getLastLocation can return null when no fix is known, and this overwrites the cache even
    // then, so callers must handle null.
    this.mCurentLocation = LocationServices.FusedLocationApi.getLastLocation(this.mLocationClient);
    return this.mCurentLocation;
  }
  
  public Location getLocation()
  {
    // The provider is queried only while nothing is cached; once a location is stored it is
    // returned without refreshing.
    if (this.mCurentLocation == null) {
      return getLastKnownLocation();
    }
    return this.mCurentLocation;
  }
  
  public void onConnected(@Nullable Bundle bundle)
  {
    getLastKnownLocation();
  }
  
  /**
   * Connection failures and suspensions are ignored, so the cached location simply stays as it
   * was.
   */
  public void onConnectionFailed(@NonNull ConnectionResult result) {}
  
  public void onConnectionSuspended(int cause) {}
  
  public void onLocationChanged(Location location)
  {
    this.mCurentLocation = location;
  }
  
  public IBinder onBind(Intent intent)
  {
    // A new client is built on every bind, replacing any earlier reference.
    this.mLocationClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
    createLocationRequest();
    this.mLocationClient.connect();
    return this.mBinder;
  }
  
  public boolean onUnbind(Intent intent)
  {
    if (this.mLocationClient != null) {
      if (this.mLocationClient.isConnected()) {
        LocationServices.FusedLocationApi.removeLocationUpdates(this.mLocationClient, this);
      }
      this.mLocationClient.disconnect();
    }
    return super.onUnbind(intent);
  }
  
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {}
  
  private void createLocationRequest()
  {
    this.mLocationRequest = LocationRequest.create();
    // Both intervals are in milliseconds: 3600 is 3.6 seconds and 120000 is two minutes; priority
    // 100 is PRIORITY_HIGH_ACCURACY.
    this.mLocationRequest.setInterval(3600L);
    this.mLocationRequest.setFastestInterval(120000L);
    this.mLocationRequest.setPriority(100);
  }
  
  public GoogleApiClient getGoogleClient()
  {
    return this.mLocationClient;
  }
  
  public LocationRequest getLocationRequest()
  {
    return this.mLocationRequest;
  }
  
  // Only subscribes when fine location permission has been granted.
  public void requestLocationUpdates()
  {
    // 0 is PackageManager.PERMISSION_GRANTED; without the permission nothing happens and no prompt
    // is shown, since onRequestPermissionsResult ignores results.
    if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
      LocationServices.FusedLocationApi.requestLocationUpdates(this.mLocationClient, this.mLocationRequest, this);
    }
  }
  
  public class GPSLocalBinder
    extends Binder
  {
    /**
     * Returns the outer service instance, so in-process clients call its methods directly.
     */
    public GPSService2 getService()
    {
      return GPSService2.this;
    }
  }
}
