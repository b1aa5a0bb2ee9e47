/*
 * Shows a header and a message passed in through the launching Intent, on a green background, and
 * offers the app's usual navigation bar. The on-screen controls are back to profile settings,
 * home, OK (also home), logout, the bank logo that opens a web page when online, and a voice
 * dialog button. onCreate binds the views, attaches listeners, dims the unused forward/reset/save
 * buttons and then fills the text. The binding must come first because every later step
 * dereferences the view fields it sets.
 */
package com.solvavel.commons.activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

public class ShowMessageActivity extends Activity {

	private Button homeBtn;
	private Button backwardBtn;
	private Button forwardBtn;
	private Button saveBtn;
	private Button resetBtn;
	private Button okBtn;
	private Button logout;
	private ImageView myBankLogo;
	private TextView message;
	private TextView headerText;
	private SpeechInteractionManager voiceInteractionManager;
	private AIButton aiButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showmessagemain);
		// Must run before eventListners and enableDisableEditing, since both call methods on the
		// button fields this sets; swapping the order gives a NullPointerException.
		intializeDisplayElements();
		eventListners();
		enableDisableEditing();
		Bundle bundle = getIntent().getExtras();
		// Without extras the layout's own header and message text stay as they are, and the green
		// background is not applied.
		if (bundle != null) {
			headerText.setText(bundle
					.getString(CommonECollectConstants.HEADER_TEXT));
			message.setText(bundle
					.getString(CommonECollectConstants.MESSAGE_TEXT));
			message.setBackgroundColor(Color.parseColor("#71b872"));
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Both onResume and onPause call start on the shared EcollectHelper.COUNTER_CLASS.
		EcollectHelper.COUNTER_CLASS.start();
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EcollectHelper.COUNTER_CLASS.start();
	}

	@Override
	public void onUserInteraction() {

	}

	/*
	 * lock for device back action
	 */
	@Override
	public void onBackPressed() {

	}

	@SuppressLint("NewApi")
	private void enableDisableEditing() {
		// Only the alpha changes to half opacity; no listeners are attached to these three
		// buttons, so tapping them has no effect.
		forwardBtn.setAlpha(0.5f);
		resetBtn.setAlpha(0.5f);
		saveBtn.setAlpha(0.5f);

	}

	private void eventListners() {
		backwardBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true on ACTION_DOWN keeps this view receiving the gesture so ACTION_UP
				// arrives; any other action returns false.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					backwardBtn.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					backwardBtn.setAlpha(1f);

					// Finishing before starting the next screen removes this one from the back
					// stack, so returning from ProfileSettingsActivity does not land here again.
					finish();
					startActivity(new Intent(ShowMessageActivity.this,
							ProfileSettingsActivity.class));

					return true;
				default:
					break;
				}
				return false;
			}
		});
		homeBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					homeBtn.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					homeBtn.setAlpha(1f);
					finish();

					startActivity(new Intent(ShowMessageActivity.this,
							HomeActivity.class));
					return true;

				default:
					break;
				}
				return false;
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(android.view.View v) {
				okBtn.setAlpha(1);
				finish();

				startActivity(new Intent(ShowMessageActivity.this,
						HomeActivity.class));

			}

		});
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				CommonHelper.logout(ShowMessageActivity.this);

			}
		});

		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					myBankLogo.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:

					myBankLogo.setAlpha(1f);

					// The web page opens only when CommonHelper.isOnline reports a connection;
					// otherwise an alert with an empty title is shown instead.
					if (CommonHelper.isOnline(getApplicationContext())) {
						Intent webPageintent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(webPageintent);

					} else {
						CommonHelper
								.showCustomAlert(
										getApplicationContext(),
										getLayoutInflater(),
										"",
										"Need internet connection to complete this action.");

					}

					return true;
				// Restores full opacity when the gesture is cancelled, so the logo does not stay
				// dimmed after a press that never reaches ACTION_UP.
				case MotionEvent.ACTION_CANCEL:
					myBankLogo.setAlpha(1f);
					return true;

				default:
					break;
				}
				return false;
			}
		});
		aiButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new manager is built on each tap and replaces the one held in the field.
				voiceInteractionManager = new SpeechInteractionManager(
						ShowMessageActivity.this);
				voiceInteractionManager.openVoiceListenerDialog();

			}
		});

	}

	private void intializeDisplayElements() {
		saveBtn = (Button) findViewById(R.id.savebtn);
		forwardBtn = (Button) findViewById(R.id.nextbtn);
		backwardBtn = (Button) findViewById(R.id.backbutton);
		resetBtn = (Button) findViewById(R.id.resetbtn);
		homeBtn = (Button) findViewById(R.id.homebutton);
		message = (TextView) findViewById(R.id.changepasswordresult);
		headerText = (TextView) findViewById(R.id.headingtext);
		okBtn = (Button) findViewById(R.id.messageokbtn);
		logout = (Button) findViewById(R.id.issuereceiptlogout);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
		aiButton = (AIButton) findViewById(R.id.microPhoneButton);

	}

}
