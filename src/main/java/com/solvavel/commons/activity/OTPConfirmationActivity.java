/*
 * Collects the one-time verification code the user types and, once the terms checkbox is ticked
 * and the device is online, posts it through ServerAPIWrapper together with the token taken from
 * the launching intent. Replies from both the verify and the resend requests come back through
 * onTaskCompleted, which picks a branch by request URL and then by HTTP-style status code. A 200
 * or 201 on verification opens OTPSucessActivity, and other codes show an alert. The terms link
 * hands the typed code and token to TermsAndConditionActivity. The back key asks for confirmation
 * before returning to LoginActivity.
 */
package com.solvavel.commons.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.connection.ServerAPIWrapper;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.helper.CustomEditText;
import com.solvavel.commons.helper.CustomTextView;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPConfirmationActivity extends Activity implements OnTaskCompleted {
	private static final String TAG = "OTPConfirmationActivity";
	private Button resendVerificationCodeButton;
	private Button completeRegistrationButton;
	/**
	 * Incremented by countWrongOtp each time Complete is pressed with an empty code field.
	 */
	private int wrongOtpCount = 0;
	private Bundle bundle;
	/**
	 * Read from the launch extras in onCreate and sent with every verify and resend request. It
	 * stays null when the launch intent has no extras.
	 */
	private String token;
	private String otpValue; 
	private CheckBox acceptTandCbox;
	private CustomTextView termsAndConditionTextView;
	private CustomEditText otpEditText;
	private Context context;
	private CustomTextView invalidVerificationTextView;
	private String message;

	/**
	 * Used as intent extra keys both when reading the launch intent and when starting the terms
	 * screen.
	 */
	private final String TOKEN = "token";
	private final String OTPVALUE = "OTPVALUE";
	private final String ERRORCODE = "Error code :";
	private ImageView myBankLogo;
	private GAmanager gAmanager;

	/**
	 * getButtonView must run before setOnClickListnerForButtons, because the latter calls methods
	 * on the views it looks up.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.otp_dialog);
		setGAscreen();
		// This context is used for every alert shown from the click listeners and from
		// onTaskCompleted.
		context = getLayoutInflater().getContext();
		// With no extras, getExtras returns null and getString throws. The exception is swallowed
		// and token keeps its default of null.
		try {
			bundle = this.getIntent().getExtras();
			token = bundle.getString(TOKEN);
		} catch (Exception e) { }
		getButtonView();
		setOnClickListnerForButtons();
	}

	void setGAscreen() {
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("OTP_CONFIRMATION");
	}

	private void getButtonView() {
		completeRegistrationButton = (Button) findViewById(R.id.completeRegistrationButton);
		resendVerificationCodeButton = (Button) findViewById(R.id.resendVerificationCodeButton);
		acceptTandCbox = (CheckBox) findViewById(R.id.acceptTandCbox);
		otpEditText = (CustomEditText) findViewById(R.id.otpEditText);
		termsAndConditionTextView = (CustomTextView) findViewById(R.id.termsAndConditionTextView);
		invalidVerificationTextView = (CustomTextView) findViewById(R.id.invalidVerificationTextView);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogootpcomfirmatiom);

	}

	private void setOnClickListnerForButtons() {

		completeRegistrationButton.setOnClickListener(registrationCompleteListner);
		resendVerificationCodeButton.setOnClickListener(resendVerificationCodeListner);
		termsAndConditionTextView.setOnClickListener(termsAndConditionListner);
		// On press the logo dims to 60% opacity. On release it returns to full opacity and, when
		// online, opens the URL constant in a viewer. On cancel it only restores opacity.
		// Returning true on ACTION_DOWN is what lets the view receive the later UP and CANCEL
		// events.
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View arg0, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					myBankLogo.setAlpha((float)0.6);
					return true;
				case MotionEvent.ACTION_UP:
					myBankLogo.setAlpha(1.0f);
					if (CommonHelper.isOnline(getApplicationContext())) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(intent);

					} else {

						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
								"OTPConfirmationActivity", "Need internet connection to complete this action.");

					}
					return true;
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha(1.0f);
					return true;
				default:
					break;

				}

				return false;
			}
		});
	}
	/**
	 * Copies the current field text into the extras so the terms screen receives whatever was
	 * typed. finish() does not end this method, so the new activity is still started after it.
	 */
	private View.OnClickListener termsAndConditionListner = new View.OnClickListener() {
		@Override public void onClick(View v) {

			otpValue = otpEditText.getText().toString();
			moveTaskToBack(false);
			OTPConfirmationActivity.this.finish();
			Intent tcIntent = new Intent(OTPConfirmationActivity.this, TermsAndConditionActivity.class);
			tcIntent.putExtra(OTPVALUE, otpValue);
			tcIntent.putExtra(TOKEN, token);
			startActivity(tcIntent);
		}
	};
	/**
	 * The checks run in order: checkbox ticked, then a non-empty code, then connectivity. The
	 * request is sent only when all three pass, and the server's answer arrives later in
	 * onTaskCompleted.
	 */
	private View.OnClickListener registrationCompleteListner = new View.OnClickListener() {
		@Override public void onClick(View v) {

			if (acceptTandCbox.isChecked()) {
				int length =otpEditText.getText().length();

				if (length > 0) {
					otpValue = otpEditText.getText().toString();
					// Hides the invalid-code label from an earlier 400 before the new attempt is
					// sent.
					invalidVerificationTextView.setVisibility(View.GONE); 
					if ( CommonHelper.isOnline( OTPConfirmationActivity.this )){
						ServerAPIWrapper.postVerificationCodeToServer(OTPConfirmationActivity.this, otpValue, token);
					}else {

						CommonHelper.showCustomAlert(context, getLayoutInflater(), "OTP Confirmation", "Need internet connection to complete this action.");

					}
				} else {
					countWrongOtp();
					return;

				}
			} else {
				// Makes the checkbox focusable. The alert explains why nothing was sent.
				acceptTandCbox.setFocusable(true);
				CommonHelper.showCustomAlert(context, getLayoutInflater(), "OTP Confirmation", "Please agree for Terms and Condition"); 
			}
		}
	};

	/**
	 * Clears the typed code and the invalid-code label before asking for a new code. The reply is
	 * handled by the RESEND_VERIFICATION_CODE branch of onTaskCompleted.
	 */
	private View.OnClickListener resendVerificationCodeListner = new View.OnClickListener() {
		@Override public void onClick(View v) {

			if ( CommonHelper.isOnline( OTPConfirmationActivity.this )){
				
				invalidVerificationTextView.setVisibility(View.GONE);
				otpEditText.setText("");
				ServerAPIWrapper.postToResendVerificationCode(OTPConfirmationActivity.this, token);
			}else {

				CommonHelper.showCustomAlert(context, getLayoutInflater(), "OTP Confirmation", "Need internet connection to complete this action.");

			}
		} 
	};

	private void countWrongOtp() {
		CommonHelper.showCustomAlert(context, getLayoutInflater(), "OTP Confirmation", "enter OTP value");
		wrongOtpCount++;  
	}

	/**
	 * serviceCallId carries the response status, and 0 is treated as failing to reach the server.
	 * Verification replies are matched with contains, while resend replies need an exact URL
	 * match. For example, a 400 whose body is {"message":"Code expired"} shows "400 Code expired"
	 * and reveals the invalid-code label.
	 */
	@Override public void onTaskCompleted(String url, String resultString, int serviceCallId) {

		if (url.contains(CommonECollectURLs.REG_VERIFICATION_CODE)) {

			if (serviceCallId == 201 || serviceCallId == 200) {

				startActivity(new Intent(this, OTPSucessActivity.class));

			} else if (serviceCallId == 500) {
				CommonHelper.showCustomAlert(context, getLayoutInflater(), "OTP Confirmation", serviceCallId + " Unknown Error. Contact administrator ");
			} else if (serviceCallId == 400) {

				message = "Invalid verification code";
				try {

					// If the body is not JSON or has no "message", the generic text set above
					// is shown.
					JSONObject errorResponse = new JSONObject(resultString);
					message =errorResponse.getString("message");

				} catch (JSONException e) { }
				// The label is shown only for a 400. The next submit or resend hides it again.
				invalidVerificationTextView.setVisibility(View.VISIBLE);
				CommonHelper.showCustomAlert(context, getLayoutInflater(), "OTP Confirmation", serviceCallId + " " + message);

			} else if (serviceCallId == 401 ) {

				CommonHelper.showCustomAlert(context, getLayoutInflater(), "OTP Confirmation", serviceCallId + " Access denied. Un-Authorized user."); 
			}  else if (serviceCallId == 0) {

				CommonHelper.showCustomAlert(context, getLayoutInflater(), "OTP Confirmation", serviceCallId + "  Unable to connect server");
			} else {

				CommonHelper.showCustomAlert(context, getLayoutInflater(), "OTP Confirmation", serviceCallId + "  Unknown Error. Contact administrator ");
			}
		} else if (url.equals(CommonECollectURLs.RESEND_VERIFICATION_CODE)) {

			if (serviceCallId == 201 || serviceCallId == 200) {

				// nothing to show when the code was resent

			} else if (serviceCallId == 500 || serviceCallId == 503 || serviceCallId == 502 ) {
				CommonHelper.showCustomAlert(context, getLayoutInflater(), "OTP Confirmation", serviceCallId + " 500");
			} else if (serviceCallId == 400 || serviceCallId == 401) {

				CommonHelper.showCustomAlert(context, getLayoutInflater(), "OTP Confirmation", serviceCallId + " Access denied. Un-Authorized user.");

			}else if (serviceCallId == 0) {

				CommonHelper.showCustomAlert(context, getLayoutInflater(), "OTP Confirmation", serviceCallId + "  Unable to connect server");

			} 
		} 
	}

	/**
	 * Consumes the back key by returning true, so the default back handling does not run. Only the
	 * Yes button leads on to onBackPressed.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = 
					CommonHelper
					.defaultDialog(OTPConfirmationActivity.this,
							CommonECollectConstants.CONFIRMATION_MESSAGE);
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

							OTPConfirmationActivity.this.onBackPressed();
							return;
						}
					});

			AlertDialog alert = builder.create();
			// The window background and the no-title feature are set before show(), since window
			// features must be requested before the dialog's content is set up.
			alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alert.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Replaces the default behaviour: it opens LoginActivity, sends the task to the background and
	 * finishes this screen.
	 */
	@Override public void onBackPressed() {
		startActivity(new Intent(this, LoginActivity.class));
		moveTaskToBack(false);
		OTPConfirmationActivity.this.finish();
	}
}
