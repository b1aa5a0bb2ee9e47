package com.solvavel.ecollectCard.card_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.enums.PaymentMode;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pg.PGCreditCardChooserActivity;
import com.solvavel.ecollectCF.pojo.AccountAllocated;
import com.solvavel.ecollectCF.pojo.ReceiptDetails;
import com.solvavel.ecollectCF.uploadDoc.UploadDoc_Helper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for issuing a collection receipt against an allocated card account, handling cash, cheque
 * and DD payments, with a location check before submit.
 */
@SuppressLint("DefaultLocale")
public class CardIssueReceiptActivity extends Activity implements OnTaskCompleted, OnFileRequestCompleted, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<Status> {

	private EditText mobileNumberEditText, grandTotalEditText,
			receiptNoEditText, customerNameEditText, totalAmountEditText,
			twoThousandNumberEditText, thousandNumberEditText,
			fiveHundredNumberEditText, twoHundredNumberEditText,
			hundredNumberEditText, fiftyNumberEditText,
			twentyNumberEditText, tenNumberEditText, othersNumberEditText,
			panNumberEditText, emailIdEditText, accountNoEditText,
			bankNameEditText, instrumentDateEditText, branchNameEditText,
			instrumentNoEditText, micrEditText;

	private EditText amountBackup1EditText, amountBackup2EditText,
			amountBackup3EditText,amountBackup6EditText,amountBackup4EditText,amountBackup5EditText, emiAmountEditText,
			ptpAmountEditText;

	private CheckBox changeMobileNoCheckBox, changeEmailIdCheckBox;
	/**
	 * Note counts per face value, filled only in cash mode and zeroed for every other mode.
	 */
	private  int d2000x, d1000x, d500x, d200x, d100x, d50x,
			d20x, d10x;


	private TextView twoThousandTotalTextView, thousandTotalTextView,
			fiveHundredTotalTextView, twoHundredTotalTextView,
			hundredTotalTextView, fiftyTotalTextView,
			twentyTotalTextView, tenTotalTextView;

	private String paymentMode;
	private String customerRelation;
	private List<AccountAllocated> accountAllocatedList;


	private String customerNameValue, accountNumber, bankName, branchName, mobNo,
			instrumentNo, instrumentDate, receiptNumber, panNo, userEmail,micrCode;
	private double overDueAmount, bounceCharges, penaltyInterest, foreClosureAmount,ebcChargesAmount,collectionChargesAmount,
			dOthers, totalAmount, grandTotal;
	private int noOfDays;
	private AccountAllocated accountAllocated;
	private File payeeImageFile;
	private Button uploadChangeDocBtn;
	private ImageView capturePicImageView;
	/**
	 * Passed to validateChangeInMobileOrEmail when a mobile or email change is checked.
	 */
	private List<File> listOfUploadedDocsFile = new ArrayList<File>();

	/**
	 * Boxed, so they stay null until a location arrives.
	 */
	private Double currentLat, currentLong;
	LatLng currentGeoLocation;


	/**
	 * Outside 1609 metres the user must confirm before submitting; "Yes" goes on to the same
	 * submit path used inside the radius.
	 */
	private void checkIfUserInGeofence() {
		if (isMarkerOutsideCircle(1609)) {
			// outside
			outSidePlaceofWorkAlertDialog();
		} else{
			// inside
			performIssueRecipt();	
		}
	}
	
	/**
	 * Returns true only when the distance is strictly greater than the radius, so a point exactly
	 * on the edge counts as inside. currentGeoLocation, currentLat and currentLong must all be set
	 * first; the two Double fields are unboxed here, and a null throws NullPointerException.
	 */
	private boolean isMarkerOutsideCircle(double circleRadius) {

		float[] distanceInMeters = new float[1];
		Location.distanceBetween(currentGeoLocation.latitude,
				currentGeoLocation.longitude, currentLat, currentLong,
				distanceInMeters);

		// distanceBetween writes the distance in metres into element 0.
		boolean isInBoolean = circleRadius < distanceInMeters[0];

		return isInBoolean;
	}

	/**
	 * validate() runs first and also recolours the fields. Only a valid form goes on to the online
	 * check and then the GPS check.
	 */
	private void performIssueRecipt() {
		if (validate()) {
			if (CommonHelper.isOnline(this)) {
				try {
					checkGPSLocationOnSubmit();
				} catch (Exception e) {
				}
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "IssueReceipt",
						"Need internet connection to complete this action.");
			}
		}
	}

	private void outSidePlaceofWorkAlertDialog(){
		AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(CardIssueReceiptActivity.this, "You are performing the transaction outside" +
				" the purview of your place of work." +
				"Are you sure you want to continue with this transaction.");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				performIssueRecipt();
			}
		});
		AlertDialog alert = builder.create();
		// The transparent window background leaves only the dialog layout's own background
		// visible.
		alert.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.show();
	}

	private void getAccountDetailsFromServer(String accountNo) {
		com.solvavel.ecollectCF.connection.ServerAPIWrapper.getAccountDetails(this, accountNo);
	}

	/**
	 * Copies the form into fields, then runs the validation chain. A blank or unparsable grand
	 * total or total amount is not reset to zero: the field keeps the value from the previous
	 * call.
	 */
	private boolean validate() {

		try {
			mobNo = mobileNumberEditText.getText().toString();
		} catch (Exception e) {
		}

		try {
			grandTotal = Double.valueOf(grandTotalEditText.getText().toString()
					.trim());
		} catch (Exception e) {
		}

		try {
			totalAmount = Double.valueOf(totalAmountEditText.getText()
					.toString().trim());
		} catch (Exception e) {
		}
		try {
			receiptNumber = receiptNoEditText.getText().toString();
		} catch (Exception e) {
		}
		try {
			customerNameValue = customerNameEditText.getText().toString().trim();
		} catch (Exception e) {
		}

		// Exactly one branch runs per known mode, and each zeroes the other mode's fields so stale
		// cash counts or cheque details never reach validation. If paymentMode is null or matches
		// no mode, nothing here changes and earlier values stay.
		if (paymentMode != null
				&& paymentMode.equals(IssueReceiptHelper.CASH_MODE)) {
			// Cash mode

			try {
				// A blank or non-numeric count is taken as 0 notes.
				d2000x = Integer.valueOf(twoThousandNumberEditText.getText()
						.toString().trim());
			} catch (Exception e) {
				d2000x = 0;
			}

			try {
				d1000x = Integer.valueOf(thousandNumberEditText.getText()
						.toString().trim());
			} catch (Exception e) {
				d1000x = 0;
			}

			try {
				d500x = Integer.valueOf(fiveHundredNumberEditText.getText()
						.toString().trim());
			} catch (Exception e) {
				d500x = 0;
			}

			try {
				d200x = Integer.valueOf(twoHundredNumberEditText.getText()
						.toString().trim());
			} catch (Exception e) {
				d200x = 0;
			}

			try {
				d100x = Integer.valueOf(hundredNumberEditText.getText()
						.toString().trim());
			} catch (Exception e) {
				d100x = 0;
			}

			try {
				d50x = Integer.valueOf(fiftyNumberEditText.getText().toString()
						.trim());
			} catch (Exception e) {
				d50x = 0;
			}

			try {
				d20x = Integer.valueOf(twentyNumberEditText.getText().toString()
						.trim());
			} catch (Exception e) {
				d20x = 0;
			}

			try {
				d10x = Integer.valueOf(tenNumberEditText.getText().toString()
						.trim());
			} catch (Exception e) {
				d10x = 0;
			}

			try {
				dOthers = Double
						.valueOf(othersNumberEditText.getText().toString()
								.trim());
			} catch (Exception e) {
				dOthers = 0;
			}
			// all cheque/DD related variables set to default
			bankName = null;
			branchName = null;
			instrumentNo = null;
			instrumentDate = null;
			noOfDays = 0;

		} else if (paymentMode != null
				&& paymentMode.equals(IssueReceiptHelper.CHEQUE_MODE + "/" +PaymentMode.DD.toString())) {
			// Cheque/DD mode

			// bank name,branch name, instrumental no, instrumental date, MICR Code,
			bankName = bankNameEditText.getText().toString().trim();
			branchName = branchNameEditText.getText().toString().trim();
			instrumentNo = instrumentNoEditText.getText().toString().trim();
			instrumentDate = instrumentDateEditText.getText().toString().trim();
			// Days are derived from the instrument date text and passed to validatePaymentDetails
			// along with it.
			noOfDays = IssueReceiptHelper.getNumberOfDays(instrumentDate);
			try{
				micrCode = micrEditText.getText().toString().trim();
			}catch(Exception e){
				// "0" is used only when reading the MICR field throws.
				micrCode = "0";
			}
			// all cash mode related variables set to default
			d2000x = 0;
			d1000x = 0;
			d500x = 0;
			d200x = 0;
			d100x = 0;
			d50x = 0;
			d20x = 0;
			d10x = 0;
			dOthers = 0;


		} else if (paymentMode != null
				&& paymentMode.equals(IssueReceiptHelper.CHEQUE_MODE )) {
			// Cheque

			// bank name,branch name, instrumental no, instrumental date, MICR Code,
			bankName = bankNameEditText.getText().toString().trim();
			branchName = branchNameEditText.getText().toString().trim();
			instrumentNo = instrumentNoEditText.getText().toString().trim();
			instrumentDate = instrumentDateEditText.getText().toString().trim();
			noOfDays = IssueReceiptHelper.getNumberOfDays(instrumentDate);
			try{
				micrCode = micrEditText.getText().toString().trim();
			}catch(Exception e){
				micrCode = "0";
			}
			// all cash mode related variables set to default
			d2000x = 0;
			d1000x = 0;
			d500x = 0;
			d200x = 0;
			d100x = 0;
			d50x = 0;
			d20x = 0;
			d10x = 0;
			dOthers = 0;
		}else if (paymentMode != null
				&& paymentMode.equals(PaymentMode.DD.toString())) {
			// DD mode

			// bank name,branch name, instrumental no, instrumental date, MICR Code,
			bankName = bankNameEditText.getText().toString().trim();
			branchName = branchNameEditText.getText().toString().trim();
			instrumentNo = instrumentNoEditText.getText().toString().trim();
			instrumentDate = instrumentDateEditText.getText().toString().trim();
			noOfDays = IssueReceiptHelper.getNumberOfDays(instrumentDate);
			try{
				micrCode = micrEditText.getText().toString().trim();
			}catch(Exception e){
				micrCode = "0";
			}
			// all cash mode related variables set to default
			d2000x = 0;
			d1000x = 0;
			d500x = 0;
			d200x = 0;
			d100x = 0;
			d50x = 0;
			d20x = 0;
			d10x = 0;
			dOthers = 0;
		}
		
		panNo = panNumberEditText.getText().toString().trim();
		userEmail = emailIdEditText.getText().toString().trim();

		accountNumber = accountNoEditText.getText().toString();

		String bounceChargesStr = amountBackup2EditText.getText().toString();
		String penaltyInterestStr = amountBackup3EditText.getText().toString();
		String foreclosureCharges = amountBackup6EditText.getText().toString();
		String customer_Name = customerNameEditText.getText().toString();
		String ecbCharges = amountBackup4EditText.getText().toString();
		String collectionCharges = amountBackup5EditText.getText().toString();

		// Each stage runs only if the one before passed, so only the first failing stage shows its
		// alert. The colour updates below run every time, whether validation passed or not.
		boolean isValid = IssueReceiptHelper.validateBasicDetails(getApplicationContext(), getLayoutInflater(),
				accountNumber, customerRelation, accountNoEditText, customer_Name);
		if (isValid) {
			isValid = IssueReceiptHelper.validateAmountDescription(getApplicationContext(), getLayoutInflater(),
					overDueAmount, bounceChargesStr, penaltyInterestStr, foreclosureCharges, ecbCharges,
					collectionCharges, totalAmount, amountBackup1EditText, amountBackup2EditText,
					amountBackup3EditText, amountBackup6EditText, amountBackup4EditText, amountBackup5EditText);
			if (isValid) {
				isValid = IssueReceiptHelper.validatePaymentDetails(getApplicationContext(), getLayoutInflater(),
						grandTotal, totalAmount, panNo, paymentMode, bankName, branchName, instrumentNo,
						overDueAmount, bounceChargesStr, penaltyInterestStr, instrumentDate, micrCode,
						bankNameEditText, branchNameEditText, instrumentNoEditText, panNumberEditText, micrEditText,
						noOfDays);
				if (isValid) {
					isValid = IssueReceiptHelper.validateChangeInMobileOrEmail(getApplicationContext(),
							getLayoutInflater(), mobNo, userEmail, listOfUploadedDocsFile,
							changeMobileNoCheckBox.isChecked(), changeEmailIdCheckBox.isChecked(),
							mobileNumberEditText, emailIdEditText);
				}
			}
		}
		// Color Change
		changeTextColorForBasicDetails(changeMobileNoCheckBox.isChecked(), changeEmailIdCheckBox.isChecked(),
				accountNumber, customerRelation, userEmail, mobNo);
		changeTextColorForPaymentDetails(paymentMode, panNo, bankName, branchName, instrumentNo, grandTotal,
				overDueAmount, bounceChargesStr, penaltyInterestStr, foreclosureCharges, instrumentDate, micrCode,
				noOfDays);

		return isValid;
	}

	/**
	 * Grand total is each note count times its face value, plus the free "others" amount. Example:
	 * 3 × 500 + 2 × 100 + 45.5 = 1745.5, written as "1745.5". validate() later parses that text
	 * back into grandTotal.
	 */
	private void setGrandTotal() {
		double twoThousandTotal = 0.0, thousandTotal = 0.0, fiveHundredTotal = 0.0,
				twoHundredTotal = 0.0, hundredTotal = 0.0, fiftyTotal = 0.0,
				twentyTotal = 0.0, tenTotal = 0.0, othersTotal = 0.0;

		try {
			// Blank skips parsing and shows "0.0". A non-numeric count throws before the total
			// changes, so the catch also shows "0.0" and the row adds nothing.
			if (!twoThousandNumberEditText.getText().toString().equals("")) {
				twoThousandTotal = (Integer.valueOf(
						twoThousandNumberEditText.getText().toString())
						.intValue() * 2000);
				twoThousandTotalTextView
				.setText(String.valueOf(twoThousandTotal));
			} else {
				twoThousandTotalTextView.setText(String.valueOf(""
						+ twoThousandTotal));
				twoThousandTotal = 0.0;
			}
		} catch (Exception e) {
			twoThousandTotalTextView.setText(String.valueOf(""
					+ twoThousandTotal));
		}

		try {
			if (!thousandNumberEditText.getText().toString().equals("")) {
				thousandTotal = (Integer.valueOf(thousandNumberEditText
						.getText().toString()).intValue() * 1000);
				thousandTotalTextView.setText(String.valueOf(thousandTotal));
			} else {
				thousandTotalTextView.setText(String.valueOf(""
						+ thousandTotal));
				thousandTotal = 0.0;
			}
		} catch (Exception e) {
			thousandTotalTextView.setText(String.valueOf(""
					+ thousandTotal));
		}

		try {
			if (!fiveHundredNumberEditText.getText().toString().equals("")) {
				fiveHundredTotal = (Integer.valueOf(
						fiveHundredNumberEditText.getText().toString())
						.intValue() * 500);
				fiveHundredTotalTextView
				.setText(String.valueOf(fiveHundredTotal));
			} else {
				fiveHundredTotalTextView.setText(String.valueOf(""
						+ fiveHundredTotal));
				fiveHundredTotal = 0.0;
			}
		} catch (Exception e) {
			fiveHundredTotalTextView.setText(String.valueOf(""
					+ fiveHundredTotal));
		}

		try {
			if (!twoHundredNumberEditText.getText().toString().equals("")) {
				twoHundredTotal = (Integer.valueOf(
						twoHundredNumberEditText.getText().toString())
						.intValue() * 200);
				twoHundredTotalTextView.setText(String.valueOf(twoHundredTotal));
			} else {
				twoHundredTotalTextView.setText(String.valueOf(""
						+ twoHundredTotal));
				twoHundredTotal = 0.0;
			}
		} catch (Exception e) {
			twoHundredTotalTextView.setText(String.valueOf(""
					+ twoHundredTotal));
		}

		try {
			if (!hundredNumberEditText.getText().toString().equals("")) {
				hundredTotal = (Integer.valueOf(
						hundredNumberEditText.getText().toString()).intValue() * 100);
				hundredTotalTextView.setText(String.valueOf(hundredTotal));
			} else {
				hundredTotalTextView.setText(String.valueOf(""
						+ hundredTotal));
				hundredTotal = 0.0;
			}
		} catch (Exception e) {
			hundredTotalTextView.setText(String.valueOf(""
					+ hundredTotal));
		}

		try {
			if (!fiftyNumberEditText.getText().toString().equals("")) {
				fiftyTotal = (Integer.valueOf(
						fiftyNumberEditText.getText().toString()).intValue() * 50);
				fiftyTotalTextView.setText(String.valueOf(fiftyTotal));
			} else {
				fiftyTotalTextView.setText(String.valueOf(""
						+ fiftyTotal));
				fiftyTotal = 0.0;
			}
		} catch (Exception e) {
			fiftyTotalTextView.setText(String.valueOf(""
					+ fiftyTotal));
		}

		try {
			if (!twentyNumberEditText.getText().toString().equals("")) {
				twentyTotal = (Integer.valueOf(
						twentyNumberEditText.getText().toString()).intValue() * 20);
				twentyTotalTextView.setText(String.valueOf(twentyTotal));
			} else {
				twentyTotalTextView.setText(String.valueOf(""
						+ twentyTotal));
				twentyTotal = 0.0;
			}
		} catch (Exception e) {
			twentyTotalTextView.setText(String.valueOf(""
					+ twentyTotal));
		}

		try {
			if (!tenNumberEditText.getText().toString().equals("")) {
				tenTotal = (Integer.valueOf(tenNumberEditText.getText()
						.toString()).intValue() * 10);
				tenTotalTextView.setText(String.valueOf(tenTotal));
			} else {
				tenTotalTextView.setText(String.valueOf("" + tenTotal));
				tenTotal = 0.0;
			}
		} catch (Exception e) {
			tenTotalTextView.setText(String.valueOf("" + tenTotal));
		}

		try {
			// "Others" has no total view of its own. An unparsable value leaves othersTotal at
			// 0.0.
			if (!othersNumberEditText.getText().toString().equals("")) {
				othersTotal = (Double.valueOf(othersNumberEditText.getText()
						.toString()).doubleValue());
			} else {
				othersTotal = 0.0;
			}
		} catch (Exception e) {
		}

		double grandTotalValue = (twoThousandTotal + thousandTotal
				+ fiveHundredTotal + twoHundredTotal + hundredTotal + fiftyTotal
				+ twentyTotal + tenTotal + othersTotal);

		try {
			grandTotalEditText.setText(String.valueOf("" + grandTotalValue));
		} catch (Exception e) {
		}
	}

	/**
	 * Sums the six charge fields into the total amount. Blank counts as 0.0, but an unparsable
	 * entry keeps that component's earlier value. Example: 1200 + 350 + 49.999 = 1599.999, which
	 * "###.##" rounds to two decimals and shows as "1600", with no grouping separator and the
	 * default locale's decimal mark.
	 */
	private void setTotalAmount() {

		try {
			if (!amountBackup1EditText.getText().toString().equals("")) {
				overDueAmount = Double.parseDouble(amountBackup1EditText
						.getText().toString());
			} else {
				overDueAmount = 0.0;
			}
		} catch (Exception e) {
		}

		try {
			if (!amountBackup2EditText.getText().toString().equals("")) {
				bounceCharges = Double.valueOf(amountBackup2EditText.getText()
						.toString());
			} else {
				bounceCharges = 0.0;
								}
		} catch (Exception e) {
		}

		try {
			if (!amountBackup3EditText.getText().toString().equals("")) {
				penaltyInterest = Double.valueOf(amountBackup3EditText.getText()
						.toString());
			} else {
				penaltyInterest = 0.0;
							}
		} catch (Exception e) {
		}
		
		// Foreclosure Charges
		try {
			if (!amountBackup6EditText.getText().toString().equals("")) {
				foreClosureAmount = Double.valueOf(amountBackup6EditText.getText()
						.toString());
			} else {
				foreClosureAmount = 0.0;
							}
		} catch (Exception e) {
		}
		
		// ECB Charges
		try {
			if (!amountBackup4EditText.getText().toString().equals("")) {
				ebcChargesAmount = Double.valueOf(amountBackup4EditText.getText()
						.toString());
			} else {
				ebcChargesAmount = 0.0;
							}
		} catch (Exception e) {
		}
		
		// Collection Charges
		try {
			if (!amountBackup5EditText.getText().toString().equals("")) {
				collectionChargesAmount = Double.valueOf(amountBackup5EditText.getText()
						.toString());
			} else {
				collectionChargesAmount = 0.0;
							}
		} catch (Exception e) {
		}
		

		double totalAmountvValue = (overDueAmount + bounceCharges + penaltyInterest + foreClosureAmount+ ebcChargesAmount + collectionChargesAmount);

		try {
		String roundVal = new DecimalFormat("###.##").format(totalAmountvValue);
			totalAmountEditText.setText(String.valueOf("" + roundVal));
		} catch (Exception e) {
		}

	}

	/**
	 * Blank or null clears the customer-dependent fields and returns false. Otherwise the first
	 * case-insensitive match in accountAllocatedList becomes accountAllocated. With no match,
	 * false is returned and accountAllocated keeps its earlier value.
	 */
	private boolean isValidAccountNumber(String str) {
		if (str == null || str.equals("")) {

			customerNameEditText.setText("");
			ptpAmountEditText.setText("");
			emiAmountEditText.setText("");
			emailIdEditText.setText("");
			mobileNumberEditText.setText("");
			return false;

		}
		for (AccountAllocated ac : accountAllocatedList) {
			if (ac.getAccountNo().equalsIgnoreCase(str)) {
				accountAllocated = ac;

				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the screen for the next receipt. It also clears the static upload data and replaces
	 * the static PGCreditCardChooserActivity.receiptDetails with a fresh instance, so nothing from
	 * the last receipt carries into the next one.
	 */
	private void resetAllFields() {
		UploadDoc_Helper.clearAllStaticData();
		uploadChangeDocBtn.setEnabled(false);
		loadSpinnerData();

		paymentMode = null;
		customerRelation = null;
		// clear all edit texts

		accountNoEditText.setText("");
		customerNameEditText.setText("");
		ptpAmountEditText.setText("");
		emiAmountEditText.setText("");
		amountBackup1EditText.setText("");
		amountBackup2EditText.setText("");
		amountBackup3EditText.setText("");
		totalAmountEditText.setText("");
		thousandNumberEditText.setText("");
		fiveHundredNumberEditText.setText("");
		twoHundredNumberEditText.setText("");
		hundredNumberEditText.setText("");
		fiftyNumberEditText.setText("");
		twentyNumberEditText.setText("");
		tenNumberEditText.setText("");
		othersNumberEditText.setText("");
		grandTotalEditText.setText("");
		panNumberEditText.setText("");
		mobileNumberEditText.setText("");
		emailIdEditText.setText("");
		bankNameEditText.setText("");
		instrumentDateEditText.setText("");
		branchNameEditText.setText("");
		instrumentNoEditText.setText("");
		thousandTotalTextView.setText("");
		fiveHundredTotalTextView.setText("");
		twoHundredTotalTextView.setText("");
		hundredTotalTextView.setText("");
		fiftyTotalTextView.setText("");
		twentyTotalTextView.setText("");
		tenTotalTextView.setText("");

		changeMobileNoCheckBox.setChecked(false);
		changeEmailIdCheckBox.setChecked(false);
		capturePicImageView.setImageDrawable(null);

		// all payment mode related variables set to default
		bankName = null;
		branchName = null;
		instrumentNo = null;
		instrumentDate = null;
		noOfDays = 0;
		d2000x = 0;
		d1000x = 0;
		d500x = 0;
		d200x = 0;
		d100x = 0;
		d50x = 0;
		d20x = 0;
		d10x = 0;
		dOthers = 0;
		accountNumber = null;
		customerNameValue = null;

		// all original aloted variables
		panNo = null;
		mobNo = null;
		userEmail = null;
		overDueAmount = 0.0;
		bounceCharges = 0.0;
		penaltyInterest = 0.0;
		foreClosureAmount = 0.0;
		ebcChargesAmount = 0.0;
		collectionChargesAmount = 0.0;
		totalAmount = 0.0;
		grandTotal = 0.0;
		payeeImageFile = null;
		// A new list replaces the old one instead of clearing it, so anything still holding the
		// old list keeps its files.
		listOfUploadedDocsFile = new ArrayList<File>();
		micrEditText.setText("");
		// reset static variable receiptDetails
		PGCreditCardChooserActivity.receiptDetails = new ReceiptDetails();

	}

}
