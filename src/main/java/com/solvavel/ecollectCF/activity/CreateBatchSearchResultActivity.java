/*
 * Shows collection records passed in as a JSON array, lets the user select rows, and posts the
 * selection to the server as one payment batch. Selection state is held in two maps keyed by list
 * position: amounts in amtMap and collection ids in collectorIdsMap. The adapter's onViewClick
 * callback and the select-all checkbox keep these maps filled, and calculateSum displays their
 * total. In cash mode, a footer of denomination counts feeds setGrandTotal into cashGrandTotal,
 * which must equal the selected total. Submitting goes through validate, confirmBatch,
 * confirmBatchAmount and ServerAPIWrapper.postAddBatch; the server reply arrives in
 * onTaskCompleted, which on success clears the maps and opens confirmBatch_withId.
 */
package com.solvavel.ecollectCF.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.adapter.CreateBatchAdapter;
import com.solvavel.ecollectCF.adapter.CreateBatchAdapter.CallBackListner;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.CreateBatchPojo;
import com.solvavel.ecollectCF.pojo.PostAddBatchPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener in three roles: row checkbox changes, server task completion, and row
 * selection callbacks from CreateBatchAdapter.
 */
public class CreateBatchSearchResultActivity extends Activity implements OnCheckedChangeListener, OnTaskCompleted,CallBackListner {

	@SuppressWarnings("unused")
	private static final String TAG = CreateBatchSearchResultActivity.class.getSimpleName();

	private Button nextBtn, backBtn, homeBtn, saveBtn, resetBtn, submitButton, cancelButton;

	private TextView amtMissmatchTV;
	private EditText twoThousandNumberEditText, thousandNumberEditText, fiveHundredNumberEditText, hundredNumberEditText, fiftyNumberEditText, twentyNumberEditText, tenNumberEditText, othersNumberEditText;
	/**
	 * Sum of all denomination fields, written only by setGrandTotal. It stays 0 until a
	 * denomination field changes, so a cash batch with a nonzero selection cannot pass the match
	 * check before then.
	 */
	private double cashGrandTotal;
	/**
	 * Selected total as text, set in confirmBatch and shown later in the success message of
	 * confirmBatch_withId.
	 */
	private String TotaltoSend;
	private LinearLayout cashLinearLayout;
	private EditText grandTotalEditText;
	private TextView twoThousandTotalTextView, thousandTotalTextView, fiveHundredTotalTextView, hundredTotalTextView, fiftyTotalTextView, twentyTotalTextView, tenTotalTextView;
	private TextView hideForTotal1, hideForTotal2;
	private View hidetotalView1, hidetotalView2;
	private TextView instrumentationTextView, draweeBankTextView;
	private View draweeBankView, instrumentationView;
	private View header, viewFooter;

	private ListView createBatchList;
	private ToggleButton logOut;
	private ArrayList<CreateBatchPojo> listData;
	/**
	 * List position to amount string for each selected row. Keying by position means selecting the
	 * same row twice overwrites its entry instead of adding it again.
	 */
	private HashMap<Integer, String> amtMap;
	/**
	 * List position to collection id, kept alongside amtMap. Its size is compared with listData's
	 * size to decide whether the select-all box is ticked, and its values become the ids sent to
	 * the server.
	 */
	private HashMap<Integer, String> collectorIdsMap;
	private CheckBox selectAll;
	public TextView totalAmountTextView;
	private CreateBatchAdapter adapter;
	private EditText twoHundredNumberEditText;
	private TextView twoHundredTotalTextView;

	/**
	 * Stays empty when the intent has no extras; every comparison with "cash" ignores case.
	 */
	private String paymentModeStr = "";
	/**
	 * Raw JSON array text from the launching intent, parsed in onCreate.
	 */
	private String result = "";
	private Boolean close = false;
	private GAmanager gAmanager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createbatch_searchresult_main);
		// Records this activity in a static field of EcollectHelper before anything else runs.
		EcollectHelper.currentActivityName = this;
		amtMap = new HashMap<Integer, String>();
		collectorIdsMap = new HashMap<Integer, String>();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			paymentModeStr = bundle.getString("paymentMode");
			result = bundle.getString("result");
		}

		CreateBatchPojo pojo = new CreateBatchPojo();

		Gson gson = new Gson();
		// The Gson array is used only for the length check. The rows themselves are built by
		// re-parsing each JSONArray element below.
		CreateBatchPojo[] poJosw = gson.fromJson(result, CreateBatchPojo[].class);
		listData = new ArrayList<CreateBatchPojo>();

		if (poJosw.length > 0) {
			Gson gson1 = new Gson();
			JSONArray array;
			try {
				array = new JSONArray(result);
				for (int i = 0; i < array.length(); i++) {
					pojo = gson1.fromJson(array.get(i).toString(), CreateBatchPojo.class);
					listData.add(pojo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Must be inflated before initializeviews_1, which looks up the denomination widgets
		// inside this footer; otherwise viewFooter would still be null there.
		viewFooter = View.inflate(this, R.layout.batch_reasult_scroll, null);
		initializeviews_1();

		// Listeners attach to fields set by initializeviews_1, so this call must follow it.
		onclickListener();

		// Cash mode shows the denomination footer and removes the total spacers with GONE. Other
		// modes make the spacers INVISIBLE, so they still take up layout space, and they show the
		// drawee bank and instrument number columns instead.
		if (paymentModeStr.equalsIgnoreCase("cash")) {
			this.cashLinearLayout.setVisibility(View.VISIBLE);
			this.hideForTotal1.setVisibility(View.GONE);
			this.hidetotalView1.setVisibility(View.GONE);
			this.hidetotalView2.setVisibility(View.GONE);
		} else {
			this.hideForTotal1.setVisibility(View.INVISIBLE);
			this.hideForTotal2.setVisibility(View.INVISIBLE);
			this.hidetotalView1.setVisibility(View.INVISIBLE);
			this.hidetotalView2.setVisibility(View.INVISIBLE);
			this.cashLinearLayout.setVisibility(View.GONE);
			try {
				this.draweeBankTextView.setVisibility(View.VISIBLE);
				this.instrumentationTextView.setVisibility(View.VISIBLE);
				this.draweeBankView.setVisibility(View.VISIBLE);
				this.instrumentationView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		adapter = new CreateBatchAdapter(CreateBatchSearchResultActivity.this, listData, paymentModeStr, this);
		// The footer is added before setAdapter, and with isSelectable false it cannot be tapped
		// as a list item. Once a footer is present, ListView wraps the adapter in a
		// HeaderViewListAdapter, which the select-all listener unwraps later.
		this.createBatchList.addFooterView(viewFooter , null, false);
		this.createBatchList.setAdapter(adapter);

		// An analytics setup failure is caught here so the screen still opens.
		try {
			setGAscreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the analytics manager used later by confirmBatchAmount to log the posted batch, and
	 * reports this screen name.
	 */
	void setGAscreen() {

		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(),this);
		gAmanager.setScreen("CREATE BATCH RESULT");
	}

	/**
	 * Finds the toolbar and list widgets in the activity layout, but finds the denomination fields
	 * and their totals inside viewFooter. The footer is not part of the activity's view tree when
	 * this runs.
	 */
	private void initializeviews_1() {

		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);

		backBtn = (Button) findViewById(R.id.backbutton);

		homeBtn = (Button) findViewById(R.id.homebutton);

		nextBtn = (Button) findViewById(R.id.nextbtn);

		resetBtn = (Button) findViewById(R.id.resetbtn);

		saveBtn = (Button) findViewById(R.id.savebtn);

		createBatchList = (ListView) findViewById(R.id.searchbbpayListView);

		submitButton = (Button) findViewById(R.id.editbatch_savebutton);

		cancelButton = (Button) findViewById(R.id.editbatch_cancelbutton);

		selectAll = (CheckBox) findViewById(R.id.selectall);

		totalAmountTextView = (TextView) findViewById(R.id.totalAmountId);

		twoThousandTotalTextView = (TextView) viewFooter.findViewById(R.id.twothousandtotal);
		thousandTotalTextView = (TextView) viewFooter.findViewById(R.id.thousandtotal);
		fiveHundredTotalTextView = (TextView) viewFooter.findViewById(R.id.fivehundredtotal);
		hundredTotalTextView = (TextView) viewFooter.findViewById(R.id.hundredtotal);
		fiftyTotalTextView = (TextView) viewFooter.findViewById(R.id.fiftytotal);
		twentyTotalTextView = (TextView) viewFooter.findViewById(R.id.twentytotal);
		tenTotalTextView = (TextView) viewFooter.findViewById(R.id.tentotal);

		instrumentationTextView = (TextView) findViewById(R.id.instrumentationNoHeader);
		draweeBankTextView = (TextView) findViewById(R.id.draweeBankIdHeader);

		draweeBankView = (View) findViewById(R.id.DraweeBankViewId);
		instrumentationView = (View) findViewById(R.id.instrumentationNoViewId);

		hideForTotal1 = (TextView) findViewById(R.id.total_hide1);
		hideForTotal2 = (TextView) findViewById(R.id.total_hide2);

		hidetotalView1 = (View) findViewById(R.id.totalViewID1);
		hidetotalView2 = (View) findViewById(R.id.totalViewID2);

		twoThousandNumberEditText = (EditText) viewFooter.findViewById(R.id.twothousandnumber);
		thousandNumberEditText = (EditText) viewFooter.findViewById(R.id.thousandnumber);
		fiveHundredNumberEditText = (EditText) viewFooter.findViewById(R.id.fivehundrednumber);

		twoHundredNumberEditText = (EditText) viewFooter.findViewById(R.id.twohundrednumber);
		twoHundredTotalTextView = (TextView) viewFooter.findViewById(R.id.twohundredtotal);

		hundredNumberEditText = (EditText) viewFooter.findViewById(R.id.hundrednumber);
		fiftyNumberEditText = (EditText) viewFooter.findViewById(R.id.fiftynumber);
		twentyNumberEditText = (EditText) viewFooter.findViewById(R.id.twentynumber);
		tenNumberEditText = (EditText) viewFooter.findViewById(R.id.tennumber);
		othersNumberEditText = (EditText) viewFooter.findViewById(R.id.othersno);
		grandTotalEditText = (EditText) viewFooter.findViewById(R.id.grandtotal);
		cashLinearLayout = (LinearLayout) viewFooter.findViewById(R.id.cashmodelayout_bbpay);
	}

	/**
	 * Resolves the same widgets as initializeviews_1 but searches only the activity's view tree,
	 * including for the denomination fields. The two-hundred field and its total are not assigned
	 * here.
	 */
	private void initializeviews() {

		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);

		backBtn = (Button) findViewById(R.id.backbutton);

		homeBtn = (Button) findViewById(R.id.homebutton);

		nextBtn = (Button) findViewById(R.id.nextbtn);

		resetBtn = (Button) findViewById(R.id.resetbtn);

		saveBtn = (Button) findViewById(R.id.savebtn);

		createBatchList = (ListView) findViewById(R.id.searchbbpayListView);

		submitButton = (Button) findViewById(R.id.editbatch_savebutton);

		cancelButton = (Button) findViewById(R.id.editbatch_cancelbutton);

		selectAll = (CheckBox) findViewById(R.id.selectall);

		totalAmountTextView = (TextView) findViewById(R.id.totalAmountId);

		twoThousandTotalTextView = (TextView) findViewById(R.id.twothousandtotal);
		thousandTotalTextView = (TextView) findViewById(R.id.thousandtotal);
		fiveHundredTotalTextView = (TextView) findViewById(R.id.fivehundredtotal);
		hundredTotalTextView = (TextView) findViewById(R.id.hundredtotal);
		fiftyTotalTextView = (TextView) findViewById(R.id.fiftytotal);
		twentyTotalTextView = (TextView) findViewById(R.id.twentytotal);
		tenTotalTextView = (TextView) findViewById(R.id.tentotal);

		instrumentationTextView = (TextView) findViewById(R.id.instrumentationNoHeader);
		draweeBankTextView = (TextView) findViewById(R.id.draweeBankIdHeader);

		draweeBankView = (View) findViewById(R.id.DraweeBankViewId);
		instrumentationView = (View) findViewById(R.id.instrumentationNoViewId);

		hideForTotal1 = (TextView) findViewById(R.id.total_hide1);
		hideForTotal2 = (TextView) findViewById(R.id.total_hide2);

		hidetotalView1 = (View) findViewById(R.id.totalViewID1);
		hidetotalView2 = (View) findViewById(R.id.totalViewID2);

		twoThousandNumberEditText = (EditText) findViewById(R.id.twothousandnumber);
		thousandNumberEditText = (EditText) findViewById(R.id.thousandnumber);
		fiveHundredNumberEditText = (EditText) findViewById(R.id.fivehundrednumber);
		hundredNumberEditText = (EditText) findViewById(R.id.hundrednumber);
		fiftyNumberEditText = (EditText) findViewById(R.id.fiftynumber);
		twentyNumberEditText = (EditText) findViewById(R.id.twentynumber);
		tenNumberEditText = (EditText) findViewById(R.id.tennumber);
		othersNumberEditText = (EditText) findViewById(R.id.othersno);
		grandTotalEditText = (EditText) findViewById(R.id.grandtotal);
		cashLinearLayout = (LinearLayout) findViewById(R.id.cashmodelayout_bbpay);
	}

	/**
	 * Adds every amount string in amtMap as a double and shows the result. Text that is not a
	 * number throws NumberFormatException to the caller. With {0:"100.50", 3:"200"} the label
	 * reads "Total :300.5", and an empty map gives "Total :0.0".
	 */
	public void calculateSum() {

		double sumAmt = 0.00;
		for (Entry<Integer, String> e : amtMap.entrySet()) {

			sumAmt = sumAmt + Double.valueOf(e.getValue());
		}
		totalAmountTextView.setText("Total :" + String.valueOf(sumAmt));
		totalAmountTextView.setTextColor(Color.BLACK);
		totalAmountTextView.setVisibility(View.VISIBLE);
	}

	private void onclickListener() {


		// Passes only when validate finds at least one selected id and amtMap is not empty. Both
		// failing branches show the same "select at least one" alert, and any exception is printed
		// and ignored.
		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {
					if (validate()) {
						if ((amtMap != null) && (amtMap.size() > 0)) {
							double amountTotal = getTotalAmount();

							if (paymentModeStr.equalsIgnoreCase("cash")) {
								// Cash batches need the denomination total to equal the selected
								// rows' total. Both are double sums, so they are compared after
								// rounding to two decimal places.
								if (!amountsMatch(cashGrandTotal, amountTotal)) {

									CommonHelper.showCustomAlert(CreateBatchSearchResultActivity.this, getLayoutInflater(), "Create Payment Batch for BBPay", "Denomination Total Does not match with Selected total");
								} else
									confirmBatch(amountTotal);
							} else
								confirmBatch(amountTotal);

						} else
							CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "Search and Edit Batch for BBPay", "Please select atleast one batch ");
					} else
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "Search and Edit Batch for BBPay", "Please select atleast one batch ");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Logs out through CommonHelper, which receives this activity.
		logOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				CommonHelper.logout(CreateBatchSearchResultActivity.this);

			}

		});

		// Dims the button on touch down, then restores it and goes back on touch up. Returning
		// true consumes the gesture, so the button's own click handling never runs.
		backBtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						backBtn.setAlpha((float) 0.6);
						return true;

					case MotionEvent.ACTION_UP:
						backBtn.setAlpha((float) 1.0);
						onBackPressed();
						return true;

				}
				return false;
			}

		});

		homeBtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						homeBtn.setAlpha((float) 0.6);
						return true;

					// Opens HomeActivity and then finishes this screen, so this screen is not
					// returned to with Back.
					case MotionEvent.ACTION_UP:
						homeBtn.setAlpha((float) 1.0);
						Intent i = new Intent(CreateBatchSearchResultActivity.this, HomeActivity.class);
						startActivity(i);
						moveTaskToBack(false);
						finish();
						return true;

				}
				return false;

			}

		});

		// Behaves the same as the back button: it leaves without posting anything.
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}

		});

		// Ticking the box marks every row. Unticking clears all rows only when every row was
		// selected; otherwise rows already unchecked stay unchecked and the rest stay checked.
		// onViewClick unticks this box when a single row is deselected, so that case keeps the
		// rest of the selection. Example: 5 rows all selected, user unticks the box, all are
		// cleared. 5 rows, user deselects row 2, collectorIdsMap has 4 entries, only row 2 ends
		// unchecked.
		selectAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				int size = listData.size();

				if (isChecked) {

					for (int i = 0; i < size; i++) {

						CreateBatchPojo pojo = listData.get(i);
						pojo.setChecked(isChecked);
					}
				} else {

					for (int i = 0; i < size; i++) {

						CreateBatchPojo pojo = listData.get(i);
						// collectorIdsMap is not changed inside this loop, so the comparison gives
						// the same answer for every row.
						if (collectorIdsMap.size() == listData.size()) {

							pojo.setChecked(isChecked);
						} else if (pojo.isChecked() == isChecked) {

							pojo.setChecked(isChecked);
						} else {

							pojo.setChecked(true);
						}
					}
				}

				// The rows marked above count now, whether or not their views are bound.
				amtMap.clear();
				collectorIdsMap.clear();
				// Rebuilds both maps from the isChecked flags, using list positions as keys to
				// match onViewClick.
				for (int i = 0; i < size; i++) {
					if (listData.get(i).isChecked()) {
						amtMap.put(i, listData.get(i).getAmt());
						collectorIdsMap.put(i, listData.get(i).getId());
					}
				}
				// Updates the total, then refreshes the rows through the wrapped
				// CreateBatchAdapter. The ListView returns the footer wrapper, not the adapter
				// itself.
				calculateSum();

				((CreateBatchAdapter) ((HeaderViewListAdapter) createBatchList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
			}
		});

		// denomination listeners

		twoThousandNumberEditText.addTextChangedListener(new TextWatcher() {

			// Each denomination field recomputes the whole grand total on every text change, so
			// cashGrandTotal always reflects all fields together. The watchers below do the same
			// for their own fields.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setGrandTotal();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		thousandNumberEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setGrandTotal();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		fiveHundredNumberEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setGrandTotal();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		twoHundredNumberEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setGrandTotal();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		hundredNumberEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setGrandTotal();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		fiftyNumberEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setGrandTotal();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		twentyNumberEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setGrandTotal();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		tenNumberEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setGrandTotal();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		othersNumberEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setGrandTotal();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * True only when collectorIdsMap holds at least one id.
	 */
	private boolean validate() {

		ArrayList<String> array = calculateList();
		return (array == null) || (array.isEmpty() == false);

	}

	/**
	 * Copies the selected ids in HashMap iteration order, not list order. Two rows with the same
	 * id each contribute a copy.
	 */
	private ArrayList<String> calculateList() {

		ArrayList<String> list = new ArrayList<String>();

		for (Entry<Integer, String> e : collectorIdsMap.entrySet()) {

			list.add(e.getValue());

		}
		return list;
	}

	/**
	 * Multiplies each note count by its face value, shows each line total, and stores the sum in
	 * cashGrandTotal. The "others" field is a plain amount, not a count. Example: 2 in the 2000
	 * field, 3 in the 100 field and 45.5 in others gives 4000 + 300 + 45.5 = 4345.5.
	 */
	private void setGrandTotal() {

		double twok = 0, thou = 0, fiveh = 0, hundred = 0, twoh = 0, fiftyh = 0, twenty, ten, otherNumber, grandTotal1;

		try {
			// An empty field counts as 0. Text that Integer.valueOf rejects, such as "2.5", jumps
			// to the catch, which shows the value the variable held before, here 0.
			if (!twoThousandNumberEditText.getText().toString().equals(""))
				twok = Integer.valueOf(twoThousandNumberEditText.getText().toString()) * 2000;
			else {
				twoThousandTotalTextView.setText("" + 0.0);
				twok = 0.0;
			}
			twoThousandTotalTextView.setText("" + twok);

		} catch (Exception e) {

			twoThousandTotalTextView.setText("" + twok);
		}

		try {
			if (!thousandNumberEditText.getText().toString().equals(""))
				thou = Integer.valueOf(thousandNumberEditText.getText().toString()) * 1000;
			else {
				thousandTotalTextView.setText("" + 0.0);
				thou = 0.0;
			}
			thousandTotalTextView.setText("" + thou);

		} catch (Exception e) {

			thousandTotalTextView.setText("" + thou);
		}

		try {
			if (!fiveHundredNumberEditText.getText().toString().equals(""))
				fiveh = Integer.valueOf(fiveHundredNumberEditText.getText().toString()) * 500;
			else {
				fiveHundredTotalTextView.setText("" + 0.0);
				fiveh = 0.0;
			}
			fiveHundredTotalTextView.setText("" + fiveh);

		} catch (Exception e) {

			fiveHundredTotalTextView.setText("" + fiveh);
		}

		try {
			if (!twoHundredNumberEditText.getText().toString().equals(""))
				twoh = Integer.valueOf(twoHundredNumberEditText.getText().toString()) * 200;
			else {
				twoHundredTotalTextView.setText("" + 0.0);
				twoh = 0.0;
			}
			twoHundredTotalTextView.setText("" + twoh);

		} catch (Exception e) {

			twoHundredTotalTextView.setText("" + twoh);
		}

		try {
			if (!hundredNumberEditText.getText().toString().equals(""))
				hundred = Integer.valueOf(hundredNumberEditText.getText().toString()) * 100;
			else {
				hundredTotalTextView.setText("" + 0.0);
				hundred = 0.0;
			}
			hundredTotalTextView.setText("" + hundred);

		} catch (Exception e) {

			hundredTotalTextView.setText("" + hundred);
		}

		try {
			if (!fiftyNumberEditText.getText().toString().equals(""))
				fiftyh = Integer.valueOf(fiftyNumberEditText.getText().toString()) * 50;
			else {
				fiftyTotalTextView.setText("" + 0.0);
				fiftyh = 0.0;
			}
			fiftyTotalTextView.setText("" + fiftyh);

		} catch (Exception e) {

			fiftyTotalTextView.setText("" + fiftyh);
		}

		try {
			// Unlike the fields above, twenty and ten have no initial value, so the catch blocks
			// set them to 0 before they are used in the sum.
			if (twentyNumberEditText.getText().toString().equals("")) {
				twentyTotalTextView.setText("" + 0.0);
				twenty = 0;
			} else
				twenty = Integer.valueOf(twentyNumberEditText.getText().toString()) * 20;
			twentyTotalTextView.setText("" + twenty);

		} catch (Exception e) {
			twenty = 0;

			twentyTotalTextView.setText("" + twenty);
		}

		try {
			if (tenNumberEditText.getText().toString().equals("")) {
				tenTotalTextView.setText("" + 0.0);
				ten = 0;
			} else
				ten = Integer.valueOf(tenNumberEditText.getText().toString()) * 10;
			tenTotalTextView.setText("" + ten);

		} catch (Exception e) {
			ten = 0;

			tenTotalTextView.setText("" + ten);
		}

		// A non-numeric or empty others amount adds 0 to the grand total.
		try {
			if (!othersNumberEditText.getText().toString().equals("")) {
				otherNumber = Double.valueOf(othersNumberEditText.getText().toString());
			} else
				otherNumber = 0.0;
		} catch (Exception e) {
			otherNumber = 0.0;
		}

		grandTotal1 = twok + thou + fiveh + twoh + hundred + fiftyh + twenty + ten + otherNumber;
		try {
			// Submit and the first confirmation dialog compare against this stored sum, so it must
			// be updated together with the displayed total.
			cashGrandTotal = grandTotal1;
			grandTotalEditText.setText(grandTotal1 + "");
		} catch (Exception e) {
		}

	}

	/**
	 * First confirmation step. It remembers the total for the final message and shows it
	 * read-only. Yes checks the cash denomination match again at the moment of the tap, then moves
	 * on to confirmBatchAmount; No only closes the dialog.
	 */
	private void confirmBatch(final double totalAmount) {

		TotaltoSend = String.valueOf(totalAmount);

		try {
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.confirmbatchamount);
			dialog.setTitle(EcollectConstants.CONFIRM_BATCH_CREATION);
			final EditText enterAmt = (EditText) dialog.findViewById(R.id.amountET_bbpay);

			final Button button = (Button) dialog.findViewById(R.id.submit_bbpay);
			final TextView amtMissmatchTV = (TextView) dialog.findViewById(R.id.bbpay_amountmissmatch);
			final Button button2 = (Button) dialog.findViewById(R.id.cancel_bbpay);

			final TextView confirmTextView = (TextView) dialog.findViewById(R.id.confirmTextView);

			enterAmt.requestFocus();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			button.setText("Yes");
			button2.setText("No");
			confirmTextView.setText("Do you want to create a batch of");
			enterAmt.setText("RS :" + String.valueOf(totalAmount));
			enterAmt.setTextColor(Color.BLACK);
			enterAmt.setEnabled(false);

			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View clicked) {
					// Ignores taps that arrive after the dialog has already been dismissed, so the
					// next step cannot open twice.
					if (!dialog.isShowing())
						return;
					if (paymentModeStr.equalsIgnoreCase("cash")) {
						if (!amountsMatch(cashGrandTotal, totalAmount)) {

							CommonHelper.showCustomAlert(CreateBatchSearchResultActivity.this, getLayoutInflater(), "BB Pay", "Denomination Total Does not match with Selected total");
						} else {
							dialog.dismiss();
							confirmBatchAmount(totalAmount);

							close = true;
						}
					} else {
						dialog.dismiss();
						confirmBatchAmount(totalAmount);

						close = true;

					}
				}
			});

			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View clicked) {

					if ((dialog != null) && (dialog.isShowing()))
						dialog.dismiss();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same summation as calculateSum, but a bad amount string stops the loop, prints the error and
	 * returns the partial sum built before that entry.
	 */
	private double getTotalAmount() {

		double total = 0.00;
		try {
			for (Entry<Integer, String> e : amtMap.entrySet()) {

				total = total + Double.valueOf(e.getValue());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return total;
	}

	/**
	 * Compares two amounts at paise precision by scaling by 100 and rounding to a long. Example:
	 * 0.1 + 0.2 becomes 30, and 0.3 also becomes 30, so they match. 10.004 and 10.0 both give 1000
	 * and match, while 10.006 gives 1001 and does not.
	 */
	private boolean amountsMatch(double first, double second) {
		return Math.round(first * 100) == Math.round(second * 100);
	}

	/**
	 * Shows the server's reply as the batch id, with one leading and one trailing double quote
	 * removed, so "\"B1\"" becomes B1. Cash batches are described "as" the mode and others "by"
	 * it. Both buttons finish this activity: Ok returns home and Create another opens
	 * CreatepaymentBatchforBBPayActivity.
	 */
	private void confirmBatch_withId(final String batch_Id) {

		try {
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.confirm_final_layout);

			dialog.setTitle(EcollectConstants.BATCH_AMT_REQ_SUCESS);
			final Button button = (Button) dialog.findViewById(R.id.submit_bbpayfinal);
			final Button button2 = (Button) dialog.findViewById(R.id.cancel_bbpayfinal);
			final TextView confirmTextView = (TextView) dialog.findViewById(R.id.confirmTextViewfinal);

			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			String val = batch_Id.replaceAll("^\"|\"$", "");

			button.setText("Ok");
			button2.setText("Create another");

			if ((paymentModeStr != null) && (paymentModeStr.equalsIgnoreCase("CASH")))
				confirmTextView.setText("Batch " + val + " " + EcollectConstants.BATCH_AMT_REQ + " " + TotaltoSend + " as " + paymentModeStr);
			else
				confirmTextView.setText("Batch " + val + " " + EcollectConstants.BATCH_AMT_REQ + " " + TotaltoSend + " by " + paymentModeStr);

			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent in = new Intent(CreateBatchSearchResultActivity.this, HomeActivity.class);
					startActivity(in);
					finish();

				}
			});

			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View clicked) {
					Intent in = new Intent(CreateBatchSearchResultActivity.this, CreatepaymentBatchforBBPayActivity.class);
					startActivity(in);
					finish();

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Second confirmation step, where the user must retype the batch amount. Only when the typed
	 * value matches totalAmt is the batch JSON built from the amount, mode and selected ids, and
	 * posted. The reply then arrives in onTaskCompleted.
	 */
	private void confirmBatchAmount(final double totalAmt) {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.confirmbatchamount);

		dialog.setTitle(EcollectConstants.CONFIRM_BATCH_AMT_REQ);
		final EditText enterAmt = (EditText) dialog.findViewById(R.id.amountET_bbpay);

		final Button button = (Button) dialog.findViewById(R.id.submit_bbpay);
		final TextView amtMissmatchTV = (TextView) dialog.findViewById(R.id.bbpay_amountmissmatch);
		final Button button2 = (Button) dialog.findViewById(R.id.cancel_bbpay);

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!dialog.isShowing())
					return;
				// A blank entry shows an alert and leaves the dialog open.
				if ((enterAmt != null) && (!enterAmt.getText().toString().trim().equalsIgnoreCase(""))) {

					// The typed amount is parsed as a decimal and compared with totalAmt after
					// rounding both to two decimal places, e.g. 1500.0 matches "1500". Text that
					// is not a number counts as a mismatch.
					Double typedAmt = null;
					try {
						typedAmt = Double.valueOf(enterAmt.getText().toString());
					} catch (NumberFormatException e) {
						typedAmt = null;
					}
					if ((typedAmt != null) && amountsMatch(typedAmt, totalAmt)) {

						amtMissmatchTV.setVisibility(View.INVISIBLE);

						ArrayList<String> list = calculateList();
						String amtJsonToSend = "";
						PostAddBatchPojo postAddBatchPojoobj = new PostAddBatchPojo();
						postAddBatchPojoobj.setAmount(totalAmt);
						postAddBatchPojoobj.setModeOfPayment(paymentModeStr);
						postAddBatchPojoobj.setCollectionIds(list);
						Gson gson = new Gson();
						amtJsonToSend = gson.toJson(postAddBatchPojoobj);

						// The list is checked again here because the selection could have been
						// emptied since the first dialog.
						if (list.size() > 0) {

							try {
								ServerAPIWrapper.postAddBatch(CreateBatchSearchResultActivity.this, amtJsonToSend);
								// The dialog closes only if the post call returned without
								// throwing. The analytics event then records the posted JSON and
								// the id list.
								dialog.dismiss();
								gAmanager.setEvent("BBpay Batch Mismatch "+HomeActivity.profileDetails.getCustomId(),amtJsonToSend+" :: Array List :: "+list.toString()+":JSON:"+amtJsonToSend);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {

							CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "Search and Edit Batch for BBPay", "Please select atleast one batch ");
						}

					} else
						amtMissmatchTV.setVisibility(View.VISIBLE);

				} else {

					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "BBPAY", "Please enter the Amount to confirm");

				}
			}
		});

		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clicked) {

				if ((dialog != null) && (dialog.isShowing()))
					dialog.dismiss();
			}
		});
	}

	/* Google Analytics */

	public void trackException(Exception e) {
		if (e != null) {
			Tracker easyTracker = null;

			easyTracker.send(new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), e)).setFatal(false).build());
		}
	}

	/**
	 * Records the amount of a row whose compound button became checked, using the list position of
	 * that button. Unchecking removes nothing, and collectorIdsMap is not touched. If the view is
	 * not in the list, position -1 makes listData.get throw, and the empty catch ignores it.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		try {
			int position = createBatchList.getPositionForView(buttonView);

			View v = createBatchList.getChildAt(position);

			CreateBatchPojo pojo = listData.get(position);
			if ((position != -1) && (v != null)) {
				if (isChecked) {
					if (isChecked) {
						String amt = pojo.getAmt();
						amtMap.put(Integer.valueOf(position), amt);

					}
				}
			}
		} catch (Exception e) {

		}

	}

	@Override
	protected void onDestroy() {
		// Clears the selection maps after the activity is destroyed.
		super.onDestroy();

		try {

			if ((amtMap != null) && (collectorIdsMap != null)) {

				amtMap.clear();
				collectorIdsMap.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handles only the batch-post request. Status 0 means no connection and 401 logs the user out.
	 * 200 or 201 clears the selection and shows the result dialog with the response body. 400
	 * shows the "message" field of the JSON body, falling back to a generic alert if that field
	 * cannot be read, and any other code is shown as is.
	 */
	@Override
	public void onTaskCompleted(String requestUrl, String response,int statusCode) {

		if (requestUrl.contains(EcollectConstants.POST_ADD_BBCOLLECTION)) {

			if (statusCode == 0) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "Create Payment Batch for BBPay", " Unable to connect server");
			} else if ((statusCode == 200) || (statusCode == 201)) {

				try {

					if ((amtMap != null) && (collectorIdsMap != null)) {

						amtMap.clear();
						collectorIdsMap.clear();
					}

					confirmBatch_withId(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (statusCode == 401) {

				HomeActivity.logout401error(this);
			} else if (statusCode == 400) {

				try {
					JSONObject jsonObject = new JSONObject(response);
					String errMsg = (String) jsonObject.get("message");
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "Create Payment Batch for BBPay", errMsg);
				} catch (Exception e) {

					e.printStackTrace();
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "Create Payment Batch for BBPay", " Unknown Error. Contact administrator ");
				}
			} else {

				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "Create Payment Batch for BBPay", "ERR CODE :" + statusCode + " Unknown Error. Contact administrator ");
			}
		}
	}

	/**
	 * Called by the adapter when a row is selected or deselected. Both maps are updated at the
	 * row's position and the total is recomputed. Selecting the last unselected row ticks the
	 * select-all box; deselecting any row unticks it. setChecked notifies the select-all listener
	 * only when the state actually changes.
	 */
	@Override
	public void onViewClick(View view, String collectorId, String amount, int position, boolean selected) {

		try {
			if (selected) {
				if ((amtMap != null) && (collectorIdsMap != null)) {

					amtMap.put(position, amount);
					collectorIdsMap.put(position, collectorId);
					calculateSum();

					if (collectorIdsMap.size() == listData.size()) {

						selectAll.setChecked(selected);
					}
				}
			}

			else {
				if ((amtMap != null) && (collectorIdsMap != null)) {

					if (amtMap.containsKey(Integer.valueOf(position)))
						amtMap.remove(Integer.valueOf(position));
					collectorIdsMap.remove(Integer.valueOf(position));
					calculateSum();

					if (collectorIdsMap.size() != listData.size()) {

						selectAll.setChecked(selected);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {

		super.onResume();
		// Starts EcollectHelper's COUNTER_CLASS each time the screen returns to the foreground.
		EcollectHelper.COUNTER_CLASS.start();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Starts EcollectHelper's ONPAUSE_COUNTER whenever the screen leaves the foreground.
		EcollectHelper.ONPAUSE_COUNTER.start();
	}

	@Override
	public void onUserInteraction() {
	}

}
