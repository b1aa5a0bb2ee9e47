/*
 * Lets the user pick a branch and a trip date in the current month, posts that date to the trips
 * service, and turns the returned geotag points into a labelled, time-stamped list with a total
 * distance for RouteMappingActivity. onCreate reads the branch list from the intent, then binds
 * views, fills the branch spinner and wires listeners, in that order. Search checks the date and
 * posts a small JSON body through ServerAPIWrapper. onTaskCompleted routes the reply to
 * getFOSTrackerDetails, which parses it with Gson, labels and sums the points, and saves their
 * coordinates to shared preferences before starting the route screen.
 */
package com.solvavel.geoLocation.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.GeoApiContext;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.adapter.GetGeoFoTripdetailsAdapter;
import com.solvavel.ecollectCF.adapter.GetGeoFosBranchdetailsAdapter;
import com.solvavel.ecollectCF.adapter.NothingSelectedSpinnerAdapter;
import com.solvavel.ecollectCF.connection.DistanceCalculateAPICall;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.GeoLocationResultPojo;
import com.solvavel.ecollectCF.pojo.GeotagBranchdetails;
import com.solvavel.ecollectCF.pojo.GetFOSTRACKERPOJO;
import com.solvavel.ecollectCF.pojo.TripDetails;
import com.solvavel.ecollectCF.pojo.TripsPojo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTripActivity extends Activity implements OnTaskCompleted{

	
	
private final String FEATURENAME="My Trip";
	private ImageView myBankLogo;
	private ToggleButton logOut;
	private Button backBtn,homeBtn,searchBtn,resetBtn,nextBtn,saveBtn;
	private EditText dateEditText;
	private Spinner fosbranchspinner,tripdetailsspinner;
	GeoApiContext mContext;
	private static final String FEATURE_MYTRIP = "My Trip Activity";
	private ProgressDialog progressDialog;
	/**
	 * Holds the parsed trip entries from getTripsDetailsListFromServer; setTripdetailsSpinnerdata
	 * sorts this same list in place before handing it to the adapter.
	 */
	private List<TripDetails>tripdetailsmainlist;
	/**
	 * Comes from the "geotagbranchList" intent extra and is sorted in place by branch name, so the
	 * spinner shows branches alphabetically.
	 */
	private List<GeotagBranchdetails>branchmainList;
	private GeotagBranchdetails geotagBranchdetails;
	private TripDetails tripDetails;
	/**
	 * branchid and employeeID are set by the spinner listeners, and monthfromDate by validate;
	 * none of them is sent by the search request.
	 */
	private String branchid,employeeID,monthfromDate;
	private GetFOSTRACKERPOJO getFOSTRACKERdetails;
	private final String ERROR_MESS = "Error Code: ";
	private final String TAG = "My Trip Activity";
	/**
	 * Rebuilt on each successful trips response; it is passed whole to RouteMappingActivity and
	 * also feeds the coordinate lists.
	 */
	private ArrayList<GeoLocationResultPojo> geoLocationLeadPojoList;
	private static final String progressDaialgMessage = "Please wait..";
	/**
	 * Android map coordinates built by createLatitudeLongutiduData; storeGeoLocationInShrepref
	 * serialises whatever this holds at that moment.
	 */
	private ArrayList<LatLng> mapLatLongList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_trip_activity);
		// A builder with no detections or penalties yields an empty policy, so this replaces the
		// process VM policy with one that checks nothing.
		StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		
		
		new Handler() {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
				switch (message.what) {
				case 0:
					finish();
					break;
				}
			}
		};
		
		
		
		try{
			Bundle bundle=getIntent().getExtras();
			// If the extra is absent the list stays null; loadSpinnerData then fails in its sort,
			// logs the error and leaves the branch spinner without an adapter.
			branchmainList=getIntent().getParcelableArrayListExtra("geotagbranchList"); 
		}catch(Exception e){

		}
		// Views must be bound first, because both the spinner load and the listener wiring
		// dereference these fields.
		initializeAllView();
		loadSpinnerData();
		clickListeners();
		GoogleApiClient client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
		
	}
	/*
	 *  Spinner data load
	 *  */

	public void loadSpinnerData() {
		try {
			// String.compareTo is case-sensitive, so upper-case names sort before lower-case ones;
			// a null branch name throws and is caught below.
			Collections.sort(branchmainList,new Comparator<GeotagBranchdetails>() {
				@Override
				public int compare(GeotagBranchdetails p1,
						GeotagBranchdetails p2) {
					return p1.getBranchName().compareTo(p2.getBranchName());
				}
			});
			GetGeoFosBranchdetailsAdapter dataAdapter_branch = new GetGeoFosBranchdetailsAdapter(this,
					branchmainList);
			// The branch adapter is wrapped in NothingSelectedSpinnerAdapter with
			// R.layout.emptylayout rather than set directly.
			fosbranchspinner.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter_branch, R.layout.emptylayout,
					MyTripActivity.this));
		} catch (Exception e) {
			Log.e("","",e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	private void progressDialogCall() {
		// ProgressDialog.show already displays the dialog; the Handler then dismisses it on the
		// main thread after 5000 ms, whatever work is still running.
		progressDialog =ProgressDialog.show(MyTripActivity.this, "", progressDaialgMessage);
		progressDialog.setCancelable(false);
		progressDialog.show();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
			}
		}, 5000);
	}
	
	
	
	/**
	 * Clears only the date text; the spinner selections and the values taken from them stay as
	 * they are.
	 */
	private void resetData(){
		dateEditText.setText("");
	}
	
	// Initialize all view
	private void initializeAllView(){
		logOut=(ToggleButton)findViewById(R.id.issuereceiptlogout);
		myBankLogo=(ImageView)findViewById(R.id.mybanklogo);
		backBtn=(Button)findViewById(R.id.backbutton);
		homeBtn=(Button)findViewById(R.id.homebutton);
		nextBtn=(Button)findViewById(R.id.nextbtn);
		resetBtn=(Button)findViewById(R.id.resetbtn);
		saveBtn=(Button)findViewById(R.id.savebtn);
		searchBtn=(Button)findViewById(R.id.searchButton);
		dateEditText=(EditText)findViewById(R.id.dateEditText);
		fosbranchspinner=(Spinner)findViewById(R.id.branchspinner);
		tripdetailsspinner=(Spinner)findViewById(R.id.tripdetailsspinner);
		// Only the alpha changes here; the enabled state of these two buttons is left untouched.
		nextBtn.setAlpha(0.5f);
		saveBtn.setAlpha(0.5f);
	}
	
	@Override
	public void onUserInteraction() {
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(MyTripActivity.this,
				HomeActivity.class);
		startActivity(intent);
		// With false, the task is moved back only when this activity is the root of its task;
		// finish() runs either way after Home is started.
		moveTaskToBack(false);
		finish();
	}
	
	
	
	/**
	 * Splits a path into consecutive legs: for points P0,P1,P2, origins are P0,P1 and destinations
	 * are P1,P2. One point gives two empty arrays, and an empty path makes copyOfRange throw
	 * IllegalArgumentException.
	 */
	private Holder getSourceDest(com.google.maps.model.LatLng[] path){
		com.google.maps.model.LatLng[] origins;
		com.google.maps.model.LatLng[] destinations;
		origins = Arrays.copyOfRange(path, 0, path.length-1);
		destinations = Arrays.copyOfRange(path, 1, path.length);
		return (new Holder(origins, destinations));
	}
	
	/**
	 * Inner class that pairs the origin and destination arrays built by getSourceDest, so both can
	 * be returned from one call.
	 */
	class Holder{
		public com.google.maps.model.LatLng[] mOrigins,mDestinations;
		public Holder(com.google.maps.model.LatLng[] mOrigins,com.google.maps.model.LatLng[] mDestinations){
			this.mOrigins = mOrigins;
			this.mDestinations = mDestinations;
		}
	}
	
	private void storeGeoLocationInShrepref(){
		SharedPreferences geoLocationPrefobj = getSharedPreferences("TripDetails", MODE_PRIVATE);
		Gson gson = new Gson();
		try{
			SharedPreferences.Editor geoLocationPrefEditorobj = geoLocationPrefobj.edit();
			// The list is stored as Gson JSON under "latLngList"; commit writes synchronously, so
			// the value is saved before the route activity is started.
			geoLocationPrefEditorobj.putString("latLngList", gson.toJson(mapLatLongList));
			geoLocationPrefEditorobj.commit();
					
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Builds a DistanceCalculateAPICall for the given origins and destinations, calls execute on
	 * it, and returns the object that execute returns, cast back to that type.
	 */
	public static DistanceCalculateAPICall getDistance(Context context,GeoApiContext richieste, com.google.maps.model.LatLng[] origins,com.google.maps.model.LatLng[] destinations) { 
		DistanceCalculateAPICall weatherDatas = (DistanceCalculateAPICall) new DistanceCalculateAPICall(context,richieste, origins,destinations).execute();
		return weatherDatas; 
	}
	/*
	 *   Click Listeners 
	 *   */
	private void clickListeners(){
	
		
		//Date picker
			dateEditText.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
				      
						Calendar c = Calendar.getInstance();
				        int startYear = c.get(Calendar.YEAR);
				        int startMonth = c.get(Calendar.MONTH);
				        int startDay = c.get(Calendar.DAY_OF_MONTH);
							 
				        DatePickerDialog dpd = new DatePickerDialog(MyTripActivity.this,
								new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(DatePicker view, int year,
											int monthOfYear, int dayOfMonth) {
										// DatePicker months start at 0, so the index is raised by
										// one before formatting; for example, day 5 with month
										// index 2 becomes "05-03-" followed by the year.
										++monthOfYear;
										dateEditText.setText(
															 (dayOfMonth < 10 ? "0"+dayOfMonth : dayOfMonth) + "-"
                                                           + (monthOfYear < 10 ? "0"+monthOfYear : monthOfYear) + "-"
                                     				       + year );
										}
									}, startYear, startMonth, startDay);
				        // Capping the picker at the current moment keeps future dates out, so
				        // validate only has to check month and year.
				        dpd.getDatePicker().setMaxDate(c.getTimeInMillis());
				        dpd.show();
					     }
					
				});
			
		
			logOut.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CommonHelper.logout(MyTripActivity.this);
					
				}
			});
			
			myBankLogo.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch(event.getAction())
					{
					// Returning true on ACTION_DOWN claims the gesture, which is what lets the
					// later ACTION_UP arrive at this listener.
					case MotionEvent.ACTION_DOWN:
						myBankLogo.setAlpha(0.6f);
						return true;
				case MotionEvent.ACTION_UP:
						myBankLogo.setAlpha(1.0f);
						if (CommonHelper.isOnline(getApplicationContext())) 
						{
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
							startActivity(intent);
						} else {
							CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),FEATURE_MYTRIP,"Need internet connection to complete this action.");
						}
					return true;
				case MotionEvent.ACTION_CANCEL:
						// A cancelled gesture only restores the alpha, so sliding off the logo
						// opens nothing.
						myBankLogo.setAlpha(1.0f);
					return true;
					}
					return false;	
				   	
				}
			});
			
			
			
			
			
			
			backBtn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction())
					{
					case MotionEvent.ACTION_DOWN:{
						backBtn.setAlpha(0.6f);
						return true;}
				case MotionEvent.ACTION_UP:
						backBtn.setAlpha(1.0f);
				// The action waits for confirmation; choosing Yes calls onBackPressed, which opens
				// HomeActivity and finishes this screen.
				AlertDialog.Builder	alertBuilder = IssueReceiptHelper.defaultDialog(MyTripActivity.this,EcollectConstants.CONFIRMATION_MESSAGE);
					alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onBackPressed();
						}
					});
					final AlertDialog alert = alertBuilder.create();
					alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alert.show();
				
					return true;
					}
					return false;	
				   	
				}
			});
			
			
			homeBtn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction())
					{
					case MotionEvent.ACTION_DOWN:{
						homeBtn.setAlpha(0.6f);
						return true;}
				case MotionEvent.ACTION_UP:
						homeBtn.setAlpha(1.0f);
						AlertDialog.Builder	alertBuilder = IssueReceiptHelper.defaultDialog(MyTripActivity.this,EcollectConstants.CONFIRMATION_HOME_MESSAGE);
					alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Unlike the back path, this starts Home and finishes without moving
							// the task back.
							Intent intent=new Intent(MyTripActivity.this,HomeActivity.class);
							startActivity(intent);
							finish();
						}
					});
					final AlertDialog alert = alertBuilder.create();
					alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alert.show();
					return true;
					}
					return false;	
				   	
				}
			});
			
			resetBtn.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction())
					{
					case MotionEvent.ACTION_DOWN:
						resetBtn.setAlpha(0.6f);
						return true;
				case MotionEvent.ACTION_UP:
					resetBtn.setAlpha(1.0f);
					resetData();
					return true;
					}
					return false;	
					
				}
			});
			
			
			
			/* Search button
			 * */
			searchBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				
				try{	
				
				// The conversion runs before the empty check; if converDateFormat1 throws on empty
				// text, the catch below still shows the same "Trip details required" alert.
				String startDate=IssueReceiptHelper.converDateFormat1(dateEditText.getText().toString());
				
				Editable startdateField=dateEditText.getText();
				String startdate=(startdateField != null) ? startdateField.toString() : "";
				
				
				if(!startdate.equalsIgnoreCase("")){
					
					if(validate()){
						 // The body holds only a tripDate field with the converted date; the
						 // branch argument passed here is not written into it.
						 String inputJson = createJson("", startDate);
						 // The activity is passed as the caller, and its onTaskCompleted handles
						 // replies whose source contains MY_TRIPS_URL.
						 ServerAPIWrapper.postMyTrips(MyTripActivity.this,inputJson);		
		                }else{
		                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),FEATURENAME, "Please select date of current month for trip");
	                  }
			
			}else{
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),FEATURENAME, "Trip details required");
			}		
				}catch(Exception e){
					Log.e(FEATURE_MYTRIP,"error during loading the data");
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),FEATURENAME, "Trip details required");
				}
		
		
				}
			});
			
			
			/* Trip details spinner
			 * */
			tripdetailsspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
								
					// getSelectedItem can return null, so employeeID keeps its previous value
					// whenever nothing is selected.
					tripDetails = (TripDetails) tripdetailsspinner.getSelectedItem();
						if(tripDetails!=null){
						employeeID =tripDetails.getEmployeeId();
					}
				}
				
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
			fosbranchspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
								
					geotagBranchdetails = (GeotagBranchdetails) fosbranchspinner.getSelectedItem();
						if(geotagBranchdetails!=null){
						// Any exception while building the token string is swallowed, so only the
						// branch code is reliably updated by a selection.
						branchid =geotagBranchdetails.getBranchCode();
						try {
						            String TOKEN="Bearer "+HomeActivity.agentObj.getACCESSTOKEN();
						       
							} catch (Exception e) {
								
							}
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
	
	}
	
	
	
	@Override
	public void onTaskCompleted(String cameFrom, String result, int resCode) {
		// Only 200 and 201 reach getFOSTrackerDetails; 0, 401 and every other code, 400 included,
		// are reported directly here.
		if (cameFrom.contains(EcollectConstants.MY_TRIPS_URL)) {
			if(resCode==0){
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME,
						" Unable to connect server");
			}else if (resCode == 200 || resCode == 201) {
				getFOSTrackerDetails(result, resCode);
                       } else if (resCode == 401) {
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME,
						"Access denied. Un-Authorized user.");
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME, ERROR_MESS
								+ resCode + " Unknown Error. Contact administrator ");
			}
		}
		}
	
	
	private String createJson(String branchid,String startDate) {
		 JSONObject jObj = new JSONObject();
		try {
		   // accumulate on a new object with a single key acts like put, giving a body of the form
		   // {"tripDate": value}.
		   jObj.accumulate("tripDate", startDate);
	    	}catch (JSONException e) {
	    		Log.e(FEATURE_MYTRIP, "Error in createJsonObject");
			e.printStackTrace();
		}
		return jObj.toString();
	}
	
	
/**
 * The text is expected as dd-MM-yyyy from the date picker, so the second field is the month.
 * Calendar.MONTH counts from 0, hence the +1. The month and the year are both compared. Empty text
 * or any parse exception falls through and returns true.
 */
private boolean validate(){
		
		try{
		Editable dateField=dateEditText.getText();
		String currentDate=(dateField != null) ? dateField.toString() : "";
		String monthString[]=null;
		if(!currentDate.equalsIgnoreCase("")){
			
			     monthString=currentDate.split("-");
			      // Integer.valueOf accepts the leading zero, so "03" becomes 3 and matches a
			      // zero-based MONTH of 2 after the +1.
			      monthfromDate=monthString[1];
                     if((Calendar.getInstance().get(Calendar.MONTH) + 1)==Integer.valueOf(monthfromDate).intValue()
                    		 && Calendar.getInstance().get(Calendar.YEAR)==Integer.valueOf(monthString[2]).intValue()){
                    return true;
		}
		else{
		return false;
		}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	  }
	
private void getTripsDetailsListFromServer(String fosTrackList, int statuscode) {
		
		if (statuscode == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_MYTRIP,
					" Unable to connect server");
		} else if (statuscode == 200 || statuscode == 201) {
			
			List<TripDetails> tripdetailsList = new ArrayList<TripDetails>();
			try {
				Gson gson =  new Gson();
			
				// Each array element is re-serialised and then mapped by Gson to a TripDetails.
				// Malformed JSON is logged and the spinner is left unchanged.
				JSONArray jsonArray = new JSONArray(fosTrackList);
					for(int i=0;i<jsonArray.length(); i++){
						TripDetails pojo = new TripDetails();
						String jsonObject = jsonArray.getJSONObject(i).toString();
						pojo = gson.fromJson(jsonObject, TripDetails.class);
						tripdetailsList.add(pojo);
						// This is reassigned to the same list on every pass, so with an empty
						// array the field keeps whatever it held before.
						tripdetailsmainlist = tripdetailsList;
						}
				try{
				setTripdetailsSpinnerdata();
				}catch(Exception e){
					e.printStackTrace();
				}
			} catch (JSONException e) {
				Log.e(FEATURE_MYTRIP, "error while fetching trackfos list",e);
			}
		} else if (statuscode == 401) {
		
			CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(), FEATURE_MYTRIP,
					"Access denied. Un-Authorized user.");
		} else {
			CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(), FEATURE_MYTRIP,ERROR_MESS+ statuscode+
					" Unknown Error. Contact administrator ");
		}
	}
	

	
	
	
	private void setTripdetailsSpinnerdata() {
		try {
			Collections.sort(tripdetailsmainlist,new Comparator<TripDetails>() {
				@Override
				public int compare(TripDetails p1,
						TripDetails p2) {
					// Sorting is by name and case-sensitive; a null name throws, the exception is
					// logged, and the spinner keeps its old adapter.
					return p1.getName().compareTo(p2.getName());
				}
			});
			GetGeoFoTripdetailsAdapter dataAdapter_fostracklist = new GetGeoFoTripdetailsAdapter(this,
					tripdetailsmainlist);
			tripdetailsspinner.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter_fostracklist, R.layout.emptylayout,
					MyTripActivity.this));
		} catch (Exception e) {
			Log.e("","",e);
		}
	}
	
	
	private void createLatitudeLongutiduData(ArrayList<GeoLocationResultPojo> locationMainList ) {
		LatLng mapLatLng = null;
		com.google.maps.model.LatLng geoLatLng = null;
		 // Two parallel lists are filled from the same strings: one of maps-services LatLng and
		 // one of Android maps LatLng, which goes into mapLatLongList.
		 ArrayList<com.google.maps.model.LatLng> geoLocationGmapLatLngList=new ArrayList<com.google.maps.model.LatLng>();
			mapLatLongList = new ArrayList<LatLng>();
			for (GeoLocationResultPojo locationMainPojo : locationMainList) {
				// A point whose latitude or longitude fails to parse adds a null entry to both
				// lists, so the list positions still line up with the input.
				geoLatLng = convertStringtoLatLngObject(locationMainPojo.getLatitude() , locationMainPojo.getLongitude());
                mapLatLng = convertStringtoLatLngObject1(locationMainPojo.getLatitude() , locationMainPojo.getLongitude());
				geoLocationGmapLatLngList.add(geoLatLng);
				mapLatLongList.add(mapLatLng);
			}
			com.google.maps.model.LatLng[] latitudelatlongArray  = new com.google.maps.model.LatLng[geoLocationGmapLatLngList.size()];
			 latitudelatlongArray = geoLocationGmapLatLngList.toArray(latitudelatlongArray);
			}

	private com.google.maps.model.LatLng convertStringtoLatLngObject(String strlat, String strlong) {
		com.google.maps.model.LatLng latLng = null;
		try {
			// parseDouble throws for null or non-numeric text, and the catch turns that into a
			// null result; "12.5" and "77.1" give LatLng(12.5, 77.1).
			double dlat = Double.parseDouble(strlat);
			double dlong = Double.parseDouble(strlong);
			latLng = new com.google.maps.model.LatLng(dlat, dlong);
		} catch (Exception e) {
	 }
		return latLng;
	}
	
	private LatLng convertStringtoLatLngObject1(String strlat, String strlong) {
		LatLng latLng = null;
		try {
			double dlat = Double.parseDouble(strlat);
			double dlong = Double.parseDouble(strlong);
			latLng = new LatLng(dlat, dlong);
		} catch (Exception e) {
		}
		return latLng;
	}

	

	
	
	
	private void sendLocationListToActivity(Double totalDist) {
        // Rounds to two decimals by scaling; for 12.3456, Math.round(1234.56) is 1235, which gives
        // "12.35".
        String total = String.valueOf(Math.round(totalDist * 100.0) / 100.0);
		if (geoLocationLeadPojoList.size() >= 1) 
        { 
        	createLatitudeLongutiduData(geoLocationLeadPojoList);
		} else {
			
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_MYTRIP, "No Data found");
		}
		// Runs even on the "No Data found" path, so preferences are written and the route screen
		// starts in both branches.
		storeGeoLocationInShrepref();
		Intent listIntent = new Intent(MyTripActivity.this,RouteMappingActivity.class);
		listIntent.putExtra(EcollectConstants.FOSTRACKER,"MyTripActivity");
		listIntent.putExtra(EcollectConstants.GEO_TAG_RESULT_LIST, geoLocationLeadPojoList);
		listIntent.putExtra("total", total);
		startActivity(listIntent);
		
	}


	
		
	private void getFOSTrackerDetails(String fosTrackresponse, int statuscode) {
		if (statuscode == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), FEATURENAME,
					" Unable to connect server");
		} else if (statuscode == 200 || statuscode == 201) {
			try{
			     Gson gson = new Gson();
			     geoLocationLeadPojoList = new ArrayList<GeoLocationResultPojo>();
			     GeoLocationResultPojo geoLocationResultPojo=new GeoLocationResultPojo();
				 TripsPojo trips=new TripsPojo();
				 // Any failure while parsing or labelling is swallowed here; points added before
				 // the failure still go on to the distance step, and an empty list ends in "No
				 // records found!".
				 try{
					trips = gson.fromJson(fosTrackresponse,TripsPojo.class);
					
					GeoLocationResultPojo geoLocationResultPojoarr[]=trips.getGeoTagDetails();
					
					trips.getTotalDistance();
					// Location labels: A..Z, then two-letter labels AA..AZ, BA..BZ, CA..CZ
					int a = 65;
		        	int b = 65;
					for (int i = 0; i < geoLocationResultPojoarr.length; i++){
						
						String date = "";
				          date = dateForTrip(geoLocationResultPojoarr[i].getCreatedDate());
				          String time = dateForTripTime(geoLocationResultPojoarr[i].getCreatedDate());
				          
				          geoLocationResultPojoarr[i].setDate(date);
				          geoLocationResultPojoarr[i].setTimeOfGeoTagging(time);
				          
				         
				          
				          // Index 0 gets 'A' (code 65) and index 25 gets 'Z', because a rises by
				          // one after every point.
				          if(i<26){
				        	  geoLocationResultPojoarr[i].setLocationName((char) a +"");
				          }else{
				        	  if(i==26)
				        		  a = b;
				        	  if(i<52){
				        		  // The leading empty string forces string concatenation; without
				        		  // it, the two chars would be added as numbers.
				        		  geoLocationResultPojoarr[i].setLocationName("" + (char) b + (char) a);
				        	  }else{
				        		  if(i==52){
				        			  b = b+1;
				        			  b = (char)b;
				        			  a = 65;
				        		  }
				        		  
				        		  if (i <78) {
				        			  
				        			  geoLocationResultPojoarr[i].setLocationName("" + (char) b + (char) a);
				        		  }else {
				        			  // From index 78 on, each multiple of 26 moves the first
				        			  // letter up by one and resets the second to A, so index 104
				        			  // is labelled DA.
				        			  if(i%26==0){
				        				  b = b+1;
				        				  b = (char)b;
				        				  a = 65;
				        			  }
				        			  geoLocationResultPojoarr[i].setLocationName("" + (char) b + (char) a);
				        		  }
				        	  }
				          }
				          a=a+1;
				          a = (char)a;
								geoLocationLeadPojoList.add(geoLocationResultPojoarr[i]);
							 } 
					 }catch(Exception e){
						
					  }
				
							if (geoLocationLeadPojoList.size() > 0) {
								 Double dist=0.0;
								for(int distcount=0;distcount<geoLocationLeadPojoList.size();distcount++){
									 // Each point's distance string is parsed and summed; a
									 // missing or non-numeric value throws, and the outer catch
									 // then shows "No data found".
									 dist=dist+Double.parseDouble(geoLocationLeadPojoList.get(distcount).getDistance());
									
								}
						sendLocationListToActivity(dist);
						} else {
							CommonHelper.showCustomAlert(
									getApplicationContext(),
									getLayoutInflater(), FEATURENAME, "No records found!");
						}
					
					
					
				
				
				
			} catch (Exception e) {
				try{
				e.printStackTrace();
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME, "No data found");
				}catch(Exception e1){
					e1.printStackTrace();
					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), FEATURENAME, "No data found");
				}
			}
		} else if (statuscode == 401) {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), FEATURENAME,
					"Access denied. Un-Authorized user.");
		}else if (statuscode == 400) {
			// A 400 body is expected to carry a message field. If it does not, or the body is not
			// JSON, the generic error alert is shown.
			try {
				JSONObject jsonObject = new JSONObject(fosTrackresponse);
				String error = jsonObject.getString(CommonECollectConstants.MESSAGE);
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, error);
			} catch (JSONException e) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME,
						ERROR_MESS + statuscode + " Unknown Error. Contact administrator ");
				
			}
		}
		else {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), FEATURENAME, ERROR_MESS + statuscode
							+ " Unknown Error. Contact administrator ");
		}
	}

	public static String dateForTrip(String strDate) {
		DateFormat formatterFrom = null, formatterTo = null;
		Date convertedDate = null;

		// parse(String) reads only as far as the pattern, so trailing fractions or zone text are
		// ignored. Output month names use the default locale, and an input that neither pass can
		// parse returns an empty string.
		formatterFrom = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
		try {
			convertedDate = formatterFrom.parse(strDate);
			formatterTo = new SimpleDateFormat("dd-MMM-yyyy");
			strDate = formatterTo.format(convertedDate);
			 
		} catch (ParseException e) {
			
			// The retry uses the default locale instead of English; a null input throws
			// NullPointerException, which neither catch handles.
			formatterFrom = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
			try {
				convertedDate = formatterFrom.parse(strDate);
				formatterTo = new SimpleDateFormat("dd-MMM-yyyy");
				strDate = formatterTo.format(convertedDate);
				
			} catch (ParseException e1) {
				 strDate="";
			}
		}
		return strDate;
	}
	
	
	public static String dateForTripTime(String strDate) {
		DateFormat formatterFrom = null, formatterTo = null;
		Date convertedDate = null;

		// HH reads a 24-hour clock and the output uses a 12-hour clock with a marker, so
		// "T14:05:00" becomes "02:05 PM" under an English default locale.
		formatterFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
		try {
			convertedDate = formatterFrom.parse(strDate);
			formatterTo = new SimpleDateFormat("hh:mm a");
			strDate = formatterTo.format(convertedDate);
			 
		} catch (ParseException e) {
			
			formatterFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			try {
				convertedDate = formatterFrom.parse(strDate);
				formatterTo = new SimpleDateFormat("hh:mm a");
				strDate = formatterTo.format(convertedDate);
				
			} catch (ParseException e1) {
				 strDate="";
			}
		}
		return strDate;
	}
	 
}
