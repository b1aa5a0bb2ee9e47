/*
 * Shows the account search results held by the application object as a list, and sends a chosen
 * account into one of three flows: feedback update, receipt issue or account details. Flags in the
 * launching intent pick the flow and whether the card adapter and header or the loan adapter and
 * layout are used. When opened from voice search, a lone result is opened automatically and a
 * summary of the first result is spoken in English or Hindi. The chosen account is kept in a field
 * that the click listener fills and the receipt path later reads, together with the agent loaded
 * from the local store.
 */
package com.solvavel.ecollectCF.activity;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.activity.SpeechInputLangaueSetting;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.pojo.User;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.ecollectCF.uploadDoc.UploadDoc_Helper;
import com.solvavel.speechintegration.speechIntegrationApiAi.config.DialogHeading;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.TextToSpeechCustomised;

import java.util.ArrayList;
import java.util.List;

public class SearchAccountResultsActivity extends Activity{

    public static final String RESULT_LIST = "resultList";
    private ArrayList<AccountDetails> resultList;
    private ListView searchResultsListView;
    private Button back, dashboard, next, save, reset;
    private LinearLayout llLoanTitels;
    private LinearLayout loanaccountLayout;

    /**
     * When true, picking an account opens UpdateFeedbackActivity, even offline. It takes priority
     * over isFromIssueReceipt.
     */
    private boolean isFromUpdateFeedback;
    private ToggleButton logOut;
    private ImageView myBankLogo;
    private GAmanager gAmanager;
    private boolean isFromIssueReceipt;
    /**
     * Receipts in NOT_USED status allocated to the agent. doIssueReceipt refills it on each
     * receipt request.
     */
    private List<Receipt> receiptList;
    public User agentObj;

    private AIButton aiButton;
    private SpeechInteractionManager voiceInteractionManager;
    private final String TAG_FEACHER="Search Account";
    /**
     * Account picked in the list, or row 0 in the voice feedback flow. The item click listener
     * sets it, and doIssueReceipt reads it later for the account number.
     */
    AccountDetails accountDetails;
    /**
     * Compared without case to "credit card" to choose between the card and loan adapters and
     * layouts. Any other value, including an empty one, takes the loan branch.
     */
    private String isScrenType;
    private boolean isFromVoiceSearch=false;

    @SuppressLint("HandlerLeak")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance as the current activity in a static helper field so that shared
        // helper code can reach it.
        EcollectHelper.currentActivityName = this;
        setContentView(R.layout.account_details_search_popup);
        setGAscreen();

        // Views must be looked up before listeners are attached and before the extras toggle
        // layout visibility, otherwise these calls would act on null fields.
        initializeDisplayElements();
        setActionToViews();
        try {
            Bundle bundle = getIntent().getExtras();
            // Each extra is read in order, so an exception in any read skips the reads after it
            // and the layout toggle, leaving those fields at their defaults.
            this.isFromUpdateFeedback = (Boolean) bundle.getSerializable("isFromUpdateFeedback");
            this.isFromIssueReceipt = (Boolean) bundle.getSerializable("isFromIssueReceipt");
            this.isScrenType = (String) bundle.getSerializable("screenType");
            // The result list comes from the application object, not from this intent, so the
            // search screen must store it there before starting this activity.
            resultList = (ArrayList<AccountDetails>) ((ApplicationHelper) getApplicationContext())
                    .getMySearchAccountList();

            isFromVoiceSearch=bundle.getBoolean("from_voice_search",false);

            if (isScrenType.equalsIgnoreCase("credit card")) {

                llLoanTitels.setVisibility(View.VISIBLE);
                loanaccountLayout.setVisibility(View.GONE);


            } else {

                llLoanTitels.setVisibility(View.GONE);
                loanaccountLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The adapter must be set before handleVoiceSearch, which reads its count and row 0.
            displayListHelper(resultList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Voice handling runs last, after the list has been populated.
        if(isFromVoiceSearch){
            handleVoiceSearch();
        }
    }

    /**
     * Creates a fresh analytics manager, binds it to the application and this activity, and
     * reports the results screen name.
     */
    void setGAscreen() {
        gAmanager = new GAmanager();
        gAmanager.setTracker(getApplication(), SearchAccountResultsActivity.this);
        gAmanager.setScreen("ACCOUNT_SEARCH_RESULT_VIEW");
    }

   /**
    * Outside the feedback flow, with exactly one result, row 0 is clicked automatically and goes
    * through the item click listener, and a summary of the first result is then spoken. In the
    * feedback flow a single result opens UpdateFeedbackActivity with that account.
    */
   private void handleVoiceSearch(){

       // With one result and the feedback flag off, clicking row 0 goes through the same listener
       // as a real tap, so it is routed to details or receipt issue by the same rules.
       if(isFromVoiceSearch) {

           // a single voice search hit is opened directly
           if (searchResultsListView.getAdapter().getCount() == 1 && !isFromUpdateFeedback) {
               searchResultsListView.performItemClick(searchResultsListView.getAdapter().getView(0, null, null), 0, searchResultsListView.getAdapter().getItemId(0));
           }
       }


       if(!isFromUpdateFeedback){

       // The summary always describes the first result, even when the list holds several matches.
       if(resultList!=null && !resultList.isEmpty()){
       AccountDetails details=resultList.get(0);

           TextToSpeechCustomised.init(SearchAccountResultsActivity.this);
           TextToSpeechCustomised.pause(30);
           TextToSpeechCustomised.speak(details.getCustomerName(),false,false);
           TextToSpeechCustomised.pause(TextToSpeechCustomised.pauseBetweenSentense);

           // Each phrase checks the speech language setting separately, so every segment is built
           // in either the English or the Hindi wording.
           String emiSpeech=!SpeechInputLangaueSetting.isSpeechOutputinHindi(SearchAccountResultsActivity.this)?" having E M I of  Rupees  "+details.getEmiAmount():" की  E M I  रूपये "+details.getEmiAmount()+" ";
           if(!TextUtils.isEmpty(""+details.getEmiAmount())) {
               TextToSpeechCustomised.speak(emiSpeech,false,false);
               TextToSpeechCustomised.pause(TextToSpeechCustomised.pauseBetweenSentense);
           }

           String bucketSpeech=!SpeechInputLangaueSetting.isSpeechOutputinHindi(SearchAccountResultsActivity.this)?"  is in bucket  "+details.getCurrentBucket():" जो बकेट "+details.getCurrentBucket()+" में है ";
           if(!TextUtils.isEmpty(""+details.getCurrentBucket())) {
               TextToSpeechCustomised.speak(bucketSpeech,false,false);
               TextToSpeechCustomised.pause(TextToSpeechCustomised.pauseBetweenSentense);
           }

           // The area is preferred over the full address. If both are empty, the "lives in"
           // segment is not spoken at all.
           String address="";
           if(!TextUtils.isEmpty(details.getArea())){
               address=details.getArea();
           }
           else if (!TextUtils.isEmpty(details.getAddress())){
               address=details.getAddress();
           }

           String addressSpeech=!SpeechInputLangaueSetting.isSpeechOutputinHindi(SearchAccountResultsActivity.this)?" and  lives in "+address:" जो  "+address+"में रहते है ";
           if(!TextUtils.isEmpty(address))
               TextToSpeechCustomised.speak(addressSpeech,false,false);


           // Puts the voice dialog heading back to its default once the summary has been queued.
           DialogHeading.resetHeadingtoDefault();
       }

   }
   else if(searchResultsListView.getAdapter().getCount() == 1){

           accountDetails = (AccountDetails)searchResultsListView.getItemAtPosition(0);
           Intent updateFeedbackIntent = new Intent(SearchAccountResultsActivity.this,UpdateFeedbackActivity.class);
           updateFeedbackIntent.putExtra("accountDetails", accountDetails);
           updateFeedbackIntent.putExtra("from_voice_search",true);
           startActivity(updateFeedbackIntent);
       }



   }

	@Override
    public void onResume() {
        super.onResume();
        // Starts a shared helper counter on every resume. onPause starts a separate one.
        EcollectHelper.COUNTER_CLASS.start();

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

    /**
     * Attaches touch and click behaviour to the logo, list, back, logout and microphone controls,
     * and dims the buttons that get no action here.
     */
    private void setActionToViews() {
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // ACTION_DOWN must return true so the view keeps receiving the later ACTION_UP
                    // or ACTION_CANCEL from the same gesture.
                    case MotionEvent.ACTION_DOWN: {
                        myBankLogo.setAlpha((float) 0.6);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        myBankLogo.setAlpha((float) 1.0);
                        // The bank link opens in a browser only when online. Otherwise an alert
                        // with an empty title is shown.
                        if (CommonHelper.isOnline(getApplicationContext())) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(browserIntent);
                        } else {
                            CommonHelper.showCustomAlert(
                                    getApplicationContext(),
                                    getLayoutInflater(),
                                    "",
                                    "Need internet connection to complete this action.");

                        }
                        return true;
                    }
                    // A cancelled gesture restores full opacity without opening the link.
                    case MotionEvent.ACTION_CANCEL: {
                        myBankLogo.setAlpha((float) 1.0);
                        return true;
                    }
                }
                return false;
            }
        });
        searchResultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {

                // Stored in the field rather than a local variable because issueReceiptListener
                // and doIssueReceipt read the same account later.
                accountDetails = (AccountDetails)searchResultsListView.getItemAtPosition(position);
                if (CommonHelper.isOnline(SearchAccountResultsActivity.this)) {
                    // Highlights the tapped row in orange before leaving the screen.
                    view.setBackgroundColor(Color.parseColor("#FFA500"));
                    if (accountDetails != null && accountDetails.getAccountNo() != null) {
                        if (SearchAccountResultsActivity.this.isFromUpdateFeedback) {
                            SearchAccountResultsActivity.this.startActivity(new Intent(SearchAccountResultsActivity.this,
                                    UpdateFeedbackActivity.class).putExtra("accountDetails", accountDetails));
                        } else if (isFromIssueReceipt) {
                            issueReceiptListener();
                        } else {

                            // Sends the account two ways: the whole object under "accountDetails"
                            // and its number as the "accountNumber" string.
                            Intent accountsDetail = new Intent(SearchAccountResultsActivity.this, AccountDetailsActivity.class);
                            accountsDetail.putExtra("accountDetails", accountDetails);
                            Bundle bundle = new Bundle();
                            bundle.putString("accountNumber", accountDetails.getAccountNo());
                            accountsDetail.putExtras(bundle);
                            startActivity(accountsDetail);
                        }
                    } else {
                        CommonHelper.showCustomAlert(
                                getApplicationContext(),
                                getLayoutInflater(),
                                "Search Account",
                                EcollectConstants.NO_DATA_FOUND);

                    }
                } else {
                    // Offline, only the feedback flow can go on. Account details and receipt issue
                    // show the internet alert instead.
                    if (accountDetails != null && accountDetails.getAccountNo() != null) {
                        if (isFromUpdateFeedback) {
                            SearchAccountResultsActivity.this.startActivity(new Intent(SearchAccountResultsActivity.this,
                                    UpdateFeedbackActivity.class).putExtra("accountDetails", accountDetails));
                        } else {
                            CommonHelper.showCustomAlert(
                                    getApplicationContext(),
                                    getLayoutInflater(),
                                    "Search Account",
                                    "Need internet connection to complete this action.");
                        }
                    } else {
                        // An offline tap on a row without an account number also gets the internet
                        // alert, not the no-data alert used when online.
                        CommonHelper.showCustomAlert(
                                getApplicationContext(),
                                getLayoutInflater(),
                                "Search Account",
                                "Need internet connection to complete this action.");
                    }
                }

            }
        });
        // Back is dimmed while pressed and runs the normal back handling on release. It has no
        // ACTION_CANCEL case, so a cancelled gesture returns false.
        back.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        back.setAlpha((float) 0.6);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        back.setAlpha((float) 1.0);
                        onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });
        logOut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 CommonHelper.logout(SearchAccountResultsActivity.this);
					}
				});

        // These four buttons are only dimmed here and get no listeners on this screen.
        save.setAlpha(0.6f);
        dashboard.setAlpha(0.6f);
        next.setAlpha(0.6f);
        reset.setAlpha(0.6f);
        aiButton.setOnClickListener(new View.OnClickListener() {
				 
				@Override
				public void onClick(View v) {
					// Each microphone tap creates a new interaction manager and opens its
					// listening dialog.
					voiceInteractionManager = new SpeechInteractionManager(SearchAccountResultsActivity.this);
					voiceInteractionManager.openVoiceListenerDialog();
				}
			});
   
    }

    /**
     * Finishing after the start takes this results screen off the back stack.
     */
    protected void redirectToSearchAccountActivity() {
        startActivity(new Intent(SearchAccountResultsActivity.this, SearchAccountActivity.class));
        finish();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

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
        this.loanaccountLayout = (LinearLayout) findViewById(R.id.loanaccount);
        this.llLoanTitels = (LinearLayout) findViewById(R.id.llLoanTitels);
    }

    /**
     * Chooses the card adapter for "credit card" and the loan adapter for anything else, and sets
     * header visibility to match. An exception, such as a null screen type, is caught, so the list
     * then has no adapter.
     */
    private void displayListHelper(ArrayList<AccountDetails> result) {
        try {
            if (isScrenType
                    .equalsIgnoreCase("credit card")) {
                com.solvavel.ecollectCard.card_adapter.SearchAccountAdapter adapter = new com.solvavel.ecollectCard.card_adapter.SearchAccountAdapter(
                        SearchAccountResultsActivity.this.getApplicationContext(),
                        result);
                searchResultsListView.setAdapter(adapter);

                llLoanTitels.setVisibility(View.VISIBLE);
                loanaccountLayout.setVisibility(View.GONE);
            } else {
                com.solvavel.ecollectCF.adapter.SearchAccountAdapter adapter = new com.solvavel.ecollectCF.adapter.SearchAccountAdapter(
                        SearchAccountResultsActivity.this.getApplicationContext(),
                        result);
                searchResultsListView.setAdapter(adapter);

                llLoanTitels.setVisibility(View.GONE);
                loanaccountLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
       // In the voice flow, every launch extra is copied into the saved state.
       if(isFromVoiceSearch)
           savedInstanceState.putAll(getIntent().getExtras());
    }


    /**
     * Loads the agent first because doIssueReceipt needs the username, then clears the shared
     * document type list so that no earlier selection carries over into the new receipt.
     */
    public void issueReceiptListener() {

        initilizeUserDetails();
        //clear list
        UploadDoc_Helper.LIST_OF_DOCUMENT_TYPE.clear();

        try {
            if (CommonHelper.isOnline(getApplicationContext())) {
                // Any exception from the receipt lookup, such as agentObj still being null, is
                // caught here and only printed.
                doIssueReceipt();
            } else {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                        "Search Account", "Need internet connection to complete this action.");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Issues the first receipt number allocated to the agent and not yet used. For example, with
     * unused receipts R1 and R2, IssueReceiptActivity gets R1 and the selected account number.
     * With none, an alert is shown and no screen opens.
     */
    private void doIssueReceipt() {
        receiptList = EcollectDAO.getInstance(getApplicationContext()).getReceiptNumbersAllocated(ReceiptStatus.NOT_USED,agentObj.getUSERNAME());
        if(receiptList.size()<=0) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                    "Search Account", "No receipts allocated.");


        } else {
        	Intent issueReceiptIntent = new Intent(SearchAccountResultsActivity.this, IssueReceiptActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(DataBaseHandler.RECEIPT_NUMBER,receiptList.get(0).getReceiptNumber());
            bundle.putString(DataBaseHandler.ACCOUNT_NUMBER,accountDetails.getAccountNo());
            issueReceiptIntent.putExtras(bundle);
            startActivity(issueReceiptIntent);

        }
    }

    /**
     * agentObj is loaded from CommonDAO only when EcollectDAO returns an instance. Otherwise it
     * keeps its earlier value, which is null before the first successful load.
     */
    private void initilizeUserDetails() {
    	if(EcollectDAO.getInstance(getApplicationContext()) != null)
    	{
    		agentObj = CommonDAO.getInstance(getApplicationContext()).getAgentDetails();
    	}
    }


}
