/*
 * Shows a menu of five account categories; each button checks connectivity and starts
 * MyAccountActivity with a "title" extra and an integer "API" extra from 1 to 5. onCreate reports
 * the screen to analytics, empties the application-wide receipt list, binds the views and then
 * attaches the handlers, in that order. The back button asks for confirmation, and both a
 * confirmed back and the home button go through onBackPressed, which opens HomeActivity and
 * finishes this screen. A category button dims when tapped and is restored in onResume or right
 * away when offline. The microphone button opens a voice dialog from a SpeechInteractionManager
 * that is created on first use. onTaskCompleted turns failed network replies into alerts.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountsMainActivity extends Activity implements OnTaskCompleted {
	String date;
	/**
	 * Title of the alerts shown by onTaskCompleted.
	 */
	private final String FEATURENAME = "My Accounts";
	private ImageView myBankLogo;
	private Button backBtn, homeBtn, nextBtn, resetBtn, saveBtn, myacounts, attemptedAccounts, unattemptedAccounts, paidAccounts, segmentaccounts;
	private ToggleButton logOut;
	/**
	 * Prefix put before the HTTP code in the error alert.
	 */
	private final String ERROR_MESS = "Error Code: ";
	private final String TAG = "My Accounts";
	private GAmanager gAmanager;
	private AIButton aiButton;
	private boolean isFromVoiceSearch = false;
	/**
	 * Created on first use in openApiDialog and reused for later dialogs.
	 */
	private SpeechInteractionManager voiceInteractionManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_main_select);
		
		EcollectHelper.currentActivityName = this;
		
		// Registers the tracker and reports this screen's analytics name.
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("MY_RECEIPT_SEARCH");
		try {
			// The cast needs the application object to be an ApplicationHelper; any exception here
			// is ignored, so the screen still opens with the list left as it was.
			ApplicationHelper helper = (ApplicationHelper) getApplicationContext();
			helper.getMyReceiptList().clear();
		} catch (Exception e) {
		}
		// Views must be bound before clickListener, whose handlers dereference these fields.
		inialisationAllView();
		clickListener();

	}

	@SuppressLint("SimpleDateFormat")
	private void clickListener() {

		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					myBankLogo.setAlpha(0.6f);
					return true;

				case MotionEvent.ACTION_UP:
					myBankLogo.setAlpha(1f);
					// The link opens only when online; otherwise an alert titled with TAG is
					// shown.
					if (CommonHelper.isOnline(getApplicationContext())) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(browserIntent);
					} else {
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG,
								"Need internet connection to complete this action.");
					}

					return true;
				// A cancelled touch restores the logo's alpha without opening anything.
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha(1f);
					return true;
				}
				return false;
			}

		});

		logOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHelper.logout(MyAccountsMainActivity.this);
			}
		});
		backBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Returning true on ACTION_DOWN is what lets this listener receive the ACTION_UP
				// that follows.
				case MotionEvent.ACTION_DOWN: {
					backBtn.setAlpha(0.6f);
					return true;
				}
				case MotionEvent.ACTION_UP: {
					backBtn.setAlpha(1f);
					// Releasing the button shows a confirmation dialog, and only "Yes" goes back.
					AlertDialog.Builder a_builder = IssueReceiptHelper.defaultDialog(
							MyAccountsMainActivity.this, EcollectConstants.CONFIRMATION_MESSAGE);
					a_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
								onBackPressed();
						}
					});
					AlertDialog alert = a_builder.create();
					// The styling is applied to the created dialog before show, so the transparent
					// background and missing title hold when the window first appears.
					alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		        	alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        	alert.show();
					return true;
					
					
				}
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
					// Home reuses onBackPressed, which starts HomeActivity and finishes this
					// screen.
					onBackPressed();
					return true;
				}
				return false;
			}
		});
		// The reset button only changes alpha while pressed; releasing it does nothing else.
		resetBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					resetBtn.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					resetBtn.setAlpha(1f);
					return true;
				}
				return false;
			}
		});
		myacounts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dim stays while the next screen is open and is undone in onResume; when
				// offline it is undone right away.
				myacounts.setAlpha(0.6f);
				if(validateData()){
					if (CommonHelper.isOnline(MyAccountsMainActivity.this)) {
						Intent myrecintent = new Intent(MyAccountsMainActivity.this, MyAccountActivity.class);
						myrecintent.putExtra("title", "All Accounts");
						// API 1 is the "All Accounts" list; the other buttons send 2 for
						// attempted, 3 for unattempted, 4 for paid and 5 for segment-flag
						// accounts.
						myrecintent.putExtra("API", 1);
						startActivity(myrecintent);
					} else {
						myacounts.setAlpha(1f);
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG,
								"Need internet connection to complete this action.");
					}
				}
			}
		});
		
		attemptedAccounts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				attemptedAccounts.setAlpha(0.6f);
				if(validateData()){
					if (CommonHelper.isOnline(MyAccountsMainActivity.this)) {
						Intent myrecintent = new Intent(MyAccountsMainActivity.this, MyAccountActivity.class);
						myrecintent.putExtra("title", "Attempted Accounts");
						// Same flow as the all-accounts button, with API 2.
						myrecintent.putExtra("API", 2);
						startActivity(myrecintent);
					} else {
						attemptedAccounts.setAlpha(1f);
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG,
								"Need internet connection to complete this action.");	
					}
				}
			}
		});
		
		unattemptedAccounts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				unattemptedAccounts.setAlpha(0.6f);
				if(validateData()){
					if (CommonHelper.isOnline(MyAccountsMainActivity.this)) {
						Intent myrecintent = new Intent(MyAccountsMainActivity.this, MyAccountActivity.class);
						myrecintent.putExtra("title", "Unattempted Accounts");
						// Same flow, with API 3.
						myrecintent.putExtra("API", 3);
						startActivity(myrecintent);
					} else {
						unattemptedAccounts.setAlpha(1f);
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG,
								"Need internet connection to complete this action.");
					}
				}
			}
		});

		paidAccounts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paidAccounts.setAlpha(0.6f);
				if(validateData()){
					if (CommonHelper.isOnline(MyAccountsMainActivity.this)) {
						Intent myrecintent = new Intent(MyAccountsMainActivity.this, MyAccountActivity.class);
						myrecintent.putExtra("title", "Paid Accounts");
						// Same flow, with API 4.
						myrecintent.putExtra("API", 4);
						startActivity(myrecintent);
					} else {
						paidAccounts.setAlpha(1f);
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG,
								"Need internet connection to complete this action.");
					}
				}
			}
		});
		
		segmentaccounts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                segmentaccounts.setAlpha(0.6f);
                if(validateData()){
                    if (CommonHelper.isOnline(MyAccountsMainActivity.this)) {
                        Intent myrecintent = new Intent(MyAccountsMainActivity.this, MyAccountActivity.class);
                        myrecintent.putExtra("title", "Accounts with Segment Flag");
                        // Same flow, with API 5.
                        myrecintent.putExtra("API", 5);
                        startActivity(myrecintent);
                    } else {
                        segmentaccounts.setAlpha(1f);
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG,
                                "Need internet connection to complete this action.");
                    }
                }
            }
        });
		aiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openApiDialog();
			}
		});

	}
	/**
	 * Creates the speech manager only on the first tap; later taps reopen the dialog on the same
	 * instance.
	 */
	void openApiDialog(){
		if (voiceInteractionManager == null) {
			voiceInteractionManager = new SpeechInteractionManager(this);
		}
		voiceInteractionManager.openVoiceListenerDialog();
	}


	private boolean validateData() {

		return true;
	}


	private String createJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.accumulate(EcollectConstants.MONTH, "");
			object.accumulate(EcollectConstants.YEAR, "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	private void inialisationAllView() {
		logOut = (ToggleButton) MyAccountsMainActivity.this.findViewById(R.id.issuereceiptlogout);
		backBtn = (Button) MyAccountsMainActivity.this.findViewById(R.id.backbutton);
		homeBtn = (Button) MyAccountsMainActivity.this.findViewById(R.id.homebutton);
		nextBtn = (Button) MyAccountsMainActivity.this.findViewById(R.id.nextbtn);
		resetBtn = (Button) MyAccountsMainActivity.this.findViewById(R.id.resetbtn);
		saveBtn = (Button) MyAccountsMainActivity.this.findViewById(R.id.savebtn);
		myacounts = (Button) findViewById(R.id.myaccount);
		attemptedAccounts = (Button) findViewById(R.id.attemptedaccounts);
		unattemptedAccounts = (Button) findViewById(R.id.unattemptedaccounts);
		paidAccounts = (Button) findViewById(R.id.paidaccount);
		segmentaccounts=(Button) findViewById(R.id.segmentaccounts);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
		aiButton = (AIButton) findViewById(R.id.microPhoneButton);
		// Next and save stay dimmed; this file attaches no listener to them.
		nextBtn.setAlpha(0.5f);
		saveBtn.setAlpha(0.5f);

	}

	@Override
	public void onBackPressed() {
		Intent intentclicke2 = new Intent(this, HomeActivity.class);
		startActivity(intentclicke2);
		MyAccountsMainActivity.this.moveTaskToBack(false);
		MyAccountsMainActivity.this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Starts the shared pause counter in EcollectHelper; onResume starts the other counter.
		EcollectHelper.ONPAUSE_COUNTER.start();
	}

	@Override
	public void onUserInteraction() {
	}

	@Override
	public void onResume() {
		super.onResume();
		EcollectHelper.COUNTER_CLASS.start();
		// Restores every category button dimmed by a tap, so the menu looks active again on return
		// from MyAccountActivity.
		myacounts.setAlpha(1f);
		attemptedAccounts.setAlpha(1f);
		unattemptedAccounts.setAlpha(1f);
		paidAccounts.setAlpha(1f);
		segmentaccounts.setAlpha(1f);
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	
	@Override
	public void onTaskCompleted(String result,String requestName,int responceCode) {
		// Calls contains on result, so result must not be null. Only replies containing the
		// receipt-search marker are checked.
		if (result.contains(EcollectConstants.MY_RECEIPT_SEARCH_RESULT)) {
			// A code of 0 is reported as an unreachable server. Any other code except 200 and 201
			// gets the generic message, so 500 shows "Error Code: 500 Unknown Error. Contact
			// administrator ". A 200 or 201 shows nothing here.
			if (responceCode == 0) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
						FEATURENAME, " Unable to connect server");
			} else if (responceCode != 200 && responceCode != 201) {
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), FEATURENAME,
						ERROR_MESS + responceCode
								+ " Unknown Error. Contact administrator ");
			}
		}
	}

	private void changeTextColor(){
	}


}
