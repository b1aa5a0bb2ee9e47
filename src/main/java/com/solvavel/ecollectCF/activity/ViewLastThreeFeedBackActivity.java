/*
 * Displays a list of Feedback items passed in through the launching intent; nothing is fetched
 * here. onCreate reads the extras, then binds the views, fills the list adapter and attaches
 * listeners, in that order, because fillDataInAdapter needs feedbackListView to exist. A static
 * exitHandler lets other code close the current instance by sending message 0 to it. Home and back
 * leave the screen, and save, next and reset are only dimmed.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.adapter.LastThreeFeedBackAdapter;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.Feedback;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.util.ArrayList;
import java.util.List;

/** 
 * ViewLastThreeFeedBackActivity shows the feedback list passed in the
 * intent for the selected account number.
 */
public class ViewLastThreeFeedBackActivity extends Activity {

	private ToggleButton logOut;
	private ImageView myBankLogo;
	private Button backBtn, homeBtn,nextBtn,saveBtn,resetBtn;
	/**
	 * Shared across all instances; the most recently created instance's handler is the one stored
	 * here.
	 */
	private static Handler exitHandler;
	/**
	 * Kept per instance so onDestroy can tell whether the static handler still belongs to this
	 * instance.
	 */
	private Handler ownExitHandler;
	private  String accountNumber;
	private ListView feedbackListView;
	private List<Feedback> feedbackList;
	private AIButton aiButton;

	private final String TAG="ViewLastThreeFeedBackActivity";
	private SpeechInteractionManager voiceInteractionManager;
	private List<Feedback> feedbackListDescOrder=new ArrayList<Feedback>();

	//Bundle keys
	private final String FEEDBACKLIST="feedbackResultsList";
	private final String UPDATEFEEDBACK="updateFeedback";
	private final String UPDATEFEEDBACKFROMDASHBOARDACTIVITY="UpdateFeedBackFromDashboardActivity";
	private final String ACCOUNTNUMBERBACK="accountNumber";
	private final String ACCOUNTDETAILSACTIVITY="AccountDetailsActivity";

	/** Called when the activity is first created. */
	@SuppressLint("HandlerLeak") @Override
	protected void onCreate(Bundle savedInstanceState) {
		//removes the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Content is set before super.onCreate here. requestWindowFeature must come before
		// setContentView or the platform throws.
		setContentView(R.layout.viewlastthreefeedbackmain);
		super.onCreate(savedInstanceState);
		EcollectHelper.currentActivityName = ViewLastThreeFeedBackActivity.this;
		//finishes this activity when message 0 arrives
		exitHandler = ownExitHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only message code 0 finishes the activity; any other code is ignored.
				switch (msg.what) {
				case 0:
					finish();
					break;
				}
			}
		};

		try{
			// With no extras, getExtras returns null and the next line throws. The catch then
			// leaves accountNumber and feedbackList null, and the adapter is still built with a
			// null list.
			Bundle bundleObjectDashboard = getIntent().getExtras(); 
			// The account number is read under DataBaseHandler.ACCOUNT_NUMBER, so a launcher must
			// use that key.
			accountNumber	= bundleObjectDashboard.getString(DataBaseHandler.ACCOUNT_NUMBER);
			feedbackList=getIntent().getParcelableArrayListExtra(FEEDBACKLIST);
		}
		catch(Exception e){
		}
		//initialize the objects
		initializeAllViews();
		// Any exception is already caught inside fillDataInAdapter, so this outer catch only adds
		// a silent fallback.
		try{
			
			fillDataInAdapter();
		}
		catch(Exception e){
		}
		//click listener of all buttons
		clickListener();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		EcollectHelper.COUNTER_CLASS.start();
	}

	@Override
	public void onUserInteraction() {
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if no newer instance has replaced it. This avoids
		// wiping a live screen's handler when an older instance is destroyed after a newer one was
		// created.
		if (exitHandler == ownExitHandler) {
			exitHandler = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		EcollectHelper.ONPAUSE_COUNTER.start();
	}

	/**
	 * method to fill the data in adapter
	 */
	private void fillDataInAdapter() {
		try{
			// Built with the activity context and the list taken from the intent; failures are
			// only printed, leaving the list empty.
			LastThreeFeedBackAdapter mCombinedAdapter = new LastThreeFeedBackAdapter(
					this, feedbackList);

			feedbackListView.setAdapter(mCombinedAdapter);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * All click listener of buttons will take place here
	 */
	private void clickListener() {
		// Opens the MyBank URL
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN must return true for the ACTION_UP that opens the link to arrive;
				// ACTION_CANCEL only restores the alpha.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					myBankLogo.setAlpha((float) 0.6);
					return true;
				}

				case MotionEvent.ACTION_UP: {
					myBankLogo.setAlpha((float) 1);
					if (CommonHelper.isOnline(getApplicationContext())) {
						Intent openmybanklink = new Intent(Intent.ACTION_VIEW,
								Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(openmybanklink);
					} else {
						CommonHelper.showCustomAlert(
								getApplicationContext(), getLayoutInflater(),
								TAG,
								"Need internet connection to complete this action.");
					}
					return true;
				}
				case MotionEvent.ACTION_CANCEL: {
					myBankLogo.setAlpha((float) 1);
					return true;
				}
				}

				return false;
			}
		});


		logOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHelper.logout(ViewLastThreeFeedBackActivity.this);

			}
		});
		

		homeBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					homeBtn.setAlpha((float) 0.6);
					return true;
				}

				// Navigates on release: it starts HomeActivity, moves the task back if this is its
				// root, then finishes this screen.
				case MotionEvent.ACTION_UP: {
					homeBtn.setAlpha((float) 1);

					Intent generate2 = new Intent(ViewLastThreeFeedBackActivity.this, HomeActivity.class);
					startActivity(generate2);
					ViewLastThreeFeedBackActivity.this.moveTaskToBack(false);
					ViewLastThreeFeedBackActivity.this.finish();
					return true;
				}
				}
				return false;
			}
		});
		backBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					backBtn.setAlpha((float) 0.6);
					return true;
				}

				case MotionEvent.ACTION_UP: {
					backBtn.setAlpha((float) 1);
					// This class does not override onBackPressed, so the platform default applies,
					// which finishes this activity and returns to whatever launched it.
					onBackPressed();
					return true;
				}
				}

				return false;
			}
		});
		
		aiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceInteractionManager = new SpeechInteractionManager(ViewLastThreeFeedBackActivity.this);
                voiceInteractionManager.openVoiceListenerDialog();
            }
        });
	}

	/**
	 * This method will initialize all the views in xml file
	 */
	private void initializeAllViews() {
		//ToggleButton
		logOut=(ToggleButton)findViewById(R.id.issuereceiptlogout);
		//Button
		backBtn=(Button)findViewById(R.id.backbutton);
		homeBtn=(Button)findViewById(R.id.homebutton);
		nextBtn=(Button)findViewById(R.id.nextbtn);
		saveBtn=(Button)findViewById(R.id.savebtn);
		resetBtn=(Button)findViewById(R.id.resetbtn);
		//ListView
		feedbackListView=(ListView)findViewById(R.id.feedbacklist);
		//ImageView
		myBankLogo=(ImageView)findViewById(R.id.mybanklogo);
		aiButton = (AIButton) findViewById(R.id.microPhoneButton);
		// These three buttons get no listeners; the 0.5 alpha only makes them look disabled.
		nextBtn.setAlpha(0.5f);
		resetBtn.setAlpha(0.5f);
		saveBtn.setAlpha(0.5f);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed and routed to onBackPressed, matching the on-screen
		// back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
