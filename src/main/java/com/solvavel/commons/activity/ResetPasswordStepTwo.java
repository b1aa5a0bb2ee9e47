/*
 * Handles the verification-code step of the password reset. It receives the account email as the
 * "userEmail" extra from ResetPasswordStepOne, shows it in a label, and waits for the user to type
 * the code. Submit stores the code in a field, posts emailId and code as JSON through
 * ServerAPIWrapper, and onTaskCompleted uses that stored code on a 200 to start
 * ResetPasswordStepFour with both values as extras. So the code field must be set by a click
 * before a response arrives.
 */
package com.solvavel.commons.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavel.commons.connection.ServerAPIWrapper;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordStepTwo extends Activity implements OnTaskCompleted {
	private final String TAG = "ResetPasswordStepTwo";
	private static final String FEATURE_NAME = "Forgot Password";
	private Button resetPasswordOtpbtn;
	private TextView enterOtpForgotPass;
	private EditText otpForgotPass;
	private TextView userNameForgotPassword;
	private ImageView myBankLogo;

	/**
	 * userEmail is fixed in onCreate; code is overwritten on every submit click and read back in
	 * onTaskCompleted, so the code forwarded is the last one submitted.
	 */
	private String userEmail;
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_step_two);
		// With no extras the bundle is null, the exception is swallowed and userEmail stays null,
		// which the label then shows as "UserName : null".
		Bundle b = getIntent().getExtras();
		try {
			userEmail = b.getString("userEmail");
		} catch (Exception e) {

		}
		initializeView();
		onClickListners();
	}

	private void initializeView() {
		resetPasswordOtpbtn = (Button) findViewById(R.id.resetPasswordOtpbtn);
		enterOtpForgotPass = (TextView) findViewById(R.id.enterOtpForgotPass);
		otpForgotPass = (EditText) findViewById(R.id.otpForgotPass);
		userNameForgotPassword = (TextView) findViewById(R.id.userNameForgotPassword);
		userNameForgotPassword.setText("UserName : " + userEmail);
		enterOtpForgotPass.setTextColor(Color.BLACK);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogoresetpwdtwo);
	}

	private void onClickListners() {
		resetPasswordOtpbtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(otpForgotPass.getWindowToken(), 0);
				// The code is not trimmed, unlike the email in step one, so spaces typed around it
				// are sent and forwarded as they are.
				code = otpForgotPass.getText().toString();
				if (code.equals("")) {
					enterOtpForgotPass.setTextColor(Color.RED);
					CommonHelper.focusEditText(otpForgotPass);
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							CommonECollectConstants.OTP_REQUIRED);
				} else {
					enterOtpForgotPass.setTextColor(Color.BLACK);
					String params = createURLParameter(userEmail, code);
					String data = createJson(userEmail, code);
					if (CommonHelper.isOnline(getApplicationContext())) {
						// This activity is passed as the OnTaskCompleted listener, so the reply
						// comes back to onTaskCompleted below.
						ServerAPIWrapper.sendOTPToServer(ResetPasswordStepTwo.this, data);
					} else {
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
								"Need internet connection to complete this action.");
					}
				}

			}
		});

		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myBankLogo.setAlpha((float) 0.6);
					return true;

				case MotionEvent.ACTION_UP:
					myBankLogo.setAlpha((float) 1);
					if (CommonHelper.isOnline(getApplicationContext())) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(i);
					} else {
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG,
								"Need internet connection to complete this action.");
					}
					return true;
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha((float) 1);
					return true;
				}
				return false;
			}

		});

	}

	private String createURLParameter(String userEmail, String code) {
		return "?emailId=" + userEmail + "&code=" + code;
	}

	/**
	 * The keys "emailId" and "code" are literals here, while step four builds its body from
	 * CommonECollectConstants keys.
	 */
	private String createJson(String userEmail, String code) {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("emailId", userEmail);
			jobj.put("code", code);

		} catch (JSONException e) {
		}

		return jobj.toString();
	}

	@Override
	public void onTaskCompleted(String url, String result, int statusCode) {
		// The code field is cleared, but the stored code is still forwarded together with the
		// email under the keys step four reads: "userEmail" and "code".
		if (statusCode == 200) {
			otpForgotPass.setText("");
			Intent resetPwdStepFour = new Intent(ResetPasswordStepTwo.this, ResetPasswordStepFour.class);
			Bundle b = new Bundle();
			b.putString("userEmail", userEmail);
			b.putString("code", code);
			resetPwdStepFour.putExtras(b);
			startActivity(resetPwdStepFour);

		} else if (statusCode == 400 || statusCode == 401) {
			try {
				// Only a string under "message" is shown; if the error body is not JSON or has no
				// such key, the exception is caught and the user gets no alert.
				JSONObject reader = new JSONObject(result);
				String message = reader.getString("message");
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, message);
			} catch (JSONException e) {

			}
		} else if (statusCode == 0) {

			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					" Unable to connect server");

		} else {

			// For example, a 503 status shows the text "Error Code : 503  Unknown Error. Contact
			// administrator ".
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					"Error Code : " + statusCode + "  Unknown Error. Contact administrator ");

		}
	}
}
