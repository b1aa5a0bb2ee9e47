/*
 * Lists account search results kept on the application object and sends a tapped row to either the
 * feedback screen or the account details screen, chosen by an intent flag. onCreate finds the
 * views, attaches listeners, reads the flags and the shared list, and then builds the list
 * adapter. When the screen was opened by voice search, it may open the only result directly, and
 * in the normal path it also reads the first result aloud. onResume builds the adapter again from
 * the same list each time the screen comes to the front.
 */
package com.solvavel.ecollectCard.card_activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.activity.SpeechInputLangaueSetting;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.AccountDetailsActivity;
import com.solvavel.ecollectCF.activity.SearchAccountActivity;
import com.solvavel.ecollectCF.activity.UpdateFeedbackActivity;
import com.solvavel.ecollectCF.adapter.SearchAccountAdapter;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.speechintegration.speechIntegrationApiAi.config.DialogHeading;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.TextToSpeechCustomised;

import java.util.ArrayList;

public class SearchAccountResultsActivityCard extends Activity {
	private ListView searchResultsListView;
	private boolean isFromUpdateFeedback;
	private Button reset;
	private Button back;
	private Button save;
	private Button next;
	private ToggleButton logOut;
	private ImageView myBankLogo;
	private Button dashboard;
	/**
	 * Row most recently chosen, set by the click listener or by the single-result feedback branch
	 * of handleVoiceSearch, and passed to the next screen as the "accountDetails" extra.
	 */
	AccountDetails accountDetails;
	public static final String RESULT_LIST = "resultList";
	private ArrayList<AccountDetails> resultList;
	 private GAmanager gAmanager;
	 /**
	  * Title shown on the alerts raised by the row click listener.
	  */
	 private final String TAG_FEACHER="Search Account";

	private SpeechInteractionManager voiceInteractionManager;
	private AIButton aiButton;
	/**
	 * Comes from the "from_voice_search" extra; it decides whether handleVoiceSearch runs and
	 * whether onSaveInstanceState copies the intent extras.
	 */
	private boolean isFromVoiceSearch=false;

	@SuppressLint("HandlerLeak") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_card_number);
		EcollectHelper.currentActivityName = this;
		setGAscreen();
		// Must run before setActionToViews, since the listeners are attached to the view fields
		// that this call fills in; reversing the order would throw a NullPointerException.
		initializeDisplayElements();
		setActionToViews();
		// All three reads share one try block, so if an earlier read throws, the later ones are
		// skipped and their fields keep their defaults (null list, false flags).
		try {
			Bundle searchResultBundle = getIntent().getExtras();
			isFromUpdateFeedback = (Boolean) searchResultBundle
					.getSerializable("isFromUpdateFeedback");
			resultList = (ArrayList<AccountDetails>) ((ApplicationHelper) getApplicationContext())
					.getMySearchAccountList();
			
			isFromVoiceSearch=searchResultBundle.getBoolean("from_voice_search",false);
		} catch (Exception e) {
		}
		// The adapter has to be in place before handleVoiceSearch, because that method reads the
		// adapter's count and rows.
		displayListHelper(resultList);

		if(isFromVoiceSearch)
		{
			handleVoiceSearch();
		}



	}

	void setGAscreen()
	{
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("ACCOUNT_SEARCH_RESULT_VIEW");
	}

	/**
	 * Voice-search follow-up with two paths. In normal mode it opens a single result and reads the
	 * first result aloud. In feedback mode with exactly one result, it opens the feedback screen
	 * directly.
	 */
	private void handleVoiceSearch() {

		// With exactly one result from a normal voice search, this simulates a tap on that row, so
		// the listener below opens its screen and sets accountDetails. getView(0, null, null) builds
		// a fresh row view just to pass to the click.
		if (isFromVoiceSearch && !isFromUpdateFeedback && searchResultsListView.getAdapter().getCount() ==1) {
			searchResultsListView.performItemClick(searchResultsListView.getAdapter().getView(0, null, null),
					0, searchResultsListView.getAdapter().getItemId(0));
		}

		// In normal mode a single result is opened by the simulated click above and is then also
		// spoken, so the two steps run one after the other. With several results, only the first
		// one is spoken.
		if(!isFromUpdateFeedback) {
			if (resultList != null && !resultList.isEmpty()) {
				AccountDetails listItemResult = resultList.get(0);
				TextToSpeechCustomised.init(this);
				TextToSpeechCustomised.pause(30);
				TextToSpeechCustomised.speak(listItemResult.getCustomerName(), false, false);
				TextToSpeechCustomised.pause( TextToSpeechCustomised.pauseBetweenSentense);
				String ex = " having E M I of  Rupees  " + listItemResult.getEmiAmount();
				if(SpeechInputLangaueSetting.isSpeechOutputinHindi(SearchAccountResultsActivityCard.this) )
								ex =" की  E M I  रूपये "+listItemResult.getEmiAmount() + " ";

				if (!TextUtils.isEmpty(listItemResult.getEmiAmount() + ""))
				{
					TextToSpeechCustomised.speak(ex, false, false);
					TextToSpeechCustomised.pause( TextToSpeechCustomised.pauseBetweenSentense);
				}
				ex = "  is in bucket  " + listItemResult.getCurrentBucket();
				if(SpeechInputLangaueSetting.isSpeechOutputinHindi(SearchAccountResultsActivityCard.this) )
								ex =" जो बकेट " +listItemResult.getCurrentBucket() + " में है ";
				if (!TextUtils.isEmpty(listItemResult.getCurrentBucket() + ""))
				{
					TextToSpeechCustomised.speak(ex, false, false);
					TextToSpeechCustomised.pause( TextToSpeechCustomised.pauseBetweenSentense);
				}
				// The area is preferred and the full address is the fallback; if both are empty,
				// adr stays empty and the "lives in" part is not spoken.
				String adr = "";
				if (!TextUtils.isEmpty((listItemResult.getArea())))
					adr = listItemResult.getArea();
				else if (!TextUtils.isEmpty((listItemResult.getAddress())))
					adr = listItemResult.getAddress();
				ex = " and  lives in " + adr;
				if(SpeechInputLangaueSetting.isSpeechOutputinHindi(SearchAccountResultsActivityCard.this) )
								ex =" जो  " + adr + "में रहते है ";
				if (!TextUtils.isEmpty(adr)) {
					TextToSpeechCustomised.speak(ex, false, false);
				}
				// Runs after the speech calls for the result, so the dialog heading returns to its
				// default once the summary is queued.
				DialogHeading.resetHeadingtoDefault();
			}
		}
		else if (searchResultsListView.getAdapter().getCount() == 1) {

			// The single result is taken directly from the list here.
			accountDetails = (AccountDetails) searchResultsListView.getItemAtPosition(0);
			// Unlike the click listener, this path checks neither connectivity nor the account
			// number, and it marks the feedback screen as opened from voice search.
			Intent intent = new Intent(SearchAccountResultsActivityCard.this,
					UpdateFeedbackActivity.class);
			intent.putExtra("accountDetails", accountDetails);
			intent.putExtra("from_voice_search", true);
			SearchAccountResultsActivityCard.this.startActivity(intent);

		}



	}


	@Override
	public void onResume() {
		super.onResume();
		// onCreate has already set an adapter, so on first launch the adapter is built twice, once
		// in onCreate and again here.
		displayListHelper(resultList);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setActionToViews() {
		// Returning true on ACTION_DOWN makes the view receive the later UP or CANCEL event. The
		// logo dims while pressed, returns to full alpha on release or cancel, and opens the bank
		// URL only on release and only when online.
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myBankLogo.setAlpha(0.6F);
					return true;
				case MotionEvent.ACTION_UP:
					myBankLogo.setAlpha(1.0F);
					if (CommonHelper.isOnline(getApplicationContext())) {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(browserIntent);
					} else {
						CommonHelper
								.showCustomAlert(
										getApplicationContext(),
										getLayoutInflater(),
										"",
										"Need internet connection to complete this action.");
					}
					return true;
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha(1.0F);
					return true;
				}
				return false;
			}
		});

		// When online, the tapped row turns orange and opens feedback or account details if it has
		// an account number, otherwise a no-data alert is shown. When offline, only the feedback
		// path goes ahead and every other case shows the internet alert.
		searchResultsListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
											int position, long id) {
						accountDetails = (AccountDetails) searchResultsListView
								.getItemAtPosition(position);
						if (CommonHelper.isOnline(SearchAccountResultsActivityCard.this)) {
							v.setBackgroundColor(Color.parseColor("#FFA500"));
							if (accountDetails != null
									&& accountDetails.getAccountNo() != null) {
								if (isFromUpdateFeedback) {
									Intent intent = new Intent(
											SearchAccountResultsActivityCard.this,
											UpdateFeedbackActivity.class);
									intent.putExtra("accountDetails",
											accountDetails);
									SearchAccountResultsActivityCard.this
											.startActivity(intent);
								} else {
									Intent intent = new Intent(
											SearchAccountResultsActivityCard.this,
											AccountDetailsActivity.class);
									Bundle bundle = new Bundle();
									// The account number is sent twice: as its own string extra
									// and inside the serialized accountDetails extra.
									bundle.putString("accountNumber",
											accountDetails.getAccountNo());
									intent.putExtra("accountDetails",
											accountDetails);
									intent.putExtras(bundle);
									SearchAccountResultsActivityCard.this
											.startActivity(intent);
								}

							} else {
								CommonHelper
										.showCustomAlert(
												getApplicationContext(),
												getLayoutInflater(),
												TAG_FEACHER,
												EcollectConstants.NO_DATA_FOUND);
							}
						} else {
							if (accountDetails != null
									&& accountDetails.getAccountNo() != null) {
								if (isFromUpdateFeedback) {
									Intent intent = new Intent(
											SearchAccountResultsActivityCard.this,
											UpdateFeedbackActivity.class);
									intent.putExtra("accountDetails",
											accountDetails);
									SearchAccountResultsActivityCard.this
											.startActivity(intent);
								} else {
									CommonHelper
											.showCustomAlert(
													getApplicationContext(),
													getLayoutInflater(),
													TAG_FEACHER,
													"Need internet connection to complete this action.");
								}

							} else {
								CommonHelper
										.showCustomAlert(
												getApplicationContext(),
												getLayoutInflater(),
												TAG_FEACHER,
												"Need internet connection to complete this action.");
							}
						}
					}
				});

		// The back action runs on release rather than on press, after the button's alpha is
		// restored.
		back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					back.setAlpha(0.6F);
					return true;
				case MotionEvent.ACTION_UP:
					back.setAlpha(1.0F);
					onBackPressed();
					return true;

				}
				return false;
			}
		});

		logOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonHelper.logout(SearchAccountResultsActivityCard.this);
			}
		});

		// These four buttons are shown dimmed at 0.6 alpha and get no listener in this class.
		save.setAlpha(0.6F);
		dashboard.setAlpha(0.6F);
		next.setAlpha(0.6F);
		reset.setAlpha(0.6F);



		aiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap creates a new manager, which replaces the previous one in the field
				// before the listening dialog opens.
				voiceInteractionManager = new SpeechInteractionManager(SearchAccountResultsActivityCard.this);
				voiceInteractionManager.openVoiceListenerDialog();
			}
		});


	}

	protected void redirectToSearchAccountActivity() {
		Intent intent = new Intent(SearchAccountResultsActivityCard.this,
				SearchAccountActivity.class);
		startActivity(intent);
		// Finishing after the start removes this results screen from the back stack, so pressing
		// back from the search screen does not return here.
		finish();
	}

	/**
	 * Maps Layout id to view objects for later usage in program.
	 */
	private void initializeDisplayElements() {
		searchResultsListView = (ListView) findViewById(R.id.searchListView);
		back = (Button) findViewById(R.id.backbutton);
		save = (Button) findViewById(R.id.savebtn);
		dashboard = (Button) findViewById(R.id.homebutton);
		reset = (Button) findViewById(R.id.resetbtn);
		next = (Button) findViewById(R.id.nextbtn);
		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
		 aiButton=(AIButton)findViewById(R.id.microPhoneButton);

	}

	/**
	 * List accepting the results in List of AccountDetails and passing those
	 * results to Custom Adapter for displaying the results.
	 */
	private void displayListHelper(ArrayList<AccountDetails> resultList) {
		// Uses the application context and the list passed in; onCreate and onResume both pass the
		// resultList field.
		SearchAccountAdapter adapter = new SearchAccountAdapter(
				getApplicationContext(), resultList);
		searchResultsListView.setAdapter(adapter);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// isFromVoiceSearch can only be true once the extras have been read, so getExtras() is
		// non-null here, and all of the original extras are copied into the saved state.
		if(isFromVoiceSearch)
		savedInstanceState.putAll(getIntent().getExtras());
	}

	/**
	 * Overridden with an empty body, so user interaction triggers nothing on this screen.
	 */
	@Override public void onUserInteraction() {}

}
