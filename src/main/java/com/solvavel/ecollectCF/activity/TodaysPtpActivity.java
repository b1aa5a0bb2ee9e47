/*
 * Fetches today's promise-to-pay records from the server and shows them in a list, or in an
 * empty-state layout when there are none. It can also speak a summary aloud when launched from
 * voice search. onCreate starts the request; the response comes back through onTaskCompleted. The
 * static viewMap decides how that response is handled: "single" parses it into todaysPtpList and
 * fills the adapter, while "all" (set by the route-map button) parses the same request's response
 * as geolocation records, stores the coordinates in SharedPreferences and opens
 * RouteMappingActivity. handleVoiceSearch runs after every completed task and on every new intent.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.maps.model.LatLng;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.activity.SpeechInputLangaueSetting;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.adapter.TodaysPTPAdapter;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.TodaysPTP;
import com.solvavel.geoLocation.activity.RouteMappingActivity;
import com.solvavel.ecollectCF.pojo.GeoLocationResultPojo;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.TextToSpeechCustomised;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives server responses through onTaskCompleted, because this activity is passed to
 * ServerAPIWrapper as the callback target of each request.
 */
public class TodaysPtpActivity extends Activity implements OnTaskCompleted {

    private ToggleButton logOut;
    private LinearLayout noTodaysPtpLayout;
    private LinearLayout todaysPtpLayout;
    private Button back, save, dashboard, reset, next;
    /**
     * Stays null until the first successful list response, and is replaced by a new list on each
     * later one; setTodaysPtpList and handleVoiceSearch both treat null as "no data yet".
     */
    private List<TodaysPTP> todaysPtpList;
    private ListView todaysPtpListView;
    private Button viewRouteMap;
    private String fromdate;
    private String todate;
    private GAmanager gAmanager;
    private ImageView myBankLogo;
    /**
     * Built in createLatitudeLongutiduData in the same loop as mapLatLongList, so both hold
     * entries in the same order, including nulls for unparsable coordinates.
     */
    private LatLng[] DATA_DYNAMIC;
    private Handler exitHandler;
    private ArrayList<GeoLocationResultPojo> geoLocationLeadPojoList;
    /**
     * Routing flag for the next TODAY_PTP_DETAILS response: "all" sends it to the route map,
     * anything else to list parsing. Being static, its value outlives any single activity
     * instance.
     */
    public static String viewMap = "single";
    private static final String FEATURENAME = "Today's Ptp";
    private final String TAG = "TodaysPtpActivity";
    private static final String ERROR_MESS = "Error code : ";
    /**
     * Android maps coordinates that storeGeoLocationInShrepref serializes into SharedPreferences;
     * this stays null until createLatitudeLongutiduData has run once.
     */
    private ArrayList<com.google.android.gms.maps.model.LatLng> mapLatLongList;
    private AIButton aiButton;
    private SpeechInteractionManager voiceInteractionManager;

    /**
     * Read from the launching intent's "from_voice_search" extra; when false, handleVoiceSearch
     * returns without speaking.
     */
    private boolean isFromVoiceSearch = false;

    /**
     * initializeAllViews must run before clickListener and before any setTodaysPtpList call,
     * because both dereference the view fields it assigns.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.todaysptp);
        EcollectHelper.currentActivityName = TodaysPtpActivity.this;
        gAmanager = new GAmanager();
        gAmanager.setTracker(getApplication(), TodaysPtpActivity.this);
        gAmanager.setScreen("TODAYS_PTP");
        // Finishes the activity only for a message whose what is 0; other message codes are
        // ignored.
        exitHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    finish();
                }
            }
        };

        initializeAllViews();
        todaysPtpDetailsFromServer();
        clickListener();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromVoiceSearch = bundle.getBoolean("from_voice_search", false);
        }

        // This receiver is registered only here and is removed either in onPause or by its own
        // onReceive, so after a pause and resume it no longer listens for the broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("com.enc.UttranceCompleted"));
    }

    /**
     * Ensures the count is spoken once per activity instance, even though handleVoiceSearch runs
     * after every task completion and on every new intent.
     */
    private boolean spoken_number_of_ptp = false;
    private void handleVoiceSearch() {
        // The list is still null when the server call failed or has not returned yet
        if (!isFromVoiceSearch || todaysPtpList == null) {
            return;
        }
        TextToSpeechCustomised.pause(300);

        if(!spoken_number_of_ptp) {
            String plural = " promises ";
            // Sizes 0 and 1 use the singular; for example, a size of 3 gives "you have 3 promises
            // to keep today".
            if (todaysPtpList.size() <= 1) {
                plural = " promise ";
            }

            // The third argument to speak is false for an empty list and true otherwise.
            boolean speakSilent = (todaysPtpList.size() == 0 ? false : true);
            if (!SpeechInputLangaueSetting.isSpeechOutputinHindi(this)) {
                TextToSpeechCustomised.speak("Hi , " +
                        " you have " + todaysPtpList.size() + plural + " to keep today", false, speakSilent);
                spoken_number_of_ptp = true;

                // The follow-up question is asked only when at least one PTP exists, so an empty
                // list ends after the count.
                if (todaysPtpList.size() > 0) {
                    TextToSpeechCustomised.pause(400);
                    TextToSpeechCustomised.speak(getString(R.string.know_more_ptp_ques), true);
                }
            } else {
                TextToSpeechCustomised.speak(" आपके पास आज के लिए " + todaysPtpList.size() + " P T P है ", false, speakSilent);
                spoken_number_of_ptp = true;

                if (todaysPtpList.size() > 0) {
                    TextToSpeechCustomised.pause(400);
                    TextToSpeechCustomised.speak(" क्या आप और जानना  चाहते है ? " + "yes or no ", true, speakSilent);
                }
            }
        }

        // onNewIntent replaces the stored intent, so a later intent carrying KNOW_MORE true
        // triggers the per-customer readout even after the count was spoken.
        Intent intent = getIntent();
        boolean isToSpeakDetails = intent.getBooleanExtra("KNOW_MORE", false);

        if(isToSpeakDetails) {
            for(TodaysPTP ptp : todaysPtpList) {
                String area = ptp.getArea();
                String livesat = "";

                if (!SpeechInputLangaueSetting.isSpeechOutputinHindi(this)) {
                    if (!TextUtils.isEmpty(area)) {
                        livesat = " lives in area " + area;
                    }
                } else {
                    if (!TextUtils.isEmpty(area)) {
                        livesat = " और वो  "+ area + " में रहते है ";
                    }
                }
                // Amounts with a decimal point are cut at the point and then rounded down to two
                // leading digits, e.g. "12345.67" becomes "12345" and then "12000"; amounts
                // without a point are spoken unchanged.
                String pos = ptp.getPos();
                if(pos.contains(".")) {
                    pos = pos.substring(0, pos.indexOf('.'));
                    pos = convertAmountForEasyOfSpeech(pos);
                }
                if (!SpeechInputLangaueSetting.isSpeechOutputinHindi(this)) {
                    TextToSpeechCustomised.speak(ptp.getFirstName() + " has approx rupees" + pos + " to pay " + livesat, false);
                } else {
                    TextToSpeechCustomised.speak(ptp.getFirstName() + "जी को लगभग  " + pos + " रूपए जमा करने है  " + livesat, false);
                }
                TextToSpeechCustomised.pause(300);
            }
        }
    }


    /**
     * Keeps the first two characters and replaces the rest with zeros, so the length is unchanged.
     * For "12345", totalLength is 5, the loop runs for i = 2, 3 and 4 and appends three zeros,
     * giving "12000". Strings of length 2 or less come back unchanged.
     */
    private String convertAmountForEasyOfSpeech(String pos) {
        String amountEasySpeech = "";
        int totalLength = pos.length();
        int len = pos.length();
        if (len > 2) {
            pos = pos.substring(0, 2);
            for (int i = 2; i < totalLength; i++) {
                pos = pos + "0";

            }

        }
        amountEasySpeech = pos;
        return amountEasySpeech;
    }

    /**
     * Opens the voice dialog on the first "com.enc.UttranceCompleted" broadcast, then unregisters
     * itself so later broadcasts do not reopen it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openApiDialog();

            LocalBroadcastManager.getInstance(TodaysPtpActivity.this).unregisterReceiver(
                    mMessageReceiver);
        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter from whatever list is currently held; before the first response the
        // list is null and nothing changes.
        setTodaysPtpList();
        EcollectHelper.COUNTER_CLASS.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EcollectHelper.ONPAUSE_COUNTER.start();
        // The receiver may already have unregistered itself in onReceive, so this call can run
        // when it is no longer registered.
        LocalBroadcastManager.getInstance(TodaysPtpActivity.this).unregisterReceiver(
                mMessageReceiver);

    }

    /**
     * Three cases: a null list leaves both layouts as they are; a non-empty list shows the list
     * with a fresh adapter; an empty list shows the "no PTP" layout. Any exception is swallowed.
     */
    private void setTodaysPtpList() {
        try {
            if (todaysPtpList != null) {
                if (todaysPtpList.size() > 0) {
                    noTodaysPtpLayout.setVisibility(View.GONE);
                    todaysPtpLayout.setVisibility(View.VISIBLE);

                    TodaysPTPAdapter todaysPTPAdapter = new TodaysPTPAdapter(TodaysPtpActivity.this.getApplicationContext(), todaysPtpList);
                    todaysPtpListView.setAdapter(todaysPTPAdapter);
                } else {
                    todaysPtpLayout.setVisibility(View.GONE);
                    noTodaysPtpLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * Resets viewMap to "single" before the request so its response is parsed as the list. When
     * offline it only shows an alert, and todaysPtpList stays null.
     */
    private void todaysPtpDetailsFromServer() {
        try {
            if (CommonHelper.isOnline(TodaysPtpActivity.this)) {
                viewMap = "single";
                ServerAPIWrapper.getTodaysPtpDetails(TodaysPtpActivity.this);
            } else {
                CommonHelper.showCustomAlert(getApplicationContext(),
                        getLayoutInflater(), FEATURENAME, " Unable to connect server");
            }
        } catch (Exception e) {
        }
    }


    /**
     * A list item opens AccountDetailsActivity, passing the account number and a "fromTodaysPtp"
     * marker, only when the device is online and the item's account number is non-null. The tapped
     * row is highlighted orange before the new activity starts.
     */
    private void clickListener() {
        try {
            todaysPtpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos,
                                        long id) {
                    if (CommonHelper.isOnline(TodaysPtpActivity.this)) {//if internet is available then we ll open next activity.
                        Intent i = new Intent(TodaysPtpActivity.this, AccountDetailsActivity.class);
                        view.setSelected(true);
                        view.setBackgroundColor(Color.parseColor("#FFA500"));
                        TodaysPTP selectedTodaysPtpItem = (TodaysPTP) todaysPtpListView.getItemAtPosition(pos);
                        if (selectedTodaysPtpItem.getAccountNo() != null) {
                            Bundle b = new Bundle();
                            b.putString("fromTodaysPtp", "fromTodaysPtpActivity");
                            b.putString("accountNumber", selectedTodaysPtpItem.getAccountNo());
                            i.putExtras(b);
                            startActivity(i);
                        } else {
                            CommonHelper.showCustomAlert(TodaysPtpActivity.this.getApplicationContext(),
                                    getLayoutInflater(), TAG, EcollectConstants.NO_DATA_FOUND);
                        }

                    } else {
                        CommonHelper.showCustomAlert(TodaysPtpActivity.this.getApplicationContext(),
                                getLayoutInflater(), FEATURENAME, "Need internet connection to complete this action.");
                    }

                }
            });

            logOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonHelper.logout(TodaysPtpActivity.this);
                }
            });

            back.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // 0 and 1 match MotionEvent.ACTION_DOWN and ACTION_UP: the button is dimmed on
                    // press, and on release it is restored and the app goes to HomeActivity. Any
                    // other action returns false.
                    final int DOWN = 0;
                    final int UP = 1;

                    switch (event.getAction()) {
                        case DOWN:
                            back.setAlpha((float) 0.6);
                            return true;
                        case UP:
                            back.setAlpha((float) 1);
                            Intent p = new Intent(TodaysPtpActivity.this, HomeActivity.class);
                            startActivity(p);
                            TodaysPtpActivity.this.finish();
                            return true;

                    }
                    return false;
                }
            });

            dashboard.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    final int DOWN = 0;
                    final int UP = 1;

                    switch (event.getAction()) {
                        case DOWN:
                            dashboard.setAlpha((float) 0.6);
                            return true;
                        case UP:
                            dashboard.setAlpha((float) 1);
                            Intent p = new Intent(TodaysPtpActivity.this, HomeActivity.class);
                            startActivity(p);
                            TodaysPtpActivity.this.finish();
                            return true;

                    }
                    return false;
                }
            });


            // These three buttons are only dimmed here; this class attaches no listeners to them.
            save.setAlpha((float) 0.6);
            next.setAlpha((float) 0.6);
            reset.setAlpha((float) 0.6);

            myBankLogo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    final int DOWN = 0;
                    final int UP = 1;

                    switch (event.getAction()) {
                        case DOWN:
                            myBankLogo.setAlpha((float) 0.6);
                            return true;
                        case UP:
                            myBankLogo.setAlpha((float) 1);
                            if (CommonHelper.isOnline(getApplicationContext())) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                                startActivity(i);
                            } else {
                                CommonHelper.showCustomAlert(TodaysPtpActivity.this.getApplicationContext(),
                                        getLayoutInflater(), TAG, "Need internet connection to complete this action.");
                            }
                            return true;
                        // A cancelled touch restores the logo's opacity without opening the link.
                        case MotionEvent.ACTION_CANCEL:
                            myBankLogo.setAlpha((float) 1);
                            return true;
                    }
                    return false;
                }
            });

            viewRouteMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting "all" before the request makes onTaskCompleted send this response to
                    // getFOSTrackerDetails instead of replacing the list.
                    viewMap = "all";
                    ServerAPIWrapper.getTodaysPtpDetails(TodaysPtpActivity.this);
                }
            });

        } catch (Exception e) {
        }
        // This listener is attached outside the try block above, so an exception here is not
        // swallowed.
        aiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApiDialog();
            }
        });
    }

    private String constructJson() {
        // accumulate on a fresh object stores each key once, as a single value, not as an array.
        JSONObject obj = new JSONObject();
        try {
            obj.accumulate(CommonECollectConstants.FROM_DATE, fromdate);
            obj.accumulate(CommonECollectConstants.TO_DATE, todate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Any failed lookup or cast is swallowed, so the fields after the failing one stay null.
     */
    private void initializeAllViews() {
        /*
         *Initializing views
         * */
        try {
            logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
            noTodaysPtpLayout = (LinearLayout) findViewById(R.id.notodayptplayout);
            todaysPtpLayout = (LinearLayout) findViewById(R.id.todayptplayout);
            back = (Button) findViewById(R.id.backbutton);
            save = (Button) findViewById(R.id.savebtn);
            dashboard = (Button) findViewById(R.id.homebutton);
            reset = (Button) findViewById(R.id.resetbtn);
            next = (Button) findViewById(R.id.nextbtn);
            todaysPtpListView = (ListView) findViewById(R.id.todaysptpListView);
            myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
            aiButton = (AIButton) findViewById(R.id.microPhoneButton);
            viewRouteMap = (Button) findViewById(R.id.viewroutemap);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The back key (routed here by onKeyDown) and the back gesture both start HomeActivity, send
     * the task to the background and finish this activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        moveTaskToBack(false);
        finish();
    }

    @Override
    public void onUserInteraction() {

    }

    /**
     * A reference is matched with contains, not equality. Response code 0 is treated as "no
     * connection", 401 logs the user out, and any other code besides 200 or 201 shows an error and
     * the empty layout. handleVoiceSearch runs afterwards in every case, including failures and
     * other references.
     */
    @Override
    public void onTaskCompleted(String reference, String response, int responseCode) {

        if (reference.contains(EcollectConstants.TODAY_PTP_DETAILS)) {
            if (responseCode == 0) {
                CommonHelper.showCustomAlert(this.getApplicationContext(),
                        getLayoutInflater(), FEATURENAME, " Unable to connect server");
            } else if (responseCode != 200 && responseCode != 201) {
                if (responseCode == 401) {
                    HomeActivity.logout401error(this);
                    todaysPtpLayout.setVisibility(View.GONE);
                    noTodaysPtpLayout.setVisibility(View.VISIBLE);
                } else {
                    CommonHelper.showCustomAlert(this.getApplicationContext(),
                            getLayoutInflater(), FEATURENAME, ERROR_MESS + responseCode + " Unknown Error. Contact administrator ");
                    todaysPtpLayout.setVisibility(View.GONE);
                    noTodaysPtpLayout.setVisibility(View.VISIBLE);
                }

            } else {
                try {
                    if (viewMap.equalsIgnoreCase("all")) {
                        // viewMap is reset before parsing, so the next response goes to the list
                        // path even if the map parsing throws.
                        viewMap = "single";
                        try {
                            getFOSTrackerDetails(response, responseCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Gson gSonObj = new Gson();
                        JSONArray jsonArray = new JSONArray(response);
                        // The list is replaced before parsing. If element k fails to parse, the
                        // list holds only the first k records and setTodaysPtpList is skipped,
                        // although handleVoiceSearch still reads that partial list.
                        todaysPtpList = new ArrayList<TodaysPTP>();
                        TodaysPTP todaysPTP = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            todaysPTP = new TodaysPTP();
                            todaysPTP = gSonObj.fromJson(jsonArray.getJSONObject(i).toString(), TodaysPTP.class);
                            todaysPtpList.add(todaysPTP);
                        }
                        setTodaysPtpList();
                    }
                } catch (Exception c) {
                    c.printStackTrace();
                }
            }
        }


        handleVoiceSearch();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent makes handleVoiceSearch read KNOW_MORE from the new intent, while
        // spoken_number_of_ptp stops the count from being repeated.
        setIntent(newIntent);
        handleVoiceSearch();
    }

    void openApiDialog() {
        // A new SpeechInteractionManager is created on each call, replacing the previous one.
        voiceInteractionManager = new SpeechInteractionManager(this);
        voiceInteractionManager.openVoiceListenerDialog();
    }

    /**
     * Orders by first name using String.compareTo, which is case-sensitive: for example, "Zed"
     * sorts before "amy" because uppercase letters have lower code points.
     */
    class ptpComparatorbyName implements Comparator<TodaysPTP> {
        @Override
        public int compare(TodaysPTP o1, TodaysPTP o2) {
            return o1.getFirstName().compareTo(o2.getFirstName());
        }
    }

    private void getFOSTrackerDetails(String response, int responseCode) {
        if (responseCode == 0) {
            CommonHelper.showCustomAlert(this.getApplicationContext(),
                    getLayoutInflater(), FEATURENAME, " Unable to connect server");
        } else if (responseCode != 200 && responseCode != 201) {
            // For 400 the server's message field is shown; if the body is not JSON or lacks that
            // field, no alert appears.
            if (responseCode == 401) {
                CommonHelper.showCustomAlert(this.getApplicationContext(),
                        getLayoutInflater(), FEATURENAME, "Access denied. Un-Authorized user.");
            } else if (responseCode == 400) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = "";
                    message = jsonObject.getString(CommonECollectConstants.MESSAGE);
                    CommonHelper.showCustomAlert(this.getApplicationContext(),
                            getLayoutInflater(), FEATURENAME, message);
                } catch (JSONException e) {

                }
            } else {
                CommonHelper.showCustomAlert(this.getApplicationContext(),
                        getLayoutInflater(), FEATURENAME, ERROR_MESS + responseCode + " Unknown Error. Contact administrator ");
            }

        } else {

            try {
                Gson gSonObj = new Gson();
                geoLocationLeadPojoList = new ArrayList<GeoLocationResultPojo>();
                GeoLocationResultPojo geoLocationInstance = new GeoLocationResultPojo();

                JSONArray jsonArray = null;
                // Parse errors are swallowed here, so a malformed body yields an empty or partial
                // list and the map is still opened below.
                try {
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        geoLocationInstance = gSonObj.fromJson(jsonArray.get(i).toString(), GeoLocationResultPojo.class);
                        geoLocationInstance.setAccountNumber(geoLocationInstance.getAccountNumber());
                        geoLocationLeadPojoList.add(geoLocationInstance);
                    }
                } catch (Exception c) {
                }
                try {
                    sendLocationListToActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonHelper.showCustomAlert(this.getApplicationContext(), getLayoutInflater(), FEATURENAME, "No data found");
                }

            } catch (Exception g) {
                g.printStackTrace();
                CommonHelper.showCustomAlert(this.getApplicationContext(), getLayoutInflater(), FEATURENAME, "No data found");
            }

        }
    }

    /**
     * Coordinates must be built before storeGeoLocationInShrepref, which reads mapLatLongList. An
     * empty result shows an alert but still launches RouteMappingActivity.
     */
    private void sendLocationListToActivity() {
        createLatitudeLongutiduData(geoLocationLeadPojoList);
        if (geoLocationLeadPojoList.size() < 1) {
            CommonHelper.showCustomAlert(TodaysPtpActivity.this.getApplicationContext(),
                    getLayoutInflater(), TAG, "No Data found");
        }
        storeGeoLocationInShrepref();

        Intent geoMapIntent = new Intent(this, RouteMappingActivity.class);
        geoMapIntent.putExtra(EcollectConstants.FOSTRACKER, "MyTripActivity");
        // The ArrayList is passed through the Serializable putExtra overload, so every
        // GeoLocationResultPojo in it must be serializable for the intent to be built.
        geoMapIntent.putExtra(EcollectConstants.GEO_TAG_RESULT_LIST, geoLocationLeadPojoList);
        geoMapIntent.putExtra("total", "1");
        startActivity(geoMapIntent);
    }

    private void storeGeoLocationInShrepref() {
        // Mode 0 is MODE_PRIVATE. The coordinates are saved as Gson JSON under "latLngList" in
        // "TripDetails", and commit writes synchronously; null entries are serialized as well.
        SharedPreferences caplatSharedPrefer = getSharedPreferences("TripDetails", 0);
        Gson gSonObj = new Gson();
        System.out.println("mapstoredlistsize2:" + mapLatLongList.size());
        try {
            SharedPreferences.Editor caplatTripEditor = caplatSharedPrefer.edit();
            caplatTripEditor.putString("latLngList", gSonObj.toJson(mapLatLongList));
            caplatTripEditor.commit();
        } catch (Exception c) {
            c.printStackTrace();
        }
    }

    /**
     * Records with a null or empty latitude or longitude are skipped. Non-numeric values still add
     * a null entry to both lists, so the two lists stay aligned with each other but not with
     * geoLocationLeadPojoList.
     */
    private void createLatitudeLongutiduData(ArrayList<GeoLocationResultPojo> geoLocationLeadPojoList) {

        ArrayList<LatLng> mapsDataList = new ArrayList<LatLng>();
        mapLatLongList = new ArrayList<>();
        System.out.println("mapstoredlistsize1:" + mapLatLongList.size());
        for (int i = 0; i < geoLocationLeadPojoList.size(); i++) {
            String lattitude = geoLocationLeadPojoList.get(i).getLattitude();
            String longitude = geoLocationLeadPojoList.get(i).getLongitude();
            if (lattitude != null && longitude != null && !lattitude.equals("") && !longitude.equals("")) {
                LatLng latLngInnerClass = convertStringtoLatLngObject(lattitude, longitude);

                com.google.android.gms.maps.model.LatLng latLng = convertStringtoLatLngObject1(lattitude, longitude);
                mapsDataList.add(latLngInnerClass);
                mapLatLongList.add(latLng);
            }

        }
        DATA_DYNAMIC = mapsDataList.toArray(new LatLng[mapsDataList.size()]);

    }

    /**
     * Returns a com.google.maps.model.LatLng, or null when either string fails Double.parseDouble;
     * for example, "12.9" with "abc" gives null.
     */
    private LatLng convertStringtoLatLngObject(String lattitude, String longitude) {
        LatLng latLngInnerClass = null;
        double latitude = 0;
        double longi = 0;
        try {
            latitude = Double.parseDouble(lattitude);
            longi = Double.parseDouble(longitude);

            latLngInnerClass = new LatLng(latitude, longi);
        } catch (Exception e) {
        }


        return latLngInnerClass;
    }

    /**
     * Same parsing as convertStringtoLatLngObject, but it returns the Android maps LatLng type
     * that is stored in SharedPreferences; unparsable input also gives null.
     */
    private com.google.android.gms.maps.model.LatLng convertStringtoLatLngObject1(String lattitude, String longitude) {
        com.google.android.gms.maps.model.LatLng location = null;
        double latitude = 0;
        double longi = 0;
        try {
            latitude = Double.parseDouble(lattitude);
            longi = Double.parseDouble(longitude);

            location = new com.google.android.gms.maps.model.LatLng(latitude, longi);
        } catch (Exception e) {
        }


        return location;
    }

}
