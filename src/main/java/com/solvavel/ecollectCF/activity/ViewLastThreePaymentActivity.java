/*
 * Shows the payments passed in by the launching Intent in a ListView, with a title bar of logo,
 * home, back, logout and voice-assistant controls. onCreate reads the account number and the
 * payment list from the Intent extras, binds every view field, fills the list through
 * LastThreePaymentAdapter and only then attaches the listeners, because both later steps use the
 * bound fields. The screen registers itself in EcollectHelper.currentActivityName and starts
 * shared EcollectHelper counters on resume and on pause. The touch-driven buttons dim to 0.6 alpha
 * on press and do their action on release.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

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
import com.solvavel.ecollectCF.adapter.LastThreePaymentAdapter;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.Payment;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.util.ArrayList;
import java.util.List;

public class ViewLastThreePaymentActivity extends Activity{

	private final String TAG="ViewLastThreePaymentActivity";

	private Button backBtn,homeBtn,nextBtn,saveBtn,resetBtn;
	private ToggleButton logOut;
	private String accountNumber;
	/**
	 * paymentList has no initializer, so it stays null until onCreate reads it from the Intent.
	 */
	private List<Payment> paymentList,paymentListDescOrder= new ArrayList<Payment>();
	private ListView paymentListView;
	private ImageView myBankLogo;
	private Handler exitHandler;
	private final String PAYMENTLIST="paymentResultsList",ACCOUNTNUMBERBACK="accountNumber",
			ACCOUNTDETAILSACTIVITY="AccountDetailsActivity",UPDATEFEDBACKFROMDASHBOARDACTIVITY="UpdateFeedBackFromDashboardActivity";

	private AIButton aiButton;
	private SpeechInteractionManager voiceInteractionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before content is added, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewlastthreepayments);
		super.onCreate(savedInstanceState);
		// Stores this instance in the static field that other code reads to find the current
		// screen.
		EcollectHelper.currentActivityName=ViewLastThreePaymentActivity.this;
		// A message with what equal to 0 closes this screen, and any other value is ignored. The
		// field belongs to this instance, so it refers to this screen's own handler.
		exitHandler=new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				if(msg.what==0)
				{
					finish();
				}
			}
		};
		// When the Intent carries no extras, getExtras() returns null and the resulting exception
		// is caught here, so accountNumber and paymentList stay null and the screen is still
		// built.
		try{
			accountNumber=getIntent().getExtras().getString(DataBaseHandler.ACCOUNT_NUMBER);
			paymentList=getIntent().getParcelableArrayListExtra(PAYMENTLIST);
		}catch(Exception e){
			e.printStackTrace();
		}

		// Must run before fillDataInAdapter and clickListener, which dereference the view fields
		// it assigns.
		initializeAllViews();
		// Failures are caught both here and inside fillDataInAdapter, so the screen still opens if
		// the adapter cannot be built.
		try{
			fillDataInAdapter();
		}catch(Exception e){
		}

		clickListener();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on every return to the foreground, including the first display after onCreate.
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

	/**
	 * Attaches the list exactly as it came in the Intent, in the same order.
	 */
	private void fillDataInAdapter() {
		try{
			LastThreePaymentAdapter adapter=new LastThreePaymentAdapter(this,paymentList);
			paymentListView.setAdapter(adapter);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private void clickListener() {
		// Returning true on ACTION_DOWN is what makes the view receive the later ACTION_UP or
		// ACTION_CANCEL of the same gesture.
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						myBankLogo.setAlpha(0.6f);
						return true;
					}
					case MotionEvent.ACTION_UP: {
						myBankLogo.setAlpha(1f);
						// The link is opened in an external viewer only when CommonHelper reports
						// a connection; otherwise a custom alert explains why.
						if(CommonHelper.isOnline(getApplicationContext())) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
							startActivity(intent);
						}
						else {
							CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, "Need internet connection to complete this action.");
						}
						return true;
					}
					// A cancelled gesture restores full opacity without opening the link.
					case MotionEvent.ACTION_CANCEL: {
						myBankLogo.setAlpha(1f);
						return true;
					}
				}
				return false;
			}
		});


		logOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CommonHelper.logout(ViewLastThreePaymentActivity.this);
			}
		});


		homeBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						homeBtn.setAlpha(0.6f);
						return true;
					}
					case MotionEvent.ACTION_UP: {
						homeBtn.setAlpha(1f);
						Intent homeIntent=new Intent(ViewLastThreePaymentActivity.this,HomeActivity.class);

						startActivity(homeIntent);
						// moveTaskToBack(false) only takes effect when this activity is the root
						// of its task; this screen is then finished either way.
						moveTaskToBack(false);
						finish();
						return true;
					}
				}
				return false;
			}
		});


		backBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						backBtn.setAlpha(0.6f);
						return true;
					}
					case MotionEvent.ACTION_UP: {
						backBtn.setAlpha(1f);
						// Routed through onBackPressed, so it behaves like the hardware back key
						// handled in onKeyDown.
						onBackPressed();
						return true;
					}
				}
				return false;
			}
		});


		// Voice assistant
		aiButton.setOnClickListener(view -> {

			// Each tap builds a new manager and replaces the one kept from the previous tap.
			voiceInteractionManager=new SpeechInteractionManager(ViewLastThreePaymentActivity.this);
			voiceInteractionManager.openVoiceListenerDialog();
		});
	}
	@Override
	public void onUserInteraction()
	{
	}
	private void initializeAllViews() {
		logOut=(ToggleButton)findViewById(R.id.issuereceiptlogout);
		backBtn=(Button)findViewById(R.id.backbutton);
		homeBtn=(Button)findViewById(R.id.homebutton);
		nextBtn=(Button)findViewById(R.id.nextbtn);
		saveBtn=(Button)findViewById(R.id.savebtn);
		resetBtn=(Button)findViewById(R.id.resetbtn);
		paymentListView=(ListView)findViewById(R.id.paymentlist);

		myBankLogo=(ImageView)findViewById(R.id.mybanklogo);

		aiButton=findViewById(R.id.microPhoneButton);

		// These three buttons are bound here and shown at half opacity.
		nextBtn.setAlpha(0.5f);
		resetBtn.setAlpha(0.5f);
		saveBtn.setAlpha(0.5f);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true after onBackPressed; every other key gets the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
