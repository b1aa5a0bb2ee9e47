/*
 * Lets the user pick a month and search the server for their receipts from that month of the
 * current year, and also accepts a month or date range spoken through a voice assistant. onCreate
 * clears the application-wide receipt list, binds the views, fills the month spinner and attaches
 * listeners. onResume reloads the spinner and, until a voice manager exists, reads voice extras
 * from the launching intent to preselect a month and click search automatically. A search sends
 * the month and year as JSON through ServerAPIWrapper, and the reply comes back in
 * onTaskCompleted, which parses it, filters it by the spoken range, stores it in ApplicationHelper
 * and opens the result screen. The fields monthName and monthNum are set by the spinner listener
 * and read by validation, the JSON request and the date filter.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.activity.SpeechInputLangaueSetting;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.helper.WriteFile;
import com.solvavel.ecollectCF.pojo.MyReceiptsDetails;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.TextToSpeechCustomised;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMyReceiptActivity extends Activity implements OnTaskCompleted {

	private Button backBtn, homeBtn, nextBtn, saveBtn, resetBtn, searchBtn;
	private ToggleButton logOut;
	private Spinner monthSpinner;
	private TextView monthTv,yearTv;
	private GAmanager gAmanager;
	private String monthName, monthNum,yearNum;
	/**
	 * The list is in calendar order, so spinner position i is month i+1, which the voice handler
	 * relies on when it selects index month-1.
	 */
	private static List<String> monthList = Arrays.asList("January",
			"February", "March", "April", "May", "June", "July", "August",
			"September", "October", "November", "December");

	private ImageView myBankLogo;
	private ArrayList<MyReceiptsDetails> myReceiptList;
	private SpeechInteractionManager voiceInteractionManager = null;
	/**
	 * Holds the spoken range split into yyyy-MM-dd parts; the date filter reads it again when
	 * search results arrive.
	 */
	String[] start_end_date;
	String date;
	/**
	 * Set on each voice-intent read and used later to decide whether results are filtered by the
	 * spoken range.
	 */
	private boolean isFromVoiceSearch=false;

	private final String FEATURENAME = "My Receipts";
	private final String ERROR_MESS = "Error Code: ";
	private AIButton aiButton;
	private final String TAG = "SearchMyReceiptActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myreceipt_search);
		// activity name store in multitasking..
		EcollectHelper.currentActivityName = this;
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("MY_RECEIPT_SEARCH");
		try {
			ApplicationHelper applicationHelper = (ApplicationHelper) getApplicationContext();
			// Empties the shared receipt list before any new search; a failure here, such as the
			// application context not being an ApplicationHelper, is ignored.
			applicationHelper.getMyReceiptList().clear();
		} catch (Exception e) {
		}
		inialisationAllView();
		loadSpinnerData();
		clickListener();
	}

	/**
	 * Turns voice-assistant extras into a month selection and an automatic search, or speaks a
	 * prompt when the request can't be mapped to one month.
	 */
	private void voiceIntegrationDataHandler() {
		Intent intent = getIntent();
		isFromVoiceSearch =intent.getBooleanExtra("from_voice_search", false);
		// The flag is removed from the activity's own intent so a later onResume of this instance
		// doesn't replay the voice search.
		intent.removeExtra("from_voice_search");
	  if(!isFromVoiceSearch)
		  return;
		String dateRange = intent.getStringExtra("date-period");
		 date = intent.getStringExtra("date");

		if (!TextUtils.isEmpty(date) && TextUtils.isEmpty(dateRange)){
			// A single spoken date becomes a one-day range, so D turns into "D/D" and both bounds
			// name the same month.
			dateRange = date + "/" + date;
		}
		Calendar cal = Calendar.getInstance();
		int currentmonth = cal.get(Calendar.MONTH);
		// expected format: yyyy-MM-dd/yyyy-MM-dd

		if(!TextUtils.isEmpty(dateRange))
		{
			// Quotes are stripped before splitting, leaving the start date at index 0 and the end
			// date at index 1.
			start_end_date =dateRange.replace("\"", "").split("/");
		}
		else
		{
			// The prompt is spoken first, and the voice dialog reopens only when the
			// utterance-completed broadcast arrives.
			openApiAiDialogAfterTTS("Please specify the month ");
			return;
		}

		String start="";
		if(start_end_date.length>0){
			// Characters 5 and 6 of yyyy-MM-dd are the two-digit month, for example "07" for July.
			start = start_end_date[0].substring(5,7);
		}

		String end="";
		if(start_end_date.length>1){
			end = start_end_date[1].substring(5,7);
		}

		// The end month decides the search: "07" parses to 7 and selects index 6, which is July.
		if(!TextUtils.isEmpty(end) && TextUtils.isDigitsOnly(end)){
			int endNum = Integer.parseInt(end);
			monthSpinner.setSelection(endNum-1);
			// Clicking search after a 600 ms delay, not at once, gives the spinner's selection
			// callback time to update monthName and monthNum before validation reads them.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					searchBtn.performClick();
				}
			}, 600);
		}else if(TextUtils.equals(start, end) && TextUtils.isDigitsOnly(start)){
			int startNum = Integer.parseInt(start);
			monthSpinner.setSelection(startNum-1);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					searchBtn.performClick();
				}
			}, 600);
		}else if(!TextUtils.equals(start,end))
		{

			openApiAiDialogAfterTTS("Please give the date range within same month");


		}

	}


	@Override
	public void onResume() {

		super.onResume();
		// Reloading resets the spinner to the current month, so the voice handler below must run
		// after it to override that selection.
		loadSpinnerData();
		// on resume re start the counter and relative layout scan start
		EcollectHelper.COUNTER_CLASS.start();
		// Once the microphone has been used, a voice manager exists and the intent extras are no
		// longer re-read.
		if(voiceInteractionManager != null)
		{
			voiceInteractionManager.onResume();
		}
		else
		{
			voiceIntegrationDataHandler();
		}
	}




	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (voiceInteractionManager != null)
			voiceInteractionManager.onPause();
		// on pause start the pause counter
		EcollectHelper.ONPAUSE_COUNTER.start();
	}

	@Override
	protected void onDestroy() {
		// The receiver stays registered if the utterance-completed broadcast never arrived, so it
		// is removed here as well.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	@Override
	public void onUserInteraction() {
	}

	/*******load month spinner***********/
	private void loadSpinnerData() {

		// Any adapter failure is swallowed, which leaves the spinner empty. The second
		// setDropDownViewResource call replaces the first, so only the standard dropdown layout
		// applies.
		try {
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, monthList);
			// Drop down layout style - list view with radio button
			dataAdapter
					.setDropDownViewResource(R.layout.emptylayout);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// attaching data adapter to spinner
			monthSpinner.setAdapter(dataAdapter);

			// by default the current month is selected
			monthSpinner.setSelection(monthList.indexOf(new SimpleDateFormat("MMMM").format(Calendar.getInstance().getTime())));
		} catch (Exception e) {
		}

	}

	/**
	 * Every touch handler here dims its view to 0.6 on press and restores it to 1.0 on release.
	 * The action runs on release.
	 */
	@SuppressLint("SimpleDateFormat")
	private void clickListener() {
		// Opening the bank link requires a connection. Offline, only an alert is shown.
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						myBankLogo.setAlpha(0.6f);
						return true;
					}
					case MotionEvent.ACTION_UP: {
						myBankLogo.setAlpha(1.0f);
						// redirect to mybank
						if (CommonHelper
								.isOnline(getApplicationContext())) {
							Intent intent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(EcollectConstants.MYBANK_URL));
							startActivity(intent);
						} else {
							CommonHelper.showCustomAlert(
									getApplicationContext(),
									(SearchMyReceiptActivity.this)
											.getLayoutInflater(),
									"SearchMyReceiptActivity",
									"Need internet connection to complete this action.");
						}
						return true;
					}
					case MotionEvent.ACTION_CANCEL: {
						myBankLogo.setAlpha(1.0f);
						return true;
					}
					default:
						return false;
				}
			}
		});

		// Converts the chosen English month name back to a number, so "March" gives Calendar.MONTH
		// 2 and monthNum "3", with no zero padding.
		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				monthName = (String) parent.getItemAtPosition(position);
				// formated the mount name into Number
				try {
					if (null != monthName) {
						Date date2 = (Date) new SimpleDateFormat("MMMM", Locale.ENGLISH)
								.parse(monthName);
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date2);

						monthNum = String.valueOf(calendar
								.get(Calendar.MONTH) + 1);
					}

				} catch (ParseException e) {

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		logOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonHelper.logout(SearchMyReceiptActivity.this);
			}
		});

		backBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						backBtn.setAlpha(0.6f);
						return true;
					}
					case MotionEvent.ACTION_UP: {
						backBtn.setAlpha(1.0f);
						// Leaving via back asks for confirmation first. Only "Yes" navigates,
						// through onBackPressed.
						AlertDialog.Builder alertDialogBuilder = IssueReceiptHelper
								.defaultDialog(
										SearchMyReceiptActivity.this,
										EcollectConstants.CONFIRMATION_MESSAGE);
						// set positive button: Yes message
						alertDialogBuilder.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {
										onBackPressed();
									}
								});
						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
						// show it
						alertDialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						alertDialog.show();
						return true;
					}
					default:
						return false;
				}
			}
		});

		homeBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						homeBtn.setAlpha(0.6f);
						return true;
					}
					case MotionEvent.ACTION_UP: {
						homeBtn.setAlpha(1.0f);
						onBackPressed();
						return true;
					}
					default:
						return false;
				}
			}
		});

		resetBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						resetBtn.setAlpha(0.6f);
						return true;
					}
					case MotionEvent.ACTION_UP: {
						resetBtn.setAlpha(1.0f);
						resetData();
						return true;
					}
					default:
						return false;
				}
			}
		});

		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dimmed alpha is restored when the search can't go online.
				searchBtn.setAlpha(0.6f);
				// A failed validation leaves the button at the dimmed alpha. A successful online
				// search sends only the month and year.
				if (validateData()) {
					if (CommonHelper.isOnline(SearchMyReceiptActivity.this)) {
						String jsonObject = createJsonObject();
						ServerAPIWrapper.getMyReceiptsDetails(SearchMyReceiptActivity.this, jsonObject);
					} else {
						searchBtn.setAlpha(1f);
						CommonHelper.showCustomAlert(getApplicationContext(), SearchMyReceiptActivity.this.getLayoutInflater(),
								FEATURENAME, "Need internet connection to complete this action.");
					}
				}
			}
		});

		aiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openApiDialog();
			}
		});

	}

	 /**
	  * The voice manager is created lazily and reused, and its existence changes how onResume
	  * behaves.
	  */
	 void openApiDialog() {
		if (voiceInteractionManager == null)
			voiceInteractionManager = new SpeechInteractionManager(this);

		voiceInteractionManager.openVoiceListenerDialog();
	}

	// Generate json object

	private String createJsonObject() {
		// The year is always taken from today's calendar, so a search can only target the current
		// year. accumulate on a fresh object stores each value once, like put.
		JSONObject jsonObj = new JSONObject();

		try {
			// search method month wise
			Calendar calendar = Calendar.getInstance();
			yearNum = String.valueOf(calendar.get(Calendar.YEAR));
			jsonObj.accumulate(EcollectConstants.MONTH, monthNum);
			jsonObj.accumulate(EcollectConstants.YEAR, yearNum);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObj.toString();

	}

	/**
	 * Fails only when monthName is null or empty, for example after resetData cleared it and no
	 * new selection callback has set it again. The label colour is updated in both cases.
	 */
	private boolean validateData() {
		boolean returnValue = false;
		if (null != monthName && !monthName.equals("")) {
			returnValue = true;
		} else {
			CommonHelper.showCustomAlert(this.getApplicationContext(),
					this.getLayoutInflater(), "IssueReceipt",
					EcollectConstants.MONTH_NAME_REQ);
		}

		changeTextColor();
		return returnValue;
	}

	private void changeTextColor() {
		// change textview color

		if (null != monthName && !monthName.equals(""))

			monthTv.setTextColor(Color.BLACK);

		else
			monthTv.setTextColor(Color.RED);

	}

	private void resetData() {
		// monthNum keeps its old value here. Only monthName and yearNum are cleared before the
		// spinner is reset to the current month.
		monthName = yearNum = null;

		loadSpinnerData();
	}

	private void inialisationAllView() {
		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
		backBtn = (Button) findViewById(R.id.backbutton);
		homeBtn = (Button) findViewById(R.id.homebutton);
		nextBtn = (Button) findViewById(R.id.nextbtn);
		resetBtn = (Button) findViewById(R.id.resetbtn);
		saveBtn = (Button) findViewById(R.id.savebtn);
		monthSpinner = (Spinner) findViewById(R.id.monthSpinnerMyReceipt);
		searchBtn = (Button) findViewById(R.id.searchmrbtn);
		monthTv = (TextView) findViewById(R.id.monthmrtv);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
		aiButton = findViewById(R.id.microPhoneButton);
		// The next and save buttons are only dimmed to look inactive. No listeners are attached to
		// them here.
		nextBtn.setAlpha(0.5f);
		saveBtn.setAlpha(0.5f);
	}

	// when user press phone back button

	@Override
	public void onBackPressed() {
		// Back, home and the confirmed back dialog all go to HomeActivity, then move the task to
		// the background and finish this screen.
		Intent callSearchAdvance = new Intent();
		callSearchAdvance.setClass(this, HomeActivity.class);
		startActivity(callSearchAdvance);
		moveTaskToBack(false);
		finish();
	}

	/**
	 * Called by the server wrapper with a result tag, the raw body and the HTTP status. Status 0
	 * means no server connection, and only 200 or 201 is parsed.
	 */
	@Override
	public void onTaskCompleted(String results, String responseBody,
								int statusCode) {
		if (results.contains(EcollectConstants.MY_RECEIPT_SEARCH_RESULT)) {
			if (statusCode == 0) {
				CommonHelper.showCustomAlert(this.getApplicationContext(),
						this.getLayoutInflater(), FEATURENAME,
						" Unable to connect server");
			} else if (statusCode == 200 || statusCode == 201) {
				try {
					myReceiptList = new ArrayList<MyReceiptsDetails>();
					Gson gson = new Gson();
					// The raw response is appended to MyReceipt.txt before parsing.
					WriteFile.appendLog(responseBody, "MyReceipt.txt");
					JSONArray jsonArray = new JSONArray(responseBody);
					for (int count = 0; count < jsonArray.length(); count++) {
						MyReceiptsDetails issueReceiptDetails = new MyReceiptsDetails();
						issueReceiptDetails = gson.fromJson(jsonArray
										.getJSONObject(count).toString(),
								MyReceiptsDetails.class);
						// Each array element is deserialized with Gson and kept only if it passes
						// the voice date-range filter. Any exception, including a date parse
						// failure, ends processing with no message.
						if(chechIfDateFallsInRangeOfVoiceSeach(issueReceiptDetails.getReceiptDate()))
							myReceiptList.add(issueReceiptDetails);
					}
					// Search is disabled once results exist, and the list is handed to the result
					// screen through the application object, not through the intent.
					if (null != myReceiptList && myReceiptList.size() > 0) {
						searchBtn.setEnabled(false);
						ApplicationHelper applicationHelper = (ApplicationHelper) getApplicationContext();
						// set backup the new data
						applicationHelper.setMyReceiptList(myReceiptList);
						try {
							Intent searchResultIntent = new Intent();
							searchResultIntent.setClass(getBaseContext(),
									SearchMyReceiptResultActivity.class);
							startActivity(searchResultIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {

						CommonHelper.showToast(getApplicationContext(),EcollectConstants.MYRECEIPT_EMPTY_MESSAGE);

						// The empty result is shown as a toast and also spoken, using a Hindi
						// phrase when speech output is set to Hindi.
						if (!SpeechInputLangaueSetting
								.isSpeechOutputinHindi(SearchMyReceiptActivity.this)){
							TextToSpeechCustomised.speak(EcollectConstants.MYRECEIPT_EMPTY_MESSAGE, false);

						}
						else{
							TextToSpeechCustomised.speak(" कोई रसीद नहीं मिली ", false);

						}

					}
				} catch (Exception e) {

				}

			} else {
				CommonHelper.showCustomAlert(this.getApplicationContext(),
						this.getLayoutInflater(), FEATURENAME, ERROR_MESS
								+ statusCode
								+ " Unknown Error. Contact administrator ");
			}
		}
	}


	/**
	 * Padding monthNum with "0" lets one check cover both one- and two-digit months: "3" gives
	 * "03", which ends with "03", and "11" gives "011", which ends with "11".
	 */
	private boolean chechIfDateFallsInRangeOfVoiceSeach(String createdAtDate) throws ParseException
	{
		// Filtering applies only to a voice search that produced exactly two dates and only while
		// the searched month is the spoken end month; other searches keep every receipt.
		if(isFromVoiceSearch && start_end_date!=null && start_end_date.length==2
				&& ("0" + monthNum).endsWith(start_end_date[1].substring(5,7)))
		{
			// Parsing reads only the leading yyyy-MM-dd of each string, so any trailing time text
			// on the receipt date is ignored.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date start_date = formatter.parse(start_end_date[0]);
			Date end_date = formatter.parse(start_end_date[1]);
			// Both bounds take the current year (Date.getYear is years since 1900), so the spoken
			// year is ignored while the receipt keeps its own year.
			end_date.setYear(new Date().getYear());
			start_date.setYear(new Date().getYear());
			Date createdDate = formatter.parse(createdAtDate);

			// The comparisons are strict, so receipts dated exactly on the start or end day are
			// kept. For a range from the 5th to the 10th, a receipt on the 10th passes.
			if(start_date.after(createdDate))
				return false;
			if(end_date.before(createdDate))
				return false;

		}
		return true;
	}



	//BroadcastReceiver to get message from other part of the application.
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		// Function is called whenever "com.enc.UttranceCompleted" is broadcast.
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reopens the voice dialog after the prompt finishes speaking, then unregisters itself
			// so each prompt reopens the dialog only once.
			openApiDialog();
			LocalBroadcastManager.getInstance(SearchMyReceiptActivity.this).unregisterReceiver(mMessageReceiver);
		}
	};

	/**
	 * Creating the manager here also stops later onResume calls from re-reading the voice extras.
	 * The receiver is registered right after speaking starts, so it catches this utterance's
	 * completion broadcast.
	 */
	void openApiAiDialogAfterTTS(String text)
	{
		if (voiceInteractionManager == null)
			voiceInteractionManager = new SpeechInteractionManager(this);
		TextToSpeechCustomised.speak(text, true, true);
		LocalBroadcastManager.getInstance(this)
				.registerReceiver(mMessageReceiver, new IntentFilter("com.enc.UttranceCompleted"));
	}



}
