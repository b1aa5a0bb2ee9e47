/*
 * Runs one card payment for a receipt and reports the outcome to the screen that started it.
 * onCreate stores the receipt number and amount from the launching intent, and the scan button
 * asks the server for a merchant key. onTaskCompleted parses that key into
 * MPOSMainActivity.merchantKeyData and starts MPOSMainActivity for result 210000. onActivityResult
 * turns what comes back into mTResponse. Approved codes wait for the SDK's final details through
 * handler; the other outcomes return at once through sentBackIssueReceiptFailue. Every reply is
 * sent with RESULT_OK and a "txnResult" extra, and the outcome is carried in the response code.
 */
package com.solvavel.ecollectCF.pg.paynear;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.pnsol.sdk.payment.PaymentInitialization;
import com.pnsol.sdk.vo.HostResponse;
import com.pnsol.sdk.vo.TransactionVO;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

/**
 * Implementing OnTaskCompleted lets ServerAPIWrapper deliver the merchant-key reply to
 * onTaskCompleted below.
 */
public class PaynearMainActivity extends Activity implements
		OnTaskCompleted {

	private static final String LOG_TAG = PaynearMainActivity.class
			.getSimpleName();
	private AIButton aiButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paynear_main_new);
		/**
		 * GA screen recording fro paynear
		 */
		setGAscreen();
		// Both values go into the static receiptNum and amountNum, which every TransactionResponse
		// built here reads; a missing extra gives null or 0.0.
		final String receiptNumber = receiptNum=getIntent().getStringExtra("merchantTxnId");
		final double payAmount =amountNum=getIntent().getDoubleExtra("payAmount",0.0);
        // initialize must run before clickListeners, because the listeners are attached to the
        // views it looks up; in the other order the first setter would throw a
        // NullPointerException.
        initialize();
        clickListeners();
		Button scan = (Button)findViewById(R.id.scan);
		scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/**
				 * GA user action for card scanning
				 */
				gAmanager.setEvent("PAY_NEAR_MPOS", "DEVICE_SCAN");
				// The merchant key comes first; its reply in onTaskCompleted starts the scan.
				ServerAPIWrapper.getMerchantKey(PaynearMainActivity.this);
			}
		});
	}

	/****************** GA Implementation ********************************/
	private GAmanager gAmanager;

	/**
	 * Creates the gAmanager that the scan click uses, so it must run before any click can happen;
	 * onCreate calls it first.
	 */
	void setGAscreen() {
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("PAY_NEAR_MPOS");
	}

	/**
	 * Listen to the return from TRANSACTION screen control
	 * 
	 * 
	 * @param requestCode
	 *            scan request code (210000)
	 * @param resultCode
	 *            0- Failure ,-1 Successful, 310000 cancelled
	 * @param data
	 *            return data
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only replies to the 210000 request started in onTaskCompleted are handled. A 310000
		// result falls through with no action, which leaves this screen open so the user can scan
		// again.
		if ((requestCode == 210000)
				&& (resultCode != 310000)) {
			
			// Anything that throws while mapping the reply lands in the outer catch and returns
			// response code 0, whether data is null, a cast is wrong or a host response is
			// missing.
			try
			{
			// MPOSMainActivity, started above, returns its finished TransactionResponse: it is
			// handed on as it is.
			if (data.getSerializableExtra("txnResult") instanceof TransactionResponse) {
				mTResponse = (TransactionResponse) data.getSerializableExtra("txnResult");
				sentBackIssueReceiptFailue();
				return;
			}
			// Any other extra must be a Result; a ClassCastException or a null here goes to the
			// outer catch.
			Result cardData = (Result) data.getSerializableExtra("txnResult");
			// Trasaction code ranging from paynear
			final int responseCode = cardData.getCode();
			// Various classes for infomation
			final Object payload = cardData.getPayload();
			
			
			if (resultCode == Activity.RESULT_OK) {
				// For 1008 the payload is plain error text: it is shown, and it is copied into
				// both the error message and the auth code, with transaction id 0 and the stored
				// receipt number.
				if (responseCode == 1008) {
					// Pnsol Error code
					String errorCode = (String) payload;
					Toast.makeText(this, (String) payload, Toast.LENGTH_SHORT)
							.show();
					mTResponse = new TransactionResponse(0, receiptNum);
					mTResponse.setResponseCode(responseCode);
					mTResponse.setCardAmount(amountNum);
					mTResponse.setErrorMessage(errorCode);
					mTResponse.setAuthCode(errorCode);
					sentBackIssueReceiptFailue();
				} else if ((responseCode == 1001)
						// Card data available and authetication success
						|| (responseCode == 1003)) {
					 // The dialog cannot be cancelled. It stays up until handler dismisses it on
					 // 1018 or on the last 1019.
					 progressDialog = new ProgressDialog(PaynearMainActivity.this);
			          progressDialog.setMessage(PaynearMainActivity.progressDaialgMessage);
			          progressDialog.setCancelable(false);
			          progressDialog.show();
			          
					 transactionVO =  (TransactionVO) payload;
					 Toast.makeText(this, "TRANSACTION APPROVED", Toast.LENGTH_SHORT)
						.show();
					 // The id and invoice number come from the SDK's TransactionVO, not from
					 // receiptNum. This branch does not close the screen, because handler does
					 // that once the final details arrive.
					 mTResponse = new TransactionResponse(
							 transactionVO.getTransactionId(),transactionVO.getMerchantRefInvoiceNo());
					 mTResponse.setResponseCode(responseCode);
					 mTResponse.setBankResponseCode(transactionVO.getHostResponse().getResponseCode());
					 
					 // The SDK posts its answer to handler: 1018 for the final details, or 1019
					 // for an error, which may be retried.
					 PaymentInitialization paynear = new PaymentInitialization(this);
					 paynear.initiateTransactionDetails(handler, transactionVO, null);
					 dumpTxnResults(transactionVO);
				}
				//Transaction Failed or Declined
				else if((responseCode == 1002)
						|| (responseCode == 1004)
						|| (responseCode == 1032)){
					// If the payload is not a TransactionVO, or it has no host response, the catch
					// replaces mTResponse with a generic one that has id 0 and the stored receipt
					// number.
					try
					{
						 Toast.makeText(this, "Transaction Declined", Toast.LENGTH_SHORT).show();
						 TransactionVO txnfailure  =  (TransactionVO) payload;
						 dumpTxnFailureResults(txnfailure);
						 mTResponse = new TransactionResponse(
								 txnfailure.getTransactionId(),txnfailure.getMerchantRefInvoiceNo());
						 // Concatenating with "" turns a null status into the text "null" rather
						 // than throwing.
						 mTResponse.setErrorMessage(""+txnfailure.getStatus());
						 mTResponse.setAuthCode(""+txnfailure.getStatus());
						 mTResponse.setBankResponseCode(txnfailure.getHostResponse().getResponseCode());
					   
						 mTResponse.setResponseCode(responseCode);
						 mTResponse.setCardAmount(amountNum);
						 sentBackIssueReceiptFailue();	
					}
					catch(Exception e)
					{
						 Toast.makeText(this, "Transaction Declined", Toast.LENGTH_SHORT).show();
						 mTResponse = new TransactionResponse(0, receiptNum);
						 mTResponse.setErrorMessage("Error while doing some transaction");
						 mTResponse.setResponseCode(responseCode);
						 mTResponse.setCardAmount(amountNum);
						 sentBackIssueReceiptFailue();	
					}
				 }
				//Card data error from POS device transaction failed
				else if(responseCode == -1){
					// Error from Paynear. Unknow error like no such file format
					// error finding
					String errorCode = (String) payload;
					Toast.makeText(this, (String) payload, Toast.LENGTH_SHORT)
							.show();
					mTResponse = new TransactionResponse(0, receiptNum);
					mTResponse.setResponseCode(responseCode);
					mTResponse.setCardAmount(amountNum);
					mTResponse.setErrorMessage(errorCode);
					mTResponse.setAuthCode(errorCode);
					sentBackIssueReceiptFailue();
				} 
				//Any other response code
				else{
					// Any other code under RESULT_OK returns only the code and the amount, with id
					// 0.
					mTResponse = new TransactionResponse(0, receiptNum);
					mTResponse.setResponseCode(responseCode);
					mTResponse.setCardAmount(amountNum);
					sentBackIssueReceiptFailue();
				}
			}
			//Result not OK
			else {
				// A result other than RESULT_OK (and other than 310000) passes the card screen's
				// code through unchanged.
				mTResponse = new TransactionResponse(0, receiptNum);
				mTResponse.setResponseCode(responseCode);
				mTResponse.setCardAmount(amountNum);
				sentBackIssueReceiptFailue();
			}
			}
			catch(Exception e)
			{
				// Response code 0 marks an exception thrown while mapping the reply.
				mTResponse = new TransactionResponse(0, receiptNum);
				mTResponse.setResponseCode(0);
				mTResponse.setCardAmount(amountNum);
				sentBackIssueReceiptFailue();
			}
		}
	}

	/**
	 * Returns the current transaction response to the caller and closes this screen.
	 */
	private void sentBackIssueReceiptFailue() {
		// Sends whatever mTResponse holds at the moment of the call. It is used by every branch of
		// onActivityResult except the approved one, and by the Yes answer in onBackPressed.
		Intent intent = new Intent();
		intent.putExtra("txnResult", mTResponse);
		setResult(Activity.RESULT_OK, intent);
		finish();

	}

	private void dumpTxnResults(TransactionVO transactionVO) {
	}

	private void dumpTxnFailureResults(TransactionVO txnFailureVO) {
	}
	
	private Button homeBtn, nextBtn, backBtn, saveBtn, resetBtn;
	private ImageView myBankLogo;
	private ToggleButton logOut;
    private SpeechInteractionManager voiceInteractionManager;

    /**
     * Static, so the value survives across instances in the process, and each new instance's
     * onCreate overwrites it.
     */
    private static String receiptNum;

    private static double amountNum;

	/**
	 * A new object is built for each outcome. The approved branch must build it before handler
	 * receives 1018, because handler only fills in fields on this object.
	 */
	TransactionResponse mTResponse;

	private void initialize() {
		
		myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
		backBtn = (Button) findViewById(R.id.backbutton);
		homeBtn = (Button) findViewById(R.id.homebutton);
		nextBtn = (Button) findViewById(R.id.nextbtn);
		resetBtn = (Button) findViewById(R.id.resetbtn);
		saveBtn = (Button) findViewById(R.id.savebtn);
		logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
        aiButton = (AIButton) findViewById(R.id.microPhoneButton);

		// These buttons are dimmed to half opacity. homeBtn is the only one of them that gets a
		// listener here, and it is raised to 1.0 on release.
		nextBtn.setAlpha(0.5f);
		saveBtn.setAlpha(0.5f);
		resetBtn.setAlpha(0.5f);
		homeBtn.setAlpha(0.5f);
	}

	private void clickListeners() {
		// Returning true on ACTION_DOWN is what makes Android deliver the later ACTION_UP to this
		// listener. The confirmation dialog is built on that UP event.
		homeBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					homeBtn.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					homeBtn.setAlpha(1.0f);
					final AlertDialog.Builder builder = IssueReceiptHelper
							.defaultDialog(PaynearMainActivity.this,
									EcollectConstants.CONFIRMATION_HOME_MESSAGE);
					builder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogCustom, int paramInt) {
									// Going home finishes without setResult, so the caller gets
									// RESULT_CANCELED and no "txnResult".
									Intent intentHomeScreen = new Intent(
											PaynearMainActivity.this,
											HomeActivity.class);
									startActivity(intentHomeScreen);
									finish();
								}
							});
					AlertDialog dialog = builder.create();
					// The dialog window is given a transparent background and no title, so only
					// the builder's own layout shows.
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(android.graphics.Color.TRANSPARENT));
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.show();
					return true;
				}
				return false;
			}
		});

		logOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHelper
						.logout(PaynearMainActivity.this);

			}
		});

		// ACTION_CANCEL also restores full opacity, so a touch that slides away does not leave the
		// logo dimmed.
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myBankLogo.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					myBankLogo.setAlpha(1.0f);
					// The link is opened only when CommonHelper.isOnline reports a connection;
					// otherwise the user is shown the alert.
					if (CommonHelper.isOnline(getApplicationContext())) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(EcollectConstants.MYBANK_URL));
						startActivity(intent);
					} else {
						CommonHelper.showCustomAlert(
								getApplicationContext(), getLayoutInflater(),
								PaynearMainActivity.TAG,
								"Need internet connection to complete this action.");

					}
					return true;
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha(1.0f);
					return true;
				}
				return false;
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

        aiButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Each click creates a new SpeechInteractionManager, which replaces the one held
                // before.
                voiceInteractionManager = new SpeechInteractionManager(PaynearMainActivity.this);
                voiceInteractionManager.openVoiceListenerDialog();

            }
        });

	}

	/**
	 * super.onBackPressed is not called, so Back alone never closes the screen; only Yes does, and
	 * it returns response code 310000 with the stored amount.
	 */
	@Override
	public void onBackPressed() {

		final AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(
				PaynearMainActivity.this, "Do you want to cancel the card transaction process");

		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogCustom,
							int paramInt) {
						mTResponse = new TransactionResponse(0, receiptNum);
						// 310000: transaction cancelled
						mTResponse.setResponseCode(310000);
						mTResponse.setCardAmount(amountNum);
						sentBackIssueReceiptFailue();

					}
				});
		AlertDialog dialog = builder.create();
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();

	}
	/**
	 * Created only in the approved branch and null otherwise, which is why handler checks it
	 * before dismissing.
	 */
	private ProgressDialog progressDialog;
	 /** Progress dialog dialog message */
	  private static final String progressDaialgMessage = "Please wait..";
	  private static final String TAG = "IssueReceiptActivity";
	  private HostResponse response;
	  private final String ERROR_MESS = "Error Code : ";
	  private TransactionVO transactionVO;
	  /**
	   * Counts the retries already made after a 1019. Trace: the first 1019 retries and count
	   * becomes 1, the second retries and count becomes 2, and the third returns the result, so
	   * there are three attempts at most.
	   */
	  private int count=0;
	  /**
	   * Created while the activity is constructed on the main thread, so its messages are handled
	   * there and may touch views. It is a non-static inner Handler, which is the case the lint
	   * suppression covers.
	   */
	  @SuppressLint("HandlerLeak")
	  private final Handler handler = new Handler() {

	    public void handleMessage(Message inputMessage) {
	      switch (inputMessage.what) {

	      // Final transaction details from the SDK
	      case 1018:
	        // The host response overwrites the fields of the mTResponse built in the approved
	        // branch, including the card amount. The date and time strings are parsed by
	        // setDateTime.
	        response = (HostResponse) inputMessage.obj;
	        new Gson().toJson(response);
	        
	        mTResponse.setRRN(response.getRRN());
			 mTResponse.setTxnStatus(response.getStatus());
			 mTResponse.setPaymentId(response.getPaymentId());
			 mTResponse.setBankTerminalId(response.getBankTerminalId());
			 mTResponse.setCardHolderName(response.getCardHolderName());
			 mTResponse.setCardDigits(response.getCardNumber());
			 mTResponse.setCardType(response.getCardType());
			 mTResponse.setCardAmount(response.getAmount());
			 mTResponse.setAuthCode(response.getAuthCode());
			 mTResponse.setResponseMessage(response.getBankMerchantId());
			 mTResponse.setDateTime(response.getDate(),response.getTime());
			 // Passing result to basic activity
				Intent intent = new Intent();
				// finish only schedules the close, so the dialog dismissal below still runs in
				// this same call.
				intent.putExtra("txnResult", mTResponse);
				setResult(Activity.RESULT_OK, intent);
				finish();
				
	        if (progressDialog != null && progressDialog.isShowing()) {
	          progressDialog.dismiss();
	          
	        }
	        break;
	      // Error from the SDK: retry up to two times, then return
	      case 1019:
	        Toast.makeText(PaynearMainActivity.this, (String) inputMessage.obj,
	            Toast.LENGTH_LONG).show();
	         
	        // Each retry reuses the stored transactionVO and this same handler.
	        if(count<2){
	        	PaymentInitialization paynear = new PaymentInitialization(PaynearMainActivity.this);
				 paynear.initiateTransactionDetails(handler, transactionVO, null);
				 count++;
	        }else{
	    		 // This intent is the variable declared in case 1018; every case of a Java switch
	    		 // shares one scope, so here it is only assigned.
	    		 intent = new Intent();
	    		 // After the retries run out, the caller gets the mTResponse from the approved
	    		 // branch, with its 1001 or 1003 code and bank response code but no host details.
	    		 intent.putExtra("txnResult", mTResponse);
	    		setResult(Activity.RESULT_OK, intent);
	    		finish();  
	    		 if (progressDialog != null && progressDialog.isShowing()) {
	 	  	          progressDialog.dismiss();
	 	  	        } 
	        }
	        
	       
	        break;
	    
	      }

	    }
	  };

	  /**
		 * callback on getting merchant key
		 */
		@Override
		public void onTaskCompleted(String url, String response, int statusCode) {

			// Replies whose URL does not contain GET_MERCHANT_KEY are ignored.
			if (url.contains(EcollectConstants.GET_MERCHANT_KEY)) {
				if (statusCode == 0) {
					// Unable to connect to server
					CommonHelper.showCustomAlert(
							getApplicationContext(), getLayoutInflater(),
							TAG,
							" Unable to connect server");
					
				} else if (statusCode == 200 || statusCode == 201) {
					// Success update UI
					Gson gson = new Gson();
					// merchantKeyData is static on MPOSMainActivity and must be set before that
					// screen is started. If the parse throws, the field stays null.
					MPOSMainActivity.merchantKeyData = null;
					MPOSMainActivity.merchantKeyData = gson.fromJson(response,
							MerchantDataKey.class);
					// A body that parses to null gets a "Please try again" toast, and nothing is
					// started.
					if (MPOSMainActivity.merchantKeyData != null) {
						Intent intent = new Intent(getApplicationContext(),
								MPOSMainActivity.class);
						intent.putExtra("merchantTxnId", receiptNum);
						intent.putExtra("payAmount", amountNum);
						// This request code is the one onActivityResult checks for.
						startActivityForResult(intent,
								210000);

					} else {
						Toast.makeText(this,
								"Please try again", Toast.LENGTH_LONG)
								.show();
						

					}

				} else if (statusCode == 401) {
					// Status 401 shows both the alert and a toast.
					CommonHelper.showCustomAlert(
							getApplicationContext(), getLayoutInflater(),
							TAG,
							"Access denied. Un-Authorized user.");
					Toast.makeText(this,
							"Please try again", Toast.LENGTH_LONG)
							.show();
				} else {
					// Any other status shows ERROR_MESS followed by the code, for example "Error
					// Code : 500 Unknown Error. Contact administrator ".
					CommonHelper.showCustomAlert(
							getApplicationContext(), getLayoutInflater(),
							TAG,
							ERROR_MESS+statusCode+" Unknown Error. Contact administrator ");

				}

			}
		}
		
		
}
