/*
 * Shows the terms and conditions screen. It reads an OTP value and a token from the launching
 * Intent, reports the screen to analytics and wires the accept and reject buttons and the bank
 * logo. Accepting, or pressing back after confirming a dialog, forwards the token to
 * OTPConfirmationActivity. Rejecting opens LoginActivity. Both paths move the task to the back and
 * finish this activity. onTaskCompleted handles results for the registration verification service,
 * opening OTPSucessActivity on 200 or 201 and showing a toast chosen by status code otherwise.
 */
package com.solvavel.commons.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @purpose Terms And Condition Accept or Reject.
 */
public class TermsAndConditionActivity extends Activity implements
		OnTaskCompleted {
	private static final String TAG = TermsAndConditionActivity.class
			.getSimpleName();
	/**
	 * Extra key read from the incoming Intent and reused when forwarding the token to
	 * OTPConfirmationActivity.
	 */
	private final String TOKEN = "token";
	private final String OTPVALUE = "OTPVALUE";
	private final String ERRORCODE = "Error code :";
	/**
	 * message keeps the last text parsed from a 400 response and is reused if a later parse fails.
	 */
	private String otpValue, token, message;
	private Button acceptButton;
	private Button rejectButton;
	private ImageView myBankLogo;
	private GAmanager gAmanager;

	@Override
	/**
	 * @purpose onCreate method in which the page is loaded.
	 * @return void.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.terms_and_condition);

		setGAscreen();

		// If the Intent has no extras, getExtras returns null and the resulting exception is
		// swallowed, leaving otpValue and token null; a null token is then forwarded as is.
		try {
			Bundle extras = getIntent().getExtras();
			otpValue = extras.getString(OTPVALUE);
			token = extras.getString(TOKEN);
		} catch (Exception e) {
		}

		getButtonView();
		setOnClickListnerForButtons();
	}

	void setGAscreen() {
		gAmanager = new GAmanager();
		// The tracker is bound to the application and this activity before setScreen records the
		// screen name.
		gAmanager.setTracker(getApplication(), TermsAndConditionActivity.this);
		gAmanager.setScreen("TERMS_AND_CONDITION_SCREEN");
	}

	/**
	 * @purpose to pick all Buttons available in TermsAndConditionActivity.
	 * @return void.
	 */
	private void getButtonView() {
		acceptButton = (Button) findViewById(R.id.acceptButton);
		rejectButton = (Button) findViewById(R.id.rejectButton);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogoterms);
	}

	/**
	 * @purpose Accept button and link button action.
	 * @return void.
	 */
	private void setOnClickListnerForButtons() {
		// The listener fields are assigned by field initializers when the instance is created, so
		// they are already non-null when onCreate runs.
		acceptButton.setOnClickListener(acceptListner);

		rejectButton.setOnClickListener(rejectListner);
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					myBankLogo.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:

					myBankLogo.setAlpha(1f);

					if (CommonHelper.isOnline(getApplicationContext())) {
						Intent webPageintent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(webPageintent);

					} else {
						CommonHelper
								.showCustomAlert(
										getApplicationContext(),
										getLayoutInflater(),
										TAG,
										"Need internet connection to complete this action.");

					}

					return true;
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha(1f);
					return true;

				default:
					break;
				}
				return false;
			}
		});

	}

	/**
	 * @purpose Device back button pressed action.
	 * @return void.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted; returning true consumes it so the default back
		// handling does not run until the user confirms with Yes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = CommonHelper.defaultDialog(this,
					CommonECollectConstants.CONFIRMATION_MESSAGE);
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming runs the overridden onBackPressed, which goes to the OTP
							// screen with the token rather than simply closing this one.
							onBackPressed();
						}
					});
			AlertDialog myDialog = builder.create();
			// Transparent window background and no title bar; requestWindowFeature is called
			// before show so the feature takes effect.
			ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
			myDialog.getWindow().setBackgroundDrawable(colorDrawable);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * @purpose Accept button action listner.
	 * @return void.
	 */
	private View.OnClickListener acceptListner = new Button.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent otpScreenIntent = new Intent(TermsAndConditionActivity.this,
					OTPConfirmationActivity.class);
			otpScreenIntent.putExtra(TOKEN, token);
			startActivity(otpScreenIntent);
			// With false, the task is sent to the back only when this activity is the task's root;
			// finish then removes this screen either way.
			moveTaskToBack(false);
			finish();
		}
	};
	/**
	 * @purpose Reject button action listner.
	 * @return void.
	 */
	private View.OnClickListener rejectListner = new Button.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// No token or OTP value is passed to the login screen.
			Intent loginScreenIntent = new Intent(getBaseContext(),
					LoginActivity.class);
			startActivity(loginScreenIntent);
			moveTaskToBack(false);
			finish();
		}
	};

	/**
	 * @purpose device back button pressed action listner.
	 * @return void.
	 */
	@Override
	public void onBackPressed() {
		Intent otpScreenIntent = new Intent(TermsAndConditionActivity.this,
				OTPConfirmationActivity.class);
		otpScreenIntent.putExtra(TOKEN, token);
		startActivity(otpScreenIntent);
		moveTaskToBack(false);
		finish();
	}

	@Override
	public void onTaskCompleted(String serviceType, String response,
			int statusCode) {
		// Matches by substring, so any service type containing the REG_VERIFICATION_CODE value is
		// handled; others are ignored.
		if (serviceType.contains(CommonECollectURLs.REG_VERIFICATION_CODE)) {
			// Both 200 and 201 count as success and open OTPSucessActivity; this screen is not
			// finished.
			if (statusCode == 201
					|| statusCode == 200) {
				Intent successIntent = new Intent(
						TermsAndConditionActivity.this,
						OTPSucessActivity.class);
				startActivity(successIntent);
			} else if (statusCode == 500) {
				Toast.makeText(TermsAndConditionActivity.this,
						"Error code : " + statusCode
								+ "  Unknown Error. Contact administrator ",
						Toast.LENGTH_SHORT).show();
			} else if (statusCode == 400) {
				// If the body is not JSON or lacks "message", the exception is swallowed and the
				// toast shows the previous message, which is null on the first failure.
				try {
					JSONObject object = new JSONObject(response);
					message = object.getString("message");
				} catch (JSONException e) {

				}
				Toast.makeText(TermsAndConditionActivity.this, message,
						Toast.LENGTH_SHORT).show();
			} else if (statusCode == 401) {
				Toast.makeText(TermsAndConditionActivity.this,
						"Access denied. Un-Authorized user.",
						Toast.LENGTH_SHORT).show();
			} else if (statusCode == 0) {
				Toast.makeText(TermsAndConditionActivity.this,
						" Unable to connect server",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						TermsAndConditionActivity.this,
						"Error code : "
								+ statusCode
								+ "  Unknown Error. Contact administrator ",

						Toast.LENGTH_SHORT).show();
			}

		}

	}
}
