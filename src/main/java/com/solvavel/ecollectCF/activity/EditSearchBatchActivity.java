/*
 * Lets an agent search for payment batches by creation-date range, product group and optional
 * batch id. onCreate binds the views, fills the product spinner, and copies the agent's name and
 * id from HomeActivity.profileDetails into locked fields. Tapping search reads the views, builds a
 * JSON body, validates, and posts it through ServerAPIWrapper.postSearch. The reply arrives in
 * onTaskCompleted, which either shows an alert or opens EditSearchBatchResultActivity with the raw
 * result. Date fields are filled only by date pickers in dd-MM-yyyy form, the same pattern
 * validate parses.
 */
package com.solvavel.ecollectCF.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.commons.pojo.ResponsibilityInfos;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.adapter.NothingSelectedSpinnerAdapter;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.CreatepaymentBatchforBBPayHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences the lint warning for SimpleDateFormat built without an explicit Locale, as done in
 * validate.
 */
@SuppressLint("SimpleDateFormat")
public class EditSearchBatchActivity extends Activity implements
		OnTaskCompleted {

	private ToggleButton logOut;
	public static final String FEATURENAME = "Search and Edit Batch for BBPay";
	public static final String TAG = "Search and Edit Batch for BBPay";
	private TextView agentNameTextView, agentIDTextView, modeofPaymentTextView,
			batchIdtv, batchFromDateTextView, batchToDateTextView;
	/**
	 * Overwritten from the on-screen fields by readViewsData and validate, so after a search they
	 * hold what the views showed, not the profile values.
	 */
	private String batchId, agentId,  agentName;
	private EditText agentNameEditText, agentIDEditText, batchFromDateEditText,
			batchToDateEditText, batchIdet;
	private Button backBtn, searchBtn, homeBtn, nextBtn, saveBtn, resetBtn;
	private Spinner productGrpSpinner;
	/**
	 * productGroup holds the normalized code set by readViewsData; the two date strings hold
	 * dd-MM-yyyy text as typed by the pickers.
	 */
	private String productGroup, batchCreationFrom, batchCreationTo;
	private ImageView myBankLogo;
	private ListView listView;
	private GAmanager gAmanager;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_search_bbpay);
		// Stores this instance in a static field on EcollectHelper that is shared across screens.
		EcollectHelper.currentActivityName = EditSearchBatchActivity.this;
		// Must run before the listener and spinner setup, which dereference the view fields it
		// assigns.
		initializeViews();
		try {
			onClickListener();
			loadSpinner();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// getProfileDetails must come before setAgentDetails, which writes the values it loads
		// into the fields.
		getProfileDetails();
		setAgentDetails();
		try {
			setGAscreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setGAscreen() {
		gAmanager = new GAmanager();
		gAmanager.setTracker(this.getApplication(), this);
		gAmanager.setScreen("ISSUE_RECEIPTS");
	}

	@SuppressWarnings("unchecked")
	private void loadSpinner() {
		List<String> spinnerContents = new ArrayList<String>();
		spinnerContents.add("HFC");
		spinnerContents.add("CFL");
		spinnerContents.add("CARD");
		ArrayAdapter<String> adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, spinnerContents);
		adapter.setDropDownViewResource(R.layout.emptylayout);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		productGrpSpinner.setAdapter(new NothingSelectedSpinnerAdapter(adapter,
				R.layout.emptylayout, this));
	}

	/**
	 * Shows the profile values and disables both fields so the agent cannot edit them; validate
	 * still re-reads their text.
	 */
	private void setAgentDetails() {
		agentNameEditText.setText(agentName);
		agentIDEditText.setText(agentId);

		agentIDEditText.setEnabled(false);
		agentNameEditText.setEnabled(false);
	}

	private void getProfileDetails() {
		// Reads a static profile on HomeActivity, which has to be filled before this screen opens
		// or this line throws.
		agentId = HomeActivity.profileDetails.getCustomId();
		agentName = HomeActivity.profileDetails.getFirstName();
	}

	private void onClickListener() {
		batchFromDateEditText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Each picker opens on today's date, not on the date already chosen in the field.
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog datePicker = new DatePickerDialog(
						EditSearchBatchActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// DatePicker months are zero-based, so one is added; day 5 with
								// monthOfYear 2 becomes "05-03-" followed by the year, and single
								// digits get a leading zero to match dd-MM-yyyy.
								int monthnew = monthOfYear + 1;
								batchFromDateEditText.setText(new StringBuilder()
										.append(dayOfMonth < 10 ? "0"
												+ dayOfMonth : dayOfMonth)
										.append("-")
										.append(monthnew < 10 ? "0" + monthnew
												: monthnew).append("-")
										.append(year).toString());
							}
						}, mYear, mMonth, mDay);
				datePicker.show();
			}
		});

		batchToDateEditText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog datePicker = new DatePickerDialog(
						EditSearchBatchActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								int monthnew = monthOfYear + 1;
								batchToDateEditText.setText(new StringBuilder()
										.append(dayOfMonth < 10 ? "0"
												+ dayOfMonth : dayOfMonth)
										.append("-")
										.append(monthnew < 10 ? "0" + monthnew
												: monthnew).append("-")
										.append(year).toString());
							}
						}, mYear, mMonth, mDay);
				datePicker.show();
			}
		});

		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// readViewsData must fill the fields before constructJsonObject uses them; the
				// body is built before validation but is posted only when validate returns true.
				readViewsData();
				String submitWitdrawls = constructJsonObject();
				if (validate()) {
					ServerAPIWrapper.postSearch(EditSearchBatchActivity.this, submitWitdrawls);
				}
			}
		});

		homeBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true on ACTION_DOWN keeps the gesture so ACTION_UP is delivered; the
				// alpha change gives pressed feedback and is undone on release.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					homeBtn.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					homeBtn.setAlpha(1.0f);
					Intent i = new Intent(EditSearchBatchActivity.this, HomeActivity.class);
					startActivity(i);
					// With false, the task is moved back only if this activity is the task root;
					// the screen is then finished so it leaves the back stack.
					moveTaskToBack(false);
					EditSearchBatchActivity.this.finish();
					return true;
				}
				return false;
			}
		});
		logOut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CommonHelper.logout(EditSearchBatchActivity.this);
			}
		});
		backBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					backBtn.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					// Unlike the home button, this opens HomeActivity without finishing this
					// screen.
					backBtn.setAlpha(1.0f);
					Intent i = new Intent(EditSearchBatchActivity.this, HomeActivity.class);
					startActivity(i);
					return true;
				}
				return false;
			}
		});
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myBankLogo.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					myBankLogo.setAlpha(1.0f);
					// Opens the bank link in an external viewer only when online; otherwise an
					// alert is shown.
					if (CommonHelper.isOnline(getApplicationContext())) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(intent);
					} else
						CommonHelper.showCustomAlert(
								getApplicationContext(),
								EditSearchBatchActivity.this.getLayoutInflater(),
								"BBPAY",
								"Need internet connection to complete this action.");
					return true;
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha(1.0f);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Re-reads the agent and date fields, computes the whole-day span between the two dates, and
	 * hands everything to CreatepaymentBatchforBBPayHelper.validateBasicDetails_Search for the
	 * decision.
	 */
	private boolean validate() {
		agentName = agentNameEditText.getText().toString();
		agentId = agentIDEditText.getText().toString();	
		batchCreationFrom = batchFromDateEditText.getText().toString();
		batchCreationTo = batchToDateEditText.getText().toString();
		// Stays 0 when either date fails to parse, such as an empty field, since the exception is
		// caught.
		int diff = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		Date fromDate;
		try {
			fromDate = sdf.parse(batchCreationFrom);
			Date toDate = sdf.parse(batchCreationTo);
			final long oneDay = 1000 * 60 * 60 * 24;
			long difference = toDate.getTime() - fromDate.getTime();
			// Integer division truncates: from day 1 to day 10 of the same month gives 9; a To
			// date before the From date gives a negative value.
			diff = (int) (difference / oneDay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CreatepaymentBatchforBBPayHelper.validateBasicDetails_Search(
				getApplicationContext(), getLayoutInflater(), agentName,
				agentId, agentNameEditText, agentIDEditText,
				batchFromDateEditText, batchToDateEditText, batchCreationFrom,
				batchCreationTo, productGroup, diff);
	}

	private void initializeViews() {
		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
		backBtn = (Button) findViewById(R.id.backbutton);
		homeBtn = (Button) findViewById(R.id.homebutton);
		nextBtn = (Button) findViewById(R.id.nextbtn);
		resetBtn = (Button) findViewById(R.id.resetbtn);
		saveBtn = (Button) findViewById(R.id.savebtn);
		searchBtn = (Button) findViewById(R.id.editsearch_bbpay);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
		agentNameEditText = (EditText) findViewById(R.id.editagentnameET_bbpay);
		agentIDEditText = (EditText) findViewById(R.id.editagentidET_bbpay);
		productGrpSpinner = (Spinner) findViewById(R.id.editproductgrp_bbpay);
		batchFromDateEditText = (EditText) findViewById(R.id.editfrombacthCreationdateET_bbpay);
		batchToDateEditText = (EditText) findViewById(R.id.edittobacthCreationdateET_bbpay);
		batchIdet = (EditText) findViewById(R.id.editbacthid_ET);
		batchIdtv = (TextView) findViewById(R.id.editbacthid_Tv);

		agentNameTextView = (TextView) findViewById(R.id.editagentnameTV_bbpay);
		agentIDTextView = (TextView) findViewById(R.id.editagentidTV_bbpay);
		batchFromDateTextView = (TextView) findViewById(R.id.editfrombacthCreationdateTV_bbpay);
		batchToDateTextView = (TextView) findViewById(R.id.edittobacthCreationdateTV_bbpay);
		// Next, save and reset are dimmed to half alpha; no listeners are attached to them in this
		// class.
		nextBtn.setAlpha((float) 0.5);
		saveBtn.setAlpha((float) 0.5);
		resetBtn.setAlpha((float) 0.5);
	}

	/**
	 * Copies the view contents into fields and normalizes the product group: HFC stays HFC, CARD
	 * stays CARD, and any other choice, including CFL, becomes "NFC".
	 */
	private void readViewsData() {
		agentName = agentNameEditText.getText().toString();
		agentId = agentIDEditText.getText().toString();
		batchId = batchIdet.getText().toString();
		try {
			productGroup = productGrpSpinner.getSelectedItem().toString();
			if (productGroup.equalsIgnoreCase("HFC")) {
				productGroup = "HFC";
			} else if (productGroup.equalsIgnoreCase("CARD")) {
				productGroup = "CARD";
			} else {
				productGroup = "NFC";
			}
		} catch (Exception e) {
			e.printStackTrace();
			productGroup = "";
		}
		batchCreationFrom = batchFromDateEditText.getText().toString();
		batchCreationTo = batchToDateEditText.getText().toString();
	}

	/**
	 * Walks every responsibility entry and keeps the id of the last one; an empty list yields "".
	 */
	public String getCollectorId() {
		String responsibilityID = "";
		List<ResponsibilityInfos> responsibilityInfoList = HomeActivity.profileDetails
				.getResponsibilityInfos();
		for (ResponsibilityInfos info : responsibilityInfoList) {
			responsibilityID = info.getId();
		}
		return responsibilityID;
	}

	/**
	 * Builds the search request body; accumulate acts like put here because each key is added once
	 * to a fresh object.
	 */
	private String constructJsonObject() {
		JSONObject CreateBatchJObj = new JSONObject();
		try {
			CreateBatchJObj.accumulate("collectorId", getCollectorId());
			// Dates go out in whatever format IssueReceiptHelper.convertDateFormat produces from
			// the dd-MM-yyyy text.
			CreateBatchJObj.accumulate("BatchCreationDateFrom",
					IssueReceiptHelper.convertDateFormat(batchCreationFrom));
			CreateBatchJObj.accumulate("BatchCreationDateTo",
					IssueReceiptHelper.convertDateFormat(batchCreationTo));
			CreateBatchJObj.accumulate("productGroup", productGroup);
			CreateBatchJObj.accumulate("BatchId", batchId);
		} catch (JSONException e) {e.printStackTrace();}
		return CreateBatchJObj.toString();
	}

	@Override
	public void onTaskCompleted(String methodName, String result, int statusCode) {
		// Only replies whose method name contains POST_SEARCH are handled; others are ignored.
		if ((methodName.contains(EcollectConstants.POST_SEARCH))) {
			// A status of 0 is treated as a failure to reach the server.
			if (statusCode == 0) {
				CommonHelper.showCustomAlert(
						getApplicationContext(), getLayoutInflater(),
						"BBPAY", " Unable to connect server");
			} else if (statusCode == 200 || statusCode == 201) {
				// An empty body, "[]" or "null" all mean no batches matched and only produce an
				// alert.
				if (result != null && result.isEmpty()) {
					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), FEATURENAME, "No data available..");
				} else if (result != null
						&& (result.equalsIgnoreCase("[]")
								|| result.equalsIgnoreCase("") 
								|| result.equalsIgnoreCase("null"))) {
					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), FEATURENAME, "No data available..");
				} else {
					// The raw result string and the normalized product group are passed on for the
					// result screen to parse and display.
					Bundle bundle = new Bundle();
					Intent i = new Intent(this, EditSearchBatchResultActivity.class);
					bundle.putString("Result", result);
					bundle.putString("pGroup", productGroup);
					i.putExtras(bundle);
					startActivity(i);
				}
			} else if (statusCode == 401) {
				// An unauthorized reply is handed to HomeActivity's session-expiry handling.
				HomeActivity.logout401error(this);
			} else {
				CommonHelper.showCustomAlert(
						getApplicationContext(),
						getLayoutInflater(),
						FEATURENAME,
						"ERR CODE :" + statusCode
								+ " Unknown Error. Contact administrator ");
			}
		}
	}
	@Override
	public void onUserInteraction() {}

	@Override
	public void onResume() {
		super.onResume();
		// The counters are static on EcollectHelper, so these starts act on state shared with
		// other screens.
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
}
