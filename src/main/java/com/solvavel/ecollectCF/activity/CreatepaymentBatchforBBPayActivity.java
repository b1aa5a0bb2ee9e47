/*
 * Collects a search for collections to batch and hands the server's answer to the result screen.
 * onCreate finds the views, wires the listeners and spinners, then fills the read-only agent
 * fields from HomeActivity.profileDetails. A tap on search runs readViewsData, then validate, then
 * constructJsonObject, and posts the body through ServerAPIWrapper, which answers in
 * onTaskCompleted. The form values live in fields shared by these methods, so readViewsData must
 * run before the others on each tap. onTaskCompleted branches on the status code: an alert, the
 * result screen, or the 401 logout.
 */
package com.solvavel.ecollectCF.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.commons.pojo.ResponsibilityInfos;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.adapter.NothingSelectedSpinnerAdapter;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.enums.PaymentMode;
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
 * First step of a BB-pay batch: the agent picks a date range of at most three days, a payment mode
 * and a product, and the collections found are listed by CreateBatchSearchResultActivity, which
 * creates the batch. Built like EditSearchBatchActivity, its search-and-edit counterpart.
 */
@SuppressLint("SimpleDateFormat")
public class CreatepaymentBatchforBBPayActivity extends Activity implements
		OnTaskCompleted {

	/**
	 * Title of the no-data and unknown-error alerts in onTaskCompleted; the connection alert uses
	 * "BBPAY" instead.
	 */
	private static final String FEATURENAME = "Create Payment Batch for BBPay";
	private TextView paymentModeTextView, productTextView;
	private String agentId, agentName;
	private EditText agentNameEditText, agentIDEditText, fromDateEditText,
			toDateEditText;
	private Spinner paymentModeSpinner, productGrpSpinner;
	/**
	 * Refilled from the views on every search tap, then read by validate, constructJsonObject and
	 * onTaskCompleted, which passes paymentMode on to the result screen.
	 */
	private String paymentMode, productGroup, fromDate, toDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_batch_bbpay);
		EcollectHelper.currentActivityName = CreatepaymentBatchforBBPayActivity.this;
		// Must come first, since onClickListener and loadSpinners use the views it finds; they
		// share one try, so an exception in onClickListener also skips loadSpinners.
		initializeViews();
		try {
			onClickListener();
			loadSpinners();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both steps depend on HomeActivity.profileDetails being set already.
		getProfileDetails();
		setAgentDetails();
		try {
			// Kept in its own try so that a tracker failure is printed and the screen still opens.
			setGAscreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setGAscreen() {
		GAmanager gAmanager = new GAmanager();
		gAmanager.setTracker(this.getApplication(), this);
		gAmanager.setScreen("CREATE_BATCH");
	}

	/**
	 * Both spinners start on their nothing-selected row.
	 */
	@SuppressWarnings("unchecked")
	private void loadSpinners() {
		// The strings are used as they are: the chosen one becomes paymentMode and is sent as
		// ModeOfPayment.
		List<String> paymentModes = new ArrayList<String>();
		paymentModes.add(IssueReceiptHelper.CASH_MODE);
		paymentModes.add(IssueReceiptHelper.CHEQUE_MODE);
		paymentModes.add(PaymentMode.DD.toString());
		// Raw ArrayAdapter, hence the unchecked suppression on the method.
		ArrayAdapter<String> paymentAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, paymentModes);
		paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		paymentModeSpinner.setAdapter(new NothingSelectedSpinnerAdapter(paymentAdapter,
				R.layout.emptylayout, this));

		// readViewsData keeps HFC and CARD and sends CFL as "NFC".
		List<String> products = new ArrayList<String>();
		products.add("HFC");
		products.add("CFL");
		products.add("CARD");
		ArrayAdapter<String> productAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, products);
		productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		productGrpSpinner.setAdapter(new NothingSelectedSpinnerAdapter(productAdapter,
				R.layout.emptylayout, this));
	}

	private void setAgentDetails() {
		agentNameEditText.setText(agentName);
		agentIDEditText.setText(agentId);
		// Shown read-only; validate still reads their text back.
		agentIDEditText.setEnabled(false);
		agentNameEditText.setEnabled(false);
	}

	/**
	 * Runs outside any try in onCreate, so a missing profile ends onCreate with the exception.
	 */
	private void getProfileDetails() {
		agentId = HomeActivity.profileDetails.getCustomId();
		agentName = HomeActivity.profileDetails.getFirstName();
	}

	private void showDatePicker(final EditText dateEditText) {
		// The dialog always opens on today's date, not on the date already in the field.
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePicker = new DatePickerDialog(
				CreatepaymentBatchforBBPayActivity.this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Written as "dd-MM-yyyy", the pattern validate parses.
						int monthnew = monthOfYear + 1;
						dateEditText.setText(new StringBuilder()
								.append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth)
								.append("-")
								.append(monthnew < 10 ? "0" + monthnew : monthnew)
								.append("-").append(year).toString());
					}
				}, mYear, mMonth, mDay);
		datePicker.show();
	}

	private void onClickListener() {
		fromDateEditText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDatePicker(fromDateEditText);
			}
		});

		toDateEditText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDatePicker(toDateEditText);
			}
		});

		findViewById(R.id.search_bbpay).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search result does not come back here; it arrives later in onTaskCompleted.
				readViewsData();
				if (validate()) {
					ServerAPIWrapper.postAddBatchSearch(CreatepaymentBatchforBBPayActivity.this,
							constructJsonObject());
				}
			}
		});

		findViewById(R.id.homebutton).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true on ACTION_DOWN is what makes Android deliver the ACTION_UP of the
				// same gesture; the dimmed alpha marks the press.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					v.setAlpha(1.0f);
					Intent i = new Intent(CreatepaymentBatchforBBPayActivity.this, HomeActivity.class);
					startActivity(i);
					// The screen is finished after HomeActivity starts, so it is not left on the
					// back stack.
					moveTaskToBack(false);
					CreatepaymentBatchforBBPayActivity.this.finish();
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.issuereceiptlogout).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CommonHelper.logout(CreatepaymentBatchforBBPayActivity.this);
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
					// Unlike the home button, this opens HomeActivity without finishing this
					// screen, which stays beneath it.
					v.setAlpha(1.0f);
					Intent i = new Intent(CreatepaymentBatchforBBPayActivity.this, HomeActivity.class);
					startActivity(i);
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.mybanklogo).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					v.setAlpha(1.0f);
					// The bank page is opened in a viewer only when online; offline, an alert is
					// shown instead.
					if (CommonHelper.isOnline(getApplicationContext())) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(intent);
					} else
						CommonHelper.showCustomAlert(
								getApplicationContext(),
								CreatepaymentBatchforBBPayActivity.this.getLayoutInflater(),
								"BBPAY",
								"Need internet connection to complete this action.");
					return true;
				// Restores the alpha when the gesture is cancelled, since no ACTION_UP follows.
				case MotionEvent.ACTION_CANCEL:
					v.setAlpha(1.0f);
					return true;
				}
				return false;
			}
		});
	}

	private boolean validate() {
		// diff stays 0 when either date is empty or cannot be parsed; the helper then reports the
		// missing date.
		int diff = 0;
		// SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month
		// instead of failing.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		try {
			Date from = sdf.parse(fromDate);
			Date to = sdf.parse(toDate);
			// One day is 86,400,000 ms, which fits in an int; integer division truncates, so from
			// day 1 to day 4 of one month gives 3, and a to date before the from date gives a
			// negative diff.
			final long oneDay = 1000 * 60 * 60 * 24;
			diff = (int) ((to.getTime() - from.getTime()) / oneDay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The helper's result alone decides whether the search request is posted.
		return CreatepaymentBatchforBBPayHelper.validateBasicDetails(
				getApplicationContext(), getLayoutInflater(), agentName,
				agentId, agentNameEditText, agentIDEditText,
				fromDateEditText, toDateEditText, paymentModeSpinner,
				paymentMode, paymentModeTextView, productGroup, productTextView,
				fromDate, toDate, diff);
	}

	private void initializeViews() {
		agentNameEditText = (EditText) findViewById(R.id.agentnameET_bbpay);
		agentIDEditText = (EditText) findViewById(R.id.agentidET_bbpay);
		paymentModeSpinner = (Spinner) findViewById(R.id.paymentmode_bbpay);
		productGrpSpinner = (Spinner) findViewById(R.id.productgrp_bbpay);
		fromDateEditText = (EditText) findViewById(R.id.frombacthCreationdateET_bbpay);
		toDateEditText = (EditText) findViewById(R.id.tobacthCreationdateET_bbpay);
		paymentModeTextView = (TextView) findViewById(R.id.paymentmodeTV_bbpay);
		productTextView = (TextView) findViewById(R.id.productgrpTV_bbpay);
		// Next, Save and Reset are dimmed and get no listeners on this screen.
		findViewById(R.id.nextbtn).setAlpha(0.5f);
		findViewById(R.id.savebtn).setAlpha(0.5f);
		findViewById(R.id.resetbtn).setAlpha(0.5f);
	}

	private void readViewsData() {
		agentName = agentNameEditText.getText().toString();
		agentId = agentIDEditText.getText().toString();
		// getSelectedItem() is null on the nothing-selected row; the exception leaves the value
		// empty, which validation reports.
		try {
			paymentMode = paymentModeSpinner.getSelectedItem().toString();
		} catch (Exception e) {
			paymentMode = "";
		}
		try {
			productGroup = productGrpSpinner.getSelectedItem().toString();
			// Matching ignores case; any other product, which in the list is only CFL, is sent as
			// "NFC".
			if (productGroup.equalsIgnoreCase("HFC")) {
				productGroup = "HFC";
			} else if (productGroup.equalsIgnoreCase("CARD")) {
				productGroup = "CARD";
			} else {
				productGroup = "NFC";
			}
		} catch (Exception e) {
			productGroup = "";
		}
		fromDate = fromDateEditText.getText().toString();
		toDate = toDateEditText.getText().toString();
	}

	private String getCollectorId() {
		// Stays "" when the profile has no responsibilities, and "" is then sent as collectorId.
		String responsibilityID = "";
		List<ResponsibilityInfos> responsibilityInfoList = HomeActivity.profileDetails
				.getResponsibilityInfos();
		// Only the id of the last responsibility is kept.
		for (ResponsibilityInfos info : responsibilityInfoList) {
			responsibilityID = info.getId();
		}
		return responsibilityID;
	}

	/**
	 * Body of POST_SEARCH_BBCOLLECTION: the collector, the receipt date range as
	 * "yyyy-MM-ddT00:00:00", the payment mode and the product group.
	 */
	private String constructJsonObject() {
		JSONObject searchJObj = new JSONObject();
		try {
			// Each key is added once to a new object, so accumulate stores plain values here; a
			// repeated key would turn into an array.
			searchJObj.accumulate("collectorId", getCollectorId());
			searchJObj.accumulate("ReceiptDateFrom",
					IssueReceiptHelper.convertDateFormat(fromDate));
			searchJObj.accumulate("ReceiptDateTo",
					IssueReceiptHelper.convertDateFormat(toDate));
			searchJObj.accumulate("ModeOfPayment", paymentMode);
			searchJObj.accumulate("productGroup", productGroup);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// After a JSONException the keys added before it are still sent.
		return searchJObj.toString();
	}

	@Override
	public void onTaskCompleted(String methodName, String result, int statusCode) {
		// contains rather than equals, so any method name holding the constant matches; other
		// callbacks are ignored.
		if (methodName.contains(EcollectConstants.POST_SEARCH_BBCOLLECTION)) {
			// A status of 0 is treated as no connection to the server.
			if (statusCode == 0) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
						"BBPAY", " Unable to connect server");
			} else if (statusCode == 200 || statusCode == 201) {
				// An empty body, "[]" or "null" means no collections to batch.
				if (result == null || result.equalsIgnoreCase("")
						|| result.equalsIgnoreCase("[]")
						|| result.equalsIgnoreCase("null")) {
					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), FEATURENAME, "No data available..");
				} else {
					// The result screen lists the collections and shows the note counts for
					// "Cash".
					Intent i = new Intent(this, CreateBatchSearchResultActivity.class);
					Bundle bundle = new Bundle();
					// Only the mode and the raw response go to the result screen, which reads the
					// collections from "result".
					bundle.putString("paymentMode", paymentMode);
					bundle.putString("result", result);
					i.putExtras(bundle);
					startActivity(i);
				}
			} else if (statusCode == 401) {
				// A 401 is handed to HomeActivity.logout401error with this screen.
				HomeActivity.logout401error(this);
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
						FEATURENAME, "ERR CODE :" + statusCode
								+ " Unknown Error. Contact administrator ");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume starts COUNTER_CLASS again and each pause starts ONPAUSE_COUNTER, so the two
		// alternate as the screen is shown and hidden.
		EcollectHelper.COUNTER_CLASS.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EcollectHelper.ONPAUSE_COUNTER.start();
	}
}
