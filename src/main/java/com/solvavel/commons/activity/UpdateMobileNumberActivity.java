package com.solvavel.commons.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.connection.ServerAPIWrapper;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for confirming a mobile number change with the OTP sent to the new number. Server replies
 * arrive in onTaskCompleted, which tells the requests apart by their URL.
 */
public class UpdateMobileNumberActivity extends Activity implements OnTaskCompleted{

	/** GAmanager reference */
	private GAmanager gAmanager;
	/** Name of the feature. Used in custom dialog */
	private static final String FEATURE_NAME = "Update Mobile Number";
	/** OTP text field reference */
	private EditText otp;
	/** OK button reference */
	private Button okButton;
	/** Resend OTP reference */
	private Button resendOTPButton;
	/** New Mobile number string*/
	private  String newMobileNumber;

	/** Show message Layout reference */
	private LinearLayout showMessageLayout;
	/** Showing error message reference */
	private TextView showMessageView;
	/** Standard error message */
	private static final String ERROR_MESS = "Error code : ";
	// MyBank logo
	private ImageView myBankLogo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changemobilenumber);
		setGAscreen();
		//Getting display elements reference
		intializeDispalyElements();
		//Event listners
		eventListners();
		// Getting Bundle data 
		Bundle bundle = getIntent().getExtras();
		// Without extras newMobileNumber stays null. OK then shows the OTP-required alert, and
		// resend ignores the click.
		if(bundle!=null){
			newMobileNumber = bundle.getString(CommonECollectConstants.NEW_MOBILE_NO);
		}
	}

	/** Setting screen name in GAmanager*/
	void setGAscreen(){
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("UPDATE_MOBILE_NUMBER");
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume()	{
		super.onResume();
		EcollectHelper.COUNTER_CLASS.start();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop(){
		super.onStop();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		EcollectHelper.COUNTER_CLASS.start();
	}

	/** Setting event listners */
	private void eventListners(){

		// MyBank logo touch listner
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {


				switch (event.getAction()) 
				{

				// Returning true consumes ACTION_DOWN, which is what makes Android deliver the
				// matching ACTION_UP to this listener.
				case MotionEvent.ACTION_DOWN:
					myBankLogo.setAlpha((float) 0.6);
					return true;

				case MotionEvent.ACTION_UP:
					myBankLogo.setAlpha((float) 1.0);
					if(CommonHelper.isOnline(getApplicationContext())){
						Intent urlIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(urlIntent);
					}
					else{
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "",
								"Need internet connection to complete this action.");
					}
					return true;
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha((float) 1.0);
					return true;
				}
				// Other actions are left to default handling, and the alpha is not reset for them.
				return false;
			}	
		});

		//otp verification button
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checked before the OTP, so when offline the connection alert shows even if the
				// OTP field is empty.
				if(CommonHelper.isOnline(getApplicationContext())){
					// update mobile number with otp
					if(otp != null && !otp.getText().toString().equals("") && newMobileNumber != null && !newMobileNumber.equals("")){
						// edit text not empty, pass it to server with otp for mobile number update
						ServerAPIWrapper.updateMobileNo(UpdateMobileNumberActivity.this, newMobileNumber, otp.getText().toString());
					}
					else{
						// display dialog box if otp edit text is empty
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
								CommonECollectConstants.OTP_REQUIRED);
					}
				}
				else{
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							"Need internet connection to complete this action.");
				}
			}
		});

		//Resending otp to server for mobile number registration
		resendOTPButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(CommonHelper.isOnline(getApplicationContext())){
					// sending for otp
					if(newMobileNumber != null && !newMobileNumber.equals("")){
						// When the number is null or empty, nothing is sent and no alert is shown.
						ServerAPIWrapper.requestForUpdateMobileNo(UpdateMobileNumberActivity.this, newMobileNumber);
					}
				}
				else{
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							"Need internet connection to complete this action.");
				}
			}
		});

	}

	/** Initializing display elements */
	private void intializeDispalyElements(){

		// Edit fields
		otp = (EditText) findViewById(R.id.verificationcode);

		// Buttons
		okButton = (Button) findViewById(R.id.okbtn);
		resendOTPButton = (Button) findViewById(R.id.resendotpbtn);

		//Showing error message view
		showMessageLayout = (LinearLayout) findViewById(R.id.showmessagelayout);
		// Hidden until an error reply arrives. INVISIBLE keeps its space in the layout, so the
		// screen does not shift when it appears.
		showMessageLayout.setVisibility(View.INVISIBLE);
		showMessageView = (TextView) findViewById(R.id.showMessageView);
		//mybank logo
		myBankLogo = (ImageView) findViewById(R.id.mybanklogochangemobilenumber);
	}

	//Callback method
	@Override
	public void onTaskCompleted(String url, String response, int statusCode) {
		// status 200: OK
		// status 201: created
		// handling response message from server to update mobile number with otp
		if(url.contains(CommonECollectURLs.UPDATE_MOBILENO_WITH_OTP)){
			// status code 0 : No server response
			// status code 200: OK, 201 : created
			if(statusCode == 0){
				// Status 0 means no HTTP status line was read. The request task resets the code to
				// 0 and only overwrites it once a response arrives.
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
						" Unable to connect server");
			}
			else if((statusCode == 200) || (statusCode == 201)){
				// Showing the mobile number change message
				Bundle bundle = new Bundle();
				bundle.putString(CommonECollectConstants.HEADER_TEXT, CommonECollectConstants.CHANGE_MNO_TEXT);
				bundle.putString(CommonECollectConstants.MESSAGE_TEXT, CommonECollectConstants.CHANGE_MNO_MESS);
				// This activity is not finished, so it stays on the back stack under the message
				// screen.
				startActivity(new Intent(this, ShowMessageActivity.class).putExtras(bundle));
			}
			else if(statusCode == 401){
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
						"Access denied. Un-Authorized user.");
			}
			else{
				// Other statuses expect a JSON body with a MESSAGE field. A non-JSON body or a
				// missing field shows a generic error alert.
				try{
					// server sending error message
					JSONObject jsonObject = new JSONObject (response);
					String message = jsonObject.getString(CommonECollectConstants.MESSAGE);
					//Showing message on the view
					showMessageLayout.setVisibility(View.VISIBLE);
					// Once shown, the layout is never hidden again on this screen, not even after
					// a later success.
					showMessageLayout.setBackgroundColor(Color.parseColor("#E96F5A"));
					showMessageView.setText(message);
				}catch(JSONException jsonException){
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							ERROR_MESS + statusCode + "  Unknown Error. Contact administrator ");
				}
			}
		}
		else if(url.contains(CommonECollectURLs.REQUEST_FOR_UPDATE_MOBILENO + newMobileNumber)){

			// Matched on the request URL plus newMobileNumber, so the number must not change
			// between sending the request and getting the reply.
			if((statusCode == 200) || (statusCode == 201)){
				// OTP resent successfully
				Toast.makeText(getApplicationContext(), CommonECollectConstants.RESEND_VERIFICATION_CODE_SUCCESS_MESS+newMobileNumber, 
						Toast.LENGTH_LONG).show();
			}	
			else{
				// for other cases
				String errorMessage = ERROR_MESS + statusCode + "  Unknown Error. Contact administrator ";
				//Showing alert message
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
						errorMessage);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onUserInteraction()
	 */
	@Override
	public void onUserInteraction(){
	}
}
