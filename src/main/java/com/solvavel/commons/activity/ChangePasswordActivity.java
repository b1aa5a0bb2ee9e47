/*
 * Builds the change-password screen, checks the three password fields, AES-encrypts them and sends
 * them to the server with a reference id. onCreate requests the encryption key details right away,
 * and onTaskCompleted fills refId and encryptionKey when that response arrives, so a submit only
 * carries a usable key once that has happened. A submit goes connectivity check, label colouring
 * (changeTextViews), validation (validated), encryption and JSON building (constructJsonObject),
 * then the change-password call. Its outcome comes back through onTaskCompleted, which routes on
 * the url to a success screen, an alert or a forced logout.
 */
package com.solvavel.commons.activity;

import ai.api.ui.AIButton;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.helper.RegistrationFormValidation;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTaskCompleted so both the key request and the change-password request report their
 * url, body and HTTP status back to onTaskCompleted.
 */
public class ChangePasswordActivity extends Activity implements OnTaskCompleted{

	private Button saveBtn, forwardBtn,backwardBtn,resetBtn,homeBtn,changePasswordBtn;
	private EditText oldPassword, newPassword, confirmPassword;
	private TextView oldPasswordTV, newPasswordTV, confirmPasswordTV;
	private Button logout;
	private ImageView myBankLogo;
	private SpeechInteractionManager voiceInteractionManager;
	/**
	 * Label colours: red marks a field that failed a check, black one that passed.
	 */
	private int RED_COLOR = Color.RED;
	private int BLACK_COLOR = Color.BLACK;
	private AIButton aiButton;
	/**
	 * Both stay at their initial values until a GET_ENCRYPTION_KEY response with status 200
	 * parses; each submit reads whatever they hold at that moment.
	 */
	private String encryptionKey ="";
	private String refId = "";
	
	private GAmanager gAmanager;
	private static final String TAG 				= "ChangePasswordActivity";
	private static final String FEATURE_NAME 		= "Change Password";
	private static final String ERROR_MESS          = "Error code : ";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setGAscreen();
		setContentView(R.layout.changepasswordmain);
		// Records this screen in the shared EcollectHelper field before any listener can fire.
		EcollectHelper.currentActivityName = ChangePasswordActivity.this;
		intializeDisplayElements();
		eventListners();
		enableDisableEditing();
		
		// Runs after the views and listeners are set up; its result lands in onTaskCompleted, not
		// here.
		ServerAPIWrapper.getKeyDetailsAPI(ChangePasswordActivity.this);
	}

	void setGAscreen() {
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(),this);
		gAmanager.setScreen("CHANGE_PASSWORD");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "Message: Resume of counter.");
		EcollectHelper.COUNTER_CLASS.start();
		Log.d(TAG, "Message: end of Resume of counter.");
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "Message: Pause of counter.");
		EcollectHelper.ONPAUSE_COUNTER.start();
		Log.d(TAG, "Message: end of pause of counter.");
	}
	
	
	private void intializeDisplayElements() {
		
		saveBtn 		= (Button) findViewById(R.id.savebtn);
		forwardBtn		= (Button) findViewById(R.id.nextbtn);
		backwardBtn		= (Button) findViewById(R.id.backbutton);
		resetBtn	= (Button) findViewById(R.id.resetbtn);
		homeBtn		= (Button) findViewById(R.id.homebutton);
		changePasswordBtn	= (Button) findViewById(R.id.changepasswordbtn);
		
		oldPassword = (EditText) findViewById(R.id.oldpassword);
		newPassword = (EditText) findViewById(R.id.newpassword);
		confirmPassword	= (EditText) findViewById(R.id.confirmpassword);
		
		oldPasswordTV = (TextView) findViewById(R.id.oldpasswordtv);
		newPasswordTV = (TextView) findViewById(R.id.newpasswordtv);
		confirmPasswordTV = (TextView) findViewById(R.id.confirmpasswordtv);
		
		logout = (Button) findViewById(R.id.issuereceiptlogout);
	
		myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
		
		aiButton 			= (AIButton) findViewById(R.id.microPhoneButton);
	}
	
	
	private void eventListners() {
		
		// Returning true on ACTION_DOWN claims the gesture, which is what makes Android deliver
		// the later ACTION_UP to this listener; returning false there would mean the submit never
		// runs.
		saveBtn.setOnTouchListener (new OnTouchListener() {
				

			@Override
			public boolean onTouch(View v, MotionEvent event) {


				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					saveBtn.setAlpha((float) 0.6); //when user clicks on button
					return true;
				}
				case MotionEvent.ACTION_UP: {
					saveBtn.setAlpha((float) 1.0); //when user releases button
					// Same flow as the changePasswordBtn click handler below, so the two must be
					// changed together.
					if(CommonHelper.isOnline(getApplicationContext())){
						// Colours every label first, because validated stops at the first failing
						// field and would otherwise leave the other labels untouched.
						changeTextViews(); // for changing textviews on the screen wrt to the values entered
						if(validated()){
							
							String jsonObject = constructJsonObject();
							// constructJsonObject returns null after it has already shown a retry
							// alert, so nothing more is needed here.
							if(jsonObject != null) {
								com.solvavel.commons.connection.ServerAPIWrapper.changePassword(ChangePasswordActivity.this, jsonObject);
							}
							
						}//if(validated())
						
					}else {
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, "Need internet connection to complete this action.");
					}
										
					return true;
				}

				default: {

					return false;
				}
				}
			
			}
		});
		
		//tab on back button
		backwardBtn.setOnTouchListener (new OnTouchListener() {
				

			@Override
			public boolean onTouch(View v, MotionEvent event) {


				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					backwardBtn.setAlpha((float) 0.6); //when user clicks on button
					return true;
				}
				case MotionEvent.ACTION_UP: {
					backwardBtn.setAlpha((float) 1.0); //when user releases button
					// Finishing before starting the next screen keeps this one off the back stack,
					// the same as onBackPressed.
					finish();
					startActivity(new Intent(ChangePasswordActivity.this,ProfileSettingsActivity.class));
					return true;
				}

				default: {

					return false;
				}
				}
			
			}
		});
		
		//tab on home button
		homeBtn.setOnTouchListener (new OnTouchListener() {
				

			@Override
			public boolean onTouch(View v, MotionEvent event) {


				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					homeBtn.setAlpha((float) 0.6); //when user clicks on button
					return true;
				}
				case MotionEvent.ACTION_UP: {
					homeBtn.setAlpha((float) 1.0); //when user releases button
					finish();
					startActivity(new Intent(ChangePasswordActivity.this,HomeActivity.class));
					return true;
				}

				default: {

					return false;
				}
				}
			
			}
		});
		
		
		//tab on reset button
		resetBtn.setOnTouchListener (new OnTouchListener() {
				

			@Override
			public boolean onTouch(View v, MotionEvent event) {


				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					resetBtn.setAlpha((float) 0.6); //when user clicks on button
					return true;
				}
				case MotionEvent.ACTION_UP: {
					resetBtn.setAlpha((float) 1.0); //when user releases button
					// Clears only the inputs; label colours keep their last state until the next
					// submit.
					oldPassword.setText("");
					newPassword.setText("");
					confirmPassword.setText("");
					return true;
				}

				default: {

					return false;
				}
				}
			
			}
		});
		
		
		// Click-driven twin of the saveBtn ACTION_UP branch, without the alpha feedback.
		changePasswordBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(CommonHelper.isOnline(getApplicationContext())){
					changeTextViews(); // for changing textviews on the screen wrt to the values entered
					if(validated()){
						
						String jsonObject = constructJsonObject();
						if(jsonObject != null) {
							com.solvavel.commons.connection.ServerAPIWrapper.changePassword(ChangePasswordActivity.this, jsonObject);
						}
						
					}//if(validated())
					
				}else {
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, "Need internet connection to complete this action.");
				}
				
			}
		});
		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
					CommonHelper.logout(ChangePasswordActivity.this);
			}
		});

		// tab on bank logo on screen
		myBankLogo.setOnTouchListener (new OnTouchListener() {
					

				@Override
				public boolean onTouch(View v, MotionEvent event) {


					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						myBankLogo.setAlpha((float) 0.6); //when user clicks on button
						return true;
					}
					case MotionEvent.ACTION_UP: {
						myBankLogo.setAlpha((float) 1.0); //when user releases button
						
						if(CommonHelper.isOnline(getApplicationContext())){
							// Opens the bank URL in whatever app handles ACTION_VIEW for it, but
							// only when a connection is reported.
							Intent bankUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
			                startActivity(bankUrlIntent);
						}else{
	            			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "ChangePasswordActivity", "Need internet connection to complete this action.");
			        		}
						return true;
					}
					// Restores full alpha when the gesture is cancelled, since no ACTION_UP
					// arrives then and the logo would otherwise stay dimmed.
					case MotionEvent.ACTION_CANCEL: {
						myBankLogo.setAlpha((float) 1.0);
						return true;
					}

					default: {

						return false;
					}
					}
				
				}
		});
		
		
		aiButton.setOnClickListener(new View.OnClickListener() {
	          @Override
	          public void onClick(View view) {
	        	  // A fresh SpeechInteractionManager is created on every tap rather than reusing
	        	  // the voiceInteractionManager field.
	        	  new SpeechInteractionManager(ChangePasswordActivity.this).openVoiceListenerDialog();
	          }
	      });
		
	
		
	}
	
	
	private void enableDisableEditing() {
		// Purely visual: dims the forward button, and no listener is attached to it in this class.
		forwardBtn.setAlpha((float) 0.5);
	}
	
	
	/**
	 * this function is for validating the data entered
	 * @return boolean
	 */
	private boolean validated() {
		// Checks run in a fixed order (old, new, confirm not empty, then new equals confirm, then
		// password rules) and the first failure shows its alert, focuses that field and returns
		// false. For example, empty old password plus mismatched confirm gives only
		// OLD_PWD_REQUIRED.
		if(oldPassword != null &&  !oldPassword.getText().toString().equals("")) {
			if(newPassword != null &&  !newPassword.getText().toString().equals("")) {
				if(confirmPassword != null &&  !confirmPassword.getText().toString().equals("")) {
					
					// Match is checked before the password rules, so a mismatched pair never
					// reaches isValidPassword.
					if(!newPassword.getText().toString().equals(confirmPassword.getText().toString())){
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, CommonECollectConstants.PWD_MISMATCH);
						CommonHelper.focusEditText(confirmPassword);
						return false;
					}else {
						
						if(!(RegistrationFormValidation.isValidPassword(newPassword.getText().toString()))){
							// Only here does an invalid but non-empty new password turn its label
							// red; changeTextViews alone leaves it black.
							newPasswordTV.setTextColor(RED_COLOR);
							CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, CommonECollectConstants.PASSWORD_VALIDATION);
							CommonHelper.focusEditText(newPassword);
							return false;
						} else {
							return true;
						}
						
					}
					
					
				} else{
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, CommonECollectConstants.CONFIRM_PWD_REQUIRED);
					CommonHelper.focusEditText(confirmPassword);
					return false;
				}
				
				
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, CommonECollectConstants.NEW_PWD_REQUIRED);
				CommonHelper.focusEditText(newPassword);
				return false;
			}
			
			
		} else {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, CommonECollectConstants.OLD_PWD_REQUIRED);
			CommonHelper.focusEditText(oldPassword);
			return false;
		}
	}	
	
	
	
	/**
	 * This function will change the textviews respective to what is there in the text boxes
	 */
	private void changeTextViews() {
		
		
		//changing old password text views
		
				if(oldPassword != null && !oldPassword.getText().toString().equals(""))
					{
					
						oldPasswordTV.setTextColor(BLACK_COLOR);
					}
				else {
					
					oldPasswordTV.setTextColor(RED_COLOR);
				}
		
		
		//changing new password text views
		
			if(newPassword != null && !newPassword.getText().toString().equals(""))
				{
				
					newPasswordTV.setTextColor(BLACK_COLOR);
					
				}
			else {
				newPasswordTV.setTextColor(RED_COLOR);
			}
				
				
				//changing confirm password text views
			
			if(confirmPassword != null && !confirmPassword.getText().toString().equals(""))
				{
						confirmPasswordTV.setTextColor(BLACK_COLOR);
						// Confirm label is red when empty or when it differs from the new
						// password, black only when both are non-empty and equal.
						if(!newPassword.getText().toString().equals(confirmPassword.getText().toString())){
							confirmPasswordTV.setTextColor(RED_COLOR);
						}else{
							confirmPasswordTV.setTextColor(BLACK_COLOR);
						}
					}
			else {
				confirmPasswordTV.setTextColor(RED_COLOR);
			}
			
			// Can only turn the new-password label black; the red case for rule failures is left
			// to validated.
			if((RegistrationFormValidation.isValidPassword(newPassword.getText().toString()))){
				newPasswordTV.setTextColor(BLACK_COLOR);
			}
			
		
	}
	
	
	

	/**
	 * this function is for constructing json object
	 * @return the encrypted password fields and reference id as a JSON string, or null if encryption fails
	 */
	private String constructJsonObject() {

		JSONObject jsonObject = new JSONObject();
		try {
			
			
			// IV is read from the bundled config.properties on every submit; an IOException here
			// is caught below.
			String iv = getProperty("iv", ChangePasswordActivity.this);

			// All three fields use the same key and IV, so equal plaintexts give equal ciphertexts
			// (new and confirm are equal after validation).
			String old_password = encrypt(oldPassword.getText().toString(), encryptionKey, iv);
			String new_password = encrypt(newPassword.getText().toString(), encryptionKey, iv);
			String confirm_password = encrypt(confirmPassword.getText().toString(), encryptionKey, iv);
			// Any null means encrypt threw, for example when the key or IV byte length does not
			// suit AES; the user gets a retry alert and no request is sent.
			if(old_password == null || new_password == null || confirm_password == null) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, "Please try again.");
				return null;
			}
			jsonObject.accumulate(CommonECollectConstants.OLD_PWD, old_password);
			jsonObject.accumulate(CommonECollectConstants.NEW_PWD, new_password);
			jsonObject.accumulate(CommonECollectConstants.CONFIRM_PWD, confirm_password);
			// refId ties this request to the key fetched in onCreate, so the server can match
			// which key was used.
			jsonObject.accumulate(CommonECollectConstants.REFERENCEID, refId);
			
		}  catch (JSONException e) {

        } catch (IOException e) {
			e.printStackTrace();
		}

	return jsonObject.toString();
	
	
	}
	
	
	/**
	 * this function will be used for achieving action after submitting data to server
	 */
	@Override
	public void onTaskCompleted(String url, String result, int statusCode) {
		// Routes on the request url: first the change-password result, then the encryption key
		// fetch.
		if(url.equals(CommonECollectURLs.CHANGE_PASSWORD)){
			// Status 0 is treated as no server response at all.
			if(statusCode==0){
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, " Unable to connect server");
			}else if(statusCode==200 || statusCode==201){
				// Success (200 or 201) opens the shared message screen with the change-password
				// header and success text passed as extras.
				Bundle changePasswordBundle = new Bundle();
				changePasswordBundle.putString(CommonECollectConstants.HEADER_TEXT, CommonECollectConstants.CHANGE_PWD);
				changePasswordBundle.putString(CommonECollectConstants.MESSAGE_TEXT, CommonECollectConstants.SUCCESS_CHANGE_PWD);
				startActivity(new Intent(ChangePasswordActivity.this, ShowMessageActivity.class).putExtras(changePasswordBundle));
				
			}else if(statusCode==400){
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, CommonECollectConstants.INCORRECT_PWD);
			}else if(statusCode==401){
				// A 401 on the change request hands off to HomeActivity's session logout handling.
				HomeActivity.logout401error(ChangePasswordActivity.this);
			}else{
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, ERROR_MESS+statusCode+"  Unknown Error. Contact administrator ");
			}
		
			
		}
		
		else if (url.equals(EcollectConstants.GET_ENCRYPTION_KEY))
		{
			if(statusCode == 200) {
				JSONObject jsonObject;
				try
				{
					// Both values must be present: if either getString throws, the exception is
					// swallowed and any later fields stay unset, so a missing "key" leaves
					// encryptionKey unchanged while refId may already be updated.
					jsonObject = new JSONObject(result);
					refId = jsonObject.getString("referenceId");
					encryptionKey = jsonObject.getString("key");
				} catch(Exception e)
				{
					
				}
				
			} else if( statusCode == 400 || statusCode == 401) {
				String error = null;
				JSONObject jsonObject = null;
				try {
					// A body mentioning "refresh" is shown as a generic retry message without JSON
					// parsing.
					if(result.contains("refresh")){
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, "Error Code : Please refresh and try again ");
					}else
					{
						jsonObject = new JSONObject(result);
						error = jsonObject.getString("error_description");
						// Maps the raw server code to readable text; any other error_description
						// is shown as received.
						if(error.equalsIgnoreCase("invalid_username_or_password")) {
							error = "Invalid user name and password combination.";
						}
						if(error.equals("The user is awaiting approval.")) {
							CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, error);
						} else {
							CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, error);
						}
					}
				} catch (Exception e) {
					// Reached when the body is not JSON or lacks error_description.
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, "Access denied. Un-Authorized user.");
				} 
				
			} else if(statusCode ==0) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, " Unable to connect server");
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, "Error Code : "+ statusCode+ "  Unknown Error. Contact administrator ");
			}
		}
		
		
		
	}
	
	@Override
	public void onUserInteraction()
	{
		
	}
	
	@Override
	  public void onBackPressed(){
		// Back goes to profile settings explicitly instead of the previous stack entry, matching
		// the on-screen back button.
		finish();
		startActivity(new Intent(ChangePasswordActivity.this,ProfileSettingsActivity.class));
	}	
	
	/**
	 * Loads config.properties from the app assets on each call and returns null when the key is
	 * absent; a missing file or read error is thrown to the caller.
	 */
	public static String getProperty(String key,Context context) throws IOException {
	    Properties properties = new Properties();
	    AssetManager assetManager = context.getAssets();
	    InputStream inputStream = assetManager.open("config.properties");
	    try {
	        properties.load(inputStream);
	    } finally {
	        inputStream.close();
	    }
	    return properties.getProperty(key);
	}

	/**
	 * Returns the Base64 (no line breaks) AES-CBC ciphertext of the UTF-8 text, or null on any
	 * failure.
	 */
	public static String encrypt(String strToEncrypt, String secret, String ivString)
	{
	    try
	    {
	    	// The IV and key are the raw UTF-8 bytes of the given strings, so AES needs a 16-byte
	    	// IV and a key of 16, 24 or 32 bytes, or init throws and null is returned.
	    	byte[] iv = ivString.getBytes("UTF-8");
	        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
	        SecretKeySpec secretKey = new SecretKeySpec(secret.getBytes("UTF-8"), "AES");
	        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
	        return Base64.encodeToString(cipher.doFinal(strToEncrypt.getBytes("UTF-8")), Base64.NO_WRAP);
	    }
	    catch (Exception e)
	    {
	       // Every failure collapses to null; callers only see null, never the cause.
	       return null;
	    }
	}

}
