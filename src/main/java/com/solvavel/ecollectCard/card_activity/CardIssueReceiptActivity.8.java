package com.solvavel.ecollectCard.card_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.solvavel.commons.adapter.CropOptionAdapter;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.commons.pojo.CropOption;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.enums.PaymentMode;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pg.ezetap.EZETAPResponse;
import com.solvavel.ecollectCF.pg.ezetap.EZETapPostTransactionPojo;
import com.solvavel.ecollectCF.pg.ezetap.TransactionResponseEZE;
import com.solvavel.ecollectCF.pg.paynear.TransactionResponse;
import com.solvavel.ecollectCF.pojo.CardPayment;
import com.solvavel.ecollectCF.pojo.MyReceiptsDetails;
import com.solvavel.geoLocation.service.GPSService2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class CardIssueReceiptActivity extends Activity implements OnTaskCompleted,
		OnFileRequestCompleted, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener,
		ResultCallback<Status> {

	private EditText accountNoEditText, bankNameEditText, branchNameEditText,
			instrumentNoEditText, instrumentDateEditText, micrEditText,
			mobileNumberEditText, emailIdEditText, customerNameEditText,
			emiAmountEditText;
	private EditText totalAmountEditText, grandTotalEditText, amountBackup1EditText,
			amountBackup2EditText, amountBackup3EditText, panNumberEditText,
			amountBackup4EditText, amountBackup5EditText, amountBackup6EditText,
			receiptNoEditText;
	private Spinner paymentModeSpinner, relationWithCustomerSpinner;
	private Button submitBtn, saveBtn, resetBtn;
	private EditText thousandNumberEditText, fiveHundredNumberEditText,
			twoHundredNumberEditText;
	private EditText hundredNumberEditText, fiftyNumberEditText,
			twentyNumberEditText;
	private EditText tenNumberEditText, othersNumberEditText;
	private LinearLayout cashModeLayout, chequeLayout;
	private LinearLayout issueReceiptLevelLinearLayout,
			searchLevelLinearLayout, ptpAmntLinearLayout;
	private LinearLayout mobileCheckBoxLinearLayout, emailCheckBoxLinearLayout;
	private View mobileCheckBoxView, emailCheckBoxView;
	private ImageView capturePicImageView;
	private TextView acntNumberTextView, mobileCheckBoxTv, emailCheckBoxTv;
	private Activity activity;
	private String customerNameValue;
	private File payeeImageFile;
	private Uri mImageCaptureUri;
	public static GPSService2 mGpsService;
	private Button uploadChangeDocBtn, viewLocButton;
	private List<File> listOfUploadedDocsFile = new ArrayList<File>();
	private String[] permissionsRequired;
	private MyReceiptsDetails myReceipt;
	private TextView paymentStatusTv;
	private String payeeImageNameForViewReceipt, receiptNumber;
	private double myreclat, myreclon;
	private boolean isGPSEnabled;
	private TransactionResponse response;
	private EZETAPResponse ezetapResponse;
	private EZETapPostTransactionPojo ezeTapPostTransactionPojo;
	private CardPayment cardPayment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		// Dispatch is by result code first. Only request 50505 reacts to a cancel; cancelled
		// camera, crop or permission requests leave the screen unchanged. Any other result code is
		// ignored.
		switch (resultCode) {
		case RESULT_CANCELED:
			if (requestCode == 50505) {
				if (resultCode == Activity.RESULT_OK) {
					resetAllFields();
					Intent newactivity = new Intent(
							CardIssueReceiptActivity.this, HomeActivity.class);
					startActivity(newactivity);
					finish();
				} else if (requestCode == RESULT_CANCELED) {
					Toast.makeText(CardIssueReceiptActivity.this,
							"Card transaction cancelled. Please try again",
							Toast.LENGTH_LONG).show();
					resetAllFields();
					Intent newactivity = new Intent(
							CardIssueReceiptActivity.this, HomeActivity.class);
					startActivity(newactivity);
					finish();
				} else {
					Toast.makeText(CardIssueReceiptActivity.this,
							"Card transaction cancelled. Please try again",
							Toast.LENGTH_LONG).show();
					resetAllFields();
					Intent newactivity = new Intent(
							CardIssueReceiptActivity.this, HomeActivity.class);
					startActivity(newactivity);
					finish();
				}
			}

			break;

		case Activity.RESULT_OK:

			// Every successful result first tries to refresh the GPS fix. A failure here is
			// swallowed so the result is still handled, and isGPSEnabled becomes true only when
			// both calls succeed.
			try {
				mGpsService.requestLocationUpdates();
				getGPSLocationObject();
				isGPSEnabled = true;
			} catch (Exception e) {

			}

			switch (requestCode) {
			case 1:

				// Request 1 is the camera capture. The photo is read from the file at
				// mImageCaptureUri; if that URI was cleared, the result is ignored.
				if (mImageCaptureUri != null) {

					Bitmap bitmap = BitmapFactory.decodeFile(mImageCaptureUri
							.getPath());
					capturePicImageView.setImageBitmap(bitmap);

					// payeeImageFile points at the raw capture until a crop result overwrites the
					// same file.
					payeeImageFile = new File(mImageCaptureUri.getPath());

					doCrop();
				}
				break;

			case 2:

				// Request 2 is the crop result. Because doCrop sets "return-data", the cropped
				// bitmap comes back in the "data" extra and is written over the capture file, so
				// payeeImageFile ends up holding the cropped image at the same path.
				Bundle extras = imageReturnedIntent.getExtras();
				if (extras != null) {

					Bitmap selectedBitmap = extras.getParcelable("data");
					capturePicImageView.setImageBitmap(selectedBitmap);

					payeeImageFile = new File(mImageCaptureUri.getPath());

					CommonHelper.saveCroppedBitmap(
							mImageCaptureUri.getPath(), selectedBitmap);

				}
				break;

			case 101:

				// Continues to the submit-time GPS check if any one of the four permissions is
				// granted, not all four. permissionsRequired must hold at least four entries or
				// this indexing throws.
				if ((ActivityCompat.checkSelfPermission(this,
						permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED)
						|| (ActivityCompat.checkSelfPermission(activity,
								permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED)
						|| (ActivityCompat.checkSelfPermission(activity,
								permissionsRequired[2]) == PackageManager.PERMISSION_GRANTED)
						|| (ActivityCompat.checkSelfPermission(activity,
								permissionsRequired[3]) == PackageManager.PERMISSION_GRANTED)) {
					checkGPSLocationOnSubmit();
				}
				break;

			// Request 50505 is the card payment screen. Every branch clears the form and returns
			// to HomeActivity, finishing this screen so the Back button does not return to the
			// filled form.
			case 50505:
				if (resultCode == Activity.RESULT_OK) {
					resetAllFields();
					Intent newactivity = new Intent(
							CardIssueReceiptActivity.this, HomeActivity.class);
					startActivity(newactivity);
					finish();
				} else if (requestCode == RESULT_CANCELED) {
					resetAllFields();
					Intent newactivity = new Intent(
							CardIssueReceiptActivity.this, HomeActivity.class);
					startActivity(newactivity);
					finish();
					Toast.makeText(CardIssueReceiptActivity.this,
							"Card transaction cancelled. Please try again",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(CardIssueReceiptActivity.this,
							"Card Payment Transaction cancelled.",
							Toast.LENGTH_LONG).show();
					resetAllFields();
					Intent newactivity = new Intent(
							CardIssueReceiptActivity.this, HomeActivity.class);
					startActivity(newactivity);
					finish();
				}
				break;

			// Request 10000 carries a TransactionResponse under "txnResult". It is mapped to a
			// CardPayment and posted as JSON. This assumes the returned intent has extras.
			case 10000:
				Bundle bun = imageReturnedIntent.getExtras();
				if (resultCode == Activity.RESULT_OK) {
					response = (TransactionResponse) bun.getSerializable("txnResult");
					com.solvavel.ecollectCF.connection.ServerAPIWrapper.postCardPaymentPostDetails(this,
							new Gson().toJson(createCardPaymentJson(response)));

				} else {

					Toast.makeText(CardIssueReceiptActivity.this,
							bun.getString("txnResult"), Toast.LENGTH_LONG)
							.show();
				}

				break;
			// Request 10003 posts the EZETAP response serialized as received, without going
			// through createEZETAP.
			case 10003:
				Bundle bun_ezetap = imageReturnedIntent.getExtras();
				if (resultCode == Activity.RESULT_OK) {
					ezetapResponse = (EZETAPResponse) bun_ezetap
							.getSerializable("txnResult");
					com.solvavel.ecollectCF.connection.ServerAPIWrapper.postCardPaymentEZEPostDetails(this, new Gson()
							.toJson(ezetapResponse));
				} else {

					Toast.makeText(CardIssueReceiptActivity.this, "Error",
							Toast.LENGTH_LONG).show();
				}

				break;

			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Flattens a terminal transaction into the CardPayment posted to the server. Numeric values
	 * are turned into strings by concatenation. The customer name comes from this screen's state,
	 * not from the terminal, and the result is also kept in cardPayment.
	 */
	private CardPayment createCardPaymentJson(TransactionResponse payment){
		cardPayment=new CardPayment();
		cardPayment.setAmount(""+payment.getCardAmount());
		cardPayment.setAuthCode(payment.getAuthCode());
		cardPayment.setCardHolderName(payment.getCardHoldername());
		cardPayment.setCardNumber(payment.getCardDigits());
		cardPayment.setCardType(payment.getCardType());
		cardPayment.setCustomerName(customerNameValue);
		cardPayment.setPaymentDate(""+payment.getTimeStamp());
		cardPayment.setRrn(payment.getRRN());
		cardPayment.setBankTerminalId(""+payment.getPaymentId());
		cardPayment.setBankTransactionId(""+payment.getTransactionId());
		cardPayment.setMerchantReferenceNumber(payment.getMerchantInvoiceNo());
		cardPayment.setResponseCode(""+payment.getResponseCode());
		return cardPayment;
		
	}
	
	/**
	 * Any exception stops the filling partway and returns whatever was set so far. The receipt
	 * number comes from receiptNumber, not from the terminal response.
	 */
	private EZETapPostTransactionPojo createEZETAP(TransactionResponseEZE payment){

		try{
		ezeTapPostTransactionPojo=new EZETapPostTransactionPojo();
	
		ezeTapPostTransactionPojo.setAmount(""+payment.getTxnAmount());
		ezeTapPostTransactionPojo.setTransactionId(""+payment.getTransactionId());
		ezeTapPostTransactionPojo.setAmtOriginal(""+payment.getAmountOrig());
		ezeTapPostTransactionPojo.setAmtCashback(""+payment.getAmounCashback());
		ezeTapPostTransactionPojo.setAmtAdditional(""+payment.getAmounAdditional());
		ezeTapPostTransactionPojo.setCurrencyCode(payment.getCurrencyCode());
		ezeTapPostTransactionPojo.setPaymentMode(payment.getPaymentMode());
		ezeTapPostTransactionPojo.setAuthCode(payment.getAuthCode());
		ezeTapPostTransactionPojo.setDeviceSerial(payment.getDeviceSerialNo());
		ezeTapPostTransactionPojo.setEmiId(payment.getEmiId());
		ezeTapPostTransactionPojo.settId(payment.getTid());
		ezeTapPostTransactionPojo.setIssueReceiptNo(receiptNumber);
		ezeTapPostTransactionPojo.setSettlementStatus(payment.getSettlementStatus());
		ezeTapPostTransactionPojo.setTxnType(payment.getTxnType());
		ezeTapPostTransactionPojo.setBatchNumber(payment.getBatchNumber());
		ezeTapPostTransactionPojo.setInvoiceNumber(payment.getInvoiceNumber());
		ezeTapPostTransactionPojo.setiPgnvoiceNumber(payment.getPGInvoiceNumber());
		ezeTapPostTransactionPojo.setRrNumber(payment.getRRNNumber());
		ezeTapPostTransactionPojo.setSigRegd(""+payment.getSignatureReqd());

		// When the terminal gives no timestamp, the device time in epoch milliseconds is used as
		// the posting date instead.
		if (payment.getTimeStamp()!= null) {
			ezeTapPostTransactionPojo.setPostingDate(""+payment.getTimeStamp());
		} else {
			ezeTapPostTransactionPojo.setPostingDate(""+System.currentTimeMillis());
		}
		ezeTapPostTransactionPojo.setStatus(payment.getTxnStatus());
		ezeTapPostTransactionPojo.setMerchantReferenceNumber(payment.getIssueReeiptNo());
		
		
		}catch(Exception ex){
			
		}
		return ezeTapPostTransactionPojo;
		
	}

	/**
	 * Offers the captured image to an app handling the camera crop action for a 200x200 square
	 * result. With no such app, an alert is shown and the uncropped capture stays as
	 * payeeImageFile. With one app it is started directly; with several, the user picks from a
	 * list.
	 */
	private void doCrop() {
		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		List<ResolveInfo> infoList = getPackageManager().queryIntentActivities(
				intent, 0);
		int size = infoList.size();

		if (size == 0) {

			CommonHelper.showCustomAlert(getApplicationContext(),
					getLayoutInflater(), "IssueReceipt",
					CommonECollectConstants.NO_CROP_APPS_MESSAGE);
			return;
		}

		intent.setData(mImageCaptureUri);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		if (size == 1) {
			// Each launch gets its own copy of the template intent so setting a component never
			// alters the shared one.
			Intent i = new Intent(intent);
			ResolveInfo res = infoList.get(0);
			i.setComponent(new ComponentName(res.activityInfo.packageName,
					res.activityInfo.name));
			startActivityForResult(i, 2);
		} else {
			for (ResolveInfo res : infoList) {
				final CropOption co = new CropOption();

				co.title = getPackageManager().getApplicationLabel(
						res.activityInfo.applicationInfo);
				co.icon = getPackageManager().getApplicationIcon(
						res.activityInfo.applicationInfo);
				co.appIntent = new Intent(intent);

				co.appIntent.setComponent(new ComponentName(
						res.activityInfo.packageName, res.activityInfo.name));

				cropOptions.add(co);
			}

			CropOptionAdapter adapter = new CropOptionAdapter(
					getApplicationContext(), cropOptions);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(CommonECollectConstants.CHOOSE_CROPPING_APP_MESSAGE);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					startActivityForResult(cropOptions.get(item).appIntent, 2);
				}
			});

			// Cancelling the chooser drops the capture URI, so it is no longer saved across
			// recreation.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					if (mImageCaptureUri != null) {
						mImageCaptureUri = null;
					}
				}
			});

			AlertDialog alertCroppingDialog = builder.create();
			alertCroppingDialog.show();
		}
	}

	/**
	 * The camera app can cause this activity to be recreated before request 1 returns. Without
	 * saving the URI, the result handler would find it null and the captured photo would be lost.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mImageCaptureUri != null) {
			outState.putString("cameraImageUri", mImageCaptureUri.toString());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		// The key is only written when a URI existed, so its absence means there was no capture in
		// progress.
		if (savedInstanceState.containsKey("cameraImageUri")) {
			mImageCaptureUri = Uri.parse(savedInstanceState
					.getString("cameraImageUri"));
		}

	}
	
	/**
	 * Receives an uploaded document path in the "filePath" extra. A missing bundle or extra throws
	 * and is silently ignored. A blank path is skipped, and a path already in the list is not
	 * added again or announced.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			File file = null;
			Bundle bundle = intent.getExtras();
			String filePath = (String) bundle.get("filePath");

			if (!filePath.trim().isEmpty()) {
				file = new File(filePath);
				if (!listOfUploadedDocsFile.contains(file)) {
					listOfUploadedDocsFile.add(file);
					Toast.makeText(
							getApplicationContext(),
							CommonECollectConstants.DOCUMENTS_CAPTURED,
							Toast.LENGTH_LONG).show();
				}
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Puts the form in read-only mode for an existing receipt. The reset button is both dimmed and
	 * disabled.
	 */
	private void disableAllViewForViewReceipt() {
		accountNoEditText.setEnabled(false);

		capturePicImageView.setEnabled(false);
		relationWithCustomerSpinner.setClickable(false);
		relationWithCustomerSpinner.setEnabled(false);
		amountBackup1EditText.setEnabled(false);
		amountBackup2EditText.setEnabled(false);
		amountBackup3EditText.setEnabled(false);
		amountBackup6EditText.setEnabled(false);
		amountBackup4EditText.setEnabled(false);
		amountBackup5EditText.setEnabled(false);
		paymentModeSpinner.setClickable(false);
		paymentModeSpinner.setEnabled(false);
		thousandNumberEditText.setEnabled(false);
		fiveHundredNumberEditText.setEnabled(false);
		twoHundredNumberEditText.setEnabled(false);
		hundredNumberEditText.setEnabled(false);
		fiftyNumberEditText.setEnabled(false);
		twentyNumberEditText.setEnabled(false);
		tenNumberEditText.setEnabled(false);
		othersNumberEditText.setEnabled(false);
		bankNameEditText.setEnabled(false);
		branchNameEditText.setEnabled(false);
		instrumentNoEditText.setEnabled(false);
		instrumentDateEditText.setEnabled(false);
		micrEditText.setEnabled(false);
		mobileNumberEditText.setEnabled(false);
		emailIdEditText.setEnabled(false);
		resetBtn.setAlpha(0.5f);
		resetBtn.setEnabled(false);
		saveBtn.setAlpha(0.5f);

	}

	/**
	 * Hides every input and action that only applies when issuing a receipt, and shows the
	 * location button used for viewing.
	 */
	private void setVisibilityForReceipt() {

		issueReceiptLevelLinearLayout.setVisibility(View.GONE);
		searchLevelLinearLayout.setVisibility(View.GONE);
		ptpAmntLinearLayout.setVisibility(View.GONE);
		mobileCheckBoxTv.setVisibility(View.GONE);
		mobileCheckBoxLinearLayout.setVisibility(View.GONE);
		emailCheckBoxTv.setVisibility(View.GONE);
		emailCheckBoxLinearLayout.setVisibility(View.GONE);
		uploadChangeDocBtn.setVisibility(View.GONE);
		submitBtn.setVisibility(View.GONE);
		mobileCheckBoxView.setVisibility(View.GONE);
		emailCheckBoxView.setVisibility(View.GONE);
		viewLocButton.setVisibility(View.VISIBLE);
		acntNumberTextView.setText("Account #");
		setTextColor();
	}

	/**
	 * Fills the form from myReceipt for viewing. Both myReceipt and its collection mode must be
	 * non-null. Absent overdue, bounce and penal amounts show blank, while absent foreclosure, EBC
	 * and pickup charges show "0.0".
	 */
	private void setDataToView() {
		paymentStatusTv.setText(myReceipt.getPaymentStatus());
		accountNoEditText.setText(myReceipt.getCustomerAccountNo());

		if (myReceipt.getyOverdueAmount() != null) {
			amountBackup1EditText.setText("" + myReceipt.getyOverdueAmount());
		} else {
			amountBackup1EditText.setText("");
		}
		if (myReceipt.getyBounceCharges() != null) {
			amountBackup2EditText.setText("" + myReceipt.getyBounceCharges());
		} else {
			amountBackup2EditText.setText("");
		}
		if (myReceipt.getyPenalInterest() != null) {
			amountBackup3EditText.setText("" + myReceipt.getyPenalInterest());
		} else {
			amountBackup3EditText.setText("");
		}
		if (myReceipt.getyForeClosureAmount() != null) {
			amountBackup6EditText.setText("" + myReceipt.getyForeClosureAmount());
		} else {
			amountBackup6EditText.setText("0.0");
		}

		String colMode = myReceipt.getCollectionMode();
		if (colMode.equalsIgnoreCase(PaymentMode.CASH.toString())) {
			cashModeLayout.setVisibility(View.GONE);
			chequeLayout.setVisibility(View.GONE);
			grandTotalEditText.setText("" + myReceipt.getAmount());
		} else if (colMode.equalsIgnoreCase(PaymentMode.CHEQUE.toString() + "/"
				+ PaymentMode.DD.toString())
				|| colMode.equalsIgnoreCase(PaymentMode.CHEQUE.toString())
				|| colMode.equalsIgnoreCase(PaymentMode.DD.toString())) {

			chequeLayout.setVisibility(View.VISIBLE);
			cashModeLayout.setVisibility(View.GONE);
			if (myReceipt.getBankName() != null) {
				bankNameEditText.setText("" + myReceipt.getBankName());
			}
			if (myReceipt.getBranchName() != null) {
				branchNameEditText.setText("" + myReceipt.getBranchName());
			}

			if (myReceipt.getInstrumentNo() != null) {
				instrumentNoEditText.setText("" + myReceipt.getInstrumentNo());
			}

			if (myReceipt.getInstrumentDate() != null) {
				// The stored instrument date is reformatted for display by the helper before being
				// shown.
				instrumentDateEditText
						.setText(""
								+ IssueReceiptHelper
										.dateFormater_CFL_tttodd(myReceipt
												.getInstrumentDate()));
			}

			if (myReceipt.getMicrCode() != null) {
				micrEditText.setText("" + myReceipt.getMicrCode());
			}
		} else if (colMode.equalsIgnoreCase(PaymentMode.CARD_PAYMENT
				.toString())) {
			cashModeLayout.setVisibility(View.GONE);
			chequeLayout.setVisibility(View.GONE);
		} else if (colMode.equalsIgnoreCase("wallet")) {
			cashModeLayout.setVisibility(View.GONE);
			chequeLayout.setVisibility(View.GONE);
		}
		// If either coordinate is missing or unparsable, the exception is ignored and myreclat and
		// myreclon keep their previous values.
		try {
			myreclat = Double.valueOf(myReceipt.getLatitude());
			myreclon = Double.valueOf(myReceipt.getLongitude());
		} catch (Exception e) {

		}

		panNumberEditText.setText(myReceipt.getyPANNo());
		mobileNumberEditText.setText("" + myReceipt.getMobileNo());
		emailIdEditText.setText("" + myReceipt.geteMailId());
		customerNameEditText.setText(myReceipt.getCustomerName());
		emiAmountEditText.setText(myReceipt.getEmiAmount());
		totalAmountEditText.setText("" + myReceipt.getAmount());
		receiptNoEditText.setText(myReceipt.getReceiptNo());
		payeeImageNameForViewReceipt = myReceipt.getPayerImageName();
		if (myReceipt.getEbcCharge() != null) {
			amountBackup4EditText.setText(myReceipt.getEbcCharge());
		} else {
			amountBackup4EditText.setText("0.0");
		}
		if (myReceipt.getCollectionPickupCharge() != null) {
			amountBackup5EditText.setText(myReceipt.getCollectionPickupCharge());
		} else {
			amountBackup5EditText.setText("0.0");
		}
	}
}
