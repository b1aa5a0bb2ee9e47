/*
 * Lets an agent look up customer accounts in one of two ways: when online it posts the typed
 * search fields to the server, and when offline it filters the agent's locally allocated accounts
 * by account number or name. Either way, the matches are stored on the application object and
 * passed to SearchAccountResultsActivity. Intent extras from a voice flow can fill the mobile or
 * account field and start the search automatically inside setActionToViews. Server replies come
 * back through onTaskCompleted. Spoken prompts are followed by a local broadcast that opens the
 * voice listener once the utterance ends. Before sending, the card number is AES-encrypted with an
 * IV read from a bundled properties asset.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.activity.SpeechInputLangaueSetting;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.helper.SearchAccountValidations;
import com.solvavel.ecollectCF.pojo.AccountAllocated;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.speechintegration.speechIntegrationApiAi.apiaitexthandler.TextHandler;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.SIUtil;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.TextToSpeechCustomised;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description Search Account screen: searches accounts online through the
 *              server, or offline among the accounts allocated to the agent
 **/
@SuppressWarnings("unused")
public class SearchAccountActivity extends Activity implements OnTaskCompleted {

	private final String TAG = SearchAccountActivity.class.getSimpleName();

	private Handler exitHandler;
	/**
	 * Matches from the latest search. The list is cleared on each search click and replaced with a
	 * new list in onTaskCompleted, then handed to the results screen and the application object.
	 */
	public ArrayList<AccountDetails> accountDetailsList = new ArrayList<AccountDetails>();
	private AutoCompleteTextView account;
	private EditText area;
	private Button save;
	private Button next;
	private Spinner selectAccountType;
	/**
	 * Account numbers allocated to the agent, used as auto-complete suggestions.
	 * loadAccountDetails fills it before loadSpiners builds the adapter, so the adapter receives
	 * the filled list.
	 */
	public List<String> accountNumbers = new ArrayList<String>();
	private EditText mobile;
	private EditText name;
	private EditText accountNoET;
	private ToggleButton logOut;
	private Button back;
	private Button dashboard;
	private String userName;
	private EcollectDAO dao;
	private Button reset;
	private Button search;
	private ImageView myBankLogo;
	private GAmanager gAmanager;
	private final String TAG_FEACHER = "Search Account";
	/**
	 * Search type from the launching intent, with double quotes stripped. Only the exact value
	 * "mobile" routes a voice-supplied number into the mobile field; any other value, including
	 * null, routes it into the account field.
	 */
	private String search_type_value = null;
	/**
	 * Number from the "number-sequence" extra with quotes, spaces and hyphens removed, so "98-76
	 * 54" becomes "987654". When the result is non-empty and all digits, it triggers an automatic
	 * search.
	 */
	private String mobile_or_account_number = null;
	private boolean isFromVoiceSearch = false;
	/**
	 * Last label picked in the account-type spinner, starting empty. It is compared with "Credit
	 * Card" ignoring case, which decides how the server request is built and is passed on as
	 * SCREEN_TYPE.
	 */
	private String accountType = "";
	public static final String SCREEN_TYPE = "screenType";
	public static final String SEARCH_TYPE = "search_type";
	public static final String ISSUE_RECEIPT_KEY = "isFromIssueReceipt";
	public static final String UPDATE_FEEDBACK_KEY = "isFromUpdateFeedback";
	private AIButton aiButton;
	private boolean isFromUpdateFeedback;
	/**
	 * Static copy of the update-feedback flag. It is reset to false at the start of each onCreate,
	 * so it reflects the most recently created instance.
	 */
	public static boolean isFromUpdateFeedbackGlobalMemory;
	private boolean isFromIssueReceipt;
	/**
	 * Static copy of the issue-receipt flag, reset to false in each onCreate before the extra is
	 * read.
	 */
	public static boolean isFromIssueReceiptGlobalMemory;
	private SpeechInteractionManager voiceInteractionManager;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_account);
		EcollectHelper.currentActivityName = this;
		setGAscreen();
		accountNumbers = new ArrayList<String>();

		// Used by logout to finish this screen after the login screen is started. Only a message
		// with what equal to 0 is acted on.
		exitHandler = new Handler() {
			// Overriding handleMessage() Method to exit the clicked activity.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					SearchAccountActivity.this.finish();
				}
			}
		};
		voiceInteractionManager = new SpeechInteractionManager(this);
		try {
			isFromUpdateFeedbackGlobalMemory = false;
			// Every step runs inside the try. A null extras bundle, or a missing flag unboxed from
			// a null Boolean, throws and silently ends the block, and fields assigned before the
			// failure keep their values.
			Bundle extras = getIntent().getExtras();
			search_type_value = extras.getString(SEARCH_TYPE);
			if (search_type_value != null)
				search_type_value = search_type_value.replace("\"", "");
			mobile_or_account_number = extras.getString("number-sequence");
			if (mobile_or_account_number != null)
				mobile_or_account_number = mobile_or_account_number
						.replace("\"", "").replace(" ", "").replace("-", "");
			isFromVoiceSearch = extras.getBoolean("from_voice_search");
			// On a voice launch with no number supplied, the agent is asked aloud for one, in
			// English or in Hindi depending on the speech-output setting. The listener opens only
			// after the prompt finishes.
			if (TextUtils.isEmpty(mobile_or_account_number)) {
				if (isFromVoiceSearch) {
					if (!SpeechInputLangaueSetting
							.isSpeechOutputinHindi(SearchAccountActivity.this)) {
						openApiAiDialogAfterTTS("please give the account number");
					} else {
						openApiAiDialogAfterTTS("मोबाइल नंबर डाले ");
					}
				}
			}
			isFromUpdateFeedback = (Boolean) extras
					.getSerializable(UPDATE_FEEDBACK_KEY);
			isFromUpdateFeedbackGlobalMemory = isFromUpdateFeedback;

		} catch (Exception e) {
		}
		// Reads the search extras again and then the issue-receipt flag. Because this is a
		// separate try, a failure while reading the update-feedback flag above does not stop this
		// flag from being read.
		try {
			isFromIssueReceiptGlobalMemory = false;
			Bundle extras = getIntent().getExtras();
			search_type_value = extras.getString(SEARCH_TYPE);
			if (search_type_value != null)
				search_type_value = search_type_value.replace("\"", "");
			mobile_or_account_number = extras.getString("number-sequence");
			if (mobile_or_account_number != null)
				mobile_or_account_number = mobile_or_account_number
						.replace("\"", "").replace(" ", "").replace("-", "");
			isFromVoiceSearch = extras.getBoolean("from_voice_search");
			isFromIssueReceipt = (Boolean) extras
					.getSerializable(ISSUE_RECEIPT_KEY);
			isFromIssueReceiptGlobalMemory = isFromIssueReceipt;
		} catch (Exception e) {
		}
		// Clears matches left on the application object by an earlier search. Any exception, such
		// as a failed cast or a null list, is ignored.
		try {
			((ApplicationHelper) getApplicationContext())
					.getMySearchAccountList().clear();
		} catch (Exception e) {
		}
		dao = EcollectDAO.getInstance(SearchAccountActivity.this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Views are looked up before listeners attach to them. The user name is read before
		// loadAccountDetails queries with it, and the number list is filled before loadSpiners
		// hands it to the adapter.
		initializeDisplayElements();
		setActionToViews();
		getUserName();
		loadAccountDetails();
		loadSpiners();
	}

	/**
	 * Registers this screen with the analytics tracker under the screen name "SEARCH_ACCOUNT".
	 */
	void setGAscreen() {
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("SEARCH_ACCOUNT");
	}

	@Override
	public void onUserInteraction() {
	}

	@Override
	public void onResume() {
		super.onResume();

		// The shared counter is started on every resume; ONPAUSE_COUNTER is started on every pause
		// below.
		EcollectHelper.COUNTER_CLASS.start();
		if (voiceInteractionManager != null)
			voiceInteractionManager.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes the utterance-completed receiver so it cannot open the listener while the screen
		// is paused. LocalBroadcastManager ignores a receiver that is not registered, so this is
		// harmless when no prompt is pending.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				mMessageReceiver);
		EcollectHelper.ONPAUSE_COUNTER.start();

	}

	/**
	 * This method will used to bind the account numbers and account types from
	 * respected arrays through adapters
	 */

	private void loadSpiners() {
		// The account field suggests allocated numbers from the first typed character (threshold
		// 1). The spinner lists the Accounttype string array.
		ArrayAdapter<String> accountAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, accountNumbers);
		accountAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		account.setThreshold(1);
		account.setAdapter(accountAdapter);
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Arrays
						.asList(getResources().getStringArray(
								R.array.Accounttype)));
		spinnerAdapter

				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		selectAccountType.setAdapter(spinnerAdapter);

		selectAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int pos, long rowId) {

				accountType = parent.getItemAtPosition(pos).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * This method will used to retrieve the account details and set to a list
	 */

	private void loadAccountDetails() {
		// Queries the accounts allocated to userName through the DAO and appends each account
		// number. An empty result leaves the suggestion list empty.
		List<AccountAllocated> accountList = dao.getAccountsAllocated(userName);
		if (accountList.size() > 0) {
			for (AccountAllocated accountAllocated : accountList) {
				accountNumbers.add((accountAllocated.getAccountNo()));
			}
		}
	}

	/**
	 * This method will used to get the logged-in agent's user name
	 */

	private void getUserName() {
		// Reads the name from the agent object held statically on HomeActivity. If that read
		// throws, userName stays null.
		try {
			userName = HomeActivity.agentObj.getUSERNAME();

		} catch (Exception e) {

		}
	}

	/**
	 * @Description This method will used to attach the actions to the views
	 *              and to start a search for a number passed in by voice
	 **/
	private void setActionToViews() {
		// The touch listeners dim the view to 60% opacity on press and act only on release.
		// Returning true consumes the press, so the release reaches the same listener.
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					myBankLogo.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					myBankLogo.setAlpha(1.0f);
					// Opens MYBANK_URL in a viewer only when the device is online; otherwise an
					// alert asks for a connection.
					if (CommonHelper.isOnline(getApplicationContext())) {
						Intent i = new Intent("android.intent.action.VIEW",
								Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(i);
					} else {
						CommonHelper.showCustomAlert(
								getApplicationContext(),
								getLayoutInflater(),
								TAG,
								"Need internet connection to complete this action.");

					}
					return true;
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha(1.0f);
					return true;
				default:
					return false;
				}
			}
		});
		back.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					back.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					back.setAlpha(1.0f);
					// On release, a confirmation dialog is shown. Only the Yes button is set here,
					// and it calls onBackPressed, which goes to the home screen.
					AlertDialog.Builder builder1 = IssueReceiptHelper
							.defaultDialog(SearchAccountActivity.this,
									EcollectConstants.CONFIRMATION_MESSAGE);
					builder1.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(
										@SuppressWarnings("unused") DialogInterface dialog,
										@SuppressWarnings("unused") int id) {
									onBackPressed();
								}
							});
					AlertDialog alert11 = builder1.create();
					// A transparent window background and no title bar leave only the dialog's own
					// layout visible.
					alert11.getWindow().setBackgroundDrawable(
							new ColorDrawable(0));
					alert11.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alert11.show();
					return true;
				default:
					return false;
				}
			}
		});
		// Save and next are only dimmed; no listeners are attached to them in this class.
		save.setAlpha(0.6f);
		next.setAlpha(0.6f);
		// Logout deletes the stored token for the current agent. Only when the delete succeeds
		// does it swap the icon, open the login screen and finish this screen through exitHandler.
		logOut.setOnClickListener(new View.OnClickListener() {

			public void onClick(@SuppressWarnings("unused") View v) {
				CommonDAO deleteDAOobj = CommonDAO
						.getInstance(getApplicationContext());
				boolean isDeleted = deleteDAOobj.deleteToken(HomeActivity.agentObj);
				if (isDeleted) {
					logOut.setBackgroundResource(R.drawable.logout_active);
					Intent intent = new Intent(SearchAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
					exitHandler.sendEmptyMessage(0); // Send empty message to
														// handler.
				}
			}
		});
		dashboard.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					dashboard.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					dashboard.setAlpha(1.0f);
					redirectToHomeActivity();
					return true;
				default:
					return false;
				}

			}
		});
		search.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Clears earlier matches so neither path mixes in results from a previous search.
				accountDetailsList.clear();
				// Online path: after validation, the request JSON is sent through
				// ServerAPIWrapper. The reply arrives in onTaskCompleted under SEARCH_ACCOUNT.
				if (CommonHelper.isOnline(SearchAccountActivity.this)) {
					if (validateForm()) {
						String jsonString;
						// For "Credit Card", the name is sent empty and the type as "CreditCard".
						// For any other type, the name is sent and the type is empty.
						if (accountType.equalsIgnoreCase("Credit Card")) {
							jsonString = createJsonObject("",
									account.getText().toString(), area
											.getText().toString(), mobile
											.getText().toString(), accountNoET
											.getText().toString(), "CreditCard");

						} else {
							jsonString = createJsonObject(name.getText()
									.toString(),
									account.getText().toString(), area
											.getText().toString(), mobile
											.getText().toString(), accountNoET
											.getText().toString(), "");
						}

						ServerAPIWrapper.searchParameters(
								SearchAccountActivity.this, jsonString);
					}
				} else {

					// Offline path: scans the agent's allocated accounts locally. The area, mobile
					// and card fields are not used here.
					List<AccountAllocated> accountlistObject = dao
							.getAccountsAllocated(HomeActivity.agentObj
									.getUSERNAME());
					System.out.println("Size---- > "
							+ accountlistObject.size());
					if (accountlistObject != null
							&& accountlistObject.size() > 0) {
						for (AccountAllocated accountsAllocated : accountlistObject) {

							// A row is checked only when the account or name field has text. Since
							// && binds tighter than ||, each filled field is tested on its own as
							// a case-sensitive substring. For example, typed "123" matches account
							// "001234", and a match on either field adds the row.
							if (account.getText() != null
									&& !account.getText().toString().equals("")
									|| name.getText() != null
									&& !name.getText().toString().equals("")) {

								if (!account.getText().toString().equals("") && accountsAllocated.getAccountNo().contains(
										account.getText().toString())
										|| !name.getText().toString().equals("") && accountsAllocated.getFullName()
												.contains(
														name.getText()
																.toString())) {
									AccountDetails accountDetails = new AccountDetails();
									accountDetails
											.setAccountNo(accountsAllocated
													.getAccountNo());
									accountDetails
											.setCustomerName(accountsAllocated
													.getFullName());
									accountDetailsList.add(accountDetails);
								}

							}
						}
						if (accountDetailsList.size() > 0) {

							// Matches go both as a serializable extra and on the application
							// object, together with the type and the origin flags. A
							// voice-supplied number also marks the results screen as a voice
							// search.
							Intent intent = new Intent()
									.setClass(getBaseContext(),
											SearchAccountResultsActivity.class)
									.putExtra("resultList", accountDetailsList);
							((ApplicationHelper) getApplicationContext())
									.setMySearchAccountList(accountDetailsList);
							intent.putExtra(SCREEN_TYPE, accountType);
							intent.putExtra(ISSUE_RECEIPT_KEY, isFromIssueReceipt);

							intent.putExtra(UPDATE_FEEDBACK_KEY,
									isFromUpdateFeedback);
							if (!TextUtils.isEmpty(mobile_or_account_number)) {
								intent.putExtra("from_voice_search", true);

							}
							startActivity(intent);

						} else {

							// Allocated accounts exist but none matched the typed account or name.
							CommonHelper.showCustomAlert(
									getApplicationContext(),
									getLayoutInflater(),
									TAG_FEACHER,
									EcollectConstants.NO_MATCHING_RESULTS_FOUND);

						}
					} else {
						// The agent has no allocated accounts at all.
						CommonHelper.showCustomAlert(
								getApplicationContext(),
								getLayoutInflater(),
								TAG_FEACHER,
								EcollectConstants.NOACCOUNTS_ERR_MESS);
					}
				}
			}
		});
		reset.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				resetViewElements();
			}
		});

		// A voice-supplied number fills the field chosen by search type and clicks search at once,
		// so the search runs during onCreate. For example, type "mobile" with "987654" fills the
		// mobile field. Input with non-digits, such as "AB12", is left for the agent.
		if (!TextUtils.isEmpty(mobile_or_account_number)
				&& TextUtils.isDigitsOnly(mobile_or_account_number)) {
			if (TextUtils.equals(search_type_value, "mobile")) {
				mobile.setText(mobile_or_account_number);
			} else {
				account.setText(mobile_or_account_number);
			}
			search.performClick();
		}

		// The microphone button opens the voice listening dialog on demand.
		aiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openApiDialog();
			}
		});
	}

	/**
	 * Creates the speech manager if none exists, then opens its listening dialog.
	 */
	void openApiDialog() {
		if (voiceInteractionManager == null)
			voiceInteractionManager = new SpeechInteractionManager(this);
		voiceInteractionManager.openVoiceListenerDialog();
	}

	/**
	 * This method will used to validate the search account details entered by
	 * user
	 */

	protected boolean validateForm() {
		// Each field is trimmed and passed with the spinner type to SearchAccountValidations. Its
		// boolean result decides whether the online search request is sent.
		String validatedName = name.getText().toString().trim();
		String validatedAccountNo = account.getText().toString().trim();
		String validatedArea = area.getText().toString().trim();
		String validateTxtMobileNo = mobile.getText().toString().trim();
		String validateCCCard = accountNoET.getText().toString().trim();
		return SearchAccountValidations.validateRegistrationForm(this,
				getLayoutInflater(), validatedName, validatedAccountNo,
				validatedArea, validateTxtMobileNo, accountType, validateCCCard);
	}

	/**
	 * This method will used to create JSON object to search for an account
	 * using account details; the card number is sent encrypted
	 */

	protected String createJsonObject(String name, String account, String area,
			String mobile, String issuedCardNumber, String accountType) {
		// Builds a flat JSON object with six keys. The card number is encrypted only when it is
		// non-empty, so an empty card field is sent as "". If reading the IV asset throws, the
		// trace is printed and the card value stays "".
		JSONObject aobject = new JSONObject();
		try {
			String encryptedCard = "";
			try {

				String encry_iv = "";
				encry_iv = getProperty("iv", this);
				if (!issuedCardNumber.equalsIgnoreCase(""))
					encryptedCard = encrypt(issuedCardNumber,
							EcollectConstants.CARD_ENC_KEY, encry_iv);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The object starts empty, so accumulate stores each value directly under its key.
			aobject.accumulate(EcollectConstants.NAME, name);
			aobject.accumulate(EcollectConstants.ACCOUNT_NO, account);
			aobject.accumulate(EcollectConstants.AREA, area);
			aobject.accumulate(EcollectConstants.MOBILE, mobile);
			aobject.accumulate(EcollectConstants.CARD_NUMBER, encryptedCard);
			aobject.accumulate(EcollectConstants.ACCOUNT_TYPE, accountType);
		} catch (JSONException e) {
		}
		return aobject.toString();
	}

	/**
	 * This method will used to reset the form data
	 */

	protected void resetViewElements() {
		// Clears all five text fields; the spinner selection and accountType are left as they are.
		name.setText("");
		account.setText("");
		area.setText("");
		mobile.setText("");
		accountNoET.setText("");
	}

	/**
	 * This method will used to redirect to home activity
	 */

	protected void redirectToHomeActivity() {
		// Clears the speech-service context only for voice launches, then opens the home screen
		// and closes this one.
		if (isFromVoiceSearch) {
			SIUtil.clearAPIAIContext(this);

		}
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	/**
	 * This will method used to initialize all View elements by id's
	 */

	private void initializeDisplayElements() {

		// Binds every view field. This must run before setActionToViews, whose listeners
		// dereference these fields.
		back = (Button) findViewById(R.id.backbutton);
		save = (Button) findViewById(R.id.savebtn);
		dashboard = (Button) findViewById(R.id.homebutton);
		reset = (Button) findViewById(R.id.resetbtn);
		next = (Button) findViewById(R.id.nextbtn);
		search = (Button) findViewById(R.id.searchAccountBtn);
		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
		name = (EditText) findViewById(R.id.name);
		account = (AutoCompleteTextView) findViewById(R.id.accountNo);
		area = (EditText) findViewById(R.id.area);
		mobile = (EditText) findViewById(R.id.mobile);
		accountNoET = (EditText) findViewById(R.id.ccaccountNoET);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
		aiButton = (AIButton) findViewById(R.id.microPhoneButton);
		selectAccountType = (Spinner) findViewById(R.id.selectaccountType);
	}

	/**
	 * This method will used to do operations on device back button
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Intercepts the hardware back key to show the same confirmation as the back button.
		// Returning true suppresses the default handling, and other keys fall through to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder1 = IssueReceiptHelper.defaultDialog(
					SearchAccountActivity.this,
					EcollectConstants.CONFIRMATION_MESSAGE);

			builder1.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(
								@SuppressWarnings("unused") DialogInterface dialog,
								@SuppressWarnings("unused") int id) {
							onBackPressed();

						}
					});
			AlertDialog alert11 = builder1.create();
			alert11.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			alert11.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alert11.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This method will used to do operations on task completed
	 */

	@Override
	public void onTaskCompleted(String requestName, String message,
			int statusCode) {
		// Handles only SEARCH_ACCOUNT replies. A 200 reply is parsed as matches; 500, 502 and 503
		// show a generic error; 401 goes to HomeActivity.logout401error; 0 means no connection;
		// any other code shows the generic error with its code.
		if (requestName.equals(EcollectConstants.SEARCH_ACCOUNT)) {

			// A new list is created for each reply, so a reply replaces earlier matches rather
			// than adding to them.
			accountDetailsList = new ArrayList<AccountDetails>();
			String in_message = message;
			if (statusCode == 200) {
				try {
					Gson gson = new Gson();
					// The body must be a JSON array. A JSON object or malformed text throws and
					// falls to the catch, which reports "Error Code: 200".
					JSONArray jarray = new JSONArray(in_message);

					for (int i = 0; i < jarray.length(); i++) {
						AccountDetails accountDetails = new AccountDetails();
						JSONObject obj = jarray.getJSONObject(i);
						// Each element is mapped by Gson into AccountDetails by field name; the
						// instance created just above is replaced.
						accountDetails = gson.fromJson(obj.toString(),
								AccountDetails.class);
						accountDetailsList.add(accountDetails);
					}
					System.out.println(accountDetailsList.size());

					if (accountDetailsList.size() > 0) {
						((ApplicationHelper) getApplicationContext())
								.setMySearchAccountList(accountDetailsList);
						Intent intent = new Intent().setClass(getBaseContext(),
								SearchAccountResultsActivity.class);
						intent.putExtra(SCREEN_TYPE, accountType);

						intent.putExtra(UPDATE_FEEDBACK_KEY,
								isFromUpdateFeedback);
						intent.putExtra(ISSUE_RECEIPT_KEY, isFromIssueReceipt);
						// For a voice-supplied number, the dialog service is told "yes" through
						// TextHandler, and the results screen receives the voice flag.
						if (!TextUtils.isEmpty(mobile_or_account_number)) {
							intent.putExtra("from_voice_search", isFromVoiceSearch);
							new TextHandler(SearchAccountActivity.this)
									.sendToApiAiAsText("yes", false);
						}
						startActivity(intent);
					} else if (accountDetailsList.size() == 0) {
						CommonHelper
								.showCustomAlert(getApplicationContext(),
										getLayoutInflater(), TAG_FEACHER,
										"No results to display");
						// For a voice launch with no results, the dialog service is told "no" and
						// the agent is prompted again for a correct number, in English or Hindi.
						if (isFromVoiceSearch) {
							new TextHandler(SearchAccountActivity.this)
									.sendToApiAiAsText("no", false);
							if (!SpeechInputLangaueSetting
									.isSpeechOutputinHindi(SearchAccountActivity.this)) {
								openApiAiDialogAfterTTS("please give the correct account number");
							} else {
								openApiAiDialogAfterTTS("कृपया सही अकाउंट नंबर डाले ");
							}
						}
					}

				} catch (Exception e) {
					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), TAG_FEACHER,
							"Error Code: " + statusCode
									+ " Unknown Error. Contact administrator ");
				}

			} else if (statusCode == 500
					|| statusCode == 503
					|| statusCode == 502) {

				// Server-side 500, 502 or 503 responses all show the same generic message with the
				// code.
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), TAG_FEACHER,
						"Error Code:" + statusCode
								+ " Unknown Error. Contact administrator ");
			} else if (statusCode == 401) {

				HomeActivity.logout401error(this);
			} else if (statusCode == 0) {

				// Status 0 is treated as a failure to reach the server.
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), TAG_FEACHER,
						" Unable to connect server");
			} else {

				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), TAG_FEACHER,
						"Error Code: " + statusCode
								+ " Unknown Error. Contact administrator ");
			}
		}

	}

	/**
	 * This method will used to do operations on device back button
	 */

	@Override
	public void onBackPressed() {
		// Clears the speech context for voice launches, opens the home screen, then moves the task
		// back and finishes. moveTaskToBack(false) acts only when this activity is the root of its
		// task.
		if (isFromVoiceSearch) {
			SIUtil.clearAPIAIContext(this);

		}
		startActivity(new Intent(SearchAccountActivity.this, HomeActivity.class));
		moveTaskToBack(false);
		finish();
	}

	void openApiAiDialogAfterTTS(final String textToSpeak) {
		// Speaks the text, then listens for the "com.enc.UttranceCompleted" local broadcast. The
		// receiver below opens the listener and unregisters itself, so each prompt opens the
		// dialog once when the broadcast arrives.
		TextToSpeechCustomised.speak(textToSpeak, true, true);
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mMessageReceiver,
				new IntentFilter("com.enc.UttranceCompleted"));
	}

	/**
	 * Registered in openApiAiDialogAfterTTS and removed either on receipt or in onPause, whichever
	 * comes first.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			openApiDialog();
			LocalBroadcastManager.getInstance(SearchAccountActivity.this)
					.unregisterReceiver(mMessageReceiver);
		}
	};

	/**
	 * AES in CBC mode with PKCS7 padding, using the UTF-8 bytes of the key and IV strings. The key
	 * must be 16, 24 or 32 bytes and the IV 16 bytes; otherwise init throws and null is returned.
	 * Output is Base64 without line breaks: a 10-byte value pads to one 16-byte block, giving 24
	 * characters, and a 16-byte value pads to 32 bytes, giving 44.
	 */
	public static String encrypt(String value, String encry_key, String encry_iv) {
		try {
			IvParameterSpec iv = new IvParameterSpec(encry_iv.getBytes("UTF-8"));
			SecretKeySpec skeySpec = new SecretKeySpec(encry_key.getBytes(
					"UTF-8"), "AES");

			Cipher cipher = Cipher
					.getInstance("AES/CBC/PKCS7Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

			byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));

			String encryptedVal = Base64.encodeToString(encrypted,
					Base64.NO_WRAP);

			return encryptedVal;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Opens and parses config.properties from the app assets on every call, and returns the value
	 * for key, or null if the key is absent. An IOException from opening or loading propagates to
	 * the caller, and the finally block closes the stream even when loading fails.
	 */
	public static String getProperty(String key, Context context)
			throws IOException {
		Properties properties = new Properties();
		AssetManager assetManager = context.getAssets();
		InputStream inputStream = assetManager.open("config.properties");
		try {
			properties.load(inputStream);
		} finally {
			inputStream.close();
		}
		return properties.getProperty(key);

	}

}
