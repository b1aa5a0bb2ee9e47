package com.solvavel.geoLocation.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.adapter.GeoLocationDistanceAdapter;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.GeoLocationResultPojo;

import java.util.ArrayList;

/**
 * Route of a trip: the geotagged points listed with their date, time and distance, the total
 * distance, and on a map the points as markers joined by a line. Opened by both MyTripActivity
 * screens and by TodaysPtpActivity, with the points under GEO_TAG_RESULT_LIST, the total under
 * "total", and their coordinates stored as JSON in the preferences "TripDetails" under
 * "latLngList", in the same order as the points.
 */
public class RouteMappingActivity extends Activity implements OnMapReadyCallback {

	private static final float ZOOM_LEVEL = 13f;

	private MapView mapView;

	private ArrayList<GeoLocationResultPojo> geoLocationList;
	private ArrayList<LatLng> latLngList;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_mapping);
		EcollectHelper.currentActivityName = this;
		mapView = (MapView) findViewById(R.id.routeMapView);
		onClickListener();
		try {
			GAmanager gAmanager = new GAmanager();
			gAmanager.setTracker(getApplication(), this);
			gAmanager.setScreen("ROUTE_MAPPING");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = getIntent();
		geoLocationList = (ArrayList<GeoLocationResultPojo>) intent
				.getSerializableExtra(EcollectConstants.GEO_TAG_RESULT_LIST);
		latLngList = getLatLngList();

		((TextView) findViewById(R.id.totalDistanceTextView))
				.setText("Total Distance : " + intent.getStringExtra("total") + " km");
		((ListView) findViewById(R.id.geoLocationListView))
				.setAdapter(new GeoLocationDistanceAdapter(this, geoLocationList));

		// The map is drawn only when Google Play services hands over the GoogleMap.
		mapView.onCreate(savedInstanceState);
		mapView.getMapAsync(this);
	}

	/**
	 * Reads the coordinates the opening screen stored; a point whose coordinates could not be read
	 * is stored as null. Nothing stored gives an empty list.
	 */
	private ArrayList<LatLng> getLatLngList() {
		String json = getSharedPreferences("TripDetails", MODE_PRIVATE).getString("latLngList", "");
		ArrayList<LatLng> list = new Gson().fromJson(json, new TypeToken<ArrayList<LatLng>>() {
		}.getType());
		return list != null ? list : new ArrayList<LatLng>();
	}

	/**
	 * One marker per point, titled like its row in the list, and one line through the points in
	 * their order. The camera starts on the first point.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		PolylineOptions polylineOptions = new PolylineOptions().width(5).color(Color.BLUE);
		LatLng firstPoint = null;
		for (int i = 0; i < latLngList.size(); i++) {
			LatLng point = latLngList.get(i);
			if (point == null) {
				continue;
			}
			String title = "";
			if (i < geoLocationList.size()) {
				title = "Point " + geoLocationList.get(i).getLocationName();
			}
			googleMap.addMarker(new MarkerOptions().position(point).title(title));
			polylineOptions.add(point);
			if (firstPoint == null) {
				firstPoint = point;
			}
		}
		googleMap.addPolyline(polylineOptions);
		if (firstPoint != null) {
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(firstPoint, ZOOM_LEVEL));
		}
	}

	private void onClickListener() {
		findViewById(R.id.issuereceiptlogout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonHelper.logout(RouteMappingActivity.this);
			}
		});

		findViewById(R.id.backbutton).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					v.setAlpha(1f);
					onBackPressed();
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.homebutton).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					v.setAlpha(1f);
					startActivity(new Intent(RouteMappingActivity.this, HomeActivity.class));
					moveTaskToBack(false);
					finish();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		mapView.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		EcollectHelper.COUNTER_CLASS.start();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
		EcollectHelper.ONPAUSE_COUNTER.start();
	}

	@Override
	public void onStop() {
		mapView.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
