package com.solvavel.ecollectCF.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.adapter.CollectionDetailsAdapter;
import com.solvavel.ecollectCF.adapter.CollectionDetailsAdapter.EditCallBackListner;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.CollectionDetails;
import com.solvavel.ecollectCF.pojo.EditBatchPojo;
import com.solvavel.ecollectCF.pojo.SearchBatchArrayPojo;
import com.solvavel.ecollectCF.pojo.SearchBatchDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * Lists the collections of one batch, all ticked at first. Unticking a row takes that collection
 * out of the batch; Save posts the batch id with the collection ids still ticked.
 */
public class SearchEditDetailsActivity extends Activity implements OnTaskCompleted, EditCallBackListner {

	public static final String FEATURENAME = "Search and Edit Batch for BBPay";

	private ToggleButton logOut;
	private Button backBtn, homeBtn, submitButton, cancelButton;
	private TextView batchIdTextView, productGroupTextView, totalAmountTextView;
	private ListView collectionListView;
	private GAmanager gAmanager;

	/** The batch from the result screen */
	private SearchBatchArrayPojo searchBatchArrayPojo;
	private String batchId, productGroup;
	private ArrayList<CollectionDetails> collectionDetailsList;
	/** Ids and amounts of the ticked rows, keyed by position */
	private HashMap<Integer, String> collectionIdsMap;
	private HashMap<Integer, String> amtMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_edit_details);
		EcollectHelper.currentActivityName = this;
		collectionIdsMap = new HashMap<Integer, String>();
		amtMap = new HashMap<Integer, String>();
		collectionDetailsList = new ArrayList<CollectionDetails>();
		initializeViews();
		onClickListener();
		try {
			setGAscreen();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Extras that are missing or of another type are logged, and the list stays empty.
		try {
			Bundle bundle = getIntent().getExtras();
			searchBatchArrayPojo = new SearchBatchArrayPojo();
			searchBatchArrayPojo.setSearchbatch((SearchBatchDetails) bundle.getSerializable("BatchDetailsPojo"));
			batchId = bundle.getString("BatchId");
			// Opened by a row selected with the keys, the batch comes without its id.
			if (batchId == null) {
				batchId = searchBatchArrayPojo.getSearchbatch().getCollectionBatch().getBatchCode();
			}
			productGroup = bundle.getString("productGroup");
			batchIdTextView.setText(batchId);
			productGroupTextView.setText(productGroup);

			CollectionDetails[] collectionDetails = searchBatchArrayPojo.getSearchbatch().getCollectionDetails();
			// Every collection starts in the batch.
			for (int i = 0; i < collectionDetails.length; i++) {
				collectionDetails[i].setChecked(true);
				collectionDetailsList.add(collectionDetails[i]);
				collectionIdsMap.put(i, collectionDetails[i].getId());
				amtMap.put(i, collectionDetails[i].getAmount());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		collectionListView.setAdapter(new CollectionDetailsAdapter(this, collectionDetailsList, this));
		calculateSum();
	}

	void setGAscreen() {
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("EDIT_BATCH");
	}

	private void initializeViews() {
		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
		backBtn = (Button) findViewById(R.id.backbutton);
		homeBtn = (Button) findViewById(R.id.homebutton);
		submitButton = (Button) findViewById(R.id.editbatch_savebutton);
		cancelButton = (Button) findViewById(R.id.editbatch_cancelbutton);
		batchIdTextView = (TextView) findViewById(R.id.editbatch_batchid);
		productGroupTextView = (TextView) findViewById(R.id.editbatch_productgroup);
		totalAmountTextView = (TextView) findViewById(R.id.totalAmountId);
		collectionListView = (ListView) findViewById(R.id.editbatchListView);
	}

	/**
	 * Shows the total of the ticked amounts.
	 */
	public void calculateSum() {
		double sumAmt = 0.00;
		for (Entry<Integer, String> e : amtMap.entrySet()) {
			sumAmt = sumAmt + Double.valueOf(e.getValue());
		}
		totalAmountTextView.setText("Total :" + String.valueOf(sumAmt));
		totalAmountTextView.setTextColor(Color.BLACK);
	}

	/**
	 * Called by the adapter whenever a row's tick changes.
	 */
	@Override
	public void onViewEditClick(View v, String id, int position, boolean checked) {
		if (checked) {
			collectionIdsMap.put(position, id);
			amtMap.put(position, collectionDetailsList.get(position).getAmount());
		} else {
			collectionIdsMap.remove(position);
			amtMap.remove(position);
		}
		calculateSum();
	}

	private void onClickListener() {

		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (collectionIdsMap.size() > 0) {
					EditBatchPojo editBatchPojo = new EditBatchPojo();
					editBatchPojo.setBatchId(batchId);
					editBatchPojo.setCollectionIds(new ArrayList<String>(collectionIdsMap.values()));
					ServerAPIWrapper.postSearchEdit(SearchEditDetailsActivity.this,
							new Gson().toJson(editBatchPojo));
				} else {
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
							FEATURENAME, "Please select atleast one batch ");
				}
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		logOut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonHelper.logout(SearchEditDetailsActivity.this);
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
					backBtn.setAlpha(1f);
					onBackPressed();
					return true;
				}
				return false;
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
					homeBtn.setAlpha(1f);
					startActivity(new Intent(SearchEditDetailsActivity.this, HomeActivity.class));
					moveTaskToBack(false);
					finish();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onTaskCompleted(String url, String result, int statusCode) {
		if (url.contains(EcollectConstants.POST_SEARCH_EDIT)) {
			if (statusCode == 0) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
						"BBPAY", " Unable to connect server");
			} else if (statusCode == 200 || statusCode == 201) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
						FEATURENAME, "Batch " + batchId + " updated");
				startActivity(new Intent(SearchEditDetailsActivity.this, HomeActivity.class));
				finish();
			} else if (statusCode == 400) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
							FEATURENAME, jsonObject.getString("message"));
				} catch (Exception e) {
					e.printStackTrace();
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
