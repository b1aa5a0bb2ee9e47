/*
 * Shows a top-ten list of either loan accounts or credit card accounts, picked from a spinner and
 * fetched when the Go button is pressed. onCreate finds the views, fills the spinner and attaches
 * every listener, in that order, because the later steps dereference the view fields. Go sends a
 * request through ServerAPIWrapper with this activity passed as the OnTaskCompleted listener.
 * onTaskCompleted parses the JSON reply into listTopAccounts or listTopAccounts1 and hands it to
 * setTopTenAccount or setTopCard, which switch the header layouts and install a fresh adapter.
 * Tapping a row opens AccountDetailsActivity for that row's account number, whichever list type is
 * currently loaded.
 */
package com.solvavel.ecollectCard.card_activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.AccountDetailsActivity;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.adapter.TopTenAccountAdapter;
import com.solvavel.ecollectCF.adapter.TopTenCardAccountAdapter;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.TopTenAccount;
import com.solvavel.ecollectCF.pojo.TopTenCard;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

@SuppressWarnings("deprecation")
public class CardTopTenAccountActivity extends Activity implements OnTaskCompleted {

	private ListView topTenListView;
	private Button back, dashboard;
	private ToggleButton logOut;
	private LinearLayout nullToptenLayout;
	private ImageView myBankLogo;
	private Button save, next, reset;
	private AIButton aiButton;
	private Spinner selectAccountType;
	/**
	 * Holds the text of the spinner's current entry; only the spinner listener writes it and only
	 * the Go button reads it.
	 */
	private String selectedAccountType;
	private ImageButton goButton;
	/**
	 * Loan rows from the last successful loan response; each response replaces the whole list.
	 */
	private List<TopTenAccount> listTopAccounts;
	/**
	 * Card rows from the last successful card response, kept separately from the loan list.
	 */
	private List<TopTenCard> listTopAccounts1;
	private final String TAG = "TopTenAccountActivity";
	private final String FEATURE_NAME = "Top 10 Accounts";
	private SpeechInteractionManager voiceInteractionManager;
	 private GAmanager gAmanager;
	 private LinearLayout toptenCardLayout;
	 private LinearLayout topTenLayout,llLoanTitels,llCardTitels,llLoanListing,llCardListing;
		private LinearLayout cardHeaderLayout;
		private LinearLayout accountHeaderLayout;
		private LinearLayout listHeaderLayout;
		
		/**
		 * Builds a new analytics manager, binds it to the application and this activity, and
		 * reports the screen name "TOP_10_ACCOUNTS"; called once from onCreate.
		 */
		void setGAscreen() {
			gAmanager = new GAmanager();
			gAmanager.setTracker(getApplication(), CardTopTenAccountActivity.this);
			gAmanager.setScreen("TOP_10_ACCOUNTS");
		}
      @Override
      protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              setContentView(R.layout.card_top_ten_account);
              // Records this activity in a shared static field before any views are set up.
              EcollectHelper.currentActivityName = CardTopTenAccountActivity.this;
              setGAscreen();
              initializeAllViews();
              loadSpinnerData();
              clickListener();
      }


      @Override
      public void onResume() {
              super.onResume();
              
      }

      @Override
      public void onStop() {
              super.onStop();
              
      }

      @Override
      protected void onPause() {
              super.onPause();
              
      }
	
	/**
	 * Spinner entries; the text "Loan Account" is also what the Go button matches, so renaming it
	 * changes which request is sent.
	 */
	private static List<String> accountType = Arrays.asList("Loan Account","Credit Card");	
	private void clickListener() {
		selectAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Stores the entry text rather than its position, so routing depends on the label.
				selectedAccountType = (String) adapterView.getItemAtPosition(i);  
				
					}
			public void onNothingSelected(AdapterView<?> adapterView) {  
	 }});
		goButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				// The match ignores case, and any other entry, such as "Credit Card", sends the
				// card request.
				if (selectedAccountType.equalsIgnoreCase("Loan Account")) {
					apiCallTopTenAccounts();
					}
				else {
					apiCallTopTenCreditCardsAccounts();
					}
				}
			
		});
		// Dims the logo to 0.6 on press and restores it on release or cancel; returning true on
		// ACTION_DOWN is what keeps the later ACTION_UP coming to this listener.
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {
			  public boolean onTouch(View v, MotionEvent event) {
			   switch (event.getAction()) { // depending on action
			   case MotionEvent.ACTION_DOWN: {
			    myBankLogo.setAlpha((float) 0.6);
			    return true;
			   }
			   case MotionEvent.ACTION_UP: {
			    myBankLogo.setAlpha((float) 1);
			    // The external link opens only on release and only when online; offline shows an
			    // alert instead.
			    if (CommonHelper.isOnline(getApplicationContext())) {
					String url = EcollectConstants.MYBANK_URL;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
			    } else {
			    
					CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(), "TopTenAccountActivity",
							"Need internet connection to complete this action.");
			    
			    }

			    return true;
			   }
			   case MotionEvent.ACTION_CANCEL: {
			    myBankLogo.setAlpha((float) 1);
			    return true;
			   }
			  }
			  // Other actions, such as ACTION_MOVE, are left unhandled.
			  return false;
			  }
			 });

		topTenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	        	// Starts empty so that a missing row number and a null from getAccountNo both fall
	        	// into the no-data alert below.
	        	String accountDetail="";
	        	if (CommonHelper.isOnline(CardTopTenAccountActivity.this)) {
	        		Intent intent = new Intent(CardTopTenAccountActivity.this, AccountDetailsActivity.class);
	        		view.setSelected(true);
	        	// The row type follows the loaded list. TopTenAccount rows are read as such,
	        	// and every other row is read as TopTenCard.
	        	if (topTenListView.getItemAtPosition(position) instanceof TopTenAccount) {
	        		accountDetail = ((TopTenAccount) topTenListView.getItemAtPosition(position)).getAccountNo();
				}else {
					accountDetail = ((TopTenCard) topTenListView.getItemAtPosition(position)).getAccountNo();
				}
				// Only a non-empty account number opens the details screen, sent as
				// "accountNumber" together with "fromTodaysPtp" set to "fromTopTenAccount".
				if (accountDetail != null && !accountDetail.equalsIgnoreCase("")) {
				Bundle b3 = new Bundle();
				b3.putString("fromTodaysPtp", "fromTopTenAccount");
				b3.putString("accountNumber", accountDetail);
				intent.putExtras(b3);
				startActivity(intent);
				} else {
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
							TAG, EcollectConstants.NO_DATA_FOUND);
				}	
				
      } else {
    	  CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "Top 10 Accounts",
					"Need internet connection to complete this action.");
      }
      	}
      	});
		
		// Logging out is delegated entirely to the shared helper.
		logOut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonHelper.logout(CardTopTenAccountActivity.this);
			}	
			
		});
		
		// Same dim-and-restore pattern as the logo; release opens HomeActivity and finishes this
		// activity, and this handler has no ACTION_CANCEL case.
		back.setOnTouchListener(new View.OnTouchListener() {
	            @SuppressLint("ClickableViewAccessibility")
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                    switch (event.getAction()) {
	                    // depending on action
	                    case MotionEvent.ACTION_DOWN: {
	                            back.setAlpha((float) 0.6);
	                            return true;
	                    }
	                    case MotionEvent.ACTION_UP: {
	                            back.setAlpha((float) 1);
	                            Intent intent = new Intent(CardTopTenAccountActivity.this, HomeActivity.class);
	                            startActivity(intent);
	                            finish();
	                            return true;
	                    }
	                    }

	                    return false;
	            }
	    });

	    // Behaves exactly like the back button: release returns to HomeActivity and closes this
	    // screen.
	    dashboard.setOnTouchListener(new View.OnTouchListener() {
	            @SuppressLint("ClickableViewAccessibility")
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                    switch (event.getAction()) {
	                    // depending on action
	                    case MotionEvent.ACTION_DOWN: {
	                            dashboard.setAlpha((float) 0.6);
	                            return true;
	                    }
	                    case MotionEvent.ACTION_UP: {
	                            dashboard.setAlpha((float) 1);
	                            Intent intent = new Intent(CardTopTenAccountActivity.this, HomeActivity.class);
	                            startActivity(intent);
	                            finish();
	                            return true;
	                    }
	                    }
	                    return false;
	            }
	    });

		
		// These three buttons are only dimmed to 0.6 here and get no listeners in this class.
		save.setAlpha((float) 0.6);
		next.setAlpha((float) 0.6);
		reset.setAlpha((float) 0.6);
	  
		
		/***************** Microphone event *************/

		aiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				// Each tap builds a new speech manager and replaces the one stored in the field
				// before opening its listening dialog.
				voiceInteractionManager = new SpeechInteractionManager(CardTopTenAccountActivity.this);
				voiceInteractionManager.openVoiceListenerDialog();
		
			}

		});

}
	private void initializeAllViews() {
	
		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
		nullToptenLayout = (LinearLayout) findViewById(R.id.nullToptenLayout);
		topTenListView = (ListView) findViewById(R.id.toptenListView);
		back = (Button) findViewById(R.id.backbutton);
		save = (Button) findViewById(R.id.savebtn);
		dashboard = (Button) findViewById(R.id.homebutton);
		reset = (Button) findViewById(R.id.resetbtn);
		next = (Button) findViewById(R.id.nextbtn);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
		aiButton = (AIButton)findViewById(R.id.microPhoneButton);
		selectAccountType = (Spinner) findViewById(R.id.selectaccountType);
		goButton = (ImageButton) findViewById(R.id.goButton);
		toptenCardLayout = (LinearLayout) findViewById(R.id.toptenCardLayout);
		cardHeaderLayout = (LinearLayout) findViewById(R.id.cardHeader);
		accountHeaderLayout = (LinearLayout) findViewById(R.id.accountHeader);
		listHeaderLayout = (LinearLayout) findViewById(R.id.listviewheader);
	}
	
	/**
	 * Fills the spinner from accountType; any exception is swallowed, which leaves the spinner
	 * without an adapter.
	 */
	private void loadSpinnerData() {
		 try {
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(  
					 this,android.R.layout.simple_spinner_item, accountType); 
			dataAdapter.setDropDownViewResource(R.layout.emptylayout);
			// The later drop-down resource replaces the one set just above, so the standard
			// drop-down item layout is the one used.
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
			selectAccountType.setAdapter(dataAdapter);
		} catch (Exception e) {
			
		}
	}
	/************************ Top10 Account **********************************************/
	private void apiCallTopTenAccounts() {
		// Sends the loan request only when online; offline, it shows an alert and sends nothing.
		// Any exception thrown here is swallowed.
		try {
			
			if (CommonHelper.isOnline(this)) {
				ServerAPIWrapper.getTopTenAccounts(this);
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
						" Unable to connect server");
			
			}
		} catch (Exception e) {
		
		}
	}
	/**
	 * Card counterpart of apiCallTopTenAccounts, following the same online check and alert.
	 */
	private void apiCallTopTenCreditCardsAccounts() {
		try {
			
			if (CommonHelper.isOnline(this)) {
				ServerAPIWrapper.getTopTenCreditCardAccounts(this);
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),FEATURE_NAME,
						" Unable to connect server");
			
			}
		} catch (Exception e) {
		
		}
	}
	/**
	 * Routes replies by substring match on the task name, testing the loan constant first. Status
	 * 200 is parsed, 400 and 401 both log the user out as an invalid token, and 0 means no
	 * connection. Any other code is shown in an alert; for example, 500 gives "Error Code : 500
	 * Unknown Error. Contact administrator ".
	 */
	@Override
	public void onTaskCompleted(String taskName, String result, int resultCode) {
        if (taskName.contains(EcollectConstants.TOP_10_ACCOUNT)) {
				if (resultCode == 200) {          //Success
					try {
						Gson gson = new Gson();
						// The result must be a JSON array. Each element is turned back into a
						// string and mapped by Gson into one TopTenAccount. Any parse error skips
						// the adapter update, reveals the empty-state layout and shows an alert.
						JSONArray jsonarray = new JSONArray(result);
						listTopAccounts = new ArrayList<TopTenAccount>();
						 
						for (int i = 0; i < jsonarray.length(); i++) {
							TopTenAccount topTenAccount = new TopTenAccount();
							String encryptedString = jsonarray.getJSONObject(i).toString();
							topTenAccount = gson.fromJson(encryptedString, TopTenAccount.class);
							listTopAccounts.add(topTenAccount);
						}
						// Runs only after every element parsed; a failure part-way leaves
						// listTopAccounts half-filled, but the adapter is not touched.
						setTopTenAccount();
					} catch (Exception e) {
						nullToptenLayout.setVisibility(View.VISIBLE);
						e.printStackTrace();
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),FEATURE_NAME,
								" Unable to read server response");
					}
				} else {
					// Both 400 and 401 are handled as an expired or invalid session.
					if (resultCode == 400
							|| resultCode == 401) {
						// invalid token:
						HomeActivity.logout401error(CardTopTenAccountActivity.this);
					} else {
						if (resultCode == 0) {
							CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),FEATURE_NAME,
									" Unable to connect server");
						} else {
							CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),FEATURE_NAME,
									"Error Code : "+resultCode+"  Unknown Error. Contact administrator ");
				}
			}
				
			}} else if (taskName.contains(EcollectConstants.TOP_10_CARD_ACCOUNT)) {
			// Mirrors the loan branch but fills listTopAccounts1 and shows it through setTopCard;
			// the loan list is left as it was.
			if (resultCode == 200) {          //Success
				try {
					Gson gson = new Gson();
					JSONArray jsonarray = new JSONArray(result);
					listTopAccounts1 = new ArrayList<TopTenCard>();
					 
					for (int i = 0; i < jsonarray.length(); i++) {
						TopTenCard topTenAccount1 = new TopTenCard();
						String encryptedString = jsonarray.getJSONObject(i).toString();
						topTenAccount1 = gson.fromJson(encryptedString, TopTenCard.class);
						listTopAccounts1.add(topTenAccount1);
					}
					setTopCard();
				} catch (Exception e) {
					nullToptenLayout.setVisibility(View.VISIBLE);
					e.printStackTrace();
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),FEATURE_NAME,
							" Unable to read server response");
				}
			} else {
				if (resultCode == 400
						|| resultCode == 401) {
					// invalid token:
					HomeActivity.logout401error(CardTopTenAccountActivity.this);
				} else {
					if (resultCode == 0) {
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),FEATURE_NAME,
								" Unable to connect server");
					} else {
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),FEATURE_NAME,
								"Error Code : "+resultCode+"  Unknown Error. Contact administrator ");
			}
		}
			
		}
				}
	}

	/**
	 * A non-empty list hides the empty-state view, shows the account and list headers, hides the
	 * card header and installs a new TopTenAccountAdapter. A null or empty list, for example from
	 * a "[]" reply, shows the empty-state view and hides all headers, while the previous adapter
	 * stays on the list view. Any exception reveals the empty-state view.
	 */
	private void setTopTenAccount(){
		try {
		if (listTopAccounts != null && listTopAccounts.size() > 0) {
			nullToptenLayout.setVisibility(View.GONE);
			accountHeaderLayout.setVisibility(View.VISIBLE);
			listHeaderLayout.setVisibility(View.VISIBLE);
			cardHeaderLayout.setVisibility(View.GONE);
			TopTenAccountAdapter adapter = new TopTenAccountAdapter(getApplicationContext(), listTopAccounts);
			topTenListView.setAdapter(adapter);
		} else {
			nullToptenLayout.setVisibility(View.VISIBLE);
			accountHeaderLayout.setVisibility(View.GONE);
			listHeaderLayout.setVisibility(View.GONE);
			listHeaderLayout.setVisibility(View.GONE);
			cardHeaderLayout.setVisibility(View.GONE);
		}
	} catch (Exception e) {
		e.printStackTrace();
		nullToptenLayout.setVisibility(View.VISIBLE);
	}}

	/**
	 * Card version of setTopTenAccount: when rows exist it shows the card header instead of the
	 * account header and installs a TopTenCardAccountAdapter. The empty and exception cases match
	 * the loan version.
	 */
	private void setTopCard(){
		try {
		if (listTopAccounts1 != null && listTopAccounts1.size() > 0) {
			nullToptenLayout.setVisibility(View.GONE);
			accountHeaderLayout.setVisibility(View.GONE);
			listHeaderLayout.setVisibility(View.VISIBLE);
			cardHeaderLayout.setVisibility(View.VISIBLE);
			TopTenCardAccountAdapter adapter1 = new TopTenCardAccountAdapter(getApplicationContext(), listTopAccounts1);
			topTenListView.setAdapter(adapter1);
		} else {
			nullToptenLayout.setVisibility(View.VISIBLE);
			accountHeaderLayout.setVisibility(View.GONE);
			listHeaderLayout.setVisibility(View.GONE);
			listHeaderLayout.setVisibility(View.GONE);
			cardHeaderLayout.setVisibility(View.GONE);
		}
	} catch (Exception e) {
		e.printStackTrace();
		nullToptenLayout.setVisibility(View.VISIBLE);
	}}

	@Override
	public void onUserInteraction() { }

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
 
		// The back key is sent to onBackPressed and consumed by returning true, so the default key
		// handling never runs for it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		// Starts HomeActivity and then finishes this screen; moveTaskToBack(false) moves the task
		// back only when this activity is the root of its task.
		startActivity(new Intent(this, HomeActivity.class));
		moveTaskToBack(false);
		finish();
	}

}
