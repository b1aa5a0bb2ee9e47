/*
 * Shows the server's list of top accounts and lets the user open one account's details. onCreate
 * binds the views and listeners, then asks ServerAPIWrapper for the data with this activity as the
 * callback. onTaskCompleted parses the JSON array into listTopAccounts, and setTopTenAccount
 * switches between the list layout and the empty layout. onResume also calls setTopTenAccount, so
 * until a response arrives (listTopAccounts still null) the empty layout is shown. Back, dashboard
 * and the back key all return to HomeActivity and finish this screen.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.adapter.TopTenAccountAdapter;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.TopTenAccount;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TopTenAccountActivity extends Activity implements OnTaskCompleted {

	private ToggleButton logOut;

	private ImageView myBankLogo;

	private Button back, dashboard, save, next, reset;

	private AIButton aiButton;

	private final String TAG="TopTenAccountActivity";
	/**
	 * Used as the alert title for connection and server-response errors in apiCallTopTenAccounts
	 * and onTaskCompleted.
	 */
	private final String FEATURE_NAME = "Top 10 Accounts";

	private GAmanager gAmanager;
	private SpeechInteractionManager voiceInteractionManager;

	// Layouts
	private LinearLayout topTenLayout, nullToptenLayout;
	private ListView topTenListView;

	/**
	 * Null until the first 200 response is parsed; each later response replaces it with a new list
	 * rather than appending.
	 */
	private List<TopTenAccount> listTopAccounts;

	void setGAscreen() {
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("TOP_10_ACCOUNTS");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_ten_account);
		EcollectHelper.currentActivityName = TopTenAccountActivity.this;
		setGAscreen();
		initializeAllViews();
		clickListener();
		// Runs after initializeAllViews because the response path calls setTopTenAccount, which
		// touches the list and layout views.
		apiCallTopTenAccounts();
	}

	private void initializeAllViews() {
		// Log out button
		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
		topTenLayout = (LinearLayout) findViewById(R.id.toptenLayout);
		nullToptenLayout = (LinearLayout) findViewById(R.id.nullToptenLayout);
		topTenListView = (ListView) findViewById(R.id.toptenListView);
		back = (Button) findViewById(R.id.backbutton);
		save = (Button) findViewById(R.id.savebtn);
		dashboard = (Button) findViewById(R.id.homebutton);
		reset = (Button) findViewById(R.id.resetbtn);
		next = (Button) findViewById(R.id.nextbtn);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
		aiButton = (AIButton) findViewById(R.id.microPhoneButton);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the first resume the list is still null, so this shows the empty layout; on later
		// resumes it rebuilds the adapter from the last parsed list.
		setTopTenAccount();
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
	protected void onPause() {
		super.onPause();
		EcollectHelper.ONPAUSE_COUNTER.start();
	}

	private void clickListener() {
		// Returning true on ACTION_DOWN is what makes the view receive the matching ACTION_UP,
		// where the link opens; ACTION_CANCEL only restores the alpha, and any other action
		// returns false.
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					myBankLogo.setAlpha(0.6f);
					return true;
				}

				case MotionEvent.ACTION_UP: {

					myBankLogo.setAlpha(1f);
					if (CommonHelper.isOnline(getApplicationContext())) {
						Intent openmybanklink = new Intent(Intent.ACTION_VIEW,
								Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(openmybanklink);
					} else {
						CommonHelper.showCustomAlert(
								getApplicationContext(), getLayoutInflater(),
								"TopTenAccountActivity",
								"Need internet connection to complete this action.");
					}
					return true;
				}
				case MotionEvent.ACTION_CANCEL: {
					myBankLogo.setAlpha(1f);
					return true;
				}
				}

				return false;
			}
		});

		// List View item click
		topTenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Nothing happens offline except the alert, not even the orange highlight; online,
				// the row is highlighted before the account number is checked.
				if (CommonHelper.isOnline(TopTenAccountActivity.this)) {
					Intent n = new Intent(TopTenAccountActivity.this,
							AccountDetailsActivity.class);
					view.setSelected(true);
					view.setBackgroundColor(Color.parseColor("#FFA500")); // Orange
					TopTenAccount data = (TopTenAccount) topTenListView.getItemAtPosition(position);
					// A row whose account number is null shows NO_DATA_FOUND instead of opening
					// AccountDetailsActivity.
					if (data.getAccountNo() != null) {
						Bundle bundle_AccNumUpdateFeedArgs = new Bundle();
						// The source tag travels under the key fromTodaysPtp, so a receiver must
						// look for the value fromTopTenAccount under that key.
						bundle_AccNumUpdateFeedArgs.putString("fromTodaysPtp", "fromTopTenAccount");
						bundle_AccNumUpdateFeedArgs.putString("accountNumber", data.getAccountNo());
						n.putExtras(bundle_AccNumUpdateFeedArgs);
						startActivity(n);
					} else {
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
								"TopTenAccountActivity",
								EcollectConstants.NO_DATA_FOUND);
					}
				} else {
					CommonHelper.showCustomAlert(
							getApplicationContext(), getLayoutInflater(),
							"Top 10 Accounts",
									"Need internet connection to complete this action.");
				}
			}
		});

		logOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonHelper.logout(TopTenAccountActivity.this);

			}
		});

		
		// Navigation happens on ACTION_UP without checking that the finger is still over the
		// button, and ACTION_CANCEL is not handled, so a cancelled touch leaves the button at 0.6
		// alpha.
		back.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					back.setAlpha((float) 0.6);

					return true;
				}

				case MotionEvent.ACTION_UP: {

					back.setAlpha((float) 1);
					
					Intent generate2 = new Intent(
							TopTenAccountActivity.this, HomeActivity.class);

					startActivity(generate2);
					TopTenAccountActivity.this.finish();
					return true;
				}
				}

				return false;
			}
		});

		// Behaves exactly like the back button: both start HomeActivity and finish this activity.
		dashboard.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {

					dashboard.setAlpha((float) 0.6);
					return true;
				}

				case MotionEvent.ACTION_UP: {

					dashboard.setAlpha((float) 1);
					Intent intent = new Intent(
							TopTenAccountActivity.this, HomeActivity.class);
					startActivity(intent);
					TopTenAccountActivity.this.finish();

					return true;
				}
				}

				return false;
			}
		});

		// These three buttons are dimmed to look disabled; no listeners are attached to them here.
		save.setAlpha(0.6f);
		next.setAlpha(0.6f);
		reset.setAlpha(0.6f);

		aiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new manager is created on every tap and replaces the previous reference.
				voiceInteractionManager = new SpeechInteractionManager(
						TopTenAccountActivity.this);
				voiceInteractionManager.openVoiceListenerDialog();
			}
		});
	}

	/**
	 * When offline, no request is made and only an alert is shown; any exception thrown while
	 * checking or sending is swallowed silently.
	 */
	private void apiCallTopTenAccounts() {
		try {
			if (CommonHelper.isOnline(TopTenAccountActivity.this)) {
				ServerAPIWrapper.getTopTenAccounts(this);
			} else {
				CommonHelper.showCustomAlert(
						getApplicationContext(), getLayoutInflater(),
						FEATURE_NAME , " Unable to connect server");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onTaskCompleted(String serviceName, String serverResponse,
			int statusCode) {
		// Callbacks for other services are ignored. Status 200 is parsed, 400 and 401 log the user
		// out, 0 means the server could not be reached, and anything else is reported with its
		// code, for example 500 gives "Error Code : 500  Unknown Error. Contact administrator ".
		if (serviceName.contains(EcollectConstants.TOP_10_ACCOUNT)) {
			if (statusCode == 200) {
				JSONArray arrayServerResponse = null;
				try {
					Gson gson = new Gson();
					arrayServerResponse = new JSONArray(serverResponse);
					listTopAccounts = new ArrayList<TopTenAccount>();

					// Each array element is turned back into a JSON string and mapped by Gson to a
					// TopTenAccount, keeping the server's order.
					for (int i = 0; i < arrayServerResponse.length(); i++) {
						TopTenAccount ptpReminderlist = new TopTenAccount();
						ptpReminderlist = gson.fromJson(
								arrayServerResponse.getJSONObject(i).toString(),
								TopTenAccount.class);
						listTopAccounts.add(ptpReminderlist);
					}

					// Runs only when the whole array parsed; a parse exception jumps to the alert
					// without refreshing the views.
					setTopTenAccount();

				} catch (Exception e) {
					CommonHelper.showCustomAlert(
							getApplicationContext(), getLayoutInflater(),
							FEATURE_NAME, " Unable to read server response");
				}

			} else if (statusCode == 400 || statusCode == 401) {

				HomeActivity.logout401error(TopTenAccountActivity.this);

			} else if (statusCode == 0) {

				CommonHelper.showCustomAlert(
						getApplicationContext(), getLayoutInflater(),
						FEATURE_NAME, " Unable to connect server");
			} else {
				CommonHelper.showCustomAlert(
						getApplicationContext(), getLayoutInflater(),
						FEATURE_NAME, "Error Code : " + statusCode
								+ "  Unknown Error. Contact administrator ");
			}
		}
	}

	private void setTopTenAccount() {
		try {
			// A null or empty list shows the empty layout. Otherwise a fresh adapter is built on
			// every call, using the application context.
			if (listTopAccounts != null && listTopAccounts.size() > 0) {
				nullToptenLayout.setVisibility(View.GONE);
				topTenLayout.setVisibility(View.VISIBLE);
				TopTenAccountAdapter mHistoryAdapter = new TopTenAccountAdapter(
						this.getApplicationContext(), listTopAccounts);
				topTenListView.setAdapter(mHistoryAdapter);
			} else {
				topTenLayout.setVisibility(View.GONE);
				nullToptenLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes the hardware back key through onBackPressed and consumes it, so the default back
		// handling is never used.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		
		Intent intent = new Intent(TopTenAccountActivity.this, HomeActivity.class);
		startActivity(intent);
		// moveTaskToBack(false) only moves the task when this activity is the task's root;
		// otherwise it does nothing, and finish still closes the screen.
		moveTaskToBack(false);
		TopTenAccountActivity.this.finish();
	}
}
