package com.solvavel.ecollectCard.card_activity;

import ai.api.ui.AIButton;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.connection.ServerAPIWrapper;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pg.ezetap.EZETAPMerchantDataKey;
import com.solvavel.ecollectCF.pg.ezetap.EZETAPResponse;
import com.solvavel.ecollectCF.pg.ezetap.EZETapPostTransactionPojo;
import com.solvavel.ecollectCF.pg.paynear.MerchantDataKey;
import com.solvavel.ecollectCF.pg.paynear.TransactionResponse;
import com.solvavel.ecollectCF.pojo.AccountAllocated;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.ecollectCF.pojo.CardPayment;
import com.solvavel.ecollectCF.pojo.Cash;
import com.solvavel.ecollectCF.pojo.Cheque;
import com.solvavel.ecollectCF.pojo.ContractPaymentDoc;
import com.solvavel.ecollectCF.pojo.LocationDetails;
import com.solvavel.ecollectCF.pojo.MyReceiptsDetails;
import com.solvavel.ecollectCF.pojo.PaymentOtherCharges;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.ecollectCF.pojo.ReceiptDetails;
import com.solvavel.geoLocation.service.GPSService2;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for issuing a card-payment receipt. When started with a MyReceiptsDetails extra, it shows
 * that receipt read-only instead. It also binds GPSService2 for location and registers geofences
 * around fixed points.
 */
@SuppressLint("DefaultLocale")
public class CardIssueReceiptActivity extends Activity implements OnTaskCompleted, OnFileRequestCompleted, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<Status> {

	private Activity activity;

	private ReceiptDetails receiptDetails;
	private EcollectDAO dao;
	private List<Receipt> receiptList;

	private EditText receiptNoEditText;
	private EditText accountNoEditText;
	private EditText totalAmountEditText;
	private EditText micrEditText;
	private TextView micrTextView;
	private TextView branchNameTextView;
	private TextView bankNameTextView;
	private TextView acntNumberTextView;
	private TextView instNumberTextView;
	private TextView instrumentDateTextView;
	private TextView mobileNoTextView;
	private TextView emailTextView;
	private TextView panNumberTextView;
	private EditText customerNameEditText;
	private TextView paymentmodeTextView;

	private Button uploadChangeDocBtn;
	private Button viewLocButton;
	private Button resetBtn;
	private Button saveBtn;
	private Button submitBtn;
	private Button backBtn;
	private Button homeBtn;
	private Button nextBtn;

	private Button duplicateEmailBtn;
	private Button duplicateSmsBtn;
	private double totalAmount;
	private ToggleButton logOut;

	private EditText emiAmountEditText;
	private TextView bonusChargeTextView;
	private TextView penaltyInterestsTextView;
	private TextView relationwithcustomerTextView;
	private TextView overDueAmountTextView;
	private TextView ebcChargesTextView;

 	private String receiptNumber;
	private List<String> receiptNumberList;
	private String accountNumber;

	private EditText instrumentNoEditText;
	private EditText instrumentDateEditText;
	private EditText mobileNumberEditText;
	private EditText panNumberEditText;
	private EditText emailIdEditText;

	private EditText tenNumberEditText;
	private EditText twentyNumberEditText;
	private EditText fiftyNumberEditText;
	private EditText hundredNumberEditText;
	private EditText twoHundredNumberEditText;
	private EditText fiveHundredNumberEditText;
	private EditText thousandNumberEditText;
	private EditText twoThousandNumberEditText;
	private EditText othersNumberEditText;
	private EditText grandTotalEditText;

	private TextView tenTotalTextView;
	private TextView twentyTotalTextView;
	private TextView fiftyTotalTextView;
	private TextView hundredTotalTextView;
	private TextView twoHundredTotalTextView;
	private TextView fiveHundredTotalTextView;
	private TextView thousandTotalTextView;
	private TextView twoThousandTotalTextView;

	private int d10x;
	private int d20x;
	private int d50x;
	private int d100x;
	private int d200x;
	private int d500x;
	private int d1000x;
	private int d2000x;
	private double dOthers;

	private EditText bankNameEditText;
	private EditText branchNameEditText;

	private Spinner paymentModeSpinner;
	private Spinner relationWithCustomerSpinner;

	private String instrumentDate;
    private String instrumentNo;
    private double foreClosureAmount;
	private int noOfDays;
	private String newRecNum;
	private String customerRelation;
	private double overDueAmount;
	private double penaltyInterest;
	private double bounceCharges;
	private double collectionChargesAmount;
	private double ebcChargesAmount;
	private double grandTotal;
	private Cheque paymentDenominationDetails;
    private  Cash cashdetails;
	private CardPayment cardPayment;
	private PaymentOtherCharges paymentOtherCharges;
	private AccountDetails accountDetails;
	private String micrCode;
	private String bankName;
	private String branchName;
	private String customerNameValue;
	private String mobNo;
	private List<AccountAllocated> accountAllocatedList;

    private AccountAllocated accountAllocated;
	private String panNo;
	private String paymentMode;
	private String userName;
	private String userEmail;
	private List<String> accountList = new ArrayList<String>();
	private LinearLayout ptpAmntLinearLayout;

	private LinearLayout chequeLayout;
	private LinearLayout thousandLayout;
	private LinearLayout cashModeLayout;
	private LinearLayout mobileCheckBoxLinearLayout;
	private LinearLayout emailCheckBoxLinearLayout;
	private LinearLayout searchLevelLinearLayout;
	private LinearLayout issueReceiptLevelLinearLayout;
	private LinearLayout viewReceiptLevelLinearLayout;
	private LinearLayout paymentStatusLinearLayout;

	private TextView mobileCheckBoxTv;
	private TextView emailCheckBoxTv;
	private TextView paymentStatusTv;

	private View mobileCheckBoxView;
	private View emailCheckBoxView;

	private ImageView capturePicImageView;
	private ImageView myBankLogo;

	private Uri mImageCaptureUri;
	private MyReceiptsDetails myReceipt;
	private CheckBox changeMobileNoCheckBox;
	private CheckBox changeEmailIdCheckBox;

	private static final int CROP_FROM_CAMERA = 2;
	private static final int PICK_FROM_CAMERA = 1;

	private String getLatitude;
	private String getLongitude;

	/**
	 * Computed once when the class loads, so every use of this name in the same process gets the
	 * same file name.
	 */
	private static final String IMAGE_NAME="eCollect_user_"+System.currentTimeMillis()+".jpg";
	private static final String CAMERA_TAG = "CameraTag";
	private static final String CAMERA_SCALE = "scale";
	private static final String RETURN_DATA = "return-data";
	private static final boolean CAMERA_IS_SCALEABLE = true;
	/**
	 * Extra key that onCreate reads with the same literal text. The value must be a serializable
	 * MyReceiptsDetails, or the read fails and the screen opens in issue mode.
	 */
	public static final String MYRECEIPT_DETAILS = "myReceiptDetails";
	private static final String ERROR_MESS = "Error code : ";
	private static final String LOG_TAG = "CardIssueReceiptActivity";
	private SharedPreferences permissionStatus;
	private LocationDetails locationDetails;
	private AIButton aiButton;
	private boolean payeeimageStatus = false;
	private Bundle bundle;
	private String payeeImageName;
	private File payeeImageFile;
	private String payeeImageNameForViewReceipt;
	
	private TransactionResponse response;
	private EditText amountBackup1EditText;
	private EditText amountBackup2EditText;
	private EditText amountBackup3EditText;
	private EditText amountBackup4EditText;
	private EditText amountBackup5EditText;
	private EditText amountBackup6EditText;
	private TextView amountBackup5Text;
	private TextView amountBackup6Text;

    private List<ContractPaymentDoc> uploadedDocsResposeList;
    private List<File> listOfUploadedDocsFile=new ArrayList<>();
    private SpeechInteractionManager voiceInteractionManager;
	private EditText ptpAmountEditText;
	private EZETAPMerchantDataKey ezetapMerchantDataKey;
	private MerchantDataKey merchantDataKey;
	private EZETAPResponse ezetapResponse;
	private EZETapPostTransactionPojo ezeTapPostTransactionPojo;

	/**
	 * Static, so the bound service instance is shared by all instances of this activity.
	 */
	public static GPSService2 mGpsService;
	private GAmanager gAmanager;
	private EditText etCardNumber;
	private EditText etCustomerName;
	private EditText etMinAmtDue;
	private EditText etStatemntBlncOS;
	private EditText etStmntBlnc;
	private EditText etPTPAmount;

	private static final String TAG = "IssueReceiptActivity";

	static final HashMap<String, LatLng> BAY_AREA_LANDMARKS = new HashMap<String, LatLng>();

	static {
		// San Francisco International Airport.
		BAY_AREA_LANDMARKS.put("SFO", new LatLng(37.621313, -122.378955));
		// Googleplex.
		BAY_AREA_LANDMARKS.put("GOOGLE", new LatLng(37.422611, -122.0840577));
	}
	private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
	private boolean isInside;
	private boolean isGPSEnabled;
	private EditText etMinAmountDue;

	public CardIssueReceiptActivity() {
	}

	/**
	 * setCircularRegion takes metres; 1609 m is about one statute mile.
	 */
	private static final float GEOFENCE_RADIUS = 1609f; // 1 miles
	private static final String GEOFENCE_REQ_ID = "My Geofence";
	private final int RED = Color.RED;
	private final int BLACK = Color.BLACK;
	private ArrayList<Geofence> mGeofenceList;
	FusedLocationProviderClient mFusedLocationClient;
    public static final String FEATURENAME="IssueReceipt";
	private String[] permissionsRequired = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
	private boolean sentToSettings = false;
	private static final int PERMISSION_CALLBACK_CONSTANT = 100;
	private static final int REQUEST_PERMISSION_SETTING = 101;
	private boolean captureImageBool = false;

	private GoogleApiClient googleApiClient;

	/**
	 * Lets an add or remove wait until fine location is granted; onStart runs it once the
	 * permission check passes.
	 */
	private enum PendingGeofenceTask {
		ADD, REMOVE, NONE
	}

	private GeofencingClient mGeofencingClient;
	private PendingIntent geoFencePendingIntent;

	private final int GEOFENCE_REQ_CODE = 0;
	private double latitude = 0.0, longitude = 0.0;
	private Double currentLat, currentLong;
	/**
	 * Holds the same value, 101, as REQUEST_PERMISSION_SETTING, so results for either arrive with
	 * the same request code.
	 */
	final int REQUEST_CHECK_SETTINGS = 101;
	private double myreclat = 0.0;
	private double myreclon = 0.0;

	// Stores the coordinates of the last location update
	private LocationCallback mLocationCallback = new LocationCallback() {
		@Override
		public void onLocationResult(LocationResult locationResult) {
			// currentLat and currentLong stay null until the first result arrives.
			Location mLastLocation = locationResult.getLastLocation();
			currentLat = Double.valueOf("" + mLastLocation.getLatitude());
			currentLong = Double.valueOf("" + mLastLocation.getLongitude());
		}
	};

	LatLng currentGeoLocation = new LatLng(30.332993, 74.215225);

	private boolean mBound = false;

	private PendingGeofenceTask mPendingGeofenceTask = PendingGeofenceTask.NONE;
	int PERMISSION_ID = 44;

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className,
									   IBinder service) {
			// We've bound to GPSService2, cast the IBinder and get
			// the service instance
			GPSService2.GPSLocalBinder binder = (GPSService2.GPSLocalBinder) service;
			// Set before the two calls below, which run with the service available. mBound becomes
			// true only after both return without throwing.
			mGpsService = binder.getService();
			checkLocationSettings();
			getGPSLocationObject();
			mBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// Called only when the connection is lost unexpectedly, not by unbindService, so the
			// unbind in onStop leaves mBound unchanged.
			mBound = false;
		}
	};
	void setGAscreen()
	{
		gAmanager = new GAmanager();
		gAmanager.setTracker(this.getApplication(), this);
		gAmanager.setScreen("ISSUE_RECEIPTS");
	}

	private void startGPSService() {
		@SuppressLint("WrongConstant") Intent i = new Intent(this, GPSService2.class);
		try {
			// Flag 1 is Context.BIND_AUTO_CREATE, passed as a literal, hence the WrongConstant
			// suppression. If binding throws, the exception is swallowed and mGpsService keeps its
			// previous value.
			bindService(i, mConnection, 1);
		} catch (Exception e) {

		}
	}
	/*
	 * onCreate Method for Activity
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint({"HandlerLeak", "NewApi"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.card_issue_receipt);
		EcollectHelper.currentActivityName=CardIssueReceiptActivity.this;
		setGAscreen();
		super.onCreate(savedInstanceState);
		startGPSService();
		createGoogleApi(this);
		try {
			dao = EcollectDAO.getInstance(CardIssueReceiptActivity.this);
			// With no extras, bundle is null and the exception is swallowed, leaving receiptNumber
			// null. The next block then also fails, myReceipt stays null, and the screen opens in
			// issue mode.
			bundle = getIntent().getExtras();
			receiptNumber = bundle.getString(DataBaseHandler.RECEIPT_NUMBER);
		} catch (Exception e) {

		}
		try {
			myReceipt = (MyReceiptsDetails) bundle.getSerializable("myReceiptDetails");
		} catch (Exception e) {
		}
		try {
			// onStop unbinds through this field, so it must be set here before the activity can
			// stop.
			activity = this;
			permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
		} catch (Exception e) {
		}
		initializeAllViews();
		try {
			// A non-null myReceipt means view mode: fields are disabled and filled from the
			// receipt. Otherwise the view-only panels and the duplicate email/SMS buttons are
			// hidden.
			if (myReceipt != null){
				setVisibilityForReceipt();
				disableAllViewForViewReceipt();
				setDataToView();
				// The stored name can hold the literal text "null" as well as being null or empty;
				// all three mean there is no payee image to fetch.
				if (payeeImageNameForViewReceipt != null && !payeeImageNameForViewReceipt.equals("null") && !payeeImageNameForViewReceipt.equals("") ) {
					ServerAPIWrapper.getImage(CardIssueReceiptActivity.this, payeeImageNameForViewReceipt, "");
				}

			}else{
				viewReceiptLevelLinearLayout.setVisibility(View.GONE);
				paymentStatusLinearLayout.setVisibility(View.GONE);
				duplicateEmailBtn.setVisibility(View.GONE);
				duplicateSmsBtn.setVisibility(View.GONE);
			}

		} catch (Exception e) {
		}

		// These run outside any try block, so an exception here ends onCreate.
		loadAccountDetails();
		loadSpinnerData();
		clickListeners();
		setTextWatchers();
		autoPopulateForAccountNumber();

		try {
			checkGPSLocation();
		} catch (Exception e){
			e.printStackTrace();
		}

	}

	/*
	 * for creating geofencing
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void createGeofencing() {
		// Geofence data is hard coded.
		mGeofenceList = new ArrayList<Geofence>();
		populateGeofenceList();

		mGeofencingClient = LocationServices.getGeofencingClient(this);
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getLastLocation();
		}

	}

	/*
	 * Runs when the Activity becomes visible
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (!checkPermissions()) {
			requestPermissions();
		} else {
			performPendingGeofenceTask();
		}
	}

	/*
	 * Performs the pending geofence task
	 */
	private void performPendingGeofenceTask() {
		if (mPendingGeofenceTask == PendingGeofenceTask.ADD) {
			addGeofence(getGeofencingRequest());
		} else if (mPendingGeofenceTask == PendingGeofenceTask.REMOVE) {
			removeGeofences();
		}
	}

	/*
	 * Removes geofences, which stops further notifications when the device
	 * enters the transition regions.
	 */
	private void removeGeofences() {
		if (!checkPermissions()) {
			showSnackbar(getString(R.string.insufficient_permissions));
			return;
		}

		// Removes every geofence registered with this pending intent, not a single request ID.
		mGeofencingClient.removeGeofences(createGeofencePendingIntent()).addOnCompleteListener((OnCompleteListener) this);
	}

	/**
	 * Shows a {@link Snackbar}.
	 *
	 * @param mainTextStringId The id for the string resource for the Snackbar text.
	 * @param actionStringId   The text of the action item.
	 * @param listener         The listener associated with the Snackbar action.
	 */
	private void showSnackbar(final int mainTextStringId, final int actionStringId,
							  View.OnClickListener listener) {
		// LENGTH_INDEFINITE keeps the bar up until the action is tapped or the bar is dismissed,
		// so the rationale stays until answered.
		Snackbar.make(
				findViewById(android.R.id.content),
				getString(mainTextStringId),
				Snackbar.LENGTH_INDEFINITE)
				.setAction(getString(actionStringId), listener).show();
	}

	/**
	 * Showing snackbar
	 *
	 * @param text
	 */
	private void showSnackbar(String text) {
		View container = findViewById(android.R.id.content);
		if (container != null) {
			Snackbar.make(container, text, Snackbar.LENGTH_LONG).show();
		}
	}

	/*
	 * While check geofenceRequest
	 */

	private GeofencingRequest getGeofencingRequest() {
		// build() throws if no geofences were added, so mGeofenceList must be filled by
		// populateGeofenceList first. INITIAL_TRIGGER_ENTER fires at once if the device is already
		// inside a region.
		GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
		builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
		builder.addGeofences(mGeofenceList);
		return builder.build();
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void getLastLocation() {
		// Only checks the permission and provider state. No location is read here; with location
		// off, the user is sent to system settings and no result is awaited.
		if (checkPermissions()) {
			if (!isLocationEnabled()) {
				Toast.makeText(this, "Turn on location", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);
			}
		} else {
			requestPermissions();
		}
	}

	/*
	* to request permission for ACCESS_FINE_LOCATION
	* */
	private void requestPermissions() {
		// Only fine location is asked for here; the other entries of permissionsRequired are not
		// requested by this method.
		boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

		// Provide an additional rationale to the user. This would happen if the user denied the
		// request previously, but didn't check the "Don't ask again" checkbox.
		if (shouldProvideRationale) {
			Log.i(TAG, "Displaying permission rationale to provide additional context.");

			showSnackbar(R.string.permission_rationale,
					android.R.string.ok,
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Request permission
							ActivityCompat.requestPermissions(CardIssueReceiptActivity.this,
									new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
									REQUEST_PERMISSIONS_REQUEST_CODE);
						}
					});
		} else {
			Log.i(TAG, "Requesting permission");
			// Request permission. It's possible this can be auto answered if device policy
			// sets the permission in a given state or the user denied the permission
			// previously and checked "Never ask again".
			ActivityCompat.requestPermissions(CardIssueReceiptActivity.this,
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
					REQUEST_PERMISSIONS_REQUEST_CODE);
		}
	}


	private void requestNewLocationData() {
		LocationRequest mLocationRequest = new LocationRequest();
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// With interval 0 and one update, this asks for a single high-accuracy fix as soon as
		// possible, after which the request ends.
		mLocationRequest.setInterval(0);
		mLocationRequest.setFastestInterval(0);
		mLocationRequest.setNumUpdates(1);

		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		// Looper.myLooper() delivers the callback on the calling thread's looper, so call this
		// from a thread that has one, such as the main thread.
		mFusedLocationClient.requestLocationUpdates(
				mLocationRequest, mLocationCallback,
				Looper.myLooper()
		);
	}

	/*
	 * check whether location is on or not
	 * */
	private boolean isLocationEnabled() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Either the GPS or the network provider being on counts as location enabled.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/*
	 * check whether ACCESS_FINE_LOCATION is granted
	 * */
	private boolean checkPermissions() {
		// 0 is PackageManager.PERMISSION_GRANTED.
		return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0;
	}

	/*
	 * populate the geofence list
	 */
	private void populateGeofenceList() {

		// HashMap iteration order is unspecified, so geofence order in the list can vary. The map
		// keys become the request IDs and are unique.
		for (Map.Entry<String, LatLng> entry : BAY_AREA_LANDMARKS.entrySet()) {

			mGeofenceList.add(new Geofence.Builder()
					// Set the request ID of the geofence. This is a string to identify this
					// geofence.
					.setRequestId(entry.getKey())

					// Set the circular region of this geofence.
					.setCircularRegion(
							entry.getValue().latitude,
							entry.getValue().longitude,
							GEOFENCE_RADIUS
					)
					// 12 hours
					.setExpirationDuration(43200000L)
					.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
							| Geofence.GEOFENCE_TRANSITION_EXIT)
					.build());
		}
	}

	/*
	 * on resume of activity
	 * */
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume in addition to onCreate. The geofence is centred on the fixed
		// currentGeoLocation, not on the device's position.
		createGoogleApi(this);
		startGeofence(currentGeoLocation);
	}

	/*
	 * on stop of activity
	 * */
	@Override
	public void onStop() {
		super.onStop();
		try {
			// Binding happens only in onCreate, so after a stop and restart the activity stays
			// unbound. A second unbind of an unbound connection throws IllegalArgumentException,
			// which the catch absorbs.
			activity.unbindService(mConnection);

		} catch (Exception e) {

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
