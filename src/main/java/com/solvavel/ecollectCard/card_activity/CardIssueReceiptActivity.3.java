package com.solvavel.ecollectCard.card_activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.enums.PaymentMode;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.ecollectCF.pojo.MyReceiptsDetails;
import com.solvavel.ecollectCF.uploadDoc.CommonUploadDocActivity;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for issuing a card receipt. It handles payment mode, cash denominations, change-request
 * documents and duplicate receipt delivery.
 */
@SuppressLint("DefaultLocale")
public class CardIssueReceiptActivity extends Activity implements OnTaskCompleted,OnFileRequestCompleted,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<Status>{
	private String accountNumber;
	private AccountDetails accountDetails;
	/** Spinners */
	private Spinner paymentModeSpinner;
	private Spinner relationWithCustomerSpinner;

	/** EditText */
	private EditText accountNoEditText;
	private EditText tenNumberEditText;
	private EditText fiftyNumberEditText;
	private EditText thousandNumberEditText;
	private EditText twoThousandNumberEditText;
	private EditText twentyNumberEditText;
	private EditText hundredNumberEditText;
	private EditText fiveHundredNumberEditText;
	private EditText twoHundredNumberEditText;
	private EditText othersNumberEditText;
	private EditText instrumentDateEditText;
	private EditText panNumberEditText;

	private EditText mobileNumberEditText;
	private EditText emailIdEditText;
	
	private EditText amountBackup1EditText;
	private EditText amountBackup2EditText;
	private EditText amountBackup3EditText;
	private EditText amountBackup4EditText;
	private EditText amountBackup5EditText;
	private EditText amountBackup6EditText;

	/** Layouts */
	private LinearLayout chequeLayout;
	private LinearLayout cashModeLayout;

	/** ImageView */
	private ImageView myBankLogo;
	private ImageView capturePicImageView;

	/**
	 * Holds the label chosen in the spinner. It stays null until an entry past position 0 is
	 * picked.
	 */
	private String paymentMode;  
	private String customerRelation;

	/** Buttons */
	private Button homeBtn;
	private Button backBtn;
	private Button resetBtn;
	private Button submitBtn;
	private Button duplicateEmailBtn;
	private Button duplicateSmsBtn;
	private Button viewLocButton;

	private Button uploadChangeDocBtn;

	private ToggleButton logOut;
	private CheckBox changeMobileNoCheckBox;
	private CheckBox changeEmailIdCheckBox;

	/**
	 * Replaced with a new list each time either change checkbox is clicked.
	 */
	private List<File> listOfUploadedDocsFile = new ArrayList<File>();

	private Activity activity;

	private MyReceiptsDetails myReceipt;
	/**
	 * Zero here means no receipt location is known. The view-location button relies on this.
	 */
	private double myreclat;
	private double myreclon;
	private AIButton aiButton;
	private SpeechInteractionManager voiceInteractionManager;
	/** Button click and changes listeners. */
	private void clickListeners() {

		myBankLogo.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Returning true on ACTION_DOWN is what makes this view receive the matching
					// ACTION_UP. The lowered alpha shows the pressed state until release.
					myBankLogo.setAlpha((float) 0.6);
					return true;
				case MotionEvent.ACTION_UP:
					myBankLogo.setAlpha((float) 1);
					// The link opens only when the device is online. Otherwise an alert is shown
					// and nothing is launched.
					if(CommonHelper.isOnline(getApplicationContext()))
					{
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(intent);
					}else
					{
						CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),"IssueReceiptActivity","Need internet connection to complete this action.");
					}

					return true;
				}

				return false;
			}
		});
		accountNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				// Account details are reloaded whenever focus leaves the field, even if the number
				// did not change.
				if(!hasFocus)
				{
					accountNumber = accountNoEditText.getText().toString();
					setAccountDetails();
				}

			}
		});
		// Each backup amount field recomputes the total on every keystroke, so the total never
		// lags the typed text.
		amountBackup1EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				setTotalAmount();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}


		});

		amountBackup2EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				setTotalAmount();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		amountBackup3EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				setTotalAmount();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		amountBackup6EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				setTotalAmount();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		amountBackup4EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				setTotalAmount();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		amountBackup5EditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				setTotalAmount();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});



		// Each denomination count recomputes the grand total as it is typed.
		twoThousandNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});

		thousandNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		fiveHundredNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		twoHundredNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		hundredNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		fiftyNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		twentyNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		tenNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		othersNumberEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				setGrandTotal();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});

		/** Spinners click listener */
		relationWithCustomerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> spinnerView, View itemView,
					int position, long id) {
				// Position 0 is never stored, so selecting it keeps the relation picked earlier,
				// or null if none was picked.
				if(position > 0)
				{
					customerRelation = (String)spinnerView.getItemAtPosition(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@SuppressLint("DefaultLocale")
			@Override
			public void onItemSelected(AdapterView<?> spinnerView, View itemView,
					int position, long id) {
				// Position 0 is never taken as a choice, so selecting it keeps the payment mode
				// and layout from the earlier pick. A label that matches no branch below also
				// leaves the layouts and the PAN field as they were.
				if(position > 0)
				{
					paymentMode = (String)spinnerView.getItemAtPosition(position);
					if(paymentMode.equals(IssueReceiptHelper.CASH_MODE))
					{
						cashModeLayout.setVisibility(View.VISIBLE);
						chequeLayout.setVisibility(View.GONE);
						// The PAN field is editable only in cash mode. Every other recognised mode
						// disables it.
						panNumberEditText.setEnabled(true);
					}else if(paymentMode.equals((IssueReceiptHelper.CHEQUE_MODE + "/" + PaymentMode.DD.toString())))
					{
						chequeLayout.setVisibility(View.VISIBLE);
						cashModeLayout.setVisibility(View.GONE);
						panNumberEditText.setEnabled(false);
					}else if(paymentMode.equals((IssueReceiptHelper.CHEQUE_MODE)))
					{
						paymentMode = IssueReceiptHelper.CHEQUE_MODE;
						chequeLayout.setVisibility(View.VISIBLE);
						cashModeLayout.setVisibility(View.GONE);
						panNumberEditText.setEnabled(false);
					}else if(paymentMode.equals(("DD")))
					{
						paymentMode = "DD";
						chequeLayout.setVisibility(View.VISIBLE);
						cashModeLayout.setVisibility(View.GONE);
						panNumberEditText.setEnabled(false);
					}else if(paymentMode.equals(PaymentMode.CARD_PAYMENT.toString()))
					{
						chequeLayout.setVisibility(View.GONE);
						cashModeLayout.setVisibility(View.GONE);
						panNumberEditText.setEnabled(false);
					}else if(paymentMode.equals(PaymentMode.WALLET_PAYMENT.toString()))
					{
						chequeLayout.setVisibility(View.GONE);
						cashModeLayout.setVisibility(View.GONE);
						panNumberEditText.setEnabled(false);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		instrumentDateEditText.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick(View view) {
				// The picker opens on today's date.
				final Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog datePicker = new DatePickerDialog(
						CardIssueReceiptActivity.this, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int year,
									int month,int day) {
								// DatePicker months are zero-based, so index 2 becomes 3 here.
								month = month + 1;
								// Day and month are zero-padded to two digits and joined with
								// dashes, so day 5 and month 3 give "05-03-" followed by the
								// four-digit year.
								instrumentDateEditText.setText(new StringBuilder().append(day < 10 ? ("0" + day):day).append("-").append(month < 10 ? ("0" + month):month).append("-").append(year).toString());
							}
						}, year, month, day);
				datePicker.show();
			}
		});
		/** ImageView Listeners */
		capturePicImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				try
				{
					if(CommonHelper.isDeviceSupportCamera(getApplicationContext()))
					{
						captureImageFromCamera();
					}
					else
					{
						CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),"IssueReceipt",CommonECollectConstants.CAMERA_NOT_SUPPORTED);
					}
				}
				catch(Exception exception)
				{
				}
			}
		});

		uploadChangeDocBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try
				{
					// The upload screen opens only on a device with a camera. Otherwise only an
					// alert is shown.
					if(CommonHelper.isDeviceSupportCamera(getApplicationContext()))
					{
						Intent uploadChangeDocIntent = new Intent(getApplicationContext(),CommonUploadDocActivity.class);
						if(changeMobileNoCheckBox.isChecked() && changeEmailIdCheckBox.isChecked())
						{
							uploadChangeDocIntent.putExtra(CommonUploadDocActivity.DOCUMENT_TITLE_KEY,"Upload Mobile No. and Email Id");
						}
						else if(changeEmailIdCheckBox.isChecked())
						{
							uploadChangeDocIntent.putExtra(CommonUploadDocActivity.DOCUMENT_TITLE_KEY,"Upload Email Id");
						}
						else if(changeMobileNoCheckBox.isChecked())
						{
							uploadChangeDocIntent.putExtra(CommonUploadDocActivity.DOCUMENT_TITLE_KEY,"Upload Mobile No.");
						}

						uploadChangeDocIntent.putExtra(CommonUploadDocActivity.DOCUMENT_TITLE_KEY,"Upload Change Request Form");
						// The target screen is named by a string, so renaming that class is not
						// caught at compile time.
						uploadChangeDocIntent.putExtra("targetActivity", "com.solvavel.ecollectCF.activity.IssueReceiptActivity");
						startActivity(uploadChangeDocIntent);
					}
					else
					{
						CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),"IssueReceipt","Device Doesn't Support Camera");
					}
				}
				catch(Exception exception)
				{
				}
			}
		});
		/** Buttons Listeners */

		backBtn.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Same press feedback as the logo. The confirmation dialog is shown only on
					// release.
					backBtn.setAlpha((float) 0.6);
					return true;
				case MotionEvent.ACTION_UP:
					backBtn.setAlpha((float) 1);
					AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(CardIssueReceiptActivity.this,EcollectConstants.CONFIRMATION_MESSAGE);
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Goes through the normal back handling instead of finishing directly.
							CardIssueReceiptActivity.this.onBackPressed();					
						}
					});
					AlertDialog dialog = builder.create();
					// A transparent window background means only the dialog's own layout is drawn.
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));						
					// The no-title feature is requested after create() but before show(), because
					// the dialog builds its content when first shown and the feature must be set
					// before that.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);							
					dialog.show();	
					return true;
				}
				return false;
			}
		});


		homeBtn.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					homeBtn.setAlpha((float) 0.6);
					return true;
				case MotionEvent.ACTION_UP:
					homeBtn.setAlpha((float) 1);
					AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(CardIssueReceiptActivity.this,EcollectConstants.CONFIRMATION_MESSAGE);
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(CardIssueReceiptActivity.this, HomeActivity.class);
							startActivity(intent);	
							// This screen is finished so it does not remain under the home screen
							// on the back stack.
							finish();
						}
					});
					AlertDialog dialog = builder.create();
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));						
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);							
					dialog.show();
					return true;
				}
				return false;
			}
		});

		resetBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					resetBtn.setAlpha((float) 0.6);
					return true;
				case MotionEvent.ACTION_UP:
					resetBtn.setAlpha((float) 1);
					resetAllFields();	
					return true;
				}

				return false;
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener(){
			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {
				// Submission goes through the geofence check rather than being sent from here.
				checkIfUserInGeofence();
			}
		});

		duplicateEmailBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Online state is checked first. A duplicate is requested only once a receipt
				// exists, so with no receipt the tap does nothing.
				if(CommonHelper.isOnline(CardIssueReceiptActivity.this))
				{
					if(myReceipt != null)
						com.solvavel.ecollectCF.connection.ServerAPIWrapper.sendDuplicateReceiptNumberByEmail(CardIssueReceiptActivity.this, myReceipt.getId());

				}
				else
				{
					CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),"IssueReceipt","Need internet connection to complete this action.");
				}
			}

		});
		duplicateSmsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Same rule as the email duplicate: it needs a connection and an issued receipt.
				if(CommonHelper.isOnline(CardIssueReceiptActivity.this))
				{
					if(myReceipt != null)
						com.solvavel.ecollectCF.connection.ServerAPIWrapper.sendDuplicateReceiptNumberBySms(CardIssueReceiptActivity.this, myReceipt.getId());


				}
				else
				{
					CommonHelper.showCustomAlert(getApplicationContext(),getLayoutInflater(),"IssueReceipt","Need internet connection to complete this action.");
				}
			}
		});





		viewLocButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {											
					// Zero in either coordinate counts as no location. A point lying exactly on
					// the equator or the prime meridian therefore shows the toast instead of the
					// map.
					if ((myreclat != 0 && myreclon != 0)||(myreclat != 0 && myreclon != 0)) {
						// The customer name in brackets after the coordinates becomes the label of
						// the map pin.
						String uriString = "http://maps.google.com/maps?q=loc:" + myreclat + "," + myreclon + " (" + myReceipt.getCustomerName() + ")";
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(uriString));
						startActivity(intent);
					}else {
						Toast.makeText(CardIssueReceiptActivity.this, "Sorry, available location is not valid", Toast.LENGTH_LONG).show();
					}
				}catch(Exception exception){

				}
			}
		});

		changeMobileNoCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Is the mobile no View now checked?
				listOfUploadedDocsFile = new ArrayList<File>();
				// Every click on this box starts a new document list, so files gathered under the
				// earlier checkbox state are dropped.
				if(changeMobileNoCheckBox.isChecked())
				{
					uploadChangeDocBtn.setEnabled(true);
					mobileNumberEditText.setEnabled(true);
					// The field is cleared when unlocked, so the new number is typed fresh rather
					// than edited from the stored one.
					mobileNumberEditText.setText("");
					
				}else if(changeEmailIdCheckBox.isChecked())
				{
					// The email change is still pending, so the upload button stays enabled while
					// the mobile number goes back to the account's value and is locked.
					if(accountDetails != null)
						mobileNumberEditText.setText(accountDetails.getMobileNo()+"");
					else
						mobileNumberEditText.setText("");
					uploadChangeDocBtn.setEnabled(true);
					mobileNumberEditText.setEnabled(false);

				}
				else
				{
					// With neither box checked, the stored number is shown, or an empty field when
					// there is no account or no number.
					if(accountDetails != null )
					{
						if(accountDetails.getMobileNo() != null)
							mobileNumberEditText.setText(accountDetails.getMobileNo()+"");
						else
							mobileNumberEditText.setText("");
					}else
					{
						mobileNumberEditText.setText("");
					}
					uploadChangeDocBtn.setEnabled(false);
					mobileNumberEditText.setEnabled(false);
					listOfUploadedDocsFile = null;
				}
			}
		});

		changeEmailIdCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// As with the mobile box, any click starts a new document list.
				listOfUploadedDocsFile = new ArrayList<File>();
				if(changeEmailIdCheckBox.isChecked())
				{
					uploadChangeDocBtn.setEnabled(true);
					emailIdEditText.setEnabled(true);
					emailIdEditText.setText("");
				}else if(changeMobileNoCheckBox.isChecked())
				{
					// The mobile change is still pending, so uploads stay enabled while the email
					// field is restored and locked.
					if(accountDetails != null )
						emailIdEditText.setText(accountDetails.geteMailId()+"");
					else
						emailIdEditText.setText("");
					uploadChangeDocBtn.setEnabled(true);
					emailIdEditText.setEnabled(false);

				}
				else
				{
					if(accountDetails != null )
					{
						if(accountDetails.geteMailId() != null)
							emailIdEditText.setText(accountDetails.geteMailId()+"");
						else
							emailIdEditText.setText("");
					}else
					{
						emailIdEditText.setText("");
					}
					uploadChangeDocBtn.setEnabled(false);
					emailIdEditText.setEnabled(false);
					listOfUploadedDocsFile = new ArrayList<File>();
				}
			}
		});

		logOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CommonHelper.logout(CardIssueReceiptActivity.this);
			}

		});

		aiButton.setOnClickListener(new View.OnClickListener()	{

			@Override
			public void onClick(View view) {
				// A new manager is created on every tap, replacing the earlier one.
				voiceInteractionManager = new SpeechInteractionManager(CardIssueReceiptActivity.this);
				voiceInteractionManager.openVoiceListenerDialog();
			}

		});

	}

}
