package com.solvavel.ecollectCard.card_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.PaymentMode;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pg.PGCreditCardChooserActivity;
import com.solvavel.ecollectCF.pg.ezetap.EZETAPMerchantDataKey;
import com.solvavel.ecollectCF.pg.ezetap.EzetapWalletLauncherActivity;
import com.solvavel.ecollectCF.pg.paynear.MPOSMainActivity;
import com.solvavel.ecollectCF.pg.paynear.MerchantDataKey;
import com.solvavel.ecollectCF.pojo.AccountTimePojo;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.ecollectCF.pojo.ReceiptDetails;
import com.solvavel.geoLocation.service.GPSService2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for issuing a receipt paid by card or wallet. It picks a receipt number, checks GPS and
 * permissions, confirms the amount, and then hands off to the card chooser, the wallet launcher or
 * the online issue flow.
 */
@SuppressLint("DefaultLocale")
public class CardIssueReceiptActivity extends Activity implements
		OnTaskCompleted, OnFileRequestCompleted,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener,
		ResultCallback<Status> {

	private boolean sentToSettings = false;
	private String[] permissionsRequired;
	private Activity activity;


	private ReceiptDetails receiptDetails;
	/**
	 * Static, so LoginActivity's service can be preferred and this one used as the fallback.
	 */
	public static GPSService2 mGpsService;

	private MerchantDataKey merchantDataKey;

	private EZETAPMerchantDataKey ezetapMerchantDataKey;

	private List<Receipt> receiptList;

	private String customerNameValue;
	private String receiptNumber;


	private double totalAmount;

	private EditText amountBackup2EditText;

	private EditText amountBackup4EditText;

	private EditText amountBackup5EditText;

	private EditText amountBackup6EditText;

	private EditText amountBackup3EditText;

	private EditText amountBackup1EditText;

	private EditText mobileNumberEditText;

	private EditText emailIdEditText;

	private EditText accountNoEditText;

	private EditText panNumberEditText;

	private EditText bankNameEditText;

	private EditText branchNameEditText;

	private EditText instrumentDateEditText;

	private EditText instrumentNoEditText;

	private EditText micrEditText;

	private String userEmail;
	private String accountNumber;
	private String mobNo;
	private String paymentMode;

	private List<File> listOfUploadedDocsFile = new ArrayList<File>();

	private String getLatitude;
	private String getLongitude;
	private double latitude;
	private double longitude;

	private SharedPreferences permissionStatus;
	LatLng currentGeoLocation;

	private File payeeImageFile;

	private ImageView capturePicImageView;

	private String payeeImageNameForViewReceipt;

	/**
	 * Greys out the fields and gives them the non-editable background, so they read as
	 * display-only on this screen.
	 */
	private void setTextColor() {

        mobileNumberEditText.setTextColor(Color.parseColor("#6f7278"));
		emailIdEditText.setTextColor(Color.parseColor("#6f7278"));
		accountNoEditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup1EditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup2EditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup3EditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup6EditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup6EditText
				.setBackgroundResource(R.drawable.styled_nonedittext);

		amountBackup4EditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup4EditText
				.setBackgroundResource(R.drawable.styled_nonedittext);

		amountBackup5EditText.setTextColor(Color.parseColor("#6f7278"));
		amountBackup5EditText
				.setBackgroundResource(R.drawable.styled_nonedittext);
		accountNoEditText.setBackgroundResource(R.drawable.styled_nonedittext);
		amountBackup1EditText
				.setBackgroundResource(R.drawable.styled_nonedittext);
		amountBackup2EditText
				.setBackgroundResource(R.drawable.styled_nonedittext);
		amountBackup3EditText
				.setBackgroundResource(R.drawable.styled_nonedittext);
		panNumberEditText.setBackgroundResource(R.drawable.styled_nonedittext);
		bankNameEditText.setBackgroundResource(R.drawable.styled_nonedittext);
		branchNameEditText.setBackgroundResource(R.drawable.styled_nonedittext);
		instrumentDateEditText
				.setBackgroundResource(R.drawable.styled_nonedittext);
		instrumentNoEditText
				.setBackgroundResource(R.drawable.styled_nonedittext);
		micrEditText.setBackgroundResource(R.drawable.styled_nonedittext);
	}

	@Override
	public void onFileRequestCompleted(String requestUrl, Bitmap imageFile,
                                       int responsCode) {

		// Rebuilds the URL the payee image was requested with, with the path placeholder replaced
		// by nothing. Only a response for that exact URL is taken as the payee image.
		String getCompletImage = CommonECollectURLs.GET_IMAGE
				.replace(CommonECollectConstants.FILE_NAME,
						payeeImageNameForViewReceipt).replace(
						CommonECollectConstants.FILE_PATH, "");

		if (requestUrl.equals(getCompletImage)) {

			// Any other status leaves the image view as it was.
			if (responsCode == 200
					|| responsCode == 201) {

				capturePicImageView.setImageBitmap(imageFile);

			}
		}
	}

	/**
	 * Takes the first NOT_USED receipt number allocated to the logged-in agent.
	 */
	private void doIssueReceipt() {

		receiptList = EcollectDAO.getInstance(getApplicationContext())
				.getReceiptNumbersAllocated(ReceiptStatus.NOT_USED,
						HomeActivity.agentObj.getUSERNAME());

		// With no receipts left there is nothing to issue, so the screen closes to Home and
		// receiptNumber keeps its previous value.
		if (receiptList.size() <= 0) {

			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "IssueReceiptActivity",
					"No receipts allocated.");

			startActivity(new Intent(CardIssueReceiptActivity.this,
					HomeActivity.class));
			finish();

		} else {
			receiptNumber = receiptList.get(0).getReceiptNumber();
		}
	}

	public void getMerchantKey(String request, int responseCode) {

		// A code of 0 is taken as no connection to the server.
		if (responseCode == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "IssueReceiptActivity",
					" Unable to connect server");

		} else if (responseCode == 200
				|| responseCode == 201) {

			merchantDataKey = new Gson().fromJson(request,
					MerchantDataKey.class);

			// The parsed key is stored in the static field before the null check, so a null result
			// also clears the previous key.
			MPOSMainActivity.merchantKeyData = merchantDataKey;

			if (MPOSMainActivity.merchantKeyData != null) {
				processIssueReceiptOnline();
			} else {
				Toast.makeText(CardIssueReceiptActivity.this,
						"SDK Not activated, contact admin",
						Toast.LENGTH_LONG).show();
			}

		}

		else if (responseCode == 401) {
			// 401 ends the session instead of showing an error.
			HomeActivity.logout401error(this);

		} else {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "IssueReceiptActivity",
					"Error code : " + responseCode
							+ " Unknown Error. Contact administrator ");
		}
	}



	public void getMerchantKeyForEzeTap(String request, int responseCode) {

		if (responseCode == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "IssueReceiptActivity",
					" Unable to connect server");

		} else if (responseCode == 200
				|| responseCode == 201) {

			ezetapMerchantDataKey = new Gson().fromJson(request,
					EZETAPMerchantDataKey.class);

			if (ezetapMerchantDataKey != null) {
				processIssueReceiptOnline();

			} else {
				Toast.makeText(CardIssueReceiptActivity.this,
						"EZETAP Not activated, contact admin",
						Toast.LENGTH_LONG).show();
			}

		} else if (responseCode == 401) {
			HomeActivity.logout401error(this);

		} else {
			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "IssueReceiptActivity",
					"Error code : " + responseCode
							+ " Unknown Error. Contact administrator ");
		}
	}



	private void callWalletPayment() {
		// Recorded before launching so checkTimeLag blocks a second payment on the same account
		// within a minute.
		addTimerWithAccount();

		Intent i = new Intent(getApplicationContext(),
				EzetapWalletLauncherActivity.class);

		i.putExtra("txnRefNo",
				ezetapMerchantDataKey.getTransactionReference());
		// Sent as Double text, so 1500 becomes "1500.0".
		i.putExtra("txnAmt", Double.valueOf(totalAmount).toString());
		i.putExtra("txnName", customerNameValue);
		i.putExtra("txnMobile", mobNo);
		i.putExtra("txnEmail", userEmail);
		i.putExtra("txnUser", HomeActivity.agentObj.getUSERNAME());
		// The same code is passed as an extra and used as the request code.
		i.putExtra("txnrequestCode",
				10003);
		i.putExtra("payToAccount",
				ezetapMerchantDataKey.getPayToAccount());
		i.putExtra("accountNo", accountNumber);
		startActivityForResult(i, 10003);

	}

	/**
	 * Order of preference: the payee photo, then the uploaded documents, then straight to card
	 * payment. When something is uploaded, the card screen is not opened from here.
	 */
	private void cardPaymentProcess() {
		if(payeeImageFile!=null && payeeImageFile.exists()){
			List<File> imageList=new ArrayList<File>();
			imageList.add(payeeImageFile);
			com.solvavel.ecollectCF.connection.ServerAPIWrapper.postPayerDocuments(CardIssueReceiptActivity.this, imageList);
		}else{
			if (listOfUploadedDocsFile != null
					&& listOfUploadedDocsFile.size() > 0) {
				com.solvavel.ecollectCF.connection.ServerAPIWrapper.postPayerDocuments(
						CardIssueReceiptActivity.this, listOfUploadedDocsFile);

			} else {

				gotoCardPaymentActivity();
			}
		}
	}

	private void gotoCardPaymentActivity() {

		// Builds receiptDetails first, because the chooser reads it from a static field rather
		// than from the intent.
		createReceiptDetailsObj();

		Intent i = new Intent(CardIssueReceiptActivity.this,
				PGCreditCardChooserActivity.class);

		PGCreditCardChooserActivity.receiptDetails = receiptDetails;

		i.putExtra("payAmount", totalAmount);

		startActivityForResult(i, 50505);

	}

	private void addTimerWithAccount() {
		// The same instant is stored both formatted and in milliseconds; checkTimeLag uses only
		// the millisecond value.
		long time = System.currentTimeMillis();
		String systemTimestamp = (new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss"))
				.format(new Date(time));
		AccountTimePojo pojo = new AccountTimePojo();
		pojo.setAccountNumber(accountNumber);
		pojo.setDateTime(systemTimestamp);
		pojo.setTimeInLong(time);
		// Entries are only appended, so one account can have several entries.
		HomeActivity.accountTimePojoList.add(pojo);
	}

	/**
	 * Returns false, after showing an alert, if any earlier entry for this account is under a
	 * minute old. accountNumber must be non-null when the list is non-empty. Account numbers are
	 * compared ignoring case.
	 */
	private boolean checkTimeLag() {
		if (HomeActivity.accountTimePojoList.size() == 0) {
			return true;
		} else {
			for (int i = 0; i < HomeActivity.accountTimePojoList.size(); i++) {
				if (accountNumber
						.equalsIgnoreCase(HomeActivity.accountTimePojoList
								.get(i).getAccountNumber())) {
					long currentTime = System.currentTimeMillis();
					long lastTransactionForAcount = HomeActivity.accountTimePojoList
							.get(i).getTimeInLong();
					// Integer division truncates to whole minutes. A gap of 59,999 ms gives 0 and
					// is blocked; 60,000 ms gives 1 and is allowed.
					long timeGap = (currentTime - lastTransactionForAcount) / 60000;
					if (timeGap < 1) {
						CommonHelper.showCustomAlert(
								getApplicationContext(),
								getLayoutInflater(), "IssueReceiptActivity",
								"Please try after 1 minute");
						return false;
					}
				}
			}
		}
		return true;
	}

	private void alertForRepeatTrasnaction() {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				CardIssueReceiptActivity.this, R.style.DialogTheme);
		// Both buttons are added to one builder, so the second setMessage only repeats the same
		// text.
		builder.setMessage(
				"Card transaction was cancelled. Do you want to try again ? ")
				.setCancelable(false)
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Intent homeIntent = new Intent(
										CardIssueReceiptActivity.this,
										HomeActivity.class);
								startActivity(homeIntent);
								finish();
							}

						});

		builder.setMessage(
				"Card transaction was cancelled. Do you want to try again ? ")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// A fresh NOT_USED receipt number is fetched before the card
								// screen is reopened.
								doIssueReceipt();
								gotoCardPaymentActivity();
							}

						});

		AlertDialog alert = builder.create();
		// ColorDrawable(0) is fully transparent, so only the dialog's own layout shows.
		alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Must come before show(); window features cannot be requested once the dialog is
		// displayed.
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.show();
	}






	@Override
	public void onConnected(@Nullable Bundle bundle) {
		Log.i("IssueReceiptActivity", "onConnected()");
		startGeofence(currentGeoLocation);
	}


	/**
	 * On submit only the GPS provider counts, unlike checkGPSLocation, which also accepts the
	 * network provider.
	 */
	private void checkGPSLocationOnSubmit() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gps = false;
		try {
			// Any exception leaves gps false and is treated as GPS being off.
			gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception exception) {
		}
		if (!gps) {
				checkLocationSettings();
		}else {
			 // The location is read first; checkPermission then leads to the confirmation dialog
			 // once every permission is granted.
			 getGPSLocationObject();
				checkPermission();

			}
	}

	/**
	 * Prefers LoginActivity's GPS service, then falls back to the last known location. If both
	 * give null, latitude and longitude keep their previous values and the location settings check
	 * is started.
	 */
	private void getGPSLocationObject() {
		Location location;
		if (LoginActivity.mGpsService != null) {
			location = LoginActivity.mGpsService.getLocation();
		} else {
			location = mGpsService.getLocation();
		}
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			getLatitude = String.valueOf(latitude);
			getLongitude = String.valueOf(longitude);
		} else {
			location = LoginActivity.mGpsService.getLastKnownLocation();
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				getLatitude = String.valueOf(latitude);
				getLongitude = String.valueOf(longitude);
			} else
				checkLocationSettings();
		}
	}

	private void checkGPSLocation() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gps = false;
		try {
			gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
					|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception exception) {
		}
		if (!gps) {
			checkLocationSettings();
		} else {
			getGPSLocationObject();
		}
	}

	/**
	 * Runs the same settings check on this activity's service and on LoginActivity's service. Both
	 * callbacks may ask for resolution with request code 101, and on success each requests updates
	 * and reads the location again.
	 */
	private void checkLocationSettings() {
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
				.addLocationRequest(mGpsService.getLocationRequest());
		PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
				.checkLocationSettings(mGpsService.getGoogleClient(),
						builder.build());
		result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
			@Override
			public void onResult(LocationSettingsResult result) {
				final Status status = result.getStatus();
				switch (status.getStatusCode()) {
					case LocationSettingsStatusCodes.SUCCESS:
						Log.i("IssueReceiptActivity",
								"Location Settings Ok...requesting Location updates");
						mGpsService.requestLocationUpdates();
						getGPSLocationObject();
						break;
					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						Log.i("IssueReceiptActivity",
								"Location Settings NOT Ok...requesting user intervention");
						try {
							// Show the dialog by calling startResolutionForResult().
							status.startResolutionForResult(
									CardIssueReceiptActivity.this,
									101);
						} catch (IntentSender.SendIntentException e) {
							Log.e("IssueReceiptActivity",
									"Could not send intent for settings");
							e.printStackTrace();
						}
						break;
					case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
						Log.i("IssueReceiptActivity", "Oops Sorry");
						break;
				}
			}
		});

		builder = new LocationSettingsRequest.Builder()
				.addLocationRequest(LoginActivity.mGpsService
						.getLocationRequest());
		result = LocationServices.SettingsApi.checkLocationSettings(
				LoginActivity.mGpsService.getGoogleClient(), builder.build());
		result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
			@Override
			public void onResult(LocationSettingsResult result) {
				final Status status = result.getStatus();
				switch (status.getStatusCode()) {
				case LocationSettingsStatusCodes.SUCCESS:
					LoginActivity.mGpsService.requestLocationUpdates();
					getGPSLocationObject();
					break;
				case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
					try {
						status.startResolutionForResult(
								CardIssueReceiptActivity.this, 101);
					} catch (IntentSender.SendIntentException e) {
					}
					break;
				}
			}
		});
	}

	private void checkPermission() {

		// All four permissions must be granted before submitData runs. Exceptions from it are
		// dropped.
		if (ActivityCompat.checkSelfPermission(activity,
				permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(activity,
						permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity,
                permissionsRequired[2]) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(activity,
				permissionsRequired[3]) == PackageManager.PERMISSION_GRANTED ) {

			try {


				submitData();

			} catch (Exception ex) {
			}
		} else {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
					permissionsRequired[0])
					|| ActivityCompat.shouldShowRequestPermissionRationale(
							activity, permissionsRequired[1]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,
					permissionsRequired[2]) ||
							ActivityCompat.shouldShowRequestPermissionRationale(activity,
							permissionsRequired[3])){

				// Show an expanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Need Multiple Permissions");
				builder.setMessage(
						"This app needs Camera and Location permissions.");
				builder.setPositiveButton("Grant",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								ActivityCompat.requestPermissions(
                                        activity,
										permissionsRequired, 100);
							}
						});
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.show();
			} else if (permissionStatus.getBoolean(
					permissionsRequired[0], false)) {
				// Previously Permission Request was cancelled with 'Dont Ask
				// Again',
				// Redirect to Settings after showing Information about why you
				// need the permission
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Need Multiple Permissions");
				builder.setMessage(
						"This app needs Camera and Location permissions.");
				builder.setPositiveButton("Grant",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								// Records that the user left for Settings.
								sentToSettings = true;
								Intent intent = new Intent(
										android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package",
										getPackageName(), null);
								intent.setData(uri);
								startActivityForResult(intent,
										101);
								Toast.makeText(getBaseContext(),
										"Go to Permissions to Grant  Camera and Location",
										Toast.LENGTH_LONG).show();
							}
						});
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.show();
			} else {
				// just request the permission
				ActivityCompat.requestPermissions(activity,
						permissionsRequired, 100);
			}

			// Set on every path where a permission is missing, so a later denial without rationale
			// leads to Settings.
			SharedPreferences.Editor editor = permissionStatus.edit();
			editor.putBoolean(permissionsRequired[0], true);
			editor.commit();
		}
	}

	/**
	 * Confirmation dialog with amount, account and customer. Nothing is sent until "Yes" is
	 * tapped.
	 */
	private void submitData() {

		AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(this,
				EcollectConstants.CONFIRM_PAYMENT1 + totalAmount + EcollectConstants.CONFIRM_PAYMENT2
						+ accountNumber + EcollectConstants.CONFIRM_PAYMENT3 + customerNameValue
						+ EcollectConstants.CONFIRM_PAYMENT4);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The online check and the one-minute lag check both run at tap time, not
						// when the dialog opens.
						if (CommonHelper.isOnline(CardIssueReceiptActivity.this)) {
							if (checkTimeLag()) {
								// paymentMode must be non-null here.
								if (paymentMode
										.equals(PaymentMode.CARD_PAYMENT.toString())) {

									cardPaymentProcess();
								}

								else if (paymentMode
										.equals(PaymentMode.WALLET_PAYMENT.toString())) {

									// The wallet path first asks the server for the EzeTap
									// merchant key; the response arrives later and is not handled
									// in this dialog.
									com.solvavel.ecollectCF.connection.ServerAPIWrapper
											.getMerchantKeyForEzeTAP(
                                                    CardIssueReceiptActivity.this,
													accountNumber);

								}

								else {
									processIssueReceiptOnline();
								}

							}

						} else {
							// Need Internet configure the connection
							CommonHelper.showCustomAlert(
									getApplicationContext(),
									getLayoutInflater(), "IssueReceipt",
									"Need internet connection to complete this action.");
						}
					}
				});
		AlertDialog alert = builder.create();
		alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.show();
	}

}
