/*
 * Runs the last input step of the password-reset flow, where the user enters and confirms a new
 * password. The email and verification code come in as intent extras from ResetPasswordStepTwo and
 * are held in fields until the request is built. A click on the submit button checks the fields,
 * builds a JSON body and hands it to ServerAPIWrapper with this activity as the OnTaskCompleted
 * listener. onTaskCompleted then branches on the HTTP status: 200 opens ResetPasswordStepFive, and
 * any other status shows an alert. Touching the logo opens EcollectConstants.MYBANK_URL in a
 * browser.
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
import com.solvavel.commons.helper.RegistrationFormValidation;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordStepFour extends Activity implements OnTaskCompleted {
	private final String TAG = "ResetPasswordStrpFour";
	private static final String FEATURE_NAME = "Forgot Password";
	private Button resetPasswordSubmitFour;
	private EditText newPasswordbtn;
	private EditText confNewPasswordbtn;
	private TextView newForgotPasswordlab, conNewForgotPasswordlab;
	private ImageView myBankLogo;

	/**
	 * Set once in onCreate from the extras "userEmail" and "code", and read only by createJson, so
	 * the request carries whatever step two passed along.
	 */
	private String userEmail;
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_step_four);
		// With no extras the bundle is null; the resulting exception is swallowed and both fields
		// stay null, and JSONObject.put with a null value leaves that key out of the body.
		Bundle b = getIntent().getExtras();
		try {
			userEmail = b.getString("userEmail");
			code = b.getString("code");
		} catch (Exception e) {

		}
		initializeView();
		onClickListners();
	}

	private void initializeView() {

		resetPasswordSubmitFour = (Button) findViewById(R.id.resetPasswordSubmitFour);
		newPasswordbtn = (EditText) findViewById(R.id.newPasswordbtn);
		confNewPasswordbtn = (EditText) findViewById(R.id.confNewPasswordbtn);
		newForgotPasswordlab = (TextView) findViewById(R.id.newForgotPasswordlab);
		conNewForgotPasswordlab = (TextView) findViewById(R.id.conNewForgotPasswordlab);
		newForgotPasswordlab.setTextColor(Color.BLACK);
		conNewForgotPasswordlab.setTextColor(Color.BLACK);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogoresetpwdfour);
	}

	private void onClickListners() {

		resetPasswordSubmitFour.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the soft keyboard for both inputs before any alert is shown, so the
				// keyboard does not cover it.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(newPasswordbtn.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(confNewPasswordbtn.getWindowToken(), 0);
				String newPwd = newPasswordbtn.getText().toString();
				String confNewPwd = confNewPasswordbtn.getText().toString();

				// The checks run in a fixed order: both fields present, then equal, then
				// RegistrationFormValidation.isValidPassword, then network available. Only the
				// first failure shows an alert, and the request is sent only when all four pass.
				if (validateUserFields(newPwd, confNewPwd)) {
					if (newPwd.equals(confNewPwd)) {
						if (RegistrationFormValidation.isValidPassword(newPwd)) {
							// Both arguments hold the same text here because of the equals check
							// above, but the body still sends them as separate password and
							// confirm keys.
							String data = createJson(newPwd, confNewPwd);
							if (CommonHelper.isOnline(getApplicationContext())) {
								ServerAPIWrapper.sendResetPassword(ResetPasswordStepFour.this, data);
							} else {
								CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
										"Need internet connection to complete this action.");
							}

						} else {
							CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
									CommonECollectConstants.PASSWORD_VALIDATION);
						}

					} else {
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
								CommonECollectConstants.PASSWORD_CONFIRM_PASSWORD);
					}
				}
			}
		});

		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN must return true; otherwise Android stops sending the later UP or
				// CANCEL events to this listener, and the logo would stay dimmed at alpha 0.6.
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

	private String createJson(String newPwd, String confNewPwd) {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put(CommonECollectConstants.EMAIL_PWD, userEmail);
			jobj.put(CommonECollectConstants.PASSWORD_PWD, newPwd);
			jobj.put(CommonECollectConstants.CONFIRM_PWD, confNewPwd);
			jobj.put(CommonECollectConstants.CODE_PWD, code);

		} catch (JSONException e) {
		}

		return jobj.toString();
	}

	private boolean validateUserFields(String newPwd, String confNewPwd) {
		boolean validationResult = false;
		// For example, new="abc" and confirm="" first sets the result true, then the confirm
		// branch resets it to false, turns the confirm label red and focuses that field. When both
		// are empty, only the new-password field gets focus and neither label turns red.
		if (newPwd.equals("") && confNewPwd.equals("")) {
			CommonHelper.focusEditText(newPasswordbtn);
		} else {
			if (newPwd.equals("")) {
				CommonHelper.focusEditText(newPasswordbtn);
				newForgotPasswordlab.setTextColor(Color.RED);
			} else {
				newForgotPasswordlab.setTextColor(Color.BLACK);
				validationResult = true;
			}
			if (confNewPwd.equals("")) {
				CommonHelper.focusEditText(confNewPasswordbtn);
				conNewForgotPasswordlab.setTextColor(Color.RED);
				validationResult = false;
			} else {
				conNewForgotPasswordlab.setTextColor(Color.BLACK);
			}
		}

		// Every failure path shares this one PASSWORD_REQUIRED alert, so a maintainer adding a new
		// failure case gets the alert without extra code.
		if (!validationResult) {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					CommonECollectConstants.PASSWORD_REQUIRED);
		}

		return validationResult;
	}

	@Override
	public void onTaskCompleted(String url, String result, int statusCode) {

		// A success moves on to step five without extras, so the email and code go no further than
		// this screen.
		if (statusCode == 200) {
			Intent resetPwdStepFive = new Intent(ResetPasswordStepFour.this, ResetPasswordStepFive.class);
			startActivity(resetPwdStepFive);

		} else if (statusCode == 400 || statusCode == 401) {
			try {
				// A 400 or 401 body must be JSON with a MESSAGE_TEXT string; if it is not, the
				// JSONException is caught and no alert appears.
				JSONObject reader = new JSONObject(result);
				String message = reader.getString(CommonECollectConstants.MESSAGE_TEXT);
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, message);
			} catch (JSONException e) {

			}
		} else if (statusCode == 0) {

			// A status of 0 is treated as a failure to reach the server, as opposed to an error
			// response from it.
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					" Unable to connect server");

		} else {

			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					"Error Code : " + statusCode + "  Unknown Error. Contact administrator ");

		}

	}

	/**
	 * No call to super, so the back key does nothing on this screen, and the user can only leave
	 * through submit or the logo.
	 */
	@Override
	public void onBackPressed() {

	}
}
