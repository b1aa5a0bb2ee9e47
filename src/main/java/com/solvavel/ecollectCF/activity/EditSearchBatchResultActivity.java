/*
 * Parses the JSON array passed in the launching intent's "Result" extra into SearchBatchDetails
 * objects with Gson, then splits each entry into its CollectionBatch and its CollectionDetails
 * array, kept in two parallel lists. Those lists and the "pGroup" extra feed a
 * SearchEditDisplayAdapter that backs the result list. Tapping or selecting a row opens
 * SearchEditDetailsActivity with that row's details, batch code and product group. Views must be
 * bound in initializeViews before onClickListener attaches its handlers. The home, back and logo
 * buttons dim while pressed and act when released.
 */
package com.solvavel.ecollectCF.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.adapter.SearchEditDisplayAdapter;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.CollectionBatch;
import com.solvavel.ecollectCF.pojo.CollectionDetails;
import com.solvavel.ecollectCF.pojo.SearchBatchDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditSearchBatchResultActivity extends Activity {
	SearchBatchDetails searchBatchDetails;
	/**
	 * Every parsed entry in JSON order; the row handlers read it by list position.
	 */
	ArrayList<SearchBatchDetails> searchBatchArray;
	/**
	 * This field and collectionDetails hold only the entry being split by the loop in onCreate;
	 * after the loop they keep the last entry's parts.
	 */
	CollectionBatch collectionBatch;
	private CollectionDetails[] collectionDetails;
	private String result, pGroup;
	private ImageView myBankLogo;
	private Button backBtn, homeBtn, nextBtn, resetBtn, saveBtn, searchBtn;
	private ToggleButton logOut;
	public ListView seacrhResultList;
	private TextView instrumentationTextView, draweeBankTextView;

	private View instrumentationView, draweeBankView;
	// CollectionBatchDetailsArray
	private ArrayList<CollectionBatch> collectionBatchList;
	private ArrayList<CollectionDetails[]> collectionDetailsList;

	private ListView listView;
	private GAmanager gAmanager;
	
	/**
	 * Used as the alert title when a row cannot be opened.
	 */
	public static final String TAG = "Search and Edit Batch for BBPay";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchbatch_result_main);
		// Records this activity in the shared static helper field.
		EcollectHelper.currentActivityName = this;
		// Must run before onClickListener, which attaches handlers to the view fields filled here;
		// reversing the two would dereference null views.
		initializeViews();
		onClickListener();

		// Analytics setup is wrapped on its own so that a failure there does not stop the list
		// from loading.
		try {
			setGAscreen();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A launch with no extras (getExtras returns null) or text that is not a JSON array throws
		// inside this block; it is printed, and the list is left with no adapter.
		try{
			collectionBatchList = new ArrayList<CollectionBatch>();
			collectionDetailsList = new ArrayList<CollectionDetails[]>();
			searchBatchDetails = new SearchBatchDetails();
			Bundle b = getIntent().getExtras();
			result = b.getString("Result");
			pGroup = b.getString("pGroup");

			Gson gson = new Gson();
			JSONArray jArray;
			jArray = new JSONArray(result);

			searchBatchArray = new ArrayList<SearchBatchDetails>();

			for (int i = 0; i < jArray.length(); i++) {
				// Each element is turned back into text so Gson can map its keys onto
				// SearchBatchDetails fields.
				JSONObject obj = new JSONObject(jArray.getJSONObject(i).toString());
				String jsonOutput = obj.toString();
				SearchBatchDetails tempObj = gson.fromJson(jsonOutput,SearchBatchDetails.class);
				searchBatchArray.add(tempObj);
			}

			for (int i = 0; i < searchBatchArray.size(); i++) {

				// For a three-element array, both lists receive three items in the same order as
				// the JSON.
				SearchBatchDetails details = searchBatchArray.get(i);
				// Split every entry into its batch and collection details
				if (details != null) {
					collectionBatch = details.getCollectionBatch();
					collectionDetails = details.getCollectionDetails();
					collectionBatchList.add(collectionBatch);
					collectionDetailsList.add(collectionDetails);
				}
			}
			// The adapter receives both lists, so each row can use its batch together with that
			// batch's collection details.
			SearchEditDisplayAdapter adapter=new SearchEditDisplayAdapter(this,collectionBatchList,pGroup,collectionDetailsList);
			seacrhResultList.setAdapter(adapter);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the tracker and reports the screen name to analytics.
	 */
	void setGAscreen() {
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("ISSUE_RECEIPTS");
	}

	/**
	 * Adds the listeners to the result list and the buttons.
	 */
	private void onClickListener() {

		// A tap reads the batch code from the adapter's item, and a null batch code makes the tap
		// do nothing.
		seacrhResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String bId = ((CollectionBatch) seacrhResultList.getItemAtPosition(position))
						.getBatchCode();
				SearchBatchDetails details = searchBatchArray.get(position);
				if (bId != null) {
					try {
						Intent intent = new Intent(EditSearchBatchResultActivity.this,
								SearchEditDetailsActivity.class);
						// Passing the object as an extra requires SearchBatchDetails to be
						// Serializable or Parcelable.
						intent.putExtra("BatchDetailsPojo", details);
						Bundle bundle = new Bundle();
						bundle.putString("BatchId",
								((CollectionBatch) collectionBatchList
										.get(position)).getBatchCode());
						bundle.putString("productGroup", pGroup);

						intent.putExtras(bundle);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						CommonHelper.showCustomAlert(getApplicationContext(),
								getLayoutInflater(),
								TAG,
								"No data available to view,Please select some other receipt");
					}
				}
			}
		});

		// Handles selection without a tap, such as focus moved by a keyboard, and opens the same
		// details screen with the same keys.
		seacrhResultList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String bId = ((CollectionBatch) seacrhResultList
						.getItemAtPosition(position)).getBatchCode();
				if (bId != null) {
					Intent intent = new Intent(EditSearchBatchResultActivity.this,
							SearchEditDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("BatchDetailsPojo", searchBatchArray.get(position));
					bundle.putString("BatchId", bId);
					bundle.putString("productGroup", pGroup);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		homeBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN returns true so the view also receives the following ACTION_UP;
				// other actions return false.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					homeBtn.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					homeBtn.setAlpha(1f);
					Intent intentclicke2 = new Intent(EditSearchBatchResultActivity.this,
							HomeActivity.class);
					startActivity(intentclicke2);
					// Sends the task to the back and finishes this screen, so it is not left under
					// HomeActivity.
					EditSearchBatchResultActivity.this.moveTaskToBack(false);
					EditSearchBatchResultActivity.this.finish();
					return true;
				}
				return false;
			}
		});
		logOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHelper.logout(EditSearchBatchResultActivity.this);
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
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myBankLogo.setAlpha(0.6f);
					return true;

				case MotionEvent.ACTION_UP:
					myBankLogo.setAlpha(1f);
					// Opens the bank link in a browser only when a connection is available;
					// otherwise it shows an alert.
					if(CommonHelper.isOnline(getApplicationContext())){
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(browserIntent);
					}else{
						CommonHelper.showCustomAlert(getApplicationContext(),
								getLayoutInflater(),
								"BBPAY",
								"Need internet connection to complete this action.");
					}
					return true;
				// A cancelled gesture restores the logo's alpha without opening the link.
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha(1f);
					return true;
				}
				return false;
			}

		});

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

		seacrhResultList = (ListView) findViewById(R.id.searchbbpayListView);

		// Next, save and reset stay dimmed; this file attaches no listener to them.
		nextBtn.setAlpha(0.5f);
		saveBtn.setAlpha(0.5f);
		resetBtn.setAlpha(0.5f);

	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Starts the shared pause counter; onResume starts the other counter in the same helper.
		EcollectHelper.ONPAUSE_COUNTER.start();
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
	public void onStop() {
		super.onStop();
	}
}
