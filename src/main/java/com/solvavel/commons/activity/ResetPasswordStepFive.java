/*
 * Shows the final screen of the password reset flow. Its OK button opens LoginActivity without
 * finishing this screen. The logo opens the URL constant when the device is online, or shows an
 * alert otherwise. Back presses are ignored.
 */
package com.solvavel.commons.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;

public class ResetPasswordStepFive extends Activity {

	private Button resetPasswordOkFive;
	private ImageView myBankLogo;
	@Override protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.reset_password_step_five);
		initializeView();
		onClickListners();

	}
	private void initializeView() {

		resetPasswordOkFive = (Button) findViewById(R.id.resetPasswordOkFive);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogoresetpwdfive);

	}

	private void onClickListners() {

		resetPasswordOkFive.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {

				startActivity(new Intent(ResetPasswordStepFive.this, LoginActivity.class));
			}
		});

		// Press dims the logo and release restores it before trying to open the URL. Returning
		// true on ACTION_DOWN is needed to receive the later events.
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

						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "",
								"Need internet connection to complete this action.");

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
	 * Left empty, so the back button cannot leave this screen.
	 */
	@Override public void onBackPressed() {
	}
}
