/*
 * Collects and submits a payment receipt for one allocated account through a chain of server calls
 * whose replies all come back through onTaskCompleted, routed by request URL. The form values live
 * in fields: validate copies the widgets into them, createReceiptDetailsObj turns them into the
 * ReceiptDetails that is posted, and the reply handlers read that object back for their messages,
 * so validate must run before any receipt is built. Uploads run one at a time: payer photo, then
 * change-request documents, then the receipt post, with payeeimageStatus telling
 * uploadDocumentToServer which step just finished. After a successful post, the receipt numbers
 * held in receiptNumberList are deleted from the local store, the captured files are removed and
 * the form is reset before the screen returns home.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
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
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.adapter.CropOptionAdapter;
import com.solvavel.commons.connection.ServerAPIWrapper;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.geofencing.GeofenceTrasitionService;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.helper.DecimalInputTextWatcher;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.commons.pojo.CropOption;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.adapter.NothingSelectedSpinnerAdapter;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.PaymentMode;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.enums.RelationWithCustomer;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pg.PGCreditCardChooserActivity;
import com.solvavel.ecollectCF.pg.ezetap.EZETAPMerchantDataKey;
import com.solvavel.ecollectCF.pg.ezetap.EZETAPResponse;
import com.solvavel.ecollectCF.pg.ezetap.EZETapPostTransactionPojo;
import com.solvavel.ecollectCF.pg.ezetap.EzetapWalletLauncherActivity;
import com.solvavel.ecollectCF.pg.ezetap.TransactionResponseEZE;
import com.solvavel.ecollectCF.pg.paynear.MPOSMainActivity;
import com.solvavel.ecollectCF.pg.paynear.MerchantDataKey;
import com.solvavel.ecollectCF.pg.paynear.TransactionResponse;
import com.solvavel.ecollectCF.pojo.AccountAllocated;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.ecollectCF.pojo.AccountFeedback;
import com.solvavel.ecollectCF.pojo.AccountTimePojo;
import com.solvavel.ecollectCF.pojo.CardPayment;
import com.solvavel.ecollectCF.pojo.Cash;
import com.solvavel.ecollectCF.pojo.Cheque;
import com.solvavel.ecollectCF.pojo.ContractPaymentDoc;
import com.solvavel.ecollectCF.pojo.CustomFileType;
import com.solvavel.ecollectCF.pojo.LocationDetails;
import com.solvavel.ecollectCF.pojo.MyReceiptsDetails;
import com.solvavel.ecollectCF.pojo.PaymentDenominationDetails;
import com.solvavel.ecollectCF.pojo.PaymentOtherCharges;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.ecollectCF.pojo.ReceiptDetails;
import com.solvavel.ecollectCF.uploadDoc.CommonUploadDocActivity;
import com.solvavel.ecollectCF.uploadDoc.UploadDoc_Helper;
import com.solvavel.geoLocation.service.GPSService2;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for issuing a card-payment receipt. When started with a MyReceiptsDetails extra, it shows
 * that receipt read-only instead. It also binds GPSService2 for location and registers geofences
 * around fixed points.
 * It handles payment mode, cash denominations, change-request documents and duplicate receipt
 * delivery. For card and wallet payments it continues to the card chooser or the wallet, then
 * handles the Ezetap result; each outcome ends in a dialog that returns to HomeActivity or offers
 * a retry. On submit it picks a receipt number, checks GPS and permissions, confirms the amount,
 * and then hands off to the card chooser, the wallet launcher or the online issue flow.
 * <p>
 * DefaultLocale is suppressed for toUpperCase() without a Locale, used when matching the relation
 * name to an enum constant.
 */
@SuppressLint("DefaultLocale")
public class IssueReceiptActivity extends Activity implements OnTaskCompleted, OnFileRequestCompleted, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<Status> {

	/**
	 * Set to this in onCreate before the views are built; checkPermission, the request-101 branch
	 * of onActivityResult and onStop use it as the context for permission checks and unbinding.
	 */
	private Activity activity;

	/**
	 * Built fresh by createReceiptDetailsObj each time a receipt is prepared. Every reply handler
	 * reads its receipt number, e-mail, mobile, amount and account number for the user's message,
	 * and the card chooser receives it through a static field, so it must be built before a post
	 * or a chooser launch.
	 */
	private ReceiptDetails receiptDetails;
	private EcollectDAO dao;
	/**
	 * Filled by doIssueReceipt with the agent's receipt numbers in NOT_USED status; only the first
	 * entry is ever taken.
	 */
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
	/**
	 * Parsed from the total field in validate; a blank or unparsable field leaves the previous
	 * value, since the catch block is empty. Sent as the receipt amount, as the chooser's
	 * payAmount and as the wallet's txnAmt.
	 */
	private double totalAmount;
	private ToggleButton logOut;

	private EditText emiAmountEditText;
	private TextView bonusChargeTextView;
	private TextView penaltyInterestsTextView;
	private TextView relationwithcustomerTextView;
	private TextView overDueAmountTextView;
	private TextView ebcChargesTextView;

 	/**
 	 * Starts as the RECEIPT_NUMBER extra, is re-read from the receipt number field by validate,
 	 * and is replaced by doIssueReceipt with the first unused number when a failed payment is
 	 * retried; createReceiptDetailsObj copies whatever value it holds at that moment.
 	 */
 	private String receiptNumber;
	/**
	 * Receipt numbers the local store must drop once the server has the receipt: the issued
	 * number, plus, on a 206 reply, the replacement number from the reply body. Each 200 or 206
	 * reply to the receipt post builds a new list, and the card and wallet handlers delete
	 * whatever it holds.
	 */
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

	/**
	 * Note counts per face value, parsed in validate only in cash mode, where a blank or
	 * non-numeric count becomes 0; the cheque and DD branches set them all to 0, so
	 * createReceiptDetailsObj always has a full set to send.
	 */
	private int d10x;
	private int d20x;
	private int d50x;
	private int d100x;
	private int d200x;
	private int d500x;
	private int d1000x;
	private int d2000x;
	/**
	 * Loose cash amount that is not counted in notes, kept as a double; 0 when blank or
	 * unparsable.
	 */
	private double dOthers;

	private EditText bankNameEditText;
	private EditText branchNameEditText;

	private Spinner paymentModeSpinner;
	private Spinner relationWithCustomerSpinner;

	private String instrumentDate;
    private String instrumentNo;
    /**
     * This charge and the ones below are written by setTotalAmount on every keystroke in their
     * fields and read directly by createReceiptDetailsObj, so the receipt carries the last value
     * that parsed.
     */
    private double foreClosureAmount;
	/**
	 * Age of the instrument date in days from IssueReceiptHelper.getNumberOfDays; 0 outside the
	 * cheque and DD modes. The label check turns the date red at 90 or more.
	 */
	private int noOfDays;
	/**
	 * Holds the replacement receipt number taken from the body of a 206 reply to the receipt post.
	 */
	private String newRecNum;
	/**
	 * Display text of the chosen relation, set only for spinner positions above 0.
	 * createReceiptDetailsObj upper-cases it to find the RelationWithCustomer constant, so it must
	 * be set before a receipt is built; resetAllFields puts it back to null.
	 */
	private String customerRelation;
	/**
	 * Amount from the first charge field, which autoPopulateFileds fills from getEmI_OD_AMT;
	 * validate passes it to validateAmountDescription and validatePaymentDetails.
	 */
	private double overDueAmount;
	private double penaltyInterest;
	private double bounceCharges;
	private double collectionChargesAmount;
	private double ebcChargesAmount;
	/**
	 * Sum of the cash denominations, parsed from the grand total field in validate; it is passed
	 * to validatePaymentDetails with totalAmount and is the amount that the PAN colour rule tests.
	 */
	private double grandTotal;
	/**
	 * Cheque or DD details of the receipt, created again on every createReceiptDetailsObj call
	 * with empty strings wherever the form left a value null.
	 */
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
	/**
	 * Accounts allocated to the logged-in agent, loaded from the DAO in loadAccountDetails; stays
	 * null if that load throws.
	 */
	private List<AccountAllocated> accountAllocatedList;

    /**
     * Entry of accountAllocatedList whose number matched in isValidAccountNumber.
     */
    private AccountAllocated accountAllocated;
	private String panNo;
	/**
	 * Text of the selected payment mode; null until the spinner moves off position 0 and again
	 * after resetAllFields. Branches elsewhere compare it with the same display strings the
	 * spinner shows, so any change to those texts must be matched in those comparisons.
	 */
	private String paymentMode;
	private String userName;
	private String userEmail;
	/**
	 * Plain list of the allocated account numbers, filled alongside accountAllocatedList.
	 */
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

	/**
	 * File URI given to the camera as its output; saved and restored across recreation, and set to
	 * null when the crop-app chooser is cancelled.
	 */
	private Uri mImageCaptureUri;
	/**
	 * Receipt passed in for viewing; when non-null the screen is read-only and the submission
	 * controls are hidden.
	 */
	private MyReceiptsDetails myReceipt;
	private CheckBox changeMobileNoCheckBox;
	private CheckBox changeEmailIdCheckBox;

	/**
	 * Same value as the crop request code 2 that doCrop and onActivityResult use as a literal.
	 */
	private static final int CROP_FROM_CAMERA = 2;
	/**
	 * Same value as the camera request code 1 that captureImageFromCamera and onActivityResult use
	 * as a literal.
	 */
	private static final int PICK_FROM_CAMERA = 1;

	/**
	 * Last known position as strings, filled by getGPSLocationObject and sent in both the receipt
	 * and the follow-up feedback; null until a location has been read.
	 */
	private String getLatitude;
	private String getLongitude;

	/**
	 * Evaluated once, when the class is initialised, so every capture in the same process writes
	 * to the same file name.
	 */
	private static final String IMAGE_NAME="eCollect_user_"+System.currentTimeMillis()+".jpg";
	private static final String CAMERA_TAG = "CameraTag";
	private static final String CAMERA_SCALE = "scale";
	private static final String RETURN_DATA = "return-data";
	private static final boolean CAMERA_IS_SCALEABLE = true;
	/**
	 * onCreate reads the extra with the same literal string, so the two must stay equal.
	 */
	public static final String MYRECEIPT_DETAILS = "myReceiptDetails";
	private static final String ERROR_MESS = "Error code : ";
	private static final String LOG_TAG = "CardIssueReceiptActivity";
	/**
	 * Preferences in which checkPermission records that the permissions have been asked for, keyed
	 * by the camera permission name; a true value there sends the user to the app settings screen
	 * instead of asking again.
	 */
	private SharedPreferences permissionStatus;
	private LocationDetails locationDetails;
	private AIButton aiButton;
	/**
	 * True while the payer photo upload is in flight. uploadDocumentToServer uses it to keep the
	 * returned name as payeeImageName and to start the document upload next, then clears it so the
	 * documents' reply leads to the receipt post.
	 */
	private boolean payeeimageStatus = false;
	private Bundle bundle;
	/**
	 * Server-side name of the uploaded payer photo, copied into the receipt; an empty string is
	 * sent when there is none.
	 */
	private String payeeImageName;
	/**
	 * Local photo file taken of the payer; when it exists, processIssueReceiptOnline uploads it
	 * first, and deleteExistFile removes it after success.
	 */
	private File payeeImageFile;
	/**
	 * Photo name of the receipt being viewed; used both to request the image and to match the
	 * reply URL in onFileRequestCompleted.
	 */
	private String payeeImageNameForViewReceipt;
	
	/**
	 * Card result from request 10000; postCardTransactionDetails reads its response code, so that
	 * handler depends on this result having arrived first.
	 */
	private TransactionResponse response;
	private EditText amountBackup1EditText;
	private EditText amountBackup2EditText;
	private EditText amountBackup3EditText;
	private EditText amountBackup4EditText;
	private EditText amountBackup5EditText;
	private EditText amountBackup6EditText;
	private TextView amountBackup5Text;
	private TextView amountBackup6Text;

    /**
     * Replaced by a one-element list on every successful upload reply, so the receipt carries only
     * the entry from the most recent upload.
     */
    private List<ContractPaymentDoc> uploadedDocsResposeList;
    /**
     * Replaced with a new list each time either change checkbox is clicked.
     * Passed to validateChangeInMobileOrEmail when a mobile or email change is checked.
     */
    private List<File> listOfUploadedDocsFile=new ArrayList<>();
    /**
     * Created anew on each microphone tap.
     */
    private SpeechInteractionManager voiceInteractionManager;
	private EditText ptpAmountEditText;
	/**
	 * Wallet merchant data from getMerchantKeyForEzeTap; its transaction reference becomes the
	 * receipt's transaction number in wallet mode and is passed to the wallet screen along with
	 * the pay-to account.
	 */
	private EZETAPMerchantDataKey ezetapMerchantDataKey;
	/**
	 * Card merchant data from getMerchantKey, also published to MPOSMainActivity.merchantKeyData;
	 * startChooserOrWallet reads its transaction reference.
	 */
	private MerchantDataKey merchantDataKey;
	/**
	 * Wallet result from request 10003; postEZETAPTransactionDetails branches on its status text.
	 */
	private EZETAPResponse ezetapResponse;
	private EZETapPostTransactionPojo ezeTapPostTransactionPojo;

	/**
	 * Static, so the bound service instance is shared by all instances of this activity.
	 * Static, so LoginActivity's service can be preferred and this one used as the fallback.
	 */
	public static GPSService2 mGpsService;
	/**
	 * Analytics helper created in setGAscreen.
	 */
	private GAmanager gAmanager;
	private EditText etCardNumber;
	private EditText etCustomerName;
	private EditText etMinAmtDue;
	private EditText etStatemntBlncOS;
	private EditText etStmntBlnc;
	private EditText etPTPAmount;

	private static final String TAG = "IssueReceiptActivity";

	/**
	 * Map of request id to centre point; populateGeofenceList turns each entry into a geofence
	 * keyed by its map key.
	 */
	static final HashMap<String, LatLng> BAY_AREA_LANDMARKS = new HashMap<String, LatLng>();

	static {
		// San Francisco International Airport.
		BAY_AREA_LANDMARKS.put("SFO", new LatLng(37.621313, -122.378955));
		// Googleplex.
		BAY_AREA_LANDMARKS.put("GOOGLE", new LatLng(37.422611, -122.0840577));
	}
	/**
	 * Request code of the fine-location request made in requestPermissions.
	 */
	private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
	/**
	 * Set by onLocationChanged from the distance to currentGeoLocation.
	 */
	private boolean isInside;
	/**
	 * Set true after a RESULT_OK activity result once the location refresh has not thrown.
	 */
	private boolean isGPSEnabled;
	private EditText etMinAmountDue;

	public IssueReceiptActivity() {
	}

	/**
	 * Radius in metres for the landmark fences; startGeofence and checkIfUserInGeofence use the
	 * literal 1609 for the same distance.
	 */
	private static final float GEOFENCE_RADIUS = 1609f; // 1 miles
	/**
	 * Prefix of the request ids built in createGeofence, which appends the transition type.
	 */
	private static final String GEOFENCE_REQ_ID = "My Geofence";
	private final int RED = Color.RED;
	private final int BLACK = Color.BLACK;
	private ArrayList<Geofence> mGeofenceList;
	/**
	 * Assigned in requestNewLocationData and again in createGeofencing.
	 */
	FusedLocationProviderClient mFusedLocationClient;
    public static final String FEATURENAME="IssueReceipt";
	/**
	 * Order matters: index 0, the camera permission, is also the key checkPermission writes into
	 * permissionStatus, and both checkPermission and the 101 result branch address the entries by
	 * index.
	 */
	private String[] permissionsRequired = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
	/**
	 * Set when checkPermission sends the user to the app settings screen.
	 */
	private boolean sentToSettings = false;
	/**
	 * Same value as the request code 100 that checkPermission passes as a literal.
	 */
	private static final int PERMISSION_CALLBACK_CONSTANT = 100;
	/**
	 * Same value, 101, as the settings-screen request and the location-settings resolution, so
	 * onActivityResult handles both in its 101 branch.
	 */
	private static final int REQUEST_PERMISSION_SETTING = 101;
	private boolean captureImageBool = false;
	/**
	 * Set by performIssueRecipt once validation and the online check pass; the 101 branch of
	 * onActivityResult resumes submission only when it is true, so returning from settings before
	 * any submit sends nothing.
	 */
	private boolean submitRequested = false;

	/**
	 * Built once by createGoogleApi; addGeofence returns without doing anything until it is
	 * connected, and onConnected starts the geofences when the connection comes up.
	 */
	private GoogleApiClient googleApiClient;

	/**
	 * Task that performPendingGeofenceTask runs from onStart once fine location is granted; NONE
	 * does nothing.
	 */
	private enum PendingGeofenceTask {
		ADD, REMOVE, NONE
	}

	private GeofencingClient mGeofencingClient;
	/**
	 * createGeofencePendingIntent returns this when it is non-null and otherwise builds a new
	 * service PendingIntent.
	 */
	private PendingIntent geoFencePendingIntent;

	private final int GEOFENCE_REQ_CODE = 0;
	/**
	 * Numeric position from the last successful getGPSLocationObject read.
	 */
	private double latitude = 0.0, longitude = 0.0;
	/**
	 * Set only by mLocationCallback; null until the first fix, and checkIfUserInGeofence skips the
	 * distance test while either is null.
	 */
	private Double currentLat, currentLong;
	final int REQUEST_CHECK_SETTINGS = 101;
	/**
	 * Position stored with the viewed receipt; left at 0.0 when missing or unparsable, which
	 * viewLocButton treats as no location.
	 */
	private double myreclat = 0.0;
	private double myreclon = 0.0;

	// Stores the coordinates of the last location update
	private LocationCallback mLocationCallback = new LocationCallback() {
		@Override
		public void onLocationResult(LocationResult locationResult) {
			// Runs once per requestNewLocationData call, since that request asks for a single
			// update.
			Location mLastLocation = locationResult.getLastLocation();
			// The value passes through its string form before becoming a Double; the parsed number
			// equals the original coordinate.
			currentLat = Double.valueOf("" + mLastLocation.getLatitude());
			currentLong = Double.valueOf("" + mLastLocation.getLongitude());
		}
	};

	/**
	 * Fixed centre for the work-area checks: isMarkerOutsideCircle, onLocationChanged and
	 * startGeofence all measure from this point.
	 */
	LatLng currentGeoLocation = new LatLng(30.332993, 74.215225);

	/**
	 * True between onServiceConnected and onServiceDisconnected.
	 */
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
			// Stored in the static field, so later instances of the screen see this service even
			// before they bind their own.
			mGpsService = binder.getService();
			// checkLocationSettings and getGPSLocationObject dereference mGpsService, so calling
			// them here guarantees a service is present; the earlier attempt in onCreate may find
			// none.
			checkLocationSettings();
			getGPSLocationObject();
			mBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mBound = false;
		}
	};
	/**
	 * Registers the screen name ISSUE_RECEIPTS with the analytics tracker for this application.
	 */
	void setGAscreen()
	{
		gAmanager = new GAmanager();
		gAmanager.setTracker(this.getApplication(), this);
		gAmanager.setScreen("ISSUE_RECEIPTS");
	}

	/**
	 * Binding is asynchronous: mGpsService is set later in mConnection.onServiceConnected. The
	 * flag value 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running; a
	 * failure to bind is ignored and leaves mGpsService as it was.
	 */
	private void startGPSService() {
		@SuppressLint("WrongConstant") Intent i = new Intent(this, GPSService2.class);
		try {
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
		// The layout is inflated first so the views exist for initializeAllViews; analytics and
		// the location start-up follow, with the service bind, the Google API client and a
		// one-shot location request all begun before any extras are read.
		setContentView(R.layout.card_issue_receipt);
		// Published as the current activity in the static helper field.
		EcollectHelper.currentActivityName=IssueReceiptActivity.this;
		setGAscreen();
		super.onCreate(savedInstanceState);
		startGPSService();
		createGoogleApi(this);
		requestNewLocationData();
		try {
			// A missing extras bundle throws here and is swallowed, leaving receiptNumber null;
			// the later bundle reads then throw inside their own try blocks.
			dao = EcollectDAO.getInstance(IssueReceiptActivity.this);
			bundle = getIntent().getExtras();
			receiptNumber = bundle.getString(DataBaseHandler.RECEIPT_NUMBER);
		} catch (Exception e) {

		}
		try {
			// The receipt extra selects view mode; a missing or non-matching extra leaves
			// myReceipt null and the screen in issue mode.
			myReceipt = (MyReceiptsDetails) bundle.getSerializable("myReceiptDetails");
		} catch (Exception e) {
		}
		try {
			activity = this;
			permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
		} catch (Exception e) {
		}
		// Must run before the view-mode branch and every listener setup below, since all of them
		// touch the views.
		initializeAllViews();
		try {
			// View mode: hide the issuing controls, disable the inputs, fill them from the
			// receipt, then request the payer photo unless its name is null, the literal text
			// "null" or empty; onFileRequestCompleted matches that reply by URL.
			if (myReceipt != null){
				setVisibilityForReceipt();
				disableAllViewForViewReceipt();
				setDataToView();
				if (payeeImageNameForViewReceipt != null && !payeeImageNameForViewReceipt.equals("null") && !payeeImageNameForViewReceipt.equals("") ) {
					ServerAPIWrapper.getImage(IssueReceiptActivity.this, payeeImageNameForViewReceipt, "");
				}

			}else{
				// Issue mode: the panels and duplicate-delivery buttons that only apply to an
				// existing receipt are hidden.
				viewReceiptLevelLinearLayout.setVisibility(View.GONE);
				paymentStatusLinearLayout.setVisibility(View.GONE);
				duplicateEmailBtn.setVisibility(View.GONE);
				duplicateSmsBtn.setVisibility(View.GONE);
			}

		} catch (Exception e) {
		}

		// Order matters: the spinner data reads myReceipt, and the account auto-fill runs after
		// the listeners exist so that the charge fields its lookup later fills recompute the
		// total.
		loadAccountDetails();
		loadSpinnerData();
		clickListeners();
		setTextWatchers();
		autoPopulateForAccountNumber();

		try {
			// The service may not be bound yet at this point; if mGpsService is still null the
			// exception is caught and printed, and onServiceConnected repeats the settings check
			// and location read.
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
		// Fills mGeofenceList from BAY_AREA_LANDMARKS before the location clients are created.
		populateGeofenceList();

		mGeofencingClient = LocationServices.getGeofencingClient(this);
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		// getLastLocation only prompts to turn location on or to grant permission; it does not
		// read a location.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getLastLocation();
		}

	}

	/*
	 * Runs when the Activity becomes visible
	 */
	@Override
	public void onStart() {
		// Without fine location the request is made again on every start; with it, any pending
		// geofence task runs.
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
		// Removing geofences needs fine location; without it only a snackbar is shown.
		if (!checkPermissions()) {
			showSnackbar(getString(R.string.insufficient_permissions));
			return;
		}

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
		// The indefinite length keeps the message on screen until its action is tapped.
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
		// The content view can be null before a layout is set, in which case no snackbar is shown.
		View container = findViewById(android.R.id.content);
		if (container != null) {
			Snackbar.make(container, text, Snackbar.LENGTH_LONG).show();
		}
	}

	/*
	 * While check geofenceRequest
	 */

	private GeofencingRequest getGeofencingRequest() {
		// INITIAL_TRIGGER_ENTER makes a fence fire at once when the device is already inside it.
		GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
		builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
		builder.addGeofences(mGeofenceList);
		return builder.build();
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void getLastLocation() {
		// Only prompts: with location off it opens the system location settings, and with the
		// permission missing it starts the request.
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
		// Only fine location is asked for here, with code 34; checkPermission asks for all four
		// entries of permissionsRequired with code 100.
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
							ActivityCompat.requestPermissions(IssueReceiptActivity.this,
									new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
									REQUEST_PERMISSIONS_REQUEST_CODE);
						}
					});
		} else {
			Log.i(TAG, "Requesting permission");
			// Request permission. It's possible this can be auto answered if device policy
			// sets the permission in a given state or the user denied the permission
			// previously and checked "Never ask again".
			ActivityCompat.requestPermissions(IssueReceiptActivity.this,
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
					REQUEST_PERMISSIONS_REQUEST_CODE);
		}
	}


	private void requestNewLocationData() {
		// High accuracy, zero intervals and a single update: one fresh fix, delivered to
		// mLocationCallback on the calling thread's looper.
		LocationRequest mLocationRequest = new LocationRequest();
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest.setInterval(0);
		mLocationRequest.setFastestInterval(0);
		mLocationRequest.setNumUpdates(1);

		// The client is created before the permission check, so the field is set even when no
		// request is made; without permission the method returns and currentLat stays null.
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		if (!checkPermissions()) {
			return;
		}
		mFusedLocationClient.requestLocationUpdates(
				mLocationRequest, mLocationCallback,
				Looper.myLooper()
		);
	}

	/*
	 * check whether location is on or not
	 * */
	private boolean isLocationEnabled() {
		// True when either the GPS or the network provider is enabled.
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/*
	 * check whether ACCESS_FINE_LOCATION is granted
	 * */
	private boolean checkPermissions() {
		// 0 is PackageManager.PERMISSION_GRANTED, so this is true only when fine location is
		// granted.
		return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0;
	}

	/*
	 * populate the geofence list
	 */
	private void populateGeofenceList() {

		// Each landmark becomes one fence: its map key as request id, GEOFENCE_RADIUS around its
		// point, a 12-hour lifetime, and both enter and exit transitions.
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
		// createGoogleApi builds the client only on the first call; startGeofence runs on every
		// resume, but addGeofence does nothing until the client connects, so until then the
		// geofences come from onConnected.
		super.onResume();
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
			// Unbinding when nothing is bound throws, which is caught here. The static mGpsService
			// keeps its reference after this call.
			activity.unbindService(mConnection);

		} catch (Exception e) {

		}

	}

	/**
	 * Adds nothing to the platform's behaviour.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

    /**
     * Finds every view by id; runs once from onCreate. The cash and cheque panels and the
     * thousand-note row start hidden until a payment mode is chosen.
     */
    private void initializeAllViews() {

        etCardNumber = findViewById(R.id.etCardNumber);
        etCustomerName = findViewById(R.id.etCustomerName);
        etPTPAmount = findViewById(R.id.etPTPAmount);
        etMinAmountDue = findViewById(R.id.etMinAmountDue);

        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        receiptNoEditText = (EditText) findViewById(R.id.receiptno);
        etCardNumber = (EditText) findViewById(R.id.etCardNumber);
        accountNoEditText = (EditText) findViewById(R.id.accountNoEditText);
        customerNameEditText = (EditText) findViewById(R.id.etCustomerName);
        ptpAmountEditText = (EditText) findViewById(R.id.etPTPAmount);
        etMinAmtDue = (EditText) findViewById(R.id.etMinAmtDue);
        etStatemntBlncOS = (EditText) findViewById(R.id.etStatemntBlncOS);
        emiAmountEditText = (EditText) findViewById(R.id.emiamount);
        amountBackup1EditText = (EditText) findViewById(R.id.amountBackup1EditText);
        amountBackup2EditText = (EditText) findViewById(R.id.amountBackup2EditText);
        amountBackup3EditText = (EditText) findViewById(R.id.amountBackup3EditText);
        totalAmountEditText = (EditText) findViewById(R.id.totalamount);
        twoThousandNumberEditText = (EditText) findViewById(R.id.twothousandnumber);
        thousandNumberEditText = (EditText) findViewById(R.id.thousandnumber);
        fiveHundredNumberEditText = (EditText) findViewById(R.id.fivehundrednumber);
        twoHundredNumberEditText = (EditText) findViewById(R.id.twohundrednumber);
        twoHundredTotalTextView = (TextView) findViewById(R.id.twohundredtotal);
        hundredNumberEditText = (EditText) findViewById(R.id.hundrednumber);
        fiftyNumberEditText = (EditText) findViewById(R.id.fiftynumber);
        twentyNumberEditText = (EditText) findViewById(R.id.twentynumber);
        tenNumberEditText = (EditText) findViewById(R.id.tennumber);
        othersNumberEditText = (EditText) findViewById(R.id.othersno);
        grandTotalEditText = (EditText) findViewById(R.id.grandtotal);
        panNumberEditText = (EditText) findViewById(R.id.panno);
        mobileNumberEditText = (EditText) findViewById(R.id.mobileno);
        emailIdEditText = (EditText) findViewById(R.id.emailid);
        relationWithCustomerSpinner = (Spinner) findViewById(R.id.relationwithcustomer);


        paymentModeSpinner = (Spinner) findViewById(R.id.paymentmode);
        twoThousandTotalTextView = (TextView) findViewById(R.id.twothousandtotal);
        thousandTotalTextView = (TextView) findViewById(R.id.thousandtotal);
        fiveHundredTotalTextView = (TextView) findViewById(R.id.fivehundredtotal);
        hundredTotalTextView = (TextView) findViewById(R.id.hundredtotal);
        fiftyTotalTextView = (TextView) findViewById(R.id.fiftytotal);
        twentyTotalTextView = (TextView) findViewById(R.id.twentytotal);
        tenTotalTextView = (TextView) findViewById(R.id.tentotal);
        capturePicImageView = (ImageView) findViewById(R.id.capture_pic);
        uploadChangeDocBtn = (Button) findViewById(R.id.upload_docs);
        submitBtn = (Button) findViewById(R.id.submit);
        changeMobileNoCheckBox = (CheckBox) findViewById(R.id.changemobileno);
        changeEmailIdCheckBox = (CheckBox) findViewById(R.id.change_email);
        cashModeLayout = (LinearLayout) findViewById(R.id.cashmodelayout);
        chequeLayout = (LinearLayout) findViewById(R.id.bycheque);

        backBtn = (Button) findViewById(R.id.backbutton);
        homeBtn = (Button) findViewById(R.id.homebutton);
        nextBtn = (Button) findViewById(R.id.nextbtn);
        resetBtn = (Button) findViewById(R.id.resetbtn);
        saveBtn = (Button) findViewById(R.id.savebtn);
        bankNameEditText = (EditText) findViewById(R.id.bankname);
        branchNameEditText = (EditText) findViewById(R.id.branchname);
        instrumentNoEditText = (EditText) findViewById(R.id.instrumentname);
        mobileNoTextView = (TextView) findViewById(R.id.mobilenumbertv);
        emailTextView = (TextView) findViewById(R.id.useremailidtv);
        relationwithcustomerTextView = (TextView) findViewById(R.id.relationcustomertv);
        paymentmodeTextView = (TextView) findViewById(R.id.modeofpaymenttv);
        acntNumberTextView = (TextView) findViewById(R.id.acntnumtv);
        bankNameTextView = (TextView) findViewById(R.id.banknametv);
        branchNameTextView = (TextView) findViewById(R.id.branchnametv);
        instNumberTextView = (TextView) findViewById(R.id.instrumenttv);
        panNumberTextView = (TextView) findViewById(R.id.pannumbertv);
        // Both payment panels stay hidden until the payment-mode listener shows one of them.
        cashModeLayout.setVisibility(LinearLayout.GONE);
        chequeLayout.setVisibility(LinearLayout.GONE);

        // Shows the number read from the extras, so onCreate must read receiptNumber before
        // calling this method.
        receiptNoEditText.setText(receiptNumber);
        logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
        overDueAmountTextView = (TextView) findViewById(R.id.overdueamounttextview);
        bonusChargeTextView = (TextView) findViewById(R.id.bouncechargetextview);
        penaltyInterestsTextView = (TextView) findViewById(R.id.penaltyinteresttextview);
        // The next button is dimmed to half opacity.
        nextBtn.setAlpha(0.5f);
        instrumentDateEditText = (EditText) findViewById(R.id.instrumentdateET);
        instrumentDateTextView = (TextView) findViewById(R.id.instrumentdatetextView);
        micrEditText = (EditText) findViewById(R.id.micrEditText);
        micrTextView = (TextView) findViewById(R.id.micrTV);
        amountBackup6EditText = (EditText) findViewById(R.id.amountBackup6EditText);
        amountBackup6Text = (TextView) findViewById(R.id.amountBackup6Text);
        ebcChargesTextView = (TextView) findViewById(R.id.ebcchargestextview);
        amountBackup4EditText = (EditText) findViewById(R.id.amountBackup4EditText);
        amountBackup5Text = (TextView) findViewById(R.id.amountBackup5Text);
        amountBackup5EditText = (EditText) findViewById(R.id.amountBackup5EditText);
        issueReceiptLevelLinearLayout = (LinearLayout) findViewById(R.id.issuereceiptlevellinearlayout);
        viewReceiptLevelLinearLayout = (LinearLayout) findViewById(R.id.viewreceiptlevellinearlayout);
        searchLevelLinearLayout = (LinearLayout) findViewById(R.id.searchlevellinearlayout);
        paymentStatusLinearLayout = (LinearLayout) findViewById(R.id.paymentstatuslinearlayout);
        paymentStatusTv = (TextView) findViewById(R.id.paymentstatusTv);
        ptpAmntLinearLayout = (LinearLayout) findViewById(R.id.ptpamntlinearlayout);
        mobileCheckBoxTv = (TextView) findViewById(R.id.mobilecheckboxtv);
        mobileCheckBoxLinearLayout = (LinearLayout) findViewById(R.id.mobilecheckboxlinearlayout);
        emailCheckBoxTv = (TextView) findViewById(R.id.emailcheckboxtv);
        emailCheckBoxLinearLayout = (LinearLayout) findViewById(R.id.emailcheckboxlinearlayout);
        duplicateEmailBtn = (Button) findViewById(R.id.duplicateemailbtn);
        duplicateSmsBtn = (Button) findViewById(R.id.duplicatesmsbtn);
        mobileCheckBoxView = (View) findViewById(R.id.mobilecheckboxView);
        emailCheckBoxView = (View) findViewById(R.id.emailcheckboxView);
        thousandLayout = findViewById(R.id.thousandLayout);
        thousandLayout.setVisibility(View.GONE);

        aiButton = findViewById(R.id.microPhoneButton);

        viewLocButton = (Button) findViewById(R.id.viewLocButton);
    }

    private void loadAccountDetails() {

        // The agent name comes from HomeActivity's static agent object; any failure here is
        // swallowed.
        try {
            userName = HomeActivity.agentObj.getUSERNAME();
            accountAllocatedList = dao.getAccountsAllocated(userName);
            if (accountAllocatedList.size() > 0) {
                for (AccountAllocated accountAllocated : accountAllocatedList) {
                    accountList.add(accountAllocated.getAccountNo());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the relation and payment-mode lists and attaches them. Display texts come from
     * toCamelCase of the enum names, except DD, which keeps its enum text; the mode comparisons
     * elsewhere rely on these same texts.
     */
    public void loadSpinnerData() {
        List<String> list = new ArrayList<String>();
        List<String> paymentModeList = new ArrayList<String>();
        list.add(IssueReceiptHelper.toCamelCase(RelationWithCustomer.SELF.toString()));
        list.add(IssueReceiptHelper.toCamelCase(RelationWithCustomer.BROTHER.toString()));
        list.add(IssueReceiptHelper.toCamelCase(RelationWithCustomer.HUSBAND.toString()));
        list.add(IssueReceiptHelper.toCamelCase(RelationWithCustomer.FATHER.toString()));
        list.add(IssueReceiptHelper.toCamelCase(RelationWithCustomer.OTHER.toString()));

        paymentModeList.add(IssueReceiptHelper.toCamelCase(PaymentMode.CASH.toString()));
        paymentModeList.add(IssueReceiptHelper.toCamelCase(PaymentMode.CHEQUE.toString()));
        paymentModeList.add(PaymentMode.DD.toString());
        paymentModeList.add(IssueReceiptHelper.toCamelCase(PaymentMode.CARD_PAYMENT.toString()));
        paymentModeList.add(IssueReceiptHelper.toCamelCase(PaymentMode.WALLET_PAYMENT.toString()));


        ArrayAdapter<String> dataAdapter = null;
        ArrayAdapter<String> dataAdapter1 = null;
        // View mode uses the spinneritems layout for the closed spinner, issue mode the platform
        // default.
        if (myReceipt != null) {
            dataAdapter = new ArrayAdapter<String>(this,
                    R.layout.spinneritems, list);
            dataAdapter1 = new ArrayAdapter<String>(this,
                    R.layout.spinneritems, paymentModeList);
        } else {
            dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, list);
            dataAdapter1 = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, paymentModeList);
        }

        dataAdapter.setDropDownViewResource(R.layout.emptylayout);
        dataAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        // The item listeners ignore position 0 and read the item text only for positions above it.
        relationWithCustomerSpinner
                .setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter,
                        R.layout.emptylayout,
                        this));
        dataAdapter1.setDropDownViewResource(R.layout.emptylayout);
        dataAdapter1.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        paymentModeSpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                dataAdapter1, R.layout.emptylayout, this));
        // View mode swaps in the plain adapter so a list index maps straight to a spinner
        // position, then selects the saved mode; the matches ignore case.
        if (myReceipt != null) {
            if (myReceipt.getCollectionMode() != null) {
                paymentModeSpinner.setAdapter(dataAdapter1);
                String paymentMode = myReceipt.getCollectionMode();
                //Cheque/DD
                if (paymentMode.equalsIgnoreCase(PaymentMode.CHEQUE.toString()
                        + "/" + PaymentMode.DD.toString())) {
                    paymentModeSpinner.setSelection(paymentModeList
                            .indexOf(IssueReceiptHelper.toCamelCase(paymentMode)));
                } else if (paymentMode.equalsIgnoreCase(PaymentMode.CHEQUE
                        .toString())) {
                    paymentModeSpinner.setSelection(paymentModeList
                            .indexOf(IssueReceiptHelper.toCamelCase(paymentMode)));
                } else if (paymentMode.equalsIgnoreCase(PaymentMode.DD
                        .toString())) {
                    // DD is kept unconverted in the list, so the saved text is searched for
                    // directly.
                    paymentModeSpinner.setSelection(paymentModeList
                            .indexOf(myReceipt.getCollectionMode()));
                } else if (paymentMode.equalsIgnoreCase(PaymentMode.CASH
                        .toString())) {
                    paymentModeSpinner.setSelection(paymentModeList
                            .indexOf(IssueReceiptHelper.toCamelCase(paymentMode)));
                } else if (paymentMode
                        .equalsIgnoreCase(PaymentMode.CARD_PAYMENT
                                .toString())) {
                    paymentModeSpinner.setSelection(paymentModeList
                            .indexOf(IssueReceiptHelper.toCamelCase(paymentMode)));
                } else if (paymentMode
                        .equalsIgnoreCase("wallet")) {
                    paymentModeSpinner.setSelection(paymentModeList
                            .indexOf(IssueReceiptHelper.toCamelCase(PaymentMode.WALLET_PAYMENT
                                    .toString())));
                }

            }
            if (myReceipt.getyRelationshipWithCustomer() != null) {
                // The position is taken from the plain adapter and that adapter is then installed,
                // so the index and the spinner agree.
                int index = dataAdapter.getPosition(IssueReceiptHelper
                        .toCamelCase(myReceipt.getyRelationshipWithCustomer().toString()));
                relationWithCustomerSpinner.setAdapter(dataAdapter);
                relationWithCustomerSpinner.setSelection(index);
            }
        }
    }

	/** Button click and changes listeners. */
	private void clickListeners() {

		// Touch feedback: the logo dims while pressed. Returning true for ACTION_DOWN is what lets
		// this listener receive the ACTION_UP that opens the bank page in a browser when online; a
		// cancelled touch only restores the opacity.
		myBankLogo.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myBankLogo.setAlpha((float) 0.6);
					return true;
				case MotionEvent.ACTION_UP:
					myBankLogo.setAlpha((float) 1);
					if(CommonHelper.isOnline(getApplicationContext()))
					{
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(intent);
					}else
					{
						CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),"IssueReceiptActivity","Need internet connection to complete this action.");
					}

					return true;
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha((float) 1);
					return true;
				}

				return false;
			}
		});
		// Leaving the account field starts the server lookup for the typed number; an empty number
		// just clears the customer fields.
		accountNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if(!hasFocus)
				{
					accountNumber = accountNoEditText.getText().toString();
					setAccountDetails();
				}

			}
		});
		// Each of the six charge fields recomputes the total on every text change, including
		// changes made by code such as autoPopulateFileds and resetAllFields.
		amountBackup1EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				setTotalAmount();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}


		});

		amountBackup2EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				setTotalAmount();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		amountBackup3EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				setTotalAmount();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		amountBackup6EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				setTotalAmount();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		amountBackup4EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				setTotalAmount();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		amountBackup5EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				setTotalAmount();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});



		// Each denomination count, and the loose amount below, recomputes the grand total on every
		// change.
		twoThousandNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});

		thousandNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		fiveHundredNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		twoHundredNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		hundredNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		fiftyNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		twentyNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		tenNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		othersNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});

		/** Spinners click listener */
		relationWithCustomerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> spinnerView, View itemView,
					int position, long id) {
				if(position > 0)
				{
					// Reads the text from the spinner's adapter, the entry shown to the user.
					customerRelation = (String)spinnerView.getItemAtPosition(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@SuppressLint("DefaultLocale")
			@Override
			public void onItemSelected(AdapterView<?> spinnerView, View itemView,
					int position, long id) {
				// Cash shows the denomination panel and enables the PAN field; the cheque and DD
				// variants show the cheque panel and disable PAN; card and wallet hide both
				// panels.
				if(position > 0)
				{
					paymentMode = (String)spinnerView.getItemAtPosition(position);
					if(paymentMode.equals(IssueReceiptHelper.CASH_MODE))
					{
						cashModeLayout.setVisibility(View.VISIBLE);
						chequeLayout.setVisibility(View.GONE);
						panNumberEditText.setEnabled(true);
					}else if(paymentMode.equals((IssueReceiptHelper.CHEQUE_MODE + "/" + PaymentMode.DD.toString())))
					{
						chequeLayout.setVisibility(View.VISIBLE);
						cashModeLayout.setVisibility(View.GONE);
						panNumberEditText.setEnabled(false);
					}else if(paymentMode.equals((IssueReceiptHelper.CHEQUE_MODE)))
					{
						paymentMode = IssueReceiptHelper.CHEQUE_MODE;
						chequeLayout.setVisibility(View.VISIBLE);
						cashModeLayout.setVisibility(View.GONE);
						panNumberEditText.setEnabled(false);
					}else if(paymentMode.equals(("DD")))
					{
						paymentMode = "DD";
						chequeLayout.setVisibility(View.VISIBLE);
						cashModeLayout.setVisibility(View.GONE);
						panNumberEditText.setEnabled(false);
					}else if(paymentMode.equals(PaymentMode.CARD_PAYMENT.toString()))
					{
						chequeLayout.setVisibility(View.GONE);
						cashModeLayout.setVisibility(View.GONE);
						panNumberEditText.setEnabled(false);
					}else if(paymentMode.equals(PaymentMode.WALLET_PAYMENT.toString()))
					{
						chequeLayout.setVisibility(View.GONE);
						cashModeLayout.setVisibility(View.GONE);
						panNumberEditText.setEnabled(false);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		instrumentDateEditText.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick(View view) {
				// The picker opens on today's date. The month it returns is 0-based, so 1 is
				// added, and day and month are padded: day 5 in month index 2 gives "05-03-"
				// followed by the year, the text that getNumberOfDays and converDateFormat1 later
				// read through instrumentDate.
				final Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog datePicker = new DatePickerDialog(
						IssueReceiptActivity.this, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int year,
									int month,int day) {
								month = month + 1;
								instrumentDateEditText.setText(new StringBuilder().append(day < 10 ? ("0" + day):day).append("-").append(month < 10 ? ("0" + month):month).append("-").append(year).toString());
							}
						}, year, month, day);
				datePicker.show();
			}
		});
		/** ImageView Listeners */
		capturePicImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				try
				{
					// The camera flow runs only on devices that report a camera; any exception is
					// dropped.
					if(CommonHelper.isDeviceSupportCamera(getApplicationContext()))
					{
						captureImageFromCamera();
					}
					else
					{
						CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),"IssueReceipt",CommonECollectConstants.CAMERA_NOT_SUPPORTED);
					}
				}
				catch(Exception exception)
				{
				}
			}
		});

		uploadChangeDocBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try
				{
					// The document title reflects which change boxes are ticked, and the
					// targetActivity extra names this class. onNewIntent takes a "filePath" extra
					// and adds that file to listOfUploadedDocsFile.
					if(CommonHelper.isDeviceSupportCamera(getApplicationContext()))
					{
						Intent uploadChangeDocIntent = new Intent(getApplicationContext(),CommonUploadDocActivity.class);
						if(changeMobileNoCheckBox.isChecked() && changeEmailIdCheckBox.isChecked())
						{
							uploadChangeDocIntent.putExtra(CommonUploadDocActivity.DOCUMENT_TITLE_KEY,"Upload Mobile No. and Email Id");
						}
						else if(changeEmailIdCheckBox.isChecked())
						{
							uploadChangeDocIntent.putExtra(CommonUploadDocActivity.DOCUMENT_TITLE_KEY,"Upload Email Id");
						}
						else if(changeMobileNoCheckBox.isChecked())
						{
							uploadChangeDocIntent.putExtra(CommonUploadDocActivity.DOCUMENT_TITLE_KEY,"Upload Mobile No.");
						}
						else
						{
							uploadChangeDocIntent.putExtra(CommonUploadDocActivity.DOCUMENT_TITLE_KEY,"Upload Change Request Form");
						}
						uploadChangeDocIntent.putExtra("targetActivity", "com.solvavel.ecollectCF.activity.IssueReceiptActivity");
						startActivity(uploadChangeDocIntent);
					}
					else
					{
						CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),"IssueReceipt","Device Doesn't Support Camera");
					}
				}
				catch(Exception exception)
				{
				}
			}
		});
		/** Buttons Listeners */

		backBtn.setOnTouchListener(new View.OnTouchListener(){

			// Same press feedback as the logo; on release a confirmation dialog asks before going
			// back.
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					backBtn.setAlpha((float) 0.6);
					return true;
				case MotionEvent.ACTION_UP:
					backBtn.setAlpha((float) 1);
					AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(IssueReceiptActivity.this,EcollectConstants.CONFIRMATION_MESSAGE);
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							IssueReceiptActivity.this.onBackPressed();					
						}
					});
					AlertDialog dialog = builder.create();
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));						
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);							
					dialog.show();	
					return true;
				}
				return false;
			}
		});


		// After confirmation, opens HomeActivity and finishes this screen.
		homeBtn.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					homeBtn.setAlpha((float) 0.6);
					return true;
				case MotionEvent.ACTION_UP:
					homeBtn.setAlpha((float) 1);
					AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(IssueReceiptActivity.this,EcollectConstants.CONFIRMATION_MESSAGE);
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(IssueReceiptActivity.this, HomeActivity.class);
							startActivity(intent);	
							finish();
						}
					});
					AlertDialog dialog = builder.create();
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));						
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);							
					dialog.show();
					return true;
				}
				return false;
			}
		});

		// Clears the whole form on release, with no confirmation.
		resetBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					resetBtn.setAlpha((float) 0.6);
					return true;
				case MotionEvent.ACTION_UP:
					resetBtn.setAlpha((float) 1);
					resetAllFields();	
					return true;
				}

				return false;
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener(){
			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {
				// Submission starts with the work-area check, which then leads to validation.
				checkIfUserInGeofence();
			}
		});

		duplicateEmailBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Duplicate delivery needs a connection and an existing receipt, which only view
				// mode has; a reply whose URL contains SEND_EMAIL is answered in onTaskCompleted.
				if(CommonHelper.isOnline(IssueReceiptActivity.this))
				{
					if(myReceipt != null)
						com.solvavel.ecollectCF.connection.ServerAPIWrapper.sendDuplicateReceiptNumberByEmail(IssueReceiptActivity.this, myReceipt.getId());

				}
				else
				{
					CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),"IssueReceipt","Need internet connection to complete this action.");
				}
			}

		});
		duplicateSmsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Same as the e-mail button; the reply is matched in onTaskCompleted by SEND_SMS.
				if(CommonHelper.isOnline(IssueReceiptActivity.this))
				{
					if(myReceipt != null)
						com.solvavel.ecollectCF.connection.ServerAPIWrapper.sendDuplicateReceiptNumberBySms(IssueReceiptActivity.this, myReceipt.getId());


				}
				else
				{
					CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),"IssueReceipt","Need internet connection to complete this action.");
				}
			}
		});





		viewLocButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens a map query at the receipt's saved coordinates, labelled with the customer
				// name; both coordinates must be non-zero, otherwise a toast says the location is
				// not valid. Any exception is dropped.
				try {											
					if ((myreclat != 0 && myreclon != 0)||(myreclat != 0 && myreclon != 0)) {
						String uriString = "http://maps.google.com/maps?q=loc:" + myreclat + "," + myreclon + " (" + myReceipt.getCustomerName() + ")";
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(uriString));
						startActivity(intent);
					}else {
						Toast.makeText(IssueReceiptActivity.this, "Sorry, available location is not valid", Toast.LENGTH_LONG).show();
					}
				}catch(Exception exception){

				}
			}
		});

		changeMobileNoCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Is the mobile no View now checked?
				listOfUploadedDocsFile = new ArrayList<File>();
				// Ticked: the mobile field is opened and cleared for the new number. Unticked
				// while the e-mail box is ticked: the account's number is restored and uploads
				// stay enabled. Neither ticked: the number is restored, uploads are disabled and
				// the list set to null; processIssueReceiptOnline and deleteExistFile check the
				// list for null.
				if(changeMobileNoCheckBox.isChecked())
				{
					uploadChangeDocBtn.setEnabled(true);
					mobileNumberEditText.setEnabled(true);
					mobileNumberEditText.setText("");
					
				}else if(changeEmailIdCheckBox.isChecked())
				{
					if(accountDetails != null)
						mobileNumberEditText.setText(accountDetails.getMobileNo()+"");
					else
						mobileNumberEditText.setText("");
					uploadChangeDocBtn.setEnabled(true);
					mobileNumberEditText.setEnabled(false);

				}
				else
				{
					if(accountDetails != null )
					{
						if(accountDetails.getMobileNo() != null)
							mobileNumberEditText.setText(accountDetails.getMobileNo()+"");
						else
							mobileNumberEditText.setText("");
					}else
					{
						mobileNumberEditText.setText("");
					}
					uploadChangeDocBtn.setEnabled(false);
					mobileNumberEditText.setEnabled(false);
					listOfUploadedDocsFile = null;
				}
			}
		});

		changeEmailIdCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Mirrors the mobile checkbox; when neither box stays ticked, the document list
				// becomes a new empty list rather than null.
				listOfUploadedDocsFile = new ArrayList<File>();
				if(changeEmailIdCheckBox.isChecked())
				{
					uploadChangeDocBtn.setEnabled(true);
					emailIdEditText.setEnabled(true);
					emailIdEditText.setText("");
				}else if(changeMobileNoCheckBox.isChecked())
				{
					if(accountDetails != null )
						emailIdEditText.setText(accountDetails.geteMailId()+"");
					else
						emailIdEditText.setText("");
					uploadChangeDocBtn.setEnabled(true);
					emailIdEditText.setEnabled(false);

				}
				else
				{
					if(accountDetails != null )
					{
						if(accountDetails.geteMailId() != null)
							emailIdEditText.setText(accountDetails.geteMailId()+"");
						else
							emailIdEditText.setText("");
					}else
					{
						emailIdEditText.setText("");
					}
					uploadChangeDocBtn.setEnabled(false);
					emailIdEditText.setEnabled(false);
					listOfUploadedDocsFile = new ArrayList<File>();
				}
			}
		});

		logOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Logout goes through CommonHelper.
				CommonHelper.logout(IssueReceiptActivity.this);
			}

		});

		aiButton.setOnClickListener(new View.OnClickListener()	{

			@Override
			public void onClick(View view) {
				// Each tap creates a new manager and opens the voice dialog.
				voiceInteractionManager = new SpeechInteractionManager(IssueReceiptActivity.this);
				voiceInteractionManager.openVoiceListenerDialog();
			}

		});

	}

	/**
	 * Outside only when a fix exists and it lies more than 1609 m from currentGeoLocation; with no
	 * fix yet, submission continues as if inside. Outside shows a warning whose Yes continues
	 * along the same path.
	 */
	private void checkIfUserInGeofence() {
		if (currentLat != null && currentLong != null && isMarkerOutsideCircle(1609)) {
			// outside
			outSidePlaceofWorkAlertDialog();
		} else{
			// inside
			performIssueRecipt();	
		}
	}
	
	/**
	 * Returns true when the distance exceeds the radius. Example: a fix 2000 m from the centre
	 * with radius 1609 gives true, so the outside warning is shown; at 1500 m it gives false.
	 */
	private boolean isMarkerOutsideCircle(double circleRadius) {

		float[] distanceInMeters = new float[1];
		Location.distanceBetween(currentGeoLocation.latitude,
				currentGeoLocation.longitude, currentLat, currentLong,
				distanceInMeters);

		boolean isInBoolean = circleRadius < distanceInMeters[0];

		return isInBoolean;
	}

	/**
	 * Validation runs first, which also recolours the labels; only then comes the online check.
	 * submitRequested is set and the GPS check continues through checkPermission to submitData;
	 * exceptions on this path are dropped.
	 */
	private void performIssueRecipt() {
		if (validate()) {
			if (CommonHelper.isOnline(this)) {
				submitRequested = true;
				try {
					checkGPSLocationOnSubmit();
				} catch (Exception e) {
				}
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "IssueReceipt",
						"Need internet connection to complete this action.");
			}
		}
	}

	/**
	 * A positive answer runs the same path as a submit made inside the area.
	 */
	private void outSidePlaceofWorkAlertDialog(){
		AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(IssueReceiptActivity.this, "You are performing the transaction outside" +
				" the purview of your place of work." +
				"Are you sure you want to continue with this transaction.");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				performIssueRecipt();
			}
		});
		AlertDialog alert = builder.create();
		alert.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.show();
	}

	/**
	 * A reply whose URL contains GETACCOUNTDETAILS is handed by onTaskCompleted to
	 * getAccountDetailsBasedOnAccountNumber.
	 */
	private void getAccountDetailsFromServer(String accountNo) {
		com.solvavel.ecollectCF.connection.ServerAPIWrapper.getAccountDetails(this, accountNo);
	}

	/**
	 * Copies the form into the fields, then runs four helper checks in order, each only if the one
	 * before passed. The label colours are set afterwards in every case, so all bad fields turn
	 * red even when an early check already failed.
	 */
	private boolean validate() {

		try {
			// A failed read or parse here keeps the previous field value, since these catch blocks
			// are empty.
			mobNo = mobileNumberEditText.getText().toString();
		} catch (Exception e) {
		}

		try {
			grandTotal = Double.valueOf(grandTotalEditText.getText().toString()
					.trim());
		} catch (Exception e) {
		}

		try {
			totalAmount = Double.valueOf(totalAmountEditText.getText()
					.toString().trim());
		} catch (Exception e) {
		}
		try {
			receiptNumber = receiptNoEditText.getText().toString();
		} catch (Exception e) {
		}
		try {
			customerNameValue = customerNameEditText.getText().toString().trim();
		} catch (Exception e) {
		}

		// Cash: blank or non-numeric counts become 0, and the cheque fields are nulled so the
		// receipt sends empty strings for them.
		if (paymentMode != null
				&& paymentMode.equals(IssueReceiptHelper.CASH_MODE)) {
			// Cash mode

			try {
				d2000x = Integer.valueOf(twoThousandNumberEditText.getText()
						.toString().trim());
			} catch (Exception e) {
				d2000x = 0;
			}

			try {
				d1000x = Integer.valueOf(thousandNumberEditText.getText()
						.toString().trim());
			} catch (Exception e) {
				d1000x = 0;
			}

			try {
				d500x = Integer.valueOf(fiveHundredNumberEditText.getText()
						.toString().trim());
			} catch (Exception e) {
				d500x = 0;
			}

			try {
				d200x = Integer.valueOf(twoHundredNumberEditText.getText()
						.toString().trim());
			} catch (Exception e) {
				d200x = 0;
			}

			try {
				d100x = Integer.valueOf(hundredNumberEditText.getText()
						.toString().trim());
			} catch (Exception e) {
				d100x = 0;
			}

			try {
				d50x = Integer.valueOf(fiftyNumberEditText.getText().toString()
						.trim());
			} catch (Exception e) {
				d50x = 0;
			}

			try {
				d20x = Integer.valueOf(twentyNumberEditText.getText().toString()
						.trim());
			} catch (Exception e) {
				d20x = 0;
			}

			try {
				d10x = Integer.valueOf(tenNumberEditText.getText().toString()
						.trim());
			} catch (Exception e) {
				d10x = 0;
			}

			try {
				dOthers = Double
						.valueOf(othersNumberEditText.getText().toString()
								.trim());
			} catch (Exception e) {
				dOthers = 0;
			}
			// all cheque/DD related variables set to default
			bankName = null;
			branchName = null;
			instrumentNo = null;
			instrumentDate = null;
			noOfDays = 0;

		} else if (paymentMode != null
				&& paymentMode.equals(IssueReceiptHelper.CHEQUE_MODE + "/" +PaymentMode.DD.toString())) {
			// Cheque/DD mode

			// bank name,branch name, instrumental no, instrumental date, MICR Code,
			bankName = bankNameEditText.getText().toString().trim();
			branchName = branchNameEditText.getText().toString().trim();
			instrumentNo = instrumentNoEditText.getText().toString().trim();
			instrumentDate = instrumentDateEditText.getText().toString().trim();
			// Day count from the entered date, used by validatePaymentDetails and by the label
			// colours.
			noOfDays = IssueReceiptHelper.getNumberOfDays(instrumentDate);
			try{
				micrCode = micrEditText.getText().toString().trim();
			}catch(Exception e){
				micrCode = "0";
			}
			// all cash mode related variables set to default
			d2000x = 0;
			d1000x = 0;
			d500x = 0;
			d200x = 0;
			d100x = 0;
			d50x = 0;
			d20x = 0;
			d10x = 0;
			dOthers = 0;


		} else if (paymentMode != null
				&& paymentMode.equals(IssueReceiptHelper.CHEQUE_MODE )) {
			// Cheque

			// bank name,branch name, instrumental no, instrumental date, MICR Code,
			bankName = bankNameEditText.getText().toString().trim();
			branchName = branchNameEditText.getText().toString().trim();
			instrumentNo = instrumentNoEditText.getText().toString().trim();
			instrumentDate = instrumentDateEditText.getText().toString().trim();
			noOfDays = IssueReceiptHelper.getNumberOfDays(instrumentDate);
			try{
				micrCode = micrEditText.getText().toString().trim();
			}catch(Exception e){
				micrCode = "0";
			}
			// all cash mode related variables set to default
			d2000x = 0;
			d1000x = 0;
			d500x = 0;
			d200x = 0;
			d100x = 0;
			d50x = 0;
			d20x = 0;
			d10x = 0;
			dOthers = 0;
		}else if (paymentMode != null
				&& paymentMode.equals(PaymentMode.DD.toString())) {
			// DD mode

			// bank name,branch name, instrumental no, instrumental date, MICR Code,
			bankName = bankNameEditText.getText().toString().trim();
			branchName = branchNameEditText.getText().toString().trim();
			instrumentNo = instrumentNoEditText.getText().toString().trim();
			instrumentDate = instrumentDateEditText.getText().toString().trim();
			noOfDays = IssueReceiptHelper.getNumberOfDays(instrumentDate);
			try{
				micrCode = micrEditText.getText().toString().trim();
			}catch(Exception e){
				micrCode = "0";
			}
			// all cash mode related variables set to default
			d2000x = 0;
			d1000x = 0;
			d500x = 0;
			d200x = 0;
			d100x = 0;
			d50x = 0;
			d20x = 0;
			d10x = 0;
			dOthers = 0;
		}
		
		// Read for every mode, since the contact-change check and the receipt use them whatever
		// the mode.
		panNo = panNumberEditText.getText().toString().trim();
		userEmail = emailIdEditText.getText().toString().trim();

		accountNumber = accountNoEditText.getText().toString();

		String bounceChargesStr = amountBackup2EditText.getText().toString();
		String penaltyInterestStr = amountBackup3EditText.getText().toString();
		String foreclosureCharges = amountBackup6EditText.getText().toString();
		String customer_Name = customerNameEditText.getText().toString();
		String ecbCharges = amountBackup4EditText.getText().toString();
		String collectionCharges = amountBackup5EditText.getText().toString();

		// Basic details, then the amount breakdown, then the payment details, then the
		// contact-change documents; only the last check sees listOfUploadedDocsFile.
		boolean isValid = IssueReceiptHelper.validateBasicDetails(getApplicationContext(), getLayoutInflater(),
				accountNumber, customerRelation, accountNoEditText, customer_Name);
		if (isValid) {
			isValid = IssueReceiptHelper.validateAmountDescription(getApplicationContext(), getLayoutInflater(),
					overDueAmount, bounceChargesStr, penaltyInterestStr, foreclosureCharges, ecbCharges,
					collectionCharges, totalAmount, amountBackup1EditText, amountBackup2EditText,
					amountBackup3EditText, amountBackup6EditText, amountBackup4EditText, amountBackup5EditText);
			if (isValid) {
				isValid = IssueReceiptHelper.validatePaymentDetails(getApplicationContext(), getLayoutInflater(),
						grandTotal, totalAmount, panNo, paymentMode, bankName, branchName, instrumentNo,
						overDueAmount, bounceChargesStr, penaltyInterestStr, instrumentDate, micrCode,
						bankNameEditText, branchNameEditText, instrumentNoEditText, panNumberEditText, micrEditText,
						noOfDays);
				if (isValid) {
					isValid = IssueReceiptHelper.validateChangeInMobileOrEmail(getApplicationContext(),
							getLayoutInflater(), mobNo, userEmail, listOfUploadedDocsFile,
							changeMobileNoCheckBox.isChecked(), changeEmailIdCheckBox.isChecked(),
							mobileNumberEditText, emailIdEditText);
				}
			}
		}
		// Color Change
		changeTextColorForBasicDetails(changeMobileNoCheckBox.isChecked(), changeEmailIdCheckBox.isChecked(),
				accountNumber, customerRelation, userEmail, mobNo);
		// Arguments pass by position: grandTotal arrives as the amount used for the PAN rule,
		// overDueAmount as the next double, and the foreclosure text as amountBackup6.
		changeTextColorForPaymentDetails(paymentMode, panNo, bankName, branchName, instrumentNo, grandTotal,
				overDueAmount, bounceChargesStr, penaltyInterestStr, foreclosureCharges, instrumentDate, micrCode,
				noOfDays);

		// The result of the last check that ran; the colour calls above do not change it.
		return isValid;
	}

	/**
	 * Multiplies each count by its face value, shows each product, and writes the sum to the grand
	 * total field. A blank count shows "0.0"; a non-numeric one leaves that product at 0.0.
	 * Example: 3 five-hundreds, 4 hundreds and 25.5 loose give "1500.0", "400.0" and a total of
	 * "1925.5".
	 */
	private void setGrandTotal() {
		double twoThousandTotal = 0.0, thousandTotal = 0.0, fiveHundredTotal = 0.0,
				twoHundredTotal = 0.0, hundredTotal = 0.0, fiftyTotal = 0.0,
				twentyTotal = 0.0, tenTotal = 0.0, othersTotal = 0.0;

		try {
			if (!twoThousandNumberEditText.getText().toString().equals("")) {
				twoThousandTotal = (Integer.valueOf(
						twoThousandNumberEditText.getText().toString())
						.intValue() * 2000);
				twoThousandTotalTextView
				.setText(String.valueOf(twoThousandTotal));
			} else {
				twoThousandTotalTextView.setText(String.valueOf(""
						+ twoThousandTotal));
				twoThousandTotal = 0.0;
			}
		} catch (Exception e) {
			twoThousandTotalTextView.setText(String.valueOf(""
					+ twoThousandTotal));
		}

		try {
			if (!thousandNumberEditText.getText().toString().equals("")) {
				thousandTotal = (Integer.valueOf(thousandNumberEditText
						.getText().toString()).intValue() * 1000);
				thousandTotalTextView.setText(String.valueOf(thousandTotal));
			} else {
				thousandTotalTextView.setText(String.valueOf(""
						+ thousandTotal));
				thousandTotal = 0.0;
			}
		} catch (Exception e) {
			thousandTotalTextView.setText(String.valueOf(""
					+ thousandTotal));
		}

		try {
			if (!fiveHundredNumberEditText.getText().toString().equals("")) {
				fiveHundredTotal = (Integer.valueOf(
						fiveHundredNumberEditText.getText().toString())
						.intValue() * 500);
				fiveHundredTotalTextView
				.setText(String.valueOf(fiveHundredTotal));
			} else {
				fiveHundredTotalTextView.setText(String.valueOf(""
						+ fiveHundredTotal));
				fiveHundredTotal = 0.0;
			}
		} catch (Exception e) {
			fiveHundredTotalTextView.setText(String.valueOf(""
					+ fiveHundredTotal));
		}

		try {
			if (!twoHundredNumberEditText.getText().toString().equals("")) {
				twoHundredTotal = (Integer.valueOf(
						twoHundredNumberEditText.getText().toString())
						.intValue() * 200);
				twoHundredTotalTextView.setText(String.valueOf(twoHundredTotal));
			} else {
				twoHundredTotalTextView.setText(String.valueOf(""
						+ twoHundredTotal));
				twoHundredTotal = 0.0;
			}
		} catch (Exception e) {
			twoHundredTotalTextView.setText(String.valueOf(""
					+ twoHundredTotal));
		}

		try {
			if (!hundredNumberEditText.getText().toString().equals("")) {
				hundredTotal = (Integer.valueOf(
						hundredNumberEditText.getText().toString()).intValue() * 100);
				hundredTotalTextView.setText(String.valueOf(hundredTotal));
			} else {
				hundredTotalTextView.setText(String.valueOf(""
						+ hundredTotal));
				hundredTotal = 0.0;
			}
		} catch (Exception e) {
			hundredTotalTextView.setText(String.valueOf(""
					+ hundredTotal));
		}

		try {
			if (!fiftyNumberEditText.getText().toString().equals("")) {
				fiftyTotal = (Integer.valueOf(
						fiftyNumberEditText.getText().toString()).intValue() * 50);
				fiftyTotalTextView.setText(String.valueOf(fiftyTotal));
			} else {
				fiftyTotalTextView.setText(String.valueOf(""
						+ fiftyTotal));
				fiftyTotal = 0.0;
			}
		} catch (Exception e) {
			fiftyTotalTextView.setText(String.valueOf(""
					+ fiftyTotal));
		}

		try {
			if (!twentyNumberEditText.getText().toString().equals("")) {
				twentyTotal = (Integer.valueOf(
						twentyNumberEditText.getText().toString()).intValue() * 20);
				twentyTotalTextView.setText(String.valueOf(twentyTotal));
			} else {
				twentyTotalTextView.setText(String.valueOf(""
						+ twentyTotal));
				twentyTotal = 0.0;
			}
		} catch (Exception e) {
			twentyTotalTextView.setText(String.valueOf(""
					+ twentyTotal));
		}

		try {
			if (!tenNumberEditText.getText().toString().equals("")) {
				tenTotal = (Integer.valueOf(tenNumberEditText.getText()
						.toString()).intValue() * 10);
				tenTotalTextView.setText(String.valueOf(tenTotal));
			} else {
				tenTotalTextView.setText(String.valueOf("" + tenTotal));
				tenTotal = 0.0;
			}
		} catch (Exception e) {
			tenTotalTextView.setText(String.valueOf("" + tenTotal));
		}

		// The loose amount has no total field of its own; it only adds to the sum.
		try {
			if (!othersNumberEditText.getText().toString().equals("")) {
				othersTotal = (Double.valueOf(othersNumberEditText.getText()
						.toString()).doubleValue());
			} else {
				othersTotal = 0.0;
			}
		} catch (Exception e) {
		}

		double grandTotalValue = (twoThousandTotal + thousandTotal
				+ fiveHundredTotal + twoHundredTotal + hundredTotal + fiftyTotal
				+ twentyTotal + tenTotal + othersTotal);

		try {
			// The sum is written as plain Double text, with no rounding or grouping.
			grandTotalEditText.setText(String.valueOf("" + grandTotalValue));
		} catch (Exception e) {
		}
	}

	/**
	 * Sums the six charge fields into the total amount. Blank counts as 0.0, but an unparsable
	 * entry keeps that component's earlier value. Example: 1200 + 350 + 49.999 = 1599.999, which
	 * "###.##" rounds to two decimals and shows as "1600", with no grouping separator and a dot
	 * as the decimal mark.
	 */
	private void setTotalAmount() {

		try {
			if (!amountBackup1EditText.getText().toString().equals("")) {
				overDueAmount = Double.parseDouble(amountBackup1EditText
						.getText().toString());
			} else {
				overDueAmount = 0.0;
			}
		} catch (Exception e) {
		}

		try {
			if (!amountBackup2EditText.getText().toString().equals("")) {
				bounceCharges = Double.valueOf(amountBackup2EditText.getText()
						.toString());
			} else {
				bounceCharges = 0.0;
								}
		} catch (Exception e) {
		}

		try {
			if (!amountBackup3EditText.getText().toString().equals("")) {
				penaltyInterest = Double.valueOf(amountBackup3EditText.getText()
						.toString());
			} else {
				penaltyInterest = 0.0;
							}
		} catch (Exception e) {
		}
		
		// Foreclosure Charges
		try {
			if (!amountBackup6EditText.getText().toString().equals("")) {
				foreClosureAmount = Double.valueOf(amountBackup6EditText.getText()
						.toString());
			} else {
				foreClosureAmount = 0.0;
							}
		} catch (Exception e) {
		}
		
		// ECB Charges
		try {
			if (!amountBackup4EditText.getText().toString().equals("")) {
				ebcChargesAmount = Double.valueOf(amountBackup4EditText.getText()
						.toString());
			} else {
				ebcChargesAmount = 0.0;
							}
		} catch (Exception e) {
		}
		
		// Collection Charges
		try {
			if (!amountBackup5EditText.getText().toString().equals("")) {
				collectionChargesAmount = Double.valueOf(amountBackup5EditText.getText()
						.toString());
			} else {
				collectionChargesAmount = 0.0;
							}
		} catch (Exception e) {
		}
		

		// These same fields feed createReceiptDetailsObj, so the receipt carries each charge's
		// last parsed value rather than the rounded total.
		double totalAmountvValue = (overDueAmount + bounceCharges + penaltyInterest + foreClosureAmount+ ebcChargesAmount + collectionChargesAmount);

		try {
		// Locale.US pins the decimal mark to a dot, so validate can parse the text back with
		// Double.valueOf.
		String roundVal = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US)).format(totalAmountvValue);
			totalAmountEditText.setText(String.valueOf("" + roundVal));
		} catch (Exception e) {
		}

	}

	/**
	 * Empty input clears the customer fields and returns false; otherwise a case-insensitive match
	 * in the allocated list sets accountAllocated and returns true. Example: "ab12" matches an
	 * allocated "AB12".
	 */
	private boolean isValidAccountNumber(String str) {
		if (str == null || str.equals("")) {

			customerNameEditText.setText("");
			ptpAmountEditText.setText("");
			emiAmountEditText.setText("");
			emailIdEditText.setText("");
			mobileNumberEditText.setText("");
			return false;

		}
		for (AccountAllocated ac : accountAllocatedList) {
			if (ac.getAccountNo().equalsIgnoreCase(str)) {
				accountAllocated = ac;

				return true;
			}
		}
		return false;
	}

	/**
	 * Calls UploadDoc_Helper.clearAllStaticData and clears the form. Reloading the spinners drops
	 * their selections, and the mode and relation are nulled so the next validate sees no choice.
	 */
	private void resetAllFields() {
		UploadDoc_Helper.clearAllStaticData();
		uploadChangeDocBtn.setEnabled(false);
		loadSpinnerData();

		paymentMode = null;
		customerRelation = null;
		// clear all edit texts

		accountNoEditText.setText("");
		customerNameEditText.setText("");
		ptpAmountEditText.setText("");
		emiAmountEditText.setText("");
		amountBackup1EditText.setText("");
		amountBackup2EditText.setText("");
		amountBackup3EditText.setText("");
		totalAmountEditText.setText("");
		thousandNumberEditText.setText("");
		fiveHundredNumberEditText.setText("");
		twoHundredNumberEditText.setText("");
		hundredNumberEditText.setText("");
		fiftyNumberEditText.setText("");
		twentyNumberEditText.setText("");
		tenNumberEditText.setText("");
		othersNumberEditText.setText("");
		grandTotalEditText.setText("");
		panNumberEditText.setText("");
		mobileNumberEditText.setText("");
		emailIdEditText.setText("");
		bankNameEditText.setText("");
		instrumentDateEditText.setText("");
		branchNameEditText.setText("");
		instrumentNoEditText.setText("");
		thousandTotalTextView.setText("");
		fiveHundredTotalTextView.setText("");
		twoHundredTotalTextView.setText("");
		hundredTotalTextView.setText("");
		fiftyTotalTextView.setText("");
		twentyTotalTextView.setText("");
		tenTotalTextView.setText("");

		changeMobileNoCheckBox.setChecked(false);
		changeEmailIdCheckBox.setChecked(false);
		capturePicImageView.setImageDrawable(null);

		// all payment mode related variables set to default
		bankName = null;
		branchName = null;
		instrumentNo = null;
		instrumentDate = null;
		noOfDays = 0;
		d2000x = 0;
		d1000x = 0;
		d500x = 0;
		d200x = 0;
		d100x = 0;
		d50x = 0;
		d20x = 0;
		d10x = 0;
		dOthers = 0;
		accountNumber = null;
		customerNameValue = null;

		// all original aloted variables
		panNo = null;
		mobNo = null;
		userEmail = null;
		overDueAmount = 0.0;
		bounceCharges = 0.0;
		penaltyInterest = 0.0;
		foreClosureAmount = 0.0;
		ebcChargesAmount = 0.0;
		collectionChargesAmount = 0.0;
		totalAmount = 0.0;
		grandTotal = 0.0;
		payeeImageFile = null;
		// A new empty list rather than null, so later size checks work.
		listOfUploadedDocsFile = new ArrayList<File>();
		micrEditText.setText("");
		// reset static variable receiptDetails
		PGCreditCardChooserActivity.receiptDetails = new ReceiptDetails();

	}

	/**
	 * This method is basically change the text color for Basic details.
	 *
	 */
	private void changeTextColorForBasicDetails(boolean isMobileNumber, boolean validateemail,
			String isAccountNumber, String relationwithCustomer, String emaiID, String mobileNo) {
		// Each label turns red for a missing or bad value and black otherwise. Mobile and e-mail
		// turn red together only when both are empty; a ticked change box then applies its own
		// rule: a mobile number under 10 characters is red, and an e-mail that isValidEmail
		// rejects is red.
		if (isAccountNumber.equals("")) {
			acntNumberTextView.setTextColor(Color.RED);
		} else {
			acntNumberTextView.setTextColor(Color.BLACK);
		}

		if (relationwithCustomer != null && !relationwithCustomer.equals("")) {
			relationwithcustomerTextView.setTextColor(Color.BLACK);
		} else {
			relationwithcustomerTextView.setTextColor(Color.RED);
		}

		if (mobileNo.equals("") && emaiID.equals("")) {
			mobileNoTextView.setTextColor(Color.RED);
			emailTextView.setTextColor(Color.RED);
		} else {
			mobileNoTextView.setTextColor(Color.BLACK);
			emailTextView.setTextColor(Color.BLACK);
		}
		if (isMobileNumber) {
			if (mobileNo != null && !mobileNo.equals("")) {
				if (mobileNo.length() < 10) {
					mobileNoTextView.setTextColor(Color.RED);
				} else {
					mobileNoTextView.setTextColor(Color.BLACK);
				}
			} else {
				mobileNoTextView.setTextColor(Color.RED);
			}
		}
		if (validateemail) {
			if (emaiID != null && !emaiID.equals("")) {
				if (!IssueReceiptHelper.isValidEmail(emaiID)) {
					emailTextView.setTextColor(Color.RED);
				} else {
					emailTextView.setTextColor(Color.BLACK);
				}
			} else {
				emailTextView.setTextColor(Color.RED);
			}
		}

	}

	/**
	 * This method is basically change the text color for Payment details.
	 *
	 */
	private void changeTextColorForPaymentDetails(String paymentMode, String panNumber, String bankName,
			String branchName, String instrumentNumber, double amount, double creditCardamount, String bonuschargeamount,
			String penaltyInterestamount, String amountBackup6, String dateofInstrumentText, String micrNo,
			int instrumentageDiffer) {
		// An empty bounce or penalty charge text turns its label red; a missing payment mode turns
		// the mode label red.
		if (bonuschargeamount.equals("")) {
			bonusChargeTextView.setTextColor(Color.RED);
		} else {
			bonusChargeTextView.setTextColor(Color.BLACK);
		}
		if (penaltyInterestamount.equals("")) {
			penaltyInterestsTextView.setTextColor(Color.RED);
		} else {
			penaltyInterestsTextView.setTextColor(Color.BLACK);
		}
		if (paymentMode != null && !paymentMode.equals("")) {
			paymentmodeTextView.setTextColor(Color.BLACK);
		} else {
			paymentmodeTextView.setTextColor(Color.RED);
		}

		// Cash PAN rule: with a PAN entered, the label is black when the PAN is valid or the
		// amount is below 50000; with no PAN it is red from 50000 up. Example: an empty PAN at
		// 49999 is black, at 50000 red.
		if (paymentMode != null && paymentMode.equals(IssueReceiptHelper.CASH_MODE)) {
			if (!panNumber.equals("")) {
				if (IssueReceiptHelper.vaidatePanNumber(panNumber) || !(amount >= 50000)) {
					panNumberTextView.setTextColor(Color.BLACK);
				} else {
					panNumberTextView.setTextColor(Color.RED);
				}
			} else if (amount >= 50000) {
				panNumberTextView.setTextColor(Color.RED);
			} else {
				panNumberTextView.setTextColor(Color.BLACK);
			}
		}
		
		// Cheque and DD checks: an empty bank, branch, instrument number or foreclosure text is
		// red; a date 90 or more days old is red while 89 is black; a MICR code shorter than 9
		// characters is red.
		if (paymentMode != null && paymentMode.equals(IssueReceiptHelper.CHEQUE_MODE + "/" + PaymentMode.DD.toString())) {
			if (bankName.equals("")) {
				bankNameTextView.setTextColor(Color.RED);
			} else {
				bankNameTextView.setTextColor(Color.BLACK);
			}
			if (branchName.equals("")) {
				branchNameTextView.setTextColor(Color.RED);
			} else {
				branchNameTextView.setTextColor(Color.BLACK);
			}
			if (instrumentNumber.equals("")) {
				instNumberTextView.setTextColor(Color.RED);
			} else {
				instNumberTextView.setTextColor(Color.BLACK);
			}

			if (amountBackup6.equals("")) {
				amountBackup6Text.setTextColor(Color.RED);
			} else {
				amountBackup6Text.setTextColor(Color.BLACK);
			}

			if (!dateofInstrumentText.equals("") || !dateofInstrumentText.equals(null)) {
				if (dateofInstrumentText != null && !dateofInstrumentText.equals("")) {
					if (instrumentageDiffer >= 90) {
						instrumentDateTextView.setTextColor(Color.RED);
					} else {
						instrumentDateTextView.setTextColor(Color.BLACK);
					}
				} else {
					instrumentDateTextView.setTextColor(Color.RED);
				}
			} else {
				instrumentDateTextView.setTextColor(Color.RED);
			}

			if (micrNo != null && !micrNo.equals("")) {
				if (micrNo.length() < 9) {
					micrTextView.setTextColor(Color.RED);
				} else {
					micrTextView.setTextColor(Color.BLACK);
				}

			} else {
				micrTextView.setTextColor(Color.RED);
			}
		}

		// Same rules as the combined cheque/DD mode.
		if (paymentMode != null && paymentMode.equals(IssueReceiptHelper.CHEQUE_MODE)) {
			if (bankName.equals("")) {
				bankNameTextView.setTextColor(Color.RED);
			} else {
				bankNameTextView.setTextColor(Color.BLACK);
			}
			if (branchName.equals("")) {
				branchNameTextView.setTextColor(Color.RED);
			} else {
				branchNameTextView.setTextColor(Color.BLACK);
			}
			if (instrumentNumber.equals("")) {
				instNumberTextView.setTextColor(Color.RED);
			} else {
				instNumberTextView.setTextColor(Color.BLACK);
			}

			if (amountBackup6.equals("")) {
				amountBackup6Text.setTextColor(Color.RED);
			} else {
				amountBackup6Text.setTextColor(Color.BLACK);
			}

			if (!dateofInstrumentText.equals("") || !dateofInstrumentText.equals(null)) {
				if (dateofInstrumentText != null && !dateofInstrumentText.equals("")) {
					if (instrumentageDiffer >= 90) {
						instrumentDateTextView.setTextColor(Color.RED);
					} else {
						instrumentDateTextView.setTextColor(Color.BLACK);
					}
				} else {
					instrumentDateTextView.setTextColor(Color.RED);
				}
			} else {
				instrumentDateTextView.setTextColor(Color.RED);
			}

			if (micrNo != null && !micrNo.equals("")) {
				if (micrNo.length() < 9) {
					micrTextView.setTextColor(Color.RED);
				} else {
					micrTextView.setTextColor(Color.BLACK);
				}

			} else {
				micrTextView.setTextColor(Color.RED);
			}
		}

		// Same rules again, for DD.
		if (paymentMode != null && paymentMode.equals(PaymentMode.DD.toString())) {
			if (bankName.equals("")) {
				bankNameTextView.setTextColor(Color.RED);
			} else {
				bankNameTextView.setTextColor(Color.BLACK);
			}
			if (branchName.equals("")) {
				branchNameTextView.setTextColor(Color.RED);
			} else {
				branchNameTextView.setTextColor(Color.BLACK);
			}
			if (instrumentNumber.equals("")) {
				instNumberTextView.setTextColor(Color.RED);
			} else {
				instNumberTextView.setTextColor(Color.BLACK);
			}

			if (amountBackup6.equals("")) {
				amountBackup6Text.setTextColor(Color.RED);
			} else {
				amountBackup6Text.setTextColor(Color.BLACK);
			}

			if (!dateofInstrumentText.equals("") || !dateofInstrumentText.equals(null)) {
				if (dateofInstrumentText != null && !dateofInstrumentText.equals("")) {
					if (instrumentageDiffer >= 90) {
						instrumentDateTextView.setTextColor(Color.RED);
					} else {
						instrumentDateTextView.setTextColor(Color.BLACK);
					}
				} else {
					instrumentDateTextView.setTextColor(Color.RED);
				}
			} else {
				instrumentDateTextView.setTextColor(Color.RED);
			}

			if (micrNo != null && !micrNo.equals("")) {
				if (micrNo.length() < 9) {
					micrTextView.setTextColor(Color.RED);
				} else {
					micrTextView.setTextColor(Color.BLACK);
				}

			} else {
				micrTextView.setTextColor(Color.RED);
			}
		}

	}

	/**
	 * This Interface implemented method dispatches each WebAPI response to its
	 * handler depending upon the request URL and the response code.
	 *
	 */
	@Override
	public void onTaskCompleted(String requestUrl, String data, int code) {
		// Replies are routed by request URL and the first matching test wins. A GETACCOUNTDETAILS
		// URL that also holds the feedback-add path is dropped rather than sent to the account
		// handler. GET_MERCHANT_KEY is tested before GET_MERCHANT_KEY_EZETAP with contains, so
		// their order matters if one text contains the other.
		if (requestUrl.contains(EcollectConstants.GETACCOUNTDETAILS)) {
			if (!requestUrl.contains("/api/mvp/account/feedback/add")) {
				getAccountDetailsBasedOnAccountNumber(data, code);
			}
		} else if (requestUrl.equals(EcollectConstants.UPLOADPAYEEDOCUMENT)) {
			uploadDocumentToServer(data, code);
		} else if (requestUrl.equals(EcollectConstants.POSTRECEIPT)) {
			postReceiptDetailsToServer(data, code);
		} else if (requestUrl.contains(EcollectConstants.SEND_EMAIL)) {
			// Code 0 means no connection; 200 or 201 confirms with a toast; anything else shows
			// the code.
			if (code == 0)
				CommonHelper.showCustomAlert(this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
						" Unable to connect server");
			else if (code == 200 || code == 201) {
				CommonHelper.showToast(this.getApplicationContext(), EcollectConstants.
						DUPLICATE_RECEIPT_NUMBER_MESSAGE_BY_EMAIL);
			} else {
				CommonHelper.showCustomAlert(this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
						"Error code : " + code + " " + "Unknown Error. Contact administrator ");
			}
		} else if (requestUrl.contains(EcollectConstants.SEND_SMS)) {
			if (code == 0)
				CommonHelper.showCustomAlert(this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
						" Unable to connect server");
			else if (code == 200 || code == 201) {
				CommonHelper.showToast(this.getApplicationContext(), EcollectConstants.
						DUPLICATE_RECEIPT_NUMBER_MESSAGE_BY_SMS);
			} else {
				CommonHelper.showCustomAlert(this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
						"Error code : " + code + " " + "Unknown Error. Contact administrator ");
			}
		} else if (requestUrl.contains(EcollectConstants.CARD_PAYMENT_POST_CALL)) {
			postCardTransactionDetails(data, code);
		} else if (requestUrl.contains(EcollectConstants.GET_MERCHANT_KEY)) {
			getMerchantKey(data, code);
		} else if (requestUrl.contains(EcollectConstants.GET_MERCHANT_KEY_EZETAP)) {
			getMerchantKeyForEzeTap(data, code);
		} else if (requestUrl.contains(EcollectConstants.POST_EZE_TRANSACTION_DETAILS)) {
			postEZETAPTransactionDetails(data, code);
		}
	}

	/**
	 * This method is basically show dialog on Card transaction complete.
	 *
	 */
	private void postCardTransactionDetails(String data, int code) {
		// Response codes 1001 and 1003 from the card result take the issued-receipt path, where
		// the server's reply code decides the message; every other card code goes to the else
		// branch below, where 310000 is treated as a cancellation.
		if (((response.getResponseCode() == 1001) || (response.getResponseCode() == 1003))) {
			if (code == 0) {
				CommonHelper.showCustomAlert(
						this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
						" Unable to connect server");
			} else if (code != 200 && code != 201) {
				if (code == 401) {
					HomeActivity.logout401error(IssueReceiptActivity.this);
				} else if (code == 206) {
					// In the 206 branch the message reads the new number from receiptNumberList.get(1).
					// After a 200 on the receipt post the list holds only the old number, and the
					// new one is this reply's body. Any exception inside the try leaves the message
					// empty and also skips the delete below.
					String receiptMessage = "";
					try {
						if (receiptNumberList.size() == 1) receiptNumberList.add(data);
						if (mobNo != null && !mobNo.equals("")) {
							if (userEmail != null && !userEmail.equals(""))
								receiptMessage = EcollectConstants.RECEIPT_WITHOUT_PRINT1
										+ receiptDetails.getReceiptNo()
										+ " replaced with new receipt #: "
										+ receiptNumberList.get(1)
										+ "."
										+ EcollectConstants.RECEIPT_WITHOUT_PRINT2
										+ receiptDetails.geteMailId() + " / "
										+ receiptDetails.getMobileNo()
										+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
							else
								receiptMessage = EcollectConstants.RECEIPT_WITHOUT_PRINT1
										+ receiptDetails.getReceiptNo()
										+ " replaced with new receipt #: "
										+ receiptNumberList.get(1)
										+ ". SMS sent to : "
										+ receiptDetails.getMobileNo()
										+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
						} else {
							receiptMessage = EcollectConstants.RECEIPT_WITHOUT_PRINT1
									+ receiptDetails.getReceiptNo()
									+ " replaced with new receipt #: "
									+ receiptNumberList.get(1)
									+ ". Email sent to : "
									+ receiptDetails.geteMailId()
									+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
						}
						if ((receiptNumberList != null) && (receiptNumberList.size() > 0)) {
							dao.deleteReceiptNumberByNum(userName, receiptNumberList);
						}
					} catch (Exception e) {

					}
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(IssueReceiptActivity.this, R.style.
							DialogTheme);
					alertDialogBuilder.setMessage(receiptMessage)
							.setCancelable(false)
							.setNegativeButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									// On OK the captured files are deleted before resetAllFields
									// drops the references to them, then the screen returns home.
									deleteExistFile();
									resetAllFields();
									Intent i = new Intent(IssueReceiptActivity.this,
											HomeActivity.class);
									startActivity(i);
									finish();
								}
							});
					AlertDialog alert = alertDialogBuilder.create();
					alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alert.show();

				} else if (code == 500) {
					// 500 only shows the error; no receipt numbers are deleted and the screen
					// stays open.
					CommonHelper.showCustomAlert(
							this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
							"Error code : " + code + " " + "Unknown Error. Contact administrator ");
				} else {
					// Other failure codes show a dialog back to the dashboard and, at the same
					// time, the error-code alert.
					String receiptMessage = EcollectConstants.FAILURE_PAYMENT1
							+ receiptDetails.getAmount() + EcollectConstants.CONFIRM_PAYMENT2
							+ receiptDetails.getAccountNo() + EcollectConstants.CONFIRM_PAYMENT3
							+ customerNameValue + EcollectConstants.FAILURE_PAYMENT2;

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(IssueReceiptActivity.
							this, R.style.DialogTheme);
					alertDialogBuilder.setMessage(receiptMessage)
							.setCancelable(false)
							.setNegativeButton("Go to Dashboard",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											Intent i = new Intent(IssueReceiptActivity.this,
													HomeActivity.class);
											startActivity(i);
											finish();

										}
									});
					AlertDialog alert = alertDialogBuilder.create();
					alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alert.show();
					CommonHelper.showCustomAlert(
							this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
							"Error code : " + code + " " + "Unknown Error. Contact administrator ");
				}
			} else {
				// Message choice: with both mobile and e-mail it names both; with mobile alone it
				// mentions SMS; otherwise e-mail. A failure while building leaves an empty
				// message, and the dialog still shows.
				String receiptMessage = "";
				try {
					if (mobNo != null && !mobNo.equals("")) {
						if (userEmail != null && !userEmail.equals("")) {
							receiptMessage = EcollectConstants.RECEIPT_WITHOUT_PRINT1
									+ receiptDetails.getReceiptNo()
									+ "."
									+ EcollectConstants.RECEIPT_WITHOUT_PRINT2
									+ receiptDetails.geteMailId() + " / "
									+ receiptDetails.getMobileNo()
									+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
						} else {
							receiptMessage = EcollectConstants.RECEIPT_WITHOUT_PRINT1
									+ receiptDetails.getReceiptNo()
									+ ". SMS sent to : "
									+ receiptDetails.getMobileNo()
									+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
						}
					} else {
						receiptMessage = EcollectConstants.RECEIPT_WITHOUT_PRINT1
								+ receiptDetails.getReceiptNo()
								+ ". Email sent to : "
								+ receiptDetails.geteMailId()
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
					}
				} catch (Exception e) {

				}

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(IssueReceiptActivity.
						this, R.style.DialogTheme);
				alertDialogBuilder.setMessage(receiptMessage)
						.setCancelable(false)
						.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// The receipt numbers are deleted only when OK is pressed, so they
								// stay in the local store until then.
								if ((receiptNumberList != null) && (receiptNumberList.size() > 0)) {
									try {
										dao.deleteReceiptNumberByNum(userName, receiptNumberList);
									} catch (Exception e) {

									}
								}
								deleteExistFile();
								resetAllFields();
								Intent i = new Intent(IssueReceiptActivity.this,
										HomeActivity.class);
								startActivity(i);
								finish();

							}
						});
				AlertDialog alert = alertDialogBuilder.create();
				alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.show();

			}
		} else {
			// 310000 counts as a cancelled card transaction: the held numbers are dropped and a
			// retry is offered.
			if ((response.getResponseCode() == 310000)) {
				if (receiptNumberList != null && receiptNumberList.size() > 0) {
					try {
						dao.deleteReceiptNumberByNum(userName, receiptNumberList);
					} catch (Exception e) {

					}
				}
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.DialogTheme);
				alertDialogBuilder.setMessage("Card transaction was cancelled. Do you want to try again ? ")
						.setCancelable(false)
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent i = new Intent(IssueReceiptActivity.this,
										HomeActivity.class);
								startActivity(i);
								finish();
							}
						});
				// Both calls set the same message; the builder keeps both buttons, so the dialog
				// shows Cancel and Yes.
				alertDialogBuilder.setMessage("Card transaction was cancelled. Do you want to try again ? ")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Yes takes the next unused receipt number, then asks for a
								// merchant key through getMerchantKeyForEzeTAP, whose reply
								// resubmits through processIssueReceiptOnline.
								doIssueReceipt();
								com.solvavel.ecollectCF.connection.ServerAPIWrapper.getMerchantKeyForEzeTAP(
										IssueReceiptActivity.this, accountNumber);
							}
						});
				AlertDialog alert = alertDialogBuilder.create();
				alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.show();
			}else {
				if (receiptNumberList != null && receiptNumberList.size() > 0) {
					try {
						dao.deleteReceiptNumberByNum(userName, receiptNumberList);
					} catch (Exception e) {

					}
				}
				// Any other card code gets the same drop and retry offer as a cancellation, with a
				// failure message.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.DialogTheme);
				alertDialogBuilder.setMessage("Some failure while processing card payment. Do you want to try Card Transaction Process again ? ")
						.setCancelable(false)
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent i = new Intent(IssueReceiptActivity.this,
										HomeActivity.class);
								startActivity(i);
								finish();
							}
						});
				alertDialogBuilder.setMessage("Some failure while processing card payment. Do you want to try Card Transaction Process again ? ")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								doIssueReceipt();
								com.solvavel.ecollectCF.connection.ServerAPIWrapper.getMerchantKeyForEzeTAP(
										IssueReceiptActivity.this, accountNumber);
							}
						});
				AlertDialog alert = alertDialogBuilder.create();
				alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.show();
			}
		}
	}

	/**
	 * Handle the server response after an Ezetap wallet transaction
	 * 
	 * @param method
	 * @param statusCode
	 */

	private void postEZETAPTransactionDetails(String method, int statusCode) {
		// Branches on the wallet result status, ignoring case: "success" lets the server's code
		// decide, "fail" is a cancellation, any other text a failure. Any exception, such as a
		// missing result, ends in the failure dialog after the held numbers are deleted.
		try {
			if(ezetapResponse.getStatus().equalsIgnoreCase("success"))
			{
				// Code 0 only shows an alert and leaves the screen as it is.
				if (statusCode == 0) {
					CommonHelper.showCustomAlert(getApplicationContext(),
							this.getLayoutInflater(), "IssueReceipt",
							" Unable to connect server");
				} else if (statusCode == 200 || statusCode == 201) {
					String issueRcptMsg = "";
					try {
						if (mobNo != null && !mobNo.equals("")) {
							if (userEmail != null && !userEmail.equals("")) {
								issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
										+ receiptDetails.getReceiptNo()
										+ "."
										+ EcollectConstants.RECEIPT_WITHOUT_PRINT2
										+ receiptDetails.geteMailId()
										+ " / "
										+ receiptDetails.getMobileNo()
										+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
							} else {
								issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
										+ receiptDetails.getReceiptNo()
										+ ". SMS sent to : "
										+ receiptDetails.getMobileNo()
										+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
							}
						} else {
							issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
									+ receiptDetails.getReceiptNo()
									+ ". Email sent to : "
									+ receiptDetails.geteMailId()
									+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
						}

					} catch (Exception e) {
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(
							IssueReceiptActivity.this,
							com.solvavel.ecollectCF.R.style.DialogTheme);
					builder.setMessage(issueRcptMsg)
							.setCancelable(false)
							.setNegativeButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface paramAnonymousDialogInterface,
												int paramAnonymousInt) {

											if(receiptNumberList!=null && receiptNumberList.size() >0){
												try{
													dao.deleteReceiptNumberByNum(userName,receiptNumberList);
												}catch(Exception e){
												}
											}
											deleteExistFile();
											resetAllFields();
											Intent intent = new Intent(
													IssueReceiptActivity.this,
													HomeActivity.class);
											startActivity(intent);
											finish();
										}
									});
					AlertDialog d = builder.create();
					d.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.show();
				} else if (statusCode == 401){
					HomeActivity.logout401error(IssueReceiptActivity.this);
				} else if (statusCode == 206){
							String issueRcptMsg ="";
							try{
								// As in postCardTransactionDetails, the reply body becomes the
								// second number when only one is held, and the message names it.
								if (receiptNumberList.size() == 1) receiptNumberList.add(method);
								if (mobNo != null && !mobNo.equals("")) {
									if (userEmail != null && !userEmail.equals("")) {
										issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
												+ receiptDetails.getReceiptNo() +" replaced with new receipt #: "+ receiptNumberList.get(1) + "."
												+ EcollectConstants.RECEIPT_WITHOUT_PRINT2
												+ receiptDetails.geteMailId()
												+ " / "
												+ receiptDetails.getMobileNo()
												+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
		
									}
									else
									{
										issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
												+ receiptDetails.getReceiptNo()+" replaced with new receipt #: "+ receiptNumberList.get(1)
												+ ". SMS sent to : "
												+ receiptDetails.getMobileNo()
												+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
									}
								}
								else
								{
									issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
											+ receiptDetails.getReceiptNo() + " replaced with new receipt #: "+ receiptNumberList.get(1)
											+ ". Email sent to : "
											+ receiptDetails.geteMailId()
											+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
								}

								/**
								 * Delete the receipt no #.
								 */
								if(receiptNumberList!=null && receiptNumberList.size() >0){
									// Here the numbers are deleted before the dialog, whereas on
									// 200 they are deleted when OK is pressed.
									dao.deleteReceiptNumberByNum(userName,
											receiptNumberList);
								}
		
							}catch (Exception e) {
							}
	
				AlertDialog.Builder builder = new AlertDialog.Builder(
						IssueReceiptActivity.this,
						com.solvavel.ecollectCF.R.style.DialogTheme);
				builder.setMessage(issueRcptMsg)
						.setCancelable(false)
						.setNegativeButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface paramAnonymousDialogInterface,
											int paramAnonymousInt) {
										deleteExistFile();
										resetAllFields();
										Intent intent = new Intent(
												IssueReceiptActivity.this,
												HomeActivity.class);
										startActivity(intent);
										finish();
									}
								});
				AlertDialog d = builder.create();
				d.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.show();
				}else if (statusCode == 500)
					CommonHelper.showCustomAlert(getApplicationContext(),
							this.getLayoutInflater(), "IssueReceipt",
							"Error code : " + statusCode
									+ " Unknown Error. Contact administrator ");
				
				else
				{
					String issueRcptMsg = EcollectConstants.FAILURE_PAYMENT1 + receiptDetails.getAmount() 
							+EcollectConstants.CONFIRM_PAYMENT2 + receiptDetails.getAccountNo() +EcollectConstants.CONFIRM_PAYMENT3+  customerNameValue 
							+EcollectConstants.FAILURE_PAYMENT2;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							IssueReceiptActivity.this,
							com.solvavel.ecollectCF.R.style.DialogTheme);
					builder.setMessage(issueRcptMsg)
							.setCancelable(false)
							.setNegativeButton("Go to Dashboard",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface paramAnonymousDialogInterface,
												int paramAnonymousInt) {

											Intent intent = new Intent(
													IssueReceiptActivity.this,
													HomeActivity.class);
											startActivity(intent);
											finish();
										}
									});
					AlertDialog d = builder.create();
					d.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.show();
					
					CommonHelper.showCustomAlert(getApplicationContext(),
							this.getLayoutInflater(), "IssueReceipt",
							"Error code : " + statusCode
									+ " Unknown Error. Contact administrator ");
				}
			}
			else if(ezetapResponse.getStatus().equalsIgnoreCase("fail"))
			{
				// A cancelled wallet payment frees the held receipt numbers before offering a
				// retry.
				if(receiptNumberList!=null && receiptNumberList.size() >0){

		             try{
		                dao.deleteReceiptNumberByNum(userName,
		                              receiptNumberList);
		             }catch(Exception e){
		             }
		            }
				AlertDialog.Builder b = new AlertDialog.Builder(IssueReceiptActivity.this, com.solvavel.ecollectCF.R.style.DialogTheme);
				b.setMessage("Wallet transaction was cancelled. Do you want to try again ? ").setCancelable(false)
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent(IssueReceiptActivity.this, HomeActivity.class);
						startActivity(intent);
						finish();
					}
				});
		        b.setMessage("Wallet transaction was cancelled. Do you want to try again ? ").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// Retry takes the next unused number and fetches the wallet merchant key
						// again; that reply restarts the submission.
						doIssueReceipt();
						com.solvavel.ecollectCF.connection.ServerAPIWrapper.getMerchantKeyForEzeTAP(IssueReceiptActivity.this,accountNumber);
					}
				});
				final AlertDialog alert = b.create();
				alert.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.show();	
			}
			else
			{
				if(receiptNumberList!=null && receiptNumberList.size() >0){

		             try{
		                dao.deleteReceiptNumberByNum(userName,
		                              receiptNumberList);
		             }catch(Exception e){
		             }
		            }
				AlertDialog.Builder b = new AlertDialog.Builder(IssueReceiptActivity.this, com.solvavel.ecollectCF.R.style.DialogTheme);
				b.setMessage("Some failure while processing wallet transaction payment. Do you want to try Wallet Transaction Process again ? ").setCancelable(false)
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent(IssueReceiptActivity.this, HomeActivity.class);
						startActivity(intent);
						finish();
					}
				});
				b.setMessage("Some failure while processing wallet transaction payment. Do you want to try Wallet Transaction Process again ? ").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						doIssueReceipt();
						com.solvavel.ecollectCF.connection.ServerAPIWrapper.getMerchantKeyForEzeTAP(IssueReceiptActivity.this,accountNumber);
					}
				});
				final AlertDialog alert = b.create();
				alert.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.show();	
			}

		} catch (Exception e) {
			
			// delete the receipt no

			if(receiptNumberList!=null && receiptNumberList.size() >0){

             // This catch path repeats the "other status" branch above: delete the held numbers,
             // then offer a retry.
             try{
                dao.deleteReceiptNumberByNum(userName,
                              receiptNumberList);
             }catch(Exception e1){
             }
            }
			AlertDialog.Builder b = new AlertDialog.Builder(IssueReceiptActivity.this, com.solvavel.ecollectCF.R.style.DialogTheme);
			b.setMessage("Some failure while processing wallet transaction payment. Do you want to try Wallet Transaction Process again ? ").setCancelable(false)
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					Intent intent = new Intent(IssueReceiptActivity.this, HomeActivity.class);
					startActivity(intent);
					finish();
				}
			});
			b.setMessage("Some failure while processing wallet transaction payment. Do you want to try Wallet Transaction Process again ? ").setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					doIssueReceipt();
					com.solvavel.ecollectCF.connection.ServerAPIWrapper.getMerchantKeyForEzeTAP(IssueReceiptActivity.this,accountNumber);
				}
			});
			final AlertDialog alert = b.create();
			alert.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alert.show();	
			
		}
	}

	/**
	 * Post receipt details to server
	 * 
	 * @param result
	 * @param statusCode
	 */
	private void postReceiptDetailsToServer(String result, int statusCode) {

		// When a card or wallet receipt is posted, its reply goes to postIssueReceiptCardPayment,
		// which opens the chooser or the wallet instead of reporting the result.
		if(paymentMode.equals(PaymentMode.CARD_PAYMENT.toString())|| paymentMode.equals(PaymentMode.WALLET_PAYMENT.toString())){
			postIssueReceiptCardPayment(result,statusCode);
			
		}
		else{
			
		    if (statusCode == 0) {
	
			CommonHelper.showCustomAlert(getApplicationContext(),
					this.getLayoutInflater(), "IssueReceipt",
					" Unable to connect server");
		
		} else if (statusCode == 200 || statusCode == 201) {
			
			// The issued number is recorded so the local store can drop it once OK is pressed.
			receiptNumberList = new ArrayList<String>();
			receiptNumberList.add(receiptDetails.getReceiptNo());

			String issueRcptMsg = "";
			try {
				if (mobNo != null && !mobNo.equals("")) {
					if (userEmail != null && !userEmail.equals("")) {
						issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
								+ receiptDetails.getReceiptNo()
								+ "."
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT2
								+ receiptDetails.geteMailId()
								+ " / "
								+ receiptDetails.getMobileNo()
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;

					}
					else
					{
						issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
								+ receiptDetails.getReceiptNo()
								+ ". SMS sent to : "
								+ receiptDetails.getMobileNo()
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
					}
				}
				else
				{
					issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
							+ receiptDetails.getReceiptNo()
							+ ". Email sent to : "
							+ receiptDetails.geteMailId()
							+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
				}

			} catch (Exception e) {
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					IssueReceiptActivity.this,
					com.solvavel.ecollectCF.R.style.DialogTheme);
			builder.setMessage(issueRcptMsg)
					.setCancelable(false)
					.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface paramAnonymousDialogInterface,
										int paramAnonymousInt) {

									if(receiptNumberList!=null && receiptNumberList.size() >0){
							        	 try{ 
								         dao.deleteReceiptNumberByNum(userName,receiptNumberList);
								        }catch(Exception e){		           
								         }
								    }
									
									
									// The time is recorded on OK so checkTimeLag blocks another
									// receipt for this account for the next minute.
									addTimerWithAccount();	
									deleteExistFile();
									resetAllFields();
									Intent intent = new Intent(
											IssueReceiptActivity.this,
											HomeActivity.class);
									startActivity(intent);
									finish();
								}
							});
			AlertDialog d = builder.create();
			d.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.show();

			// Issue receipt response with 200 successfully posted.
			// send Feedback to server.

			String empJson = "";
			// The feedback is posted as soon as the dialog is shown, without waiting for OK.
			try {
				empJson = constructIssueRfeedbackJson();
			} catch (Exception e) {
				e.printStackTrace();
			}
			com.solvavel.ecollectCF.connection.ServerAPIWrapper.postFeedback(this, empJson);

		} else if (statusCode == 401){
			HomeActivity.logout401error(IssueReceiptActivity.this);
		} 
		
		else if (statusCode == 206){
			 receiptNumberList = new ArrayList<String>();
			String issueRcptMsg ="";
			try{
				// On 206 the reply body is the replacement receipt number; it is kept as newRecNum
				// and added after the issued number, and both are deleted from the local store
				// before the dialog.
				this.newRecNum=result;
				receiptNumberList.add(receiptDetails.getReceiptNo());
				receiptNumberList.add(result);
				 
				if (mobNo != null && !mobNo.equals("")) {
					if (userEmail != null && !userEmail.equals("")) {
						issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
								+ receiptDetails.getReceiptNo() +" replaced with new receipt #: "+ result + "."
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT2
								+ receiptDetails.geteMailId()
								+ " / "
								+ receiptDetails.getMobileNo()
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;

					}
					else
					{
						issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
								+ receiptDetails.getReceiptNo()+" replaced with new receipt #: "+result
								+ ". SMS sent to : "
								+ receiptDetails.getMobileNo()
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
					}
				}
				else
				{
					issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
							+ receiptDetails.getReceiptNo() + " replaced with new receipt #: "+result
							+ ". Email sent to : "
							+ receiptDetails.geteMailId()
							+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
				}

				/**
				 * Delete the receipt no #.
				 */
				if(receiptNumberList!=null && receiptNumberList.size() >0){
					dao.deleteReceiptNumberByNum(userName,
							receiptNumberList);
				}

			}catch (Exception e) {
			}
	AlertDialog.Builder builder = new AlertDialog.Builder(
			IssueReceiptActivity.this,
			com.solvavel.ecollectCF.R.style.DialogTheme);
	builder.setMessage(issueRcptMsg)
	.setCancelable(false)
			.setNegativeButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface paramAnonymousDialogInterface,
								int paramAnonymousInt) {
							
							addTimerWithAccount();
							deleteExistFile();
							resetAllFields();
							Intent intent = new Intent(
									IssueReceiptActivity.this,
									HomeActivity.class);
							startActivity(intent);
							finish();
						}
					});
	
	AlertDialog d = builder.create();
	d.getWindow().setBackgroundDrawable(
			new ColorDrawable(Color.TRANSPARENT));
	d.requestWindowFeature(Window.FEATURE_NO_TITLE);
	d.show();
	

		}

		else if (statusCode == 500)
			CommonHelper.showCustomAlert(getApplicationContext(),
					this.getLayoutInflater(), "IssueReceipt",
					"Error code : " + statusCode
							+ " Unknown Error. Contact administrator ");
		
		else
		{
			// Other codes: the first entry of the reply's ValidationError array is shown as a
			// warning; if the body is not JSON or has no such array, the generic error is shown
			// instead.
			try {

			    		JSONArray jsonArray = new JSONObject(
							result).getJSONArray("ValidationError");
				if (jsonArray != null) {
					String jsonString = (String) jsonArray.get(0);//JSON Error
					CommonHelper.showCustomAlert(getApplicationContext(),
							this.getLayoutInflater(), "IssueReceipt",
							"Warning :  " + jsonString);
				}

			} catch (Exception e) {
				CommonHelper.showCustomAlert(getApplicationContext(),
						this.getLayoutInflater(), "IssueReceipt",
						"Error code :  " + statusCode
								+ " Unknown Error. Contact administrator ");

			}
		}
	    }
	}

	/**
	 * Post receipt details to server -Card Payment
	 * 
	 * @param result
	 * @param statusCode
	 */
	private void postIssueReceiptCardPayment(String result, int statusCode) {
		
		// Card and wallet receipt replies: only 200/201 and 206 go on to the payment; 206 records
		// both the issued and the replacement number first.
		if (statusCode == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(),
					this.getLayoutInflater(), "IssueReceipt",
					" Unable to connect server");
		}

		else if (statusCode == 200 || statusCode == 201) {
			
			receiptNumberList = new ArrayList<String>();
			
            receiptNumberList.add(receiptDetails.getReceiptNo());
			startChooserOrWallet();
		} else if (statusCode == 401){
			HomeActivity.logout401error(IssueReceiptActivity.this);
		} else if (statusCode == 206){
			receiptNumberList = new ArrayList<String>();
			
			 try{
				 // Both receipt numbers are recorded before the card chooser or wallet is
				 // launched.
				 this.newRecNum=result;
				 receiptNumberList.add(receiptDetails.getReceiptNo());
				 receiptNumberList.add(result);
				
			} catch (Exception e) {
			}
			startChooserOrWallet();
		}
		
		else
			CommonHelper.showCustomAlert(getApplicationContext(),
					this.getLayoutInflater(), "IssueReceipt",
					"Error code : " + statusCode
							+ " Unknown Error. Contact administrator ");
		
	}

	/**
	 * Opens the card chooser, or the wallet, for a card or wallet receipt that the server took.
	 */
	private void startChooserOrWallet() {
		// Every mode except wallet opens the card chooser. Request code 50505 identifies its
		// result when it comes back to this activity, as in gotoCardPaymentActivity.
		if(!paymentMode.equals(PaymentMode.WALLET_PAYMENT.toString())){
			
		Intent intent =new Intent(getApplicationContext(),PGCreditCardChooserActivity.class);
		// The chooser reads the receipt from its static field, as gotoCardPaymentActivity sets it.
		PGCreditCardChooserActivity.receiptDetails = receiptDetails;
		// merchantDataKey is only assigned by the getMerchantKey reply, so this path relies on
		// that reply having arrived before the receipt was posted.
		intent.putExtra("merchantTxnId", merchantDataKey.getTransactionReference());
		intent.putExtra("payAmount", totalAmount);
		startActivityForResult(intent, 50505);
		}
		
		else if(paymentMode.equals(PaymentMode.WALLET_PAYMENT.toString()))
		{
			callWalletPayment();
		}
	}
	
	/*
	 * Construct Issue Receipt Feedback
	 */
	private String constructIssueRfeedbackJson() {
		// Fixed outcome for a receipt: customer met, disposition code "PR" and a payment remark,
		// with the account number and the position strings; Gson leaves out a position that is
		// still null.
		AccountFeedback fe = new AccountFeedback();
		fe.setCustomerMet("Yes");
		fe.setDispositionCode("PR");
		fe.setRemarks("Payment Receipt");
		fe.setAccountno(accountNumber);
		fe.setLatitude(getLatitude);
		fe.setLongitude(getLongitude);

		Gson gson = new Gson();
		String json = gson.toJson(fe);
		return json;
	}

	/**
	 * Reply to an upload. The body is one JSON object whose name, size and path become the
	 * receipt's only document entry, and the name is also kept as the photo name while the photo
	 * was being uploaded. Whatever the status, the chain then continues: the receipt post after
	 * documents, the document upload after the photo, or the receipt post or card chooser after a
	 * photo with no documents.
	 */
	private void uploadDocumentToServer(String responseString, int statusCode) {
		if (statusCode == 0) {
			CommonHelper
					.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), "IssueReceipt",
							" Unable to connect server");
		} else if (statusCode == 201 || statusCode == 200) {
			try {
				JSONObject jsonResponse = new JSONObject(responseString);
				uploadedDocsResposeList = new ArrayList<ContractPaymentDoc>();

				ContractPaymentDoc contractPaymentDoc = new ContractPaymentDoc();
				contractPaymentDoc.setFileName(jsonResponse.getString("name"));
				if (payeeimageStatus) {
					payeeImageName = jsonResponse.getString("name");
				}
				contractPaymentDoc.setFileSize(jsonResponse.getInt("size"));
				contractPaymentDoc.setPath(jsonResponse.getString("path"));
				uploadedDocsResposeList.add(contractPaymentDoc);

			} catch (Exception e) {
			}
		} else {
			CommonHelper.showCustomAlert(
					getApplicationContext(),
					getLayoutInflater(),
					"IssueReceipt","Error code : " + statusCode
							+ " Unknown Error. Contact administrator ");

		}
		// Plain Gson leaves null fields out of the receipt JSON here.
		if (!payeeimageStatus) {
			createReceiptDetailsObj();
			com.solvavel.ecollectCF.connection.ServerAPIWrapper.postReceipt(this,
					new Gson().toJson(receiptDetails));
		} else {
			if (listOfUploadedDocsFile != null
					&& listOfUploadedDocsFile.size() > 0) {
				com.solvavel.ecollectCF.connection.ServerAPIWrapper.postPayerDocuments(this,
						listOfUploadedDocsFile);
				payeeimageStatus = false;
			} else {
				if (!paymentMode.equals(PaymentMode.CARD_PAYMENT.toString())) {
					createReceiptDetailsObj();
					// serializeNulls writes null fields as JSON null. The plain Gson call in the
					// !payeeimageStatus branch above leaves them out.
					com.solvavel.ecollectCF.connection.ServerAPIWrapper.postReceipt(this, new GsonBuilder()
					.serializeNulls().create().toJson(receiptDetails));
				} else {
					gotoCardPaymentActivity();
				}
			}
		}
	}

	/**
	 * Like uploadDocumentToServer but for a JSON array reply; the name of its last element is kept
	 * as the photo name. The next step does not look at payeeimageStatus: documents if any,
	 * otherwise the receipt post or the card chooser.
	 */
	private void uploadImageToServer(String responseString, int statusCode) {
		if (statusCode == 0) {
			CommonHelper
					.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), "IssueReceipt",
							" Unable to connect server");
		} else if (statusCode == 201 || statusCode == 200) {
			try {
				JSONObject jsonResponse = null;
				JSONArray jsonArray = new JSONArray(responseString);
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonResponse = jsonArray.getJSONObject(i);
					payeeImageName = jsonResponse.getString("name");
				}

			} catch (Exception e) {
			}
		} else {
			CommonHelper.showCustomAlert(
					getApplicationContext(),
					getLayoutInflater(),
					"IssueReceipt", "Error code : "
							+ statusCode + " Unknown Error. Contact administrator ");

		}

		if (listOfUploadedDocsFile != null
				&& listOfUploadedDocsFile.size() > 0) {
			com.solvavel.ecollectCF.connection.ServerAPIWrapper
					.postPayerDocuments(this, listOfUploadedDocsFile);
			
		} else {
			if (!paymentMode.equals(PaymentMode.CARD_PAYMENT.toString())) {
				createReceiptDetailsObj();
				com.solvavel.ecollectCF.connection.ServerAPIWrapper.postReceipt(this,
						new Gson().toJson(receiptDetails));
			} else {
				gotoCardPaymentActivity();
			}

		}
	}

	// Handles the server response for an account number lookup
	private void getAccountDetailsBasedOnAccountNumber(String responseString,
			int statusCode) {
		// 200/201 with an account number fills the form and enables submit; a body without one, or
		// one Gson cannot read, disables submit. 400 shows the reply's Error value with <, >, [,
		// ], ; and double quotes removed, then clears the customer fields. Example: ["Account not
		// found"] is shown as Account not found.
		if (statusCode == 0) {
			CommonHelper
					.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), "IssueReceipt",
							" Unable to connect server");
		} else if (statusCode == 201 || statusCode == 200) {
			try {
				accountDetails = new Gson().fromJson(responseString,
						AccountDetails.class);
				if (accountDetails.getAccountNo() != null) {
					autoPopulateFileds();
					submitBtn.setEnabled(true);
				} else {
					submitBtn.setEnabled(false);
					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(),
							"IssueReceipt",
							"Invalid Account Number");
				}
			} catch (Exception e) {
				e.printStackTrace();
				submitBtn.setEnabled(false);
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), "IssueReceipt",
						"Invalid Account Number");
			}
		} else if (statusCode == 400) {
			String errorMessage = null;
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				errorMessage = (String) jsonObject.get("Error").toString()
						.replaceAll("[<>\\[\\];\"]", "");
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(),
						"IssueReceipt",
						errorMessage);
			} catch (JSONException e) {
				e.printStackTrace();
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(),
						"IssueReceipt", "Access denied. Un-Authorized user.");
			}

			customerNameEditText.setText("");
			ptpAmountEditText.setText("");
			emiAmountEditText.setText("");
			emailIdEditText.setText("");
			mobileNumberEditText.setText("");

		} else if (statusCode == 401) {
			HomeActivity.logout401error(this);
		} else {
			CommonHelper.showCustomAlert(
					getApplicationContext(),
					getLayoutInflater(),
					"IssueReceipt","Error code : " + statusCode
							+ " Unknown Error. Contact administrator ");

		}

	}

	/**
	 * Fills the customer fields and three charge fields from the looked-up account: getEmI_OD_AMT
	 * into the first, getBcC_PENDING into the second and getPenaL_PENDING into the third. Null or
	 * blank values become "0", and the text watchers then recompute the total.
	 */
	private void autoPopulateFileds() {
		customerNameEditText.setText(accountDetails.getCustomerName());
		ptpAmountEditText.setText(accountDetails.getPtpAmount() + "");
		emiAmountEditText.setText(accountDetails.getEmiAmount() + "");

		if (accountDetails.geteMailId() != null) {
			emailIdEditText.setText(accountDetails.geteMailId() + "");
		}
		if (accountDetails.getMobileNo() != null) {
			mobileNumberEditText.setText(accountDetails.getMobileNo() + "");
		}

		String bccPending, emiODAmount, penaltyPending;

		bccPending = accountDetails.getBcC_PENDING();
		if (bccPending == null || bccPending.trim().equalsIgnoreCase("")) {
			bccPending = "0";
		}
		emiODAmount = accountDetails.getEmI_OD_AMT();
		if (emiODAmount == null || emiODAmount.trim().equalsIgnoreCase("")) {
			emiODAmount = "0";
		}
		penaltyPending = accountDetails.getPenaL_PENDING();
		if (penaltyPending == null
				|| penaltyPending.trim().equalsIgnoreCase("")) {
			penaltyPending = "0";
		}
		
		if (accountDetails.getPenaL_PENDING() == null) {
			penaltyPending = "0";
		}
		if (accountDetails.getEmI_OD_AMT() == null) {
			emiODAmount = "0";
		}
		if (accountDetails.getBcC_PENDING() == null) {
			bccPending = "0";
		}

		amountBackup2EditText.setText(bccPending);
		amountBackup3EditText.setText(penaltyPending);
		amountBackup1EditText.setText(emiODAmount);
	}


	/**
	 * Starts the upload chain: the photo first with payeeimageStatus set, otherwise the documents
	 * with it cleared, otherwise a direct receipt post with null fields written out. A reply under
	 * UPLOADPAYEEDOCUMENT goes to uploadDocumentToServer, which continues the chain.
	 */
	@SuppressLint("DefaultLocale")
	private void processIssueReceiptOnline() {
		if (payeeImageFile != null && payeeImageFile.exists()) {
			List<File> file = new ArrayList<File>();
			file.add(payeeImageFile);
			com.solvavel.ecollectCF.connection.ServerAPIWrapper.postPayerDocuments(this, file);
			payeeimageStatus = true;
		} else {
			if (listOfUploadedDocsFile != null
					&& listOfUploadedDocsFile.size() > 0) {
				com.solvavel.ecollectCF.connection.ServerAPIWrapper.postPayerDocuments(this,
						listOfUploadedDocsFile);
				payeeimageStatus = false;
			} else {
				createReceiptDetailsObj();
				com.solvavel.ecollectCF.connection.ServerAPIWrapper.postReceipt(this, new GsonBuilder()
						.serializeNulls().create().toJson(receiptDetails));
			}

		}
	}

	/**
	 * Builds the receipt from the fields that validate and setTotalAmount left. The relation text
	 * is upper-cased into its enum constant, for example "Brother" to BROTHER, so a null relation,
	 * or one with no matching constant, throws here.
	 */
	private void createReceiptDetailsObj() {
		receiptDetails = new ReceiptDetails();

		receiptDetails.setyRelationshipWithCustomer(RelationWithCustomer
				.valueOf(customerRelation.toUpperCase()).toString());
		receiptDetails.setyPANNo(panNo);
		receiptDetails.setyForeClosureAmount(foreClosureAmount);
		receiptDetails.setEBCCharge(ebcChargesAmount);
		receiptDetails.setCollectionPickupCharge(collectionChargesAmount);
		receiptDetails.setyBounceCharges(bounceCharges);
		receiptDetails.setyOverdueAmount(overDueAmount);
		receiptDetails.setyPenalInterest(penaltyInterest);

		// Wallet receipts are stored with the mode "Wallet", which view mode maps back in
		// loadSpinnerData and setDataToView.
		if (paymentMode.equalsIgnoreCase("wallet payment")) {
			receiptDetails.setCollectionMode("Wallet");
		} else {
			receiptDetails.setCollectionMode(paymentMode);
		}

		// Only wallet receipts carry a transaction number, taken from the wallet merchant data, so
		// getMerchantKeyForEzeTap must have answered first.
		if (paymentMode.equals(PaymentMode.WALLET_PAYMENT.toString())) {
			receiptDetails.setTransactionNumber(ezetapMerchantDataKey
					.getTransactionReference());
		} else {
			receiptDetails.setTransactionNumber(null);
		}
		receiptDetails.setMobileNo(mobNo);
		receiptDetails.seteMailId(userEmail);

		if (payeeImageName != null && !payeeImageName.equals("")) {
			receiptDetails.setPayerImageName(payeeImageName);
		} else {
			receiptDetails.setPayerImageName("");
		}

		receiptDetails.setCustomerName(customerNameValue);
		receiptDetails.setLatitude(getLatitude);
		receiptDetails.setLongitude(getLongitude);

		paymentDenominationDetails = new Cheque();
		cashdetails = new Cash();

		if (bankName == null) {
			paymentDenominationDetails.setBankName("");
		} else {
			paymentDenominationDetails.setBankName(bankName);
		}
		if (branchName == null) {
			paymentDenominationDetails.setBranchName("");
		} else {
			paymentDenominationDetails.setBranchName(branchName);
		}
		if (instrumentNo == null) {
			paymentDenominationDetails.setInstrumentNo("");
		} else {
			paymentDenominationDetails.setInstrumentNo(instrumentNo);
		}
		// The date is converted with converDateFormat1; the MICR code is sent only when a date
		// exists, so in cash mode it goes empty.
		if (instrumentDate != null) {
			paymentDenominationDetails
					.setInstrumentDate(IssueReceiptHelper.converDateFormat1(instrumentDate));
		} else {
			paymentDenominationDetails.setInstrumentDate("");
		}
		if (instrumentDate == null) {
			paymentDenominationDetails.setMicrCode("");
		} else {
			paymentDenominationDetails.setMicrCode(micrCode);
		}

		cashdetails.setD2000x(d2000x);
		cashdetails.setD1000x(d1000x);
		cashdetails.setD500x(d500x);
		cashdetails.setD200x(d200x);
		cashdetails.setD100x(d100x);
		cashdetails.setD50x(d50x);
		cashdetails.setD20x(d20x);
		cashdetails.setD10x(d10x);
		// The loose amount goes as text, for example 25.5 as "25.5".
		cashdetails.setdOther(dOthers + "");

		if (paymentDenominationDetails != null) {
			receiptDetails.setCheque(paymentDenominationDetails);
		} else {
			receiptDetails.setCheque(new Cheque());
		}
		if (cashdetails != null) {
			receiptDetails.setCash(cashdetails);
		} else {
			receiptDetails.setCash(new Cash());
		}
		receiptDetails.setReceiptNo(receiptNumber);
		receiptDetails.setAccountNo(accountNumber);
		receiptDetails.setAmount(totalAmount);
		// Only the most recent upload's entry is attached; with no upload an empty list is sent.
		if (uploadedDocsResposeList != null) {
			receiptDetails.setContractPaymentDocs(uploadedDocsResposeList);
		} else {
			receiptDetails.setContractPaymentDocs(new ArrayList<ContractPaymentDoc>());
		}
	}

	/**
	 * Stores the receipt locally: the receipt details, the mode and bank name, the payer photo and
	 * document paths typed by kind, an empty other-charges row, and finally the receipt number
	 * marked USED.
	 */
	private void processIssueReceiptOffline() {
		createReceiptDetailsObj();
		// store receipt details
		dao.storeReceiptDetails(receiptDetails);

		// store payment denominations
		PaymentDenominationDetails paymentDetails = new PaymentDenominationDetails();

		paymentDetails.setPaymentMode(receiptDetails.getCollectionMode());
		paymentDetails.setBankName(receiptDetails.getCheque().getBankName());

		dao.storePaymentDenomiantions(paymentDetails, receiptNumber);

		// payer image
		List<ContractPaymentDoc> paymentDoc = new ArrayList<ContractPaymentDoc>();
		if (payeeImageFile != null && payeeImageFile.exists()) {
			ContractPaymentDoc contractPaymentDoc = new ContractPaymentDoc();
			contractPaymentDoc.setCustomType(CustomFileType.PAYERIMAGE);
			contractPaymentDoc.setPath(payeeImageFile.getAbsolutePath());
			paymentDoc.add(contractPaymentDoc);
		}

		// payer documents
		if (listOfUploadedDocsFile != null
				&& listOfUploadedDocsFile.size() >= 1) {
			for (File file : listOfUploadedDocsFile) {
				ContractPaymentDoc contractPaymentDoc = new ContractPaymentDoc();
				contractPaymentDoc.setCustomType(CustomFileType.PAYERDOCUMENT);
				contractPaymentDoc.setPath(file.getAbsolutePath());
				paymentDoc.add(contractPaymentDoc);
			}
		}

		for (ContractPaymentDoc doc : paymentDoc) {
			dao.storePaymentDocs(doc, receiptNumber);
		}

		// store receipt other charges
		PaymentOtherCharges paymentOthercharges = new PaymentOtherCharges();
		dao.storeOtherCharges(paymentOthercharges, receiptNumber);

		// mark the receipt as used
		dao.updateReceiptStatus(ReceiptStatus.USED, receiptNumber);
	}

	/**
	 * Deletes the captured photo and documents; failures are ignored. Callers run it before
	 * resetAllFields, which drops the file references.
	 */
	private void deleteExistFile() {
		try {
			if (payeeImageFile != null && payeeImageFile.exists()) {
				payeeImageFile.delete();
			}
			if (listOfUploadedDocsFile != null
					&& listOfUploadedDocsFile.size() >= 1) {
				for (File file : listOfUploadedDocsFile) {
					file.delete();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The back key asks for confirmation first and consumes the event; other keys get the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(
					IssueReceiptActivity.this,
					EcollectConstants.CONFIRMATION_MESSAGE);
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onBackPressed();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.show();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Looks up the entered account number on the server, or clears the fields
	private void setAccountDetails() {
		// Offline, the account number is cleared so later checks see none, and an alert is shown.
		if (CommonHelper.isOnline(this)) {
			if (accountNumber != null && !accountNumber.equals("")) {
				getAccountDetailsFromServer(accountNumber);
			} else {
				customerNameEditText.setText("");
				ptpAmountEditText.setText("");
				emiAmountEditText.setText("");
				emailIdEditText.setText("");
				mobileNumberEditText.setText("");
			}
		} else {
			accountNumber = null;
			CommonHelper
					.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), "IssueReceipt",
							" Unable to connect server");
		}
	}

	// Fills in the account number passed in the bundle
	private void autoPopulateForAccountNumber() {
		// Pre-fills and looks up the account passed in the extras; a missing bundle throws and is
		// ignored.
		try {
			accountNumber = bundle.getString(DataBaseHandler.ACCOUNT_NUMBER);
			if (accountNumber != null && !accountNumber.equals("")) {
				accountNoEditText.setText(accountNumber);
				setAccountDetails();
			}

		} catch (Exception e) {

		}
	}

	/**
	 * These watchers are added after those in clickListeners, so each of these fields has both;
	 * the argument 2 is passed for every field.
	 */
	private void setTextWatchers() {
		try {
			amountBackup1EditText.addTextChangedListener(new DecimalInputTextWatcher(
					amountBackup1EditText, 2));
			amountBackup2EditText.addTextChangedListener(new DecimalInputTextWatcher(
					amountBackup2EditText, 2));
			amountBackup3EditText.addTextChangedListener(new DecimalInputTextWatcher(
					amountBackup3EditText, 2));
			othersNumberEditText.addTextChangedListener(new DecimalInputTextWatcher(
					othersNumberEditText, 2));
			amountBackup4EditText.addTextChangedListener(new DecimalInputTextWatcher(
					amountBackup4EditText, 2));
			amountBackup5EditText.addTextChangedListener(new DecimalInputTextWatcher(
					amountBackup5EditText, 2));
		} catch (Exception e) {

		}
	}

	/**
	 * The camera writes to IMAGE_NAME on external storage, and its result arrives as request code
	 * 1. A missing camera app is ignored.
	 */
	private void captureImageFromCamera() {
		try {
			final Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			mImageCaptureUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), IMAGE_NAME));

			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 1);

		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * Switches on the result code first, then on the request code. A cancelled card chooser
	 * (50505) returns home with a toast; other cancelled results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		switch (resultCode) {
		case RESULT_CANCELED:
			if (requestCode == 50505) {
				if (resultCode == Activity.RESULT_OK) {
					resetAllFields();
					Intent newactivity = new Intent(
							IssueReceiptActivity.this, HomeActivity.class);
					startActivity(newactivity);
					finish();
				} else if (requestCode == RESULT_CANCELED) {
					Toast.makeText(IssueReceiptActivity.this,
							"Card transaction cancelled. Please try again",
							Toast.LENGTH_LONG).show();
					resetAllFields();
					Intent newactivity = new Intent(
							IssueReceiptActivity.this, HomeActivity.class);
					startActivity(newactivity);
					finish();
				} else {
					Toast.makeText(IssueReceiptActivity.this,
							"Card transaction cancelled. Please try again",
							Toast.LENGTH_LONG).show();
					resetAllFields();
					Intent newactivity = new Intent(
							IssueReceiptActivity.this, HomeActivity.class);
					startActivity(newactivity);
					finish();
				}
			}

			break;

		case Activity.RESULT_OK:

			// Every successful result first restarts location updates and refreshes the position,
			// whatever the request; a missing service is ignored.
			try {
				mGpsService.requestLocationUpdates();
				getGPSLocationObject();
				isGPSEnabled = true;
			} catch (Exception e) {

			}

			switch (requestCode) {
			case 1:

				// The camera result: show the photo, keep its file as the payer photo, then offer
				// cropping.
				if (mImageCaptureUri != null) {

					Bitmap bitmap = BitmapFactory.decodeFile(mImageCaptureUri
							.getPath());
					capturePicImageView.setImageBitmap(bitmap);

					payeeImageFile = new File(mImageCaptureUri.getPath());

					doCrop();
				}
				break;

			case 2:

				// The crop app returns the bitmap in "data"; it is shown and written over the
				// captured file, so the uploaded photo is the cropped one.
				Bundle extras = imageReturnedIntent.getExtras();
				if (extras != null) {

					Bitmap selectedBitmap = extras.getParcelable("data");
					capturePicImageView.setImageBitmap(selectedBitmap);

					payeeImageFile = new File(mImageCaptureUri.getPath());

					CommonHelper.saveCroppedBitmap(
							mImageCaptureUri.getPath(), selectedBitmap);

				}
				break;

			case 101:

				// Back from a settings screen: submission resumes only if a submit was pending and
				// at least one of the four permissions is now granted; checkPermission then still
				// requires all four.
				if (submitRequested && ((ActivityCompat.checkSelfPermission(this,
						permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED)
						|| (ActivityCompat.checkSelfPermission(activity,
								permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED)
						|| (ActivityCompat.checkSelfPermission(activity,
								permissionsRequired[2]) == PackageManager.PERMISSION_GRANTED)
						|| (ActivityCompat.checkSelfPermission(activity,
								permissionsRequired[3]) == PackageManager.PERMISSION_GRANTED))) {
					checkGPSLocationOnSubmit();
				}
				break;

			case 50505:
				// The card chooser finished successfully: the form is cleared and the screen
				// returns home.
				if (resultCode == Activity.RESULT_OK) {
					resetAllFields();
					Intent newactivity = new Intent(
							IssueReceiptActivity.this, HomeActivity.class);
					startActivity(newactivity);
					finish();
				} else if (requestCode == RESULT_CANCELED) {
					resetAllFields();
					Intent newactivity = new Intent(
							IssueReceiptActivity.this, HomeActivity.class);
					startActivity(newactivity);
					finish();
					Toast.makeText(IssueReceiptActivity.this,
							"Card transaction cancelled. Please try again",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(IssueReceiptActivity.this,
							"Card Payment Transaction cancelled.",
							Toast.LENGTH_LONG).show();
					resetAllFields();
					Intent newactivity = new Intent(
							IssueReceiptActivity.this, HomeActivity.class);
					startActivity(newactivity);
					finish();
				}
				break;

			case 10000:
				// Card result: its TransactionResponse is kept in response, turned into a
				// CardPayment and posted; a reply under CARD_PAYMENT_POST_CALL reaches
				// postCardTransactionDetails, which reads response.
				Bundle bun = imageReturnedIntent.getExtras();
				if (resultCode == Activity.RESULT_OK) {
					response = (TransactionResponse) bun.getSerializable("txnResult");
					com.solvavel.ecollectCF.connection.ServerAPIWrapper.postCardPaymentPostDetails(this,
							new Gson().toJson(createCardPaymentJson(response)));

				} else {

					Toast.makeText(IssueReceiptActivity.this,
							bun.getString("txnResult"), Toast.LENGTH_LONG)
							.show();
				}

				break;
			case 10003:
				// Wallet result: posted as it is; a reply under POST_EZE_TRANSACTION_DETAILS
				// reaches postEZETAPTransactionDetails.
				Bundle bun_ezetap = imageReturnedIntent.getExtras();
				if (resultCode == Activity.RESULT_OK) {
					ezetapResponse = (EZETAPResponse) bun_ezetap
							.getSerializable("txnResult");
					com.solvavel.ecollectCF.connection.ServerAPIWrapper.postCardPaymentEZEPostDetails(this, new Gson()
							.toJson(ezetapResponse));
				} else {

					Toast.makeText(IssueReceiptActivity.this, "Error",
							Toast.LENGTH_LONG).show();
				}

				break;

			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Maps the card result into the posted form; numbers become strings through concatenation and
	 * the customer name comes from the form.
	 */
	private CardPayment createCardPaymentJson(TransactionResponse payment){
		cardPayment=new CardPayment();
		cardPayment.setAmount(""+payment.getCardAmount());
		cardPayment.setAuthCode(payment.getAuthCode());
		cardPayment.setCardHolderName(payment.getCardHoldername());
		cardPayment.setCardNumber(payment.getCardDigits());
		cardPayment.setCardType(payment.getCardType());
		cardPayment.setCustomerName(customerNameValue);
		cardPayment.setPaymentDate(""+payment.getTimeStamp());
		cardPayment.setRrn(payment.getRRN());
		cardPayment.setBankTerminalId(""+payment.getPaymentId());
		cardPayment.setBankTransactionId(""+payment.getTransactionId());
		cardPayment.setMerchantReferenceNumber(payment.getMerchantInvoiceNo());
		cardPayment.setResponseCode(""+payment.getResponseCode());
		return cardPayment;
		
	}
	
	/**
	 * Builds a wallet posting from a transaction; an exception leaves the fields set so far. With
	 * no time stamp, the posting date is the current time in milliseconds.
	 */
	private EZETapPostTransactionPojo createEZETAP(TransactionResponseEZE payment){

		try{
		ezeTapPostTransactionPojo=new EZETapPostTransactionPojo();
	
		ezeTapPostTransactionPojo.setAmount(""+payment.getTxnAmount());
		ezeTapPostTransactionPojo.setTransactionId(""+payment.getTransactionId());
		ezeTapPostTransactionPojo.setAmtOriginal(""+payment.getAmountOrig());
		ezeTapPostTransactionPojo.setAmtCashback(""+payment.getAmounCashback());
		ezeTapPostTransactionPojo.setAmtAdditional(""+payment.getAmounAdditional());
		ezeTapPostTransactionPojo.setCurrencyCode(payment.getCurrencyCode());
		ezeTapPostTransactionPojo.setPaymentMode(payment.getPaymentMode());
		ezeTapPostTransactionPojo.setAuthCode(payment.getAuthCode());
		ezeTapPostTransactionPojo.setDeviceSerial(payment.getDeviceSerialNo());
		ezeTapPostTransactionPojo.setEmiId(payment.getEmiId());
		ezeTapPostTransactionPojo.settId(payment.getTid());
		ezeTapPostTransactionPojo.setIssueReceiptNo(receiptNumber);
		ezeTapPostTransactionPojo.setSettlementStatus(payment.getSettlementStatus());
		ezeTapPostTransactionPojo.setTxnType(payment.getTxnType());
		ezeTapPostTransactionPojo.setBatchNumber(payment.getBatchNumber());
		ezeTapPostTransactionPojo.setInvoiceNumber(payment.getInvoiceNumber());
		ezeTapPostTransactionPojo.setiPgnvoiceNumber(payment.getPGInvoiceNumber());
		ezeTapPostTransactionPojo.setRrNumber(payment.getRRNNumber());
		ezeTapPostTransactionPojo.setSigRegd(""+payment.getSignatureReqd());

		if (payment.getTimeStamp()!= null) {
			ezeTapPostTransactionPojo.setPostingDate(""+payment.getTimeStamp());
		} else {
			ezeTapPostTransactionPojo.setPostingDate(""+System.currentTimeMillis());
		}
		ezeTapPostTransactionPojo.setStatus(payment.getTxnStatus());
		ezeTapPostTransactionPojo.setMerchantReferenceNumber(payment.getIssueReeiptNo());
		
		
		}catch(Exception ex){
			
		}
		return ezeTapPostTransactionPojo;
		
	}

	/**
	 * Looks up apps that handle the crop action: none gives an alert, one is started directly,
	 * several are offered in a chooser. Output is a 200 by 200 square returned as data, which the
	 * request-2 branch reads.
	 */
	private void doCrop() {
		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		List<ResolveInfo> infoList = getPackageManager().queryIntentActivities(
				intent, 0);
		int size = infoList.size();

		if (size == 0) {

			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "IssueReceipt",
					CommonECollectConstants.NO_CROP_APPS_MESSAGE);
			return;
		}

		intent.setData(mImageCaptureUri);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		if (size == 1) {
			Intent i = new Intent(intent);
			ResolveInfo res = infoList.get(0);
			i.setComponent(new ComponentName(res.activityInfo.packageName,
					res.activityInfo.name));
			startActivityForResult(i, 2);
		} else {
			for (ResolveInfo res : infoList) {
				final CropOption co = new CropOption();

				co.title = getPackageManager().getApplicationLabel(
						res.activityInfo.applicationInfo);
				co.icon = getPackageManager().getApplicationIcon(
						res.activityInfo.applicationInfo);
				co.appIntent = new Intent(intent);

				co.appIntent.setComponent(new ComponentName(
						res.activityInfo.packageName, res.activityInfo.name));

				cropOptions.add(co);
			}

			CropOptionAdapter adapter = new CropOptionAdapter(
					getApplicationContext(), cropOptions);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(CommonECollectConstants.CHOOSE_CROPPING_APP_MESSAGE);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					startActivityForResult(cropOptions.get(item).appIntent, 2);
				}
			});

			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					// Cancelling the chooser forgets the capture URI.
					if (mImageCaptureUri != null) {
						mImageCaptureUri = null;
					}
				}
			});

			AlertDialog alertCroppingDialog = builder.create();
			alertCroppingDialog.show();
		}
	}

	/**
	 * Keeps the capture URI across recreation so the camera result can still find the file.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mImageCaptureUri != null) {
			outState.putString("cameraImageUri", mImageCaptureUri.toString());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState.containsKey("cameraImageUri")) {
			mImageCaptureUri = Uri.parse(savedInstanceState
					.getString("cameraImageUri"));
		}

	}
	
	/**
	 * Receives a document path as a "filePath" extra and adds it once; File.equals compares paths,
	 * so the same path is not added twice. A missing bundle or path, or a null list, throws and is
	 * ignored.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			File file = null;
			Bundle bundle = intent.getExtras();
			String filePath = (String) bundle.get("filePath");

			if (!filePath.trim().isEmpty()) {
				file = new File(filePath);
				if (!listOfUploadedDocsFile.contains(file)) {
					listOfUploadedDocsFile.add(file);
					Toast.makeText(
							getApplicationContext(),
							CommonECollectConstants.DOCUMENTS_CAPTURED,
							Toast.LENGTH_LONG).show();
				}
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Read-only mode: the inputs and spinners are disabled; the save button is only dimmed.
	 */
	private void disableAllViewForViewReceipt() {
		accountNoEditText.setEnabled(false);

		capturePicImageView.setEnabled(false);
		relationWithCustomerSpinner.setClickable(false);
		relationWithCustomerSpinner.setEnabled(false);
		amountBackup1EditText.setEnabled(false);
		amountBackup2EditText.setEnabled(false);
		amountBackup3EditText.setEnabled(false);
		amountBackup6EditText.setEnabled(false);
		amountBackup4EditText.setEnabled(false);
		amountBackup5EditText.setEnabled(false);
		paymentModeSpinner.setClickable(false);
		paymentModeSpinner.setEnabled(false);
		thousandNumberEditText.setEnabled(false);
		fiveHundredNumberEditText.setEnabled(false);
		twoHundredNumberEditText.setEnabled(false);
		hundredNumberEditText.setEnabled(false);
		fiftyNumberEditText.setEnabled(false);
		twentyNumberEditText.setEnabled(false);
		tenNumberEditText.setEnabled(false);
		othersNumberEditText.setEnabled(false);
		bankNameEditText.setEnabled(false);
		branchNameEditText.setEnabled(false);
		instrumentNoEditText.setEnabled(false);
		instrumentDateEditText.setEnabled(false);
		micrEditText.setEnabled(false);
		mobileNumberEditText.setEnabled(false);
		emailIdEditText.setEnabled(false);
		resetBtn.setAlpha(0.5f);
		resetBtn.setEnabled(false);
		saveBtn.setAlpha(0.5f);

	}

	/**
	 * Hides the issuing panels, change boxes, upload and submit, shows the location button and
	 * restyles the fields.
	 */
	private void setVisibilityForReceipt() {

		issueReceiptLevelLinearLayout.setVisibility(View.GONE);
		searchLevelLinearLayout.setVisibility(View.GONE);
		ptpAmntLinearLayout.setVisibility(View.GONE);
		mobileCheckBoxTv.setVisibility(View.GONE);
		mobileCheckBoxLinearLayout.setVisibility(View.GONE);
		emailCheckBoxTv.setVisibility(View.GONE);
		emailCheckBoxLinearLayout.setVisibility(View.GONE);
		uploadChangeDocBtn.setVisibility(View.GONE);
		submitBtn.setVisibility(View.GONE);
		mobileCheckBoxView.setVisibility(View.GONE);
		emailCheckBoxView.setVisibility(View.GONE);
		viewLocButton.setVisibility(View.VISIBLE);
		acntNumberTextView.setText("Account #");
		setTextColor();
	}

	/**
	 * Fills the form from the receipt: null charges show "" or "0.0"; cheque and DD receipts show
	 * the cheque panel with their saved details; position text that does not parse leaves 0.0, so
	 * the location button reports no valid location.
	 */
	private void setDataToView() {
		paymentStatusTv.setText(myReceipt.getPaymentStatus());
		accountNoEditText.setText(myReceipt.getCustomerAccountNo());

		if (myReceipt.getyOverdueAmount() != null) {
			amountBackup1EditText.setText("" + myReceipt.getyOverdueAmount());
		} else {
			amountBackup1EditText.setText("");
		}
		if (myReceipt.getyBounceCharges() != null) {
			amountBackup2EditText.setText("" + myReceipt.getyBounceCharges());
		} else {
			amountBackup2EditText.setText("");
		}
		if (myReceipt.getyPenalInterest() != null) {
			amountBackup3EditText.setText("" + myReceipt.getyPenalInterest());
		} else {
			amountBackup3EditText.setText("");
		}
		if (myReceipt.getyForeClosureAmount() != null) {
			amountBackup6EditText.setText("" + myReceipt.getyForeClosureAmount());
		} else {
			amountBackup6EditText.setText("0.0");
		}

		String colMode = myReceipt.getCollectionMode();
		// For cash the amount is shown as the grand total, though the denomination panel stays
		// hidden.
		if (colMode.equalsIgnoreCase(PaymentMode.CASH.toString())) {
			cashModeLayout.setVisibility(View.GONE);
			chequeLayout.setVisibility(View.GONE);
			grandTotalEditText.setText("" + myReceipt.getAmount());
		} else if (colMode.equalsIgnoreCase(PaymentMode.CHEQUE.toString() + "/"
				+ PaymentMode.DD.toString())
				|| colMode.equalsIgnoreCase(PaymentMode.CHEQUE.toString())
				|| colMode.equalsIgnoreCase(PaymentMode.DD.toString())) {

			chequeLayout.setVisibility(View.VISIBLE);
			cashModeLayout.setVisibility(View.GONE);
			if (myReceipt.getBankName() != null) {
				bankNameEditText.setText("" + myReceipt.getBankName());
			}
			if (myReceipt.getBranchName() != null) {
				branchNameEditText.setText("" + myReceipt.getBranchName());
			}

			if (myReceipt.getInstrumentNo() != null) {
				instrumentNoEditText.setText("" + myReceipt.getInstrumentNo());
			}

			if (myReceipt.getInstrumentDate() != null) {
				// The stored instrument date is reformatted for display by
				// dateFormater_CFL_tttodd.
				instrumentDateEditText
						.setText(""
								+ IssueReceiptHelper
										.dateFormater_CFL_tttodd(myReceipt
												.getInstrumentDate()));
			}

			if (myReceipt.getMicrCode() != null) {
				micrEditText.setText("" + myReceipt.getMicrCode());
			}
		} else if (colMode.equalsIgnoreCase(PaymentMode.CARD_PAYMENT
				.toString())) {
			cashModeLayout.setVisibility(View.GONE);
			chequeLayout.setVisibility(View.GONE);
		} else if (colMode.equalsIgnoreCase("wallet")) {
			cashModeLayout.setVisibility(View.GONE);
			chequeLayout.setVisibility(View.GONE);
		}
		try {
			myreclat = Double.valueOf(myReceipt.getLatitude());
			myreclon = Double.valueOf(myReceipt.getLongitude());
		} catch (Exception e) {

		}

		panNumberEditText.setText(myReceipt.getyPANNo());
		mobileNumberEditText.setText("" + myReceipt.getMobileNo());
		emailIdEditText.setText("" + myReceipt.geteMailId());
		customerNameEditText.setText(myReceipt.getCustomerName());
		emiAmountEditText.setText(myReceipt.getEmiAmount());
		totalAmountEditText.setText("" + myReceipt.getAmount());
		receiptNoEditText.setText(myReceipt.getReceiptNo());
		payeeImageNameForViewReceipt = myReceipt.getPayerImageName();
		if (myReceipt.getEbcCharge() != null) {
			amountBackup4EditText.setText(myReceipt.getEbcCharge());
		} else {
			amountBackup4EditText.setText("0.0");
		}
		if (myReceipt.getCollectionPickupCharge() != null) {
			amountBackup5EditText.setText(myReceipt.getCollectionPickupCharge());
		} else {
			amountBackup5EditText.setText("0.0");
		}
	}

	/**
	 * Gives the read-only fields one text colour and the non-editable background.
	 */
	private void setTextColor() {

        mobileNumberEditText.setTextColor(Color.parseColor("#6f7278"));
		emailIdEditText.setTextColor(Color.parseColor("#6f7278"));
		accountNoEditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup1EditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup2EditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup3EditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup6EditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup6EditText
				.setBackgroundResource(R.drawable.styled_nonedittext);

		amountBackup4EditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup4EditText
				.setBackgroundResource(R.drawable.styled_nonedittext);

		amountBackup5EditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup5EditText
				.setBackgroundResource(R.drawable.styled_nonedittext);
		accountNoEditText.setBackgroundResource(R.drawable.styled_nonedittext);
		amountBackup1EditText
				.setBackgroundResource(R.drawable.styled_nonedittext);
		amountBackup2EditText
				.setBackgroundResource(R.drawable.styled_nonedittext);
		amountBackup3EditText
				.setBackgroundResource(R.drawable.styled_nonedittext);
		panNumberEditText.setBackgroundResource(R.drawable.styled_nonedittext);
		bankNameEditText.setBackgroundResource(R.drawable.styled_nonedittext);
		branchNameEditText.setBackgroundResource(R.drawable.styled_nonedittext);
		instrumentDateEditText
				.setBackgroundResource(R.drawable.styled_nonedittext);
		instrumentNoEditText
				.setBackgroundResource(R.drawable.styled_nonedittext);
		micrEditText.setBackgroundResource(R.drawable.styled_nonedittext);
	}

	/**
	 * Rebuilds the image URL the same way the request did, with the receipt's photo name and an
	 * empty path, and shows the bitmap only for that URL with 200 or 201.
	 */
	@Override
	public void onFileRequestCompleted(String requestUrl, Bitmap imageFile,
                                       int responsCode) {

		String getCompletImage = CommonECollectURLs.GET_IMAGE
				.replace(CommonECollectConstants.FILE_NAME,
						payeeImageNameForViewReceipt).replace(
						CommonECollectConstants.FILE_PATH, "");

		if (requestUrl.equals(getCompletImage)) {

			if (responsCode == 200
					|| responsCode == 201) {

				capturePicImageView.setImageBitmap(imageFile);

			}
		}
	}

	/**
	 * Takes the first NOT_USED receipt number for the agent; the number is not marked used here.
	 * With none left, an alert is shown and the screen returns home.
	 */
	private void doIssueReceipt() {

		receiptList = EcollectDAO.getInstance(getApplicationContext())
				.getReceiptNumbersAllocated(ReceiptStatus.NOT_USED,
						HomeActivity.agentObj.getUSERNAME());

		if (receiptList.size() <= 0) {

			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "IssueReceiptActivity",
					"No receipts allocated.");

			startActivity(new Intent(IssueReceiptActivity.this,
					HomeActivity.class));
			finish();

		} else {
			receiptNumber = receiptList.get(0).getReceiptNumber();
		}
	}

	/**
	 * Stores the card merchant data and publishes it for MPOSMainActivity, then starts the upload
	 * chain. Gson gives null for an empty body, which shows the not-activated toast instead.
	 */
	public void getMerchantKey(String request, int responseCode) {

		if (responseCode == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "IssueReceiptActivity",
					" Unable to connect server");

		} else if (responseCode == 200
				|| responseCode == 201) {

			merchantDataKey = new Gson().fromJson(request,
					MerchantDataKey.class);

			MPOSMainActivity.merchantKeyData = merchantDataKey;

			if (MPOSMainActivity.merchantKeyData != null) {
				processIssueReceiptOnline();
			} else {
				Toast.makeText(IssueReceiptActivity.this,
						"SDK Not activated, contact admin",
						Toast.LENGTH_LONG).show();
			}

		}

		else if (responseCode == 401) {
			HomeActivity.logout401error(this);

		} else {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "IssueReceiptActivity",
					"Error code : " + responseCode
							+ " Unknown Error. Contact administrator ");
		}
	}



	/**
	 * Same flow for the wallet merchant data.
	 */
	public void getMerchantKeyForEzeTap(String request, int responseCode) {

		if (responseCode == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "IssueReceiptActivity",
					" Unable to connect server");

		} else if (responseCode == 200
				|| responseCode == 201) {

			ezetapMerchantDataKey = new Gson().fromJson(request,
					EZETAPMerchantDataKey.class);

			if (ezetapMerchantDataKey != null) {
				processIssueReceiptOnline();

			} else {
				Toast.makeText(IssueReceiptActivity.this,
						"EZETAP Not activated, contact admin",
						Toast.LENGTH_LONG).show();
			}

		} else if (responseCode == 401) {
			HomeActivity.logout401error(this);

		} else {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "IssueReceiptActivity",
					"Error code : " + responseCode
							+ " Unknown Error. Contact administrator ");
		}
	}



	/**
	 * The time is recorded before launch, so the one-minute block in checkTimeLag starts when the
	 * wallet opens. The amount goes as Double text, for example 1600.0 as "1600.0"; the result
	 * returns with request code 10003.
	 */
	private void callWalletPayment() {
		addTimerWithAccount();

		Intent i = new Intent(getApplicationContext(),
				EzetapWalletLauncherActivity.class);

		i.putExtra("txnRefNo",
				ezetapMerchantDataKey.getTransactionReference());
		i.putExtra("txnAmt", Double.valueOf(totalAmount).toString());
		i.putExtra("txnName", customerNameValue);
		i.putExtra("txnMobile", mobNo);
		i.putExtra("txnEmail", userEmail);
		i.putExtra("txnUser", HomeActivity.agentObj.getUSERNAME());
		i.putExtra("txnrequestCode",
				10003);
		i.putExtra("payToAccount",
				ezetapMerchantDataKey.getPayToAccount());
		i.putExtra("accountNo", accountNumber);
		startActivityForResult(i, 10003);

	}

	/**
	 * Order of preference: the payee photo, then the uploaded documents, then straight to card
	 * payment. When something is uploaded, the card screen is not opened from here: the merchant
	 * key comes first, and its reply (getMerchantKey) uploads through processIssueReceiptOnline.
	 */
	private void cardPaymentProcess() {
		if(payeeImageFile!=null && payeeImageFile.exists()){
			com.solvavel.ecollectCF.connection.ServerAPIWrapper.getMerchantKey(IssueReceiptActivity.this);
		}else{
			if (listOfUploadedDocsFile != null
					&& listOfUploadedDocsFile.size() > 0) {
				com.solvavel.ecollectCF.connection.ServerAPIWrapper.getMerchantKey(IssueReceiptActivity.this);

			} else {

				// With nothing to upload, the receipt is built and the chooser opened without any
				// merchant-key request.
				gotoCardPaymentActivity();
			}
		}
	}

	/**
	 * Hands the receipt to the chooser through its static field; unlike startChooserOrWallet, no
	 * transaction id extra is passed. The result returns as request 50505.
	 */
	private void gotoCardPaymentActivity() {

		createReceiptDetailsObj();

		Intent i = new Intent(IssueReceiptActivity.this,
				PGCreditCardChooserActivity.class);

		PGCreditCardChooserActivity.receiptDetails = receiptDetails;

		i.putExtra("payAmount", totalAmount);

		startActivityForResult(i, 50505);

	}

	/**
	 * Appends the account with the current time to HomeActivity's static list, which checkTimeLag
	 * reads.
	 */
	private void addTimerWithAccount() {
		long time = System.currentTimeMillis();
		String systemTimestamp = (new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss"))
				.format(new Date(time));
		AccountTimePojo pojo = new AccountTimePojo();
		pojo.setAccountNumber(accountNumber);
		pojo.setDateTime(systemTimestamp);
		pojo.setTimeInLong(time);
		HomeActivity.accountTimePojoList.add(pojo);
	}

	/**
	 * Blocks a receipt when any recorded entry for this account, compared ignoring case, is less
	 * than a whole minute old. The gap is truncated to minutes: 59 seconds gives 0 and blocks, 61
	 * seconds gives 1 and allows.
	 */
	private boolean checkTimeLag() {
		if (HomeActivity.accountTimePojoList.size() == 0) {
			return true;
		} else {
			for (int i = 0; i < HomeActivity.accountTimePojoList.size(); i++) {
				if (accountNumber
						.equalsIgnoreCase(HomeActivity.accountTimePojoList
								.get(i).getAccountNumber())) {
					long currentTime = System.currentTimeMillis();
					long lastTransactionForAcount = HomeActivity.accountTimePojoList
							.get(i).getTimeInLong();
					long timeGap = (currentTime - lastTransactionForAcount) / 60000;
					if (timeGap < 1) {
						CommonHelper.showCustomAlert(
								getApplicationContext(),
								getLayoutInflater(), "IssueReceiptActivity",
								"Please try after 1 minute");
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Offers a retry after a cancelled card transaction: Yes takes a new receipt number and
	 * reopens the card chooser.
	 */
	private void alertForRepeatTrasnaction() {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				IssueReceiptActivity.this, R.style.DialogTheme);
		builder.setMessage(
				"Card transaction was cancelled. Do you want to try again ? ")
				.setCancelable(false)
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Intent homeIntent = new Intent(
										IssueReceiptActivity.this,
										HomeActivity.class);
								startActivity(homeIntent);
								finish();
							}

						});

		builder.setMessage(
				"Card transaction was cancelled. Do you want to try again ? ")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								doIssueReceipt();
								gotoCardPaymentActivity();
							}

						});

		AlertDialog alert = builder.create();
		alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.show();
	}






	/**
	 * Geofences can only be added once the client is connected, so they start here.
	 */
	@Override
	public void onConnected(@Nullable Bundle bundle) {
		Log.i("IssueReceiptActivity", "onConnected()");
		startGeofence(currentGeoLocation);
	}


	/**
	 * Checks only the GPS provider, unlike checkGPSLocation. With GPS off, the settings check
	 * runs, and if the user must act, the result returns as request 101, which resumes submission.
	 * With GPS on, the position is read and the permission check leads on to submitData.
	 */
	private void checkGPSLocationOnSubmit() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gps = false;
		try {
			gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception exception) {
		}
		if (!gps) {
				checkLocationSettings();
		}else {
			 getGPSLocationObject();
				checkPermission();

			}
	}

	/**
	 * Prefers the service bound by LoginActivity and falls back to this screen's. A null current
	 * location falls back to the last known one, and if that is also null the settings check runs.
	 */
	private void getGPSLocationObject() {
		Location location;
		if (LoginActivity.mGpsService != null) {
			location = LoginActivity.mGpsService.getLocation();
		} else {
			location = mGpsService.getLocation();
		}
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			getLatitude = String.valueOf(latitude);
			getLongitude = String.valueOf(longitude);
		} else {
			location = (LoginActivity.mGpsService != null ? LoginActivity.mGpsService : mGpsService).getLastKnownLocation();
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				getLatitude = String.valueOf(latitude);
				getLongitude = String.valueOf(longitude);
			} else
				checkLocationSettings();
		}
	}

	/**
	 * Treats either GPS or network as enabled; called once at start-up.
	 */
	private void checkGPSLocation() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gps = false;
		try {
			gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
					|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception exception) {
		}
		if (!gps) {
			checkLocationSettings();
		} else {
			getGPSLocationObject();
		}
	}

	/**
	 * Checks the location settings through this screen's service and, when LoginActivity has a
	 * service, again through that one. Either check may show the system resolution dialog, whose
	 * result returns as request 101. mGpsService must already be set.
	 */
	private void checkLocationSettings() {
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
				.addLocationRequest(mGpsService.getLocationRequest());
		PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
				.checkLocationSettings(mGpsService.getGoogleClient(),
						builder.build());
		result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
			@Override
			public void onResult(LocationSettingsResult result) {
				final Status status = result.getStatus();
				switch (status.getStatusCode()) {
					case LocationSettingsStatusCodes.SUCCESS:
						Log.i("IssueReceiptActivity",
								"Location Settings Ok...requesting Location updates");
						mGpsService.requestLocationUpdates();
						getGPSLocationObject();
						break;
					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						Log.i("IssueReceiptActivity",
								"Location Settings NOT Ok...requesting user intervention");
						try {
							// Show the dialog by calling startResolutionForResult().
							status.startResolutionForResult(
									IssueReceiptActivity.this,
									101);
						} catch (IntentSender.SendIntentException e) {
							Log.e("IssueReceiptActivity",
									"Could not send intent for settings");
							e.printStackTrace();
						}
						break;
					case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
						Log.i("IssueReceiptActivity", "Oops Sorry");
						break;
				}
			}
		});

		if (LoginActivity.mGpsService == null) return;
		builder = new LocationSettingsRequest.Builder()
				.addLocationRequest(LoginActivity.mGpsService
						.getLocationRequest());
		result = LocationServices.SettingsApi.checkLocationSettings(
				LoginActivity.mGpsService.getGoogleClient(), builder.build());
		result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
			@Override
			public void onResult(LocationSettingsResult result) {
				final Status status = result.getStatus();
				switch (status.getStatusCode()) {
				case LocationSettingsStatusCodes.SUCCESS:
					LoginActivity.mGpsService.requestLocationUpdates();
					getGPSLocationObject();
					break;
				case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
					try {
						status.startResolutionForResult(
								IssueReceiptActivity.this, 101);
					} catch (IntentSender.SendIntentException e) {
					}
					break;
				}
			}
		});
	}

	/**
	 * All four permissions granted: submitData. Otherwise a rationale dialog; or, when
	 * permissionStatus already records a request, a dialog that opens the app settings screen with
	 * result 101; or a plain request with code 100. The record is written after every attempt that
	 * finds a permission missing, so the next attempt without a rationale goes to settings.
	 */
	private void checkPermission() {

		if (ActivityCompat.checkSelfPermission(activity,
				permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(activity,
						permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity,
                permissionsRequired[2]) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(activity,
				permissionsRequired[3]) == PackageManager.PERMISSION_GRANTED ) {

			try {


				submitData();

			} catch (Exception ex) {
			}
		} else {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
					permissionsRequired[0])
					|| ActivityCompat.shouldShowRequestPermissionRationale(
							activity, permissionsRequired[1]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,
					permissionsRequired[2]) ||
							ActivityCompat.shouldShowRequestPermissionRationale(activity,
							permissionsRequired[3])){

				// Show an expanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Need Multiple Permissions");
				builder.setMessage(
						"This app needs Camera and Location permissions.");
				builder.setPositiveButton("Grant",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								ActivityCompat.requestPermissions(
                                        activity,
										permissionsRequired, 100);
							}
						});
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.show();
			} else if (permissionStatus.getBoolean(
					permissionsRequired[0], false)) {
				// Previously Permission Request was cancelled with 'Dont Ask
				// Again',
				// Redirect to Settings after showing Information about why you
				// need the permission
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Need Multiple Permissions");
				builder.setMessage(
						"This app needs Camera and Location permissions.");
				builder.setPositiveButton("Grant",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								sentToSettings = true;
								Intent intent = new Intent(
										android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package",
										getPackageName(), null);
								intent.setData(uri);
								startActivityForResult(intent,
										101);
								Toast.makeText(getBaseContext(),
										"Go to Permissions to Grant  Camera and Location",
										Toast.LENGTH_LONG).show();
							}
						});
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.show();
			} else {
				// just request the permission
				ActivityCompat.requestPermissions(activity,
						permissionsRequired, 100);
			}

			SharedPreferences.Editor editor = permissionStatus.edit();
			editor.putBoolean(permissionsRequired[0], true);
			editor.commit();
		}
	}

	/**
	 * Asks for confirmation showing the amount, account and customer name. Yes, when online and
	 * the one-minute gap allows, dispatches by mode: card to cardPaymentProcess, wallet to the
	 * wallet merchant-key request, every other mode to processIssueReceiptOnline.
	 */
	private void submitData() {

		AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(this,
				EcollectConstants.CONFIRM_PAYMENT1 + totalAmount + EcollectConstants.CONFIRM_PAYMENT2
						+ accountNumber + EcollectConstants.CONFIRM_PAYMENT3 + customerNameValue
						+ EcollectConstants.CONFIRM_PAYMENT4);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (CommonHelper.isOnline(IssueReceiptActivity.this)) {
							if (checkTimeLag()) {
								if (paymentMode
										.equals(PaymentMode.CARD_PAYMENT.toString())) {

									cardPaymentProcess();
								}

								else if (paymentMode
										.equals(PaymentMode.WALLET_PAYMENT.toString())) {

									com.solvavel.ecollectCF.connection.ServerAPIWrapper
											.getMerchantKeyForEzeTAP(
                                                    IssueReceiptActivity.this,
													accountNumber);

								}

								else {
									processIssueReceiptOnline();
								}

							}

						} else {
							// Need Internet configure the connection
							CommonHelper.showCustomAlert(
									getApplicationContext(),
									getLayoutInflater(), "IssueReceipt",
									"Need internet connection to complete this action.");
						}
					}
				});
		AlertDialog alert = builder.create();
		alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.show();
	}

	/**
	 * Adds enter and exit fences of 1609 m around the given point; each transition type has its
	 * own request id.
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
	 * Each transition type gets its own request id, so adding a fence replaces only an earlier
	 * fence of the same type.
	 */
	private Geofence createGeofence(LatLng latLng, float radius,
			int GeoFenceType) {
		Log.d("IssueReceiptActivity", "createGeofence");
		return new Geofence.Builder()
				.setRequestId(GEOFENCE_REQ_ID + GeoFenceType)
				.setCircularRegion(latLng.latitude, latLng.longitude, radius)
				.setTransitionTypes(GeoFenceType)
				.setExpirationDuration(Geofence.NEVER_EXPIRE).build();
	}

	/**
	 * The fence fires at once if the device is already inside it.
	 */
	private GeofencingRequest createGeofenceRequest(Geofence geofence) {
		Log.d("IssueReceiptActivity", "createGeofenceRequest");
		return new GeofencingRequest.Builder()
				.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
				.addGeofence(geofence).build();
	}

	/**
	 * Transitions are delivered to GeofenceTrasitionService; FLAG_UPDATE_CURRENT keeps a single
	 * PendingIntent for request code 0 and updates its extras.
	 */
	private PendingIntent createGeofencePendingIntent() {
		Log.d("IssueReceiptActivity", "createGeofencePendingIntent");
		if (geoFencePendingIntent != null)
			return geoFencePendingIntent;
		Intent intent = new Intent(this, GeofenceTrasitionService.class);
		return PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Only logs the result.
	 */
	@Override
	public void onResult(@NonNull Status status) {
		Log.i("IssueReceiptActivity", "onResult: " + status);
		status.isSuccess();
	}

	/**
	 * Shows Inside or Outside by the distance from currentGeoLocation. Example: 900 m is beyond
	 * 804.5 m, so Outside; 500 m gives Inside.
	 */
	@Override
	public void onLocationChanged(Location location) {

		Log.d("IssueReceiptActivity", "onLocationChanged [" + location + "]");
		float[] results = new float[2];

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

	/**
	 * Returns early until the client is connected; the add result comes back to onResult. Any
	 * exception is dropped.
	 */
	private void addGeofence(GeofencingRequest request) {
		Log.d("IssueReceiptActivity", "addGeofence");

		if (!googleApiClient.isConnected()) {
			Log.e("IssueReceiptActivity", "GOOGLE API CLIENT NOT CONNECTED!!!! ");
			return;
		}
		try {
			PendingResult<Status> status = LocationServices.GeofencingApi
					.addGeofences(googleApiClient, request,
							createGeofencePendingIntent());
			status.setResultCallback(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds and connects the client only once; later calls reuse it.
	 */
	private void createGoogleApi(IssueReceiptActivity activity) {
		Log.d("IssueReceiptActivity", "createGoogleApi()");
		if (googleApiClient == null) {
			googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(activity)
					.addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
			googleApiClient.connect();
		}
	}

	/**
	 * Connection failures and suspensions are ignored; geofences are then not added, since
	 * addGeofence needs a connected client.
	 */
	@Override
	public void onConnectionFailed(@NonNull ConnectionResult result) {

	}

	@Override
	public void onConnectionSuspended(int cause) {

	}

	/**
	 * File replies are not used by this screen.
	 */
	@Override
	public void onFileRequestCompleted(String name, File file, int code) {

	}

	@Override
	public void onUserInteraction() {

	}
}
