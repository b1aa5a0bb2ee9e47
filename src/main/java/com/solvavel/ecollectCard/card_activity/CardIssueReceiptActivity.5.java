package com.solvavel.ecollectCard.card_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.PaymentMode;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pg.paynear.TransactionResponse;
import com.solvavel.ecollectCF.pojo.ReceiptDetails;
import java.util.List;

/**
 * This activity issues the receipt after payment and handles the server
 * responses of the card payment flow.
 */
@SuppressLint("DefaultLocale")
public class CardIssueReceiptActivity extends Activity implements OnTaskCompleted, OnFileRequestCompleted,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
		ResultCallback<Status> {

	private String accountNumber, customerNameValue;
	private TextView relationwithcustomerTextView, emailTextView, paymentmodeTextView, bankNameTextView,
			branchNameTextView, instNumberTextView, amountBackup6Text, instrumentDateTextView, micrTextView,
			bonusChargeTextView, penaltyInterestsTextView, acntNumberTextView, mobileNoTextView, panNumberTextView;
	private TransactionResponse response;
	private Activity activity;
	private EcollectDAO dao;
	private String userName, userEmail, mobNo;
	private List<String> receiptNumberList;
	private ReceiptDetails receiptDetails;

	/**
	 * This method is basically change the text color for Basic details.
	 *
	 */
	private void changeTextColorForBasicDetails(boolean isMobileNumber, boolean validateemail,
			String isAccountNumber, String relationwithCustomer, String emaiID, String mobileNo) {
		// Red marks a missing or invalid field and black a valid one. isAccountNumber, mobileNo
		// and emaiID are dereferenced here and at the mobile/email check below without a null
		// check, so callers must pass non-null strings.
		if (isAccountNumber.equals("")) {
			acntNumberTextView.setTextColor(Color.RED);
		} else {
			acntNumberTextView.setTextColor(Color.BLACK);
		}

		if (relationwithCustomer != null && !relationwithCustomer.equals("")) {
			relationwithcustomerTextView.setTextColor(Color.BLACK);
		} else {
			relationwithcustomerTextView.setTextColor(Color.RED);
		}

		// If both contacts are empty, both turn red. The flag-driven blocks below run afterwards
		// and can overwrite either colour, so keep this check before them.
		if (mobileNo.equals("") && emaiID.equals("")) {
			mobileNoTextView.setTextColor(Color.RED);
			emailTextView.setTextColor(Color.RED);
		} else {
			mobileNoTextView.setTextColor(Color.BLACK);
			emailTextView.setTextColor(Color.BLACK);
		}
		if (isMobileNumber) {
			if (mobileNo != null && !mobileNo.equals("")) {
				// A mobile number shorter than 10 characters is red: 9 characters is red, 10 or
				// more is black. Only the length is checked.
				if (mobileNo.length() < 10) {
					mobileNoTextView.setTextColor(Color.RED);
				} else {
					mobileNoTextView.setTextColor(Color.BLACK);
				}
			} else {
				mobileNoTextView.setTextColor(Color.RED);
			}
		}
		if (validateemail) {
			if (emaiID != null && !emaiID.equals("")) {
				// Runs only when validateemail is set. Otherwise the email colour set by the
				// both-empty check above stands.
				if (!IssueReceiptHelper.isValidEmail(emaiID)) {
					emailTextView.setTextColor(Color.RED);
				} else {
					emailTextView.setTextColor(Color.BLACK);
				}
			} else {
				emailTextView.setTextColor(Color.RED);
			}
		}

	}

	/**
	 * This method is basically change the text color for Payment details.
	 *
	 */
	private void changeTextColorForPaymentDetails(String paymentMode, String panNumber, String bankName,
			String branchName, String instrumentNumber, double amount, double creditCardamount, String bonuschargeamount,
			String penaltyInterestamount, String amountBackup6, String dateofInstrumentText, String micrNo,
			int instrumentageDiffer) {
		// Bonus charge and penalty are checked for every payment mode, and only for emptiness.
		// Their contents are not parsed.
		if (bonuschargeamount.equals("")) {
			bonusChargeTextView.setTextColor(Color.RED);
		} else {
			bonusChargeTextView.setTextColor(Color.BLACK);
		}
		if (penaltyInterestamount.equals("")) {
			penaltyInterestsTextView.setTextColor(Color.RED);
		} else {
			penaltyInterestsTextView.setTextColor(Color.BLACK);
		}
		if (paymentMode != null && !paymentMode.equals("")) {
			paymentmodeTextView.setTextColor(Color.BLACK);
		} else {
			paymentmodeTextView.setTextColor(Color.RED);
		}

		// The PAN colour changes only in cash mode and stays as it was for every other mode.
		if (paymentMode != null && paymentMode.equals(IssueReceiptHelper.CASH_MODE)) {
			if (!panNumber.equals("")) {
				// The PAN is red only when the amount is at least 50000 and the PAN fails
				// validation. For example, 49999.99 with any PAN is black, and 50000 with an
				// invalid PAN is red. An empty PAN is red only from 50000 up.
				if (IssueReceiptHelper.vaidatePanNumber(panNumber) || !(amount >= 50000)) {
					panNumberTextView.setTextColor(Color.BLACK);
				} else {
					panNumberTextView.setTextColor(Color.RED);
				}
			} else if (amount >= 50000) {
				panNumberTextView.setTextColor(Color.RED);
			} else {
				panNumberTextView.setTextColor(Color.BLACK);
			}
		}
		
		// This mode is the cheque mode and DD joined by "/", a value separate from either alone.
		// The cheque and DD blocks below apply the same rules, so keep all three in step when one
		// changes. bankName, branchName, instrumentNumber, amountBackup6 and dateofInstrumentText
		// are dereferenced without a null check in these blocks.
		if (paymentMode != null && paymentMode.equals(IssueReceiptHelper.CHEQUE_MODE + "/" + PaymentMode.DD.toString())) {
			if (bankName.equals("")) {
				bankNameTextView.setTextColor(Color.RED);
			} else {
				bankNameTextView.setTextColor(Color.BLACK);
			}
			if (branchName.equals("")) {
				branchNameTextView.setTextColor(Color.RED);
			} else {
				branchNameTextView.setTextColor(Color.BLACK);
			}
			if (instrumentNumber.equals("")) {
				instNumberTextView.setTextColor(Color.RED);
			} else {
				instNumberTextView.setTextColor(Color.BLACK);
			}

			if (amountBackup6.equals("")) {
				amountBackup6Text.setTextColor(Color.RED);
			} else {
				amountBackup6Text.setTextColor(Color.BLACK);
			}

			if (!dateofInstrumentText.equals("") || !dateofInstrumentText.equals(null)) {
				// The colour rests on this inner check: an empty date is red, and so is an
				// instrument whose age is 90 or more. For example, 89 is black and 90 is red.
				if (dateofInstrumentText != null && !dateofInstrumentText.equals("")) {
					if (instrumentageDiffer >= 90) {
						instrumentDateTextView.setTextColor(Color.RED);
					} else {
						instrumentDateTextView.setTextColor(Color.BLACK);
					}
				} else {
					instrumentDateTextView.setTextColor(Color.RED);
				}
			} else {
				instrumentDateTextView.setTextColor(Color.RED);
			}

			if (micrNo != null && !micrNo.equals("")) {
				// A MICR shorter than 9 characters is red, and so is a null or empty MICR.
				if (micrNo.length() < 9) {
					micrTextView.setTextColor(Color.RED);
				} else {
					micrTextView.setTextColor(Color.BLACK);
				}

			} else {
				micrTextView.setTextColor(Color.RED);
			}
		}

		// Plain cheque mode uses the same rules as the combined cheque/DD block.
		if (paymentMode != null && paymentMode.equals(IssueReceiptHelper.CHEQUE_MODE)) {
			if (bankName.equals("")) {
				bankNameTextView.setTextColor(Color.RED);
			} else {
				bankNameTextView.setTextColor(Color.BLACK);
			}
			if (branchName.equals("")) {
				branchNameTextView.setTextColor(Color.RED);
			} else {
				branchNameTextView.setTextColor(Color.BLACK);
			}
			if (instrumentNumber.equals("")) {
				instNumberTextView.setTextColor(Color.RED);
			} else {
				instNumberTextView.setTextColor(Color.BLACK);
			}

			if (amountBackup6.equals("")) {
				amountBackup6Text.setTextColor(Color.RED);
			} else {
				amountBackup6Text.setTextColor(Color.BLACK);
			}

			if (!dateofInstrumentText.equals("") || !dateofInstrumentText.equals(null)) {
				if (dateofInstrumentText != null && !dateofInstrumentText.equals("")) {
					if (instrumentageDiffer >= 90) {
						instrumentDateTextView.setTextColor(Color.RED);
					} else {
						instrumentDateTextView.setTextColor(Color.BLACK);
					}
				} else {
					instrumentDateTextView.setTextColor(Color.RED);
				}
			} else {
				instrumentDateTextView.setTextColor(Color.RED);
			}

			if (micrNo != null && !micrNo.equals("")) {
				if (micrNo.length() < 9) {
					micrTextView.setTextColor(Color.RED);
				} else {
					micrTextView.setTextColor(Color.BLACK);
				}

			} else {
				micrTextView.setTextColor(Color.RED);
			}
		}

		// DD mode compares against PaymentMode.DD.toString(), so the caller must pass that exact
		// text.
		if (paymentMode != null && paymentMode.equals(PaymentMode.DD.toString())) {
			if (bankName.equals("")) {
				bankNameTextView.setTextColor(Color.RED);
			} else {
				bankNameTextView.setTextColor(Color.BLACK);
			}
			if (branchName.equals("")) {
				branchNameTextView.setTextColor(Color.RED);
			} else {
				branchNameTextView.setTextColor(Color.BLACK);
			}
			if (instrumentNumber.equals("")) {
				instNumberTextView.setTextColor(Color.RED);
			} else {
				instNumberTextView.setTextColor(Color.BLACK);
			}

			if (amountBackup6.equals("")) {
				amountBackup6Text.setTextColor(Color.RED);
			} else {
				amountBackup6Text.setTextColor(Color.BLACK);
			}

			if (!dateofInstrumentText.equals("") || !dateofInstrumentText.equals(null)) {
				if (dateofInstrumentText != null && !dateofInstrumentText.equals("")) {
					if (instrumentageDiffer >= 90) {
						instrumentDateTextView.setTextColor(Color.RED);
					} else {
						instrumentDateTextView.setTextColor(Color.BLACK);
					}
				} else {
					instrumentDateTextView.setTextColor(Color.RED);
				}
			} else {
				instrumentDateTextView.setTextColor(Color.RED);
			}

			if (micrNo != null && !micrNo.equals("")) {
				if (micrNo.length() < 9) {
					micrTextView.setTextColor(Color.RED);
				} else {
					micrTextView.setTextColor(Color.BLACK);
				}

			} else {
				micrTextView.setTextColor(Color.RED);
			}
		}

	}

	/**
	 * This Interface implemented method dispatches each WebAPI response to its
	 * handler depending upon the request URL and the response code.
	 *
	 */
	@Override
	public void onTaskCompleted(String requestUrl, String data, int code) {
		// Branches are tested in order and the first match wins. A URL that contains more than one
		// constant goes to the earliest branch, so reordering changes routing. Feedback URLs that
		// also contain the account-details path are dropped here.
		if (requestUrl.contains(EcollectConstants.GETACCOUNTDETAILS)) {
			if (!requestUrl.contains("/api/mvp/account/feedback/add")) {
				getAccountDetailsBasedOnAccountNumber(data, code);
			}
		} else if (requestUrl.equals(EcollectConstants.UPLOADPAYEEDOCUMENT)) {
			uploadDocumentToServer(data, code);
		} else if (requestUrl.equals(EcollectConstants.POSTRECEIPT)) {
			postReceiptDetailsToServer(data, code);
		} else if (requestUrl.contains(EcollectConstants.SEND_EMAIL)) {
			// Code 0 is treated as no connection, and 200/201 as success. Any other code shows the
			// raw code to the user.
			if (code == 0)
				CommonHelper.showCustomAlert(this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
						" Unable to connect server");
			else if (code == 200 || code == 201) {
				CommonHelper.showToast(this.getApplicationContext(), EcollectConstants.
						DUPLICATE_RECEIPT_NUMBER_MESSAGE_BY_SMS);
			} else {
				CommonHelper.showCustomAlert(this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
						"Error code : " + code + " " + "Unknown Error. Contact administrator ");
			}
		} else if (requestUrl.contains(EcollectConstants.SEND_SMS)) {
			if (code == 0)
				CommonHelper.showCustomAlert(this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
						" Unable to connect server");
			else if (code == 200 || code == 201) {
				CommonHelper.showToast(this.getApplicationContext(), EcollectConstants.
						DUPLICATE_RECEIPT_NUMBER_MESSAGE_BY_SMS);
			} else {
				CommonHelper.showCustomAlert(this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
						"Error code : " + code + " " + "Unknown Error. Contact administrator ");
			}
		} else if (requestUrl.contains(EcollectConstants.CARD_PAYMENT_POST_CALL)) {
			postCardTransactionDetails(data, code);
		} else if (requestUrl.contains(EcollectConstants.GET_MERCHANT_KEY)) {
			getMerchantKey(data, code);
		} else if (requestUrl.contains(EcollectConstants.GET_MERCHANT_KEY_EZETAP)) {
			getMerchantKeyForEzeTap(data, code);
		} else if (requestUrl.contains(EcollectConstants.POST_EZE_TRANSACTION_DETAILS)) {
			postEZETAPTransactionDetails(data, code);
		}
	}

	/**
	 * This method is basically show dialog on Card transaction complete.
	 *
	 */
	private void postCardTransactionDetails(String data, int code) {
		// Only response codes 1001 and 1003 take the receipt path. Every other code falls to the
		// cancel or retry dialogs at the bottom. response must be set before this handler runs.
		if (((response.getResponseCode() == 1001) || (response.getResponseCode() == 1003))) {
			if (code == 0) {
				CommonHelper.showCustomAlert(
						this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
						" Unable to connect server");
			} else if (code != 200 && code != 201) {
				if (code == 401) {
					HomeActivity.logout401error(CardIssueReceiptActivity.this);
				} else if (code == 206) {
					// In the 206 branch the message reads receiptNumberList.get(1), so the list
					// needs at least two entries. Any exception inside the try leaves the message
					// empty and also skips the delete below.
					String receiptMessage = "";
					try {
						// mobNo and userEmail pick the wording, but the shown address and number
						// come from receiptDetails.
						if (mobNo != null && !mobNo.equals("")) {
							if (userEmail != null && !userEmail.equals(""))
								receiptMessage = EcollectConstants.RECEIPT_WITHOUT_PRINT1
										+ receiptDetails.getReceiptNo()
										+ " replaced with new receipt #: "
										+ receiptNumberList.get(1)
										+ "."
										+ EcollectConstants.RECEIPT_WITHOUT_PRINT2
										+ receiptDetails.geteMailId() + " / "
										+ receiptDetails.getMobileNo()
										+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
							else
								receiptMessage = EcollectConstants.RECEIPT_WITHOUT_PRINT1
										+ receiptDetails.getReceiptNo()
										+ " replaced with new receipt #: "
										+ receiptNumberList.get(1)
										+ ". SMS sent to : "
										+ receiptDetails.getMobileNo()
										+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
						} else {
							receiptMessage = EcollectConstants.RECEIPT_WITHOUT_PRINT1
									+ receiptDetails.getReceiptNo()
									+ " replaced with new receipt #: "
									+ receiptNumberList.get(1)
									+ ". Email sent to : "
									+ receiptDetails.geteMailId()
									+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
						}
						if ((receiptNumberList != null) && (receiptNumberList.size() > 0)) {
							// Here the receipt numbers are deleted before the dialog opens. In the
							// 200/201 branch they are deleted only when OK is pressed.
							dao.deleteReceiptNumberByNum(userName, receiptNumberList);
						}
					} catch (Exception e) {

					}
					// The dialog is not cancellable, so OK is the only way out. OK clears the file
					// and fields, then returns to HomeActivity and finishes.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CardIssueReceiptActivity.this, R.style.
							DialogTheme);
					alertDialogBuilder.setMessage(receiptMessage)
							.setCancelable(false)
							.setNegativeButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									deleteExistFile();
									resetAllFields();
									Intent i = new Intent(CardIssueReceiptActivity.this,
											HomeActivity.class);
									startActivity(i);
									finish();
								}
							});
					AlertDialog alert = alertDialogBuilder.create();
					alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					// requestWindowFeature has to run before show(), because show() builds the
					// dialog content.
					alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alert.show();

				} else if (code == 500) {
					CommonHelper.showCustomAlert(
							this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
							"Error code : " + code + " " + "Unknown Error. Contact administrator ");
				} else {
					// For any other HTTP code the receipt numbers are kept. The dashboard button
					// skips deleteExistFile and resetAllFields, and a second custom alert appears
					// on top of the dialog.
					String receiptMessage = EcollectConstants.FAILURE_PAYMENT1
							+ receiptDetails.getAmount() + EcollectConstants.CONFIRM_PAYMENT2
							+ receiptDetails.getAccountNo() + EcollectConstants.CONFIRM_PAYMENT3
							+ customerNameValue + EcollectConstants.FAILURE_PAYMENT2;

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CardIssueReceiptActivity.
							this, R.style.DialogTheme);
					alertDialogBuilder.setMessage(receiptMessage)
							.setCancelable(false)
							.setNegativeButton("Go to Dashboard",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											Intent i = new Intent(CardIssueReceiptActivity.this,
													HomeActivity.class);
											startActivity(i);
											finish();

										}
									});
					AlertDialog alert = alertDialogBuilder.create();
					alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alert.show();
					CommonHelper.showCustomAlert(
							this.getApplicationContext(), this.getLayoutInflater(), "IssueReceipt",
							"Error code : " + code + " " + "Unknown Error. Contact administrator ");
				}
			} else {
				// On 200/201 the message is built inside a try, so a failure leaves it empty and
				// the dialog still opens.
				String receiptMessage = "";
				try {
					if (mobNo != null && !mobNo.equals("")) {
						if (userEmail != null && !userEmail.equals("")) {
							receiptMessage = EcollectConstants.RECEIPT_WITHOUT_PRINT1
									+ receiptDetails.getReceiptNo()
									+ "."
									+ EcollectConstants.RECEIPT_WITHOUT_PRINT2
									+ receiptDetails.geteMailId() + " / "
									+ receiptDetails.getMobileNo()
									+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
						} else {
							receiptMessage = EcollectConstants.RECEIPT_WITHOUT_PRINT1
									+ receiptDetails.getReceiptNo()
									+ ". SMS sent to : "
									+ receiptDetails.getMobileNo()
									+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
						}
					} else {
						receiptMessage = EcollectConstants.RECEIPT_WITHOUT_PRINT1
								+ receiptDetails.getReceiptNo()
								+ ". Email sent to : "
								+ receiptDetails.geteMailId()
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
					}
				} catch (Exception e) {

				}

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CardIssueReceiptActivity.
						this, R.style.DialogTheme);
				alertDialogBuilder.setMessage(receiptMessage)
						.setCancelable(false)
						.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// The receipt numbers are released for userName only after the
								// user confirms. Delete errors are ignored so that navigation
								// still happens.
								if ((receiptNumberList != null) && (receiptNumberList.size() > 0)) {
									try {
										dao.deleteReceiptNumberByNum(userName, receiptNumberList);
									} catch (Exception e) {

									}
								}
								deleteExistFile();
								resetAllFields();
								Intent i = new Intent(CardIssueReceiptActivity.this,
										HomeActivity.class);
								startActivity(i);
								finish();

							}
						});
				AlertDialog alert = alertDialogBuilder.create();
				alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.show();

			}
		} else {
			// Receipt numbers are deleted before the user chooses to retry. A retry therefore
			// starts without them.
			if ((response.getResponseCode() == 310000)) {
				if (receiptNumberList != null && receiptNumberList.size() > 0) {
					try {
						dao.deleteReceiptNumberByNum(userName, receiptNumberList);
					} catch (Exception e) {

					}
				}
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.DialogTheme);
				alertDialogBuilder.setMessage("Card transaction was cancelled. Do you want to try again ? ")
						.setCancelable(false)
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent i = new Intent(CardIssueReceiptActivity.this,
										HomeActivity.class);
								startActivity(i);
								finish();
							}
						});
				// The same builder also gets the Yes button, so the dialog shows both Cancel and
				// Yes. The repeated message is the same text.
				alertDialogBuilder.setMessage("Card transaction was cancelled. Do you want to try again ? ")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// A retry runs doIssueReceipt and then asks again for the merchant
								// key for accountNumber. The card flow restarts from there.
								doIssueReceipt();
								com.solvavel.ecollectCF.connection.ServerAPIWrapper.getMerchantKeyForEzeTAP(
										CardIssueReceiptActivity.this, accountNumber);
							}
						});
				AlertDialog alert = alertDialogBuilder.create();
				alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.show();
			}else {
				// Every response code other than 1001, 1003 and 310000 lands here with the generic
				// failure prompt.
				if (receiptNumberList != null && receiptNumberList.size() > 0) {
					try {
						dao.deleteReceiptNumberByNum(userName, receiptNumberList);
					} catch (Exception e) {

					}
				}
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.DialogTheme);
				alertDialogBuilder.setMessage("Some failure while processing card payment. Do you want to try Card Transaction Process again ? ")
						.setCancelable(false)
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent i = new Intent(CardIssueReceiptActivity.this,
										HomeActivity.class);
								startActivity(i);
								finish();
							}
						});
				alertDialogBuilder.setMessage("Some failure while processing card payment. Do you want to try Card Transaction Process again ? ")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								doIssueReceipt();
								com.solvavel.ecollectCF.connection.ServerAPIWrapper.getMerchantKeyForEzeTAP(
										CardIssueReceiptActivity.this, accountNumber);
							}
						});
				AlertDialog alert = alertDialogBuilder.create();
				alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.show();
			}
		}
	}


}
