/*
 * Shows the receipts held by the application object as a list sorted by receipt date, oldest
 * first, and opens the tapped receipt in IssueReceiptActivity. onCreate inflates the layout, binds
 * the views, reads the list, fills the ListView and only then attaches the listeners. onResume
 * sorts and fills the list again, then starts EcollectHelper.COUNTER_CLASS; onPause starts
 * EcollectHelper.ONPAUSE_COUNTER. The back and home buttons lead to the search screen and the home
 * screen. The logo opens a web page when the device is online, and the microphone button opens a
 * voice dialog.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.adapter.SearchMyReceiptAdapter;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.MyReceiptsDetails;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchMyReceiptResultActivity extends Activity
{
	private Button backBtn;
	private Button saveBtn;
	private Button resetBtn;
	private Button nextBtn;
	private Button homeBtn;

	private ToggleButton logOut;
	
	private String result;

	public static final String RESULT_LIST = "resultList";
	private ListView listView;
	/**
	 * Read from ApplicationHelper in onCreate and sorted in place each time displayResultList
	 * runs; it stays null if that read throws.
	 */
	private ArrayList<MyReceiptsDetails> myReceiptResultList;

	private ImageView myBankLogo;
	private AIButton aiButton;

	private final String FEATURENAME = "My Receipts";
	private final String TAG = "SearchMyReceiptResultActivity";

	private SpeechInteractionManager voiceInteractionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.search_myreceipts_result);
		// Records this activity in a static field of EcollectHelper before any view is bound.
		EcollectHelper.currentActivityName = this;
		inialisationAllView();

		try
		{
			// Any exception here, including a failed cast of the application context or of the
			// returned list, is dropped and leaves the list null, so nothing is shown.
			myReceiptResultList = (ArrayList<MyReceiptsDetails>) ((ApplicationHelper) this
					.getApplicationContext()).getMyReceiptList();
		}
		catch (Exception e)
		{}
		// A null or empty list skips display, so the ListView gets no adapter.
		if (myReceiptResultList != null && !(myReceiptResultList.size() <= 0))
		{
			displayResultList();
		}

		clickListener();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// On first start onCreate and then onResume both run, so the list is sorted and a new
		// adapter is set twice.
		if (myReceiptResultList != null && !(myReceiptResultList.size() <= 0))
		{
			displayResultList();
		}
		EcollectHelper.COUNTER_CLASS.start();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		EcollectHelper.ONPAUSE_COUNTER.start();
	}
	@Override
	public void onUserInteraction()
	{
	}

	private void inialisationAllView()
	{
		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
		backBtn = (Button) findViewById(R.id.backbutton);
		homeBtn = (Button) findViewById(R.id.homebutton);
		nextBtn = (Button) findViewById(R.id.nextbtn);
		resetBtn = (Button) findViewById(R.id.resetbtn);
		saveBtn = (Button) findViewById(R.id.savebtn);
		listView = (ListView) findViewById(R.id.searchMyReceiptListView);
		myBankLogo=(ImageView)findViewById(R.id.mybanklogo);
		aiButton=(AIButton)findViewById(R.id.microPhoneButton);
		// Next, save and reset are drawn at half opacity, and this class attaches no listener to
		// them.
		nextBtn.setAlpha(0.5f);
		saveBtn.setAlpha(0.5f);
		resetBtn.setAlpha(0.5f);

	}

	private void clickListener()
	{
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,
					long arg3)
			{
				final MyReceiptsDetails myReceiptsDetails = (MyReceiptsDetails) listView
						.getItemAtPosition(position);
				// Marks the tapped row orange before the receipt is checked, so the row is
				// coloured even when the alert branch runs.
				v.setBackgroundColor(Color.parseColor("#FFA500"));
				if (myReceiptsDetails!=null)
				{
					Intent intent = new Intent(SearchMyReceiptResultActivity.this, 
							IssueReceiptActivity.class);
					Bundle extras = new Bundle();
					// The receipt goes under the key "myReceiptDetails", so IssueReceiptActivity
					// must read that same key.
					intent.putExtra("myReceiptDetails", myReceiptsDetails);
					intent.putExtras(extras);
					startActivity(intent);
				}
				else {
					CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),"My Receipts",EcollectConstants.NO_DATA_FOUND);
				}
			}
		});

		logOut.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				CommonHelper.logout(SearchMyReceiptResultActivity.this);
			}
		});

		backBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// ACTION_DOWN returns true so that the view keeps getting the later events of the
				// gesture; without it ACTION_UP would never arrive. Any other action returns
				// false.
				switch (event.getAction()) 
				{
				case MotionEvent.ACTION_DOWN:
					backBtn.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					backBtn.setAlpha(1.0f);
					Intent intent1  = new Intent(SearchMyReceiptResultActivity.this, 
							SearchMyReceiptActivity.class);
					// Starts a new search screen without finishing this one, unlike onBackPressed.
					startActivity(intent1);
					return true;
				}
				return false;
			}
		});

		homeBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) 
				{
				case MotionEvent.ACTION_DOWN:
					homeBtn.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					homeBtn.setAlpha(1.0f);
					Intent intent1  = new Intent(SearchMyReceiptResultActivity.this, 
							HomeActivity.class);
					startActivity(intent1);
					return true;
				}
				return false;
			}
		});
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) 
				{
				case MotionEvent.ACTION_DOWN:
					myBankLogo.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					myBankLogo.setAlpha(1.0f);
					// Connectivity is checked first; when offline an alert is shown and no browser
					// intent is sent.
					if(CommonHelper.isOnline(getApplicationContext())){
						Intent intent1  = new Intent(Intent.ACTION_VIEW,Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(intent1);
					}
					else {
						CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),"SearchMyReceiptResultActivity","Need internet connection to complete this action.");
					}


					return true;
				// A cancelled gesture restores full opacity but does not navigate.
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha(1.0f);
					return true;
				}
				return false;
			}
		});
		aiButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap builds a new manager and stores it in the field, replacing the previous
				// one.
				voiceInteractionManager = new SpeechInteractionManager(SearchMyReceiptResultActivity.this);
				voiceInteractionManager.openVoiceListenerDialog();
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	private void displayResultList()

	{
		try
		{	//sorting the data from list according receipt date and time
			// Sorts ascending with the comparator below, changing the order of myReceiptResultList
			// itself.
			Collections.sort(myReceiptResultList, new ptpComparatorbyptpDateAsc());
			SearchMyReceiptAdapter mreceiptDetail = new SearchMyReceiptAdapter(getApplicationContext(),
					myReceiptResultList);
			listView.setAdapter(mreceiptDetail);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// If sorting or building the adapter throws, for example on a null receipt in the
			// list, the list is still shown in whatever order it holds at that point.
			listView.setAdapter(new SearchMyReceiptAdapter(getApplicationContext(),
					myReceiptResultList));
		}
	}

	/**
	 * Puts receipts without a date before dated ones and treats two undated receipts as equal.
	 * Dated receipts are ordered by their parsed date and time. For example, an undated receipt
	 * against a dated one returns -1, so the undated one is listed first.
	 */
	class ptpComparatorbyptpDateAsc implements Comparator<MyReceiptsDetails>
	{
		@SuppressLint("SimpleDateFormat")
		@Override
		public int compare(MyReceiptsDetails myReceipts1, MyReceiptsDetails myReceipts2)
		{
			int returnVal = 0;
			// The pattern has no time zone, so times are read in the device's default zone.
			// Parsing starts at the beginning of the text, and text after the seconds is ignored.
			SimpleDateFormat originalDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			String ms1 = myReceipts1.getReceiptDate();
			String ms2 = myReceipts2.getReceiptDate();
			try
			{
				// A missing date is either null or zero-length.
				if (ms1 == null || ms1.equalsIgnoreCase("")) // for null
				{
					if (ms2 == null || ms2.equalsIgnoreCase(""))
					{
						returnVal = 0;
					}
					else
					{
						returnVal = -1;
					}
				}
				else
				{
					if (ms2 == null || ms2.equalsIgnoreCase("")) // for null
					{
						returnVal = 1;
					}
					else
					{
						// Both strings are parsed as dates, so their order follows the actual time
						// and not the text.
						returnVal = originalDate.parse(ms1)
								.compareTo(originalDate.parse(ms2));
					}
				}
				// for Asceding order
			}
			catch (ParseException e)
			{
				e.printStackTrace();
				// Only reached when both dates are present but one fails to parse; the raw strings
				// are then compared in ascending text order.
				returnVal = ms1.compareTo(ms2);
			}
			// One of -1, 0 or 1 for the missing-date cases, otherwise the result of Date.compareTo
			// or String.compareTo.
			return returnVal;
		}

	}

	
	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent(SearchMyReceiptResultActivity.this,
				SearchMyReceiptActivity.class);

		startActivity(intent);
		// Finishing here takes this screen off the back stack, so pressing back from the search
		// screen does not return to it.
		finish();

	}
}
