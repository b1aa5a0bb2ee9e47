/*
 * Starts the password-reset flow by asking for the account email and sending it to the server. The
 * OK button trims the input, turns the label red and focuses the field when the input is empty,
 * and otherwise posts {"email": ...} through ServerAPIWrapper with this activity as the callback.
 * onTaskCompleted then reads the same input again on a 200 and passes it as the "userEmail" extra
 * to ResetPasswordStepTwo. Error responses become alerts built from the server's model-state
 * arrays. Cancel returns to LoginActivity, and the logo opens the bank URL.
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

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.connection.ServerAPIWrapper;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordStepOne extends Activity implements OnTaskCompleted {
	private final String TAG = "ResetPasswordStepOne";
	protected static final String FEATURE_NAME = "Forgot Password";
	private Button resetPasswordOkbtn;
	private Button resetPasswordCanclebtn;
	private EditText userEmailId;
	private TextView userNameLableForgotPass;
	private ImageView myBankLogo;
	private GAmanager gAmanager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_step_one);
		initializeView();
		onClickListners();
		setGAscreen();
	}

	/**
	 * Creates a GAmanager for this activity and reports the screen under the name
	 * "CHANGE_PASSWORD", and it runs after the views are set up in onCreate.
	 */
	void setGAscreen() {
		gAmanager = new GAmanager();
		gAmanager.setTracker(this.getApplication(), this);
		gAmanager.setScreen("CHANGE_PASSWORD");
	}

	private void initializeView() {
		resetPasswordOkbtn = (Button) findViewById(R.id.resetPasswordOkbtn);
		resetPasswordCanclebtn = (Button) findViewById(R.id.resetPasswordCanclebtn);
		userEmailId = (EditText) findViewById(R.id.userEmailId);
		userNameLableForgotPass = (TextView) findViewById(R.id.userNameLableForgotPass);
		userNameLableForgotPass.setTextColor(Color.BLACK);
		myBankLogo = (ImageView) findViewById(R.id.mybanklogoresetpwdone);
	}

	private void onClickListners() {

		resetPasswordOkbtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(userEmailId.getWindowToken(), 0);
				// Because the text is trimmed, input made only of spaces counts as empty and is
				// never sent.
				String emailId = userEmailId.getText().toString().trim();
				if (emailId.equals("")) {
					userNameLableForgotPass.setTextColor(Color.RED);
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							CommonECollectConstants.USER_NAME_REQUIRED);
					CommonHelper.focusEditText(userEmailId);
				} else {
					userNameLableForgotPass.setTextColor(Color.BLACK);
					String data = createJson(emailId);
					if (CommonHelper.isOnline(getApplicationContext())) {
						// The network check comes after the JSON is built, so offline input is
						// still checked for emptiness before the connection alert shows.
						ServerAPIWrapper.sendEmailToServer(ResetPasswordStepOne.this, data);
					} else {
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
								"Need internet connection to complete this action.");
					}
				}

			}
		});

		resetPasswordCanclebtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts LoginActivity without calling finish, so this screen stays on the back
				// stack below it.
				Intent loginIntent = new Intent(ResetPasswordStepOne.this, LoginActivity.class);
				startActivity(loginIntent);

			}
		});

		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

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

	/**
	 * The key here is the literal "email", while step two sends "emailId", so each endpoint's body
	 * is named separately.
	 */
	private String createJson(String emailId) {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("email", emailId);
		} catch (JSONException e) {
		}
		return jobj.toString();
	}

	@Override
	public void onTaskCompleted(String url, String result, int statusCode) {
		if (statusCode == 200) {
			// The email is read from the field again rather than saved at click time, and the
			// field is then cleared so it is empty if the user comes back to this screen.
			String emailId = userEmailId.getText().toString().trim();
			userEmailId.setText("");
			Intent resetPwdStepTwo = new Intent(ResetPasswordStepOne.this, ResetPasswordStepTwo.class);
			Bundle b = new Bundle();
			b.putString("userEmail", emailId);
			resetPwdStepTwo.putExtras(b);
			startActivity(resetPwdStepTwo);

		} else if (statusCode == 400 || statusCode == 401) {
			// Parsing happens in two tries: first one array key inside MODEL_STATE, and if that
			// lookup throws, the MODEL_STATE_EMAIL array. If the second try also fails, nothing is
			// shown.
			try {
				JSONObject reader = new JSONObject(result);
				JSONObject modelState = reader.getJSONObject(CommonECollectConstants.MODEL_STATE);
				JSONArray jsonArray = modelState.getJSONArray("");
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each array element becomes its own alert, so a body with two messages shows
					// two alerts one after the other.
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							jsonArray.get(i).toString());

				}
			} catch (JSONException je) {
				try {
					JSONObject reader = new JSONObject(result);
					JSONObject modelState = reader.getJSONObject(CommonECollectConstants.MODEL_STATE);
					JSONArray jsonArray = modelState.getJSONArray(CommonECollectConstants.MODEL_STATE_EMAIL);
					for (int i = 0; i < jsonArray.length(); i++) {
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
								jsonArray.get(i).toString());
					}
				} catch (Exception e) {

				}
			}
		} else if (statusCode == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					" Unable to connect server");
		} else {
			// Any status other than 200, 400, 401 or 0, for example 500, ends up here with the
			// number put into the message text.
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					"Error Code : " + statusCode + "  Unknown Error. Contact administrator ");
		}
	}
}
