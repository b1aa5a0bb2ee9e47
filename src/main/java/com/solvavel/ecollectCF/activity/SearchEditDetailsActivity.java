/*
 * Shows the collections of one batch with every row ticked, lets the user untick rows and posts
 * the edited batch to the server. onCreate reads the batch from the intent extras and fills both
 * the row list and a position-to-id map. Tick changes update that map and recompute the total.
 * Save turns the batch id and the remaining ids into JSON with Gson and posts it. The reply comes
 * back through onTaskCompleted, which picks the message or next screen by status code.
 */
package com.solvavel.ecollectCF.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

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
import com.solvavel.ecollectCF.pojo.SearchBatchDetails;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Lists the collections of one batch, all ticked at first. Unticking a row takes that collection
 * out of the batch; Save posts the batch id with the collection ids still ticked.
 */
public class SearchEditDetailsActivity extends Activity implements OnTaskCompleted, EditCallBackListner {

	private static final String FEATURENAME = "Search and Edit Batch for BBPay";

	private TextView totalAmountTextView;

	private String batchId;
	/**
	 * Position i in this list matches key i in collectionIdsMap, and calculateSum relies on that
	 * when it looks up amounts by key.
	 */
	private ArrayList<CollectionDetails> collectionDetailsList = new ArrayList<CollectionDetails>();
	/** Ids of the ticked rows, keyed by position */
	private HashMap<Integer, String> collectionIdsMap = new HashMap<Integer, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_edit_details);
		EcollectHelper.currentActivityName = this;
		totalAmountTextView = (TextView) findViewById(R.id.totalAmountId);
		// The listeners are set before the extras are read, so Cancel, back and home still work
		// when the extras fail to load.
		onClickListener();
		try {
			GAmanager gAmanager = new GAmanager();
			gAmanager.setTracker(getApplication(), this);
			gAmanager.setScreen("EDIT_BATCH");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Extras that are missing or of another type are logged, and the list stays empty.
		try {
			Bundle bundle = getIntent().getExtras();
			SearchBatchDetails batch = (SearchBatchDetails) bundle.getSerializable("BatchDetailsPojo");
			batchId = bundle.getString("BatchId");
			// Opened by a row selected with the keys, the batch comes without its id.
			if (batchId == null) {
				batchId = batch.getCollectionBatch().getBatchCode();
			}
			((TextView) findViewById(R.id.editbatch_batchid)).setText(batchId);
			((TextView) findViewById(R.id.editbatch_productgroup)).setText(bundle.getString("productGroup"));

			CollectionDetails[] collectionDetails = batch.getCollectionDetails();
			// Every collection starts in the batch.
			for (int i = 0; i < collectionDetails.length; i++) {
				collectionDetails[i].setChecked(true);
				collectionDetailsList.add(collectionDetails[i]);
				// Key i holds the id of row i, so unticking row i removes exactly that entry.
				collectionIdsMap.put(i, collectionDetails[i].getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		((ListView) findViewById(R.id.editbatchListView))
				.setAdapter(new CollectionDetailsAdapter(this, collectionDetailsList, this));
		calculateSum();
	}

	/**
	 * Shows the total of the ticked amounts.
	 */
	private void calculateSum() {
		// With rows of amount 100.50 and 49.50 ticked, the loop sums 150.0 and the text reads
		// "Total :150.0". An empty map gives "Total :0.0".
		double sumAmt = 0.00;
		for (Integer position : collectionIdsMap.keySet()) {
			sumAmt = sumAmt + Double.valueOf(collectionDetailsList.get(position).getAmount());
		}
		totalAmountTextView.setText("Total :" + String.valueOf(sumAmt));
		totalAmountTextView.setTextColor(Color.BLACK);
	}

	/**
	 * Called by the adapter whenever a row's tick changes.
	 */
	@Override
	public void onViewEditClick(View v, String id, int position, boolean checked) {
		// Because the map is keyed by position, ticking a row again overwrites its one entry
		// rather than adding a duplicate.
		if (checked) {
			collectionIdsMap.put(position, id);
		} else {
			collectionIdsMap.remove(position);
		}
		calculateSum();
	}

	private void onClickListener() {

		findViewById(R.id.editbatch_savebutton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no row ticked, nothing is posted and only the alert is shown.
				if (collectionIdsMap.size() > 0) {
					EditBatchPojo editBatchPojo = new EditBatchPojo();
					editBatchPojo.setBatchId(batchId);
					// The ids go out in the map's iteration order, which a HashMap does not tie to
					// row position.
					editBatchPojo.setCollectionIds(new ArrayList<String>(collectionIdsMap.values()));
					ServerAPIWrapper.postSearchEdit(SearchEditDetailsActivity.this,
							new Gson().toJson(editBatchPojo));
				} else {
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
							FEATURENAME, "Please select atleast one batch ");
				}
			}
		});

		findViewById(R.id.editbatch_cancelbutton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		findViewById(R.id.issuereceiptlogout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonHelper.logout(SearchEditDetailsActivity.this);
			}
		});

		findViewById(R.id.backbutton).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true on ACTION_DOWN keeps this view receiving the gesture, so the
				// ACTION_UP that restores the alpha and navigates reaches it. The view stays
				// dimmed to 0.6 while pressed.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					v.setAlpha(1f);
					onBackPressed();
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.homebutton).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					v.setAlpha(1f);
					startActivity(new Intent(SearchEditDetailsActivity.this, HomeActivity.class));
					// With false, the task is moved back only when this activity is the task root.
					// finish then takes this screen off the back stack.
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
		// Replies to any other request are ignored here.
		if (url.contains(EcollectConstants.POST_SEARCH_EDIT)) {
			// A status of 0 is read as no connection to the server.
			if (statusCode == 0) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
						"BBPAY", " Unable to connect server");
			} else if (statusCode == 200 || statusCode == 201) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
						FEATURENAME, "Batch " + batchId + " updated");
				// After a successful update the user goes to the home screen, and this screen is
				// finished so Back does not return to the saved batch.
				startActivity(new Intent(SearchEditDetailsActivity.this, HomeActivity.class));
				finish();
			} else if (statusCode == 400) {
				try {
					// The 400 body is expected to be JSON with a "message" field. If it is not
					// valid JSON or has no such field, the catch shows the generic error with the
					// code instead.
					JSONObject jsonObject = new JSONObject(result);
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
							FEATURENAME, jsonObject.getString("message"));
				} catch (Exception e) {
					e.printStackTrace();
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
							FEATURENAME, "ERR CODE :" + statusCode
									+ " Unknown Error. Contact administrator ");
				}
			} else if (statusCode == 401) {
				// A 401 is handed to HomeActivity's logout handling rather than shown as an alert.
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
		EcollectHelper.COUNTER_CLASS.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EcollectHelper.ONPAUSE_COUNTER.start();
	}
}
