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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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

	private ToggleButton logOut;
	public static final String FEATURENAME = "Create Payment Batch for BBPay";
	public static final String TAG = "Create Payment Batch for BBPay";
	private TextView agentNameTextView, agentIDTextView, paymentModeTextView,
			productTextView, fromDateTextView, toDateTextView;
	private String agentId, agentName;
	private EditText agentNameEditText, agentIDEditText, fromDateEditText,
			toDateEditText;
	private Button backBtn, searchBtn, homeBtn, nextBtn, saveBtn, resetBtn;
	private Spinner paymentModeSpinner, productGrpSpinner;
	private String paymentMode, productGroup, fromDate, toDate;
	private ImageView myBankLogo;
	private GAmanager gAmanager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_batch_bbpay);
		EcollectHelper.currentActivityName = CreatepaymentBatchforBBPayActivity.this;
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
			setGAscreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setGAscreen() {
		gAmanager = new GAmanager();
		gAmanager.setTracker(this.getApplication(), this);
		gAmanager.setScreen("CREATE_BATCH");
	}

	/**
	 * Both spinners start on their nothing-selected row.
	 */
	@SuppressWarnings("unchecked")
	private void loadSpinners() {
		List<String> paymentModes = new ArrayList<String>();
		paymentModes.add(IssueReceiptHelper.CASH_MODE);
		paymentModes.add(IssueReceiptHelper.CHEQUE_MODE);
		paymentModes.add(PaymentMode.DD.toString());
		ArrayAdapter<String> paymentAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, paymentModes);
		paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		paymentModeSpinner.setAdapter(new NothingSelectedSpinnerAdapter(paymentAdapter,
				R.layout.emptylayout, this));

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

	private void getProfileDetails() {
		agentId = HomeActivity.profileDetails.getCustomId();
		agentName = HomeActivity.profileDetails.getFirstName();
	}

	private void showDatePicker(final EditText dateEditText) {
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

		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				readViewsData();
				if (validate()) {
					ServerAPIWrapper.postAddBatchSearch(CreatepaymentBatchforBBPayActivity.this,
							constructJsonObject());
				}
			}
		});

		homeBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					homeBtn.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					homeBtn.setAlpha(1.0f);
					Intent i = new Intent(CreatepaymentBatchforBBPayActivity.this, HomeActivity.class);
					startActivity(i);
					moveTaskToBack(false);
					CreatepaymentBatchforBBPayActivity.this.finish();
					return true;
				}
				return false;
			}
		});
		logOut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CommonHelper.logout(CreatepaymentBatchforBBPayActivity.this);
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
					backBtn.setAlpha(1.0f);
					Intent i = new Intent(CreatepaymentBatchforBBPayActivity.this, HomeActivity.class);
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
				}
				return false;
			}
		});
	}

	private boolean validate() {
		// diff stays 0 when either date is empty or cannot be parsed; the helper then reports the
		// missing date.
		int diff = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		try {
			Date from = sdf.parse(fromDate);
			Date to = sdf.parse(toDate);
			final long oneDay = 1000 * 60 * 60 * 24;
			diff = (int) ((to.getTime() - from.getTime()) / oneDay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CreatepaymentBatchforBBPayHelper.validateBasicDetails(
				getApplicationContext(), getLayoutInflater(), agentName,
				agentId, agentNameEditText, agentIDEditText,
				fromDateEditText, toDateEditText, paymentModeSpinner,
				paymentMode, paymentModeTextView, productGroup, productTextView,
				fromDate, toDate, diff);
	}

	private void initializeViews() {
		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
		backBtn = (Button) findViewById(R.id.backbutton);
		homeBtn = (Button) findViewById(R.id.homebutton);
		nextBtn = (Button) findViewById(R.id.nextbtn);
		resetBtn = (Button) findViewById(R.id.resetbtn);
		saveBtn = (Button) findViewById(R.id.savebtn);
		searchBtn = (Button) findViewById(R.id.search_bbpay);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
		agentNameEditText = (EditText) findViewById(R.id.agentnameET_bbpay);
		agentIDEditText = (EditText) findViewById(R.id.agentidET_bbpay);
		paymentModeSpinner = (Spinner) findViewById(R.id.paymentmode_bbpay);
		productGrpSpinner = (Spinner) findViewById(R.id.productgrp_bbpay);
		fromDateEditText = (EditText) findViewById(R.id.frombacthCreationdateET_bbpay);
		toDateEditText = (EditText) findViewById(R.id.tobacthCreationdateET_bbpay);

		agentNameTextView = (TextView) findViewById(R.id.agentnameTV_bbpay);
		agentIDTextView = (TextView) findViewById(R.id.agentidTV_bbpay);
		paymentModeTextView = (TextView) findViewById(R.id.paymentmodeTV_bbpay);
		productTextView = (TextView) findViewById(R.id.productgrpTV_bbpay);
		fromDateTextView = (TextView) findViewById(R.id.frombacthCreationdateTV_bbpay);
		toDateTextView = (TextView) findViewById(R.id.tobacthCreationdateTV_bbpay);
		// Next, Save and Reset are dimmed and get no listeners on this screen.
		nextBtn.setAlpha((float) 0.5);
		saveBtn.setAlpha((float) 0.5);
		resetBtn.setAlpha((float) 0.5);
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

	public String getCollectorId() {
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
		return searchJObj.toString();
	}

	@Override
	public void onTaskCompleted(String methodName, String result, int statusCode) {
		if (methodName.contains(EcollectConstants.POST_SEARCH_BBCOLLECTION)) {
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
					bundle.putString("paymentMode", paymentMode);
					bundle.putString("result", result);
					i.putExtras(bundle);
					startActivity(i);
				}
			} else if (statusCode == 401) {
				HomeActivity.logout401error(this);
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
						FEATURENAME, "ERR CODE :" + statusCode
								+ " Unknown Error. Contact administrator ");
			}
		}
	}

	@Override
	public void onUserInteraction() {
	}

	@Override
	public void onResume() {
		super.onResume();
		EcollectHelper.COUNTER_CLASS.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EcollectHelper.ONPAUSE_COUNTER.start();
	}
}
