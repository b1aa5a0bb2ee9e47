/*
 * Shows one card account's details, fetched from the server by account number, and offers actions
 * on that account: dialing the customer, opening the bank site, viewing the last three feedbacks
 * or payments, issuing a receipt, updating feedback and sending a payment link. onCreate reads the
 * account number from the launching intent, binds the views, wires the listeners and then requests
 * the details. Every server reply comes back through onTaskCompleted, which routes on the request
 * name and status code to the method that parses the body. The parsed AccountDetails is kept in
 * accountDetailsData, which the feedback and payment-link actions read, so those actions see null
 * until the details reply has arrived. initializeAllViews must run before clickListener, because
 * the listeners are attached to the view fields it fills.
 */
package com.solvavel.ecollectCard.card_activity;

import ai.api.ui.AIButton;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.IssueReceiptActivity;
import com.solvavel.ecollectCF.activity.UpdateFeedbackActivity;
import com.solvavel.ecollectCF.activity.ViewLastThreeFeedBackActivity;
import com.solvavel.ecollectCF.activity.ViewLastThreePaymentActivity;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.AccountAllocated;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.ecollectCF.pojo.Feedback;
import com.solvavel.ecollectCF.pojo.Payment;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.ecollectCF.pojo.SearchAccountDetails;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTaskCompleted so that ServerAPIWrapper calls, which are given this activity, report
 * their results to onTaskCompleted instead of returning them.
 */
public class CardAccountDetailsActivity extends Activity implements OnTaskCompleted {

	/**
	 * Prefix for the generic error alert, combined with the status code, for example "Error code :
	 * 503 Unknown Error. Contact administrator ".
	 */
	private static final String ERROR_MESS = "Error code : ";
	private ToggleButton logOut;
	private Button backBtn, homeBtn;
	private Button nextBtn, saveBtn, resetBtn;
	private EditText etCustomerName, etCardNumber, etAccountNumber,
			etProduct, etMobile, etPTPAmount, etMinAmountDue,
			etLastStatmntDate, etLastStatmntDueDate, etCurrentBucket,
			etMonthStartBucket, etStmntBln, etCurrentBlnc, etAddress, etCity,
			etState;
	public static final String FEATURENAME = "Account Details";
	private final String TAG = "CardAccountDetailsActivity";
	/**
	 * The handler belongs to this instance, so it refers to this screen's own handler.
	 */
	private Handler exitHandler; 
	private ImageView iv_call_contact, myBankLogo;

	/**
	 * Read from the launching intent under "accountNumber"; it stays null if the intent had no
	 * extras, and is then still sent to the details request and to the last-three lookups.
	 */
	private String accountNumber = null;
	private EditText accountAccDeatilsTextView;

	private EditText nameAccDeatilsTextView;
	private EditText productAccDeatilsTextView;
	private EditText mobileAccDeatilsTextView;
	private EditText monthAccDeatilsTextView;
	private EditText currentAccDeatilsTextView;
	private EditText pptAccDeatilsTextView;
	private EditText emiAccDeatilsTextView;
	private EditText posAccDeatilsTextView;
	private EditText tosAccDeatilsTextView;
	private EditText areaAccDeatilsTextView;

	private EditText addressAccDeatilsTextView;
	private EditText cityAccDeatilsTextView;
	private EditText stateAccDetailsTextView;
	private Button updateFeedback;
	private String fromTodaysPTPActivity;
	/**
	 * Arrives as a Serializable extra and is replaced whenever accountDetailsDataPopulate parses a
	 * reply for the account-number request.
	 */
	private SearchAccountDetails accountDetails;
	/**
	 * Stays null until a successful reply is handled by getAccountDetailsBasedOnAccountNumber;
	 * alert_dialog checks for null, but the update-feedback button passes it to the next screen as
	 * it is.
	 */
	private AccountDetails accountDetailsData;
	private Button sendPaymentLinkBtn;
	private AIButton aiButton;
	/* Feedback and payment field names */
	private final String FEEDBACKDATE = "feedbackDate";
	private final String DISPOSITIOCODE = "dispositionCode";
	private final String PTPDATE = "ptpDate";
	private final String COLLECTORNAME = "collectorName";
	private final String CONTACTNUMBER = "contactNumber";
	private final String REMARKS = "remarks";
	private final String PAYMENTDATE = "paymentDate";
	private final String CUSTOMERRECEIPTNUM = "customReceiptNo";
	private final String AMOUNT = "amount";
	private final String PAYMENTMODE = "paymentMode";
	private final String INSTRUMENTNUM = "instrumentNo";
	private final String BANKNAME = "bankName";
	private final String BRANCHNAME = "branchName";
	private EditText mobileNumberET;
	/**
	 * Holds the number confirmed in the payment-link dialog; it must be set before
	 * creatPaymentLinkJson runs, because that method reads this field rather than the text box.
	 */
	private String mobileNumber;
	private GAmanager gAmanager;
	private Button viewLastThreeFeedbackBtn, viewLastThreePaymentBtn,
	issueReceiptBtn;
	private SpeechInteractionManager voiceInteractionManager;
	/**
	 * Unused receipts for the logged-in agent, reloaded from SQLite on each issue-receipt click;
	 * only the first entry is passed on.
	 */
	private List<Receipt> receiptList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_details_screen_main);

		// Runs before clickListener, because the payment-link listener logs an event through
		// gAmanager.
		setGAscreen();
		exitHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					finish();
				}
			}
		};

		// Done before the details request is sent, so the static reference already points at this
		// screen when the reply is processed.
		EcollectHelper.currentActivityName = this;
		/*
		 * Getting intent values
		 */
		Bundle searchBundle = getIntent().getExtras();
		// If the activity was started without extras, searchBundle is null, the first getString
		// throws and the catch leaves all three fields at null rather than crashing.
		try {
			accountNumber = searchBundle.getString("accountNumber");
			fromTodaysPTPActivity = searchBundle.getString("fromTodaysPtp");
			accountDetails = (SearchAccountDetails) searchBundle
					.getSerializable("accountDetails");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		initializeAllViews();
		clickListener();
		// Asynchronous; the reply is delivered to onTaskCompleted and, under GETACCOUNTDETAILS,
		// fills the on-screen fields through autoPopulateFileds.
		getAccountDetailsFromServer(accountNumber);
	}

	/**
	 * Creates the analytics manager, binds it to the application and this activity, and records
	 * the screen view once per onCreate.
	 */
	void setGAscreen() {
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("ACCOUNT_DEATAILS");
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Attaches every click and touch handler; each handler reads the view fields, so this must run
	 * after initializeAllViews.
	 */
	private void clickListener() {

		iv_call_contact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check reads the on-screen mobile text rather than the parsed data, so it
				// reflects whatever the last populate step wrote; an empty field gives the toast
				// instead of a dial intent.
				if (!mobileAccDeatilsTextView.getText().toString()
						.equalsIgnoreCase("")) {
					// ACTION_DIAL opens the dialer with the number filled in, and the user still
					// has to place the call.
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:"
							+ mobileAccDeatilsTextView.getText().toString()));
					startActivity(callIntent);
				} else {
					Toast.makeText(CardAccountDetailsActivity.this,
							"Sorry, contact number is not available .",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		myBankLogo.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				/*
				 * Validating Touch Event for ImageView
				 */
				switch (event.getAction()) {
				// Returning true on ACTION_DOWN is what makes Android deliver the matching
				// ACTION_UP to this listener; the logo is dimmed to 0.6 alpha as press feedback.
				case MotionEvent.ACTION_DOWN:

					myBankLogo.setAlpha(0.6f);
					return true;

				// Releasing restores full opacity and opens the bank site in a browser only when a
				// connection is present; otherwise an alert is shown with TAG as its title.
				case MotionEvent.ACTION_UP:

					myBankLogo.setAlpha(1f);
					/*
					 * Opening the MyBank URL
					 */
					boolean isOnline = CommonHelper
							.isOnline(getApplicationContext());
					if (isOnline) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(intent);
					} else {
						CommonHelper
						.showCustomAlert(
								getApplicationContext(),
								getLayoutInflater(),
								TAG,
								"Need internet connection to complete this action.");
					}

					return true;
				// A cancelled gesture restores opacity without opening the link.
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha(1f);
					return true;

				}
				return false;
			}
		});
		/**
		 * Send payment link
		 */
		sendPaymentLinkBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the mobile-number confirmation dialog; the analytics event below is logged
				// on every click, even when alert_dialog returns early because details are
				// missing.
				alert_dialog();
				gAmanager
				.setEvent("ACCOUNT_DEATAILS", "SEND_PAYMENT_LINK");

			}
		});
		/*
		 * Click Listener for View Last Three Feedback Button
		 */
		viewLastThreeFeedbackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checking Network connection
				boolean isOnline = CommonHelper
						.isOnline(CardAccountDetailsActivity.this);
				// The request runs asynchronously and its reply comes back under
				// VIEW_LAST_THREE_FEEDBACK; any exception thrown while starting it is swallowed
				// with no message to the user.
				if (isOnline) {
					// Calling Last Three Feedback Server API
					try {
						ServerAPIWrapper
						.getLastThreeFeedbackDetails(
								CardAccountDetailsActivity.this,
								accountNumber);
					} catch (Exception e) {
					}
				} else {

					CommonHelper
					.showCustomAlert(
							getApplicationContext(),
							getLayoutInflater(),
							FEATURENAME,
							"Need internet connection to complete this action.");

				}
			}
		});

		/*
		 * Click Listener for View Last Three Payment Button
		 */
		viewLastThreePaymentBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checking Network connection
				boolean isOnline = CommonHelper
						.isOnline(CardAccountDetailsActivity.this);
				// Same flow as the feedback button, but the reply comes back under
				// VIEW_LAST_THREE_PAYMENT, and the offline alert uses TAG as title with the
				// LAST_THREE_PAYMENT text.
				if (isOnline) {
					// Calling Last Three Payment Server API
					try {
						ServerAPIWrapper
						.getLastThreePaymentDetails(
								CardAccountDetailsActivity.this,
								accountNumber);
					} catch (Exception e) {
					}
				} else {
					// Showing CustomAlert when there is no internet connection
					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), TAG,
							EcollectConstants.LAST_THREE_PAYMENT);
				}
			}
		});

		/*
		 * Validating Issue receipt Button click Action
		 */
		issueReceiptBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Needs HomeActivity.agentObj to be set. Any exception on this path is caught and
				// shown as an alert. Receipts are checked before the account number, so "No
				// receipts allocated." is shown even when the account is blank.
				try {
					// Getting Receipt list from SQLite using receipt status
					receiptList = EcollectDAO.getInstance(
							getApplicationContext())
							.getReceiptNumbersAllocated(ReceiptStatus.NOT_USED,
									HomeActivity.agentObj.getUSERNAME());
					// Checking size Receipt arraylist
					if (receiptList.size() > 0) {
						// Both null and an empty string count as a missing account and produce the
						// "Account not found" alert.
						if (accountNumber != null && !accountNumber.equals("")) {
							Intent intent = new Intent(
									CardAccountDetailsActivity.this,
									IssueReceiptActivity.class);
							/*
							 * Navigating to Receipt Activity after passing
							 * values through Bundle
							 */
							Bundle bundle = new Bundle();
							// Hands the first unused receipt number from the list, together with
							// the account number, to IssueReceiptActivity.
							bundle.putString(DataBaseHandler.RECEIPT_NUMBER,
									receiptList.get(0).getReceiptNumber());
							bundle.putString(DataBaseHandler.ACCOUNT_NUMBER,
									accountNumber);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							// Showing CustomAlert when account number is blank
							CommonHelper
							.showCustomAlert(
									getApplicationContext(),
									getLayoutInflater(),
									FEATURENAME,
									"Account not found");
						}
					} else {
						// Showing CustomAlert when there is no receipts
						CommonHelper
						.showCustomAlert(
								getApplicationContext(),
								getLayoutInflater(),
								FEATURENAME,
								"No receipts allocated.");
					}
				} catch (Exception e) {
					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), FEATURENAME,
							"Unable to issue receipt.");
				}
			}
		});

		logOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logging out using CommonHelper class
				CommonHelper.logout(CardAccountDetailsActivity.this);
			}
		});

		// Press dims the button to 0.6 alpha; release restores it and triggers the same back
		// handling as the hardware back key.
		backBtn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					backBtn.setAlpha(0.6f);
					return true;

				case MotionEvent.ACTION_UP:
					backBtn.setAlpha(1.0f);
					onBackPressed();

					return true;

				}
				return false;
			}
		});
		/*
		 * HomeBtn TouchListener
		 */
		homeBtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				/*
				 * Validating Touch Event for Button control
				 */
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					homeBtn.setAlpha(0.6f);
					return true;

				// Starts HomeActivity, sends the task to the background with
				// moveTaskToBack(false), which only succeeds when this is the root activity, and
				// finishes this screen.
				case MotionEvent.ACTION_UP: {
					homeBtn.setAlpha(1.0f);
					/* Navigating to Home Activity */
					Intent intent = new Intent(CardAccountDetailsActivity.this,
							HomeActivity.class);
					startActivity(intent);
					moveTaskToBack(false);
					finish();
					return true;
				}
				}
				return false;
			}
		});
		updateFeedback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						CardAccountDetailsActivity.this, UpdateFeedbackActivity.class);
				// If the details reply has not arrived yet, the extra put here is null.
				intent.putExtra("accountDetails", accountDetailsData);
				startActivity(intent);
			}
		});

		aiButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new SpeechInteractionManager is built on every click, so each voice dialog
				// starts with a fresh manager.
				voiceInteractionManager = new SpeechInteractionManager(CardAccountDetailsActivity.this);
				voiceInteractionManager.openVoiceListenerDialog();
			}
		});
	}

	/**
	 * Looks up every view from card_details_screen_main by id; pptAccDeatilsTextView is bound to
	 * R.id.tvPTPAmount, whose name does not follow the pattern of its neighbours.
	 */
	private void initializeAllViews() {
		myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
		iv_call_contact = (ImageView) findViewById(R.id.iv_call_contact);
		viewLastThreePaymentBtn = (Button) findViewById(R.id.viewlastthreepaymentbtn);
		viewLastThreeFeedbackBtn = (Button) findViewById(R.id.viewlastthreefeedbackbtn);
		issueReceiptBtn = (Button) findViewById(R.id.issueReceiptAccountbtn);
		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
		backBtn = (Button) findViewById(R.id.backbutton);
		homeBtn = (Button) findViewById(R.id.homebutton);

		nextBtn = (Button) findViewById(R.id.nextbtn);
		saveBtn = (Button) findViewById(R.id.savebtn);
		resetBtn = (Button) findViewById(R.id.resetbtn);

		etCustomerName = (EditText) findViewById(R.id.etCustomerName);
		etCardNumber = (EditText) findViewById(R.id.etCardNumber);
		etAccountNumber = (EditText) findViewById(R.id.etAccountNumber);
		etProduct = (EditText) findViewById(R.id.etProduct);
		etMobile = (EditText) findViewById(R.id.etMobile);
		etPTPAmount = (EditText) findViewById(R.id.etPTPAmount);
		etMinAmountDue = (EditText) findViewById(R.id.etMinAmountDue);
		etLastStatmntDate = (EditText) findViewById(R.id.etLastStatmntDate);
		etLastStatmntDueDate = (EditText) findViewById(R.id.etLastStatmntDueDate);
		etCurrentBucket = (EditText) findViewById(R.id.etCurrentBucket);
		etMonthStartBucket = (EditText) findViewById(R.id.etMonthStartBucket);
		etStmntBln = (EditText) findViewById(R.id.etStmntBln);
		etCurrentBlnc = (EditText) findViewById(R.id.etCurrentBlnc);
		etAddress = (EditText) findViewById(R.id.etAddress);
		etCity = (EditText) findViewById(R.id.etCity);
		etState = (EditText) findViewById(R.id.etState);

		nameAccDeatilsTextView = (EditText) findViewById(R.id.nameAccDeatilsTextView);
		accountAccDeatilsTextView = (EditText) findViewById(R.id.accountAccDeatilsTextView);
		productAccDeatilsTextView = (EditText) findViewById(R.id.productAccDeatilsTextView);
		mobileAccDeatilsTextView = (EditText) findViewById(R.id.mobileAccDeatilsTextView);
		monthAccDeatilsTextView = (EditText) findViewById(R.id.monthAccDeatilsTextView);
		currentAccDeatilsTextView = (EditText) findViewById(R.id.currentAccDeatilsTextView);
		pptAccDeatilsTextView = (EditText) findViewById(R.id.tvPTPAmount);
		emiAccDeatilsTextView = (EditText) findViewById(R.id.emiAccDeatilsTextView);
		posAccDeatilsTextView = (EditText) findViewById(R.id.posAccDeatilsTextView);
		tosAccDeatilsTextView = (EditText) findViewById(R.id.tosAccDeatilsTextView);
		areaAccDeatilsTextView = (EditText) findViewById(R.id.areaAccDeatilsTextView);
		addressAccDeatilsTextView = (EditText) findViewById(R.id.addressAccDeatilsTextView);
		cityAccDeatilsTextView = (EditText) findViewById(R.id.cityAccDeatilsTextView);
		stateAccDetailsTextView = (EditText) findViewById(R.id.stateAccDetailsTextView);

		updateFeedback = (Button) findViewById(R.id.updateFeedbackAccountbtn);


		aiButton=(AIButton)findViewById(R.id.microPhoneButton);
		// These three buttons are dimmed to half opacity, and clickListener attaches no handler to
		// any of them.
		nextBtn.setAlpha(.5f);
		saveBtn.setAlpha(.5f);
		resetBtn.setAlpha(.5f);

		sendPaymentLinkBtn = (Button)findViewById(R.id.sendPaymentLink);
	}

	/**
	 * Routes the hardware back key to onBackPressed and returns true so the event is consumed here
	 * and not passed to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Last parsed lists from the server, kept as fields so the send methods can attach them to the
	 * next screen's intent.
	 */
	private ArrayList<Feedback> feedbackList;
	private ArrayList<Payment> paymentList;

	/**
	 * designed for call back from the server
	 */
	@Override
	public void onTaskCompleted(String strRequestName, String strResponse,
			int nStatusCode) {

		// Routes by substring match on the request name, so the first constant in this else-if
		// chain contained in the name wins. In every branch a status of 0 means the server could
		// not be reached, 200 or 201 means success, and 401 calls HomeActivity.logout401error.
		if (strRequestName
				.contains(EcollectConstants.ACCOUNT_DETAILS_ON_ACCOUNTNO)) {
			if (nStatusCode == 0) {
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME,
						" Unable to connect server");

			} else if (nStatusCode == 200
					|| nStatusCode == 201) {

				accountDetailsDataPopulate(strResponse);

			} else if (nStatusCode == 401) {

				HomeActivity.logout401error(CardAccountDetailsActivity.this);

			} else if (nStatusCode == 400) {
				// For a 400 on this request, the "Error" field's text is shown with the characters
				// < > [ ] ; and double quotes removed, so ["Invalid account"] is displayed as
				// Invalid account.
				try {
					JSONObject jsonObject = new JSONObject(strResponse);
					String strError = jsonObject.get("Error")
							.toString();
					strError = strError.replaceAll("[<>\\[\\];\"]", "");
					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), FEATURENAME, strError);
				} catch (JSONException e) {
					e.printStackTrace();

					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), FEATURENAME,
							"Access denied. Un-Authorized user.");

				}
			} else {
				// Any other status, for example 503, shows "Error code : 503 Unknown Error.
				// Contact administrator ".
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME, ERROR_MESS
						+ nStatusCode
						+ " Unknown Error. Contact administrator ");
			}

		} else if (strRequestName
				.contains(EcollectConstants.VIEW_LAST_THREE_FEEDBACK)) {
			if (nStatusCode == 0) {
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME,
						" Unable to connect server");

			} else if (nStatusCode == 200
					|| nStatusCode == 201) {

				lastThreeFeedbackDetailsData(strResponse);

			} else if (nStatusCode == 401) {

				HomeActivity.logout401error(CardAccountDetailsActivity.this);

			} else {
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME, ERROR_MESS
						+ nStatusCode
						+ " Unknown Error. Contact administrator ");
			}

		} else if (strRequestName
				.contains(EcollectConstants.VIEW_LAST_THREE_PAYMENT)) {
			if (nStatusCode == 0) {
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME,
						" Unable to connect server");

			} else if (nStatusCode == 200
					|| nStatusCode == 201) {

				lastThreePaymentDetailsData(strResponse);

			} else if (nStatusCode == 401) {

				HomeActivity.logout401error(CardAccountDetailsActivity.this);

			} else {
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME, ERROR_MESS
						+ nStatusCode
						+ " Unknown Error. Contact administrator ");
			}
		} else if (strRequestName.contains(EcollectConstants.GETACCOUNTDETAILS)) {
			// Unlike the other branches, this request delegates all of its status handling,
			// including 400, to getAccountDetailsBasedOnAccountNumber.
			getAccountDetailsBasedOnAccountNumber(strResponse, nStatusCode);
		} else if (strRequestName.contains(EcollectConstants.SEND_PAYMENT_LINK)) {
			if (nStatusCode == 0) {
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME,
						" Unable to connect server");

			} else if (nStatusCode == 200
					|| nStatusCode == 201) {

				// Success only shows a toast; the response body is not read.
				Toast.makeText(CardAccountDetailsActivity.this,	"Request has been submitted", Toast.LENGTH_LONG).show();

			} else if (nStatusCode == 401) {
				HomeActivity.logout401error(CardAccountDetailsActivity.this);

			} else {
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME, ERROR_MESS
						+ nStatusCode
						+ " Unknown Error. Contact administrator ");
			}
		}
	}

	/**
	 * Parses the reply into feedbackList and opens the viewer screen only when at least one entry
	 * exists; an empty list shows NO_LAST_3_FEEDS, and any parsing exception shows the
	 * read-failure alert.
	 */
	private void lastThreeFeedbackDetailsData(String responseMessage) {


		try {
			feedbackList = EcollectHelper
					.getLastThreeFeedBackDetails(responseMessage);
			if (feedbackList.size() > 0) {
				sendFeedBackListToActivity();

			} else {

				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME,
						EcollectConstants.NO_LAST_3_FEEDS);
			}
		} catch (Exception e) {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), FEATURENAME,
					"Unable to read feedback details.");
		}
	}

	/**
	 * Parses the payment reply, reverses it in place and opens the viewer screen when the list is
	 * not empty.
	 */
	private void lastThreePaymentDetailsData(String responseMessage) {

		try {
			paymentList = EcollectHelper
					.getLastThreePaymentDetails(responseMessage);


			try {
				// The order is flipped before display, so a parsed list [A, B, C] reaches
				// ViewLastThreePaymentActivity as [C, B, A].
				Collections.reverse(paymentList);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (paymentList.size() > 0) {
				sendPaymentListToActivity();
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME,
						EcollectConstants.NO_LAST_3_PAYMENTS);
			}
		} catch (Exception e) {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), FEATURENAME,
					"Unable to read payment details.");
		}
	}

	/**
	 * Passes TAG under FEED_BACK to tell the next screen which activity launched it, along with
	 * the account number; putParcelableArrayListExtra requires Payment to be Parcelable.
	 */
	private void sendPaymentListToActivity() {
		Intent intent = new Intent(CardAccountDetailsActivity.this,
				ViewLastThreePaymentActivity.class);
		intent.putExtra(EcollectConstants.FEED_BACK, TAG);
		intent.putExtra(DataBaseHandler.ACCOUNT_NUMBER, accountNumber);
		intent.putParcelableArrayListExtra(
				EcollectConstants.PAYMENT_RESULT_LIST, paymentList);
		startActivity(intent);

	}

	/**
	 * Same intent layout as sendPaymentListToActivity, aimed at ViewLastThreeFeedBackActivity,
	 * with the feedback list under FEED_BCK_RESULT_LIST.
	 */
	private void sendFeedBackListToActivity() {
		Intent intent = new Intent(CardAccountDetailsActivity.this,
				ViewLastThreeFeedBackActivity.class);
		intent.putExtra(EcollectConstants.FEED_BACK, TAG);
		intent.putExtra(DataBaseHandler.ACCOUNT_NUMBER, accountNumber);
		intent.putParcelableArrayListExtra(
				EcollectConstants.FEED_BCK_RESULT_LIST, feedbackList);
		startActivity(intent);

	}

	/**
	 * Parses the same body twice: Gson replaces accountDetails, and org.json supplies the values
	 * written to the fields one by one. org.json's getString throws on a missing key, so the first
	 * absent key stops everything after it, and the outer catch only prints the trace.
	 */
	private void accountDetailsDataPopulate(String strResponse) {
		try {

			accountDetails = (SearchAccountDetails) new Gson().fromJson(
					strResponse, SearchAccountDetails.class);
			JSONObject jsonObject = new JSONObject(strResponse);
			// The returned value is not used; the call acts as a presence check, so a body without
			// "id" throws here and no field is updated.
			jsonObject.getString("id");
			if (jsonObject.getString("customerName") != null) {
				// org.json returns a JSON null as the text "null", so this check leaves the field
				// unchanged rather than showing the word null; the same pattern is repeated for
				// product, mobile, area, address, city and state.
				if (!jsonObject.getString("customerName").equals("null")) {
					nameAccDeatilsTextView.setText(jsonObject
							.getString("customerName"));
				}
			} else {
				nameAccDeatilsTextView.setText(jsonObject.getString(""));
			}
			accountAccDeatilsTextView.setText(jsonObject
					.getString("accountNo"));
			if (jsonObject.getString("productName") != null) {
				if (!jsonObject.getString("productName").equals("null")) {
					productAccDeatilsTextView.setText(jsonObject
							.getString("productName"));
				}
			} else {
				productAccDeatilsTextView.setText(jsonObject.getString(""));
			}
			if (jsonObject.getString("mobileNo") != null) {
				if (!jsonObject.getString("mobileNo").equals("null")) {
					mobileAccDeatilsTextView.setText(jsonObject
							.getString("mobileNo"));
				}
			} else {
				mobileAccDeatilsTextView.setText(jsonObject.getString(""));
			}
			monthAccDeatilsTextView.setText(jsonObject
					.getString("monthStartingBucket"));
			currentAccDeatilsTextView.setText(jsonObject
					.getString("currentBucket"));

			// All four amounts are parsed before any field is set, so if one of emiAmount, pos,
			// tos or ptpAmount is missing or not numeric, none of the four fields change and the
			// method carries on with area.
			try {
				// The pattern has no forced integer digit, so 1234.5 becomes "1,234.50" while 0.5
				// becomes ".50".
				DecimalFormat decimalFormat = new DecimalFormat(
						"#,###.00");
				Double emiAmount = Double.parseDouble(jsonObject
						.getString("emiAmount"));
				Double posAmount = Double.parseDouble(jsonObject
						.getString("pos"));
				Double tosAmount = Double.parseDouble(jsonObject
						.getString("tos"));
				String formatedEmiAmount = decimalFormat.format(emiAmount);
				String formatedPosAmount = decimalFormat.format(posAmount);
				String formatedTosAmount = decimalFormat.format(tosAmount);
				Double ptpAmount = Double.parseDouble(jsonObject
						.getString("ptpAmount"));

				String formatedPtpAmount = decimalFormat.format(ptpAmount);
				pptAccDeatilsTextView.setText(formatedPtpAmount);
				emiAccDeatilsTextView.setText(formatedEmiAmount);
				posAccDeatilsTextView.setText(formatedPosAmount);

				// TOS uses the US number format instead of the pattern, so 1234567.891 is shown as
				// "1,234,567.891" with grouping and up to three decimals.
				tosAccDeatilsTextView.setText(""
						+ NumberFormat.getNumberInstance(Locale.US).format(
								tosAmount));
			} catch (Exception exception) {
			}

			if (jsonObject.getString("area") != null) {
				if (!jsonObject.getString("area").equals("null")) {
					areaAccDeatilsTextView
					.setText(jsonObject.getString("area"));
				}
			} else {
				areaAccDeatilsTextView.setText(jsonObject.getString(""));
			}
			if (jsonObject.getString("address") != null) {
				if (!jsonObject.getString("address").equals("null")) {
					addressAccDeatilsTextView.setText(jsonObject
							.getString("address"));
				}
			} else {
				addressAccDeatilsTextView.setText(jsonObject.getString(""));
			}
			if (jsonObject.getString("city") != null) {
				if (!jsonObject.getString("city").equals("null")) {
					cityAccDeatilsTextView
					.setText(jsonObject.getString("city"));
				}
			} else {
				cityAccDeatilsTextView.setText(jsonObject.getString(""));
			}
			if (jsonObject.getString("state") != null) {
				if (!jsonObject.getString("state").equals("null")) {
					stateAccDetailsTextView.setText(jsonObject
							.getString("state"));
				}
			} else {
				stateAccDetailsTextView.setText(jsonObject.getString(""));
			}
			// The values are not used, but as with "id", a missing "contractId" or "eMailId" key
			// makes getString throw, and the outer catch only prints the trace.
			jsonObject.getString("contractId");
			jsonObject.getString("eMailId");


		} catch (Exception exception) {

			exception.printStackTrace();

		}
	}

	@SuppressWarnings("unused")
	private boolean isAccountNumberAvailable(List<AccountAllocated> accountList) {
		List<String> accountNumberList = new ArrayList<String>();
		if (accountList != null && accountList.size() > 0) {
			for (AccountAllocated account : accountList) {
				accountNumberList.add(account.getAccountNo());
			}
			if (accountNumberList.contains(accountNumber)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}


	/**
	 * Sends the details request for the given number without checking connectivity or null; the
	 * outcome arrives in onTaskCompleted.
	 */
	private void getAccountDetailsFromServer(String accountNumber) {
		ServerAPIWrapper.getAccountDetails(this, accountNumber);

	}

	/**
	 * Handles the GETACCOUNTDETAILS reply with the same status rules as the other requests. On 200
	 * or 201 it stores the Gson result in accountDetailsData before filling the fields, and for
	 * 400 it shows the body's MESSAGE value.
	 */
	private void getAccountDetailsBasedOnAccountNumber(String strResponse,
			int nStatusCode) {
		if (nStatusCode == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), FEATURENAME,
					" Unable to connect server");

		} else if (nStatusCode == 200
				|| nStatusCode == 201) {
			try {
				accountDetailsData = (AccountDetails) new Gson().fromJson(
						strResponse, AccountDetails.class);
				// If Gson or the field filling throws, the trace is printed and accountDetailsData
				// keeps whatever value the failed step left in it.
				autoPopulateFileds();
			} catch (Exception e) {

				e.printStackTrace();
			}

		} else if (nStatusCode == 401) {

			HomeActivity.logout401error(CardAccountDetailsActivity.this);

		} else if (nStatusCode == 400) {

			try {
				JSONObject json = new JSONObject(strResponse);
				String message = json.getString(CommonECollectConstants.MESSAGE);
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME, message);

			} catch (JSONException e) {

			}
		} else {

			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), FEATURENAME, ERROR_MESS
					+ nStatusCode + " Unknown Error. Contact administrator ");
		}
	}

	/**
	 * Fills the fields from accountDetailsData, writing an empty string for each null text value
	 * so stale text from an earlier reply is cleared.
	 */
	private void autoPopulateFileds() {
		if (accountDetailsData.getCustomerName() != null) {
			nameAccDeatilsTextView.setText(accountDetailsData.getCustomerName());
		} else {
			nameAccDeatilsTextView.setText("");
		}
		if (accountDetailsData.getAccountNo() != null) {
			accountAccDeatilsTextView.setText(accountDetailsData.getAccountNo());
		} else {
			accountAccDeatilsTextView.setText("");
		}
		if (accountDetailsData.getProductName() != null) {
			productAccDeatilsTextView
			.setText(accountDetailsData.getProductName());
		} else {
			productAccDeatilsTextView.setText("");
		}

		if (accountDetailsData.getMobileNo() != null) {
			mobileAccDeatilsTextView.setText(accountDetailsData.getMobileNo());
		} else {
			mobileAccDeatilsTextView.setText("");
		}

		// A zero bucket is written as the literal "0.0"; any other value goes through string
		// concatenation, so 2.0 is shown as "2.0".
		if (accountDetailsData.getMonthStartingBucket() != 0.0) {
			monthAccDeatilsTextView
			.setText("" + accountDetailsData.getMonthStartingBucket());
		} else {
			monthAccDeatilsTextView.setText("0.0");
		}
		if (accountDetailsData.getCurrentBucket() != 0.0) {
			currentAccDeatilsTextView.setText(""
					+ accountDetailsData.getCurrentBucket());
		} else {
			currentAccDeatilsTextView.setText("0.0");
		}
		// This block uses "#,##0.00", which keeps a leading zero, so a POS of 0.5 shows "0.50" and
		// 12500 shows "12,500.00".
		try {
			double pos = accountDetailsData.getPos();
			int tos = accountDetailsData.getTos();
			Double emiAmount = 0.0;
			try {

				// If the EMI value cannot be converted, emiAmount stays 0.0 and is displayed as
				// "0.00".
				emiAmount = Double.valueOf(accountDetailsData.getEmiAmount());
			} catch (Exception exception) {
			}
			Double ptpAmount = accountDetailsData.getPtpAmount();
			DecimalFormat decimalFormat = new DecimalFormat(
					"#,##0.00");

			String formatedEmiAmount = decimalFormat.format(emiAmount);
			String formatedPosAmount = decimalFormat.format(pos);
			String formatedTosAmount = decimalFormat.format(tos);
			// A null PTP amount shows "0.0"; a value of 1500 shows "1,500.00".
			if (ptpAmount != null) {
				pptAccDeatilsTextView.setText(decimalFormat.format(ptpAmount));

			} else {
				pptAccDeatilsTextView.setText("0.0");
			}
			emiAccDeatilsTextView.setText(formatedEmiAmount);
			posAccDeatilsTextView.setText(formatedPosAmount);

			// TOS is an int here and is written by concatenation with no grouping, so 15000 is
			// shown as "15000".
			tosAccDeatilsTextView.setText("" + tos);
		} catch (Exception exception) {

		}

		if (accountDetailsData.getArea() != null) {
			areaAccDeatilsTextView.setText(accountDetailsData.getArea());
		} else {
			areaAccDeatilsTextView.setText("");
		}
		if (accountDetailsData.getAddress() != null) {
			addressAccDeatilsTextView.setText(accountDetailsData.getAddress());
		} else {
			addressAccDeatilsTextView.setText("");
		}
		if (accountDetailsData.getCity() != null) {
			cityAccDeatilsTextView.setText(accountDetailsData.getCity());
		} else {
			cityAccDeatilsTextView.setText("");
		}
		if (accountDetailsData.getState() != null) {
			stateAccDetailsTextView.setText(accountDetailsData.getState());
		} else {
			stateAccDetailsTextView.setText("");
		}
	}

	/**
	 * Created JSON Object to pass parameters to server for the payment link
	 */
	private String creatPaymentLinkJson() {
		// intialization of Jsonobject
		JSONObject jsonObject = new JSONObject();
		try {
			// Adding account number and mobile number to the jsonObject
			jsonObject.accumulate(EcollectConstants.XACCOUNT_NUMBER,
					accountDetailsData.getAccountNo());
			jsonObject.accumulate(EcollectConstants.XMOBILENUMBER,
					mobileNumber);

		} catch (JSONException e) {
			// On a JSONException the trace is printed and the text of whatever was added so far is
			// returned.
			e.printStackTrace();
		}
		// Converting jsonObject to string and then returning it
		return jsonObject.toString();
	}


	@Override
	public void onUserInteraction() {

	}
	/**
	 * Refuses to open when the details reply has not arrived. The dialog cannot be cancelled by
	 * back or an outside touch, so only its two buttons close it, and the number box starts with
	 * the mobile number from the loaded details.
	 */
	private void alert_dialog() {
		if (accountDetailsData == null) {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), FEATURENAME,
					"Account details not available.");
			return;
		}
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_dailog_layout_account);
		dialog.setCancelable(false);
		mobileNumberET = (EditText) dialog
				.findViewById(R.id.mobileNumberEditText);
		mobileNumberET.setText(accountDetailsData.getMobileNo());
		Button confirmButton = (Button) dialog
				.findViewById(R.id.confirmButton1);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton1);
		// The title id comes from com.solvavel.crop.R, so alert_dailog_layout_account must contain a
		// view with that id.
		TextView title = (TextView) dialog.findViewById(com.solvavel.crop.R.id.title);

		title.setText("Please confirm Mobile Number");
		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean close = false;
				// On failed validation the dialog stays open so the user can correct the number.
				// On success the typed number is stored in mobileNumber before sendPaymentLink,
				// which builds its JSON from that field.
				if (validateOTP()) {
					close = true;
					mobileNumber = mobileNumberET.getText().toString();
					sendPaymentLink();
				}
				if (close) {
					dialog.dismiss();
				}
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the box before dismissing drops the typed text; mobileNumber keeps its
				// earlier value.
				mobileNumberET.setText("");
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Returns false and shows a toast when the number is empty, shorter than ten characters or
	 * begins with "0". Only length and the first character are checked, so any ten or more
	 * characters not starting with 0 pass, while a nine-character entry or one beginning with 0 is
	 * rejected.
	 */
	private boolean validateOTP() {
		boolean isOTPsubmit = true;
		String mobileNumber = mobileNumberET.getText().toString();
		if (mobileNumber.equalsIgnoreCase("")) {
			Toast.makeText(CardAccountDetailsActivity.this,	"Please Enter Mobile Number", Toast.LENGTH_LONG).show();
			isOTPsubmit = false;
		} else {
			if (mobileNumber.length() < 10 || mobileNumber.startsWith("0")) {
				Toast.makeText(CardAccountDetailsActivity.this, "Please Enter valid Mobile Number",
						Toast.LENGTH_LONG).show();
				isOTPsubmit = false;
			}
		}
		return isOTPsubmit;

	}

	/**
	 * Posts the payment-link JSON only when online; errors thrown while starting the request are
	 * swallowed, and the server reply is shown by the SEND_PAYMENT_LINK branch of onTaskCompleted.
	 */
	private void sendPaymentLink() {
		// Checking internet connection status
		boolean isOnline = CommonHelper
				.isOnline(CardAccountDetailsActivity.this);
		if (isOnline) {
			// Creating JSON Object to pass parameters for server
			String jsonObjectString = creatPaymentLinkJson();

			try {
				// calling server API for sending the payment link
				ServerAPIWrapper
				.postPaymentLink(CardAccountDetailsActivity.this,
						jsonObjectString);
			} catch (Exception e) {
			}
		} else {
			// Showing custom Alert when there is no internet
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), FEATURENAME,
					"Need internet connection to complete this action.");
		}
	}
}
