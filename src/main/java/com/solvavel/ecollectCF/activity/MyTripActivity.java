/*
 * Shows the trips of one chosen day in the current month and hands the tagged route to a map
 * screen. The date picked into dateEditText is checked by validate, wrapped by createJson and
 * posted with ServerAPIWrapper.postMyTrips. onTaskCompleted sends successful responses for the
 * trips URL to getFOSTrackerDetails. That method turns the body into GeoLocationResultPojo points
 * with display dates, times and letter labels, and sums their distances. It then calls
 * sendLocationListToActivity, which rebuilds mapLatLongList, writes it to shared preferences and
 * starts RouteMappingActivity. Header buttons dim while pressed and act on release, and the back
 * and home buttons ask for confirmation before going to the home screen.
 */
package com.solvavel.ecollectCF.activity;

import android.annotation.SuppressLint;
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
import com.solvavel.ecollectCF.adapter.GetGeoFoTripdetailsAdapter;
import com.solvavel.ecollectCF.adapter.NothingSelectedSpinnerAdapter;
import com.solvavel.ecollectCF.connection.DistanceCalculateAPICall;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.GeoLocationResultPojo;
import com.solvavel.ecollectCF.pojo.GeotagBranchdetails;
import com.solvavel.ecollectCF.pojo.GetFOSTRACKERPOJO;
import com.solvavel.ecollectCF.pojo.TripDetails;
import com.solvavel.ecollectCF.pojo.TripsPojo;
import com.solvavel.geoLocation.activity.RouteMappingActivity;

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

/**
 * This class implements, Back, Home, Log out functionality
 */
public class MyTripActivity extends Activity implements OnTaskCompleted {
    /**
     * Title for most alerts here; getTripsDetailsListFromServer titles its alerts with TAG, and
     * the logo and "No Data found" alerts use FEATURE_MYTRIP.
     */
    private final String FEATURENAME = "My Trip";
    /**
     * Prefix for alerts on unexpected status codes, so a 500 is shown as "Error Code: 500 Unknown
     * Error. Contact administrator ".
     */
    private final String ERROR_MESS = "Error Code: ";
    private final String TAG = "My Trip Activity";
    private ImageView myBankLogo;
    private Button backBtn, homeBtn, nextBtn;
    private Button saveBtn, resetBtn, searchBtn;
    private EditText dateEditText;
    private Spinner tripdetailsspinner;
    private String employeeID;
    private static final String progressDaialgMessage = "Please wait..";
    /**
     * Points of the latest trip response in server order, labelled and dated by
     * getFOSTrackerDetails and passed whole to the map screen.
     */
    private ArrayList<GeoLocationResultPojo> geoLocationLeadPojoList;
    private ToggleButton logOut;
    private GetFOSTRACKERPOJO getFOSTRACKERdetails;
    private GeotagBranchdetails geotagBranchdetails;
    private String branchid;
    private Spinner fosbranchspinner;
    /**
     * Trips parsed by getTripsDetailsListFromServer, sorted in place by name before they feed the
     * trip spinner.
     */
    private List<TripDetails> tripdetailsmainlist;
    private TripDetails tripDetails;
    private ProgressDialog progressDialog;
    private static final String FEATURE_MYTRIP = "My Trip Activity";
    GeoApiContext mContext;
    /**
     * Month part, as two-digit text, of the date last checked by validate.
     */
    private String monthfromDate;
    /**
     * Android map coordinates of the latest points, rebuilt by createLatitudeLongutiduData and
     * serialized by storeGeoLocationInShrepref.
     */
    private ArrayList<LatLng> mapLatLongList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_trip_activity);
        EcollectHelper.currentActivityName = MyTripActivity.this;
        // Installs a VM policy built from an empty builder, so no VM-level StrictMode checks are
        // enabled for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Finishes the activity when it receives a message whose what field is 0.
        final Handler handlerclose = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    finish();
                }
            }
        };
        try {
            getIntent().getExtras();
        } catch (Exception e) {
        }
        // The views must be looked up before clickListeners runs, because every listener is
        // attached to a field that initializeAllView fills; reversing the two calls would throw
        // NullPointerException.
        initializeAllView();
        clickListeners();
        GoogleApiClient client = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API).build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the shared counter each time the screen returns to the foreground; onPause starts
        // ONPAUSE_COUNTER as its counterpart.
        EcollectHelper.COUNTER_CLASS.start();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EcollectHelper.ONPAUSE_COUNTER.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //Method for showing progress dialog
    private void progressDialogCall() {
        // ProgressDialog.show already displays the dialog before the extra show call. The user
        // cannot cancel it, and the delayed runnable dismisses it after 5000 ms whether or not any
        // work has finished.
        progressDialog = ProgressDialog.show(MyTripActivity.this,
                "", progressDaialgMessage);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 5000);
    }

    private void resetData() {
        // Only the date text is cleared; spinner selections, cached trip data and the last points
        // stay as they were.
        dateEditText.setText("");

    }


    //Method for initializing all View
    private void initializeAllView() {
        logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        backBtn = (Button) findViewById(R.id.backbutton);
        homeBtn = (Button) findViewById(R.id.homebutton);
        nextBtn = (Button) findViewById(R.id.nextbtn);
        resetBtn = (Button) findViewById(R.id.resetbtn);
        saveBtn = (Button) findViewById(R.id.savebtn);
        searchBtn = (Button) findViewById(R.id.searchButton);
        dateEditText = (EditText) findViewById(R.id.dateEditText);
        fosbranchspinner = (Spinner) findViewById(R.id.branchspinner);
        tripdetailsspinner = (Spinner) findViewById(R.id.tripdetailsspinner);
        // Next and save start at half opacity, and no code in this class raises them back to full.
        nextBtn.setAlpha(0.5f);
        saveBtn.setAlpha(0.5f);
    }

    @Override
    public void onBackPressed() {
        // Back always returns to HomeActivity. It starts that screen, moveTaskToBack(false) moves
        // the task behind others only when this activity is the task root, and finish removes this
        // screen.
        Intent intend = new Intent(MyTripActivity.this, HomeActivity.class);
        startActivity(intend);
        moveTaskToBack(false);
        finish();
    }

    /**
     * A class, to contain the origin and destination latLng arrays of consecutive points
     */
    class Holder {

        // origin points
        public com.google.maps.model.LatLng[] mOrigins;

        // destination points
        public com.google.maps.model.LatLng[] mDestinations;

        /**
         * Keeps references to the given arrays without copying. In getSourceDest they are fresh
         * copies, so index k of mOrigins and of mDestinations together form one leg of the route.
         */
        public Holder(com.google.maps.model.LatLng[] srcLatLngList, com.google.maps.model.LatLng[] dstdLatLngList) {
            mOrigins = srcLatLngList;
            mDestinations = dstdLatLngList;
        }

    }//End of class holder

    /**
     * Splits a route into consecutive legs: origins are points 0..n-2 and destinations are points
     * 1..n-1. For points P0, P1, P2 this gives origins [P0, P1] and destinations [P1, P2]. A
     * one-point array yields two empty arrays. An empty array makes copyOfRange throw
     * IllegalArgumentException, because the end index -1 is below the start.
     */
    private Holder getSourceDest(com.google.maps.model.LatLng[] paramLatLng) {

        // array of source latLng list
        com.google.maps.model.LatLng[] origin = Arrays.copyOfRange(paramLatLng, 0, paramLatLng.length - 1);

        // array of destination latLng list
        com.google.maps.model.LatLng[] destination = Arrays.copyOfRange(paramLatLng, 1, paramLatLng.length);

        return new Holder(origin, destination);
    }

    // Storing geo location data in sharedPreferences
    private void storeGeoLocationInShrepref() {
        // Writes mapLatLongList as Gson JSON under key latLngList in the private TripDetails
        // preferences, replacing any earlier trip. commit writes synchronously on the calling
        // thread. Exceptions here are swallowed.
        SharedPreferences appSharedPrefs = getSharedPreferences("TripDetails", Context.MODE_PRIVATE);
        Gson gsonObj = new Gson();

        try {
            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
            prefsEditor.putString("latLngList", gsonObj.toJson(mapLatLongList));
            prefsEditor.commit();
        } catch (Exception e) {
        }

    }//End of function storeGeoLocationInShrepref

    /**
     * Builds a DistanceCalculateAPICall for the paired origins and destinations and calls execute
     * on it. The value returned by execute is cast back to that type and given to the caller.
     */
    public static DistanceCalculateAPICall getDistance(Context context, GeoApiContext contextGeo, com.google.maps.model.LatLng[] origins, com.google.maps.model.LatLng[] destinations) {
        DistanceCalculateAPICall updateDatabaseAPICall = (DistanceCalculateAPICall) new DistanceCalculateAPICall(context, contextGeo, origins, destinations).execute();
        return updateDatabaseAPICall;
    }


    private void clickListeners() {

        dateEditText.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        MyTripActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Month is 0 based, just add 1
                                monthOfYear = monthOfYear + 1;
                                // Day 5 with monthOfYear 2 becomes 05-03-<year>. Both day and
                                // month are padded to two digits so that validate can split the
                                // text on '-' into day, month and year.
                                dateEditText.setText(new StringBuilder()
                                        .append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth).append("-")
                                        .append(monthOfYear < 10 ? "0" + monthOfYear : monthOfYear)
                                        .append("-").append(year));
                            }
                        }, mYear, mMonth, mDay);
                //Set current day as permissible date selection
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                // Dates after now cannot be picked. Earlier months stay selectable here and are
                // rejected later by validate.
                datePickerDialog.show();

            }
        });
        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.logout(MyTripActivity.this);
            }
        });

        //function call on click of bank logo
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {
            // The logo dims on press and is restored on release or cancel. Returning true for
            // ACTION_DOWN is what makes the view receive the later ACTION_UP; any other action
            // returns false.
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myBankLogo.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        myBankLogo.setAlpha(1.0f);
                        // Opens the bank URL in a browser only when CommonHelper reports a
                        // connection; otherwise it shows an alert and nothing is opened.
                        if (CommonHelper.isOnline(getApplicationContext())) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(browserIntent);
                        } else {
                            CommonHelper.showCustomAlert(getApplicationContext(),
                                    getLayoutInflater(), FEATURE_MYTRIP,
                                    "Need internet connection to complete this action.");
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        myBankLogo.setAlpha(1.0f);
                        return true;
                }
                return false;
            }
        });

        backBtn.setOnTouchListener(new View.OnTouchListener() {
            // Uses the same press-and-release pattern as the logo. The Yes button of the
            // confirmation calls onBackPressed, so this path also lands on HomeActivity.
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backBtn.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        backBtn.setAlpha(1.0f);
                        AlertDialog.Builder b = IssueReceiptHelper.defaultDialog(MyTripActivity.this, EcollectConstants.CONFIRMATION_MESSAGE);
                        b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int select) {
                                onBackPressed();
                            }
                        });
                        AlertDialog al = b.create();
                        // ColorDrawable(0) is fully transparent, so only the dialog content is
                        // drawn. The no-title feature is requested before show, because Android
                        // only accepts window features before the content is installed.
                        al.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        al.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        al.show();

                        return true;
                }
                return false;
            }
        });

        homeBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        homeBtn.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        homeBtn.setAlpha(1.0f);
                        AlertDialog.Builder b = IssueReceiptHelper.defaultDialog(MyTripActivity.this, EcollectConstants.CONFIRMATION_HOME_MESSAGE);
                        b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int select) {
                                // Yes starts HomeActivity and finishes this screen, without the
                                // moveTaskToBack step that onBackPressed adds.
                                Intent homeintent = new Intent(MyTripActivity.this, HomeActivity.class);
                                startActivity(homeintent);
                                finish();
                            }
                        });
                        AlertDialog al = b.create();
                        al.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        al.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        al.show();

                        return true;
                }
                return false;
            }
        });

        resetBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        resetBtn.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        resetBtn.setAlpha(1.0f);
                        // Acts on release only; resetData clears just the date field.
                        resetData();

                        return true;
                }
                return false;
            }
        });

        //function call on click of Search button
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The raw dd-MM-yyyy text is converted by IssueReceiptHelper.converDateFormat1
                    // before the empty check. If that conversion throws, the catch below shows the
                    // same "Trip details required" alert as empty input.
                    String spinnerdate = IssueReceiptHelper.converDateFormat1(dateEditText.getText().toString());

                    Editable trpdate = dateEditText.getText();

                    String requestDate = (trpdate != null) ? trpdate.toString() : "";
                    String dateselectjson;

                    // Only non-empty text reaches validate, so validate sees the padded
                    // day-month-year text that the picker writes.
                    if (!requestDate.equalsIgnoreCase("")) {

                        if (validate()) {
                            // The body holds only tripDate with the converted date; the empty
                            // employee id passed here is not written into it by createJson.
                            dateselectjson = createJson("", spinnerdate);
                            //function call to get the trips of the selected date
                            ServerAPIWrapper.postMyTrips(MyTripActivity.this, dateselectjson);
                        } else {
                            CommonHelper.showCustomAlert(getApplicationContext(),
                                    getLayoutInflater(),
                                    FEATURENAME,
                                    "Please select date of current month for trip");
                        }

                    } else {
                        CommonHelper.showCustomAlert(getApplicationContext(),
                                getLayoutInflater(),
                                FEATURENAME,
                                "Trip details required");
                    }
                } catch (Exception e) {
                    CommonHelper.showCustomAlert(getApplicationContext(),
                            getLayoutInflater(),
                            FEATURENAME,
                            "Trip details required");
                }
            }
        });


        tripdetailsspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {

                // tripDetails is overwritten on every selection, even with null, while employeeID
                // keeps its previous value when getSelectedItem returns null.
                tripDetails = (TripDetails) tripdetailsspinner
                        .getSelectedItem();
                if (tripDetails != null) {
                    employeeID = tripDetails.getEmployeeId();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        //spinner click listener
        fosbranchspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedView,
                                       int position, long id) {

                // Records the chosen branch code in branchid; a null selection leaves branchid
                // unchanged.
                geotagBranchdetails = (GeotagBranchdetails) fosbranchspinner
                        .getSelectedItem();
                if (geotagBranchdetails != null) {
                    branchid = geotagBranchdetails.getBranchCode();

                    try {
                        String bearertoken = "Bearer "
                                + HomeActivity.agentObj.getACCESSTOKEN();
                    } catch (Exception e) {
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


    }

    @Override
    public void onUserInteraction() {

    }


    @Override
    public void onTaskCompleted(String recievedRequestURL, String responseString, int statusCode) {
        // Responses for other URLs are ignored here. Status 0 means no connection, 200 and 201 go
        // on to getFOSTrackerDetails, 401 is an authorization failure, and any other code is shown
        // with the ERROR_MESS prefix.
        if (recievedRequestURL.contains(EcollectConstants.MY_TRIPS_URL)) {
            if (statusCode == 0) {
                // no connection
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), FEATURENAME,
                        " Unable to connect server");
            } else if (statusCode == 200
                    || statusCode == 201) {
                getFOSTrackerDetails(responseString, statusCode);

            } else if (statusCode == 401) {
                CommonHelper
                        .showCustomAlert(
                                getApplicationContext(),
                                getLayoutInflater(),
                                FEATURENAME,
                                "Access denied. Un-Authorized user.");
            } else {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS + statusCode + " Unknown Error. Contact administrator ");
            }

        }


    }

    /**
     * Builds the request body {"tripDate": trpdate}. If accumulate throws, the exception is
     * swallowed and "{}" is returned.
     */
    private String createJson(String employeeId, String trpdate) {
        JSONObject jsontNew = new JSONObject();
        try {

            jsontNew.accumulate("tripDate", trpdate);


        } catch (JSONException e) {
        }
        return jsontNew.toString();
    }

    /**
     * Accepts a dd-MM-yyyy string only when its month and year equal the current ones.
     * Calendar.MONTH counts from 0, hence the +1: text 05-03-<year> passes only while the current
     * month index is 2 and the year matches.
     */
    private boolean validate() {
        try {
            Editable date1 = dateEditText.getText();
            String strdate = (date1 != null) ? date1.toString() : "";

            String[] date = (!strdate.equalsIgnoreCase("")) ? strdate.split("-") : null;
            // Index 1 of the split holds the month because the picker writes day, month, year in
            // that order; it is also kept in monthfromDate.
            monthfromDate = date[1];

            Calendar c = Calendar.getInstance();
            int mMonth = c.get(Calendar.MONTH) + 1;

            // The month and year are compared with the current month and year.
            // The date picker's max date already blocks future days.
            if (mMonth != Integer.valueOf(monthfromDate)
                    || c.get(Calendar.YEAR) != Integer.parseInt(date[2])) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Parses a JSON array of TripDetails, one Gson conversion per element, then refreshes the trip
     * spinner. tripdetailsmainlist is only reassigned inside the loop, so an empty array keeps the
     * previous list. A JSONException skips the spinner update. Other status codes show the same
     * alerts as onTaskCompleted, titled with TAG.
     */
    private void getTripsDetailsListFromServer(String responseString, int statusCode) {
        if (statusCode == 0) {
            // no connection
            CommonHelper.showCustomAlert(getApplicationContext(),
                    getLayoutInflater(), TAG,
                    " Unable to connect server");
        } else if (statusCode == 200
                || statusCode == 201) {
            List<TripDetails> tripdetailslist = new ArrayList<TripDetails>();

            try {
                Gson gson = new Gson();
                JSONArray jsonArrayProcessingFee = new JSONArray(responseString);
                for (int i = 0; i < jsonArrayProcessingFee.length(); i++) {
                    TripDetails tripdetails = new TripDetails();
                    JSONObject jsonObject = jsonArrayProcessingFee
                            .getJSONObject(i);
                    tripdetails = gson.fromJson(jsonObject.toString(), TripDetails.class);
                    tripdetailslist.add(tripdetails);
                    tripdetailsmainlist = tripdetailslist;
                }
                try {
                    setTripdetailsSpinnerdata();
                } catch (Exception e) {
                }

            } catch (JSONException e) {
            }
        } else if (statusCode == 401) {
            CommonHelper
                    .showCustomAlert(
                            getApplicationContext(),
                            getLayoutInflater(),
                            TAG,
                            "Access denied. Un-Authorized user.");
        } else {

            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, ERROR_MESS + statusCode + " Unknown Error. Contact administrator ");
        }
    }


    /**
     * Sorts tripdetailsmainlist in place by name with String.compareTo, which is case-sensitive,
     * so upper-case initials sort before lower-case ones. A null list or null name throws, the
     * exception is swallowed, and the spinner keeps its old adapter.
     */
    private void setTripdetailsSpinnerdata() {
        try {
            // Sorting Field Engineer Name in alphabetical order
            Collections.sort(tripdetailsmainlist, new Comparator<TripDetails>() {
                public int compare(TripDetails v1, TripDetails v2) {
                    return v1.getName().compareTo(v2.getName());
                }
            });

            GetGeoFoTripdetailsAdapter getGeofotripdetailsAdapter = new GetGeoFoTripdetailsAdapter(
                    MyTripActivity.this, tripdetailsmainlist);

            // It Set Default text on spinner.
            tripdetailsspinner.setAdapter(new NothingSelectedSpinnerAdapter(
                    getGeofotripdetailsAdapter,
                    R.layout.emptylayout,
                    MyTripActivity.this));
        } catch (Exception e) {
        }

    }


    /**
     * This method create list of latitude and longitude(array list) from server.
     *
     * @param geoList the geo list
     */
    // Createing a list of latitude and longitude from server
    private void createLatitudeLongutiduData(ArrayList<GeoLocationResultPojo> geoList) {

        // creating a geo location latLng type
        com.google.maps.model.LatLng geoLatlongTypeObj;

        // creating a map type latLng
        LatLng mapLatlongTypeObj;

        // declaring a list of Geo latlng type
        ArrayList<com.google.maps.model.LatLng> geoLatLngListObj = new ArrayList<com.google.maps.model.LatLng>();

        // declaring a list of map latLng type
        mapLatLongList = new ArrayList<LatLng>();

        // Each point is parsed once for each LatLng type, so the two lists stay index-aligned. A
        // point whose strings fail to parse adds null to both lists rather than being skipped.
        // mapLatLongList is a new list on each call, so only the latest trip is kept.
        for (GeoLocationResultPojo geoLocationLeadPojoObj : geoList) {
            //convert lat long to desired data type
            geoLatlongTypeObj = convertStringtoLatLngObject(
                    geoLocationLeadPojoObj.getLatitude(),
                    geoLocationLeadPojoObj.getLongitude());

            //convert lat long to desired data type
            mapLatlongTypeObj = convertStringtoLatLngObject1(
                    geoLocationLeadPojoObj.getLatitude(),
                    geoLocationLeadPojoObj.getLongitude());

            //add to list of geo latLng
            geoLatLngListObj.add(geoLatlongTypeObj);

            //add to list of map latLng
            mapLatLongList.add(mapLatlongTypeObj);
        }

        com.google.maps.model.LatLng[] geoLatLngArr = geoLatLngListObj.toArray(new com.google.maps.model.LatLng[geoLatLngListObj.size()]);

    }//End of createLatitudeLonitiduData

    /**
     * This method create LatLng object from latitude and longitude strings.
     *
     * @param latitude  the latitude
     * @param longitude the longitude
     */
    // Converting from strings to latLng type
    private com.google.maps.model.LatLng convertStringtoLatLngObject(String latitude, String longitude) {
        // Returns null when either string is null or not a number, because Double.parseDouble
        // throws and the catch absorbs it; callers get a null entry instead of an error.
        com.google.maps.model.LatLng latlongObj = null;
        try {
            latlongObj = new com.google.maps.model.LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (Exception e) {
        }

        return latlongObj;

    }//End of convertStringtoLatLongObject

    /**
     * Same conversion as convertStringtoLatLngObject, but into the Android map LatLng type that
     * mapLatLongList holds; failures also give null.
     */
    private LatLng convertStringtoLatLngObject1(String latitude, String longitude) {


        LatLng latlongObj = null;
        try {
            latlongObj = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (Exception e) {
        }

        return latlongObj;
    }

    private void sendLocationListToActivity(Double TDistance) {
        // Rounds the summed distance to two decimals: 12.3456 becomes Math.round(1234.56) = 1235,
        // then 12.35. Its string form is sent under the extra key total.
        double km = Math.round(TDistance * 100.0) / 100.0;
        String totalDistance = String.valueOf(km);
        // Coordinates are rebuilt only when there is at least one point. With none, mapLatLongList
        // keeps its earlier value, and that value is what gets stored.
        if (geoLocationLeadPojoList.size() >= 1) {
            createLatitudeLongutiduData(geoLocationLeadPojoList);
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(),
                    getLayoutInflater(), FEATURE_MYTRIP,
                    "No Data found");

        }
        //To store geo location in shared preference to check it on GoogleMap
        storeGeoLocationInShrepref();

        Intent goToCamera = new Intent(MyTripActivity.this, RouteMappingActivity.class);
        // Tells the map screen which activity opened it and passes the labelled point list whole,
        // together with the rounded total.
        goToCamera.putExtra(EcollectConstants.FOSTRACKER, "MyTripActivity");
        goToCamera.putExtra(EcollectConstants.GEO_TAG_RESULT_LIST, geoLocationLeadPojoList);
        goToCamera.putExtra("total", totalDistance);
        startActivity(goToCamera);

    }

    //FOS Tracker details geotag mapping(coverage) from server if Access Token valid
    private void getFOSTrackerDetails(String responseString, int statusCode) {
        // From onTaskCompleted only 200 and 201 arrive here, but the method handles every status
        // itself, including a 400 message body.
        if (statusCode == 0) {
            // no connection
            CommonHelper.showCustomAlert(getApplicationContext(),
                    getLayoutInflater(), FEATURENAME,
                    " Unable to connect server");
        } else if (statusCode == 200
                || statusCode == 201) {
            try {
                Gson gson = new Gson();
                // The list is replaced for every response, so points from an earlier search never
                // mix with new ones.
                geoLocationLeadPojoList = new ArrayList<GeoLocationResultPojo>();
                GeoLocationResultPojo geoLocationResultPojo = new GeoLocationResultPojo();
                TripsPojo tripsPojo = new TripsPojo();
                try {
                    // Gson maps the whole body to TripsPojo. A null geotag array or any failure
                    // inside the loop is swallowed, and the points added before the failure are
                    // kept.
                    tripsPojo = gson.fromJson(responseString, TripsPojo.class);
                    GeoLocationResultPojo[] geoLocationResultPojosArr = tripsPojo.getGeoTagDetails();

                    String TotalDistance = String.valueOf(tripsPojo.getTotalDistance());


                    char Alphabet = 'A';
                    char a = 'A';

                    for (int i = 0; i < geoLocationResultPojosArr.length; i++) {

                        // Each point gets a display date and a 12-hour time derived from its
                        // createdDate; values that cannot be parsed become empty strings.
                        String trpdate = dateForTrip(geoLocationResultPojosArr[i].getCreatedDate());

                        String timeoftrip = dateForTripTime(geoLocationResultPojosArr[i].getCreatedDate());

                        geoLocationResultPojosArr[i].setDate(trpdate);
                        geoLocationResultPojosArr[i].setTimeOfGeoTagging(timeoftrip);
                        // label the points A..Z, then with two letters
                        if (i < 26) {
                            // Labels run A..Z for indexes 0-25, AA..AZ for 26-51 and BA..BZ for
                            // 52-77. After that the first letter advances every 26 points. Index
                            // 27 gives AB, index 53 gives BB, index 78 gives CA.
                            geoLocationResultPojosArr[i].setLocationName(Alphabet + "");
                        } else {
                            if (i == 26) {
                                Alphabet = 'A';
                            }
                            if (i < 52) {
                                geoLocationResultPojosArr[i].setLocationName("" + a + Alphabet);

                            } else if (i < 78) {
                                if (i == 52) {
                                    a++;
                                    Alphabet = 'A';
                                }
                                if (i < 78) {
                                    geoLocationResultPojosArr[i].setLocationName("" + a + Alphabet);

                                }

                            } else {
                                if (i % 26 == 0) {
                                    a++;
                                    Alphabet = 'A';
                                }
                                geoLocationResultPojosArr[i].setLocationName("" + a + Alphabet);

                            }

                        }

                        // Alphabet advances after every point, including the first 26. This is why
                        // it is reset to 'A' at index 26 and whenever the first letter changes.
                        Alphabet++;

                        geoLocationLeadPojoList.add(geoLocationResultPojosArr[i]);

                    }
                } catch (Exception e) {
                }

                try {
                    if (geoLocationLeadPojoList.size() > 0) {
                        double TDistance = 0.00;
                        for (int i = 0; i < geoLocationLeadPojoList.size(); i++) {
                            // Parses each point's distance string as a double and adds it, so 1.5,
                            // 2.25 and 0 give 3.75. A null or non-numeric distance throws and
                            // shows "No data found" instead of opening the map.
                            TDistance += Double.parseDouble(geoLocationLeadPojoList.get(i).getDistance());
                        }
                        sendLocationListToActivity(TDistance);
                    } else {
                        CommonHelper.showCustomAlert(getApplicationContext(),
                                getLayoutInflater(), FEATURENAME,
                                "No records found!");
                    }
                } catch (Exception e) {
                    try {
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "No data found");
                    } catch (Exception e1) {
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "No data found");

                    }
                }
            } catch (Exception e) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "No data found");
            }

        } else if (statusCode == 401) {
            CommonHelper
                    .showCustomAlert(
                            getApplicationContext(),
                            getLayoutInflater(),
                            FEATURENAME,
                            "Access denied. Un-Authorized user.");
        } else if (statusCode == 400) {
            // A 400 body is expected to carry a message field; if it is not valid JSON, or the
            // field is missing, the generic error alert is shown.
            try {
                JSONObject jsonObjBranch = new JSONObject(responseString);
                String errorMessege = jsonObjBranch.getString(CommonECollectConstants.MESSAGE);
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, errorMessege);
            } catch (JSONException e) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS + statusCode + " Unknown Error. Contact administrator ");
            }
        } else {


            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS + statusCode + " Unknown Error. Contact administrator ");

        }


    }

    /**
     * Turns a server timestamp into dd-MMM-yyyy. It first parses yyyy-MM-dd'T'hh:mm:ss with
     * English rules, then with the default locale. parse reads only the leading match, so trailing
     * text such as fractional seconds is ignored. The month abbreviation is written in the default
     * locale. When both attempts throw ParseException, an empty string is returned.
     */
    public static String dateForTrip(String dateFromServer) {

        String pattern = "yyyy-MM-dd'T'hh:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);

        try {

            Date date = simpleDateFormat.parse(dateFromServer);

            SimpleDateFormat todateformat = new SimpleDateFormat("dd-MMM-yyyy");
            String strNewdate1 = todateformat.format(date);

            return strNewdate1;
        } catch (ParseException e) {
        }

        String pattern1 = "yyyy-MM-dd'T'hh:mm:ss";
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(pattern1);

        try {
            Date date = simpleDateFormat1.parse(dateFromServer);

            SimpleDateFormat todateformat = new SimpleDateFormat("dd-MMM-yyyy");
            String strNewdate1 = todateformat.format(date);

            return strNewdate1;
        } catch (ParseException e) {
        }

        return "";
    }

    /**
     * Returns the clock time of a timestamp in 12-hour form with an AM/PM marker, so a time part
     * of T14:30:05 gives 02:30 PM. Parsing uses 24-hour HH, first with English rules and then the
     * default locale. An empty string is returned when both attempts fail.
     */
    public static String dateForTripTime(String dateFromServer) {

        String pattern = "yyyy-MM-dd'T'HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);

        try {

            Date date = simpleDateFormat.parse(dateFromServer);

            SimpleDateFormat todateformat = new SimpleDateFormat("hh:mm a");
            String strNewdate1 = todateformat.format(date);

            return strNewdate1;
        } catch (ParseException e) {
        }

        String pattern1 = "yyyy-MM-dd'T'HH:mm:ss";
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(pattern1);

        try {
            Date date = simpleDateFormat1.parse(dateFromServer);

            SimpleDateFormat todateformat = new SimpleDateFormat("hh:mm a");
            String strNewdate1 = todateformat.format(date);

            return strNewdate1;
        } catch (ParseException e) {
        }

        return "";
    }


}//End of activity
