package com.solvavel.commons.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.connection.ServerAPIWrapper;
import com.solvavel.commons.constants.CommonConstants;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.commons.pojo.ProfileDetails;
import com.solvavel.commons.pojo.ResponsibilityInfos;
import com.solvavel.commons.pojo.User;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.geoLocation.service.GPSService2;

import java.util.Date;

import org.json.JSONObject;

/**
 * Login screen. The user name and password are posted as a form to LOGINPOSTURL. With the token of
 * the reply the agent's profile is fetched; the profile gives the role and the name, after which
 * the agent is stored, the profile is kept in the preferences HomeActivity reads, and HomeActivity
 * opens. Register and Forgot password lead to the registration and reset screens.
 */
public class LoginActivity extends Activity implements OnTaskCompleted {

	private static final String FEATURE_NAME = "Login";
	private static final String ERROR_MESS = "Error Code : ";

	/**
	 * Set to true by CommonHelper.logout before it opens this screen. Cleared once a login
	 * succeeds.
	 */
	public static boolean logoutCalled;

	/**
	 * The bound location service, read by the feedback and receipt screens. It is bound through the
	 * application context, so it stays bound when this screen finishes.
	 */
	public static GPSService2 mGpsService;

	private EditText userNameEditText;
	private EditText passwordEditText;

	/**
	 * Values of the token reply, kept until the profile reply completes the login.
	 */
	private String userName;
	private String accessToken;
	private Date tokenExpiry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// TestJobService leaves the user alone while this screen is the current one.
		EcollectHelper.currentActivityName = LoginActivity.this;
		userNameEditText = (EditText) findViewById(R.id.userNameEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		onClickListeners();
		startGPSService();
		try {
			setGAscreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setGAscreen() {
		GAmanager gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("LOGIN");
	}

	private void onClickListeners() {

		findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String user = userNameEditText.getText().toString().trim();
				String password = passwordEditText.getText().toString();
				if (validate(user, password)) {
					if (CommonHelper.isOnline(getApplicationContext())) {
						ServerAPIWrapper.authenticateUser(LoginActivity.this, createUserData(user, password));
					} else {
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
								CommonECollectConstants.CONNECT_NET);
					}
				}
			}
		});

		// Nothing else opens the registration and reset screens.
		findViewById(R.id.registerButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
			}
		});

		findViewById(R.id.forgotPasswordButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, ResetPasswordStepOne.class));
			}
		});
	}

	private boolean validate(String user, String password) {
		if (user.equals("") && password.equals("")) {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					CommonECollectConstants.MANDATORY_LOGIN);
			CommonHelper.focusEditText(userNameEditText);
			return false;
		} else if (user.equals("")) {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					CommonECollectConstants.ENTER_USRNAME);
			CommonHelper.focusEditText(userNameEditText);
			return false;
		} else if (password.equals("")) {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					CommonECollectConstants.ENTER_PWD);
			CommonHelper.focusEditText(passwordEditText);
			return false;
		}
		return true;
	}

	/**
	 * The same form body RegistrationActivity sends for its token.
	 */
	private String createUserData(String user, String password) {
		return CommonECollectConstants.USER_NAME_FOR_TOKEN + "=" + Uri.encode(user)
				+ "&" + CommonECollectConstants.PASSWORD_FOR_TOKEN + "="
				+ Uri.encode(password) + "&" + CommonECollectConstants.GRANT_TYPE_TOKEN
				+ "=" + CommonECollectConstants.GRANT_TYPE_TOKEN_VALUE;
	}

	@Override
	public void onTaskCompleted(String url, String result, int statusCode) {
		if (url.equals(CommonECollectURLs.LOGINPOSTURL)) {
			getTokenDetailsFromServer(result, statusCode);
		} else if (url.equals(CommonECollectURLs.GET_MY_PROFILE)) {
			getProfileDetailsFromServer(result, statusCode);
		}
	}

	/**
	 * A 200 reply carries the token, its lifetime in seconds and the user name; the profile is
	 * requested next with the bare token. 400 and 401 carry the reason in the error description.
	 */
	private void getTokenDetailsFromServer(String result, int statusCode) {
		if (statusCode == 200 || statusCode == 201) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				accessToken = jsonObject.getString(CommonECollectConstants.ACCESS_TOKEN);
				userName = jsonObject.getString(CommonECollectConstants.JSON_USER_NAME);
				tokenExpiry = new Date(System.currentTimeMillis()
						+ jsonObject.getLong(CommonECollectConstants.TOKEN_EXPIRE) * 1000);
				com.solvavel.ecollectCF.connection.ServerAPIWrapper.getMyProfile(LoginActivity.this, accessToken);
			} catch (Exception e) {
				e.printStackTrace();
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
						CommonECollectConstants.LOGIN_ERR);
			}
		} else if (statusCode == 400 || statusCode == 401) {
			try {
				if (result.contains("refresh")) {
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							"Error Code : Please refresh and try again ");
				} else {
					String error = new JSONObject(result).getString(CommonECollectConstants.ERROR_DESC);
					if (error.equalsIgnoreCase("invalid_username_or_password")) {
						error = "Invalid user name and password combination.";
					}
					// Awaiting approval and a wrong password are both shown as the server words
					// them.
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, error);
				}
			} catch (Exception e) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
						CommonConstants.UN_AUTHORIZED_MESSAGE);
			}
		} else if (statusCode == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					" Unable to connect server");
		} else {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					ERROR_MESS + statusCode + "  Unknown Error. Contact administrator ");
		}
	}

	/**
	 * A 200 reply completes the login. A user who has not verified the registration code gets
	 * 401 with ERROR_DESCRIPTION_NOT_VERIFIED, and is sent to the code screen with the token.
	 */
	private void getProfileDetailsFromServer(String result, int statusCode) {
		if (statusCode == 200 || statusCode == 201) {
			// HomeActivity builds its ProfileDetails from this stored JSON.
			getSharedPreferences("ProfileDetails", MODE_PRIVATE).edit().putString("profileDetails", result).commit();

			ProfileDetails profileDetails = new Gson().fromJson(result, ProfileDetails.class);
			// The role name of the last responsibility is kept, as getCollectorId keeps its id.
			String role = "";
			if (profileDetails.getResponsibilityInfos() != null) {
				for (ResponsibilityInfos info : profileDetails.getResponsibilityInfos()) {
					role = info.getRoleDescription();
				}
			}

			User user = User.getInstance();
			user.setUser_name(userName);
			user.setAccess_token(accessToken);
			user.setToken_expiry(tokenExpiry);
			user.setRole(role);
			user.setFullName(profileDetails.getFirstName());

			// getAgentDetails reads the first row only, so the old rows go first.
			CommonDAO commonDAO = CommonDAO.getInstance(getApplicationContext());
			commonDAO.deleteToken(user);
			commonDAO.insertTokenDetails(user);
			logoutCalled = false;
			sendLoginLocation();

			Intent homeIntent = new Intent(LoginActivity.this, HomeActivity.class);
			homeIntent.putExtra("fromLogin", true);
			startActivity(homeIntent);
			finish();
		} else if (statusCode == 401 && result != null
				&& result.contains(CommonConstants.ERROR_DESCRIPTION_NOT_VERIFIED)) {
			Intent otpIntent = new Intent(LoginActivity.this, OTPConfirmationActivity.class);
			otpIntent.putExtra("token", accessToken);
			startActivity(otpIntent);
		} else if (statusCode == 401) {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					CommonConstants.UN_AUTHORIZED_MESSAGE);
		} else if (statusCode == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					" Unable to connect server");
		} else {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					ERROR_MESS + statusCode + "  Unknown Error. Contact administrator ");
		}
	}

	/**
	 * The agent's place at login and the attendance it marks, when the GPS service has a location.
	 * Both calls take the bare token, since HomeActivity.agentObj is not set yet.
	 */
	private void sendLoginLocation() {
		Location location = mGpsService != null ? mGpsService.getLocation() : null;
		if (location != null) {
			JsonObject geo = new JsonObject();
			geo.addProperty("latitude", String.valueOf(location.getLatitude()));
			geo.addProperty("longitude", String.valueOf(location.getLongitude()));
			com.solvavel.ecollectCF.connection.ServerAPIWrapper.sendLoginGeoLocationToServer(this, geo.toString(), accessToken);
			com.solvavel.ecollectCF.connection.ServerAPIWrapper.sendLoginGeoLoAttendence(this, geo.toString(), accessToken);
		}
	}

	/**
	 * On connect, keeps the service in the static mGpsService for the screens that read it.
	 */
	private static ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			GPSService2.GPSLocalBinder b = (GPSService2.GPSLocalBinder) binder;
			mGpsService = b.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mGpsService = null;
		}
	};

	/**
	 * Binds once per process; a login screen opened again after a logout keeps the same binding.
	 */
	private void startGPSService() {
		if (mGpsService == null) {
			Intent intent = new Intent(getApplicationContext(), GPSService2.class);
			try {
				getApplicationContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Back asks before leaving; Yes closes every screen of the task, so no screen of the logged-out
	 * session is shown again.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = CommonHelper.defaultDialog(LoginActivity.this,
				CommonECollectConstants.EXIT_APP);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				LoginActivity.this.finishAffinity();
			}
		});
		AlertDialog alert = builder.create();
		alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.show();
	}

	/**
	 * No inactivity logout runs on this screen, so both timers are stopped here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		EcollectHelper.COUNTER_CLASS.cancel();
		EcollectHelper.ONPAUSE_COUNTER.cancel();
	}
}
