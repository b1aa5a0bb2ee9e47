package com.solvavel.ecollectCard.card_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solvavel.commons.connection.ServerAPIWrapper;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.helper.DecimalInputTextWatcher;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.DataBaseHandler;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.PaymentMode;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.enums.RelationWithCustomer;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pg.ezetap.EZETAPMerchantDataKey;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.ecollectCF.pojo.Cash;
import com.solvavel.ecollectCF.pojo.Cheque;
import com.solvavel.ecollectCF.pojo.ContractPaymentDoc;
import com.solvavel.ecollectCF.pojo.CustomFileType;
import com.solvavel.ecollectCF.pojo.PaymentDenominationDetails;
import com.solvavel.ecollectCF.pojo.PaymentOtherCharges;
import com.solvavel.ecollectCF.pojo.ReceiptDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint warning for toUpperCase() without a Locale, used when matching the relation
 * name to an enum constant.
 */
@SuppressLint("DefaultLocale")
public class CardIssueReceiptActivity extends Activity implements
		OnTaskCompleted, OnFileRequestCompleted,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
		ResultCallback<Status> {

	private String mobNo;
	private String userEmail;
	private String customerNameValue;
	private String accountNumber;
	private AccountDetails accountDetails;
	private String customerRelation;
	private String panNo;
	private double ebcChargesAmount;
	private double collectionChargesAmount;
	private double foreClosureAmount;
	private double bounceCharges;
	private double overDueAmount;
	private double penaltyInterest;
	private String paymentMode;
	private ReceiptDetails receiptDetails;
	private boolean payeeimageStatus = false;
	private File payeeImageFile;
	private String payeeImageName;
	private Cash cashdetails;
	private Cheque paymentDenominationDetails;
	private String receiptNumber;
	private double totalAmount;
	private String bankName;
	private String branchName;
	private String micrCode;
	private String instrumentDate;
	private String instrumentNo;
	private int d2000x;
	private int d1000x;
	private int d500x;
	private int d200x;
	private int d100x;
	private int d50x;
	private int d20x;
	private int d10x;
	private double dOthers;

	private EditText customerNameEditText;
	private EditText ptpAmountEditText;
	private EditText emiAmountEditText;
	private EditText emailIdEditText;
	private EditText mobileNumberEditText;
	private EditText amountBackup1EditText;
	private EditText amountBackup2EditText;
	private EditText amountBackup3EditText;
	private EditText amountBackup4EditText;
	private EditText amountBackup5EditText;
	private EditText othersNumberEditText;
	private EditText accountNoEditText;
	private Button submitBtn;

	private Bundle bundle;

	private String getLatitude;
	private String getLongitude;
	/**
	 * Static, so the timestamp is fixed once when the class loads and every capture in the process
	 * writes to this same file name.
	 */
	private static final String IMAGE_NAME = "eCollect_user_"
			+ String.valueOf(System.currentTimeMillis()) + ".jpg";

	private Uri mImageCaptureUri;
	private List<ContractPaymentDoc> uploadedDocsResposeList;
	private List<File> listOfUploadedDocsFile = new ArrayList<File>();
	private EcollectDAO dao;

	private EZETAPMerchantDataKey ezetapMerchantDataKey;

	private void uploadDocumentToServer(String responseString, int statusCode) {
		// Whatever the status, the alert is only informational and the upload chain still
		// continues below.
		if (statusCode == 0) {
			CommonHelper
					.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), "IssueReceipt",
							" Unable to connect server");
		} else if (statusCode == 201 || statusCode == 200) {
			try {
				JSONObject jsonResponse = new JSONObject(responseString);
				// Replaced on every reply, so it holds only the document from the latest upload.
				// The reply is read as a single object with name, size and path.
				uploadedDocsResposeList = new ArrayList<ContractPaymentDoc>();

				ContractPaymentDoc contractPaymentDoc = new ContractPaymentDoc();
				contractPaymentDoc.setFileName(jsonResponse.getString("name"));
				// A reply to the payer image upload also gives the stored image name that goes
				// into the receipt.
				if (payeeimageStatus) {
					payeeImageName = jsonResponse.getString("name");
				}
				contractPaymentDoc.setFileSize(jsonResponse.getInt("size"));
				contractPaymentDoc.setPath(jsonResponse.getString("path"));
				uploadedDocsResposeList.add(contractPaymentDoc);

			} catch (Exception e) {
			}
		} else {
			CommonHelper.showCustomAlert(
					getApplicationContext(),
					getLayoutInflater(),
					"IssueReceipt","Error code : " + statusCode
							+ " Unknown Error. Contact administrator ");

		}
		// The flag tells which upload this reply belongs to. When it is false, the reply was for
		// the payer documents or the flow had no image, so the receipt is posted next.
		if (!payeeimageStatus) {
			createReceiptDetailsObj();
			com.solvavel.ecollectCF.connection.ServerAPIWrapper.postReceipt(this,
					new Gson().toJson(receiptDetails));
		} else {
			// Image reply with documents still to send: post them and clear the flag, so their
			// reply posts the receipt.
			if (listOfUploadedDocsFile != null
					&& listOfUploadedDocsFile.size() > 0) {
				com.solvavel.ecollectCF.connection.ServerAPIWrapper.postPayerDocuments(this,
						listOfUploadedDocsFile);
				payeeimageStatus = false;
			} else {
				// Card payments post no receipt here and continue on the card payment screen
				// instead.
				if (!paymentMode.equals(PaymentMode.CARD_PAYMENT.toString())) {
					createReceiptDetailsObj();
					// serializeNulls writes null fields as JSON null. The plain Gson call at 159
					// leaves them out.
					com.solvavel.ecollectCF.connection.ServerAPIWrapper.postReceipt(this, new GsonBuilder()
					.serializeNulls().create().toJson(receiptDetails));
				} else {
					gotoCardPaymentActivity();
				}
			}
		}
	}

	/**
	 * This reply is a JSON array. Only the last element's name is kept as the payer image name.
	 */
	private void uploadImageToServer(String responseString, int statusCode) {
		if (statusCode == 0) {
			CommonHelper
					.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), "IssueReceipt",
							" Unable to connect server");
		} else if (statusCode == 201 || statusCode == 200) {
			try {
				JSONObject jsonResponse = null;
				JSONArray jsonArray = new JSONArray(responseString);
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonResponse = jsonArray.getJSONObject(i);
					payeeImageName = jsonResponse.getString("name");
				}

			} catch (Exception e) {
			}
		} else {
			CommonHelper.showCustomAlert(
					getApplicationContext(),
					getLayoutInflater(),
					"IssueReceipt", "Error code : "
							+ statusCode + " Unknown Error. Contact administrator ");

		}

		if (listOfUploadedDocsFile != null
				&& listOfUploadedDocsFile.size() > 0) {
			com.solvavel.ecollectCF.connection.ServerAPIWrapper
					.postPayerDocuments(this, listOfUploadedDocsFile);
			
		} else {
			if (!paymentMode.equals(PaymentMode.CARD_PAYMENT.toString())) {
				createReceiptDetailsObj();
				com.solvavel.ecollectCF.connection.ServerAPIWrapper.postReceipt(this,
						new Gson().toJson(receiptDetails));
			} else {
				gotoCardPaymentActivity();
			}

		}
	}

	// Handles the server response for an account number lookup
	private void getAccountDetailsBasedOnAccountNumber(String responseString,
			int statusCode) {
		if (statusCode == 0) {
			CommonHelper
					.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), "IssueReceipt",
							" Unable to connect server");
		} else if (statusCode == 201 || statusCode == 200) {
			try {
				accountDetails = new Gson().fromJson(responseString,
						AccountDetails.class);
				// A parsed reply with no account number counts as an invalid account, and submit
				// stays disabled.
				if (accountDetails.getAccountNo() != null) {
					autoPopulateFileds();
					submitBtn.setEnabled(true);
				} else {
					submitBtn.setEnabled(false);
					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(),
							"IssueReceipt",
							"Invalid Account Number");
				}
			} catch (Exception e) {
				e.printStackTrace();
				submitBtn.setEnabled(false);
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), "IssueReceipt",
						"Invalid Account Number");
			}
		} else if (statusCode == 400) {
			String errorMessage = null;
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				// Strips < > [ ] ; and " from the error value. For example, ["Account not found"]
				// becomes Account not found.
				errorMessage = (String) jsonObject.get("Error").toString()
						.replaceAll("[<>\\[\\];\"]", "");
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(),
						"IssueReceipt",
						errorMessage);
			} catch (JSONException e) {
				e.printStackTrace();
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(),
						"IssueReceipt", "Access denied. Un-Authorized user.");
			}

			// After a 400 the five customer fields are cleared. The amount fields keep their
			// values.
			customerNameEditText.setText("");
			ptpAmountEditText.setText("");
			emiAmountEditText.setText("");
			emailIdEditText.setText("");
			mobileNumberEditText.setText("");

		} else if (statusCode == 401) {
			// 401 ends the session instead of showing an alert.
			HomeActivity.logout401error(this);
		} else {
			CommonHelper.showCustomAlert(
					getApplicationContext(),
					getLayoutInflater(),
					"IssueReceipt","Error code : " + statusCode
							+ " Unknown Error. Contact administrator ");

		}

	}

	private void autoPopulateFileds() {
		customerNameEditText.setText(accountDetails.getCustomerName());
		ptpAmountEditText.setText(accountDetails.getPtpAmount() + "");
		emiAmountEditText.setText(accountDetails.getEmiAmount() + "");

		if (accountDetails.geteMailId() != null) {
			emailIdEditText.setText(accountDetails.geteMailId() + "");
		}
		if (accountDetails.getMobileNo() != null) {
			mobileNumberEditText.setText(accountDetails.getMobileNo() + "");
		}

		String bccPending, emiODAmount, penaltyPending;

		// Null or whitespace-only pending amounts become "0", so the amount fields are never left
		// blank.
		bccPending = accountDetails.getBcC_PENDING();
		if (bccPending == null || bccPending.trim().equalsIgnoreCase("")) {
			bccPending = "0";
		}
		emiODAmount = accountDetails.getEmI_OD_AMT();
		if (emiODAmount == null || emiODAmount.trim().equalsIgnoreCase("")) {
			emiODAmount = "0";
		}
		penaltyPending = accountDetails.getPenaL_PENDING();
		if (penaltyPending == null
				|| penaltyPending.trim().equalsIgnoreCase("")) {
			penaltyPending = "0";
		}
		
		if (accountDetails.getPenaL_PENDING() == null) {
			penaltyPending = "0";
		}
		if (accountDetails.getEmI_OD_AMT() == null) {
			emiODAmount = "0";
		}
		if (accountDetails.getBcC_PENDING() == null) {
			bccPending = "0";
		}

		// Mapping: backup1 holds EMI overdue, backup2 holds BCC pending, backup3 holds penalty
		// pending.
		amountBackup2EditText.setText(bccPending);
		amountBackup3EditText.setText(penaltyPending);
		amountBackup1EditText.setText(emiODAmount);
	}


	@SuppressLint("DefaultLocale")
	private void processIssueReceiptOnline() {
		// When a payer image exists it is uploaded first. The documents and the receipt follow
		// from the reply handler, not from here.
		if (payeeImageFile != null && payeeImageFile.exists()) {
			List<File> file = new ArrayList<File>();
			file.add(payeeImageFile);
			com.solvavel.ecollectCF.connection.ServerAPIWrapper.postPayerDocuments(this, file);
			// Set after the request is issued. The reply handler reads it to know the reply was
			// for the image.
			payeeimageStatus = true;
		} else {
			if (listOfUploadedDocsFile != null
					&& listOfUploadedDocsFile.size() > 0) {
				com.solvavel.ecollectCF.connection.ServerAPIWrapper.postPayerDocuments(this,
						listOfUploadedDocsFile);
				payeeimageStatus = false;
			} else {
				// No files to upload, so the receipt is built and posted at once.
				createReceiptDetailsObj();
				com.solvavel.ecollectCF.connection.ServerAPIWrapper.postReceipt(this, new GsonBuilder()
						.serializeNulls().create().toJson(receiptDetails));
			}

		}
	}

	private void createReceiptDetailsObj() {
		receiptDetails = new ReceiptDetails();

		// The upper-cased relation must equal a RelationWithCustomer constant name. valueOf throws
		// IllegalArgumentException otherwise, and a null relation throws NullPointerException.
		receiptDetails.setyRelationshipWithCustomer(RelationWithCustomer
				.valueOf(customerRelation.toUpperCase()).toString());
		receiptDetails.setyPANNo(panNo);
		receiptDetails.setyForeClosureAmount(foreClosureAmount);
		receiptDetails.setEBCCharge(ebcChargesAmount);
		receiptDetails.setCollectionPickupCharge(collectionChargesAmount);
		receiptDetails.setyBounceCharges(bounceCharges);
		receiptDetails.setyOverdueAmount(overDueAmount);
		receiptDetails.setyPenalInterest(penaltyInterest);

		// "wallet payment", in any case, is sent as "Wallet". Every other mode is sent as it
		// stands.
		if (paymentMode.equalsIgnoreCase("wallet payment")) {
			receiptDetails.setCollectionMode("Wallet");
		} else {
			receiptDetails.setCollectionMode(paymentMode);
		}

		// Only the exact WALLET_PAYMENT string carries a transaction number. It needs
		// ezetapMerchantDataKey to be set.
		if (paymentMode.equals(PaymentMode.WALLET_PAYMENT.toString())) {
			receiptDetails.setTransactionNumber(ezetapMerchantDataKey
					.getTransactionReference());
		} else {
			receiptDetails.setTransactionNumber(null);
		}
		receiptDetails.setMobileNo(mobNo);
		receiptDetails.seteMailId(userEmail);

		// A null image name is sent as an empty string.
		if (payeeImageName != null && !payeeImageName.equals("")) {
			receiptDetails.setPayerImageName(payeeImageName);
		} else {
			receiptDetails.setPayerImageName("");
		}

		receiptDetails.setCustomerName(customerNameValue);
		receiptDetails.setLatitude(getLatitude);
		receiptDetails.setLongitude(getLongitude);

		paymentDenominationDetails = new Cheque();
		cashdetails = new Cash();

		// Missing cheque fields are sent as empty strings rather than null.
		if (bankName == null) {
			paymentDenominationDetails.setBankName("");
		} else {
			paymentDenominationDetails.setBankName(bankName);
		}
		if (branchName == null) {
			paymentDenominationDetails.setBranchName("");
		} else {
			paymentDenominationDetails.setBranchName(branchName);
		}
		if (instrumentNo == null) {
			paymentDenominationDetails.setInstrumentNo("");
		} else {
			paymentDenominationDetails.setInstrumentNo(instrumentNo);
		}
		if (instrumentDate != null) {
			paymentDenominationDetails
					.setInstrumentDate(IssueReceiptHelper.converDateFormat1(instrumentDate));
		} else {
			paymentDenominationDetails.setInstrumentDate("");
		}
		if (instrumentDate == null) {
			paymentDenominationDetails.setMicrCode("");
		} else {
			paymentDenominationDetails.setMicrCode(micrCode);
		}

		cashdetails.setD2000x(d2000x);
		cashdetails.setD1000x(d1000x);
		cashdetails.setD500x(d500x);
		cashdetails.setD200x(d200x);
		cashdetails.setD100x(d100x);
		cashdetails.setD50x(d50x);
		cashdetails.setD20x(d20x);
		cashdetails.setD10x(d10x);
		// Sent as text. For example, 150 becomes "150.0".
		cashdetails.setdOther(dOthers + "");

		if (paymentDenominationDetails != null) {
			receiptDetails.setCheque(paymentDenominationDetails);
		} else {
			receiptDetails.setCheque(new Cheque());
		}
		if (cashdetails != null) {
			receiptDetails.setCash(cashdetails);
		} else {
			receiptDetails.setCash(new Cash());
		}
		receiptDetails.setReceiptNo(receiptNumber);
		receiptDetails.setAccountNo(accountNumber);
		receiptDetails.setAmount(totalAmount);
		// No upload reply yields an empty list rather than null.
		if (uploadedDocsResposeList != null) {
			receiptDetails.setContractPaymentDocs(uploadedDocsResposeList);
		} else {
			receiptDetails.setContractPaymentDocs(new ArrayList<ContractPaymentDoc>());
		}
	}

	/**
	 * Offline save order: receipt, denominations, documents, other charges, and last the receipt
	 * number is marked USED.
	 */
	private void processIssueReceiptOffline() {
		createReceiptDetailsObj();
		// store receipt details
		dao.storeReceiptDetails(receiptDetails);

		// store payment denominations
		PaymentDenominationDetails paymentDetails = new PaymentDenominationDetails();

		// Only the mode and bank name go into the denomination row.
		paymentDetails.setPaymentMode(receiptDetails.getCollectionMode());
		paymentDetails.setBankName(receiptDetails.getCheque().getBankName());

		dao.storePaymentDenomiantions(paymentDetails, receiptNumber);

		// payer image
		List<ContractPaymentDoc> paymentDoc = new ArrayList<ContractPaymentDoc>();
		// Only the absolute path is stored, so the file must still exist when the row is read
		// later.
		if (payeeImageFile != null && payeeImageFile.exists()) {
			ContractPaymentDoc contractPaymentDoc = new ContractPaymentDoc();
			contractPaymentDoc.setCustomType(CustomFileType.PAYERIMAGE);
			contractPaymentDoc.setPath(payeeImageFile.getAbsolutePath());
			paymentDoc.add(contractPaymentDoc);
		}

		// payer documents
		if (listOfUploadedDocsFile != null
				&& listOfUploadedDocsFile.size() >= 1) {
			for (File file : listOfUploadedDocsFile) {
				ContractPaymentDoc contractPaymentDoc = new ContractPaymentDoc();
				contractPaymentDoc.setCustomType(CustomFileType.PAYERDOCUMENT);
				contractPaymentDoc.setPath(file.getAbsolutePath());
				paymentDoc.add(contractPaymentDoc);
			}
		}

		for (ContractPaymentDoc doc : paymentDoc) {
			dao.storePaymentDocs(doc, receiptNumber);
		}

		// store receipt other charges
		PaymentOtherCharges paymentOthercharges = new PaymentOtherCharges();
		dao.storeOtherCharges(paymentOthercharges, receiptNumber);

		// mark the receipt as used
		dao.updateReceiptStatus(ReceiptStatus.USED, receiptNumber);
	}

	/**
	 * Delete failures are ignored, and the list still holds the deleted files afterwards.
	 */
	private void deleteExistFile() {
		try {
			if (payeeImageFile != null && payeeImageFile.exists()) {
				payeeImageFile.delete();
			}
			if (listOfUploadedDocsFile != null
					&& listOfUploadedDocsFile.size() >= 1) {
				for (File file : listOfUploadedDocsFile) {
					file.delete();
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation first. Returning true consumes the key, so the default back
		// handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = IssueReceiptHelper.defaultDialog(
					CardIssueReceiptActivity.this,
					EcollectConstants.CONFIRMATION_MESSAGE);
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// onBackPressed does not pass through onKeyDown, so the dialog is not
							// shown again.
							onBackPressed();
						}
					});
			AlertDialog alertDialog = builder.create();
			// Transparent window background for the dialog.
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// Must run before show(), because window features cannot be requested once content is
			// added.
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.show();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Looks up the entered account number on the server, or clears the fields
	private void setAccountDetails() {
		// The lookup needs a connection. When offline, the account number is cleared so no stale
		// value is used.
		if (CommonHelper.isOnline(this)) {
			if (accountNumber != null && !accountNumber.equals("")) {
				getAccountDetailsFromServer(accountNumber);
			} else {
				customerNameEditText.setText("");
				ptpAmountEditText.setText("");
				emiAmountEditText.setText("");
				emailIdEditText.setText("");
				mobileNumberEditText.setText("");
			}
		} else {
			accountNumber = null;
			CommonHelper
					.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), "IssueReceipt",
							" Unable to connect server");
		}
	}

	// Fills in the account number passed in the bundle
	private void autoPopulateForAccountNumber() {
		// A missing bundle or key raises an exception that is caught here, and the form is simply
		// not prefilled.
		try {
			accountNumber = bundle.getString(DataBaseHandler.ACCOUNT_NUMBER);
			if (accountNumber != null && !accountNumber.equals("")) {
				accountNoEditText.setText(accountNumber);
				setAccountDetails();
			}

		} catch (Exception e) {

		}
	}

	private void setTextWatchers() {
		try {
			amountBackup1EditText.addTextChangedListener(new DecimalInputTextWatcher(
					amountBackup1EditText, 2));
			amountBackup2EditText.addTextChangedListener(new DecimalInputTextWatcher(
					amountBackup2EditText, 2));
			amountBackup3EditText.addTextChangedListener(new DecimalInputTextWatcher(
					amountBackup3EditText, 2));
			othersNumberEditText.addTextChangedListener(new DecimalInputTextWatcher(
					othersNumberEditText, 2));
			amountBackup4EditText.addTextChangedListener(new DecimalInputTextWatcher(
					amountBackup4EditText, 2));
			amountBackup5EditText.addTextChangedListener(new DecimalInputTextWatcher(
					amountBackup5EditText, 2));
		} catch (Exception e) {

		}
	}

	private void captureImageFromCamera() {
		try {
			final Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			mImageCaptureUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), IMAGE_NAME));

			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			// The result comes back under request code 1.
			startActivityForResult(intent, 1);

		} catch (ActivityNotFoundException e) {
		}
	}

}
